package app3;

public final class Config {
	public static int level = 0;
	public static long stamp = 0L;
	public static boolean enabled = false;

	public static void clears() {
		level = 0;
		stamp = 0L;
		enabled = false;
	}

	static {
		Static.regClass(49);
		cinitclone();
	}

	public static void cinitclone() {
	}

}
