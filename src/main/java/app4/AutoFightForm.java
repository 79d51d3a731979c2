package app4;

import app.main3.AngelChip;
import app.main3.GameCanvas;
import app.main3.Notifier;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * Settings screen for automatic fighting. Values live in Config and persist to the
 * "chipAutoSetting" record store as eight text records.
 */
public final class AutoFightForm implements CommandListener {
    private Form form = new Form("AngelChip Auto");
    private Command saveCommand;
    private Command cancelCommand;
    private ChoiceGroup autoAttackChoice;
    private ChoiceGroup exceptionChoice;
    private ChoiceGroup rangeLimitChoice;
    private ChoiceGroup zoneSwitchChoice;
    private TextField rangeField;
    private TextField zoneListField;
    private static AutoFightForm instance;
    public static String platform;

    /**
     * Created lazily and shared. clears() drops the instance, so the next call builds a fresh
     * form.
     */
    public static AutoFightForm getInstance() {
        if (instance == null) {
            instance = new AutoFightForm();
        }
        return instance;
    }

    /**
     * Loads saved settings into Config. The RMS ids are 1-based: 1 auto attack, 2 range limit, 3
     * zone switch, 4 to 6 exception flags, 7 range as decimal text, 8 zone list. Booleans are
     * stored as "true" or "false", and any other text reads as false. With fewer than eight
     * records Config keeps its current values.
     */
    public static void readSettings() {
        RecordStore rs = null;
        try {
            // With false the store is not created. A missing store raises a RecordStoreException,
            // which is caught below.
            rs = RecordStore.openRecordStore("chipAutoSetting", false);
            if (rs != null && rs.getNumRecords() >= 8) {
                String autoAttackStr = new String(rs.getRecord(1));
                String rangeLimitStr = new String(rs.getRecord(2));
                String zoneSwitchStr = new String(rs.getRecord(3));
                String exceptionStr0 = new String(rs.getRecord(4));
                String exceptionStr1 = new String(rs.getRecord(5));
                String exceptionStr2 = new String(rs.getRecord(6));
                String rangeStr = new String(rs.getRecord(7));
                String zoneListStr = new String(rs.getRecord(8));
                
                Config.autoAttack = autoAttackStr.equals("true");
                Config.rangeLimited = rangeLimitStr.equals("true");
                Config.zoneSwitch = zoneSwitchStr.equals("true");
                Config.exceptionFlags[0] = exceptionStr0.equals("true");
                Config.exceptionFlags[1] = exceptionStr1.equals("true");
                Config.exceptionFlags[2] = exceptionStr2.equals("true");
                Config.zoneList = zoneListStr;
                
                // A non-numeric range record falls back to 300 and the rest of the load still
                // applies.
                try {
                    Config.rangeValue = Integer.parseInt(rangeStr);
                } catch (NumberFormatException e) {
                    Config.rangeValue = 300;
                }
            }
        } catch (RecordStoreException e) {
            if (rs != null) {
                closeStore(rs);
                rs = null;
                RecordHelper.deleteStore("chipAutoSetting");
            }
        } finally {
            // This runs whether or not the load succeeded.
            closeStore(rs);
            MessageFetcher.loadState();
        }
    }

    /**
     * Save validates the form, copies it into Config, writes all eight records and returns to the
     * game. Any other command discards the edits.
     */
    public void commandAction(Command cmd, Displayable d) {
        if (cmd == this.saveCommand) {
            // The range and zone list are only checked and taken from the form when their option
            // is on. Otherwise the previous values are written back unchanged. A failed check
            // returns before any option reaches Config.
            int newRange = Config.rangeValue;
            if (this.rangeLimitChoice.isSelected(1)) {
                String rangeStr = this.rangeField.getString().trim();
                if (rangeStr.equals("")) {
                    showScreen(new Alert("L\u1ed7i", "B\u1ea1n ch\u01b0a nh\u1eadp ph\u1ea1m vi \u0111\u00e1nh!",
                            null, AlertType.ERROR));
                    return;
                }
                try {
                    int rangeVal = Integer.parseInt(rangeStr);
                    // Ranges below 35 are rejected. The numeric field takes at most 5 digits, so
                    // the value always fits in an int.
                    if (rangeVal < 35) {
                        showScreen(new Alert("L\u1ed7i",
                                "Ph\u1ea1m vi \u0111\u00e1nh qu\u00e1 g\u1ea7n!", null, AlertType.ERROR));
                        return;
                    }
                    newRange = rangeVal;
                } catch (NumberFormatException ex) {
                    showScreen(new Alert("L\u1ed7i", "Vui l\u00f2ng nh\u1eadp m\u1ed9t s\u1ed1 nguy\u00ean!",
                            null, AlertType.ERROR));
                    return;
                }
            }

            String newZones = Config.zoneList;
            if (this.zoneSwitchChoice.isSelected(1)) {
                String zoneListStr = this.zoneListField.getString().trim();
                if (zoneListStr.equals("")) {
                    showScreen(new Alert("L\u1ed7i",
                            "H\u00ecnh nh\u01b0 b\u1ea1n ch\u01b0a nh\u1eadp danh s\u00e1ch khu!", null, AlertType.ERROR));
                    return;
                }
                newZones = zoneListStr;
            }
            Config.autoAttack = this.autoAttackChoice.isSelected(1);
            Config.rangeLimited = this.rangeLimitChoice.isSelected(1);
            Config.zoneSwitch = this.zoneSwitchChoice.isSelected(1);
            // The exception group lists monster kinds to exclude, so a ticked box stores false.
            // Flag 0 to 2 then means rank 1 to 3 may be attacked, which is how TargetScanner reads
            // them.
            Config.exceptionFlags[0] = !this.exceptionChoice.isSelected(0);
            Config.exceptionFlags[1] = !this.exceptionChoice.isSelected(1);
            Config.exceptionFlags[2] = !this.exceptionChoice.isSelected(2);
            Config.rangeValue = newRange;
            Config.zoneList = newZones;

            RecordStore rs = null;
            try {
                rs = RecordStore.openRecordStore("chipAutoSetting", true);
                // A new or short store gets eight one-byte placeholders, so that setRecord ids 1
                // to 8 exist.
                if (rs.getNumRecords() < 8) {
                    for (int i = 0; i < 8; ++i) {
                        rs.addRecord(new byte[1], 0, 1);
                    }
                }
                byte[] autoAttackBytes = String.valueOf(Config.autoAttack).getBytes();
                byte[] rangeLimitBytes = String.valueOf(Config.rangeLimited).getBytes();
                byte[] zoneSwitchBytes = String.valueOf(Config.zoneSwitch).getBytes();
                byte[] exception0Bytes = String.valueOf(Config.exceptionFlags[0]).getBytes();
                byte[] exception1Bytes = String.valueOf(Config.exceptionFlags[1]).getBytes();
                byte[] exception2Bytes = String.valueOf(Config.exceptionFlags[2]).getBytes();
                byte[] rangeValueBytes = Integer.toString(Config.rangeValue).getBytes();
                byte[] zoneListBytes = Config.zoneList.getBytes();

                rs.setRecord(1, autoAttackBytes, 0, autoAttackBytes.length);
                rs.setRecord(2, rangeLimitBytes, 0, rangeLimitBytes.length);
                rs.setRecord(3, zoneSwitchBytes, 0, zoneSwitchBytes.length);
                rs.setRecord(4, exception0Bytes, 0, exception0Bytes.length);
                rs.setRecord(5, exception1Bytes, 0, exception1Bytes.length);
                rs.setRecord(6, exception2Bytes, 0, exception2Bytes.length);
                rs.setRecord(7, rangeValueBytes, 0, rangeValueBytes.length);
                rs.setRecord(8, zoneListBytes, 0, zoneListBytes.length);
                rs.closeRecordStore();
            } catch (RecordStoreException e) {
                // On a write failure the form closes with an error message and the main menu is
                // not shown.
                closeStore(rs);
                showScreen(GameCanvas.screen);
                Notifier.showMessage("L\u1ed7i. Kh\u00f4ng th\u1ec3 l\u01b0u d\u1eef li\u1ec7u!");
                RecordHelper.deleteStore("chipAutoSetting");
                return;
            }

            showScreen(GameCanvas.screen);
            Notifier.showMessage("L\u01b0u c\u00e0i \u0111\u1eb7t th\u00e0nh c\u00f4ng");
            GameApp.getInstance();
            GameApp.showMainMenu();
        } else {
            showScreen(GameCanvas.screen);
        }
    }

    private static void showScreen(Displayable displayable) {
        Display.getDisplay(AngelChip.l).setCurrent(displayable);
    }

    private static void closeStore(RecordStore rs) {
        if (rs != null) {
            try {
                rs.closeRecordStore();
            } catch (RecordStoreException e) {
            }
        }
    }

    /**
     * Choice type 1 is exclusive and 2 is multiple. TextField constraint 2 is numeric and 0 is
     * any. Command types 4 and 3 are OK and cancel. In each exclusive group, index 0 means off and
     * index 1 means on.
     */
    public AutoFightForm() {
        this.autoAttackChoice = new ChoiceGroup("T\u1ef1 \u0111\u00e1nh", 1,
                new String[]{"\u0110\u1ee9ng im", "Hi\u1ec7u \u1ee9ng skill"}, new Image[2]);
        this.exceptionChoice = new ChoiceGroup("Ngo\u1ea1i tr\u1eeb", 2,
                new String[]{"Tinh Anh", "Th\u1ee7 L\u0129nh", "T\u00e0 Th\u00fa"}, new Image[3]);
        this.rangeLimitChoice = new ChoiceGroup("Gi\u1edbi h\u1ea1n ph\u1ea1m vi", 1,
                new String[]{"Kh\u00f4ng gi\u1edbi h\u1ea1n", "Kh\u00f3a v\u1ecb tr\u00ed"}, new Image[2]);
        this.zoneSwitchChoice = new ChoiceGroup("\u0110\u00e1nh chuy\u1ec3n khu", 1,
                new String[]{"Kh\u00f4ng chuy\u1ec3n khu", "T\u1ef1 chuy\u1ec3n khu"}, new Image[2]);
        this.rangeField = new TextField("Ph\u1ea1m vi:", "", 5, 2);
        this.zoneListField = new TextField("Danh s\u00e1ch khu:", "", 100, 0);
        this.saveCommand = new Command("L\u01b0u", 4, 0);
        this.cancelCommand = new Command("H\u1ee7y", 3, 1);

        this.form.append(this.autoAttackChoice);
        this.form.append(this.exceptionChoice);
        this.form.append(this.rangeLimitChoice);
        this.form.append(this.rangeField);
        this.form.append(this.zoneSwitchChoice);
        this.form.append(this.zoneListField);
        this.form.append("M\u1ed7i khu c\u00e1ch nhau b\u1eb1ng d\u1ea5u ch\u1ea5m ph\u1ea9y(;)");
        this.form.addCommand(this.saveCommand);
        this.form.addCommand(this.cancelCommand);
        this.form.setCommandListener(this);
    }

    /**
     * Mirrors Config into the widgets, inverting the exception flags, then shows the form.
     */
    public final void loadSettings() {
        if (!Config.autoAttack) {
            this.autoAttackChoice.setSelectedIndex(0, true);
        } else {
            this.autoAttackChoice.setSelectedIndex(1, true);
        }
        this.exceptionChoice.setSelectedIndex(0, !Config.exceptionFlags[0]);
        this.exceptionChoice.setSelectedIndex(1, !Config.exceptionFlags[1]);
        this.exceptionChoice.setSelectedIndex(2, !Config.exceptionFlags[2]);

        if (!Config.rangeLimited) {
            this.rangeLimitChoice.setSelectedIndex(0, true);
        } else {
            this.rangeLimitChoice.setSelectedIndex(1, true);
        }
        this.rangeField.setString(Integer.toString(Config.rangeValue));

        if (!Config.zoneSwitch) {
            this.zoneSwitchChoice.setSelectedIndex(0, true);
        } else {
            this.zoneSwitchChoice.setSelectedIndex(1, true);
        }

        this.zoneListField.setString(Config.zoneList);
        AutoFightForm.showScreen(this.form);
    }

    /**
     * Fills platform from a system property. It runs from the static initializer, and clears()
     * resets it.
     */
    public static void cinitclone() {
        platform = System.getProperty(new String(new byte[]{
            109, 105, 99, 114, 111, 101, 100, 105, 116, 105, 111, 110, 46,
            112, 108, 97, 116, 102, 111, 114, 109
        }));
    }

    public static void clears() {
        instance = null;
        platform = null;
    }

    static {
        Static.regClass(38);
        AutoFightForm.cinitclone();
    }
}
