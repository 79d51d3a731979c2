package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** NetworkConnection, its connect task and packet queue, against a peer that plays the server byte by byte. */
public class NetworkConnectionTest {
    private static final byte[] KEY = {5, -3, 17, 99};

    private final BlockingQueue<Packet> received = new LinkedBlockingQueue<Packet>();
    private ServerSocket listener;
    private Socket peer;
    private DataInputStream fromClient;
    private DataOutputStream toClient;
    private NetworkConnection conn;
    private int keyIndex;

    @Before
    public void connect() throws Exception {
        listener = new ServerSocket(0);
        conn = new NetworkConnection();
        final BlockingQueue<Boolean> connected = new LinkedBlockingQueue<Boolean>();
        conn.setListener(new PacketListener() {
            public void onConnected() {
                connected.add(Boolean.TRUE);
            }

            public void onMessage(Packet packet) {
                received.add(packet);
            }
        });
        new Thread(new ConnectTask(conn, "127.0.0.1:" + listener.getLocalPort())).start();
        peer = listener.accept();
        fromClient = new DataInputStream(peer.getInputStream());
        toClient = new DataOutputStream(peer.getOutputStream());
        toClient.writeByte(Packet.KEY);
        toClient.writeShort(KEY.length);
        toClient.write(KEY);
        assertTrue(connected.poll(5, TimeUnit.SECONDS));
    }

    @After
    public void close() throws Exception {
        conn.disconnect();
        peer.close();
        listener.close();
    }

    private byte xor(int b) {
        byte result = (byte) (b ^ KEY[keyIndex]);
        keyIndex = (keyIndex + 1) % KEY.length;
        return result;
    }

    private byte[] read(int count) throws Exception {
        byte[] bytes = new byte[count];
        fromClient.readFully(bytes);
        return bytes;
    }

    @Test
    public void aRoundTripWithTheKeyAndTheXor() throws Exception {
        conn.send(new Packet((byte) 7, new byte[]{1, 2, 3}));
        assertArrayEquals(new byte[]{xor(7), xor(0), xor(3), xor(1), xor(2), xor(3)}, read(6));

        keyIndex = 0;
        toClient.write(new byte[]{xor(9), xor(0), xor(2), xor(10), xor(20)});
        Packet packet = received.poll(5, TimeUnit.SECONDS);
        assertEquals(9, packet.type);
        assertArrayEquals(new byte[]{10, 20}, packet.getBody());
    }

    @Test
    public void theKeyRunsOnFromFrameToFrameBothWays() throws Exception {
        conn.send(new Packet((byte) 1, new byte[]{4}));
        conn.send(new Packet((byte) 2, new byte[]{5, 6}));
        assertArrayEquals(new byte[]{xor(1), xor(0), xor(1), xor(4), xor(2), xor(0), xor(2), xor(5), xor(6)}, read(9));

        keyIndex = 0;
        toClient.write(new byte[]{xor(3), xor(0), xor(1), xor(30), xor(4), xor(0), xor(1), xor(40)});
        assertArrayEquals(new byte[]{30}, received.poll(5, TimeUnit.SECONDS).getBody());
        assertArrayEquals(new byte[]{40}, received.poll(5, TimeUnit.SECONDS).getBody());
    }

    @Test
    public void commandMinus31CarriesItsLengthInPlainBothWays() throws Exception {
        conn.send(new Packet((byte) -31, new byte[]{8}));
        assertArrayEquals(new byte[]{xor(-31), 0, 1, xor(8)}, read(4));

        keyIndex = 0;
        toClient.write(new byte[]{xor(-31), 0, 2, xor(11), xor(12)});
        Packet packet = received.poll(5, TimeUnit.SECONDS);
        assertEquals(-31, packet.type);
        assertArrayEquals(new byte[]{11, 12}, packet.getBody());
    }

    @Test
    public void aWriteThatFailsClosesTheConnection() throws Exception {
        NetworkConnection.setOutputStream(conn, new DataOutputStream(new OutputStream() {
            public void write(int b) throws IOException {
                throw new IOException("connection dropped");
            }
        }));
        conn.send(new Packet((byte) 7, new byte[]{1}));

        for (int i = 0; i < 50 && conn.isConnected(); i++) {
            Thread.sleep(100);
        }
        assertFalse(conn.isConnected());
    }
}
