/*
 * Stand-in for the game client's in-game screen (regClass 17): the objects on the current map, the
 * experience table, and the game's own menu commands, which it prints.
 */
package game;

public class GameState extends Scene {
    private static GameState instance;

    public static ItemList monsters;
    public static ItemList players;
    public static ItemList creatures;
    public static ItemList drops;
    public static long[] levelExp;
    public static int mapOffsetX;
    public static int mapOffsetY;
    public static int mapRows;
    public static int rows;
    public static int selectedIndex;

    static {
        Static.regClass(17);
        cinitclone();
    }

    public static GameState getInstance() {
        return instance;
    }

    public static GameState getState() {
        return instance;
    }

    public static GameState state() {
        return instance;
    }

    public void handleCommand(int id, Object data) {
        System.out.println("[game] command " + id);
    }

    public void openTab(String title, String text, boolean closable) {
        System.out.println("[game] " + title + "\n" + text);
    }

    public void showDialog(String title, String text, boolean closable) {
        openTab(title, text, closable);
    }

    public void useSkill(int type) {
        System.out.println("[game] skill " + type);
    }

    public void attackAll(boolean all) {
        System.out.println("[game] attack all " + all);
    }

    public static void refresh() {
    }

    public static void reload() {
    }

    public static void drawMap(Painter g) {
    }

    public static void cinitclone() {
        instance = new GameState();
        monsters = new ItemList();
        players = new ItemList();
        creatures = new ItemList();
        drops = new ItemList();
        // experience needed to pass each level
        levelExp = new long[131];
        for (int level = 0; level < levelExp.length; level++) {
            levelExp[level] = 1000L * (level + 1) * (level + 1);
        }
    }

    public static void clears() {
        instance = null;
        monsters = players = creatures = drops = null;
        levelExp = null;
    }
}
