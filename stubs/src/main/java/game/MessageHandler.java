/* Stand-in for the game client's menu callback: a MenuItem built with a handler calls it back when picked. */
package game;

public interface MessageHandler {
    void handleMessage(int id, Object data);
}
