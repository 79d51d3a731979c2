package app.autobot;

public final class SettingsState {
   public static int level = 0;
   public static long startTime = 0L;
   public static boolean enabled = false;
   public static void cinitclone() {
   }
   public static void clears() {
      level = 0;
      startTime = 0L;
      enabled = false;
   }
   static {
      Static.regClass(49);
      cinitclone();
   }
}
