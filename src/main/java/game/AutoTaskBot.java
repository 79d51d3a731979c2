/*
 * Runs a daily kill quest as a polling state machine on its own thread: start16 resets the shared
 * static fields, turns off other automation and starts run, which on each pass reads quest
 * progress from nearby mob entries and then acts on state. State 1 checks for item 25 and picks a
 * request, 6 waits for the quest, 2 hunts and scans maps, 3 and 4 handle the return after a finish
 * or an interruption, and 5 waits for the reward. PacketHandler.onMessage sets the flags these
 * states poll, and each wait gives up after autoProcTime.
 */
package game;

import game.main.MainHelper;
import java.util.Hashtable;
import java.util.Vector;

// AutoTaskBot — Tự động làm nhiệm vụ diệt quái
public final class AutoTaskBot implements Runnable {

    // --- trạng thái chung ---
    public static boolean running       = false;
    /**
     * Values 1 to 6 select a case in run; start16 sets -1 for a stop request and clears sets 0,
     * and both of those fall to the default branch, which ends the loop.
     */
    private static int    state         = 0;    // bước hiện tại của vòng lặp
    /**
     * Quest mob id, copied on each pass from the first nearby mob entry of kind 0 or 3 and matched
     * against Monster.zone; -1 means no quest is held yet, which makes state 1 ask for one.
     */
    private static int    targetId      = -1;
    /**
     * Current and required kill counts, copied along with targetId; equal values mean the quest is
     * done and send the bot down the hand-in path.
     */
    private static int    killCount     = 0;
    private static int    killGoal      = 0;
    /**
     * Set by PacketHandler on id 96 while the bot runs; state 6 waits for it after asking for a
     * quest.
     */
    public static boolean questReady   = false;
    /**
     * Set by PacketHandler on id 117 while running, and cleared before each request whose arrival
     * states 2, 3 and 4 wait for.
     */
    public static boolean fightActive  = false;
    /**
     * True once the goal is reached and the bot is waiting to leave; when returning, it sends the
     * flow to state 3 instead of state 4.
     */
    private static boolean waitingAtTarget = false;
    /**
     * Set by PacketHandler on id 98; state 5 waits for it.
     */
    public static boolean rewardClaimed = false;
    /**
     * Set by PacketHandler on id -11, or by state 2 after its three second wait; state 2 then
     * stops and moves to state 3 or 4.
     */
    public static boolean returning     = false;
    /**
     * Set when the bot leaves by the state 4 route, so that state 2 first goes back to the
     * position saved in pendingTargets.
     */
    private static boolean hasPendingTarget = false;
    /**
     * Parsed by PacketHandler from an id 38 message and shown in the progress chat as a count out
     * of 20.
     */
    public static int taskCount        = 0;
    /**
     * Start of the current wait; each waiting state compares it with autoProcTime to decide when
     * to give up.
     */
    private static long stateStartTime = 0;
    /**
     * When waitingAtTarget began; state 2 waits 3000 ms after it before returning.
     */
    private static long killStartTime   = 0;
    /**
     * Time of the last attack, used to space attacks by the attack cooldown.
     */
    private static long lastActionTime  = 0;

    // quét hệ thống
    private static int  scanIndex = 0;
    /**
     * True while a map change is pending; state 2 does nothing else until PacketHandler clears it
     * on id 117 or -24, or until autoProcTime passes.
     */
    public static boolean moveSent = false;
    /**
     * Keyed by a Short of the current map and holding the SavedPosition that PacketHandler stores
     * on id -11, so the bot can go back there.
     */
    public static Hashtable pendingTargets = new Hashtable();

    /**
     * Time the pending map change was sent, used for the moveSent timeout.
     */
    private static long moveStartTime = 0;
    /**
     * Set when a mob sits too far above the nearest floor row to reach; it shuts out the
     * current-target branch until a reachable mob is chosen.
     */
    private static boolean pathBlocked = false;
    /**
     * Each start16 replaces it, and run exits once its own thread is no longer this one, so an
     * older loop stops after a restart; volatile so that check sees the new thread.
     */
    private static volatile Thread worker = null;

    static {
        Static.regClass(35);
        // The static defaults are set here when the class loads.
        cinitclone();
    }

    /**
     * Passing false makes start16 a stop request rather than a start; PacketHandler builds one
     * this way on a matching id 38 message.
     */
    public AutoTaskBot(boolean autoMode) {
        this.autoMode = autoMode;
    }

    // --- khởi động ---
    private final boolean autoMode;

    /**
     * Throws unless GameController.getTag matches SysUtil.token. A false autoMode then stops the
     * bot; a true one returns early if the bot is already running or the player is below level 20,
     * and otherwise resets every field, turns off the overlapping auto settings and starts a fresh
     * worker in state 1. pendingTargets must not be null here, so after clears, cinitclone has to
     * run first.
     */
    final public void start16() {

        {
            String key = GameController.getTag();
            if (!SysUtil.token.equals(key)) {
                throw new RuntimeException();
            }
        }

        if (!autoMode) {
            running = false;
            state = -1;
            return;
        }
        // A second start while the bot is running is ignored.
        if (running) return;
        if (Player.getInstance().level < 20) {
            return;
        }

        // Reset biến
        rewardClaimed = false;
        questReady = false;
        returning = false;
        waitingAtTarget = false;
        fightActive = false;
        targetId = -1;
        killCount = 0;
        killGoal = 0;
        taskCount= 0;
        lastActionTime = 0;
        moveStartTime = 0;
        scanIndex = 0;
        hasPendingTarget = false;
        moveSent = false;
        pendingTargets.clear();

        // Tắt các tính năng khác
        if (AutoSettings.autoFight)  AutoSettings.setAutoFight(false);
        if (AutoSettings.autoNextMap) AutoSettings.setAutoRespawn(false);
        if (AutoSettings.killAll)  AutoSettings.setKillAll(false);
        if (AutoSettings.pickupFar)   AutoSettings.setPickupFar(false);
        if (CommandHandler.autoDailyQuest) CommandHandler.autoDailyQuest = false;
        AutoSettings.resetSession();
        CommandHandler.resetSkillCooldowns();
        CommandHandler.getInstance();

        state = 1; // bắt đầu từ state 1
        stateStartTime = System.currentTimeMillis();
        // running is set true here, before the thread starts, and again inside run.
        worker = new Thread(this);
        running = true;
        worker.start();
    }

    final public void run() {
        running = true;
        // lastShown is the kill count last announced in chat, and stable counts passes since then;
        // both exist only for this thread.
        int lastShown = 0;
        int stable = 0;

        while (running && Thread.currentThread() == worker) {
            try {
                // Disconnected or outside the game scene, the pass is skipped; finally still
                // sleeps 50 ms, so the wait polls rather than spins, and stable does not grow.
                if (!NetworkConnection.getInstance().isConnected()) continue;
                if (!(MainHelper.currentScene instanceof GameState)) continue;

                // So sánh target
                for (int i = 0; i < Player.getInstance().nearbyMobs.size(); i++) {
                    // The first mob entry of kind 0 or 3 supplies the quest progress; if none is
                    // present, the previous values stay.
                    Mob m = (Mob) Player.getInstance().nearbyMobs.elementAt(i);
                    if (m != null) { if (m.kind == 0 || m.kind == 3) {
                        targetId = m.id;
                        killCount = m.count;
                        killGoal = m.goal;

                        // Progress is chatted only after at least 100 counted passes (about five
                        // seconds at 50 ms sleeps, longer with work) and only if the count rose.
                        // Example: lastShown 3 and killCount 5 on pass 100 send "... 5/10" and
                        // reset both.
                        if (stable >= 100 && killCount > lastShown) {
                            final String head;
                            if (taskCount > 0) {
                                // With a known count such as taskCount 7, the tag reads "nhiệm vụ
                                // 7/20"; before any count arrives, the getTag text is used.
                                head = "nhiệm vụ " + taskCount + "/20";
                            } else {
                                head = GameController.getTag() + " auto";
                            }
                            ChatOutput.getInstance().sendChat(
                                "[" + head + "] tiêu diệt " + Monster.templates[targetId].name + " " + killCount + "/" + killGoal);
                            stable = 0;
                            lastShown = killCount;
                        }
                        break;
                    } }
                }

                switch (state) {
                // Item 25 must be held or visible as a drop, or the bot stops. Then the request is
                // chosen: no targetId asks for a quest (action 25,1,0, then state 6), a full count
                // hands it in (25,1,2, then state 5), and a partial count goes hunting (25,1,3,
                // then state 2).
                case 1:
                    // Kiểm tra nếu chưa có vật phẩm nhiệm vụ (id=25)
                    if (Player.getInstance().pendingDrop != null
                            && Player.getInstance().pendingDrop.item.itemId == 25) {

                    } else {
                        // Tìm vật phẩm trên mặt đất
                        for (int i = 0; i < GameState.drops.size(); i++) {
                            Monster2 drop = (Monster2) GameState.drops.elementAt(i);
                            if (drop != null && drop.item != null && drop.item.itemId == 25) {
                                // The player walks to the first matching drop, which is remembered
                                // as pendingDrop so the check below passes.
                                GameController.walkTo(drop.x, drop.y, GameController.autoProcDelay);
                                Player.getInstance().pendingDrop = drop;
                                break;
                            }
                        }
                    }

                    // Kiểm tra vật phẩm
                    if (Player.getInstance().pendingDrop == null
                            || Player.getInstance().pendingDrop.item.itemId != 25) {
                        // The break only leaves the switch; the loop ends when it next checks
                        // running.
                        MainHelper.showMessage("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
                        running = false;
                        break;
                    }
                    if (targetId == -1) {
                        questReady = false;
                        stateStartTime = System.currentTimeMillis();
                        ChatOutput.getInstance().sendAction(25, 1, 0);
                        state = 6;
                        break;
                    } else {
                        if (killCount == killGoal) {
                            rewardClaimed = false;
                            stateStartTime = System.currentTimeMillis();
                            ChatOutput.getInstance().sendAction(25, 1, 2);
                            state = 5;
                            break;
                        } else {
                            // fightActive is cleared so that state 2 waits for a fresh id 117
                            // after this request.
                            fightActive = false;
                            waitingAtTarget = false;
                            stateStartTime = System.currentTimeMillis();
                            ChatOutput.getInstance().sendAction(25, 1, 3);
                            SysUtil.pause();
                            state = 2;
                            break;
                        }
                    }

                case 2:
                    // Until fightActive arrives, only the autoProcTime timeout at the end of this
                    // case runs.
                    if (fightActive) {
                        if (moveSent) {
                            // A pending map change gets autoProcTime to finish; after that
                            // moveSent is dropped and hunting resumes even without a reply.
                            if (System.currentTimeMillis() - moveStartTime >= GameController.autoProcTime) {
                                moveSent = false;
                            }
                            break;
                        }
                        if (!returning) {
                            // After a state 4 return, the saved spot for this map is used once: a
                            // different map kind sends a goToMonster request, the same kind walks
                            // to the saved coordinates, and the flag is cleared either way.
                            if (hasPendingTarget && pendingTargets.containsKey(new Short(ItemIds.currentMap))) {
                                SavedPosition pp = (SavedPosition) pendingTargets.get(new Short(ItemIds.currentMap));
                                if (ItemIds.mapKind != pp.selectedId) {
                                    moveSent = true;
                                    moveStartTime = System.currentTimeMillis();
                                    CommandHandler.goToMonster(pp.selectedId, pp.x, pp.y);
                                } else {
                                    GameController.walkTo(pp.x, pp.y, GameController.autoProcDelay);
                                }
                                hasPendingTarget = false;
                                break;
                            }

                            // Quét sub-target từ auto fight
                            if (AutoSettings.pendingTargets.size() > 0) {
                                // On the first sub-target pass the player's auto, heal and wander
                                // flags are turned off, and initialized is set so this happens
                                // once.
                                if (!Player.initialized) {
                                    Player.initialized = true;
                                    Player.autoOn       = false;
                                    Player.healOn       = false;
                                    Player.wanderOn     = false;
                                }
                                // The start position is kept so the player can walk back if
                                // visiting the sub-targets needed a move.
                                int px = Player.getInstance().x;
                                int py = Player.getInstance().y;
                                boolean moved = false;
                                Vector subs = new ItemList();
                                for (int i = 0; i < GameState.creatures.size(); i++) {
                                    Creature cr = (Creature) GameState.creatures.elementAt(i);
                                    // Sub-targets are live creatures of type 16, 17 or 19 within
                                    // 48 px on both axes of any entry in AutoSettings.pendingTargets.
                                    // Example: entry (100,200) and creature (140,230) give dx 40
                                    // and dy 30, so it is included.
                                    if (cr != null && !cr.dead && (cr.type.typeId == 16 || cr.type.typeId == 17 || cr.type.typeId == 19)) {
                                        for (int j = 0; j < AutoSettings.pendingTargets.size(); j++) {
                                            Monster staticM = (Monster) AutoSettings.pendingTargets.elementAt(j);
                                            int dx = Math.abs(staticM.x - cr.x), dy = Math.abs(staticM.y - cr.y);
                                            if (dx <= 48 && dy <= 48) {
                                                subs.addElement(cr);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Each sub-target is visited in turn: walk there if far, then
                                // target it and wait; s.dead records whether the wait was given
                                // up.
                                if (subs.size() > 0) {
                                    for (int i = 0; i < subs.size(); i++) {
                                        Creature s = (Creature) subs.elementAt(i);
                                        int dx = Math.abs(Player.getInstance().x - s.x), dy = Math.abs(Player.getInstance().y - s.y);
                                        // Walks when the two are more than 48 px apart
                                        // horizontally, or more than 48 px apart vertically with
                                        // isBlocked true at the creature's cell.
                                        if (dx > 48 || (dy > 48 && ItemIds.isBlocked(s.x, s.y, 2))) {
                                            GameController.walkTo(s.x, s.y, 0);
                                            moved = true;
                                        }
                                        // collecting must be set before the target is sent so that
                                        // a quick reply from PacketHandler clears it rather than
                                        // being missed.
                                        AutoSettings.collecting = true;
                                        ChatOutput.getInstance().sendTarget(s.id);
                                        int c = 0;
                                        // collecting is cleared by PacketHandler on -14 or -24, or by an
                                        // exception in the run loop. The target is re-sent every
                                        // 5th poll, and the wait ends after 31 polls of 100 ms
                                        // (about 3.1 s) or when the stop conditions hit.
                                        while (AutoSettings.collecting) {
                                            // Waiting goes on while avoidPlayers is off, or the
                                            // creature type has its flag or is type 19, and while
                                            // the player is alive and c is at most 30; any other
                                            // case marks the creature dead and stops waiting.
                                            if ((!AutoSettings.avoidPlayers || s.type.flag || s.type.typeId == 19)
                                                    && !AutoSettings.isDead() && c <= 30) {
                                                if (c % 5 == 0) {
                                                    s.dead = false;
                                                    ChatOutput.getInstance().sendTarget(s.id);
                                                }
                                                c++;
                                                SysUtil.sleep(100);
                                            } else {
                                                s.dead = true;
                                                break;
                                            }
                                        }
                                        // Leaves a 500 ms gap between sub-targets and none after
                                        // the last one.
                                        if (subs.size() - 1 > i) SysUtil.sleep(500);
                                    }
                                }
                                // Entries are used up whether or not any creature matched them, so
                                // each is handled once.
                                if (AutoSettings.pendingTargets.size() > 0) AutoSettings.pendingTargets.removeAllElements();
                                if (moved) GameController.walkTo(px, py, GameController.autoProcDelay);
                            }

                            // After the goal, the bot waits 3000 ms at the spot, then sets
                            // returning, walks to (0,0) and sleeps autoProcDelay plus 1000 ms; the
                            // next pass takes the returning branch. Passes before that only break.
                            if (waitingAtTarget) {
                                if (SysUtil.now() - killStartTime > 3000) {
                                    returning = true;
                                    GameController.walkTo(0, 0, 0);
                                    SysUtil.sleep(GameController.autoProcDelay + 1000);
                                }
                                break;
                            } else if (killCount == killGoal) {
                                // Reaching the goal starts the wait and sends sendMove(-1,-1).
                                waitingAtTarget = true;
                                killStartTime = SysUtil.now();
                                ChatOutput.getInstance().sendMove(-1, -1);
                                break;
                            } else if (!pathBlocked && Player.getInstance().target != null
                                    && Player.getInstance().target.status != 1
                                    && Player.getInstance().target.status != 0
                                    && Player.getInstance().target.zone == targetId
                                    && Player.getInstance().target.hidden == 0) {
                                // Taken when the current target is the quest mob (zone equals
                                // targetId), its status is neither 0 nor 1, hidden is 0, and no
                                // unreachable height was found earlier.
                                Player.getInstance().lastTarget = null;
                                int dx = Math.abs(Player.getInstance().x - Player.getInstance().target.x);
                                int dy = Math.abs(Player.getInstance().y - Player.getInstance().target.y);
                                // In range on both axes, the bot attacks; otherwise it walks,
                                // straight to the target when isBlocked is true there, or to a
                                // floor row found below it.
                                if (dx <= Player.getInstance().attackRange.rangeX && dy <= Player.getInstance().attackRange.rangeY) {
                                    // Attacks once the cooldown minus 50 ms has passed. Example:
                                    // cooldown 600 with the last attack 560 ms ago gives 560 >=
                                    // 550, so it attacks.
                                    if (System.currentTimeMillis() - lastActionTime >= Player.getInstance().attackRange.cooldown - 50L) {
                                        AutoSettings.attackNearby();
                                        pathBlocked = false;
                                        lastActionTime = System.currentTimeMillis();
                                    }
                                } else {
                                    if (ItemIds.isBlocked(Player.getInstance().target.x, Player.getInstance().target.y, 2)) {
                                        GameController.walkTo(Player.getInstance().target.x, Player.getInstance().target.y, 0);
                                    } else {
                                        // Steps down from baseY+24 in 24 px rows until isBlocked
                                        // with flag 2 is true or the row above the last map row is
                                        // reached. Example: baseY 96 with the first blocked row at
                                        // 168 tries 120, 144 and then 168.
                                        int y = Player.getInstance().target.baseY + 24;
                                        while (!ItemIds.isBlocked(Player.getInstance().target.x, y, 2) && y < GameState.mapRows * 24 - 24) y += 24;
                                        // The gap between that row and the target's y must fit
                                        // within rangeY; otherwise the target is dropped,
                                        // pathBlocked is set and the height error is shown with
                                        // the gap.
                                        int dist = Math.abs(y - Player.getInstance().target.y);
                                        if (dist <= Player.getInstance().attackRange.rangeY) {
                                            GameController.walkTo(Player.getInstance().target.x, y, 0);
                                        } else {
                                            pathBlocked = true;
                                            Player.getInstance().target = null;
                                            GameController.getInstance().showHeightError(dist);
                                            break;
                                        }
                                    }
                                }
                            } else {

                                // With no usable current target, the bot picks a mob on this map,
                                // or changes map when none is reachable or the list is empty.
                                if (GameState.monsters.size() > 0) {
                                    boolean moved = false;
                                    // random is false only on map 14 with targetId 42; there the
                                    // list is walked in order, and elsewhere each step draws an
                                    // index from Random.nextInt.
                                    boolean random = (ItemIds.currentMap == 14 && (ItemIds.currentMap != 14 || targetId == 42))?false:true;
                                    // Duyệt monsters
                                    for (int i = 0; i < GameState.monsters.size(); i++) {
                                        int idx = random ? Random.nextInt(GameState.monsters.size() - 1) : i;
                                        Monster staticM = (Monster) GameState.monsters.elementAt(idx);
                                        // A mob qualifies when its zone is targetId, its status is
                                        // not 0 or 1 and hidden is 0; on map 14 with targetId 42
                                        // its typeId must also be 1, 19 or 27.
                                        if (staticM != null && staticM.status != 0
                                                && staticM.status != 1
                                                && staticM.zone == targetId
                                                && staticM.hidden == 0
                                                && (ItemIds.currentMap != 14
                                                || (ItemIds.currentMap == 14 && targetId != 42)
                                                || (ItemIds.currentMap == 14 && targetId == 42
                                                && (staticM.typeId == 1
                                                || staticM.typeId == 19
                                                || staticM.typeId == 27)))) {

                                            int dx = Math.abs(Player.getInstance().x - staticM.x);
                                            int dy = Math.abs(Player.getInstance().y - staticM.y);
                                            // moved means the mob can be hit or reached: it is in
                                            // range, it stands at a blocked cell, or it has a
                                            // floor row within rangeY below it.
                                            if (dx <= Player.getInstance().attackRange.rangeX && dy <= Player.getInstance().attackRange.rangeY) {
                                                moved = true;
                                            } else {
                                                if (ItemIds.isBlocked(staticM.x, staticM.y, 2)) {
                                                    moved = true;
                                                    GameController.walkTo(staticM.x, staticM.y, 0);
                                                } else {
                                                    int y = staticM.baseY + 24;
                                                    while (!ItemIds.isBlocked(staticM.x, y, 2) && y < GameState.mapRows * 24 - 24) y += 24;
                                                    int dist = Math.abs(y - staticM.y);
                                                    if (dist <= Player.getInstance().attackRange.rangeY) {
                                                        moved = true;
                                                        GameController.walkTo(staticM.x, y, 0);
                                                    } else {
                                                        // An unreachable mob sets pathBlocked and shows the
                                                        // height error, and the loop goes on to the next
                                                        // index.
                                                        pathBlocked = true;
                                                        GameController.getInstance().showHeightError(dist);
                                                    }
                                                }
                                            }

                                            // The first reachable mob becomes the target and
                                            // clears pathBlocked, so the next pass takes the
                                            // current-target branch.
                                            if (moved) {
                                                pathBlocked = false;
                                                Player.getInstance().lastTarget = null;
                                                Player.getInstance().target = staticM;
                                                break;
                                            }
                                        }
                                    }

                                    // Nếu không di chuyển được thì di đến map khác
                                    if (!moved) {
                                        // Map scan: wrap scanIndex past the end, skip the entry
                                        // equal to the current mapKind, request that map with
                                        // moveSent set, then advance. Example: scanIndex 30 wraps
                                        // to 0; with mapKind 0 it moves to 1, map 1 is requested,
                                        // and scanIndex becomes 2.
                                        int[] maps = buildScanList();
                                        if (scanIndex >= maps.length) scanIndex = 0;
                                        if (maps[scanIndex] == ItemIds.mapKind) {
                                            if (scanIndex < maps.length - 1) scanIndex++; else scanIndex = 0;
                                        }
                                        moveSent = true;
                                        moveStartTime = System.currentTimeMillis();
                                        CommandHandler.goToMonster(maps[scanIndex], Player.getInstance().x, Player.getInstance().y);
                                        scanIndex++;
                                    }
                                    break;

                                } else {

                                    // Nếu không còn quái thì tiếp tục quét map
                                    int[] maps = buildScanList();
                                    if (scanIndex >= maps.length) scanIndex = 0;
                                    if (maps[scanIndex] == ItemIds.mapKind) {
                                        if (scanIndex < maps.length - 1) scanIndex++; else scanIndex = 0;
                                    }
                                    moveSent = true;
                                    moveStartTime = System.currentTimeMillis();
                                    CommandHandler.goToMonster(maps[scanIndex], Player.getInstance().x, Player.getInstance().y);
                                    scanIndex++;
                                    break;
                                }
                            }
                        } else {
                            // Đang quay về: dừng đánh rồi chuyển bước
                            fightActive = false;
                            // With fightActive cleared, the next state waits for a new id 117. A
                            // finished quest goes to state 3 to hand in, and an interrupted one
                            // goes to state 4 with hasPendingTarget set so the saved spot is
                            // revisited.
                            stateStartTime = System.currentTimeMillis();
                            ChatOutput.getInstance().sendStop();
                            SysUtil.pause();
                            if (waitingAtTarget) {
                                state = 3;
                                break;
                            } else {
                                hasPendingTarget = true;
                                state = 4;
                                break;
                            }
                        }
                    } else if (System.currentTimeMillis() - stateStartTime > GameController.autoProcTime) {
                        // No id 117 within autoProcTime of the hunt request ends the bot.
                        MainHelper.showMessage("Lỗi. Không đến dc nơi làm NV!");
                        running = false;
                        return;
                    }
                    break;

                // Waits for arrival after a finished quest, finds item 25, asks for the reward
                // with action 25,1,2 and moves to state 5.
                case 3:
                    if (fightActive) {
                        returning = false;
                        if (Player.getInstance().pendingDrop == null
                                || Player.getInstance().pendingDrop.item.itemId != 25) {
                            for (int i = 0; i < GameState.drops.size(); i++) {
                                Monster2 drop = (Monster2) GameState.drops.elementAt(i);
                                if (drop != null && drop.item != null && drop.item.itemId == 25) {
                                    GameController.walkTo(drop.x, drop.y, GameController.autoProcDelay);
                                    Player.getInstance().pendingDrop = drop;
                                    break;
                                }
                            }
                        }
                        if (Player.getInstance().pendingDrop != null
                                && Player.getInstance().pendingDrop.item.itemId == 25) {
                            rewardClaimed = false;
                            stateStartTime = System.currentTimeMillis();
                            ChatOutput.getInstance().sendAction(25, 1, 2);
                            state = 5;
                        } else if (System.currentTimeMillis() - stateStartTime > GameController.autoProcTime) {
                            MainHelper.showMessage("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
                            running = false;
                            return;
                        }
                        // Without a known item 25 this stays in state 3 until autoProcTime has
                        // passed. With it, the reward request is sent and state 5 waits.
                        break;
                    } else if (System.currentTimeMillis() - stateStartTime > GameController.autoProcTime) {
                        MainHelper.showMessage("Lỗi. Không thể về trường. Kiểm tra hàng trang xem có K.D.L ko nhé!");
                        running = false;
                        return;
                    }
                    break;

                // Waits for arrival after an interruption, casts the summon skill, finds item 25
                // and restarts the hunt with action 25,1,3, returning to state 2, where the saved
                // spot is visited first.
                case 4:
                    if (fightActive) {
                        returning = false;
                        AutoSettings.castSummonSkill();
                        if (Player.getInstance().pendingDrop == null
                                || Player.getInstance().pendingDrop.item.itemId != 25) {
                            for (int i = 0; i < GameState.drops.size(); i++) {
                                Monster2 drop = (Monster2) GameState.drops.elementAt(i);
                                if (drop != null && drop.item != null && drop.item.itemId == 25) {
                                    GameController.walkTo(drop.x, drop.y, GameController.autoProcDelay);
                                    Player.getInstance().pendingDrop = drop;
                                    break;
                                }
                            }
                        }
                        if (Player.getInstance().pendingDrop != null
                                && Player.getInstance().pendingDrop.item.itemId == 25) {
                            fightActive = false;
                            waitingAtTarget = false;
                            stateStartTime = System.currentTimeMillis();
                            ChatOutput.getInstance().sendAction(25, 1, 3);
                            SysUtil.pause();
                            state = 2;
                        } else if (System.currentTimeMillis() - stateStartTime > GameController.autoProcTime) {
                            MainHelper.showMessage("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
                            running = false;
                            return;
                        }
                        break;
                    } else if (System.currentTimeMillis() - stateStartTime > GameController.autoProcTime) {
                        MainHelper.showMessage("Lỗi. Không thể hồi sinh!");
                        running = false;
                        return;
                    }
                    break;

                // Once the reward arrives, targetId is cleared and lastShown reset, so state 1
                // asks for a new quest and chat counts start again from zero.
                case 5:
                    if (rewardClaimed) {
                        targetId = -1;
                        lastShown = 0;
                        stateStartTime = System.currentTimeMillis();
                        state = 1;
                        break;
                    } else if (System.currentTimeMillis() - stateStartTime > GameController.autoProcTime) {
                        MainHelper.showMessage("Lỗi. Không thể nhận thưởng!");
                        running = false;
                        return;
                    }
                    break;

                // When the quest arrives as questReady, the bot requests the hunt and moves to
                // state 2.
                case 6:
                    if (questReady) {
                        fightActive = false;
                        waitingAtTarget = false;
                        stateStartTime = System.currentTimeMillis();
                        ChatOutput.getInstance().sendAction(25, 1, 3);
                        SysUtil.pause();
                        state = 2;
                    } else if (System.currentTimeMillis() - stateStartTime > GameController.autoProcTime) {
                        MainHelper.showMessage("Lỗi. Không nhận dc NV!");
                        running = false;
                        return;
                    }
                    break;

                // Also covers -1 from a stop request and 0 after clears.
                default:
                    // state lạ — dừng bot
                    running = false;
                    break;
                }

                // Only passes that reach this point count toward the chat delay.
                stable++;
            } catch (Exception e) {
                // Any exception is swallowed so the loop keeps going; clearing collecting ends a
                // sub-target wait that was cut short.
                if (AutoSettings.collecting) AutoSettings.collecting = false;
            } finally {
                // Every pass, whether skipped, finished or failed, sleeps 50 ms.
                SysUtil.sleep(50);
            }
        }
    }

    // =========================================================================
    // Helpers
    // =========================================================================

    private static int[] buildScanList() {
        // Holds map ids 0 to 29 in order and is rebuilt on each call, so scanIndex cycles through
        // 30 maps.
        int[] list = new int[30];
        for (int i = 0; i <= 29; i++) {
            list[i] = i;
        }
        return list;
    }
    
    /** Đặt lại giá trị ban đầu cho các biến tĩnh. */
    public static void cinitclone() {
        // Restores the defaults but leaves state and stateStartTime as they are, and gives
        // pendingTargets a new table.
        running         = false;
        targetId        = -1;
        killCount       = 0;
        killGoal        = 0;
        questReady      = false;
        fightActive     = false;
        waitingAtTarget = false;
        rewardClaimed   = false;
        returning       = false;
        hasPendingTarget = false;
        taskCount       = 0;
        killStartTime   = 0L;
        lastActionTime  = 0L;
        scanIndex       = 0;
        moveSent        = false;
        pendingTargets  = new Hashtable();
        moveStartTime   = 0L;
        pathBlocked     = false;
    }
    /** Xoá toàn bộ trạng thái tĩnh. */
    public static void clears() {
        // Unlike cinitclone, it also zeros state and stateStartTime, sets targetId to 0 and sets
        // pendingTargets to null.
        running         = false;
        state           = 0;
        targetId        = 0;
        killCount       = 0;
        killGoal        = 0;
        questReady      = false;
        fightActive     = false;
        waitingAtTarget = false;
        rewardClaimed   = false;
        returning       = false;
        hasPendingTarget = false;
        taskCount       = 0;
        stateStartTime  = 0L;
        killStartTime   = 0L;
        lastActionTime  = 0L;
        scanIndex       = 0;
        moveSent        = false;
        pendingTargets  = null;
        moveStartTime   = 0L;
        pathBlocked     = false;
    }
}
