package app5;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class SocketClient implements NetHandler
{
    protected static SocketClient instance;
    private DataOutputStream outputStream;
    public DataInputStream inputStream;
    public Listener listener;
    public SocketConnection socket;
    public boolean connected;
    public boolean connecting;
    private final PacketQueue packetQueue = new PacketQueue(this);
    public Thread connectThread;
    public Thread readThread;
    public int bytesSent;
    public int bytesReceived;
    boolean encrypted;
    public byte[] cipherKey = null;
    private byte recvKeyIndex;
    private byte sendKeyIndex;
    long timestamp;
    public String address = "";
    public static boolean isDebug;
    private MonsterList menu;
    
    public static SocketClient getInstance() {
        return SocketClient.instance;
    }
    
    public final boolean isConnected() {
        return this.connected;
    }
    
    public final void setListener(final Listener handler) {
        this.listener = handler;
    }
    
    public final void connect(final String address) {
        System.out.println("connect to " + address);
        if (this.connected || this.connecting) {
            return;
        }
        this.encrypted = false;
        this.socket = null;
        this.connectThread = new Thread(new ConnectTask(this, address));
        ConnectGate.acquire();
    }
    
    public final void send(final Packet packet) {
        this.packetQueue.add(packet);
    }
    
    private synchronized void writePacket(final Packet packet) {
        final byte[] body = packet.getBody();
        if (packet.type == 60) {
            AppUtil.sequence = Player.getInstance().posX;
            AppUtil.flag = Player.getInstance().posY;
        }
        if (packet.type == 29 && body != null && body[0] == 5 && body[1] == 2) {
            BotOptions.gameStarted = true;
        }
        if (packet.type == -17 || packet.type == -9 || packet.type == 28 || packet.type == 29) {
            if (BotOptions.reviveEnabled && !BotOptions.paused && (packet.type == -17 || packet.type == 29)) {
                BotOptions.savedPositions.put(new Short(MapInfo.mapId), new SavedPosition(Player.getInstance().posX, Player.getInstance().posY, MapInfo.zoneId));
            }
            PacketHandler.lastCode = packet.type;
        }
        try {
            if (!this.encrypted) {
                this.outputStream.writeByte(packet.type);
            }
            else {
                final byte cipherByte = this.encryptByte(packet.type);
                this.outputStream.writeByte(cipherByte);
            }
            if (body != null) {
                final int bodyLen = body.length;
                if (packet.type == -31 || !this.encrypted) {
                    this.outputStream.writeShort(bodyLen);
                }
                else {
                    this.outputStream.writeByte(this.encryptByte((byte)(bodyLen >> 8)));
                    this.outputStream.writeByte(this.encryptByte((byte)bodyLen));
                }
                if (this.encrypted) {
                    for (int i = 0; i < body.length; ++i) {
                        body[i] = this.encryptByte(body[i]);
                    }
                }
                this.outputStream.write(body);
                this.bytesSent += 5 + body.length;
            }
            else {
                this.outputStream.writeShort(0);
                this.bytesSent += 5;
            }
            this.outputStream.flush();
        }
        catch (final IOException ignored) {
            this.closeConnection();
        }
    }
    
    // XOR with the rolling key used for outgoing data
    private byte encryptByte(final byte b) {
        final byte result = (byte)(b & 0xFF ^ (this.cipherKey[this.sendKeyIndex++] & 0xFF));
        if (this.sendKeyIndex >= this.cipherKey.length) {
            this.sendKeyIndex %= this.cipherKey.length;
        }
        return result;
    }
    
    public final void disconnect() {
        this.closeConnection();
    }
    
    private void closeConnection() {
        this.cipherKey = null;
        this.recvKeyIndex = 0;
        this.sendKeyIndex = 0;
        try {
            this.connected = false;
            this.connecting = false;
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }
            if (this.outputStream != null) {
                this.outputStream.close();
                this.outputStream = null;
            }
            if (this.inputStream != null) {
                this.inputStream.close();
                this.inputStream = null;
            }
            this.readThread = null;
            System.gc();
        }
        catch (final IOException ignored) {}
    }
    
    static void setOutputStream(final SocketClient client, final DataOutputStream stream) {
        client.outputStream = stream;
    }
    
    static PacketQueue getPacketQueue(final SocketClient client) {
        return client.packetQueue;
    }
    
    static void writeQueued(final SocketClient client, final Packet packet) {
        client.writePacket(packet);
    }
    
    static void setMenu(final SocketClient client, final MonsterList list) {
        client.menu = list;
    }
    
    static MonsterList getMenu(final SocketClient client) {
        return client.menu;
    }
    
    static void shutdown(final SocketClient client) {
        client.closeConnection();
    }
    
    // XOR with the rolling key used for incoming data
    static byte decryptByte(final SocketClient client, final byte b) {
        final byte result = (byte)(b & 0xFF ^ (client.cipherKey[client.recvKeyIndex++] & 0xFF));
        if (client.recvKeyIndex >= client.cipherKey.length) {
            client.recvKeyIndex %= client.cipherKey.length;
        }
        return result;
    }
    
    public static void cinitclone() {
        SocketClient.instance = new SocketClient();
    }
    
    public static void clears() {
        SocketClient.instance = null;
        SocketClient.isDebug = false;
    }
    
    static {
        Static.regClass(67);
        cinitclone();
    }
}
