package app3;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class NetClient
    implements NetHandler {
  protected static NetClient instance;

  public byte[] key = null;
  private DataOutputStream outputStream;
  public SocketConnection socket;
  public DataInputStream inputStream;
  public Listener listener;
  private final PacketQueue sendQueue = new PacketQueue(this);
  public Thread connectThread;
  public Thread readThread;
  public int bytesSent;
  public int packetCount;
  private byte keyPos;
  private byte keyIndex;
  public String host = "";
  long lastActivity;
  boolean encrypted;
  public boolean connected;
  public boolean connecting;
  public static boolean reconnecting;
  private ActionList packetList;

  static {
    Static.regClass(67);
    cinitclone();
  }

  public static NetClient getInstance() {
    return instance;
  }

  public final boolean isConnected() {
    return this.connected;
  }

  public final void setListener(Listener listener) {
    this.listener = listener;
  }

  public final void connect(String host) {
    System.out.println("connect to " + host);
    if ((!this.connected) && (!this.connecting)) {
      this.encrypted = false;
      this.socket = null;
      this.connectThread = new Thread(new ConnectTask(this, host));
      ConnectGate.enter();
    }
  }

  public final void send(Packet packet) {
    this.sendQueue.add(packet);
  }

  private synchronized void writePacket(Packet packet) {
    byte[] data = packet.getData();
    if (packet.type == 60) {
      TimeUtil.counter = GameConfig.getInstance().x;
      TimeUtil.index = GameConfig.getInstance().y;
    }
    if ((packet.type == 29) && (data != null) && (data[0] == 5) && (data[1] == 2)) {
      AutoConfig.sawLogin = true;
    }
    if ((packet.type == -17) || (packet.type == -9) || (packet.type == 28) || (packet.type == 29)) {
      if ((AutoConfig.revive) && (!AutoConfig.stopped) && 
          ((packet.type == -17) || (packet.type == 29))) {
        AutoConfig.pendingEffects.put(new Short(SkillState.skillId), new ClickEvent(GameConfig.getInstance().x, GameConfig.getInstance().y, SkillState.skillDelay));
      }
      PacketDispatcher.pendingCode = packet.type;
    }

    try {
      if (this.encrypted) {
        byte c = encode(packet.type);
        this.outputStream.writeByte(c);
      }
      else {
        this.outputStream.writeByte(packet.type);
      }
      if (data != null) {
        int length = data.length;
        if ((packet.type == -31) || (!this.encrypted)) {
          this.outputStream.writeShort(length);
        }
        else {
          this.outputStream.writeByte(encode((byte)(length >> 8)));
          this.outputStream.writeByte(encode((byte)length));
        }

        if (this.encrypted) {
          for (int i = 0; i < data.length; i++) {
            data[i] = encode(data[i]);
          }
        }
        this.outputStream.write(data);
        this.bytesSent += 5 + data.length;
      }
      else {
        this.outputStream.writeShort(0);
        this.bytesSent += 5;
      }
      this.outputStream.flush();
    }
    catch (IOException localIOException) {
      closeStreams();
    }
  }

  // XORs a byte with the key, using the send-side key position
  private byte encode(byte word)
  {
    byte result = (byte)((this.key[(this.keyIndex++)] & 0xFF) ^ word & 0xFF);
    if (this.keyIndex >= this.key.length) {
      this.keyIndex %= this.key.length;
    }
    return result;
  }

  public final void disconnect() {
    closeStreams();
  }

  private void closeStreams() {
    this.key = null;
    this.keyPos = (this.keyIndex = 0);
    try {
      this.connected = (this.connecting = false);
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
    catch (IOException localIOException) {
    }
  }

  static void setOutputStream(NetClient client, DataOutputStream outputStream) {
    client.outputStream = outputStream;
  }

  static PacketQueue getSendQueue(NetClient client) {
    return client.sendQueue;
  }

  static void sendDirect(NetClient client, Packet packet) {
    client.writePacket(packet);
  }

  static void setPacketList(NetClient client, ActionList packetList) {
    client.packetList = packetList;
  }

  static ActionList getPacketList(NetClient client) {
    return client.packetList;
  }

  static void closeConnection(NetClient client) {
    client.closeStreams();
  }

  // XORs a byte with the key, using the receive-side key position
  static byte decode(NetClient client, byte word) {
    byte result = (byte)((client.key[(client.keyPos++)] & 0xFF) ^ word & 0xFF);
    if (client.keyPos >= client.key.length) {
      client.keyPos %= client.key.length;
    }
    return result;
  }

  public static void cinitclone() {
    instance = new NetClient();
  }
  public static void clears() {
    instance = null;
    reconnecting = false;
  }
}
