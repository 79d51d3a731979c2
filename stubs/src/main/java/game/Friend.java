/* Stand-in for the game client's class Friend (regClass 39): the add-on only resets it. */
package game;

public class Friend {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
