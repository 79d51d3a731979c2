/* Stand-in for the game client's class Message (regClass 13): the add-on only resets it. */
package game;

public class Message {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
