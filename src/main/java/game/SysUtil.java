/*
 * Gathers static timing helpers, a resource reader and shared static fields. cinitclone fills
 * those fields and clears resets them to zero or null. sleep catches interruption and returns, so
 * the polling threads keep looping after interrupt().
 */
package game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SysUtil {
    public static SysUtil instance;
    public static long delay;
    public static int counter;
    public static int index;
    public static String token;
    public static String[] labels;
    public static String[] values;

    static {
        Static.regClass(48);
        cinitclone();
    }

    public SysUtil() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Fixed 500 ms wait, the same length PlayerGuard uses between passes.
     */
    public static void pause() {
        sleep(500);
    }

    public static void sleep(int ms) {
        // Zero or negative values return at once without calling Thread.sleep.
        if (ms > 0) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                // Thread was interrupted - exit silently
            }
        }
    }

    /**
     * Reads the stream byte by byte until end, closes it, then converts the collected bytes to a
     * String. Any IOException raised along the way makes the method return null.
     */
    public final String readResource(String filename) {
        try {
            InputStream is = getClass().getResourceAsStream("" + filename);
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
        // Creating the instance here gives callers a shared object for readResource, which needs
        // getClass() to locate resources.
        instance = new SysUtil();
        // Starts at 40 after cinitclone; clears sets it to 0.
        delay = 40;
        counter = 0;
        index = 0;
        token = GameController.hexToString(new byte[]{});
        labels = new String[]{"", ""};
        values = new String[]{"", "", ""};
    }

    public static void clears() {
        instance = null;
        delay = 0L;
        counter = 0;
        index = 0;
        token = null;
        labels = null;
        values = null;
    }
}
