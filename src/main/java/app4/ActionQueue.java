package app4;

/**
 * Queue of positions that are travelled to one after another.
 *
 * <p>Positions are stored as {@link SavedPosition} entries. At most one
 * position is processed per second; after the last one the queue starts
 * over at index 0.</p>
 */
public final class ActionQueue
{
    /** Queued positions. */
    public static EntityList queue;

    // ── Cycle state ─────────────────────────────────────────────────────────────

    /** Current position in the queue. */
    private static int position;

    /** Index of the next entry in the cycle spec. */
    private static int repeatCount;

    /** Timestamp (ms since epoch) of the last action that was sent. */
    private static long lastSentTime;

    static
    {
        Static.regClass( 52 );
        cinitclone();
    }

    // ── Single-argument trigger ─────────────────────────────────────────────────

    /**
     * Travels to the current queued position unless:
     * <ol>
     *   <li>the {@code queue} is empty,</li>
     *   <li>the player-state check below returns early, or</li>
     *   <li>less than one second has passed since the last sent action.</li>
     * </ol>
     *
     * <p>When the pointer reaches the end it wraps back to 0 and, if cycling
     * is enabled, the next slot from {@code Config.cycleSpec} is passed to
     * {@link BotState#moveAndAttack}.</p>
     */
    public static void processQueue()
    {
        if ( queue.isEmpty() )
        {
            return;
        }

        // ── Player-state guard ──────────────────────────────────────────────────

        if ( !Config.paused )
        {
            if ( PlayerState.getCurrent().player != null )
            {
                final int state = PlayerState.getCurrent().player.state;
                if ( state != 1 && state != 0 && PlayerState.getCurrent().player.health != 0 )
                {
                    // Skip for job 0, or for a job whose skip flag is set
                    if ( PlayerState.getCurrent().player.job == 0
                            || ( Config.skipFlags[ 0 ]
                                 && PlayerState.getCurrent().player.job == 1 )
                            || ( Config.skipFlags[ 1 ]
                                 && PlayerState.getCurrent().player.job == 2 )
                            || ( Config.skipFlags[ 2 ]
                                 && PlayerState.getCurrent().player.job == 3 ) )
                    {
                        return;
                    }
                }
            }
        }

        // ── Time guard: wait at least 1 second since last sent action ───────────

        final long now = System.currentTimeMillis();
        if ( now - lastSentTime < 1000 )
        {
            return;
        }

        // ── Advance the queue position ──────────────────────────────────────────

        if ( position >= queue.size() )
        {
            // Reached the end of the queue – start over and, when cycling is
            // enabled, use the next slot from the cycle spec.
            position = 0;

            if ( Config.cycleEnabled && Config.cycleSpec != null && Config.cycleSpec.length() > 0 )
            {
                final String[] parts = GameApp.split( Config.cycleSpec, ";" );
                if ( parts.length <= repeatCount )
                {
                    repeatCount = 0;
                }

                try
                {
                    final int slot = Integer.parseInt( parts[ repeatCount ] );
                    if ( slot >= 0 && slot <= 29 )
                    {
                        BotState.moveAndAttack( slot, PlayerState.getCurrent().x, PlayerState.getCurrent().y );
                    }
                }
                catch ( NumberFormatException nfe )
                {
                    // Not a valid slot index – silently ignore.
                }
                repeatCount++;
            }
        }

        // ── Send the action at the current position ────────────────────────────

        final SavedPosition pos = ( SavedPosition ) queue.elementAt( position );
        GameApp.travelTo( pos.x, pos.y, 0 );

        lastSentTime = System.currentTimeMillis();
        position++;
    }

    /**
     * Appends a new action position to the queue.
     *
     * @param x the target X coordinate
     * @param y the target Y coordinate
     */
    public static void enqueue( int x, int y )
    {
        queue.addElement( new SavedPosition( x, y, KeyCodes.defaultDelay ) );
    }

    /**
     * Removes all entries from the queue.
     */
    public static void clearQueue()
    {
        queue.removeAllElements();
    }

    public static void cinitclone()
    {
        queue = new EntityList();
        position = 0;
        repeatCount = 0;
        lastSentTime = 0;
    }

    public static void clears()
    {
        queue = null;
        position = 0;
        repeatCount = 0;
        lastSentTime = 0;
    }
}
