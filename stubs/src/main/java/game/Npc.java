/* Stand-in for the game client's class Npc (regClass 27): the add-on only resets it. */
package game;

public class Npc {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
