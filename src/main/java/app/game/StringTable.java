/*
 * Loads a resource whose bytes are bit-flipped, then splits the text into the shared static lines
 * vector. getLine reads from that vector by position.
 */
package app.game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Table of strings read from an XOR-encoded resource and split on '|'.
 */
public final class StringTable {
	private static Vector lines;
	public static int dataLength;

	static {
		Static.regClass(53);
		cinitclone();
	}

	/**
	 * Each construction appends to the same static vector, so a second instance adds a duplicate
	 * set of lines after the first.
	 */
	public StringTable() {
		splitInto(readEncodedData());
	}

	private String readEncodedData() {
			try {
				InputStream stream = StringTable.class
						.getResourceAsStream(new String(new char[] {}));
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				int b;
				while ((b = stream.read()) != -1) {
					bytes.write(b);
				}
				byte[] buff = bytes.toByteArray();

				stream.close();
				// Also stores the raw byte count in dataLength.
				byte buff2[] = new byte[dataLength = buff.length];
				for (int i = 0; i < dataLength; i++) {
					// XOR with 0xFFFF keeps only its low eight one-bits after the byte cast, so
					// each byte is bitwise inverted.
					buff2[i] = (byte) (buff[i] ^ 0xFFFF);
				}
				return new String(buff2, new String(new char[] {}));
			} catch (IOException ex) {
				return null;
			}
	}

	private static void splitInto(String in) {
		String delim = new String(new char[] { 124 });

		// Adding a trailing delimiter lets the loop capture the last segment. Empty segments are
		// kept: "a||b" yields "a", "", "b".
		if (!in.endsWith(delim)) {
			in += delim;
		}
		int i2 = 0;
		for (int i3 = in.indexOf(delim); i3 != -1; i3 = in.indexOf(delim, i2)) {
			lines.addElement(in.substring(i2, i3));
			i2 = i3 + delim.length();
		}
	}

	/**
	 * Any index at or past the end gives an empty string. A negative index is passed to
	 * Vector.elementAt unchecked.
	 */
	public static String getLine(int index) {
		if (index < lines.size())
			return (String) lines.elementAt(index);
		return new String(new char[] {});
	}

	public static void cinitclone() {
		lines = new Vector();
	}

	public static void clears() {
		lines = null;
		dataLength = 0;
	}
}
