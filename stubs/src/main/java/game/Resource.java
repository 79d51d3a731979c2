/* Stand-in for the game client's class Resource (regClass 65): the add-on only resets it. */
package game;

public class Resource {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
