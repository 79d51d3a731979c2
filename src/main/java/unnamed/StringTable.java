package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class StringTable {
    private static Vector entries;
    public static int dataLength;

    static {
        Static.regClass(53);
        cinitclone();
    }

    public StringTable() {
        String data = readEncodedResource();
        parseEntries(data);
    }

    private String readEncodedResource() {
        try {
            InputStream is = getClass().getResourceAsStream(new String(new char[]{}));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = is.read()) != -1) {
                bytes.write(b);
            }
            byte[] raw = bytes.toByteArray();
            is.close();

            // every byte of the resource is stored inverted
            byte[] decoded = new byte[dataLength = raw.length];
            for (int i = 0; i < dataLength; i++)
                decoded[i] = (byte) (raw[i] ^ -1);
            return new String(decoded, new String(new char[]{}));
        } catch (IOException e) {
            return null;
        }
    }

    private static void parseEntries(String input) {
        String delimiter = new String(new char[]{'|'});
        if (!input.endsWith(delimiter)) input = input + delimiter;
        int start = 0;
        int end = input.indexOf(delimiter);
        while (end != -1) {
            entries.addElement(input.substring(start, end));
            start = end + delimiter.length();
            end = input.indexOf(delimiter, start);
        }
    }

    public static String getEntry(int index) {
        if (index < entries.size()) return (String) entries.elementAt(index);
        return new String(new char[]{});
    }

    public static void cinitclone() {
        entries = new Vector();
    }

    public static void clears() {
        entries = null;
        dataLength = 0;
    }
}
