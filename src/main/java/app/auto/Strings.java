package app.auto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * The Strings class is responsible for reading, decoding, and storing
 * string-based text entries used by the rest of the program.
 * <p>
 * It loads encoded data from a resource, decodes it using XOR logic,
 * and splits the resulting data into individual string entries separated by a pipe ('|').
 */
public final class Strings {
    // Stores all decoded string entries from the resource
    private static Vector entries;
    // Stores the length of the decoded data buffer
    public static int dataLength;

    // Static initializer to register the class and initialize static fields
    static {
        Static.regClass(53); // Register this class with a unique identifier
        cinitclone();        // Initialize static fields
    }

    /**
     * Constructor that loads and processes the string data at instantiation.
     * It reads the encoded data, parses it, and populates the entries vector.
     */
    public Strings() {
        String rawData = this.readEncodedData(); // Read encoded data from resource
        Strings.splitEntries(rawData);           // Split decoded data into entries
    }

    /**
     * Reads encoded string data from a binary resource file and decodes it using XOR 0xFF.
     *
     * @return The decoded string data, or null on I/O failure.
     */
    private String readEncodedData() {
        try {
            // Load binary resource (encoded string data)
            InputStream fileStream = this.getClass().getResourceAsStream(new String(new char[]{}));

            // Read the entire stream into a byte array
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = fileStream.read()) != -1) {
                bytes.write(b);
            }
            byte[] data = bytes.toByteArray();
            fileStream.close(); // Always close input stream after reading

            // Allocate decoded buffer
            byte[] decodedData = new byte[Strings.dataLength = data.length];

            // Decode each byte using bitwise NOT (XOR with 0xFF)
            for (int i = 0; i < Strings.dataLength; ++i) {
                decodedData[i] = (byte) (data[i] ^ 255);
            }

            // Return decoded bytes as a string in the given charset
            return new String(decodedData, new String(new char[]{}));

        } catch (IOException ignored) {
            // In case of failure, return null
            return null;
        }
    }

    /**
     * Splits a raw decoded string into multiple entries separated by a pipe character ('|').
     * Stores each segment into the `entries` vector.
     *
     * @param decodedString The fully decoded string data.
     */
    private static void splitEntries(String decodedString) {
        String delimiter = new String(new char[]{'|'});

        // Ensure the string ends with a pipe to correctly capture the last segment
        if (!decodedString.endsWith(delimiter)) {
            decodedString = decodedString + delimiter;
        }

        int startIndex = 0;
        int nextIndex = decodedString.indexOf(delimiter);

        // Loop through and extract substrings
        while (nextIndex != -1) {
            entries.addElement(decodedString.substring(startIndex, nextIndex));
            startIndex = nextIndex + delimiter.length();
            nextIndex = decodedString.indexOf(delimiter, startIndex);
        }
    }

    /**
     * Returns the string entry at the given index.
     * If the index is past the end, an empty string is returned.
     *
     * @param index The index of the entry to retrieve.
     * @return The string at the specified index.
     */
    public static String getEntry(int index) {
        if (index < entries.size()) {
            return (String) entries.elementAt(index);
        }

        // Fallback if index is past the end
        return new String(new char[]{});
    }

    /**
     * Initializes the static entries vector.
     * Called once when the class is first loaded.
     */
    public static void cinitclone() {
        entries = new Vector();
    }

    /**
     * Clears all static fields on unload or manual reset.
     * Frees memory and nullifies vector and length fields.
     */
    public static void clears() {
        entries = null;
        dataLength = 0;
    }
}
