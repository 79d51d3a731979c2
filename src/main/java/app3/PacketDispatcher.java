/*
 * Updates the shared automation flags in AutoConfig and AutoTaskRunner as each incoming packet
 * code arrives. pendingCode holds a code that the 117 branch checks and then resets, and
 * pendingPackets maps Byte ids to Monster objects that move to AutoConfig.killedMobs when a
 * matching -4 packet arrives. The class's static initializer fills both fields, and clears()
 * empties them; cinitclone() has to run again before onPacket handles -11 or -4.
 */
package app3;

import game.main2.Notifier;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

public final class PacketDispatcher {

    /**
     * Only the 117 branch reads this: -17, -9 or 29 can set backHome, and 28 releases
     * CommandHandler.waiting. After that branch it is always 0.
     */
    public static byte pendingCode;

    /**
     * Keys must be Byte objects and values Monster objects, because the -4 branch looks entries up
     * with a new Byte and casts what it gets back.
     */
    public static Hashtable pendingPackets;

    static {
        Static.regClass(36);
        cinitclone();
    }

    /**
     * Each code test is a separate if, so one call can run several blocks. Only the code 38 branch
     * returns early.
     */
    public static void onPacket(byte code, byte[] data) {

        // The code treats -11 as the player's death. It saves the current map and position as the
        // place to return to, then drops pending and killed mob records.
        if (code == -11) {
            // The returnSaved guard keeps a second -11 from replacing the first saved point before
            // 117 uses it.
            if (AutoConfig.autoReturn && !AutoConfig.returnSaved && !AutoConfig.isAtHome()) {
                // Clearing first leaves exactly one map entry.
                AutoConfig.returnPoints.clear();
                AutoConfig.returnPoints.put(
                        new Short(MapCheck.mapId),
                        new ClickEvent(GameConfig2.getPlayer().x, GameConfig2.getPlayer().y,
                                MapCheck.zoneId));
                AutoConfig.returnSaved = true;
            }
            if (AutoTaskRunner.running && !AutoConfig.isAtHome()) {
                AutoTaskRunner.pendingTargets.clear();
                AutoTaskRunner.pendingTargets.put(
                        new Short(MapCheck.mapId),
                        new ClickEvent(GameConfig2.getPlayer().x, GameConfig2.getPlayer().y,
                                MapCheck.zoneId));
            }
            if (AutoConfig.autoAttack && GameConfig2.getPlayer().mobFocus != null) {
                AutoConfig.lastTargetVariant = GameConfig2.getPlayer().mobFocus.variant;
            }
            if (AutoConfig.autoReturn) {
                AutoConfig.died = true;
            }
            if (AutoTaskRunner.running) {
                AutoTaskRunner.playerDied = true;
            }
            if (!pendingPackets.isEmpty()) {
                pendingPackets.clear();
            }
            if (!AutoConfig.killedMobs.isEmpty()) {
                AutoConfig.killedMobs.removeAllElements();
            }
        }

        if (code == 117) {
            // backHome needs returnSaved, which only the -11 branch sets here.
            if (AutoConfig.autoReturn && AutoConfig.returnSaved && (pendingCode == -17 || pendingCode == -9 || pendingCode == 29)) {
                AutoConfig.backHome = true;
            } else if (pendingCode == 28) {
                CommandHandler.waiting = false;
            }
            if (AutoTaskRunner.running) {
                AutoTaskRunner.inTask = true;
                AutoTaskRunner.movePending = false;
            }
            pendingCode = 0;
        }

        if (AutoConfig.awaitingReply && code == 13) {
            AutoConfig.awaitingReply = false;
        }

        if (code == -14 || code == -24 || code == -26) {
            if (code == -14 && AutoConfig.picking) {
                AutoConfig.picking = false;
            }

            if (code == -24) {
                if (AutoConfig.picking) {
                    AutoConfig.picking = false;
                }
                if (AutoTaskRunner.movePending) {
                    AutoTaskRunner.movePending = false;
                }
            }

            if (code == -26) {
                if (AutoConfig.picking) {
                    AutoConfig.pickFailed = true;
                }
                if (AutoConfig.awaitingReply) {
                    AutoConfig.awaitingReply = false;
                }
                // The raw payload goes to handleMenu only while the current screen is a Scene2.
                if (AutoConfig.autoSell && Notifier.currentScreen instanceof Scene2) {
                    AutoConfig.handleMenu(data);
                }
            }
        }

        // The first payload byte names a mob. A pending mob whose id matches that byte, say 5,
        // moves from pendingPackets into killedMobs.
        if ((AutoConfig.autoAttack || AutoConfig.autoFarm || AutoTaskRunner.running) && code == -4 && pendingPackets.size() > 0) {
            try {
                final ByteArrayInputStream bais = new ByteArrayInputStream(data);
                final DataInputStream dis = new DataInputStream(bais);
                dis.available();
                final byte id = dis.readByte();
                // This has to be a Byte, because a Short or Integer key would never equal the
                // stored Byte keys.
                final Byte mobKey = new Byte(id);

                if (pendingPackets.containsKey(mobKey)) {
                    final Monster monster = (Monster) pendingPackets.get(mobKey);
                    AutoConfig.killedMobs.addElement(monster);
                    pendingPackets.remove(mobKey);
                }
            } catch (IOException ignored) {
            }
        }

        if (AutoTaskRunner.running && code == 96) {
            AutoTaskRunner.questReady = true;
        }

        // packet 98 reward quest
        if (AutoTaskRunner.running && code == 98) {
            AutoTaskRunner.rewardGranted = true;
        }

        // packet 38 nhận msg text
        if (AutoTaskRunner.running && code == 38) {
            // The payload is read as a short followed by a UTF string, and only a short of 25 is
            // handled.
            try {
                final ByteArrayInputStream bais = new ByteArrayInputStream(data);
                final DataInputStream dis = new DataInputStream(bais);

                if (dis.readShort() == 25) {
                    String message;
                    // A message equal to messages[0] starts a new AutoTaskRunner and skips the
                    // progress parsing.
                    if ((message = dis.readUTF()).equals(TimeUtil.messages[0])) {
                        (new AutoTaskRunner(false)).start7();
                        return;
                    }
                    // The text before messages[2] is split on messages[1], and the second piece is
                    // parsed as the progress count.
                    if (message.endsWith(TimeUtil.messages[2])) {
                        message = GameController.split(message, TimeUtil.messages[2])[0];
                        final String[] parts = GameController.split(message, TimeUtil.messages[1]);
                        if (parts.length > 1) {
                            try {
                                AutoTaskRunner.questProgress = Integer.parseInt(parts[1]);
                                return;
                            } catch (NumberFormatException ignored) {
                            }
                        }
                    }
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The static initializer calls this, which gives an empty table and a zero code.
     */
    public static void cinitclone() {
        pendingCode = 0;
        pendingPackets = new Hashtable();
    }

    /**
     * After this, pendingPackets is null until cinitclone runs again.
     */
    public static void clears() {
        pendingCode = 0;
        pendingPackets = null;
    }
}
