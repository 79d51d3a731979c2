/*
 * Stand-in for the game client's request service (regClass 4): every request becomes a Packet that
 * goes out with NetworkConnection.send. Chat and login carry their text; the position, zone change,
 * NPC action and warp requests use the command ids that NetworkConnection.writePacket watches; the
 * other requests go out as one REQUEST packet that names them and their numbers.
 */
package game;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ChatOutput {
    private static ChatOutput instance;

    static {
        Static.regClass(4);
        cinitclone();
    }

    public static ChatOutput getInstance() {
        return instance;
    }

    private static void send(byte type, String[] texts, int[] bytes) {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            for (int i = 0; i < texts.length; i++) {
                out.writeUTF(texts[i]);
            }
            for (int i = 0; i < bytes.length; i++) {
                out.writeByte(bytes[i]);
            }
            NetworkConnection.getInstance().send(new Packet(type, body.toByteArray()));
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /** A request the stand-in protocol has no command for: its name and its arguments as text. */
    private static void request(String name, String arguments) {
        send(Packet.REQUEST, new String[]{name, arguments}, new int[0]);
    }

    /** The login request: account, password and client version. */
    public void sendTeleport(String account, String password, String version) {
        send(Packet.LOGIN, new String[]{account, password, version}, new int[0]);
    }

    public void sendChat(String text) {
        send(Packet.CHAT, new String[]{text}, new int[0]);
    }

    public void print(String text) {
        sendChat(text);
    }

    public void send(String text) {
        sendChat(text);
    }

    public void sendPrivateMessage(String to, String text) {
        send(Packet.PRIVATE_CHAT, new String[]{to, text}, new int[0]);
    }

    /** Sends the player's position. */
    public void send() {
        Player p = Player.getInstance();
        send(Packet.POSITION, new String[0], new int[]{p.x >> 8, p.x, p.y >> 8, p.y});
    }

    public void refresh() {
        send();
    }

    public void sendMove(int zone, int target) {
        send(Packet.CHANGE_ZONE, new String[0], new int[]{zone, target});
    }

    public void sendQuestAction(int npc, int menu, int option) {
        send(Packet.NPC_ACTION, new String[0], new int[]{npc, menu, option});
    }

    public void sendUseItem() {
        send(Packet.USE_WARP, new String[0], new int[0]);
    }

    public void sendMapChange(String map) {
        request("sendMapChange", map);
    }

    public void action(int id) {
        request("action", "" + id);
    }

    public void confirm() {
        request("confirm", "");
    }

    public void sendAction(int npc, int menu, int option) {
        request("sendAction", npc + ", " + menu + ", " + option);
    }

    public void sendSkillUse(int skill, int tier, int level) {
        request("sendSkillUse", skill + ", " + tier + ", " + level);
    }

    public void sendReset(int a, int b) {
        request("sendReset", a + ", " + b);
    }

    public void sendRevive() {
        request("sendRevive", "");
    }

    public void sendStatus() {
        request("sendStatus", "");
    }

    public void sendStop() {
        request("sendStop", "");
    }

    public void sendTarget(int id) {
        request("sendTarget", "" + id);
    }

    public void sendAttackTarget(int id) {
        request("sendAttackTarget", "" + id);
    }

    public void sendBulkAttack(ItemList monsters, ItemList players, int skill) {
        request("sendBulkAttack", monsters.size() + ", " + players.size() + ", " + skill);
    }

    public void useItem(int slot) {
        request("useItem", "" + slot);
    }

    public static void cinitclone() {
        instance = new ChatOutput();
    }

    public static void clears() {
        instance = null;
    }
}
