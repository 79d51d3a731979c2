/* Stand-in for the game client's colours (regClass 8). */
package game;

public class Palette {
    public static int noticeColor = 0xffff00;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
