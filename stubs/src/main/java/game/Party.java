/* Stand-in for the game client's class Party (regClass 22): the add-on only resets it. */
package game;

public class Party {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
