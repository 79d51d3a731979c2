/* Stand-in for the game client's class Animation (regClass 1): the add-on only resets it. */
package game;

public class Animation {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
