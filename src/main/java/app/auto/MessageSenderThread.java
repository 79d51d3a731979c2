package app.auto;

/**
 * MessageSenderThread is responsible for sending predefined messages at regular intervals.
 * It checks if the elapsed time reaches the interval in CommandHandler.chatInterval.
 * If so, it sends the next message from the message array in CommandHandler.
 */
public final class MessageSenderThread extends Thread {

    // Index to track the current message being sent from the array
    private int index = 0;

    // Timestamp (in milliseconds) of when the last message was sent
    private long lastSentMillis = 0L;

    /**
     * The run method contains the loop that continuously checks if a message
     * should be sent based on the configured time interval.
     */
    public final void run() {
        // This flag controls how long the thread should continue running
        while (CommandHandler.chatActive) {

            // Check if the time since last send reaches the defined message interval
            if (System.currentTimeMillis() - lastSentMillis >= CommandHandler.chatInterval) {

                // Reset the message index if it reaches the message array length
                if (index >= CommandHandler.chatMessages.length) {
                    index = 0;
                }

                // Send the next message from the predefined message array
                GameClient.get().sendChat(CommandHandler.chatMessages[index]);

                // Update the time of the last sent message
                lastSentMillis = System.currentTimeMillis();

                // Increment the index to point to the next message for the next iteration
                ++index;
            }
        }
    }
}
