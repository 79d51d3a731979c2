package app3;

import app3.main.huyenvu;
import game.main2.Notifier;

import java.util.Vector;

public final class CommandHandler {

    private static CommandHandler instance;

    public String guideFile = TimeUtil.instance.readResource(new String(new char[]{'x', '1', '/', 'H', 'u', 'o', 'n', 'g', 'D', 'a', 'n', '.', 't', 'x', 't'}));

    public Logger dataStore = new Logger();

    public static int stepSize;

    /**
     * Lookup table used to detect numeric characters in commands.
     */
    private static char[] digits;

    public static Vector reviveList;

    public static boolean autoBuff;

    public static boolean avoidMonster;

    public static int hpThreshold;
    public static boolean enabled;
    public static boolean isWatched;

    public static boolean autoTask;
    public static boolean autoAttack;
    public static boolean unusedFlag;
    public static boolean autoRevive;
    public static boolean hideItems;
    private static boolean autoIdle;

    public static String[] smsLines;
    public static String[] chatLines;
    public static long chatSleepMillis;

    public static boolean waiting;

    static {
        Static.regClass(50);
        cinitclone();
    }

    // Vị trí lưu tránh quái
    static ClickEvent savedPosition;

    public CommandHandler() {
        if (!TimeUtil.decodedText.equals(GameController.getTitle())) {
            throw new RuntimeException();
        }
    }

    public static CommandHandler getInstance() {
        if (instance == null) {
            instance = new CommandHandler();
        }
        return instance;
    }

    public static void loadConfig() {
        String autoChat = PrefsStore.get("AutoChat");
        String chatSleep = PrefsStore.get("ChatSleep");
        String autoSms = PrefsStore.get("AutoSMS");
        if (autoChat != null) {
           chatLines = GameController.split(autoChat, "/n");
        } else {
            chatLines = new String[]{"NinjaSchool Premium", "Mod by Kestrel"};
        }
        if (chatSleep != null) {
            try {
                chatSleepMillis = Long.parseLong(chatSleep);
            } catch (NumberFormatException e) {
                chatSleepMillis = 5000L;
            }
        } else {
            chatSleepMillis = 5000L;
        }
        if (autoSms != null) {
            smsLines = GameController.split(autoSms, "\n");
        }
    }

    private static boolean isNumeric(String text) {
        boolean valid = true;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            int misses = 0;
            for (int digit = 0; digit < 10; digit++) {
                if (ch != digits[digit]) {
                    misses++;
                }
                if (misses == 10) {
                    valid = false;
                }
            }
        }
        return valid;
    }

    public final void handleCommand(String text) {
        String lower;
        if ((lower = text.toLowerCase()).length() > 1 && lower.charAt(0) == 's' && isNumeric(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                stepSize = Integer.parseInt(arg);
                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(6) + arg);
            } catch (NumberFormatException ex) {
                ChatSender.getInstance().sendMessage(text);
            }
        } else if (lower.length() > 1 && lower.charAt(0) == 'n' && isNumeric(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                Player.getInstance().config.targetCount = Integer.parseInt(arg);
                resetCounters();
                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(8) + arg);
            } catch (NumberFormatException ex) {
                ChatSender.getInstance().sendMessage(text);
            }
        } else if (lower.length() > 1 && lower.charAt(0) == 'c' && isNumeric(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                Player.getInstance().config.killGoal = Integer.parseInt(arg);
                resetCounters();
                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(9) + arg);
            } catch (NumberFormatException ex) {
                ChatSender.getInstance().sendMessage(text);
            }
        } else if (lower.length() > 1 && lower.charAt(0) == 'm' && isNumeric(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                Player.getInstance().config.maxMobs = Integer.parseInt(arg);
                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(10) + arg);
            } catch (NumberFormatException ex) {
                ChatSender.getInstance().sendMessage(text);
            }
        } else if (lower.length() > 1 && lower.charAt(0) == 'k' && isNumeric(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(5) + arg);
                travelToMap(Integer.parseInt(arg), Player.getInstance().posX, Player.getInstance().posY);
            } catch (NumberFormatException ex) {
                ChatSender.getInstance().sendMessage(text);
            }
        } else if (lower.length() > 2 && lower.charAt(0) == 't' && lower.charAt(1) == 'd' && isNumeric(lower.substring(2, lower.length()))) {
            String arg = lower.substring(2, lower.length());
            try {
                long parsed;
                if ((parsed = Long.parseLong(arg)) > 100L) {
                    parsed = 100L;
                }
                TimeUtil.interval = 100L - parsed;
                Notifier.showMessage(ResourceStrings.getEntry(15) + arg);
            } catch (NumberFormatException ex) {
                ChatSender.getInstance().sendMessage(text);
            }
        } else if (lower.length() > 2 && lower.charAt(0) == 'h' && lower.charAt(1) == 'p' && isNumeric(lower.substring(2, lower.length()))) {
            String arg = lower.substring(2, lower.length());
            try {
                hpThreshold = Integer.parseInt(arg);
                Notifier.showMessage("Tránh quái khi HP xuống thấp hơn " + arg);
            } catch (NumberFormatException ex) {
                ChatSender.getInstance().sendMessage(text);
            }
        } else if (lower.length() > 1 && lower.charAt(0) == 'u' && isNumeric(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                Player.getInstance().posY -= Integer.parseInt(arg);
                ChatSender.getInstance().flush();
                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(1) + arg);
            } catch (NumberFormatException ex) {
                ChatSender.getInstance().sendMessage(text);
            }
        } else {
            if (lower.equals("u")) {
                Player.getInstance().posY -= 100;
                ChatSender.getInstance().flush();
                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(1));
            } else if (lower.length() > 1 && lower.charAt(0) == 'd' && isNumeric(lower.substring(1, lower.length()))) {
                String arg = lower.substring(1, lower.length());
                try {
                    Player.getInstance().posY += Integer.parseInt(arg);
                    ChatSender.getInstance().flush();
                    ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(2) + arg);
                } catch (NumberFormatException ex) {
                    ChatSender.getInstance().sendMessage(text);
                }
            } else {
                if (lower.equals("d")) {
                    Player.getInstance().posY += 100;
                    ChatSender.getInstance().flush();
                    ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(2));
                } else if (lower.length() > 1 && lower.charAt(0) == 'l' && isNumeric(lower.substring(1, lower.length()))) {
                    String arg = lower.substring(1, lower.length());
                    try {
                        GameController.moveToPosition(Player.getInstance().posX - Integer.parseInt(arg), Player.getInstance().posY, 0);
                        ChatSender.getInstance().flush();
                        ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(3) + arg);
                    } catch (NumberFormatException ex) {
                        ChatSender.getInstance().sendMessage(text);
                    }
                } else {
                    if (lower.equals("l")) {
                        GameController.moveToPosition(Player.getInstance().posX - 100, Player.getInstance().posY, 0);
                        ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(3));
                    } else if (lower.length() > 1 && lower.charAt(0) == 'r' && isNumeric(lower.substring(1, lower.length()))) {
                        String arg = lower.substring(1, lower.length());
                        try {
                            GameController.moveToPosition(Player.getInstance().posX + Integer.parseInt(arg), Player.getInstance().posY, 0);
                            ChatSender.getInstance().flush();
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(4) + arg);
                        } catch (NumberFormatException ex) {
                            ChatSender.getInstance().sendMessage(text);
                        }
                    } else {
                        if (lower.equals("r")) {
                            GameController.moveToPosition(Player.getInstance().posX + 100, Player.getInstance().posY, 0);
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(4));
                        } else if (lower.equals("bang")) {
                            resetItemCounts();
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(7));
                        } else if (lower.equals("nhatxa")) {
                            AutoConfig.setNearby(!AutoConfig.nearby);
                        } else if (lower.length() > 1 && lower.charAt(0) == 'x' && isNumeric(lower.substring(1, lower.length()))) {
                            String arg = lower.substring(1, lower.length());
                            try {
                                AutoConfig.manualSkill = true;
                                AutoConfig.skillIndex = Integer.parseInt(arg);
                                ChatSender.getInstance().sendMessage(ResourceStrings.getEntry(26) + arg);
                            } catch (NumberFormatException ex) {
                                ChatSender.getInstance().sendMessage(text);
                            }
                        } else if (lower.equals("ak")) {
                            AutoConfig.setAutoKill(!AutoConfig.autoKill);
                        } else if (lower.equals("atg")) {
                            if (autoTask = !autoTask) {
                                if (AutoTaskRunner.running) {
                                    Notifier.showMessage("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
                                    autoTask = false;
                                    return;
                                }
                                if (AutoConfig.autoTask) {
                                    AutoConfig.autoTask = false;
                                }
                                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(36) + ResourceStrings.getEntry(12));
                            } else {
                                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(36) + ResourceStrings.getEntry(13));
                            }
                        } else if (lower.equals("at") || lower.equals("ts")) {
                            AutoConfig.setAutoTask(!AutoConfig.autoTask);
                        } else if (lower.equals("al")) {
                            if (AutoConfig.autoLogin = !AutoConfig.autoLogin) {
                                Announcer.announce("Auto login đã kích hoạt");
                                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "tự động đăng nhập" + ResourceStrings.getEntry(12));
                            } else {
                                Announcer.announce("Auto login đã tắt");
                                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "tự động đăng nhập" + ResourceStrings.getEntry(13));
                            }
                        } else if (lower.equals("b")) {
                            if (autoAttack = !autoAttack) {
                                new Thread(new MessageCycleThread()).start();
                            }
                        } else if (lower.equals("mv")) {
                            Notifier.hide();
                            Notifier.reload();
                            GameController.getInstance();
                            GameController.showMainMenu();
                        } else if (lower.equals("an")) {
                            useSpecialItem();
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(25));
                        } else if (lower.equals("af")) {
                            ActionQueue.addTap(Player.getInstance().posX, Player.getInstance().posY);
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(19) + ActionQueue.actions.size());
                        } else if (lower.equals("rg")) {
                            ActionQueue.removeAll();
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(21));
                        } else if (lower.equals("chs") || lower.equals("gb")) {
                            AutoConfig.setChatSkip(!AutoConfig.chatSkip);
                        } else if (lower.equals("add") && Player.getInstance().target != null && Player.getInstance().job.id == 6) {
                            reviveList.addElement(Player.getInstance().target.name);
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "đã thêm " + Player.getInstance().target.name + " vào ds hồi sinh");
                        } else if (lower.equals("rhs") && Player.getInstance().job.id == 6) {
                            reviveList.removeAllElements();
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "reset ds hồi sinh");
                        } else if (lower.equals("ahs") && Player.getInstance().job.id == 6) {
                            if (autoRevive = !autoRevive) {
                                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "tự động hồi sinh" + ResourceStrings.getEntry(12));
                                new Thread(new NearbyTargetThread()).start();
                            } else {
                                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "tự động hồi sinh" + ResourceStrings.getEntry(13));
                            }
                        } else if (lower.equals("ack")) {
                            if (AutoConfig.crossZone = !AutoConfig.crossZone) {
                                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "đánh chuyển khu" + ResourceStrings.getEntry(12));
                            } else {
                                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "đánh chuyển khu" + ResourceStrings.getEntry(13));
                            }
                        } else if (lower.equals("g")) {
                            if (Player.getInstance().target != null) {
                                GameController.moveToPosition(Player.getInstance().target.posX, Player.getInstance().target.posY, 0);
                            } else if (Player.getInstance().monster != null) {
                                GameController.moveToPosition(Player.getInstance().monster.posX, Player.getInstance().monster.posY, 0);
                            } else if (Player.getInstance().homePoint != null) {
                                GameController.moveToPosition(Player.getInstance().homePoint.x, Player.getInstance().homePoint.y, 0);
                            } else if (Player.getInstance().pickupDrop != null) {
                                GameController.moveToPosition(Player.getInstance().pickupDrop.posX, Player.getInstance().pickupDrop.posY, 0);
                            }
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(20) + (Player.getInstance().target != null ? Player.getInstance().target.name : ""));
                        } else if (lower.equals("i")) {
                            if (TimeUtil.counter != 0 && TimeUtil.index != 0) {
                                GameController.moveToPosition(TimeUtil.counter, TimeUtil.index, 0);
                            }
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + ResourceStrings.getEntry(24));
                        } else if (lower.equals("aq")) {
                            Monster monster = Player.getInstance().monster;
                            if (monster != null) {
                                monster.posX = -100;
                                monster.posY = -100;
                            }
                        } else if (lower.equals("avp")) {
                            if (hideItems = !hideItems) {
                                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "ẩn vật phẩm" + ResourceStrings.getEntry(12));
                            } else {
                                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "ẩn vật phẩm" + ResourceStrings.getEntry(13));
                            }
                        } else if (lower.equals("abf") && Player.getInstance().job.id == 6) {
                            if (autoBuff = !autoBuff) {
                                new Thread(new TimedActionThread()).start();
                                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "auto buff" + ResourceStrings.getEntry(12));
                            } else {
                                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "auto buff" + ResourceStrings.getEntry(13));
                            }
                        } else if (lower.equals("bv")) {
                            if (avoidMonster = !avoidMonster) {
                                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "tránh quái" + ResourceStrings.getEntry(12));
                                TimeUtil.counter = Player.getInstance().posX;
                                TimeUtil.index = Player.getInstance().posY;
                            } else {
                                ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "tránh quái" + ResourceStrings.getEntry(13));
                            }
                        } else if (lower.equals("sv")) {
                            // Lệnh sv (save): Lưu vị trí hiện tại làm điểm tránh quái
                            savedPosition = new ClickEvent(Player.getInstance().posX, Player.getInstance().posY, MapCheck.mapCode);
                            Notifier.showMessage("Đã lưu vị trí tránh quái tại tọa độ hiện tại: (" + Player.getInstance().posX + ", " + Player.getInstance().posY + ")");
                        } else if (lower.equals("y") && MapCheck.mapName.equals("Thạch không vực")) {
                            GameController.moveToPosition(45, 476, 0);
                            GameController.moveToPosition(945, 476, 0);
                            GameController.moveToPosition(1020, 600, 0);
                            GameController.moveToPosition(1030, 600, 0);
                        } else if (lower.equals("y") && MapCheck.mapName.equals("Sinh tử vực")) {
                            GameController.moveToPosition(2533, 192, 0);
                        } else if (lower.equals("id")) {
                            autoIdle = !autoIdle;
                        } else if (lower.equals("hd")) {
                            BattleState.getInstance().showDialog("Hướng Dẫn", guideFile, false);
                        } else if (lower.equals("nv") || lower.equals("anv")) {
                            // Lệnh nv (nhiệm vụ): Bật/Tắt auto nhiệm vụ hàng ngày
                            if (!AutoTaskRunner.running) {
                                ChatSender.getInstance().sendMessage("[kestrel] bật auto nhiệm vụ hàng ngày");
                                new AutoTaskRunner(true).start7();
                            } else {
                                ChatSender.getInstance().sendMessage("[kestrel] tắt auto nhiệm vụ hàng ngày");
                                new AutoTaskRunner(false).start7();
                            }
                        } else if (lower.equals("rd")) {
                            selectSkillTarget(4);
                        } else if (lower.equals("ta")) {
                            selectSkillTarget(9);
                        } else if (lower.equals("ta2")) {
                            selectSkillTarget(8);
                        } else if (lower.equals("dp")) {
                            selectSkillTarget(7);
                        } else if (lower.equals("dp2")) {
                            selectSkillTarget(6);
                        } else if (lower.equals("ld")) {
                            selectSkillTarget(12);
                        } else if (lower.equals("ld2")) {
                            selectSkillTarget(11);
                        } else if (lower.equals("tc")) {
                            selectSkillTarget(13);
                        } else if (lower.equals("tieu10x")) {
                            Player.getInstance().config.skill.id = 83;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill tiêu 10x");
                        } else if (lower.equals("quat10x")) {
                            Player.getInstance().config.skill.id = 84;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill quạt 10x");
                        } else if (lower.equals("kunai10x")) {
                            Player.getInstance().config.skill.id = 81;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill kunai 10x");
                        } else if (lower.equals("cung10x")) {
                            Player.getInstance().config.skill.id = 82;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill cung 10x");
                        } else if (lower.equals("dao10x")) {
                            Player.getInstance().config.skill.id = 80;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill đao 10x");
                        } else if (lower.equals("kiem10x")) {
                            Player.getInstance().config.skill.id = 79;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill kiếm 10x");
                        } else if (lower.equals("tieu8x")) {
                            Player.getInstance().config.skill.id = 78;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill tiêu 8x");
                        } else if (lower.equals("quat8x")) {
                            Player.getInstance().config.skill.id = 77;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill quạt 8x");
                        } else if (lower.equals("kunai8x")) {
                            Player.getInstance().config.skill.id = 75;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill kunai 8x");
                        } else if (lower.equals("cung8x")) {
                            Player.getInstance().config.skill.id = 76;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill cung 8x");
                        } else if (lower.equals("dao8x")) {
                            Player.getInstance().config.skill.id = 74;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill đao 8x");
                        } else if (lower.equals("kiem8x")) {
                            Player.getInstance().config.skill.id = 73;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill kiếm 8x");
                        } else if (lower.equals("tieu7x")) {
                            Player.getInstance().config.skill.id = 62;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill tiêu 7x");
                        } else if (lower.equals("quat7x")) {
                            Player.getInstance().config.skill.id = 66;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill quạt 7x");
                        } else if (lower.equals("kunai7x")) {
                            Player.getInstance().config.skill.id = 63;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill kunai 7x");
                        } else if (lower.equals("cung7x")) {
                            Player.getInstance().config.skill.id = 64;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill cung 7x");
                        } else if (lower.equals("dao7x")) {
                            Player.getInstance().config.skill.id = 65;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill đao 7x");
                        } else if (lower.equals("kiem7x")) {
                            Player.getInstance().config.skill.id = 61;
                            ChatSender.getInstance().sendMessage(GameController.getVersionTag() + "fake skill kiếm 7x");
                        } else {
                            ChatSender.getInstance().sendMessage(text);
                        }
                    }
                }
            }
        }
    }

    private static void resetCounters() {
        Player.getInstance().config.idleTicks = 0;
        Player.getInstance().config.waitTicks = 0;
    }

    /**
     * Resets the count of every non-empty slot to zero.
     */
    public static void resetItemCounts() {
        for (int i = 0; i < Monster.slots.length; i++) {
            SkillSlot slot;
            if ((slot = Monster.slots[i]) != null) {
                slot.count = 0;
            }
        }
    }

    private static void selectSkillTarget(int skill) {
        if (AutoConfig.isRunning()) {
            int targetType;
            switch (skill) {
                case 4:
                    targetType = 5;
                    break;

                case 6:
                case 7:
                    targetType = 3;
                    break;

                case 8:
                case 9:
                    targetType = 4;
                    break;

                case 11:
                case 12:
                case 13:
                    targetType = 6;
                    break;

                default:
                    return;
            }
            for (int index = 0; index < BattleState.drops.size(); index++) {
                Drop drop;
                if ((drop = (Drop) BattleState.drops.elementAt(index)) != null && drop.item != null && drop.item.id == targetType) {
                    int dxAbs = Math.abs(Player.getInstance().posX - drop.posX);
                    int dyAbs = Math.abs(Player.getInstance().posY - drop.posY);
                    if (dxAbs > 48 || dyAbs > 48) {
                        GameController.moveToPosition(drop.posX, drop.posY, 0);
                    }
                    Player.getInstance().pickupDrop = drop;
                    break;
                }
            }
        }
        BattleState.getInstance().selectSkill(skill);
    }

    /**
     * Walks to the first usable drop, requests a move to the given id and,
     * unless the wait times out, walks back to the given position. Auto task
     * and auto kill are paused meanwhile.
     *
     * @param mapId target id, 0 to 29
     * @param x x position to return to
     * @param y y position to return to
     */
    public static void travelToMap(int mapId, int x, int y) {
        if (mapId < 0 || mapId > 29) {
            return;
        }
        if (AutoConfig.isRunning()) {
            return;
        }
        for (int i = 0; i < BattleState.drops.size(); i++) {
            Drop drop;
            if ((drop = (Drop) BattleState.drops.elementAt(i)) != null && drop.kind != 15) {
                if (mapId != MapCheck.currentMapId) {
                    int savedAutoTask = 0;
                    int savedAutoAttack = 0;
                    if (AutoConfig.autoTask) {
                        savedAutoTask = 1;
                        AutoConfig.autoTask = false;
                    }
                    if (AutoConfig.autoKill) {
                        savedAutoAttack = 1;
                        AutoConfig.autoKill = false;
                    }
                    int dxAbs = Math.abs(Player.getInstance().posX - drop.posX);
                    int dyAbs = Math.abs(Player.getInstance().posY - drop.posY);
                    if (dxAbs <= 48 && dyAbs <= 48) {
                        TimeUtil.sleep(GameController.stepSize);
                    } else {
                        GameController.moveToPosition(drop.posX, drop.posY, GameController.stepSize);
                    }
                    int timedOut = 0;
                    long start = System.currentTimeMillis();
                    waiting = true;
                    ChatSender.getInstance().sendMove(mapId, -1);
                    TimeUtil.pause();
                    while (waiting) {
                        if (System.currentTimeMillis() - start >= GameController.autoProcDeadline) {
                            timedOut = 1;
                            break;
                        }
                        TimeUtil.sleep(50);
                    }
                    if (timedOut == 0) {
                        int backDx = Math.abs(Player.getInstance().posX - x);
                        int backDy = Math.abs(Player.getInstance().posY - y);
                        if (backDx <= 48 && backDy <= 48) {
                            TimeUtil.sleep(GameController.stepSize);
                        } else {
                            GameController.moveToPosition(x, y, GameController.stepSize);
                        }
                    }
                    if (savedAutoTask != 0) {
                        AutoConfig.autoTask = true;
                    }
                    if (savedAutoAttack != 0) {
                        AutoConfig.autoKill = true;
                    }
                    return;
                }
                break;
            }
        }
    }

    /**
     * Uses the first bag item whose id is 953 to 957 or 1249.
     */
    private static void useSpecialItem() {
        Player player;
        if ((player = Player.getInstance()).bag != null) {
            for (int i = 0; i < player.bag.length; i++) {
                short itemId;
                if (player.bag[i] != null && ((itemId = player.bag[i].item.id) >= 953 && itemId <= 957 || itemId == 1249)) {
                    ChatSender.getInstance().useItem(i);
                    break;
                }
            }
        }
    }

    public static void onChatMessage(String message) {
        String suffix = " đang đứng nhìn bạn.";
        if (message.endsWith(Text.triggerSuffix) && isWatched) {
            ChatSender.getInstance().sendMove(-1, -1);
            return;
        }
        if (message.endsWith(suffix)) {
            huyenvu.handle(message);
        }
    }

    public static void clears() {

        CommandHandler.instance = null;
        CommandHandler.stepSize = 0;
        CommandHandler.digits = null;
        CommandHandler.reviveList = null;
        CommandHandler.autoBuff = false;
        CommandHandler.avoidMonster = false;
        CommandHandler.hpThreshold = 0;
        CommandHandler.enabled = false;
        CommandHandler.isWatched = false;
        CommandHandler.autoTask = false;
        CommandHandler.autoAttack = false;
        CommandHandler.unusedFlag = false;
        CommandHandler.autoRevive = false;
        CommandHandler.hideItems = false;
        CommandHandler.autoIdle = false;
        CommandHandler.smsLines = null;
        CommandHandler.chatLines = null;
        CommandHandler.chatSleepMillis = 0;
        CommandHandler.waiting = false;
        CommandHandler.savedPosition = null;

    }

    public static void cinitclone() {

        CommandHandler.stepSize = 10;
        CommandHandler.digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        CommandHandler.reviveList = new Vector();
        new Vector();
        CommandHandler.autoBuff = false;
        CommandHandler.avoidMonster = false;
        CommandHandler.hpThreshold = 1000;
        CommandHandler.enabled = true;
        CommandHandler.isWatched = false;
        CommandHandler.autoTask = false;
        CommandHandler.autoAttack = false;
        CommandHandler.unusedFlag = false;
        CommandHandler.autoRevive = false;
        CommandHandler.hideItems = false;
        CommandHandler.autoIdle = false;
        CommandHandler.waiting = false;
        CommandHandler.savedPosition = null;

    }
}
