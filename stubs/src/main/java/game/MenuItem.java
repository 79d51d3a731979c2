/* Stand-in for the game client's menu entry: a label and an id, and the handler that takes it when picked, if any. */
package game;

public class MenuItem {
    public final String label;
    public final MessageHandler handler;
    public final int id;
    public final Object data;

    public MenuItem(String label, int id) {
        this(label, null, id, null);
    }

    public MenuItem(String label, MessageHandler handler, int id, Object data) {
        this.label = label;
        this.handler = handler;
        this.id = id;
        this.data = data;
    }
}
