/* Stand-in for the game client's login screen (regClass 30): the account and password of the last login. */
package game;

public class ServerConfig extends Scene {
    public static String lastTitle;
    public static String lastTagCache;

    public static void cinitclone() {
    }

    public static void clears() {
        lastTitle = null;
        lastTagCache = null;
    }
}
