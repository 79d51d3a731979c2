/* Stand-in for the game client's class TextFont (regClass 59): the add-on only resets it. */
package game;

public class TextFont {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
