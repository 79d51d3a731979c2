/* Stand-in for the game client's class Archive (regClass 0): the add-on only resets it. */
package game;

public class Archive {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
