/* Stand-in for the game client's message listener: NetworkConnection's reader hands it the connection and each frame. */
package game;

public interface PacketListener {
    void onConnected();

    void onMessage(Packet packet);
}
