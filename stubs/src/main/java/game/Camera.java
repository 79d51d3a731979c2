/* Stand-in for the game client's class Camera (regClass 60): the add-on only resets it. */
package game;

public class Camera {
    public static void cinitclone() {
    }

    public static void clears() {
    }
}
