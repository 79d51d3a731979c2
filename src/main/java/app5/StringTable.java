package app5;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class StringTable {

    private static Vector entries;
    public static int decodedLength;

    static {
        Static.regClass(53);
        cinitclone();
    }

    public StringTable() {
        splitIntoEntries(readEncodedResource());
    }

    private String readEncodedResource() {
        try {
            InputStream inputStream = getClass().getResourceAsStream(new String(new char[]{}));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = inputStream.read()) != -1) {
                bytes.write(b);
            }
            byte[] encoded = bytes.toByteArray();
            inputStream.close();

            decodedLength = encoded.length;
            byte[] decoded = new byte[decodedLength];

            for (int i = 0; i < decodedLength; i++)
                decoded[i] = (byte) (encoded[i] ^ 0xFF);

            return new String(decoded, new String(new char[]{}));
        } catch (IOException e) {
            return null;
        }
    }

    private static void splitIntoEntries(String text) {
        String delimiter = new String(new char[]{'|'});

        if (!text.endsWith(delimiter)) {
            text = new StringBuffer().append(text).append(delimiter).toString();
        }

        int pos = 0;
        int endPos = text.indexOf(delimiter);

        while (endPos != -1) {
            entries.addElement(text.substring(pos, endPos));
            pos = endPos + delimiter.length();
            endPos = text.indexOf(delimiter, pos);
        }
    }

    public static String getEntry(int index) {
        if (index < entries.size()) {
            return (String) entries.elementAt(index);
        } else {
            return new String(new char[]{});
        }
    }

    public static void cinitclone() {
        entries = new Vector<>();
    }

    public static void clears() {
        entries = null;
        decodedLength = 0;
    }
}
