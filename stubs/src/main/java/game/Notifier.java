/* Stand-in for the game client's screen notice (regClass 19): prints it. */
package game;

public class Notifier {
    public static void show(String text, int duration, int color) {
        System.out.println("[notice] " + text);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
