/*
 * Runs a background bot loop for the game client and holds every setting and state flag it reads
 * as shared statics. The static toggles, such as setAutoFight, setAutoKill, setAutoNextMap and
 * setPickupFar, are called from other code. They flip flags, reset the fight state and post chat
 * notices, while run polls those same flags about every 50 ms on its own thread. While
 * disconnected, run counts down a server-given wait and then logs in again. In game it handles
 * low-hp retreat, revive and warp steps, loot pickup and target choice, and then sends attacks
 * through ActionSender. initStatics must run before use, which the static initializer does, and
 * clearStatics nulls the collections, so run must not be running after it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements Runnable so a single instance can be handed to a Thread by startThread; all real
 * state is static and shared with the rest of the client.
 */
public final class ChipSettings implements Runnable {

    /**
     * True while run's loop is active; it is set inside run, and clearing it lets the loop end
     * after its current pass.
     */
    public static boolean running;
    public static boolean pickupFar;
    /**
     * Set true just before a pickup request and polled by the pickup wait loops; it is cleared
     * outside this class or by run's exception handler, and each loop also gives up on its own try
     * limit.
     */
    public static boolean waiting;
    /**
     * When true, isEligibleTarget and both pickup wait loops reject drops whose info is not
     * protectedFlag and whose templateId is not 493; resetFightState and setPickupFar always clear
     * it.
     */
    public static boolean pkFilter;
    public static boolean autoKill;
    public static boolean autoFight;

    /**
     * Gates monster groups 1, 2 and 3 (index 0, 1, 2) in every target filter; group 0 is always
     * allowed. initStatics enables only index 0.
     */
    public static boolean[] skillEnabled;
    /**
     * Marks that a revive attempt is still owed: set when the player is found dead outside the
     * sleeping phase or when a revive wait times out, and cleared once the revive step succeeds.
     */
    public static boolean respawnPending;
    /**
     * Requests one pass of the revive and warp branch in run; that branch clears it first and then
     * waits for it to become true again, setting it itself on timeout.
     */
    public static boolean needRevive;
    /**
     * While true, run does the revive and warp work instead of combat; the branches that find no
     * warp for the current map clear it.
     */
    public static boolean sleeping;
    public static boolean autoNextMap;
    public static boolean useAdvanced;
    public static boolean limitRange;
    public static boolean useSkillOrder;

    public static int attackRange;

    public static boolean limitDistance;
    public static boolean summonWaiting;
    public static int pickupRange;

    /**
     * Semicolon-separated entries cycled through by skillIndex; only entries that parse to 0..29
     * are passed on to ChipFlags.attackAt, and the rest are skipped.
     */
    public static String skillIndexList;
    /**
     * Maps a current map id (as Short) to a Location to walk to and confirm during the revive
     * step; cleared when auto next map is turned off.
     */
    public static Hashtable mapWarps;
    /**
     * Maps a current map id (as Short) to a Location holding a target map id and coordinates. When
     * the player's map group differs from that id, ChipFlags.attackAt is used; otherwise the
     * character walks there.
     */
    public static Hashtable nextMapWarps;
    /**
     * Cursor into the split skillIndexList; it wraps to 0 whenever it reaches the entry count, so
     * a 30-entry list yields 0..29 and then 0 again.
     */
    private static int skillIndex;
    /**
     * Player x, y and map id saved when auto kill is enabled; with limitRange, auto kill only
     * chases monsters within attackRange of this point on that same map.
     */
    private static int[] savedPos;

    /**
     * Monsters whose nearby drops should be picked up next pass; resetFightState empties it, and
     * run empties it after every pickup pass.
     */
    public static Vector pendingTargets;

    /**
     * Set only when auto next map is enabled while AutoTaskBot is running; it routes the revive
     * step through ground items of type 25 instead of the warp tables.
     */
    private static boolean nextMapViaQuest;
    public static boolean altReviveOn;
    public static boolean summonEnabled;

    /**
     * Time of the last attack sent, compared against attackConfig.cooldownMs minus 50 ms to pace
     * attacks.
     */
    private static long lastActionTime;
    /**
     * Candidate monsters rebuilt on every combat pass; auto kill and auto quest pick from it at
     * random.
     */
    private Vector itemQueue;

    /**
     * Set when the current target cannot be reached; while true the attack block is skipped and
     * run falls through to choosing a new monster.
     */
    public static boolean moveRetry;
    /**
     * Master switch for the reconnect and relog handling; initStatics turns it on.
     */
    public static boolean enabled;
    /**
     * Guards the one-time setup after a Scene screen appears: set when the whisper is sent, and
     * cleared after resetPending is handled or before a login retry.
     */
    private static boolean mapChanged;
    /**
     * Set on a Scene screen so the next in-game pass re-runs the fight reset and decides whether a
     * revive step is needed.
     */
    private static boolean resetPending;
    /**
     * Server-given reconnect wait in ms, filled by applyServerTimeout and zeroed when a login is
     * sent.
     */
    private static long waitMs;
    /**
     * Reference time for the reconnect countdown; remaining wait = waitMs - (now - nextCheckTime),
     * so setting it into the future adds that much time.
     */
    private static long nextCheckTime;
    /**
     * Time of the last login attempt; it spaces retries at least 1 s apart and forces a disconnect
     * once 20 s pass on the server config screen.
     */
    private static long lastRetryTime;
    /**
     * Counts timed-out revive or warp waits; at 60, with enabled and autoNextMap both on, run only
     * refreshes the world every 3 s until a Scene screen or a non-listed map resets it.
     */
    private static int failCount;
    /**
     * Character name captured on the first in-game pass; the reconnect logic runs only once it is
     * known, and it is whispered when a Scene screen appears.
     */
    public static String targetName;

    /**
     * Id of a monster to retarget on the next candidate scan; reset to -1 after every scan whether
     * or not it was found.
     */
    public static byte lastPickedId;

    /**
     * Per-slot flags for skills 0, 1 and 2; resetFightState turns on the matching ChipState use
     * flag for each set slot but never turns one off.
     */
    public static boolean[] skillUseFlags;
    /**
     * Levels for skills 0, 1 and 2. Index 0 starts at 0, meaning not chosen yet, so
     * chooseSkillLevel fills it from the player level; indexes 1 and 2 start at 20.
     */
    public static int[] skillLevels;
    /**
     * True only while the pickup-far loop is working through its drop list.
     */
    public static boolean busy;

    /**
     * Refuses to build the runner, throwing RuntimeException, unless GameMenu.cachedTitle has
     * already been set.
     */
    public ChipSettings() {
        if (GameMenu.cachedTitle == null) {
            throw new RuntimeException();
        }
    }

    /**
     * Does nothing if a loop is already marked running; running itself is set by run once the new
     * thread starts.
     */
    public final void startThread() {
        if (running) return;
        new Thread(this).start();
    }

    /**
     * Turning off always posts both notices. Turning on is refused while AutoTaskBot runs: the
     * flag is put back to false and a message is shown. Otherwise auto kill is switched off so
     * only one attack mode drives targets, and the fight state is reset.
     */
    public static void setAutoFight(boolean enable) {
        autoFight = enable;
        if (!enable) {
            ChatSender.send("Đã tắt tự đánh");
            ActionSender.getInstance().sendChat(GameMenu.getPrefixedTitle() + StringTable.getEntry(18) + StringTable.getEntry(13));
        } else if (AutoTaskBot.running) {
            autoFight = false;
            main.mainUi.show("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
        } else {
            if (autoKill) {
                autoKill = false;
            }

            // Reapplies skill levels and clears pending targets and drops so the first fight pass
            // starts from an empty state.
            resetFightState();
            ChatSender.send("Đã bật tự đánh");
            ActionSender.getInstance().sendChat(GameMenu.getPrefixedTitle() + StringTable.getEntry(18) + StringTable.getEntry(12));
        }
    }

    /**
     * Same refusal rule as setAutoFight. Enabling also turns off auto fight and auto quest, and
     * records the current position and map in savedPos as the anchor for limitRange. Skill
     * cooldowns are cleared before the fight state reset.
     */
    public static void setAutoKill(boolean enable) {
        autoKill = enable;
        if (!enable) {
            ChatSender.send("Tắt Auto Pro");
            ActionSender.getInstance().sendChat(GameMenu.getPrefixedTitle() + "auto tàn sát" + StringTable.getEntry(13));
        } else if (AutoTaskBot.running) {
            autoKill = false;
            main.mainUi.show("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
        } else {
            if (autoFight) {
                autoFight = false;
            }

            if (ChipFlags.autoQuest) {
                ChipFlags.autoQuest = false;
            }

            // savedPos must be written before resetFightState so the first candidate scan already
            // sees the new anchor.
            savedPos[0] = ChipState.player().x;
            savedPos[1] = ChipState.player().y;
            savedPos[2] = SkillInfo.currentMapId;
            ChipFlags.getInstance();
            ChipFlags.clearSkillCooldowns();
            resetFightState();
            ChatSender.send("Bật Auto Pro");
            ActionSender.getInstance().sendChat(GameMenu.getPrefixedTitle() + "auto tàn sát" + StringTable.getEntry(12));
        }
    }

    /**
     * Disabling clears every revive flag, the fail counter and both warp tables, so warps must be
     * registered again after re-enabling. Enabling while AutoTaskBot runs switches to the quest
     * route and starts a new AutoTaskBot(false); otherwise only the notices are sent.
     */
    public static void setAutoNextMap(boolean enable) {
        autoNextMap = enable;
        if (!enable) {
            sleeping = false;
            needRevive = false;
            respawnPending = false;
            nextMapViaQuest = false;
            altReviveOn = false;
            failCount = 0;
            mapWarps.clear();
            nextMapWarps.clear();
            ChatSender.send("Auto hồi sinh đã tắt");
            ActionSender.getInstance().sendChat(GameMenu.getPrefixedTitle() + "auto next map" + StringTable.getEntry(13));
        } else if (AutoTaskBot.running) {
            nextMapViaQuest = true;
            (new AutoTaskBot(false)).start();
            ActionSender.getInstance().sendChat(GameMenu.getPrefixedTitle() + "auto next map qua nvhn" + StringTable.getEntry(12));
            ChatSender.send("Auto hồi sinh qua NVHN kích hoạt");
        } else {
            ChatSender.send("Auto hồi sinh đã kích hoạt");
            ActionSender.getInstance().sendChat(GameMenu.getPrefixedTitle() + "auto next map" + StringTable.getEntry(12));
        }
    }

    /**
     * pkFilter is cleared in every case. Enabling turns on autoLoot and clears all three category
     * filters, so isEligibleTarget then accepts drops only through the ErrorLogger flags and id
     * list.
     */
    public static void setPickupFar(boolean enable) {
        pickupFar = enable;
        pkFilter = false;
        if (!pickupFar) {
            ChatSender.send("Không nhặt xa");
            ActionSender.getInstance().sendChat(GameMenu.getPrefixedTitle() + StringTable.getEntry(11) + StringTable.getEntry(13));
        } else if (AutoTaskBot.running) {
            pickupFar = false;
            main.mainUi.show("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
        } else {
            ChipState.autoLoot = true;
            ChipState.filterMonsters = false;
            ChipState.filterPlayers = false;
            ChipState.filterPets = false;
            ChatSender.send("Kích hoạt nhặt xa");
            ActionSender.getInstance().sendChat(GameMenu.getPrefixedTitle() + StringTable.getEntry(11) + StringTable.getEntry(12));
        }
    }

    /**
     * Buckets the player level into tens capped at 40, for example level 27 gives 20 and level 55
     * gives 40, and mirrors the result into ChipState.skill0Level.
     */
    public static void chooseSkillLevel() {
        if (ChipState.player().level < 10) {
            skillLevels[0] = 1;
            ChipState.skill0Level = 1;
        } else if (ChipState.player().level >= 10 && ChipState.player().level < 20) {
            skillLevels[0] = 10;
            ChipState.skill0Level = 10;
        } else if (ChipState.player().level >= 20 && ChipState.player().level < 30) {
            skillLevels[0] = 20;
            ChipState.skill0Level = 20;
        } else if (ChipState.player().level >= 30 && ChipState.player().level < 40) {
            skillLevels[0] = 30;
            ChipState.skill0Level = 30;
        } else {
            skillLevels[0] = 40;
            ChipState.skill0Level = 40;
        }

    }

    /**
     * Puts the fight in a clean state: skill 0 level is picked if still 0, retry and pk flags
     * cleared, fighting turned on, attack pending count zeroed, and pending targets and drop
     * bookkeeping emptied.
     */
    public static void resetFightState() {
        if (skillLevels[0] == 0) {
            chooseSkillLevel();
        } else {
            ChipState.skill0Level = skillLevels[0];
        }

        pkFilter = false;
        moveRetry = false;
        ChipState.fightActive = true;
        ChipState.player().attackConfig.pendingCount = 0;
        pendingTargets.removeAllElements();
        PacketHandler.pendingDrops.clear();
        // Use flags are only ever turned on here; skill 0 keeps the level set above, while skills
        // 1 and 2 take theirs from skillLevels.
        if (skillUseFlags[0]) {
            ChipState.useSkill0 = true;
        }

        if (skillUseFlags[1]) {
            ChipState.useSkill1 = true;
            ChipState.skill1Level = skillLevels[1];
        }

        if (skillUseFlags[2]) {
            ChipState.useSkill2 = true;
            ChipState.skill2Level = skillLevels[2];
        }

    }

    /**
     * One pass per iteration handles, in order, offline reconnect, scene-change setup, the in-game
     * checks, then either the full bot step or a slow refresh once failCount reaches 60. Every
     * path ends in the finally sleep of 50 ms.
     */
    public void run() {
        // Refuses to start unless TimeUtil.token equals the current GameMenu title.
        if (!TimeUtil.token.equals(GameMenu.getTitle())) {
            throw new RuntimeException();
        }
        running = true;

        while (running) {
            try {
                if (!ServerConnection.getInstance().isConnected()) {
                    // Offline: wait out the server timeout, then log in again
                    if (enabled && main.mainUi.currentScreen instanceof ServerConfig && targetName != null && GameMenu.tag != null && GameMenu.label != null) {
                        long remaining;
                        // Example: waitMs 20000 with nextCheckTime at t0 gives remaining 500 at
                        // t0+19500, so a login is sent. After a login, waitMs is 0 and a retry
                        // within 1 s pushes nextCheckTime 30 s ahead, making remaining about
                        // 30000.
                        if ((remaining = waitMs - (TimeUtil.currentTime() - nextCheckTime)) <= 1000L) {
                            // Spaces login attempts at least 1 s apart; a too-early retry just
                            // extends the wait instead.
                            if (TimeUtil.currentTime() - lastRetryTime >= 1000L) {
                                mapChanged = false;
                                waitMs = 0L;
                                lastRetryTime = TimeUtil.currentTime();
                                main.mainUi.reloadScene();
                                main.mainUi.resetScreen();
                                ActionSender.getInstance().sendEntry(GameMenu.tag, GameMenu.label, GameMenu.versions[0]);
                                continue;
                            }

                            nextCheckTime = TimeUtil.currentTime() + 30000L;
                            continue;
                        }

                        long seconds;
                        // With the 50 ms loop delay, the message is shown on every pass during
                        // each second whose count is a multiple of 5, not just once.
                        if ((seconds = remaining / 1000L) % 5L == 0L) {
                            GameMenu.getInstance();
                            GameMenu.showReconnectMessage(seconds);
                        }
                    }
                    continue;
                }

                if (enabled && targetName != null) {
                    // First pass on a Scene screen: whisper the saved name, show the room text,
                    // and arm resetPending so the in-game setup reruns; mapChanged stops this from
                    // repeating every pass.
                    if (main.mainUi.currentScreen instanceof Scene && !mapChanged) {
                        ActionSender.getInstance().whisper(targetName);
                        main.mainUi.showSystem(Texts.roomText);
                        main.mainUi.refreshFlag = true;
                        mapChanged = true;
                        resetPending = true;
                        failCount = 0;
                    }

                    // Stuck on the server config screen for 20 s since the last try: drop the
                    // connection and set nextCheckTime 11 s ahead, so with waitMs 0 the offline
                    // branch relogs after roughly 10 s.
                    if (main.mainUi.currentScreen instanceof ServerConfig && TimeUtil.currentTime() - lastRetryTime >= 20000L) {
                        main.mainUi.pendingDialog = null;
                        ServerConnection.getInstance().disconnect();
                        ServerConnection.ready = true;
                        nextCheckTime = TimeUtil.currentTime() + 11000L;
                        TimeUtil.sleep(1000);
                        continue;
                    }
                }

                if (!(main.mainUi.currentScreen instanceof GameWorld)) {
                    continue;
                }

                // Fill in name and login defaults only once in game, so the reconnect branch has
                // what it needs on the next disconnect.
                if (targetName == null && ChipState.player().name != null) {
                    targetName = ChipState.player().name;
                }

                if (GameMenu.tag == null) {
                    GameMenu.tag = ServerConfig.defaultTag;
                }

                if (GameMenu.label == null) {
                    GameMenu.label = ServerConfig.defaultLabel;
                }

                // The full bot step runs unless auto next map has failed 60 or more times; in that
                // case the world is refreshed every 3 s instead.
                if (!enabled || !autoNextMap || failCount < 60) {
                    // Post-scene setup: loot on, fight reset, cooldowns cleared. On one of the
                    // listed maps a revive pass is queued, and sleeping is entered only when auto
                    // next map is on.
                    if (resetPending) {
                        if (!ChipState.autoLoot) {
                            ChipState.autoLoot = true;
                            ChipState.filterMonsters = false;
                            ChipState.filterPlayers = false;
                            ChipState.filterPets = false;
                        }

                        resetFightState();
                        ChipFlags.getInstance();
                        ChipFlags.clearSkillCooldowns();
                        if (isValidMapState()) {
                            if (autoNextMap) {
                                sleeping = true;
                            }

                            respawnPending = false;
                            needRevive = true;
                        }

                        lastPickedId = -1;
                        mapChanged = false;
                        resetPending = false;
                    }

                    if (ChipFlags.hideItems && GameWorld.drops != null) {
                        GameWorld.drops.removeAllElements();
                    }

                    // Low on hp: go to the saved spot until mostly healed, then come back
                    if (ChipFlags.avoidMonster && ChipFlags.savedPosition != null && ChipFlags.savedPosition.mapId == SkillInfo.currentMapId && ChipState.player().hp <= ChipFlags.hpThreshold) {
                        int startX = ChipState.player().x;
                        int startY = ChipState.player().y;
                        GameMenu.moveCharacterTo(ChipFlags.savedPosition.x, ChipFlags.savedPosition.y, 0);
                        long start = TimeUtil.currentTime();

                        while (ChipState.player().hp < ChipState.player().maxHp - ChipState.player().maxHp / 10 && TimeUtil.currentTime() - start < 30000L) {
                            TimeUtil.sleep(50);
                        }

                        GameMenu.moveCharacterTo(startX, startY, 0);
                    }

                    // Revive phase: first wait out death, then, if a revive pass was requested,
                    // take the route chosen by the flags and warp tables.
                    if (sleeping) {
                        if (respawnPending || isPlayerDead()) {
                            TimeUtil.sleep(GameMenu.autoProcDelay);
                            ActionSender.getInstance().stopAll();
                            TimeUtil.sleepHalfSecond();
                            respawnPending = false;

                            // Polls every 50 ms while dead; after autoProcTime it counts a
                            // failure, cancels and keeps respawnPending set so the next pass tries
                            // again.
                            for (long start = TimeUtil.currentTime(); isPlayerDead(); TimeUtil.sleep(50)) {
                                if (TimeUtil.currentTime() - start >= GameMenu.autoProcTime) {
                                    ++failCount;
                                    respawnPending = true;
                                    ActionSender.getInstance().sendCancel(-1, -1);
                                    ChatSender.send("Không thể hồi sinh. Đang cố gắng thử lại!");
                                    break;
                                }
                            }

                            if (!respawnPending) {
                                useSummonItem();
                            }
                        }

                        // needRevive is cleared before acting; every waiting loop below then waits
                        // until it is set true again, and sets it itself after autoProcTime.
                        if (!respawnPending && needRevive) {
                            needRevive = false;
                            if (nextMapViaQuest) {
                                if (isValidMapState()) {
                                    useSummonItem();
                                    // Reuses the current pickup target if it is already a type 25
                                    // ground item; otherwise walks to the first such item in the
                                    // list.
                                    if (ChipState.player().pickupTarget == null || ChipState.player().pickupTarget.info.type != 25) {
                                        for (int index = 0; index < GameWorld.groundItems.size(); ++index) {
                                            GroundItem item;
                                            if ((item = (GroundItem) GameWorld.groundItems.elementAt(index)) != null && item.info != null && item.info.type == 25) {
                                                GameMenu.moveCharacterTo(item.x, item.y, GameMenu.autoProcDelay);
                                                ChipState.player().pickupTarget = item;
                                                break;
                                            }
                                        }
                                    }

                                    if (ChipState.player().pickupTarget != null && ChipState.player().pickupTarget.info.type == 25) {
                                        ActionSender.getInstance().sendCommand(25, 1, 3);
                                        TimeUtil.sleepHalfSecond();

                                        for (long start = TimeUtil.currentTime(); !needRevive; TimeUtil.sleep(50)) {
                                            if (TimeUtil.currentTime() - start >= GameMenu.autoProcTime) {
                                                ++failCount;
                                                needRevive = true;
                                                ActionSender.getInstance().sendCancel(-1, -1);
                                                ChatSender.send("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                                break;
                                            }
                                        }
                                    } else {
                                        GameMenu.getInstance();
                                        GameMenu.showMessage("Auto next map qua nvhn cần phải lưu toạ độ ở trường!");
                                    }
                                } else {
                                    sleeping = false;
                                    if (nextMapWarps.containsKey(new Short(SkillInfo.currentMapId))) {
                                        Location warp = (Location) nextMapWarps.get(new Short(SkillInfo.currentMapId));
                                        if (SkillInfo.currentMapGroup != warp.mapId) {
                                            ChipFlags.attackAt(warp.mapId, warp.x, warp.y);
                                        } else {
                                            GameMenu.moveCharacterTo(warp.x, warp.y, GameMenu.autoProcDelay);
                                        }
                                    }
                                }
                            } else if (!mapWarps.containsKey(new Short(SkillInfo.currentMapId)) && !nextMapWarps.containsKey(new Short(SkillInfo.currentMapId))) {
                                sleeping = false;
                            } else if (altReviveOn && isValidMapState()) {
                                useSummonItem();
                                if (ChipState.player().pickupTarget == null || ChipState.player().pickupTarget.info.type != 5) {
                                    for (int index = 0; index < GameWorld.groundItems.size(); ++index) {
                                        GroundItem item;
                                        if ((item = (GroundItem) GameWorld.groundItems.elementAt(index)) != null && item.info != null && item.info.type == 5) {
                                            GameMenu.moveCharacterTo(item.x, item.y, GameMenu.autoProcDelay);
                                            ChipState.player().pickupTarget = item;
                                            break;
                                        }
                                    }
                                }

                                if (ChipState.player().pickupTarget != null && ChipState.player().pickupTarget.info.type == 5) {
                                    ActionSender.getInstance().sendCommand(5, 2, 0);
                                    TimeUtil.sleepHalfSecond();

                                    for (long start = TimeUtil.currentTime(); !needRevive; TimeUtil.sleep(50)) {
                                        if (TimeUtil.currentTime() - start >= GameMenu.autoProcTime) {
                                            ++failCount;
                                            needRevive = true;
                                            ActionSender.getInstance().sendCancel(-1, -1);
                                            ChatSender.send("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                            break;
                                        }
                                    }
                                }
                            } else if (!nextMapWarps.containsKey(new Short(SkillInfo.currentMapId))) {
                                Location warp = (Location) mapWarps.get(new Short(SkillInfo.currentMapId));
                                // On maps 10 and 17 the character first steps to a point 48 above
                                // the warp before moving onto it.
                                if (SkillInfo.currentMapId == 10 || SkillInfo.currentMapId == 17) {
                                    GameMenu.moveCharacterTo(warp.x, warp.y - 48, 0);
                                }

                                GameMenu.moveCharacterTo(warp.x, warp.y, GameMenu.autoProcDelay);
                                TimeUtil.sleep(GameMenu.autoProcDelay);
                                // Sleeping is left on here; the next pass repeats this step only
                                // after needRevive turns true again.
                                ActionSender.getInstance().confirm();
                                TimeUtil.sleepHalfSecond();

                                for (long start = TimeUtil.currentTime(); !needRevive; TimeUtil.sleep(50)) {
                                    if (TimeUtil.currentTime() - start >= GameMenu.autoProcTime) {
                                        ++failCount;
                                        needRevive = true;
                                        ActionSender.getInstance().sendCancel(-1, -1);
                                        ChatSender.send("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                        break;
                                    }
                                }
                            } else {
                                sleeping = false;
                                Location warp = (Location) nextMapWarps.get(new Short(SkillInfo.currentMapId));
                                if (SkillInfo.currentMapGroup != warp.mapId) {
                                    ChipFlags.attackAt(warp.mapId, warp.x, warp.y);
                                } else {
                                    GameMenu.moveCharacterTo(warp.x, warp.y, GameMenu.autoProcDelay);
                                }
                            }
                        }
                    } else {
                        // Outside the revive phase, death is tracked every pass so the revive
                        // phase can pick it up when it starts.
                        respawnPending = isPlayerDead();
                    }

                    combatStep: {
                        // Combat only runs when not reviving and not on one of the maps listed by
                        // isValidMapState; reaching it clears failCount.
                        if (!sleeping && !respawnPending && !isValidMapState()) {
                            if (failCount > 0) {
                                failCount = 0;
                            }

                            // Pickup pass runs for pickup-far, or for auto kill or auto fight once
                            // killed monsters have been queued in pendingTargets.
                            if (pickupFar || (autoKill || autoFight) && pendingTargets.size() > 0) {
                                if (!ChipState.autoLoot) {
                                    ChipState.autoLoot = true;
                                    ChipState.filterMonsters = false;
                                    ChipState.filterPlayers = false;
                                    ChipState.filterPets = false;
                                }

                                int startX = ChipState.player().x;
                                int startY = ChipState.player().y;
                                boolean moved = false;
                                Vector drops = new Vector();
                                if (GameWorld.drops != null) {
                                    for (int index = 0; index < GameWorld.drops.size(); ++index) {
                                        Drop drop;
                                        if ((drop = (Drop) GameWorld.drops.elementAt(index)) != null && isEligibleTarget(drop) && !drop.skipped) {
                                            if (pickupFar) {
                                                // Distance is a square box, not a circle: with
                                                // pickupRange 300, a drop 250 across and 310 down is
                                                // left out.
                                                if (limitDistance) {
                                                    int distX = Math.abs(ChipState.player().x - drop.x);
                                                    int distY = Math.abs(ChipState.player().y - drop.y);
                                                    if (distX <= pickupRange && distY <= pickupRange) {
                                                        drops.addElement(drop);
                                                    }
                                                } else {
                                                    drops.addElement(drop);
                                                }
                                            } else if (pendingTargets.size() > 0) {
                                                // Only drops lying near a monster that was just killed
                                                for (int targetIndex = 0; targetIndex < pendingTargets.size(); ++targetIndex) {
                                                    Monster monster = (Monster) pendingTargets.elementAt(targetIndex);
                                                    int distX = Math.abs(monster.x - drop.x);
                                                    int distY = Math.abs(monster.y - drop.y);
                                                    // A drop within 48 on both axes of any queued
                                                    // monster is taken once; the break stops it being
                                                    // added twice.
                                                    if (distX <= 48 && distY <= 48) {
                                                        drops.addElement(drop);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                if (drops.size() > 0) {
                                    busy = true;

                                    for (int index = 0; index < drops.size(); ++index) {
                                        Drop drop = (Drop) drops.elementAt(index);
                                        int distX = Math.abs(ChipState.player().x - drop.x);
                                        int distY = Math.abs(ChipState.player().y - drop.y);
                                        if (distX > 48 || distY > 48 && SkillInfo.isBlocked(drop.x, drop.y, 2)) {
                                            GameMenu.moveCharacterTo(drop.x, drop.y, 0);
                                            moved = true;
                                        }

                                        waiting = true;
                                        ActionSender.getInstance().pickUp(drop.objectId);
                                        int tries = 0;

                                        while (waiting) {
                                            // Gives up after the try count passes 30 (about 3.1 s
                                            // at 100 ms a try), on death, or when pkFilter rejects
                                            // the drop, and marks the drop skipped so later scans
                                            // ignore it.
                                            if (pkFilter && !drop.info.protectedFlag && drop.info.templateId != 493 || isPlayerDead() || tries > 30) {
                                                drop.skipped = true;
                                                break;
                                            }

                                            // Resend the pickup request every few ticks
                                            if (tries % 5 == 0) {
                                                drop.skipped = false;
                                                ActionSender.getInstance().pickUp(drop.objectId);
                                            }

                                            ++tries;
                                            TimeUtil.sleep(100);
                                        }

                                        // Pauses 500 ms between drops but not after the last one.
                                        if (drops.size() - 1 > index) {
                                            TimeUtil.sleep(500);
                                        }
                                    }

                                    busy = false;
                                }

                                if (pendingTargets.size() > 0) {
                                    pendingTargets.removeAllElements();
                                }

                                if (moved) {
                                    GameMenu.moveCharacterTo(startX, startY, GameMenu.autoProcDelay);
                                }
                            }

                            // Rebuilds the candidate list from each monster of the monster list in
                            // turn.
                            if (!isValidMapState() && (autoFight || autoKill || ChipFlags.autoQuest)) {
                                itemQueue = new Vector();
                                if (GameWorld.monsters.size() > 0) {
                                    for (int index = 0; index < GameWorld.monsters.size(); ++index) {
                                        Monster monster;
                                        if ((monster = (Monster) GameWorld.monsters.elementAt(index)) != null && monster.kind != 0 && monster.kind != 1 && (monster.group == 0 || skillEnabled[0] && monster.group == 1 || skillEnabled[1] && monster.group == 2 || skillEnabled[2] && monster.group == 3)) {
                                            itemQueue.addElement(monster);
                                            // A monster whose id matches lastPickedId becomes the
                                            // target straight away.
                                            if (lastPickedId != -1 && lastPickedId == monster.id) {
                                                ChipState.player().targetMonster = monster;
                                                lastPickedId = -1;
                                            }
                                        }
                                    }

                                    if (lastPickedId != -1) {
                                        lastPickedId = -1;
                                    }
                                }

                                attackTarget: {
                                    if (!moveRetry && (autoFight || autoKill || ChipFlags.autoQuest)) {
                                        // A target monster is unusable when it is missing, of kind
                                        // 0 or 1, at 0 hp, or in a disabled group; then a
                                        // reachable target player is used instead, and with
                                        // neither the block is left to choose anew.
                                        if (ChipState.player().targetMonster == null || ChipState.player().targetMonster.kind == 1 || ChipState.player().targetMonster.kind == 0 || ChipState.player().targetMonster.hp == 0 || ChipState.player().targetMonster.group != 0 && (!skillEnabled[0] || ChipState.player().targetMonster.group != 1) && (!skillEnabled[1] || ChipState.player().targetMonster.group != 2) && (!skillEnabled[2] || ChipState.player().targetMonster.group != 3)) {
                                            if (ChipState.player().targetPlayer == null) {
                                                break attackTarget;
                                            }

                                            ChipState.player();
                                            if (!ChipState.isReachable(ChipState.player().targetPlayer)) {
                                                break attackTarget;
                                            }
                                        }

                                        // With only auto quest on, this step ends here and no
                                        // attack is sent.
                                        if (!autoFight && !autoKill) {
                                            break combatStep;
                                        }

                                        ChipState.player().targetDrop = null;
                                        int distX;
                                        int distY;
                                        if (ChipState.player().targetMonster != null && ChipState.player().targetMonster.kind != 1 && ChipState.player().targetMonster.kind != 0 && ChipState.player().targetMonster.hp != 0 && (ChipState.player().targetMonster.group == 0 || skillEnabled[0] && ChipState.player().targetMonster.group == 1 || skillEnabled[1] && ChipState.player().targetMonster.group == 2 || skillEnabled[2] && ChipState.player().targetMonster.group == 3)) {
                                            distX = Math.abs(ChipState.player().x - ChipState.player().targetMonster.x);
                                            distY = Math.abs(ChipState.player().y - ChipState.player().targetMonster.y);
                                        } else {
                                            distX = Math.abs(ChipState.player().x - ChipState.player().targetPlayer.x);
                                            distY = Math.abs(ChipState.player().y - ChipState.player().targetPlayer.y);
                                        }

                                        // Example: cooldownMs 1000 allows a new attack 950 ms
                                        // after lastActionTime; until then the step ends without
                                        // acting.
                                        if (distX <= ChipState.player().attackConfig.rangeX && distY <= ChipState.player().attackConfig.rangeY) {
                                            if (TimeUtil.currentTime() - lastActionTime >= ChipState.player().attackConfig.cooldownMs - 50L) {
                                                // Advanced mode registers the monster for drop
                                                // tracking and fires the selected attack; otherwise
                                                // collectTargets builds a multi-target list.
                                                if (useAdvanced) {
                                                    if (ChipState.player().targetMonster != null && ChipState.player().targetMonster.kind != 1 && ChipState.player().targetMonster.kind != 0 && ChipState.player().targetMonster.hp != 0 && (ChipState.player().targetMonster.group == 0 || skillEnabled[0] && ChipState.player().targetMonster.group == 1 || skillEnabled[1] && ChipState.player().targetMonster.group == 2 || skillEnabled[2] && ChipState.player().targetMonster.group == 3)) {
                                                        PacketHandler.pendingDrops.put(new Byte(ChipState.player().targetMonster.id), ChipState.player().targetMonster);
                                                    }

                                                    GameWorld.combat().attackSelected(true);
                                                } else {
                                                    collectTargets();
                                                }

                                                moveRetry = false;
                                                lastActionTime = TimeUtil.currentTime();
                                            }
                                            break combatStep;
                                        }

                                        // Out of range under auto kill: walk onto the monster if
                                        // its spot is blocked ground, else look for ground below
                                        // it.
                                        if (autoKill) {
                                            if (ChipState.player().targetMonster != null && ChipState.player().targetMonster.kind != 1 && ChipState.player().targetMonster.kind != 0 && ChipState.player().targetMonster.hp != 0 && (ChipState.player().targetMonster.group == 0 || skillEnabled[0] && ChipState.player().targetMonster.group == 1 || skillEnabled[1] && ChipState.player().targetMonster.group == 2 || skillEnabled[2] && ChipState.player().targetMonster.group == 3)) {
                                                if (SkillInfo.isBlocked(ChipState.player().targetMonster.x, ChipState.player().targetMonster.y, 2)) {
                                                    GameMenu.moveCharacterTo(ChipState.player().targetMonster.x, ChipState.player().targetMonster.y, 0);
                                                    break combatStep;
                                                }

                                                // Scan downward for the ground below the monster
                                                int groundY;
                                                // Example: baseY 120 with the first blocked cell at
                                                // 192 checks 144, 168, then 192, giving groundY 192;
                                                // the scan also stops at the second-last row.
                                                for (groundY = ChipState.player().targetMonster.baseY + 24; !SkillInfo.isBlocked(ChipState.player().targetMonster.x, groundY, 2) && groundY < GameWorld.rows * 24 - 24; groundY += 24) {
                                                }

                                                int fall;
                                                // With monster y 120 and groundY 192 the fall is 72;
                                                // if rangeY is 100 the character moves under it,
                                                // otherwise the target is dropped with a warning and
                                                // moveRetry set.
                                                if ((fall = Math.abs(groundY - ChipState.player().targetMonster.y)) <= ChipState.player().attackConfig.rangeY) {
                                                    GameMenu.moveCharacterTo(ChipState.player().targetMonster.x, groundY, 0);
                                                    break combatStep;
                                                }

                                                moveRetry = true;
                                                ChipState.player().targetMonster = null;
                                                GameMenu.getInstance().showAttackWarning(fall);
                                                break combatStep;
                                            }

                                            GameMenu.moveCharacterTo(ChipState.player().targetPlayer.x, ChipState.player().targetPlayer.y, 0);
                                            break combatStep;
                                        }

                                        // With auto fight and auto quest both on, an out-of-range
                                        // target sets moveRetry so the next pass picks anew; with
                                        // auto fight alone nothing happens this pass.
                                        if (autoFight && ChipFlags.autoQuest) {
                                            moveRetry = true;
                                            break combatStep;
                                        }

                                        if (!autoFight) {
                                            moveRetry = true;
                                        }
                                        break combatStep;
                                    }
                                }

                                // Reached when no attack was made: a valid, not-skipped targetDrop
                                // takes priority over finding a new monster and clears both attack
                                // targets.
                                if ((autoFight || autoKill) && ChipState.player().targetDrop != null && isEligibleTarget(ChipState.player().targetDrop) && !ChipState.player().targetDrop.skipped) {
                                    boolean moved = false;
                                    ChipState.player().targetMonster = null;
                                    ChipState.player().targetPlayer = null;
                                    int startX = ChipState.player().x;
                                    int startY = ChipState.player().y;
                                    int distX = Math.abs(ChipState.player().x - ChipState.player().targetDrop.x);
                                    int distY = Math.abs(ChipState.player().y - ChipState.player().targetDrop.y);
                                    if (autoKill && (distX > 48 || distY > 48) && SkillInfo.isBlocked(ChipState.player().targetDrop.x, ChipState.player().targetDrop.y, 2)) {
                                        GameMenu.moveCharacterTo(ChipState.player().targetDrop.x, ChipState.player().targetDrop.y, 0);
                                        moved = true;
                                    }

                                    waiting = true;
                                    ActionSender.getInstance().pickUp(ChipState.player().targetDrop.objectId);
                                    int tries = 0;

                                    while (waiting) {
                                        // Gives up after 50 tries of 50 ms (about 2.5 s) or on a
                                        // pkFilter rejection, and clears targetDrop so it is not
                                        // retried.
                                        if (pkFilter && !ChipState.player().targetDrop.info.protectedFlag && ChipState.player().targetDrop.info.templateId != 493 || tries >= 50) {
                                            ChipState.player().targetDrop = null;
                                            break;
                                        }

                                        ++tries;
                                        TimeUtil.sleep(50);
                                    }

                                    if (moved) {
                                        GameMenu.moveCharacterTo(startX, startY, GameMenu.autoProcDelay);
                                    }
                                } else if (autoKill && itemQueue.size() > 0) {
                                    boolean found = false;

                                    for (int index = 0; index < itemQueue.size(); ++index) {
                                        // Each iteration draws a random index when the list has
                                        // more than one entry, so the loop runs size() random
                                        // draws rather than a full scan.
                                        int pick = itemQueue.size() > 1 ? RandomUtil.random(itemQueue.size() - 1) : index;
                                        Monster monster;
                                        if ((monster = (Monster) itemQueue.elementAt(pick)) != null && monster.kind != 0 && monster.kind != 1 && (monster.group == 0 || skillEnabled[0] && monster.group == 1 || skillEnabled[1] && monster.group == 2 || skillEnabled[2] && monster.group == 3)) {
                                            int distX = Math.abs(ChipState.player().x - monster.x);
                                            int distY = Math.abs(ChipState.player().y - monster.y);
                                            if (distX <= ChipState.player().attackConfig.rangeX && distY <= ChipState.player().attackConfig.rangeY) {
                                                found = true;
                                            } else {
                                                int homeDistX = Math.abs(savedPos[0] - monster.x);
                                                int homeDistY = Math.abs(savedPos[1] - monster.y);
                                                // With limitRange, a monster out of attack range is
                                                // chased only if savedPos is on another map or the
                                                // monster lies within attackRange of savedPos on
                                                // both axes.
                                                if (!limitRange || limitRange && (savedPos[2] != SkillInfo.currentMapId || homeDistX <= attackRange && homeDistY <= attackRange)) {
                                                    if (SkillInfo.isBlocked(monster.x, monster.y, 2)) {
                                                        found = true;
                                                        GameMenu.moveCharacterTo(monster.x, monster.y, 0);
                                                    } else {
                                                        // Scan downward for the ground below the monster
                                                        int groundY;
                                                        for (groundY = monster.baseY + 24; !SkillInfo.isBlocked(monster.x, groundY, 2) && groundY < GameWorld.rows * 24 - 24; groundY += 24) {
                                                        }

                                                        int fall;
                                                        if ((fall = Math.abs(groundY - monster.y)) <= ChipState.player().attackConfig.rangeY) {
                                                            found = true;
                                                            GameMenu.moveCharacterTo(monster.x, groundY, 0);
                                                        } else {
                                                            GameMenu.getInstance().showAttackWarning(fall);
                                                        }
                                                    }
                                                }
                                            }

                                            // The first reachable monster becomes the target and
                                            // clears moveRetry and targetDrop.
                                            if (found) {
                                                moveRetry = false;
                                                ChipState.player().targetDrop = null;
                                                ChipState.player().targetMonster = monster;
                                                break;
                                            }
                                        }
                                    }

                                    // No monster found: the next entry of skillIndexList is passed
                                    // to ChipFlags.attackAt with the current position, and the
                                    // cursor advances even when the entry did not parse.
                                    if (useSkillOrder && !found && skillIndexList != null && skillIndexList.length() > 0) {
                                        String[] entries;
                                        if ((entries = GameMenu.split(skillIndexList, ";")).length <= skillIndex) {
                                            skillIndex = 0;
                                        }

                                        try {
                                            int entry;
                                            if ((entry = Integer.parseInt(entries[skillIndex])) >= 0 && entry <= 29) {
                                                ChipFlags.attackAt(entry, ChipState.player().x, ChipState.player().y);
                                            }
                                        } catch (NumberFormatException e) {
                                            // malformed entries are skipped
                                        }

                                        ++skillIndex;
                                    }
                                } else if (ChipFlags.autoQuest) {
                                    boolean found = false;
                                    if (itemQueue.size() > 0) {
                                        // Unlike auto kill, there is no break, so a later in-range
                                        // pick replaces an earlier one.
                                        for (int index = 0; index < itemQueue.size(); ++index) {
                                            int pick = itemQueue.size() > 1 ? RandomUtil.random(itemQueue.size() - 1) : index;
                                            Monster monster;
                                            if ((monster = (Monster) itemQueue.elementAt(pick)) != null && monster.kind != 0 && monster.kind != 1 && (monster.group == 0 || skillEnabled[0] && monster.group == 1 || skillEnabled[1] && monster.group == 2 || skillEnabled[2] && monster.group == 3)) {
                                                int distX = Math.abs(ChipState.player().x - monster.x);
                                                int distY = Math.abs(ChipState.player().y - monster.y);
                                                if (distX <= ChipState.player().attackConfig.rangeX && distY <= ChipState.player().attackConfig.rangeY) {
                                                    ChipState.player().targetDrop = null;
                                                    ChipState.player().targetMonster = monster;
                                                    moveRetry = false;
                                                    found = true;
                                                }
                                            }
                                        }
                                    }

                                    // With no monster in range, auto quest moves on to the next
                                    // queued action.
                                    if (!found) {
                                        ActionQueue.processNext();
                                    }
                                } else if (autoKill && useSkillOrder && skillIndexList != null && skillIndexList.length() > 0) {
                                    String[] entries;
                                    if ((entries = GameMenu.split(skillIndexList, ";")).length <= skillIndex) {
                                        skillIndex = 0;
                                    }

                                    try {
                                        int entry;
                                        if ((entry = Integer.parseInt(entries[skillIndex])) >= 0 && entry <= 29) {
                                            ChipFlags.attackAt(entry, ChipState.player().x, ChipState.player().y);
                                        }
                                    } catch (NumberFormatException e) {
                                        // malformed entries are skipped
                                    }

                                    ++skillIndex;
                                }
                            }
                        }
                    }

                    // Slows the loop by 250 ms when idle without a target monster.
                    if (ChipState.player().targetMonster == null) {
                        TimeUtil.sleep(250);
                    }
                    continue;
                }

                // Reached only when failCount has hit 60 with auto next map on: keep refreshing
                // the world every 3 s.
                GameWorld.refresh();
                TimeUtil.sleep(3000);
            } catch (Exception e) {
                if (waiting) {
                    waiting = false;
                }
            } finally {
                TimeUtil.sleep(50);
            }
        }
    }

    /**
     * Restarts the reconnect countdown: with a server wait known it runs the full waitMs from now;
     * with none it allows 10 s, since remaining = 0 - (now - (now + 10000)).
     */
    public static void refreshTimeout() {
        if (waitMs > 0L) {
            nextCheckTime = TimeUtil.currentTime();
        } else {
            nextCheckTime = TimeUtil.currentTime() + 10000L;
        }

    }

    /**
     * Reads one UTF string; if it starts with TimeUtil.labels[0], the text before labels[1] is
     * split on labels[0] and its second field is read as seconds. Example: a field of 45 gives
     * waitMs 45000; a field that does not parse sets 20000. A read failure leaves waitMs
     * unchanged.
     */
    public static void applyServerTimeout(byte[] data) {
        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream input;
            String message;
            if (!(message = (input = new DataInputStream(byteStream)).readUTF()).startsWith(TimeUtil.labels[0])) {
                return;
            }

            String[] parts;
            String[] fields = GameMenu.split((parts = GameMenu.split(message, TimeUtil.labels[1]))[0], TimeUtil.labels[0]);

            try {
                long seconds;
                waitMs = (seconds = Long.parseLong(fields[1])) * 1000L;
            } catch (NumberFormatException e) {
                waitMs = 20000L;
                return;
            }
        } catch (IOException e) {
        }
    }

    /**
     * pkFilter rejects first. Then any enabled ErrorLogger flag or a listed FilterItem id accepts,
     * and filterAll accepts everything left. Last come the category filters, with monsters the
     * widest: category 19, categories 16 and 17, and type 27.
     */
    private static boolean isEligibleTarget(Drop drop) {
        if (pkFilter && !drop.info.protectedFlag && drop.info.templateId != 493 && drop.info.type != 238) {
            return false;
        }

        if (ErrorLogger.filterId493 && drop.info.templateId == 493 || ErrorLogger.filterCategory27 && (drop.info.category == 27 || drop.info.type == 238)
                || ErrorLogger.filterId959 && drop.info.templateId == 959 || ErrorLogger.filterId213 && drop.info.templateId == 213 || ErrorLogger.filterId214 && drop.info.templateId == 214
                || ErrorLogger.filterId215 && drop.info.templateId == 215 || ErrorLogger.filterId961 && drop.info.templateId == 961 || ErrorLogger.filterId958 && drop.info.templateId == 958
                || ErrorLogger.filterId216 && drop.info.templateId == 216 || ErrorLogger.filterId217 && drop.info.templateId == 217 || ErrorLogger.filterId218 && drop.info.templateId == 218
                || ErrorLogger.filterId960 && drop.info.templateId == 960 || ErrorLogger.filterId188 && drop.info.templateId == 188 || ErrorLogger.filterId189 && drop.info.templateId == 189
                || ErrorLogger.filterId190 && drop.info.templateId == 190 || ErrorLogger.filterId191 && drop.info.templateId == 191 || ErrorLogger.filterId192 && drop.info.templateId == 192
                || ErrorLogger.filterIdRanges && (drop.info.templateId >= 155 && drop.info.templateId <= 179 || drop.info.templateId >= 203 && drop.info.templateId <= 207)
                || ErrorLogger.filterAll) {
            return true;
        }

        if (ErrorLogger.filterIds.size() > 0) {
            for (int index = 0; index < ErrorLogger.filterIds.size(); index++) {
                FilterItem entry = (FilterItem) ErrorLogger.filterIds.elementAt(index);
                if (drop.info.templateId == entry.templateId) {
                    return true;
                }
            }
        }

        // Category 19 passes with any filter; 16 and 17 need players or monsters; type 27 needs
        // the monsters filter.
        if (ChipState.filterPets || ChipState.filterPlayers || ChipState.filterMonsters) {
            if ((ChipState.filterPets || ChipState.filterPlayers || ChipState.filterMonsters) && drop.info.category == 19) {
                return true;
            }
            if ((ChipState.filterPlayers || ChipState.filterMonsters) && (drop.info.category == 16 || drop.info.category == 17)) {
                return true;
            }
            if (ChipState.filterMonsters && drop.info.type == 27) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only when enabled, on a listed map and with a bag. It picks a tier item from the skill
     * 0 level, stops if the bag already holds that template or has no free slot, then walks to a
     * type 4 ground item and requests the item.
     */
    public static void useSummonItem() {
        if (summonEnabled) {
            if (isValidMapState()) {
                if (ChipState.player().bagSlots != null) {
                    if (skillLevels[0] == 0) {
                        chooseSkillLevel();
                    }

                    int itemIndex;
                    int itemTemplateId;
                    if (skillLevels[0] == 1) {
                        itemIndex = 0;
                        itemTemplateId = 953;
                    } else if (skillLevels[0] == 10) {
                        itemIndex = 1;
                        itemTemplateId = 954;
                    } else if (skillLevels[0] == 20) {
                        itemIndex = 2;
                        itemTemplateId = 955;
                    } else if (skillLevels[0] == 30) {
                        itemIndex = 3;
                        itemTemplateId = 956;
                    } else if (skillLevels[0] == 40) {
                        itemIndex = 4;
                        itemTemplateId = 957;
                    } else {
                        // Any skill 0 level other than 1, 10, 20, 30 or 40 falls back to index 7.
                        itemIndex = 7;
                        itemTemplateId = 1249;
                    }

                    int freeSlots = 0;

                    // One scan both counts empty slots and returns early as soon as the tier item
                    // is found.
                    for (int slot = 0; slot < ChipState.player().bagSlots.length; ++slot) {
                        if (ChipState.player().bagSlots[slot] == null) {
                            ++freeSlots;
                        } else if (ChipState.player().bagSlots[slot].info.templateId == itemTemplateId) {
                            return;
                        }
                    }

                    if (freeSlots == 0) {
                        return;
                    }

                    if (ChipState.player().pickupTarget == null || ChipState.player().pickupTarget.info.type != 4) {
                        for (int index = 0; index < GameWorld.groundItems.size(); ++index) {
                            GroundItem item;
                            if ((item = (GroundItem) GameWorld.groundItems.elementAt(index)) != null && item.info != null && item.info.type == 4) {
                                int distX = Math.abs(ChipState.player().x - item.x);
                                int distY = Math.abs(ChipState.player().y - item.y);
                                if (distX > 48 || distY > 48) {
                                    GameMenu.moveCharacterTo(item.x, item.y, GameMenu.autoProcDelay);
                                }

                                ChipState.player().pickupTarget = item;
                                break;
                            }
                        }
                    }

                    if (ChipState.player().pickupTarget != null && ChipState.player().pickupTarget.info.type == 4) {
                        summonWaiting = true;
                        long start = TimeUtil.currentTime();
                        // Count requested: 10 when more than 10 slots are free; with AutoTaskBot
                        // running, one slot is kept back (4 free gives 3); otherwise all free
                        // slots.
                        if (freeSlots > 10) {
                            ActionSender.getInstance().useItem(9, itemIndex, 10);
                        } else if (AutoTaskBot.running && freeSlots > 1) {
                            ActionSender.getInstance().useItem(9, itemIndex, freeSlots - 1);
                        } else {
                            ActionSender.getInstance().useItem(9, itemIndex, freeSlots);
                        }

                        // Waits until summonWaiting is cleared elsewhere or autoProcTime passes,
                        // then pauses autoProcDelay either way.
                        while (summonWaiting && TimeUtil.currentTime() - start <= GameMenu.autoProcTime) {
                            TimeUtil.sleep(50);
                        }

                        TimeUtil.sleep(GameMenu.autoProcDelay);
                    }
                }
            }
        }
    }

    /**
     * Builds the list of hits around the current primary target, capped so monsters plus players
     * stay below attackConfig.maxTargets, registers each monster for drop tracking, and sends it.
     * Mode 1 is used for a monster primary and 2 for a player primary.
     */
    public static void collectTargets() {
        int rangeX = ChipState.player().attackConfig.rangeX;
        int rangeY = ChipState.player().attackConfig.rangeY;
        TargetList monsters = new TargetList();
        TargetList players = new TargetList();
        if (ChipState.player().targetMonster != null && ChipState.player().targetMonster.kind != 1 && ChipState.player().targetMonster.kind != 0) {
            monsters.addElement(ChipState.player().targetMonster);
            PacketHandler.pendingDrops.put(new Byte(ChipState.player().targetMonster.id), ChipState.player().targetMonster);

            // Extra monsters must be within 100 across and 50 up or down of the primary monster.
            for (int index = 0; index < GameWorld.monsters.size() && monsters.size() + players.size() < ChipState.player().attackConfig.maxTargets; ++index) {
                Monster monster;
                if ((monster = (Monster) GameWorld.monsters.elementAt(index)).kind != 1 && monster.kind != 0 && !monster.equals(ChipState.player().targetMonster) && ChipState.player().targetMonster.x - 100 <= monster.x && monster.x <= ChipState.player().targetMonster.x + 100 && ChipState.player().targetMonster.y - 50 <= monster.y && monster.y <= ChipState.player().targetMonster.y + 50) {
                    monsters.addElement(monster);
                    PacketHandler.pendingDrops.put(new Byte(monster.id), monster);
                }
            }

            for (int index = 0; index < GameWorld.players.size() && monsters.size() + players.size() < ChipState.player().attackConfig.maxTargets; ++index) {
                ChipState other;
                // Players of kind 14, 5 or 15 and dead players are skipped. A player is added when
                // the two sides are 4 and 5 either way, or when it meets one of the other side,
                // pet or summon conditions, and in both cases is inside the range box around the
                // primary monster and on the side the player faces.
                if ((other = (ChipState) GameWorld.players.elementAt(index)).kind != 14 && other.kind != 5 && other.kind != 15 && !other.dead && (ChipState.player().side == 4 && other.side == 5 || ChipState.player().side == 5 && other.side == 4 || (other.side == 3 || ChipState.player().side == 3 || other.side == 1 && ChipState.player().side == 1 || ChipState.player().petId >= 0 && ChipState.player().petId == other.id || ChipState.player().summonId >= 0 && ChipState.player().summonId == other.id)) && ChipState.player().targetMonster.x - rangeX <= other.x && other.x <= ChipState.player().targetMonster.x + rangeX && ChipState.player().targetMonster.y - rangeY <= other.y && other.y <= ChipState.player().targetMonster.y + rangeY && (ChipState.player().facing == -1 && other.x <= ChipState.player().x || ChipState.player().facing == 1 && other.x >= ChipState.player().x)) {
                    players.addElement(other);
                }
            }
        } else if (ChipState.player().targetPlayer != null) {
            // Player primary: other reachable players, then monsters, inside the range box around
            // it and on the facing side fill the rest of the cap.
            players.addElement(ChipState.player().targetPlayer);

            for (int index = 0; index < GameWorld.players.size() && monsters.size() + players.size() < ChipState.player().attackConfig.maxTargets; ++index) {
                ChipState other;
                if ((other = (ChipState) GameWorld.players.elementAt(index)).kind != 14 && other.kind != 5 && other.kind != 15 && !other.dead && !other.equals(ChipState.player().targetPlayer)) {
                    ChipState.player();
                    if (ChipState.isReachable(other) && ChipState.player().targetPlayer.x - rangeX <= other.x && other.x <= ChipState.player().targetPlayer.x + rangeX && ChipState.player().targetPlayer.y - rangeY <= other.y && other.y <= ChipState.player().targetPlayer.y + rangeY && (ChipState.player().facing == -1 && other.x <= ChipState.player().x || ChipState.player().facing == 1 && other.x >= ChipState.player().x)) {
                        players.addElement(other);
                    }
                }
            }

            for (int index = 0; index < GameWorld.monsters.size() && monsters.size() + players.size() < ChipState.player().attackConfig.maxTargets; ++index) {
                Monster monster;
                if ((monster = (Monster) GameWorld.monsters.elementAt(index)).kind != 1 && monster.kind != 0 && ChipState.player().targetPlayer.x - rangeX <= monster.x && monster.x <= ChipState.player().targetPlayer.x + rangeX && ChipState.player().targetPlayer.y - rangeY <= monster.y && monster.y <= ChipState.player().targetPlayer.y + rangeY && (ChipState.player().facing == -1 && monster.x <= ChipState.player().x || ChipState.player().facing == 1 && monster.x >= ChipState.player().x)) {
                    monsters.addElement(monster);
                    PacketHandler.pendingDrops.put(new Byte(monster.id), monster);
                }
            }
        }

        if (ChipState.player().targetMonster != null && ChipState.player().targetMonster.kind != 1 && ChipState.player().targetMonster.kind != 0) {
            ActionSender.getInstance().sendTargets(monsters, players, 1);
        } else if (ChipState.player().targetPlayer != null) {
            ActionSender.getInstance().sendTargets(monsters, players, 2);
        }

    }

    /**
     * True only for the ten listed map ids; combat runs only when this is false, while the revive
     * and summon steps require it to be true.
     */
    public static boolean isValidMapState() {
        if (SkillInfo.currentMapId != 1 && SkillInfo.currentMapId != 27 && SkillInfo.currentMapId != 72 && SkillInfo.currentMapId != 10 && SkillInfo.currentMapId != 17 && SkillInfo.currentMapId != 22 && SkillInfo.currentMapId != 32 && SkillInfo.currentMapId != 38 && SkillInfo.currentMapId != 43 && SkillInfo.currentMapId != 48) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Counts the player as dead at hp 0 or below, or when its kind is 14 or 5.
     */
    public static boolean isPlayerDead() {
        if (ChipState.player().hp > 0 && ChipState.player().kind != 14 && ChipState.player().kind != 5) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets the starting values: both ranges 300, a 0 to 29 entry list, empty warp tables and
     * queues, reconnect enabled, and only monster group 1 allowed. It runs from the static block
     * before any toggle is used.
     */
    public static void initStatics() {
        running = false;
        pickupFar = false;
        waiting = false;
        pkFilter = false;
        autoKill = false;
        autoFight = false;
        skillEnabled = new boolean[3];
        respawnPending = false;
        needRevive = false;
        sleeping = false;
        autoNextMap = false;
        useAdvanced = false;
        limitRange = false;
        useSkillOrder = false;
        attackRange = 300;
        limitDistance = false;
        summonWaiting = false;
        pickupRange = 300;
        skillIndexList = "0;1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;16;17;18;19;20;21;22;23;24;25;26;27;28;29";
        mapWarps = new Hashtable();
        nextMapWarps = new Hashtable();
        skillIndex = 0;
        savedPos = new int[3];
        pendingTargets = new Vector();
        nextMapViaQuest = false;
        altReviveOn = false;
        summonEnabled = true;
        lastActionTime = 0L;
        moveRetry = false;
        enabled = true;
        mapChanged = false;
        resetPending = false;
        waitMs = 0L;
        nextCheckTime = 0L;
        lastRetryTime = 0L;
        failCount = 0;
        targetName = null;
        lastPickedId = -1;
        skillUseFlags = new boolean[3];
        skillLevels = new int[]{0, 20, 20};
        busy = false;
        skillEnabled[0] = true;
        skillEnabled[1] = false;
        skillEnabled[2] = false;
    }

    /**
     * Nulls the arrays, tables and queue, so any later call to run or the toggles fails until
     * initStatics runs again.
     */
    public static void clearStatics() {
        running = false;
        pickupFar = false;
        waiting = false;
        pkFilter = false;
        autoKill = false;
        autoFight = false;
        skillEnabled = null;
        respawnPending = false;
        needRevive = false;
        sleeping = false;
        autoNextMap = false;
        useAdvanced = false;
        limitRange = false;
        useSkillOrder = false;
        attackRange = 0;
        limitDistance = false;
        summonWaiting = false;
        pickupRange = 0;
        skillIndexList = null;
        mapWarps = null;
        nextMapWarps = null;
        skillIndex = 0;
        savedPos = null;
        pendingTargets = null;
        nextMapViaQuest = false;
        altReviveOn = false;
        summonEnabled = false;
        lastActionTime = 0L;
        moveRetry = false;
        enabled = false;
        mapChanged = false;
        resetPending = false;
        waitMs = 0L;
        nextCheckTime = 0L;
        lastRetryTime = 0L;
        failCount = 0;
        targetName = null;
        lastPickedId = 0;
        skillUseFlags = null;
        skillLevels = null;
        busy = false;
    }

    static {
        // Registers with Static under 37 before setting defaults.
        Static.regClass(37);
        initStatics();
    }
}
