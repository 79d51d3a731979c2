package app5;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AppUtil {

    public static AppUtil instance;

    public static long baseDelay;
    public static int sequence;
    public static int flag;
    public static String text;
    public static String[] labels;
    public static String[] tags;

    static {
        Static.regClass(48);
        cinitclone();
    }

    public static long timeMillis() {
        return System.currentTimeMillis();
    }

    public static void pause() {
        sleep(500);
    }

    public static void sleep(int ms) {
        if (ms > 0) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public final String readResource(String s) {
        try {
            InputStream inputStream = getClass().getResourceAsStream(new StringBuffer().append("").append(s).toString());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = inputStream.read()) != -1) {
                bytes.write(b);
            }
            byte[] data = bytes.toByteArray();
            inputStream.close();
            return new String(data, "");
        } catch (IOException e) {
            return null;
        }
    }

    public static void cinitclone() {
        instance = new AppUtil();
        baseDelay = 40L;
        sequence = 0;
        flag = 0;
        text = MainMenu.hexToString(new byte[]{});
        labels = new String[]{"", ""};
        tags = new String[]{"", "", ""};
    }

    public static void clears() {
        instance = null;
        baseDelay = 0L;
        sequence = 0;
        flag = 0;
        text = null;
        labels = null;
        tags = null;
    }
}
