package app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class StringTable
{
	private static Vector entries;
    public static int dataLength;

    public StringTable()
    {
        String rawData = readInvertedResource();
        splitIntoEntries(rawData);
    }

    private String readInvertedResource()
    {
        try
        {
            InputStream inputstream = getClass().getResourceAsStream(new String(new char[] {}));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = inputstream.read()) != -1) {
                bytes.write(b);
            }
            byte raw[] = bytes.toByteArray();
            inputstream.close();
            byte inverted[] = new byte[dataLength = raw.length];
            for(int k = 0; k < dataLength; k++)
            {
                inverted[k] = (byte)(raw[k] ^ 0xff);
            }

            return new String(inverted, new String(new char[] {}));
        }
        catch(IOException ioexception)
        {
            return null;
        }
    }

    private static void splitIntoEntries(String s)
    {
        String delim = new String(new char[] {
            '|'
        });
        if(!s.endsWith(delim))
        {
            s = s + delim;
        }
        int startIdx = 0;
        for(int delimIdx = s.indexOf(delim); delimIdx != -1; delimIdx = s.indexOf(delim, startIdx))
        {
            entries.addElement(s.substring(startIdx, delimIdx));
            startIdx = delimIdx + delim.length();
        }
    }

    public static String getEntry(int idx)
    {
        if(idx < entries.size())
        {
            return (String)entries.elementAt(idx);
        } else
        {
            return new String(new char[] {});
        }
    }

    static 
    {
        Static.regClass(53);
        cinitclone();
    }

    // Sets up the static state; clears() releases it again.
    public static void cinitclone()
    {
        entries = new Vector();
    }

    public static void clears()
    {
        entries = null;
        dataLength = 0;
    }
}
