/* Stand-in for the game client's character selection screen (regClass 31). */
package game;

public class Scene2 extends Scene {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
