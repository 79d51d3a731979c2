/* Stand-in for the game client's menu (regClass 54): prints its entries numbered and keeps them for the player's pick. */
package game;

public class Menu {
    public ItemList items = new ItemList();

    public void show(ItemList entries) {
        items = entries;
        for (int i = 0; i < entries.size(); i++) {
            System.out.println("[menu] " + (i + 1) + ". " + ((MenuItem) entries.elementAt(i)).label);
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
