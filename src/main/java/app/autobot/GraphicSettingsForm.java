/*
 * Shows a form that chooses normal or low graphics and sets the auto-process speed as a percent
 * from 0 to 100, saving both through ConfigReader. loadSettings turns CheatMenu.autoProcDelay into
 * the percent shown, and save turns the percent back into a delay, so the two formulas must stay
 * inverses.
 */
package app.autobot;

import app.main4.AngelChip;
import app.main4.GameCanvas;
import app.main4.GameMessage;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class GraphicSettingsForm implements CommandListener {
    public static GraphicSettingsForm instance;
    private Form form;
    private Command saveCommand;
    private Command backCommand;
    private ChoiceGroup lowGraphicGroup;
    private TextField autoProcField;

    public GraphicSettingsForm() {
        this.form = new Form("");
        this.saveCommand = new Command("", Command.OK, 0);
        this.backCommand = new Command("", Command.CANCEL, 1);
        // Index 1 of the exclusive group means low graphics; the three-digit field lets 100 fit.
        this.lowGraphicGroup = new ChoiceGroup("", ChoiceGroup.EXCLUSIVE, new String[]{"", ""}, new Image[2]);
        this.autoProcField = new TextField("", "", 3, TextField.NUMERIC);
        this.form.append(this.lowGraphicGroup);
        this.form.append(this.autoProcField);
        this.form.addCommand(this.saveCommand);
        this.form.addCommand(this.backCommand);
        this.form.setCommandListener(this);
    }

    public final void loadSettings() {
        if (!GameMessage.lowGraphic) {
            this.lowGraphicGroup.setSelectedIndex(0, true);
        }
        else {
            this.lowGraphicGroup.setSelectedIndex(1, true);
        }
        // The shown percent is 100 minus the delay as a share of 5000 ms: a delay of 2500 shows
        // 50, and 0 shows 100.
        final int n = (CheatMenu.autoProcDelay == 0) ? 100 : (100 - CheatMenu.autoProcDelay * 100 / 5000);
        this.autoProcField.setString(Integer.toString(n));
        showScreen(this.form);
    }

    private static void showScreen(final Displayable displayable) {
        Display.getDisplay(AngelChip.midlet).setCurrent(displayable);
    }

    @Override
    public final void commandAction(final Command command, final Displayable displayable) {
        if (command == this.saveCommand) {
            final boolean selected = this.lowGraphicGroup.isSelected(1);
            final String s = this.autoProcField.getString().trim();
            if (selected) {
                ConfigReader.writeInt("lowGraphic", 1);
            }
            else {
                ConfigReader.writeInt("lowGraphic", 0);
            }
            // An empty or non-numeric field becomes 100, and the result is then clamped to 0..100.
            int percent;
            try {
                percent = Integer.parseInt(s);
            }
            catch (NumberFormatException e) {
                percent = 100;
            }
            if (percent > 100) {
                percent = 100;
            }
            if (percent < 0) {
                percent = 0;
            }
            // The delay shrinks from 5000 ms as the percent grows and autoProcTime adds a fixed
            // 5000 ms: 40 gives a delay of 3000 and a time of 8000, 100 gives 0 and 5000.
            CheatMenu.autoProcTime = (CheatMenu.autoProcDelay = 5000 - percent * 5000 / 100) + 5000;
            ConfigReader.writeInt("AutoProc", percent);
            showScreen(GameCanvas.instance);
            // GameMessage.lowGraphic is not changed here; when the chosen mode differs from it,
            // prompt 8885 is shown instead of a plain message.
            if (GameMessage.lowGraphic == selected) {
                GameMessage.showMessage("");
            }
            else {
                GameMessage.showPrompt(Labels.updateLabel, 8885);
            }
            CheatMenu.getInstance();
            CheatMenu.showMainMenu();
        }
        else {
            showScreen(GameCanvas.instance);
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        GraphicSettingsForm.instance = null;
    }

    static {
        Static.regClass(47);
        cinitclone();
    }
}
