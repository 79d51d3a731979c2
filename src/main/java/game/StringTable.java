/*
 * Loads a resource, inverts every byte with XOR 0xFF, and splits the decoded text on '|' into a
 * static Vector that getEntry reads by index. Entries are filled only when an instance is
 * constructed, and cinitclone must have created the Vector first. Each construction appends to the
 * existing entries instead of replacing them.
 */
package game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Pipe-delimited string table with XOR-encoded resource file.
 */
public final class StringTable {

    private static Vector entries;
    /**
     * Byte count of the most recently decoded resource.
     */
    public static int dataLength;

    static {
        Static.regClass(53);
        cinitclone();
    }

    public StringTable() {
        String content = readEncodedResource();
        splitEntries(content);
    }

    private String readEncodedResource() {
        InputStream is;
        try {
            is = getClass().getResourceAsStream(new String(new char[]{}));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = is.read()) != -1) {
                bytes.write(b);
            }
            byte[] raw = bytes.toByteArray();
            is.close();

            // Decode: invert all bytes (0xFF complement)
            byte[] decoded = new byte[dataLength = raw.length];
            int i = 0;
            while (i < dataLength) {
                decoded[i] = (byte)(raw[i] ^ 0xFF);
                i++;
            }

            return new String(decoded, new String(new char[]{}));
        } catch (IOException e) {
            return null;
        }
    }

    private static void splitEntries(String data) {
        String delim = new String(new char[]{'|'});
        // Adding a trailing delimiter lets the loop emit the final piece: "a|b" becomes "a|b|" and
        // yields "a" and "b", while "a||b" also yields an empty middle entry.
        if (!data.endsWith(delim)) {
            data = new StringBuffer().append(data).append(delim).toString();
        }
        int start = 0;
        int idx = data.indexOf(delim);
        while (idx != -1) {
            entries.addElement(data.substring(start, idx));
            // Searching resumes just past the delimiter, so consecutive delimiters produce empty
            // entries instead of being merged.
            start = idx + delim.length();
            idx = data.indexOf(delim, start);
        }
    }

    public static String getEntry(int index) {
        // An index at or past the end returns a new empty string instead of throwing, so callers
        // such as PlayerGuard still build their text before the table is loaded.
        if (index < entries.size()) {
            return (String) entries.elementAt(index);
        }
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
