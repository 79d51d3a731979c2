/* Stand-in for the game client's class Layout (regClass 5): the add-on only resets it. */
package game;

public class Layout {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
