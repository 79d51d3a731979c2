/*
 * Shows a form of seven checkboxes and three short numeric fields that mirror automatic-play
 * options held in ChatCommands, Settings and Player. refresh copies the current static values into
 * the controls and makes the form current. Pressing save in commandAction writes the values back,
 * snaps or clamps the numbers, and copies several into Player. It then stores all ten values as
 * text in the record store "chipOtherSetting" as records 1 to 10. The other command returns to
 * MainCanvas without changing anything.
 */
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

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class AutoSettingsForm implements CommandListener {
    private Form form = new Form("");
    /**
     * Command type 4 is Command.OK and type 3 is Command.CANCEL; the priorities 0 and 1 order them
     * within the form's command menu.
     */
    private Command saveCommand = new Command("", 4, 0);
    private Command backCommand = new Command("", 3, 1);
    /**
     * Type 2 is Choice.MULTIPLE, so each entry is an independent checkbox. Indexes 0–2 map to
     * ChatCommands, 3 to optionFlags[0], 4 to autoBuyFood, and 5 and 6 to optionFlags[1] and [2];
     * refresh and commandAction both rely on this order. The image array must have the same length
     * as the labels, and its null entries mean no icons.
     */
    private ChoiceGroup optionGroup = new ChoiceGroup("", 2, new String[]{"Auto tin nh\u1eafn ri\u00eang", "", "", "", "Auto mua th\u1ee9c \u0103n", "Auto d\u00f9ng HP", "Auto d\u00f9ng MP"}, new Image[7]);
    /**
     * Maximum size 2 with constraint 2 (TextField.NUMERIC) allows at most two characters of
     * numeric input, so typed values fit in -9..99.
     */
    private TextField feedLevelField = new TextField("", "", 2, 2);
    private TextField hpField = new TextField("", "", 2, 2);
    private TextField mpField = new TextField("", "", 2, 2);

    public static AutoSettingsForm instance;

    static {
        // Runs once when the class is initialised and registers it with Static under id 45.
        Static.regClass(45);
        cinitclone();
    }

    public AutoSettingsForm() {
        this.form.append(this.optionGroup);
        this.form.append(this.feedLevelField);
        this.form.append(this.hpField);
        this.form.append(this.mpField);
        this.form.addCommand(this.saveCommand);
        this.form.addCommand(this.backCommand);
        this.form.setCommandListener(this);
    }

    public final void refresh() {
        int index;
        // A feed threshold of zero is taken to mean the settings were never loaded, so defaults
        // are restored before the controls are filled from them.
        if (Settings.thresholds[0] == 0) Settings.reloadDefaults();
        // init option group selections
        this.optionGroup.setSelectedIndex(0, ChatCommands.active);
        index = 1;
        this.optionGroup.setSelectedIndex(1, ChatCommands.watchMode);
        index = 2;
        this.optionGroup.setSelectedIndex(index, ChatCommands.reserved);
        index = 3;
        this.optionGroup.setSelectedIndex(index, Settings.optionFlags[0]);
        index = 4;
        this.optionGroup.setSelectedIndex(index, Settings.autoBuyFood);
        index = 5;
        this.optionGroup.setSelectedIndex(index, Settings.optionFlags[1]);
        index = 6;
        this.optionGroup.setSelectedIndex(index, Settings.optionFlags[2]);

        // init text fields
        this.feedLevelField.setString(Integer.toString(Settings.thresholds[0]));
        this.hpField.setString(Integer.toString(Settings.thresholds[1]));
        this.mpField.setString(Integer.toString(Settings.thresholds[2]));

        // The form is filled before being shown, so it never appears with stale values.
        show(this.form);
    }

    private static void show(final Displayable form) {
        // Display.getDisplay is tied to the running midlet; setCurrent replaces whatever screen is
        // currently visible.
        final Display techDisplay = Display.getDisplay(AngelChip.midlet);
        techDisplay.setCurrent(form);
    }
    public final void commandAction(final Command command, final Displayable displayable) {
        // The save path applies every control to the live settings first and only then persists
        // them, so a storage failure still leaves the new values in memory.
        if (command == this.saveCommand) {
            // read option group selections
            ChatCommands.active = this.optionGroup.isSelected(0);
            ChatCommands.watchMode = this.optionGroup.isSelected(1);
            ChatCommands.reserved = this.optionGroup.isSelected(2);
            Settings.optionFlags[0] = this.optionGroup.isSelected(3);
            // Each Player field is assigned right after its Settings entry, so both hold the same
            // value after save.
            Player.autoOption3 = Settings.optionFlags[0];
            Settings.autoBuyFood = this.optionGroup.isSelected(4);
            Settings.optionFlags[1] = this.optionGroup.isSelected(5);
            Player.autoUseHp = Settings.optionFlags[1];
            Settings.optionFlags[2] = this.optionGroup.isSelected(6);
            Player.autoUseMp = Settings.optionFlags[2];

            // read text fields
            String feedStr = this.feedLevelField.getString().trim();
            String hpStr = this.hpField.getString().trim();
            String mpStr = this.mpField.getString().trim();

            // An empty field leaves the previous threshold untouched; the HP and MP fields below
            // follow the same rule.
            if (!feedStr.equals("")) {
                try {
                    // The feed value is rounded down to a multiple of ten, and the result is
                    // accepted only if the player's level reaches it. For example, entering 35 at
                    // level 32 stores 30, while entering 35 at level 25 calls reloadDefaults
                    // instead. Anything 70 or above reaches the last branch.
                    Settings.thresholds[0] = Integer.parseInt(feedStr);
                    if (Settings.thresholds[0] < 10) {
                        // Values below 10, including negatives such as -5, become 1 with no level
                        // check.
                        Settings.thresholds[0] = 1;
                        Player.feedLevel = 1;
                    } else if (Settings.thresholds[0] >= 10 && Settings.thresholds[0] < 20) {
                        if (Player.getStats().level >= 10) {
                            Settings.thresholds[0] = 10;
                            Player.feedLevel = 10;
                        } else Settings.reloadDefaults();
                    } else if (Settings.thresholds[0] >= 20 && Settings.thresholds[0] < 30) {
                        if (Player.getStats().level >= 20) {
                            Settings.thresholds[0] = 20;
                            Player.feedLevel = 20;
                        } else Settings.reloadDefaults();
                    } else if (Settings.thresholds[0] >= 30 && Settings.thresholds[0] < 40) {
                        if (Player.getStats().level >= 30) {
                            Settings.thresholds[0] = 30;
                            Player.feedLevel = 30;
                        } else Settings.reloadDefaults();
                    } else if (Settings.thresholds[0] >= 40 && Settings.thresholds[0] < 50) {
                        if (Player.getStats().level >= 40) {
                            Settings.thresholds[0] = 40;
                            Player.feedLevel = 40;
                        } else Settings.reloadDefaults();
                    } else if (Settings.thresholds[0] >= 50 && Settings.thresholds[0] < 60) {
                        if (Player.getStats().level >= 50) {
                            Settings.thresholds[0] = 50;
                            Player.feedLevel = 50;
                        } else Settings.reloadDefaults();
                    } else if (Settings.thresholds[0] >= 60 && Settings.thresholds[0] < 70) {
                        if (Player.getStats().level >= 60) {
                            Settings.thresholds[0] = 60;
                            Player.feedLevel = 60;
                        } else Settings.reloadDefaults();
                    } else {
                        if (Player.getStats().level >= 70) {
                            Settings.thresholds[0] = 70;
                            Player.feedLevel = 70;
                        } else {
                            Settings.reloadDefaults();
                        }
                    }
                } catch (NumberFormatException ex) {
                    // Input that is not a number, such as a lone minus sign, restores the defaults
                    // rather than keeping the old value.
                    Settings.reloadDefaults();
                }
            }
            if (!hpStr.equals("")) {
                try {
                    // The HP percentage is clamped to 10..90: 5 becomes 10, 95 becomes 90, and
                    // unparsable text becomes 20.
                    Settings.thresholds[1] = Integer.parseInt(hpStr);
                    if (Settings.thresholds[1] < 10) {
                        Settings.thresholds[1] = 10;
                    }
                    if (Settings.thresholds[1] > 90) {
                        Settings.thresholds[1] = 90;
                    }
                    Player.hpThreshold = Settings.thresholds[1];
                } catch (NumberFormatException ex) {
                    Settings.thresholds[1] = 20;
                    Player.hpThreshold = 20;
                }
            }
            if (!mpStr.equals("")) {
                try {
                    // The MP threshold uses the same clamping and fallback as HP: 10..90, with 20
                    // on a parse failure.
                    Settings.thresholds[2] = Integer.parseInt(mpStr);
                    if (Settings.thresholds[2] < 10) {
                        Settings.thresholds[2] = 10;
                    }
                    if (Settings.thresholds[2] > 90) {
                        Settings.thresholds[2] = 90;
                    }
                    Player.mpThreshold = Settings.thresholds[2];
                } catch (NumberFormatException ex) {
                    Settings.thresholds[2] = 20;
                    Player.mpThreshold = 20;
                }
            }

            RecordStore recordStore = null;
            try {
                recordStore = RecordStore.openRecordStore("chipOtherSetting", true);
                // Record ids in RMS start at 1. When fewer than ten records exist, ten one-byte
                // placeholders are appended so that ids 1 to 10 exist before setRecord overwrites
                // them.
                if (recordStore.getNumRecords() < 10) {
                    final byte[] array = new byte[1];
                    for (int i = 0; i < 10; ++i) {
                        recordStore.addRecord(array, 0, 1);
                    }
                }

                // Each value is stored as the text from String.valueOf, meaning "true"/"false" or
                // decimal digits, encoded by getBytes with the platform default charset.
                final byte[] bytes = String.valueOf(ChatCommands.active).getBytes();
                final byte[] bytes2 = String.valueOf(ChatCommands.watchMode).getBytes();
                final byte[] bytes3 = String.valueOf(ChatCommands.reserved).getBytes();

                final byte[] bytes4 = String.valueOf(Settings.optionFlags[0]).getBytes();
                final byte[] bytes5 = String.valueOf(Settings.autoBuyFood).getBytes();
                final byte[] bytes6 = String.valueOf(Settings.optionFlags[1]).getBytes();
                final byte[] bytes7 = String.valueOf(Settings.optionFlags[2]).getBytes();
                final byte[] bytes8 = String.valueOf(Settings.thresholds[0]).getBytes();
                final byte[] bytes9 = String.valueOf(Settings.thresholds[1]).getBytes();
                final byte[] bytes10 = String.valueOf(Settings.thresholds[2]).getBytes();
                // Record layout: 1–3 hold the ChatCommands flags, 4–7 the option flags and
                // autoBuyFood in control order, and 8–10 the three thresholds. Any reader of this
                // store must use the same mapping.
                recordStore.setRecord(1, bytes, 0, bytes.length);
                recordStore.setRecord(2, bytes2, 0, bytes2.length);
                recordStore.setRecord(3, bytes3, 0, bytes3.length);
                recordStore.setRecord(4, bytes4, 0, bytes4.length);
                recordStore.setRecord(5, bytes5, 0, bytes5.length);
                recordStore.setRecord(6, bytes6, 0, bytes6.length);
                recordStore.setRecord(7, bytes7, 0, bytes7.length);
                recordStore.setRecord(8, bytes8, 0, bytes8.length);
                recordStore.setRecord(9, bytes9, 0, bytes9.length);
                recordStore.setRecord(10, bytes10, 0, bytes10.length);
                recordStore.closeRecordStore();
            } catch (RecordStoreException ex2) {
                // On a storage error the game canvas comes back with an error message. If the
                // store was opened, it is closed and deleted so the next save rebuilds it, and the
                // main menu is skipped.
                show(MainCanvas.instance);
                GameScreen.showMessage("L\u1ed7i. Kh\u00f4ng th\u1ec3 l\u01b0u d\u1eef li\u1ec7u!");
                if (recordStore != null) {
                    try {
                        recordStore.closeRecordStore();
                    } catch (RecordStoreException ex3) {
                    }
                    StoreErrorHandler.deleteStore("chipOtherSetting");
                    return;
                }
                return;
            }
            // Successful save returns to the game canvas with an empty message and then opens the
            // main menu.
            show(MainCanvas.instance);
            GameScreen.showMessage("");
            GameActions.getInstance();
            GameActions.showMainMenu();
        } else { // backCommand
            // The cancel command discards edits; the next refresh refills the controls from the
            // stored statics.
            show(MainCanvas.instance);
        }
    }

    /**
     * Empty hook invoked by the static initializer.
     */
    public static void cinitclone() {}

    public static void clears() {
        // Drops the static reference so the instance can be collected.
        instance = null;
    }
}
