package app4;

/**
 * Background thread that fires two periodic timed actions while
 * {@code BotState.autoBuff} is enabled:
 *
 * <ul>
 *   <li><b>First timer</b>  — every 15 seconds (packet 47).</li>
 *   <li><b>Second timer</b> — every 50 seconds (packet 51).</li>
 * </ul>
 *
 * <p>If {@code BotState.reviveList} has entries, the actions are only fired
 * for visible players named by its first entry; players out of range
 * (72 units for packet 47, 75 for packet 51) are travelled to first.</p>
 */
public final class TimedActionThread extends Thread
{
    // ── Timer state ─────────────────────────────────────────────────────────────

    /**
     * Timestamp of the last fired action — used to determine whether ≥15s
     * have elapsed since the previous packet-47 dispatch.
     */
    private static long lastFirstActionTime;

    /**
     * Timestamp of the last fired action — used to determine whether ≥50s
     * have elapsed since the previous packet-51 dispatch.
     */
    private static long lastSecondActionTime;

    static
    {
        Static.regClass( 55 );
        cinitclone();
    }

    // ── Thread entry point ──────────────────────────────────────────────────────

    public final void run()
    {
        while ( BotState.autoBuff )
        {
            if ( PlayerState.getCurrent().name != null
                    && PlayerState.getCurrent().status.code == 6 )
            {
                if ( BotState.reviveList.size() > 0 )
                {
                    // ── Targeted mode ────────────────────────────────────────

                    for ( int i = 0; i < GameScreen.players.size(); i++ )
                    {
                        final PlayerState player = ( PlayerState ) GameScreen.players
                                .elementAt( i );
                        final String defendName = ( String ) BotState.reviveList.elementAt( 0 );

                        if ( player.name.equals( defendName )
                                && SystemUtil.now() - lastFirstActionTime >= 15_000 )
                        {
                            final int dx = Math.abs( PlayerState.getCurrent().x - player.x );
                            final int dy = Math.abs( PlayerState.getCurrent().y - player.y );

                            if ( dx <= 72 && dy <= 72 )
                            {
                                // Already within range – fire immediately
                                MessageSender.getInstance().sendPacket( 47 );
                                MessageSender.getInstance().flush();
                                lastFirstActionTime = SystemUtil.now();
                            }
                            else
                            {
                                // Travel to the target, fire, then return
                                final int origX = PlayerState.getCurrent().x;
                                final int origY = PlayerState.getCurrent().y;
                                GameApp.travelTo( player.x, player.y, 0 );
                                SystemUtil.sleep( 500 ); // wait for travel
                                MessageSender.getInstance().sendPacket( 47 );
                                MessageSender.getInstance().flush();
                                GameApp.travelTo( origX, origY, 500 );
                                lastFirstActionTime = SystemUtil.now();
                            }
                        }
                    }

                    // ── 50-second timer ──────────────────────────────────────
                    for ( int i = 0; i < GameScreen.players.size(); i++ )
                    {
                        final PlayerState player = ( PlayerState ) GameScreen.players
                                .elementAt( i );
                        final String defendName = ( String ) BotState.reviveList.elementAt( 0 );

                        if ( player.name.equals( defendName )
                                && SystemUtil.now() - lastSecondActionTime >= 50_000 )
                        {
                            final int dx = Math.abs( PlayerState.getCurrent().x - player.x );
                            final int dy = Math.abs( PlayerState.getCurrent().y - player.y );

                            if ( dx <= 75 && dy <= 75 )
                            {
                                // Already in range – fire immediately
                                MessageSender.getInstance().sendPacket( 51 );
                                MessageSender.getInstance().flush();
                                lastSecondActionTime = SystemUtil.now();
                            }
                            else
                            {
                                // Travel → fire → return
                                final int origX = PlayerState.getCurrent().x;
                                final int origY = PlayerState.getCurrent().y;
                                GameApp.travelTo( player.x, player.y, 0 );
                                SystemUtil.sleep( 500 ); // wait for travel
                                MessageSender.getInstance().sendPacket( 51 );
                                MessageSender.getInstance().flush();
                                GameApp.travelTo( origX, origY, 500 );
                                lastSecondActionTime = SystemUtil.now();
                            }
                        }
                    }
                }
                else
                {
                    // ── Standard mode (no target) ────────────────────────────

                    if ( SystemUtil.now() - lastFirstActionTime >= 15_000 )
                    {
                        MessageSender.getInstance().sendPacket( 47 );
                        MessageSender.getInstance().flush();
                        lastFirstActionTime = SystemUtil.now();
                    }

                    if ( SystemUtil.now() - lastSecondActionTime >= 50_000 )
                    {
                        MessageSender.getInstance().sendPacket( 51 );
                        MessageSender.getInstance().flush();
                        lastSecondActionTime = SystemUtil.now();
                    }
                }
            }

            // Check every 2 seconds
            SystemUtil.sleep( 2000 );
        }
    }

    public static void cinitclone()
    {
        lastFirstActionTime = SystemUtil.now() - 15_000;
        lastSecondActionTime = SystemUtil.now() - 15_000 - 34_000;
    }

    public static void clears()
    {
        lastFirstActionTime = 0;
        lastSecondActionTime = 0;
    }
}
