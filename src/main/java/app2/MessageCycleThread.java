package app2;

/**
 * Message cycling and automatic chat sending
 */ 
public final class MessageCycleThread extends Thread {
    private int messageIndex = 0;
    private long lastSentTime = 0;

    public final void run() {
        while (BotState.autoHunt) {
            if (System.currentTimeMillis() - lastSentTime >= BotState.chatDelay) {
                if (messageIndex >= BotState.chatMessages.length) {
                    messageIndex = 0;
                }

                PacketSender.getInstance().sendChat(BotState.chatMessages[messageIndex]);
                lastSentTime = System.currentTimeMillis();
                messageIndex++;
            }

        }
    }
}
