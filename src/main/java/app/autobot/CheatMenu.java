package app.autobot;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import app.main4.GameMessage;

public final class CheatMenu {
    private static CheatMenu instance;

    public static String[] versions;
    public static String savedTitle;
    public static String label;
    public static String gameName;

    public final MenuAction pickupItem = new MenuAction("Thêm vào d.s nhặt", 66607);
    public final MenuAction multiUseItem = new MenuAction("Sử dụng nhiều", 66608);

    public static int autoProcDelay;
    public static long autoProcTime;

    static {
        Static.regClass(57);
        cinitclone();
    }

    public CheatMenu() {
        new StringTable();
        AutoSettingScreen.loadSettings();
        ChatCommands.loadConfig();
        ErrorLogger.init();
        Player.initialized = true;

        RecordStore store = null;

        try {
            store = RecordStore.openRecordStore("chipOtherSetting", false);

            if (store != null && store.getNumRecords() >= 10) {
                String autoMode = new String(store.getRecord(1));
                String watchChat = new String(store.getRecord(2));
                String autoRun = new String(store.getRecord(3));
                String massacre = new String(store.getRecord(4));
                String poemChat = new String(store.getRecord(5));
                String autoAttack = new String(store.getRecord(6));
                String revive = new String(store.getRecord(7));
                String levelStr = new String(store.getRecord(8));
                String hpLimitStr = new String(store.getRecord(9));
                String mpLimitStr = new String(store.getRecord(10));

                ChatCommands.autoEnabled = autoMode.equals("true");
                ChatCommands.watchChat = watchChat.equals("true");
                ChatCommands.autoRun = autoRun.equals("true");

                AutoConfig.flags[0] = massacre.equals("true");
                Player.autoFlag0 = AutoConfig.flags[0];
                AutoConfig.extraFlag = poemChat.equals("true");

                AutoConfig.flags[1] = autoAttack.equals("true");
                Player.autoFlag1 = AutoConfig.flags[1];

                AutoConfig.flags[2] = revive.equals("true");
                Player.autoFlag2 = AutoConfig.flags[2];

                try {
                    AutoConfig.limits[0] = Integer.parseInt(levelStr);
                    Player.autoLevel = AutoConfig.limits[0];
                } catch (NumberFormatException e) {
                    // Ignore
                }

                try {
                    AutoConfig.limits[1] = Integer.parseInt(hpLimitStr);
                    Player.autoHpLimit = AutoConfig.limits[1];
                } catch (NumberFormatException e) {
                    AutoConfig.limits[1] = 20;
                    Player.autoHpLimit = 20;
                }

                try {
                    AutoConfig.limits[2] = Integer.parseInt(mpLimitStr);
                    Player.autoMpLimit = AutoConfig.limits[2];
                } catch (NumberFormatException e) {
                    AutoConfig.limits[2] = 20;
                    Player.autoMpLimit = 20;
                }

            }
        } catch (RecordStoreException e) {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (RecordStoreException ex) {
                }
                store = null;
                ErrorLogger.deleteStore("chipOtherSetting");
            }
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (RecordStoreException e) {
                    // Ignore
                }
            }
        }

        int auto_proc = ConfigReader.getInt("AutoProc");
        if (auto_proc <= 0) {
            autoProcDelay = 0;
        } else {
            autoProcDelay = 5000 - (5000 * auto_proc) / 100;
            autoProcTime = autoProcDelay + 5000;
        }

        Popup.show(StringTable.getEntry(17), 150, Palette.popup);
        ChatManager.getInstance().addEntry(Labels.titles[0], getTitle(), StringTable.getEntry(17));
    }

    public static CheatMenu getInstance() {
        if (instance == null) {
            instance = new CheatMenu();
        }
        return instance;
    }

    public static void resetFlags() {
        AutoConfig.active = false;
        AttackLoop.running = false;
        RemoteMessenger.running = false;
        TaskBot.running = false;
        ChatCommands.autoBuff = false;
        ChatCommands.autoFight = false;
        ChatCommands.autoRevive = false;
    }

    public static void addMainMenuItem(Vector items) {
        items.insertElementAt(new MenuAction(getTitle(), 6660), 1);
    }

    public final void handleCommand(int command, Object action) {
        switch (command) {
            case 6660: {
                ObjectList menu = new ObjectList();
                menu.addElement(new MenuAction((AutoConfig.massacre ? "Tắt " : "Bật ") + "tàn sát", 66601));
                menu.addElement(new MenuAction("Auto NV hàng ngày", 66606));
                menu.addElement(new MenuAction((AutoConfig.autoAttack ? "Tắt " : "Bật ") + "tự đánh", 66602));
                menu.addElement(new MenuAction((AutoConfig.revive ? "Tắt " : "Bật ") + "hồi sinh", 66603));
                menu.addElement(new MenuAction("Fake skill", 666010));
                menu.addElement(new MenuAction("Cài đặt", 66604));
                menu.addElement(new MenuAction("Hướng dẫn", 66605));
                GameMessage.actionMenu.setItems(menu);
                break;
            }

            case 66601:
                AutoConfig.setMassacre(!AutoConfig.massacre);
                break;

            case 66602:
                AutoConfig.setAutoAttack(!AutoConfig.autoAttack);
                break;

            case 66603:
                AutoConfig.setRevive(!AutoConfig.revive);
                break;

            case 66604:
                showMainMenu();
                break;

            case 66605:
                GameWorld.getInstance().showFile("Hướng Dẫn", ChatCommands.getInstance().guideFile, false);
                break;

            case 66606:
                if (!TaskBot.running) {
                    ChatLogger.getInstance().log(getLogPrefix() + "auto nhiệm vụ hàng ngày" + StringTable.getEntry(12));
                    new TaskBot(true).start();
                } else {
                    ChatLogger.getInstance().log(getLogPrefix() + "auto nhiệm vụ hàng ngày" + StringTable.getEntry(13));
                    new TaskBot(false).start();
                }
                break;

            case 66607:
                ErrorLogger.addPickupItem(Player.getPlayer().slots[GameWorld.selectedSlot].item.name,
                        Player.getPlayer().slots[GameWorld.selectedSlot].item.id);
                break;

            case 66608:
                GameMessage.textBox.show("Nhập số lượng:", new MenuAction(Labels.okLabel, 66609), 1);
                break;

            case 66609: {
                String input = GameMessage.textBox.field.getText();
                GameMessage.clear();
                if (input.equals("")) {
                    GameMessage.show(Labels.invalidNumber);
                } else {
                    try {
                        int quantity = Integer.parseInt(input);
                        if (quantity <= 0) {
                            GameMessage.show(Labels.invalidNumber);
                        } else {
                            if (quantity > Player.getPlayer().slots[GameWorld.selectedSlot].quantity) {
                                quantity = Player.getPlayer().slots[GameWorld.selectedSlot].quantity;
                            }
                            for (int i = 0; i < quantity; i++) {
                                ChatLogger.getInstance().useItem(GameWorld.selectedSlot);
                            }
                        }
                    } catch (NumberFormatException e) {
                        GameMessage.show(Labels.invalidNumber);
                    }
                }
                break;
            }

            case 666010: {
                ObjectList menu = new ObjectList();
                menu.addElement(new MenuAction("Kiếm", 6660100));
                menu.addElement(new MenuAction("Tiêu", 6660101));
                menu.addElement(new MenuAction("Đao", 6660102));
                menu.addElement(new MenuAction("Quạt", 6660103));
                menu.addElement(new MenuAction("Kunai", 6660104));
                menu.addElement(new MenuAction("Cung", 6660105));
                GameMessage.actionMenu.setItems(menu);
                break;
            }

            case 6660100: {
                ObjectList menu = new ObjectList();
                menu.addElement(new MenuAction("Kiếm 7x", 66601000));
                menu.addElement(new MenuAction("Kiếm 8x", 66601001));
                menu.addElement(new MenuAction("Kiếm 10x", 66601002));
                GameMessage.actionMenu.setItems(menu);
                break;
            }

            case 6660101: {
                ObjectList menu = new ObjectList();
                menu.addElement(new MenuAction("Tiêu 7x", 66601010));
                menu.addElement(new MenuAction("Tiêu 8x", 66601011));
                menu.addElement(new MenuAction("Tiêu 10x", 66601012));
                GameMessage.actionMenu.setItems(menu);
                break;
            }

            case 6660102: {
                ObjectList menu = new ObjectList();
                menu.addElement(new MenuAction("Đao 7x", 66601020));
                menu.addElement(new MenuAction("Đao 8x", 66601021));
                menu.addElement(new MenuAction("Đao 10x", 66601022));
                GameMessage.actionMenu.setItems(menu);
                break;
            }

            case 6660103: {
                ObjectList menu = new ObjectList();
                menu.addElement(new MenuAction("Quạt 7x", 66601030));
                menu.addElement(new MenuAction("Quạt 8x", 66601031));
                menu.addElement(new MenuAction("Quạt 10x", 66601032));
                GameMessage.actionMenu.setItems(menu);
                break;
            }

            case 6660104: {
                ObjectList menu = new ObjectList();
                menu.addElement(new MenuAction("Kunai 7x", 66601040));
                menu.addElement(new MenuAction("Kunai 8x", 66601041));
                menu.addElement(new MenuAction("Kunai 10x", 66601042));
                GameMessage.actionMenu.setItems(menu);
                break;
            }

            case 6660105: {
                ObjectList menu = new ObjectList();
                menu.addElement(new MenuAction("Cung 7x", 66601050));
                menu.addElement(new MenuAction("Cung 8x", 66601051));
                menu.addElement(new MenuAction("Cung 10x", 66601052));
                GameMessage.actionMenu.setItems(menu);
                break;
            }

            case 66601000:
                Player.getPlayer().fakeSkill.skill.id = 61;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill kiếm 7x");
                break;

            case 66601001:
                Player.getPlayer().fakeSkill.skill.id = 73;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill kiếm 8x");
                break;

            case 66601002:
                Player.getPlayer().fakeSkill.skill.id = 79;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill kiếm 10x");
                break;

            case 66601010:
                Player.getPlayer().fakeSkill.skill.id = 62;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill tiêu 7x");
                break;

            case 66601011:
                Player.getPlayer().fakeSkill.skill.id = 78;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill tiêu 8x");
                break;

            case 66601012:
                Player.getPlayer().fakeSkill.skill.id = 83;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill tiêu 10x");
                break;

            case 66601020:
                Player.getPlayer().fakeSkill.skill.id = 65;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill đao 7x");
                break;

            case 66601021:
                Player.getPlayer().fakeSkill.skill.id = 74;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill đao 8x");
                break;

            case 66601022:
                Player.getPlayer().fakeSkill.skill.id = 80;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill đao 10x");
                break;

            case 66601030:
                Player.getPlayer().fakeSkill.skill.id = 66;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill quạt 7x");
                break;

            case 66601031:
                Player.getPlayer().fakeSkill.skill.id = 77;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill quạt 8x");
                break;

            case 66601032:
                Player.getPlayer().fakeSkill.skill.id = 84;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill quạt 10x");
                break;

            case 66601040:
                Player.getPlayer().fakeSkill.skill.id = 63;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill kunai 7x");
                break;

            case 66601041:
                Player.getPlayer().fakeSkill.skill.id = 75;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill kunai 8x");
                break;

            case 66601042:
                Player.getPlayer().fakeSkill.skill.id = 81;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill kunai 10x");
                break;

            case 66601050:
                Player.getPlayer().fakeSkill.skill.id = 64;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill cung 7x");
                break;

            case 66601051:
                Player.getPlayer().fakeSkill.skill.id = 76;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill cung 8x");
                break;

            case 66601052:
                Player.getPlayer().fakeSkill.skill.id = 82;
                ChatLogger.getInstance().log(getLogPrefix() + "fake skill cung 10x");
                break;

            case 666040:
                AutoSettingScreen.getInstance().showSettings();
                break;

            case 666041:
                ChatCommands.getInstance().config.run();
                break;

            case 666042:
                if (AutoChatScreen.instance == null) {
                    AutoChatScreen.instance = new AutoChatScreen();
                }
                AutoChatScreen.instance.showSettings();
                break;

            case 666043:
                if (AutoSms.instance == null) {
                    AutoSms.instance = new AutoSms();
                }
                AutoSms.instance.showSettings();
                break;

            case 666044:
                if (GraphicSettingsForm.instance == null) {
                    GraphicSettingsForm.instance = new GraphicSettingsForm();
                }
                GraphicSettingsForm.instance.loadSettings();
                break;

            case 666045:
                Brightness.getInstance().show();
                break;

            case 666046:
                if (AutoSettingsForm.instance == null) {
                    AutoSettingsForm.instance = new AutoSettingsForm();
                }
                AutoSettingsForm.instance.loadSettings();
                break;

            case 1100041:
                GameWorld.getInstance().dispatchEvent(command, action);
                AutoConfig.lastEvent = null;
                break;

            default:
                GameWorld.getInstance().dispatchEvent(command, action);
        }
    }

    public static void showMainMenu() {
        ObjectList menu = new ObjectList();
        menu.addElement(new MenuAction("Tự đánh", 666040));
        menu.addElement(new MenuAction("Nhặt đồ", 666041));
        menu.addElement(new MenuAction("Auto chat", 666042));
        menu.addElement(new MenuAction("Auto sms", 666043));
        menu.addElement(new MenuAction("Cấu hình", 666044));
        menu.addElement(new MenuAction("Độ sáng", 666045));
        menu.addElement(new MenuAction("Khác", 666046));
        GameMessage.actionMenu.setItems(menu);
    }

    public static void moveCharacter(int x, int y, int delay) {
        GameMessage.refresh();
        GameUtil.sleep(delay);
        Player.getPlayer().y = y;
        int startX = Player.getPlayer().x;
        int distance = Math.abs(startX - x);
        int steps = distance / 24;
        int remainder = distance % 24;

        // walk in 24-pixel steps, sending a move for each step
        if (startX - x > 0) {
            if (distance < 24) {
                Player.getPlayer().x -= distance;
            } else {
                for (int i = 0; i < steps; i++) {
                    Player.getPlayer().x -= 24;
                    ChatLogger.getInstance().sendMove();
                }
                Player.getPlayer().x -= remainder;
            }
            ChatLogger.getInstance().sendMove();
        } else {
            if (distance < 24) {
                Player.getPlayer().x += distance;
            } else {
                for (int i = 0; i < steps; i++) {
                    Player.getPlayer().x += 24;
                    ChatLogger.getInstance().sendMove();
                }
                Player.getPlayer().x += remainder;
            }
            ChatLogger.getInstance().sendMove();
        }
    }

    public static String[] split(String input, String delimiter) {
        Vector tokens = new Vector();
        if (!input.endsWith(delimiter)) {
            input = input + delimiter;
        }
        int start = 0;
        int index;
        while ((index = input.indexOf(delimiter, start)) != -1) {
            tokens.addElement(input.substring(start, index));
            start = index + delimiter.length();
        }
        String[] result = new String[tokens.size()];
        tokens.copyInto(result);
        return result;
    }

    public static String replace(String input, String search, String replacement) {
        // one leading placeholder character, stripped before returning
        String result = "r";
        int start = 0;
        int index;
        while ((index = input.indexOf(search, start)) != -1) {
            result += input.substring(start, index) + replacement;
            start = index + search.length();
        }
        result += input.substring(start);
        return result.substring(1);
    }

    public static void runAutoTask() {
        if (!ChatCommands.autoRun) {
            GameWorld.startAutoRun();
        }
    }

    public static void drawTargetMarkers(Canvas2 canvas) {
        GameWorld.drawOverlay(canvas);
        ObjectList targets = AttackLoop.getQueue();
        if (targets.size() > 0) {
            for (int i = 0; i < targets.size(); i++) {
                Monster target = (Monster) targets.elementAt(i);
                if (target.type == 1) {
                    canvas.setColor(0xFFFF00);
                    canvas.drawLine(Player.getPlayer().x - GameWorld.offsetX,
                            Player.getPlayer().y - GameWorld.offsetY,
                            target.endX - GameWorld.offsetX,
                            target.endY - GameWorld.offsetY);
                }
                if (target.type == 2) {
                    canvas.setColor(0xFF0000);
                    canvas.drawLine(Player.getPlayer().x - GameWorld.offsetX,
                            Player.getPlayer().y - GameWorld.offsetY,
                            target.endX - GameWorld.offsetX,
                            target.endY - GameWorld.offsetY);
                }
                if (target.type == 3) {
                    canvas.setColor(0x3EF0E3);
                    canvas.drawLine(Player.getPlayer().x - GameWorld.offsetX,
                            Player.getPlayer().y - GameWorld.offsetY,
                            target.endX - GameWorld.offsetX,
                            target.endY - GameWorld.offsetY);
                }
            }
        }
    }

    public static void initModules() {
        new AutoConfig().init();
        new AttackLoop().startLoop();
    }

    private static long lastNoticeTime = 0;

    public static void showNotice(String message) {
        if (System.currentTimeMillis() - lastNoticeTime < 5000L) {
            return;
        }
        Notifier.show(message);
        lastNoticeTime = System.currentTimeMillis();
    }

    public final void showHighFlyWarning(int threshold) {
        showNotice("Quái bay quá cao. Cần hack đánh cao tối thiểu " + threshold);
    }

    public static void showReconnecting(long seconds) {
        GameMessage.clear();
        GameMessage.show("Tự động kết nối lại sau " + seconds + " giây...");
        GameMessage.reconnectState.active = true;
    }

    public static void resumeAuto() {
        if (!AutoConfig.paused) {
            ChatLogger.getInstance().resume();
        }
    }

    public static String hexToString(byte[] data) {
        String hex = new String(data);
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i << 1, (i << 1) + 2), 16);
        }
        return new String(bytes);
    }

    public static String decodeIntArray(int[] values) {
        // the last element is a checksum over the others
        int length = values.length - 1;
        int checksum = 0;
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < length; i++) {
            checksum += values[i];
            result.append((char) (values[i] - length));
        }
        if ((checksum - values[length]) % length != 0) {
            return null;
        }
        return result.toString();
    }

    public static String getTitle() {
        if (gameName == null) {
            gameName = hexToString(new byte[]{52, 49, 54, 69, 54, 55, 54, 53, 54, 67, 52, 51, 54, 56, 54, 57, 55, 48});
        }
        return gameName;
    }

    public static String getLogPrefix() {
        return "[" + getTitle() + " v" + versions[1] + "] ";
    }

    public static void cinitclone() {
        versions = new String[]{"1.1.9", "1.7"};
        savedTitle = null;
        label = null;
        gameName = null;
        autoProcDelay = 0;
        autoProcTime = 5000L;
        lastNoticeTime = 0;
    }

    public static void clears() {
        instance = null;
        versions = null;
        savedTitle = null;
        label = null;
        gameName = null;
        autoProcDelay = 0;
        autoProcTime = 0L;
        lastNoticeTime = 0;
    }
}
