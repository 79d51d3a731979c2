/*
 * Dispatches each incoming packet by opcode into shared flags of AutoConfig, AutoTaskRunner and
 * CommandHandler. The opcode tests are separate ifs, so one call can run several blocks. Payloads
 * are read only for -4, where a leading byte key moves a Monster from pendingDrops into
 * AutoConfig.targets for AutoTaskRunner state 2, and for 38, where a text record can stop the
 * runner or set its task progress.
 */
package app.auto;

import game.main.ChatLog;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

public final class PacketDispatcher {

    /**
     * On opcode 117 it chooses which flag to set and is then reset to 0.
     */
    public static byte pendingOpcode;
    /**
     * Byte key to Monster; opcode -4 consumes the entry whose key matches the first payload byte.
     */
    public static Hashtable pendingDrops;

    static {
        Static.regClass(36);
        cinitclone();
    }

    public static void onPacket(byte opcode, byte[] data) {
        // On -11, the player's position and Defaults.currentSkill are saved for the current map,
        // once per click session and into the runner's pendingTargets, in each case only when
        // AutoConfig has no click target. The runner is also marked returning, and pending drops
        // and targets are dropped.
        if (opcode == -11) {
            if (AutoConfig.clickMode && !AutoConfig.clickSent && !AutoConfig.hasClickTarget()) {
                AutoConfig.clickEvents.clear();
                AutoConfig.clickEvents.put(new Short(Defaults.mapId), new ClickEvent(Player.current().x, Player.current().y, Defaults.currentSkill));
                AutoConfig.clickSent = true;
            }
            if (AutoTaskRunner.running && !AutoConfig.hasClickTarget()) {
                AutoTaskRunner.pendingTargets.clear();
                AutoTaskRunner.pendingTargets.put(new Short(Defaults.mapId), new ClickEvent(Player.current().x, Player.current().y, Defaults.currentSkill));
            }
            if (AutoConfig.attackEnabled && Player.current().target != null) {
                AutoConfig.lastTargetType = Player.current().target.subtype;
            }
            if (AutoConfig.clickMode) {
                AutoConfig.clickPending = true;
            }
            if (AutoTaskRunner.running) {
                AutoTaskRunner.returning = true;
            }
            if (!pendingDrops.isEmpty()) {
                pendingDrops.clear();
            }
            if (!AutoConfig.targets.isEmpty()) {
                AutoConfig.targets.removeAllElements();
            }
        }

        if (opcode == 117) {
            // Confirmation: it sets revived for pendingOpcode -17, -9 or 29 in click mode after a
            // click was sent, otherwise ends a teleport wait for 28. It also confirms the runner's
            // inTask and ends its move wait.
            if (AutoConfig.clickMode && AutoConfig.clickSent && (pendingOpcode == -17 || pendingOpcode == -9 || pendingOpcode == 29)) {
                AutoConfig.revived = true;
            } else if (pendingOpcode == 28) {
                CommandHandler.waitingTeleport = false;
            }
            if (AutoTaskRunner.running) {
                AutoTaskRunner.inTask = true;
                AutoTaskRunner.waitingForMove = false;
            }
            pendingOpcode = 0;
        }

        if (AutoConfig.ackPending && opcode == 13) {
            AutoConfig.ackPending = false;
        }

        if (opcode == -14 || opcode == -24 || opcode == -26) {
            // -14 and -24 end the attack wait in AutoTaskRunner state 2, while -26 only marks it
            // interrupted, which makes that wait skip a non-passive creature.
            if (opcode == -14 && AutoConfig.awaitingReply) {
                AutoConfig.awaitingReply = false;
            }
            if (opcode == -24) {
                if (AutoConfig.awaitingReply) {
                    AutoConfig.awaitingReply = false;
                }
                if (AutoTaskRunner.waitingForMove) {
                    AutoTaskRunner.waitingForMove = false;
                }
            }
            if (opcode == -26) {
                if (AutoConfig.awaitingReply) {
                    AutoConfig.interrupted = true;
                }
                if (AutoConfig.ackPending) {
                    AutoConfig.ackPending = false;
                }
                if (AutoConfig.sceneReady && ChatLog.currentScreen instanceof Scene2) {
                    AutoConfig.handleSceneData(data);
                }
            }
        }

        if ((AutoConfig.attackEnabled || AutoConfig.moveEnabled || AutoTaskRunner.running) && opcode == -4 && pendingDrops.size() > 0) {
            try {
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                DataInputStream dataStream = new DataInputStream(stream);
                // The result of available() is not used.
                dataStream.available();
                byte key = dataStream.readByte();
                Byte boxed = new Byte(key);
                if (pendingDrops.containsKey(boxed)) {
                    Monster monster = (Monster)pendingDrops.get(boxed);
                    AutoConfig.targets.addElement(monster);
                    pendingDrops.remove(boxed);
                }
            } catch (IOException ex) {
            }
        }

        if (AutoTaskRunner.running) {
            if (opcode == 96) {
                AutoTaskRunner.taskReady = true;
            }
            if (opcode == 98) {
                AutoTaskRunner.rewardClaimed = true;
            }
            // The payload is a short, which must be 25, followed by a UTF string. An exact match
            // with names[0] stops the runner through a disabled instance, whose start() still runs
            // the tag check first. Text ending in names[2] has its second field parsed as
            // progress, and a non-numeric value is ignored.
            if (opcode == 38) {
                try {
                    ByteArrayInputStream stream = new ByteArrayInputStream(data);
                    DataInputStream dataStream = new DataInputStream(stream);
                    if (dataStream.readShort() == 25) {
                        String text = dataStream.readUTF();
                        if (text.equals(SysUtil.names[0])) {
                            new AutoTaskRunner(false).start();
                        } else if (text.endsWith(SysUtil.names[2])) {
                            String[] parts = BotMenu.splitString(text, SysUtil.names[2]);
                            String[] fields = BotMenu.splitString(parts[0], SysUtil.names[1]);
                            try {
                                if (fields.length > 1) {
                                    AutoTaskRunner.taskProgress = Integer.parseInt(fields[1]);
                                }
                            } catch (NumberFormatException ex) {
                            }
                        }
                    }
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * Creates pendingDrops; onPacket needs it non-null for the -11 and -4 checks.
     */
    public static void cinitclone() {
        pendingOpcode = 0;
        pendingDrops = new Hashtable();
    }

    /**
     * After this, onPacket throws NullPointerException on opcode -11 or -4 until cinitclone runs
     * again.
     */
    public static void clears() {
        pendingOpcode = 0;
        pendingDrops = null;
    }
}
