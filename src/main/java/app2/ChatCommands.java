package app2;

import app.main2.GameScreen;
import app2.main.huyenvu;

import java.util.Vector;

public final class ChatCommands {

    private static ChatCommands instance;

    public String guideFile = TimeUtil.instance.readResource(new String(new char[]{'x', '1', '/', 'H', 'u', 'o', 'n', 'g', 'D', 'a', 'n', '.', 't', 'x', 't'}));

    public StoreErrorHandler dataHolder = new StoreErrorHandler();

    public ChatCommands() {
        // refuses to start when the stored signature does not match the computed one
        if (!TimeUtil.signature.equals(BotMain.getSignature())) {
            throw new RuntimeException();
        }
    }

    public static ChatCommands getInstance() {
        if (instance == null) {
            instance = new ChatCommands();
        }
        return instance;
    }

    public static int moveRange;

    private static char[] digits;

    public static Vector reviveList;

    public static boolean autoBuff;

    public static boolean avoidMonster;

    public static int hpThreshold;

    public static boolean active;

    public static boolean watchMode;

    public static boolean autoTask;

    public static boolean autoHunt;

    public static boolean reserved;

    public static boolean autoRevive;

    public static boolean hideItems;

    private static boolean showIds;

    public static String[] autoSmsMessages;

    public static String[] chatMessages;

    public static long chatDelay;

    public static boolean waitingTeleport;

    static PointRecord savedPosition;

    static {
        Static.regClass(50);
        cinitclone();
    }

    public static void loadConfig() {
        String chatIdx = Prefs.getString("AutoChat");
        String chatSleep = Prefs.getString("ChatSleep");
        String autoSms = Prefs.getString("AutoSMS");
        if (chatIdx != null) {
            chatMessages = BotMain.split(chatIdx, "/n");
        } else {
            chatMessages = new String[]{"NinjaSchool Premium", "Mod by Nightowl"};
        }
        if (chatSleep != null) {
            try {
                chatDelay = Long.parseLong(chatSleep);
            } catch (NumberFormatException e) {
                chatDelay = 5000;
            }
        } else {
            chatDelay = 5000;
        }
        if (autoSms != null) {
            autoSmsMessages = BotMain.split(autoSms, "\n");
        }
    }

    private static boolean isDigits(String str) {
        boolean result = true;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            int fails = 0;
            for (int j = 0; j < 10; j++) {
                if (c != digits[j]) {
                    fails++;
                }
                if (fails == 10) {
                    result = false;
                }
            }
        }
        return result;
    }

    public final void processCommand(String raw) {
        String cmd = raw.toLowerCase();
        if (cmd.length() > 1 && cmd.charAt(0) == 's' && isDigits(cmd.substring(1, cmd.length()))) {
            String rangeStr = cmd.substring(1, cmd.length());
            try {
                moveRange = Integer.parseInt(rangeStr);
                Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(6) + rangeStr);
            } catch (NumberFormatException e1) {
                Actions.getInstance().chat(raw);
            }
        } else if (cmd.length() > 1 && cmd.charAt(0) == 'n' && isDigits(cmd.substring(1, cmd.length()))) {
            String hpStr = cmd.substring(1, cmd.length());
            try {
                Player.getInstance().stats.hp = Integer.parseInt(hpStr);
                resetStats();
                Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(8) + hpStr);
            } catch (NumberFormatException e1) {
                Actions.getInstance().chat(raw);
            }
        } else if (cmd.length() > 1 && cmd.charAt(0) == 'c' && isDigits(cmd.substring(1, cmd.length()))) {
            String mpStr = cmd.substring(1, cmd.length());
            try {
                Player.getInstance().stats.mp = Integer.parseInt(mpStr);
                resetStats();
                Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(9) + mpStr);
            } catch (NumberFormatException e1) {
                Actions.getInstance().chat(raw);
            }
        } else if (cmd.length() > 1 && cmd.charAt(0) == 'm' && isDigits(cmd.substring(1, cmd.length()))) {
            String epStr = cmd.substring(1, cmd.length());
            try {
                Player.getInstance().stats.ep = Integer.parseInt(epStr);
                Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(10) + epStr);
            } catch (NumberFormatException e1) {
                Actions.getInstance().chat(raw);
            }
        } else if (cmd.length() > 1 && cmd.charAt(0) == 'k' && isDigits(cmd.substring(1, cmd.length()))) {
            String monStr = cmd.substring(1, cmd.length());
            try {
                Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(5) + monStr);
                moveTo(Integer.parseInt(monStr), Player.getInstance().x, Player.getInstance().y);
            } catch (NumberFormatException e1) {
                Actions.getInstance().chat(raw);
            }
        } else if (cmd.length() > 2 && cmd.charAt(0) == 't' && cmd.charAt(1) == 'd' && isDigits(cmd.substring(2, cmd.length()))) {
            String usStr = cmd.substring(2, cmd.length());
            try {
                long us = Long.parseLong(usStr);
                if (us > 100) {
                    us = 100; // clamp
                }
                TimeUtil.cycleMillis = 100 - us;
                GameScreen.showMessage(StringTable.getEntry(15) + usStr);
            } catch (NumberFormatException e1) {
                Actions.getInstance().chat(raw);
            }
        } else if (cmd.length() > 2 && cmd.charAt(0) == 'h' && cmd.charAt(1) == 'p' && isDigits(cmd.substring(2, cmd.length()))) {
            String hpThStr = cmd.substring(2, cmd.length());
            try {
                hpThreshold = Integer.parseInt(hpThStr);
                GameScreen.showMessage("Tránh quái khi HP xuống thấp hơn " + hpThStr);
            } catch (NumberFormatException e1) {
                Actions.getInstance().chat(raw);
            }
        } else if (cmd.length() > 1 && cmd.charAt(0) == 'u' && isDigits(cmd.substring(1, cmd.length()))) {
            String valStr = cmd.substring(1, cmd.length());
            try {
                Player.getInstance().y -= Integer.parseInt(valStr);
                Actions.getInstance().sendMove();
                Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(1) + valStr);
            } catch (NumberFormatException e1) {
                Actions.getInstance().chat(raw);
            }
        } else if (cmd.equals("u")) {
            Player.getInstance().y -= 100;
            Actions.getInstance().sendMove();
            Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(1));
        } else if (cmd.length() > 1 && cmd.charAt(0) == 'd' && isDigits(cmd.substring(1, cmd.length()))) {
            String valStr = cmd.substring(1, cmd.length());
            try {
                Player.getInstance().y += Integer.parseInt(valStr);
                Actions.getInstance().sendMove();
                Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(2) + valStr);
            } catch (NumberFormatException e1) {
                Actions.getInstance().chat(raw);
            }
        } else if (cmd.equals("d")) {
            Player.getInstance().y += 100;
            Actions.getInstance().sendMove();
            Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(2));
        } else if (cmd.length() > 1 && cmd.charAt(0) == 'l' && isDigits(cmd.substring(1, cmd.length()))) {
            String valStr = cmd.substring(1, cmd.length());
            try {
                BotMain.setPosition(Player.getInstance().x - Integer.parseInt(valStr), Player.getInstance().y, 0);
                Actions.getInstance().sendMove();
                Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(3) + valStr);
            } catch (NumberFormatException e1) {
                Actions.getInstance().chat(raw);
            }
        } else if (cmd.equals("l")) {
            BotMain.setPosition(Player.getInstance().x - 100, Player.getInstance().y, 0);
            Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(3));
        } else if (cmd.length() > 1 && cmd.charAt(0) == 'r' && isDigits(cmd.substring(1, cmd.length()))) {
            String valStr = cmd.substring(1, cmd.length());
            try {
                BotMain.setPosition(Player.getInstance().x + Integer.parseInt(valStr), Player.getInstance().y, 0);
                Actions.getInstance().sendMove();
                Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(4) + valStr);
            } catch (NumberFormatException e1) {
                Actions.getInstance().chat(raw);
            }
        } else if (cmd.equals("r")) {
            BotMain.setPosition(Player.getInstance().x + 100, Player.getInstance().y, 0);
            Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(4));
        } else if (cmd.equals("bang")) {
            clearCooldowns();
            Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(7));
        } else if (cmd.equals("nhatxa")) {
            Settings.setPickFar(!Settings.pickFar);
        } else if (cmd.length() > 1 && cmd.charAt(0) == 'x' && isDigits(cmd.substring(1, cmd.length()))) {
            String rangeStr = cmd.substring(1, cmd.length());
            try {
                Settings.customRange = true;
                Settings.pickRange = Integer.parseInt(rangeStr);
                Actions.getInstance().chat(StringTable.getEntry(26) + rangeStr);
            } catch (NumberFormatException e1) {
                Actions.getInstance().chat(raw);
            }
        } else if (cmd.equals("ak")) {
            Settings.setAutoAttack(!Settings.autoAttack);
        } else if (cmd.equals("atg")) {
            autoTask = !autoTask;
            if (autoTask) {
                if (TaskRunner.running) {
                    GameScreen.showMessage("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
                    autoTask = false;
                } else {
                    if (Settings.autoTrain) {
                        Settings.autoTrain = false;
                    }
                    Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(36) + StringTable.getEntry(12));
                }
            } else {
                Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(36) + StringTable.getEntry(13));
            }
        } else if (cmd.equals("at") || cmd.equals("ts")) {
            Settings.setAutoTrain(!Settings.autoTrain);
        } else if (cmd.equals("al")) {
            Settings.autoLogin = !Settings.autoLogin;
            if (Settings.autoLogin) {
                ChatSender.showMessage("Auto login đã kích hoạt");
                Actions.getInstance().chat(BotMain.getPrefix() + "tự động đăng nhập" + StringTable.getEntry(12));
            } else {
                ChatSender.showMessage("Auto login đã tắt");
                Actions.getInstance().chat(BotMain.getPrefix() + "tự động đăng nhập" + StringTable.getEntry(13));
            }
        } else if (cmd.equals("b")) {
            autoHunt = !autoHunt;
            if (autoHunt) {
                Thread ft = new Thread(new MessageCycleThread());
                ft.start();
            }
        } else if (cmd.equals("mv")) {
            GameScreen.closeAll();
            GameScreen.resetFocus();
            BotMain.getInstance();
            BotMain.showMainMenu();
        } else if (cmd.equals("an")) {
            useSpecialItem();
            Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(25));
        } else if (cmd.equals("af")) {
            ActionQueue.enqueue(Player.getInstance().x, Player.getInstance().y);
            Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(19) + ActionQueue.queue.size());
        } else if (cmd.equals("rg")) {
            ActionQueue.clearQueue();
            Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(21));
        } else if (cmd.equals("chs") || cmd.equals("gb")) {
            Settings.setChatMode(!Settings.chatMode);
        } else if (cmd.equals("add") && Player.getInstance().targetChar != null && Player.getInstance().playerClass.id == 6) {
            reviveList.addElement(Player.getInstance().targetChar.name);
            Actions.getInstance().chat(BotMain.getPrefix() + "đã thêm " + Player.getInstance().targetChar.name + " vào ds hồi sinh");
        } else if (cmd.equals("rhs") && Player.getInstance().playerClass.id == 6) {
            reviveList.removeAllElements();
            Actions.getInstance().chat(BotMain.getPrefix() + "reset ds hồi sinh");
        } else if (cmd.equals("ahs") && Player.getInstance().playerClass.id == 6) {
            autoRevive = !autoRevive;
            if (autoRevive) {
                Actions.getInstance().chat(BotMain.getPrefix() + "tự động hồi sinh" + StringTable.getEntry(12));
                Thread rt = new Thread(new NearbyPlayerThread());
                rt.start();
            } else {
                Actions.getInstance().chat(BotMain.getPrefix() + "tự động hồi sinh" + StringTable.getEntry(13));
            }
        } else if (cmd.equals("ack")) {
            Settings.zoneHopAttack = !Settings.zoneHopAttack;
            if (Settings.zoneHopAttack) {
                Actions.getInstance().chat(BotMain.getPrefix() + "đánh chuyển khu" + StringTable.getEntry(12));
            } else {
                Actions.getInstance().chat(BotMain.getPrefix() + "đánh chuyển khu" + StringTable.getEntry(13));
            }
        } else if (cmd.equals("g")) {
            if (Player.getInstance().targetChar != null) {
                BotMain.setPosition(Player.getInstance().targetChar.x, Player.getInstance().targetChar.y, 0);
            } else if (Player.getInstance().targetObject != null) {
                BotMain.setPosition(Player.getInstance().targetObject.x, Player.getInstance().targetObject.y, 0);
            } else if (Player.getInstance().targetPoint != null) {
                BotMain.setPosition(Player.getInstance().targetPoint.x, Player.getInstance().targetPoint.y, 0);
            } else if (Player.getInstance().targetDrop != null) {
                BotMain.setPosition(Player.getInstance().targetDrop.x, Player.getInstance().targetDrop.y, 0);
            }
            Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(20) + (Player.getInstance().targetChar != null ? Player.getInstance().targetChar.name : ""));
        } else if (cmd.equals("i")) {
            if (TimeUtil.index != 0 && TimeUtil.count != 0) {
                BotMain.setPosition(TimeUtil.index, TimeUtil.count, 0);
            }
            Actions.getInstance().chat(BotMain.getPrefix() + StringTable.getEntry(24));
        } else if (cmd.equals("aq")) {
            MapObject po = Player.getInstance().targetObject;
            if (po != null) {
                Player.getInstance().targetObject.x = -100;
                po.y = -100;
            }
        } else if (cmd.equals("avp")) {
            hideItems = !hideItems;
            if (hideItems) {
                Actions.getInstance().chat(BotMain.getPrefix() + "ẩn vật phẩm" + StringTable.getEntry(12));
            } else {
                Actions.getInstance().chat(BotMain.getPrefix() + "ẩn vật phẩm" + StringTable.getEntry(13));
            }
        } else if (cmd.equals("abf") && Player.getInstance().playerClass.id == 6) {
            autoBuff = !autoBuff;
            if (autoBuff) {
                Thread tt = new Thread(new TimedActionThread());
                tt.start();
                Actions.getInstance().chat(BotMain.getPrefix() + "auto buff" + StringTable.getEntry(12));
            } else {
                Actions.getInstance().chat(BotMain.getPrefix() + "auto buff" + StringTable.getEntry(13));
            }
        } else if (cmd.equals("bv")) {
            avoidMonster = !avoidMonster;
            if (avoidMonster) {
                Actions.getInstance().chat(BotMain.getPrefix() + "tránh quái" + StringTable.getEntry(12));
                TimeUtil.index = Player.getInstance().x;
                TimeUtil.count = Player.getInstance().y;
            } else {
                Actions.getInstance().chat(BotMain.getPrefix() + "tránh quái" + StringTable.getEntry(13));
            }
        } else if (cmd.equals("sv")) {
            savedPosition = new PointRecord(Player.getInstance().x, Player.getInstance().y, DefaultValues.mapId);
            GameScreen.showMessage("Đã lưu vị trí tránh quái tại tọa độ hiện tại: (" + Player.getInstance().x + ", " + Player.getInstance().y + ")");
        } else if (cmd.equals("y") && DefaultValues.mapName.equals("Thạch không vực")) {
            BotMain.setPosition(45, 476, 0);
            BotMain.setPosition(945, 476, 0);
            BotMain.setPosition(1020, 600, 0);
            BotMain.setPosition(1030, 600, 0);
        } else if (cmd.equals("y") && DefaultValues.mapName.equals("Sinh tử vực")) {
            BotMain.setPosition(2533, 192, 0);
        } else if (cmd.equals("id")) {
            showIds = !showIds;
        } else if (cmd.equals("hd")) {
            ExpTable.getInstance().showDialog("Hướng Dẫn", guideFile, false);
        } else if (cmd.equals("nv") || cmd.equals("anv")) {
            if (!TaskRunner.running) {
                Actions.getInstance().chat("[nightowl] bật auto nhiệm vụ hàng ngày");
                TaskRunner worker = new TaskRunner(true);
                worker.start3();
            } else {
                Actions.getInstance().chat("[nightowl] tắt auto nhiệm vụ hàng ngày");
                TaskRunner worker = new TaskRunner(false);
                worker.start3();
            }
        } else if (cmd.equals("rd")) {
            moveToMonster(4);
        } else if (cmd.equals("ta")) {
            moveToMonster(9);
        } else if (cmd.equals("ta2")) {
            moveToMonster(8);
        } else if (cmd.equals("dp")) {
            moveToMonster(7);
        } else if (cmd.equals("dp2")) {
            moveToMonster(6);
        } else if (cmd.equals("ld")) {
            moveToMonster(12);
        } else if (cmd.equals("ld2")) {
            moveToMonster(11);
        } else if (cmd.equals("tc")) {
            moveToMonster(13);
        } else if (cmd.equals("tieu10x")) {
            Player.getInstance().stats.skill.templateId = 83;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill tiêu 10x");
        } else if (cmd.equals("quat10x")) {
            Player.getInstance().stats.skill.templateId = 84;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill quạt 10x");
        } else if (cmd.equals("kunai10x")) {
            Player.getInstance().stats.skill.templateId = 81;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill kunai 10x");
        } else if (cmd.equals("cung10x")) {
            Player.getInstance().stats.skill.templateId = 82;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill cung 10x");
        } else if (cmd.equals("dao10x")) {
            Player.getInstance().stats.skill.templateId = 80;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill đao 10x");
        } else if (cmd.equals("kiem10x")) {
            Player.getInstance().stats.skill.templateId = 79;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill kiếm 10x");
        } else if (cmd.equals("tieu8x")) {
            Player.getInstance().stats.skill.templateId = 78;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill tiêu 8x");
        } else if (cmd.equals("quat8x")) {
            Player.getInstance().stats.skill.templateId = 77;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill quạt 8x");
        } else if (cmd.equals("kunai8x")) {
            Player.getInstance().stats.skill.templateId = 75;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill kunai 8x");
        } else if (cmd.equals("cung8x")) {
            Player.getInstance().stats.skill.templateId = 76;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill cung 8x");
        } else if (cmd.equals("dao8x")) {
            Player.getInstance().stats.skill.templateId = 74;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill đao 8x");
        } else if (cmd.equals("kiem8x")) {
            Player.getInstance().stats.skill.templateId = 73;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill kiếm 8x");
        } else if (cmd.equals("tieu7x")) {
            Player.getInstance().stats.skill.templateId = 62;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill tiêu 7x");
        } else if (cmd.equals("quat7x")) {
            Player.getInstance().stats.skill.templateId = 66;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill quạt 7x");
        } else if (cmd.equals("kunai7x")) {
            Player.getInstance().stats.skill.templateId = 63;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill kunai 7x");
        } else if (cmd.equals("cung7x")) {
            Player.getInstance().stats.skill.templateId = 64;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill cung 7x");
        } else if (cmd.equals("dao7x")) {
            Player.getInstance().stats.skill.templateId = 65;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill đao 7x");
        } else if (cmd.equals("kiem7x")) {
            Player.getInstance().stats.skill.templateId = 61;
            Actions.getInstance().chat(BotMain.getPrefix() + "fake skill kiếm 7x");
        } else {
            Actions.getInstance().chat(raw);
        }
    }

    private static void resetStats() {
        Player.getInstance().stats.hpTimer = 0;
        Player.getInstance().stats.mpTimer = 0;
    }

    public static void clearCooldowns() {
        for (int i = 0; i < MapObject.slots.length; i++) {
            SkillSlot slot;
            if ((slot = MapObject.slots[i]) != null) {
                slot.cooldown = 0;
            }
        }
    }

    private static void moveToMonster(int type) {
        if (Settings.isRunning()) {
            int targetType;
            switch (type) {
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
            for (int i = 0; i < ExpTable.drops.size(); i++) {
                Drop target;
                if ((target = (Drop) ExpTable.drops.elementAt(i)) != null && target.template != null && target.template.type == targetType) {
                    int dx = Math.abs(Player.getInstance().x - target.x);
                    int dy = Math.abs(Player.getInstance().y - target.y);
                    if (dx > 48 || dy > 48) {
                        BotMain.setPosition(target.x, target.y, 0);
                    }
                    Player.getInstance().targetDrop = target;
                    break;
                }
            }
        }
        ExpTable.getInstance().activate(type);
    }

    public static void moveTo(int mobType, int posX, int posY) {
        if (mobType < 0 || mobType > 29) { return; }
        if (Settings.isRunning()) { return; }

        for (int i = 0; i < ExpTable.drops.size(); i++) {
            Drop target;
            if ((target = (Drop) ExpTable.drops.elementAt(i)) == null || target.status == 15) { continue; }
            if (mobType == DefaultValues.zoneId) { break; }

            boolean left = false;
            boolean right = false;
            if (Settings.autoTrain) {
                left = true;
                Settings.autoTrain = false;
            }
            if (Settings.autoAttack) {
                right = true;
                Settings.autoAttack = false;
            }
            int dx = Math.abs(Player.getInstance().x - target.x);
            int dy = Math.abs(Player.getInstance().y - target.y);
            if (dx > 48 || dy > 48) {
                BotMain.setPosition(target.x, target.y, BotMain.autoProcDelay);
            } else {
                TimeUtil.sleep(BotMain.autoProcDelay);
            }

            boolean timedOut = false;
            long start = System.currentTimeMillis();
            waitingTeleport = true;
            Actions.getInstance().changeZone(mobType, -1);
            TimeUtil.pause();

            // wait until the zone change is confirmed or the time limit passes
            while (waitingTeleport) {
                if (System.currentTimeMillis() - start >= BotMain.nextAutoTime) {
                    timedOut = true;
                    break;
                }
                TimeUtil.sleep(50);
            }

            if (!timedOut) {
                int dx2 = Math.abs(Player.getInstance().x - posX);
                int dy2 = Math.abs(Player.getInstance().y - posY);
                if (dx2 > 48 || dy2 > 48) {
                    BotMain.setPosition(posX, posY, BotMain.autoProcDelay);
                } else {
                    TimeUtil.sleep(BotMain.autoProcDelay);
                }
            }

            if (left) {
                Settings.autoTrain = true;
            }
            if (right) {
                Settings.autoAttack = true;
            }
            return;
        }
    }

    private static void useSpecialItem() {
        Player p = Player.getInstance();
        if (p.items != null) {
            int i = 0;
            while (i < p.items.length) {
                if (p.items[i] != null) {
                    short type = p.items[i].template.id;
                    if ((type >= 953 && type <= 957) || type == 1249) {
                        Actions.getInstance().useItem(i);
                        return;
                    }
                }
                i++;
            }
        }
    }

    public static void onChatMessage(String msg) {
        String greeting = " đang đứng nhìn bạn.";
        if (msg.endsWith(Strings2.messageSuffix) && watchMode) {
            Actions.getInstance().changeZone(-1, -1);
        } else if (msg.endsWith(greeting)) {
            huyenvu.sendGreeting(msg);
        }
    }

    public static void cinitclone() {
        moveRange = 10;
        digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        reviveList = new Vector();
        new Vector();
        autoBuff = false;
        avoidMonster = false;
        hpThreshold = 1000;
        active = true;
        watchMode = false;
        autoTask = false;
        autoHunt = false;
        reserved = false;
        autoRevive = false;
        hideItems = false;
        showIds = false;
        waitingTeleport = false;
        savedPosition = null;
    }

    public static void clears() {
        instance = null;
        moveRange = 0;
        digits = null;
        reviveList = null;
        autoBuff = false;
        avoidMonster = false;
        hpThreshold = 0;
        active = false;
        watchMode = false;
        autoTask = false;
        autoHunt = false;
        reserved = false;
        autoRevive = false;
        hideItems = false;
        showIds = false;
        autoSmsMessages = null;
        chatMessages = null;
        chatDelay = 0L;
        waitingTeleport = false;
        savedPosition = null;
    }

}
