/*
 * Edits the auto-attack options held in AutoConfig: the attack mode, which of three monster kinds
 * to skip, an optional locked range and an optional zone list. loadSettings copies AutoConfig into
 * the form. commandAction checks the input, copies it back and stores eight values as text in
 * records 1 to 8 of the "chipAutoSetting" record store. loadFromStore reads the same layout back
 * into AutoConfig and always runs RemoteSyncTask.loadOrCreateState at the end. The record
 * numbering in the save and load paths must stay identical. platform holds a system property read
 * by the static initializer.
 */
package app3;

import game.main2.AngelChip;
import game.main2.GameCanvas;
import game.main2.Notifier;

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

public final class ChipAutoSettings implements CommandListener {
    /**
     * Set by cinitclone and reset to null by clears; it is null if the property is not defined.
     */
    public static String platform;
    /**
     * Created lazily by getInstance; the constructor is public, so other instances can still be
     * made directly.
     */
    private static ChipAutoSettings instance = null;
    
    private Form form;
    
    private Command saveCommand, cancelCommand;
    private ChoiceGroup autoAttack, excludeGroup, rangeLimitGroup, zoneSwitchGroup;
    private TextField rangeField, zoneListField;
    
    public static ChipAutoSettings getInstance() {
        if (instance == null) {
            instance = new ChipAutoSettings();
        }
        return instance;
    }

    public ChipAutoSettings() {
        this.form = new Form("AngelChip Auto");

        this.saveCommand = new Command("L\u01B0u", Command.OK, 0);
        this.cancelCommand = new Command("H\u1EE7y", Command.CANCEL, 1);
        // Arrays of null Images, so the choices show text only.
        this.autoAttack = new ChoiceGroup("T\u1EF1 \u0111\u00E1nh", ChoiceGroup.EXCLUSIVE, new String[] {"\u0110\u1EE9ng im", "Hi\u1EC7u \u1EE9ng skill"}, new Image[2]);
        this.excludeGroup = new ChoiceGroup("Ngo\u1EA1i tr\u1EEB", ChoiceGroup.MULTIPLE, new String[] {"Tinh Anh", "Th\u1EE7 L\u0129nh", "T\u00E0 Th\u00FA"}, new Image[3]);
        this.rangeLimitGroup = new ChoiceGroup("Gi\u1EDBi h\u1EA1n ph\u1EA1m vi", ChoiceGroup.EXCLUSIVE, new String[] {"Kh\u00F4ng gi\u1EDBi h\u1EA1n", "Kh\u00F3a v\u1ECB tr\u00ED"}, new Image[2]);
        this.zoneSwitchGroup = new ChoiceGroup("\u0110\u00E1nh chuy\u1EC3n khu", ChoiceGroup.EXCLUSIVE, new String[] {"Kh\u00F4ng chuy\u1EC3n khu", "T\u1EF1 chuy\u1EC3n khu"}, new Image[2]);
        this.rangeField = new TextField("Ph\u1EA1m vi:", "", 5, TextField.NUMERIC);
        this.zoneListField = new TextField("Danh s\u00E1ch khu:", "", 100, TextField.ANY);
        this.form.append(this.autoAttack);
        this.form.append(this.excludeGroup);
        this.form.append(this.rangeLimitGroup);
        this.form.append(this.rangeField);
        this.form.append(this.zoneSwitchGroup);
        this.form.append(this.zoneListField);
        this.form.append("M\u1ED7i khu c\u00E1ch nhau b\u1EB1ng d\u1EA5u ch\u1EA5m ph\u1EA9y(;)");
        this.form.addCommand(this.saveCommand);
        this.form.addCommand(this.cancelCommand);
        this.form.setCommandListener(this);
    }

    public final void loadSettings() {
        if (!AutoConfig.skillEffect) {
            this.autoAttack.setSelectedIndex(0, true);
        } else {
            this.autoAttack.setSelectedIndex(1, true);
        }
        // the exclusion list is stored inverted as "attack this type" flags
        this.excludeGroup.setSelectedIndex(0, !AutoConfig.attackTypes[0]);
        this.excludeGroup.setSelectedIndex(1, !AutoConfig.attackTypes[1]);
        this.excludeGroup.setSelectedIndex(2, !AutoConfig.attackTypes[2]);
        if (!AutoConfig.lockRange) {
            this.rangeLimitGroup.setSelectedIndex(0, true);
        } else {
            this.rangeLimitGroup.setSelectedIndex(1, true);
        }
        // The saved range is shown even when the lock is off, so switching the lock on starts from
        // the previous value.
        this.rangeField.setString(Integer.toString(AutoConfig.attackRange));
        if (!AutoConfig.switchZone) {
            this.zoneSwitchGroup.setSelectedIndex(0, true);
        } else {
            this.zoneSwitchGroup.setSelectedIndex(1, true);
        }
        this.zoneListField.setString(AutoConfig.zoneList);
        show(this.form);
    }
    
    
    private static void show(Displayable d) {
        Display.getDisplay(AngelChip.instance).setCurrent(d);
    }

    public final void commandAction(Command cmd, Displayable d) {
        if (cmd == this.saveCommand) {
            // The flags reach AutoConfig only after the range and zone inputs are checked, so a
            // save rejected below leaves them unchanged in memory.

            int newRange = AutoConfig.attackRange;
            // The range is read only when the lock option at index 1 is chosen; otherwise newRange
            // keeps the current AutoConfig value and any edit to the field is dropped. For
            // example, 34 is rejected as too close and 35 is accepted.
            if (this.rangeLimitGroup.isSelected(1)) {
                String s = this.rangeField.getString().trim();
                if (s.equals("")) {
                    show(new Alert("L\u1ED7i", "B\u1EA1n ch\u01B0a nh\u1EADp ph\u1EA1m vi \u0111\u00E1nh!", null, AlertType.ERROR));
                    return;
                }
                try {
                    int v = Integer.parseInt(s);
                    if (v < 35) {
                        show(new Alert("L\u1ED7i", "Ph\u1EA1m vi \u0111\u00E1nh qu\u00E1 g\u1EA7n!", null, AlertType.ERROR));
                        return;
                    }
                    newRange = v;
                } catch (NumberFormatException e) {
                    show(new Alert("L\u1ED7i", "Vui l\u00F2ng nh\u1EADp m\u1ED9t s\u1ED1 nguy\u00EAn!", null, AlertType.ERROR));
                    return;
                }
            }

            String newZones = AutoConfig.zoneList;
            // The zone list is read only when automatic switching is chosen. Its ";" separators
            // are not checked here, only that the text is not empty.
            if (this.zoneSwitchGroup.isSelected(1)) {
                String s = this.zoneListField.getString().trim();
                if (s.equals("")) {
                    show(new Alert("L\u1ED7i", "H\u00ECnh nh\u01B0 b\u1EA1n ch\u01B0a nh\u1EADp danh s\u00E1ch khu!", null, AlertType.ERROR));
                    return;
                }
                newZones = s;
            }
            AutoConfig.skillEffect = this.autoAttack.isSelected(1);
            AutoConfig.lockRange = this.rangeLimitGroup.isSelected(1);
            AutoConfig.switchZone = this.zoneSwitchGroup.isSelected(1);
            // The mapping is inverted again: a ticked exclusion box stores false, meaning that
            // kind is not attacked.
            AutoConfig.attackTypes[0] = !this.excludeGroup.isSelected(0);
            AutoConfig.attackTypes[1] = !this.excludeGroup.isSelected(1);
            AutoConfig.attackTypes[2] = !this.excludeGroup.isSelected(2);
            AutoConfig.attackRange = newRange;
            AutoConfig.zoneList = newZones;

            RecordStore r = null;
            try {
                r = RecordStore.openRecordStore("chipAutoSetting", true);
                // If the store holds fewer than eight records, eight one-byte placeholders are
                // added. In a new store these get IDs 1 to 8, which the setRecord calls below
                // overwrite.
                if (r.getNumRecords() < 8) {
                    for (int i = 0; i < 8; i++) {
                        r.addRecord(new byte[1], 0, 1);
                    }
                }
                // Booleans are stored as "true" or "false", the range as decimal text and the
                // zones as typed. loadFromStore decodes them with new String, both using the
                // platform default encoding.
                byte[] autoAttackBytes = String.valueOf(AutoConfig.skillEffect).getBytes();
                byte[] rangeLimitBytes = String.valueOf(AutoConfig.lockRange).getBytes();
                byte[] zoneSwitchBytes = String.valueOf(AutoConfig.switchZone).getBytes();
                byte[] area0Bytes = String.valueOf(AutoConfig.attackTypes[0]).getBytes();
                byte[] area1Bytes = String.valueOf(AutoConfig.attackTypes[1]).getBytes();
                byte[] area2Bytes = String.valueOf(AutoConfig.attackTypes[2]).getBytes();
                byte[] rangeBytes = Integer.toString(AutoConfig.attackRange).getBytes();
                byte[] zoneListBytes = AutoConfig.zoneList.getBytes();

                r.setRecord(1, autoAttackBytes, 0, autoAttackBytes.length);
                r.setRecord(2, rangeLimitBytes, 0, rangeLimitBytes.length);
                r.setRecord(3, zoneSwitchBytes, 0, zoneSwitchBytes.length);
                r.setRecord(4, area0Bytes, 0, area0Bytes.length);
                r.setRecord(5, area1Bytes, 0, area1Bytes.length);
                r.setRecord(6, area2Bytes, 0, area2Bytes.length);
                r.setRecord(7, rangeBytes, 0, rangeBytes.length);
                r.setRecord(8, zoneListBytes, 0, zoneListBytes.length);
                r.closeRecordStore();
            } catch (RecordStoreException e) {
                closeStore(r);
                show(GameCanvas.instance);
                Notifier.showMessage("L\u1ED7i. Kh\u00F4ng th\u1EC3 l\u01B0u d\u1EEF li\u1EC7u!");
                Logger.deleteStore("chipAutoSetting");
                return;
            }

            show(GameCanvas.instance);
            Notifier.showMessage("L\u01B0u c\u00E0i \u0111\u1EB7t th\u00E0nh c\u00F4ng");
            GameController.getInstance();
            GameController.showMainMenu();
        } else {
            show(GameCanvas.instance);
        }
    }

    /**
     * Opens the store without creating it, so a missing store throws, leaves r null, and nothing
     * is deleted. With fewer than eight records, AutoConfig is left unchanged.
     */
    public static void loadFromStore() {
        RecordStore r = null;
        try {
            r = RecordStore.openRecordStore("chipAutoSetting", false);
            if (r != null && r.getNumRecords() >= 8) {
                String autoAttackText = new String(r.getRecord(1));
                String rangeLimitText = new String(r.getRecord(2));
                String zoneSwitchText = new String(r.getRecord(3));
                String area0Text = new String(r.getRecord(4));
                String area1Text = new String(r.getRecord(5));
                String area2Text = new String(r.getRecord(6));
                String rangeText = new String(r.getRecord(7));
                String zoneListText = new String(r.getRecord(8));
                // Any text other than exactly "true", including a one-byte placeholder, loads as
                // false.
                AutoConfig.skillEffect = autoAttackText.equals("true");
                AutoConfig.lockRange = rangeLimitText.equals("true");
                AutoConfig.switchZone = zoneSwitchText.equals("true");
                AutoConfig.attackTypes[0] = area0Text.equals("true");
                AutoConfig.attackTypes[1] = area1Text.equals("true");
                AutoConfig.attackTypes[2] = area2Text.equals("true");
                AutoConfig.zoneList = zoneListText;
                try {
                    AutoConfig.attackRange = Integer.parseInt(rangeText);
                } catch (NumberFormatException ex) {
                    // A range record that is not a number, such as an unwritten placeholder, falls
                    // back to 300.
                    AutoConfig.attackRange = 300;
                }
            }
            if (r != null) {
                r.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            // The store is deleted only if it was actually opened, and it is closed first.
            if (r != null) {
                closeStore(r);
                Logger.deleteStore("chipAutoSetting");
            }
        } finally {
            // Runs on every path, including a missing store and a failed read.
            RemoteSyncTask.loadOrCreateState();
        }
    }

    /**
     * Errors raised while closing are ignored, because it is only called on paths that are already
     * handling a failure.
     */
    private static void closeStore(RecordStore r) {
        if (r != null) {
            try {
                r.closeRecordStore();
            } catch (RecordStoreException e) {
            }
        }
    }

    public static void cinitclone() {
        // The property key is assembled from a byte array; the result stays null if the platform
        // does not define that property.
        platform = System.getProperty(new String(new byte[]{109, 105, 99, 114, 111, 101, 100, 105, 116, 105, 111, 110, 46,
                112, 108, 97, 116, 102, 111, 114, 109}));
    }

    public static void clears() {
        instance = null;
        // After clears, the next getInstance builds a new form.
        platform = null;
    }
    
    static {
        Static.regClass(38);
        cinitclone();
    }
}
