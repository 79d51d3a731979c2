package app;

import app.main.ChatBot;
import app.main.Notifier;

import java.util.Vector;

public final class CommandHandler {
    private static CommandHandler instance;
    public String guideFile;
    public ErrorLog config;
    public static int stepValue;
    private static char[] digits;
    public static Vector revivalList;
    public static boolean autoBuff;
    public static boolean avoidMonsters;
    public static int hpThreshold;
    public static boolean enabled;
    public static boolean watchMode;
    public static boolean autoQuest;
    public static boolean autoBoss;
    public static boolean autoRun;
    public static boolean autoRevive;
    public static boolean hideItems;
    private static boolean showIds;
    public static String[] smsMessages;
    public static String[] chatMessages;
    public static long chatDelay;
    public static boolean waitingForReply;
    static ClickEvent savedPosition;

    static {
        Static.regClass(50);
        cinitclone();
    }

    public CommandHandler() {
        this.guideFile = Utils.instance.readResourceText(new String(new char[]{'x', '1', '/', 'H', 'u', 'o', 'n', 'g', 'D', 'a', 'n', '.', 't', 'x', 't'}));
        this.config = new ErrorLog();
        if (!Utils.encodedKey.equals(MainMenu.getTag())) {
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
        String chatText = Prefs.getString("AutoChat");
        String sleepText = Prefs.getString("ChatSleep");
        String smsText = Prefs.getString("AutoSMS");
        if (chatText != null) {
            chatMessages = MainMenu.splitString(chatText, "/n");
        } else {
            chatMessages = new String[]{"NinjaSchool Premium", "Mod by Moonfern"};
        }
        if (sleepText != null) {
            try {
                chatDelay = Long.parseLong(sleepText);
            } catch (NumberFormatException e) {
                chatDelay = 5000;
            }
        } else {
            chatDelay = 5000;
        }
        if (smsText != null) {
            smsMessages = MainMenu.splitString(smsText, "\n");
        }
    }

    // True when every character of the text is one of the ten digits.
    private static boolean isDigits(String text) {
        boolean result = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int mismatches = 0;
            for (int d = 0; d < 10; d++) {
                if (c != digits[d]) {
                    mismatches++;
                }
                if (mismatches == 10) {
                    result = false;
                }
            }
        }
        return result;
    }

    public final void handleCommand(String command) {
        String lower = command.toLowerCase();
        if (lower.length() > 1 && lower.charAt(0) == 's' && isDigits(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                stepValue = Integer.parseInt(arg);
                PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(6) + arg);
            } catch (NumberFormatException e) {
                PacketSender.getInstance().sendChat(command);
                return;
            }
        } else if (lower.length() > 1 && lower.charAt(0) == 'n' && isDigits(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                Player.getInstance().skill.maxTargets = Integer.parseInt(arg);
                resetCounters();
                PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(8) + arg);
            } catch (NumberFormatException e) {
                PacketSender.getInstance().sendChat(command);
                return;
            }
        } else if (lower.length() > 1 && lower.charAt(0) == 'c' && isDigits(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                Player.getInstance().skill.cooldown = Integer.parseInt(arg);
                resetCounters();
                PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(9) + arg);
            } catch (NumberFormatException e) {
                PacketSender.getInstance().sendChat(command);
                return;
            }
        } else if (lower.length() > 1 && lower.charAt(0) == 'm' && isDigits(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                Player.getInstance().skill.manaCost = Integer.parseInt(arg);
                PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(10) + arg);
            } catch (NumberFormatException e) {
                PacketSender.getInstance().sendChat(command);
                return;
            }
        } else if (lower.length() > 1 && lower.charAt(0) == 'k' && isDigits(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(5) + arg);
                teleportAndReturn(Integer.parseInt(arg), Player.getInstance().x, Player.getInstance().y);
            } catch (NumberFormatException e) {
                PacketSender.getInstance().sendChat(command);
                return;
            }
        } else if (lower.length() > 2 && lower.charAt(0) == 't' && lower.charAt(1) == 'd' && isDigits(lower.substring(2, lower.length()))) {
            String arg = lower.substring(2, lower.length());
            try {
                long pause;
                if ((pause = Long.parseLong(arg)) > 100L) {
                    pause = 100L;
                }
                Utils.pauseMs = 100L - pause;
                Notifier.show(StringTable.getEntry(15) + arg);
            } catch (NumberFormatException e) {
                PacketSender.getInstance().sendChat(command);
                return;
            }
        } else if (lower.length() > 2 && lower.charAt(0) == 'h' && lower.charAt(1) == 'p' && isDigits(lower.substring(2, lower.length()))) {
            String arg = lower.substring(2, lower.length());
            try {
                hpThreshold = Integer.parseInt(arg);
                Notifier.show("Tránh quái khi HP xuống thấp hơn " + arg);
            } catch (NumberFormatException e) {
                PacketSender.getInstance().sendChat(command);
                return;
            }
        } else if (lower.length() > 1 && lower.charAt(0) == 'u' && isDigits(lower.substring(1, lower.length()))) {
            String arg = lower.substring(1, lower.length());
            try {
                Player.getInstance().y -= Integer.parseInt(arg);
                PacketSender.getInstance().sendMove();
                PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(1) + arg);
            } catch (NumberFormatException e) {
                PacketSender.getInstance().sendChat(command);
                return;
            }
        } else {
            if (lower.equals("u")) {
                Player.getInstance().y -= 100;
                PacketSender.getInstance().sendMove();
                PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(1));
                return;
            }
            if (lower.length() > 1 && lower.charAt(0) == 'd' && isDigits(lower.substring(1, lower.length()))) {
                String arg = lower.substring(1, lower.length());
                try {
                    Player.getInstance().y += Integer.parseInt(arg);
                    PacketSender.getInstance().sendMove();
                    PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(2) + arg);
                } catch (NumberFormatException e) {
                    PacketSender.getInstance().sendChat(command);
                    return;
                }
            } else {
                if (lower.equals("d")) {
                    Player.getInstance().y += 100;
                    PacketSender.getInstance().sendMove();
                    PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(2));
                    return;
                }
                if (lower.length() > 1 && lower.charAt(0) == 'l' && isDigits(lower.substring(1, lower.length()))) {
                    String arg = lower.substring(1, lower.length());
                    try {
                        MainMenu.travelTo(Player.getInstance().x - Integer.parseInt(arg), Player.getInstance().y, 0);
                        PacketSender.getInstance().sendMove();
                        PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(3) + arg);
                    } catch (NumberFormatException e) {
                        PacketSender.getInstance().sendChat(command);
                        return;
                    }
                } else {
                    if (lower.equals("l")) {
                        MainMenu.travelTo(Player.getInstance().x - 100, Player.getInstance().y, 0);
                        PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(3));
                        return;
                    }
                    if (lower.length() > 1 && lower.charAt(0) == 'r' && isDigits(lower.substring(1, lower.length()))) {
                        String arg = lower.substring(1, lower.length());
                        try {
                            MainMenu.travelTo(Player.getInstance().x + Integer.parseInt(arg), Player.getInstance().y, 0);
                            PacketSender.getInstance().sendMove();
                            PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(4) + arg);
                        } catch (NumberFormatException e) {
                            PacketSender.getInstance().sendChat(command);
                            return;
                        }
                    } else {
                        if (lower.equals("r")) {
                            MainMenu.travelTo(Player.getInstance().x + 100, Player.getInstance().y, 0);
                            PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(4));
                            return;
                        }
                        if (lower.equals("bang")) {
                            resetPotionCooldowns();
                            PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(7));
                            return;
                        }

                        if (lower.equals("nhatxa")) {
                            Combat.setPickFar(!Combat.pickFar);
                            return;
                        }
                        if (lower.length() > 1 && lower.charAt(0) == 'x' && isDigits(lower.substring(1, lower.length()))) {
                            String arg = lower.substring(1, lower.length());
                            try {
                                Combat.limitEnabled = true;
                                Combat.limitValue = Integer.parseInt(arg);
                                PacketSender.getInstance().sendChat(StringTable.getEntry(26) + arg);
                            } catch (NumberFormatException e) {
                                PacketSender.getInstance().sendChat(command);
                                return;
                            }
                        } else {


                            if (lower.equals("ak")) {
                                Combat.setAutoAttack(!Combat.autoAttack);
                                return;
                            }
                            if (lower.equals("atg")) {
                                if (autoQuest = !autoQuest) {
                                    if (AutoTask.running) {
                                        Notifier.show("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
                                        autoQuest = false;
                                        return;
                                    }
                                    if (Combat.autoTrain) {
                                        Combat.autoTrain = false;
                                    }
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(36) + StringTable.getEntry(12));
                                    return;
                                }
                                PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(36) + StringTable.getEntry(13));
                                return;
                            }
                            if (lower.equals("at") || lower.equals("ts")) {
                                Combat.setAutoTrain(!Combat.autoTrain);
                                return;
                            }
                            if (lower.equals("al")) {
                                if (Combat.autoLogin = !Combat.autoLogin) {
                                    ChatSender.show("Auto login đã kích hoạt");
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix() + "tự động đăng nhập" + StringTable.getEntry(12));
                                    return;
                                }
                                ChatSender.show("Auto login đã tắt");
                                PacketSender.getInstance().sendChat(MainMenu.getPrefix() + "tự động đăng nhập" + StringTable.getEntry(13));
                                return;
                            }
                            if (lower.equals("b")) {
                                if (autoBoss = !autoBoss) {
                                    new Thread(new MessageSenderThread()).start();
                                    return;
                                }
                            } else {
                                if (lower.equals("mv")) {
                                    Notifier.close();
                                    Notifier.clear();
                                    MainMenu.getInstance();
                                    MainMenu.showSkillMenu();
                                    return;
                                }
                                if (lower.equals("an")) {
                                    useHealingItem();
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(25));
                                    return;
                                }
                                if (lower.equals("af")) {
                                    ActionQueue.addAction(Player.getInstance().x, Player.getInstance().y);
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(19) + ActionQueue.actions.size());
                                    return;
                                }
                                if (lower.equals("rg")) {
                                    ActionQueue.clearActions();
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(21));
                                    return;
                                }
                                if (lower.equals("chs") || lower.equals("gb")) {
                                    Combat.setAutoSwitch(!Combat.autoSwitch);
                                    return;
                                }
                                if (lower.equals("add") && Player.getInstance().targetChar != null && Player.getInstance().playerClass.id == 6) {
                                    revivalList.addElement(Player.getInstance().targetChar.name);
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix() + "đã thêm " + Player.getInstance().targetChar.name + " vào ds hồi sinh");
                                    return;
                                }
                                if (lower.equals("rhs") && Player.getInstance().playerClass.id == 6) {
                                    revivalList.removeAllElements();
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix() + "reset ds hồi sinh");
                                    return;
                                }
                                if (lower.equals("ahs") && Player.getInstance().playerClass.id == 6) {
                                    if (autoRevive = !autoRevive) {
                                        PacketSender.getInstance().sendChat(MainMenu.getPrefix() + "tự động hồi sinh" + StringTable.getEntry(12));
                                        new Thread(new TargetAttackThread()).start();
                                        return;
                                    }
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix() + "tự động hồi sinh" + StringTable.getEntry(13));
                                    return;
                                }
                                if (lower.equals("ack")) {
                                    if (Combat.zoneHopAttack = !Combat.zoneHopAttack) {
                                        PacketSender.getInstance().sendChat(MainMenu.getPrefix() + "đánh chuyển khu" + StringTable.getEntry(12));
                                        return;
                                    }
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix() + "đánh chuyển khu" + StringTable.getEntry(13));
                                    return;
                                }
                                if (lower.equals("g")) {
                                    if (Player.getInstance().targetChar != null) {
                                        MainMenu.travelTo(Player.getInstance().targetChar.x, Player.getInstance().targetChar.y, 0);
                                    } else if (Player.getInstance().targetMonster != null) {
                                        MainMenu.travelTo(Player.getInstance().targetMonster.x, Player.getInstance().targetMonster.y, 0);
                                    } else if (Player.getInstance().targetItem != null) {
                                        MainMenu.travelTo(Player.getInstance().targetItem.x, Player.getInstance().targetItem.y, 0);
                                    } else if (Player.getInstance().targetDrop != null) {
                                        MainMenu.travelTo(Player.getInstance().targetDrop.x, Player.getInstance().targetDrop.y, 0);
                                    }
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(20) + (Player.getInstance().targetChar != null ? Player.getInstance().targetChar.name : ""));
                                    return;
                                }
                                if (lower.equals("i")) {
                                    if (Utils.counter != 0 && Utils.index != 0) {
                                        MainMenu.travelTo(Utils.counter, Utils.index, 0);
                                    }
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix() + StringTable.getEntry(24));
                                    return;
                                }
                                if (lower.equals("aq")) {
                                    Monster monster = Player.getInstance().targetMonster;
                                    if (monster != null) {
                                        monster.x = -100;
                                        monster.y = -100;
                                    }
                                    return;
                                }
                                if (lower.equals("avp")) {
                                    if (hideItems = !hideItems) {
                                        PacketSender.getInstance().sendChat(MainMenu.getPrefix() + "ẩn vật phẩm" + StringTable.getEntry(12));
                                        return;
                                    }
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix() + "ẩn vật phẩm" + StringTable.getEntry(13));
                                    return;
                                }
                                if (lower.equals("abf") && Player.getInstance().playerClass.id == 6) {
                                    if (autoBuff = !autoBuff) {
                                        new Thread(new ActionTimerThread()).start();
                                        PacketSender.getInstance().sendChat(MainMenu.getPrefix() + "auto buff" + StringTable.getEntry(12));
                                        return;
                                    }
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix() + "auto buff" + StringTable.getEntry(13));
                                    return;
                                }
                                if (lower.equals("bv")) {
                                    if (avoidMonsters = !avoidMonsters) {
                                        PacketSender.getInstance().sendChat(MainMenu.getPrefix() + "tránh quái" + StringTable.getEntry(12));
                                        Utils.counter = Player.getInstance().x;
                                        Utils.index = Player.getInstance().y;
                                        return;
                                    }
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix() + "tránh quái" + StringTable.getEntry(13));
                                    return;
                                }
                                if (lower.equals("sv")) {
                                    savedPosition = new ClickEvent(Player.getInstance().x, Player.getInstance().y, Config.mapId);
                                    Notifier.show("Đã lưu vị trí tránh quái tại tọa độ hiện tại: (" + Player.getInstance().x + ", " + Player.getInstance().y + ")");
                                    return;
                                }

                                if (lower.equals("y") && Config.mapName.equals("Thạch không vực")) {
                                    MainMenu.travelTo(45, 476, 0);
                                    MainMenu.travelTo(945, 476, 0);
                                    MainMenu.travelTo(1020, 600, 0);
                                    MainMenu.travelTo(1030, 600, 0);
                                    return;
                                }
                                if (lower.equals("y") && Config.mapName.equals("Sinh tử vực")) {
                                    MainMenu.travelTo(2533, 192, 0);
                                    return;
                                }
                                if (lower.equals("id")) {
                                    showIds = !showIds;
                                    return;
                                }
                                if (lower.equals("hd")) {
                                    PlayerList.getInstance().showDialog("Hướng Dẫn", guideFile, false);
                                    return;
                                }
                                if (lower.equals("nv") || lower.equals("anv")) {
                                    if (!AutoTask.running) {
                                        PacketSender.getInstance().sendChat("[moonfern] bật auto nhiệm vụ hàng ngày");
                                        new AutoTask(true).start();
                                        return;
                                    }
                                    PacketSender.getInstance().sendChat("[moonfern] tắt auto nhiệm vụ hàng ngày");
                                    new AutoTask(false).start();
                                    return;
                                }
                                if (lower.equals("rd")) {
                                    attackNearestOfType(4);
                                    return;
                                }
                                if (lower.equals("ta")) {
                                    attackNearestOfType(9);
                                    return;
                                }
                                if (lower.equals("ta2")) {
                                    attackNearestOfType(8);
                                    return;
                                }
                                if (lower.equals("dp")) {
                                    attackNearestOfType(7);
                                    return;
                                }
                                if (lower.equals("dp2")) {
                                    attackNearestOfType(6);
                                    return;
                                }
                                if (lower.equals("ld")) {
                                    attackNearestOfType(12);
                                    return;
                                }
                                if (lower.equals("ld2")) {
                                    attackNearestOfType(11);
                                    return;
                                }
                                if (lower.equals("tc")) {
                                    attackNearestOfType(13);
                                    return;
                                }
                                if (lower.equals("tieu10x")){
                                    Player.getInstance().skill.template.id = 83;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill tiêu 10x");
                                    return;
                                }
                                if (lower.equals("quat10x")){
                                    Player.getInstance().skill.template.id = 84;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill quạt 10x");
                                    return;
                                }
                                if (lower.equals("kunai10x")){
                                    Player.getInstance().skill.template.id = 81;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill kunai 10x");
                                    return;
                                }
                                if (lower.equals("cung10x")){
                                    Player.getInstance().skill.template.id = 82;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill cung 10x");
                                    return;
                                }
                                if (lower.equals("dao10x")){
                                    Player.getInstance().skill.template.id = 80;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill đao 10x");
                                    return;
                                }
                                if (lower.equals("kiem10x")){
                                    Player.getInstance().skill.template.id = 79;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill kiếm 10x");
                                    return;
                                }
                                if (lower.equals("tieu8x")){
                                    Player.getInstance().skill.template.id = 78;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill tiêu 8x");
                                    return;
                                }
                                if (lower.equals("quat8x")){
                                    Player.getInstance().skill.template.id = 77;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill quạt 8x");
                                    return;
                                }
                                if (lower.equals("kunai8x")){
                                    Player.getInstance().skill.template.id = 75;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill kunai 8x");
                                    return;
                                }
                                if (lower.equals("cung8x")){
                                    Player.getInstance().skill.template.id = 76;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill cung 8x");
                                    return;
                                }
                                if (lower.equals("dao8x")){
                                    Player.getInstance().skill.template.id = 74;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill đao 8x");
                                    return;
                                }
                                if (lower.equals("kiem8x")){
                                    Player.getInstance().skill.template.id = 73;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill kiếm 8x");
                                    return;
                                }
                                if (lower.equals("tieu7x")){
                                    Player.getInstance().skill.template.id = 62;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill tiêu 7x");
                                    return;
                                }
                                if (lower.equals("quat7x")){
                                    Player.getInstance().skill.template.id = 66;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill quạt 7x");
                                    return;
                                }
                                if (lower.equals("kunai7x")){
                                    Player.getInstance().skill.template.id = 63;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill kunai 7x");
                                    return;
                                }
                                if (lower.equals("cung7x")){
                                    Player.getInstance().skill.template.id = 64;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill cung 7x");
                                    return;
                                }
                                if (lower.equals("dao7x")){
                                    Player.getInstance().skill.template.id = 65;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill đao 7x");
                                    return;
                                }
                                if (lower.equals("kiem7x")){
                                    Player.getInstance().skill.template.id = 61;
                                    PacketSender.getInstance().sendChat(MainMenu.getPrefix()+"fake skill kiếm 7x");
                                    return;
                                }
                                PacketSender.getInstance().sendChat(command);
                            }
                        }
                    }
                }
            }
        }
    }

    private static void resetCounters() {
        Player.getInstance().skill.lastCastTime = 0;
        Player.getInstance().skill.castTimer = 0;
    }

    public static void resetPotionCooldowns() {
        for (int i = 0; i < Monster.skillSlots.length; i++) {
            SkillSlot skill;
            if ((skill = Monster.skillSlots[i]) != null) {
                skill.cooldown = 0;
            }
        }
    }

    // Walks to the first entry of the matching kind, focuses it, then opens the requested menu.
    private static void attackNearestOfType(int skillType) {
        if (Combat.isActive()) {
            int kind;
            switch (skillType) {
                case 4:
                    kind = 5;
                    break;
                case 6:
                case 7:
                    kind = 3;
                    break;
                case 8:
                case 9:
                    kind = 4;
                    break;
                case 11:
                case 12:
                case 13:
                    kind = 6;
                    break;
                default:
                    return;
            }
            for (int idx = 0; idx < PlayerList.drops.size(); idx++) {
                Drop drop;
                if ((drop = (Drop) PlayerList.drops.elementAt(idx)) != null && drop.template != null && drop.template.type == kind) {
                    int dxAbs = Math.abs(Player.getInstance().x - drop.x);
                    int dyAbs = Math.abs(Player.getInstance().y - drop.y);
                    if (dxAbs > 48 || dyAbs > 48) {
                        MainMenu.travelTo(drop.x, drop.y, 0);
                    }
                    Player.getInstance().targetDrop = drop;
                    break;
                }
            }
        }
        PlayerList.getInstance().openMenu(skillType);
    }

    // Goes to the first usable entry, sends the request and waits for the reply before going back to (x, y).
    public static void teleportAndReturn(int skillId, int x, int y) {
        if (skillId >= 0 && skillId <= 29 && !Combat.isActive()) {
            int idx = 0;
            while (idx < PlayerList.drops.size()) {
                Drop drop;
                if ((drop = (Drop) PlayerList.drops.elementAt(idx)) == null || drop.state == 15) {
                    idx++;
                    continue;
                }
                if (skillId != Config.zoneId) {
                    int trainWasOn = 0;
                    int attackWasOn = 0;
                    if (Combat.autoTrain) {
                        trainWasOn = 1;
                        Combat.autoTrain = false;
                    }
                    if (Combat.autoAttack) {
                        attackWasOn = 1;
                        Combat.autoAttack = false;
                    }

                    int dxAbs = Math.abs(Player.getInstance().x - drop.x);
                    int dyAbs = Math.abs(Player.getInstance().y - drop.y);
                    if (dxAbs <= 48 && dyAbs <= 48) {
                        Utils.sleep(MainMenu.autoProcDelay);
                    } else {
                        MainMenu.travelTo(drop.x, drop.y, MainMenu.autoProcDelay);
                    }

                    int timedOut = 0;
                    long start = System.currentTimeMillis();
                    waitingForReply = true;

                    PacketSender.getInstance().changeZone(skillId, -1);

                    Utils.pauseHalfSecond();

                    while (waitingForReply) {
                        if (System.currentTimeMillis() - start >= MainMenu.autoProcEnd) {
                            timedOut = 1;
                            break;
                        }
                        Utils.sleep(50);
                    }

                    if (timedOut == 0) {
                        dxAbs = Math.abs(Player.getInstance().x - x);
                        dyAbs = Math.abs(Player.getInstance().y - y);
                        if (dxAbs <= 48 && dyAbs <= 48) {
                            Utils.sleep(MainMenu.autoProcDelay);
                        } else {
                            MainMenu.travelTo(x, y, MainMenu.autoProcDelay);
                        }
                    }

                    if (trainWasOn != 0) {
                        Combat.autoTrain = true;
                    }
                    if (attackWasOn != 0) {
                        Combat.autoAttack = true;
                    }
                    return;
                }
                return;
            }
        }
    }

    private static void useHealingItem() {
        Player player;
        if ((player = Player.getInstance()).items != null) {
            for (int index = 0; index < player.items.length; index++) {
                short itemId;
                if (player.items[index] != null && ((itemId = player.items[index].template.id) >= 953 && itemId <= 957 || itemId == 1249)) {
                    PacketSender.getInstance().useItem(index);
                    return;
                }
            }
        }
    }

    public static void handleChatMessage(String message) {
        String suffix = " đang đứng nhìn bạn.";
        if (message.endsWith(Strings2.inviteSuffix) && watchMode) {
            PacketSender.getInstance().changeZone(-1, -1);
            return;
        }
        if (message.endsWith(suffix)) {
            ChatBot.greetNewFriend(message);
        }
    }

    public static void cinitclone() {
        stepValue = 10;
        digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        revivalList = new Vector<>();
        new Vector<>();
        autoBuff = false;
        avoidMonsters = false;
        hpThreshold = 1000;
        enabled = true;
        watchMode = false;
        autoQuest = false;
        autoBoss = false;
        autoRun = false;
        autoRevive = false;
        hideItems = false;
        showIds = false;
        waitingForReply = false;
        savedPosition = null;
    }

    public static void clears() {
        instance = null;
        stepValue = 0;
        digits = null;
        revivalList = null;
        autoBuff = false;
        avoidMonsters = false;
        hpThreshold = 0;
        enabled = false;
        watchMode = false;
        autoQuest = false;
        autoBoss = false;
        autoRun = false;
        autoRevive = false;
        hideItems = false;
        showIds = false;
        smsMessages = null;
        chatMessages = null;
        chatDelay = 0L;
        waitingForReply = false;
        savedPosition = null;
    }
}
