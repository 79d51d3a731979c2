/*
 * Stand-in for the game's server: a plain server on 127.0.0.1 that speaks NetworkConnection's framing
 * (command byte, two-byte length, body). It sends the key first, then XORs both ways the way the
 * client does; it answers the login with the player's data and prints every packet the client sends.
 * Its console sends to the client:
 *   pm <name> <text>     a private chat from the player <name>
 *   info <text>          an info text
 *   raw <command> <hex>  a raw packet
 * Settings (system properties): server.port (14444), player.name (hero), player.yen, player.xu,
 * player.level, player.exp, player.expDebt.
 */
package stubserver;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Random;

import game.Packet;

public class GameServer implements Runnable {
    private final ServerSocket listener;
    private final PrintStream log;
    private DataOutputStream out;
    private byte[] key;
    private int sendIndex;
    private int receiveIndex;

    public GameServer(int port, PrintStream log) throws IOException {
        this.listener = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"));
        this.log = log;
    }

    public int port() {
        return listener.getLocalPort();
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(Integer.getInteger("server.port", 14444).intValue(), System.out);
        new Thread(server, "server").start();
        System.out.println("listening on 127.0.0.1:" + server.port());
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = console.readLine()) != null;) {
            try {
                server.command(line.trim());
            } catch (RuntimeException e) {
                System.out.println("? " + e.getMessage());
            }
        }
    }

    /** One console line. */
    public void command(String line) throws IOException {
        String[] words = line.split(" ", 3);
        if (words[0].equals("pm") && words.length == 3) {
            send(Packet.PRIVATE_CHAT, utf(new String[]{words[1], words[2]}));
        } else if (words[0].equals("info") && words.length > 1) {
            send(Packet.INFO, utf(new String[]{line.substring(5)}));
        } else if (words[0].equals("raw") && words.length > 1) {
            String hex = words.length == 3 ? words[2] : "";
            byte[] body = new byte[hex.length() / 2];
            for (int i = 0; i < body.length; i++) {
                body[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            send(Byte.parseByte(words[1]), body);
        } else if (line.length() > 0) {
            throw new IllegalArgumentException("pm <name> <text> | info <text> | raw <command> <hex>");
        }
    }

    public void run() {
        while (true) {
            try {
                Socket client = listener.accept();
                log.println("client connected");
                serve(client);
            } catch (IOException e) {
                log.println("client gone: " + e.getMessage());
            }
            if (listener.isClosed()) {
                return;
            }
        }
    }

    private void serve(Socket client) throws IOException {
        DataInputStream in = new DataInputStream(client.getInputStream());
        synchronized (this) {
            out = new DataOutputStream(client.getOutputStream());
            key = null;
            byte[] fresh = new byte[16];
            new Random().nextBytes(fresh);
            send(Packet.KEY, fresh);
            key = fresh;
            sendIndex = 0;
            receiveIndex = 0;
        }
        try {
            while (true) {
                byte type = decrypt(in.readByte());
                int length = type == -31 ? in.readUnsignedShort()
                        : (decrypt(in.readByte()) & 255) << 8 | decrypt(in.readByte()) & 255;
                byte[] body = new byte[length];
                in.readFully(body);
                for (int i = 0; i < length; i++) {
                    body[i] = decrypt(body[i]);
                }
                received(type, body);
            }
        } finally {
            client.close();
        }
    }

    private void received(byte type, byte[] body) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        if (type == Packet.LOGIN) {
            String account = in.readUTF();
            in.readUTF();
            log.println("login " + account + " (version " + in.readUTF() + ")");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream player = new DataOutputStream(bytes);
            player.writeUTF(System.getProperty("player.name", "hero"));
            player.writeLong(Long.getLong("player.yen", 1234567).longValue());
            player.writeLong(Long.getLong("player.xu", 89000).longValue());
            player.writeByte(Integer.getInteger("player.level", 30).intValue());
            player.writeLong(Long.getLong("player.exp", 123456).longValue());
            player.writeLong(Long.getLong("player.expDebt", 0).longValue());
            send(Packet.PLAYER_INFO, bytes.toByteArray());
        } else if (type == Packet.CHAT) {
            log.println("chat: " + in.readUTF());
        } else if (type == Packet.PRIVATE_CHAT) {
            log.println("private to " + in.readUTF() + ": " + in.readUTF());
        } else if (type == Packet.REQUEST) {
            log.println("request " + in.readUTF() + "(" + in.readUTF() + ")");
        } else {
            StringBuffer hex = new StringBuffer();
            for (int i = 0; i < body.length; i++) {
                hex.append(Integer.toHexString(body[i] & 255 | 256).substring(1));
            }
            log.println("packet " + type + " " + hex);
        }
    }

    private static byte[] utf(String[] texts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int i = 0; i < texts.length; i++) {
            out.writeUTF(texts[i]);
        }
        return bytes.toByteArray();
    }

    /** Sends a frame; once the key is out, every byte is XORed with it. */
    public synchronized void send(byte type, byte[] body) throws IOException {
        if (out == null) {
            throw new IllegalStateException("no client");
        }
        out.writeByte(encrypt(type));
        if (type == -31) {
            out.writeShort(body.length);
        } else {
            out.writeByte(encrypt((byte) (body.length >> 8)));
            out.writeByte(encrypt((byte) body.length));
        }
        for (int i = 0; i < body.length; i++) {
            out.writeByte(encrypt(body[i]));
        }
        out.flush();
    }

    private byte encrypt(byte b) {
        if (key == null) {
            return b;
        }
        byte result = (byte) (b ^ key[sendIndex]);
        sendIndex = (sendIndex + 1) % key.length;
        return result;
    }

    private byte decrypt(byte b) {
        byte result = (byte) (b ^ key[receiveIndex]);
        receiveIndex = (receiveIndex + 1) % key.length;
        return result;
    }

    public void close() throws IOException {
        listener.close();
    }
}
