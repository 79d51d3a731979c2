package app3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class TimeUtil {
	public static final long currentTime() {
		return System.currentTimeMillis();
	}

	public static final void pause() {
		sleep(500);
	}

	public static final void sleep(int millis) {
		if (millis > 0)
			try {
				Thread.sleep(millis);
				return;
			} catch (InterruptedException interruptedexception) {
				return;
			}
	}

	public final String readResource(String resourcePath) {
		try {
			InputStream inputstream = getClass()
					.getResourceAsStream((new StringBuffer()).append("").append(resourcePath).toString());
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int b;
			while ((b = inputstream.read()) != -1) {
				bytes.write(b);
			}
			byte data[] = bytes.toByteArray();
			inputstream.close();
			return new String(data, "");
		} catch (IOException ioexception) {
			return null;
		}
	}

    public static TimeUtil instance;
    public static long interval;
    public static int counter;
    public static int index;
    public static String decodedText;
    public static String labels[];
    public static String messages[];

    public static void cinitclone()
    {
        instance = new TimeUtil();
        interval = 40L;
        counter = 0;
        index = 0;
        decodedText = GameController.decodeHex(new byte[]{});
        labels = new String[]{
            "", ""
        };
        messages = new String[]{
            "", "", ""
        };
    }

    public static void clears()
    {
        instance = null;
        interval = 0L;
        counter = 0;
        index = 0;
        decodedText = null;
        labels = null;
        messages = null;
    }

    static 
    {
        Static.regClass(48);
        cinitclone();
    }
}
