package app5;

/**
 * Thread for sending chat messages at regular intervals
 */
public final class ChatSenderThread extends Thread {

    private int messageIndex = 0;
    private long lastSendTime = 0L;

    public final void run() {
        // This thread will execute as long as the bot is enabled
        while (ChatCommandHandler.botEnabled) {
            // If it's been the sleep duration (or more) since the last message send
            if (System.currentTimeMillis() - lastSendTime >= ChatCommandHandler.chatSleepMillis) {
                // Reset index if it's out of bounds
                if (messageIndex >= ChatCommandHandler.chatLines.length) {
                    messageIndex = 0;
                }

                // Send the message
                ChatWindow.getInstance().sendChat(ChatCommandHandler.chatLines[messageIndex]);

                // Update last send time and increment index
                lastSendTime = System.currentTimeMillis();
                messageIndex++;
            }
        }
    }
}
