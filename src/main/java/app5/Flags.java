package app5;

public final class Flags {

    public static int stage;

    public static long lastTime;

    public static boolean active;

    static {
        Static.regClass(49);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
        stage = 0;
        lastTime = 0L;
        active = false;
    }

}
