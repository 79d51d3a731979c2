package game;

import game.main.MainHelper;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Trung tâm nhận packet: theo dõi trạng thái busy của các bot AutoSettings/AutoTaskBot,
 * xử lý targets tạm thời từ data mode, và phản ứng thành công/thất bại của request attack.
 */
public final class PacketHandler {

    public static byte prevCmd = 0;          // mã lệnh gần nhất
    public static Hashtable pendingPackets = new Hashtable(); // id → Monster chờ xử lý

    static {
        Static.regClass(0x24);
        cinitclone();
    }

    /**
     * Xử lý một gói tin nhận được theo mã lệnh.
     */
    public static void onMessage(byte id, byte[] body) {
        // -11 saves the current position per map for both bots (one entry each), marks the task
        // bot as returning and drops queued targets.
        if (id == -11) {
            if (AutoSettings.autoNextMap && !AutoSettings.nextMapPending && !AutoSettings.isSkillAvailable()) {
                AutoSettings.mapWarps.clear();
                AutoSettings.mapWarps.put(
                    new Short(ItemIds.currentMap),
                    new SavedPosition(Player.getInstance().x, Player.getInstance().y, ItemIds.mapKind));
                AutoSettings.nextMapPending = true;
            }

            if (AutoTaskBot.running && !AutoSettings.isSkillAvailable()) {
                AutoTaskBot.pendingTargets.clear();
                AutoTaskBot.pendingTargets.put(
                    new Short(ItemIds.currentMap),
                    new SavedPosition(Player.getInstance().x, Player.getInstance().y, ItemIds.mapKind));
            }

            if (AutoSettings.autoFight && Player.getInstance().target != null) {
                AutoSettings.pendingMonsterId = Player.getInstance().target.typeId;
            }

            if (AutoSettings.autoNextMap) {
                AutoSettings.respawnPending = true;
            }

            if (AutoTaskBot.running) {
                AutoTaskBot.returning = true;
            }

            if (!pendingPackets.isEmpty()) {
                pendingPackets.clear();
            }

            if (!AutoSettings.pendingTargets.isEmpty()) {
                AutoSettings.pendingTargets.removeAllElements();
            }
        }

        // 117 is the event that AutoTaskBot states 2, 3 and 4 wait on. It also ends any pending
        // goToMonster wait.
        if (id == 117) {
            if (AutoSettings.autoNextMap && AutoSettings.nextMapPending
                    && (prevCmd == -17 || prevCmd == -9 || prevCmd == 29)) {
                AutoSettings.respawnReady = true;
            } else if (prevCmd == 28) {
                CommandHandler.teleportPending = false;
            }

            if (AutoTaskBot.running) {
                AutoTaskBot.fightActive = true;
                AutoTaskBot.moveSent = false;
            }

            // Reset so the prevCmd checks above apply only to the first 117 after that command.
            prevCmd = 0;
        }

        if (AutoSettings.waitingSummon && id == 13) {
            AutoSettings.waitingSummon = false;
        }

        if (id == -14 || id == -24 || id == -26) {
            if (id == -14 && AutoSettings.collecting) AutoSettings.collecting = false;
            if (id == -24) {
                if (AutoSettings.collecting) AutoSettings.collecting = false;
                if (AutoTaskBot.moveSent) AutoTaskBot.moveSent = false;
            }
            if (id == -26) {
                if (AutoSettings.collecting) AutoSettings.avoidPlayers = true;
                if (AutoSettings.waitingSummon) AutoSettings.waitingSummon = false;
                if (AutoSettings.botEnabled && MainHelper.currentScene instanceof Scene2) {
                    AutoSettings.parseTimeout(body);
                }
            }
        }

        if ((AutoSettings.autoFight || AutoSettings.killAll || AutoTaskBot.running)
                && id == -4 && pendingPackets.size() > 0) {
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(body);
                DataInputStream dis = new DataInputStream(bais);
                dis.available();
                byte playerId = dis.readByte();

                // The key is a Byte built from the first body byte, so entries must be stored
                // under Byte keys to match. Each matched entry moves into AutoSettings.pendingTargets
                // once.
                Byte key = new Byte(playerId);
                if (pendingPackets.containsKey(key)) {
                    Monster m = (Monster) pendingPackets.get(key);
                    AutoSettings.pendingTargets.addElement(m);
                    pendingPackets.remove(key);
                }
            } catch (IOException e) {
                // Bot lỗi → bỏ qua gói mục tiêu.
            }
        }

        // Quest events are read only while the task bot runs.
        if (AutoTaskBot.running) {
            if (id == 96) {
                AutoTaskBot.questReady = true;
            }

            if (id == 98) {
                AutoTaskBot.rewardClaimed = true;
            }

            if (id == 38) {
                try {
                    ByteArrayInputStream bais = new ByteArrayInputStream(body);
                    DataInputStream dis = new DataInputStream(bais);

                    if (dis.readShort() == 25) {
                        String message = dis.readUTF();

                        // This text stops the bot through a non-auto start16, and the return skips
                        // the remaining handling. start16 still runs its token check first.
                        if (message.equals(SysUtil.values[0])) {
                            new AutoTaskBot(false).start16();
                            return;
                        }

                        if (message.endsWith(SysUtil.values[2])) {
                            // The count is the [1] piece, split on values[1], of the text before
                            // values[2]. A missing piece or a parse failure leaves taskCount
                            // unchanged.
                            String rawDelta = GameController.splitString(message, SysUtil.values[2])[0];
                            String[] pieces = GameController.splitString(rawDelta, SysUtil.values[1]);

                            if (pieces.length > 1) {
                                try {
                                    AutoTaskBot.taskCount = Integer.parseInt(pieces[1]);
                                } catch (NumberFormatException ignored) {
                                    // Sai định dạng → bỏ qua số nhiệm vụ này.
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    // Bot lỗi → bỏ qua gói mục tiêu.
                }
            }
        }
    }

    /** Đặt lại giá trị ban đầu cho các biến tĩnh. */
    public static void cinitclone() {
        prevCmd         = 0;
        pendingPackets  = new Hashtable();
    }
    /** Xoá toàn bộ trạng thái tĩnh. */
    public static void clears() {
        prevCmd         = 0;
        // pendingPackets becomes null, so onMessage must not run again until cinitclone has.
        pendingPackets  = null;
    }
}
