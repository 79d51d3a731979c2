package app2;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import app.main2.GameScreen;

public final class GameActions {
    private static GameActions instance;
    public static String[] versions;
    public static String serverName;
    public static String label;
    public static String displayName;
    public final MenuItem pickupMenuItem;
    public final MenuItem multiUseMenuItem;
    public static int autoProcDelay;
    public static long nextAutoTime;
    private static long lastSendTime;

    static {
        Static.regClass(57);
        cinitclone();
    }

    public GameActions() {
        this.pickupMenuItem = new MenuItem("Th\u00eam v\u00e0o d.s nh\u1eb7t", 66607);
        this.multiUseMenuItem = new MenuItem("S\u1eed d\u1ee5ng nhi\u1ec1u", 66608);
        new Strings();
        AppInfo.loadSettings();
        BotState.loadConfig();
        ErrorLog.load();
        Player.modLoaded = true;
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("chipOtherSetting", false);
            if (rs != null && rs.getNumRecords() >= 10) {
                String s2 = new String(rs.getRecord(1));
                String s3 = new String(rs.getRecord(2));
                String s4 = new String(rs.getRecord(3));
                String s5 = new String(rs.getRecord(4));
                String s6 = new String(rs.getRecord(5));
                String s7 = new String(rs.getRecord(6));
                String s8 = new String(rs.getRecord(7));
                String s9 = new String(rs.getRecord(8));
                String s10 = new String(rs.getRecord(9));
                String s11 = new String(rs.getRecord(10));
                BotState.active = s2.equals("true");
                BotState.watchMode = s3.equals("true");
                BotState.reserved = s4.equals("true");
                Player.autoPickup = Combat.toggles[0] = s5.equals("true");
                Combat.autoSell = s6.equals("true");
                Player.autoHeal = Combat.toggles[1] = s7.equals("true");
                Player.autoSkill = Combat.toggles[2] = s8.equals("true");
                try {
                    Player.hpLimit = Combat.thresholds[0] = Integer.parseInt(s9);
                } catch (NumberFormatException ex2) {
                }
                try {
                    Player.mpLimit = Combat.thresholds[1] = Integer.parseInt(s10);
                } catch (NumberFormatException ex3) {
                    Combat.thresholds[1] = 20;
                    Player.mpLimit = 20;
                }
                try {
                    Player.spLimit = Combat.thresholds[2] = Integer.parseInt(s11);
                } catch (NumberFormatException ex4) {
                    Combat.thresholds[2] = 20;
                    Player.spLimit = 20;
                }
            }
            if (rs != null) {
                rs.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
            if (rs != null) {
                try {
                    rs.closeRecordStore();
                } catch (RecordStoreException ex5) {
                }
                ErrorLog.deleteStore("chipOtherSetting");
            }
        }
        int global;
        if ((global = Prefs.getInt("AutoProc")) <= 0) {
            GameActions.autoProcDelay = 0;
        } else {
            GameActions.autoProcDelay = 5000 - global * 5000 / 100;
            GameActions.nextAutoTime = GameActions.autoProcDelay + 5000;
        }
        Popup.show(Strings.getEntry(17), 150, Palette.defaultColor);
        Dialog.getInstance().show(Strings2.titles[0], getTitle(), Strings.getEntry(17));
    }

    public static GameActions getInstance() {
        if (GameActions.instance == null) {
            GameActions.instance = new GameActions();
        }
        return GameActions.instance;
    }

    public static void resetFlags() {
        Combat.running = false;
        Markers.running = false;
        Flags.running = false;
        AutoTask.running = false;
        BotState.autoBuff = false;
        BotState.autoHunt = false;
        BotState.autoRevive = false;
    }

    public static void addMenuItems(Vector menuItems) {
        menuItems.insertElementAt(new MenuItem(getTitle(), 6660), 1);
    }

    public final void handleAction(final int n, final Object o) {
        switch (n) {
            case 6660: {
                final ActionList list = new ActionList();
                list.addElement(new MenuItem(String.valueOf(Combat.killAll ? "T\u1eaft " : "B\u1eadt ") + "t\u00e0n s\u00e1t", 66601));
                list.addElement(new MenuItem("Auto NV h\u00e0ng ng\u00e0y", 66606));
                list.addElement(new MenuItem(String.valueOf(Combat.autoFight ? "T\u1eaft " : "B\u1eadt ") + "t\u1ef1 \u0111\u00e1nh", 66602));
                list.addElement(new MenuItem(String.valueOf(Combat.autoRevive ? "T\u1eaft " : "B\u1eadt ") + "h\u1ed3i sinh", 66603));
                list.addElement(new MenuItem("Fake skill", 666010));
                list.addElement(new MenuItem("C\u00e0i \u0111\u1eb7t", 66604));
                list.addElement(new MenuItem("H\u01b0\u1edbng d\u1eabn", 66605));
                GameScreen.actionMenu.show(list);
                break;
            }
            case 1100041: {
                PlayerList.getInstance().handleAction(n, o);
                Combat.selected = null;
                break;
            }
            case 66601: {
                Combat.setKillAll(!Combat.killAll);
                break;
            }
            case 66602: {
                Combat.setAutoFight(!Combat.autoFight);
                break;
            }
            case 66603: {
                Combat.setAutoRevive(!Combat.autoRevive);
                break;
            }
            case 666010: {
                final ActionList list2 = new ActionList();
                list2.addElement(new MenuItem("Ki\u1ebfm", 6660100));
                list2.addElement(new MenuItem("Ti\u00eau", 6660101));
                list2.addElement(new MenuItem("\u0110ao", 6660102));
                list2.addElement(new MenuItem("Qu\u1ea1t", 6660103));
                list2.addElement(new MenuItem("Kunai", 6660104));
                list2.addElement(new MenuItem("Cung", 6660105));
                GameScreen.actionMenu.show(list2);
                break;
            }
            case 6660100: {
                final ActionList list3 = new ActionList();
                list3.addElement(new MenuItem("Ki\u1ebfm 7x", 66601000));
                list3.addElement(new MenuItem("Ki\u1ebfm 8x", 66601001));
                list3.addElement(new MenuItem("Ki\u1ebfm 10x", 66601002));
                GameScreen.actionMenu.show(list3);
                break;
            }
            case 6660101: {
                final ActionList list4 = new ActionList();
                list4.addElement(new MenuItem("Ti\u00eau 7x", 66601010));
                list4.addElement(new MenuItem("Ti\u00eau 8x", 66601011));
                list4.addElement(new MenuItem("Ti\u00eau 10x", 66601012));
                GameScreen.actionMenu.show(list4);
                break;
            }
            case 6660102: {
                final ActionList list5 = new ActionList();
                list5.addElement(new MenuItem("\u0110ao 7x", 66601020));
                list5.addElement(new MenuItem("\u0110ao 8x", 66601021));
                list5.addElement(new MenuItem("\u0110ao 10x", 66601022));
                GameScreen.actionMenu.show(list5);
                break;
            }
            case 6660103: {
                final ActionList list6 = new ActionList();
                list6.addElement(new MenuItem("Qu\u1ea1t 7x", 66601030));
                list6.addElement(new MenuItem("Qu\u1ea1t 8x", 66601031));
                list6.addElement(new MenuItem("Qu\u1ea1t 10x", 66601032));
                GameScreen.actionMenu.show(list6);
                break;
            }
            case 6660104: {
                final ActionList list7 = new ActionList();
                list7.addElement(new MenuItem("Kunai 7x", 66601040));
                list7.addElement(new MenuItem("Kunai 8x", 66601041));
                list7.addElement(new MenuItem("Kunai 10x", 66601042));
                GameScreen.actionMenu.show(list7);
                break;
            }
            case 6660105: {
                final ActionList list8 = new ActionList();
                list8.addElement(new MenuItem("Cung 7x", 66601050));
                list8.addElement(new MenuItem("Cung 8x", 66601051));
                list8.addElement(new MenuItem("Cung 10x", 66601052));
                GameScreen.actionMenu.show(list8);
                break;
            }
            case 66601000: {
                Player.current().skills.template.id = 61;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill ki\u1ebfm 7x");
                break;
            }
            case 66601001: {
                Player.current().skills.template.id = 73;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill ki\u1ebfm 8x");
                break;
            }
            case 66601002: {
                Player.current().skills.template.id = 79;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill ki\u1ebfm 10x");
                break;
            }
            case 66601010: {
                Player.current().skills.template.id = 62;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill ti\u00eau 7x");
                break;
            }
            case 66601011: {
                Player.current().skills.template.id = 78;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill ti\u00eau 8x");
                break;
            }
            case 66601012: {
                Player.current().skills.template.id = 83;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill ti\u00eau 10x");
                break;
            }
            case 66601020: {
                Player.current().skills.template.id = 65;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill \u0111ao 7x");
                break;
            }
            case 66601021: {
                Player.current().skills.template.id = 74;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill \u0111ao 8x");
                break;
            }
            case 66601022: {
                Player.current().skills.template.id = 80;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill \u0111ao 10x");
                break;
            }
            case 66601030: {
                Player.current().skills.template.id = 66;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill qu\u1ea1t 7x");
                break;
            }
            case 66601031: {
                Player.current().skills.template.id = 77;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill qu\u1ea1t 8x");
                break;
            }
            case 66601032: {
                Player.current().skills.template.id = 84;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill qu\u1ea1t 10x");
                break;
            }
            case 66601040: {
                Player.current().skills.template.id = 63;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill kunai 7x");
                break;
            }
            case 66601041: {
                Player.current().skills.template.id = 75;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill kunai 8x");
                break;
            }
            case 66601042: {
                Player.current().skills.template.id = 81;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill kunai 10x");
                break;
            }
            case 66601050: {
                Player.current().skills.template.id = 64;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill cung 7x");
                break;
            }
            case 66601051: {
                Player.current().skills.template.id = 76;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill cung 8x");
                break;
            }
            case 66601052: {
                Player.current().skills.template.id = 82;
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "fake skill cung 10x");
                break;
            }
            case 66604: {
                showMainMenu();
                break;
            }
            case 666040: {
                AppInfo.getInstance().show();
                break;
            }
            case 666041: {
                BotState.getInstance().dataHolder.show();
                break;
            }
            case 66605: {
                PlayerList.getInstance().showText("H\u01b0\u1edbng D\u1eabn", BotState.getInstance().guideFile, false);
                break;
            }
            case 66606: {
                if (!AutoTask.running) {
                    PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "auto nhi\u1ec7m v\u1ee5 h\u00e0ng ng\u00e0y" + Strings.getEntry(12));
                    new AutoTask(true).start();
                    break;
                }
                PacketSender.getInstance().chat(String.valueOf(getPrefix()) + "auto nhi\u1ec7m v\u1ee5 h\u00e0ng ng\u00e0y" + Strings.getEntry(13));
                new AutoTask(false).start();
                break;
            }
            case 666042: {
                if (AutoChat.instance == null) {
                    AutoChat.instance = new AutoChat();
                }
                AutoChat.instance.populateForm();
                break;
            }
            case 666043: {
                if (AutoSms.instance == null) {
                    AutoSms.instance = new AutoSms();
                }
                AutoSms.instance.show();
                break;
            }
            case 66607: {
                ErrorLog.addPickupItem(Player.current().mobs[PlayerList.selectedIndex].template.typeId, Player.current().mobs[PlayerList.selectedIndex].template.id);
                break;
            }
            case 666044: {
                if (ConfigScreen.instance == null) {
                    ConfigScreen.instance = new ConfigScreen();
                }
                ConfigScreen.instance.refresh();
                break;
            }
            case 666045: {
                Brightness.getInstance().show();
                break;
            }
            case 666046: {
                if (OtherMenu.instance == null) {
                    OtherMenu.instance = new OtherMenu();
                }
                OtherMenu.instance.refresh();
                break;
            }
            case 66608: {
                GameScreen.textBox.open("Nh\u1eadp s\u1ed1 l\u01b0\u1ee3ng:", new MenuItem(Strings2.accept, 66609), 1);
                break;
            }
            case 66609: {
                final String text = GameScreen.textBox.input.getText();
                GameScreen.clearInput();
                if (text.equals("")) {
                    GameScreen.showMessage(Strings2.invalidNumber);
                    break;
                }
                try {
                    int count = Integer.parseInt(text);
                    if (count <= 0) {
                        GameScreen.showMessage(Strings2.invalidNumber);
                        break;
                    }
                    if (count > Player.current().mobs[PlayerList.selectedIndex].quantity) {
                        count = Player.current().mobs[PlayerList.selectedIndex].quantity;
                    }
                    for (int n2 = 0; n2 < count; ++n2) {
                        PacketSender.getInstance().useItem(PlayerList.selectedIndex);
                    }
                }
                catch (NumberFormatException ex) {
                    GameScreen.showMessage(Strings2.invalidNumber);
                }
                break;
            }
            default: {
                PlayerList.getInstance().handleAction(n, o);
                break;
            }
        }
    }

    public static void showMainMenu() {
        final ActionList list = new ActionList();
        list.addElement(new MenuItem("T\u1ef1 \u0111\u00e1nh", 666040));
        list.addElement(new MenuItem("Nh\u1eb7t \u0111\u1ed3", 666041));
        list.addElement(new MenuItem("Auto chat", 666042));
        list.addElement(new MenuItem("Auto sms", 666043));
        list.addElement(new MenuItem("C\u1ea5u h\u00ecnh", 666044));
        list.addElement(new MenuItem("\u0110\u1ed9 s\u00e1ng", 666045));
        list.addElement(new MenuItem("Kh\u00e1c", 666046));
        GameScreen.actionMenu.show(list);
    }

    // Moves horizontally in steps of at most 24, sending the position after each full step.
    public static void setPosition(int targetX, int targetY, int pause) {
        GameScreen.resetScreen();
        Clock.sleep(pause);
        Player.current().y = targetY;
        int currentX;
        int distance;
        final int n4 = (distance = Math.abs((currentX = Player.current().x) - targetX)) / 24;
        final int i2 = distance % 24;
        if (currentX - targetX > 0) {
            if (distance < 24) {
                Player.current().x -= distance;
            }
            else {
                for (int j = 0; j < n4; ++j) {
                    Player.current().x -= 24;
                    PacketSender.getInstance().sendPosition();
                }
                Player.current().x -= i2;
            }
            PacketSender.getInstance().sendPosition();
        }
        else {
            if (distance < 24) {
                Player.current().x += distance;
            }
            else {
                for (int k = 0; k < n4; ++k) {
                    Player.current().x += 24;
                    PacketSender.getInstance().sendPosition();
                }
                Player.current().x += i2;
            }
            PacketSender.getInstance().sendPosition();
        }
    }

    public static String[] split(final String s, final String s2) {
        String string = s;
        final Vector vector = new Vector<String>();
        if (!s.endsWith(s2)) {
            string = String.valueOf(s) + s2;
        }
        int i = 0;
        int index;
        while ((index = string.indexOf(s2, i)) != -1) {
            vector.addElement(string.substring(i, index));
            i = index + s2.length();
        }
        final String[] array = new String[vector.size()];
        vector.copyInto(array);
        return array;
    }

    // Builds the result behind a one-character placeholder that is cut off at the end.
    public static String replaceAll(final String s, final String s2, final String s3) {
        String s4 = "r";
        int n = 0;
        int index;
        while ((index = s.indexOf(s2, n)) != -1) {
            s4 = String.valueOf(s4) + s.substring(n, index) + s3;
            n = index + s2.length();
        }
        return (s4 = String.valueOf(s4) + s.substring(n)).substring(1);
    }

    public static void refreshIfNeeded() {
        if (!BotState.reserved) {
            PlayerList.refresh();
        }
    }

    public static void drawMarkers(final Canvas2 canvas2) {
        PlayerList.paint(canvas2);
        final ActionList pendingTargets;
        if ((pendingTargets = Markers.getPendingTargets()).size() > 0) {
            for (int i = 0; i < pendingTargets.size(); ++i) {
                final Monster mob = (Monster) pendingTargets.elementAt(i);
                if (mob.state == 1) {
                    canvas2.setColor(16776960);
                    canvas2.drawLine(Player.current().x - PlayerList.cameraX, Player.current().y - PlayerList.cameraY, mob.x - PlayerList.cameraX, mob.y - PlayerList.cameraY);
                }
                if (mob.state == 2) {
                    canvas2.setColor(16711680);
                    canvas2.drawLine(Player.current().x - PlayerList.cameraX, Player.current().y - PlayerList.cameraY, mob.x - PlayerList.cameraX, mob.y - PlayerList.cameraY);
                }
                if (mob.state == 3) {
                    canvas2.setColor(4124899);
                    canvas2.drawLine(Player.current().x - PlayerList.cameraX, Player.current().y - PlayerList.cameraY, mob.x - PlayerList.cameraX, mob.y - PlayerList.cameraY);
                }
            }
        }
    }

    public static void initModules() {
        new Combat().start();
        new Markers().start();
    }

    public static void sendThrottled(final String s) {
        if (System.currentTimeMillis() - GameActions.lastSendTime < 5000L) {
            return;
        }
        ChatSender.send(s);
        GameActions.lastSendTime = System.currentTimeMillis();
    }

    public final void warnAttackRange(final int n) {
        sendThrottled("Qu\u00e1i bay qu\u00e1 cao. C\u1ea7n hack \u0111\u00e1nh cao t\u1ed1i thi\u1ec3u " + n);
    }

    public static void showReconnectNotice(final long n) {
        GameScreen.clearInput();
        GameScreen.showMessage("T\u1ef1 \u0111\u1ed9ng k\u1ebft n\u1ed1i l\u1ea1i sau " + n + " gi\u00e2y...");
        GameScreen.messageDialog.autoReconnect = true;
    }

    public static void stopIfIdle() {
        if (!Combat.paused) {
            PacketSender.getInstance().stop();
        }
    }

    public static String hexToString(final byte[] bytes) {
        final String hex = new String(bytes);
        final byte[] array = new byte[hex.length() / 2];
        for (int i = 0; i < array.length; ++i) {
            array[i] = (byte) Integer.parseInt(hex.substring(i << 1, (i << 1) + 2), 16);
        }
        return new String(array);
    }

    // The last element is a checksum; every other element is a character shifted by the count of characters.
    public static String decodeChars(final int[] array) {
        final int n = array.length - 1;
        int n2 = 0;
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < n; ++i) {
            n2 += array[i];
            sb.append((char) (array[i] - n));
        }
        return ((n2 - array[n]) % n != 0) ? null : sb.toString();
    }

    public static String getTitle() {
        if (GameActions.displayName == null) {
            GameActions.displayName = hexToString(new byte[] { 52, 49, 54, 69, 54, 55, 54, 53, 54, 67, 52, 51, 54, 56, 54, 57, 55, 48 });
        }
        return GameActions.displayName;
    }

    public static String getPrefix() {
        return "[" + getTitle() + " v" + GameActions.versions[1] + "] ";
    }

    public static void cinitclone() {
        GameActions.versions = new String[] { "1.1.9", "1.7" };
        GameActions.serverName = null;
        GameActions.label = null;
        GameActions.displayName = null;
        GameActions.autoProcDelay = 0;
        GameActions.nextAutoTime = 5000L;
        GameActions.lastSendTime = 0L;
    }

    public static void clears() {
        GameActions.instance = null;
        GameActions.versions = null;
        GameActions.serverName = null;
        GameActions.label = null;
        GameActions.displayName = null;
        GameActions.autoProcDelay = 0;
        GameActions.nextAutoTime = 0L;
        GameActions.lastSendTime = 0L;
    }
}
