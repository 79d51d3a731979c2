/* Stand-in for the game client's mount (regClass 40): plain data. */
package game;

public class Mount {
    public int x;
    public int y;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
