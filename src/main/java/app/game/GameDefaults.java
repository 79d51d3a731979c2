/*
 * Holds a count, a timestamp and a flag that clears() resets to zero or false, while cinitclone()
 * leaves them unchanged.
 */
package app.game;

public final class GameDefaults {
	public static int count;
	public static long timestamp;
	public static boolean enabled;

	static {
		Static.regClass(49);
		cinitclone();
	}

	public static void cinitclone() {

	}

	public static void clears() {
		GameDefaults.count = 0;
		GameDefaults.timestamp = 0L;
		GameDefaults.enabled = false;
	}
}
