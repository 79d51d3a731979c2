/* Stand-in for the game client's class Inventory (regClass 16): the add-on only resets it. */
package game;

public class Inventory {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
