package app5;

public final class Flags {

    public static int stage;

    public static long lastTime;

    public static boolean active;

    static {
        Static.regClass(49);
        initStatic();
    }

    public static void initStatic() {
    }

    public static void clearStatic() {
        stage = 0;
        lastTime = 0L;
        active = false;
    }

}
