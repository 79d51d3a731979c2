package app.autobot;

import app.main4.GameMessage;
import app.autobot.main.huyenvu;

import java.util.Vector;

public final class ChatCommands {
    private static ChatCommands instance;
    public String guideFile = GameUtil.instance.readResource("x1/HuongDan.txt");
    public ErrorLogger config = new ErrorLogger();
    public static int moveStep;
    static SavedPosition savedPosition;
    private static char[] digits;
    public static Vector reviveList;
    public static boolean autoBuff;
    public static boolean avoidMonster;
    public static int hpThreshold;
    public static boolean autoEnabled;
    public static boolean watchChat;
    public static boolean autoDailyQuest;
    public static boolean autoFight;
    public static boolean autoRun;
    public static boolean autoRevive;
    public static boolean hideItems;
    private static boolean showIds;
    public static String autoSmsMessages[];
    public static String autoChatMessages[];
    public static long chatDelay;
    public static boolean waitingForMove = false;

    static {
        Static.regClass(50);
        cinitclone();
    }

    public ChatCommands() {
        if (!GameUtil.key.equals(CheatMenu.getTitle())) throw new RuntimeException();
    }

    public static ChatCommands getInstance() {
        if (instance == null)
            instance = new ChatCommands();
        return instance;
    }

    public static void loadConfig() {
        String autoChat = ConfigReader.getValue("AutoChat");
        String chatSleep = ConfigReader.getValue("ChatSleep");
        String autoSms = ConfigReader.getValue("AutoSMS");
        if (autoChat != null)
            autoChatMessages = CheatMenu.split(autoChat, "/n");
        else
            autoChatMessages = (new String[]{
                    "NinjaSchool Premium",
                    "Mod by Bluefinch"
            });
        if (chatSleep != null)
            try {
                chatDelay = Long.parseLong(chatSleep);
            } catch (NumberFormatException e) {
                chatDelay = 5000;
            }
        else
            chatDelay = 5000;
        if (autoSms != null)
            autoSmsMessages = CheatMenu.split(autoSms, "\n");
    }

    private static boolean isNumeric(String s) {
        boolean flag = true;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int j = 0;
            for (int k = 0; k < 10; k++) {
                if (c != digits[k])
                    j++;
                if (j == 10)
                    flag = false;
            }

        }

        return flag;
    }

    public final void handleCommand(String s) {
        String s2;
        if ((s2 = s.toLowerCase()).length() > 1 && s2.charAt(0) == 's' &&
                isNumeric(s2.substring(1, s2.length()))) {
            String s1 = s2.substring(1, s2.length());
            try {
                moveStep = Integer.parseInt(s1);
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(6) + s1);
            } catch (NumberFormatException numberformatexception) {
                ChatLogger.getInstance().log(s);
            }
        } else if (s2.length() > 1 && s2.charAt(0) == 'n' &&
                isNumeric(s2.substring(1, s2.length()))) {
            String s3 = s2.substring(1, s2.length());
            try {
                Player.current().stats.attack = Integer.parseInt(s3);
                resetCounters();
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(8) + s3);
            } catch (NumberFormatException numberformatexception1) {
                ChatLogger.getInstance().log(s);
            }
        } else if (s2.length() > 1 && s2.charAt(0) == 'c' &&
                isNumeric(s2.substring(1, s2.length()))) {
            String s4 = s2.substring(1, s2.length());
            try {
                Player.current().stats.defense = Integer.parseInt(s4);
                resetCounters();
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(9) + s4);
            } catch (NumberFormatException numberformatexception2) {
                ChatLogger.getInstance().log(s);
            }
        } else if (s2.length() > 1 && s2.charAt(0) == 'm' &&
                isNumeric(s2.substring(1, s2.length()))) {
            String s5 = s2.substring(1, s2.length());
            try {
                Player.current().stats.speed = Integer.parseInt(s5);
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(10) + s5);
            } catch (NumberFormatException numberformatexception3) {
                ChatLogger.getInstance().log(s);
            }
        } else if (s2.length() > 1 && s2.charAt(0) == 'k' &&
                isNumeric(s2.substring(1, s2.length()))) {
            String s6 = s2.substring(1, s2.length());
            try {
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(5) + s6);
                attackAt(Integer.parseInt(s6), Player.current().x, Player.current().y);
            } catch (NumberFormatException numberformatexception4) {
                ChatLogger.getInstance().log(s);
            }
        } else if (s2.length() > 2 && s2.charAt(0) == 't' && s2.charAt(1) == 'd' &&
                isNumeric(s2.substring(2, s2.length()))) {
            String s7 = s2.substring(2, s2.length());
            try {
                long delay = Long.parseLong(s7);
                if (delay > 100)
                    delay = 100;
                GameUtil.timeoutMillis = 100 - delay;
                GameMessage.show(StringTable.getEntry(15) + s7);
            } catch (NumberFormatException numberformatexception5) {
                ChatLogger.getInstance().log(s);
            }
        } else if (s2.length() > 2 && s2.charAt(0) == 'h' && s2.charAt(1) == 'p' &&
                isNumeric(s2.substring(2, s2.length()))) {
            String s8 = s2.substring(2, s2.length());
            try {
                ChatCommands.hpThreshold = Integer.parseInt(s8);
                GameMessage.show("Tránh quái khi HP xuống thấp hơn " + s8);
            } catch (NumberFormatException numberformatexception6) {
                ChatLogger.getInstance().log(s);
            }
        } else if (s2.length() > 1 && s2.charAt(0) == 'u' &&
                isNumeric(s2.substring(1, s2.length()))) {
            String s9 = s2.substring(1, s2.length());
            try {
                Player.current().y -= Integer.parseInt(s9);
                ChatLogger.getInstance().flush();
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(1) + s9);
            } catch (NumberFormatException numberformatexception7) {
                ChatLogger.getInstance().log(s);
            }
        } else if (s2.equals("u")) {
            Player.current().y -= 100;
            ChatLogger.getInstance().flush();
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(1));
        } else if (s2.length() > 1 && s2.charAt(0) == 'd' &&
                isNumeric(s2.substring(1, s2.length()))) {
            String s10 = s2.substring(1, s2.length());
            try {
                Player.current().y += Integer.parseInt(s10);
                ChatLogger.getInstance().flush();
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(2) + s10);
            } catch (NumberFormatException numberformatexception8) {
                ChatLogger.getInstance().log(s);
            }
        } else if (s2.equals("d")) {
            Player.current().y += 100;
            ChatLogger.getInstance().flush();
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(2));
        } else if (s2.length() > 1 && s2.charAt(0) == 'l' &&
                isNumeric(s2.substring(1, s2.length()))) {
            String s11 = s2.substring(1, s2.length());
            try {
                CheatMenu.moveCharacter(Player.current().x - Integer.parseInt(s11), Player.current().y, 0);
                ChatLogger.getInstance().flush();
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(3) + s11);
            } catch (NumberFormatException numberformatexception9) {
                ChatLogger.getInstance().log(s);
            }
        } else if (s2.equals("l")) {
            CheatMenu.moveCharacter(Player.current().x - 100, Player.current().y, 0);
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(3));
        } else if (s2.length() > 1 && s2.charAt(0) == 'r' &&
                isNumeric(s2.substring(1, s2.length()))) {
            String s12 = s2.substring(1, s2.length());
            try {
                CheatMenu.moveCharacter(Player.current().x + Integer.parseInt(s12), Player.current().y, 0);
                ChatLogger.getInstance().flush();
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(4) + s12);
            } catch (NumberFormatException numberformatexception10) {
                ChatLogger.getInstance().log(s);
            }
        } else if (s2.equals("r")) {
            CheatMenu.moveCharacter(Player.current().x + 100, Player.current().y, 0);
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(4));
        } else if (s2.equals("bang")) {
            clearCooldowns();
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(7));
        } else if (s2.equals("nhatxa")) {
            AutoConfig.setPickFarItems(!AutoConfig.pickFarItems);
        } else if (s2.length() > 1 && s2.charAt(0) == 'x' &&
                isNumeric(s2.substring(1, s2.length()))) {
            String s13 = s2.substring(1, s2.length());
            try {
                AutoConfig.rangeEnabled = true;
                AutoConfig.range = Integer.parseInt(s13);
                ChatLogger.getInstance().log(StringTable.getEntry(26) + s13);
            } catch (NumberFormatException numberformatexception11) {
                ChatLogger.getInstance().log(s);
            }
        } else if (s2.equals("ak")) {
            AutoConfig.setAutoKill(!AutoConfig.autoKill);
        } else if (s2.equals("atg")) {
            autoDailyQuest = !autoDailyQuest;
            if (autoDailyQuest) {
				if (TaskBot.running) {
					GameMessage.show("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
					autoDailyQuest = false;
					return;
				}
				if (AutoConfig.autoTask) {
					AutoConfig.autoTask = false;
				}
				ChatLogger.getInstance().log(CheatMenu.getLogPrefix() +
                        StringTable.getEntry(36) +
                        StringTable.getEntry(12));
				return;
            } else {
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() +
                        StringTable.getEntry(36) +
                        StringTable.getEntry(13));
                return;
            }

        } else if (s2.equals("at") || s2.equals("ts")) {
            AutoConfig.setAutoTask(!AutoConfig.autoTask);
        } else if (s2.equals("al")) {
            AutoConfig.autoLogin = !AutoConfig.autoLogin;
            if (AutoConfig.autoLogin) {
                Notifier.show("Auto login đã kích hoạt");
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "tự động đăng nhập" + StringTable.getEntry(12));
            } else {
                Notifier.show("Auto login đã tắt");
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "tự động đăng nhập" + StringTable.getEntry(13));
            }
        } else if (s2.equals("b")) {
            autoFight = !autoFight;
            if (autoFight) {
                new Thread(new MessageBroadcastThread()).start();
            }
        } else if (s2.equals("mv")) {
            GameMessage.clear();
            GameMessage.refresh();
            CheatMenu.getInstance();
            CheatMenu.showMainMenu();
        } else if (s2.equals("an")) {
            useMedicine();
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(25));
        } else if (s2.equals("af")) {
            MacroPlayer.enqueue(Player.current().x, Player.current().y);
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(19) + MacroPlayer.queue.size());
        } else if (s2.equals("rg")) {
            MacroPlayer.clearQueue();
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(21));
        } else if (s2.equals("chs") || s2.equals("gb")) {
            AutoConfig.setPickGoodItems(!AutoConfig.pickGoodItems);
        } else if (s2.equals("add") && Player.current().mob != null && Player.current().classInfo.classId == 6) {
            reviveList.addElement(Player.current().mob.name);
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "đã thêm " + Player.current().mob.name + " vào ds hồi sinh");
        } else if (s2.equals("rhs") && Player.current().classInfo.classId == 6) {
            reviveList.removeAllElements();
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "reset ds hồi sinh");
        } else if (s2.equals("ahs") && Player.current().classInfo.classId == 6) {
            autoRevive = !autoRevive;
            if (autoRevive) {
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "tự động hồi sinh" + StringTable.getEntry(12));
                new Thread(new PartyFollowThread()).start();
            } else {
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "tự động hồi sinh" + StringTable.getEntry(13));
            }
        } else if (s2.equals("ack")) {
            AutoConfig.crossZone = !AutoConfig.crossZone;
            if (AutoConfig.crossZone) {
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "đánh chuyển khu" + StringTable.getEntry(12));
            } else {
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "đánh chuyển khu" + StringTable.getEntry(13));
            }
        } else if (s2.equals("g")) {
            if (Player.current().mob != null) {
                CheatMenu.moveCharacter(Player.current().mob.x, Player.current().mob.y, 0);
            } else if (Player.current().target != null) {
                CheatMenu.moveCharacter(Player.current().target.x, Player.current().target.y, 0);
            } else if (Player.current().home != null) {
                CheatMenu.moveCharacter(Player.current().home.x, Player.current().home.y, 0);
            } else if (Player.current().groundItem != null) {
                CheatMenu.moveCharacter(Player.current().groundItem.x, Player.current().groundItem.y, 0);
            }

            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(20) +
                    (Player.current().mob != null ? Player.current().mob.name : ""));
        } else if (s2.equals("i")) {
            if (GameUtil.tickCount != 0 && GameUtil.mode != 0) {
                CheatMenu.moveCharacter(GameUtil.tickCount, GameUtil.mode, 0);
            }
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + StringTable.getEntry(24));
        } else if (s2.equals("aq")) {
            Monster monster = Player.current().target;
            if (monster != null) {
                Player.current().target.x = -100;
                monster.y = -100;
            }
        } else if (s2.equals("avp")) {
            hideItems = !hideItems;
            if (hideItems) {
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "ẩn vật phẩm" + StringTable.getEntry(12));
            } else {
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "ẩn vật phẩm" + StringTable.getEntry(13));
            }
        } else if (s2.equals("abf") && Player.current().classInfo.classId == 6) {
            autoBuff = !autoBuff;
            if (autoBuff) {
                new Thread(new PeriodicActionThread()).start();
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "auto buff" + StringTable.getEntry(12));
            } else {
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "auto buff" + StringTable.getEntry(13));
            }
        } else if (s2.equals("bv")) {
            avoidMonster = !avoidMonster;
            if (avoidMonster) {
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "tránh quái" + StringTable.getEntry(12));
                GameUtil.tickCount = Player.current().x;
                GameUtil.mode = Player.current().y;
            } else {
                ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "tránh quái" + StringTable.getEntry(13));
            }
        } else if (s2.equals("sv")) {
            savedPosition = new SavedPosition(Player.current().x, Player.current().y, MapInfo.mapId);
            GameMessage.show("Đã lưu vị trí tránh quái tại tọa độ hiện tại: (" + Player.current().x + ", " + Player.current().y + ")");
        } else if (s2.equals("y") && MapInfo.mapName.equals("Thạch không vực")) {
            CheatMenu.moveCharacter(45, 476, 0);
            CheatMenu.moveCharacter(945, 476, 0);
            CheatMenu.moveCharacter(1020, 600, 0);
            CheatMenu.moveCharacter(1030, 600, 0);
        } else if (s2.equals("y") && MapInfo.mapName.equals("Sinh tử vực")) {
            CheatMenu.moveCharacter(2533, 192, 0);
        } else if (s2.equals("id")) {
            showIds = !showIds;
        } else if (s2.equals("hd")) {
            GameWorld.getInstance().addEntry("Hướng Dẫn", guideFile, false);
        } else if (s2.equals("nv") || s2.equals("anv")) {
            if (!TaskBot.running) {
                ChatLogger.getInstance().log("[bluefinch] bật auto nhiệm vụ hàng ngày");
                new TaskBot(true).start15();
            } else {
                ChatLogger.getInstance().log("[bluefinch] tắt auto nhiệm vụ hàng ngày");
                new TaskBot(false).start15();
            }
        } else if (s2.equals("rd")) {
            useSkillOnTarget(4);
        } else if (s2.equals("ta")) {
            useSkillOnTarget(9);
        } else if (s2.equals("ta2")) {
            useSkillOnTarget(8);
        } else if (s2.equals("dp")) {
            useSkillOnTarget(7);
        } else if (s2.equals("dp2")) {
            useSkillOnTarget(6);
        } else if (s2.equals("ld")) {
            useSkillOnTarget(12);
        } else if (s2.equals("ld2")) {
            useSkillOnTarget(11);
        } else if (s2.equals("tc")) {
            useSkillOnTarget(13);
        } else if (s2.equals("tieu10x")) {
            Player.current().stats.skill.id = 83;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill tiêu 10x");
        } else if (s2.equals("quat10x")) {
            Player.current().stats.skill.id = 84;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill quạt 10x");
        } else if (s2.equals("kunai10x")) {
            Player.current().stats.skill.id = 81;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill kunai 10x");
        } else if (s2.equals("cung10x")) {
            Player.current().stats.skill.id = 82;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill cung 10x");
        } else if (s2.equals("dao10x")) {
            Player.current().stats.skill.id = 80;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill đao 10x");
        } else if (s2.equals("kiem10x")) {
            Player.current().stats.skill.id = 79;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill kiếm 10x");
        } else if (s2.equals("tieu8x")) {
            Player.current().stats.skill.id = 78;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill tiêu 8x");
        } else if (s2.equals("quat8x")) {
            Player.current().stats.skill.id = 77;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill quạt 8x");
        } else if (s2.equals("kunai8x")) {
            Player.current().stats.skill.id = 75;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill kunai 8x");
        } else if (s2.equals("cung8x")) {
            Player.current().stats.skill.id = 76;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill cung 8x");
        } else if (s2.equals("dao8x")) {
            Player.current().stats.skill.id = 74;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill đao 8x");
        } else if (s2.equals("kiem8x")) {
            Player.current().stats.skill.id = 73;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill kiếm 8x");
        } else if (s2.equals("tieu7x")) {
            Player.current().stats.skill.id = 62;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill tiêu 7x");
        } else if (s2.equals("quat7x")) {
            Player.current().stats.skill.id = 66;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill quạt 7x");
        } else if (s2.equals("kunai7x")) {
            Player.current().stats.skill.id = 63;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill kunai 7x");
        } else if (s2.equals("cung7x")) {
            Player.current().stats.skill.id = 64;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill cung 7x");
        } else if (s2.equals("dao7x")) {
            Player.current().stats.skill.id = 65;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill đao 7x");
        } else if (s2.equals("kiem7x")) {
            Player.current().stats.skill.id = 61;
            ChatLogger.getInstance().log(CheatMenu.getLogPrefix() + "fake skill kiếm 7x");
        } else {
            ChatLogger.getInstance().log(s);
        }
    }

    private static void resetCounters() {
        Player.current().stats.count = 0;
        Player.current().stats.hits = 0;
    }

    public static void clearCooldowns() {
        for (int i = 0; i < Monster.skillSlots.length; i++) {
            SkillSlot skillslot;
            if ((skillslot = Monster.skillSlots[i]) != null)
                skillslot.cooldown = 0;
        }

    }

    private static void useSkillOnTarget(int type) {
        GroundItem item;
        int mapItemType;
        label0:
        {
            mapItemType = 0;
            if (!AutoConfig.isBusy())
                break label0;
            switch (type) {
                default:
                    return;
                case 8:
                case 9:
                    mapItemType = 4;
                    break;
                case 6:
                case 7:
                    mapItemType = 3;
                    break;
                case 4:
                    mapItemType = 5;
                    break;
                case 11:
                case 12:
                case 13:
                    mapItemType = 6;
                    break;
            }
            for (int i = 0; i < GameWorld.groundItems.size(); i++)
                if ((item = (GroundItem) GameWorld.groundItems.elementAt(i)) != null &&
                        item.template != null &&
                        item.template.category == mapItemType) {
                    int dX = Math.abs(Player.current().x - item.x);
                    int dY = Math.abs(Player.current().y - item.y);
                    if (dX > 48 || dY > 48) {
                        CheatMenu.moveCharacter(item.x, item.y, 0);
                    }
                    Player.current().groundItem = item;
                    break;
                }

        }
        GameWorld.getInstance().useSkill(type);
    }

    // Pauses auto task/kill, goes to the first usable target, casts the skill, then returns to (X, Y).
    public static void attackAt(int skill, int X, int Y) {
        if (skill < 0 || skill > 29)
            return;
        if (AutoConfig.isBusy())
            return;

        for (int i = 0; i < GameWorld.groundItems.size(); ) {
            GroundItem item;
            if ((item = (GroundItem) GameWorld.groundItems.elementAt(i)) == null || item.type == 15) {
                i++;
                continue;
            }
            if (skill != MapInfo.excludedSkill) {

                boolean taskWasOn = false;

                boolean killWasOn = false;

                if (AutoConfig.autoTask) {
                    taskWasOn = true;
                    AutoConfig.autoTask = false;
                }
                if (AutoConfig.autoKill) {
                    killWasOn = true;
                    AutoConfig.autoKill = false;
                }

                int dX = Math.abs(Player.current().x - item.x);

                int dY = Math.abs(Player.current().y - item.y);

                if (dX > 48 || dY > 48) {
                    CheatMenu.moveCharacter(item.x, item.y, CheatMenu.autoProcDelay);
                } else {
                    GameUtil.sleep(CheatMenu.autoProcDelay);
                }

                boolean throwingSkill = false;
                long moveStart = System.currentTimeMillis();
                waitingForMove = true;

                ChatLogger.getInstance().useSkill(skill, -1);
                GameUtil.sleepHalfSecond();
                while (waitingForMove) {
                    if (System.currentTimeMillis() - moveStart >= CheatMenu.autoProcTime) {
                        throwingSkill = true;
                        break;
                    }
                    GameUtil.sleep(50);
                }

                if (!throwingSkill) {
                    int playerDistX = Math.abs(Player.current().x - X);
                    int playerDistY = Math.abs(Player.current().y - Y);
                    if (playerDistX > 48 || playerDistY > 48)
                        CheatMenu.moveCharacter(X, Y, CheatMenu.autoProcDelay);
                    else
                        GameUtil.sleep(CheatMenu.autoProcDelay);
                }
                if (taskWasOn) {
                    AutoConfig.autoTask = true;
                }
                if (killWasOn) {
                    AutoConfig.autoKill = true;
                }
                break;
            }
            break;
        }
    }

    private static void useMedicine() {
        Player player;
        if ((player = Player.current()).items != null) {
            for (int i = 0; i < player.items.length; i++) {
                short itemId;
                if (player.items[i] != null && (((itemId = player.items[i].template.itemId) >= 953
                        && itemId <= 957) || itemId == 1249)) {
                    ChatLogger.getInstance().useItem(i);
                    return;
                }
            }
        }

    }

    public static void handleIncomingChat(String s) {
        String s1 = " đang đứng nhìn bạn.";
        if (s.endsWith(Labels.followSuffix) && watchChat) {
            ChatLogger.getInstance().useSkill(-1, -1);
        } else if (s.endsWith(s1))
            huyenvu.sendGreeting(s);
    }

    public static void cinitclone() {
        moveStep = 10;
        digits = new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
        };
        reviveList = new Vector();
        new Vector();
        autoBuff = false;
        avoidMonster = false;
        hpThreshold = 1000;
        autoEnabled = true;
        watchChat = false;
        autoDailyQuest = false;
        autoFight = false;
        autoRun = false;
        autoRevive = false;
        hideItems = false;
        showIds = false;
        waitingForMove = false;
        savedPosition = null;
    }

    public static void clears() {
        instance = null;
        moveStep = 0;
        digits = null;
        reviveList = null;
        autoBuff = false;
        avoidMonster = false;
        hpThreshold = 0;
        autoEnabled = false;
        watchChat = false;
        autoDailyQuest = false;
        autoFight = false;
        autoRun = false;
        autoRevive = false;
        hideItems = false;
        showIds = false;
        autoSmsMessages = null;
        autoChatMessages = null;
        chatDelay = 0L;
        waitingForMove = false;
        savedPosition = null;
    }
}
