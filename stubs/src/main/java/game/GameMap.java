/* Stand-in for the game client's class GameMap (regClass 32): the add-on only resets it. */
package game;

public class GameMap {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
