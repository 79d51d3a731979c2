/*
 * Runs a background loop that drives a game client with little player input. It logs in again
 * after a disconnect, reselects the saved character, revives and travels to saved waypoints after
 * death, collects ground items that pass a filter, and chooses and attacks mobs or hostile
 * characters. The setter methods switch modes on or off, clear any modes that conflict and send a
 * notice; the loop reads those static flags on every pass. Several flags (pickingItem,
 * castPending, revived) are set here and then polled, so each wait ends only when another part of
 * the program changes the flag or a timeout expires. Calling clears() stops the loop and nulls the
 * shared tables.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Runnable whose run method is the automation loop; almost all state is static, so every instance
 * shares the same flags, tables and timers, and start() checks running so that a second loop is
 * not launched while one is already active.
 */
public final class BotConfig implements Runnable {

    /**
     * True while run() is looping; setting it to false ends the loop once the current pass
     * finishes, and start() declines to spawn a thread while it is true.
     */
    public static boolean running;
    /**
     * When true, each pass gathers every allowed, non-skipped ground item (limited to a box when
     * limitRange is set), rather than only the items lying near recently killed mobs.
     */
    public static boolean pickFar;
    /**
     * Set to true just before a pick request; the pick wait loops keep polling until it turns
     * false, a give-up condition holds, or their try budget runs out, and the catch block in run()
     * also clears it.
     */
    public static boolean pickingItem;
    /**
     * When true, isTargetAllowed rejects non-stackable items unless their template id is 493 or
     * their type is 238, and both pick wait loops abandon such an item; resetState and setPickFar
     * set it back to false.
     */
    public static boolean avoidDanger;
    /**
     * Mode that walks toward mobs that are out of reach and may hop zones; setAutoFight(true) and
     * setAutoKill(true) each clear the other's flag, so at most one of the two ends up on through
     * the setters.
     */
    public static boolean autoKill;
    /**
     * Mode that attacks only targets already within skill range; when no target is in reach it
     * leaves targetUnreachable unchanged and keeps waiting, where autoKill would move.
     */
    public static boolean autoFight;
    /**
     * Three switches for mob kinds 1, 2 and 3 (indexes 0, 1 and 2); kind 0 is always eligible, and
     * by default only kind 1 is enabled.
     */
    public static boolean[] skillEnabled;
    /**
     * Set when a revive attempt times out, or (outside the next-map flow) whenever isDead() is
     * true; while it is set, targeting is skipped and the next pass sends another revive request.
     */
    public static boolean respawnRetry;
    /**
     * Marks that the character has just returned to life on a special map; the travel step runs
     * once it is true, clears it, and then waits for it to turn true again (a timeout forces it
     * back to true).
     */
    public static boolean revived;
    /**
     * While true, each pass runs the revive and travel sequence and skips the targeting block
     * entirely.
     */
    public static boolean nextMapPending;
    public static boolean autoNextMap;
    /**
     * Chooses the attack path: when true, GameCanvas.doAttack is called; when false, attackNearby
     * builds an explicit list of targets.
     */
    public static boolean sendRaw;
    /**
     * Leash for autoKill: when true, a mob out of range is chased only if it lies within rangeX of
     * savedPosition, or if the current map differs from the one saved.
     */
    public static boolean followTarget;
    /**
     * Enables zone hopping through codeList whenever autoKill finds no usable mob.
     */
    public static boolean useCustomList;
    /**
     * Half-width of the square leash around savedPosition on both axes, used only when
     * followTarget is on; the default is 300.
     */
    public static int rangeX;
    /**
     * When true, pickFar keeps only the items inside a square of half-width rangeY centred on the
     * player.
     */
    public static boolean limitRange;
    /**
     * Set before a purchase request; castBuffSkill waits until it turns false or
     * MainMenu.actionTimeout has passed.
     */
    public static boolean castPending;
    /**
     * Half-width of the pickup box applied when limitRange is on; the default is 300.
     */
    public static int rangeY;
    /**
     * Semicolon-separated zone numbers visited in turn; entries that fail to parse or fall outside
     * 0 to 29 are skipped, but listIndex still moves past them.
     */
    public static String codeList;
    /**
     * Maps a Short map id to the Waypoint walked to before useWaypoint is called; lookups must use
     * a Short key, because Hashtable matches keys with equals.
     */
    public static Hashtable spawnPoints;
    /**
     * Maps a Short map id to the Waypoint (with zone) where travel ends; an entry here takes
     * priority over a spawn point for the same map.
     */
    public static Hashtable warpPoints;
    /**
     * Position within the split codeList; it resets to 0 when it reaches or passes the number of
     * entries, so the list is walked in a cycle.
     */
    private static int listIndex;
    /**
     * Holds x, y and map id, recorded when autoKill is turned on; these serve as the anchor for
     * the followTarget leash.
     */
    private static int[] savedPosition;
    /**
     * Marker mobs whose surroundings should be searched for drops; items within 48 pixels of any
     * of them are collected, and the list is emptied after each collection pass and by resetState.
     */
    public static Vector pendingTargets;
    /**
     * Set when autoNextMap is turned on while QuestRunner is active; it switches the post-revive
     * route to the NPC whose template id is 25.
     */
    private static boolean viaQuest;
    /**
     * Selects the post-revive route on special maps that goes through the NPC whose template id is
     * 5 instead of walking to a spawn point.
     */
    public static boolean autoSkillMap;
    /**
     * Master gate for castBuffSkill; while it is false, that method returns at once.
     */
    public static boolean skillAvailable;
    /**
     * Timestamp of the last attack sent; the next attack waits until currentSkill.cooldown minus
     * 50 ms has passed.
     */
    private static long lastActionTime;
    /**
     * Rebuilt on every targeting pass with the mobs that are currently eligible (Marker objects);
     * autoKill and autoTask pick new targets from it.
     */
    private Vector nearbyDrops;
    /**
     * When true, the engage block is skipped and a fresh target is sought; it is cleared by
     * resetState, after every attack, and when a new mob is chosen.
     */
    public static boolean targetUnreachable;
    /**
     * Turns on automatic re-login and character reselection, and together with autoNextMap allows
     * the reset that fires after 60 failures.
     */
    public static boolean enabled;
    /**
     * Stops selectCharacter from being sent again on every pass while Scene2 is the current
     * screen; it is cleared once the reset after selection runs, or when a login attempt is made.
     */
    private static boolean teleporting;
    /**
     * Set once a character is selected; the first later pass that sees GameCanvas reinitializes
     * modes and counters and then clears it.
     */
    private static boolean pendingReset;
    /**
     * Length of the login countdown in milliseconds, filled in by loadTimeout; it is set to zero
     * after each login attempt, so later countdowns depend only on nextCheckTime.
     */
    private static long timeoutMs;
    /**
     * Reference point for the countdown: the time remaining is timeoutMs − (now − nextCheckTime),
     * so moving this value forward lengthens the wait.
     */
    private static long nextCheckTime;
    /**
     * Time of the last login attempt; it keeps login attempts at least 1 s apart and keeps socket
     * reconnects at least 20 s after an attempt.
     */
    private static long lastRetryTime;
    /**
     * Counts revive and travel timeouts; it returns to 0 once normal play resumes, and when it
     * reaches 60 with enabled and autoNextMap both on, the game is reset.
     */
    private static int failCount;
    /**
     * Name of the character to reselect after reconnecting; it is taken from Player.me().name the
     * first time GameCanvas is seen.
     */
    public static String savedTarget;
    /**
     * Id of a mob to focus the next time the mob list is rebuilt; −1 means none, and any other
     * value is consumed on that single pass whether or not it matches.
     */
    public static byte pendingItemId;
    /**
     * Three switches applied by resetState: index 0 turns on autoBuff, index 1 the HP potion, and
     * index 2 the MP potion.
     */
    public static boolean[] useSkillFlags;
    /**
     * Index 0 holds the level tier (0 means it has not been computed yet); indexes 1 and 2 hold
     * the HP and MP potion percentages, both 20 by default.
     */
    public static int[] levelSettings;
    /**
     * True only while the candidate pickup loop runs, so other code can tell that collection is
     * under way.
     */
    public static boolean collecting;

    static {
        // Registers the class under the value 37 and then assigns every static field its default
        // through cinitclone, before any other member is used.
        Static.regClass(37);
        cinitclone();
    }

    /**
     * Refuses to build an instance unless a MainMenu is already current, because the loop relies
     * on MainMenu for credentials, movement and delays.
     */
    public BotConfig() {
        if (MainMenu.current == null) {
            throw new RuntimeException();
        }
    }

    /**
     * Launches the loop on a new thread unless running is already true; running itself is set only
     * later, inside run().
     */
    public final void start() {
        if (running) {
            return;
        } else {
        	new Thread(this).start();
            return;
        }
    }

    /**
     * Turning the mode off just reports it; turning it on is refused (the flag goes back to false)
     * while QuestRunner is active, and otherwise clears autoKill and calls resetState before
     * reporting; notices join StringTable entry 18 with entry 12 (on) or 13 (off).
     */
    public static void setAutoFight(boolean value) {
        autoFight = value;
        if (!value) {
            Toast.show("Đã tắt tự đánh");
            GameClient.getInstance().sendNotice(MainMenu.commandPrefix() + StringTable.get(18) + StringTable.get(13));
        } else if (QuestRunner.running) {
            autoFight = false;
            main.display.showAlert("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
        } else {
            if (autoKill) {
                autoKill = false;
            }

            resetState();
            Toast.show("Đã bật tự đánh");
            GameClient.getInstance().sendNotice(MainMenu.commandPrefix() + StringTable.get(18) + StringTable.get(12));
        }
    }

    /**
     * Works like setAutoFight, but turning it on also clears autoFight and
     * ChatCommandProcessor.autoTask, records the leash anchor, and resets item counts before
     * calling resetState.
     */
    public static void setAutoKill(boolean value) {
        autoKill = value;
        if (!value) {
            Toast.show("Tắt Auto Pro");
            GameClient.getInstance().sendNotice(MainMenu.commandPrefix() + "auto tàn sát" + StringTable.get(13));
        } else if (QuestRunner.running) {
            autoKill = false;
            main.display.showAlert("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
        } else {
            if (autoFight) {
                autoFight = false;
            }

            if (ChatCommandProcessor.autoTask) {
                ChatCommandProcessor.autoTask = false;
            }

            // The position and map recorded here remain the leash centre until autoKill is turned
            // on again; followTarget measures distances from this point.
            savedPosition[0] = Player.me().x;
            savedPosition[1] = Player.me().y;
            savedPosition[2] = Config.mapId;
            ChatCommandProcessor.getInstance();
            ChatCommandProcessor.resetItemCounts();
            resetState();
            Toast.show("Bật Auto Pro");
            GameClient.getInstance().sendNotice(MainMenu.commandPrefix() + "auto tàn sát" + StringTable.get(12));
        }
    }

    /**
     * Turning it off clears every flag of the revive and travel flow, resets failCount and empties
     * both waypoint tables, so the points must be saved again; turning it on while a quest runs
     * starts a new QuestRunner and marks viaQuest.
     */
    public static void setAutoNextMap(boolean value) {
        autoNextMap = value;
        if (!value) {
            nextMapPending = false;
            revived = false;
            respawnRetry = false;
            viaQuest = false;
            autoSkillMap = false;
            failCount = 0;
            spawnPoints.clear();
            warpPoints.clear();
            Toast.show("Auto hồi sinh đã tắt");
            GameClient.getInstance().sendNotice(MainMenu.commandPrefix() + "auto next map" + StringTable.get(13));
        } else if (QuestRunner.running) {
            viaQuest = true;
            (new QuestRunner(false)).start();
            GameClient.getInstance().sendNotice(MainMenu.commandPrefix() + "auto next map qua nvhn" + StringTable.get(12));
            Toast.show("Auto hồi sinh qua NVHN kích hoạt");
        } else {
            Toast.show("Auto hồi sinh đã kích hoạt");
            GameClient.getInstance().sendNotice(MainMenu.commandPrefix() + "auto next map" + StringTable.get(12));
        }
    }

    /**
     * avoidDanger is cleared whichever value is passed; turning the mode on is refused while
     * QuestRunner runs, and otherwise it forces pickModeDefault and clears the three level modes,
     * which turns off the subtype rules in isTargetAllowed.
     */
    public static void setPickFar(boolean value) {
        pickFar = value;
        avoidDanger = false;
        if (!pickFar) {
            Toast.show("Không nhặt xa");
            GameClient.getInstance().sendNotice(MainMenu.commandPrefix() + StringTable.get(11) + StringTable.get(13));
        } else if (QuestRunner.running) {
            pickFar = false;
            main.display.showAlert("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
        } else {
            Player.pickModeDefault = true;
            Player.pickModeLevel3 = false;
            Player.pickModeLevel2 = false;
            Player.pickModeLevel1 = false;
            Toast.show("Kích hoạt nhặt xa");
            GameClient.getInstance().sendNotice(MainMenu.commandPrefix() + StringTable.get(11) + StringTable.get(12));
        }
    }

    /**
     * Rounds the player's level down to a tier and writes it both to levelSettings[0] and to
     * Player.itemTier: below 10 gives 1, 10–19 gives 10, 20–29 gives 20, 30–39 gives 30, and
     * anything else gives 40; for example, level 27 gives 20, which castBuffSkill later turns into
     * shop index 2.
     */
    public static void updateLevelSetting() {
        if (Player.me().level < 10) {
            levelSettings[0] = 1;
            Player.itemTier = 1;
        } else if (Player.me().level >= 10 && Player.me().level < 20) {
            levelSettings[0] = 10;
            Player.itemTier = 10;
        } else if (Player.me().level >= 20 && Player.me().level < 30) {
            levelSettings[0] = 20;
            Player.itemTier = 20;
        } else if (Player.me().level >= 30 && Player.me().level < 40) {
            levelSettings[0] = 30;
            Player.itemTier = 30;
        } else {
            levelSettings[0] = 40;
            Player.itemTier = 40;
        }
    }

	/**
	 * Restores combat state for a new session or mode: it uses the cached tier unless that is
	 * still 0, clears the danger and unreachable flags and the recent kill lists, and zeroes the
	 * current skill's lastUsed stamp; the useSkillFlags only switch helpers on and never turn them
	 * off.
	 */
	public static void resetState() {
        if (levelSettings[0] == 0) {
            updateLevelSetting();
        } else {
            Player.itemTier = levelSettings[0];
        }

        avoidDanger = false;
        targetUnreachable = false;
        Player.autoAttack = true;
        Player.me().currentSkill.lastUsed = 0;
        pendingTargets.removeAllElements();
        TargetCache.attacked.clear();
        if (useSkillFlags[0]) {
            Player.autoBuff = true;
        }

        if (useSkillFlags[1]) {
            Player.autoHpPotion = true;
            Player.hpPotionPercent = levelSettings[1];
        }

        if (useSkillFlags[2]) {
            Player.autoMpPotion = true;
            Player.mpPotionPercent = levelSettings[2];
        }
    }

	/**
	 * The key check throws before running is set, so on a mismatch the loop never starts; every
	 * pass runs inside try/catch/finally, so a failure ends only that pass, followed by the 50 ms
	 * pause.
	 */
	public final void run() {
		if(!GameUtil.appKey.equals(MainMenu.computeKey())) throw new RuntimeException();
		running = true;
        while (running) {
            try {
                if (!SocketClient.getInstance().isConnected()) {
                    // Offline on the login screen: count down, then log in again
                    if (enabled && main.display.current instanceof ServerConfig && savedTarget != null && MainMenu.username != null && MainMenu.password != null) {
                        // Example: with timeoutMs at 20000 and nextCheckTime 5 s ago, remaining is
                        // 15000; when a login attempt has zeroed timeoutMs, nextCheckTime alone
                        // sets the wait.
                        long remaining = timeoutMs - (GameUtil.now() - nextCheckTime);
                        // A login is sent only once remaining falls to 1 s or less, and at most
                        // once per second; a pass that lands within that second instead moves
                        // nextCheckTime 30 s ahead, so with timeoutMs at 0 the next attempt comes
                        // about 29 s later.
                        if (remaining <= 1000L) {
                            if (GameUtil.now() - lastRetryTime >= 1000L) {
                                teleporting = false;
                                timeoutMs = 0L;
                                lastRetryTime = GameUtil.now();
                                main.display.hideDialogs();
                                main.display.showWaiting();
                                GameClient.getInstance().login(MainMenu.username, MainMenu.password, MainMenu.serverIds[0]);
                            } else {
                                nextCheckTime = GameUtil.now() + 30000L;
                            }
                        } else {
                            long seconds;
                            // Integer division gives whole seconds (for example, 15999 ms gives
                            // 15); the countdown is shown on multiples of 5, and since a pass
                            // takes about 50 ms, showCountdown is called repeatedly during each
                            // such second.
                            if ((seconds = remaining / 1000L) % 5L == 0L) {
                                MainMenu.getInstance();
                                MainMenu.showCountdown(seconds);
                            }
                        }
                    }
                } else {
                    // Reconnect handling when the socket is up: it reselects the saved character,
                    // or reconnects if the client is still stuck on ServerConfig.
                    if (enabled && savedTarget != null) {
                        // teleporting keeps the selection to one request; pendingReset then makes
                        // the next GameCanvas pass reinitialize, and failCount starts again from
                        // zero.
                        if (main.display.current instanceof Scene2 && !teleporting) {
                            GameClient.getInstance().selectCharacter(savedTarget);
                            main.display.showStatus(Strings.connecting);
                            main.display.waiting = true;
                            teleporting = true;
                            pendingReset = true;
                            failCount = 0;
                        }

                        // While the client is connected but still showing ServerConfig, and 20 s
                        // have passed since the last login, the socket is reconnected and the
                        // countdown is set to 11 s out; continue skips the rest of the pass,
                        // although the finally pause still runs.
                        if (main.display.current instanceof ServerConfig && GameUtil.now() - lastRetryTime >= 20000L) {
                            main.display.pendingDialog = null;
                            SocketClient.getInstance().connect();
                            SocketClient.active = true;
                            nextCheckTime = GameUtil.now() + 11000L;
                            GameUtil.sleep(1000);
                            continue;
                        }
                    }

                    if (main.display.current instanceof GameCanvas) {
                        // Captures the character name and the saved credentials the first time
                        // they are available, so a later disconnect can log in and reselect
                        // without any input.
                        if (savedTarget == null && Player.me().name != null) {
                            savedTarget = Player.me().name;
                        }

                        if (MainMenu.username == null) {
                            MainMenu.username = ServerConfig.savedUsername;
                        }

                        if (MainMenu.password == null) {
                            MainMenu.password = ServerConfig.savedPassword;
                        }

                        // After 60 failures with both enabled and autoNextMap on, the whole pass
                        // is replaced by GameCanvas.resetGame and a 3 s pause, and the counter is
                        // not reset here.
                        if (!enabled || !autoNextMap || failCount < 60) {
                            // This runs once after a character is selected; it restores the
                            // default pick mode, combat state and item counts, and on a special
                            // map it marks the character as revived so that the travel step runs
                            // next.
                            if (pendingReset) {
                                if (!Player.pickModeDefault) {
                                    Player.pickModeDefault = true;
                                    Player.pickModeLevel3 = false;
                                    Player.pickModeLevel2 = false;
                                    Player.pickModeLevel1 = false;
                                }

                                resetState();
                                ChatCommandProcessor.getInstance();
                                ChatCommandProcessor.resetItemCounts();
                                if (isSpecialMap()) {
                                    if (autoNextMap) {
                                        // The travel sequence is queued only when autoNextMap is
                                        // on; otherwise revived is still set, but nextMapPending
                                        // remains false.
                                        nextMapPending = true;
                                    }

                                    respawnRetry = false;
                                    revived = true;
                                }

                                // Clears the mob to focus on, and also clears teleporting so that
                                // a later Scene2 can trigger another selection.
                                pendingItemId = -1;
                                teleporting = false;
                                pendingReset = false;
                            }

                            // Emptying the shared item list means neither the collection step nor
                            // the item focus can find anything to pick during this pass.
                            if (ChatCommandProcessor.ignoreGroundItems && GameCanvas.items != null) {
                                GameCanvas.items.removeAllElements();
                            }

                            // Low HP: go to the heal point and wait until HP is back above 90%
                            if (ChatCommandProcessor.autoHeal && ChatCommandProcessor.healPoint != null && ChatCommandProcessor.healPoint.mapId == Config.mapId && Player.me().hp <= ChatCommandProcessor.healThreshold) {
                                // The starting position is remembered so the character can walk
                                // back after healing.
                                int startX = Player.me().x;
                                int startY = Player.me().y;
                                MainMenu.moveTo(ChatCommandProcessor.healPoint.x, ChatCommandProcessor.healPoint.y, 0);
                                long start = GameUtil.now();

                                // Waits until HP reaches 90% of the maximum, capped at 30 s; for
                                // example, with maxHp 1000 it waits while hp < 1000 − 100 = 900.
                                while (Player.me().hp < Player.me().maxHp - Player.me().maxHp / 10 && GameUtil.now() - start < 30000L) {
                                    GameUtil.sleep(50);
                                }

                                MainMenu.moveTo(startX, startY, 0);
                            }

                            if (nextMapPending) {
                                // Revive step: it sends a request and then polls isDead until
                                // MainMenu.actionTimeout; on timeout it counts a failure, sets
                                // respawnRetry, closes any menu and lets the next pass try again,
                                // and only a successful revive goes on to castBuffSkill.
                                if (respawnRetry || isDead()) {
                                    GameUtil.sleep(MainMenu.actionDelay);
                                    GameClient.getInstance().requestRevive();
                                    GameUtil.sleepHalfSecond();
                                    respawnRetry = false;
                                    long start = GameUtil.now();

                                    while (isDead()) {
                                        if (GameUtil.now() - start < MainMenu.actionTimeout) {
                                            GameUtil.sleep(50);
                                        } else {
                                            ++failCount;
                                            respawnRetry = true;
                                            GameClient.getInstance().closeMenu(-1, -1);
                                            Toast.show("Không thể hồi sinh. Đang cố gắng thử lại!");
                                            break;
                                        }
                                    }

                                    if (!respawnRetry) {
                                        castBuffSkill();
                                    }
                                }

                                // The travel step runs once the revive has succeeded and revived
                                // is set; clearing revived first lets each wait loop below detect
                                // the next change to true.
                                if (!respawnRetry && revived) {
                                    revived = false;
                                    // Quest route: on a special map it buys items, finds the NPC
                                    // whose template id is 25, opens menu (25, 1, 3) and waits for
                                    // revived; off a special map it ends the flow and heads for
                                    // the saved warp point, if one exists.
                                    if (viaQuest) {
                                        if (isSpecialMap()) {
                                            castBuffSkill();
                                            // Reuses the current npcFocus when it already has
                                            // template id 25; otherwise it scans the NPC list,
                                            // walks to the first match and focuses it.
                                            if (Player.me().npcFocus == null || Player.me().npcFocus.template.id != 25) {
                                                for (int i = 0; i < GameCanvas.npcs.size(); ++i) {
                                                    Drop npc;
                                                    if ((npc = (Drop) GameCanvas.npcs.elementAt(i)) != null && npc.template != null && npc.template.id == 25) {
                                                        MainMenu.moveTo(npc.x, npc.y, MainMenu.actionDelay);
                                                        Player.me().npcFocus = npc;
                                                        break;
                                                    }
                                                }
                                            }

                                            if (Player.me().npcFocus != null && Player.me().npcFocus.template.id == 25) {
                                                GameClient.getInstance().openNpcMenu(25, 1, 3);
                                                GameUtil.sleepHalfSecond();
                                                long start = GameUtil.now();

                                                // Exits when revived turns true, or after
                                                // MainMenu.actionTimeout, in which case the failure
                                                // is counted and revived is forced to true so the
                                                // flow can carry on.
                                                while (!revived) {
                                                    if (GameUtil.now() - start < MainMenu.actionTimeout) {
                                                        GameUtil.sleep(50);
                                                    } else {
                                                        ++failCount;
                                                        revived = true;
                                                        GameClient.getInstance().closeMenu(-1, -1);
                                                        Toast.show("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                                        break;
                                                    }
                                                }
                                            } else {
                                                MainMenu.getInstance();
                                                MainMenu.showNotice("Auto next map qua nvhn cần phải lưu toạ độ ở trường!");
                                            }
                                        } else {
                                            nextMapPending = false;
                                            // The keys are Short objects, so the lookup wraps
                                            // mapId in a new Short; Hashtable compares keys with
                                            // equals, which matches any Short of the same value.
                                            if (warpPoints.containsKey(new Short(Config.mapId))) {
                                                Waypoint point = (Waypoint) warpPoints.get(new Short(Config.mapId));
                                                // A warp point in a different zone is reached
                                                // through changeZone with its coordinates; within
                                                // the same zone the character simply walks there.
                                                if (Config.zoneId != point.zone) {
                                                    ChatCommandProcessor.changeZone(point.zone, point.x, point.y);
                                                } else {
                                                    MainMenu.moveTo(point.x, point.y, MainMenu.actionDelay);
                                                }
                                            }
                                        }
                                    } else if (!spawnPoints.containsKey(new Short(Config.mapId)) && !warpPoints.containsKey(new Short(Config.mapId))) {
                                        nextMapPending = false;
                                    } else if (autoSkillMap && isSpecialMap()) {
                                        castBuffSkill();
                                        if (Player.me().npcFocus == null || Player.me().npcFocus.template.id != 5) {
                                            for (int i = 0; i < GameCanvas.npcs.size(); ++i) {
                                                Drop npc;
                                                if ((npc = (Drop) GameCanvas.npcs.elementAt(i)) != null && npc.template != null && npc.template.id == 5) {
                                                    MainMenu.moveTo(npc.x, npc.y, MainMenu.actionDelay);
                                                    Player.me().npcFocus = npc;
                                                    break;
                                                }
                                            }
                                        }

                                        if (Player.me().npcFocus != null && Player.me().npcFocus.template.id == 5) {
                                            GameClient.getInstance().openNpcMenu(5, 2, 0);
                                            GameUtil.sleepHalfSecond();
                                            long start = GameUtil.now();

                                            while (!revived) {
                                                if (GameUtil.now() - start < MainMenu.actionTimeout) {
                                                    GameUtil.sleep(50);
                                                } else {
                                                    ++failCount;
                                                    revived = true;
                                                    GameClient.getInstance().closeMenu(-1, -1);
                                                    Toast.show("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                                    break;
                                                }
                                            }
                                        }
                                    } else if (!warpPoints.containsKey(new Short(Config.mapId))) {
                                        Waypoint point = (Waypoint) spawnPoints.get(new Short(Config.mapId));
                                        // On maps 10 and 17 it first moves to a spot 48 pixels
                                        // above the point, and only then to the point itself.
                                        if (Config.mapId == 10 || Config.mapId == 17) {
                                            MainMenu.moveTo(point.x, point.y - 48, 0);
                                        }

                                        MainMenu.moveTo(point.x, point.y, MainMenu.actionDelay);
                                        GameUtil.sleep(MainMenu.actionDelay);
                                        GameClient.getInstance().useWaypoint();
                                        GameUtil.sleepHalfSecond();
                                        long start = GameUtil.now();

                                        while (!revived) {
                                            if (GameUtil.now() - start < MainMenu.actionTimeout) {
                                                GameUtil.sleep(50);
                                            } else {
                                                ++failCount;
                                                revived = true;
                                                GameClient.getInstance().closeMenu(-1, -1);
                                                Toast.show("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                                break;
                                            }
                                        }
                                    } else {
                                        // Reaching the warp point ends the travel flow on this
                                        // map.
                                        nextMapPending = false;
                                        Waypoint point = (Waypoint) warpPoints.get(new Short(Config.mapId));
                                        if (Config.zoneId != point.zone) {
                                            ChatCommandProcessor.changeZone(point.zone, point.x, point.y);
                                        } else {
                                            MainMenu.moveTo(point.x, point.y, MainMenu.actionDelay);
                                        }
                                    }
                                }
                            } else {
                                // Outside the travel flow, respawnRetry simply mirrors isDead, so
                                // a dead character skips targeting and can be revived after
                                // autoNextMap starts the flow.
                                respawnRetry = isDead();
                            }

                            // Every break targeting jumps straight to the idle pause that follows
                            // this block, ending the pass's combat work.
                            targeting: {
                                // Combat and collection run only when no travel is pending, no
                                // revive retry is due, and the map is not special; reaching this
                                // point means normal play, so failCount starts again from zero.
                                if (!nextMapPending && !respawnRetry && !isSpecialMap()) {
                                    if (failCount > 0) {
                                        failCount = 0;
                                    }

                                    // Because && binds tighter than ||, collection runs when
                                    // pickFar is on, or when a fight mode is on and at least one
                                    // recent kill is listed.
                                    if (pickFar || (autoKill || autoFight) && pendingTargets.size() > 0) {
                                        if (!Player.pickModeDefault) {
                                            Player.pickModeDefault = true;
                                            Player.pickModeLevel3 = false;
                                            Player.pickModeLevel2 = false;
                                            Player.pickModeLevel1 = false;
                                        }

                                        int startX = Player.me().x;
                                        int startY = Player.me().y;
                                        int moved = 0;
                                        // Candidates are gathered first and picked up afterwards,
                                        // so the walking and waiting below do not disturb the scan
                                        // of GameCanvas.items.
                                        Vector candidates = new Vector();
                                        if (GameCanvas.items != null) {
                                            for (int i = 0; i < GameCanvas.items.size(); ++i) {
                                                Creature item;
                                                if ((item = (Creature) GameCanvas.items.elementAt(i)) != null && isTargetAllowed(item) && !item.skipped) {
                                                    if (pickFar) {
                                                        if (limitRange) {
                                                            int distX = Math.abs(Player.me().x - item.x);
                                                            int distY = Math.abs(Player.me().y - item.y);
                                                            // Both axis distances are compared with rangeY,
                                                            // which gives a square box.
                                                            if (distX <= rangeY && distY <= rangeY) {
                                                                candidates.addElement(item);
                                                            }
                                                        } else {
                                                            candidates.addElement(item);
                                                        }
                                                    } else if (pendingTargets.size() > 0) {
                                                        // Only items lying next to a mob killed recently
                                                        for (int j = 0; j < pendingTargets.size(); ++j) {
                                                            Marker mob;
                                                            int distX = Math.abs((mob = (Marker) pendingTargets.elementAt(j)).x - item.x);
                                                            int distY = Math.abs(mob.y - item.y);
                                                            // An item qualifies when it lies within 48 pixels of
                                                            // any listed mob on both axes; the break stops it
                                                            // from being added once for each nearby mob.
                                                            if (distX <= 48 && distY <= 48) {
                                                                candidates.addElement(item);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        if (candidates.size() > 0) {
                                            collecting = true;

                                            for (int i = 0; i < candidates.size(); ++i) {
                                                Creature item = (Creature) candidates.elementAt(i);
                                                int distX = Math.abs(Player.me().x - item.x);
                                                int distY = Math.abs(Player.me().y - item.y);
                                                // Since && binds tighter than ||, the character
                                                // walks when the item is more than 48 pixels away
                                                // horizontally, or more than 48 pixels away
                                                // vertically and on a tile of type 2.
                                                if (distX > 48 || distY > 48 && Config.isTileType(item.x, item.y, 2)) {
                                                    MainMenu.moveTo(item.x, item.y, 0);
                                                    moved = 1;
                                                }

                                                pickingItem = true;
                                                GameClient.getInstance().pickItem(item.id);
                                                int tries = 0;

                                                // Gives up after 31 polls of 100 ms (about 3.1 s),
                                                // on death, or for a dangerous unstackable item,
                                                // marking the item as skipped so later scans ignore
                                                // it.
                                                while (pickingItem) {
                                                    if (avoidDanger && !item.template.stackable && item.template.id != 493 || isDead() || tries > 30) {
                                                        item.skipped = true;
                                                        break;
                                                    }

                                                    // Resends the pick request on polls 0, 5, 10 and so
                                                    // on; poll 0 follows the first request at once, and
                                                    // skipped is cleared on each resend.
                                                    if (tries % 5 == 0) {
                                                        item.skipped = false;
                                                        GameClient.getInstance().pickItem(item.id);
                                                    }

                                                    ++tries;
                                                    GameUtil.sleep(100);
                                                }

                                                // Pauses 500 ms between items, but not after the
                                                // last one.
                                                if (candidates.size() - 1 > i) {
                                                    GameUtil.sleep(500);
                                                }
                                            }

                                            collecting = false;
                                        }

                                        // Recent kills are dropped after each collection pass, so
                                        // their surroundings are searched only once.
                                        if (pendingTargets.size() > 0) {
                                            pendingTargets.removeAllElements();
                                        }

                                        // Returns to the starting spot only if at least one item
                                        // required walking.
                                        if (moved != 0) {
                                            MainMenu.moveTo(startX, startY, MainMenu.actionDelay);
                                        }
                                    }

                                    if (!isSpecialMap() && (autoFight || autoKill || ChatCommandProcessor.autoTask)) {
                                        // Rebuilds the list of eligible mobs: those whose status
                                        // is neither 0 nor 1, whose kind is 0 or an enabled kind,
                                        // and, if one matches pendingItemId, that one becomes the
                                        // focus.
                                        nearbyDrops = new Vector();
                                        if (GameCanvas.mobs.size() > 0) {
                                            for (int i = 0; i < GameCanvas.mobs.size(); ++i) {
                                                Marker mob;
                                                if ((mob = (Marker) GameCanvas.mobs.elementAt(i)) != null && mob.status != 0 && mob.status != 1 && (mob.kind == 0 || skillEnabled[0] && mob.kind == 1 || skillEnabled[1] && mob.kind == 2 || skillEnabled[2] && mob.kind == 3)) {
                                                    nearbyDrops.addElement(mob);
                                                    if (pendingItemId != -1 && pendingItemId == mob.id) {
                                                        Player.me().mobFocus = mob;
                                                        pendingItemId = -1;
                                                    }
                                                }
                                            }

                                            // The requested id is used up on this pass whether or
                                            // not a matching mob was found.
                                            if (pendingItemId != -1) {
                                                pendingItemId = -1;
                                            }
                                        }

                                        // break engage skips to the item focus and new-target
                                        // logic below, which runs when there is no usable focus at
                                        // all.
                                        engage: {
                                            if (!targetUnreachable && (autoFight || autoKill || ChatCommandProcessor.autoTask)) {
                                                // If the mob focus is missing, in status 0 or 1, at
                                                // 0 HP, or of a disabled kind, the character focus
                                                // is used instead, but only when it is an enemy;
                                                // otherwise the code goes on to choose a new target.
                                                if (Player.me().mobFocus == null || Player.me().mobFocus.status == 1 || Player.me().mobFocus.status == 0 || Player.me().mobFocus.hp == 0 || Player.me().mobFocus.kind != 0 && (!skillEnabled[0] || Player.me().mobFocus.kind != 1) && (!skillEnabled[1] || Player.me().mobFocus.kind != 2) && (!skillEnabled[2] || Player.me().mobFocus.kind != 3)) {
                                                    if (Player.me().charFocus == null) {
                                                        break engage;
                                                    }

                                                    Player.me();
                                                    if (!Player.isEnemy(Player.me().charFocus)) {
                                                        break engage;
                                                    }
                                                }

                                                // With only autoTask on, a valid focus needs no
                                                // action here, so the pass ends.
                                                if (!autoFight && !autoKill) {
                                                    break targeting;
                                                }

                                                Player.me().itemFocus = null;
                                                int distX;
                                                int distY;
                                                // Distance is measured to the mob focus when it is
                                                // still valid, and otherwise to the character focus,
                                                // which the checks above guarantee is an enemy.
                                                if (Player.me().mobFocus != null && Player.me().mobFocus.status != 1 && Player.me().mobFocus.status != 0 && Player.me().mobFocus.hp != 0 && (Player.me().mobFocus.kind == 0 || skillEnabled[0] && Player.me().mobFocus.kind == 1 || skillEnabled[1] && Player.me().mobFocus.kind == 2 || skillEnabled[2] && Player.me().mobFocus.kind == 3)) {
                                                    distX = Math.abs(Player.me().x - Player.me().mobFocus.x);
                                                    distY = Math.abs(Player.me().y - Player.me().mobFocus.y);
                                                } else {
                                                    distX = Math.abs(Player.me().x - Player.me().charFocus.x);
                                                    distY = Math.abs(Player.me().y - Player.me().charFocus.y);
                                                }

                                                // Inside the skill's range box, an attack is sent
                                                // once cooldown minus 50 ms has passed; for example,
                                                // with a cooldown of 1000 and the last attack 960 ms
                                                // ago, 960 ≥ 950, so the attack is sent.
                                                if (distX <= Player.me().currentSkill.rangeX && distY <= Player.me().currentSkill.rangeY) {
                                                    if (GameUtil.now() - lastActionTime >= Player.me().currentSkill.cooldown - 50L) {
                                                        if (sendRaw) {
                                                            if (Player.me().mobFocus != null && Player.me().mobFocus.status != 1 && Player.me().mobFocus.status != 0 && Player.me().mobFocus.hp != 0 && (Player.me().mobFocus.kind == 0 || skillEnabled[0] && Player.me().mobFocus.kind == 1 || skillEnabled[1] && Player.me().mobFocus.kind == 2 || skillEnabled[2] && Player.me().mobFocus.kind == 3)) {
                                                                // Records the mob in TargetCache.attacked under its
                                                                // id before the raw attack, just as attackNearby
                                                                // does for each mob it targets.
                                                                TargetCache.attacked.put(new Byte(Player.me().mobFocus.id), Player.me().mobFocus);
                                                            }

                                                            GameCanvas.getInstance().doAttack(true);
                                                        } else {
                                                            attackNearby();
                                                        }

                                                        targetUnreachable = false;
                                                        lastActionTime = GameUtil.now();
                                                    }

                                                    // In range, the pass always ends here, whether an
                                                    // attack was sent or the cooldown is still running.
                                                    break targeting;
                                                }

                                                if (autoKill) {
                                                    if (Player.me().mobFocus != null && Player.me().mobFocus.status != 1 && Player.me().mobFocus.status != 0 && Player.me().mobFocus.hp != 0 && (Player.me().mobFocus.kind == 0 || skillEnabled[0] && Player.me().mobFocus.kind == 1 || skillEnabled[1] && Player.me().mobFocus.kind == 2 || skillEnabled[2] && Player.me().mobFocus.kind == 3)) {
                                                        // Standing on a tile of type 2 means the character
                                                        // can walk directly to the mob's position.
                                                        if (Config.isTileType(Player.me().mobFocus.x, Player.me().mobFocus.y, 2)) {
                                                            MainMenu.moveTo(Player.me().mobFocus.x, Player.me().mobFocus.y, 0);
                                                            break targeting;
                                                        }

                                                        // Search downward for the nearest standable tile under the mob
                                                        int targetY;
                                                        // Steps downward from baseY + 24 in 24-pixel rows
                                                        // until it finds a tile of type 2 or reaches the row
                                                        // above the map's bottom; for example, baseY 100
                                                        // tests 124, 148 and so on.
                                                        for (targetY = Player.me().mobFocus.baseY + 24; !Config.isTileType(Player.me().mobFocus.x, targetY, 2) && targetY < GameCanvas.mapHeight * 24 - 24; targetY += 24) {
                                                        }

                                                        int rise;
                                                        // If the gap between the found tile and the mob is
                                                        // within the skill's vertical range, the character
                                                        // walks there; otherwise the mob is dropped as
                                                        // unreachable and jumpUp is called with that gap.
                                                        if ((rise = Math.abs(targetY - Player.me().mobFocus.y)) <= Player.me().currentSkill.rangeY) {
                                                            MainMenu.moveTo(Player.me().mobFocus.x, targetY, 0);
                                                            break targeting;
                                                        }

                                                        targetUnreachable = true;
                                                        Player.me().mobFocus = null;
                                                        MainMenu.getInstance().jumpUp(rise);
                                                        break targeting;
                                                    }

                                                    // Reached when the character focus is the target,
                                                    // since the mob focus is not valid; with autoKill
                                                    // on, the character simply walks toward it.
                                                    MainMenu.moveTo(Player.me().charFocus.x, Player.me().charFocus.y, 0);
                                                    break targeting;
                                                }

                                                // In autoFight with autoTask, an out-of-range target
                                                // is marked unreachable, so the next pass skips
                                                // engage and picks an in-range mob through the
                                                // autoTask branch.
                                                if (autoFight && ChatCommandProcessor.autoTask) {
                                                    targetUnreachable = true;
                                                    break targeting;
                                                }

                                                if (!autoFight) {
                                                    targetUnreachable = true;
                                                }

                                                break targeting;
                                            }
                                        }

                                        // An item focus set elsewhere takes priority over new
                                        // mobs; picking it clears both combat focuses first, and
                                        // only autoKill walks to a distant item on a tile of type
                                        // 2.
                                        if ((autoFight || autoKill) && Player.me().itemFocus != null && isTargetAllowed(Player.me().itemFocus) && !Player.me().itemFocus.skipped) {
                                            int moved = 0;
                                            Player.me().mobFocus = null;
                                            Player.me().charFocus = null;
                                            int startX = Player.me().x;
                                            int startY = Player.me().y;
                                            int distX = Math.abs(Player.me().x - Player.me().itemFocus.x);
                                            int distY = Math.abs(Player.me().y - Player.me().itemFocus.y);
                                            if (autoKill && (distX > 48 || distY > 48) && Config.isTileType(Player.me().itemFocus.x, Player.me().itemFocus.y, 2)) {
                                                MainMenu.moveTo(Player.me().itemFocus.x, Player.me().itemFocus.y, 0);
                                                moved = 1;
                                            }

                                            pickingItem = true;
                                            GameClient.getInstance().pickItem(Player.me().itemFocus.id);
                                            int tries = 0;

                                            // Waits in 50 ms steps, up to 50 of them (2.5 s), and
                                            // drops the focus early for a dangerous unstackable
                                            // item; unlike the collection loop it never resends
                                            // the request.
                                            while (pickingItem) {
                                                if (avoidDanger && !Player.me().itemFocus.template.stackable && Player.me().itemFocus.template.id != 493 || tries >= 50) {
                                                    Player.me().itemFocus = null;
                                                    break;
                                                }

                                                ++tries;
                                                GameUtil.sleep(50);
                                            }

                                            if (moved != 0) {
                                                MainMenu.moveTo(startX, startY, MainMenu.actionDelay);
                                            }
                                        } else if (autoKill && nearbyDrops.size() > 0) {
                                            int found = 0;

                                            for (int i = 0; i < nearbyDrops.size(); ++i) {
                                                int index = nearbyDrops.size() > 1 ? Random.nextInt(nearbyDrops.size() - 1) : i;
                                                Marker mob;
                                                if ((mob = (Marker) nearbyDrops.elementAt(index)) != null && mob.status != 0 && mob.status != 1 && (mob.kind == 0 || skillEnabled[0] && mob.kind == 1 || skillEnabled[1] && mob.kind == 2 || skillEnabled[2] && mob.kind == 3)) {
                                                    int distX = Math.abs(Player.me().x - mob.x);
                                                    int distY = Math.abs(Player.me().y - mob.y);
                                                    if (distX <= Player.me().currentSkill.rangeX && distY <= Player.me().currentSkill.rangeY) {
                                                        found = 1;
                                                    } else {
                                                        int homeDistX = Math.abs(savedPosition[0] - mob.x);
                                                        int homeDistY = Math.abs(savedPosition[1] - mob.y);
                                                        // Example of the leash: with rangeX 300 and a saved
                                                        // x of 500 on this map, a mob at x 850 is 350 away
                                                        // and is not chased; on a different map the leash
                                                        // does not apply.
                                                        if (!followTarget || followTarget && (savedPosition[2] != Config.mapId || homeDistX <= rangeX && homeDistY <= rangeX)) {
                                                            if (Config.isTileType(mob.x, mob.y, 2)) {
                                                                found = 1;
                                                                MainMenu.moveTo(mob.x, mob.y, 0);
                                                            } else {
                                                                int targetY;
                                                                for (targetY = mob.baseY + 24; !Config.isTileType(mob.x, targetY, 2) && targetY < GameCanvas.mapHeight * 24 - 24; targetY += 24) {
                                                                }

                                                                int rise;
                                                                if ((rise = Math.abs(targetY - mob.y)) <= Player.me().currentSkill.rangeY) {
                                                                    found = 1;
                                                                    MainMenu.moveTo(mob.x, targetY, 0);
                                                                } else {
                                                                    // A mob too high to reach triggers a jump without
                                                                    // being accepted, so the search moves on to another
                                                                    // try.
                                                                    MainMenu.getInstance().jumpUp(rise);
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // The first mob accepted becomes the focus, and the
                                                    // unreachable flag is cleared so engage runs on the
                                                    // next pass.
                                                    if (found != 0) {
                                                        targetUnreachable = false;
                                                        Player.me().itemFocus = null;
                                                        Player.me().mobFocus = mob;
                                                        break;
                                                    }
                                                }
                                            }

                                            // No mob found: switch to the next zone from the list
                                            if (useCustomList && found == 0 && codeList != null && codeList.length() > 0) {
                                                String[] codes;
                                                // Example with the default list: successive hops
                                                // visit zones 0, 1, 2 and so on up to 29; once
                                                // listIndex reaches 30 it goes back to 0.
                                                if ((codes = MainMenu.split(codeList, ";")).length <= listIndex) {
                                                    listIndex = 0;
                                                }

                                                try {
                                                    int zone;
                                                    // Zone numbers outside 0 to 29 are ignored, and
                                                    // unparsable entries are caught below; either way
                                                    // listIndex still advances, so a bad entry cannot
                                                    // stall the cycle.
                                                    if ((zone = Integer.parseInt(codes[listIndex])) >= 0 && zone <= 29) {
                                                        ChatCommandProcessor.changeZone(zone, Player.me().x, Player.me().y);
                                                    }
                                                } catch (NumberFormatException e) {
                                                }

                                                ++listIndex;
                                            }
                                        } else if (ChatCommandProcessor.autoTask) {
                                            int found = 0;
                                            if (nearbyDrops.size() > 0) {
                                                for (int i = 0; i < nearbyDrops.size(); ++i) {
                                                    int index = nearbyDrops.size() > 1 ? Random.nextInt(nearbyDrops.size() - 1) : i;
                                                    Marker mob;
                                                    if ((mob = (Marker) nearbyDrops.elementAt(index)) != null && mob.status != 0 && mob.status != 1 && (mob.kind == 0 || skillEnabled[0] && mob.kind == 1 || skillEnabled[1] && mob.kind == 2 || skillEnabled[2] && mob.kind == 3)) {
                                                        int distX = Math.abs(Player.me().x - mob.x);
                                                        int distY = Math.abs(Player.me().y - mob.y);
                                                        if (distX <= Player.me().currentSkill.rangeX && distY <= Player.me().currentSkill.rangeY) {
                                                            Player.me().itemFocus = null;
                                                            Player.me().mobFocus = mob;
                                                            targetUnreachable = false;
                                                            found = 1;
                                                        }
                                                    }
                                                }
                                            }

                                            if (found == 0) {
                                                ActionQueue.next();
                                            }
                                        } else if (autoKill && useCustomList && codeList != null && codeList.length() > 0) {
                                            String[] codes;
                                            if ((codes = MainMenu.split(codeList, ";")).length <= listIndex) {
                                                listIndex = 0;
                                            }

                                            try {
                                                int zone;
                                                if ((zone = Integer.parseInt(codes[listIndex])) >= 0 && zone <= 29) {
                                                    ChatCommandProcessor.changeZone(zone, Player.me().x, Player.me().y);
                                                }
                                            } catch (NumberFormatException e) {
                                            }

                                            ++listIndex;
                                        }
                                    }
                                }
                            }

                            // With no mob focus the pass idles for another 250 ms; during combat
                            // only the 50 ms pause in the finally block applies.
                            if (Player.me().mobFocus == null) {
                                GameUtil.sleep(250);
                            }
                        } else {
                            // Resetting the game does not clear failCount, so this branch keeps
                            // running as long as the count stays at 60 or more.
                            GameCanvas.resetGame();
                            GameUtil.sleep(3000);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception ends only the current pass; pickingItem is cleared so that a pick
                // wait cut short by the exception does not leave the flag set.
                if (pickingItem) {
                    pickingItem = false;
                }
            } finally {
                // Runs after every pass, including those ended by continue or by an exception, so
                // the loop never spins without a pause.
                GameUtil.sleep(50);
            }
        }
    }

	/**
	 * With a known timeout the countdown starts now; otherwise nextCheckTime goes 10 s ahead, so
	 * remaining is 0 − (now − (now + 10000)) = 10000 and a login follows after about 9 s.
	 */
	public static void resetDeadline() {
        if (timeoutMs > 0L) {
            nextCheckTime = GameUtil.now();
        } else {
            nextCheckTime = GameUtil.now() + 10000L;
        }
    }

	/**
	 * Reads one UTF string; if it starts with the first resource separator, it takes the first
	 * piece split on the second separator, splits that on the first, and parses element 1 as
	 * seconds, so "15" becomes 15000 ms; an unparsable number gives 20000, and other strings or
	 * read errors leave timeoutMs unchanged.
	 */
	public static void loadTimeout(byte[] data) {
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(stream);
            String response = in.readUTF();
            if (response.startsWith(GameUtil.readResource[0])) {
                String[] parts = MainMenu.split(response, GameUtil.readResource[1]);
                String[] timeoutParts = MainMenu.split(parts[0], GameUtil.readResource[0]);

                try {
                    long timeout = Long.parseLong(timeoutParts[1]) * 1000L;
                    timeoutMs = timeout;
                } catch (NumberFormatException e) {
                    timeoutMs = 20000L;
                }

                return;
            }
        } catch (IOException e) {
        }
    }

	/**
	 * The long condition holds only when no enabled Log pick flag matches the item and pickAll is
	 * off; in that case the item is allowed only through customItems or the pick-mode subtype
	 * rules, and any match, or pickAll, allows it at once.
	 */
	private static boolean isTargetAllowed(Creature item) {
        // With avoidDanger on, non-stackable items are rejected before any filter runs, except
        // template id 493 and type 238.
        if (avoidDanger && !item.template.stackable && item.template.id != 493 && item.template.type != 238) {
            return false;
        } else if (
        		(!Log.pick493 || item.template.id != 493) &&
        		(!Log.pickKind27 || item.template.subType != 27 && item.template.type != 238) &&
        		(!Log.pick959 || item.template.id != 959) &&
        		(!Log.pick213 || item.template.id != 213) &&
        		(!Log.pick214 || item.template.id != 214) &&
        		(!Log.pick215 || item.template.id != 215) &&
        		(!Log.pick961 || item.template.id != 961) &&
        		(!Log.pick958 || item.template.id != 958) &&
        		(!Log.pick216 || item.template.id != 216) &&
        		(!Log.pick217 || item.template.id != 217) &&
        		(!Log.pick218 || item.template.id != 218) &&
        		(!Log.pick960 || item.template.id != 960) &&
        		(!Log.pick188 || item.template.id != 188) &&
        		(!Log.pick189 || item.template.id != 189) &&
        		(!Log.pick190 || item.template.id != 190) &&
        		(!Log.pick191 || item.template.id != 191) &&
        		(!Log.pick192 || item.template.id != 192) &&
        		(!Log.pickRanges || item.template.id < 155 || item.template.id > 179) &&
        		(!Log.pickRanges || item.template.id < 203 || item.template.id > 207) &&
        		(!Log.pickAll)
           ) {
            // Custom filter entries match on the template id alone, and the first match allows the
            // item.
            if (Log.customItems.size() > 0) {
                for (int i = 0; i < Log.customItems.size(); ++i) {
                    FilterEntry entry = (FilterEntry) Log.customItems.elementAt(i);
                    if (item.template.id == entry.itemId) {
                        return true;
                    }
                }
            }

            // The pick levels widen in steps: any level allows subtype 19, level 2 or 3 adds
            // subtypes 16 and 17, and level 3 also allows type 27.
            if (Player.pickModeLevel1 || Player.pickModeLevel2 || Player.pickModeLevel3) {
                if ((Player.pickModeLevel1 || Player.pickModeLevel2 || Player.pickModeLevel3) && item.template.subType == 19) {
                    return true;
                }

                if ((Player.pickModeLevel2 || Player.pickModeLevel3) && (item.template.subType == 16 || item.template.subType == 17)) {
                    return true;
                }

                if (Player.pickModeLevel3 && item.template.type == 27) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

	/**
	 * Buys items from the NPC whose template id is 4, and only on special maps with a bag present;
	 * it does nothing if an item for the tier is already in the bag or there is no free slot.
	 */
	public static void castBuffSkill() {
        if (!skillAvailable) {
            return;
        } else if (!isSpecialMap()) {
            return;
        } else if (Player.me().bag == null) {
            return;
        } else {
            if (levelSettings[0] == 0) {
                updateLevelSetting();
            }

            int shopIndex;
            int itemId;
            // Tier to purchase: 1 gives shop index 0 and item 953, 10 gives 1 and 954, 20 gives 2
            // and 955, 30 gives 3 and 956, 40 gives 4 and 957, and any other tier gives 7 and
            // 1249.
            if (levelSettings[0] == 1) {
                shopIndex = 0;
                itemId = 953;
            } else if (levelSettings[0] == 10) {
                shopIndex = 1;
                itemId = 954;
            } else if (levelSettings[0] == 20) {
                shopIndex = 2;
                itemId = 955;
            } else if (levelSettings[0] == 30) {
                shopIndex = 3;
                itemId = 956;
            } else if (levelSettings[0] == 40) {
                shopIndex = 4;
                itemId = 957;
            } else {
                shopIndex = 7;
                itemId = 1249;
            }

            int freeSlots = 0;

            // Counts free slots and stops at the first copy of the tier's item already held, so a
            // bag that holds it never triggers a purchase.
            for (int i = 0; i < Player.me().bag.length; ++i) {
                if (Player.me().bag[i] == null) {
                    ++freeSlots;
                } else if (Player.me().bag[i].template.id == itemId) {
                    return;
                }
            }

            if (freeSlots == 0) {
                return;
            }

            // Reuses an NPC focus with template id 4; otherwise it takes the first matching NPC,
            // walking to it only if it is more than 48 pixels away on either axis.
            if (Player.me().npcFocus == null || Player.me().npcFocus.template.id != 4) {
                for (int i = 0; i < GameCanvas.npcs.size(); ++i) {
                    Drop npc;
                    if ((npc = (Drop) GameCanvas.npcs.elementAt(i)) != null && npc.template != null && npc.template.id == 4) {
                        int distX = Math.abs(Player.me().x - npc.x);
                        int distY = Math.abs(Player.me().y - npc.y);
                        if (distX > 48 || distY > 48) {
                            MainMenu.moveTo(npc.x, npc.y, MainMenu.actionDelay);
                        }

                        Player.me().npcFocus = npc;
                        break;
                    }
                }
            }

            if (Player.me().npcFocus != null && Player.me().npcFocus.template.id == 4) {
                castPending = true;
                long start = GameUtil.now();
                // Quantity bought: 10 when more than 10 slots are free; while a quest runs with
                // more than one free slot, one slot is kept (6 free buys 5); otherwise every free
                // slot is filled.
                if (freeSlots > 10) {
                    GameClient.getInstance().buyItem(9, shopIndex, 10);
                } else if (QuestRunner.running && freeSlots > 1) {
                    GameClient.getInstance().buyItem(9, shopIndex, freeSlots - 1);
                } else {
                    GameClient.getInstance().buyItem(9, shopIndex, freeSlots);
                }

                // The purchase counts as finished when castPending turns false or
                // MainMenu.actionTimeout has passed; the extra MainMenu.actionDelay then spaces
                // out the next action.
                while (castPending && GameUtil.now() - start <= MainMenu.actionTimeout) {
                    GameUtil.sleep(50);
                }

                GameUtil.sleep(MainMenu.actionDelay);
            }
        }
    }

	/**
	 * Builds the target lists for one attack around the current focus, capped together at
	 * currentSkill.maxTargets, and sends them with mode 1 when the mob focus is alive or mode 2
	 * for a character focus.
	 */
	public static void attackNearby() {
        int rangeX = Player.me().currentSkill.rangeX;
        int rangeY = Player.me().currentSkill.rangeY;
        ActionList mobs = new ActionList();
        ActionList chars = new ActionList();
        // With a live mob focus, it is listed first, followed by other mobs within ±100 x and ±50
        // y of it, and then characters; every mob listed is also recorded in TargetCache.attacked.
        if (Player.me().mobFocus != null && Player.me().mobFocus.status != 1 && Player.me().mobFocus.status != 0) {
            mobs.addElement(Player.me().mobFocus);
            TargetCache.attacked.put(new Byte(Player.me().mobFocus.id), Player.me().mobFocus);

            for (int i = 0; i < GameCanvas.mobs.size() && mobs.size() + chars.size() < Player.me().currentSkill.maxTargets; ++i) {
                Marker mob;
                if ((mob = (Marker) GameCanvas.mobs.elementAt(i)).status != 1 && mob.status != 0 && !mob.equals(Player.me().mobFocus) && Player.me().mobFocus.x - 100 <= mob.x && mob.x <= Player.me().mobFocus.x + 100 && Player.me().mobFocus.y - 50 <= mob.y && mob.y <= Player.me().mobFocus.y + 50) {
                    mobs.addElement(mob);
                    TargetCache.attacked.put(new Byte(mob.id), mob);
                }
            }

            for (int i = 0; i < GameCanvas.chars.size() && mobs.size() + chars.size() < Player.me().currentSkill.maxTargets; ++i) {
                Player other;
                // A character is added only if it is in none of the states 14, 5 or 15, is not
                // hidden, is hostile by PK type (4 against 5, either side 3, both 1) or by a
                // matching clan war id, lies within the skill box around the mob focus, and stands
                // on the side the player faces.
                if ((other = (Player) GameCanvas.chars.elementAt(i)).state != 14 && other.state != 5 && other.state != 15 && !other.hidden && (Player.me().pkType == 4 && other.pkType == 5 || Player.me().pkType == 5 && other.pkType == 4 || (other.pkType == 3 || Player.me().pkType == 3 || other.pkType == 1 && Player.me().pkType == 1 || Player.me().warClanA >= 0 && Player.me().warClanA == other.clanId || Player.me().warClanB >= 0 && Player.me().warClanB == other.clanId)) && Player.me().mobFocus.x - rangeX <= other.x && other.x <= Player.me().mobFocus.x + rangeX && Player.me().mobFocus.y - rangeY <= other.y && other.y <= Player.me().mobFocus.y + rangeY && (Player.me().direction == -1 && other.x <= Player.me().x || Player.me().direction == 1 && other.x >= Player.me().x)) {
                    chars.addElement(other);
                }
            }
        } else if (Player.me().charFocus != null) {
            // With a character focus, it is listed first, followed by other enemy characters and
            // then live mobs, all within the skill box around it and on the side the player faces.
            chars.addElement(Player.me().charFocus);

            for (int i = 0; i < GameCanvas.chars.size() && mobs.size() + chars.size() < Player.me().currentSkill.maxTargets; ++i) {
                Player other;
                if ((other = (Player) GameCanvas.chars.elementAt(i)).state != 14 && other.state != 5 && other.state != 15 && !other.hidden && !other.equals(Player.me().charFocus)) {
                    Player.me();
                    if (Player.isEnemy(other) && Player.me().charFocus.x - rangeX <= other.x && other.x <= Player.me().charFocus.x + rangeX && Player.me().charFocus.y - rangeY <= other.y && other.y <= Player.me().charFocus.y + rangeY && (Player.me().direction == -1 && other.x <= Player.me().x || Player.me().direction == 1 && other.x >= Player.me().x)) {
                        chars.addElement(other);
                    }
                }
            }

            for (int i = 0; i < GameCanvas.mobs.size() && mobs.size() + chars.size() < Player.me().currentSkill.maxTargets; ++i) {
                Marker mob;
                if ((mob = (Marker) GameCanvas.mobs.elementAt(i)).status != 1 && mob.status != 0 && Player.me().charFocus.x - rangeX <= mob.x && mob.x <= Player.me().charFocus.x + rangeX && Player.me().charFocus.y - rangeY <= mob.y && mob.y <= Player.me().charFocus.y + rangeY && (Player.me().direction == -1 && mob.x <= Player.me().x || Player.me().direction == 1 && mob.x >= Player.me().x)) {
                    mobs.addElement(mob);
                    TargetCache.attacked.put(new Byte(mob.id), mob);
                }
            }
        }

        // The mode number sent tells the attack which kind of focus the lists were built around.
        if (Player.me().mobFocus != null && Player.me().mobFocus.status != 1 && Player.me().mobFocus.status != 0) {
            GameClient.getInstance().attack(mobs, chars, 1);
        } else if (Player.me().charFocus != null) {
            GameClient.getInstance().attack(mobs, chars, 2);
        }

    }

	/**
	 * These ten maps turn off collection and targeting, enable the post-revive travel step, and
	 * are the only maps where castBuffSkill buys anything.
	 */
	public static boolean isSpecialMap() {
    	return (
    			Config.mapId == 1 ||
    			Config.mapId == 27 ||
    			Config.mapId == 72 ||
    			Config.mapId == 10 ||
    			Config.mapId == 17 ||
    			Config.mapId == 22 ||
    			Config.mapId == 32 ||
    			Config.mapId == 38 ||
    			Config.mapId == 43 ||
    			Config.mapId == 48
    	);
    }

	public static boolean isDead() {
        // Counts the character as dead at 0 or negative HP, or in state 14 or 5; the same states
        // are excluded from attackNearby's target lists.
        if (Player.me().hp <= 0 || Player.me().state == 14 || Player.me().state == 5) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Restores every default: codeList runs through zones 0 to 29 in order, and levelSettings
	 * starts at {0, 20, 20} so that the first use computes the tier while the potion thresholds
	 * stay at 20%.
	 */
	public static void cinitclone() {
        running = false;
        pickFar = false;
        pickingItem = false;
        avoidDanger = false;
        autoKill = false;
        autoFight = false;
        skillEnabled = new boolean[3];
        respawnRetry = false;
        revived = false;
        nextMapPending = false;
        autoNextMap = false;
        sendRaw = false;
        followTarget = false;
        useCustomList = false;
        rangeX = 300;
        limitRange = false;
        castPending = false;
        rangeY = 300;
        codeList = "0;1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;16;17;18;19;20;21;22;23;24;25;26;27;28;29";
        spawnPoints = new Hashtable();
        warpPoints = new Hashtable();
        listIndex = 0;
        savedPosition = new int[3];
        pendingTargets = new Vector();
        viaQuest = false;
        autoSkillMap = false;
        skillAvailable = true;
        lastActionTime = 0L;
        targetUnreachable = false;
        enabled = true;
        teleporting = false;
        pendingReset = false;
        timeoutMs = 0L;
        nextCheckTime = 0L;
        lastRetryTime = 0L;
        failCount = 0;
        savedTarget = null;
        pendingItemId = -1;
        useSkillFlags = new boolean[3];
        levelSettings = new int[]{0, 20, 20};
        collecting = false;
        skillEnabled[0] = true;
        skillEnabled[1] = false;
        skillEnabled[2] = false;
    }

	/**
	 * Stops the loop after its current pass and nulls the arrays and tables; after this call,
	 * resetState or setAutoNextMap(false) would dereference those nulled fields, so cinitclone
	 * must run again before the class is reused.
	 */
	public static void clears() {
        running = false;
        pickFar = false;
        pickingItem = false;
        avoidDanger = false;
        autoKill = false;
        autoFight = false;
        skillEnabled = null;
        respawnRetry = false;
        revived = false;
        nextMapPending = false;
        autoNextMap = false;
        sendRaw = false;
        followTarget = false;
        useCustomList = false;
        rangeX = 0;
        limitRange = false;
        castPending = false;
        rangeY = 0;
        codeList = null;
        spawnPoints = null;
        warpPoints = null;
        listIndex = 0;
        savedPosition = null;
        pendingTargets = null;
        viaQuest = false;
        autoSkillMap = false;
        skillAvailable = false;
        lastActionTime = 0L;
        targetUnreachable = false;
        enabled = false;
        teleporting = false;
        pendingReset = false;
        timeoutMs = 0L;
        nextCheckTime = 0L;
        lastRetryTime = 0L;
        failCount = 0;
        savedTarget = null;
        pendingItemId = 0;
        useSkillFlags = null;
        levelSettings = null;
        collecting = false;
    }
}
