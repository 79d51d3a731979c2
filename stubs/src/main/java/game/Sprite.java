/* Stand-in for the game client's class Sprite (regClass 10): the add-on only resets it. */
package game;

public class Sprite {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
