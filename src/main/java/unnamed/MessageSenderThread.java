package unnamed;

public final class MessageSenderThread extends Thread {
    private int messageIndex = 0;
    private long lastSendTime = 0L;

    public final void run() {
        while (BotState.autoHunt) {
            if (System.currentTimeMillis() - lastSendTime >= BotState.chatSleepMs) {
                if (messageIndex >= BotState.chatMessages.length) {
                    messageIndex = 0;
                }
                PacketSender.getInstance().sendChat(BotState.chatMessages[messageIndex]);
                lastSendTime = System.currentTimeMillis();
                messageIndex++;
            }
        }
    }

}
