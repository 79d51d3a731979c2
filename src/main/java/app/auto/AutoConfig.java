/*
 * Runs a background loop on its own thread that automates fighting, item pickup, revival, map
 * routing and reconnection, with all of its state held in static fields. The toggle methods
 * (setAutoAttack, setAutoKill, setAutoNextMap, setPickupFar) flip those flags, reset per-task
 * state and announce the change in chat. Each pass of run() reconnects when the socket is down,
 * re-enters the remembered map, resets state once the map has loaded, retreats on low HP, and
 * handles revival and routing before it picks up items and then chooses and attacks a target.
 * isTargetValid, collectTargets, castAreaSkill, isSpecialState and isIdle supply the checks and
 * packets the loop relies on. The static initializer calls cinitclone, so the collections exist
 * before first use; clears sets them to null, and any later call that reaches them will
 * throw.
 */
package app.auto;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class AutoConfig implements Runnable
{
    /**
     * Refuses to build an instance, with a RuntimeException, while BotMenu.botTagCache is null.
     */
    public AutoConfig()
    {
    if(BotMenu.botTagCache==null)throw new RuntimeException();
    }

    /**
     * Starts a new thread on run() unless the running flag is already set. run() sets that flag
     * only once its tag check has passed.
     */
    public  void invoke()
    {
        if(AutoConfig.running)
            return;

        (new Thread(this)).start();
    }
    /**
     * True while the loop in run() is active. Setting it to false ends the loop after the current
     * pass.
     */
    public  static  boolean running;
    /**
     * When set, the pickup step takes every valid creature on the map instead of only those near
     * recorded targets.
     */
    public  static  boolean pickupFar;
    /**
     * Set to true before each pickup request. The pickup loops wait for something else to clear
     * it, and the catch in run() clears it after any exception.
     */
    public  static  boolean attacking;
    /**
     * When set, the pickup loops give up on, and isTargetValid rejects, creatures whose template
     * is not important and whose id is not 493. isTargetValid also spares type 238.
     */
    public  static  boolean stopMoving;
    public static boolean autoKill;
    public static boolean autoAttack;
    /**
     * Three flags that allow monsters of faction 1, 2 and 3 as targets. Faction 0 is always
     * allowed. cinitclone turns on only the first.
     */
    public static boolean[] skillEnabled;
    /**
     * Set while the player is idle, or after a revive attempt timed out, so the next pass retries
     * the revive.
     */
    public static boolean respawnWait;
    /**
     * Armed after a revive or route step. The routing block runs once per arming and clears it;
     * other code sets it again to end the wait loops.
     */
    public static boolean respawnRetry;
    /**
     * Turns on the revival and routing branch of run(). It is cleared once a route step has been
     * started or when the map has no route entry.
     */
    public static boolean respawnActive;
    public static boolean autoNextMap;
    public static boolean forceMove;
    public static boolean lockPosition;
    public static boolean autoUseItem;
    /**
     * Largest x and y distance from savedPos that a new autoKill target may have while
     * lockPosition is set. The default is 300.
     */
    public static int attackRange;
    public static boolean limitRange;
    public static boolean waitingDrop;
    /**
     * Half-width of the square around the player that limits far pickup while limitRange is set.
     */
    public static int pickRange;
    /**
     * Semicolon-separated skill indexes that are stepped through in turn when autoKill finds
     * nothing to fight. Only steps that parse to 0..29 are used.
     */
    public static String skillSequence;
    /**
     * Keyed by a Short map id, holding ActionEntry points where the revival cast is made.
     */
    public static Hashtable respawnMap;
    /**
     * Keyed by a Short map id, holding ActionEntry destinations. On the normal path an entry here
     * takes precedence over respawnMap.
     */
    public static Hashtable nextMapMap;
    /**
     * Position of the next step in skillSequence. It wraps to 0 once it passes the end.
     */
    private static int sequenceIndex;
    /**
     * Holds x, y and map id, captured when autoKill is enabled. The lockPosition range check
     * measures from here, and only while on the same map.
     */
    private static int[] savedPos;
    /**
     * Monsters recorded elsewhere. Pickup looks for creatures within 48 px of them, and the list
     * is emptied after every pickup pass.
     */
    public static Vector targets;
    /**
     * Chooses the typeId 25 routing path, used when next-map was enabled while the task runner was
     * running.
     */
    private static boolean mapSkipped;
    public static boolean useSkill;
    public static boolean enabled;
    /**
     * Time of the last attack send. It throttles attacks to the configured cooldown.
     */
    private static long lastMoveTime;
    /**
     * Rebuilt on every targeting pass, so each pass chooses from current map data.
     */
    private Vector candidates;
    /**
     * Blocks walking toward the current target until a new target is chosen or an attack has been
     * sent.
     */
    public static boolean skipMove;
    /**
     * Enables automatic reconnection and re-entry into the saved map.
     */
    public static boolean active;
    /**
     * Ensures the map name request is sent only once per reconnection.
     */
    private static boolean sentMessage;
    /**
     * Set when the map name is requested. The next pass that is on a GameMap runs the full reset
     * once and then clears it.
     */
    private static boolean needReset;
    /**
     * Delay before reconnecting, in milliseconds, loaded by loadTimeout. It is zeroed after each
     * login attempt.
     */
    private static long timeoutMs;
    /**
     * Base time for the reconnect countdown. The remaining time is timeoutMs minus the time
     * elapsed since nextCheck.
     */
    private static long nextCheck;
    /**
     * Time of the last login attempt. It limits attempts to one per second and triggers the forced
     * disconnect after 20 s on the Commands screen.
     */
    private static long lastRetry;
    /**
     * Count of failed revive or route attempts. At 60 or more, with next-map on, each pass only
     * refreshes the map.
     */
    private static int deathCount;
    /**
     * Map name to request after a reconnect. It is taken from the first map the player is seen on.
     */
    public static String mapName;
    /**
     * uid of a monster to reselect on the next targeting pass. -1 means none.
     */
    public static byte targetId;
    /**
     * Per-task switches. resetTaskState copies the matching levelBand values into Player for each
     * enabled task.
     */
    public static boolean[] taskEnabled;
    /**
     * [0] is the level band (1, 10, 20, 30 or 40, or 0 while not yet chosen); [1] and [2] are
     * values copied into Player for the second and third tasks.
     */
    public static int[] levelBand;
    /**
     * True while the pickup loop is working through its list.
     */
    public static boolean busy;

    /**
     * Enabling is rejected while AutoTaskRunner runs. Otherwise it switches autoKill off, because
     * the two modes are exclusive here, and resets task state before announcing.
     */
    public static void setAutoAttack(boolean enable)
    {
        AutoConfig.autoAttack = enable;
        if(!AutoConfig.autoAttack)
        {
            ChatSender.send("\u0110\u00E3 t\u1EAFt t\u1EF1 \u0111\u00E1nh");
            // The chat announcement is the bot prefix followed by table entries 18 and 13. The
            // enable path uses entry 12 in place of 13.
            GameClient.getInstance().sendChat((new StringBuffer()).append(BotMenu.getBotPrefix()).append(StringTable.getEntry(18)).append(StringTable.getEntry(13)).toString());
            return;
        }
        // Rolls the flag back, so autoAttack is never left true while the daily task runner is
        // running.
        if(AutoTaskRunner.running)
        {
            AutoConfig.autoAttack = false;
            main.canvas.showMessage("Auto nhi\u1EC7m v\u1EE5 h\u00E0ng ng\u00E0y \u0111ang ch\u1EA1y. Ch\u1EE9c n\u0103ng n\u00E0y b\u1ECB v\u00F4 hi\u1EC7u h\u00F3a \u0111\u1EC3 tr\u00E1nh xung \u0111\u1ED9t!");
            return;
        }
        if(AutoConfig.autoKill)
            AutoConfig.autoKill = false;
        AutoConfig.resetTaskState();
        ChatSender.send("\u0110\u00E3 b\u1EADt t\u1EF1 \u0111\u00E1nh");
        GameClient.getInstance().sendChat((new StringBuffer()).append(BotMenu.getBotPrefix()).append(StringTable.getEntry(18)).append(StringTable.getEntry(12)).toString());
    }

    /**
     * Turning autoKill on also turns off autoAttack and CommandHandler.autoTask, so only one
     * fighting mode drives the loop.
     */
    public static void setAutoKill(boolean enable)
    {
        AutoConfig.autoKill = enable;
        if(!AutoConfig.autoKill)
        {
            ChatSender.send("T\u1EAFt Auto Pro");
            GameClient.getInstance().sendChat((new StringBuffer()).append(BotMenu.getBotPrefix()).append("auto t\u00E0n s\u00E1t").append(StringTable.getEntry(13)).toString());
            return;
        }
        if(AutoTaskRunner.running)
        {
            AutoConfig.autoKill = false;
            main.canvas.showMessage("Auto nhi\u1EC7m v\u1EE5 h\u00E0ng ng\u00E0y \u0111ang ch\u1EA1y. Ch\u1EE9c n\u0103ng n\u00E0y b\u1ECB v\u00F4 hi\u1EC7u h\u00F3a \u0111\u1EC3 tr\u00E1nh xung \u0111\u1ED9t!");
            return;
        }
        if(AutoConfig.autoAttack)
            AutoConfig.autoAttack = false;
        if(CommandHandler.autoTask)
            CommandHandler.autoTask = false;
        // Records the current position and map as the home point. The lockPosition check in run()
        // measures new targets from it, and only while the player stays on that map.
        AutoConfig.savedPos[0] = Player.getPlayer().x;
        AutoConfig.savedPos[1] = Player.getPlayer().y;
        AutoConfig.savedPos[2] = Defaults.mapId;
        // Re-initializes CommandHandler before clearing skill cooldowns, then resets task state,
        // so the first pass starts with no stale targets.
        CommandHandler.init();
        CommandHandler.resetSkillCooldowns();
        AutoConfig.resetTaskState();
        ChatSender.send("B\u1EADt Auto Pro");
        GameClient.getInstance().sendChat((new StringBuffer()).append(BotMenu.getBotPrefix()).append("auto t\u00E0n s\u00E1t").append(StringTable.getEntry(12)).toString());
    }

    /**
     * Turning next-map off clears every revival flag, the failure counter and both route tables,
     * so enabling it again starts with no routes.
     */
    public  static  void setAutoNextMap(boolean enable)
    {
        AutoConfig.autoNextMap = enable;
        if(!AutoConfig.autoNextMap)
        {
            AutoConfig.respawnActive = false;
            AutoConfig.respawnRetry = false;
            AutoConfig.respawnWait = false;
            AutoConfig.mapSkipped = false;
            AutoConfig.useSkill = false;
            AutoConfig.deathCount = 0;
            AutoConfig.respawnMap.clear();
            AutoConfig.nextMapMap.clear();
            ChatSender.send("Auto h\u1ED3i sinh \u0111\u00E3 t\u1EAFt");
            GameClient.getInstance().sendChat((new StringBuffer()).append(BotMenu.getBotPrefix()).append("auto next map").append(StringTable.getEntry(13)).toString());
            return;
        }
        // While the task runner is busy, it sets mapSkipped, which sends run() down the typeId 25
        // path, and starts a new AutoTaskRunner(false).
        if(AutoTaskRunner.running)
        {
            AutoConfig.mapSkipped = true;
            (new AutoTaskRunner(false)).invoke();
            GameClient.getInstance().sendChat((new StringBuffer()).append(BotMenu.getBotPrefix()).append("auto next map qua nvhn").append(StringTable.getEntry(12)).toString());
            ChatSender.send("Auto h\u1ED3i sinh qua NVHN k\u00EDch ho\u1EA1t");
            return;
        } else
        {
            ChatSender.send("Auto h\u1ED3i sinh \u0111\u00E3 k\u00EDch ho\u1EA1t");
            GameClient.getInstance().sendChat((new StringBuffer()).append(BotMenu.getBotPrefix()).append("auto next map").append(StringTable.getEntry(12)).toString());
            return;
        }
    }

    /**
     * stopMoving is cleared on both paths, so a change to far pickup always lifts the give-up
     * rule.
     */
    public static void setPickupFar(boolean enable)
    {
        AutoConfig.pickupFar = enable;
        AutoConfig.stopMoving = false;
        if(!AutoConfig.pickupFar)
        {
            ChatSender.send("Kh\u00F4ng nh\u1EB7t xa");
            GameClient.getInstance().sendChat((new StringBuffer()).append(BotMenu.getBotPrefix()).append(StringTable.getEntry(11)).append(StringTable.getEntry(13)).toString());
            return;
        }
        if(AutoTaskRunner.running)
        {
            AutoConfig.pickupFar = false;
            main.canvas.showMessage("Auto nhi\u1EC7m v\u1EE5 h\u00E0ng ng\u00E0y \u0111ang ch\u1EA1y. Ch\u1EE9c n\u0103ng n\u00E0y b\u1ECB v\u00F4 hi\u1EC7u h\u00F3a \u0111\u1EC3 tr\u00E1nh xung \u0111\u1ED9t!");
            return;
        }
        // Enables Player pickup and clears all three pickup filters. run() applies the same reset
        // whenever pickup is found switched off.
        Player.pickupActive = true;
        Player.filterWide = false;
        Player.filterMid = false;
        Player.filterNarrow = false;
        ChatSender.send("K\u00EDch ho\u1EA1t nh\u1EB7t xa");
        GameClient.getInstance().sendChat((new StringBuffer()).append(BotMenu.getBotPrefix()).append(StringTable.getEntry(11)).append(StringTable.getEntry(12)).toString());
    }

    /**
     * Rounds the player level down to a band of tens, capped at 40, with 1 for levels below 10.
     * For example, level 27 gives 20 and level 55 gives 40. Each branch writes the band to both
     * levelBand[0] and Player.targetLevel.
     */
    public static void updateLevelBand()
    {
        if(Player.getPlayer().level < 10)
        {
            AutoConfig.levelBand[0] = 1;
            Player.targetLevel = 1;
            return;
        }
        if(Player.getPlayer().level >= 10 && Player.getPlayer().level < 20)
        {
            AutoConfig.levelBand[0] = 10;
            Player.targetLevel = 10;
            return;
        }
        if(Player.getPlayer().level >= 20 && Player.getPlayer().level < 30)
        {
            AutoConfig.levelBand[0] = 20;
            Player.targetLevel = 20;
            return;
        }
        if(Player.getPlayer().level >= 30 && Player.getPlayer().level < 40)
        {
            AutoConfig.levelBand[0] = 30;
            Player.targetLevel = 30;
            return;
        } else
        {
            AutoConfig.levelBand[0] = 40;
            Player.targetLevel = 40;
            return;
        }
    }

    /**
     * A zero in levelBand[0] means no band has been chosen, so one is computed from the level;
     * otherwise the stored band is reused. It then clears movement flags, recorded targets and
     * pending drops, and copies the values of enabled tasks into Player.
     */
    public static void resetTaskState()
    {
        if(AutoConfig.levelBand[0] == 0)
            updateLevelBand();
        else
            Player.targetLevel = AutoConfig.levelBand[0];
        AutoConfig.stopMoving = false;
        AutoConfig.skipMove = false;
        Player.autoRequest = true;
        // Clears the attack wait so the first attack after a reset is not held back.
        Player.getPlayer().attackConfig.resetWait = 0;
        AutoConfig.targets.removeAllElements();
        PacketDispatcher.pendingDrops.clear();
        if(AutoConfig.taskEnabled[0])
            Player.buffEnabled = true;
        if(AutoConfig.taskEnabled[1])
        {
            Player.flagOne = true;
            Player.valueOne = AutoConfig.levelBand[1];
        }
        if(AutoConfig.taskEnabled[2])
        {
            Player.flagTwo = true;
            Player.valueTwo = AutoConfig.levelBand[2];
        }
    }

    /**
     * Each pass runs in order: connection handling, map re-entry, the one-time reset, low-HP
     * retreat, revival and routing, pickup, then target choice and attack. A continue skips the
     * rest of the pass, but the finally block still sleeps 50 ms.
     */
    public  void run()
    {
        // When the tag does not match, the thread ends here, before running is set, so the flag
        // stays false and invoke may start the thread again.
        if(!SysUtil.text.equals(BotMenu.getBotTag()))
            throw new RuntimeException();
        AutoConfig.running = true;
        while(AutoConfig.running)
        {
            try
            {
                // While disconnected, the pass does nothing unless the reconnection conditions
                // hold; it either shows a countdown or attempts a login.
                if(!GameSocket.getInstance().isConnected())
                {
                    // Reconnection needs the active flag, the Commands screen, a remembered map
                    // name and stored title and note to log in with.
                    if(AutoConfig.active && (main.canvas.currentScreen instanceof Commands) && AutoConfig.mapName != null && BotMenu.title != null && BotMenu.note != null)
                    {
                        long remaining;
                        // The remaining time is timeoutMs minus the time since nextCheck. For
                        // example, with timeoutMs 20000 and nextCheck 5000 ms ago it is 15000,
                        // which shows 15 because 15 % 5 == 0. Only multiples of five seconds are
                        // shown, and the same value repeats on every 50 ms pass within that
                        // second.
                        if((remaining = AutoConfig.timeoutMs - (SysUtil.currentMillis() - AutoConfig.nextCheck)) > 1000L)
                        {
                            long displayValue;
                            if((displayValue = remaining / 1000L) % 5L == 0L)
                            {
                                BotMenu.getInstance();
                                BotMenu.showReconnectCountdown(displayValue);
                            }
                        } else
                        if(SysUtil.currentMillis() - AutoConfig.lastRetry >= 1000L)
                        {
                            // Clearing sentMessage lets the map name be requested again once the
                            // login succeeds.
                            AutoConfig.sentMessage = false;
                            // Zeroing timeoutMs makes later countdowns depend only on the offsets
                            // added to nextCheck.
                            AutoConfig.timeoutMs = 0L;
                            AutoConfig.lastRetry = SysUtil.currentMillis();
                            main.canvas.clearCache();
                            main.canvas.refresh();
                            // Logs in again with the stored title, note and the first entry of
                            // BotMenu.versions, after clearing and refreshing the canvas.
                            GameClient.getInstance().sendLogin(BotMenu.title, BotMenu.note, BotMenu.versions[0]);
                            continue;
                        } else
                        {
                            // Reached when one second or less remains but the last attempt was
                            // under a second ago. Moving nextCheck 30 s ahead gives a remaining
                            // time of timeoutMs + 30000, which is 30 s once timeoutMs has been
                            // zeroed, before the next try.
                            AutoConfig.nextCheck = SysUtil.currentMillis() + 30000L;
                        }
                    }
                    continue;
                }
                if(AutoConfig.active && AutoConfig.mapName != null)
                {
                    // On a Scene2 screen, the saved map name is requested once, the loading text
                    // is shown, and needReset is armed so the reset runs after the map appears.
                    // The failure counter starts again from zero.
                    if(main.canvas.currentScreen instanceof Scene2 && !AutoConfig.sentMessage)
                    {
                        GameClient.getInstance().sendMapName(AutoConfig.mapName);
                        main.canvas.showScreen(Texts.loadingText);
                        main.canvas.needsRefresh = true;
                        AutoConfig.sentMessage = true;
                        AutoConfig.needReset = true;
                        AutoConfig.deathCount = 0;
                    }
                    // If the Commands screen is still showing 20 s after the last login attempt,
                    // the socket is dropped. nextCheck is set 11 s ahead, so the disconnected
                    // branch counts down timeoutMs + 11 s before trying again.
                    if((main.canvas.currentScreen instanceof Commands) && SysUtil.currentMillis() - AutoConfig.lastRetry >= 20000L)
                    {
                        main.canvas.pendingScreen = null;
                        GameSocket.getInstance().disconnect();
                        GameSocket.initialized = true;
                        AutoConfig.nextCheck = SysUtil.currentMillis() + 11000L;
                        SysUtil.sleep(1000);
                        continue;
                    }
                }
                // Everything below needs the player to be in a map.
                if(!(main.canvas.currentScreen instanceof GameMap))
                    continue;
                // The first map seen becomes the reconnect target, and the default title and note
                // fill any missing login values.
                if(AutoConfig.mapName == null && Player.getPlayer().mapName != null)
                    AutoConfig.mapName = Player.getPlayer().mapName;
                if(BotMenu.title == null)
                    BotMenu.title = Commands.defaultTitle;
                if(BotMenu.note == null)
                    BotMenu.note = Commands.defaultNote;
                // After 60 failed attempts, each pass only refreshes the map and waits 3 s. The
                // counter returns to zero on map re-entry or once the attack step can run.
                if(AutoConfig.active && AutoConfig.autoNextMap && AutoConfig.deathCount >= 60)
                {
                    GameMap.refreshMap();
                    SysUtil.sleep(3000);
                    continue;
                }
                // Runs once per map re-entry. It restores pickup, resets task state and cooldowns,
                // and on special maps arms the revival branch so routing starts again.
                if(AutoConfig.needReset)
                {
                    if(!Player.pickupActive)
                    {
                        Player.pickupActive = true;
                        Player.filterWide = false;
                        Player.filterMid = false;
                        Player.filterNarrow = false;
                    }
                    AutoConfig.resetTaskState();
                    CommandHandler.init();
                    CommandHandler.resetSkillCooldowns();
                    // respawnActive is armed only when next-map is on, but respawnRetry is armed
                    // regardless, so a route step is ready whenever the branch runs.
                    if(AutoConfig.isSpecialState())
                    {
                        if(AutoConfig.autoNextMap)
                            AutoConfig.respawnActive = true;
                        AutoConfig.respawnWait = false;
                        AutoConfig.respawnRetry = true;
                    }
                    AutoConfig.targetId = -1;
                    AutoConfig.sentMessage = false;
                    AutoConfig.needReset = false;
                }
                // While hideItems is on, the creature list is emptied on every pass, which also
                // leaves the pickup step nothing to collect.
                if(CommandHandler.hideItems && GameMap.creatures != null)
                    GameMap.creatures.removeAllElements();
                // Low-HP retreat: the player walks to the saved safe point on this map and waits
                // until hp reaches maxHp - maxHp/10, or 30 s pass, then walks back. For example,
                // with maxHp 1000 the wait ends once hp is at least 900.
                if(CommandHandler.avoidMonsters && CommandHandler.savedPosition != null && CommandHandler.savedPosition.mapId == Defaults.mapId && Player.getPlayer().hp <= CommandHandler.hpThreshold)
                {
                    int savedX = Player.getPlayer().x;
                    int savedY = Player.getPlayer().y;
                    BotMenu.moveTo(CommandHandler.savedPosition.x, CommandHandler.savedPosition.y, 0);
                    long startTime;
                    for(startTime = SysUtil.currentMillis(); Player.getPlayer().hp < Player.getPlayer().maxHp - Player.getPlayer().maxHp / 10 && SysUtil.currentMillis() - startTime < 30000L;)
                        SysUtil.sleep(50);

                    BotMenu.moveTo(savedX, savedY, 0);
                }
                if(AutoConfig.respawnActive)
                {
                    long startTime;
                    // Revives when flagged or dead. After the request it waits up to
                    // nextActionTime for isIdle to turn false. On timeout it counts a failure,
                    // re-flags respawnWait, clears the target and posts a notice, so the next pass
                    // tries again.
                    if(AutoConfig.respawnWait || AutoConfig.isIdle())
                    {
                        SysUtil.sleep(BotMenu.autoProcDelay);
                        GameClient.getInstance().sendRespawn();
                        SysUtil.pause();
                        AutoConfig.respawnWait = false;
                        for(startTime = SysUtil.currentMillis(); AutoConfig.isIdle();)
                        {
                            if(SysUtil.currentMillis() - startTime < BotMenu.nextActionTime)
                            {
                                SysUtil.sleep(50);
                            } else
                            {
                                AutoConfig.deathCount++;
                                AutoConfig.respawnWait = true;
                                GameClient.getInstance().sendTarget(-1, -1);
                                ChatSender.send("Kh\u00F4ng th\u1EC3 h\u1ED3i sinh. \u0110ang c\u1ED1 g\u1EAFng th\u1EED l\u1EA1i!");
                                break;
                            }
                        }

                        // After a successful revival, castAreaSkill is attempted. It returns at
                        // once unless the player is on a special map.
                        if(!AutoConfig.respawnWait)
                            AutoConfig.castAreaSkill();
                    }
                    // A route step runs only after any revival has finished, and at most once per
                    // arming of respawnRetry.
                    if(!AutoConfig.respawnWait && AutoConfig.respawnRetry)
                    {
                        AutoConfig.respawnRetry = false;
                        if(AutoConfig.mapSkipped)
                        {
                            // On special maps this path first tries castAreaSkill, then targets
                            // the first drop with typeId 25, walking to it. It sends the typeId 25
                            // skill and waits for respawnRetry to be set again; a timeout counts a
                            // failure and re-arms the step.
                            if(AutoConfig.isSpecialState())
                            {
                                AutoConfig.castAreaSkill();
                                if(Player.getPlayer().targetDrop == null || Player.getPlayer().targetDrop.template.typeId != 25)
                                {
                                    for(int i = 0; i < GameMap.drops.size(); i++)
                                    {
                                        Drop item;
                                        if((item = (Drop)GameMap.drops.elementAt(i)) == null || item.template == null || item.template.typeId != 25)
                                            continue;
                                        BotMenu.moveTo(item.x, item.y, BotMenu.autoProcDelay);
                                        Player.getPlayer().targetDrop = item;
                                        break;
                                    }

                                }
                                if(Player.getPlayer().targetDrop != null && Player.getPlayer().targetDrop.template.typeId == 25)
                                {
                                    GameClient.getInstance().sendSkill(25, 1, 3);
                                    SysUtil.pause();
                                    for(startTime = SysUtil.currentMillis(); !AutoConfig.respawnRetry;)
                                        if(SysUtil.currentMillis() - startTime < BotMenu.nextActionTime)
                                        {
                                            SysUtil.sleep(50);
                                        } else
                                        {
                                            AutoConfig.deathCount++;
                                            AutoConfig.respawnRetry = true;
                                            GameClient.getInstance().sendTarget(-1, -1);
                                            ChatSender.send("C\u00F3 l\u1ED7i x\u1EA3y ra. \u0110ang c\u1ED1 g\u1EAFng th\u1EED l\u1EA1i!");
                                            break;
                                        }
                                } else
                                {
                                    BotMenu.getInstance();
                                    // No typeId 25 drop is on the map, so only a throttled message
                                    // is shown and the step is not re-armed.
                                    BotMenu.showMessageThrottled("Auto next map qua nvhn c\u1EA7n ph\u1EA3i l\u01B0u to\u1EA1n \u0111\u1ED9 \u1EDF tr\u01B0\u1EDDng!");
                                }
                            } else
                            {
                                // Off the special maps, the revival branch is switched off first
                                // so the route runs once. A nextMapMap entry whose map differs
                                // from homeMapId goes through attackMonsterAt; otherwise the
                                // player walks to the entry point.
                                AutoConfig.respawnActive = false;
                                if(AutoConfig.nextMapMap.containsKey(new Short(Defaults.mapId)))
                                {
                                    ActionEntry entry = (ActionEntry)AutoConfig.nextMapMap.get(new Short(Defaults.mapId));
                                    if(Defaults.homeMapId != entry.mapId)
                                        CommandHandler.attackMonsterAt(entry.mapId, entry.x, entry.y);
                                    else
                                        BotMenu.moveTo(entry.x, entry.y, BotMenu.autoProcDelay);
                                }
                            }
                        } else
                        if(AutoConfig.respawnMap.containsKey(new Short(Defaults.mapId)) || AutoConfig.nextMapMap.containsKey(new Short(Defaults.mapId)))
                        {
                            ActionEntry entry;
                            if(!AutoConfig.useSkill || !AutoConfig.isSpecialState())
                            {
                                // With only a respawnMap entry, the player walks to the point (on
                                // maps 10 and 17 first to 48 px above it), waits, casts, and then
                                // waits for respawnRetry with the same timeout handling as the
                                // other steps.
                                if(!AutoConfig.nextMapMap.containsKey(new Short(Defaults.mapId)))
                                {
                                    entry = (ActionEntry)AutoConfig.respawnMap.get(new Short(Defaults.mapId));
                                    if(Defaults.mapId == 10 || Defaults.mapId == 17)
                                        BotMenu.moveTo(entry.x, entry.y - 48, 0);
                                    BotMenu.moveTo(entry.x, entry.y, BotMenu.autoProcDelay);
                                    SysUtil.sleep(BotMenu.autoProcDelay);
                                    GameClient.getInstance().sendSkillCast();
                                    SysUtil.pause();
                                    for(startTime = SysUtil.currentMillis(); !AutoConfig.respawnRetry;)
                                        if(SysUtil.currentMillis() - startTime < BotMenu.nextActionTime)
                                        {
                                            SysUtil.sleep(50);
                                        } else
                                        {
                                            AutoConfig.deathCount++;
                                            AutoConfig.respawnRetry = true;
                                            GameClient.getInstance().sendTarget(-1, -1);
                                            ChatSender.send("C\u00F3 l\u1ED7i x\u1EA3y ra. \u0110ang c\u1ED1 g\u1EAFng th\u1EED l\u1EA1i!");
                                            break;
                                        }
                                } else
                                {
                                    // A nextMapMap entry ends revival handling and starts the
                                    // route, in the same way as the mapSkipped path.
                                    AutoConfig.respawnActive = false;
                                    entry = (ActionEntry)AutoConfig.nextMapMap.get(new Short(Defaults.mapId));
                                    if(Defaults.homeMapId != entry.mapId)
                                        CommandHandler.attackMonsterAt(entry.mapId, entry.x, entry.y);
                                    else
                                        BotMenu.moveTo(entry.x, entry.y, BotMenu.autoProcDelay);
                                }
                            } else
                            {
                                // With useSkill on a special map, the steps match the typeId 25
                                // path but use typeId 5 drops and the (5, 2, 0) skill, and no
                                // message appears when no such drop exists.
                                AutoConfig.castAreaSkill();
                                if(Player.getPlayer().targetDrop == null || Player.getPlayer().targetDrop.template.typeId != 5)
                                {
                                    for(int i = 0; i < GameMap.drops.size(); i++)
                                    {
                                        Drop item;
                                        if((item = (Drop)GameMap.drops.elementAt(i)) == null || item.template == null || item.template.typeId != 5)
                                            continue;
                                        BotMenu.moveTo(item.x, item.y, BotMenu.autoProcDelay);
                                        Player.getPlayer().targetDrop = item;
                                        break;
                                    }

                                }
                                if(Player.getPlayer().targetDrop != null && Player.getPlayer().targetDrop.template.typeId == 5)
                                {
                                    GameClient.getInstance().sendSkill(5, 2, 0);
                                    SysUtil.pause();
                                    for(startTime = SysUtil.currentMillis(); !AutoConfig.respawnRetry;)
                                        if(SysUtil.currentMillis() - startTime < BotMenu.nextActionTime)
                                        {
                                            SysUtil.sleep(50);
                                        } else
                                        {
                                            AutoConfig.deathCount++;
                                            AutoConfig.respawnRetry = true;
                                            GameClient.getInstance().sendTarget(-1, -1);
                                            ChatSender.send("C\u00F3 l\u1ED7i x\u1EA3y ra. \u0110ang c\u1ED1 g\u1EAFng th\u1EED l\u1EA1i!");
                                            break;
                                        }
                                }
                            }
                        } else
                        {
                            AutoConfig.respawnActive = false;
                        }
                    }
                } else
                {
                    // While the revival branch is off, respawnWait follows isIdle on every pass,
                    // which keeps the attack step from running while dead.
                    AutoConfig.respawnWait = AutoConfig.isIdle();
                }
                // The labeled block lets the targeting branches end the attack step early without
                // skipping the idle pause and the catch handling below.
                attackStep:
                {
                    // Fighting and pickup run only when alive, with no revival pending, and off
                    // the special maps. Reaching this point also clears the failure counter.
                    if(!AutoConfig.respawnActive && !AutoConfig.respawnWait && !AutoConfig.isSpecialState())
                    {
                        if(AutoConfig.deathCount > 0)
                            AutoConfig.deathCount = 0;
                        // Pickup runs when far pickup is on, or when a fight mode is on and
                        // targets were recorded.
                        if(AutoConfig.pickupFar || (AutoConfig.autoKill || AutoConfig.autoAttack) && AutoConfig.targets.size() > 0)
                        {
                            if(!Player.pickupActive)
                            {
                                Player.pickupActive = true;
                                Player.filterWide = false;
                                Player.filterMid = false;
                                Player.filterNarrow = false;
                            }
                            int savedX = Player.getPlayer().x;
                            int savedY = Player.getPlayer().y;
                            boolean moved = false;
                            // Gathers creatures that pass isTargetValid and are not skipped. Under
                            // far pickup that is all of them, or those inside the pickRange square
                            // when limitRange is set. Otherwise it is only those within 48 px on
                            // both axes of some recorded target: for example, a target at (100,
                            // 200) keeps a creature at (140, 230), with gaps of 40 and 30.
                            Vector validCreatures = new Vector();
                            if(GameMap.creatures != null)
                            {
                                for(int index = 0; index < GameMap.creatures.size(); index++)
                                {
                                    Creature creature;
                                    if((creature = (Creature)GameMap.creatures.elementAt(index)) == null || !AutoConfig.isTargetValid(creature) || creature.skipped)
                                        continue;
                                    if(AutoConfig.pickupFar)
                                    {
                                        if(AutoConfig.limitRange)
                                        {
                                            int xDiff = Math.abs(Player.getPlayer().x - creature.x);
                                            int yDiff = Math.abs(Player.getPlayer().y - creature.y);
                                            if(xDiff <= AutoConfig.pickRange && yDiff <= AutoConfig.pickRange)
                                                validCreatures.addElement(creature);
                                        } else
                                        {
                                            validCreatures.addElement(creature);
                                        }
                                    } else
                                    if(AutoConfig.targets.size() > 0)
                                    {
                                        for(int i = 0; i < AutoConfig.targets.size(); i++)
                                        {
                                            Monster target;
                                            int xDiff = Math.abs((target = (Monster)AutoConfig.targets.elementAt(i)).x - creature.x);
                                            int yDiff = Math.abs(target.y - creature.y);
                                            if(xDiff <= 48 && yDiff <= 48)
                                            {
                                                validCreatures.addElement(creature);
                                                break;
                                            }
                                        }

                                    }
                                }

                            }
                            if(validCreatures.size() > 0)
                            {
                                AutoConfig.busy = true;
                                for(int i = 0; i < validCreatures.size(); i++)
                                {
                                    Creature creature = (Creature)validCreatures.elementAt(i);
                                    int xDiff = Math.abs(Player.getPlayer().x - creature.x);
                                    int yDiff = Math.abs(Player.getPlayer().y - creature.y);
                                    // Walks to the creature when the x gap exceeds 48, or when the
                                    // y gap exceeds 48 and the spot is walkable. The return trip
                                    // to the starting point is recorded through moved.
                                    if(xDiff > 48 || yDiff > 48 && Defaults.isWalkable(creature.x, creature.y, 2))
                                    {
                                        BotMenu.moveTo(creature.x, creature.y, 0);
                                        moved = true;
                                    }
                                    AutoConfig.attacking = true;
                                    GameClient.getInstance().sendPickup(creature.id);
                                    int tries = 0;
                                    // Polls every 100 ms and resends the pickup on tries 0, 5, 10
                                    // and so on. After 31 tries (about 3 s), on death, or under
                                    // the stopMoving rule, it gives up and marks the creature
                                    // skipped so later passes ignore it.
                                    while(AutoConfig.attacking)
                                    {
                                        // give up on this item and mark it so it is not picked again
                                        if(AutoConfig.stopMoving && !creature.template.important && creature.template.id != 493 || AutoConfig.isIdle() || tries > 30)
                                        {
                                            creature.skipped = true;
                                            break;
                                        }
                                        if(tries % 5 == 0)
                                        {
                                            creature.skipped = false;
                                            GameClient.getInstance().sendPickup(creature.id);
                                        }
                                        tries++;
                                        SysUtil.sleep(100);
                                    }

                                    // The 500 ms pause comes between items only, not after the
                                    // last one.
                                    if(validCreatures.size() - 1 > i)
                                        SysUtil.sleep(500);
                                }

                                AutoConfig.busy = false;
                            }
                            // Recorded targets are used once per pickup pass, and the player
                            // returns to where the pickup started if it moved.
                            if(AutoConfig.targets.size() > 0)
                                AutoConfig.targets.removeAllElements();
                            if(moved)
                                BotMenu.moveTo(savedX, savedY, BotMenu.autoProcDelay);
                        }
                        // Target choice and attack run for autoAttack, autoKill or
                        // CommandHandler.autoTask, and never on special maps.
                        if(!AutoConfig.isSpecialState() && (AutoConfig.autoAttack || AutoConfig.autoKill || CommandHandler.autoTask))
                        {
                            // Candidates are taken from the monsters in order. Each must have a
                            // state other than 0 or 1 and an allowed faction. A pending targetId
                            // becomes the target if it is among them, and it is cleared afterwards
                            // either way.
                            candidates = new Vector();
                            if(GameMap.monsters.size() > 0)
                            {
                                for(int i = 0; i < GameMap.monsters.size(); i++)
                                {
                                    Monster choice;
                                    if((choice = (Monster)GameMap.monsters.elementAt(i)) != null && choice.state != 0 && choice.state != 1 && (choice.faction == 0 || AutoConfig.skillEnabled[0] && choice.faction == 1 || AutoConfig.skillEnabled[1] && choice.faction == 2 || AutoConfig.skillEnabled[2] && choice.faction == 3))
                                    {
                                        candidates.addElement(choice);
                                        if(AutoConfig.targetId != -1 && AutoConfig.targetId == choice.uid)
                                        {
                                            Player.getPlayer().targetMonster = choice;
                                            AutoConfig.targetId = -1;
                                        }
                                    }
                                }

                                if(AutoConfig.targetId != -1)
                                    AutoConfig.targetId = -1;
                            }
                            findTarget:
                            {
                                // If the current monster target is gone, dead, in state 0 or 1, or
                                // of a disallowed faction, and there is no attackable player
                                // target, the block is left and a new target is chosen below.
                                if(!AutoConfig.skipMove && (AutoConfig.autoAttack || AutoConfig.autoKill || CommandHandler.autoTask))
                                {
                                    if(Player.getPlayer().targetMonster == null || Player.getPlayer().targetMonster.state == 1 || Player.getPlayer().targetMonster.state == 0 || Player.getPlayer().targetMonster.hp == 0 || Player.getPlayer().targetMonster.faction != 0 && (!AutoConfig.skillEnabled[0] || Player.getPlayer().targetMonster.faction != 1) && (!AutoConfig.skillEnabled[1] || Player.getPlayer().targetMonster.faction != 2) && (!AutoConfig.skillEnabled[2] || Player.getPlayer().targetMonster.faction != 3))
                                    {
                                        if(Player.getPlayer().targetPlayer == null)
                                            break findTarget;
                                        Player.getPlayer();
                                        if(!Player.canAttack(Player.getPlayer().targetPlayer))
                                            break findTarget;
                                    }
                                    // With only autoTask on, a valid target is left for the task
                                    // logic and nothing is sent here.
                                    if(!AutoConfig.autoAttack && !AutoConfig.autoKill)
                                        break attackStep;
                                    Player.getPlayer().pendingTarget = null;
                                    int xDiff;
                                    int yDiff;
                                    // Distance is measured to the monster when it is still valid,
                                    // otherwise to the player target, which the check above
                                    // ensured is present and attackable.
                                    if(Player.getPlayer().targetMonster != null && Player.getPlayer().targetMonster.state != 1 && Player.getPlayer().targetMonster.state != 0 && Player.getPlayer().targetMonster.hp != 0 && (Player.getPlayer().targetMonster.faction == 0 || AutoConfig.skillEnabled[0] && Player.getPlayer().targetMonster.faction == 1 || AutoConfig.skillEnabled[1] && Player.getPlayer().targetMonster.faction == 2 || AutoConfig.skillEnabled[2] && Player.getPlayer().targetMonster.faction == 3))
                                    {
                                        xDiff = Math.abs(Player.getPlayer().x - Player.getPlayer().targetMonster.x);
                                        yDiff = Math.abs(Player.getPlayer().y - Player.getPlayer().targetMonster.y);
                                    } else
                                    {
                                        xDiff = Math.abs(Player.getPlayer().x - Player.getPlayer().targetPlayer.x);
                                        yDiff = Math.abs(Player.getPlayer().y - Player.getPlayer().targetPlayer.y);
                                    }
                                    if(xDiff <= Player.getPlayer().attackConfig.rangeX && yDiff <= Player.getPlayer().attackConfig.rangeY)
                                    {
                                        // Within range, an attack goes out at most once per
                                        // cooldownMs minus 50 ms. For example, a cooldown of 500
                                        // allows a send once 450 ms have passed since the last
                                        // one.
                                        if(SysUtil.currentMillis() - AutoConfig.lastMoveTime >= Player.getPlayer().attackConfig.cooldownMs - 50L)
                                        {
                                            // forceMove registers the monster for drop tracking
                                            // and hands control to the map controller instead of
                                            // sending the grouped action from collectTargets.
                                            if(AutoConfig.forceMove)
                                            {
                                                if(Player.getPlayer().targetMonster != null && Player.getPlayer().targetMonster.state != 1 && Player.getPlayer().targetMonster.state != 0 && Player.getPlayer().targetMonster.hp != 0 && (Player.getPlayer().targetMonster.faction == 0 || AutoConfig.skillEnabled[0] && Player.getPlayer().targetMonster.faction == 1 || AutoConfig.skillEnabled[1] && Player.getPlayer().targetMonster.faction == 2 || AutoConfig.skillEnabled[2] && Player.getPlayer().targetMonster.faction == 3))
                                                    PacketDispatcher.pendingDrops.put(new Byte(Player.getPlayer().targetMonster.uid), Player.getPlayer().targetMonster);
                                                GameMap.getController().setActive(true);
                                            } else
                                            {
                                                AutoConfig.collectTargets();
                                            }
                                            AutoConfig.skipMove = false;
                                            AutoConfig.lastMoveTime = SysUtil.currentMillis();
                                        }
                                        break attackStep;
                                    }
                                    // When out of range, only autoKill walks. It goes straight to
                                    // the monster if its spot is walkable, otherwise it searches
                                    // for a free row below it.
                                    if(AutoConfig.autoKill)
                                    {
                                        if(Player.getPlayer().targetMonster != null && Player.getPlayer().targetMonster.state != 1 && Player.getPlayer().targetMonster.state != 0 && Player.getPlayer().targetMonster.hp != 0 && (Player.getPlayer().targetMonster.faction == 0 || AutoConfig.skillEnabled[0] && Player.getPlayer().targetMonster.faction == 1 || AutoConfig.skillEnabled[1] && Player.getPlayer().targetMonster.faction == 2 || AutoConfig.skillEnabled[2] && Player.getPlayer().targetMonster.faction == 3))
                                        {
                                            if(Defaults.isWalkable(Player.getPlayer().targetMonster.x, Player.getPlayer().targetMonster.y, 2))
                                            {
                                                BotMenu.moveTo(Player.getPlayer().targetMonster.x, Player.getPlayer().targetMonster.y, 0);
                                                break attackStep;
                                            }
                                            // search downwards for the nearest walkable row under the monster
                                            int freeY;
                                            // The search steps down 24 px at a time from rowBase +
                                            // 24 until it finds a walkable row or reaches
                                            // mapHeight*24 - 24. For example, with y 100 and
                                            // rowBase 96, a blocked row at 120 and a free row at
                                            // 144 give a gap of 44; with rangeY 60 the player
                                            // walks to 144.
                                            for(freeY = Player.getPlayer().targetMonster.rowBase + 24; !Defaults.isWalkable(Player.getPlayer().targetMonster.x, freeY, 2) && freeY < GameMap.mapHeight * 24 - 24; freeY += 24);
                                            int yDiff2;
                                            if((yDiff2 = Math.abs(freeY - Player.getPlayer().targetMonster.y)) <= Player.getPlayer().attackConfig.rangeY)
                                            {
                                                BotMenu.moveTo(Player.getPlayer().targetMonster.x, freeY, 0);
                                                break attackStep;
                                            }
                                            // No reachable row lies within range, so the target is
                                            // dropped, walking is blocked and the gap is shown as
                                            // a warning.
                                            AutoConfig.skipMove = true;
                                            Player.getPlayer().targetMonster = null;
                                            BotMenu.getInstance().warnMinHeight(yDiff2);
                                            break attackStep;
                                        }
                                        // A player target is walked to directly, with no
                                        // walkability check.
                                        BotMenu.moveTo(Player.getPlayer().targetPlayer.x, Player.getPlayer().targetPlayer.y, 0);
                                        break attackStep;
                                    }
                                    // Without autoKill there is no walking. skipMove is set in
                                    // every case except autoAttack on with autoTask off, where it
                                    // keeps its value.
                                    if(AutoConfig.autoAttack && CommandHandler.autoTask)
                                        AutoConfig.skipMove = true;
                                    else
                                    if(!AutoConfig.autoAttack)
                                        AutoConfig.skipMove = true;
                                    break attackStep;
                                }
                            }
                            // A pending pickup target takes priority. It clears both fight
                            // targets, walks only under autoKill when the target is more than 48
                            // px away and its spot is walkable, and waits at most 50 tries of 50
                            // ms (2.5 s).
                            if((AutoConfig.autoAttack || AutoConfig.autoKill) && Player.getPlayer().pendingTarget != null && AutoConfig.isTargetValid(Player.getPlayer().pendingTarget) && !Player.getPlayer().pendingTarget.skipped)
                            {
                                boolean moved = false;
                                Player.getPlayer().targetMonster = null;
                                Player.getPlayer().targetPlayer = null;
                                int savedX = Player.getPlayer().x;
                                int savedY = Player.getPlayer().y;
                                int xDiff = Math.abs(Player.getPlayer().x - Player.getPlayer().pendingTarget.x);
                                int yDiff = Math.abs(Player.getPlayer().y - Player.getPlayer().pendingTarget.y);
                                if(AutoConfig.autoKill && (xDiff > 48 || yDiff > 48) && Defaults.isWalkable(Player.getPlayer().pendingTarget.x, Player.getPlayer().pendingTarget.y, 2))
                                {
                                    BotMenu.moveTo(Player.getPlayer().pendingTarget.x, Player.getPlayer().pendingTarget.y, 0);
                                    moved = true;
                                }
                                AutoConfig.attacking = true;
                                GameClient.getInstance().sendPickup(Player.getPlayer().pendingTarget.id);
                                int tries = 0;
                                while(AutoConfig.attacking)
                                {
                                    if(AutoConfig.stopMoving && !Player.getPlayer().pendingTarget.template.important && Player.getPlayer().pendingTarget.template.id != 493 || tries >= 50)
                                    {
                                        Player.getPlayer().pendingTarget = null;
                                        break;
                                    }
                                    tries++;
                                    SysUtil.sleep(50);
                                }
                                if(moved)
                                    BotMenu.moveTo(savedX, savedY, BotMenu.autoProcDelay);
                            } else
                            if(AutoConfig.autoKill && candidates.size() > 0)
                            {
                                boolean found = false;
                                for(int i = 0; i < candidates.size(); i++)
                                {
                                    int index = candidates.size() > 1 ? Formatter.randomIndex(candidates.size() - 1) : i;
                                    Monster choice;
                                    if((choice = (Monster)candidates.elementAt(index)) != null && choice.state != 0 && choice.state != 1 && (choice.faction == 0 || AutoConfig.skillEnabled[0] && choice.faction == 1 || AutoConfig.skillEnabled[1] && choice.faction == 2 || AutoConfig.skillEnabled[2] && choice.faction == 3))
                                    {
                                        int xDiff = Math.abs(Player.getPlayer().x - choice.x);
                                        int yDiff = Math.abs(Player.getPlayer().y - choice.y);
                                        if(xDiff <= Player.getPlayer().attackConfig.rangeX && yDiff <= Player.getPlayer().attackConfig.rangeY)
                                        {
                                            found = true;
                                        } else
                                        {
                                            int homeXDiff = Math.abs(AutoConfig.savedPos[0] - choice.x);
                                            int homeYDiff = Math.abs(AutoConfig.savedPos[1] - choice.y);
                                            // Under lockPosition, a target out of range is
                                            // accepted only on a map other than the saved one, or
                                            // when it lies within attackRange of savedPos on both
                                            // axes. For example, with savedPos (500, 300) and
                                            // attackRange 300, a monster at (850, 320) is 350 away
                                            // in x and is rejected.
                                            if(!AutoConfig.lockPosition || AutoConfig.lockPosition && (AutoConfig.savedPos[2] != Defaults.mapId || homeXDiff <= AutoConfig.attackRange && homeYDiff <= AutoConfig.attackRange))
                                            {
                                                if(Defaults.isWalkable(choice.x, choice.y, 2))
                                                {
                                                    found = true;
                                                    BotMenu.moveTo(choice.x, choice.y, 0);
                                                } else
                                                {
                                                    int freeY;
                                                    // Uses the same downward search for a free row as
                                                    // the current-target case; an unreachable candidate
                                                    // only triggers a warning, and sampling goes on.
                                                    for(freeY = choice.rowBase + 24; !Defaults.isWalkable(choice.x, freeY, 2) && freeY < GameMap.mapHeight * 24 - 24; freeY += 24);
                                                    int yDiff2;
                                                    if((yDiff2 = Math.abs(freeY - choice.y)) <= Player.getPlayer().attackConfig.rangeY)
                                                    {
                                                        found = true;
                                                        BotMenu.moveTo(choice.x, freeY, 0);
                                                    } else
                                                    {
                                                        BotMenu.getInstance().warnMinHeight(yDiff2);
                                                    }
                                                }
                                            }
                                        }
                                        // A found candidate becomes the monster target, lifts
                                        // skipMove and drops any pending pickup target.
                                        if(found)
                                        {
                                            AutoConfig.skipMove = false;
                                            Player.getPlayer().pendingTarget = null;
                                            Player.getPlayer().targetMonster = choice;
                                            break;
                                        }
                                    }
                                }

                                // When nothing was found, the next entry of skillSequence is used,
                                // with the index wrapping once it passes the end. Non-numbers and
                                // values outside 0..29 are skipped, but the index still advances.
                                // For example, "3;x;7" runs 3, nothing, 7, then 3 again.
                                if(AutoConfig.autoUseItem && !found && AutoConfig.skillSequence != null && AutoConfig.skillSequence.length() > 0)
                                {
                                    String sequenceSteps[];
                                    if((sequenceSteps = BotMenu.splitString(AutoConfig.skillSequence, ";")).length <= AutoConfig.sequenceIndex)
                                        AutoConfig.sequenceIndex = 0;
                                    try
                                    {
                                        int skillIndex;
                                        if((skillIndex = Integer.parseInt(sequenceSteps[AutoConfig.sequenceIndex])) >= 0 && skillIndex <= 29)
                                            CommandHandler.attackMonsterAt(skillIndex, Player.getPlayer().x, Player.getPlayer().y);
                                    }
                                    catch(NumberFormatException localNumberFormatException)
                                    {
                                    }
                                    AutoConfig.sequenceIndex++;
                                }
                            } else
                            if(CommandHandler.autoTask)
                            {
                                boolean found = false;
                                if(candidates.size() > 0)
                                {
                                    for(int i = 0; i < candidates.size(); i++)
                                    {
                                        int index = candidates.size() > 1 ? Formatter.randomIndex(candidates.size() - 1) : i;
                                        Monster choice;
                                        if((choice = (Monster)candidates.elementAt(index)) != null && choice.state != 0 && choice.state != 1 && (choice.faction == 0 || AutoConfig.skillEnabled[0] && choice.faction == 1 || AutoConfig.skillEnabled[1] && choice.faction == 2 || AutoConfig.skillEnabled[2] && choice.faction == 3))
                                        {
                                            int xDiff = Math.abs(Player.getPlayer().x - choice.x);
                                            int yDiff = Math.abs(Player.getPlayer().y - choice.y);
                                            if(xDiff <= Player.getPlayer().attackConfig.rangeX && yDiff <= Player.getPlayer().attackConfig.rangeY)
                                            {
                                                Player.getPlayer().pendingTarget = null;
                                                Player.getPlayer().targetMonster = choice;
                                                AutoConfig.skipMove = false;
                                                found = true;
                                            }
                                        }
                                    }

                                }
                                if(!found)
                                    TaskNavigator.next();
                            } else
                            if(AutoConfig.autoKill && AutoConfig.autoUseItem && AutoConfig.skillSequence != null && AutoConfig.skillSequence.length() > 0)
                            {
                                String sequenceSteps[];
                                if((sequenceSteps = BotMenu.splitString(AutoConfig.skillSequence, ";")).length <= AutoConfig.sequenceIndex)
                                    AutoConfig.sequenceIndex = 0;
                                try
                                {
                                    int skillIndex;
                                    if((skillIndex = Integer.parseInt(sequenceSteps[AutoConfig.sequenceIndex])) >= 0 && skillIndex <= 29)
                                        CommandHandler.attackMonsterAt(skillIndex, Player.getPlayer().x, Player.getPlayer().y);
                                }
                                catch(NumberFormatException localNumberFormatException1)
                                {
                                }
                                AutoConfig.sequenceIndex++;
                            }
                        }
                    }
                }
                // Passes without a monster target wait an extra 250 ms on top of the 50 ms in the
                // finally block.
                if(Player.getPlayer().targetMonster == null)
                    SysUtil.sleep(250);
            }
            catch(Exception exception)
            {
                // Any exception ends the pass and clears attacking, so a later wait does not
                // inherit a stale flag. The loop itself continues.
                if(AutoConfig.attacking)
                    AutoConfig.attacking = false;
            }
            finally
            {
                SysUtil.sleep(50);
            }
        }
    }

    /**
     * If a timeout is known, the countdown starts now. Otherwise nextCheck is set 10 s ahead,
     * which with timeoutMs 0 gives 10 s before a login attempt.
     */
    public static  void resetDeadline()
    {
        if(timeoutMs > 0L)
            nextCheck = SysUtil.currentMillis();
        else
            nextCheck = SysUtil.currentMillis() + 10000L;
    }

    /**
     * Reads one UTF string and acts only when it starts with labels[0]. The string is cut at
     * labels[1], the first piece is split on labels[0], and its second element is read as seconds:
     * a field of 15 sets timeoutMs to 15000. A non-number sets 20000, and a read failure leaves
     * timeoutMs unchanged.
     */
    public static void loadTimeout(byte[] packetData)
    {
        try
        {
            DataInputStream stream = new DataInputStream(new ByteArrayInputStream(packetData));
            String message;
            if(!(message = stream.readUTF()).startsWith(SysUtil.labels[0]))
                return;
            String messageParts[];
            String attributes[];
            message = (attributes = BotMenu.splitString((messageParts = BotMenu.splitString(message, SysUtil.labels[1]))[0], SysUtil.labels[0]))[1];
            try
            {
                long timeoutSeconds;
                timeoutMs = (timeoutSeconds = Long.parseLong(message)) * 1000L;
            }
            catch(NumberFormatException localNumberFormatException)
            {
                timeoutMs = 20000L;
            }
        }
        catch(IOException localIOException)
        {
        }
    }

    /**
     * Checks run in order: the stopMoving rejection, then the RecordHelper template filters, then
     * the ids in filterList, then Player's pickup tiers. Narrow accepts subType 19, mid also
     * accepts 16 and 17, and wide also accepts type 27. Anything else is rejected.
     */
    private static boolean isTargetValid(Creature creature)
    {
        if(stopMoving && !creature.template.important && creature.template.id != 493 && creature.template.type != 238)
            return false;
        if(RecordHelper.filterA && creature.template.id == 493 || RecordHelper.filterB && (creature.template.subType == 27 || creature.template.type == 238) || RecordHelper.filterC && creature.template.id == 959 || RecordHelper.filterD && creature.template.id == 213 || RecordHelper.filterE && creature.template.id == 214 || RecordHelper.filterF && creature.template.id == 215 || RecordHelper.filterG && creature.template.id == 961 || RecordHelper.filterH && creature.template.id == 958 || RecordHelper.filterI && creature.template.id == 216 || RecordHelper.filterJ && creature.template.id == 217 || RecordHelper.filterK && creature.template.id == 218 || RecordHelper.filterL && creature.template.id == 960 || RecordHelper.filterM && creature.template.id == 188 || RecordHelper.filterN && creature.template.id == 189 || RecordHelper.filterO && creature.template.id == 190 || RecordHelper.filterP && creature.template.id == 191 || RecordHelper.filterQ && creature.template.id == 192 || RecordHelper.filterR && (creature.template.id >= 155 && creature.template.id <= 179 || creature.template.id >= 203 && creature.template.id <= 207) || RecordHelper.filterAll)
            return true;
        if(RecordHelper.filterList.size() > 0)
        {
            for(int i = 0; i < RecordHelper.filterList.size(); i++)
            {
                FilterEntry fe = (FilterEntry)RecordHelper.filterList.elementAt(i);
                if(creature.template.id == fe.id)
                    return true;
            }

        }
        if(Player.filterNarrow || Player.filterMid || Player.filterWide)
        {
            if((Player.filterNarrow || Player.filterMid || Player.filterWide) && creature.template.subType == 19)
                return true;
            if((Player.filterMid || Player.filterWide) && (creature.template.subType == 16 || creature.template.subType == 17))
                return true;
            if(Player.filterWide && creature.template.type == 27)
                return true;
        }
        return false;
    }

    /**
     * Acts only when enabled, on a special map and with an inventory. The level band selects the
     * tab slot and item id; if that item is already held or no slot is free, it does nothing.
     * Otherwise it targets the first typeId 4 drop, requests items, and waits for waitingDrop to
     * clear or for nextActionTime to pass.
     */
    public static void castAreaSkill()
    {
        if(!AutoConfig.enabled)
            return;
        if(!AutoConfig.isSpecialState())
            return;
        if(Player.getPlayer().inventory == null)
            return;
        if(AutoConfig.levelBand[0] == 0)
            updateLevelBand();
        int tabSlot;
        int itemId;
        if(AutoConfig.levelBand[0] == 1)
        {
            tabSlot = 0;
            itemId = 953;
        } else
        if(AutoConfig.levelBand[0] == 10)
        {
            tabSlot = 1;
            itemId = 954;
        } else
        if(AutoConfig.levelBand[0] == 20)
        {
            tabSlot = 2;
            itemId = 955;
        } else
        if(AutoConfig.levelBand[0] == 30)
        {
            tabSlot = 3;
            itemId = 956;
        } else
        if(AutoConfig.levelBand[0] == 40)
        {
            tabSlot = 4;
            itemId = 957;
        } else
        {
            // A band outside 1, 10, 20, 30 and 40 falls back to tab 7 and item 1249.
            tabSlot = 7;
            itemId = 1249;
        }
        int freeSlots = 0;
        // Counts free slots and returns as soon as the chosen item is found, so it is never
        // requested twice.
        for(int i = 0; i < Player.getPlayer().inventory.length; i++)
            if(Player.getPlayer().inventory[i] == null)
                freeSlots++;
            else
            if(Player.getPlayer().inventory[i].template.id == itemId)
                return;

        if(freeSlots == 0)
            return;
        if(Player.getPlayer().targetDrop == null || Player.getPlayer().targetDrop.template.typeId != 4)
        {
            for(int i = 0; i < GameMap.drops.size(); i++)
            {
                Drop item;
                if((item = (Drop)GameMap.drops.elementAt(i)) == null || item.template == null || item.template.typeId != 4)
                    continue;
                int xDiff = Math.abs(Player.getPlayer().x - item.x);
                int yDiff = Math.abs(Player.getPlayer().y - item.y);
                // The player walks only when the drop is more than 48 px away on either axis;
                // otherwise the drop is targeted where it stands.
                if(xDiff > 48 || yDiff > 48)
                    BotMenu.moveTo(item.x, item.y, BotMenu.autoProcDelay);
                Player.getPlayer().targetDrop = item;
                break;
            }

        }
        if(Player.getPlayer().targetDrop != null && Player.getPlayer().targetDrop.template.typeId == 4)
        {
            AutoConfig.waitingDrop = true;
            long startTime = SysUtil.currentMillis();
            // The amount asked for is 10 when more than 10 slots are free. While the task runner
            // runs it is one less than the free slots, leaving a slot spare; otherwise it equals
            // the free slots. For example, 4 free slots with the runner active ask for 3.
            if(freeSlots > 10)
                GameClient.getInstance().sendSkillUse(9, tabSlot, 10);
            else
            if(AutoTaskRunner.running && freeSlots > 1)
                GameClient.getInstance().sendSkillUse(9, tabSlot, freeSlots - 1);
            else
                GameClient.getInstance().sendSkillUse(9, tabSlot, freeSlots);
            while(AutoConfig.waitingDrop && SysUtil.currentMillis() - startTime <= BotMenu.nextActionTime)
                SysUtil.sleep(50);
            SysUtil.sleep(BotMenu.autoProcDelay);
        }
    }

    /**
     * Builds monster and player lists around the current target, up to attackConfig.maxTargets
     * entries in total, and registers each monster for drop tracking. The action is then sent as
     * type 1 for a monster target or type 2 for a player target.
     */
    public static void collectTargets()
    {
        int rangeX = Player.getPlayer().attackConfig.rangeX;
        int rangeY = Player.getPlayer().attackConfig.rangeY;
        ObjectList monsters = new ObjectList();
        ObjectList players = new ObjectList();
        if(Player.getPlayer().targetMonster != null && Player.getPlayer().targetMonster.state != 1 && Player.getPlayer().targetMonster.state != 0)
        {
            monsters.addElement(Player.getPlayer().targetMonster);
            PacketDispatcher.pendingDrops.put(new Byte(Player.getPlayer().targetMonster.uid), Player.getPlayer().targetMonster);
            // Extra monsters must lie within 100 px in x and 50 px in y of the main monster, a
            // fixed box unlike the rangeX and rangeY used for players.
            for(int i = 0; i < GameMap.monsters.size() && monsters.size() + players.size() < Player.getPlayer().attackConfig.maxTargets; i++)
            {
                Monster monster;
                if((monster = (Monster)GameMap.monsters.elementAt(i)).state != 1 && monster.state != 0 && !monster.equals(Player.getPlayer().targetMonster) && Player.getPlayer().targetMonster.x - 100 <= monster.x && monster.x <= Player.getPlayer().targetMonster.x + 100 && Player.getPlayer().targetMonster.y - 50 <= monster.y && monster.y <= Player.getPlayer().targetMonster.y + 50)
                {
                    monsters.addElement(monster);
                    PacketDispatcher.pendingDrops.put(new Byte(monster.uid), monster);
                }
            }

            for(int i = 0; i < GameMap.players.size() && monsters.size() + players.size() < Player.getPlayer().attackConfig.maxTargets; i++)
            {
                Player player;
                // Players must not be of kind 14, 5 or 15, must be alive, must meet the faction,
                // group or guild condition, must lie within rangeX and rangeY of the monster, and
                // must be on the side the player faces: x ≤ own x for direction -1, x ≥ own x for
                // direction 1.
                if((player = (Player)GameMap.players.elementAt(i)).kind != 14 && player.kind != 5 && player.kind != 15 && !player.dead && (Player.getPlayer().faction == 4 && player.faction == 5 || Player.getPlayer().faction == 5 && player.faction == 4 || player.faction == 3 || Player.getPlayer().faction == 3 || player.faction == 1 && Player.getPlayer().faction == 1 || Player.getPlayer().groupId >= 0 && Player.getPlayer().groupId == player.id || Player.getPlayer().guildId >= 0 && Player.getPlayer().guildId == player.id) && Player.getPlayer().targetMonster.x - rangeX <= player.x && player.x <= Player.getPlayer().targetMonster.x + rangeX && Player.getPlayer().targetMonster.y - rangeY <= player.y && player.y <= Player.getPlayer().targetMonster.y + rangeY && (Player.getPlayer().direction == -1 && player.x <= Player.getPlayer().x || Player.getPlayer().direction == 1 && player.x >= Player.getPlayer().x))
                    players.addElement(player);
            }

        } else
        if(Player.getPlayer().targetPlayer != null)
        {
            // Around a player target, the extra players must pass Player.canAttack, and the extra
            // monsters use the same range and facing test.
            players.addElement(Player.getPlayer().targetPlayer);
            for(int i = 0; i < GameMap.players.size() && monsters.size() + players.size() < Player.getPlayer().attackConfig.maxTargets; i++)
            {
                Player player;
                if((player = (Player)GameMap.players.elementAt(i)).kind != 14 && player.kind != 5 && player.kind != 15 && !player.dead && !player.equals(Player.getPlayer().targetPlayer))
                {
                    Player.getPlayer();
                    if(Player.canAttack(player) && Player.getPlayer().targetPlayer.x - rangeX <= player.x && player.x <= Player.getPlayer().targetPlayer.x + rangeX && Player.getPlayer().targetPlayer.y - rangeY <= player.y && player.y <= Player.getPlayer().targetPlayer.y + rangeY && (Player.getPlayer().direction == -1 && player.x <= Player.getPlayer().x || Player.getPlayer().direction == 1 && player.x >= Player.getPlayer().x))
                        players.addElement(player);
                }
            }

            for(int i = 0; i < GameMap.monsters.size() && monsters.size() + players.size() < Player.getPlayer().attackConfig.maxTargets; i++)
            {
                Monster monster;
                if((monster = (Monster)GameMap.monsters.elementAt(i)).state != 1 && monster.state != 0 && Player.getPlayer().targetPlayer.x - rangeX <= monster.x && monster.x <= Player.getPlayer().targetPlayer.x + rangeX && Player.getPlayer().targetPlayer.y - rangeY <= monster.y && monster.y <= Player.getPlayer().targetPlayer.y + rangeY && (Player.getPlayer().direction == -1 && monster.x <= Player.getPlayer().x || Player.getPlayer().direction == 1 && monster.x >= Player.getPlayer().x))
                {
                    monsters.addElement(monster);
                    PacketDispatcher.pendingDrops.put(new Byte(monster.uid), monster);
                }
            }

        }
        // When both targets are set, a monster target outside states 0 and 1 takes precedence.
        // When neither is set, nothing is sent.
        if(Player.getPlayer().targetMonster != null && Player.getPlayer().targetMonster.state != 1 && Player.getPlayer().targetMonster.state != 0)
        {
            GameClient.getInstance().sendAction(monsters, players, 1);
            return;
        }
        if(Player.getPlayer().targetPlayer != null)
            GameClient.getInstance().sendAction(monsters, players, 2);
    }

    /**
     * True only for the listed map ids. Revival, castAreaSkill and the ban on fighting all depend
     * on this list.
     */
    public static boolean isSpecialState()
    {
        if(Defaults.mapId == 1 || Defaults.mapId == 27 || Defaults.mapId == 72 || Defaults.mapId == 10 || Defaults.mapId == 17 || Defaults.mapId == 22 || Defaults.mapId == 32 || Defaults.mapId == 38 || Defaults.mapId == 43 || Defaults.mapId == 48)
            return true;
        return false;
    }

    /**
     * Counts the player as idle when hp is 0 or below, or when kind is 14 or 5.
     */
    public static boolean isIdle()
    {
        if(Player.getPlayer().hp > 0 && Player.getPlayer().kind != 14 && Player.getPlayer().kind != 5)
            return false;
        return true;
    }

    /**
     * Sets every default. skillEnabled allows only faction 1 beyond faction 0, and the levelBand
     * of {0, 20, 20} leaves the band to be computed on first use.
     */
    public  static  void cinitclone()
    {
        running = false;
        pickupFar = false;
        attacking = false;
        stopMoving = false;
        autoKill = false;
        autoAttack = false;
        skillEnabled =  new  boolean[3];
        respawnWait = false;
        respawnRetry = false;
        respawnActive = false;
        autoNextMap = false;
        forceMove = false;
        lockPosition = false;
        autoUseItem = false;
        attackRange = 300;
        limitRange = false;
        waitingDrop = false;
        pickRange = 300;
        skillSequence = "0;1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;16;17;18;19;20;21;22;23;24;25;26;27;28;29";
        respawnMap =  new  Hashtable();
        nextMapMap =  new  Hashtable();
        sequenceIndex = 0;
        savedPos =  new  int[3];
        targets =  new  Vector();
        mapSkipped = false;
        useSkill = false;
        enabled = true;
        lastMoveTime = 0L;
        skipMove = false;
        active = true;
        sentMessage = false;
        needReset = false;
        timeoutMs = 0L;
        nextCheck = 0L;
        lastRetry = 0L;
        deathCount = 0;
        mapName = null;
        targetId = -1;
        taskEnabled =  new  boolean[3];
        levelBand =  new  int[] { 0, 20, 20 };
        busy = false;
        AutoConfig.skillEnabled[0] = true;
        AutoConfig.skillEnabled[1] = false;
        AutoConfig.skillEnabled[2] = false;
    }

      /**
       * Resets every field and sets the collections and arrays to null; targetId becomes 0 rather
       * than -1. Methods that reach those fields will throw until cinitclone runs again.
       */
      public  static  void clears()
    {
        running = false;
        pickupFar = false;
        attacking = false;
        stopMoving = false;
        autoKill = false;
        autoAttack = false;
        skillEnabled = null;
        respawnWait = false;
        respawnRetry = false;
        respawnActive = false;
        autoNextMap = false;
        forceMove = false;
        lockPosition = false;
        autoUseItem = false;
        attackRange = 0;
        limitRange = false;
        waitingDrop = false;
        pickRange = 0;
        skillSequence = null;
        respawnMap = null;
        nextMapMap = null;
        sequenceIndex = 0;
        savedPos = null;
        targets = null;
        mapSkipped = false;
        useSkill = false;
        enabled = false;
        lastMoveTime = 0L;
        skipMove = false;
        active = false;
        sentMessage = false;
        needReset = false;
        timeoutMs = 0L;
        nextCheck = 0L;
        lastRetry = 0L;
        deathCount = 0;
        mapName = null;
        targetId = 0;
        taskEnabled = null;
        levelBand = null;
        busy = false;
    }

    static
    {
        // Registers the class with Static under id 37, then runs cinitclone so the defaults exist
        // before any other member is used.
        Static.regClass(37);
        cinitclone();
    }
}
