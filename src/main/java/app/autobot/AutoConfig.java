package app.autobot;

import app.main4.GameMessage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class AutoConfig implements Runnable {
    public static boolean running;
    public static boolean pickupFar;
    public static boolean attacking;
    public static boolean targetFilter;
    public static boolean autoKill;
    public static boolean autoFight;
    public static boolean[] skillReady;
    public static boolean reviveRetry;
    public static boolean respawnRequested;
    public static boolean autoRevive;
    public static boolean autoNextMap;
    public static boolean altAttack;
    public static boolean keepDistance;
    public static boolean autoUseSkills;
    public static int attackRadius;
    public static boolean rangeLimited;
    public static boolean summonPending;
    public static int skillRadius;
    public static String slotList;
    public static Hashtable mapTargets;
    public static Hashtable mapWarps;
    private static int slotIndex;
    private static int[] savedPos;
    public static Vector pendingTargets;
    private static boolean nvhnPending;
    public static boolean retryOnFail;
    public static boolean summonEnabled;
    private static long lastAttackTime;
    private Vector candidates;
    public static boolean moveBlocked;
    public static boolean botEnabled;
    private static boolean mapSwitched;
    private static boolean needsReset;
    private static long sessionTimeout;
    private static long deadline;
    private static long lastActionTime;
    private static int deathCount;
    public static String savedMapName;
    public static byte targetId;
    public static boolean[] autoFlags;
    public static int[] tierLevel;
    public static boolean collecting;

    public AutoConfig() {
        if (CheatMenu.gameName == null) {
            throw new RuntimeException();
        }
    }

    public final void startLoop() {
        if (!running) {
            new Thread(this).start();
        }
    }

    public static void setAutoFight(boolean enabled) {
        AutoConfig.autoFight = enabled;
        if (!enabled) {
            Notifier.show("\u0110\u00e3 t\u1eaft t\u1ef1 \u0111\u00e1nh");
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(18) + StringTable.getEntry(13));
            return;
        }
        if (TaskBot.running) {
            AutoConfig.autoFight = false;
            GameMessage.showMessage("Auto nhi\u1ec7m v\u1ee5 h\u00e0ng ng\u00e0y \u0111ang ch\u1ea1y. Ch\u1ee9c n\u0103ng n\u00e0y b\u1ecb v\u00f4 hi\u1ec7u h\u00f3a \u0111\u1ec3 tr\u00e1nh xung \u0111\u1ed9t!");
            return;
        }
        if (autoKill) {
            autoKill = false;
        }
        startHunting();
        Notifier.show("\u0110\u00e3 b\u1eadt t\u1ef1 \u0111\u00e1nh");
        ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(18) + StringTable.getEntry(12));
    }

    public static void setAutoKill(boolean enabled) {
        AutoConfig.autoKill = enabled;
        if (!enabled) {
            Notifier.show("T\u1eaft Auto Pro");
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "auto t\u00e0n s\u00e1t" + StringTable.getEntry(13));
            return;
        }
        if (TaskBot.running) {
            AutoConfig.autoKill = false;
            GameMessage.showMessage("Auto nhi\u1ec7m v\u1ee5 h\u00e0ng ng\u00e0y \u0111ang ch\u1ea1y. Ch\u1ee9c n\u0103ng n\u00e0y b\u1ecb v\u00f4 hi\u1ec7u h\u00f3a \u0111\u1ec3 tr\u00e1nh xung \u0111\u1ed9t!");
            return;
        }
        if (autoFight) {
            autoFight = false;
        }
        if (ChatCommands.autoDailyQuest) {
            ChatCommands.autoDailyQuest = false;
        }
        savedPos[0] = Player.current().x;
        savedPos[1] = Player.current().y;
        savedPos[2] = MapInfo.mapId;
        ChatCommands.getInstance();
        ChatCommands.clearCooldowns();
        startHunting();
        Notifier.show("B\u1eadt Auto Pro");
        ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "auto t\u00e0n s\u00e1t" + StringTable.getEntry(12));
    }

    public static void setAutoNextMap(boolean enabled) {
        AutoConfig.autoNextMap = enabled;
        if (!enabled) {
            autoRevive = false;
            respawnRequested = false;
            reviveRetry = false;
            nvhnPending = false;
            retryOnFail = false;
            deathCount = 0;
            mapTargets.clear();
            mapWarps.clear();
            Notifier.show("Auto h\u1ed3i sinh \u0111\u00e3 t\u1eaft");
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "auto next map" + StringTable.getEntry(13));
        } else {
            if (TaskBot.running) {
                nvhnPending = true;
                new TaskBot(false).start15();
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "auto next map qua nvhn" + StringTable.getEntry(12));
                Notifier.show("Auto h\u1ed3i sinh qua NVHN k\u00edch ho\u1ea1t");
                return;
            }
            Notifier.show("Auto h\u1ed3i sinh \u0111\u00e3 k\u00edch ho\u1ea1t");
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "auto next map" + StringTable.getEntry(12));
        }
    }

    public static void setPickupFar(boolean enabled) {
        AutoConfig.pickupFar = enabled;
        targetFilter = false;
        if (!AutoConfig.pickupFar) {
            Notifier.show("Kh\u00f4ng nh\u1eb7t xa");
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(11) + StringTable.getEntry(13));
            return;
        }
        if (TaskBot.running) {
            AutoConfig.pickupFar = false;
            GameMessage.showMessage("Auto nhi\u1ec7m v\u1ee5 h\u00e0ng ng\u00e0y \u0111ang ch\u1ea1y. Ch\u1ee9c n\u0103ng n\u00e0y b\u1ecb v\u00f4 hi\u1ec7u h\u00f3a \u0111\u1ec3 tr\u00e1nh xung \u0111\u1ed9t!");
            return;
        }
        Player.pickupEnabled = true;
        Player.skipPets = false;
        Player.skipNpcs = false;
        Player.skipMonsters = false;
        Notifier.show("K\u00edch ho\u1ea1t nh\u1eb7t xa");
        ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(11) + StringTable.getEntry(12));
    }

    public static void updateTier() {
        if (Player.current().level < 10) {
            tierLevel[0] = 1;
            Player.skillOneLevel = 1;
        } else if (Player.current().level >= 10 && Player.current().level < 20) {
            tierLevel[0] = 10;
            Player.skillOneLevel = 10;
        } else if (Player.current().level >= 20 && Player.current().level < 30) {
            tierLevel[0] = 20;
            Player.skillOneLevel = 20;
        } else if (Player.current().level >= 30 && Player.current().level < 40) {
            tierLevel[0] = 30;
            Player.skillOneLevel = 30;
        } else {
            tierLevel[0] = 40;
            Player.skillOneLevel = 40;
        }
    }

    public static void startHunting() {
        if (tierLevel[0] == 0) {
            updateTier();
        } else {
            Player.skillOneLevel = tierLevel[0];
        }
        targetFilter = false;
        moveBlocked = false;
        Player.armed = true;
        Player.current().skill.lastUseTime = 0;
        pendingTargets.removeAllElements();
        PacketHandler.pendingRequests.clear();
        if (autoFlags[0]) {
            Player.skillOne = true;
        }
        if (autoFlags[1]) {
            Player.skillTwo = true;
            Player.skillTwoLevel = tierLevel[1];
        }
        if (autoFlags[2]) {
            Player.skillThree = true;
            Player.skillThreeLevel = tierLevel[2];
        }
    }

    public final void run() {
        if (!GameUtil.key.equals(CheatMenu.getTitle())) {
            throw new RuntimeException();
        }
        running = true;
        while (running) {
            try {
                if (!GameSocket.getInstance().isConnected()) {
                    if (botEnabled && GameMessage.screen instanceof ServerConfig && savedMapName != null && CheatMenu.savedTitle != null && CheatMenu.label != null) {
                        long remaining;
                        if ((remaining = sessionTimeout - (GameUtil.currentTimeMillis() - deadline)) > 1000L) {
                            long seconds;
                            if ((seconds = remaining / 1000L) % 5L == 0L) {
                                CheatMenu.getInstance();
                                CheatMenu.showReconnecting(seconds);
                            }
                            continue;
                        }
                        if (GameUtil.currentTimeMillis() - lastActionTime < 1000L) {
                            deadline = GameUtil.currentTimeMillis() + 30000L;
                            continue;
                        }
                        mapSwitched = false;
                        sessionTimeout = 0L;
                        lastActionTime = GameUtil.currentTimeMillis();
                        GameMessage.reset();
                        GameMessage.refresh();
                        ChatLogger.getInstance().connectTo(CheatMenu.savedTitle, CheatMenu.label, CheatMenu.versions[0]);
                        continue;
                    } else {
                        continue;
                    }
                } else if (botEnabled && savedMapName != null) {
                    if (GameMessage.screen instanceof ShopScene && !mapSwitched) {
                        ChatLogger.getInstance().selectCharacter(savedMapName);
                        GameMessage.setStatus(Labels.shopLabel);
                        GameMessage.shopOpened = true;
                        mapSwitched = true;
                        needsReset = true;
                        deathCount = 0;
                    }
                    if (GameMessage.screen instanceof ServerConfig && GameUtil.currentTimeMillis() - lastActionTime >= 20000L) {
                        GameMessage.loginSession = null;
                        GameSocket.getInstance().disconnect();
                        GameSocket.reconnecting = true;
                        deadline = GameUtil.currentTimeMillis() + 11000L;
                        GameUtil.sleep(1000);
                        continue;
                    }
                }
                if (!(GameMessage.screen instanceof GameWorld)) {
                    continue;
                }
                if (savedMapName == null && Player.current().name != null) {
                    savedMapName = Player.current().name;
                }
                if (CheatMenu.savedTitle == null) {
                    CheatMenu.savedTitle = ServerConfig.account;
                }
                if (CheatMenu.label == null) {
                    CheatMenu.label = ServerConfig.password;
                }
                if (!botEnabled || !autoNextMap || deathCount < 60) {
                    if (needsReset) {
                        if (!Player.pickupEnabled) {
                            Player.pickupEnabled = true;
                            Player.skipPets = false;
                            Player.skipNpcs = false;
                            Player.skipMonsters = false;
                        }
                        startHunting();
                        ChatCommands.getInstance();
                        ChatCommands.clearCooldowns();
                        if (isInCombatState()) {
                            if (autoNextMap) {
                                autoRevive = true;
                            }
                            reviveRetry = false;
                            respawnRequested = true;
                        }
                        targetId = -1;
                        mapSwitched = false;
                        needsReset = false;
                    }
                    if (ChatCommands.hideItems && GameWorld.npcs != null) {
                        GameWorld.npcs.removeAllElements();
                    }
                    if (ChatCommands.avoidMonster && ChatCommands.savedPosition != null && ChatCommands.savedPosition.mapId == MapInfo.mapId && Player.current().hp <= ChatCommands.hpThreshold) {
                        int startX = Player.current().x;
                        int startY = Player.current().y;
                        CheatMenu.moveCharacter(ChatCommands.savedPosition.x, ChatCommands.savedPosition.y, 0);
                        long start = GameUtil.currentTimeMillis();
                        // wait until 90% hp or 30 seconds passed
                        while (Player.current().hp < Player.current().maxHp - Player.current().maxHp / 10 && GameUtil.currentTimeMillis() - start < 30000L) {
                            GameUtil.sleep(50);
                        }
                        CheatMenu.moveCharacter(startX, startY, 0);
                    }
                    if (autoRevive) {
                        if (reviveRetry || isDead()) {
                            GameUtil.sleep(CheatMenu.autoProcDelay);
                            ChatLogger.getInstance().stop();
                            GameUtil.sleepHalfSecond();
                            reviveRetry = false;
                            long start = GameUtil.currentTimeMillis();
                            while (isDead()) {
                                if (GameUtil.currentTimeMillis() - start >= CheatMenu.autoProcTime) {
                                    ++deathCount;
                                    reviveRetry = true;
                                    ChatLogger.getInstance().moveTo(-1, -1);
                                    Notifier.show("Kh\u00f4ng th\u1ec3 h\u1ed3i sinh. \u0110ang c\u1ed1 g\u1eafng th\u1eed l\u1ea1i!");
                                    break;
                                }
                                GameUtil.sleep(50);
                            }
                            if (!reviveRetry) {
                                useSummonSkill();
                            }
                        }
                        if (!reviveRetry && respawnRequested) {
                            respawnRequested = false;
                            if (nvhnPending) {
                                if (isInCombatState()) {
                                    useSummonSkill();
                                    if (Player.current().targetDrop == null || Player.current().targetDrop.template.id != 25) {
                                        for (int index = 0; index < GameWorld.drops.size(); ++index) {
                                            GroundItem drop;
                                            if ((drop = (GroundItem) GameWorld.drops.elementAt(index)) != null && drop.template != null && drop.template.id == 25) {
                                                CheatMenu.moveCharacter(drop.x, drop.y, CheatMenu.autoProcDelay);
                                                Player.current().targetDrop = drop;
                                                break;
                                            }
                                        }
                                    }
                                    if (Player.current().targetDrop != null && Player.current().targetDrop.template.id == 25) {
                                        ChatLogger.getInstance().useItem(25, 1, 3);
                                        GameUtil.sleepHalfSecond();
                                        long start = GameUtil.currentTimeMillis();
                                        while (true) {
                                            if (respawnRequested) {
                                                break;
                                            }
                                            if (GameUtil.currentTimeMillis() - start >= CheatMenu.autoProcTime) {
                                                ++deathCount;
                                                respawnRequested = true;
                                                ChatLogger.getInstance().moveTo(-1, -1);
                                                Notifier.show("C\u00f3 l\u1ed7i x\u1ea3y ra. \u0110ang c\u1ed1 g\u1eafng th\u1eed l\u1ea1i!");
                                                break;
                                            }
                                            GameUtil.sleep(50);
                                        }
                                    } else {
                                        CheatMenu.getInstance();
                                        CheatMenu.showNotice("Auto next map qua nvhn c\u1ea7n ph\u1ea3i l\u01b0u to\u1ea1n \u0111\u1ed9 \u1edf tr\u01b0\u1eddng!");
                                    }
                                } else {
                                    autoRevive = false;
                                    if (mapWarps.containsKey(new Short(MapInfo.mapId))) {
                                        SavedPosition warp = (SavedPosition) mapWarps.get(new Short(MapInfo.mapId));
                                        if (MapInfo.floor != warp.zone) {
                                            ChatCommands.attackAt(warp.zone, warp.x, warp.y);
                                        } else {
                                            CheatMenu.moveCharacter(warp.x, warp.y, CheatMenu.autoProcDelay);
                                        }
                                    }
                                }
                            } else if (!mapTargets.containsKey(new Short(MapInfo.mapId)) && !mapWarps.containsKey(new Short(MapInfo.mapId))) {
                                autoRevive = false;
                            } else if (retryOnFail && isInCombatState()) {
                                useSummonSkill();
                                if (Player.current().targetDrop == null || Player.current().targetDrop.template.id != 5) {
                                    for (int index = 0; index < GameWorld.drops.size(); ++index) {
                                        GroundItem drop;
                                        if ((drop = (GroundItem) GameWorld.drops.elementAt(index)) != null && drop.template != null && drop.template.id == 5) {
                                            CheatMenu.moveCharacter(drop.x, drop.y, CheatMenu.autoProcDelay);
                                            Player.current().targetDrop = drop;
                                            break;
                                        }
                                    }
                                }
                                if (Player.current().targetDrop != null && Player.current().targetDrop.template.id == 5) {
                                    ChatLogger.getInstance().useItem(5, 2, 0);
                                    GameUtil.sleepHalfSecond();
                                    long start = GameUtil.currentTimeMillis();
                                    while (!respawnRequested) {
                                        if (GameUtil.currentTimeMillis() - start >= CheatMenu.autoProcTime) {
                                            ++deathCount;
                                            respawnRequested = true;
                                            ChatLogger.getInstance().moveTo(-1, -1);
                                            Notifier.show("C\u00f3 l\u1ed7i x\u1ea3y ra. \u0110ang c\u1ed1 g\u1eafng th\u1eed l\u1ea1i!");
                                            break;
                                        }
                                        GameUtil.sleep(50);
                                    }
                                }
                            } else if (!mapWarps.containsKey(new Short(MapInfo.mapId))) {
                                SavedPosition target = (SavedPosition) mapTargets.get(new Short(MapInfo.mapId));
                                if (MapInfo.mapId == 10 || MapInfo.mapId == 17) {
                                    CheatMenu.moveCharacter(target.x, target.y - 48, 0);
                                }
                                CheatMenu.moveCharacter(target.x, target.y, CheatMenu.autoProcDelay);
                                GameUtil.sleep(CheatMenu.autoProcDelay);
                                ChatLogger.getInstance().confirm();
                                GameUtil.sleepHalfSecond();
                                long start = GameUtil.currentTimeMillis();
                                while (true) {
                                    if (respawnRequested) {
                                        break;
                                    }
                                    if (GameUtil.currentTimeMillis() - start >= CheatMenu.autoProcTime) {
                                        ++deathCount;
                                        respawnRequested = true;
                                        ChatLogger.getInstance().moveTo(-1, -1);
                                        Notifier.show("C\u00f3 l\u1ed7i x\u1ea3y ra. \u0110ang c\u1ed1 g\u1eafng th\u1eed l\u1ea1i!");
                                        break;
                                    }
                                    GameUtil.sleep(50);
                                }
                            } else {
                                autoRevive = false;
                                SavedPosition warp = (SavedPosition) mapWarps.get(new Short(MapInfo.mapId));
                                if (MapInfo.floor != warp.zone) {
                                    ChatCommands.attackAt(warp.zone, warp.x, warp.y);
                                } else {
                                    CheatMenu.moveCharacter(warp.x, warp.y, CheatMenu.autoProcDelay);
                                }
                            }
                        }
                    } else {
                        reviveRetry = isDead();
                    }
                    huntStep:
                    {
                        if (!autoRevive && !reviveRetry && !isInCombatState()) {
                            if (deathCount > 0) {
                                deathCount = 0;
                            }
                            if (pickupFar || (autoKill || autoFight) && pendingTargets.size() > 0) {
                                if (!Player.pickupEnabled) {
                                    Player.pickupEnabled = true;
                                    Player.skipPets = false;
                                    Player.skipNpcs = false;
                                    Player.skipMonsters = false;
                                }
                                int startX = Player.current().x;
                                int startY = Player.current().y;
                                boolean moved = false;
                                Vector found = new Vector();
                                if (GameWorld.npcs != null) {
                                    for (int index = 0; index < GameWorld.npcs.size(); ++index) {
                                        Npc npc;
                                        if ((npc = (Npc) GameWorld.npcs.elementAt(index)) != null && isTargetValid(npc) && !npc.ignored) {
                                            if (pickupFar) {
                                                if (rangeLimited) {
                                                    int distX = Math.abs(Player.current().x - npc.x);
                                                    int distY = Math.abs(Player.current().y - npc.y);
                                                    if (distX <= skillRadius && distY <= skillRadius) {
                                                        found.addElement(npc);
                                                    }
                                                } else {
                                                    found.addElement(npc);
                                                }
                                            } else if (pendingTargets.size() > 0) {
                                                for (int pending = 0; pending < pendingTargets.size(); ++pending) {
                                                    Monster monster;
                                                    int distX = Math.abs((monster = (Monster) pendingTargets.elementAt(pending)).x - npc.x);
                                                    int distY = Math.abs(monster.y - npc.y);
                                                    if (distX <= 48 && distY <= 48) {
                                                        found.addElement(npc);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                if (found.size() > 0) {
                                    collecting = true;
                                    for (int index = 0; index < found.size(); ++index) {
                                        Npc npc = (Npc) found.elementAt(index);
                                        int distX = Math.abs(Player.current().x - npc.x);
                                        int distY = Math.abs(Player.current().y - npc.y);
                                        if (distX > 48 || distY > 48 && MapInfo.isWalkable(npc.x, npc.y, 2)) {
                                            CheatMenu.moveCharacter(npc.x, npc.y, 0);
                                            moved = true;
                                        }
                                        attacking = true;
                                        ChatLogger.getInstance().attackNpc(npc.id);
                                        int tries = 0;
                                        while (attacking) {
                                            if (targetFilter && !npc.info.owned && npc.info.id != 493 || isDead() || tries > 30) {
                                                npc.ignored = true;
                                                break;
                                            }
                                            // resend the request every fifth try
                                            if (tries % 5 == 0) {
                                                npc.ignored = false;
                                                ChatLogger.getInstance().attackNpc(npc.id);
                                            }
                                            tries++;
                                            GameUtil.sleep(100);
                                        }
                                        if (found.size() - 1 > index) {
                                            GameUtil.sleep(500);
                                        }
                                    }
                                    collecting = false;
                                }
                                if (pendingTargets.size() > 0) {
                                    pendingTargets.removeAllElements();
                                }
                                if (moved) {
                                    CheatMenu.moveCharacter(startX, startY, CheatMenu.autoProcDelay);
                                }
                            }
                            if (!isInCombatState() && (autoFight || autoKill || ChatCommands.autoDailyQuest)) {
                                candidates = new Vector();
                                if (GameWorld.monsters.size() > 0) {
                                    for (int index = 0; index < GameWorld.monsters.size(); ++index) {
                                        Monster monster;
                                        if ((monster = (Monster) GameWorld.monsters.elementAt(index)) != null && monster.state != 0 && monster.state != 1 && (monster.kind == 0 || skillReady[0] && monster.kind == 1 || skillReady[1] && monster.kind == 2 || skillReady[2] && monster.kind == 3)) {
                                            candidates.addElement(monster);
                                            if (targetId != -1 && targetId == monster.id) {
                                                Player.current().targetMonster = monster;
                                                targetId = -1;
                                            }
                                        }
                                    }
                                    if (targetId != -1) {
                                        targetId = -1;
                                    }
                                }
                                targetCheck:
                                {
                                    if (!moveBlocked && (autoFight || autoKill || ChatCommands.autoDailyQuest)) {
                                        if (Player.current().targetMonster == null || Player.current().targetMonster.state == 1 || Player.current().targetMonster.state == 0 || Player.current().targetMonster.hp == 0 || Player.current().targetMonster.kind != 0 && (!skillReady[0] || Player.current().targetMonster.kind != 1) && (!skillReady[1] || Player.current().targetMonster.kind != 2) && (!skillReady[2] || Player.current().targetMonster.kind != 3)) {
                                            if (Player.current().targetPlayer == null) {
                                                break targetCheck;
                                            }
                                            Player.current();
                                            if (!Player.canReach(Player.current().targetPlayer)) {
                                                break targetCheck;
                                            }
                                        }
                                        if (!autoFight && !autoKill) {
                                            break huntStep;
                                        }
                                        Player.current().targetNpc = null;
                                        int distX;
                                        int distY;
                                        if (Player.current().targetMonster != null && Player.current().targetMonster.state != 1 && Player.current().targetMonster.state != 0 && Player.current().targetMonster.hp != 0 && (Player.current().targetMonster.kind == 0 || skillReady[0] && Player.current().targetMonster.kind == 1 || skillReady[1] && Player.current().targetMonster.kind == 2 || skillReady[2] && Player.current().targetMonster.kind == 3)) {
                                            distX = Math.abs(Player.current().x - Player.current().targetMonster.x);
                                            distY = Math.abs(Player.current().y - Player.current().targetMonster.y);
                                        } else {
                                            distX = Math.abs(Player.current().x - Player.current().targetPlayer.x);
                                            distY = Math.abs(Player.current().y - Player.current().targetPlayer.y);
                                        }
                                        if (distX <= Player.current().skill.rangeX && distY <= Player.current().skill.rangeY) {
                                            if (GameUtil.currentTimeMillis() - lastAttackTime >= Player.current().skill.cooldown - 50L) {
                                                if (altAttack) {
                                                    if (Player.current().targetMonster != null && Player.current().targetMonster.state != 1 && Player.current().targetMonster.state != 0 && Player.current().targetMonster.hp != 0 && (Player.current().targetMonster.kind == 0 || skillReady[0] && Player.current().targetMonster.kind == 1 || skillReady[1] && Player.current().targetMonster.kind == 2 || skillReady[2] && Player.current().targetMonster.kind == 3)) {
                                                        PacketHandler.pendingRequests.put(new Byte(Player.current().targetMonster.id), Player.current().targetMonster);
                                                    }
                                                    GameWorld.actionController().attackNearest(true);
                                                } else {
                                                    sendAttackTargets();
                                                }
                                                moveBlocked = false;
                                                lastAttackTime = GameUtil.currentTimeMillis();
                                            }
                                            break huntStep;
                                        }
                                        if (autoKill) {
                                            if (Player.current().targetMonster != null && Player.current().targetMonster.state != 1 && Player.current().targetMonster.state != 0 && Player.current().targetMonster.hp != 0 && (Player.current().targetMonster.kind == 0 || skillReady[0] && Player.current().targetMonster.kind == 1 || skillReady[1] && Player.current().targetMonster.kind == 2 || skillReady[2] && Player.current().targetMonster.kind == 3)) {
                                                if (MapInfo.isWalkable(Player.current().targetMonster.x, Player.current().targetMonster.y, 2)) {
                                                    CheatMenu.moveCharacter(Player.current().targetMonster.x, Player.current().targetMonster.y, 0);
                                                    break huntStep;
                                                }
                                                int groundY;
                                                // scan down tile by tile for walkable ground
                                                for (groundY = Player.current().targetMonster.footY + 24; !MapInfo.isWalkable(Player.current().targetMonster.x, groundY, 2) && groundY < GameWorld.mapRows * 24 - 24; groundY += 24) {
                                                }
                                                int height;
                                                if ((height = Math.abs(groundY - Player.current().targetMonster.y)) <= Player.current().skill.rangeY) {
                                                    CheatMenu.moveCharacter(Player.current().targetMonster.x, groundY, 0);
                                                    break huntStep;
                                                }
                                                moveBlocked = true;
                                                Player.current().targetMonster = null;
                                                CheatMenu.getInstance().showHighFlyWarning(height);
                                                break huntStep;
                                            }
                                            CheatMenu.moveCharacter(Player.current().targetPlayer.x, Player.current().targetPlayer.y, 0);
                                            break huntStep;
                                        }
                                        if (autoFight && ChatCommands.autoDailyQuest) {
                                            moveBlocked = true;
                                            break huntStep;
                                        }
                                        if (!autoFight) {
                                            moveBlocked = true;
                                        }
                                        break huntStep;
                                    }
                                }
                                if ((autoFight || autoKill) && Player.current().targetNpc != null && isTargetValid(Player.current().targetNpc) && !Player.current().targetNpc.ignored) {
                                    boolean moved = false;
                                    Player.current().targetMonster = null;
                                    Player.current().targetPlayer = null;
                                    int startX = Player.current().x;
                                    int startY = Player.current().y;
                                    int distX = Math.abs(Player.current().x - Player.current().targetNpc.x);
                                    int distY = Math.abs(Player.current().y - Player.current().targetNpc.y);
                                    if (autoKill && (distX > 48 || distY > 48) && MapInfo.isWalkable(Player.current().targetNpc.x, Player.current().targetNpc.y, 2)) {
                                        CheatMenu.moveCharacter(Player.current().targetNpc.x, Player.current().targetNpc.y, 0);
                                        moved = true;
                                    }
                                    attacking = true;
                                    ChatLogger.getInstance().attackNpc(Player.current().targetNpc.id);
                                    int tries = 0;
                                    while (attacking) {
                                        if (targetFilter && !Player.current().targetNpc.info.owned && Player.current().targetNpc.info.id != 493 || tries >= 50) {
                                            Player.current().targetNpc = null;
                                            break;
                                        }
                                        tries++;
                                        GameUtil.sleep(50);
                                    }
                                    if (moved) {
                                        CheatMenu.moveCharacter(startX, startY, CheatMenu.autoProcDelay);
                                    }
                                } else if (autoKill && candidates.size() > 0) {
                                    boolean chosen = false;
                                    for (int index = 0; index < candidates.size(); ++index) {
                                        int pick = candidates.size() > 1 ? RandomUtil.nextInt(candidates.size() - 1) : index;
                                        Monster monster;
                                        if ((monster = (Monster) candidates.elementAt(pick)) != null && monster.state != 0 && monster.state != 1 && (monster.kind == 0 || skillReady[0] && monster.kind == 1 || skillReady[1] && monster.kind == 2 || skillReady[2] && monster.kind == 3)) {
                                            int distX = Math.abs(Player.current().x - monster.x);
                                            int distY = Math.abs(Player.current().y - monster.y);
                                            if (distX <= Player.current().skill.rangeX && distY <= Player.current().skill.rangeY) {
                                                chosen = true;
                                            } else {
                                                int homeDistX = Math.abs(savedPos[0] - monster.x);
                                                int homeDistY = Math.abs(savedPos[1] - monster.y);
                                                if (!keepDistance || keepDistance && (savedPos[2] != MapInfo.mapId || homeDistX <= attackRadius && homeDistY <= attackRadius)) {
                                                    if (MapInfo.isWalkable(monster.x, monster.y, 2)) {
                                                        chosen = true;
                                                        CheatMenu.moveCharacter(monster.x, monster.y, 0);
                                                    } else {
                                                        int groundY;
                                                        // scan down tile by tile for walkable ground
                                                        for (groundY = monster.footY + 24; !MapInfo.isWalkable(monster.x, groundY, 2) && groundY < GameWorld.mapRows * 24 - 24; groundY += 24) {
                                                        }
                                                        int height;
                                                        if ((height = Math.abs(groundY - monster.y)) <= Player.current().skill.rangeY) {
                                                            chosen = true;
                                                            CheatMenu.moveCharacter(monster.x, groundY, 0);
                                                        } else {
                                                            CheatMenu.getInstance().showHighFlyWarning(height);
                                                        }
                                                    }
                                                }
                                            }
                                            if (chosen) {
                                                moveBlocked = false;
                                                Player.current().targetNpc = null;
                                                Player.current().targetMonster = monster;
                                                break;
                                            }
                                        }
                                    }
                                    if (autoUseSkills && !chosen && slotList != null && slotList.length() > 0) {
                                        String[] slots;
                                        if ((slots = CheatMenu.split(slotList, ";")).length <= slotIndex) {
                                            slotIndex = 0;
                                        }
                                        try {
                                            int slot;
                                            if ((slot = Integer.parseInt(slots[slotIndex])) >= 0 && slot <= 29) {
                                                ChatCommands.attackAt(slot, Player.current().x, Player.current().y);
                                            }
                                        } catch (NumberFormatException ignored) {
                                        }
                                        ++slotIndex;
                                    }
                                } else if (ChatCommands.autoDailyQuest) {
                                    boolean chosen = false;
                                    if (candidates.size() > 0) {
                                        for (int index = 0; index < candidates.size(); ++index) {
                                            int pick = candidates.size() > 1 ? RandomUtil.nextInt(candidates.size() - 1) : index;
                                            Monster monster;
                                            if ((monster = (Monster) candidates.elementAt(pick)) != null && monster.state != 0 && monster.state != 1 && (monster.kind == 0 || skillReady[0] && monster.kind == 1 || skillReady[1] && monster.kind == 2 || skillReady[2] && monster.kind == 3)) {
                                                int distX = Math.abs(Player.current().x - monster.x);
                                                int distY = Math.abs(Player.current().y - monster.y);
                                                if (distX <= Player.current().skill.rangeX && distY <= Player.current().skill.rangeY) {
                                                    Player.current().targetNpc = null;
                                                    Player.current().targetMonster = monster;
                                                    moveBlocked = false;
                                                    chosen = true;
                                                }
                                            }
                                        }
                                    }
                                    if (!chosen) {
                                        ItemBag.proceed();
                                    }
                                } else if (autoKill && autoUseSkills && slotList != null && slotList.length() > 0) {
                                    String[] slots;
                                    if ((slots = CheatMenu.split(slotList, ";")).length <= slotIndex) {
                                        slotIndex = 0;
                                    }
                                    try {
                                        int slot;
                                        if ((slot = Integer.parseInt(slots[slotIndex])) >= 0 && slot <= 29) {
                                            ChatCommands.attackAt(slot, Player.current().x, Player.current().y);
                                        }
                                    } catch (NumberFormatException ignored) {
                                    }
                                    ++slotIndex;
                                }
                            }
                        }
                    }
                    if (Player.current().targetMonster == null) {
                        GameUtil.sleep(250);
                    }
                    continue;
                }
                GameWorld.resetWorld();
                GameUtil.sleep(3000);
            } catch (Exception ex) {
                if (attacking) {
                    attacking = false;
                }
            } finally {
                GameUtil.sleep(50);
            }
        }
    }

    public static void updateDeadline() {
        if (sessionTimeout > 0L) {
            deadline = GameUtil.currentTimeMillis();
        } else {
            deadline = GameUtil.currentTimeMillis() + 10000L;
        }
    }

    public static void parseTimeout(byte[] data) {
        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream dataStream;
            String text;
            if (!(text = (dataStream = new DataInputStream(byteStream)).readUTF()).startsWith(GameUtil.pairNames[0])) {
                return;
            }
            String[] pairs;
            String firstPair = (pairs = CheatMenu.split(text, GameUtil.pairNames[1]))[0];
            String[] parts = CheatMenu.split(firstPair, GameUtil.pairNames[0]);
            long seconds;
            try {
                seconds = Long.parseLong(parts[1]);
            } catch (NumberFormatException ex) {
                sessionTimeout = 20000L;
                return;
            }
            sessionTimeout = seconds * 1000L;
        } catch (IOException e) {
        }
    }

    private static boolean isTargetValid(Npc npc) {
        if (targetFilter && !npc.info.owned && npc.info.id != 493 && npc.info.subType != 238) {
            return false;
        }
        if ((ErrorLogger.filter493 && npc.info.id == 493) || (ErrorLogger.filterType27 && (npc.info.type == 27 || npc.info.subType == 238)) || (ErrorLogger.filter959 && npc.info.id == 959) || (ErrorLogger.filter213 && npc.info.id == 213) || (ErrorLogger.filter214 && npc.info.id == 214) || (ErrorLogger.filter215 && npc.info.id == 215) || (ErrorLogger.filter961 && npc.info.id == 961) || (ErrorLogger.filter958 && npc.info.id == 958) || (ErrorLogger.filter216 && npc.info.id == 216) || (ErrorLogger.filter217 && npc.info.id == 217) || (ErrorLogger.filter218 && npc.info.id == 218) || (ErrorLogger.filter960 && npc.info.id == 960) || (ErrorLogger.filter188 && npc.info.id == 188) || (ErrorLogger.filter189 && npc.info.id == 189) || (ErrorLogger.filter190 && npc.info.id == 190) || (ErrorLogger.filter191 && npc.info.id == 191) || (ErrorLogger.filter192 && npc.info.id == 192) || (ErrorLogger.filterRange && (npc.info.id >= 155 && npc.info.id <= 179 || npc.info.id >= 203 && npc.info.id <= 207)) || ErrorLogger.filterAll) {
            return true;
        }
        if (ErrorLogger.customFilters.size() > 0) {
            for (int index = 0; index < ErrorLogger.customFilters.size(); ++index) {
                FilterEntry entry = (FilterEntry) ErrorLogger.customFilters.elementAt(index);
                if (npc.info.id == entry.itemId) {
                    return true;
                }
            }
        }
        if (Player.skipMonsters || Player.skipNpcs || Player.skipPets) {
            if ((Player.skipMonsters || Player.skipNpcs || Player.skipPets) && npc.info.type == 19) {
                return true;
            }
            if ((Player.skipNpcs || Player.skipPets) && (npc.info.type == 16 || npc.info.type == 17)) {
                return true;
            }
            if (Player.skipPets && npc.info.subType == 27) {
                return true;
            }
        }
        return false;
    }

    public static void useSummonSkill() {
        if (!summonEnabled) {
            return;
        }
        if (!isInCombatState()) {
            return;
        }
        if (Player.current().inventory == null) {
            return;
        }
        if (tierLevel[0] == 0) {
            updateTier();
        }
        int itemIndex;
        int itemId;
        if (tierLevel[0] == 1) {
            itemIndex = 0;
            itemId = 953;
        } else if (tierLevel[0] == 10) {
            itemIndex = 1;
            itemId = 954;
        } else if (tierLevel[0] == 20) {
            itemIndex = 2;
            itemId = 955;
        } else if (tierLevel[0] == 30) {
            itemIndex = 3;
            itemId = 956;
        } else if (tierLevel[0] == 40) {
            itemIndex = 4;
            itemId = 957;
        } else {
            itemIndex = 7;
            itemId = 1249;
        }
        int freeSlots = 0;
        for (int index = 0; index < Player.current().inventory.length; ++index) {
            if (Player.current().inventory[index] == null) {
                ++freeSlots;
            } else if (Player.current().inventory[index].info.id == itemId) {
                return;
            }
        }
        if (freeSlots == 0) {
            return;
        }
        if (Player.current().targetDrop == null || Player.current().targetDrop.template.id != 4) {
            for (int index = 0; index < GameWorld.drops.size(); ++index) {
                GroundItem drop;
                if ((drop = (GroundItem) GameWorld.drops.elementAt(index)) != null && drop.template != null && drop.template.id == 4) {
                    int distX = Math.abs(Player.current().x - drop.x);
                    int distY = Math.abs(Player.current().y - drop.y);
                    if (distX > 48 || distY > 48) {
                        CheatMenu.moveCharacter(drop.x, drop.y, CheatMenu.autoProcDelay);
                    }
                    Player.current().targetDrop = drop;
                    break;
                }
            }
        }
        if (Player.current().targetDrop != null && Player.current().targetDrop.template.id == 4) {
            summonPending = true;
            long start = GameUtil.currentTimeMillis();
            if (freeSlots > 10) {
                ChatLogger.getInstance().useSkill(9, itemIndex, 10);
            } else if (TaskBot.running && freeSlots > 1) {
                ChatLogger.getInstance().useSkill(9, itemIndex, freeSlots - 1);
            } else {
                ChatLogger.getInstance().useSkill(9, itemIndex, freeSlots);
            }
            while (summonPending && GameUtil.currentTimeMillis() - start <= CheatMenu.autoProcTime) {
                GameUtil.sleep(50);
            }
            GameUtil.sleep(CheatMenu.autoProcDelay);
        }
    }

    public static void sendAttackTargets() {
        int rangeX = Player.current().skill.rangeX;
        int rangeY = Player.current().skill.rangeY;
        ObjectList monsterTargets = new ObjectList();
        ObjectList playerTargets = new ObjectList();
        if (Player.current().targetMonster != null && Player.current().targetMonster.state != 1 && Player.current().targetMonster.state != 0) {
            monsterTargets.addElement(Player.current().targetMonster);
            PacketHandler.pendingRequests.put(new Byte(Player.current().targetMonster.id), Player.current().targetMonster);
            Monster monster;
            for (int index = 0; index < GameWorld.monsters.size() && monsterTargets.size() + playerTargets.size() < Player.current().skill.maxTargets; ++index) {
                if ((monster = (Monster) GameWorld.monsters.elementAt(index)).state != 1 && monster.state != 0 && !monster.equals(Player.current().targetMonster) && Player.current().targetMonster.x - 100 <= monster.x && monster.x <= Player.current().targetMonster.x + 100 && Player.current().targetMonster.y - 50 <= monster.y && monster.y <= Player.current().targetMonster.y + 50) {
                    monsterTargets.addElement(monster);
                    PacketHandler.pendingRequests.put(new Byte(monster.id), monster);
                }
            }
            Player other;
            for (int index = 0; index < GameWorld.players.size() && monsterTargets.size() + playerTargets.size() < Player.current().skill.maxTargets; ++index) {
                if ((other = (Player) GameWorld.players.elementAt(index)).state != 14 && other.state != 5 && other.state != 15 && !other.hidden && (Player.current().pkMode == 4 && other.pkMode == 5 || Player.current().pkMode == 5 && other.pkMode == 4 || (other.pkMode == 3 || Player.current().pkMode == 3 || other.pkMode == 1 && Player.current().pkMode == 1 || Player.current().enemyId >= 0 && Player.current().enemyId == other.id || Player.current().rivalId >= 0 && Player.current().rivalId == other.id)) && Player.current().targetMonster.x - rangeX <= other.x && other.x <= Player.current().targetMonster.x + rangeX && Player.current().targetMonster.y - rangeY <= other.y && other.y <= Player.current().targetMonster.y + rangeY && (Player.current().direction == -1 && other.x <= Player.current().x || Player.current().direction == 1 && other.x >= Player.current().x)) {
                    playerTargets.addElement(other);
                }
            }
        } else if (Player.current().targetPlayer != null) {
            playerTargets.addElement(Player.current().targetPlayer);
            Player other;
            for (int index = 0; index < GameWorld.players.size() && monsterTargets.size() + playerTargets.size() < Player.current().skill.maxTargets; ++index) {
                if ((other = (Player) GameWorld.players.elementAt(index)).state != 14 && other.state != 5 && other.state != 15 && !other.hidden && !other.equals(Player.current().targetPlayer)) {
                    Player.current();
                    if (Player.canReach(other) && Player.current().targetPlayer.x - rangeX <= other.x && other.x <= Player.current().targetPlayer.x + rangeX && Player.current().targetPlayer.y - rangeY <= other.y && other.y <= Player.current().targetPlayer.y + rangeY && (Player.current().direction == -1 && other.x <= Player.current().x || Player.current().direction == 1 && other.x >= Player.current().x)) {
                        playerTargets.addElement(other);
                    }
                }
            }
            Monster monster;
            for (int index = 0; index < GameWorld.monsters.size() && monsterTargets.size() + playerTargets.size() < Player.current().skill.maxTargets; ++index) {
                if ((monster = (Monster) GameWorld.monsters.elementAt(index)).state != 1 && monster.state != 0 && Player.current().targetPlayer.x - rangeX <= monster.x && monster.x <= Player.current().targetPlayer.x + rangeX && Player.current().targetPlayer.y - rangeY <= monster.y && monster.y <= Player.current().targetPlayer.y + rangeY && (Player.current().direction == -1 && monster.x <= Player.current().x || Player.current().direction == 1 && monster.x >= Player.current().x)) {
                    monsterTargets.addElement(monster);
                    PacketHandler.pendingRequests.put(new Byte(monster.id), monster);
                }
            }
        }
        if (Player.current().targetMonster != null && Player.current().targetMonster.state != 1 && Player.current().targetMonster.state != 0) {
            ChatLogger.getInstance().attackTargets(monsterTargets, playerTargets, 1);
        } else if (Player.current().targetPlayer != null) {
            ChatLogger.getInstance().attackTargets(monsterTargets, playerTargets, 2);
        }
    }

    public static boolean isInCombatState() {
        return MapInfo.mapId == 1 || MapInfo.mapId == 27 || MapInfo.mapId == 72 || MapInfo.mapId == 10 || MapInfo.mapId == 17
                || MapInfo.mapId == 22 || MapInfo.mapId == 32 || MapInfo.mapId == 38 || MapInfo.mapId == 43 || MapInfo.mapId == 48;
    }

    public static boolean isDead() {
        return Player.current().hp <= 0 || Player.current().state == 14 || Player.current().state == 5;
    }

    static {
        Static.regClass(37);
        cinitclone();
    }

    public static void cinitclone() {
        AutoConfig.running = AutoConfig.pickupFar = AutoConfig.attacking = AutoConfig.targetFilter = AutoConfig.autoKill = AutoConfig.autoFight = false;
        AutoConfig.skillReady = new boolean[3];
        AutoConfig.reviveRetry = AutoConfig.respawnRequested = AutoConfig.autoRevive = AutoConfig.autoNextMap = AutoConfig.altAttack = AutoConfig.keepDistance = AutoConfig.autoUseSkills = false;
        AutoConfig.attackRadius = 300;
        AutoConfig.rangeLimited = AutoConfig.summonPending = false;
        AutoConfig.skillRadius = 300;
        AutoConfig.slotList = "0;1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;16;17;18;19;20;21;22;23;24;25;26;27;28;29";
        AutoConfig.mapTargets = new Hashtable<Object, Object>();
        AutoConfig.mapWarps = new Hashtable<Object, Object>();
        AutoConfig.slotIndex = 0;
        AutoConfig.savedPos = new int[3];
        AutoConfig.pendingTargets = new Vector();
        AutoConfig.nvhnPending = AutoConfig.retryOnFail = false;
        AutoConfig.summonEnabled = true;
        AutoConfig.lastAttackTime = 0L;
        AutoConfig.moveBlocked = false;
        AutoConfig.botEnabled = true;
        AutoConfig.mapSwitched = AutoConfig.needsReset = false;
        AutoConfig.sessionTimeout = AutoConfig.deadline = AutoConfig.lastActionTime = 0L;
        AutoConfig.deathCount = 0;
        AutoConfig.savedMapName = null;
        AutoConfig.targetId = -1;
        AutoConfig.autoFlags = new boolean[3];
        AutoConfig.tierLevel = new int[]{0, 20, 20};
        AutoConfig.collecting = false;
        AutoConfig.skillReady[0] = true;
        AutoConfig.skillReady[1] = false;
        AutoConfig.skillReady[2] = false;
    }

    public static void clears() {
        AutoConfig.running = AutoConfig.pickupFar = AutoConfig.attacking = AutoConfig.targetFilter = AutoConfig.autoKill = AutoConfig.autoFight = false;
        AutoConfig.skillReady = null;
        AutoConfig.reviveRetry = AutoConfig.respawnRequested = AutoConfig.autoRevive = AutoConfig.autoNextMap = AutoConfig.altAttack = AutoConfig.keepDistance = AutoConfig.autoUseSkills = false;
        AutoConfig.attackRadius = 0;
        AutoConfig.rangeLimited = AutoConfig.summonPending = false;
        AutoConfig.skillRadius = 0;
        AutoConfig.slotList = null;
        AutoConfig.mapTargets = null;
        AutoConfig.mapWarps = null;
        AutoConfig.slotIndex = 0;
        AutoConfig.savedPos = null;
        AutoConfig.pendingTargets = null;
        AutoConfig.nvhnPending = AutoConfig.retryOnFail = AutoConfig.summonEnabled = false;
        AutoConfig.lastAttackTime = 0L;
        AutoConfig.moveBlocked = AutoConfig.botEnabled = AutoConfig.mapSwitched = AutoConfig.needsReset = false;
        AutoConfig.sessionTimeout = AutoConfig.deadline = AutoConfig.lastActionTime = 0L;
        AutoConfig.deathCount = 0;
        AutoConfig.savedMapName = null;
        AutoConfig.targetId = 0;
        AutoConfig.autoFlags = null;
        AutoConfig.tierLevel = null;
        AutoConfig.collecting = false;
    }
}
