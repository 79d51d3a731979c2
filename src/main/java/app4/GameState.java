/*
 * Holds a static level, start time and enabled flag; the static block registers the class, and
 * clears resets all three to zero or false.
 */
package app4;

public final class GameState
{
    // ── Cached state ────────────────────────────────────────────────────────────

    public static int level;
    public static long startTime;

    public static boolean enabled;

    static
    {
        Static.regClass( 49 );
        cinitclone();
    }

    public static void cinitclone()
    {
    }

    public static void clears()
    {
        level = 0;
        startTime = 0;
        enabled = false;
    }
}
