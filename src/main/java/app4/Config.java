/*
 * Runs a background loop that drives an automated play session: it re-logs in after a disconnect,
 * revives and moves on through saved warp points, picks up filtered ground items, chooses and
 * attacks mobs or players, and buys a level-matched shop item on certain maps. The static setters
 * are called from outside to flip mode flags. The run loop reads those flags on every pass and
 * writes the player's focus fields and other shared state in PlayerState, BotState and
 * PacketHandler. Each pass checks, in order, the connection, screen transitions, the low-HP
 * retreat, revive/warp handling, item pickup and then target selection and attack. All state is
 * static and shared with other classes, so cinitclone must run before any setter or the loop
 * touches the arrays and tables.
 */
package app4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Only run() needs an instance; every other member is static, so new Config().start() is the usual
 * way to launch the worker thread.
 */
public final class Config implements Runnable {

    /**
     * Set to true by run() itself once it starts, and the while loop keeps going until something
     * else clears it; start() reads it to avoid launching a second loop.
     */
    public static boolean running;

    /**
     * When true, the hunt step gathers every allowed ground item, limited to attackRange only if
     * rangeLimited is set; when false, items are gathered only near mobs listed in pendingItems.
     */
    public static boolean autoPickup;
    /**
     * Set to true before each pick request, and each pickup wait loop polls it; in this class only
     * the exception handler sets it back to false.
     */
    public static boolean collecting;

    /**
     * While true, isTargetAllowed and both pickup loops give up on items whose template is not
     * marked important, apart from template id 493 (and type 238 in the filter).
     */
    public static boolean skipItems;

    public static boolean autoKill;
    public static boolean autoFight;
    /**
     * Index 0, 1 and 2 allow mobs of rank 1, 2 and 3 as targets; rank 0 mobs are always allowed.
     * cinitclone enables only rank 1.
     */
    public static boolean[] skillEnabled;
    /**
     * Set after a revive or warp attempt times out, so the next pass tries again even if isIdle()
     * no longer holds; setting it also holds back the hunt step.
     */
    public static boolean respawnRetry;
    /**
     * Marks that a post-revive action (NPC menu or warp) is due; the waits after those actions end
     * as soon as it turns true again, which in this class happens only on timeout.
     */
    public static boolean retryPending;
    /**
     * While true, the loop handles revive and warp steps instead of hunting; it is set in the
     * pendingReset block when autoNextMap is on and cleared once a warp route has been taken.
     */
    public static boolean respawning;
    public static boolean autoNextMap;

    public static boolean useSkill;
    public static boolean keepNearTarget;
    public static boolean useCustomOrder;
    /**
     * Box half-size in pixels around savedPosition; with keepNearTarget on, autoKill only chases
     * mobs inside it on the saved map.
     */
    public static int pickRange;
    /**
     * When set together with autoPickup, only items within attackRange pixels on both axes of the
     * player are gathered.
     */
    public static boolean rangeLimited;
    public static boolean waitingSkill;
    public static int attackRange;
    /**
     * Semicolon-separated zone numbers that autoKill cycles through when it finds no target;
     * entries outside 0..29 or not numeric are skipped but still use up a turn.
     */
    public static String customSkillList;
    /**
     * Both tables are keyed by Short map id and hold SavedPosition values; mapWarps points are
     * walked to before useWarp is sent, while nextMapWarps points are reached by zone change or
     * travel without a warp request.
     */
    public static Hashtable mapWarps;
    public static Hashtable nextMapWarps;
    /**
     * Position in the split customSkillList; it wraps to 0 once it reaches the list length, so a
     * list that shrinks between passes never indexes past its end.
     */
    private static int customIndex;
    /**
     * Three ints: x, y and map id captured when autoKill is enabled, used as the centre of the
     * keepNearTarget box.
     */
    private static int[] savedPosition;

    /**
     * Holds MapZone mobs; when autoPickup is off, items within 48 pixels of any of them are
     * gathered, and the list is emptied after every pickup pass.
     */
    public static Vector pendingItems;
    /**
     * Set only when auto next map is enabled while QuestBot is running; it switches the
     * post-revive route to the NPC menu on the listed maps.
     */
    private static boolean nextMapPending;

    public static boolean questMode;

    public static boolean autoSkillEnabled;
    /**
     * Time of the last attack sent by the loop; compared with the current skill cooldown to pace
     * attacks.
     */
    private static long lastActionTime;
    /**
     * Rebuilt on each hunt pass; despite its name it holds MapZone mobs that passed the status and
     * rank filter.
     */
    private Vector candidateItems;
    /**
     * While true, the attack step is skipped and the loop goes straight to item or new-target
     * selection; it is set after a downward jump or when an out-of-range target cannot be reached,
     * and cleared once a target is chosen.
     */
    public static boolean moveBlocked;
    /**
     * Enables character re-selection and automatic login; cinitclone turns it on by default.
     */
    public static boolean autoActive;

    private static boolean waitingLogin;
    private static boolean pendingReset;
    /**
     * Countdown length in milliseconds before an automatic login, read by parseTimeout from a
     * server string; zero means no countdown beyond nextCheckTime.
     */
    private static long autoTimeout;
    /**
     * Reference time for the login countdown; the remaining wait is autoTimeout minus the time
     * elapsed since this value, so setting it in the future lengthens the wait.
     */
    private static long nextCheckTime;
    /**
     * Despite its name, it records when the last automatic login was sent; both the one-second
     * spacing and the 20-second screen check are measured from it.
     */
    private static long lastRespawnTime;
    /**
     * Counts revive, NPC and warp timeouts; once it reaches 60 with autoActive and autoNextMap on,
     * the loop returns to the login screen instead of playing.
     */
    private static int deathCount;
    public static String playerName;
    /**
     * Mob id to focus on once it appears in the mob list; -1 means none, and any other value is
     * cleared after one selection pass whether or not it matched.
     */
    public static byte pendingTargetId;
    /**
     * Index 0, 1 and 2 decide whether startAutoHunt switches on the buff, HP and MP helpers.
     */
    public static boolean[] autoSkillFlags;
    /**
     * Index 0 is the level band (0 means not yet computed), index 1 the HP percent and index 2 the
     * MP percent handed to PlayerState by startAutoHunt.
     */
    public static int[] levelBands;
    public static boolean pickingUp;

    static {
        // Registers the class, then sets every static to its starting value through cinitclone.
        Static.regClass(37);
        cinitclone();
    }

    /**
     * Construction fails with a RuntimeException whenever GameApp.appTitle has not been set.
     */
    public Config() {
        if (GameApp.appTitle == null) {
            throw new RuntimeException();
        }
    }

    /**
     * Returns at once when the loop is already running; otherwise it starts a new thread on this
     * instance, and run() then sets running.
     */
    public final void start() {
        if (running) {
            return;
        } else {
            (new Thread(this)).start();
            return;
        }
    }

    /**
     * Disabling always takes effect and announces it by toast and chat; enabling is refused while
     * QuestBot.running, which puts the flag back to false and shows an alert.
     */
    public static void setAutoFight(boolean en) {
        autoFight = en;
        if (!en) {
            Toaster.show("Đã tắt tự đánh");
            MessageSender.getInstance().sendChat(GameApp.getPrefix() + Strings.get(18) + Strings.get(13));
        } else if (QuestBot.running) {
            autoFight = false;
            main.canvas.showAlert("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
        } else {
            // autoFight and autoKill never stay on together, so enabling one turns the other off.
            if (autoKill) {
                autoKill = false;
            }

            startAutoHunt();
            Toaster.show("Đã bật tự đánh");
            MessageSender.getInstance().sendChat(GameApp.getPrefix() + Strings.get(18) + Strings.get(12));
        }
    }

    /**
     * Like setAutoFight, but enabling also stops the daily-quest mode, records the current spot as
     * the keepNearTarget centre and clears BotState cooldowns and targets before hunting starts.
     */
    public static void setAutoKill(boolean en) {
        autoKill = en;
        if (!en) {
            Toaster.show("Tắt Auto Pro");
            MessageSender.getInstance().sendChat(GameApp.getPrefix() + "auto tàn sát" + Strings.get(13));
        } else if (QuestBot.running) {
            autoKill = false;
            main.canvas.showAlert("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
        } else {
            if (autoFight) {
                autoFight = false;
            }

            if (BotState.autoDailyQuest) {
                BotState.autoDailyQuest = false;
            }

            // Remember where hunting started
            savedPosition[0] = PlayerState.getPlayer().x;
            savedPosition[1] = PlayerState.getPlayer().y;
            savedPosition[2] = KeyCodes.mapId;
            // Cooldowns and targets are reset before startAutoHunt so the first pass picks a fresh
            // target.
            BotState.resetCooldowns();
            BotState.resetTargets();
            startAutoHunt();
            Toaster.show("Bật Auto Pro");
            MessageSender.getInstance().sendChat(GameApp.getPrefix() + "auto tàn sát" + Strings.get(12));
        }
    }

    /**
     * Disabling wipes all revive state and the death count and empties both warp tables, so every
     * saved warp point is lost; enabling while QuestBot.running switches to the NPC route and
     * starts a new QuestBot.
     */
    public static void setAutoNextMap(boolean enabled) {
        autoNextMap = enabled;
        if (!enabled) {
            respawning = false;
            retryPending = false;
            respawnRetry = false;
            nextMapPending = false;
            questMode = false;
            deathCount = 0;
            // Clearing rather than nulling the tables keeps them usable for a later enable.
            mapWarps.clear();
            nextMapWarps.clear();
            Toaster.show("Auto hồi sinh đã tắt");
            MessageSender.getInstance().sendChat(GameApp.getPrefix() + "auto next map" + Strings.get(13));
        } else if (QuestBot.running) {
            // This flag picks the NPC-menu path in the revive handler instead of the warp tables.
            nextMapPending = true;
            (new QuestBot(false)).start();
            MessageSender.getInstance().sendChat(GameApp.getPrefix() + "auto next map qua nvhn" + Strings.get(12));
            Toaster.show("Auto hồi sinh qua NVHN kích hoạt");
        } else {
            Toaster.show("Auto hồi sinh đã kích hoạt");
            MessageSender.getInstance().sendChat(GameApp.getPrefix() + "auto next map" + Strings.get(12));
        }
    }

    /**
     * skipItems is cleared whatever the new value; enabling is refused while QuestBot.running,
     * like the other mode setters.
     */
    public static void setAutoPickup(boolean en) {
        autoPickup = en;
        skipItems = false;
        if (!autoPickup) {
            Toaster.show("Không nhặt xa");
            MessageSender.getInstance().sendChat(GameApp.getPrefix() + Strings.get(11) + Strings.get(13));
        } else if (QuestBot.running) {
            autoPickup = false;
            main.canvas.showAlert("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
        } else {
            // Enabling forces the default pick mode and turns off the three level pick flags used
            // by isTargetAllowed.
            PlayerState.pickDefault = true;
            PlayerState.pickLevel3 = false;
            PlayerState.pickLevel2 = false;
            PlayerState.pickLevel1 = false;
            Toaster.show("Kích hoạt nhặt xa");
            MessageSender.getInstance().sendChat(GameApp.getPrefix() + Strings.get(11) + Strings.get(12));
        }
    }

    /**
     * Rounds the player level down to a band of 1, 10, 20, 30 or 40 and copies it to potionLevel;
     * for example level 27 gives 20 and level 55 gives 40, and anything below 10, including 0,
     * gives 1.
     */
    public static void updateLevelBand() {
        if (PlayerState.getPlayer().level < 10) {
            levelBands[0] = 1;
            PlayerState.potionLevel = 1;
        } else if (PlayerState.getPlayer().level >= 10 && PlayerState.getPlayer().level < 20) {
            levelBands[0] = 10;
            PlayerState.potionLevel = 10;
        } else if (PlayerState.getPlayer().level >= 20 && PlayerState.getPlayer().level < 30) {
            levelBands[0] = 20;
            PlayerState.potionLevel = 20;
        } else if (PlayerState.getPlayer().level >= 30 && PlayerState.getPlayer().level < 40) {
            levelBands[0] = 30;
            PlayerState.potionLevel = 30;
        } else {
            levelBands[0] = 40;
            PlayerState.potionLevel = 40;
        }
    }

    /**
     * Prepares shared state for a fresh hunt; it only switches the buff, HP and MP helpers on and
     * never off, so a cleared autoSkillFlags entry leaves an earlier setting in place.
     */
    public static void startAutoHunt() {
        // A stored band of 0 means none has been computed yet; otherwise the stored band wins even
        // if the player has levelled since.
        if (levelBands[0] == 0) {
            updateLevelBand();
        } else {
            PlayerState.potionLevel = levelBands[0];
        }

        skipItems = false;
        moveBlocked = false;
        PlayerState.autoMode = true;
        // Zeroing the skill's last use time lets the first attack fire without waiting out a
        // cooldown.
        PlayerState.getPlayer().currentSkill.lastUseTime = 0;
        // Drops left from an earlier session are forgotten so the first pickup pass does not chase
        // stale mobs.
        pendingItems.removeAllElements();
        PacketHandler.pendingDrops.clear();
        // autoSkillFlags[1] and [2] take their percent from levelBands[1] and [2], which default
        // to 20.
        if (autoSkillFlags[0]) {
            PlayerState.autoBuff = true;
        }

        if (autoSkillFlags[1]) {
            PlayerState.autoHp = true;
            PlayerState.autoHpPercent = levelBands[1];
        }

        if (autoSkillFlags[2]) {
            PlayerState.autoMp = true;
            PlayerState.autoMpPercent = levelBands[2];
        }

    }

    /**
     * Loops until running is cleared, handling one step per pass; every continue still runs the
     * finally block, so each pass, including the disconnected wait, sleeps at least 50 ms.
     */
    public final void run() {
        // The loop refuses to start, throwing a RuntimeException, unless SystemUtil.key equals the
        // app name.
        if (!SystemUtil.key.equals(GameApp.getAppName())) {
            throw new RuntimeException();
        }
        running = true;
        while (running) {
            try {
                // While disconnected, nothing else in the loop runs; the automatic login only
                // proceeds on the ServerConfig screen with a player name and both cached login
                // strings present.
                if (!SocketClient.getInstance().isConnected()) {
                    // Disconnected: count down, then log in again with the saved account
                    if (autoActive && main.canvas.currentScreen instanceof ServerConfig && playerName != null
                            && GameApp.cachedText != null && GameApp.cachedLabel != null) {
                        // Example: autoTimeout 20000 and nextCheckTime 8 s ago gives remaining
                        // 12000; once remaining drops to 1000 or less the login branch is taken.
                        long remaining;
                        if ((remaining = autoTimeout - (SystemUtil.now() - nextCheckTime)) <= 1000L) {
                            // Logins are spaced at least one second apart; if the last one was
                            // more recent, the countdown restarts 30 seconds out, which with
                            // autoTimeout 0 means roughly 29 more seconds of waiting.
                            if (SystemUtil.now() - lastRespawnTime >= 1000L) {
                                waitingLogin = false;
                                autoTimeout = 0L;
                                lastRespawnTime = SystemUtil.now();
                                main.canvas.closeDialog();
                                main.canvas.resetState();
                                // autoTimeout is zeroed first, so any later countdown relies on
                                // nextCheckTime alone until parseTimeout sets a new value.
                                MessageSender.getInstance().login(GameApp.cachedText, GameApp.cachedLabel, GameApp.versions[0]);
                                continue;
                            }
                            nextCheckTime = SystemUtil.now() + 30000L;
                            continue;
                        }
                        long seconds;
                        // The countdown is shown only when the whole seconds left are a multiple
                        // of 5; for example 10 seconds shows and 12 does not, and since passes run
                        // every 50 ms each such second is shown many times.
                        if ((seconds = remaining / 1000L) % 5L == 0L) {
                            GameApp.getNavigator();
                            GameApp.showCountdown(seconds);
                        }
                    }
                    continue;
                }

                // After login the character is chosen by saved name once per screen visit;
                // waitingLogin blocks repeats and pendingReset makes the first in-game pass
                // rebuild the hunt state.
                if (autoActive && playerName != null) {
                    if (main.canvas.currentScreen instanceof Scene2 && !waitingLogin) {
                        MessageSender.getInstance().selectCharacter(playerName);
                        main.canvas.showProgress(Messages.waiting);
                        main.canvas.busy = true;
                        waitingLogin = true;
                        pendingReset = true;
                        deathCount = 0;
                    }

                    // Stuck on ServerConfig while still connected for 20 seconds since the last
                    // login: the socket is dropped and nextCheckTime is set 11 s ahead, so with
                    // autoTimeout 0 the disconnected branch logs in about 10 s later.
                    if (main.canvas.currentScreen instanceof ServerConfig && SystemUtil.now() - lastRespawnTime >= 20000L) {
                        main.canvas.pendingDialog = null;
                        SocketClient.getInstance().disconnect();
                        SocketClient.enabled = true;
                        nextCheckTime = SystemUtil.now() + 11000L;
                        SystemUtil.sleep(1000);
                        continue;
                    }
                }

                // Everything below needs the in-game screen; other screens just wait for the next
                // pass.
                if (!(main.canvas.currentScreen instanceof GameScreen)) {
                    continue;
                }

                // The name and both login strings are captured from the first in-game pass so a
                // later disconnect can log back in without user input.
                if (playerName == null && PlayerState.getPlayer().name != null) {
                    playerName = PlayerState.getPlayer().name;
                }

                if (GameApp.cachedText == null) {
                    GameApp.cachedText = ServerConfig.username;
                }

                if (GameApp.cachedLabel == null) {
                    GameApp.cachedLabel = ServerConfig.password;
                }

                // Play continues unless all three hold: automatic mode, auto next map, and 60 or
                // more failures counted; in that case the loop falls through to the
                // return-to-login step.
                if (!autoActive || !autoNextMap || deathCount < 60) {
                    // Runs once after a character selection: pickup returns to default mode,
                    // hunting restarts, and on the listed maps a post-revive action is queued.
                    if (pendingReset) {
                        if (!PlayerState.pickDefault) {
                            PlayerState.pickDefault = true;
                            PlayerState.pickLevel3 = false;
                            PlayerState.pickLevel2 = false;
                            PlayerState.pickLevel1 = false;
                        }

                        startAutoHunt();
                        BotState.resetCooldowns();
                        BotState.resetTargets();
                        // isSkillClass tests only the current map id, so this queues the revive
                        // route whenever the character lands on one of the listed maps.
                        if (isSkillClass()) {
                            if (autoNextMap) {
                                respawning = true;
                            }

                            respawnRetry = false;
                            retryPending = true;
                        }

                        pendingTargetId = -1;
                        waitingLogin = false;
                        pendingReset = false;
                    }

                    // With hideItems on, the shared ground item list is emptied every pass, so no
                    // pickup code sees any items.
                    if (BotState.hideItems && GameScreen.items != null) {
                        GameScreen.items.removeAllElements();
                    }

                    // Low HP: go to the rest point and wait until HP is back to 90%
                    if (BotState.avoidMonsters && BotState.savedPosition != null && BotState.savedPosition.mapId == KeyCodes.mapId
                            && PlayerState.getPlayer().hp <= BotState.hpThreshold) {
                        // The current spot is kept so the player can walk back after resting.
                        int oldX = PlayerState.getPlayer().x;
                        int oldY = PlayerState.getPlayer().y;
                        GameApp.travelTo(BotState.savedPosition.x, BotState.savedPosition.y, 0);
                        long start = SystemUtil.now();
                        // Waits until HP reaches 90 percent or 30 seconds pass; for maxHp 1000
                        // that means hp 900 or more, since 1000 - 1000/10 = 900.
                        while (PlayerState.getPlayer().hp < PlayerState.getPlayer().maxHp - PlayerState.getPlayer().maxHp / 10
                                && SystemUtil.now() - start < 30000L) {
                            SystemUtil.sleep(50);
                        }
                        GameApp.travelTo(oldX, oldY, 0);
                    }

                    // Revive handling comes first; while respawning or respawnRetry is set, the
                    // hunt step below does nothing.
                    if (respawning) {
                        // A revive is requested when a retry is owed or isIdle() says the player
                        // is down; the wait polls every 50 ms up to autoProcTime before counting a
                        // failure.
                        if (respawnRetry || isIdle()) {
                            SystemUtil.sleep(GameApp.autoProcDelay);
                            MessageSender.getInstance().requestRevive();
                            SystemUtil.pause();
                            respawnRetry = false;
                            long start = SystemUtil.now();
                            while (isIdle()) {
                                if (SystemUtil.now() - start < GameApp.autoProcTime) {
                                    SystemUtil.sleep(50);
                                    continue;
                                }
                                // A failed revive bumps deathCount, flags a retry for the next
                                // pass and resets the open menu.
                                ++deathCount;
                                respawnRetry = true;
                                MessageSender.getInstance().resetMenu(-1, -1);
                                Toaster.show("Không thể hồi sinh. Đang cố gắng thử lại!");
                                break;
                            }

                            // After a successful revive the shop purchase runs before any moving
                            // on.
                            if (!respawnRetry) {
                                castSkillBurst();
                            }
                        }

                        // Only one post-revive route is taken per pass, and retryPending is
                        // cleared first so each route's wait can tell when it turns true again.
                        if (!respawnRetry && retryPending) {
                            retryPending = false;
                            // Route 1: auto next map while QuestBot was running, which goes
                            // through an NPC menu on the listed maps and through nextMapWarps
                            // elsewhere.
                            if (nextMapPending) {
                                if (isSkillClass()) {
                                    castSkillBurst();
                                    // If the current NPC is not template 25, the first such NPC in
                                    // the scene is walked to and stored as the current NPC; with
                                    // none present the message below is shown instead.
                                    if (PlayerState.getPlayer().currentNpc == null || PlayerState.getPlayer().currentNpc.template.id != 25) {
                                        for (int i = 0; i < GameScreen.npcs.size(); ++i) {
                                            Drop npc;
                                            if ((npc = (Drop) GameScreen.npcs.elementAt(i)) != null && npc.template != null
                                                    && npc.template.id == 25) {
                                                GameApp.travelTo(npc.x, npc.y, GameApp.autoProcDelay);
                                                PlayerState.getPlayer().currentNpc = npc;
                                                break;
                                            }
                                        }
                                    }

                                    // The menu request is followed by a wait of up to autoProcTime
                                    // for retryPending to be set again; on timeout the failure is
                                    // counted and the menu reset.
                                    if (PlayerState.getPlayer().currentNpc != null && PlayerState.getPlayer().currentNpc.template.id == 25) {
                                        MessageSender.getInstance().openNpcMenu(25, 1, 3);
                                        SystemUtil.pause();
                                        long start = SystemUtil.now();
                                        while (!retryPending) {
                                            if (SystemUtil.now() - start >= GameApp.autoProcTime) {
                                                ++deathCount;
                                                retryPending = true;
                                                MessageSender.getInstance().resetMenu(-1, -1);
                                                Toaster.show("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                                break;
                                            }
                                            SystemUtil.sleep(50);
                                        }
                                    } else {
                                        GameApp.getNavigator();
                                        GameApp.showMessage("Auto next map qua nvhn cần phải lưu toạn độ ở trường!");
                                    }
                                } else {
                                    // Off the listed maps the revive sequence ends here, using the
                                    // nextMapWarps point if this map has one.
                                    respawning = false;
                                    // Keys must be Short objects, as Hashtable matches keys with
                                    // equals and a Short never equals an Integer of the same
                                    // value.
                                    if (nextMapWarps.containsKey(new Short(KeyCodes.mapId))) {
                                        SavedPosition warp = (SavedPosition) nextMapWarps.get(new Short(KeyCodes.mapId));
                                        // A warp in another zone goes through moveAndAttack with
                                        // that zone; in the same zone the player just travels to
                                        // the point.
                                        if (KeyCodes.zoneId != warp.zone) {
                                            BotState.moveAndAttack(warp.zone, warp.x, warp.y);
                                        } else {
                                            GameApp.travelTo(warp.x, warp.y, GameApp.autoProcDelay);
                                        }
                                    }
                                }
                            } else if (!mapWarps.containsKey(new Short(KeyCodes.mapId)) && !nextMapWarps.containsKey(new Short(KeyCodes.mapId))) {
                                // Route 2: no warp is saved for this map in either table, so there
                                // is nothing to do and revive handling stops.
                                respawning = false;
                            } else if (questMode && isSkillClass()) {
                                // Route 3: questMode on the listed maps buys the shop item, then
                                // goes to the NPC with template 5 and opens its menu, with the
                                // same timeout handling as route 1.
                                castSkillBurst();
                                if (PlayerState.getPlayer().currentNpc == null || PlayerState.getPlayer().currentNpc.template.id != 5) {
                                    for (int i = 0; i < GameScreen.npcs.size(); ++i) {
                                        Drop npc;
                                        if ((npc = (Drop) GameScreen.npcs.elementAt(i)) != null && npc.template != null
                                                && npc.template.id == 5) {
                                            GameApp.travelTo(npc.x, npc.y, GameApp.autoProcDelay);
                                            PlayerState.getPlayer().currentNpc = npc;
                                            break;
                                        }
                                    }
                                }

                                if (PlayerState.getPlayer().currentNpc != null && PlayerState.getPlayer().currentNpc.template.id == 5) {
                                    MessageSender.getInstance().openNpcMenu(5, 2, 0);
                                    SystemUtil.pause();
                                    long start = SystemUtil.now();
                                    while (!retryPending) {
                                        if (SystemUtil.now() - start >= GameApp.autoProcTime) {
                                            ++deathCount;
                                            retryPending = true;
                                            MessageSender.getInstance().resetMenu(-1, -1);
                                            Toaster.show("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                            break;
                                        }
                                        SystemUtil.sleep(50);
                                    }
                                }
                            } else if (!nextMapWarps.containsKey(new Short(KeyCodes.mapId))) {
                                // Route 4: only mapWarps has this map, so the player walks to the
                                // point, sends useWarp and waits for retryPending as the other
                                // routes do.
                                SavedPosition warp = (SavedPosition) mapWarps.get(new Short(KeyCodes.mapId));
                                // On maps 10 and 17 the player first travels to 48 pixels above
                                // the warp point before moving onto it.
                                if (KeyCodes.mapId == 10 || KeyCodes.mapId == 17) {
                                    GameApp.travelTo(warp.x, warp.y - 48, 0);
                                }

                                GameApp.travelTo(warp.x, warp.y, GameApp.autoProcDelay);
                                SystemUtil.sleep(GameApp.autoProcDelay);
                                MessageSender.getInstance().useWarp();
                                SystemUtil.pause();
                                long start = SystemUtil.now();
                                while (!retryPending) {
                                    if (SystemUtil.now() - start >= GameApp.autoProcTime) {
                                        ++deathCount;
                                        retryPending = true;
                                        MessageSender.getInstance().resetMenu(-1, -1);
                                        Toaster.show("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                        break;
                                    }
                                    SystemUtil.sleep(50);
                                }
                            } else {
                                // Route 5: the map has a nextMapWarps entry, which takes priority
                                // over mapWarps; revive handling ends and the player moves to that
                                // point.
                                respawning = false;
                                SavedPosition warp = (SavedPosition) nextMapWarps.get(new Short(KeyCodes.mapId));
                                if (KeyCodes.zoneId != warp.zone) {
                                    BotState.moveAndAttack(warp.zone, warp.x, warp.y);
                                } else {
                                    GameApp.travelTo(warp.x, warp.y, GameApp.autoProcDelay);
                                }
                            }
                        }
                    } else {
                        // When not in revive mode, a downed player still sets respawnRetry, which
                        // holds back hunting until revive mode handles it.
                        respawnRetry = isIdle();
                    }

                    // Any break huntStep jumps past pickup, attack and target selection to the
                    // idle sleep at the end of the pass.
                    huntStep: {
                        // Hunting only runs when no revive work is pending and the map is not one
                        // of the isSkillClass maps; reaching it clears the failure count.
                        if (!respawning && !respawnRetry && !isSkillClass()) {
                            if (deathCount > 0) {
                                deathCount = 0;
                            }

                            // Pickup runs when autoPickup is on, or when autoFight or autoKill is
                            // on and pendingItems lists mobs to search around.
                            if (autoPickup || (autoKill || autoFight) && pendingItems.size() > 0) {
                                if (!PlayerState.pickDefault) {
                                    PlayerState.pickDefault = true;
                                    PlayerState.pickLevel3 = false;
                                    PlayerState.pickLevel2 = false;
                                    PlayerState.pickLevel1 = false;
                                }

                                // The start position is saved so the player can walk back if a
                                // pickup required travel.
                                int oldX = PlayerState.getPlayer().x;
                                int oldY = PlayerState.getPlayer().y;
                                boolean moved = false;
                                Vector found = new Vector();
                                if (GameScreen.items != null) {
                                    for (int i = 0; i < GameScreen.items.size(); ++i) {
                                        Creature item;
                                        // Items already marked ignored are skipped until a later
                                        // retry clears the mark.
                                        if ((item = (Creature) GameScreen.items.elementAt(i)) != null && isTargetAllowed(item) && !item.ignored) {
                                            // With autoPickup, every allowed item is taken unless
                                            // rangeLimited bounds the search; with the default
                                            // attackRange of 300, an item 250 px away across and
                                            // 40 px down qualifies.
                                            if (autoPickup) {
                                                if (rangeLimited) {
                                                    int dx = Math.abs(PlayerState.getPlayer().x - item.x);
                                                    int dy = Math.abs(PlayerState.getPlayer().y - item.y);
                                                    if (dx <= attackRange && dy <= attackRange) {
                                                        found.addElement(item);
                                                    }
                                                } else {
                                                    found.addElement(item);
                                                }
                                            } else if (pendingItems.size() > 0) {
                                                // Only items dropped near a killed mob
                                                for (int j = 0; j < pendingItems.size(); ++j) {
                                                    MapZone mob;
                                                    // An item counts if it lies within 48 pixels on both
                                                    // axes of any listed mob; for example a mob at (300,
                                                    // 200) and an item at (340, 230) match, and the
                                                    // inner loop stops at the first match.
                                                    int dx = Math.abs((mob = (MapZone) pendingItems.elementAt(j)).x - item.x);
                                                    int dy = Math.abs(mob.y - item.y);
                                                    if (dx <= 48 && dy <= 48) {
                                                        found.addElement(item);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // pickingUp is true for the whole batch so other code can tell a
                                // pickup is under way.
                                if (found.size() > 0) {
                                    pickingUp = true;

                                    for (int i = 0; i < found.size(); ++i) {
                                        Creature item = (Creature) found.elementAt(i);
                                        int dx = Math.abs(PlayerState.getPlayer().x - item.x);
                                        int dy = Math.abs(PlayerState.getPlayer().y - item.y);
                                        // Travel happens when the item is more than 48 px away
                                        // across, or more than 48 px away vertically with a tile
                                        // of kind 2 at the item; nearer items are picked from
                                        // where the player stands.
                                        if (dx > 48 || dy > 48 && KeyCodes.hasTile(item.x, item.y, 2)) {
                                            GameApp.travelTo(item.x, item.y, 0);
                                            moved = true;
                                        }

                                        // collecting must be set before the request so the wait
                                        // below can see it cleared.
                                        collecting = true;
                                        MessageSender.getInstance().pickItem(item.id);
                                        int tries = 0;

                                        // Each try sleeps 100 ms and the request is resent every
                                        // fifth try, starting at try 0; the item is marked ignored
                                        // after more than 30 tries (about 3.1 s), when the player
                                        // goes down, or when skipItems rules it out.
                                        while (collecting) {
                                            if (skipItems && !item.template.important && item.template.id != 493 || isIdle() || tries > 30) {
                                                item.ignored = true;
                                                break;
                                            }

                                            if (tries % 5 == 0) {
                                                item.ignored = false;
                                                MessageSender.getInstance().pickItem(item.id);
                                            }

                                            ++tries;
                                            SystemUtil.sleep(100);
                                        }

                                        // A half-second gap separates pickups, skipped after the
                                        // last item.
                                        if (found.size() - 1 > i) {
                                            SystemUtil.sleep(500);
                                        }
                                    }

                                    pickingUp = false;
                                }

                                // The list of mobs is emptied whether or not anything was found,
                                // so each killed mob's area is searched only once.
                                if (pendingItems.size() > 0) {
                                    pendingItems.removeAllElements();
                                }

                                // The player returns to the saved spot only if some pickup
                                // required travel.
                                if (moved) {
                                    GameApp.travelTo(oldX, oldY, GameApp.autoProcDelay);
                                }
                            }

                            // Target selection runs for autoFight, autoKill or the daily-quest
                            // mode; the isSkillClass test repeats the one guarding huntStep.
                            if (!isSkillClass() && (autoFight || autoKill || BotState.autoDailyQuest)) {
                                candidateItems = new Vector();
                                if (GameScreen.mobs.size() > 0) {
                                    for (int i = 0; i < GameScreen.mobs.size(); ++i) {
                                        MapZone mob;
                                        // Each pass takes mob i; status 0 and 1 and disallowed
                                        // ranks are filtered as everywhere else.
                                        if ((mob = (MapZone) GameScreen.mobs.elementAt(i)) != null
                                                && mob.status != 0 && mob.status != 1 && (mob.rank == 0
                                                || skillEnabled[0] && mob.rank == 1 || skillEnabled[1] && mob.rank == 2
                                                || skillEnabled[2] && mob.rank == 3)) {
                                            candidateItems.addElement(mob);
                                            // A requested target id becomes the focus mob only if
                                            // that mob is listed in this pass.
                                            if (pendingTargetId != -1 && pendingTargetId == mob.mobId) {
                                                PlayerState.getPlayer().focusMob = mob;
                                                pendingTargetId = -1;
                                            }
                                        }
                                    }

                                    // The request is dropped after one pass whether or not it
                                    // matched.
                                    if (pendingTargetId != -1) {
                                        pendingTargetId = -1;
                                    }
                                }

                                // break attackStep leaves only the attack on the current focus and
                                // goes on to the item and new-target logic below.
                                attackStep: {
                                    if (!moveBlocked && (autoFight || autoKill || BotState.autoDailyQuest)) {
                                        // The current target is kept if the focus mob is alive
                                        // (status not 0 or 1, hp not 0) with an allowed rank, or
                                        // else if a focus player exists that PlayerState.canAttack
                                        // accepts.
                                        if (PlayerState.getPlayer().focusMob == null || PlayerState.getPlayer().focusMob.status == 1
                                                || PlayerState.getPlayer().focusMob.status == 0
                                                || PlayerState.getPlayer().focusMob.hp == 0 || PlayerState.getPlayer().focusMob.rank != 0
                                                && (!skillEnabled[0] || PlayerState.getPlayer().focusMob.rank != 1)
                                                && (!skillEnabled[1] || PlayerState.getPlayer().focusMob.rank != 2)
                                                && (!skillEnabled[2] || PlayerState.getPlayer().focusMob.rank != 3)) {
                                            if (PlayerState.getPlayer().focusPlayer == null) {
                                                break attackStep;
                                            }
                                            PlayerState.getPlayer();
                                            if (!PlayerState.canAttack(PlayerState.getPlayer().focusPlayer)) {
                                                break attackStep;
                                            }
                                        }

                                        // In daily-quest mode alone, a valid target is left to
                                        // other code and the pass ends.
                                        if (!autoFight && !autoKill) {
                                            break huntStep;
                                        }

                                        // Attacking clears any pending focus item so the item
                                        // branch below is not taken on a later pass while this
                                        // target lives.
                                        PlayerState.getPlayer().focusItem = null;
                                        int dx;
                                        int dy;
                                        // Distance is measured to the focus mob when it is still
                                        // valid, otherwise to the focus player, which the test
                                        // above guarantees is set in that case.
                                        if (PlayerState.getPlayer().focusMob != null && PlayerState.getPlayer().focusMob.status != 1
                                                && PlayerState.getPlayer().focusMob.status != 0 && PlayerState.getPlayer().focusMob.hp != 0
                                                && (PlayerState.getPlayer().focusMob.rank == 0
                                                || skillEnabled[0] && PlayerState.getPlayer().focusMob.rank == 1
                                                || skillEnabled[1] && PlayerState.getPlayer().focusMob.rank == 2
                                                || skillEnabled[2] && PlayerState.getPlayer().focusMob.rank == 3)) {
                                            dx = Math.abs(PlayerState.getPlayer().x - PlayerState.getPlayer().focusMob.x);
                                            dy = Math.abs(PlayerState.getPlayer().y - PlayerState.getPlayer().focusMob.y);
                                        } else {
                                            dx = Math.abs(PlayerState.getPlayer().x - PlayerState.getPlayer().focusPlayer.x);
                                            dy = Math.abs(PlayerState.getPlayer().y - PlayerState.getPlayer().focusPlayer.y);
                                        }

                                        // In range on both axes of the current skill: attack if
                                        // the cooldown has passed, then end the pass either way.
                                        if (dx <= PlayerState.getPlayer().currentSkill.rangeX && dy <= PlayerState.getPlayer().currentSkill.rangeY) {
                                            // 50 ms of slack is allowed; with a 1000 ms cooldown
                                            // an attack goes out once 950 ms have passed since the
                                            // last one.
                                            if (SystemUtil.now() - lastActionTime >= PlayerState.getPlayer().currentSkill.cooldown - 50L) {
                                                // useSkill fires the skill through GameScreen, first
                                                // recording a valid focus mob in pendingDrops by mob
                                                // id; otherwise attackNearby builds the target lists
                                                // itself.
                                                if (useSkill) {
                                                    if (PlayerState.getPlayer().focusMob != null && PlayerState.getPlayer().focusMob.status != 1
                                                            && PlayerState.getPlayer().focusMob.status != 0 && PlayerState.getPlayer().focusMob.hp != 0
                                                            && (PlayerState.getPlayer().focusMob.rank == 0
                                                            || skillEnabled[0] && PlayerState.getPlayer().focusMob.rank == 1
                                                            || skillEnabled[1] && PlayerState.getPlayer().focusMob.rank == 2
                                                            || skillEnabled[2] && PlayerState.getPlayer().focusMob.rank == 3)) {
                                                        PacketHandler.pendingDrops.put(new Byte(PlayerState.getPlayer().focusMob.mobId), PlayerState.getPlayer().focusMob);
                                                    }
                                                    GameScreen.getInstance().fireSkill(true);
                                                } else {
                                                    // attackNearby adds its own mobs to pendingDrops.
                                                    attackNearby();
                                                }

                                                // Clearing moveBlocked and stamping the time keeps
                                                // the next attack paced from this one.
                                                moveBlocked = false;
                                                lastActionTime = SystemUtil.now();
                                            }
                                            break huntStep;
                                        }

                                        // Only autoKill moves toward an out-of-range target;
                                        // autoFight alone waits for it to come within range.
                                        if (autoKill) {
                                            if (PlayerState.getPlayer().focusMob != null && PlayerState.getPlayer().focusMob.status != 1
                                                    && PlayerState.getPlayer().focusMob.status != 0 && PlayerState.getPlayer().focusMob.hp != 0
                                                    && (PlayerState.getPlayer().focusMob.rank == 0
                                                    || skillEnabled[0] && PlayerState.getPlayer().focusMob.rank == 1
                                                    || skillEnabled[1] && PlayerState.getPlayer().focusMob.rank == 2
                                                    || skillEnabled[2] && PlayerState.getPlayer().focusMob.rank == 3)) {
                                                // A mob whose own cell has a tile of kind 2 can be
                                                // walked to directly.
                                                if (KeyCodes.hasTile(PlayerState.getPlayer().focusMob.x, PlayerState.getPlayer().focusMob.y, 2)) {
                                                    GameApp.travelTo(PlayerState.getPlayer().focusMob.x, PlayerState.getPlayer().focusMob.y, 0);
                                                    break huntStep;
                                                }

                                                // Search downwards for the first standable tile below the mob
                                                int targetY;
                                                // Steps 24 pixels at a time from topY + 24 until a
                                                // kind-2 tile is found or the map bottom is reached;
                                                // for example topY 100 tests 124, 148 and so on,
                                                // stopping at mapHeight * 24 - 24 at most.
                                                for (targetY = PlayerState.getPlayer().focusMob.topY + 24;
                                                        !KeyCodes.hasTile(PlayerState.getPlayer().focusMob.x, targetY, 2)
                                                        && targetY < GameScreen.mapHeight * 24 - 24; targetY += 24) {
                                                }

                                                int distance;
                                                // If the tile found is within the skill's vertical
                                                // range below the mob, the player goes there; for
                                                // example mob y 130, tile at 172 and rangeY 60 gives
                                                // distance 42.
                                                if ((distance = Math.abs(targetY - PlayerState.getPlayer().focusMob.y)) <= PlayerState.getPlayer().currentSkill.rangeY) {
                                                    GameApp.travelTo(PlayerState.getPlayer().focusMob.x, targetY, 0);
                                                    break huntStep;
                                                }

                                                // Otherwise the target is dropped, movement is
                                                // blocked until a new target is chosen, and the
                                                // navigator jumps by the measured distance.
                                                moveBlocked = true;
                                                PlayerState.getPlayer().focusMob = null;
                                                GameApp.getNavigator().jumpBy(distance);
                                                break huntStep;
                                            }

                                            // With no valid mob, an autoKill focus player is
                                            // followed directly.
                                            GameApp.travelTo(PlayerState.getPlayer().focusPlayer.x, PlayerState.getPlayer().focusPlayer.y, 0);
                                            break huntStep;
                                        }

                                        // With autoFight on too, this marks the out-of-range
                                        // daily-quest target as unreachable so a new one is
                                        // chosen.
                                        if (autoFight && BotState.autoDailyQuest) {
                                            moveBlocked = true;
                                            break huntStep;
                                        }

                                        if (!autoFight) {
                                            moveBlocked = true;
                                        }
                                        break huntStep;
                                    }
                                }

                                // A focus item takes priority over choosing a new mob; both focus
                                // targets are dropped so the next pass does not attack while the
                                // item is pending.
                                if ((autoFight || autoKill) && PlayerState.getPlayer().focusItem != null
                                        && isTargetAllowed(PlayerState.getPlayer().focusItem) && !PlayerState.getPlayer().focusItem.ignored) {
                                    boolean moved = false;
                                    PlayerState.getPlayer().focusMob = null;
                                    PlayerState.getPlayer().focusPlayer = null;
                                    int oldX = PlayerState.getPlayer().x;
                                    int oldY = PlayerState.getPlayer().y;
                                    int dx = Math.abs(PlayerState.getPlayer().x - PlayerState.getPlayer().focusItem.x);
                                    int dy = Math.abs(PlayerState.getPlayer().y - PlayerState.getPlayer().focusItem.y);
                                    // Only autoKill walks to a distant item, and only when its
                                    // cell has a tile of kind 2; autoFight picks from where the
                                    // player stands.
                                    if (autoKill && (dx > 48 || dy > 48)
                                            && KeyCodes.hasTile(PlayerState.getPlayer().focusItem.x, PlayerState.getPlayer().focusItem.y, 2)) {
                                        GameApp.travelTo(PlayerState.getPlayer().focusItem.x, PlayerState.getPlayer().focusItem.y, 0);
                                        moved = true;
                                    }

                                    // Unlike the main pickup loop, this one sends a single request
                                    // and waits up to 50 tries of 50 ms (2.5 s) without resending.
                                    collecting = true;
                                    MessageSender.getInstance().pickItem(PlayerState.getPlayer().focusItem.id);
                                    int tries = 0;

                                    while (collecting) {
                                        // Giving up clears the focus item, but a successful pickup
                                        // leaves it set; the pickup itself does not clear it here.
                                        if (skipItems && !PlayerState.getPlayer().focusItem.template.important
                                                && PlayerState.getPlayer().focusItem.template.id != 493 || tries >= 50) {
                                            PlayerState.getPlayer().focusItem = null;
                                            break;
                                        }
                                        ++tries;
                                        SystemUtil.sleep(50);
                                    }

                                    if (moved) {
                                        GameApp.travelTo(oldX, oldY, GameApp.autoProcDelay);
                                    }
                                } else if (autoKill && candidateItems.size() > 0) {
                                    // Up to size random draws look for a mob within skill range,
                                    // or one that can be reached while respecting the
                                    // keepNearTarget box.
                                    boolean found = false;

                                    for (int i = 0; i < candidateItems.size(); ++i) {
                                        // With one candidate its index is used directly; with
                                        // more, the index comes from RandomUtil.nextInt(size - 1).
                                        int index = candidateItems.size() > 1 ? RandomUtil.nextInt(candidateItems.size() - 1) : i;
                                        MapZone mob;
                                        if ((mob = (MapZone) candidateItems.elementAt(index)) != null && mob.status != 0 && mob.status != 1
                                                && (mob.rank == 0 || skillEnabled[0] && mob.rank == 1 || skillEnabled[1] && mob.rank == 2
                                                || skillEnabled[2] && mob.rank == 3)) {
                                            int dx = Math.abs(PlayerState.getPlayer().x - mob.x);
                                            int dy = Math.abs(PlayerState.getPlayer().y - mob.y);
                                            // A mob already within range on both axes is taken as
                                            // is, with no travel.
                                            if (dx <= PlayerState.getPlayer().currentSkill.rangeX && dy <= PlayerState.getPlayer().currentSkill.rangeY) {
                                                found = true;
                                            } else {
                                                int homeDx = Math.abs(savedPosition[0] - mob.x);
                                                int homeDy = Math.abs(savedPosition[1] - mob.y);
                                                // The box applies only with keepNearTarget on the
                                                // saved map; for example, with pickRange 300 and a
                                                // saved spot of (500, 200), a mob at (750, 260) is
                                                // allowed and one at (900, 260) is not.
                                                if (!keepNearTarget || keepNearTarget && (savedPosition[2] != KeyCodes.mapId
                                                        || homeDx <= pickRange && homeDy <= pickRange)) {
                                                    // The reach logic matches the focus-mob case above:
                                                    // walk onto a kind-2 tile, otherwise search downward
                                                    // and either travel or jump.
                                                    if (KeyCodes.hasTile(mob.x, mob.y, 2)) {
                                                        found = true;
                                                        GameApp.travelTo(mob.x, mob.y, 0);
                                                    } else {
                                                        int targetY;
                                                        for (targetY = mob.topY + 24; !KeyCodes.hasTile(mob.x, targetY, 2)
                                                                && targetY < GameScreen.mapHeight * 24 - 24; targetY += 24) {
                                                        }

                                                        int distance;
                                                        if ((distance = Math.abs(targetY - mob.y)) <= PlayerState.getPlayer().currentSkill.rangeY) {
                                                            found = true;
                                                            GameApp.travelTo(mob.x, targetY, 0);
                                                        } else {
                                                            // A jump does not count as finding a target, so the
                                                            // loop keeps drawing.
                                                            GameApp.getNavigator().jumpBy(distance);
                                                        }
                                                    }
                                                }
                                            }

                                            // The first usable mob becomes the focus, with any
                                            // pending item and movement block cleared.
                                            if (found) {
                                                moveBlocked = false;
                                                PlayerState.getPlayer().focusItem = null;
                                                PlayerState.getPlayer().focusMob = mob;
                                                break;
                                            }
                                        }
                                    }

                                    // Nothing to attack here: switch to the next zone from the list
                                    if (useCustomOrder && !found && customSkillList != null && customSkillList.length() > 0) {
                                        // The list is split again on every use, so edits to
                                        // customSkillList take effect on the next pass.
                                        String[] parts;
                                        // Example: the list "3;7" with customIndex 2 wraps to
                                        // index 0 and moves to zone 3, leaving customIndex at 1.
                                        if ((parts = GameApp.split(customSkillList, ";")).length <= customIndex) {
                                            customIndex = 0;
                                        }

                                        try {
                                            int zone;
                                            // Only zones 0 to 29 are used; a non-numeric entry is
                                            // ignored by the catch, yet the index still moves on.
                                            if ((zone = Integer.parseInt(parts[customIndex])) >= 0 && zone <= 29) {
                                                BotState.moveAndAttack(zone, PlayerState.getPlayer().x, PlayerState.getPlayer().y);
                                            }
                                        } catch (NumberFormatException e) {
                                        }

                                        ++customIndex;
                                    }
                                } else if (BotState.autoDailyQuest) {
                                    // In daily-quest mode only mobs already within skill range are
                                    // chosen, and the player never travels; the loop keeps going
                                    // after a match, so the last in-range draw becomes the focus.
                                    boolean found = false;
                                    if (candidateItems.size() > 0) {
                                        for (int i = 0; i < candidateItems.size(); ++i) {
                                            int index = candidateItems.size() > 1 ? RandomUtil.nextInt(candidateItems.size() - 1) : i;
                                            MapZone mob;
                                            if ((mob = (MapZone) candidateItems.elementAt(index)) != null && mob.status != 0 && mob.status != 1
                                                    && (mob.rank == 0 || skillEnabled[0] && mob.rank == 1 || skillEnabled[1] && mob.rank == 2
                                                    || skillEnabled[2] && mob.rank == 3)) {
                                                int dx = Math.abs(PlayerState.getPlayer().x - mob.x);
                                                int dy = Math.abs(PlayerState.getPlayer().y - mob.y);
                                                if (dx <= PlayerState.getPlayer().currentSkill.rangeX && dy <= PlayerState.getPlayer().currentSkill.rangeY) {
                                                    PlayerState.getPlayer().focusItem = null;
                                                    PlayerState.getPlayer().focusMob = mob;
                                                    moveBlocked = false;
                                                    found = true;
                                                }
                                            }
                                        }
                                    }

                                    // With no in-range mob, the shared ActionQueue is processed
                                    // instead.
                                    if (!found) {
                                        ActionQueue.processQueue();
                                    }
                                } else if (autoKill && useCustomOrder && customSkillList != null && customSkillList.length() > 0) {
                                    // autoKill with nothing in candidateItems falls through to the
                                    // same zone rotation as above.
                                    String[] parts;
                                    if ((parts = GameApp.split(customSkillList, ";")).length <= customIndex) {
                                        customIndex = 0;
                                    }

                                    try {
                                        int zone;
                                        if ((zone = Integer.parseInt(parts[customIndex])) >= 0 && zone <= 29) {
                                            BotState.moveAndAttack(zone, PlayerState.getPlayer().x, PlayerState.getPlayer().y);
                                        }
                                    } catch (NumberFormatException e) {
                                    }

                                    ++customIndex;
                                }
                            }
                        }
                    }

                    // Passes with no focus mob sleep an extra 250 ms, so idle polling is slower
                    // than active fighting.
                    if (PlayerState.getPlayer().focusMob == null) {
                        SystemUtil.sleep(250);
                    }
                    continue;
                }

                // Too many failed respawns in a row
                GameScreen.returnToLogin();
                // After too many failures the loop goes back to the login screen and pauses 3 s;
                // autoActive then drives character selection again.
                SystemUtil.sleep(3000);
            } catch (Exception ex) {
                // Any exception ends the pass; collecting is cleared so no wait loop is left
                // believing a pickup is still pending.
                if (collecting) {
                    collecting = false;
                }
            } finally {
                // Runs on every pass, including those ended by continue, which bounds the loop at
                // one pass per 50 ms.
                SystemUtil.sleep(50);
            }
        }
    }

    /**
     * With a countdown length known, the countdown starts now; with none, login waits until 10 s
     * from now, since remaining is then 0 - (now - nextCheckTime).
     */
    public static void resetDeathTimer() {
        if (autoTimeout > 0L) {
            nextCheckTime = SystemUtil.now();
        } else {
            nextCheckTime = SystemUtil.now() + 10000L;
        }

    }

    /**
     * Reads one UTF string and, if it begins with SystemUtil.labels[0], keeps the part before
     * labels[1], splits that on labels[0] and treats field 1 as seconds; for example a field of 15
     * gives 15000 ms.
     */
    public static void parseTimeout(byte[] data) {
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(stream);
            String text;
            // Strings that do not begin with the first label leave autoTimeout unchanged.
            if (!(text = input.readUTF()).startsWith(SystemUtil.labels[0])) {
                return;
            }

            String[] fields = GameApp.split(GameApp.split(text, SystemUtil.labels[1])[0], SystemUtil.labels[0]);

            try {
                // A non-numeric seconds field falls back to 20000 ms; an IOException while reading
                // leaves the value unchanged.
                autoTimeout = Long.parseLong(fields[1]) * 1000L;
            } catch (NumberFormatException e) {
                autoTimeout = 20000L;
            }
        } catch (IOException e) {
        }
    }

    /**
     * Decides whether a ground item should be picked, checked in order: the skip rule, the
     * per-item toggles, the custom filter list and then the level pick flags.
     */
    private static boolean isTargetAllowed(Creature item) {
        // Under skipItems only important items, template id 493 and template type 238 get past
        // this first check.
        if (skipItems && !item.template.important && item.template.id != 493 && item.template.type != 238) {
            return false;
        }
        // Each toggle in RecordHelper admits one template id, kind 27 or type 238, or the id
        // ranges 155 to 179 and 203 to 207; pickAll admits everything that passed the skip rule.
        if (RecordHelper.pick493 && item.template.id == 493
                || RecordHelper.pickKind27 && (item.template.kind == 27 || item.template.type == 238)
                || RecordHelper.pick959 && item.template.id == 959 || RecordHelper.pick213 && item.template.id == 213
                || RecordHelper.pick214 && item.template.id == 214 || RecordHelper.pick215 && item.template.id == 215
                || RecordHelper.pick961 && item.template.id == 961 || RecordHelper.pick958 && item.template.id == 958
                || RecordHelper.pick216 && item.template.id == 216 || RecordHelper.pick217 && item.template.id == 217
                || RecordHelper.pick218 && item.template.id == 218 || RecordHelper.pick960 && item.template.id == 960
                || RecordHelper.pick188 && item.template.id == 188 || RecordHelper.pick189 && item.template.id == 189
                || RecordHelper.pick190 && item.template.id == 190 || RecordHelper.pick191 && item.template.id == 191
                || RecordHelper.pick192 && item.template.id == 192
                || RecordHelper.pickItemRange && (item.template.id >= 155 && item.template.id <= 179
                || item.template.id >= 203 && item.template.id <= 207)
                || RecordHelper.pickAll) {
            return true;
        }
        // Any custom filter entry whose itemId equals the template id admits the item.
        if (RecordHelper.customFilters.size() > 0) {
            for (int i = 0; i < RecordHelper.customFilters.size(); ++i) {
                FilterEntry entry = (FilterEntry) RecordHelper.customFilters.elementAt(i);
                if (item.template.id == entry.itemId) {
                    return true;
                }
            }
        }

        // The level flags are cumulative: level 1 admits kind 19, level 2 adds kinds 16 and 17,
        // and level 3 adds template type 27.
        if (PlayerState.pickLevel1 || PlayerState.pickLevel2 || PlayerState.pickLevel3) {
            if ((PlayerState.pickLevel1 || PlayerState.pickLevel2 || PlayerState.pickLevel3) && item.template.kind == 19) {
                return true;
            }

            if ((PlayerState.pickLevel2 || PlayerState.pickLevel3) && (item.template.kind == 16 || item.template.kind == 17)) {
                return true;
            }

            if (PlayerState.pickLevel3 && item.template.type == 27) {
                return true;
            }
        }

        return false;
    }

    /**
     * Despite its name, this buys a level-matched item from the NPC with template 4, using shop 9;
     * it runs only on the isSkillClass maps, with autoSkillEnabled set and a bag present.
     */
    public static void castSkillBurst() {
        if (!autoSkillEnabled) {
            return;
        }
        if (!isSkillClass()) {
            return;
        }
        if (PlayerState.getPlayer().bag == null) {
            return;
        }
        // The band is computed if still unset, so a fresh session buys the item matching the
        // current level.
        if (levelBands[0] == 0) {
            updateLevelBand();
        }

        int shopIndex;
        int itemId;
        // Each band maps to a shop index and the item id looked for in the bag; any other band
        // value falls to shop index 7 and item 1249.
        if (levelBands[0] == 1) {
            shopIndex = 0;
            itemId = 953;
        } else if (levelBands[0] == 10) {
            shopIndex = 1;
            itemId = 954;
        } else if (levelBands[0] == 20) {
            shopIndex = 2;
            itemId = 955;
        } else if (levelBands[0] == 30) {
            shopIndex = 3;
            itemId = 956;
        } else if (levelBands[0] == 40) {
            shopIndex = 4;
            itemId = 957;
        } else {
            shopIndex = 7;
            itemId = 1249;
        }

        // Count free bag slots; stop if the item is already carried
        int freeSlots = 0;
        // One pass counts empty bag slots and returns at once if the target item is already
        // carried, so nothing is bought twice.
        for (int i = 0; i < PlayerState.getPlayer().bag.length; ++i) {
            if (PlayerState.getPlayer().bag[i] == null) {
                ++freeSlots;
            } else if (PlayerState.getPlayer().bag[i].template.id == itemId) {
                return;
            }
        }

        // A full bag means nothing can be bought.
        if (freeSlots == 0) {
            return;
        }

        // The first NPC with template 4 becomes the current NPC, and the player walks to it only
        // if it is more than 48 px away on either axis.
        if (PlayerState.getPlayer().currentNpc == null || PlayerState.getPlayer().currentNpc.template.id != 4) {
            for (int i = 0; i < GameScreen.npcs.size(); ++i) {
                Drop npc;
                if ((npc = (Drop) GameScreen.npcs.elementAt(i)) != null && npc.template != null && npc.template.id == 4) {
                    int dx = Math.abs(PlayerState.getPlayer().x - npc.x);
                    int dy = Math.abs(PlayerState.getPlayer().y - npc.y);
                    if (dx > 48 || dy > 48) {
                        GameApp.travelTo(npc.x, npc.y, GameApp.autoProcDelay);
                    }

                    PlayerState.getPlayer().currentNpc = npc;
                    break;
                }
            }
        }

        // waitingSkill is set before the purchase and the wait ends when it is cleared or
        // autoProcTime passes, followed by a fixed autoProcDelay pause.
        if (PlayerState.getPlayer().currentNpc != null && PlayerState.getPlayer().currentNpc.template.id == 4) {
            waitingSkill = true;
            long start = SystemUtil.now();
            // Up to 10 are bought at once; while QuestBot.running one slot is left free, so 4 free
            // slots buy 3, and otherwise all free slots are filled.
            if (freeSlots > 10) {
                MessageSender.getInstance().buyItem(9, shopIndex, 10);
            } else if (QuestBot.running && freeSlots > 1) {
                MessageSender.getInstance().buyItem(9, shopIndex, freeSlots - 1);
            } else {
                MessageSender.getInstance().buyItem(9, shopIndex, freeSlots);
            }

            while (waitingSkill && SystemUtil.now() - start <= GameApp.autoProcTime) {
                SystemUtil.sleep(50);
            }

            SystemUtil.sleep(GameApp.autoProcDelay);
        }
    }

    /**
     * Builds mob and player target lists around the current focus, capped in total at the skill's
     * maxTargets, and sends one attack; every mob added is also recorded in pendingDrops by mob
     * id.
     */
    public static void attackNearby() {
        int rangeX = PlayerState.getPlayer().currentSkill.rangeX;
        int rangeY = PlayerState.getPlayer().currentSkill.rangeY;
        ActionList mobTargets = new ActionList();
        ActionList playerTargets = new ActionList();
        // A focus mob with status 0 or 1 is treated as absent, so the focus-player branch is tried
        // instead.
        if (PlayerState.getPlayer().focusMob != null && PlayerState.getPlayer().focusMob.status != 1 && PlayerState.getPlayer().focusMob.status != 0) {
            mobTargets.addElement(PlayerState.getPlayer().focusMob);
            PacketHandler.pendingDrops.put(new Byte(PlayerState.getPlayer().focusMob.mobId), PlayerState.getPlayer().focusMob);

            // Extra mobs are taken from a fixed box of 100 px across and 50 px up or down around
            // the focus mob, not from the skill's range.
            for (int i = 0; i < GameScreen.mobs.size() && mobTargets.size() + playerTargets.size() < PlayerState.getPlayer().currentSkill.maxTargets; ++i) {
                MapZone mob;
                // equals keeps the focus mob from being listed twice.
                if ((mob = (MapZone) GameScreen.mobs.elementAt(i)).status != 1 && mob.status != 0 && !mob.equals(PlayerState.getPlayer().focusMob)
                        && PlayerState.getPlayer().focusMob.x - 100 <= mob.x && mob.x <= PlayerState.getPlayer().focusMob.x + 100
                        && PlayerState.getPlayer().focusMob.y - 50 <= mob.y && mob.y <= PlayerState.getPlayer().focusMob.y + 50) {
                    mobTargets.addElement(mob);
                    PacketHandler.pendingDrops.put(new Byte(mob.mobId), mob);
                }
            }

            // Players come after mobs, so with maxTargets 3 and two mobs already chosen only one
            // player is added.
            for (int i = 0; i < GameScreen.players.size() && mobTargets.size() + playerTargets.size() < PlayerState.getPlayer().currentSkill.maxTargets; ++i) {
                PlayerState other;
                // Players with state 14, 5 or 15 or hidden are skipped; an opposite 4/5 pkMode
                // pair, like the other cases (mode 3 on either side, both mode 1, or a matching
                // enemyId or rivalId), also needs the skill-range box around the focus mob and the
                // facing test.
                if ((other = (PlayerState) GameScreen.players.elementAt(i)).state != 14 && other.state != 5 && other.state != 15 && !other.hidden
                        && (PlayerState.getPlayer().pkMode == 4 && other.pkMode == 5 || PlayerState.getPlayer().pkMode == 5 && other.pkMode == 4
                        || (other.pkMode == 3 || PlayerState.getPlayer().pkMode == 3 || other.pkMode == 1 && PlayerState.getPlayer().pkMode == 1
                        || PlayerState.getPlayer().enemyId >= 0 && PlayerState.getPlayer().enemyId == other.charId
                        || PlayerState.getPlayer().rivalId >= 0 && PlayerState.getPlayer().rivalId == other.charId))
                        && PlayerState.getPlayer().focusMob.x - rangeX <= other.x && other.x <= PlayerState.getPlayer().focusMob.x + rangeX
                        && PlayerState.getPlayer().focusMob.y - rangeY <= other.y && other.y <= PlayerState.getPlayer().focusMob.y + rangeY
                        && (PlayerState.getPlayer().dir == -1 && other.x <= PlayerState.getPlayer().x
                        || PlayerState.getPlayer().dir == 1 && other.x >= PlayerState.getPlayer().x)) {
                    playerTargets.addElement(other);
                }
            }
        } else if (PlayerState.getPlayer().focusPlayer != null) {
            // With a focus player, other players that PlayerState.canAttack accepts come first,
            // then mobs, each inside the skill-range box and on the side the player faces.
            playerTargets.addElement(PlayerState.getPlayer().focusPlayer);

            // The facing test keeps targets with x no greater than the player's when dir is -1, or
            // no less when dir is 1; any other dir value admits no extra targets.
            for (int i = 0; i < GameScreen.players.size() && mobTargets.size() + playerTargets.size() < PlayerState.getPlayer().currentSkill.maxTargets; ++i) {
                PlayerState other;
                if ((other = (PlayerState) GameScreen.players.elementAt(i)).state != 14 && other.state != 5 && other.state != 15 && !other.hidden
                        && !other.equals(PlayerState.getPlayer().focusPlayer)) {
                    PlayerState.getPlayer();
                    if (PlayerState.canAttack(other) && PlayerState.getPlayer().focusPlayer.x - rangeX <= other.x
                            && other.x <= PlayerState.getPlayer().focusPlayer.x + rangeX
                            && PlayerState.getPlayer().focusPlayer.y - rangeY <= other.y && other.y <= PlayerState.getPlayer().focusPlayer.y + rangeY
                            && (PlayerState.getPlayer().dir == -1 && other.x <= PlayerState.getPlayer().x
                            || PlayerState.getPlayer().dir == 1 && other.x >= PlayerState.getPlayer().x)) {
                        playerTargets.addElement(other);
                    }
                }
            }

            // Mobs found here are also recorded in pendingDrops so their drops can be tracked.
            for (int i = 0; i < GameScreen.mobs.size() && mobTargets.size() + playerTargets.size() < PlayerState.getPlayer().currentSkill.maxTargets; ++i) {
                MapZone mob;
                if ((mob = (MapZone) GameScreen.mobs.elementAt(i)).status != 1 && mob.status != 0
                        && PlayerState.getPlayer().focusPlayer.x - rangeX <= mob.x && mob.x <= PlayerState.getPlayer().focusPlayer.x + rangeX
                        && PlayerState.getPlayer().focusPlayer.y - rangeY <= mob.y && mob.y <= PlayerState.getPlayer().focusPlayer.y + rangeY
                        && (PlayerState.getPlayer().dir == -1 && mob.x <= PlayerState.getPlayer().x
                        || PlayerState.getPlayer().dir == 1 && mob.x >= PlayerState.getPlayer().x)) {
                    mobTargets.addElement(mob);
                    PacketHandler.pendingDrops.put(new Byte(mob.mobId), mob);
                }
            }
        }

        // The attack mode is 1 when the focus mob branch above built the lists, and 2 when the
        // focus player branch did; with neither, nothing is sent.
        if (PlayerState.getPlayer().focusMob != null && PlayerState.getPlayer().focusMob.status != 1 && PlayerState.getPlayer().focusMob.status != 0) {
            MessageSender.getInstance().attack(mobTargets, playerTargets, 1);
        } else if (PlayerState.getPlayer().focusPlayer != null) {
            MessageSender.getInstance().attack(mobTargets, playerTargets, 2);
        }
    }

    /**
     * Despite its name, this tests only the current map id against a fixed set of ten ids; those
     * maps get the revive and shop handling and no hunting.
     */
    public static boolean isSkillClass() {
        if (KeyCodes.mapId == 1 || KeyCodes.mapId == 27 || KeyCodes.mapId == 72 || KeyCodes.mapId == 10 || KeyCodes.mapId == 17 || KeyCodes.mapId == 22 || KeyCodes.mapId == 32 || KeyCodes.mapId == 38 || KeyCodes.mapId == 43 || KeyCodes.mapId == 48) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when hp is 0 or less or the player's state is 14 or 5; the loop treats that as
     * needing a revive and ends pickup waits early.
     */
    public static boolean isIdle() {
        if (PlayerState.getPlayer().hp > 0 && PlayerState.getPlayer().state != 14 && PlayerState.getPlayer().state != 5) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets every static to its starting value; it must run before any setter or the loop, since
     * the arrays, tables and vectors are created only here.
     */
    public static void cinitclone() {
        running = false;
        autoPickup = false;
        collecting = false;
        skipItems = false;
        autoKill = false;
        autoFight = false;
        skillEnabled = new boolean[3];
        respawnRetry = false;
        retryPending = false;
        respawning = false;
        autoNextMap = false;
        useSkill = false;
        keepNearTarget = false;
        useCustomOrder = false;
        // Both box sizes default to 300 pixels.
        pickRange = 300;
        rangeLimited = false;
        waitingSkill = false;
        attackRange = 300;
        // The default rotation visits zones 0 through 29 in order.
        customSkillList = "0;1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;16;17;18;19;20;21;22;23;24;25;26;27;28;29";
        mapWarps = new Hashtable();
        nextMapWarps = new Hashtable();
        customIndex = 0;
        savedPosition = new int[3];
        pendingItems = new Vector();
        nextMapPending = false;
        questMode = false;
        autoSkillEnabled = true;
        lastActionTime = 0L;
        moveBlocked = false;
        // Automatic character selection and login are on unless turned off elsewhere.
        autoActive = true;
        waitingLogin = false;
        pendingReset = false;
        autoTimeout = 0L;
        nextCheckTime = 0L;
        lastRespawnTime = 0L;
        deathCount = 0;
        playerName = null;
        // -1 is the "no requested target" value the selection code tests for.
        pendingTargetId = -1;
        autoSkillFlags = new boolean[3];
        // Band 0 forces updateLevelBand on first use; the HP and MP percents both start at 20.
        levelBands = new int[]{0, 20, 20};
        pickingUp = false;
        // Only rank 1 mobs are allowed besides rank 0 by default.
        skillEnabled[0] = true;
        skillEnabled[1] = false;
        skillEnabled[2] = false;
    }

    /**
     * Resets every static and drops the arrays, tables and vectors to null; until cinitclone runs
     * again, the setters, startAutoHunt and the loop would fail with a NullPointerException on
     * their first array or table access.
     */
    public static void clears() {
        running = false;
        autoPickup = false;
        collecting = false;
        skipItems = false;
        autoKill = false;
        autoFight = false;
        skillEnabled = null;
        respawnRetry = false;
        retryPending = false;
        respawning = false;
        autoNextMap = false;
        useSkill = false;
        keepNearTarget = false;
        useCustomOrder = false;
        pickRange = 0;
        rangeLimited = false;
        waitingSkill = false;
        attackRange = 0;
        customSkillList = null;
        mapWarps = null;
        nextMapWarps = null;
        customIndex = 0;
        savedPosition = null;
        pendingItems = null;
        nextMapPending = false;
        questMode = false;
        autoSkillEnabled = false;
        lastActionTime = 0L;
        moveBlocked = false;
        autoActive = false;
        waitingLogin = false;
        pendingReset = false;
        autoTimeout = 0L;
        nextCheckTime = 0L;
        lastRespawnTime = 0L;
        deathCount = 0;
        playerName = null;
        // This sets 0, not the -1 value that cinitclone uses for "no requested target".
        pendingTargetId = 0;
        autoSkillFlags = null;
        levelBands = null;
        pickingUp = false;
    }
}
