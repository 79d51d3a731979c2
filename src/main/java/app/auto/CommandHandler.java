package app.auto;

import game.main.ChatLog;
import game.main.huyenvu;

import java.util.Vector;

public final class CommandHandler {
    private static CommandHandler instance = null;
    public String guideFile = SysUtil.instance.readResource("x1/HuongDan.txt");
    public RecordHelper settings = new RecordHelper();
    public static int moveStep;
    private static char[] digits;
    public static Vector reviveList;
    public static boolean autoBuff;
    public static boolean avoidMonsters;
    public static int hpThreshold;
    public static boolean defaultEnabled;
    public static boolean replyOnChat;
    public static boolean autoTask;
    public static boolean autoFight;
    public static boolean autoMove;
    public static boolean autoRevive;
    public static boolean hideItems;
    private static boolean showIds;
    public static String[] smsMessages;
    public static String[] chatMessages;
    public static long chatDelay;
    public static boolean waitingTeleport;
    static ActionEntry savedPosition;

    static {
        Static.regClass(50);
        cinitclone();
    }

    public CommandHandler() {
        if (!SysUtil.text.equals(BotMenu.getBotTag())) {
            throw new RuntimeException();
        }
    }

    public static CommandHandler getInstance() {
        if (instance == null) {
            instance = new CommandHandler();
        }
        return instance;
    }

    public static void loadSettings() {
        String chatMsgs = SettingsStore.get("AutoChat");
        String chatDelayStr = SettingsStore.get("ChatSleep");
        String sms = SettingsStore.get("AutoSMS");

        if (chatMsgs != null) {
            chatMessages = BotMenu.splitString(chatMsgs, "/n"); // Tách bằng chuỗi "/n"
        } else {
            chatMessages = new String[]{"NinjaSchool Premium", "Mod by Lumenfox"}; // Giá trị mặc định
        }

        if (chatDelayStr != null) {
            try {
                chatDelay = Long.parseLong(chatDelayStr); // Chuyển chuỗi thành số nguyên dài (mili giây)
            } catch (NumberFormatException e) {
                chatDelay = 5000;
            }
        } else {
            chatDelay = 5000; // Giá trị mặc định (5 giây)
        }

        if (sms != null) {
            smsMessages = BotMenu.splitString(sms, "\n"); // Tách SMS bằng ký tự xuống dòng
        }
    }

    private static boolean isNumeric(String str) {
        boolean isNumber = true;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            int count = 0;
            for (int b = 0; b < 10; b++) {
                if (c != digits[b])
                    count++;
                if (count == 10) {
                    isNumber = false;
                }
            }
        }
        return isNumber;
    }

    public final void processCommand(String command) {
        String commandLower = command.toLowerCase();

        if (commandLower.length() > 1 && commandLower.charAt(0) == 's') {
            if (isNumeric(commandLower.substring(1, commandLower.length()))) {
                String moveStepStr = commandLower.substring(1, commandLower.length());
                try {
                    moveStep = Integer.parseInt(moveStepStr);
                    GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(6) + moveStepStr);
                } catch (NumberFormatException e) {
                    GameClient.getInstance().sendMessage(command);
                }
                return;
            }
        }
        if (commandLower.length() > 1 && commandLower.charAt(0) == 'n') {
            if (isNumeric(commandLower.substring(1, commandLower.length()))) {
                String maxTargetsStr = commandLower.substring(1, commandLower.length());
                try {
                    Player.getInstance().stats.maxTargets = Integer.parseInt(maxTargetsStr);
                    resetCounters();
                    GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(8) + maxTargetsStr);
                } catch (NumberFormatException e) {
                    GameClient.getInstance().sendMessage(command);
                }
                return;
            }
        }
        if (commandLower.length() > 1 && commandLower.charAt(0) == 'c') {
            if (isNumeric(commandLower.substring(1, commandLower.length()))) {
                String attackCountStr = commandLower.substring(1, commandLower.length());
                try {
                    Player.getInstance().stats.attackCount = Integer.parseInt(attackCountStr);
                    resetCounters();
                    GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(9) + attackCountStr);
                } catch (NumberFormatException e) {
                    GameClient.getInstance().sendMessage(command);
                }
                return;
            }
        }
        if (commandLower.length() > 1 && commandLower.charAt(0) == 'm') {
            if (isNumeric(commandLower.substring(1, commandLower.length()))) {
                String hitLimitStr = commandLower.substring(1, commandLower.length());
                try {
                    Player.getInstance().stats.hitLimit = Integer.parseInt(hitLimitStr);
                    GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(10) + hitLimitStr);
                } catch (NumberFormatException e) {
                    GameClient.getInstance().sendMessage(command);
                }
                return;
            }
        }
        if (commandLower.length() > 1 && commandLower.charAt(0) == 'k') {
            if (isNumeric(commandLower.substring(1, commandLower.length()))) {
                String skillCountStr = commandLower.substring(1, commandLower.length());

                try {
                    GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(5) + skillCountStr);
                    attackMonsterAt(Integer.parseInt(skillCountStr), Player.getInstance().posX,
                            Player.getInstance().posY);
                } catch (NumberFormatException e) {
                    GameClient.getInstance().sendMessage(command);
                }
                return;
            }
        }
        if (commandLower.length() > 2 && commandLower.charAt(0) == 't' && commandLower.charAt(1) == 'd') {
            if (isNumeric(commandLower.substring(2, commandLower.length()))) {
                String speedStr = commandLower.substring(2, commandLower.length());
                try {
                    long localPauseMillis = Long.parseLong(speedStr);
                    if (localPauseMillis > 100) localPauseMillis = 100;
                    SysUtil.pauseMillis = 100 - localPauseMillis;
                    ChatLog.log(Strings.getEntry(15) + speedStr);
                } catch (NumberFormatException e) {
                    GameClient.getInstance().sendMessage(command);
                }
                return;
            }
        }
        if (commandLower.length() > 2 && commandLower.charAt(0) == 'h' && commandLower.charAt(1) == 'p') {
            if (isNumeric(commandLower.substring(2, commandLower.length()))) {
                String hpThresholdStr = commandLower.substring(2, commandLower.length());
                try {
                    hpThreshold = Integer.parseInt(hpThresholdStr);
                    ChatLog.log("Tránh quái khi HP xuống thấp hơn " + hpThresholdStr);
                } catch (NumberFormatException e) {
                    GameClient.getInstance().sendMessage(command);
                }
                return;
            }
        }
        if (commandLower.length() > 1 && commandLower.charAt(0) == 'u') {
            if (isNumeric(commandLower.substring(1, commandLower.length()))) {
                String yOffsetStr = commandLower.substring(1, commandLower.length());
                try {
                    Player.getInstance().posY -= Integer.parseInt(yOffsetStr);
                    GameClient.getInstance().clearChat();
                    GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(1) + yOffsetStr);
                } catch (NumberFormatException e) {
                    GameClient.getInstance().sendMessage(command);
                }
                return;
            }
        }
        if (commandLower.equals("u")) {
            Player.getInstance().posY -= 100;
            GameClient.getInstance().clearChat();
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(1));
            return;
        }
        if (commandLower.length() > 1 && commandLower.charAt(0) == 'd') {
            if (isNumeric(commandLower.substring(1, commandLower.length()))) {
                String yOffsetStr = commandLower.substring(1, commandLower.length());
                try {
                    Player.getInstance().posY += Integer.parseInt(yOffsetStr);
                    GameClient.getInstance().clearChat();
                    GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(2) + yOffsetStr);
                } catch (NumberFormatException e) {
                    GameClient.getInstance().sendMessage(command);
                }
                return;
            }
        }
        if (commandLower.equals("d")) {
            Player.getInstance().posY += 100;
            GameClient.getInstance().clearChat();
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(2));
            return;
        }
        if (commandLower.length() > 1 && commandLower.charAt(0) == 'l') {
            if (isNumeric(commandLower.substring(1, commandLower.length()))) {
                String xOffsetStr = commandLower.substring(1, commandLower.length());
                try {
                    BotMenu.moveTo(Player.getInstance().posX - Integer.parseInt(xOffsetStr),
                            Player.getInstance().posY, 0);
                    GameClient.getInstance().clearChat();
                    GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(3) + xOffsetStr);
                } catch (NumberFormatException e) {
                    GameClient.getInstance().sendMessage(command);
                }
                return;
            }
        }
        if (commandLower.equals("l")) {
            BotMenu.moveTo(Player.getInstance().posX - 100, Player.getInstance().posY, 0);
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(3));
            return;
        }
        if (commandLower.length() > 1 && commandLower.charAt(0) == 'r') {
            if (isNumeric(commandLower.substring(1, commandLower.length()))) {
                String xOffsetStr = commandLower.substring(1, commandLower.length());
                try {
                    BotMenu.moveTo(Player.getInstance().posX + Integer.parseInt(xOffsetStr),
                            Player.getInstance().posY, 0);
                    GameClient.getInstance().clearChat();
                    GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(4) + xOffsetStr);
                } catch (NumberFormatException e) {
                    GameClient.getInstance().sendMessage(command);
                }
                return;
            }
        }
        if (commandLower.equals("r")) {
            BotMenu.moveTo(Player.getInstance().posX + 100, Player.getInstance().posY, 0);
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(4));
            return;
        }
        if (commandLower.equals("bang")) {
            resetSkillCooldowns();
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(7));
            return;
        }
        if (commandLower.equals("nhatxa")) {
            AutoConfig.setPickFar(!AutoConfig.pickFar);
            return;
        }
        if (commandLower.length() > 1 && commandLower.charAt(0) == 'x') {
            if (isNumeric(commandLower.substring(1, commandLower.length()))) {
                String rangeLimitStr = commandLower.substring(1, commandLower.length());
                try {
                    AutoConfig.rangeEnabled = true;
                    AutoConfig.rangeLimit = Integer.parseInt(rangeLimitStr);
                    GameClient.getInstance().sendMessage(Strings.getEntry(26) + rangeLimitStr);
                } catch (NumberFormatException e) {
                    GameClient.getInstance().sendMessage(command);
                }
                return;
            }
        }
        if (commandLower.equals("ak")) {
            AutoConfig.setAutoKill(!AutoConfig.autoKill);
            return;
        }
        if (commandLower.equals("atg")) {
            autoTask = !autoTask;
            if (autoTask) {
                if (AutoTaskRunner.running) {
                    ChatLog.log("Auto nhiệm vụ hàng ngày đang chạy. " +
                            "Chức năng này bị vô hiệu hóa để tránh xung đột!");
                    autoTask = false;
                    return;
                }
                if (AutoConfig.autoTarget)
                    AutoConfig.autoTarget = false;
                GameClient.getInstance().sendMessage(
                        BotMenu.getBotPrefix() + Strings.getEntry(36) + Strings.getEntry(12));
            } else {
                GameClient.getInstance().sendMessage(
                        BotMenu.getBotPrefix() + Strings.getEntry(36) + Strings.getEntry(13));
            }
            return;
        }
        if (commandLower.equals("at") || commandLower.equals("ts")) {
            AutoConfig.setAutoTarget(!AutoConfig.autoTarget);
            return;
        }
        if (commandLower.equals("al")) {
            AutoConfig.autoLogin = !AutoConfig.autoLogin;
            if (AutoConfig.autoLogin) {
                ChatSender.send("Auto login đã kích hoạt");
                GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "tự động đăng nhập" + Strings.getEntry(12));
            } else {
                ChatSender.send("Auto login đã tắt");
                GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "tự động đăng nhập" + Strings.getEntry(13));
            }
            return;
        }
        if (commandLower.equals("b")) {
            autoFight = !autoFight;
            if (autoFight) {
                new Thread(new MessageSenderThread()).start();
            }
            return;
        }
        if (commandLower.equals("mv")) {
            ChatLog.reset();
            ChatLog.refresh();
            BotMenu.refreshView();
            BotMenu.showMainMenu();
            return;
        }
        if (commandLower.equals("an")) {
            useHealingItem();
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(25));
            return;
        }
        if (commandLower.equals("af")) {
            CommandQueue.enqueue(Player.getInstance().posX, Player.getInstance().posY);
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(19) + CommandQueue.queue.size());
            return;
        }
        if (commandLower.equals("rg")) {
            CommandQueue.clearQueue();
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(21));
            return;
        }
        if (commandLower.equals("chs") || commandLower.equals("gb")) {
            AutoConfig.setChsMode(!AutoConfig.chsMode);
            return;
        }
        if (commandLower.equals("add") && Player.getInstance().target != null && Player.getInstance().job.id == 6) {
            reviveList.addElement(Player.getInstance().target.name);
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "đã thêm "
                    + Player.getInstance().target.name + " vào ds hồi sinh");

            return;
        }
        if (commandLower.equals("rhs") && Player.getInstance().job.id == 6) {
            reviveList.removeAllElements();
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "reset ds hồi sinh");
            return;
        }
        if (commandLower.equals("ahs") && Player.getInstance().job.id == 6) {
            autoRevive = !autoRevive;
            if (autoRevive) {
                GameClient.getInstance().sendMessage(
                        BotMenu.getBotPrefix() + "tự động hồi sinh" + Strings.getEntry(12));
                new Thread(new PlayerAlertThread()).start();
            } else {
                GameClient.getInstance().sendMessage(
                        BotMenu.getBotPrefix() + "tự động hồi sinh" + Strings.getEntry(13));
            }
            return;
        }
        if (commandLower.equals("ack")) {
            AutoConfig.autoMoveAttack = !AutoConfig.autoMoveAttack;
            if (AutoConfig.autoMoveAttack) {
                GameClient.getInstance().sendMessage(
                        BotMenu.getBotPrefix() + "đánh chuyển khu"
                                + Strings.getEntry(12));
            } else {
                GameClient.getInstance().sendMessage(
                        BotMenu.getBotPrefix() + "đánh chuyển khu"
                                + Strings.getEntry(13));
            }
            return;
        }
        if (commandLower.equals("g")) {
            if (Player.getInstance().target != null) {
                BotMenu.moveTo(Player.getInstance().target.posX, Player.getInstance().target.posY, 0);
            } else if (Player.getInstance().pet != null) {
                BotMenu.moveTo(Player.getInstance().pet.x, Player.getInstance().pet.y, 0);
            } else if (Player.getInstance().home != null) {
                BotMenu.moveTo(Player.getInstance().home.posX, Player.getInstance().home.posY, 0);
            } else if (Player.getInstance().lastDrop != null) {
                BotMenu.moveTo(Player.getInstance().lastDrop.posX, Player.getInstance().lastDrop.posY, 0);
            }
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(20)
                    + ((Player.getInstance().target != null) ? Player.getInstance().target.name : ""));
            return;
        }
        if (commandLower.equals("i")) {
            int posX = SysUtil.counter;
            int posY = SysUtil.index;
            if (posX != 0 && posY != 0) {
                BotMenu.moveTo(posX, posY, 0);
            }
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + Strings.getEntry(24));
            return;
        }
        if (commandLower.equals("aq")) {
            if (Player.getInstance().pet != null)
                Player.getInstance().pet.x = Player.getInstance().pet.y = -100;
            return;
        }
        if (commandLower.equals("avp")) {
            hideItems = !hideItems;
            if (hideItems) {
                GameClient.getInstance().sendMessage(
                        BotMenu.getBotPrefix() + "ẩn vật phẩm" + Strings.getEntry(12));
            } else {
                GameClient.getInstance().sendMessage(
                        BotMenu.getBotPrefix() + "ẩn vật phẩm" + Strings.getEntry(13));
            }
            return;
        }
        if (commandLower.equals("abf") && Player.getInstance().job.id == 6) {
            autoBuff = !autoBuff;
            if (autoBuff) {
                new Thread(new TimedActionThread()).start();
                GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "auto buff" + Strings.getEntry(12));
            } else {
                GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "auto buff" + Strings.getEntry(13));
            }
            return;
        }
        if (commandLower.equals("bv")) {
            avoidMonsters = !avoidMonsters;
            if (avoidMonsters) {
                GameClient.getInstance().sendMessage(
                        BotMenu.getBotPrefix() + "tránh quái" + Strings.getEntry(12));
                SysUtil.counter = Player.getInstance().posX;
                SysUtil.index = Player.getInstance().posY;
            } else {
                GameClient.getInstance().sendMessage(
                        BotMenu.getBotPrefix() + "tránh quái" + Strings.getEntry(13));
            }
            return;
        }
        if (commandLower.equals("sv")) {
            savedPosition = new ActionEntry(Player.getInstance().posX, Player.getInstance().posY, Defaults.defaultMode);
            ChatLog.log("Đã lưu vị trí tránh quái tại tọa độ hiện tại: (" + Player.getInstance().posX + ", " + Player.getInstance().posY + ")");
            return;
        }

        if (commandLower.equals("y") && Defaults.mapName.equals("Thạch không vực")) {
            BotMenu.moveTo(45, 476, 0);
            BotMenu.moveTo(945, 476, 0);
            BotMenu.moveTo(1020, 600, 0);
            BotMenu.moveTo(1030, 600, 0);
            return;
        }

        if (commandLower.equals("y") && Defaults.mapName.equals("Sinh tử vực")) {
            BotMenu.moveTo(2533, 192, 0);
            return;
        }

        if (commandLower.equals("id")) {
            showIds = !showIds;
            return;
        }
        if (commandLower.equals("hd")) {
            GameMap.getInstance().showDialog("Hướng Dẫn", guideFile, false);
            return;
        }
        if (commandLower.equals("nv") || commandLower.equals("anv")) {
            if (!AutoTaskRunner.running) {
                GameClient.getInstance().sendMessage("[lumenfox] bật auto nhiệm vụ hàng ngày");
                (new AutoTaskRunner(true)).start5();
            } else {
                GameClient.getInstance().sendMessage("[lumenfox] tắt auto nhiệm vụ hàng ngày");
                (new AutoTaskRunner(false)).start5();
            }
            return;
        }

        if (commandLower.equals("rd")) {
            useSkill(4);
            return;
        }
        if (commandLower.equals("ta")) {
            useSkill(9);
            return;
        }
        if (commandLower.equals("ta2")) {
            useSkill(8);
            return;
        }
        if (commandLower.equals("dp")) {
            useSkill(7);
            return;
        }
        if (commandLower.equals("dp2")) {
            useSkill(6);
            return;
        }
        if (commandLower.equals("ld")) {
            useSkill(12);
            return;
        }
        if (commandLower.equals("ld2")) {
            useSkill(11);
            return;
        }

        if (commandLower.equals("tc")) {
            useSkill(13);
            return;
        }

        if (commandLower.equals("tieu10x")) {
            // Skill 10x: 79-84
            Player.getInstance().stats.skill.skillId = 83;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill tiêu 10x");
            return;
        }
        if (commandLower.equals("quat10x")) {
            // Skill 10x: 79-84
            Player.getInstance().stats.skill.skillId = 84;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill quạt 10x");
            return;
        }
        if (commandLower.equals("kunai10x")) {
            // Skill 10x: 79-84
            Player.getInstance().stats.skill.skillId = 81;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill kunai 10x");
            return;
        }
        if (commandLower.equals("cung10x")) {
            // Skill 10x: 79-84
            Player.getInstance().stats.skill.skillId = 82;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill cung 10x");
            return;
        }

        if (commandLower.equals("dao10x")) {
            // Skill 10x: 79-84
            Player.getInstance().stats.skill.skillId = 80;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill đao 10x");
            return;
        }
        if (commandLower.equals("kiem10x")) {
            // Skill 10x: 79-84
            Player.getInstance().stats.skill.skillId = 79;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill kiếm 10x");
            return;
        }

        // SKILL 8X
        if (commandLower.equals("tieu8x")) {
            // Skill 8x: 73-78
            Player.getInstance().stats.skill.skillId = 78;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill tiêu 8x");
            return;
        }
        if (commandLower.equals("quat8x")) {
            // Skill 8x: 73-78
            Player.getInstance().stats.skill.skillId = 77;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill quạt 8x");
            return;
        }
        if (commandLower.equals("kunai8x")) {
            // Skill 8x: 73-78
            Player.getInstance().stats.skill.skillId = 75;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill kunai 8x");
            return;
        }
        if (commandLower.equals("cung8x")) {
            // Skill 8x: 73-78
            Player.getInstance().stats.skill.skillId = 76;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill cung 8x");
            return;
        }
        if (commandLower.equals("dao8x")) {
            // Skill 8x: 73-78
            Player.getInstance().stats.skill.skillId = 74;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill đao 8x");
            return;
        }
        if (commandLower.equals("kiem8x")) {
            // Skill 8x: 73-78
            Player.getInstance().stats.skill.skillId = 73;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill kiếm 8x");
            return;
        }

        //SKILL 7X
        if (commandLower.equals("tieu7x")) {
            // Skill 7x: 61-66
            Player.getInstance().stats.skill.skillId = 62;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill tiêu 7x");
            return;
        }
        if (commandLower.equals("quat7x")) {
            // Skill 7x: 61-66
            Player.getInstance().stats.skill.skillId = 66;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill quạt 7x");
            return;
        }
        if (commandLower.equals("kunai7x")) {
            // Skill 7x: 61-66
            Player.getInstance().stats.skill.skillId = 63;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill kunai 7x");
            return;
        }
        if (commandLower.equals("cung7x")) {
            // Skill 7x: 61-66
            Player.getInstance().stats.skill.skillId = 64;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill cung 7x");
            return;
        }
        if (commandLower.equals("dao7x")) {
            // Skill 7x: 61-66
            Player.getInstance().stats.skill.skillId = 65;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill đao 7x");
            return;
        }
        if (commandLower.equals("kiem7x")) {
            // Skill 7x: 61-66
            Player.getInstance().stats.skill.skillId = 61;
            GameClient.getInstance().sendMessage(BotMenu.getBotPrefix() + "fake skill kiếm 7x");
            return;
        }

        GameClient.getInstance().sendMessage(command);
    }

    private static void resetCounters() {
        Player.getInstance().stats.hitCount = 0;
        Player.getInstance().stats.comboCount = 0;
    }

    public static void resetSkillCooldowns() {
        for (int m = 0; m < Monster.skills.length; m++) {
            SkillSlot slot = Monster.skills[m];
            if (slot != null) {
                slot.cooldown = 0;
            }
        }
    }

    private static void useSkill(int skillId) {
        int dropType = -1;
        switch (skillId) {
            case 4:
                dropType = 5;
                break;
            case 6:
            case 7:
                dropType = 3;
                break;
            case 8:
            case 9:
                dropType = 4;
                break;
            case 11:
            case 12:
            case 13:
                dropType = 6;
                break;
        }

        if (AutoConfig.isAutoActive()) {
            if (dropType == -1) return;
            Drop targetDrop = null;
            for (int i = 0; i < GameMap.drops.size(); i++) {
                Drop drop = (Drop) GameMap.drops.elementAt(i);
                if (drop != null && drop.info != null && drop.info.type == dropType) {
                    targetDrop = drop;
                    break;
                }
            }
            if (targetDrop != null) {
                int distX = Math.abs(Player.getInstance().posX - targetDrop.posX);
                int distY = Math.abs(Player.getInstance().posY - targetDrop.posY);
                if (distX > 48 || distY > 48) {
                    BotMenu.moveTo(targetDrop.posX, targetDrop.posY, 0);
                }
                Player.getInstance().lastDrop = targetDrop;
            }
        }
        GameMap.getInstance().castSkill(skillId);
    }

    public static void attackMonsterAt(int x, int posX, int posY) {
        if (x >= 0 && x <= 29 && !AutoConfig.isAutoActive()) {
            for (int i = 0; i < GameMap.drops.size(); i++) {
                Drop drop = (Drop) GameMap.drops.elementAt(i);
                if (drop != null && drop.kind != 15) {
                    if (x != Defaults.defaultSkill) {
                        boolean targetRestored = false;
                        boolean fightRestored = false;
                        if (AutoConfig.autoTarget) {
                            targetRestored = true;
                            AutoConfig.autoTarget = false;
                        }
                        if (AutoConfig.autoKill) {
                            fightRestored = true;
                            AutoConfig.autoKill = false;
                        }
                        int posX1 = Player.getInstance().posX;
                        int posY1 = Player.getInstance().posY;
                        int distX = Math.abs(posX1 - drop.posX);
                        int distY = Math.abs(posY1 - drop.posY);
                        if (distX > 48 || distY > 48) {
                            BotMenu.moveTo(drop.posX, drop.posY, BotMenu.autoProcDelay);
                        } else {
                            SysUtil.sleep(BotMenu.autoProcDelay);
                        }
                        boolean timeout = false;
                        long startTime = System.currentTimeMillis();
                        waitingTeleport = true;
                        GameClient.getInstance().sendAttack(x, -1);
                        SysUtil.pause();
                        // Chờ cờ được xoá hoặc hết thời gian chờ
                        while (waitingTeleport) {
                            if (System.currentTimeMillis() - startTime >= BotMenu.nextActionTime) {
                                timeout = true;
                                break;
                            }
                            SysUtil.sleep(50);
                        }
                        if (!timeout) {
                            int distX2 = Math.abs(Player.getInstance().posX - posX);
                            int distY2 = Math.abs(Player.getInstance().posY - posY);
                            if (distX2 > 48 || distY2 > 48) {
                                BotMenu.moveTo(posX, posY, BotMenu.autoProcDelay);
                            } else {
                                SysUtil.sleep(BotMenu.autoProcDelay);
                            }
                        }
                        if (targetRestored) {
                            AutoConfig.autoTarget = true;
                        }
                        if (fightRestored) {
                            AutoConfig.autoKill = true;
                        }
                    }
                    break;
                }
            }
        }
    }

    private static void useHealingItem() {
        Player player = Player.getInstance();
        if (player.inventory != null) {
            for (int i = 0; i < player.inventory.length; i++) {
                if (player.inventory[i] != null) {
                    short itemId = player.inventory[i].item.itemId;
                    if (itemId >= 953 && itemId <= 957 || itemId == 1249) {
                        GameClient.getInstance().useItem(i);
                        break;
                    }
                }
            }
        }
    }

    public static void handleIncomingMessage(String msg) {
        String suffix = " đang đứng nhìn bạn.";
        if (msg.endsWith(Texts.chatSuffix) && replyOnChat) {
            GameClient.getInstance().sendAttack(-1, -1);
            return;
        }
        if (msg.endsWith(suffix)) {
            huyenvu.showMessage(msg);
        }
    }

    public static void cinitclone() {
        moveStep = 10;
        digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        reviveList = new Vector();
        new Vector();
        autoBuff = false;
        avoidMonsters = false;
        hpThreshold = 1000;
        defaultEnabled = true;
        replyOnChat = false;
        autoTask = false;
        autoFight = false;
        autoMove = false;
        autoRevive = false;
        hideItems = false;
        showIds = false;
        waitingTeleport = false;
        savedPosition = null;
    }

    public static void clears() {
        instance = null;
        moveStep = 0;
        digits = null;
        reviveList = null;
        autoBuff = false;
        avoidMonsters = false;
        hpThreshold = 0;
        defaultEnabled = false;
        replyOnChat = false;
        autoTask = false;
        autoFight = false;
        autoMove = false;
        autoRevive = false;
        hideItems = false;
        showIds = false;
        smsMessages = null;
        chatMessages = null;
        chatDelay = 0L;
        waitingTeleport = false;
        savedPosition = null;
    }
}
