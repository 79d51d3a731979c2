package app.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class SocketClient implements NetHandler {
	protected static SocketClient instance;
	private DataOutputStream output;
	public DataInputStream input;
	public PacketHandler handler;
	public SocketConnection socket;
	public boolean connected;
	public boolean connecting;
	private final PacketQueue sendQueue;
	public Thread connectThread;
	public Thread readThread;
	public int bytesSent = 0;
	public int pendingCount = 0;
	boolean encrypted = false;
	public byte[] key = null;
	private byte keyOffset = 0;
	private byte keyIndex = 0;
	long timestamp;
	public String host = "";
	public static boolean active = false;
	private ActionList menuList;

	static {
		Static.regClass(67);
		cinitclone();
	}

	public static SocketClient getInstance() {
		return instance;
	}

	public final boolean isConnected() {
		return this.connected;
	}

	public final void setHandler(PacketHandler handler) {
		this.handler = handler;
	}

	public SocketClient() {
		this.sendQueue = new PacketQueue(this);
	}

	public final void connect(String address) {

		System.out.println("connect to " + address);
		if (!this.connected && !this.connecting) {
			this.encrypted = false;
			this.socket = null;
			this.connectThread = new Thread(new ConnectTask(this, address));
			ConnectGate.open();
		}
	}

	public final void sendPacket(Packet packet) {
		this.sendQueue.add(packet);
	}

	private synchronized void writePacket(Packet packet) {
		byte[] payload = packet.getPayload();
		if (packet.opcode == 60) {
			GameUtil.mode = Player.getInstance().x;
			GameUtil.index = Player.getInstance().y;
		}

		if (packet.opcode == 29 && payload != null && payload[0] == 5 && payload[1] == 2) {
			BotConfig.ready = true;
		}

		if (packet.opcode == -17 || packet.opcode == -9 || packet.opcode == 28
				|| packet.opcode == 29) {
			if (BotConfig.revive && !BotConfig.stopped
					&& (packet.opcode == -17 || packet.opcode == 29)) {
				BotConfig.clickEvents.put(new Short(GameConfig.clickKey),
						new ActionEntry(Player.getInstance().x, Player
								.getInstance().y, GameConfig.clickTime));
			}

			PacketListener.lastOpcode = packet.opcode;
		}

		try {
			if (this.encrypted) {
				byte opcode = this.encryptByte(packet.opcode);
				this.output.writeByte(opcode);
			} else {
				this.output.writeByte(packet.opcode);
			}

			int length;
			if (payload != null) {
				length = payload.length;
				if (packet.opcode == -31 || !this.encrypted) {
					this.output.writeShort(length);
				} else {
					this.output.writeByte(this.encryptByte((byte) (length >> 8)));
					this.output.writeByte(this.encryptByte((byte) length));
				}

				if (this.encrypted) {
					for (int i = 0; i < payload.length; ++i) {
						payload[i] = this.encryptByte(payload[i]);
					}
				}

				this.output.write(payload);
				this.bytesSent += 5 + payload.length;
			} else {
				this.output.writeShort(0);
				this.bytesSent += 5;
			}

			this.output.flush();
		} catch (IOException e) {
			this.closeAll();
		}

	}

	// XORs one outgoing byte with the next key byte, wrapping around the key
	private byte encryptByte(byte value) {
		byte result = (byte) (this.key[this.keyIndex++] & 255 ^ value & 255);
		if (this.keyIndex >= this.key.length) {
			this.keyIndex = (byte) (this.keyIndex % this.key.length);
		}

		return result;
	}

	public final void disconnect() {
		this.closeAll();
	}

	private void closeAll() {

		this.key = null;
		this.keyOffset = 0;
		this.keyIndex = 0;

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

			this.readThread = null;
			System.gc();
		} catch (IOException e) {
		}

	}

	static void setOutput(SocketClient client, DataOutputStream output) {
		client.output = output;
	}

	static PacketQueue getSendQueue(SocketClient client) {
		return client.sendQueue;
	}

	static void writeNow(SocketClient client, Packet packet) {
		client.writePacket(packet);
	}

	static void setMenuList(SocketClient client, ActionList menuList) {
		client.menuList = menuList;
	}

	static ActionList getMenuList(SocketClient client) {
		return client.menuList;
	}

	static void closeConnection(SocketClient client) {
		client.closeAll();
	}

	// XORs one incoming byte with the next key byte, wrapping around the key
	static byte decryptByte(SocketClient client, byte value) {
		byte result = (byte) (client.key[client.keyOffset++] & 255 ^ value & 255);
		if (client.keyOffset >= client.key.length) {
			client.keyOffset = (byte) (client.keyOffset % client.key.length);
		}

		return result;
	}

	public static void cinitclone() {
		instance = new SocketClient();
	}

	public static void clears() {
		instance = null;

		active = false;
	}
}
