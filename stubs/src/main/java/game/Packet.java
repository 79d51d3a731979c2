/*
 * Stand-in for the game client's packet: a command byte and a body. The command ids below are the
 * stand-in protocol that the host's requests, its message handler and the server stand-in share.
 */
package game;

public class Packet {
    public static final byte KEY = -40;
    public static final byte LOGIN = -41;
    public static final byte PLAYER_INFO = -42;
    public static final byte CHAT = -43;
    public static final byte PRIVATE_CHAT = -44;
    public static final byte INFO = -45;
    public static final byte REQUEST = -46;
    public static final byte POSITION = 60;
    public static final byte CHANGE_ZONE = 28;
    public static final byte NPC_ACTION = 29;
    public static final byte USE_WARP = -17;

    public final byte type;
    private final byte[] body;

    public Packet(byte type, byte[] body) {
        this.type = type;
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }
}
