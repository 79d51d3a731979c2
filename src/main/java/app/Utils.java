package app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Utils
{
	public static Utils instance;
    public static long pauseMs;
    public static int counter;
    public static int index;
    public static String encodedKey;

    public static String[] tags;
    public static String[] labels;


    public static long currentTimeMillis()
    {
        return System.currentTimeMillis();
    }

    public static void pauseHalfSecond()
    {
        sleep(500);
    }

    public static void sleep(int ms)
    {
        if(ms > 0) {
            try
            {
                Thread.sleep(ms);
            }
            catch(InterruptedException e)
            {
            }
        }
    }

    public final String readResourceText(String s)
    {
        try
        {
            InputStream inputstream = getClass().getResourceAsStream("" + s);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = inputstream.read()) != -1) {
                bytes.write(b);
            }
            byte abyte0[] = bytes.toByteArray();
            inputstream.close();
            return new String(abyte0, "");
        }
        catch(IOException ex)
        {
            return null;
        }
    }

    static
    {
        Static.regClass(48);
        cinitclone();
    }

    // Sets up the static state; clears() releases it again.
    public static void cinitclone()
    {
        instance = new Utils();
        pauseMs = 40L;
        counter = 0;
        index = 0;
        encodedKey = MainMenu.decodeHex(new byte[]{});
        String[] tempArrayA = {"", ""};
        tags = tempArrayA;
        String[] tempArrayB = {"","",""};
        labels = tempArrayB;
    }

    public static void clears()
    {
        instance = null;
        pauseMs = 0L;
        counter = 0;
        index = 0;
        encodedKey = null;
        tags = null;
        labels = null;
    }
}
