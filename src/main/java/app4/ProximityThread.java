package app4;

/**
 * Background thread that, while {@code BotState.autoRevive} is set, looks
 * for visible players whose names are in {@code BotState.reviveList} and
 * whose {@code cooldown} is &le; 0. Each such player is selected and a chat
 * line naming them is sent; players more than 72 units away on either axis
 * are travelled to first.
 *
 * <p>Polling interval is 500ms.</p>
 */
public final class ProximityThread extends Thread
{
    // ── Thread entry point ──────────────────────────────────────────────────────

    public final void run()
    {
        while ( BotState.autoRevive )
        {
            // Only while the current player has a name and status code 6
            if ( PlayerState.getCurrent().name != null
                    && PlayerState.getCurrent().status.code == 6 )
            {
                // ── Scan nearby players ─────────────────────────────────────────

                for ( int i = 0; i < GameScreen.players.size(); i++ )
                {
                    final PlayerState player = ( PlayerState ) GameScreen.players.elementAt( i );

                    for ( int j = 0; j < BotState.reviveList.size(); j++ )
                    {
                        final String targetName = ( String ) BotState.reviveList.elementAt( j );

                        if ( player.name.equals( targetName ) && player.cooldown <= 0 )
                        {
                            final int dx = Math.abs( PlayerState.getCurrent().x - player.x );
                            final int dy = Math.abs( PlayerState.getCurrent().y - player.y );

                            if ( dx <= 72 && dy <= 72 )
                            {
                                // Already within range – select directly
                                MessageSender.getInstance().selectTarget( player.id );
                                MessageSender.getInstance().sendChat(
                                        ResourceStringList.entryAt( 0 )
                                                + ResourceStringList.entryAt( 36 ) + targetName );
                            }
                            else
                            {
                                // Travel to the target first
                                final int origX = PlayerState.getCurrent().x;
                                final int origY = PlayerState.getCurrent().y;
                                GameApp.travelTo( player.x, player.y, 0 );
                                SystemUtil.sleep( 500 ); // short pause for travel
                                MessageSender.getInstance().selectTarget( player.id );
                                GameApp.travelTo( origX, origY, 500 ); // return to origin
                                MessageSender.getInstance().sendChat(
                                        ResourceStringList.entryAt( 0 )
                                                + ResourceStringList.entryAt( 36 ) + targetName );
                            }
                        }

                        // Pause after each list entry
                        SystemUtil.sleep( 100 );
                    }
                }
            }

            // Check every 500ms
            SystemUtil.sleep( 500 );
        }
    }
}
