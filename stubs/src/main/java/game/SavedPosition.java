/* Stand-in for the game client's saved point (regClass 58): a position and the map or zone it belongs to. */
package game;

public class SavedPosition {
    public int x;
    public int y;
    public int mapId;
    public int selectedId;

    public SavedPosition(int x, int y, int mapId) {
        this.x = x;
        this.y = y;
        this.mapId = this.selectedId = mapId;
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
