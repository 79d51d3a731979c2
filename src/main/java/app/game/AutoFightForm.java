package app.game;

import game.main4.AngelChip;
import game.main4.ChatWindow;
import game.main.GameCanvas;

import javax.microedition.lcdui.Choice;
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
 * Singleton form for the auto-fight options. It edits BotConfig and saves it to the
 * "chipAutoSetting" record store as eight text records.
 */
public final class AutoFightForm implements CommandListener {

    private static AutoFightForm instance;
    private Form form = new Form("AngelChip Auto");
    private Command saveCommand = new Command("Lưu", Command.OK, 0);
    private Command cancelCommand = new Command("Hủy", Command.CANCEL, 1);
    private ChoiceGroup autoAttackGroup = new ChoiceGroup("Tự đánh", Choice.EXCLUSIVE,
        new String[]{"Đứng im", "Hiệu ứng skill"}, new Image[2]);
    private ChoiceGroup exceptionGroup = new ChoiceGroup("Ngoại trừ", Choice.MULTIPLE,
        new String[]{"Tinh Anh", "Thủ Lĩnh", "Tà Thú"}, new Image[3]);
    private ChoiceGroup rangeGroup = new ChoiceGroup("Giới hạn phạm vi", Choice.EXCLUSIVE,
        new String[]{"Không giới hạn", "Khóa vị trí"}, new Image[2]);
    private ChoiceGroup moveGroup = new ChoiceGroup("Đánh chuyển khu", Choice.EXCLUSIVE,
        new String[]{"Không chuyển khu", "Tự chuyển khu"}, new Image[2]);
    /**
     * Constraint 2 is TextField.NUMERIC, which allows at most 5 digits and an optional minus sign.
     * An empty field can still reach save, so save checks for it.
     */
    private TextField rangeField = new TextField("Phạm vi:", "", 5, 2);
    private TextField zoneListField = new TextField("Danh sách khu:", "", 100, 0);
    public static String platform;

    static {
        Static.regClass(38);
        // The static fields get their first values here, the same values cinitclone sets again
        // after clears.
        cinitclone();
    }

    public AutoFightForm() {
        form.append(autoAttackGroup);
        form.append(exceptionGroup);
        form.append(rangeGroup);
        form.append(rangeField);
        form.append(moveGroup);
        form.append(zoneListField);
        form.append("Mỗi khu cách nhau bằng dấu chấm phẩy(;)");
        form.addCommand(saveCommand);
        form.addCommand(cancelCommand);
        form.setCommandListener(this);
    }

    public final void loadSettings() {
        if (!BotConfig.skillMode) {
            autoAttackGroup.setSelectedIndex(0, true);
        } else {
            autoAttackGroup.setSelectedIndex(1, true);
        }
        // The "Ngoại trừ" boxes are the inverse of BotConfig.exceptions. A ticked box means that
        // tier is excluded, so its exceptions entry is false.
        exceptionGroup.setSelectedIndex(0, !BotConfig.exceptions[0]);
        exceptionGroup.setSelectedIndex(1, !BotConfig.exceptions[1]);
        exceptionGroup.setSelectedIndex(2, !BotConfig.exceptions[2]);
        if (!BotConfig.rangeLimited) {
            rangeGroup.setSelectedIndex(0, true);
        } else {
            rangeGroup.setSelectedIndex(1, true);
        }
        rangeField.setString(Integer.toString(BotConfig.attackRange));
        if (!BotConfig.crossZone) {
            moveGroup.setSelectedIndex(0, true);
        } else {
            moveGroup.setSelectedIndex(1, true);
        }
        zoneListField.setString(BotConfig.zoneList);
        showScreen(form);
    }

    private static void showScreen(Displayable d) {
        Display.getDisplay(AngelChip.instance).setCurrent(d);
    }

    public static AutoFightForm getInstance() {
        if (instance == null) {
            instance = new AutoFightForm();
        }
        return instance;
    }

    @Override
    public final void commandAction(Command c, Displayable s) {
        if (c == saveCommand) {
            // Range and zone list are checked only when their option is on. An empty range, a
            // non-numeric range or one below 35 shows an alert and leaves the form open.
            int rng = BotConfig.attackRange;
            if (rangeGroup.isSelected(1)) {
                String rng_str = rangeField.getString().trim();
                if (rng_str.equals("")) {
                    showScreen(new Alert("Lỗi", "Bạn chưa nhập phạm vi đánh!", null, AlertType.ERROR));
                    return;
                }
                try {
                    rng = Integer.parseInt(rng_str);
                    if (rng < 35) {
                        showScreen(new Alert("Lỗi", "Phạm vi đánh quá gần!", null, AlertType.ERROR));
                        return;
                    }
                } catch (NumberFormatException ex) {
                    showScreen(new Alert("Lỗi", "Vui lòng nhập một số nguyên!", null, AlertType.ERROR));
                    return;
                }
            }
            String zoneList = BotConfig.zoneList;
            if (moveGroup.isSelected(1)) {
                zoneList = zoneListField.getString().trim();
                if (zoneList.equals("")) {
                    showScreen(new Alert("Lỗi", "Hình như bạn chưa nhập danh sách khu!", null, AlertType.ERROR));
                    return;
                }
            }
            BotConfig.skillMode = autoAttackGroup.isSelected(1);
            BotConfig.rangeLimited = rangeGroup.isSelected(1);
            BotConfig.crossZone = moveGroup.isSelected(1);
            // The boxes are inverted again on save. AutoAttackThread only targets a tier whose
            // exceptions entry is true.
            BotConfig.exceptions[0] = !exceptionGroup.isSelected(0);
            BotConfig.exceptions[1] = !exceptionGroup.isSelected(1);
            BotConfig.exceptions[2] = !exceptionGroup.isSelected(2);
            BotConfig.attackRange = rng;
            BotConfig.zoneList = zoneList;
            RecordStore mem = null;
            try {
                // Records 1 to 8 must exist before setRecord is called. A store with fewer than
                // eight records gets eight one-byte placeholders appended.
                if ((mem = RecordStore.openRecordStore("chipAutoSetting", true)).getNumRecords() < 8) {
                    for (int i = 0; i < 8; i++) {
                        mem.addRecord(new byte[1], 0, 1);
                    }
                }
                // Everything is stored as text, either "true"/"false" or a decimal number, because
                // restoreSettings reads it back by string comparison and Integer.parseInt.
                byte[] skillMode = String.valueOf(BotConfig.skillMode).getBytes();
                byte[] rangeLimited = String.valueOf(BotConfig.rangeLimited).getBytes();
                byte[] crossZone = String.valueOf(BotConfig.crossZone).getBytes();
                byte[] exception1 = String.valueOf(BotConfig.exceptions[0]).getBytes();
                byte[] exception2 = String.valueOf(BotConfig.exceptions[1]).getBytes();
                byte[] exception3 = String.valueOf(BotConfig.exceptions[2]).getBytes();
                byte[] rangeNum = Integer.toString(BotConfig.attackRange).getBytes();
                byte[] zones = BotConfig.zoneList.getBytes();
                mem.setRecord(1, skillMode, 0, skillMode.length);
                mem.setRecord(2, rangeLimited, 0, rangeLimited.length);
                mem.setRecord(3, crossZone, 0, crossZone.length);
                mem.setRecord(4, exception1, 0, exception1.length);
                mem.setRecord(5, exception2, 0, exception2.length);
                mem.setRecord(6, exception3, 0, exception3.length);
                mem.setRecord(7, rangeNum, 0, rangeNum.length);
                mem.setRecord(8, zones, 0, zones.length);
                mem.closeRecordStore();
            } catch (RecordStoreException e) {
                closeStore(mem);
                showScreen(GameCanvas.instance);
                ChatWindow.showMessage("Lỗi. Không thể lưu dữ liệu!");
                Log.deleteStore("chipAutoSetting");
                return;
            }
            showScreen(GameCanvas.instance);
            ChatWindow.showMessage("Lưu cài đặt thành công");
            MainMenu.applySettings();
            MainMenu.refresh();
        } else {
            showScreen(GameCanvas.instance);
        }
    }

    /**
     * Loads the saved settings. If there is no store or it has fewer than eight records, BotConfig
     * keeps its current values. A stored range that does not parse becomes 300.
     */
    public static void restoreSettings() {
        RecordStore mem = null;
        try {
            if ((mem = RecordStore.openRecordStore("chipAutoSetting", false)) != null && mem.getNumRecords() >= 8) {
                final String skillMode = new String(mem.getRecord(1));
                final String rangeLimited = new String(mem.getRecord(2));
                final String crossZone = new String(mem.getRecord(3));
                final String exception1 = new String(mem.getRecord(4));
                final String exception2 = new String(mem.getRecord(5));
                final String exception3 = new String(mem.getRecord(6));
                final String rangeNum = new String(mem.getRecord(7));
                final String zones = new String(mem.getRecord(8));
                BotConfig.skillMode = skillMode.equals("true");
                BotConfig.rangeLimited = rangeLimited.equals("true");
                BotConfig.crossZone = crossZone.equals("true");
                BotConfig.exceptions[0] = exception1.equals("true");
                BotConfig.exceptions[1] = exception2.equals("true");
                BotConfig.exceptions[2] = exception3.equals("true");
                BotConfig.zoneList = zones;
                try {
                    BotConfig.attackRange = Integer.parseInt(rangeNum);
                } catch (NumberFormatException e) {
                    BotConfig.attackRange = 300;
                }
            }
        } catch (RecordStoreException e2) {
            // mem is still null when opening failed, so only errors raised after the store was
            // opened remove it.
            if (mem != null) {
                closeStore(mem);
                mem = null;
                Log.deleteStore("chipAutoSetting");
            }
        } finally {
            // Runs whether loading succeeded or not.
            closeStore(mem);
            NetPoller.loadState();
        }
    }

    private static void closeStore(RecordStore mem) {
        if (mem != null) {
            try {
                mem.closeRecordStore();
            } catch (RecordStoreException e) {
            }
        }
    }

    public static void cinitclone() {
        platform = System.getProperty(new String(new byte[]{109, 105, 99, 114, 111, 101, 100, 105, 116, 105, 111, 110, 46,
                112, 108, 97, 116, 102, 111, 114, 109}));
    }

    /**
     * Drops the singleton and platform. The next getInstance builds a new form.
     */
    public static void clears() {
        instance = null;
        platform = null;
    }
}
