package game;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * NetworkConnection's connect thread: opens the socket, takes the key that the server sends first,
 * starts the packet queue, then reads the server's frames (command byte, two-byte length, body,
 * XORed with the key the way NetworkConnection writes them) and hands each to the listener.
 */
final class ConnectTask implements Runnable {
    private final NetworkConnection conn;
    private final String host;

    ConnectTask(NetworkConnection conn, String host) {
        this.conn = conn;
        this.host = host;
    }

    public final void run() {
        conn.connecting = true;
        try {
            conn.socket = (SocketConnection) Connector.open("socket://" + host);
            NetworkConnection.setOutputStream(conn, conn.socket.openDataOutputStream());
            conn.input = conn.socket.openDataInputStream();
            conn.connected = true;
            conn.connecting = false;

            conn.key = readFrame(conn.input).getBody();
            conn.closing = true;
            conn.ioThread = new Thread(NetworkConnection.getReader(conn));
            conn.ioThread.start();
            conn.listener.onConnected();

            while (conn.connected) {
                conn.listener.onMessage(readFrame(conn.input));
            }
        } catch (IOException e) {
            conn.statusText = String.valueOf(e.getMessage());
        }
        NetworkConnection.closeStreamsOf(conn);
    }

    private Packet readFrame(DataInputStream in) throws IOException {
        byte type = decrypt(in.readByte());
        int length;
        if (conn.closing && type != -31) {
            length = (decrypt(in.readByte()) & 255) << 8 | decrypt(in.readByte()) & 255;
        } else {
            length = in.readUnsignedShort();
        }
        byte[] body = new byte[length];
        in.readFully(body);
        for (int i = 0; i < length; i++) {
            body[i] = decrypt(body[i]);
        }
        conn.bytesReceived += 3 + length;
        conn.lastActivity = System.currentTimeMillis();
        return new Packet(type, body);
    }

    private byte decrypt(byte b) {
        return conn.closing ? NetworkConnection.encryptByteOf(conn, b) : b;
    }
}
