package app3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class ResourceStrings {
	private static Vector entries = new Vector();
	public static int dataLength = 0;

	private String readDecodedResource() {
		try {
			InputStream inputstream = getClass().getResourceAsStream(new String(new char[] {}));
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int b;
			while ((b = inputstream.read()) != -1) {
				bytes.write(b);
			}
			byte rawBytes[] = bytes.toByteArray();
			inputstream.close();
			dataLength = rawBytes.length;
			// the resource is stored with every byte inverted
			byte decodedBytes[] = new byte[dataLength];
			for (int i = 0; i < dataLength; i++)
				decodedBytes[i] = (byte) (rawBytes[i] ^ 0xff);
			return new String(decodedBytes, new String(new char[] {}));
		} catch (IOException ioexception) {
			return null;
		}
	}

	private static void parseEntries(String data) {
		String delimiter = new String(new char[] { '|' });
		if (!data.endsWith(delimiter))
			data = (new StringBuffer()).append(data).append(delimiter).toString();
		int start = 0;
		for (int end = data.indexOf(delimiter); end != -1; end = data.indexOf(delimiter, start)) {
			String chunk = data.substring(start, end);
			entries.addElement(chunk);
			start = end + delimiter.length();
		}
	}

	public ResourceStrings() {
		String rawData = readDecodedResource();
		parseEntries(rawData);
	}

	public static String getEntry(int index) {
		if (index < entries.size())
			return (String) entries.elementAt(index);
		else
			return new String(new char[] {});
	}

	public static void clears() {
		entries = null;
		dataLength = 0;
	}

	static {
		Static.regClass(53);
		cinitclone();
	}

	public static void cinitclone() {
		entries = new Vector();
	}

}
