/* Stand-in for the game client's class Pet (regClass 42): the add-on only resets it. */
package game;

public class Pet {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
