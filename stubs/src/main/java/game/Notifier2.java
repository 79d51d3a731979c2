/* Stand-in for the game client's short notice (regClass 20): prints it. */
package game;

public class Notifier2 {
    public static void show(String text) {
        System.out.println("[notice] " + text);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
