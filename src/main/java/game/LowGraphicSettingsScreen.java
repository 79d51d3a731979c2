/*
 * Offers two settings: an exclusive choice between normal and low graphics, and an automation rate
 * entered as a percentage. showSettings derives the percentage from GameController.autoProcDelay.
 * Saving converts it back into a delay of 0 to 5000 ms, updates autoProcTime and stores both
 * settings through ConfigReader.writeInt under "lowGraphic" and "AutoProc". The graphics choice is
 * only written to config and MainHelper.lowGraphic is not changed here, so a changed choice shows
 * a restart message instead.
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

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class LowGraphicSettingsScreen
        implements CommandListener {
    private Form form;

    // ==================[ Goc cac Object Khai Bao ]======================
    public static LowGraphicSettingsScreen instance = null;
    // ========================[ Ket thuc Goc ]===========================

    // Command
    private Command saveCommand;

    private Command backCommand;

    private ChoiceGroup graphicGroup;
    private TextField limitField;

    static {
        Static.regClass(47);
        cinitclone();
    }

    public LowGraphicSettingsScreen() {
        this.form = new Form("");

        this.saveCommand = new Command("", 4, 0);
        this.backCommand = new Command("", 3, 1);


        // Type 1 is Choice.EXCLUSIVE; index 0 stands for normal graphics and index 1 for low
        // graphics.
        this.graphicGroup = new ChoiceGroup("", 1, new String[]{"", ""}, new Image[2]);


        // Three numeric characters are enough for 100, the top of the percentage range.
        this.limitField = new TextField("", "", 3, TextField.NUMERIC);


        this.form.append(this.graphicGroup);
        this.form.append(this.limitField);

        this.form.addCommand(this.saveCommand);
        this.form.addCommand(this.backCommand);
        this.form.setCommandListener(this);
    }

    public final void showSettings() {
        if (!MainHelper.lowGraphic)
            this.graphicGroup.setSelectedIndex(0, true);
        else {
            this.graphicGroup.setSelectedIndex(1, true);
        }

        // Maps the delay to a percentage, with a shorter delay giving a higher value. For example,
        // 2500 ms gives 100 - 250000/5000 = 50, and 5000 ms gives 0; integer division truncates.
        int autoProcTemp = GameController.autoProcDelay == 0 ? 100 : 100 - GameController.autoProcDelay * 100 / 5000;


        this.limitField.setString(Integer.toString(autoProcTemp));

        showDisplayable(this.form);
    }

    private static void showDisplayable(Displayable displayable) {
        Display.getDisplay(AngelChip.instance).setCurrent(displayable);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.saveCommand) {
            boolean cb_lowGraphic = this.graphicGroup.isSelected(1);
            String cb_nClip = this.limitField.getString().trim();

            if (cb_lowGraphic)
                ConfigReader.writeInt("lowGraphic", 1);
            else {
                ConfigReader.writeInt("lowGraphic", 0);
            }


            int autoProc;
            try {
                // Empty or non-numeric input counts as 100, which means no delay.
                autoProc = Integer.parseInt(cb_nClip);
            } catch (NumberFormatException e) {
                autoProc = 100;
            }

            // Clamps to 0..100 before the conversion below.
            if (autoProc > 100) autoProc = 100;
            if (autoProc < 0) autoProc = 0;
            // Inverts the display formula: 100 gives 0 ms, 0 gives 5000 ms, and 37 gives 5000 -
            // 1850 = 3150 ms, which reads back as 63 → 37.
            GameController.autoProcDelay = 5000 - autoProc * 5000 / 100;

            // autoProcTime therefore ranges from 5000 to 10000.
            GameController.autoProcTime = (5000 + GameController.autoProcDelay);

            ConfigReader.writeInt("AutoProc", autoProc);

            showDisplayable(GameCanvas.instance);

            // Compares the running flag with the new choice; only a change brings up the restart
            // message with id 8885.
            if (MainHelper.lowGraphic == cb_lowGraphic)
                MainHelper.showMessage("");
            else {
                MainHelper.showMessage(Constants.restartMessage, 8885);
            }
            game.GameController.getInstance();
            game.GameController.showMainMenu();
        } else {
            // Back discards the edits; showSettings reloads both widgets the next time.
            showDisplayable(GameCanvas.instance);
        }
    }

    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }

}
