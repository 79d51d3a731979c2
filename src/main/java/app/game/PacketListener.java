/*
 * Turns incoming packets into flag changes that the click, fight and quest loops poll on their own
 * threads. onPacket runs a series of independent opcode tests, so a single packet can touch
 * several features; only the quest section at the end is skipped while QuestRunner is not running.
 * State kept here is lastOpcode, which the opcode 117 branch reads and resets, and pendingItems, a
 * Byte-keyed table of Monster objects that opcode -4 drains into BotConfig.nearbyMonsters and
 * opcode -11 empties.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Packet opcode listener for game protocol.
 * Updates the state of the bot features from incoming packets.
 */
public final class PacketListener {
    public static byte lastOpcode;
    /**
     * Null after clears(), and onPacket reads it for opcodes -11 and -4, so cinitclone() must run
     * again before more packets arrive.
     */
    public static Hashtable pendingItems;

    static {
        Static.regClass(36);
        cinitclone();
    }

    /**
     * Handles one incoming packet.
     */
    public static void onPacket(byte opcode, byte[] payload) {
        // === opcode -11 ===
        if (opcode == -11) {
            // Capture player position for click bot
            if ((!BotConfig.clickBotEnabled) || BotConfig.clickCaptured || BotConfig.isClickBlocked()) {
                // Nothing to capture
            } else {
                // The table is emptied first so it holds one entry, keyed by the current gameMode,
                // with the player position and own id; clickCaptured then blocks further captures
                // until it is cleared.
                BotConfig.clickTargets.clear();
                BotConfig.clickTargets.put(new Short(GameConfig.gameMode), new ActionEntry(Player.current().x, Player.current().y, GameConfig.myId));
                BotConfig.clickCaptured = true;
            }
            
            // Capture player position for the quest runner
            if ((QuestRunner.running) && (!BotConfig.isClickBlocked())) {
                // Unlike the click capture this repeats on every opcode -11 while running;
                // QuestRunner state 2 reads the entry back through pendingTarget after a death to
                // return to this spot.
                QuestRunner.pendingTargets.clear();
                QuestRunner.pendingTargets.put(new Short(GameConfig.gameMode), new ActionEntry(Player.current().x, Player.current().y, GameConfig.myId));
            }
            
            // Save last target type
            if ((BotConfig.autoFightEnabled) && (Player.current().target != null)) {
                BotConfig.lastTargetType = Player.current().target.type;
            }
            
            // Mark the click bot target as lost
            if (BotConfig.clickBotEnabled) {
                BotConfig.targetLost = true;
            }
            
            // Mark the quest runner as dead
            if (QuestRunner.running) {
                QuestRunner.dead = true;
            }
            
            // Clear pending items
            if (!pendingItems.isEmpty()) {
                pendingItems.clear();
            }
            
            // Clear collected monsters
            if (!BotConfig.nearbyMonsters.isEmpty()) {
                BotConfig.nearbyMonsters.removeAllElements();
            }
        }
        
        // === opcode 117 ===
        if (opcode == 117) {
            // Flag a pending attack for the click bot
            if (BotConfig.clickBotEnabled && BotConfig.clickCaptured && ((lastOpcode == -17) || (lastOpcode == -9) || (lastOpcode == 29))) {
                // lastOpcode 28 can never meet the first test, so it always reaches the else and
                // ends the teleport wait; -17, -9 or 29 flag an attack only once a click position
                // is captured.
                BotConfig.pendingAttack = true;
            } else {
                if (lastOpcode == 28) {
                    ChatCommandProcessor.waitingForTeleport = false;
                }
            }
            
            // Quest runner map arrival
            if (QuestRunner.running) {
                QuestRunner.inMap = true;
                QuestRunner.waitingMove = false;
            }
            
            lastOpcode = 0;
        }
        
        // === opcode 13 ===
        if (BotConfig.pickupPending && opcode == 13) {
            BotConfig.pickupPending = false;
        }
        
        // === opcodes -14, -24, -26 ===
        if (opcode == -14 || opcode == -24 || opcode == -26) {
            // Clearing attacking is what lets the wait loop in QuestRunner state 2 move on to its
            // next target.
            if (opcode == -14 && BotConfig.attacking) {
                BotConfig.attacking = false;
            }
            
            if (opcode == -24) {
                if (BotConfig.attacking) {
                    BotConfig.attacking = false;
                }
                if (QuestRunner.waitingMove) {
                    QuestRunner.waitingMove = false;
                }
            }
            
            if (opcode == -26) {
                if (BotConfig.attacking) {
                    // During an attack -26 sets hitFlag, which the QuestRunner attack loop takes
                    // as a finished target for melee ones not of type 19.
                    BotConfig.hitFlag = true;
                }
                if (BotConfig.pickupPending) {
                    BotConfig.pickupPending = false;
                }
                if (BotConfig.captureNext && (main.instance.screen instanceof Scene2)) {
                    BotConfig.parseData(payload);
                }
            }
        }
        
        // === opcode -4: move a pending monster to the collected list ===
        if ((BotConfig.autoFightEnabled || BotConfig.autoHuntEnabled || QuestRunner.running) && opcode == -4 && pendingItems.size() > 0) {
            try {
                ByteArrayInputStream baos = new ByteArrayInputStream(payload);
                DataInputStream dis = new DataInputStream(baos);

                dis.available();

                // Only the first byte is read, boxed as Byte to match the table's keys. An unknown
                // id leaves both lists as they are; an empty payload throws EOFException, caught
                // below.
                byte id = dis.readByte();

                Byte key = new Byte(id);
                if (pendingItems.containsKey(key)) {
                    Monster item = (Monster) pendingItems.get(key);
                    BotConfig.nearbyMonsters.addElement(item);
                    pendingItems.remove(key);
                }
            } catch (IOException ignored) {
            }
        }
        
        // === Quest system packets ===
        if (!QuestRunner.running) return;
        
        // Quest accepted
        if (opcode == 96) {
            QuestRunner.questAccepted = true;
        }
        
        // Reward received
        if (opcode == 98) {
            QuestRunner.rewardReceived = true;
        }
        
        // Quest dialog text
        if (opcode == 38) {
            try {
                ByteArrayInputStream baos = new ByteArrayInputStream(payload);
                DataInputStream dis = new DataInputStream(baos);
                
                // Texts whose leading short is not 25, the first argument QuestRunner passes to
                // sendQuestAction, end onPacket here.
                if (dis.readShort() != 25) return;
                
                String message = dis.readUTF();
                
                if (message.equals(GameUtil.names[0])) {
                    // Stop the quest runner
                    QuestRunner instance = new QuestRunner(false);
                    // A disabled runner's start() sets running false and state -1, so the worker
                    // loop stops at its next check.
                    instance.start();
                    return;
                }
                
                if (message.endsWith(GameUtil.names[2])) {
                    // Extract quest progress
                    String[] parts = MainMenu.split(message, GameUtil.names[2]);
                    // The part before the names[2] suffix is cut again at names[1] and the second
                    // piece parsed as progress; a missing piece or a non-number keeps the previous
                    // value.
                    parts = MainMenu.split(parts[0], GameUtil.names[1]);
                    
                    try {
                        if (parts.length > 1) {
                            QuestRunner.questProgress = Integer.parseInt(parts[1]);
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
            } catch (IOException ignored) {
            }
        }
    }
    
    // Class initialization
    public static void cinitclone() {
        lastOpcode = 0;
        pendingItems = new Hashtable();
    }
    
    // Cleanup
    public static void clears() {
        lastOpcode = 0;
        // onPacket must not run again until cinitclone() restores the table.
        pendingItems = null;
    }
}
