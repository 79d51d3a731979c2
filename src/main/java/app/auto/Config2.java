/*
 * Holds three static settings that start at Java defaults (0, 0L, false), since cinitclone sets
 * nothing, and clears returns them to those same values.
 */
package app.auto;

public final class Config2
{
    public static int level;
    public static long lastTime;
    public static boolean enabled;
    
    static {
        Static.regClass(49);
        cinitclone();
    }
    
    public static void cinitclone() {}
    
    public static void clears() {
        level = 0;
        lastTime = 0L;
        enabled = false;
    }
}
