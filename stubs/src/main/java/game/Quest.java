/* Stand-in for the game client's class Quest (regClass 23): the add-on only resets it. */
package game;

public class Quest {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
