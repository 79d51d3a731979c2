package app.autobot;

import app.main4.GameMessage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Incoming packet processing.
 *
 * Handles packet routing to feature-specific handlers.
 */
public final class PacketHandler {
    /** Last received opcode for state tracking */
    public static byte lastOpcode;

    /** Pending monster requests (serverUid -> Monster) */
    public static Hashtable pendingRequests;

    static {
        Static.regClass(36);
        cinitclone();
    }

    /**
     * Main packet handler - routes incoming packets to appropriate handlers
     *
     * @param opCode Packet opcode
     * @param payload Packet payload data
     */
    public static void handleMessage(byte opCode, byte[] payload) {
        // ===== Death handling (opcode -11) =====
        if (opCode == -11) {
            // Auto-revive: save position before death
            if (AutoConfig.revive && !AutoConfig.sentOnce && !AutoConfig.isBusy()) {
                AutoConfig.savedSpots.clear();
                AutoConfig.savedSpots.put(
                    new Short(MapInfo.mapId),
                    new SavedPosition(Player.getPlayer().x, Player.getPlayer().y, MapInfo.currentSkill)
                );
                AutoConfig.sentOnce = true;
            }

            // Task bot: save position before death
            if (TaskBot.running && !AutoConfig.isBusy()) {
                TaskBot.savedPositions.clear();
                TaskBot.savedPositions.put(
                    new Short(MapInfo.mapId),
                    new SavedPosition(Player.getPlayer().x, Player.getPlayer().y, MapInfo.currentSkill)
                );
            }

            // Remember target type before death
            if (AutoConfig.fight && Player.getPlayer().target != null) {
                AutoConfig.lastTargetType = Player.getPlayer().target.type;
            }

            // Pause revive mode
            if (AutoConfig.revive) {
                AutoConfig.pauseRequest = true;
            }

            // Mark dead for task bot
            if (TaskBot.running) {
                TaskBot.dead = true;
            }

            // Clear pending requests
            if (!pendingRequests.isEmpty()) {
                pendingRequests.clear();
            }

            // Clear targets
            if (!AutoConfig.targets.isEmpty()) {
                AutoConfig.targets.removeAllElements();
            }
        }

        // ===== Opcode 117 =====
        if (opCode == 117) {
            if (AutoConfig.revive && AutoConfig.sentOnce
                    && (lastOpcode == -17 || lastOpcode == -9 || lastOpcode == 29)) {
                AutoConfig.stopRequested = true;
            } else if (lastOpcode == 28) {
                ChatCommands.waitingForMove = false;
            }

            // Task bot handling
            if (TaskBot.running) {
                TaskBot.ready = true;
                TaskBot.moving = false;
            }

            lastOpcode = 0;
        }

        // ===== Move response (opcode 13) =====
        if (AutoConfig.waitingMove && opCode == 13) {
            AutoConfig.waitingMove = false;
        }

        // ===== Combat stop packets =====
        if (opCode == -14 || opCode == -24 || opCode == -26) {
            // Attack ended
            if (opCode == -14 && AutoConfig.attacking) {
                AutoConfig.attacking = false;
            }

            if (opCode == -24) {
                if (AutoConfig.attacking) {
                    AutoConfig.attacking = false;
                }
                if (TaskBot.moving) {
                    TaskBot.moving = false;
                }
            }

            if (opCode == -26) {
                if (AutoConfig.attacking) {
                    AutoConfig.retreating = true;
                }
                if (AutoConfig.waitingMove) {
                    AutoConfig.waitingMove = false;
                }
                // Shop handling
                if (AutoConfig.shopMode && GameMessage.currentScene instanceof ShopScene) {
                    AutoConfig.handleData(payload);
                }
            }
        }

        // ===== Monster data response (opcode -4) =====
        if ((AutoConfig.fight || AutoConfig.move || TaskBot.running) && opCode == -4
                && pendingRequests.size() > 0) {
            try {
                ByteArrayInputStream byteStream = new ByteArrayInputStream(payload);
                DataInputStream dis = new DataInputStream(byteStream);
                dis.available();

                // Read server UID
                Byte key = new Byte(dis.readByte());

                // Lookup pending request and add to targets
                if (pendingRequests.containsKey(key)) {
                    Monster target = (Monster)pendingRequests.get(key);
                    AutoConfig.targets.addElement(target);
                    pendingRequests.remove(key);
                }
            } catch (IOException e) {
                // Ignore parse errors
            }
        }

        // ===== Task bot packet handling =====
        if (!TaskBot.running) {
            return;
        }

        // Task received
        if (opCode == 96) {
            TaskBot.taskReceived = true;
        }

        // Reward received
        if (opCode == 98) {
            TaskBot.rewardReceived = true;
        }

        // Message from id 25
        if (opCode == 38) {
            try {
                ByteArrayInputStream byteStream = new ByteArrayInputStream(payload);
                DataInputStream dis = new DataInputStream(byteStream);

                short itemId = dis.readShort();

                if (itemId == 25) {
                    String itemName = dis.readUTF();

                    // First marker stops the task bot
                    if (itemName.equals(GameUtil.tripleNames[0])) {
                        TaskBot renTool = new TaskBot(false);
                        renTool.start15();
                    }
                    // Parse task count from the message
                    else if (itemName.endsWith(GameUtil.tripleNames[2])) {
                        String[] parts = CheatMenu.split(itemName, GameUtil.tripleNames[2]);
                        String[] subParts = CheatMenu.split(parts[0], GameUtil.tripleNames[1]);

                        try {
                            if (subParts.length > 1) {
                                TaskBot.taskCount = Integer.parseInt(subParts[1]);
                            }
                        } catch (NumberFormatException e) {
                            // Invalid number format, ignore
                        }
                    }
                }
            } catch (IOException e) {
                // Ignore parse errors
            }
        }
    }

    /**
     * Initialize static state
     */
    public static void cinitclone() {
        lastOpcode = (byte)0;
        pendingRequests = new Hashtable();
    }

    /**
     * Clear all static state
     */
    public static void clears() {
        lastOpcode = (byte)0;
        pendingRequests = null;
    }
}
