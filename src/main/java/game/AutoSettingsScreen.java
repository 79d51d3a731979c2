/*
 * Edits the auto-attack options on an LCDUI form and keeps them both in AutoSettings and in a
 * record store named chipAutoSetting. getInstance builds the form once. fillForm copies
 * AutoSettings into the widgets and shows the form. On save, commandAction validates the input,
 * writes the chosen values back to AutoSettings, then stores them as eight text records.
 * loadSettings reads those records back by the same record IDs, so the ID-to-setting mapping in
 * both methods must stay in step, and the exclusion checkboxes show the inverse of skillEnabled.
 */
package game;

import game.main.AngelChip;
import game.main.GameCanvas;
import game.main.MainHelper;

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
 * Full-screen settings form for the auto-attack options.
 */
public final class AutoSettingsScreen implements CommandListener {
    /**
     * Created lazily by getInstance and dropped by clears; the form and its widgets last as long
     * as this instance does.
     */
    private static AutoSettingsScreen instance;
    private Form form;
    private Command cmdSave;
    private Command cmdCancel;
    /**
     * Index 0 maps to fastMode false and index 1 to fastMode true.
     */
    private ChoiceGroup attackMode;
    /**
     * The three entries match skillEnabled[0] to [2], which AutoAttackThread checks for tiers 1, 2
     * and 3; a ticked box means that tier is off.
     */
    private ChoiceGroup exclusionOptions;
    /**
     * Index 1 means sameMapRequired is true and turns on the range check when saving.
     */
    private ChoiceGroup rangeLimit;
    /**
     * Index 1 means useCustomOrder is true and requires a non-empty zone list when saving.
     */
    private ChoiceGroup zoneCrossing;
    /**
     * NUMERIC with at most 5 characters, so a saved range has at most five digits.
     */
    private TextField rangeValue;
    private TextField zoneList;
    /**
     * Filled by cinitclone from a system property; it is null when that property is not set.
     */
    public static String platform;

    static {
        Static.regClass(38);
        cinitclone();
    }

    /**
     * The Image arrays hold only nulls, so no choice gets an icon.
     */
    public AutoSettingsScreen() {
        form = new Form("AngelChip Auto");

        attackMode = new ChoiceGroup("T\u1ef1 \u0111\u00e1nh", Choice.EXCLUSIVE,
            new String[]{"\u0110\u1ee9ng im", "Hi\u1ec7u \u1ee9ng skill"},
            new Image[2]);
        exclusionOptions = new ChoiceGroup("Ngo\u1ea1i tr\u1eeb", Choice.MULTIPLE,
            new String[]{"Tinh Anh", "Th\u1ee7 L\u0129nh", "T\u00e0 Th\u00fa"},
            new Image[3]);
        rangeLimit = new ChoiceGroup("Gi\u1edbi h\u1ea1n ph\u1ea1m vi", Choice.EXCLUSIVE,
            new String[]{"Kh\u00f4ng gi\u1edbi h\u1ea1n", "Kh\u00f3a v\u1ecb tr\u00ed"},
            new Image[2]);
        zoneCrossing = new ChoiceGroup("\u0110\u00e1nh chuy\u1ec3n khu", Choice.EXCLUSIVE,
            new String[]{"Kh\u00f4ng chuy\u1ec3n khu", "T\u1ef1 chuy\u1ec3n khu"},
            new Image[2]);
        rangeValue = new TextField("Ph\u1ea1m vi:", "", 5, TextField.NUMERIC);
        zoneList = new TextField("Danh s\u00e1ch khu:", "", 100, TextField.ANY);

        form.append(attackMode);
        form.append(exclusionOptions);
        form.append(rangeLimit);
        form.append(rangeValue);
        form.append(zoneCrossing);
        form.append(zoneList);
        form.append("M\u1ed7i khu c\u00e1ch nhau b\u1eb1ng d\u1ea5u ch\u1ea5m ph\u1ea9y(;)");

        cmdSave = new Command("L\u01b0u", Command.OK, 0);
        cmdCancel = new Command("H\u1ee7y", Command.CANCEL, 1);
        form.addCommand(cmdSave);
        form.addCommand(cmdCancel);
        form.setCommandListener(this);
    }

    /** Populate form fields from current AutoSettings state. */
    public final void fillForm() {
        // EXCLUSIVE groups select one entry through setSelectedIndex(i, true), while the MULTIPLE
        // exclusion group sets each box on its own.
        if (!AutoSettings.fastMode) {
            attackMode.setSelectedIndex(0, true);
        } else {
            attackMode.setSelectedIndex(1, true);
        }

        // A box is ticked when its tier is disabled, the inverse of the skillEnabled flag.
        exclusionOptions.setSelectedIndex(0, !AutoSettings.skillEnabled[0]);
        exclusionOptions.setSelectedIndex(1, !AutoSettings.skillEnabled[1]);
        exclusionOptions.setSelectedIndex(2, !AutoSettings.skillEnabled[2]);

        if (!AutoSettings.sameMapRequired) {
            rangeLimit.setSelectedIndex(0, true);
        } else {
            rangeLimit.setSelectedIndex(1, true);
        }
        rangeValue.setString(Integer.toString(AutoSettings.attackRange));

        if (!AutoSettings.useCustomOrder) {
            zoneCrossing.setSelectedIndex(0, true);
        } else {
            zoneCrossing.setSelectedIndex(1, true);
        }
        zoneList.setString(AutoSettings.skillIndexList);

        showScreen(form);
    }

    /**
     * Switches the display of the AngelChip.instance MIDlet; commandAction uses this both for
     * alerts and for returning to the canvas.
     */
    private static void showScreen(Displayable screen) {
        Display.getDisplay(AngelChip.instance).setCurrent(screen);
    }

    /** Returns singleton instance (created on first call). */
    public static AutoSettingsScreen getInstance() {
        if (instance == null) {
            instance = new AutoSettingsScreen();
        }
        return instance;
    }

    /** Handles Save/Cancel commands; writes settings to RMS on save. */
    public final void commandAction(Command cmd, Displayable screen) {
        // Stays null until openRecordStore succeeds, and it is what the failure path passes to
        // ConfigStore.deleteStore.
        RecordStore store = null;
        int range;
        String zone;

        // The toggles and exclusion flags are written to AutoSettings only after validation, so an
        // alert that returns early leaves every option unchanged in memory.
        if (cmd == cmdSave) {
            // The range is validated and stored only when limiting is on; otherwise the old
            // attackRange is kept. The NUMERIC field holds at most 5 characters, so parseInt cannot
            // overflow, and a negative value fails the minimum of 35.
            int newRange = AutoSettings.attackRange;
            if (rangeLimit.isSelected(1)) {
                String rangeText = rangeValue.getString().trim();
                if (rangeText.equals("")) {
                    showScreen(new Alert("L\u1ed7i", "B\u1ea1n ch\u01b0a nh\u1eadp ph\u1ea1m vi \u0111\u00e1nh!", null, AlertType.ERROR));
                    return;
                }
                try {
                    range = Integer.parseInt(rangeText);
                    if (range < 35) {
                        showScreen(new Alert("L\u1ed7i", "Ph\u1ea1m vi \u0111\u00e1nh qu\u00e1 g\u1ea7n!", null, AlertType.ERROR));
                        return;
                    }
                    newRange = range;
                } catch (NumberFormatException e) {
                    showScreen(new Alert("L\u1ed7i", "Vui l\u00f2ng nh\u1eadp m\u1ed9t s\u1ed1 nguy\u00ean!", null, AlertType.ERROR));
                    return;
                }
            }

            // The zone list changes only when zone crossing is on; with it off, the old
            // skillIndexList is kept even if the field was edited.
            String newZones = AutoSettings.skillIndexList;
            if (zoneCrossing.isSelected(1)) {
                zone = zoneList.getString().trim();
                if (zone.equals("")) {
                    showScreen(new Alert("L\u1ed7i", "H\u00ecnh nh\u01b0 b\u1ea1n ch\u01b0a nh\u1eadp danh s\u00e1ch khu!", null, AlertType.ERROR));
                    return;
                }
                newZones = zone;
            }
            AutoSettings.fastMode = attackMode.isSelected(1);
            AutoSettings.sameMapRequired = rangeLimit.isSelected(1);
            AutoSettings.useCustomOrder = zoneCrossing.isSelected(1);
            AutoSettings.skillEnabled[0] = !exclusionOptions.isSelected(0);
            AutoSettings.skillEnabled[1] = !exclusionOptions.isSelected(1);
            AutoSettings.skillEnabled[2] = !exclusionOptions.isSelected(2);
            AutoSettings.attackRange = newRange;
            AutoSettings.skillIndexList = newZones;

            try {
                // Opens the store, creating it if it is missing.
                store = RecordStore.openRecordStore("chipAutoSetting", true);
                // Record IDs in a new store start at 1, so the eight one-byte placeholders take
                // IDs 1 to 8, which the setRecord calls below then overwrite.
                if (store.getNumRecords() < 8) {
                    for (int i = 0; i < 8; i++) {
                        store.addRecord(new byte[1], 0, 1);
                    }
                }

                // Every setting is stored as text: booleans as true or false, the range in decimal
                // and the zone list as typed. For example, attackRange 300 becomes the three bytes
                // of "300".
                byte[] attackBytes = String.valueOf(AutoSettings.fastMode).getBytes();
                byte[] rangeLimitBytes = String.valueOf(AutoSettings.sameMapRequired).getBytes();
                byte[] zoneBytes = String.valueOf(AutoSettings.useCustomOrder).getBytes();
                byte[] excl0 = String.valueOf(AutoSettings.skillEnabled[0]).getBytes();
                byte[] excl1 = String.valueOf(AutoSettings.skillEnabled[1]).getBytes();
                byte[] excl2 = String.valueOf(AutoSettings.skillEnabled[2]).getBytes();
                byte[] rangeBytes = Integer.toString(AutoSettings.attackRange).getBytes();
                byte[] zoneListBytes = AutoSettings.skillIndexList.getBytes();

                // IDs 1 to 8 hold fastMode, sameMapRequired, useCustomOrder, the three
                // skillEnabled flags, attackRange and skillIndexList, in the same order that
                // loadSettings reads them.
                store.setRecord(1, attackBytes, 0, attackBytes.length);
                store.setRecord(2, rangeLimitBytes, 0, rangeLimitBytes.length);
                store.setRecord(3, zoneBytes, 0, zoneBytes.length);
                store.setRecord(4, excl0, 0, excl0.length);
                store.setRecord(5, excl1, 0, excl1.length);
                store.setRecord(6, excl2, 0, excl2.length);
                store.setRecord(7, rangeBytes, 0, rangeBytes.length);
                store.setRecord(8, zoneListBytes, 0, zoneListBytes.length);

                store.closeRecordStore();
            } catch (RecordStoreException e) {
                // AutoSettings already holds the new values here, so a failed write changes them
                // in memory but not in storage; the store is handed to ConfigStore.deleteStore and
                // the form closes.
                showScreen(GameCanvas.instance);
                MainHelper.showMessage("L\u1ed7i. Kh\u00f4ng th\u1ec3 l\u01b0u d\u1eef li\u1ec7u!");
                ConfigStore.deleteStore(store, "chipAutoSetting");
                return;
            }

            // On success the canvas comes back, a confirmation message is shown and the main menu
            // opens.
            showScreen(GameCanvas.instance);
            MainHelper.showMessage("L\u01b0u c\u00e0i \u0111\u1eb7t th\u00e0nh c\u00f4ng");
            GameController.getInstance();
            GameController.showMainMenu();
        } else {
            // Cancel returns to the canvas without touching AutoSettings; any edits stay in the
            // widgets until fillForm refills them.
            showScreen(GameCanvas.instance);
        }
    }

    /** Loads auto-settings from RMS. */
    public static void loadSettings() {
        RecordStore store = null;
        try {
            // With createIfNecessary false, a missing store throws a RecordStoreException subclass
            // while store is still null, so the catch below deletes nothing.
            store = RecordStore.openRecordStore("chipAutoSetting", false);
            // With fewer than eight records, AutoSettings keeps its current values and the store
            // is only closed.
            if (store != null && store.getNumRecords() >= 8) {
                // Only the exact text true reads as true; any other record content reads as false.
                boolean attackMode = new String(store.getRecord(1)).equals("true");
                boolean rangeLimit = new String(store.getRecord(2)).equals("true");
                boolean zoneSwitch = new String(store.getRecord(3)).equals("true");
                boolean excl0 = new String(store.getRecord(4)).equals("true");
                boolean excl1 = new String(store.getRecord(5)).equals("true");
                boolean excl2 = new String(store.getRecord(6)).equals("true");
                String rangeStr = new String(store.getRecord(7));
                String zoneListStr = new String(store.getRecord(8));

                AutoSettings.fastMode = attackMode;
                AutoSettings.sameMapRequired = rangeLimit;
                AutoSettings.useCustomOrder = zoneSwitch;
                AutoSettings.skillEnabled[0] = excl0;
                AutoSettings.skillEnabled[1] = excl1;
                AutoSettings.skillEnabled[2] = excl2;
                AutoSettings.skillIndexList = zoneListStr;
                try {
                    // Any record text that is not a decimal integer falls back to a range of 300.
                    AutoSettings.attackRange = Integer.parseInt(rangeStr);
                } catch (NumberFormatException e) {
                    AutoSettings.attackRange = 300;
                }
            }
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            // The store is removed only when it had already been opened.
            if (store != null) {
                ConfigStore.deleteStore(store, "chipAutoSetting");
            }
        } finally {
            // Runs whether loading succeeded, failed or found no store.
            UpdateChecker.loadState();
        }
    }

    public static void cinitclone() {
        // The system property name is built from this byte array, and getProperty returns null
        // when that property is not set.
        byte[] platformBytes = new byte[]{109, 105, 99, 114, 111, 101, 100, 105, 116, 105, 111, 110, 46, 112, 108, 97, 116, 102, 111, 114, 109};
        platform = System.getProperty(new String(platformBytes));
    }

    public static void clears() {
        // Dropping instance makes the next getInstance call build a new form.
        instance = null;
        platform = null;
    }
}
