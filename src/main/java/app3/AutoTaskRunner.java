package app3;

import game.main2.Notifier;
import java.util.Hashtable;
import java.util.Vector;

public final class AutoTaskRunner implements Runnable {

    public static boolean running;

    private static int state;

    private static int targetIndex;

    private static int killCount;

    private static int killGoal;

    public static boolean questReady;

    public static boolean inTask;

    private static boolean waitingAfterKill;

    public static boolean rewardGranted;

    public static boolean playerDied;

    private static boolean awaitingLoot;

    public static int questProgress;

    private static long stateStartTime;

    private static long lastKillTime;

    private static long lastAttackTime;

    private final boolean enabled;

    private static int scanIndex;

    public static boolean movePending;

    public static Hashtable pendingTargets;

    private static long moveStartTime;

    private static boolean pathBlocked;
    private static volatile Thread worker;

    static {
        Static.regClass(35);
        cinitclone();
    }

    public AutoTaskRunner(boolean enabled) {
        this.enabled = enabled;
    }

    public final void start7() {
        // Refuses to start, by throwing, unless the game title equals TimeUtil.decodedText.
        if (!TimeUtil.decodedText.equals(GameController.getTitle())) throw new RuntimeException();
        // An instance built with false only stops the runner. PacketDispatcher uses this to end
        // the loop from packet 38. State -1 also makes a live loop fall into the default branch.
        if (!enabled) { running = false; state = -1; return; }
        // Only running guards against a second loop thread. It is set true below, before the
        // thread starts.
        if (running) return;

        final GameConfig2 player2 = GameConfig2.getPlayer();
        // Below level 20 this returns silently and changes nothing.
        if (player2.level < 20) return;

        // Clears all per-run progress before the first tick. Stale flags from an earlier run would
        // otherwise skip states, for example a leftover rewardGranted in state 5.
        rewardGranted = false;
        questReady = false;
        playerDied = false;
        waitingAfterKill = false;
        inTask = false;
        targetIndex = -1;
        killCount = 0;
        killGoal = 0;
        questProgress = 0;
        lastAttackTime = 0L;
        moveStartTime = 0L;
        scanIndex = 0;
        awaitingLoot = false;
        movePending = false;
        // pendingTargets must be non-null here. After clears() it stays null until cinitclone()
        // runs again.
        pendingTargets.clear();

        // Turns off the other automation modes first, so only this loop moves the player and picks
        // targets.
        if (AutoConfig.autoAttack) AutoConfig.setAutoAttack(false);

        if (AutoConfig.autoReturn) AutoConfig.setAutoReturn(false);

        if (AutoConfig.autoFarm) AutoConfig.setAutoFarm(false);

        if (AutoConfig.autoPlay) AutoConfig.setAutoPlay(false);

        if (CommandHandler.autoTask) CommandHandler.autoTask = false;

        AutoConfig.stopAll();

        CommandHandler.stopTravel();
        CommandHandler.resetItemCounts();

        // Every run begins in state 1, at the task NPC. stateStartTime starts the deadline for
        // that state.
        state = 1;
        stateStartTime = System.currentTimeMillis();

        worker = new Thread(this);
        running = true;
        worker.start();
    }

    @Override
    public final void run() {
        running = true;
        int lastReported = 0;
        int ticks = 0;

        while (running && Thread.currentThread() == worker) {
            try {
                // Waits while offline or off the battle screen. The continue still passes through
                // finally, so the wait sleeps 50 ms per tick and never spins.
                if (!NetClient.getInstance().isConnected() || !(Notifier.currentScreen instanceof BattleState)) {
                    continue;
                }

                Mob currentMob;
                int taskIdx = 0;
                // Takes the first task whose status is 0 or 3. If none matches, targetIndex keeps
                // its previous value, which is -1 after a start or after a reward.
                while (taskIdx < GameConfig2.getPlayer().tasks.size()) {
                    currentMob = (Mob) GameConfig2.getPlayer().tasks.elementAt(taskIdx);
                    if (currentMob == null || (currentMob.status != 0 && currentMob.status != 3)) {
                        taskIdx++;
                    } else {
                        targetIndex = currentMob.templateId;
                        killCount = currentMob.count;
                        killGoal = currentMob.maxCount;

                        // Reports progress at most once per 100 ticks, and only when the kill
                        // count has risen since the last report. At 50 ms of sleep per tick that
                        // is at least about 5 s apart.
                        if (ticks >= 100 && killCount > lastReported) {
                            // When questProgress is known the prefix shows it out of 20. Otherwise
                            // it shows the game title.
                            ChatSender.getInstance().sendChat("[" + (questProgress > 0 ? "nhi\u1ec7m v\u1ee5 " + questProgress + "/20" : GameController.getTitle() + " auto") + "] ti\u00eau di\u1ec7t " + Monster.templates[targetIndex].name + " " + killCount + "/" + killGoal);
                            lastReported = killCount;
                            ticks = 0;
                        }
                        break;
                    }
                }

                switch (state) {
                    case 1: { // get task
                        // Looks up the NPC with template id 25 unless it is already focused. The
                        // player walks to the first match and keeps it as npcFocus.
                        if (GameConfig2.getPlayer().npcFocus == null || GameConfig2.getPlayer().npcFocus.template.id != 25) {
                            int i = 0;
                            while (i < BattleState.npcs.size()) {
                                Drop itemDrop = (Drop) BattleState.npcs.elementAt(i);
                                if (itemDrop != null && itemDrop.template != null && itemDrop.template.id == 25) {
                                    GameController.moveToPosition(itemDrop.x, itemDrop.y, GameController.autoProcDelay);
                                    GameConfig2.getPlayer().npcFocus = itemDrop;
                                    break;
                                }
                                i++;
                            }
                        }

                        // Without that NPC on the current map the run stops here. No travel is
                        // attempted.
                        if (GameConfig2.getPlayer().npcFocus == null || GameConfig2.getPlayer().npcFocus.template.id != 25) {
                            Notifier.showMessage("B\u1ea1n c\u1ea7n ph\u1ea3i \u0111\u1ebfn tr\u01b0\u1eddng b\u1ea5t k\u1ef3 \u0111\u1ec3 l\u00e0m NV h\u00e0ng ng\u00e0y!");
                            running = false;
                        } else if (targetIndex != -1) {
                            // Kill goal met: menu option 2 is opened, and state 5 waits for packet
                            // 98 to set rewardGranted.
                            if (killCount == killGoal) {
                                rewardGranted = false;
                                stateStartTime = System.currentTimeMillis();
                                ChatSender.getInstance().openMenu(25, 1, 2);
                                state = 5;
                            } else {
                                // Goal not met: menu option 3 is opened, and state 2 waits for
                                // packet 117 to set inTask.
                                inTask = false;
                                waitingAfterKill = false;
                                stateStartTime = System.currentTimeMillis();
                                ChatSender.getInstance().openMenu(25, 1, 3);
                                TimeUtil.pause();
                                state = 2;
                            }
                        } else {
                            // No active task: menu option 0 is opened, and state 6 waits for
                            // packet 96 to set questReady.
                            questReady = false;
                            stateStartTime = System.currentTimeMillis();
                            ChatSender.getInstance().openMenu(25, 1, 0);
                            state = 6;
                        }
                        break;
                    }
                    case 2: { // in-battle
                        if (inTask) {
                            // A map change is in flight. Packet 117 or -24 clears movePending
                            // early; otherwise it clears once autoProcDeadline has passed.
                            if (movePending) {
                                if (System.currentTimeMillis() - moveStartTime >= GameController.autoProcDeadline) {
                                    movePending = false;
                                }
                            } else if (!playerDied && awaitingLoot && pendingTargets.containsKey(new Short(MapCheck.mapId))) {
                                final ClickEvent pending = (ClickEvent) pendingTargets.get(new Short(MapCheck.mapId));
                                if (MapCheck.zoneId != pending.zoneId) {
                                    movePending = true;
                                    moveStartTime = System.currentTimeMillis();
                                    CommandHandler.travelToMap(pending.zoneId, pending.x, pending.y);
                                } else {
                                    GameController.moveToPosition(pending.x, pending.y, GameController.autoProcDelay);
                                }

                                awaitingLoot = false;
                            } else {
                                // after looting, the checks below still run in the same tick
                                if (!playerDied && AutoConfig.killedMobs.size() > 0) {
                                    // Switches pickup to the mode that takes every item, so the
                                    // sweep below is not filtered by the other pickup modes.
                                    if (!GameConfig2.pickAll) {
                                        GameConfig2.pickAll = true;
                                        GameConfig2.pickOwnOnly = false;
                                        GameConfig2.pickGoldOnly = false;
                                        GameConfig2.pickOff = false;
                                    }

                                    final int startX = GameConfig2.getPlayer().x;
                                    final int startY = GameConfig2.getPlayer().y;
                                    boolean hasTarget = false;
                                    final Vector creatureQueue = new EntityList();

                                    int i = 0;
                                    while (i < BattleState.items.size()) {
                                        final Creature creature = (Creature) BattleState.items.elementAt(i);
                                        if (creature == null || creature.skipped) {
                                            i++;
                                            continue;
                                        }

                                        // Only item types 16, 17 and 19 are swept. An item
                                        // qualifies if it lies within 48 px on both axes of any
                                        // killed mob. Example: mob at (100,200), item at (140,230)
                                        // qualifies.
                                        if (creature.template.type == 16 || creature.template.type == 17 || creature.template.type == 19) {
                                            int j = 0;
                                            while (j < AutoConfig.killedMobs.size()) {
                                                final Monster monster = (Monster) AutoConfig.killedMobs.elementAt(j);
                                                final int diffX = Math.abs(monster.x - creature.x);
                                                final int diffY = Math.abs(monster.y - creature.y);

                                                if (diffX <= 48 && diffY <= 48) {
                                                    creatureQueue.addElement(creature);
                                                    break;
                                                }
                                                j++;
                                            }
                                        }
                                        i++;
                                    }

                                    if (creatureQueue.size() > 0) {
                                        int k = 0;
                                        while (k < creatureQueue.size()) {
                                            final Creature creature = (Creature) creatureQueue.elementAt(k);
                                            final int distX = Math.abs(GameConfig2.getPlayer().x - creature.x);
                                            final int distY = Math.abs(GameConfig2.getPlayer().y - creature.y);

                                            if (distX > 48 || distY > 48 && MapCheck.isTileType(creature.x, creature.y, 2)) {
                                                GameController.moveToPosition(creature.x, creature.y, 0);
                                                hasTarget = true;
                                            }

                                            int timeout = 0;
                                            // AutoConfig.picking is cleared by packet -14 or -24
                                            // in PacketDispatcher. Packet -26 sets pickFailed
                                            // instead.
                                            AutoConfig.picking = true;
                                            ChatSender.getInstance().pickItem(creature.id);

                                            // Polls every 100 ms and resends the pick request
                                            // every 5 polls. It gives up after 31 polls, about 3.1
                                            // s. It also gives up when the bag is full, or when
                                            // the pick failed and the item is neither stackable
                                            // nor type 19. A skipped item is ignored by later
                                            // sweeps.
                                            while (AutoConfig.picking) {
                                                if (AutoConfig.pickFailed && !creature.template.stackable && creature.template.type != 19 || AutoConfig.isBagFull() || timeout > 30) {
                                                    creature.skipped = true;
                                                    break;
                                                }

                                                if (timeout % 5 == 0) {
                                                    creature.skipped = false;
                                                    ChatSender.getInstance().pickItem(creature.id);
                                                }

                                                timeout++;
                                                TimeUtil.sleep(100);
                                            }

                                            // Pauses 500 ms between consecutive picks, but not
                                            // after the last one.
                                            if (creatureQueue.size() - 1 > k) {
                                                TimeUtil.sleep(500);
                                            }
                                            k++;
                                        }
                                    }

                                    // Emptied after every sweep, so the same kills are never swept
                                    // twice.
                                    if (AutoConfig.killedMobs.size() > 0) {
                                        AutoConfig.killedMobs.removeAllElements();
                                    }

                                    // Walks back to where the sweep began only if the sweep moved
                                    // the player.
                                    if (hasTarget) {
                                        GameController.moveToPosition(startX, startY, GameController.autoProcDelay);
                                    }
                                }

                                // Once the goal is met, the loop waits 3 s after the last kill. It
                                // then reuses playerDied to trigger the trip home, moving to (0,0)
                                // and sleeping autoProcDelay + 1000 ms.
                                if (!playerDied && waitingAfterKill) {
                                    if (TimeUtil.now() - lastKillTime > 3000L) {
                                        playerDied = true;
                                        GameController.moveToPosition(0, 0, 0);
                                        TimeUtil.sleep(GameController.autoProcDelay + 1000);
                                    }
                                } else if (playerDied) {
                                    inTask = false;
                                    stateStartTime = System.currentTimeMillis();
                                    ChatSender.getInstance().returnHome();
                                    TimeUtil.pause();
                                    if (waitingAfterKill) {
                                        state = 3;
                                    } else {
                                        awaitingLoot = true;
                                        state = 4;
                                    }
                                } else if (killCount == killGoal) {
                                    waitingAfterKill = true;
                                    lastKillTime = TimeUtil.now();
                                    ChatSender.getInstance().sendMove(-1, -1);
                                } else if (!pathBlocked && GameConfig2.getPlayer().mobFocus != null && GameConfig2.getPlayer().mobFocus.status != 1 && GameConfig2.getPlayer().mobFocus.status != 0 && GameConfig2.getPlayer().mobFocus.templateId == targetIndex && GameConfig2.getPlayer().mobFocus.kind == 0) {
                                    // otherFocus is cleared so the attack goes to mobFocus.
                                    GameConfig2.getPlayer().otherFocus = null;

                                    final int dx = Math.abs(GameConfig2.getPlayer().x - GameConfig2.getPlayer().mobFocus.x);
                                    final int dy = Math.abs(GameConfig2.getPlayer().y - GameConfig2.getPlayer().mobFocus.y);

                                    if (dx <= GameConfig2.getPlayer().skill.rangeX && dy <= GameConfig2.getPlayer().skill.rangeY) {
                                        // Attacks 50 ms before the skill cooldown ends. Example:
                                        // with a 500 ms cooldown, the next attack is allowed after
                                        // 450 ms.
                                        if (System.currentTimeMillis() - lastAttackTime >= GameConfig2.getPlayer().skill.cooldown - 50L) {
                                            AutoConfig.attack();
                                            pathBlocked = false;
                                            lastAttackTime = System.currentTimeMillis();
                                        }
                                    } else if (MapCheck.isTileType(GameConfig2.getPlayer().mobFocus.x, GameConfig2.getPlayer().mobFocus.y, 2)) {
                                        GameController.moveToPosition(GameConfig2.getPlayer().mobFocus.x, GameConfig2.getPlayer().mobFocus.y, 0);
                                    } else {
                                        // Otherwise scans down from one row below topY, in 24 px
                                        // rows, for a type 2 tile. The scan stops before the last
                                        // map row. Example: topY 100 tries y = 124, 148, 172 and
                                        // so on.
                                        int flyTarget = GameConfig2.getPlayer().mobFocus.topY + 24;

                                        while (!MapCheck.isTileType(GameConfig2.getPlayer().mobFocus.x, flyTarget, 2) && flyTarget < BattleState.tileRows * 24 - 24) {
                                            flyTarget += 24;
                                        }

                                        final int flyDist = Math.abs(flyTarget - GameConfig2.getPlayer().mobFocus.y);
                                        // The landing spot is used only if it lies within the
                                        // skill's vertical range of the mob. Otherwise the mob is
                                        // dropped, pathBlocked is set, and the player is warned.
                                        if (flyDist <= GameConfig2.getPlayer().skill.rangeY) {
                                            GameController.moveToPosition(GameConfig2.getPlayer().mobFocus.x, flyTarget, 0);
                                        } else {
                                            pathBlocked = true;
                                            GameConfig2.getPlayer().mobFocus = null;
                                            GameController.getInstance().warnFlyingHeight(flyDist);
                                        }
                                    }
                                } else if (BattleState.monsters.size() > 0) {
                                    boolean found = false;
                                    int m = 0;
                                    // 0 only when mapId is 14 and the target is 42. That case
                                    // walks monsters in list order; every other case samples
                                    // random indices.
                                    final int mapFlags = (MapCheck.mapId == 14) && (MapCheck.mapId != 14 || (targetIndex == 42)) ? 0 : 1;

                                    while (m < BattleState.monsters.size()) {
                                        final int monsterIdx = mapFlags != 0 ? Random.nextInt(BattleState.monsters.size() - 1) : m;
                                        final Monster monster = (Monster) BattleState.monsters.elementAt(monsterIdx);
                                        // Same alive, template and kind checks as for mobFocus. On
                                        // map 14 with target 42, only variants 1, 19 and 27 are
                                        // accepted.
                                        if (monster != null && monster.status != 0 && monster.status != 1 && monster.templateId == targetIndex && monster.kind == 0 && (MapCheck.mapId != 14 || (MapCheck.mapId == 14) && (targetIndex != 42) || (MapCheck.mapId == 14) && targetIndex == 42 && (monster.variant == 1 || monster.variant == 19 || monster.variant == 27))) {
                                            final int dx = Math.abs(GameConfig2.getPlayer().x - monster.x);
                                            final int dy = Math.abs(GameConfig2.getPlayer().y - monster.y);

                                            if (dx <= GameConfig2.getPlayer().skill.rangeX && dy <= GameConfig2.getPlayer().skill.rangeY) {
                                                found = true;
                                            } else if (MapCheck.isTileType(monster.x, monster.y, 2)) {
                                                found = true;
                                                GameController.moveToPosition(monster.x, monster.y, 0);
                                            } else {
                                                int flyTarget = monster.topY + 24;
                                                while (!MapCheck.isTileType(monster.x, flyTarget, 2) && flyTarget < BattleState.tileRows * 24 - 24) {
                                                    flyTarget += 24;
                                                }

                                                final int flyDist = Math.abs(flyTarget - monster.y);
                                                if (flyDist <= GameConfig2.getPlayer().skill.rangeY) {
                                                    found = true;
                                                    GameController.moveToPosition(monster.x, flyTarget, 0);
                                                } else {
                                                    pathBlocked = true;
                                                    GameController.getInstance().warnFlyingHeight(flyDist);
                                                }
                                            }

                                            // The first usable monster becomes mobFocus, and
                                            // pathBlocked is cleared for it.
                                            if (found) {
                                                pathBlocked = false;
                                                GameConfig2.getPlayer().otherFocus = null;
                                                GameConfig2.getPlayer().mobFocus = monster;
                                                break;
                                            }
                                        }
                                        m++;
                                    }

                                    if (!found) {
                                        // No reachable target here, so the player moves to the
                                        // next zone in 0..29. scanIndex wraps past the end and
                                        // skips the current zone. Example: in zone 3 with
                                        // scanIndex 3, the player travels to 4 and scanIndex
                                        // becomes 5.
                                        final int[] portalScanOrder = buildScanOrder();
                                        if (scanIndex >= portalScanOrder.length) scanIndex = 0;
                                        if (portalScanOrder[scanIndex] == MapCheck.zoneId) {
                                            if (scanIndex < portalScanOrder.length - 1) scanIndex++;
                                            else scanIndex = 0;
                                        }

                                        movePending = true;
                                        moveStartTime = System.currentTimeMillis();
                                        CommandHandler.travelToMap(portalScanOrder[scanIndex], GameConfig2.getPlayer().x, GameConfig2.getPlayer().y);
                                        scanIndex++;
                                    }
                                } else {
                                    // Di chuyển qua bản đồ quét quái mới
                                    final int[] scanOrder = buildScanOrder();
                                    if (scanIndex >= scanOrder.length) scanIndex = 0;
                                    if (scanOrder[scanIndex] == MapCheck.zoneId) {
                                        if (scanIndex < scanOrder.length - 1) scanIndex++;
                                        else scanIndex = 0;
                                    }
                                    movePending = true;
                                    moveStartTime = System.currentTimeMillis();
                                    CommandHandler.travelToMap(scanOrder[scanIndex], GameConfig2.getPlayer().x, GameConfig2.getPlayer().y);
                                    scanIndex++;
                                }
                            }
                        } else if (System.currentTimeMillis() - stateStartTime > GameController.autoProcDeadline) {
                            Notifier.showMessage("L\u1ed7i. Kh\u00f4ng \u0111\u1ebfn dc n\u01a1i l\u00e0m NV!");
                            running = false;
                            return;
                        }
                        break;
                    }
                    case 3: { // return to quest
                        // inTask is set again by packet 117 once the trip home lands. If the NPC
                        // is not found the loop stays in this state until the deadline, measured
                        // from stateStartTime, has passed.
                        if (inTask) {
                            playerDied = false;
                            if (GameConfig2.getPlayer().npcFocus == null || GameConfig2.getPlayer().npcFocus.template.id != 25) {
                                int i = 0;
                                while (i < BattleState.npcs.size()) {
                                    final Drop itemDrop = (Drop) BattleState.npcs.elementAt(i);
                                    if (itemDrop != null && itemDrop.template != null && itemDrop.template.id == 25) {
                                        GameController.moveToPosition(itemDrop.x, itemDrop.y, GameController.autoProcDelay);
                                        GameConfig2.getPlayer().npcFocus = itemDrop;
                                        break;
                                    }
                                    i++;
                                }
                            }

                            if (GameConfig2.getPlayer().npcFocus != null && GameConfig2.getPlayer().npcFocus.template.id == 25) {
                                rewardGranted = false;
                                stateStartTime = System.currentTimeMillis();
                                ChatSender.getInstance().openMenu(25, 1, 2);
                                state = 5;
                            } else if (System.currentTimeMillis() - stateStartTime > GameController.autoProcDeadline) {
                                Notifier.showMessage("B\u1ea1n c\u1ea7n ph\u1ea3i \u0111\u1ebfn tr\u01b0\u1eddng b\u1ea5t k\u1ef3 \u0111\u1ec3 l\u00e0m NV h\u00e0ng ng\u00e0y!");
                                running = false;
                                return;
                            }
                        } else if (System.currentTimeMillis() - stateStartTime > GameController.autoProcDeadline) {
                            Notifier.showMessage("L\u1ed7i. Kh\u00f4ng th\u1ec3 v\u1ec1 tr\u01b0\u1eddng. Ki\u1ec3m tra h\u00e0ng trang xem c\u00f3 K.D.L ko nh\u00e9!");
                            running = false;
                            return;
                        }
                        break;
                    }
                    case 4: { // revive
                        if (inTask) {
                            playerDied = false;
                            // Runs the post-revive routine before going back to the NPC to resume
                            // the same task with option 3.
                            AutoConfig.afterRevive();

                            if (GameConfig2.getPlayer().npcFocus == null || GameConfig2.getPlayer().npcFocus.template.id != 25) {
                                int i = 0;
                                while (i < BattleState.npcs.size()) {
                                    final Drop itemDrop = (Drop) BattleState.npcs.elementAt(i);
                                    if (itemDrop != null && itemDrop.template != null && itemDrop.template.id == 25) {
                                        GameController.moveToPosition(itemDrop.x, itemDrop.y, GameController.autoProcDelay);
                                        GameConfig2.getPlayer().npcFocus = itemDrop;
                                        break;
                                    }
                                    i++;
                                }
                            }

                            if (GameConfig2.getPlayer().npcFocus != null && GameConfig2.getPlayer().npcFocus.template.id == 25) {
                                inTask = false;
                                waitingAfterKill = false;
                                stateStartTime = System.currentTimeMillis();
                                ChatSender.getInstance().openMenu(25, 1, 3);
                                TimeUtil.pause();
                                state = 2;
                            } else if (System.currentTimeMillis() - stateStartTime > GameController.autoProcDeadline) {
                                Notifier.showMessage("B\u1ea1n c\u1ea7n ph\u1ea3i \u0111\u1ebfn tr\u01b0\u1eddng b\u1ea5t k\u1ef3 \u0111\u1ec3 l\u00e0m NV h\u00e0ng ng\u00e0y!");
                                running = false;
                                return;
                            }
                        } else if (System.currentTimeMillis() - stateStartTime > GameController.autoProcDeadline) {
                            Notifier.showMessage("L\u1ed7i. Kh\u00f4ng th\u1ec3 h\u1ed3i sinh!");
                            running = false;
                            return;
                        }
                        break;
                    }
                    case 5: { // grant reward
                        if (rewardGranted) {
                            // Clearing targetIndex and lastReported lets state 1 look up the next
                            // task and report it from zero.
                            targetIndex = -1;
                            state = 1;
                            lastReported = 0;
                            stateStartTime = System.currentTimeMillis();
                        } else if (System.currentTimeMillis() - stateStartTime > GameController.autoProcDeadline) {
                            Notifier.showMessage("L\u1ed7i. Kh\u00f4ng th\u1ec3 nh\u1eadn th\u01b0\u1edfng!");
                            running = false;
                            return;
                        }
                        break;
                    }
                    case 6: { // fetch quest
                        if (questReady) {
                            inTask = false;
                            waitingAfterKill = false;
                            stateStartTime = System.currentTimeMillis();
                            ChatSender.getInstance().openMenu(25, 1, 3);
                            TimeUtil.pause();
                            state = 2;
                        } else if (System.currentTimeMillis() - stateStartTime > GameController.autoProcDeadline) {
                            Notifier.showMessage("L\u1ed7i. Kh\u00f4ng nh\u1eadn dc NV!");
                            running = false;
                            return;
                        }
                        break;
                    }
                    // Any other state, such as -1 or 0, ends the loop.
                    default: {
                        running = false;
                    }
                }

                ticks++;
            } catch (Exception ignored) {
                if (AutoConfig.picking) {
                    AutoConfig.picking = false;
                }
            } finally {
                // Every tick, including waiting and failed ones, ends with a 50 ms sleep.
                TimeUtil.sleep(50);
            }
        }
    }

    /**
     * Tạo thứ tự quét khu vực
     */
    private static int[] buildScanOrder() {
        // A fresh list of zones 0 through 29 on every call, so callers may index it freely.
        final int[] result = new int[30];
        for (int i = 0; i <= 29; i++) {
            result[i] = i;
        }
        return result;
    }

    /**
     * Initial state for the class. This is the only place that creates pendingTargets.
     */
    public static void cinitclone() {
        running = false;
        targetIndex = -1;
        killCount = 0;
        killGoal = 0;
        questReady = false;
        inTask = false;
        waitingAfterKill = false;
        rewardGranted = false;
        playerDied = false;
        awaitingLoot = false;
        questProgress = 0;
        lastKillTime = 0L;
        lastAttackTime = 0L;
        scanIndex = 0;
        movePending = false;
        pendingTargets = new Hashtable();
        moveStartTime = 0L;
        pathBlocked = false;
    }

    /**
     * Leaves pendingTargets null. cinitclone() must run before the next start7() or before packet
     * -11 arrives while running.
     */
    public static void clears() {
        running = false;
        state = 0;
        targetIndex = 0;
        killCount = 0;
        killGoal = 0;
        questReady = false;
        inTask = false;
        waitingAfterKill = false;
        rewardGranted = false;
        playerDied = false;
        awaitingLoot = false;
        questProgress = 0;
        stateStartTime = 0L;
        lastKillTime = 0L;
        lastAttackTime = 0L;
        scanIndex = 0;
        movePending = false;
        pendingTargets = null;
        moveStartTime = 0L;
        pathBlocked = false;
    }
}
