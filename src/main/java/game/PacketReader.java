package game;

/**
 * NetworkConnection's packet queue: packets handed to send() wait in the connection's message list
 * and go out in order, on the queue's own thread, while the connection lasts.
 */
final class PacketReader implements Runnable {
    private final NetworkConnection conn;

    PacketReader(NetworkConnection conn) {
        this.conn = conn;
        NetworkConnection.setMessages(conn, new ItemList());
    }

    final void enqueue(Packet packet) {
        ItemList queue = NetworkConnection.getMessages(conn);
        synchronized (queue) {
            queue.addElement(packet);
            queue.notifyAll();
        }
    }

    public final void run() {
        ItemList queue = NetworkConnection.getMessages(conn);
        while (conn.connected) {
            Packet packet = null;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    try {
                        queue.wait(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                } else {
                    packet = (Packet) queue.elementAt(0);
                    queue.removeElementAt(0);
                }
            }
            if (packet != null) {
                NetworkConnection.sendPacketTo(conn, packet);
            }
        }
    }
}
