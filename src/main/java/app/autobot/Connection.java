package app.autobot;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class Connection implements NetHandler {
    protected static Connection instance;
    public SocketConnection socket;
    private DataOutputStream output;
    public DataInputStream input;
    private final PacketQueue queue = new PacketQueue(this);

    public boolean connected;
    public boolean connecting;
    public Thread connectThread;
    public Thread readThread;
    public Listener listener;

    public int bytesSent;
    public int keepAliveCount;
    boolean encrypted;
    public byte[] cipherKey = null;
    private byte sendKeyIndex;
    private byte keyIndex;
    long lastActivity;
    public String lastMessage = "";

    public static boolean reconnecting;

    static {
        Static.regClass(67);
        cinitclone();
    }

    public static Connection getInstance() {
        return instance;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public final void connect(String host) {
        System.out.println("connect to " + host);
        if (connected || connecting) {
            return;
        }
        encrypted = false;
        socket = null;
        connectThread = new Thread(new ConnectTask(this, host));
        ConnectGate.open();
    }

    public final void send(Packet packet) {
        queue.add(packet);
    }

    private synchronized void writePacket(Packet packet) {
        byte[] data = packet.getData();

        if (packet.opcode == 60) {
            GameUtil.tickCount = Player.getPlayer().x;
            GameUtil.mode = Player.getPlayer().y;
        }

        if (packet.opcode == 29 && data != null && data[0] == 5 && data[1] == 2) {
            AutoConfig.authorized = true;
        }

        if (packet.opcode == -17
                || packet.opcode == -9
                || packet.opcode == 28
                || packet.opcode == 29) {
            // remember the position on this map for reviving
            if (AutoConfig.revive && !AutoConfig.paused
                    && (packet.opcode == -17 || packet.opcode == 29)) {
                AutoConfig.positions.put(
                        new Short(MapInfo.mapId),
                        new SavedPosition(Player.getPlayer().x, Player.getPlayer().y, MapInfo.zone));
            }
            PacketHandler.lastOpcode = packet.opcode;
        }

        try {
            if (encrypted) {
                byte opcode = encryptByte(packet.opcode);
                output.writeByte(opcode);
            } else {
                output.writeByte(packet.opcode);
            }

            if (data != null) {
                int length = data.length;
                if (packet.opcode != -31 && encrypted) {
                    output.writeByte(encryptByte((byte) (length >> 8)));
                    output.writeByte(encryptByte((byte) length));
                } else {
                    output.writeShort(length);
                }

                if (encrypted) {
                    for (int i = 0; i < data.length; i++) {
                        data[i] = encryptByte(data[i]);
                    }
                }

                output.write(data);
                bytesSent += 5 + data.length;
            } else {
                output.writeShort(0);
                bytesSent += 5;
            }

            output.flush();
        } catch (IOException e) {
            closeStreams();
        }
    }

    // XOR with the rolling key
    private byte encryptByte(byte value) {
        byte result = (byte) (cipherKey[keyIndex++] & 0xFF ^ value & 0xFF);
        if (keyIndex >= cipherKey.length) {
            keyIndex %= cipherKey.length;
        }
        return result;
    }

    public final void disconnect() {
        closeStreams();
    }

    private void closeStreams() {
        cipherKey = null;
        sendKeyIndex = 0;
        keyIndex = 0;
        try {
            connected = false;
            connecting = false;
            if (socket != null) {
                socket.close();
                socket = null;
            }
            if (output != null) {
                output.close();
                output = null;
            }
            if (input != null) {
                input.close();
                input = null;
            }
            readThread = null;
            System.gc();
        } catch (IOException e) {
            // Ignore
        }
    }

    static void setOutput(Connection conn, DataOutputStream output) {
        conn.output = output;
    }

    static PacketQueue getReader(Connection conn) {
        return conn.queue;
    }

    static void writePacketOf(Connection conn, Packet packet) {
        conn.writePacket(packet);
    }

    private ObjectList menu;

    static void setMenu(Connection conn, ObjectList menu) {
        conn.menu = menu;
    }

    static ObjectList getMenu(Connection conn) {
        return conn.menu;
    }

    static void closeStreamsOf(Connection conn) {
        conn.closeStreams();
    }

    static byte encryptByteOf(Connection conn, byte value) {
        byte result = (byte) (conn.cipherKey[conn.sendKeyIndex++] & 0xFF ^ value & 0xFF);
        if (conn.sendKeyIndex >= conn.cipherKey.length) {
            conn.sendKeyIndex %= conn.cipherKey.length;
        }
        return result;
    }

    public static void cinitclone() {
        instance = new Connection();
    }

    public static void clears() {
        instance = null;
        reconnecting = false;
    }
}
