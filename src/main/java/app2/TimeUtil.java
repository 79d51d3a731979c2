package app2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class TimeUtil {

    public static TimeUtil instance;

static {
Static.regClass(48);cinitclone();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static void pause() {
        sleep(500);
    }

    public static void sleep(int ms) {
        if (ms > 0) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
            }
        }
    }

    public final String readResource(String name) {
        try {
            InputStream stream = this.getClass().getResourceAsStream("" + name);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = stream.read()) != -1) {
                bytes.write(b);
            }
            byte[] buffer = bytes.toByteArray();
            stream.close();
            return new String(buffer, "");
        } catch (IOException e) {
            return null;
        }
    }

public static void cinitclone(){
{
		instance = new TimeUtil();
cycleMillis = 40L;
        index = 0;
        count = 0;
        secret = GameActions.hexToString(new byte[]{});
        names = new String[]{"", ""};
        labels = new String[]{"", "", ""};
	  }
	  }
public final static void clears() {
    instance = null; cycleMillis = 0; index = 0;
count = 0; secret = null; names = null; labels = null;
}
    public static long cycleMillis;
    public static int index;
    public static int count;
    public static String secret;
    public static String[] names;
    public static String[] labels;
}
