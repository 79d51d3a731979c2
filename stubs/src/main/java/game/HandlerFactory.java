/*
 * Stand-in for the game client's message handler. When the connection has its key it logs in with
 * the account and password in the system properties game.account and game.password (default
 * player / 123456). Every message goes to the add-on's PacketHandler.onMessage; the login reply fills
 * the player; a private chat goes into ChatState; an info text goes to CommandHandler.onChatMessage.
 * A hook that throws is reported and the game goes on.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import game.main.MainHelper;

public class HandlerFactory implements PacketListener {
    public static PacketListener createHandler() {
        return new HandlerFactory();
    }

    public void onConnected() {
        ServerConfig.lastTitle = System.getProperty("game.account", "player");
        ServerConfig.lastTagCache = System.getProperty("game.password", "123456");
        ChatOutput.getInstance().sendTeleport(ServerConfig.lastTitle, ServerConfig.lastTagCache, GameController.versions[0]);
    }

    public void onMessage(Packet packet) {
        try {
            PacketHandler.onMessage(packet.type, packet.getBody());
        } catch (Throwable e) {
            Engine.report("PacketHandler.onMessage(" + packet.type + ")", e);
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet.getBody()));
        try {
            if (packet.type == Packet.PLAYER_INFO) {
                Player me = Player.getInstance();
                me.name = in.readUTF();
                me.yen = in.readLong();
                me.xu = in.readLong();
                me.level = in.readUnsignedByte();
                me.currentExp = in.readLong();
                me.expDebt = in.readLong();
                MainHelper.currentScreen = MainHelper.currentScene = GameState.getInstance();
                System.out.println("[game] logged in as " + me.name);
            } else if (packet.type == Packet.PRIVATE_CHAT) {
                String from = in.readUTF();
                String text = in.readUTF();
                System.out.println("[chat] " + from + ": " + text);
                ChatState.getInstance().addMessage(from, from, text);
                ChatState.getInstance().addPending(from);
            } else if (packet.type == Packet.INFO) {
                String text = in.readUTF();
                System.out.println("[info] " + text);
                CommandHandler.onChatMessage(text);
            }
        } catch (Throwable e) {
            Engine.report("message " + packet.type, e);
        }
    }
}
