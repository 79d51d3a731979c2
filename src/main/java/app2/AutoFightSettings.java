package app2;

import app.main2.AngelChip;
import app.main2.GameScreen;
import app.main2.MainCanvas;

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
 * Singleton settings form for auto-fight. It copies between its controls and the static fields in
 * Settings, and saves them to the "chipAutoSetting" record store.
 */
public final class AutoFightSettings implements CommandListener {
    private static AutoFightSettings instance;
    public static String systemProperty;
    private Form form = new Form("AngelChip Auto");
    private Command saveCommand = new Command("Lưu", 4, 0);
    private Command cancelCommand = new Command("Hủy", 3, 1);
    /**
     * The MIDP ChoiceGroup type 1 is EXCLUSIVE (one choice) and type 2 is MULTIPLE (checkboxes).
     * Index 1 of each exclusive group is the enabled state.
     */
    private ChoiceGroup attackModeGroup = new ChoiceGroup("Tự đánh", 1, new String[]{"Đứng im", "Hiệu ứng skill"}, new Image[2]);
    private ChoiceGroup exceptionGroup = new ChoiceGroup("Ngoại trừ", 2, new String[]{"Tinh Anh", "Thủ Lĩnh", "Tà Thú"}, new Image[3]);
    private ChoiceGroup rangeLimitGroup = new ChoiceGroup("Giới hạn phạm vi", 1, new String[]{"Không giới hạn", "Khóa vị trí"}, new Image[2]);
    private ChoiceGroup zoneSwitchGroup = new ChoiceGroup("Đánh chuyển khu", 1, new String[]{"Không chuyển khu", "Tự chuyển khu"}, new Image[2]);
    /**
     * TextField constraint 2 is NUMERIC and 0 is ANY. The five-character limit caps the range at
     * 99999.
     */
    private TextField rangeField = new TextField("Phạm vi:", "", 5, 2);
    private TextField zoneListField = new TextField("Danh sách khu:", "", 100, 0);

    /**
     * The append order sets the on-screen order, so the range field comes right after its limit
     * toggle.
     */
    public AutoFightSettings() {
        super();
        this.form.append(this.attackModeGroup);
        this.form.append(this.exceptionGroup);
        this.form.append(this.rangeLimitGroup);
        this.form.append(this.rangeField);
        this.form.append(this.zoneSwitchGroup);
        this.form.append(this.zoneListField);
        this.form.append("Mỗi khu cách nhau bằng dấu chấm phẩy(;)");
        this.form.addCommand(this.saveCommand);
        this.form.addCommand(this.cancelCommand);
        this.form.setCommandListener(this);
    }

    /**
     * Controls are refilled from Settings on every show, so edits left by Cancel never reappear.
     */
    public final void show() {
        if (!Settings.skillAttack) {
            this.attackModeGroup.setSelectedIndex(0, true);
        } else {
            this.attackModeGroup.setSelectedIndex(1, true);
        }

        // The exception flags are stored inverted relative to the checkboxes.
        this.exceptionGroup.setSelectedIndex(0, !Settings.exceptions[0]);
        this.exceptionGroup.setSelectedIndex(1, !Settings.exceptions[1]);
        this.exceptionGroup.setSelectedIndex(2, !Settings.exceptions[2]);
        if (!Settings.limitRange) {
            this.rangeLimitGroup.setSelectedIndex(0, true);
        } else {
            this.rangeLimitGroup.setSelectedIndex(1, true);
        }

        this.rangeField.setString(Integer.toString(Settings.attackRange));
        if (!Settings.teleportAcrossZones) {
            this.zoneSwitchGroup.setSelectedIndex(0, true);
        } else {
            this.zoneSwitchGroup.setSelectedIndex(1, true);
        }

        this.zoneListField.setString(Settings.zoneList);
        display(this.form);
    }

    private static void display(Displayable displayable) {
        Display.getDisplay(AngelChip.midlet).setCurrent(displayable);
    }

    public static AutoFightSettings getInstance() {
        if (instance == null) {
            instance = new AutoFightSettings();
        }

        return instance;
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        // The flags are written to Settings only after validation, so an alert that returns early
        // leaves them unchanged.
        if (command == this.saveCommand) {
            // The range is checked and stored only while the limit is on; otherwise the previous
            // attackRange is kept.
            int newRange = Settings.attackRange;
            if (this.rangeLimitGroup.isSelected(1)) {
                String rangeText;
                if ((rangeText = this.rangeField.getString().trim()).equals("")) {
                    display(new Alert("Lỗi", "Bạn chưa nhập phạm vi đánh!", null, AlertType.ERROR));
                    return;
                }

                try {
                    int range;
                    // Values below 35, including negative input, are rejected.
                    if ((range = Integer.parseInt(rangeText)) < 35) {
                        display(new Alert("Lỗi", "Phạm vi đánh quá gần!", null, AlertType.ERROR));
                        return;
                    }

                    newRange = range;
                } catch (NumberFormatException e) {
                    display(new Alert("Lỗi", "Vui lòng nhập một số nguyên!", null, AlertType.ERROR));
                    return;
                }
            }

            // The zone list is replaced only while zone switching is on.
            String newZones = Settings.zoneList;
            if (this.zoneSwitchGroup.isSelected(1)) {
                String zones;
                if ((zones = this.zoneListField.getString().trim()).equals("")) {
                    display(new Alert("Lỗi", "Hình như bạn chưa nhập danh sách khu!", null, AlertType.ERROR));
                    return;
                }

                newZones = zones;
            }
            Settings.skillAttack = this.attackModeGroup.isSelected(1);
            Settings.limitRange = this.rangeLimitGroup.isSelected(1);
            Settings.teleportAcrossZones = this.zoneSwitchGroup.isSelected(1);
            Settings.exceptions[0] = !this.exceptionGroup.isSelected(0);
            Settings.exceptions[1] = !this.exceptionGroup.isSelected(1);
            Settings.exceptions[2] = !this.exceptionGroup.isSelected(2);
            Settings.attackRange = newRange;
            Settings.zoneList = newZones;

            RecordStore store = null;
            try {
                // The store holds eight records; create them on first save.
                if ((store = RecordStore.openRecordStore("chipAutoSetting", true)).getNumRecords() < 8) {
                    // Record IDs in a new store start at 1, so these eight adds make the IDs 1 to
                    // 8 that setRecord uses below.
                    for (int i = 0; i < 8; ++i) {
                        store.addRecord(new byte[1], 0, 1);
                    }
                }

                // Booleans are saved as the text "true" or "false", and numbers as decimal text.
                // load() parses both back.
                byte[] skillBytes = String.valueOf(Settings.skillAttack).getBytes();
                byte[] limitBytes = String.valueOf(Settings.limitRange).getBytes();
                byte[] zoneSwitchBytes = String.valueOf(Settings.teleportAcrossZones).getBytes();
                byte[] exception0Bytes = String.valueOf(Settings.exceptions[0]).getBytes();
                byte[] exception1Bytes = String.valueOf(Settings.exceptions[1]).getBytes();
                byte[] exception2Bytes = String.valueOf(Settings.exceptions[2]).getBytes();
                byte[] rangeBytes = Integer.toString(Settings.attackRange).getBytes();
                byte[] zoneListBytes = Settings.zoneList.getBytes();
                // Record layout: 1 skill, 2 limit, 3 zone switch, 4-6 exceptions, 7 range, 8 zone
                // list. load() reads the same IDs and must stay in step.
                store.setRecord(1, skillBytes, 0, skillBytes.length);
                store.setRecord(2, limitBytes, 0, limitBytes.length);
                store.setRecord(3, zoneSwitchBytes, 0, zoneSwitchBytes.length);
                store.setRecord(4, exception0Bytes, 0, exception0Bytes.length);
                store.setRecord(5, exception1Bytes, 0, exception1Bytes.length);
                store.setRecord(6, exception2Bytes, 0, exception2Bytes.length);
                store.setRecord(7, rangeBytes, 0, rangeBytes.length);
                store.setRecord(8, zoneListBytes, 0, zoneListBytes.length);
                store.closeRecordStore();
            } catch (RecordStoreException e) {
                closeStore(store);
                display(MainCanvas.instance);
                GameScreen.showMessage("Lỗi. Không thể lưu dữ liệu!");
                StoreErrorHandler.deleteStore("chipAutoSetting");
                return;
            }

            display(MainCanvas.instance);
            GameScreen.showMessage("Lưu cài đặt thành công");
            GameActions.getInstance();
            GameActions.showMainMenu();
        } else {
            display(MainCanvas.instance);
        }
    }

    /**
     * Settings change only if the store opens and holds at least eight records; otherwise the
     * current values stay.
     */
    public static void load() {
        RecordStore store = null;

        try {
            if ((store = RecordStore.openRecordStore("chipAutoSetting", false)) != null && store.getNumRecords() >= 8) {
                String skillText = new String(store.getRecord(1));
                String limitText = new String(store.getRecord(2));
                String zoneSwitchText = new String(store.getRecord(3));
                String exception0Text = new String(store.getRecord(4));
                String exception1Text = new String(store.getRecord(5));
                String exception2Text = new String(store.getRecord(6));
                String rangeText = new String(store.getRecord(7));
                String zoneListText = new String(store.getRecord(8));
                // Any text other than "true" reads back as false.
                Settings.skillAttack = skillText.equals("true");
                Settings.limitRange = limitText.equals("true");
                Settings.teleportAcrossZones = zoneSwitchText.equals("true");
                Settings.exceptions[0] = exception0Text.equals("true");
                Settings.exceptions[1] = exception1Text.equals("true");
                Settings.exceptions[2] = exception2Text.equals("true");
                Settings.zoneList = zoneListText;

                try {
                    Settings.attackRange = Integer.parseInt(rangeText);
                } catch (NumberFormatException e) {
                    // Range text that cannot be parsed falls back to 300.
                    Settings.attackRange = 300;
                }
            }
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            // The store is removed only if the store had been opened.
            if (store != null) {
                closeStore(store);
                StoreErrorHandler.deleteStore("chipAutoSetting");
            }
        } finally {
            // Runs whether or not loading worked.
            ServerMessagePoller.loadState();
        }

    }

    private static void closeStore(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
            }
        }
    }

    /**
     * Caches a system property whose name is built from bytes.
     */
    public static void cinitclone() {
        systemProperty = System.getProperty(new String(new byte[]{109, 105, 99, 114, 111, 101, 100, 105, 116, 105, 111, 110, 46, 112, 108, 97, 116, 102, 111, 114, 109}));
    }

    /**
     * Drops the cached form, so the next getInstance builds a new one.
     */
    public static void clears() {
        instance = null;
        systemProperty = null;
    }

    static {
        Static.regClass(38);
        cinitclone();
    }
}
