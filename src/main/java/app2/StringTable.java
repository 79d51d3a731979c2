package app2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class StringTable {
     
     public static int byteLength;
    private static Vector entries;

    static {
        Static.regClass(53);
        cinitclone();
    }

    public StringTable() {
        String rawData = readEncodedResource();
        splitEntries(rawData);
    }

    // Reads the bundled table, whose bytes are inverted with 0xFF
    private String readEncodedResource() {
        try {
            byte[] buffer;
            InputStream stream;
            
            stream = getClass().getResourceAsStream(new String(new char[]{}));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = stream.read()) != -1) {
                bytes.write(b);
            }
            buffer = bytes.toByteArray();
            stream.close();
            byteLength = buffer.length;
            byte[] decoded = new byte[byteLength];
            for (int i = 0; i < byteLength; i++) {
                decoded[i] =(byte) (buffer[i] ^ 255);
            }
            return new String(decoded, new String(new char[]{}));
        } catch (IOException e) {
            return null;
        }
    }

    private static void splitEntries(String raw) {
        String delimiter = new String(new char[]{'|'});
        if (!raw.endsWith(delimiter)) {
            raw =  new StringBuffer().append(raw).append(delimiter).toString();
        }

        int index = 0;
        for (int next = raw.indexOf(delimiter); next != -1; next = raw.indexOf(delimiter, index)) {
            entries.addElement(raw.substring(index, next));
            index = next + delimiter.length();
        }
    }

    public static String getEntry(int index) {
        if (index < entries.size()) {
            return (String) entries.elementAt(index);
        }
        return new String(new char[]{});
    }

public static void cinitclone(){
 
{
		entries = new Vector();
	  }
	  }
public final static void clears() {
    entries = null; byteLength = 0;
}
}
