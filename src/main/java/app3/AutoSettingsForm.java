/*
 * Builds the automation settings screen: a multi-select list of seven on/off options and three
 * two-digit numeric fields. show() fills the widgets from CommandHandler and AutoConfig, and then
 * makes the form the current screen. On save, commandAction copies the choices back and mirrors
 * most of them into GameConfig2. It snaps or clamps the numbers, writes all ten values as text
 * records to the "chipOtherSetting" record store, and returns to the game canvas and main menu.
 * The back command only returns to the canvas.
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

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class AutoSettingsForm implements CommandListener {

    /**
     * Field initializers run before this body, so the form, commands and widgets already exist
     * when they are appended and registered here.
     */
    public AutoSettingsForm() {
        this.form.append(autoOptions);
        this.form.append(hpField);
        this.form.append(mpField);
        this.form.append(thirdField);

        this.form.addCommand(saveCommand);
        this.form.addCommand(backCommand);
        this.form.setCommandListener(this);
    }

    public final void show() {
        // A zero first threshold is treated as never set, so defaults are loaded before the fields
        // are filled.
        if (AutoConfig.thresholds[0] == 0) {
            AutoConfig.resetThresholds();
        }

        // Choice indices 0 to 6 map to the same flags, in the same order, that commandAction reads
        // back on save.
        autoOptions.setSelectedIndex(0, CommandHandler.enabled);
        autoOptions.setSelectedIndex(1, CommandHandler.isWatched);
        autoOptions.setSelectedIndex(2, CommandHandler.unusedFlag);
        autoOptions.setSelectedIndex(3, AutoConfig.autoFlags[0]);
        autoOptions.setSelectedIndex(4, AutoConfig.autoFood);
        autoOptions.setSelectedIndex(5, AutoConfig.autoFlags[1]);
        autoOptions.setSelectedIndex(6, AutoConfig.autoFlags[2]);
        hpField.setString(Integer.toString(AutoConfig.thresholds[0]));
        mpField.setString(Integer.toString(AutoConfig.thresholds[1]));
        thirdField.setString(Integer.toString(AutoConfig.thresholds[2]));
        AutoSettingsForm.showScreen(this.form);
    }

    private static void showScreen(Displayable nextScreen) {
        Display.getDisplay(AngelChip.midlet).setCurrent(nextScreen);
    }

    /**
     * Any command other than save is treated as back: nothing is read or stored, and the canvas is
     * shown again.
     */
    public final void commandAction(Command cmd, Displayable screen) {
        if (cmd == this.saveCommand) {
            CommandHandler.enabled = autoOptions.isSelected(0);
            CommandHandler.isWatched = autoOptions.isSelected(1);
            CommandHandler.unusedFlag = autoOptions.isSelected(2);
            // Each chained assignment stores the choice in both AutoConfig and GameConfig2, so the
            // two stay equal.
            GameConfig2.autoSlotFlag = AutoConfig.autoFlags[0] = autoOptions.isSelected(3);
            AutoConfig.autoFood = autoOptions.isSelected(4);
            GameConfig2.autoHpFlag = AutoConfig.autoFlags[1] = autoOptions.isSelected(5);
            GameConfig2.autoMpFlag = AutoConfig.autoFlags[2] = autoOptions.isSelected(6);

            String hpText = hpField.getString().trim();
            String mpText = mpField.getString().trim();
            String thirdText = thirdField.getString().trim();

            // An empty field leaves the previous stored value unchanged; the same rule applies to
            // the other two fields.
            if (!hpText.equals("")) {
                try {
                    AutoConfig.thresholds[0] = Integer.parseInt(hpText);
                    // The entered number is snapped down to a tier of ten, but only if the
                    // player's own level has reached that tier. For example, 37 becomes 30 when
                    // the level is at least 30, and otherwise the thresholds are reset. Anything
                    // below 10, including negatives, becomes 1.
                    if (AutoConfig.thresholds[0] < 10) {
                        AutoConfig.thresholds[0] = 1;
                        GameConfig2.autoLevel = 1;
                    } else if (AutoConfig.thresholds[0] >= 10 && AutoConfig.thresholds[0] < 20) {
                        if (GameConfig2.getSelf().level >= 10) {
                            AutoConfig.thresholds[0] = 10;
                            GameConfig2.autoLevel = 10;
                        } else {
                            AutoConfig.resetThresholds();
                        }
                    } else if (AutoConfig.thresholds[0] >= 20 && AutoConfig.thresholds[0] < 30) {
                        if (GameConfig2.getSelf().level >= 20) {
                            AutoConfig.thresholds[0] = 20;
                            GameConfig2.autoLevel = 20;
                        } else {
                            AutoConfig.resetThresholds();
                        }
                    } else if (AutoConfig.thresholds[0] >= 30 && AutoConfig.thresholds[0] < 40) {
                        if (GameConfig2.getSelf().level >= 30) {
                            AutoConfig.thresholds[0] = 30;
                            GameConfig2.autoLevel = 30;
                        } else {
                            AutoConfig.resetThresholds();
                        }
                    } else if (AutoConfig.thresholds[0] >= 40 && AutoConfig.thresholds[0] < 50) {
                        if (GameConfig2.getSelf().level >= 40) {
                            AutoConfig.thresholds[0] = 40;
                            GameConfig2.autoLevel = 40;
                        } else {
                            AutoConfig.resetThresholds();
                        }
                    } else if (AutoConfig.thresholds[0] >= 50 && AutoConfig.thresholds[0] < 60) {
                        if (GameConfig2.getSelf().level >= 50) {
                            AutoConfig.thresholds[0] = 50;
                            GameConfig2.autoLevel = 50;
                        } else {
                            AutoConfig.resetThresholds();
                        }
                    } else if (AutoConfig.thresholds[0] >= 60 && AutoConfig.thresholds[0] < 70) {
                        if (GameConfig2.getSelf().level >= 60) {
                            AutoConfig.thresholds[0] = 60;
                            GameConfig2.autoLevel = 60;
                        } else {
                            AutoConfig.resetThresholds();
                        }
                    } else if (GameConfig2.getSelf().level >= 70) {
                        AutoConfig.thresholds[0] = 70;
                        GameConfig2.autoLevel = 70;
                    } else {
                        AutoConfig.resetThresholds();
                    }
                } catch (NumberFormatException e) {
                    AutoConfig.resetThresholds();
                }
            }

            if (!mpText.equals("")) {
                try {
                    AutoConfig.thresholds[1] = Integer.parseInt(mpText);
                    // The value is clamped to 10 through 90, so 5 is stored as 10 and 95 as 90,
                    // before it is copied to hpPercent.
                    if (AutoConfig.thresholds[1] < 10) {
                        AutoConfig.thresholds[1] = 10;
                    }
                    if (AutoConfig.thresholds[1] > 90) {
                        AutoConfig.thresholds[1] = 90;
                    }
                    GameConfig2.hpPercent = AutoConfig.thresholds[1];
                } catch (NumberFormatException e) {
                    // A parse failure falls back to 20 in both places.
                    AutoConfig.thresholds[1] = 20;
                    GameConfig2.hpPercent = 20;
                }
            }

            if (!thirdText.equals("")) {
                try {
                    // The same 10 to 90 clamp and the same fallback of 20 apply here, with the
                    // result mirrored to mpPercent.
                    AutoConfig.thresholds[2] = Integer.parseInt(thirdText);
                    if (AutoConfig.thresholds[2] < 10) {
                        AutoConfig.thresholds[2] = 10;
                    }
                    if (AutoConfig.thresholds[2] > 90) {
                        AutoConfig.thresholds[2] = 90;
                    }
                    GameConfig2.mpPercent = AutoConfig.thresholds[2];
                } catch (NumberFormatException e) {
                    AutoConfig.thresholds[2] = 20;
                    GameConfig2.mpPercent = 20;
                }
            }

            RecordStore store = null;
            try {
                // The second argument creates the store when it does not exist.
                store = RecordStore.openRecordStore("chipOtherSetting", true);
                // In a new store the record IDs begin at 1. When the store holds fewer than ten
                // records, ten one-byte placeholders are appended, so that IDs 1 to 10 exist for
                // the setRecord calls below.
                if (store.getNumRecords() < 10) {
                    for (int i = 0; i < 10; i++) {
                        store.addRecord(new byte[1], 0, 1);
                    }
                }

                // Each value is stored as the bytes of its string form, such as "true" or "30".
                byte[] b1 = String.valueOf(CommandHandler.enabled).getBytes();
                byte[] b2 = String.valueOf(CommandHandler.isWatched).getBytes();
                byte[] b3 = String.valueOf(CommandHandler.unusedFlag).getBytes();
                byte[] b4 = String.valueOf(AutoConfig.autoFlags[0]).getBytes();
                byte[] b5 = String.valueOf(AutoConfig.autoFood).getBytes();
                byte[] b6 = String.valueOf(AutoConfig.autoFlags[1]).getBytes();
                byte[] b7 = String.valueOf(AutoConfig.autoFlags[2]).getBytes();
                byte[] b8 = String.valueOf(AutoConfig.thresholds[0]).getBytes();
                byte[] b9 = String.valueOf(AutoConfig.thresholds[1]).getBytes();
                byte[] b10 = String.valueOf(AutoConfig.thresholds[2]).getBytes();

                // The slot order is fixed: records 1 to 3 hold the CommandHandler flags, 4 to 7
                // the auto flags, and 8 to 10 the thresholds.
                store.setRecord(1, b1, 0, b1.length);
                store.setRecord(2, b2, 0, b2.length);
                store.setRecord(3, b3, 0, b3.length);
                store.setRecord(4, b4, 0, b4.length);
                store.setRecord(5, b5, 0, b5.length);
                store.setRecord(6, b6, 0, b6.length);
                store.setRecord(7, b7, 0, b7.length);
                store.setRecord(8, b8, 0, b8.length);
                store.setRecord(9, b9, 0, b9.length);
                store.setRecord(10, b10, 0, b10.length);
                store.closeRecordStore();
            } catch (RecordStoreException e) {
                AutoSettingsForm.showScreen(GameCanvas.instance);
                Notifier.showMessage("L\u1ed7i. Kh\u00f4ng th\u1ec3 l\u01b0u d\u1eef li\u1ec7u!");
                if (store != null) {
                    try {
                        store.closeRecordStore();
                    } catch (RecordStoreException ex) {
                    }
                    Logger.deleteStore("chipOtherSetting");
                }
                return;
            }

            // Success path: the canvas comes back, an empty notice is shown, and the main menu
            // opens.
            AutoSettingsForm.showScreen(GameCanvas.instance);
            Notifier.showMessage("");
            GameController.getInstance();
            GameController.showMainMenu();
        } else {
            AutoSettingsForm.showScreen(GameCanvas.instance);
        }
    }

    /**
     * Called from the static initializer.
     */
    public static void cinitclone() {}

    /**
     * Only drops the shared reference; the form itself is not touched.
     */
    public static void clears() {
        instance = null;
    }

    private Form form = new Form("");
    /**
     * Type 4 is Command.OK and type 3 is Command.CANCEL; the priorities put save ahead of back.
     */
    private Command saveCommand = new Command("", 4, 0);
    private Command backCommand = new Command("", 3, 1);
    /**
     * Type 2 is Choice.MULTIPLE, so each of the seven entries toggles on its own; the entry order
     * defines the index mapping used in show and commandAction.
     */
    private ChoiceGroup autoOptions = new ChoiceGroup("", 2,
            new String[]{"Auto tin nh\u1eafn ri\u00eang", "",
            "", "", "Auto mua th\u1ee9c \u0103n",
            "Auto d\u00f9ng HP", "Auto d\u00f9ng MP"}, new Image[7]);
    /**
     * Constraint 2 is TextField.NUMERIC with a maximum of two characters, which limits what can be
     * typed into each threshold field.
     */
    private TextField hpField = new TextField("", "", 2, 2);
    private TextField mpField = new TextField("", "", 2, 2);
    private TextField thirdField = new TextField("", "", 2, 2);

    static {
        Static.regClass(45);
        cinitclone();
    }
    public static AutoSettingsForm instance;
}
