/* Stand-in for the game client's class Background (regClass 2): the add-on only resets it. */
package game;

public class Background {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
