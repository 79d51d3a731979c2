/* Stand-in for the game client's class Tile (regClass 34): the add-on only resets it. */
package game;

public class Tile {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
