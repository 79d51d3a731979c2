/*
 * Sends the configured chat messages in order on its own thread while autoPlay stays set, at most
 * one per chatDelayMs, returning to the first message after the last.
 */
package game;

/**
 * Automated chat broadcaster that cycles through configured messages.
 */
public final class MessageCycler extends Thread {

    public MessageCycler() {
    }

    private int index;
    private long lastSendTime;

    public final void run() {
        while (CommandHandler.autoPlay) {
            if (System.currentTimeMillis() - lastSendTime >= CommandHandler.chatDelayMs) {
                if (index >= CommandHandler.chatMessages.length) {
                    index = 0;
                }
                ChatOutput.getInstance().sendChat(CommandHandler.chatMessages[index]);
                lastSendTime = System.currentTimeMillis();
                index++;
            }
        }
    }
}
