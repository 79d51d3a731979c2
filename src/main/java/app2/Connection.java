package app2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class Connection
implements NetHandler {
    protected static Connection instance;
    private DataOutputStream output;
    public DataInputStream input;
    public Listener listener;
    public SocketConnection connection;
    public boolean connected;
    public boolean connecting;
    private final PacketQueue sender = new PacketQueue(this);
    public Thread readThread;
    public Thread writeThread;
    public int bytesSent;
    public int bytesReceived;
    boolean encrypted;
    public byte[] key = null;
    private byte keyPosition;
    private byte keyIndex;
    long lastActivity;
    public String host = "";
    public static boolean enabled;
    private ActionList packetList;

    static {
        Static.regClass(67);
        cinitclone();
    }

    public static Connection getInstance() {
        return instance;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void setListener(final Listener listener) {
        this.listener = listener;
    }

    public final void connect(final String s) {
        System.out.println("connect to " + s);
        if (this.connected || this.connecting) {
            return;
        }
        this.encrypted = false;
        this.connection = null;
        this.readThread = new Thread(new ConnectTask(this, s));
        Dispatcher.dispatch();
    }

    public final void send(final Packet packet) {
        this.sender.add(packet);
    }

    private synchronized void writePacket(final Packet packet) {
        final byte[] data = packet.getData();
        if (packet.command == 60) {
            Clock.index = Player.current().x;
            Clock.count = Player.current().y;
        }
        if (packet.command == 29 && data != null && data[0] == 5 && data[1] == 2) {
            Combat.specialSent = true;
        }
        if (packet.command == -17 || packet.command == -9 || packet.command == 28 || packet.command == 29) {
            if (Combat.autoRevive && !Combat.paused) {
                if (packet.command == -17 || packet.command == 29) {
                    Combat.positions.put(new Short(DefaultValues.mapId), new ClickEvent(Player.current().x, Player.current().y, DefaultValues.zoneId));
                }
            }
            ChatCommands.lastCommand = packet.command;
        }
        try {
            if (this.encrypted) {
                final byte bytePos = this.encryptByte(packet.command);
                this.output.writeByte(bytePos);
            }
            else {
                this.output.writeByte(packet.command);
            }
            if (data != null) {
                final int length = data.length;
                if (packet.command == -31 || !this.encrypted) {
                    this.output.writeShort(length);
                }
                else {
                    this.output.writeByte(this.encryptByte((byte)(length >> 8)));
                    this.output.writeByte(this.encryptByte((byte)length));
                }
                if (this.encrypted) {
                    for (int i = 0; i < data.length; ++i) {
                        data[i] = this.encryptByte(data[i]);
                    }
                }
                this.output.write(data);
                this.bytesSent += 5 + data.length;
            }
            else {
                this.output.writeShort(0);
                this.bytesSent += 5;
            }
            this.output.flush();
        }
        catch (IOException ex) {
            this.closeStreams();
        }
    }

    // XORs an outgoing byte with the key, advancing the write-side key index.
    private byte encryptByte(final byte b) {
        final byte n = (byte)((this.key[this.keyIndex++] & 0xFF) ^ (b & 0xFF));
        if (this.keyIndex >= this.key.length) {
            this.keyIndex %= this.key.length;
        }
        return n;
    }

    public final void disconnect() {
        this.closeStreams();
    }

    private void closeStreams() {
        this.key = null;
        this.keyIndex = (this.keyPosition = 0);
        try {
            this.connected = false;
            this.connecting = false;
            if (this.connection != null) {
                this.connection.close();
                this.connection = null;
            }
            if (this.output != null) {
                this.output.close();
                this.output = null;
            }
            if (this.input != null) {
                this.input.close();
                this.input = null;
            }
            this.writeThread = null;
            System.gc();
        }
        catch (IOException ex) {}
    }

    static void setOutput(final Connection conn, final DataOutputStream output) {
        conn.output = output;
    }

    static PacketQueue getSender(final Connection conn) {
        return conn.sender;
    }

    static void writeTo(final Connection conn, final Packet packet) {
        conn.writePacket(packet);
    }

    static void setPacketList(final Connection conn, final ActionList packetList) {
        conn.packetList = packetList;
    }

    static ActionList getPacketList(final Connection conn) {
        return conn.packetList;
    }

    static void close(final Connection conn) {
        conn.closeStreams();
    }

    // XORs an incoming byte with the key, advancing the read-side key position.
    static byte decryptByte(final Connection conn, final byte b) {
        final byte n = (byte)((conn.key[conn.keyPosition++] & 0xFF) ^ (b & 0xFF));
        if (conn.keyPosition >= conn.key.length) {
            conn.keyPosition %= conn.key.length;
        }
        return n;
    }

    public static void cinitclone() {
        instance = new Connection();
    }

    public static void clears() {
        instance = null;
        enabled = false;
    }
}
