/* Stand-in for the game client's inventory slot (regClass 29): plain data. */
package game;

public class Item {
    public Template template;
    public Template item;
    public int count;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
