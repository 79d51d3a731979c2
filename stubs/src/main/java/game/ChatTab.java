/* Stand-in for the game client's chat tab: its name, its command and its lines, each kept behind the two-character colour code "c0". */
package game;

public class ChatTab {
    public final String name;
    public final int type;
    public final ItemList messages = new ItemList();
    public String command;

    public ChatTab(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void addLine(String from, String text) {
        messages.addElement("c0" + text);
    }
}
