/* Stand-in for the game client's class Clan (regClass 25): the add-on only resets it. */
package game;

public class Clan {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
