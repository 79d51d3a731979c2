/* Stand-in for the game client's item entry in a list: an item id and its name. */
package game;

public class FilterEntry {
    public int itemId;
    public String name;

    public FilterEntry(int itemId, String name) {
        this.itemId = itemId;
        this.name = name;
    }
}
