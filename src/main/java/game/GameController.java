package game;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import game.main.MainHelper;

// Game manager - handles commands and game state
public final class GameController {
    private static GameController instance;

    public final MenuItem addItemEntry = new MenuItem("Thêm vào d.s nhặt", 66607);
    public final MenuItem useMultiEntry = new MenuItem("Sử dụng nhiều", 66608);

    public static String[] versions;
    public static String title;
    public static String tagCache;
    public static String tag;

    public static int autoProcDelay;
    public static long autoProcTime;
    private static long lastMessageTime;

    static {
        Static.regClass(57);
        cinitclone();
    }

    public GameController() {
        new StringTable();
        AutoSettingsScreen.loadSettings();
        CommandHandler.loadConfig();
        ConfigStore.load();
        Player.ready = true;

        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("chipOtherSetting", false);
            if (rs != null && rs.getNumRecords() >= 10) {
                String autoAtk = new String(rs.getRecord(1));
                String followStr = new String(rs.getRecord(2));
                String autoPickup = new String(rs.getRecord(3));
                String opt0 = new String(rs.getRecord(4));
                String extraOpt = new String(rs.getRecord(5));
                String opt1 = new String(rs.getRecord(6));
                String opt2 = new String(rs.getRecord(7));
                String val0 = new String(rs.getRecord(8));
                String val1 = new String(rs.getRecord(9));
                String val2 = new String(rs.getRecord(10));

                CommandHandler.autoAttack = autoAtk.equals("true");
                CommandHandler.followTarget = followStr.equals("true");
                CommandHandler.autoPickup = autoPickup.equals("true");
                Player.option0 = AutoSettings.autoFlags[0] = opt0.equals("true");
                AutoSettings.summonEnabled = extraOpt.equals("true");
                Player.option1 = AutoSettings.autoFlags[1] = opt1.equals("true");
                Player.option2 = AutoSettings.autoFlags[2] = opt2.equals("true");

                try { Player.value0 = AutoSettings.levelTier[0] = Integer.parseInt(val0); } catch (NumberFormatException e) {}
                try { Player.value1 = AutoSettings.levelTier[1] = Integer.parseInt(val1); } catch (NumberFormatException e) { Player.value1 = AutoSettings.levelTier[1] = 20; }
                try { Player.value2 = AutoSettings.levelTier[2] = Integer.parseInt(val2); } catch (NumberFormatException e) { Player.value2 = AutoSettings.levelTier[2] = 20; }

            }
            if (rs != null) rs.closeRecordStore();
        } catch (RecordStoreException e) {
            if (rs != null) ConfigStore.deleteStore(rs, "chipOtherSetting");
        }

        int proc = ConfigReader.getInt("AutoProc");
        if (proc <= 0) {
            autoProcDelay = 0;
        } else {
            int delay = 5000 - proc * 5000 / 100;
            autoProcDelay = delay;
            autoProcTime = delay + 5000;
        }

        Notifier.show(StringTable.getEntry(17), 150, Palette.noticeColor);
        ChatState.getInstance().addMessage(Constants.chatTabs[0], getTag(), StringTable.getEntry(17));
    }

    public static GameController getInstance() {
        if (instance == null) {
            instance = new GameController();
        }
        return instance;
    }

    public static void resetFlags() {
        AutoSettings.running = false;
        AutoAttackThread.running = false;
        UpdateChecker.running = false;
        AutoTaskBot.running = false;
        CommandHandler.autoBuff = false;
        CommandHandler.autoPlay = false;
        CommandHandler.autoRevive = false;
    }

    public static void addMenuItems(Vector items) {
        items.insertElementAt(new MenuItem(GameController.getTag(), 6660), 1);
    }

    public final void handleCommand(int cmd, Object data) {
        ItemList list;

        switch (cmd) {
            case 6660: // Main game menu
                list = new ItemList();
                list.addElement(new MenuItem(new StringBuffer().append(AutoSettings.killAll ? "Tắt " : "Bật ").append("tàn sát").toString(), 66601));
                list.addElement(new MenuItem("Auto NV hàng ngày", 66606));
                list.addElement(new MenuItem(new StringBuffer().append(AutoSettings.autoFight ? "Tắt " : "Bật ").append("tự đánh").toString(), 66602));
                list.addElement(new MenuItem(new StringBuffer().append(AutoSettings.autoNextMap ? "Tắt " : "Bật ").append("hồi sinh").toString(), 66603));
                list.addElement(new MenuItem("Fake skill", 666010));
                list.addElement(new MenuItem("Cài đặt", 66604));
                list.addElement(new MenuItem("Hướng dẫn", 66605));
                MainHelper.menu.show(list);
                break;

            case 66607: // Add item to auto-pickup list
                ConfigStore.showItemInfo(Player.getInstance().slots[GameState.selectedIndex].item.id,
                        Player.getInstance().slots[GameState.selectedIndex].item.name);
                break;

            case 66608: // Multi-use dialog
                MainHelper.dialog.show("Nhập số lượng:", new MenuItem(Constants.okLabel, 66609), 1);
                break;

            case 66609: { // Execute multi-use
                String input = MainHelper.dialog.inputField.getText();
                MainHelper.closeDialog();
                if (input.equals("")) {
                    MainHelper.showMessage(Constants.invalidAmount);
                } else {
                    try {
                        int count = Integer.parseInt(input);
                        if (count <= 0) {
                            MainHelper.showMessage(Constants.invalidAmount);
                        } else {
                            if (count > Player.getInstance().slots[GameState.selectedIndex].count) {
                                count = Player.getInstance().slots[GameState.selectedIndex].count;
                            }
                            for (int i = 0; i < count; i++) {
                                ChatOutput.getInstance().useItem(GameState.selectedIndex);
                            }
                        }
                    } catch (NumberFormatException e) {
                        MainHelper.showMessage(Constants.invalidAmount);
                    }
                }
                break;
            }

            case 66606: // Daily quest bot
                if (!AutoTaskBot.running) {
                    ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("auto nhiệm vụ hàng ngày").append(StringTable.getEntry(12)).toString());
                    new AutoTaskBot(true).start16();
                } else {
                    ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("auto nhiệm vụ hàng ngày").append(StringTable.getEntry(13)).toString());
                    new AutoTaskBot(false).start16();
                }
                break;

            case 66605: // Show guide
                GameState.getState().openTab("Hướng Dẫn", CommandHandler.getInstance().guideFile, false);
                break;

            case 66604: // Settings menu
                showMainMenu();
                break;

            case 66603: // Toggle revive
                AutoSettings.setAutoRespawn(!AutoSettings.autoNextMap);
                break;

            case 66602: // Toggle auto fight
                AutoSettings.setAutoFight(!AutoSettings.autoFight);
                break;

            case 66601: // Toggle kill all
                AutoSettings.setKillAll(!AutoSettings.killAll);
                break;

            case 6660100:
                list = new ItemList();
                list.addElement(new MenuItem("Kiếm 7x", 66601000));
                list.addElement(new MenuItem("Kiếm 8x", 66601001));
                list.addElement(new MenuItem("Kiếm 10x", 66601002));
                MainHelper.menu.show(list);
                break;

            case 6660101:
                list = new ItemList();
                list.addElement(new MenuItem("Tiêu 7x", 66601010));
                list.addElement(new MenuItem("Tiêu 8x", 66601011));
                list.addElement(new MenuItem("Tiêu 10x", 66601012));
                MainHelper.menu.show(list);
                break;

            case 6660102:
                list = new ItemList();
                list.addElement(new MenuItem("Đao 7x", 66601020));
                list.addElement(new MenuItem("Đao 8x", 66601021));
                list.addElement(new MenuItem("Đao 10x", 66601022));
                MainHelper.menu.show(list);
                break;

            case 6660103:
                list = new ItemList();
                list.addElement(new MenuItem("Quạt 7x", 66601030));
                list.addElement(new MenuItem("Quạt 8x", 66601031));
                list.addElement(new MenuItem("Quạt 10x", 66601032));
                MainHelper.menu.show(list);
                break;

            case 6660104:
                list = new ItemList();
                list.addElement(new MenuItem("Kunai 7x", 66601040));
                list.addElement(new MenuItem("Kunai 8x", 66601041));
                list.addElement(new MenuItem("Kunai 10x", 66601042));
                MainHelper.menu.show(list);
                break;

            case 6660105:
                list = new ItemList();
                list.addElement(new MenuItem("Cung 7x", 66601050));
                list.addElement(new MenuItem("Cung 8x", 66601051));
                list.addElement(new MenuItem("Cung 10x", 66601052));
                MainHelper.menu.show(list);
                break;

            case 66601000: Player.getInstance().skills.skill.id = 61; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill kiếm 7x").toString()); break;
            case 66601001: Player.getInstance().skills.skill.id = 73; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill kiếm 8x").toString()); break;
            case 66601002: Player.getInstance().skills.skill.id = 79; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill kiếm 10x").toString()); break;
            case 66601010: Player.getInstance().skills.skill.id = 62; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill tiêu 7x").toString()); break;
            case 66601011: Player.getInstance().skills.skill.id = 78; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill tiêu 8x").toString()); break;
            case 66601012: Player.getInstance().skills.skill.id = 83; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill tiêu 10x").toString()); break;
            case 66601020: Player.getInstance().skills.skill.id = 65; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill đao 7x").toString()); break;
            case 66601021: Player.getInstance().skills.skill.id = 74; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill đao 8x").toString()); break;
            case 66601022: Player.getInstance().skills.skill.id = 80; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill đao 10x").toString()); break;
            case 66601030: Player.getInstance().skills.skill.id = 66; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill quạt 7x").toString()); break;
            case 66601031: Player.getInstance().skills.skill.id = 77; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill quạt 8x").toString()); break;
            case 66601032: Player.getInstance().skills.skill.id = 84; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill quạt 10x").toString()); break;
            case 66601040: Player.getInstance().skills.skill.id = 63; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill kunai 7x").toString()); break;
            case 66601041: Player.getInstance().skills.skill.id = 75; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill kunai 8x").toString()); break;
            case 66601042: Player.getInstance().skills.skill.id = 81; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill kunai 10x").toString()); break;
            case 66601050: Player.getInstance().skills.skill.id = 64; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill cung 7x").toString()); break;
            case 66601051: Player.getInstance().skills.skill.id = 76; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill cung 8x").toString()); break;
            case 66601052: Player.getInstance().skills.skill.id = 82; ChatOutput.getInstance().send(new StringBuffer().append(getPrefixedTag()).append("fake skill cung 10x").toString()); break;

            case 666010: // Fake skill menu
                list = new ItemList();
                list.addElement(new MenuItem("Kiếm", 6660100));
                list.addElement(new MenuItem("Tiêu", 6660101));
                list.addElement(new MenuItem("Đao", 6660102));
                list.addElement(new MenuItem("Quạt", 6660103));
                list.addElement(new MenuItem("Kunai", 6660104));
                list.addElement(new MenuItem("Cung", 6660105));
                MainHelper.menu.show(list);
                break;

            case 666040: // Auto attack settings
                AutoSettingsScreen.getInstance().fillForm();
                break;

            case 666041: // Pickup settings
                CommandHandler.getInstance().dataStore.pickUp();
                break;

            case 666042: // Chat settings
                if (ChatSettingsScreen.instance == null) {
                    ChatSettingsScreen.instance = new ChatSettingsScreen();
                }
                ChatSettingsScreen.instance.loadFields();
                break;

            case 666043: // Auto SMS
                if (AutoSms.instance == null) {
                    AutoSms.instance = new AutoSms();
                }
                AutoSms.instance.show();
                break;

            case 666044: // Configuration
                if (LowGraphicSettingsScreen.instance == null) {
                    LowGraphicSettingsScreen.instance = new LowGraphicSettingsScreen();
                }
                LowGraphicSettingsScreen.instance.showSettings();
                break;

            case 666045: // Brightness
                Brightness.getInstance().show();
                break;

            case 666046: // Other settings
                if (AutoSettingsScreen2.instance == null) {
                    AutoSettingsScreen2.instance = new AutoSettingsScreen2();
                }
                AutoSettingsScreen2.instance.showSettings();
                break;

            case 1100041:
                GameState.getState().handleCommand(cmd, data);
                AutoSettings.savedMapName = null;
                break;

            default:
                GameState.getState().handleCommand(cmd, data);
                break;
        }
    }

    public static void showMainMenu() {
        ItemList list = new ItemList();
        list.addElement(new MenuItem("Tự đánh", 666040));
        list.addElement(new MenuItem("Nhặt đồ", 666041));
        list.addElement(new MenuItem("Auto chat", 666042));
        list.addElement(new MenuItem("Auto sms", 666043));
        list.addElement(new MenuItem("Cấu hình", 666044));
        list.addElement(new MenuItem("Độ sáng", 666045));
        list.addElement(new MenuItem("Khác", 666046));
        MainHelper.menu.show(list);
    }

    public static void walkTo(int targetX, int targetY, int delay) {
        MainHelper.hideMenu();
        SysUtil.sleep(delay);
        Player.getInstance().y = targetY;

        int currentX = Player.getInstance().x;
        int dist = Math.abs(currentX - targetX);
        int fullSteps = dist / 24;
        int remainder = dist % 24;

        if (currentX - targetX > 0) {
            if (dist < 24) {
                Player.getInstance().x -= dist;
            } else {
                for (int i = 0; i < fullSteps; i++) {
                    Player.getInstance().x -= 24;
                    ChatOutput.getInstance().send();
                }
                Player.getInstance().x -= remainder;
            }
            ChatOutput.getInstance().send();
        } else {
            if (dist < 24) {
                Player.getInstance().x += dist;
            } else {
                for (int i = 0; i < fullSteps; i++) {
                    Player.getInstance().x += 24;
                    ChatOutput.getInstance().send();
                }
                Player.getInstance().x += remainder;
            }
            ChatOutput.getInstance().send();
        }
    }

    // Split string by delimiter
    public static String[] splitString(String str, String delimiter) {
        Vector tokens = new Vector();
        if (!str.endsWith(delimiter)) {
            str = new StringBuffer().append(str).append(delimiter).toString();
        }

        int start = 0;
        int index;
        while ((index = str.indexOf(delimiter, start)) != -1) {
            tokens.addElement(str.substring(start, index));
            start = index + delimiter.length();
        }

        String[] result = new String[tokens.size()];
        tokens.copyInto(result);
        return result;
    }

    // String replacement
    public static String replaceAll(String text, String find, String replace) {
        String result = "r";
        int start = 0;
        int index;

        while ((index = text.indexOf(find, start)) != -1) {
            result = new StringBuffer().append(result)
                    .append(text.substring(start, index))
                    .append(replace).toString();
            start = index + find.length();
        }

        result = new StringBuffer().append(result).append(text.substring(start)).toString();
        return result.substring(1);
    }

    public static void checkSettings() {
        if (!CommandHandler.autoPickup) {
            GameState.refresh();
        }
    }

    public static void drawMarkers(Painter g) {
        GameState.drawMap(g);
        ItemList targets = AutoAttackThread.getTargets();

        if (targets.size() > 0) {
            for (int i = 0; i < targets.size(); i++) {
                Monster m = (Monster) targets.elementAt(i);
                if (m.markerType == 1) {
                    g.setColor(16776960);
                    g.drawLine(Player.getInstance().x - GameState.mapOffsetX, Player.getInstance().y - GameState.mapOffsetY,
                            m.targetX - GameState.mapOffsetX, m.targetY - GameState.mapOffsetY);
                }
                if (m.markerType == 2) {
                    g.setColor(16711680);
                    g.drawLine(Player.getInstance().x - GameState.mapOffsetX, Player.getInstance().y - GameState.mapOffsetY,
                            m.targetX - GameState.mapOffsetX, m.targetY - GameState.mapOffsetY);
                }
                if (m.markerType == 3) {
                    g.setColor(4124899);
                    g.drawLine(Player.getInstance().x - GameState.mapOffsetX, Player.getInstance().y - GameState.mapOffsetY,
                            m.targetX - GameState.mapOffsetX, m.targetY - GameState.mapOffsetY);
                }
            }
        }
    }

    public static void resetModules() {
        new AutoSettings().start27();
        new AutoAttackThread().start();
    }

    public static void sendRateLimited(String message) {
        long now = System.currentTimeMillis();
        if (now - lastMessageTime >= 5000L) {
            Notifier2.show(message);
            lastMessageTime = System.currentTimeMillis();
        }
    }

    public final void showHeightError(int height) {
        String msg = new StringBuffer().append("Quái bay quá cao. Cần hack đánh cao tối thiểu ").append(height).toString();
        sendRateLimited(msg);
    }

    public static void showReconnectNotice(long delay) {
        MainHelper.closeDialog();
        String msg = new StringBuffer().append("Tự động kết nối lại sau ").append(delay).append(" giây...").toString();
        MainHelper.showMessage(msg);
        MainHelper.reconnectState.pending = true;
    }

    public static void startAuto() {
        if (!AutoSettings.nextMapPending) {
            ChatOutput.getInstance().sendStatus();
        }
    }

    // Hex string to byte string
    public static String hexToString(byte[] bytes) {
        String hex = new String(bytes);
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i << 1, (i << 1) + 2), 16);
        }
        return new String(result);
    }

    // Simple checksum decoder
    public static String decodeChars(int[] data) {
        int len = data.length - 1;
        int sum = 0;
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < len; i++) {
            sum += data[i];
            result.append((char)(data[i] - len));
        }

        return ((sum - data[len]) % len != 0) ? null : result.toString();
    }

    // Tag, decoded from hex digits on first use
    public static String getTag() {
        if (tag == null) {
            tag = hexToString(new byte[]{52, 49, 54, 69, 54, 55, 54, 53, 54, 67, 52, 51, 54, 56, 54, 57, 55, 48});
        }
        return tag;
    }

    public static String getPrefixedTag() {
        return new StringBuffer().append("[").append(getTag()).append(" v").append(versions[1]).append("] ").toString();
    }

    // Sets the static state to its initial values
    public static void cinitclone() {
        versions = new String[]{"1.1.9", "1.7"};
        title = null;
        tagCache = null;
        tag = null;
        autoProcDelay = 0;
        autoProcTime = 5000L;
        lastMessageTime = 0L;
    }

    public static void clears() {
        instance = null;
        versions = null;
        title = null;
        tagCache = null;
        tag = null;
        autoProcDelay = 0;
        autoProcTime = 0L;
        lastMessageTime = 0L;
    }
}
