/*
 * Collects timing helpers, a classpath resource reader and shared static settings. The static
 * block registers the class and fills the fields through cinitclone(), and clears() nulls or
 * zeroes them.
 */
package app.game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

// Timing helpers, resource reading and shared static settings
public final class GameUtil {
	public static GameUtil instance;
	public static long cycleTime;
	public static int setting1;
	public static int setting2;
	public static String configText;
	public static String[] configValues;
	public static String[] fatherData;

	static {
		Static.regClass(48);
		cinitclone();
	}

	public static void cinitclone() {
		instance = new GameUtil();
		// Starts at 40; clears() sets it to 0.
		cycleTime = 40;
		setting1 = 0;
		setting2 = 0;
		configText = MainMenu.hexDecode(new byte[] {});
		configValues = new String[] { "", "" };
		fatherData = new String[] { "", "", "" };
	}

	public static void clears() {
		GameUtil.instance = null;
		cycleTime = 0;
		setting1 = 0;
		setting2 = 0;
		configText = null;
		configValues = null;
		fatherData = null;
	}

	public static long now() {
		return System.currentTimeMillis();
	}

	/**
	 * A zero or negative ms returns at once, and an interrupt is swallowed, so the sleep can end
	 * early without the caller knowing.
	 */
	public static void sleep(int ms) {
		if (ms > 0) {
			try {
				Thread.sleep((long) ms);
			} catch (InterruptedException ie) {
			}
		}
		return;
	}

	public static void sleepHalfSecond() {
		sleep(500);
	}

	/**
	 * Reads the named resource one byte at a time into memory, closes the stream, then builds a
	 * String from the collected bytes; any IOException on the way gives null instead.
	 */
	public final String readResource(final String string) {
		try {
			final InputStream inputStream = this.getClass().getResourceAsStream(new StringBuffer().append("").append(string).toString());
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int b;
			while ((b = inputStream.read()) != -1) {
				bytes.write(b);
			}
			final byte[] array = bytes.toByteArray();
			inputStream.close();
			return new String(array, "");
		} catch (IOException ex) {
			return null;
		}
	}
}
