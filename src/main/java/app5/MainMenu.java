package app5;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class MainMenu
{
    private static MainMenu instance;
    public static String[] versions;
    public static String label;
    public static String note;
    public static String cachedTag;
    public final MenuItem addPickupItem = new MenuItem("Thêm vào d.s nhặt", 66607);
    public final MenuItem useMultipleItem = new MenuItem("Sử dụng nhiều", 66608);
    private static long lastMessageTime;
    public static int autoProcDelay;
    public static long autoProcTime;
    
    public MainMenu() {
        new StringTable();
        AutoFightSettingsForm.restoreSettings();
        ChatCommandHandler.loadSettings();
        RecordStoreDeleter.reset();
        Player.ready = true;
        RecordStore store = null;
        try {
            if ((store = RecordStore.openRecordStore("chipOtherSetting", false)) != null && store.getNumRecords() >= 10) {
                final String autoPickupStr = new String(store.getRecord(1));
                final String autoHealStr = new String(store.getRecord(2));
                final String autoWhisperStr = new String(store.getRecord(3));
                final String gsWalkStr = new String(store.getRecord(4));
                final String noPkStr = new String(store.getRecord(5));
                final String noAttackStr = new String(store.getRecord(6));
                final String petHpWarnStr = new String(store.getRecord(7));
                final String gsWalkValueStr = new String(store.getRecord(8));
                final String noPkValueStr = new String(store.getRecord(9));
                final String noAttackValueStr = new String(store.getRecord(10));
                ChatCommandHandler.running = autoPickupStr.equals("true");
                ChatCommandHandler.watchingYou = autoHealStr.equals("true");
                ChatCommandHandler.pendingFlag = autoWhisperStr.equals("true");
                Player.optionOne = BotOptions.options[0] = gsWalkStr.equals("true");
                BotOptions.extraFlag = noPkStr.equals("true");
                Player.optionTwo = BotOptions.options[1] = noAttackStr.equals("true");
                Player.optionThree = BotOptions.options[2] = petHpWarnStr.equals("true");
                try { Player.threshold1 = BotOptions.thresholds[0] = Integer.parseInt(gsWalkValueStr); } catch (final NumberFormatException ex) {}
                try { Player.threshold2 = BotOptions.thresholds[1] = Integer.parseInt(noPkValueStr); } catch (final NumberFormatException ex) { Player.threshold2 = (BotOptions.thresholds[1] = 20); }
                try { Player.threshold3 = BotOptions.thresholds[2] = Integer.parseInt(noAttackValueStr); } catch (final NumberFormatException ex) { Player.threshold3 = (BotOptions.thresholds[2] = 20); }
            }
            if (store != null) {
                store.closeRecordStore();
            }
        }
        catch (final RecordStoreException ex2) {
            if (store != null) {
                try { store.closeRecordStore(); } catch (final RecordStoreException ex3) {}
                RecordStoreDeleter.delete("chipOtherSetting");
            }
        }
        final int autoProc = ConfigReader.getInt("AutoProc");
        if (autoProc <= 0) {
            MainMenu.autoProcDelay = 0;
        }
        else {
            MainMenu.autoProcDelay = 5000 - autoProc * 5000 / 100;
            MainMenu.autoProcTime = MainMenu.autoProcDelay + 5000;
        }
        Popup.show(StringTable.getEntry(17), 150, Palette.popupColor);
        ChatTabs.getInstance().addMessage(Strings.titles[0], getTag(), StringTable.getEntry(17));
    }
    
    public static MainMenu getInstance() {
        if (MainMenu.instance == null) {
            MainMenu.instance = new MainMenu();
        }
        return MainMenu.instance;
    }
    
    public static void resetFlags() {
        BotOptions.running = false;
        TargetScanner.running = false;
        UpdateChecker.running = false;
        QuestBot.running = false;
        ChatCommandHandler.autoBuffEnabled = false;
        ChatCommandHandler.botEnabled = false;
        ChatCommandHandler.autoRevive = false;
    }
    
    public static void insertMenuEntry(final Vector menuItems) {
        menuItems.insertElementAt(new MenuItem(getTag(), 6660), 1);
    }
    
    public final void handleMenuAction(final int id, final Object param) {
        switch (id) {
            case 6660: {
                final MonsterList menu = new MonsterList();
                menu.addElement(new MenuItem(String.valueOf(BotOptions.massKill ? "Tắt " : "Bật ") + "tàn sát", 66601));
                menu.addElement(new MenuItem("Auto NV hàng ngày", 66606));
                menu.addElement(new MenuItem(String.valueOf(BotOptions.autoFight ? "Tắt " : "Bật ") + "tự đánh", 66602));
                menu.addElement(new MenuItem(String.valueOf(BotOptions.reviveEnabled ? "Tắt " : "Bật ") + "hồi sinh", 66603));
                menu.addElement(new MenuItem("Fake skill", 666010));
                menu.addElement(new MenuItem("Cài đặt", 66604));
                menu.addElement(new MenuItem("Hướng dẫn", 66605));
                main.gameMessage.menuView.show(menu);
                break;
            }
            case 66601: {
                BotOptions.setMassKill(!BotOptions.massKill);
                break;
            }
            case 66602: {
                BotOptions.setAutoFight(!BotOptions.autoFight);
                break;
            }
            case 66603: {
                BotOptions.setRevive(!BotOptions.reviveEnabled);
                break;
            }
            case 66604: {
                showMainMenu();
                break;
            }
            case 66605: {
                MonsterList2.getInstance().open("Hướng Dẫn", ChatCommandHandler.getInstance().helpFile, false);
                break;
            }
            case 66606: {
                if (!QuestBot.running) {
                    ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "auto nhiệm vụ hàng ngày" + StringTable.getEntry(12));
                    new QuestBot(true).start();
                }
                else {
                    ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "auto nhiệm vụ hàng ngày" + StringTable.getEntry(13));
                    new QuestBot(false).start();
                }
                break;
            }
            case 66607: {
                RecordStoreDeleter.addToPickupList(Player.getInstance().slots[MonsterList2.selectedIndex].item.name, Player.getInstance().slots[MonsterList2.selectedIndex].item.path);
                break;
            }
            case 66608: {
                main.gameMessage.textInput.prompt("Nhập số lượng:", new MenuItem(Strings.quantityLabel, 66609), 1);
                break;
            }
            case 66609: {
                final String input = main.gameMessage.textInput.textField.getText();
                main.gameMessage.clear();
                if (input.equals("")) {
                    main.gameMessage.showMessage(Strings.invalidQuantity);
                }
                else {
                    try {
                        int count;
                        if ((count = Integer.parseInt(input)) <= 0) {
                            main.gameMessage.showMessage(Strings.invalidQuantity);
                        }
                        else {
                            if (count > Player.getInstance().slots[MonsterList2.selectedIndex].count) {
                                count = Player.getInstance().slots[MonsterList2.selectedIndex].count;
                            }
                            for (int i = 0; i < count; ++i) {
                                ChatWindow.getInstance().useItem(MonsterList2.selectedIndex);
                            }
                        }
                    }
                    catch (final NumberFormatException ex) {
                        main.gameMessage.showMessage(Strings.invalidQuantity);
                    }
                }
                break;
            }
            case 666040: {
                AutoFightSettingsForm.getInstance().fillForm();
                break;
            }
            case 666041: {
                ChatCommandHandler.getInstance().session.open();
                break;
            }
            case 666042: {
                if (AutoChatSettingsForm.instance == null) {
                    AutoChatSettingsForm.instance = new AutoChatSettingsForm();
                }
                AutoChatSettingsForm.instance.fillForm();
                break;
            }
            case 666043: {
                if (AutoSms.instance == null) {
                    AutoSms.instance = new AutoSms();
                }
                AutoSms.instance.fillForm();
                break;
            }
            case 666044: {
                if (GraphicsSettingsForm.instance == null) {
                    GraphicsSettingsForm.instance = new GraphicsSettingsForm();
                }
                GraphicsSettingsForm.instance.refresh();
                break;
            }
            case 666045: {
                Brightness.getInstance().show();
                break;
            }
            case 666046: {
                if (ChipSettingsForm.instance == null) {
                    ChipSettingsForm.instance = new ChipSettingsForm();
                }
                ChipSettingsForm.instance.refresh();
                break;
            }
            case 666010: {
                final MonsterList submenu = new MonsterList();
                submenu.addElement(new MenuItem("Kiếm", 6660100));
                submenu.addElement(new MenuItem("Tiêu", 6660101));
                submenu.addElement(new MenuItem("Đao", 6660102));
                submenu.addElement(new MenuItem("Quạt", 6660103));
                submenu.addElement(new MenuItem("Kunai", 6660104));
                submenu.addElement(new MenuItem("Cung", 6660105));
                main.gameMessage.menuView.show(submenu);
                break;
            }
            case 6660100: {
                final MonsterList submenu = new MonsterList();
                submenu.addElement(new MenuItem("Kiếm 7x", 66601000));
                submenu.addElement(new MenuItem("Kiếm 8x", 66601001));
                submenu.addElement(new MenuItem("Kiếm 10x", 66601002));
                main.gameMessage.menuView.show(submenu);
                break;
            }
            case 6660101: {
                final MonsterList submenu = new MonsterList();
                submenu.addElement(new MenuItem("Tiêu 7x", 66601010));
                submenu.addElement(new MenuItem("Tiêu 8x", 66601011));
                submenu.addElement(new MenuItem("Tiêu 10x", 66601012));
                main.gameMessage.menuView.show(submenu);
                break;
            }
            case 6660102: {
                final MonsterList submenu = new MonsterList();
                submenu.addElement(new MenuItem("Đao 7x", 66601020));
                submenu.addElement(new MenuItem("Đao 8x", 66601021));
                submenu.addElement(new MenuItem("Đao 10x", 66601022));
                main.gameMessage.menuView.show(submenu);
                break;
            }
            case 6660103: {
                final MonsterList submenu = new MonsterList();
                submenu.addElement(new MenuItem("Quạt 7x", 66601030));
                submenu.addElement(new MenuItem("Quạt 8x", 66601031));
                submenu.addElement(new MenuItem("Quạt 10x", 66601032));
                main.gameMessage.menuView.show(submenu);
                break;
            }
            case 6660104: {
                final MonsterList submenu = new MonsterList();
                submenu.addElement(new MenuItem("Kunai 7x", 66601040));
                submenu.addElement(new MenuItem("Kunai 8x", 66601041));
                submenu.addElement(new MenuItem("Kunai 10x", 66601042));
                main.gameMessage.menuView.show(submenu);
                break;
            }
            case 6660105: {
                final MonsterList submenu = new MonsterList();
                submenu.addElement(new MenuItem("Cung 7x", 66601050));
                submenu.addElement(new MenuItem("Cung 8x", 66601051));
                submenu.addElement(new MenuItem("Cung 10x", 66601052));
                main.gameMessage.menuView.show(submenu);
                break;
            }
            case 66601000: {
                Player.getInstance().skills.entry.skillId = 61;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill kiếm 7x");
                break;
            }
            case 66601001: {
                Player.getInstance().skills.entry.skillId = 73;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill kiếm 8x");
                break;
            }
            case 66601002: {
                Player.getInstance().skills.entry.skillId = 79;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill kiếm 10x");
                break;
            }
            case 66601010: {
                Player.getInstance().skills.entry.skillId = 62;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill tiêu 7x");
                break;
            }
            case 66601011: {
                Player.getInstance().skills.entry.skillId = 78;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill tiêu 8x");
                break;
            }
            case 66601012: {
                Player.getInstance().skills.entry.skillId = 83;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill tiêu 10x");
                break;
            }
            case 66601020: {
                Player.getInstance().skills.entry.skillId = 65;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill đao 7x");
                break;
            }
            case 66601021: {
                Player.getInstance().skills.entry.skillId = 74;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill đao 8x");
                break;
            }
            case 66601022: {
                Player.getInstance().skills.entry.skillId = 80;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill đao 10x");
                break;
            }
            case 66601030: {
                Player.getInstance().skills.entry.skillId = 66;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill quạt 7x");
                break;
            }
            case 66601031: {
                Player.getInstance().skills.entry.skillId = 77;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill quạt 8x");
                break;
            }
            case 66601032: {
                Player.getInstance().skills.entry.skillId = 84;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill quạt 10x");
                break;
            }
            case 66601040: {
                Player.getInstance().skills.entry.skillId = 63;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill kunai 7x");
                break;
            }
            case 66601041: {
                Player.getInstance().skills.entry.skillId = 75;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill kunai 8x");
                break;
            }
            case 66601042: {
                Player.getInstance().skills.entry.skillId = 81;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill kunai 10x");
                break;
            }
            case 66601050: {
                Player.getInstance().skills.entry.skillId = 64;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill cung 7x");
                break;
            }
            case 66601051: {
                Player.getInstance().skills.entry.skillId = 76;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill cung 8x");
                break;
            }
            case 66601052: {
                Player.getInstance().skills.entry.skillId = 82;
                ChatWindow.getInstance().send(String.valueOf(getVersionTag()) + "fake skill cung 10x");
                break;
            }
            case 1100041: {
                MonsterList2.getInstance().dispatch(id, param);
                BotOptions.pendingDialog = null;
                break;
            }
            default: {
                MonsterList2.getInstance().dispatch(id, param);
                break;
            }
        }
    }
    
    public static void showMainMenu() {
        final MonsterList menu = new MonsterList();
        menu.addElement(new MenuItem("Tự đánh", 666040));
        menu.addElement(new MenuItem("Nhặt đồ", 666041));
        menu.addElement(new MenuItem("Auto chat", 666042));
        menu.addElement(new MenuItem("Auto sms", 666043));
        menu.addElement(new MenuItem("Cấu hình", 666044));
        menu.addElement(new MenuItem("Độ sáng", 666045));
        menu.addElement(new MenuItem("Khác", 666046));
        main.gameMessage.menuView.show(menu);
    }
    
    public static void advanceClock(final int targetX, final int targetY, final int delay) {
        main.gameMessage.resetDisplay();
        AppUtil.sleep(delay);
        Player.getInstance().posY = targetY;
        final int curX = Player.getInstance().posX;
        final int absDist = Math.abs(curX - targetX);
        final int fullSteps = absDist / 24;
        final int remainder = absDist % 24;
        // walk towards the target in steps of 24, refreshing after each step
        if (curX - targetX > 0) {
            if (absDist < 24) {
                Player.getInstance().posX -= absDist;
            }
            else {
                for (int i = 0; i < fullSteps; ++i) {
                    Player.getInstance().posX -= 24;
                    ChatWindow.getInstance().update();
                }
                Player.getInstance().posX -= remainder;
            }
            ChatWindow.getInstance().update();
        }
        else {
            if (absDist < 24) {
                Player.getInstance().posX += absDist;
            }
            else {
                for (int i = 0; i < fullSteps; ++i) {
                    Player.getInstance().posX += 24;
                    ChatWindow.getInstance().update();
                }
                Player.getInstance().posX += remainder;
            }
            ChatWindow.getInstance().update();
        }
    }
    
    public static String[] split(String input, final String delim) {
        final Vector tokens = new Vector();
        if (!input.endsWith(delim)) {
            input = String.valueOf(input) + delim;
        }
        int prev = 0;
        int found;
        while ((found = input.indexOf(delim, prev)) != -1) {
            tokens.addElement(input.substring(prev, found));
            prev = found + delim.length();
        }
        final String[] result = new String[tokens.size()];
        tokens.copyInto(result);
        return result;
    }
    
    public static String replace(final String text, final String search, final String replacement) {
        // the leading "r" is a placeholder that is cut off before returning
        String result = "r";
        int pos = 0;
        int found;
        while ((found = text.indexOf(search, pos)) != -1) {
            result = String.valueOf(result) + text.substring(pos, found) + replacement;
            pos = found + search.length();
        }
        result = String.valueOf(result) + text.substring(pos);
        return result.substring(1);
    }
    
    public static void resetDisplayState() {
        if (!ChatCommandHandler.pendingFlag) {
            MonsterList2.rebuild();
        }
    }
    
    public static void paintMarkers(final Canvas2 screen) {
        MonsterList2.paint(screen);
        final MonsterList entries;
        if ((entries = TargetScanner.getPendingTargets()).size() > 0) {
            for (int i = 0; i < entries.size(); ++i) {
                final Monster entity = (Monster)entries.elementAt(i);
                if (entity.kind == 1) {
                    screen.setColor(16776960);
                    screen.drawLine(Player.getInstance().posX - MonsterList2.offsetX, Player.getInstance().posY - MonsterList2.offsetY, entity.endX - MonsterList2.offsetX, entity.endY - MonsterList2.offsetY);
                }
                if (entity.kind == 2) {
                    screen.setColor(16711680);
                    screen.drawLine(Player.getInstance().posX - MonsterList2.offsetX, Player.getInstance().posY - MonsterList2.offsetY, entity.endX - MonsterList2.offsetX, entity.endY - MonsterList2.offsetY);
                }
                if (entity.kind == 3) {
                    screen.setColor(4124899);
                    screen.drawLine(Player.getInstance().posX - MonsterList2.offsetX, Player.getInstance().posY - MonsterList2.offsetY, entity.endX - MonsterList2.offsetX, entity.endY - MonsterList2.offsetY);
                }
            }
        }
    }
    
    public static void initSubsystems() {
        new BotOptions().start();
        new TargetScanner().start();
    }
    
    public static void sendThrottledMessage(final String text) {
        if (System.currentTimeMillis() - MainMenu.lastMessageTime < 5000L) {
            return;
        }
        Notifier.send(text);
        MainMenu.lastMessageTime = System.currentTimeMillis();
    }
    
    public final void showFlyHeightError(final int requiredHeight) {
        sendThrottledMessage(String.valueOf("Quái bay quá cao. Cần hack đánh cao tối thiểu ") + requiredHeight);
    }
    
    public static void showReconnectMessage(final long delay) {
        main.gameMessage.clear();
        main.gameMessage.showMessage("Tự động kết nối lại sau " + delay + " giây...");
        main.gameMessage.reconnect.pending = true;
    }
    
    public static void startAutoAttack() {
        if (!BotOptions.paused) {
            ChatWindow.getInstance().resume();
        }
    }
    
    public static String hexToString(final byte[] encoded) {
        final String s = new String(encoded);
        final byte[] decoded = new byte[s.length() / 2];
        for (int i = 0; i < decoded.length; ++i) {
            decoded[i] = (byte)Integer.parseInt(s.substring(i << 1, (i << 1) + 2), 16);
        }
        return new String(decoded);
    }
    
    public static String decodeChars(final int[] chars) {
        final int n = chars.length - 1;
        int checksum = 0;
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < n; ++i) {
            checksum += chars[i];
            sb.append((char)(chars[i] - n));
        }
        return ((checksum - chars[n]) % n == 0) ? sb.toString() : null;
    }
    
    public static String getTag() {
        if (MainMenu.cachedTag == null) {
            MainMenu.cachedTag = hexToString(new byte[] { 52, 49, 54, 69, 54, 55, 54, 53, 54, 67, 52, 51, 54, 56, 54, 57, 55, 48 });
        }
        return MainMenu.cachedTag;
    }
    
    public static String getVersionTag() {
        return "[" + getTag() + " v" + MainMenu.versions[1] + "] ";
    }
    
    public static void cinitclone() {
        MainMenu.versions = new String[] { "1.1.9", "1.7" };
        MainMenu.label = null;
        MainMenu.note = null;
        MainMenu.cachedTag = null;
        MainMenu.autoProcDelay = 0;
        MainMenu.autoProcTime = 5000L;
        MainMenu.lastMessageTime = 0L;
    }
    
    public static void clears() {
        MainMenu.instance = null;
        MainMenu.versions = null;
        MainMenu.label = null;
        MainMenu.note = null;
        MainMenu.cachedTag = null;
        MainMenu.autoProcDelay = 0;
        MainMenu.autoProcTime = 0L;
        MainMenu.lastMessageTime = 0L;
    }
    
    static {
        Static.regClass(57);
        cinitclone();
    }
}
