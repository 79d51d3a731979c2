/* Stand-in for the game client's class GameTimer (regClass 61): the add-on only resets it. */
package game;

public class GameTimer {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
