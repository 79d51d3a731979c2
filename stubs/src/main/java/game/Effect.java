/* Stand-in for the game client's class Effect (regClass 7): the add-on only resets it. */
package game;

public class Effect {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
