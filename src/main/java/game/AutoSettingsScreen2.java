/*
 * Builds a form of seven checkboxes and three numeric fields that mirrors automation switches and
 * level values kept as statics in CommandHandler, AutoSettings and Player. showSettings copies the
 * current statics into the widgets and shows the form. On save, commandAction copies them back,
 * snaps or clamps the three numbers, and writes all ten values as text into records 1 to 10 of the
 * "chipOtherSetting" record store, then returns to the game canvas and main menu. Checkbox indexes
 * and record ids must stay aligned with the statics they map to.
 */
package game;

import game.main.AngelChip;
import game.main.GameCanvas;
import game.main.MainHelper;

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

public final class AutoSettingsScreen2
        implements CommandListener {
    private Form form;

    // ==================[ Goc cac Object Khai Bao ]======================
    public static AutoSettingsScreen2 instance = null;

    // ========================[ Ket thuc Goc ]===========================

    private Command saveCommand;

    private Command backCommand;


    // Option
    private ChoiceGroup optionGroup;


    // ===============[ Nhap Du lieu ]============

    private TextField firstThresholdField;


    private TextField secondThresholdField;


    private TextField thirdThresholdField;

    static {
        // Registers the class with Static under id 45, then runs cinitclone, which has no body
        // here.
        Static.regClass(45);
        cinitclone();
    }

    public AutoSettingsScreen2() {
        this.form = new Form("");

        // In MIDP, type 4 is Command.OK and type 3 is Command.CANCEL; both have empty labels, and
        // the lower priority number ranks the save command first.
        this.saveCommand = new Command("", 4, 0);
        this.backCommand = new Command("", 3, 1);

        // Type 2 is Choice.MULTIPLE, so each of the seven entries toggles on its own. Indexes 0 to
        // 6 map in order to autoAttack, followTarget, autoPickup, autoFlags[0], summonEnabled,
        // autoFlags[1] and autoFlags[2], both here and in commandAction.
        this.optionGroup = new ChoiceGroup("", 2, new String[]{"Auto tin nhắn riêng", "", "", "", "Auto mua thức ăn", "Auto dùng HP", "Auto dùng MP"}, new Image[7]);


        // Each threshold field takes at most two numeric characters, so typed values run from -9
        // to 99.
        this.firstThresholdField = new TextField("", "", 2, TextField.NUMERIC);

        this.secondThresholdField = new TextField("", "", 2, TextField.NUMERIC);

        this.thirdThresholdField = new TextField("", "", 2, TextField.NUMERIC);


        // Append order fixes the on-screen layout: the checkbox group first, then the three fields
        // in tier order.
        this.form.append(this.optionGroup);

        this.form.append(this.firstThresholdField);
        this.form.append(this.secondThresholdField);
        this.form.append(this.thirdThresholdField);


        this.form.addCommand(this.saveCommand);
        this.form.addCommand(this.backCommand);

        this.form.setCommandListener(this);
    }

    public final void showSettings() {
        // A first tier of zero counts as not yet set, so updateLevelTier is called before any
        // values are copied into the widgets.
        if (AutoSettings.levelTier[0] == 0)
            AutoSettings.updateLevelTier();


        // Every index is set explicitly, so edits discarded with the back command are overwritten
        // the next time the form opens.
        this.optionGroup.setSelectedIndex(0, CommandHandler.autoAttack);
        this.optionGroup.setSelectedIndex(1, CommandHandler.followTarget);
        this.optionGroup.setSelectedIndex(2, CommandHandler.autoPickup);
        this.optionGroup.setSelectedIndex(3, AutoSettings.autoFlags[0]);
        this.optionGroup.setSelectedIndex(4, AutoSettings.summonEnabled);
        this.optionGroup.setSelectedIndex(5, AutoSettings.autoFlags[1]);
        this.optionGroup.setSelectedIndex(6, AutoSettings.autoFlags[2]);


        // Fields show levelTier[0..2] as plain decimal text, which commandAction parses back on
        // save.
        this.firstThresholdField.setString(Integer.toString(AutoSettings.levelTier[0]));

        this.secondThresholdField.setString(Integer.toString(AutoSettings.levelTier[1]));

        this.thirdThresholdField.setString(Integer.toString(AutoSettings.levelTier[2]));


        showDisplayable(this.form);
    }

    private static void showDisplayable(Displayable displayable) {
        // Swaps the current screen on the display owned by AngelChip.instance; this helper is used
        // both to open the form and to go back to the game canvas.
        Display.getDisplay(AngelChip.instance).setCurrent(displayable);
    }

    /**
     * Save writes the widgets to the statics and to storage; any other command, here only the back
     * command, just returns to the canvas.
     */
    public final void commandAction(Command command, Displayable displayable) {
        RecordStore recordStore = null;

        if (command == this.saveCommand) {
            CommandHandler.autoAttack = this.optionGroup.isSelected(0);
            CommandHandler.followTarget = this.optionGroup.isSelected(1);
            CommandHandler.autoPickup = this.optionGroup.isSelected(2);


            Player.flag3 = AutoSettings.autoFlags[0] = this.optionGroup.isSelected(3);

            AutoSettings.summonEnabled = this.optionGroup.isSelected(4);

            Player.hpEnabled = AutoSettings.autoFlags[1] = this.optionGroup.isSelected(5);

            Player.mpEnabled = AutoSettings.autoFlags[2] = this.optionGroup.isSelected(6);


            String firstThresholdTemp = this.firstThresholdField.getString().trim();

            String secondThresholdTemp = this.secondThresholdField.getString().trim();

            String thirdThresholdTemp = this.thirdThresholdField.getString().trim();


            // A blank field leaves the stored tier as it was, and that tier is still written out
            // below.
            if (!firstThresholdTemp.equals("")) {
                try {
                    // The first tier snaps down to a multiple of ten from 10 to 70, but only if
                    // the player's level has reached that value. Otherwise updateLevelTier is
                    // called. For example, input 37 at level 42 gives 30 and threshold1 30, while
                    // 37 at level 25 falls to updateLevelTier.
                    AutoSettings.levelTier[0] = Integer.parseInt(firstThresholdTemp);

                    // Any value under 10, including a negative entry such as -5, becomes 1
                    // whatever the player's level.
                    if (AutoSettings.levelTier[0] < 10) {
                        AutoSettings.levelTier[0] = 1;

                        Player.threshold1 = 1;
                    } else if ((AutoSettings.levelTier[0] >= 10) && (AutoSettings.levelTier[0] < 20)) {
                        if (Player.getStats().level >= 10) {
                            AutoSettings.levelTier[0] = 10;

                            Player.threshold1 = 10;
                        } else {
                            AutoSettings.updateLevelTier();
                        }
                    } else if ((AutoSettings.levelTier[0] >= 20) && (AutoSettings.levelTier[0] < 30)) {
                        if (Player.getStats().level >= 20) {
                            AutoSettings.levelTier[0] = 20;

                            Player.threshold1 = 20;
                        } else {
                            AutoSettings.updateLevelTier();
                        }
                    } else if ((AutoSettings.levelTier[0] >= 30) && (AutoSettings.levelTier[0] < 40)) {
                        if (Player.getStats().level >= 30) {
                            AutoSettings.levelTier[0] = 30;

                            Player.threshold1 = 30;
                        } else {
                            AutoSettings.updateLevelTier();
                        }
                    } else if ((AutoSettings.levelTier[0] >= 40) && (AutoSettings.levelTier[0] < 50)) {
                        if (Player.getStats().level >= 40) {
                            AutoSettings.levelTier[0] = 40;

                            Player.threshold1 = 40;
                        } else {
                            AutoSettings.updateLevelTier();
                        }
                    } else if ((AutoSettings.levelTier[0] >= 50) && (AutoSettings.levelTier[0] < 60)) {
                        if (Player.getStats().level >= 50) {
                            AutoSettings.levelTier[0] = 50;

                            Player.threshold1 = 50;
                        } else {
                            AutoSettings.updateLevelTier();
                        }
                    } else if ((AutoSettings.levelTier[0] >= 60) && (AutoSettings.levelTier[0] < 70)) {
                        if (Player.getStats().level >= 60) {
                            AutoSettings.levelTier[0] = 60;

                            Player.threshold1 = 60;
                        } else {
                            AutoSettings.updateLevelTier();
                        }
                    } else if (Player.getStats().level >= 70) {
                        AutoSettings.levelTier[0] = 70;

                        Player.threshold1 = 70;
                    } else {
                        AutoSettings.updateLevelTier();
                    }

                } catch (NumberFormatException e) {
                    // Non-numeric text takes the same path as a tier the player's level has not
                    // reached.
                    AutoSettings.updateLevelTier();
                }
            }


            if (!secondThresholdTemp.equals("")) {
                try {
                    // The second tier is clamped to 10..90 with no snapping: 5 becomes 10, 95
                    // becomes 90 and 45 stays 45. Unparseable text falls back to 20.
                    AutoSettings.levelTier[1] = Integer.parseInt(secondThresholdTemp);

                    if (AutoSettings.levelTier[1] < 10) {
                        AutoSettings.levelTier[1] = 10;
                    }
                    if (AutoSettings.levelTier[1] > 90) {
                        AutoSettings.levelTier[1] = 90;
                    }
                    Player.threshold2 = AutoSettings.levelTier[1];
                } catch (NumberFormatException e) {
                    AutoSettings.levelTier[1] = 20;
                    Player.threshold2 = 20;
                }
            }

            if (!thirdThresholdTemp.equals("")) {
                try {
                    // The third tier follows the same 10..90 clamp and fallback of 20 as the
                    // second.
                    AutoSettings.levelTier[2] = Integer.parseInt(thirdThresholdTemp);

                    if (AutoSettings.levelTier[2] < 10) {
                        AutoSettings.levelTier[2] = 10;
                    }
                    if (AutoSettings.levelTier[2] > 90) {
                        AutoSettings.levelTier[2] = 90;
                    }
                    Player.threshold3 = AutoSettings.levelTier[2];
                } catch (NumberFormatException e) {
                    AutoSettings.levelTier[2] = 20;
                    Player.threshold3 = 20;
                }
            }

            try {
                // Opens the store and creates it if absent.
                recordStore = RecordStore.openRecordStore("chipOtherSetting", true);

                // A fresh store gets ten one-byte placeholder records so the setRecord calls
                // below, which use ids 1 to 10, have records to overwrite.
                if (recordStore.getNumRecords() < 10)
                    for (int idx = 0; idx < 10; idx++) {
                        recordStore.addRecord(new byte[1], 0, 1);
                    }
                // Values are stored as their String.valueOf text, for example "true", "false" or
                // "30", not as binary.
                byte[] autoAttackBytes = String.valueOf(CommandHandler.autoAttack).getBytes();
                byte[] followTargetBytes = String.valueOf(CommandHandler.followTarget).getBytes();
                byte[] autoPickupBytes = String.valueOf(CommandHandler.autoPickup).getBytes();


                byte[] optionFlags0Bytes = String.valueOf(AutoSettings.autoFlags[0]).getBytes();

                byte[] foodEnabledBytes = String.valueOf(AutoSettings.summonEnabled).getBytes();

                byte[] optionFlags1Bytes = String.valueOf(AutoSettings.autoFlags[1]).getBytes();
                byte[] optionFlags2Bytes = String.valueOf(AutoSettings.autoFlags[2]).getBytes();


                byte[] thresholdFirstBytes = String.valueOf(AutoSettings.levelTier[0]).getBytes();

                byte[] thresholdSecondBytes = String.valueOf(AutoSettings.levelTier[1]).getBytes();

                byte[] thresholdThirdBytes = String.valueOf(AutoSettings.levelTier[2]).getBytes();


                // Record ids are fixed: 1 to 3 hold the CommandHandler flags, 4 to 7 the checkbox
                // values at indexes 3 to 6, and 8 to 10 the three tiers.
                recordStore.setRecord(1, autoAttackBytes, 0, autoAttackBytes.length);
                recordStore.setRecord(2, followTargetBytes, 0, followTargetBytes.length);
                recordStore.setRecord(3, autoPickupBytes, 0, autoPickupBytes.length);

                recordStore.setRecord(4, optionFlags0Bytes, 0, optionFlags0Bytes.length);

                recordStore.setRecord(5, foodEnabledBytes, 0, foodEnabledBytes.length);

                recordStore.setRecord(6, optionFlags1Bytes, 0, optionFlags1Bytes.length);
                recordStore.setRecord(7, optionFlags2Bytes, 0, optionFlags2Bytes.length);


                recordStore.setRecord(8, thresholdFirstBytes, 0, thresholdFirstBytes.length);

                recordStore.setRecord(9, thresholdSecondBytes, 0, thresholdSecondBytes.length);

                recordStore.setRecord(10, thresholdThirdBytes, 0, thresholdThirdBytes.length);

                recordStore.closeRecordStore();

            } catch (RecordStoreException e) {

                // On a storage error the new values stay in memory but are not saved. The error
                // message is shown, the store is passed to ConfigStore.deleteStore, and the method
                // returns before the main menu is opened.
                showDisplayable(GameCanvas.instance);
                MainHelper.showMessage("Lỗi. Không thể lưu dữ liệu!");

                if (recordStore != null) {
                    game.ConfigStore.deleteStore(recordStore, "chipOtherSetting");
                }
                return;
            }

            // The success path returns to the canvas, shows an empty message and then opens the
            // main menu.
            showDisplayable(GameCanvas.instance);
            MainHelper.showMessage("");
            game.GameController.getInstance();
            game.GameController.showMainMenu();
        } else {
            // Back leaves the statics and storage untouched.
            showDisplayable(GameCanvas.instance);
        }
    }

    public static void cinitclone() {}

    /**
     * Drops the shared instance; nothing in this class recreates it.
     */
    public static void clears() {
        instance = null;
    }
}
