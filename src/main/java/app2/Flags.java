package app2;

public final class Flags {
  
    public static int count;
    
    public static long timestamp;
    
    public static boolean enabled;

    static {
        Static.regClass(49);
        cinitclone();
    }

    public static void cinitclone() {
    }

    // Resets all fields (used to clear state)
    public static void clears() {
        count = 0;
        timestamp = 0;
        enabled = false;
    }

}
