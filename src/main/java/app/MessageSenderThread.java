package app;

public final class MessageSenderThread extends Thread
{
    private int messageIndex = 0;
    private long lastMessageTime = 0L;

    public final void run()
    {
        do
        {
            boolean isAutoBossRunning = CommandHandler.autoBoss;
            if(!isAutoBossRunning)
            {
                return;
            }

            if(System.currentTimeMillis() - lastMessageTime >= CommandHandler.chatDelay)
            {
                if(messageIndex >= CommandHandler.chatMessages.length)
                {
                    messageIndex = 0;
                }
                PacketSender.getInstance().sendChat(CommandHandler.chatMessages[messageIndex]);
                lastMessageTime = System.currentTimeMillis();
                messageIndex++;
            }
        } while(true);
    }
}
