package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class TimeUtil {
    public static long delay;
    public static int mode;
    public static int counter;
    public static String token;
    public static String[] labels;
    public static String[] texts;
    public static TimeUtil instance;

    static {
        Static.regClass(48);
        cinitclone();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static void sleepHalfSecond() {
        sleep(500);
    }

    public static void sleep(int ms) {
        if (ms > 0)
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
            }
    }

    public final String readResource(String name) {
        try {
            InputStream is = getClass().getResourceAsStream("" + name);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = is.read()) != -1) {
                bytes.write(b);
            }
            byte[] buf = bytes.toByteArray();
            is.close();
            return new String(buf, "");
        } catch (IOException e) {
            return null;
        }
    }

    public static void cinitclone() {
        instance = new TimeUtil();
        delay = 40L;
        mode = 0;
        counter = 0;
        token = GameMenu.decodeBytes(new byte[]{});
        labels = new String[]{"", ""};
        texts = new String[]{"", "", ""};
    }

    public static void clears() {
        instance = null;
        delay = 0L;
        mode = 0;
        counter = 0;
        token = null;
        labels = null;
        texts = null;
    }
}
