package app4;

/**
 * Sends the lines of {@code BotState.autoChatLines} one after another,
 * at least {@code BotState.chatSleepMillis} apart, while
 * {@code BotState.autoRun} is set.
 */
public final class MessageCycleThread extends Thread
{
    private int index = 0;
    private long lastSentTime = 0;

    public final void run()
    {
        while ( BotState.autoRun )
        {
            final long now = System.currentTimeMillis();
            if ( now - lastSentTime >= BotState.chatSleepMillis )
            {
                if ( index >= BotState.autoChatLines.length )
                {
                    index = 0;
                }
                MessageSender.getInstance().sendChat( BotState.autoChatLines[ index ] );
                lastSentTime = System.currentTimeMillis();
                index++;
            }
        }
    }
}
