package app.autobot;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class GameUtil {
   public static GameUtil instance;
   public static long defaultDelay;
   public static int tickCount;
   public static int mode;
   public static String decodedText;
   public static String[] labels;
   public static String[] options;

   public static long currentTimeMillis() {
      long now = System.currentTimeMillis();
      return now;
   }

   public static void sleepHalfSecond() {
      sleep(500);
   }

   public static void sleep(int millis) {
      if(millis > 0) {
         try {
            Thread.sleep((long)millis);
         } catch (InterruptedException e) {
            ;
         }

      }
   }

   public final String readResource(String path) {
      try {
         InputStream stream = this.getClass().getResourceAsStream("" + path);
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         int b;
         while ((b = stream.read()) != -1) {
            bytes.write(b);
         }
         byte[] data = bytes.toByteArray();
         stream.close();
         return new String(data, "");
      } catch (IOException e) {
         return null;
      }
   }

   public static void cinitclone() {
      instance = new GameUtil();
      defaultDelay = 40L;
      tickCount = 0;
      mode = 0;
      decodedText = CheatMenu.decodeString(new byte[]{});
      labels = new String[]{"", ""};
      options = new String[]{"", "", ""};
   }

   public static void clears() {
      instance = null;
      defaultDelay = 0L;
      tickCount = 0;
      mode = 0;
      decodedText = null;
      labels = null;
      options = null;
   }

   static {
      Static.regClass(48);
      cinitclone();
   }
}
