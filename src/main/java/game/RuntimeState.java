/*
 * Holds three static values; cinitclone sets nothing, and clears resets all three to their
 * defaults.
 */
package game;

public final class RuntimeState {

    static {
        Static.regClass(49);
        cinitclone();
    }

    public static int level;
    public static long lastTick;
    public static boolean enabled;

    public RuntimeState() {
    }

    public static void cinitclone() {
    }

    public static void clears() {
        level = 0;
        lastTick = 0L;
        enabled = false;
    }
}
