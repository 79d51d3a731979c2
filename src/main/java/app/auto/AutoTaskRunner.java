/*
 * Runs the daily-task loop on a worker thread as a numbered state machine. State 1 finds a kind-25
 * drop and either claims a finished task (then state 5), resumes an unfinished one (state 2) or
 * asks for a new one (state 6). State 2 hunts the target monster type until the kill count reaches
 * its total, and states 3 and 4 take over after the player returns. Nearly all fields are static
 * and shared with PacketDispatcher, which sets inTask, taskReady, rewardClaimed, returning,
 * waitingForMove and pendingTargets from server packets. Each waiting state gives up after
 * BotMenu.nextActionTime, posts a chat message and clears running.
 */
package app.auto;

import game.main.ChatLog;
import java.util.Hashtable;
import java.util.Vector;

public final class AutoTaskRunner implements Runnable {

    // Task runner state
    public static boolean running;
    /**
     * Current step, 1 to 6; start() with a disabled instance sets -1 and clears() sets 0, and any
     * value outside 1 to 6 hits the default branch, which stops the loop.
     */
    private static int state;
    /**
     * Monster type copied from the first kind-0 or kind-3 nearby mob on each tick; -1 means no
     * task is held, which makes state 1 request a new one. Also used as an index into
     * Monster.infos for the progress message.
     */
    private static int targetId;
    /**
     * Kills so far and kills required, refreshed on each tick; state 1 and state 2 treat equality
     * as completion, so 0 of 0 also counts as done.
     */
    private static int killCount;
    private static int killTarget;
    /**
     * Set by PacketDispatcher on opcode 96 and polled by state 6.
     */
    public static boolean taskReady;
    /**
     * Set by PacketDispatcher on opcode 117. States clear it before sending a command so they wait
     * for a fresh confirmation instead of an old one.
     */
    public static boolean inTask;
    /**
     * True once state 2 sees the kill total reached; decides whether leaving state 2 goes to 3
     * (claim) or 4 (resume).
     */
    private static boolean targetKilled;
    /**
     * Set by PacketDispatcher on opcode 98; state 5 waits for it.
     */
    public static boolean rewardClaimed;
    /**
     * Set by state 2 three seconds after completion and by PacketDispatcher on opcode -11; in
     * state 2 it skips all hunting and forces the switch to state 3 or 4.
     */
    public static boolean returning;
    /**
     * Set when state 2 is left without completion, so the next time state 2 is confirmed the
     * player is sent back once to the spot saved in pendingTargets.
     */
    private static boolean respawnPending;
    /**
     * Parsed by PacketDispatcher from opcode-38 text; when above 0 the progress message shows it
     * as n/20.
     */
    public static int taskProgress;
    /**
     * Base time for every state timeout; reset whenever a state changes or sends a command.
     */
    private static long stateStartTime;
    /**
     * Read from SysUtil.currentMillis and only compared against that same clock in the
     * three-second wait after completion.
     */
    private static long lastKillTime;
    /**
     * Last attack time, used to pace attacks by the player's attack cooldown.
     */
    private static long lastAttackTime;
    /**
     * Per instance; when false, start() only stops the runner.
     */
    private final boolean enabled;
    /**
     * Rotating position in the 0 to 29 sequence from createMonsterIndices, used when no target
     * monster is found.
     */
    private static int monsterIndex;
    /**
     * Pauses state 2 after a move or attackMonsterAt call until nextActionTime has passed or
     * PacketDispatcher clears it on opcode 117 or -24.
     */
    public static boolean waitingForMove;
    /**
     * Map id (Short) to ClickEvent. PacketDispatcher replaces the contents on opcode -11, and
     * state 2 reads the entry for the current map when respawnPending is set.
     */
    public static Hashtable pendingTargets;
    private static long moveStartTime;
    /**
     * When set, state 2 skips the current-target branch and scans GameMap.monsters again; cleared
     * when a reachable monster is found or attacked.
     */
    private static boolean pathBlocked;
    /**
     * Volatile so the loop sees a new value at once; a later start() that replaces it makes the
     * old thread fail its currentThread() == worker check and exit.
     */
    private static volatile Thread worker;

    static {
        Static.regClass(35);
        // Field defaults come from cinitclone, which also creates pendingTargets; start() needs
        // that table to exist before it calls clear().
        cinitclone();
    }

    /**
     * A false flag gives an instance whose start() only stops a running loop; PacketDispatcher
     * uses it this way for one opcode-38 text.
     */
    public AutoTaskRunner(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Checks the bot tag, then either stops the runner (disabled instance) or, for a non-running
     * player at level 20 or above, resets task state, turns off the other auto modes so they do
     * not compete for the character, and launches the worker in state 1.
     */
    public final void start() {
        // The bot tag must match the expected text
        String tag = BotMenu.getBotTag();
        // A null or differing tag throws RuntimeException before any state changes; callers such
        // as PacketDispatcher do not catch it.
        if (!SysUtil.text.equals(tag)) throw new RuntimeException();

        // Setting state to -1 also makes any loop that is still running fall into the default
        // branch and stop.
        if (!this.enabled) {
            running = false;
            state = -1;
            return;
        }
        // running is set below, before the thread starts, so a second start is refused at once.
        if (running) return;
        // Below level 20 it returns silently and leaves every field unchanged.
        if (Player.current().level < 20) return;

        // Reset all state
        rewardClaimed = false;
        taskReady = false;
        returning = false;
        targetKilled = false;
        inTask = false;
        targetId = -1;
        killCount = 0;
        killTarget = 0;
        taskProgress = 0;
        lastAttackTime = 0L;
        moveStartTime = 0L;
        monsterIndex = 0;
        respawnPending = false;
        waitingForMove = false;
        // This throws NullPointerException if clears() has run, because clears() sets
        // pendingTargets to null and only cinitclone creates it again.
        pendingTargets.clear();

        // Stop other auto modes
        if (AutoConfig.attackEnabled) {
            AutoConfig.setAttackEnabled(false);
        }
        if (AutoConfig.clickMode) {
            AutoConfig.setClickMode(false);
        }
        if (AutoConfig.moveEnabled) {
            AutoConfig.setMoveEnabled(false);
        }
        if (AutoConfig.reviveEnabled) {
            AutoConfig.setReviveEnabled(false);
        }
        if (CommandHandler.autoTask) {
            CommandHandler.autoTask = false;
        }

        // The instance returned by getInstance is not used here.
        AutoConfig.reset();
        CommandHandler.getInstance();
        CommandHandler.resetSkillCooldowns();

        // stateStartTime is set here so the first timeout is measured from the launch.
        state = 1;
        stateStartTime = System.currentTimeMillis();
        // worker is assigned before the thread starts so the loop's currentThread() == worker
        // check holds from its first pass.
        worker = new Thread(this);
        running = true;
        worker.start();
    }

    /**
     * Each pass, while connected and on a GameMap, refreshes the task counters from nearby mobs,
     * may post a progress message, then runs one step of the state switch. Inside the switch,
     * break ends only the step, while return ends the thread. An exception only clears
     * AutoConfig.awaitingReply, and every pass sleeps 50 ms in finally.
     */
    public final void run() {
        running = true;
        // Progress is posted only when at least 100 state steps have run since the last post and
        // the kill count has grown. For example, with 3 kills posted and 5 kills at step 100, one
        // message ending 5/total is sent, the counter resets to 0 and reportedKills becomes 5.
        int reportedKills = 0;
        int reportCounter = 0;
        while (running && Thread.currentThread() == worker) {
            try {
                // When disconnected or off the map, nothing runs and reportCounter does not
                // advance, so no timeout is checked either.
                if (GameSocket.getInstance().isConnected() && ChatLog.currentScreen instanceof GameMap) {
                    for (int mobIndex = 0; mobIndex < Player.current().nearbyMobs.size(); mobIndex++) {
                        Mob mob = (Mob)Player.current().nearbyMobs.elementAt(mobIndex);
                        // Only the first kind-0 or kind-3 mob supplies targetId and the counts,
                        // because the loop breaks after it.
                        if (mob != null && (mob.kind == 0 || mob.kind == 3)) {
                            targetId = mob.id;
                            killCount = mob.count;
                            killTarget = mob.total;
                            if (reportCounter >= 100 && killCount > reportedKills) {
                                GameClient.getInstance().sendMessage(new StringBuffer("[").append(taskProgress > 0 ? new StringBuffer("nhiệm vụ ").append(taskProgress).append("/20").toString() : new StringBuffer(BotMenu.getBotTag()).append(" auto").toString()).append("] tiêu diệt ").append(Monster.infos[targetId].name).append(" ").append(killCount).append("/").append(killTarget).toString());
                                reportCounter = 0;
                                reportedKills = killCount;
                            }
                            break;
                        }
                    }

                    switch (state) {
                        // State 1 targets a kind-25 drop. If the player already targets one it is
                        // kept; otherwise the first in GameMap.drops is walked to and targeted.
                        case 1:
                            if (Player.current().targetDrop == null || Player.current().targetDrop.info.kind != 25) {
                                for (int dropIndex = 0; dropIndex < GameMap.drops.size(); dropIndex++) {
                                    Drop drop = (Drop)GameMap.drops.elementAt(dropIndex);
                                    if (drop != null && drop.info != null && drop.info.kind == 25) {
                                        BotMenu.moveTo(drop.x, drop.y, BotMenu.autoProcDelay);
                                        Player.current().targetDrop = drop;
                                        break;
                                    }
                                }
                            }
                            if (Player.current().targetDrop != null && Player.current().targetDrop.info.kind == 25) {
                                // Three outcomes: no task (targetId -1) sends 25,1,0 and waits for
                                // acceptance in state 6; a completed task sends 25,1,2 and waits
                                // for the reward in state 5; an unfinished task sends 25,1,3 and
                                // resumes hunting in state 2.
                                if (targetId != -1) {
                                    if (killCount == killTarget) {
                                        rewardClaimed = false;
                                        stateStartTime = System.currentTimeMillis();
                                        GameClient.getInstance().sendCommand(25, 1, 2);
                                        state = 5;
                                    } else {
                                        inTask = false;
                                        targetKilled = false;
                                        stateStartTime = System.currentTimeMillis();
                                        GameClient.getInstance().sendCommand(25, 1, 3);
                                        SysUtil.pause();
                                        state = 2;
                                    }
                                } else {
                                    taskReady = false;
                                    stateStartTime = System.currentTimeMillis();
                                    GameClient.getInstance().sendCommand(25, 1, 0);
                                    state = 6;
                                }
                                break;
                            }
                            // Unlike the other states, this one has no timeout; without any
                            // kind-25 drop it stops on the first pass.
                            ChatLog.addMessage("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
                            running = false;
                            break;

                        case 2:
                            // Until PacketDispatcher confirms with opcode 117, state 2 only checks
                            // its timeout further down.
                            if (inTask) {
                                if (waitingForMove) {
                                    if (System.currentTimeMillis() - moveStartTime >= BotMenu.nextActionTime) {
                                        waitingForMove = false;
                                    }
                                    break;
                                }
                                // The return visit happens only when the player is not already
                                // returning. If the saved skill differs from
                                // Defaults.currentSkill, attackMonsterAt is sent with it and the
                                // saved position and the loop waits; otherwise the player just
                                // walks there. respawnPending is cleared either way, so this runs
                                // once per resume.
                                if (!returning && respawnPending && pendingTargets.containsKey(new Short(Defaults.mapId))) {
                                    ClickEvent clickEvent = (ClickEvent)pendingTargets.get(new Short(Defaults.mapId));
                                    if (Defaults.currentSkill != clickEvent.skill) {
                                        waitingForMove = true;
                                        moveStartTime = System.currentTimeMillis();
                                        CommandHandler.attackMonsterAt(clickEvent.skill, clickEvent.x, clickEvent.y);
                                    } else {
                                        BotMenu.moveTo(clickEvent.x, clickEvent.y, BotMenu.autoProcDelay);
                                    }
                                    respawnPending = false;
                                    break;
                                }

                                // AutoConfig.targets is filled by PacketDispatcher on opcode -4.
                                // Creatures of kind 16, 17 or 19 that are not skipped and lie
                                // within 48 px on both axes of any target are collected, each at
                                // most once because of the inner break.
                                if (!returning && AutoConfig.targets.size() > 0) {
                                    if (!Player.flagsSet) {
                                        Player.flagsSet = true;
                                        Player.flagB = false;
                                        Player.flagC = false;
                                        Player.flagD = false;
                                    }
                                    // The starting position is saved so the player can be walked
                                    // back after any detour.
                                    int playerX = Player.current().x;
                                    int playerY = Player.current().y;
                                    int moveNeeded = 0;
                                    Vector nearby = new ActionList();
                                    for (int creatureIndex = 0; creatureIndex < GameMap.creatures.size(); creatureIndex++) {
                                        Creature creature = (Creature)GameMap.creatures.elementAt(creatureIndex);
                                        if (creature != null && !creature.skipped && (creature.info.kind == 16 || creature.info.kind == 17 || creature.info.kind == 19)) {
                                            for (int targetIndex = 0; targetIndex < AutoConfig.targets.size(); targetIndex++) {
                                                Monster monster = (Monster)AutoConfig.targets.elementAt(targetIndex);
                                                int dx = Math.abs(monster.x - creature.x);
                                                int dy = Math.abs(monster.y - creature.y);
                                                if (dx <= 48 && dy <= 48) {
                                                    nearby.addElement(creature);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (nearby.size() > 0) {
                                        for (int nearbyIndex = 0; nearbyIndex < nearby.size(); nearbyIndex++) {
                                            Creature creature = (Creature)nearby.elementAt(nearbyIndex);
                                            int dx = Math.abs(Player.current().x - creature.x);
                                            int dy = Math.abs(Player.current().y - creature.y);
                                            // && binds tighter than ||, so this reads dx > 48 ||
                                            // (dy > 48 && tile open); for example dx 10 and dy 60
                                            // on a closed tile gives no move.
                                            if (dx > 48 || dy > 48 && Defaults.isTileOpen(creature.x, creature.y, 2)) {
                                                BotMenu.moveTo(creature.x, creature.y, 0);
                                                moveNeeded = 1;
                                            }
                                            // PacketDispatcher clears awaitingReply on opcode -14
                                            // or -24 and sets interrupted on -26. The wait polls
                                            // every 100 ms and resends the request on ticks 0, 5,
                                            // 10 and so on. It marks the creature skipped and
                                            // moves on once waitTicks passes 30 (about 3.1 s),
                                            // when targetLost() is true, or when an interruption
                                            // hits a creature that is not passive and not of kind
                                            // 19.
                                            AutoConfig.awaitingReply = true;
                                            GameClient.getInstance().requestAttack(creature.id);
                                            int waitTicks = 0;
                                            while (AutoConfig.awaitingReply) {
                                                if ((AutoConfig.interrupted && !creature.info.passive && creature.info.kind != 19) || AutoConfig.targetLost() || waitTicks > 30) {
                                                    creature.skipped = true;
                                                    break;
                                                }
                                                if (waitTicks % 5 == 0) {
                                                    creature.skipped = false;
                                                    GameClient.getInstance().requestAttack(creature.id);
                                                }
                                                waitTicks++;
                                                SysUtil.sleep(100);
                                            }
                                            // The 500 ms pause comes only between creatures, not
                                            // after the last one.
                                            if (nearby.size() - 1 > nearbyIndex) {
                                                SysUtil.sleep(500);
                                            }
                                        }
                                    }
                                    // The target list is emptied even when nothing matched, so
                                    // each batch from PacketDispatcher is handled once.
                                    if (AutoConfig.targets.size() > 0) {
                                        AutoConfig.targets.removeAllElements();
                                    }
                                    if (moveNeeded != 0) {
                                        BotMenu.moveTo(playerX, playerY, BotMenu.autoProcDelay);
                                    }
                                }
                                // After completion it waits until more than 3000 ms have passed
                                // since lastKillTime, then walks to 0,0, sleeps autoProcDelay plus
                                // one second and sets returning; the switch to the next state
                                // happens on a later pass.
                                if (!returning && targetKilled) {
                                    if (SysUtil.currentMillis() - lastKillTime > 3000L) {
                                        returning = true;
                                        BotMenu.moveTo(0, 0, 0);
                                        SysUtil.sleep(BotMenu.autoProcDelay + 1000);
                                    }
                                    break;
                                }
                                // Sends cancel and goes to state 3 to claim when the kill total
                                // was reached, otherwise to state 4 with respawnPending set so the
                                // saved spot is revisited after the resume.
                                if (returning) {
                                    inTask = false;
                                    stateStartTime = System.currentTimeMillis();
                                    GameClient.getInstance().sendCancel();
                                    SysUtil.pause();
                                    if (targetKilled) {
                                        state = 3;
                                    } else {
                                        respawnPending = true;
                                        state = 4;
                                    }
                                    break;
                                }
                                // Completion is checked before any attack, so no further attack is
                                // made once the counts match.
                                if (killCount == killTarget) {
                                    targetKilled = true;
                                    lastKillTime = SysUtil.currentMillis();
                                    GameClient.getInstance().sendMove(-1, -1);
                                } else if (!pathBlocked && Player.current().target != null && Player.current().target.status != 1 && Player.current().target.status != 0 && Player.current().target.typeId == targetId && Player.current().target.engaged == 0) {
                                    Player.current().lockedMonster = null;
                                    int dx = Math.abs(Player.current().x - Player.current().target.x);
                                    int dy = Math.abs(Player.current().y - Player.current().target.y);
                                    if (dx <= Player.current().attackRange.rangeX && dy <= Player.current().attackRange.rangeY) {
                                        // Attacks are paced 50 ms under the cooldown: with
                                        // cooldownMs 1000, the next attack fires once 950 ms have
                                        // passed. break then skips the rest of the step.
                                        if (System.currentTimeMillis() - lastAttackTime >= Player.current().attackRange.cooldownMs - 50L) {
                                            AutoConfig.attackOnce();
                                            pathBlocked = false;
                                            lastAttackTime = System.currentTimeMillis();
                                        }
                                        break;
                                    } else if (Defaults.isTileOpen(Player.current().target.x, Player.current().target.y, 2)) {
                                        BotMenu.moveTo(Player.current().target.x, Player.current().target.y, 0);
                                    } else {
                                        // Search downward for the first open tile below the target
                                        int candidateY;
                                        // The search steps 24 px down from baseY + 24 and stops at
                                        // the first open tile or at rows*24 - 24 (456 for 20
                                        // rows). If that spot is within rangeY of the target's y
                                        // the player moves there; otherwise the target is dropped,
                                        // pathBlocked is set and the gap is reported.
                                        for (candidateY = Player.current().target.baseY + 24; !Defaults.isTileOpen(Player.current().target.x, candidateY, 2) && candidateY < GameMap.rows * 24 - 24; candidateY += 24) {}
                                        int gap;
                                        if ((gap = Math.abs(candidateY - Player.current().target.y)) <= Player.current().attackRange.rangeY) {
                                            BotMenu.moveTo(Player.current().target.x, candidateY, 0);
                                        } else {
                                            pathBlocked = true;
                                            Player.current().target = null;
                                            BotMenu.getInstance().warnMinHeight(gap);
                                        }
                                    }
                                } else if (GameMap.monsters.size() > 0) {
                                    boolean found = false;
                                    // Random order is used unless map 14 and target 42 are
                                    // combined; there each try takes its index from
                                    // Formatter.nextInt instead of the loop counter.
                                    boolean randomOrder = Defaults.mapId != 14 || targetId != 42;
                                    for (int idx = 0; idx < GameMap.monsters.size(); idx++) {
                                        int searchIndex = randomOrder ? Formatter.nextInt(GameMap.monsters.size() - 1) : idx;
                                        Monster monster = (Monster)GameMap.monsters.elementAt(searchIndex);
                                        // On map 14 with target 42 only subtypes 1, 19 and 27
                                        // qualify; in every other case subtype is not checked.
                                        if (monster != null && monster.status != 0 && monster.status != 1 && monster.typeId == targetId && monster.engaged == 0 && (Defaults.mapId != 14 || Defaults.mapId == 14 && targetId != 42 || Defaults.mapId == 14 && targetId == 42 && (monster.subtype == 1 || monster.subtype == 19 || monster.subtype == 27))) {
                                            int dx = Math.abs(Player.current().x - monster.x);
                                            int dy = Math.abs(Player.current().y - monster.y);
                                            // This uses the same in-range, open-tile and
                                            // search-below tests as the current-target branch. The
                                            // first reachable match becomes the player's target;
                                            // an unreachable one sets pathBlocked, reports the gap
                                            // and the scan goes on.
                                            if (dx <= Player.current().attackRange.rangeX && dy <= Player.current().attackRange.rangeY) {
                                                found = true;
                                            } else if (Defaults.isTileOpen(monster.x, monster.y, 2)) {
                                                found = true;
                                                BotMenu.moveTo(monster.x, monster.y, 0);
                                            } else {
                                                int candidateY;
                                                for (candidateY = monster.baseY + 24; !Defaults.isTileOpen(monster.x, candidateY, 2) && candidateY < GameMap.rows * 24 - 24; candidateY += 24) {}
                                                int gap;
                                                if ((gap = Math.abs(candidateY - monster.y)) <= Player.current().attackRange.rangeY) {
                                                    found = true;
                                                    BotMenu.moveTo(monster.x, candidateY, 0);
                                                } else {
                                                    pathBlocked = true;
                                                    BotMenu.getInstance().warnMinHeight(gap);
                                                }
                                            }
                                            if (found) {
                                                pathBlocked = false;
                                                Player.current().lockedMonster = null;
                                                Player.current().target = monster;
                                                break;
                                            }
                                        }
                                    }
                                    // With no match, the 0 to 29 sequence is advanced, stepping
                                    // past the value equal to Defaults.currentSkill, and sent to
                                    // attackMonsterAt at the player's position before waiting for
                                    // a move. Example: monsterIndex 4 with currentSkill 4 sends 5
                                    // and leaves monsterIndex at 6; at 29 with currentSkill 29 it
                                    // wraps, sends 0 and leaves 1.
                                    if (!found) {
                                        int[] indices = createMonsterIndices();
                                        if (monsterIndex >= indices.length) {
                                            monsterIndex = 0;
                                        }
                                        if (indices[monsterIndex] == Defaults.currentSkill) {
                                            if (monsterIndex < indices.length - 1) {
                                                monsterIndex++;
                                            } else {
                                                monsterIndex = 0;
                                            }
                                        }
                                        waitingForMove = true;
                                        moveStartTime = System.currentTimeMillis();
                                        CommandHandler.attackMonsterAt(indices[monsterIndex], Player.current().x, Player.current().y);
                                        monsterIndex++;
                                    }
                                } else {
                                    // The same rotation runs when the map lists no monsters at
                                    // all.
                                    int[] indices = createMonsterIndices();
                                    if (monsterIndex >= indices.length) {
                                        monsterIndex = 0;
                                    }
                                    if (indices[monsterIndex] == Defaults.currentSkill) {
                                        if (monsterIndex < indices.length - 1) {
                                            monsterIndex++;
                                        } else {
                                            monsterIndex = 0;
                                        }
                                    }
                                    waitingForMove = true;
                                    moveStartTime = System.currentTimeMillis();
                                    CommandHandler.attackMonsterAt(indices[monsterIndex], Player.current().x, Player.current().y);
                                    monsterIndex++;
                                }
                                break;
                            }
                            // return ends run() directly, skipping the reportCounter increment.
                            if (System.currentTimeMillis() - stateStartTime > BotMenu.nextActionTime) {
                                ChatLog.addMessage("Lỗi. Không đến dc nơi làm NV!");
                                running = false;
                                return;
                            }
                            break;

                        // Reached after a completed task; once confirmed, it finds a kind-25 drop
                        // and sends 25,1,2, then waits in state 5. It fails on timeout either
                        // before the confirmation or while no drop is found.
                        case 3:
                            if (inTask) {
                                returning = false;
                                if (Player.current().targetDrop == null || Player.current().targetDrop.info.kind != 25) {
                                    for (int dropIndex = 0; dropIndex < GameMap.drops.size(); dropIndex++) {
                                        Drop drop = (Drop)GameMap.drops.elementAt(dropIndex);
                                        if (drop != null && drop.info != null && drop.info.kind == 25) {
                                            BotMenu.moveTo(drop.x, drop.y, BotMenu.autoProcDelay);
                                            Player.current().targetDrop = drop;
                                            break;
                                        }
                                    }
                                }
                                if (Player.current().targetDrop != null && Player.current().targetDrop.info.kind == 25) {
                                    rewardClaimed = false;
                                    stateStartTime = System.currentTimeMillis();
                                    GameClient.getInstance().sendCommand(25, 1, 2);
                                    state = 5;
                                } else if (System.currentTimeMillis() - stateStartTime > BotMenu.nextActionTime) {
                                    ChatLog.addMessage("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
                                    running = false;
                                    return;
                                }
                                break;
                            }
                            if (System.currentTimeMillis() - stateStartTime > BotMenu.nextActionTime) {
                                ChatLog.addMessage("Lỗi. Không thể về trường. Kiểm tra hàng trang xem có K.D.L ko nhé!");
                                running = false;
                                return;
                            }
                            break;

                        // Reached after leaving without completion; once confirmed, it runs the
                        // revive check, then re-sends 25,1,3 at a kind-25 drop to resume hunting
                        // in state 2.
                        case 4:
                            if (inTask) {
                                returning = false;
                                AutoConfig.checkRevive();
                                if (Player.current().targetDrop == null || Player.current().targetDrop.info.kind != 25) {
                                    for (int dropIndex = 0; dropIndex < GameMap.drops.size(); dropIndex++) {
                                        Drop drop = (Drop)GameMap.drops.elementAt(dropIndex);
                                        if (drop != null && drop.info != null && drop.info.kind == 25) {
                                            BotMenu.moveTo(drop.x, drop.y, BotMenu.autoProcDelay);
                                            Player.current().targetDrop = drop;
                                            break;
                                        }
                                    }
                                }
                                if (Player.current().targetDrop != null && Player.current().targetDrop.info.kind == 25) {
                                    inTask = false;
                                    targetKilled = false;
                                    stateStartTime = System.currentTimeMillis();
                                    GameClient.getInstance().sendCommand(25, 1, 3);
                                    SysUtil.pause();
                                    state = 2;
                                } else if (System.currentTimeMillis() - stateStartTime > BotMenu.nextActionTime) {
                                    ChatLog.addMessage("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
                                    running = false;
                                    return;
                                }
                                break;
                            }
                            if (System.currentTimeMillis() - stateStartTime > BotMenu.nextActionTime) {
                                ChatLog.addMessage("Lỗi. Không thể hồi sinh!");
                                running = false;
                                return;
                            }
                            break;

                        case 5:
                            // targetId -1 and a zeroed report baseline make state 1 request a new
                            // task, unless the next pass already copies a new targetId from a
                            // kind-0 or kind-3 mob.
                            if (rewardClaimed) {
                                targetId = -1;
                                reportedKills = 0;
                                stateStartTime = System.currentTimeMillis();
                                state = 1;
                                break;
                            }
                            if (System.currentTimeMillis() - stateStartTime > BotMenu.nextActionTime) {
                                ChatLog.addMessage("Lỗi. Không thể nhận thưởng!");
                                running = false;
                                return;
                            }
                            break;

                        case 6:
                            // Acceptance is confirmed by PacketDispatcher on opcode 96; the resume
                            // command then starts hunting.
                            if (taskReady) {
                                inTask = false;
                                targetKilled = false;
                                stateStartTime = System.currentTimeMillis();
                                GameClient.getInstance().sendCommand(25, 1, 3);
                                SysUtil.pause();
                                state = 2;
                                break;
                            }
                            if (System.currentTimeMillis() - stateStartTime > BotMenu.nextActionTime) {
                                ChatLog.addMessage("Lỗi. Không nhận dc NV!");
                                running = false;
                                return;
                            }
                            break;

                        default:
                            running = false;
                            break;
                    }
                    // Counts only passes that ran a state step.
                    reportCounter++;
                }
            } catch (Exception exception) {
                 // The state is left as it was, so the same step is retried on the next pass;
                 // clearing awaitingReply keeps the attack wait from stalling.
                 if (AutoConfig.awaitingReply) {
                       AutoConfig.awaitingReply = false;
                 }
            } finally {
                // This also runs when the step returned, before the thread ends.
                SysUtil.sleep(50);
            }
        }
    }

    /**
     * Builds a new array on each call holding 0 through 29 in order.
     */
    private static int[] createMonsterIndices() {
        int[] indices = new int[30];
        for (int index = 0; index <= 29; index++) {
            indices[index] = index;
        }
        return indices;
    }

    /**
     * Gives the class-load defaults; state and stateStartTime are not set here, so they stay 0
     * until start().
     */
    public static void cinitclone() {
        running = false;
        targetId = -1;
        killCount = 0;
        killTarget = 0;
        taskReady = false;
        inTask = false;
        targetKilled = false;
        rewardClaimed = false;
        returning = false;
        respawnPending = false;
        taskProgress = 0;
        lastKillTime = 0L;
        lastAttackTime = 0L;
        monsterIndex = 0;
        waitingForMove = false;
        pendingTargets = new Hashtable();
        moveStartTime = 0L;
        pathBlocked = false;
    }

    /**
     * Zeroes every field and sets targetId to 0 and pendingTargets to null; start() and
     * PacketDispatcher's opcode -11 handling need pendingTargets again, which only cinitclone
     * recreates.
     */
    public static void clears() {
        running = false;
        state = 0;
        targetId = 0;
        killCount = 0;
        killTarget = 0;
        taskReady = false;
        inTask = false;
        targetKilled = false;
        rewardClaimed = false;
        returning = false;
        respawnPending = false;
        taskProgress = 0;
        stateStartTime = 0L;
        lastKillTime = 0L;
        lastAttackTime = 0L;
        monsterIndex = 0;
        waitingForMove = false;
        pendingTargets = null;
        moveStartTime = 0L;
        pathBlocked = false;
    }
}
