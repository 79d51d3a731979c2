/* Stand-in for the game client's map data (regClass 33): the current map and zone, and its tiles (none here). */
package game;

public class ItemIds {
    public static String mapName = "";
    public static short currentMap;
    public static int mapKind;

    public static boolean isBlocked(int x, int y, int mask) {
        return false;
    }

    public static boolean isWalkable(int x, int y, int mask) {
        return false;
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
