package app4;

import app.main3.Notifier;
import app4.main.huyenvu;

import java.util.Vector;

public final class BotState {
    private static BotState instance;

    public String helpFilePath = SystemUtil.instance.readResource(new String(new char[]{
            'x', '1', '/', 'H', 'u', 'o', 'n', 'g', 'D', 'a', 'n', '.', 't', 'x', 't'
    }));
    public RecordHelper settings = new RecordHelper();
    public static int speed;
    private static char[] digits;
    public static Vector reviveList;
    public static boolean autoBuff;
    public static boolean avoidMonsters;
    public static int hpThreshold;
    public static boolean enabledFlag;
    public static boolean isBeingWatched;
    public static boolean autoDailyQuest;
    public static boolean autoRun;
    public static boolean pendingFlag;
    public static boolean autoRevive;
    public static boolean hideItems;
    private static boolean hideIds;
    public static String[] autoSmsMessages;
    public static String[] autoChatLines;
    public static long chatSleepMillis;
    public static boolean waitingForMove;
    static SavedPosition savedPosition;

    static {
        Static.regClass(50);
        cinitclone();
    }

    public BotState() {
        if (!SystemUtil.key.equals(GameApp.getAppName())) {
            throw new RuntimeException();
        }
    }

    public static BotState getInstance() {
        if (instance == null) {
            instance = new BotState();
        }
        return instance;
    }

    public static void loadConfig() {
        String autoChat = Preferences.get("AutoChat");
        String chatSleep = Preferences.get("ChatSleep");
        String autoSms = Preferences.get("AutoSMS");
        if (autoChat != null) {
            autoChatLines = GameApp.split(autoChat, "/n");
        } else {
            autoChatLines = new String[]{"NinjaSchool Premium", "Mod by Moddev"};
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
            autoSmsMessages = GameApp.split(autoSms, "\n");
        }
    }

    // True when every character of the text is a decimal digit
    private static boolean isNumeric(String text) {
        boolean numeric = true;
        for (int idx = 0; idx < text.length(); idx++) {
            char ch = text.charAt(idx);
            int misses = 0;
            for (int k = 0; k < 10; k++) {
                if (ch != digits[k]) {
                    misses++;
                }
                if (misses == 10) {
                    numeric = false;
                }
            }
        }
        return numeric;
    }

    // Runs a chat command; text that is no command is sent on as a normal message
    public final void handleCommand(String command) {
        String lower;
        if ((lower = command.toLowerCase()).length() > 1 && lower.charAt(0) == 's' && isNumeric(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                speed = Integer.parseInt(arg);
                MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(6)).append(arg).toString());
            } catch (NumberFormatException e) {
                MessageSender.getInstance().sendMessage(command);
                return;
            }
        } else if (lower.length() > 1 && lower.charAt(0) == 'n' && isNumeric(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                PlayerState.current().stats.limitN = Integer.parseInt(arg);
                resetCounters();
                MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(8)).append(arg).toString());
            } catch (NumberFormatException e) {
                MessageSender.getInstance().sendMessage(command);
                return;
            }
        } else if (lower.length() > 1 && lower.charAt(0) == 'c' && isNumeric(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                PlayerState.current().stats.limitC = Integer.parseInt(arg);
                resetCounters();
                MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(9)).append(arg).toString());
            } catch (NumberFormatException e) {
                MessageSender.getInstance().sendMessage(command);
                return;
            }
        } else if (lower.length() > 1 && lower.charAt(0) == 'm' && isNumeric(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                PlayerState.current().stats.limitM = Integer.parseInt(arg);
                MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(10)).append(arg).toString());
            } catch (NumberFormatException e) {
                MessageSender.getInstance().sendMessage(command);
                return;
            }
        } else if (lower.length() > 1 && lower.charAt(0) == 'k' && isNumeric(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(5)).append(arg).toString());
                moveAndAttack(Integer.parseInt(arg), PlayerState.current().x, PlayerState.current().y);
            } catch (NumberFormatException e) {
                MessageSender.getInstance().sendMessage(command);
                return;
            }
        } else if (lower.length() > 2 && lower.charAt(0) == 't' && lower.charAt(1) == 'd' && isNumeric(lower.substring(2, lower.length()))) {
            String arg = lower.substring(2, lower.length());
            try {
                long parseLong;
                if ((parseLong = Long.parseLong(arg)) > 100L) {
                    parseLong = 100L;
                }
                SystemUtil.timeout = 100L - parseLong;
                Notifier.show(new StringBuffer().append(ResourceStringList.entryAt(15)).append(arg).toString());
            } catch (NumberFormatException e) {
                MessageSender.getInstance().sendMessage(command);
                return;
            }
        } else if (lower.length() > 2 && lower.charAt(0) == 'h' && lower.charAt(1) == 'p' && isNumeric(lower.substring(2, lower.length()))) {
            String arg = lower.substring(2, lower.length());
            try {
                hpThreshold = Integer.parseInt(arg);
                Notifier.show(new StringBuffer().append("Tránh quái khi HP xuống thấp hơn ").append(arg).toString());
            } catch (NumberFormatException e) {
                MessageSender.getInstance().sendMessage(command);
                return;
            }
        } else if (lower.length() > 1 && lower.charAt(0) == 'u' && isNumeric(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                PlayerState.current().y -= Integer.parseInt(arg);
                MessageSender.getInstance().flush();
                MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(1)).append(arg).toString());
            } catch (NumberFormatException e) {
                MessageSender.getInstance().sendMessage(command);
                return;
            }
        } else {
            if (lower.equals("u")) {
                PlayerState.current().y -= 100;
                MessageSender.getInstance().flush();
                MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(1)).toString());
                return;
            }
            if (lower.length() > 1 && lower.charAt(0) == 'd' && isNumeric(lower.substring(1, lower.length()))) {
                String arg = lower.substring(1, lower.length());
                try {
                    PlayerState.current().y += Integer.parseInt(arg);
                    MessageSender.getInstance().flush();
                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(2)).append(arg).toString());
                } catch (NumberFormatException e) {
                    MessageSender.getInstance().sendMessage(command);
                    return;
                }
            } else {
                if (lower.equals("d")) {
                    PlayerState.current().y += 100;
                    MessageSender.getInstance().flush();
                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(2)).toString());
                    return;
                }
                if (lower.length() > 1 && lower.charAt(0) == 'l' && isNumeric(lower.substring(1, lower.length()))) {
                    String arg = lower.substring(1, lower.length());
                    try {
                        GameApp.travelTo(PlayerState.current().x - Integer.parseInt(arg), PlayerState.current().y, 0);
                        MessageSender.getInstance().flush();
                        MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(3)).append(arg).toString());
                    } catch (NumberFormatException e) {
                        MessageSender.getInstance().sendMessage(command);
                        return;
                    }
                } else {
                    if (lower.equals("l")) {
                        GameApp.travelTo(PlayerState.current().x - 100, PlayerState.current().y, 0);
                        MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(3)).toString());
                        return;
                    }
                    if (lower.length() > 1 && lower.charAt(0) == 'r' && isNumeric(lower.substring(1, lower.length()))) {
                        String arg = lower.substring(1, lower.length());
                        try {
                            GameApp.travelTo(PlayerState.current().x + Integer.parseInt(arg), PlayerState.current().y, 0);
                            MessageSender.getInstance().flush();
                            MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(4)).append(arg).toString());
                        } catch (NumberFormatException e) {
                            MessageSender.getInstance().sendMessage(command);
                            return;
                        }
                    } else {
                        if (lower.equals("r")) {
                            GameApp.travelTo(PlayerState.current().x + 100, PlayerState.current().y, 0);
                            MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(4)).toString());
                            return;
                        }
                        if (lower.equals("bang")) {
                            resetAllCooldowns();
                            MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(7)).toString());
                            return;
                        }
                        if (lower.equals("nhatxa")) {
                            Config.setFarPickup(!Config.farPickup);
                            return;
                        }
                        if (lower.length() > 1 && lower.charAt(0) == 'x' && isNumeric(lower.substring(1, lower.length()))) {
                            String arg = lower.substring(1, lower.length());
                            try {
                                Config.fixedRange = true;
                                Config.rangeLimit = Integer.parseInt(arg);
                                MessageSender.getInstance().sendMessage(new StringBuffer().append(ResourceStringList.entryAt(26)).append(arg).toString());
                            } catch (NumberFormatException e) {
                                MessageSender.getInstance().sendMessage(command);
                                return;
                            }
                        } else {
                            if (lower.equals("ak")) {
                                Config.setAutoKill(!Config.autoKill);
                                return;
                            }
                            if (lower.equals("atg")) {
                                if (autoDailyQuest = !autoDailyQuest) {
                                    if (QuestBot.running) {
                                        Notifier.show("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
                                        autoDailyQuest = false;
                                        return;
                                    }
                                    if (Config.autoTarget) {
                                        Config.autoTarget = false;
                                    }
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(36)).append(ResourceStringList.entryAt(12)).toString());
                                    return;
                                }
                                MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(36)).append(ResourceStringList.entryAt(13)).toString());
                                return;
                            }
                            if (lower.equals("at") || lower.equals("ts")) {
                                Config.setAutoTarget(!Config.autoTarget);
                                return;
                            }
                            if (lower.equals("al")) {
                                if (Config.autoLogin = !Config.autoLogin) {
                                    Toaster.show("Auto login đã kích hoạt");
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("tự động đăng nhập").append(ResourceStringList.entryAt(12)).toString());
                                    return;
                                }
                                Toaster.show("Auto login đã tắt");
                                MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("tự động đăng nhập").append(ResourceStringList.entryAt(13)).toString());
                                return;
                            }
                            if (lower.equals("b")) {
                                if (autoRun = !autoRun) {
                                    new Thread(new MessageCycleThread()).start();
                                    return;
                                }
                            } else {
                                if (lower.equals("mv")) {
                                    Notifier.hide();
                                    Notifier.refresh();
                                    GameApp.getInstance();
                                    GameApp.showMainMenu();
                                    return;
                                }
                                if (lower.equals("an")) {
                                    useBuffItem();
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(25)).toString());
                                    return;
                                }
                                if (lower.equals("af")) {
                                    ActionQueue.enqueue(PlayerState.current().x, PlayerState.current().y);
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(19)).append(ActionQueue.queue.size()).toString());
                                    return;
                                }
                                if (lower.equals("rg")) {
                                    ActionQueue.clearQueue();
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(21)).toString());
                                    return;
                                }
                                if (lower.equals("chs") || lower.equals("gb")) {
                                    Config.setShowLabels(!Config.showLabels);
                                    return;
                                }
                                if (lower.equals("add") && PlayerState.current().targetMob != null && PlayerState.current().classInfo.id == 6) {
                                    reviveList.addElement(PlayerState.current().targetMob.name);
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("đã thêm ").append(PlayerState.current().targetMob.name).append(" vào ds hồi sinh").toString());
                                    return;
                                }
                                if (lower.equals("rhs") && PlayerState.current().classInfo.id == 6) {
                                    reviveList.removeAllElements();
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("reset ds hồi sinh").toString());
                                    return;
                                }
                                if (lower.equals("ahs") && PlayerState.current().classInfo.id == 6) {
                                    if (autoRevive = !autoRevive) {
                                        MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("tự động hồi sinh").append(ResourceStringList.entryAt(12)).toString());
                                        new Thread(new ProximityThread()).start();
                                        return;
                                    }
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("tự động hồi sinh").append(ResourceStringList.entryAt(13)).toString());
                                    return;
                                }
                                if (lower.equals("ack")) {
                                    if (Config.moveAway = !Config.moveAway) {
                                        MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("đánh chuyển khu").append(ResourceStringList.entryAt(12)).toString());
                                        return;
                                    }
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("đánh chuyển khu").append(ResourceStringList.entryAt(13)).toString());
                                    return;
                                }
                                if (lower.equals("g")) {
                                    if (PlayerState.current().targetMob != null) {
                                        GameApp.travelTo(PlayerState.current().targetMob.x, PlayerState.current().targetMob.y, 0);
                                    } else if (PlayerState.current().targetMonster != null) {
                                        GameApp.travelTo(PlayerState.current().targetMonster.x, PlayerState.current().targetMonster.y, 0);
                                    } else if (PlayerState.current().targetItem != null) {
                                        GameApp.travelTo(PlayerState.current().targetItem.x, PlayerState.current().targetItem.y, 0);
                                    } else if (PlayerState.current().targetDrop != null) {
                                        GameApp.travelTo(PlayerState.current().targetDrop.x, PlayerState.current().targetDrop.y, 0);
                                    }
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(20)).append(PlayerState.current().targetMob != null ? PlayerState.current().targetMob.name : "").toString());
                                    return;
                                }
                                if (lower.equals("i")) {
                                    if (SystemUtil.counter != 0 && SystemUtil.index != 0) {
                                        GameApp.travelTo(SystemUtil.counter, SystemUtil.index, 0);
                                    }
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append(ResourceStringList.entryAt(24)).toString());
                                    return;
                                }
                                if (lower.equals("aq")) {
                                    MapZone zone = PlayerState.current().targetMonster;
                                    if (zone != null) {
                                        zone.x = -100;
                                        zone.y = -100;
                                    }
                                    return;
                                }
                                if (lower.equals("avp")) {
                                    if (hideItems = !hideItems) {
                                        MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("ẩn vật phẩm").append(ResourceStringList.entryAt(12)).toString());
                                        return;
                                    }
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("ẩn vật phẩm").append(ResourceStringList.entryAt(13)).toString());
                                    return;
                                }
                                if (lower.equals("abf") && PlayerState.current().classInfo.id == 6) {
                                    if (autoBuff = !autoBuff) {
                                        new Thread(new TimedActionThread()).start();
                                        MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("auto buff").append(ResourceStringList.entryAt(12)).toString());
                                        return;
                                    }
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("auto buff").append(ResourceStringList.entryAt(13)).toString());
                                    return;
                                }
                                if (lower.equals("bv")) {
                                    if (avoidMonsters = !avoidMonsters) {
                                        MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("tránh quái").append(ResourceStringList.entryAt(12)).toString());
                                        SystemUtil.counter = PlayerState.current().x;
                                        SystemUtil.index = PlayerState.current().y;
                                        return;
                                    }
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("tránh quái").append(ResourceStringList.entryAt(13)).toString());
                                    return;
                                }
                                if (lower.equals("sv")) {
                                    savedPosition = new SavedPosition(PlayerState.current().x, PlayerState.current().y, KeyCodes.mapId);
                                    Notifier.show("Đã lưu vị trí tránh quái tại tọa độ hiện tại: (" + PlayerState.current().x + ", " + PlayerState.current().y + ")");
                                    return;
                                }
                                if (lower.equals("y") && KeyCodes.mapName.equals("Thạch không vực")) {
                                    GameApp.travelTo(45, 476, 0);
                                    GameApp.travelTo(945, 476, 0);
                                    GameApp.travelTo(1020, 600, 0);
                                    GameApp.travelTo(1030, 600, 0);
                                    return;
                                }
                                if (lower.equals("y") && KeyCodes.mapName.equals("Sinh tử vực")) {
                                    GameApp.travelTo(2533, 192, 0);
                                    return;
                                }
                                if (lower.equals("id")) {
                                    hideIds = !hideIds;
                                    return;
                                }
                                if (lower.equals("hd")) {
                                    GameScreen.getScreen().showDialog("Hướng Dẫn", helpFilePath, false);
                                    return;
                                }
                                if (lower.equals("nv") || lower.equals("anv")) {
                                    if (!QuestBot.running) {
                                        MessageSender.getInstance().sendMessage("[moddev] bật auto nhiệm vụ hàng ngày");
                                        new QuestBot(true).launch();
                                        return;
                                    }
                                    MessageSender.getInstance().sendMessage("[moddev] tắt auto nhiệm vụ hàng ngày");
                                    new QuestBot(false).launch();
                                    return;
                                }
                                if (lower.equals("rd")) {
                                    gotoTarget(4);
                                    return;
                                }
                                if (lower.equals("ta")) {
                                    gotoTarget(9);
                                    return;
                                }
                                if (lower.equals("ta2")) {
                                    gotoTarget(8);
                                    return;
                                }
                                if (lower.equals("dp")) {
                                    gotoTarget(7);
                                    return;
                                }
                                if (lower.equals("dp2")) {
                                    gotoTarget(6);
                                    return;
                                }
                                if (lower.equals("ld")) {
                                    gotoTarget(12);
                                    return;
                                }
                                if (lower.equals("ld2")) {
                                    gotoTarget(11);
                                    return;
                                }
                                if (lower.equals("tc")) {
                                    gotoTarget(13);
                                    return;
                                }
                                if (lower.equals("tieu10x")) {
                                    PlayerState.current().stats.skill.id = 83;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill tiêu 10x").toString());
                                    return;
                                }
                                if (lower.equals("quat10x")) {
                                    PlayerState.current().stats.skill.id = 84;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill quạt 10x").toString());
                                    return;
                                }
                                if (lower.equals("kunai10x")) {
                                    PlayerState.current().stats.skill.id = 81;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill kunai 10x").toString());
                                    return;
                                }
                                if (lower.equals("cung10x")) {
                                    PlayerState.current().stats.skill.id = 82;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill cung 10x").toString());
                                    return;
                                }
                                if (lower.equals("dao10x")) {
                                    PlayerState.current().stats.skill.id = 80;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill đao 10x").toString());
                                    return;
                                }
                                if (lower.equals("kiem10x")) {
                                    PlayerState.current().stats.skill.id = 79;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill kiếm 10x").toString());
                                    return;
                                }
                                if (lower.equals("tieu8x")) {
                                    PlayerState.current().stats.skill.id = 78;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill tiêu 8x").toString());
                                    return;
                                }
                                if (lower.equals("quat8x")) {
                                    PlayerState.current().stats.skill.id = 77;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill quạt 8x").toString());
                                    return;
                                }
                                if (lower.equals("kunai8x")) {
                                    PlayerState.current().stats.skill.id = 75;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill kunai 8x").toString());
                                    return;
                                }
                                if (lower.equals("cung8x")) {
                                    PlayerState.current().stats.skill.id = 76;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill cung 8x").toString());
                                    return;
                                }
                                if (lower.equals("dao8x")) {
                                    PlayerState.current().stats.skill.id = 74;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill đao 8x").toString());
                                    return;
                                }
                                if (lower.equals("kiem8x")) {
                                    PlayerState.current().stats.skill.id = 73;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill kiếm 8x").toString());
                                    return;
                                }
                                if (lower.equals("tieu7x")) {
                                    PlayerState.current().stats.skill.id = 62;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill tiêu 7x").toString());
                                    return;
                                }
                                if (lower.equals("quat7x")) {
                                    PlayerState.current().stats.skill.id = 66;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill quạt 7x").toString());
                                    return;
                                }
                                if (lower.equals("kunai7x")) {
                                    PlayerState.current().stats.skill.id = 63;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill kunai 7x").toString());
                                    return;
                                }
                                if (lower.equals("cung7x")) {
                                    PlayerState.current().stats.skill.id = 64;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill cung 7x").toString());
                                    return;
                                }
                                if (lower.equals("dao7x")) {
                                    PlayerState.current().stats.skill.id = 65;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill đao 7x").toString());
                                    return;
                                }
                                if (lower.equals("kiem7x")) {
                                    PlayerState.current().stats.skill.id = 61;
                                    MessageSender.getInstance().sendMessage(new StringBuffer().append(GameApp.getPrefix()).append("fake skill kiếm 7x").toString());
                                    return;
                                }
                                MessageSender.getInstance().sendMessage(command);
                            }
                        }
                    }
                }
            }
        }
    }

    private static void resetCounters() {
        PlayerState.current().stats.progressCount = 0;
        PlayerState.current().stats.stepCount = 0;
    }

    public static void resetAllCooldowns() {
        for (int i = 0; i < MapZone.skillSlots.length; i++) {
            SkillSlot slot;
            if ((slot = MapZone.skillSlots[i]) != null) {
                slot.cooldown = 0;
            }
        }
    }

    private static void gotoTarget(int category) {
        if (Config.isAutoEnabled()) {
            int itemType;
            switch (category) {
                case 4:
                    itemType = 5;
                    break;
                case 6:
                case 7:
                    itemType = 3;
                    break;
                case 8:
                case 9:
                    itemType = 4;
                    break;
                case 11:
                case 12:
                case 13:
                    itemType = 6;
                    break;
                default:
                    return;
            }
            for (int idx = 0; idx < GameScreen.drops.size(); idx++) {
                Drop drop;
                if ((drop = (Drop) GameScreen.drops.elementAt(idx)) != null && drop.item != null && drop.item.category == itemType) {
                    int dx = Math.abs(PlayerState.current().x - drop.x);
                    int dy = Math.abs(PlayerState.current().y - drop.y);
                    if (dx > 48 || dy > 48) {
                        GameApp.travelTo(drop.x, drop.y, 0);
                    }
                    PlayerState.current().targetDrop = drop;
                    break;
                }
            }
        }
        GameScreen.getScreen().openTab(category);
    }

    // Goes to the first suitable drop, sends the action, waits for it and then returns to the given position
    public static void moveAndAttack(int skill, int targetX, int targetY) {
        if (skill >= 0 && skill <= 29 && !Config.isAutoEnabled()) {
            int idx = 0;
            while (idx < GameScreen.drops.size()) {
                Drop drop;
                if ((drop = (Drop) GameScreen.drops.elementAt(idx)) == null || drop.type == 15) {
                    idx++;
                    continue;
                }
                if (skill != KeyCodes.skipKey) {
                    int savedE = 0;
                    int savedF = 0;
                    if (Config.autoTarget) {
                        savedE = 1;
                        Config.autoTarget = false;
                    }
                    if (Config.autoKill) {
                        savedF = 1;
                        Config.autoKill = false;
                    }
                    int dx = Math.abs(PlayerState.current().x - drop.x);
                    int dy = Math.abs(PlayerState.current().y - drop.y);
                    if (dx <= 48 && dy <= 48) {
                        SystemUtil.sleep(GameApp.autoProcDelay);
                    } else {
                        GameApp.travelTo(drop.x, drop.y, GameApp.autoProcDelay);
                    }
                    int timedOut = 0;
                    long startTime = System.currentTimeMillis();
                    waitingForMove = true;
                    MessageSender.getInstance().sendAction(skill, -1);
                    SystemUtil.pause();
                    while (waitingForMove) {
                        if (System.currentTimeMillis() - startTime >= GameApp.autoProcTime) {
                            timedOut = 1;
                            break;
                        }
                        SystemUtil.sleep(50);
                    }
                    if (timedOut == 0) {
                        dx = Math.abs(PlayerState.current().x - targetX);
                        dy = Math.abs(PlayerState.current().y - targetY);
                        if (dx <= 48 && dy <= 48) {
                            SystemUtil.sleep(GameApp.autoProcDelay);
                        } else {
                            GameApp.travelTo(targetX, targetY, GameApp.autoProcDelay);
                        }
                    }
                    if (savedE != 0) {
                        Config.autoTarget = true;
                    }
                    if (savedF != 0) {
                        Config.autoKill = true;
                    }
                    return;
                }
                break;
            }
            return;
        }
    }

    private static void useBuffItem() {
        PlayerState player;
        if ((player = PlayerState.current()).items != null) {
            for (int i = 0; i < player.items.length; i++) {
                short itemId;
                if (player.items[i] != null && (((itemId = player.items[i].template.itemId) >= 953 && itemId <= 957) || itemId == 1249)) {
                    MessageSender.getInstance().useItem(i);
                    return;
                }
            }
        }
    }

    public static void handleChatMessage(String message) {
        String watchedSuffix = " \u0111ang \u0111\u1ee9ng nh\u00ecn b\u1ea1n.";
        if (message.endsWith(Messages.triggerSuffix) && isBeingWatched) {
            MessageSender.getInstance().sendAction(-1, -1);
            return;
        }
        if (message.endsWith(watchedSuffix)) {
            huyenvu.sendGreeting(message);
        }
    }

    public static void cinitclone() {
        speed = 10;
        digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        reviveList = new Vector();
        new Vector();
        autoBuff = false;
        avoidMonsters = false;
        hpThreshold = 1000;
        enabledFlag = true;
        isBeingWatched = false;
        autoDailyQuest = false;
        autoRun = false;
        pendingFlag = false;
        autoRevive = false;
        hideItems = false;
        hideIds = false;
        waitingForMove = false;
        savedPosition = null;
    }

    public static void clears() {
        instance = null;
        speed = 0;
        digits = null;
        reviveList = null;
        autoBuff = false;
        avoidMonsters = false;
        hpThreshold = 0;
        enabledFlag = false;
        isBeingWatched = false;
        autoDailyQuest = false;
        autoRun = false;
        pendingFlag = false;
        autoRevive = false;
        hideItems = false;
        hideIds = false;
        autoSmsMessages = null;
        autoChatLines = null;
        chatSleepMillis = 0L;
        waitingForMove = false;
        savedPosition = null;
    }
}
