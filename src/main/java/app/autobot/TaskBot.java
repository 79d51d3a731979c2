package app.autobot;

import app.main4.GameMessage;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Task automation system for daily tasks (NV Hang Ngay).
 *
 * Constructed with autoMode = false, start15() stops the bot.
 * Constructed with autoMode = true, it runs this state machine:
 *   1. Find the quest giver (id 25), take or hand in the task
 *   2. Kill the target monsters
 *   3. Return to the quest giver after finishing
 *   4. Return to the quest giver after dying
 *   5. Wait for the reward, then start over
 *   6. Wait for the new task
 */
public final class TaskBot implements Runnable {
    // ═══════════════════════════════════════════════════════════════
    // Control
    // ═══════════════════════════════════════════════════════════════

    /** Whether the task bot is running */
    public static boolean running;

    /** Current state of the task state machine */
    private static int state;

    // ═══════════════════════════════════════════════════════════════
    // Configuration
    // ═══════════════════════════════════════════════════════════════

    /** true starts the bot, false stops it */
    private final boolean autoMode;

    // ═══════════════════════════════════════════════════════════════
    // Task Info
    // ═══════════════════════════════════════════════════════════════

    /** Monster id that has to be killed for the task (-1 = no task) */
    private static int currentMap;

    /** Kill progress - current count */
    private static int level;

    /** Total monsters needed */
    private static int maxLevel;

    /** Task received flag */
    public static boolean taskReceived;

    /** Set when packet 117 arrives */
    public static boolean ready;

    /** Task finished, waiting before returning */
    private static boolean waitingAtTarget;

    /** Reward received flag */
    public static boolean rewardReceived;

    // ═══════════════════════════════════════════════════════════════
    // Death Tracking
    // ═══════════════════════════════════════════════════════════════

    /** Whether player died during task */
    public static boolean dead;

    /** Flag requesting saved position movement */
    private static boolean pendingTarget;

    // ═══════════════════════════════════════════════════════════════
    // Task Progress
    // ═══════════════════════════════════════════════════════════════

    /** Current task number (out of 20) */
    public static int taskCount;

    // ═══════════════════════════════════════════════════════════════
    // Timing
    // ═══════════════════════════════════════════════════════════════

    /** Timestamp of last action */
    private static long lastActionTime;

    /** Timestamp when waiting started */
    private static long waitStartTime;

    /** Timestamp of last attack */
    private static long lastSkillTime;

    /** Index into the rotation array */
    private static int scanIndex;

    /** Currently moving flag */
    public static boolean moving;

    /** Map of saved positions: mapKey -> position */
    public static Hashtable savedPositions;

    /** Timestamp when movement started */
    private static long moveStartTime;

    /** Whether path is currently blocked */
    private static boolean pathBlocked;

    /** Worker thread of the last start */
    private static volatile Thread worker;

    static {
        Static.regClass(35);
        cinitclone();
    }

    // ═══════════════════════════════════════════════════════════════
    // Control Methods
    // ═══════════════════════════════════════════════════════════════

    public TaskBot(boolean autoMode) {
        this.autoMode = autoMode;
    }

    /**
     * Start the task bot, or stop it when autoMode is false
     */
    public final void start15() {
        // Refuse to run unless the key matches the menu title
        if (!GameUtil.key.equals(CheatMenu.getTitle())) {
            throw new RuntimeException();
        }

        // Stop mode
        if (!autoMode) {
            running = false;
            state = -1;
            return;
        }

        // Already running?
        if (running) {
            return;
        }

        // Check minimum level
        if (Player.getPlayer().level < 20) {
            return;
        }

        // Reset all flags
        rewardReceived = taskReceived = dead = waitingAtTarget = ready = false;

        // Reset task data
        currentMap = -1;
        level = maxLevel = taskCount = 0;

        // Reset timers
        lastSkillTime = moveStartTime = scanIndex = 0;
        pendingTarget = moving = false;
        savedPositions.clear();

        // Disable other bots
        if (AutoConfig.fight) {
            AutoConfig.setFight(false);
        }
        if (AutoConfig.revive) {
            AutoConfig.setRevive(false);
        }
        if (AutoConfig.move) {
            AutoConfig.setMove(false);
        }
        if (AutoConfig.buff) {
            AutoConfig.setAutoBuff(false);
        }
        if (ChatCommands.autoDailyQuest) {
            ChatCommands.autoDailyQuest = false;
        }

        // Reset other managers
        AutoConfig.getInstance();
        ChatCommands.getInstance();
        ChatCommands.clearCooldowns();

        // Start state machine
        state = 1;
        lastActionTime = System.currentTimeMillis();

        worker = new Thread(this);
        running = true;
        worker.start();
    }

    // ═══════════════════════════════════════════════════════════════
    // Main Loop
    // ═══════════════════════════════════════════════════════════════

    public final void run() {
        running = true;
        int lastLoggedLevel = 0;
        int tickCount = 0;

        while (running && Thread.currentThread() == worker) {
            try {
                if (!GameSocket.getInstance().isConnected() || !(GameMessage.currentScene instanceof GameWorld)) {
                    continue;
                }

                // Check for task events
                for (int i = 0; i < Player.getPlayer().pendingEvents.size(); i++) {
                    PendingEvent event;
                    if ((event = (PendingEvent)Player.getPlayer().pendingEvents.elementAt(i)) == null
                        || event.kind != 0 && event.kind != 3) {
                        continue;
                    }

                    currentMap = event.mapId;
                    level = event.hp;
                    maxLevel = event.maxHp;

                    // Log progress at most every 100 ticks
                    if (tickCount >= 100 && level > lastLoggedLevel) {
                        ChatLogger.getInstance().log(
                            "[" + (taskCount > 0 ? "nhi\u1ec7m v\u1ee5 " + taskCount + "/20" : CheatMenu.getTitle() + " auto")
                            + "] ti\u00eau di\u1ec7t " + Monster.defs[currentMap].name + " "
                            + level + "/" + maxLevel
                        );
                        tickCount = 0;
                        lastLoggedLevel = level;
                    }
                    break;
                }

                switch (state) {
                    case 1: {
                        // State 1: Find the quest giver (id 25) and walk to it
                        if (Player.getPlayer().currentTask == null || Player.getPlayer().currentTask.item.id != 25) {
                            for (int i = 0; i < GameWorld.groundItems.size(); i++) {
                                GroundItem giver;
                                if ((giver = (GroundItem)GameWorld.groundItems.elementAt(i)) != null
                                    && giver.item != null && giver.item.id == 25) {
                                    CheatMenu.moveCharacter(giver.x, giver.y, CheatMenu.autoProcDelay);
                                    Player.getPlayer().currentTask = giver;
                                    break;
                                }
                            }
                        }

                        // Check if we reached the quest giver
                        if (Player.getPlayer().currentTask != null && Player.getPlayer().currentTask.item.id == 25) {
                            if (currentMap != -1) {
                                // Already have a task
                                if (level == maxLevel) {
                                    // Task complete, get reward
                                    rewardReceived = false;
                                    lastActionTime = System.currentTimeMillis();
                                    ChatLogger.getInstance().sendAction(25, 1, 2);
                                    state = 5;
                                } else {
                                    // Continue to target map
                                    ready = waitingAtTarget = false;
                                    lastActionTime = System.currentTimeMillis();
                                    ChatLogger.getInstance().sendAction(25, 1, 3);
                                    GameUtil.sleepHalfSecond();
                                    state = 2;
                                }
                            } else {
                                // Need to take new task
                                taskReceived = false;
                                lastActionTime = System.currentTimeMillis();
                                ChatLogger.getInstance().sendAction(25, 1, 0);
                                state = 6;
                            }
                        } else {
                            GameMessage.showMessage("B\u1ea1n c\u1ea7n ph\u1ea3i \u0111\u1ebfn tr\u01b0\u1eddng b\u1ea5t k\u1ef3 \u0111\u1ec3 l\u00e0m NV h\u00e0ng ng\u00e0y!");
                            running = false;
                        }
                        break;
                    }

                    case 2: {
                        // State 2: Kill monsters on target map
                        if (!ready) {
                            // Check for timeout
                            if (System.currentTimeMillis() - lastActionTime > CheatMenu.autoProcTime) {
                                GameMessage.showMessage("L\u1ed7i. Kh\u00f4ng \u0111\u1ebfn dc n\u01a1i l\u00e0m NV!");
                                running = false;
                                return;
                            }
                            break;
                        }

                        // Currently moving?
                        if (moving) {
                            if (System.currentTimeMillis() - moveStartTime >= CheatMenu.autoProcTime) {
                                moving = false;
                            }
                            break;
                        }

                        // Pending target - walk to saved position
                        if (!dead && pendingTarget) {
                            if (savedPositions.containsKey(new Short(MapInfo.mapId))) {
                                SavedPosition saved = (SavedPosition)savedPositions.get(new Short(MapInfo.mapId));
                                if (MapInfo.currentSkill != saved.skill) {
                                    moving = true;
                                    moveStartTime = System.currentTimeMillis();
                                    ChatCommands.attackAt(saved.skill, saved.x, saved.y);
                                } else {
                                    CheatMenu.moveCharacter(saved.x, saved.y, CheatMenu.autoProcDelay);
                                }
                                pendingTarget = false;
                                break;
                            }
                        }

                        // Attack targets if any
                        if (!dead && AutoConfig.targets.size() > 0) {
                            if (!Player.setupDone) {
                                Player.setupDone = true;
                                Player.sitting = Player.hiding = Player.ignoringHits = false;
                            }

                            int startX = Player.getPlayer().x;
                            int startY = Player.getPlayer().y;
                            boolean movedAway = false;

                            // Find NPCs near the targets
                            Vector nearby = new ObjectList();

                            for (int i = 0; i < GameWorld.npcs.size(); i++) {
                                Npc npc;
                                if ((npc = (Npc)GameWorld.npcs.elementAt(i)) != null
                                    && !npc.skipped
                                    && (npc.def.type == 16 || npc.def.type == 17 || npc.def.type == 19)) {
                                    for (int k = 0; k < AutoConfig.targets.size(); k++) {
                                        Monster target;
                                        int dx = Math.abs((target = (Monster)AutoConfig.targets.elementAt(k)).x - npc.x);
                                        int dy = Math.abs(target.y - npc.y);
                                        if (dx <= 48 && dy <= 48) {
                                            nearby.addElement(npc);
                                            break;
                                        }
                                    }
                                }
                            }

                            // Attack each NPC
                            if (nearby.size() > 0) {
                                for (int i = 0; i < nearby.size(); i++) {
                                    Npc npc = (Npc)nearby.elementAt(i);
                                    int dx = Math.abs(Player.getPlayer().x - npc.x);
                                    int dy = Math.abs(Player.getPlayer().y - npc.y);

                                    if (dx > 48 || dy > 48 && MapInfo.isBlocked(npc.x, npc.y, 2)) {
                                        CheatMenu.moveCharacter(npc.x, npc.y, 0);
                                        movedAway = true;
                                    }

                                    // Attack the NPC
                                    AutoConfig.attacking = true;
                                    ChatLogger.getInstance().sendTarget(npc.uid);
                                    int waitTicks = 0;

                                    while (AutoConfig.attacking) {
                                        if (AutoConfig.retreating && !npc.def.passive && npc.def.type != 19
                                            || AutoConfig.isStopped() || waitTicks > 30) {
                                            npc.skipped = true;
                                            break;
                                        }
                                        if (waitTicks % 5 == 0) {
                                            npc.skipped = false;
                                            ChatLogger.getInstance().sendTarget(npc.uid);
                                        }
                                        waitTicks++;
                                        GameUtil.sleep(100);
                                    }

                                    if (nearby.size() - 1 > i) {
                                        GameUtil.sleep(500);
                                    }
                                }
                            }

                            // Clear targets and return to position
                            if (AutoConfig.targets.size() > 0) {
                                AutoConfig.targets.removeAllElements();
                            }

                            if (movedAway) {
                                CheatMenu.moveCharacter(startX, startY, CheatMenu.autoProcDelay);
                            }
                        }

                        // Task finished - wait, then force the return path
                        if (!dead && waitingAtTarget) {
                            if (GameUtil.currentTimeMillis() - waitStartTime > 3000L) {
                                dead = true;
                                CheatMenu.moveCharacter(0, 0, 0);
                                GameUtil.sleep(CheatMenu.autoProcDelay + 1000);
                            }
                            break;
                        }

                        // Dead or finished - go back to the quest giver
                        if (dead) {
                            ready = false;
                            lastActionTime = System.currentTimeMillis();
                            ChatLogger.getInstance().sendCancel();
                            GameUtil.sleepHalfSecond();

                            if (waitingAtTarget) {
                                state = 3;
                                break;
                            }
                            pendingTarget = true;
                            state = 4;
                            break;
                        }

                        // Check if task complete
                        if (level == maxLevel) {
                            waitingAtTarget = true;
                            waitStartTime = GameUtil.currentTimeMillis();
                            ChatLogger.getInstance().sendMove(-1, -1);
                            break;
                        }

                        // Navigate to target
                        if (!pathBlocked
                            && Player.getPlayer().target != null
                            && Player.getPlayer().target.status != 1
                            && Player.getPlayer().target.status != 0
                            && Player.getPlayer().target.mapId == currentMap
                            && Player.getPlayer().target.dead == 0) {
                            Player.getPlayer().moveTarget = null;
                            int dx = Math.abs(Player.getPlayer().x - Player.getPlayer().target.x);
                            int dy = Math.abs(Player.getPlayer().y - Player.getPlayer().target.y);

                            if (dx <= Player.getPlayer().attackArea.rangeX && dy <= Player.getPlayer().attackArea.rangeY) {
                                // In attack range, attack
                                if (System.currentTimeMillis() - lastSkillTime >= Player.getPlayer().attackArea.cooldownMs - 50L) {
                                    AutoConfig.attack();
                                    pathBlocked = false;
                                    lastSkillTime = System.currentTimeMillis();
                                }
                                break;
                            }

                            if (MapInfo.isBlocked(Player.getPlayer().target.x, Player.getPlayer().target.y, 2)) {
                                CheatMenu.moveCharacter(Player.getPlayer().target.x, Player.getPlayer().target.y, 0);
                                break;
                            }

                            // Step down 24px at a time until isBlocked holds or the map bottom is reached
                            int standY;
                            for (standY = Player.getPlayer().target.spawnY + 24;
                                 !MapInfo.isBlocked(Player.getPlayer().target.x, standY, 2)
                                 && standY < GameWorld.mapRows * 24 - 24;
                                 standY += 24) {
                            }

                            int climb;
                            if ((climb = Math.abs(standY - Player.getPlayer().target.y)) <= Player.getPlayer().attackArea.rangeY) {
                                CheatMenu.moveCharacter(Player.getPlayer().target.x, standY, 0);
                                break;
                            }
                            pathBlocked = true;
                            Player.getPlayer().target = null;
                            CheatMenu.getInstance().showHighFlyWarning(climb);
                            break;
                        }

                        // Find new target monsters
                        if (GameWorld.monsters.size() > 0) {
                            boolean found = false;
                            boolean randomPick = !(MapInfo.mapId == 14 && (MapInfo.mapId != 14 || currentMap == 42));

                            for (int i = 0; i < GameWorld.monsters.size(); i++) {
                                int index = randomPick ? RandomUtil.random(GameWorld.monsters.size() - 1) : i;
                                Monster monster;
                                if ((monster = (Monster)GameWorld.monsters.elementAt(index)) != null
                                    && monster.status != 0 && monster.status != 1 && monster.mapId == currentMap
                                    && monster.dead == 0
                                    && (MapInfo.mapId != 14
                                        || MapInfo.mapId == 14 && currentMap != 42
                                        || MapInfo.mapId == 14 && currentMap == 42
                                        && (monster.type == 1 || monster.type == 19 || monster.type == 27))) {
                                    int dx = Math.abs(Player.getPlayer().x - monster.x);
                                    int dy = Math.abs(Player.getPlayer().y - monster.y);

                                    // Check if in range
                                    if (dx <= Player.getPlayer().attackArea.rangeX && dy <= Player.getPlayer().attackArea.rangeY) {
                                        found = true;
                                    } else if (MapInfo.isBlocked(monster.x, monster.y, 2)) {
                                        found = true;
                                        CheatMenu.moveCharacter(monster.x, monster.y, 0);
                                    } else {
                                        // Find path to this monster
                                        int standY;
                                        for (standY = monster.spawnY + 24;
                                             !MapInfo.isBlocked(monster.x, standY, 2)
                                             && standY < GameWorld.mapRows * 24 - 24;
                                             standY += 24) {
                                        }

                                        int climb;
                                        if ((climb = Math.abs(standY - monster.y)) <= Player.getPlayer().attackArea.rangeY) {
                                            found = true;
                                            CheatMenu.moveCharacter(monster.x, standY, 0);
                                        } else {
                                            pathBlocked = true;
                                            CheatMenu.getInstance().showHighFlyWarning(climb);
                                        }
                                    }

                                    if (found) {
                                        pathBlocked = false;
                                        Player.getPlayer().moveTarget = null;
                                        Player.getPlayer().target = monster;
                                        break;
                                    }
                                }
                            }

                            if (!found) {
                                // Nothing reachable - cycle to the next index, skipping the current one
                                int[] indices = buildIndexArray();

                                if (scanIndex >= indices.length) {
                                    scanIndex = 0;
                                }

                                if (indices[scanIndex] == MapInfo.currentSkill) {
                                    if (scanIndex < indices.length - 1) {
                                        scanIndex++;
                                    } else {
                                        scanIndex = 0;
                                    }
                                }

                                moving = true;
                                moveStartTime = System.currentTimeMillis();
                                ChatCommands.attackAt(indices[scanIndex], Player.getPlayer().x, Player.getPlayer().y);
                                scanIndex++;
                            }
                            break;
                        }

                        // No monsters - cycle to the next index, skipping the current one
                        int[] indices = buildIndexArray();

                        if (scanIndex >= indices.length) {
                            scanIndex = 0;
                        }

                        if (indices[scanIndex] == MapInfo.currentSkill) {
                            if (scanIndex < indices.length - 1) {
                                scanIndex++;
                            } else {
                                scanIndex = 0;
                            }
                        }

                        moving = true;
                        moveStartTime = System.currentTimeMillis();
                        ChatCommands.attackAt(indices[scanIndex], Player.getPlayer().x, Player.getPlayer().y);
                        scanIndex++;
                        break;
                    }

                    case 3: {
                        // State 3: Return to quest giver to complete task
                        if (!ready) {
                            if (System.currentTimeMillis() - lastActionTime > CheatMenu.autoProcTime) {
                                GameMessage.showMessage("L\u1ed7i. Kh\u00f4ng th\u1ec3 v\u1ec1 tr\u01b0\u1eddng. Ki\u1ec3m tra h\u00e0ng trang xem c\u00f3 K.D.L ko nh\u00e9!");
                                running = false;
                                return;
                            }
                            break;
                        }

                        dead = false;
                        if (Player.getPlayer().currentTask == null || Player.getPlayer().currentTask.item.id != 25) {
                            for (int i = 0; i < GameWorld.groundItems.size(); i++) {
                                GroundItem giver;
                                if ((giver = (GroundItem)GameWorld.groundItems.elementAt(i)) != null
                                    && giver.item != null && giver.item.id == 25) {
                                    CheatMenu.moveCharacter(giver.x, giver.y, CheatMenu.autoProcDelay);
                                    Player.getPlayer().currentTask = giver;
                                    break;
                                }
                            }
                        }

                        if (Player.getPlayer().currentTask != null && Player.getPlayer().currentTask.item.id == 25) {
                            rewardReceived = false;
                            lastActionTime = System.currentTimeMillis();
                            ChatLogger.getInstance().sendAction(25, 1, 2);
                            state = 5;
                        } else if (System.currentTimeMillis() - lastActionTime > CheatMenu.autoProcTime) {
                            GameMessage.showMessage("B\u1ea1n c\u1ea7n ph\u1ea3i \u0111\u1ebfn tr\u01b0\u1eddng b\u1ea5t k\u1ef3 \u0111\u1ec3 l\u00e0m NV h\u00e0ng ng\u00e0y!");
                            running = false;
                            return;
                        }
                        break;
                    }

                    case 4: {
                        // State 4: Handle death - revive and continue
                        if (!ready) {
                            if (System.currentTimeMillis() - lastActionTime > CheatMenu.autoProcTime) {
                                GameMessage.showMessage("L\u1ed7i. Kh\u00f4ng th\u1ec3 h\u1ed3i sinh!");
                                running = false;
                                return;
                            }
                            break;
                        }

                        dead = false;
                        AutoConfig.reviveNow();

                        if (Player.getPlayer().currentTask == null || Player.getPlayer().currentTask.item.id != 25) {
                            for (int i = 0; i < GameWorld.groundItems.size(); i++) {
                                GroundItem giver;
                                if ((giver = (GroundItem)GameWorld.groundItems.elementAt(i)) != null
                                    && giver.item != null && giver.item.id == 25) {
                                    CheatMenu.moveCharacter(giver.x, giver.y, CheatMenu.autoProcDelay);
                                    Player.getPlayer().currentTask = giver;
                                    break;
                                }
                            }
                        }

                        if (Player.getPlayer().currentTask != null && Player.getPlayer().currentTask.item.id == 25) {
                            ready = waitingAtTarget = false;
                            lastActionTime = System.currentTimeMillis();
                            ChatLogger.getInstance().sendAction(25, 1, 3);
                            GameUtil.sleepHalfSecond();
                            state = 2;
                        } else if (System.currentTimeMillis() - lastActionTime > CheatMenu.autoProcTime) {
                            GameMessage.showMessage("B\u1ea1n c\u1ea7n ph\u1ea3i \u0111\u1ebfn tr\u01b0\u1eddng b\u1ea5t k\u1ef3 \u0111\u1ec3 l\u00e0m NV h\u00e0ng ng\u00e0y!");
                            running = false;
                            return;
                        }
                        break;
                    }

                    case 5: {
                        // State 5: Get reward and end task
                        if (rewardReceived) {
                            currentMap = -1;
                            lastLoggedLevel = 0;
                            lastActionTime = System.currentTimeMillis();
                            state = 1;
                        } else if (System.currentTimeMillis() - lastActionTime > CheatMenu.autoProcTime) {
                            GameMessage.showMessage("L\u1ed7i. Kh\u00f4ng th\u1ec3 nh\u1eadn th\u01b0\u1edfng!");
                            running = false;
                            return;
                        }
                        break;
                    }

                    case 6: {
                        // State 6: Take new task
                        if (taskReceived) {
                            ready = waitingAtTarget = false;
                            lastActionTime = System.currentTimeMillis();
                            ChatLogger.getInstance().sendAction(25, 1, 3);
                            GameUtil.sleepHalfSecond();
                            state = 2;
                        } else if (System.currentTimeMillis() - lastActionTime > CheatMenu.autoProcTime) {
                            GameMessage.showMessage("L\u1ed7i. Kh\u00f4ng nh\u1eadn dc NV!");
                            running = false;
                            return;
                        }
                        break;
                    }

                    default: {
                        running = false;
                        break;
                    }
                }
                tickCount++;
            } catch (Exception e) {
                // Reset attack flag on error
                if (AutoConfig.attacking) {
                    AutoConfig.attacking = false;
                }
            } finally {
                GameUtil.sleep(50);
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // Helper Methods
    // ═══════════════════════════════════════════════════════════════

    /**
     * Build array holding the indices 0..29
     */
    private static int[] buildIndexArray() {
        int[] indices = new int[30];
        for (int i = 0; i <= 29; i++) {
            indices[i] = i;
        }
        return indices;
    }

    /**
     * Initialize static fields
     */
    public static void cinitclone() {
        running = false;
        currentMap = -1;
        maxLevel = level = 0;
        taskReceived = ready = waitingAtTarget = rewardReceived = dead = pendingTarget = false;
        taskCount = 0;
        waitStartTime = lastSkillTime = 0L;
        scanIndex = 0;
        moving = false;
        savedPositions = new Hashtable();
        moveStartTime = 0L;
        pathBlocked = false;
    }

    /**
     * Clear static fields (for cleanup)
     */
    public static void clears() {
        running = false;
        state = currentMap = level = maxLevel = 0;
        taskReceived = ready = waitingAtTarget = rewardReceived = dead = pendingTarget = false;
        taskCount = 0;
        lastActionTime = 0L;
        waitStartTime = lastSkillTime = 0L;
        scanIndex = 0;
        moving = false;
        savedPositions = null;
        moveStartTime = 0L;
        pathBlocked = false;
    }
}
