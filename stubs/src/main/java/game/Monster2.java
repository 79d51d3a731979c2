/* Stand-in for the game client's item on the ground (regClass 41): plain data. */
package game;

public class Monster2 {
    public Template kind;
    public Template item;
    public Template info;
    public int status;
    public int x;
    public int y;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
