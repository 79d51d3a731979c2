/* Stand-in for the game client's class Task (regClass 28): the add-on only resets it. */
package game;

public class Task {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
