/* Stand-in for the game client's drawing helper (regClass 9): the screen scale. */
package game;

public class Graphics2 {
    public static int scale = 1;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
