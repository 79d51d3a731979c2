/*
 * Drives a daily-quest cycle as a state machine on its own worker thread, with states 1 to 6
 * stepped by run() at most every 50 ms. start() checks preconditions, resets the quest fields,
 * turns off the other BotConfig modes, sets state 1 and launches the thread; a runner built with
 * false instead stops the loop. Progress depends on flags that PacketListener sets from packets
 * (inMap, questAccepted, rewardReceived, dead, waitingMove, pendingTargets) while run() sends
 * quest actions and movement through PacketSender and MainMenu. All fields but enabled are static,
 * so one cycle is shared by every instance.
 */
package app.game;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs the daily quest loop: takes the quest, hunts the target monsters,
 * picks up what they drop and collects the reward.
 */
public final class QuestRunner implements Runnable {
    /**
     * Loop condition for run(); clearing it from any state or thread ends the worker after its
     * current pass, and start() returns early while it is set.
     */
    public static boolean running;

    /**
     * 1 looks for a kind-25 drop and picks the next quest action, 2 hunts, 3 goes back for the
     * reward, 4 recovers after a death, 5 waits for the reward, 6 waits for acceptance; any other
     * value, such as -1, makes the next pass clear running.
     */
    private static int state;
    /**
     * -1 means no quest is known, which makes state 1 ask for one with action 25,1,0; otherwise it
     * is the mob id read each pass, used as an index into Monster.templates and matched against
     * monster.mapId.
     */
    private static int targetId;
    /**
     * killCount and killGoal are copied from the first mob with status 0 or 3; states 1 and 2
     * treat equality as the quest being done.
     */
    private static int killCount;
    private static int killGoal;

    public static boolean questAccepted;
    public static boolean inMap;
    /**
     * Set in state 2 once the kill goal is met; after 3000 ms it forces the dead path, and it then
     * chooses state 3 (reward) over state 4 (recovery).
     */
    private static boolean goalReached;
    public static boolean rewardReceived;
    public static boolean dead;
    /**
     * Set on the way to state 4; the next state 2 pass with inMap uses it once to return to the
     * position saved in pendingTargets.
     */
    private static boolean pendingTarget;

    /**
     * Parsed by PacketListener from quest text; a value above 0 switches the log prefix to the
     * n/20 form.
     */
    public static int questProgress;

    private static long stateStartTime;
    /**
     * Uses GameUtil.now(), unlike the System.currentTimeMillis() timers beside it, so it is
     * compared only with GameUtil.now().
     */
    private static long goalTime;
    /**
     * Paces BotConfig.moveToTarget to the player's range.delay minus 50 ms; for a delay of 500 a
     * new call is allowed 450 ms after the last.
     */
    private static long lastCastTime;

    private final boolean enabled;
    /**
     * Position in the 0..29 list that state 2 steps through with attackAt when no monster can be
     * taken; kept across passes.
     */
    private static int cycleIndex;
    public static boolean waitingMove;
    public static Hashtable pendingTargets;
    private static long moveStartTime;
    private static boolean pathBlocked;
    /**
     * volatile so a running loop sees a replacement thread and leaves, since run() continues only
     * while it is the current worker.
     */
    private static volatile Thread worker;

    static {
        Static.regClass(35);
        cinitclone();
    }

    public QuestRunner(boolean enabled) {
        this.enabled = enabled;
    }

    public final void start() {
        // The title check comes before everything, even for a disabled runner, so a mismatch
        // throws RuntimeException instead of stopping; the IOException handler in PacketListener
        // does not catch it.
        if (!GameUtil.configText.equals(MainMenu.getTitle())) {
            throw new RuntimeException();
        }

        if (!this.enabled) {
            // A disabled runner only clears running and sets state -1; the worker thread, if any,
            // sees running false and ends after its current pass.
            running = false;
            state = -1;
            return;
        }

        if (running) {
            return;
        }

        // Players below level 20 get no run and no message.
        if (Player.current().level < 20) {
            return;
        }


        rewardReceived = false;
        questAccepted = false;
        dead = false;
        goalReached = false;
        inMap = false;
        targetId = -1;
        killCount = 0;
        killGoal = 0;
        questProgress = 0;
        lastCastTime = 0L;
        moveStartTime = 0L;
        cycleIndex = 0;
        pendingTarget = false;
        waitingMove = false;

        // pendingTargets must be non-null here, so after clears() cinitclone() has to run before
        // start().
        pendingTargets.clear();


        // Every other mode this code knows of is switched off before resetState(), so only the
        // quest loop runs from a reset BotConfig.
        if (BotConfig.autoFightEnabled) {
            BotConfig.setAutoFight(false);
        }

        if (BotConfig.clickBotEnabled) {
            BotConfig.setClickBot(false);
        }

        if (BotConfig.autoHuntEnabled) {
            BotConfig.setAutoHunt(false);
        }

        if (BotConfig.autoPickEnabled) {
            BotConfig.setAutoPick(false);
        }

        if (ChatCommandProcessor.active) {
            ChatCommandProcessor.active = false;
        }

        BotConfig.resetState();
        ChatCommandProcessor.getInstance();
        ChatCommandProcessor.clear();
        state = 1;
        stateStartTime = System.currentTimeMillis();

        // running is set before the thread starts, so a second start() in the meantime returns
        // early.
        running = true;
        worker = new Thread(this);
        worker.start();
    }

    public final void run() {
        running = true;
        int lastLogged = 0;
        int logTicks = 0;

        // A pass that continues, breaks out of the switch or returns still sleeps 50 ms in
        // finally, so passes are at least that far apart; the loop waits while disconnected or off
        // the PlayerList screen.
        while (running && Thread.currentThread() == worker) {
            try {
                if (!Connection.getInstance().isConnected() || !(main.instance.screen instanceof PlayerList)) {
                    continue;
                }

                // doc muc tieu va tien do nhiem vu hien tai
                for (int i = 0; i < Player.current().nearbyMobs.size(); i++) {
                    // The first mob with status 0 or 3 supplies the quest target and counts on
                    // each pass; the break below stops the scan there.
                    Mob mob = (Mob) Player.current().nearbyMobs.elementAt(i);
                    if (mob != null && (mob.status == 0 || mob.status == 3)) {
                        targetId = mob.id;
                        killCount = mob.kills;
                        killGoal = mob.goal;


                        // A progress line is sent at most once every 100 passes and only when
                        // kills rose; at 50 ms or more per pass that is no more often than about
                        // every 5 s.
                        if (logTicks >= 100 && killCount > lastLogged) {
                            String prefix = questProgress > 0
                                    ? new StringBuffer().append("nhiệm vụ ").append(questProgress).append("/20").toString()
                                    : new StringBuffer().append(MainMenu.getTitle()).append(" auto").toString();
                            PacketSender.getInstance().sendMessage(
                                    new StringBuffer().append("[").append(prefix).append("] tiêu diệt ").append(Monster.templates[targetId].name).append(" ").append(killCount).append("/").append(killGoal).toString());

                            logTicks = 0;
                            // lastLogged goes back to 0 in state 5, so the next quest logs from
                            // its first kill.
                            lastLogged = killCount;
                        }
                        break;
                    }
                }

                // bot nhiem vu main
                switch (state) {

                    case 1: // dang tim nhan nv
                        // Keeps a kind-25 pickupTarget if the player has one; otherwise travels to
                        // the first kind-25 drop and adopts it. Without one the loop stops with a
                        // message.
                        if (Player.current().pickupTarget == null || Player.current().pickupTarget.template.kind != 25) {
                            for (int i = 0; i < PlayerList.drops.size(); i++) {
                                Drop drop = (Drop) PlayerList.drops.elementAt(i);
                                if (drop != null && drop.template != null && drop.template.kind == 25) {

                                    MainMenu.travelTo(drop.x, drop.y, MainMenu.autoDelay);
                                    Player.current().pickupTarget = drop;
                                    break;
                                }
                            }
                        }

                        if (Player.current().pickupTarget != null && Player.current().pickupTarget.template.kind == 25) {


                            // With a known target the kill counts choose: a met goal sends action
                            // 25,1,2 and waits for the reward in state 5; otherwise 25,1,3 and
                            // state 2 waits for inMap, cleared first so only a fresh opcode 117
                            // sets it. With no target, 25,1,0 and state 6.
                            if (targetId != -1) {
                                if (killCount == killGoal) {

                                    rewardReceived = false;
                                    stateStartTime = System.currentTimeMillis();
                                    PacketSender.getInstance().sendQuestAction(25, 1, 2);
                                    state = 5;

                                } else {

                                    inMap = false;
                                    goalReached = false;

                                    stateStartTime = System.currentTimeMillis();
                                    PacketSender.getInstance().sendQuestAction(25, 1, 3);
                                    GameUtil.sleepHalfSecond();
                                    state = 2;
                                }
                            } else {

                                questAccepted = false;
                                stateStartTime = System.currentTimeMillis();
                                PacketSender.getInstance().sendQuestAction(25, 1, 0);
                                state = 6;
                            }
                        } else {
                            main.instance.showMessage("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
                            running = false;
                        }
                        break;

                    case 2: // san qua
                        if (inMap) {

                            // While an attackAt or return move is pending, state 2 does nothing
                            // else until PacketListener clears waitingMove or autoTimeout passes.
                            if (waitingMove) {
                                if (System.currentTimeMillis() - moveStartTime >= MainMenu.autoTimeout) {
                                    waitingMove = false;
                                }
                                break;
                            }


                            // After a death the saved entry for this gameMode is used once:
                            // another id's entry goes through attackAt and a move wait, the
                            // player's own id travels directly.
                            if (!dead && pendingTarget && QuestRunner.pendingTargets.containsKey(new Short(GameConfig.gameMode))) {
                                ActionEntry entry = (ActionEntry) QuestRunner.pendingTargets.get(new Short(GameConfig.gameMode));
                                if (GameConfig.myId != entry.id) {
                                    waitingMove = true;
                                    moveStartTime = System.currentTimeMillis();
                                    ChatCommandProcessor.attackAt(entry.id, entry.x, entry.y);
                                } else {
                                    MainMenu.travelTo(entry.x, entry.y, MainMenu.autoDelay);
                                }
                                pendingTarget = false;
                                break;
                            }


                            // Monsters collected from opcode -4 mark spots; creatures of type 16,
                            // 17 or 19 within 48 units on both axes of any of them become targets,
                            // each added once thanks to the inner break.
                            if (!dead && BotConfig.nearbyMonsters.size() > 0) {
                                if (!Player.flagSet) {
                                    Player.flagSet = true;
                                    Player.skipPick = false;
                                    Player.skipMove = false;
                                    Player.skipAttack = false;
                                }

                                int playerX = Player.current().x;
                                int playerY = Player.current().y;
                                int moved = 0;
                                Vector targets = new ActionList();

                                for (int i = 0; i < PlayerList.creatures.size(); i++) {
                                    Creature creature = (Creature) PlayerList.creatures.elementAt(i);
                                    if (creature != null && !creature.dead &&
                                            (creature.template.type == 16 || creature.template.type == 17 || creature.template.type == 19)) {
                                        for (int j = 0; j < BotConfig.nearbyMonsters.size(); j++) {
                                            Monster monster = (Monster) BotConfig.nearbyMonsters.elementAt(j);
                                            int dx = Math.abs(monster.x - creature.x);
                                            int dy = Math.abs(monster.y - creature.y);
                                            if (dx <= 48 && dy <= 48) {
                                                targets.addElement(creature);
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (targets.size() > 0) {
                                    for (int i = 0; i < targets.size(); i++) {
                                        Creature target = (Creature) targets.elementAt(i);
                                        int dx = Math.abs(Player.current().x - target.x);
                                        int dy = Math.abs(Player.current().y - target.y);

                                        // A target farther than 48 on x, or on y when isBlocked is
                                        // also true there, is travelled to first, and moved
                                        // records that the player goes back to the start spot
                                        // afterwards.
                                        if (dx > 48 || dy > 48 && GameConfig.isBlocked(target.x, target.y, 2)) {
                                            MainMenu.travelTo(target.x, target.y, 0);
                                            moved = 1;
                                        }

                                        BotConfig.attacking = true;
                                        PacketSender.getInstance().sendTarget(target.id);

                                        int atkWait = 0;
                                        // Waits in 100 ms steps until PacketListener clears
                                        // attacking, or marks the target dead on a hit for melee
                                        // types other than 19, on isAttackBlocked, or once atkWait
                                        // passes 30, about 3.1 s. sendTarget repeats at atkWait 0,
                                        // 5, 10 and so on, the first right after the initial send.
                                        while (BotConfig.attacking) {
                                            if ((BotConfig.hitFlag && !target.template.ranged && target.template.type != 19) ||
                                                    BotConfig.isAttackBlocked() || atkWait > 30) {
                                                target.dead = true;
                                                break;
                                            }

                                            if (atkWait % 5 == 0) {
                                                target.dead = false;
                                                PacketSender.getInstance().sendTarget(target.id);
                                            }

                                            atkWait++;
                                            GameUtil.sleep(100);
                                        }

                                        // 500 ms pause between targets, none after the last.
                                        if (targets.size() - 1 > i) {
                                            GameUtil.sleep(500);
                                        }
                                    }
                                }

                                // The collected monsters are consumed whether or not any target
                                // was found.
                                if (BotConfig.nearbyMonsters.size() > 0) {
                                    BotConfig.nearbyMonsters.removeAllElements();
                                }

                                // The start spot saved before the loop is restored only if some
                                // target needed travel.
                                if (moved != 0) {
                                    MainMenu.travelTo(playerX, playerY, MainMenu.autoDelay);
                                }
                            }

                            // 3000 ms after the goal was met the loop forces the dead path itself
                            // and travels to 0,0, waiting autoDelay plus 1000 ms; until then each
                            // pass stops here.
                            if (!dead && goalReached) {
                                if (GameUtil.now() - goalTime > 3000L) {
                                    dead = true;
                                    MainMenu.travelTo(0, 0, 0);
                                    GameUtil.sleep(MainMenu.autoDelay + 1000);
                                }
                                break;
                            }


                            // Any dead pass cancels, clears inMap and restarts the state timer; a
                            // met goal leads to state 3 to collect the reward, otherwise
                            // pendingTarget is set so the return to the saved spot happens after
                            // state 4.
                            if (dead) {
                                inMap = false;
                                stateStartTime = System.currentTimeMillis();
                                PacketSender.getInstance().sendCancel();
                                GameUtil.sleepHalfSecond();

                                if (goalReached) {
                                    state = 3;
                                } else {
                                    pendingTarget = true;
                                    state = 4;
                                }
                                break;
                            }


                            // Reaching the goal is recorded once; goalTime starts the 3000 ms wait
                            // above and sendMove(-1,-1) is sent.
                            if (killCount == killGoal) {
                                goalReached = true;

                                goalTime = GameUtil.now();
                                PacketSender.getInstance().sendMove(-1, -1);
                                break;
                            }


                            // An existing target that belongs to the quest mob, is not in state 0
                            // or 1 and has deadTimer 0 is kept; pathBlocked skips it after a
                            // failed reach until a later success clears the flag.
                            if (!pathBlocked && Player.current().target != null && Player.current().target.state != 1 &&
                                    Player.current().target.state != 0 && Player.current().target.mapId == targetId &&
                                    Player.current().target.deadTimer == 0) {

                                Player.current().moveTarget = null;
                                int dx = Math.abs(Player.current().x - Player.current().target.x);
                                int dy = Math.abs(Player.current().y - Player.current().target.y);

                                if (dx <= Player.current().range.dx && dy <= Player.current().range.dy) {

                                    // Inside range on both axes, moveToTarget is called at most
                                    // once per range.delay minus 50 ms.
                                    if (System.currentTimeMillis() - lastCastTime >= Player.current().range.delay - 50L) {
                                        BotConfig.moveToTarget();
                                        pathBlocked = false;
                                        lastCastTime = System.currentTimeMillis();
                                    }
                                } else {

                                    // If isBlocked is true at the target's cell it travels
                                    // straight there; otherwise it scans down from top+24 in
                                    // 24-unit rows until a cell where isBlocked is true or until
                                    // scanY reaches mapRows*24-24, which is 456 for 20 rows.
                                    if (GameConfig.isBlocked(Player.current().target.x, Player.current().target.y, 2)) {
                                        MainMenu.travelTo(Player.current().target.x, Player.current().target.y, 0);
                                    } else {

                                        int scanY = Player.current().target.top + 24;
                                        while (!GameConfig.isBlocked(Player.current().target.x, scanY, 2) && scanY < PlayerList.mapRows * 24 - 24) {
                                            scanY += 24;
                                        }

                                        int gap = Math.abs(scanY - Player.current().target.y);
                                        // A gap to the target within range.dy travels to the
                                        // scanned row; a larger one drops the target, sets
                                        // pathBlocked and reports the gap.
                                        if (gap <= Player.current().range.dy) {
                                            MainMenu.travelTo(Player.current().target.x, scanY, 0);
                                        } else {
                                            pathBlocked = true;
                                            Player.current().target = null;
                                            MainMenu.getInstance().showMinAttackMessage(gap);
                                        }
                                    }
                                }
                            } else if (PlayerList.monsters.size() > 0) {

                                int found = 0;
                                // randomOrder is false only when gameMode is 14 and targetId is
                                // 42, in which case monsters are tried in list order and only
                                // types 1, 19 and 27 count; every other case picks a random index
                                // on each try.
                                boolean randomOrder = GameConfig.gameMode == 14 && (GameConfig.gameMode != 14 || targetId == 42) ? false : true;

                                for (int i = 0; i < PlayerList.monsters.size(); i++) {
                                    int pick = randomOrder ? Random.nextInt(PlayerList.monsters.size() - 1) : i;
                                    Monster monster = (Monster) PlayerList.monsters.elementAt(pick);

                                    if (monster != null && monster.state != 0 && monster.state != 1 &&
                                            monster.mapId == targetId && monster.deadTimer == 0) {

                                        // Special case: game mode 14, target 42, only monsters with type 1, 19, or 27
                                        if (GameConfig.gameMode == 14 && GameConfig.gameMode == 14 && targetId == 42 &&
                                                monster.type != 1 && monster.type != 19 && monster.type != 27) {
                                            continue;
                                        }
                                        int dx = Math.abs(Player.current().x - monster.x);
                                        int dy = Math.abs(Player.current().y - monster.y);

                                        // The first matching monster that is in range, or
                                        // reachable by travel as above, becomes the target, which
                                        // clears pathBlocked and any moveTarget.
                                        if (dx <= Player.current().range.dx && dy <= Player.current().range.dy) {
                                            found = 1;
                                        } else if (GameConfig.isBlocked(monster.x, monster.y, 2)) {
                                            found = 1;
                                            MainMenu.travelTo(monster.x, monster.y, 0);
                                        } else {

                                            int scanY = monster.top + 24;
                                            while (!GameConfig.isBlocked(monster.x, scanY, 2) && scanY < PlayerList.mapRows * 24 - 24) {
                                                scanY += 24;
                                            }

                                            int gap = Math.abs(scanY - monster.y);
                                            if (gap <= Player.current().range.dy) {
                                                found = 1;
                                                MainMenu.travelTo(monster.x, scanY, 0);
                                            } else {
                                                pathBlocked = true;
                                                MainMenu.getInstance().showMinAttackMessage(gap);
                                            }
                                        }

                                        if (found != 0) {
                                            pathBlocked = false;
                                            Player.current().moveTarget = null;
                                            Player.current().target = monster;
                                            break;
                                        }
                                    }
                                }

                                // When no monster was taken, the loop moves through indexes 0..29
                                // with attackAt, skipping the player's own id and wrapping at 30,
                                // then waits for the move. Example: myId 3 and cycleIndex 3 go to
                                // 4, attackAt uses 4, and cycleIndex becomes 5; myId 29 at 29
                                // wraps to 0.
                                if (found == 0) {
                                    int[] indexes = makeIndexes();
                                    if (cycleIndex >= indexes.length) {
                                        cycleIndex = 0;
                                    }
                                    if (indexes[cycleIndex] == GameConfig.myId) {
                                        if (cycleIndex < indexes.length - 1) {
                                            cycleIndex++;
                                        } else {
                                            cycleIndex = 0;
                                        }
                                    }

                                    waitingMove = true;
                                    moveStartTime = System.currentTimeMillis();
                                    ChatCommandProcessor.attackAt(indexes[cycleIndex], Player.current().x, Player.current().y);
                                    cycleIndex++;
                                }
                            } else {

                                // Same step when the monster list is empty.
                                int[] indexes = makeIndexes();
                                if (cycleIndex >= indexes.length) {
                                    cycleIndex = 0;
                                }
                                if (indexes[cycleIndex] == GameConfig.myId) {
                                    if (cycleIndex < indexes.length - 1) {
                                        cycleIndex++;
                                    } else {
                                        cycleIndex = 0;
                                    }
                                }

                                waitingMove = true;
                                moveStartTime = System.currentTimeMillis();
                                ChatCommandProcessor.attackAt(indexes[cycleIndex], Player.current().x, Player.current().y);
                                cycleIndex++;
                            }
                        } else {
                            // Without inMap the state only times out, autoTimeout after the last
                            // quest action.
                            if (System.currentTimeMillis() - stateStartTime > MainMenu.autoTimeout) {
                                main.instance.showMessage("Lỗi. Không đến dc nơi làm NV!");
                                running = false;
                                return;
                            }
                        }
                        break;

                    case 3: // ve nhan thuong
                        if (inMap) {
                            // Arrival clears dead; then the same kind-25 drop search as state 1
                            // decides whether to ask for the reward with 25,1,2.
                            dead = false;


                            if (Player.current().pickupTarget == null || Player.current().pickupTarget.template.kind != 25) {
                                for (int i = 0; i < PlayerList.drops.size(); i++) {
                                    Drop drop = (Drop) PlayerList.drops.elementAt(i);
                                    if (drop != null && drop.template != null && drop.template.kind == 25) {
                                        MainMenu.travelTo(drop.x, drop.y, MainMenu.autoDelay);
                                        Player.current().pickupTarget = drop;
                                        break;
                                    }
                                }
                            }

                            if (Player.current().pickupTarget != null && Player.current().pickupTarget.template.kind == 25) {
                                rewardReceived = false;
                                stateStartTime = System.currentTimeMillis();
                                PacketSender.getInstance().sendQuestAction(25, 1, 2);
                                state = 5;
                            } else if (System.currentTimeMillis() - stateStartTime > MainMenu.autoTimeout) {
                                main.instance.showMessage("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
                                running = false;
                                return;
                            }
                        } else {
                            if (System.currentTimeMillis() - stateStartTime > MainMenu.autoTimeout) {
                                main.instance.showMessage("Lỗi. Không thể về trường. Kiểm tra hàng trang xem có K.D.L ko nhé!");
                                running = false;
                                return;
                            }
                        }
                        break;

                    case 4: // su chet
                        if (inMap) {
                            dead = false;
                            // After a revival, a kind-25 pickupTarget resends 25,1,3 and returns
                            // to state 2, where pendingTarget leads back to the saved spot.
                            BotConfig.resetRevive();

                            if (Player.current().pickupTarget == null || Player.current().pickupTarget.template.kind != 25) {
                                for (int i = 0; i < PlayerList.drops.size(); i++) {
                                    Drop drop = (Drop) PlayerList.drops.elementAt(i);
                                    if (drop != null && drop.template != null && drop.template.kind == 25) {
                                        MainMenu.travelTo(drop.x, drop.y, MainMenu.autoDelay);
                                        Player.current().pickupTarget = drop;
                                        break;
                                    }
                                }
                            }

                            if (Player.current().pickupTarget != null && Player.current().pickupTarget.template.kind == 25) {
                                inMap = false;
                                goalReached = false;
                                stateStartTime = System.currentTimeMillis();
                                PacketSender.getInstance().sendQuestAction(25, 1, 3);
                                GameUtil.sleepHalfSecond();
                                state = 2;
                            } else if (System.currentTimeMillis() - stateStartTime > MainMenu.autoTimeout) {
                                main.instance.showMessage("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
                                running = false;
                                return;
                            }
                        } else {
                            if (System.currentTimeMillis() - stateStartTime > MainMenu.autoTimeout) {
                                main.instance.showMessage("Lỗi. Không thể hồi sinh!");
                                running = false;
                                return;
                            }
                        }
                        break;

                    case 5: // nhan thuong
                        if (rewardReceived) {
                            // Clearing targetId makes the next state 1 pass ask for a new quest
                            // with 25,1,0.
                            targetId = -1;

                            lastLogged = 0;
                            stateStartTime = System.currentTimeMillis();
                            state = 1;
                        } else {
                            if (System.currentTimeMillis() - stateStartTime > MainMenu.autoTimeout) {
                                main.instance.showMessage("Lỗi. Không thể nhận thưởng!");
                                running = false;
                                return;
                            }
                        }
                        break;

                    case 6: // san nhiem vu
                        // Acceptance comes from opcode 96 in PacketListener.
                        if (questAccepted) {
                            inMap = false;
                            goalReached = false;
                            stateStartTime = System.currentTimeMillis();
                            PacketSender.getInstance().sendQuestAction(25, 1, 3);
                            GameUtil.sleepHalfSecond();
                            state = 2;
                        } else {
                            if (System.currentTimeMillis() - stateStartTime > MainMenu.autoTimeout) {
                                main.instance.showMessage("Lỗi. Không nhận dc NV!");
                                running = false;
                                return;
                            }
                        }
                        break;

                    default:
                        running = false;
                }

                logTicks++;
            } catch (Exception e) {
                // Any exception ends the pass; attacking is cleared so a later pass does not start
                // with a stale attack flag.
                if (BotConfig.attacking) {
                    BotConfig.attacking = false;
                }
            } finally {
                GameUtil.sleep(50);
            }
        }
    }

    /**
     * A fresh array on each call where every value equals its index, so indexes[cycleIndex] is
     * cycleIndex.
     */
    private static int[] makeIndexes() {
        int[] indexes = new int[30];
        for (int i = 0; i <= 29; i++) {
            indexes[i] = i;
        }
        return indexes;
    }

    public static void cinitclone() {
        // Load-time defaults; state is left as is, since start() sets it to 1.
        running = false;
        targetId = -1;
        killCount = 0;
        killGoal = 0;
        questAccepted = false;
        inMap = false;
        goalReached = false;
        rewardReceived = false;
        dead = false;
        pendingTarget = false;
        questProgress = 0;
        goalTime = 0L;
        lastCastTime = 0L;
        cycleIndex = 0;
        waitingMove = false;
        pendingTargets = new Hashtable();
        moveStartTime = 0L;
        pathBlocked = false;
    }

    /**
     * Unlike cinitclone, targetId becomes 0 rather than -1 and pendingTargets becomes null, so
     * cinitclone() must run before another start().
     */
    public static void clears() {
        running = false;
        state = 0;
        targetId = 0;
        killCount = 0;
        killGoal = 0;
        questAccepted = false;
        inMap = false;
        goalReached = false;
        rewardReceived = false;
        dead = false;
        pendingTarget = false;
        questProgress = 0;
        stateStartTime = 0L;
        goalTime = 0L;
        lastCastTime = 0L;
        cycleIndex = 0;
        waitingMove = false;
        pendingTargets = null;
        moveStartTime = 0L;
        pathBlocked = false;
    }
}
