package game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class NetworkConnection implements NetHandler {
    protected static NetworkConnection instance;
    private DataOutputStream output;
    public DataInputStream input;
    public PacketListener listener;
    public SocketConnection socket;
    public boolean connected;
    public boolean connecting;
    private final PacketReader reader = new PacketReader(this);
    public Thread connectThread;
    public Thread ioThread;
    public int bytesSent;
    public int bytesReceived;
    boolean closing;
    public byte[] key = null;
    private byte keyPosition;
    private byte keyOffset;
    long lastActivity;
    public String statusText = "";
    public static boolean debugMode = false;
    private ItemList messages;

    static {
        Static.regClass(67);
        cinitclone();
    }

    public static NetworkConnection getInstance() {
        return instance;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void setListener(PacketListener listener) {
        this.listener = listener;
    }

    public final void connect(String host) {
        System.out.println("connect to " + host);
        if (!this.connected && !this.connecting) {
            this.closing = false;
            this.socket = null;
            this.connectThread = new Thread(new ConnectTask(this, host));
            ConnectGate.open();
        }
    }

    public final void send(Packet packet) {
        this.reader.enqueue(packet);
    }

    private synchronized void writePacket(Packet packet) {
        byte[] data = packet.getBody();

        if (packet.type == 60) {
            SysUtil.counter = Player.getInstance().x;
            SysUtil.index = Player.getInstance().y;
        }

        if (packet.type == 29 && data != null && data[0] == 5 && data[1] == 2) {
            AutoSettings.nvhnAuto = true;
        }

        if (packet.type == -17 || packet.type == -9 || packet.type == 28 || packet.type == 29) {
            if (AutoSettings.autoNextMap && !AutoSettings.nextMapPending && (packet.type == -17 || packet.type == 29)) {
                AutoSettings.mapSkills.put(new Short(ItemIds.currentMap), new SavedPosition(Player.getInstance().x, Player.getInstance().y, ItemIds.mapKind));
            }
            PacketHandler.prevCmd = packet.type;
        }

        try {
            if (this.closing) {
                byte encByte = this.encryptByte(packet.type);
                this.output.writeByte(encByte);
            } else {
                this.output.writeByte(packet.type);
            }

            if (data != null) {
                int len = data.length;
                if (packet.type != -31 && this.closing) {
                    this.output.writeByte(this.encryptByte((byte)(len >> 8)));
                    this.output.writeByte(this.encryptByte((byte) len));
                } else {
                    this.output.writeShort(len);
                }

                if (this.closing) {
                    for (int i = 0; i < data.length; i++) {
                        data[i] = this.encryptByte(data[i]);
                    }
                }

                this.output.write(data);
                this.bytesSent += 5 + data.length;
            } else {
                this.output.writeShort(0);
                this.bytesSent += 5;
            }

            this.output.flush();
        } catch (IOException e) {
            this.closeStreams();
        }
    }

    private byte encryptByte(byte b) {
        byte result = (byte)((this.key[this.keyOffset++] & 255) ^ (b & 255));
        if (this.keyOffset >= this.key.length) {
            this.keyOffset %= this.key.length;
        }
        return result;
    }

    public final void disconnect() {
        this.closeStreams();
    }

    private void closeStreams() {
        this.key = null;
        this.keyPosition = 0;
        this.keyOffset = 0;
        try {
            this.connected = false;
            this.connecting = false;
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }
            if (this.output != null) {
                this.output.close();
                this.output = null;
            }
            if (this.input != null) {
                this.input.close();
                this.input = null;
            }
            this.ioThread = null;
            System.gc();
        } catch (IOException e) {
        }
    }

    static void setOutputStream(NetworkConnection conn, DataOutputStream out) {
        conn.output = out;
    }

    static PacketReader getReader(NetworkConnection conn) {
        return conn.reader;
    }

    static void sendPacketTo(NetworkConnection conn, Packet packet) {
        conn.writePacket(packet);
    }

    static void setMessages(NetworkConnection conn, ItemList list) {
        conn.messages = list;
    }

    static ItemList getMessages(NetworkConnection conn) {
        return conn.messages;
    }

    static void closeStreamsOf(NetworkConnection conn) {
        conn.closeStreams();
    }

    static byte encryptByteOf(NetworkConnection conn, byte b) {
        byte result = (byte)((conn.key[conn.keyPosition++] & 255) ^ (b & 255));
        if (conn.keyPosition >= conn.key.length) {
            conn.keyPosition %= conn.key.length;
        }
        return result;
    }

    public static void cinitclone() {
        instance = new NetworkConnection();
    }

    public static void clears() {
        instance = null;
        debugMode = false;
    }
}
