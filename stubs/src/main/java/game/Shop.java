/* Stand-in for the game client's class Shop (regClass 24): the add-on only resets it. */
package game;

public class Shop {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
