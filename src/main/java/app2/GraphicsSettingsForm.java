/*
 * Shows a form with a two-option exclusive choice for low graphics and a three-digit field for an
 * auto-process percentage. refresh turns GameActions.autoProcDelay (0–5000) into a percentage, and
 * save turns the entered percentage back into a delay. Save stores both values through Prefs and
 * returns to the main menu. If the graphics choice differs from GameScreen.lowGraphic, the message
 * shown is Strings2.connectPrompt with code 8885.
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

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class GraphicsSettingsForm implements CommandListener {
    private Form form = new Form("");
    private Command saveCommand = new Command("", 4, 0);
    private Command backCommand = new Command("", 3, 1);
    /**
     * Type 1 is Choice.EXCLUSIVE: index 0 means normal graphics and index 1 means low graphics,
     * exactly one being selected.
     */
    private ChoiceGroup lowGraphicChoice = new ChoiceGroup("", 1, new String[]{"", ""}, new Image[2]);
    private TextField autoProcField = new TextField("", "", 3, 2);

    public static GraphicsSettingsForm instance;

    static {
        Static.regClass(47);
        cinitclone();
    }

    public GraphicsSettingsForm() {
        this.form.append(this.lowGraphicChoice);
        this.form.append(this.autoProcField);
        this.form.addCommand(this.saveCommand);
        this.form.addCommand(this.backCommand);
        this.form.setCommandListener(this);
    }

    public final void refresh() {
        // initialize controls from stored settings
        if (!GameScreen.lowGraphic) {
            this.lowGraphicChoice.setSelectedIndex(0, true);
        } else {
            this.lowGraphicChoice.setSelectedIndex(1, true);
        }
        // The percentage is 100 - delay*100/5000 with integer division. A delay of 0 gives 100,
        // 2500 gives 50, and 1234 gives 100 - 24 = 76.
        final int autoProcPercent = (GameActions.autoProcDelay == 0)
                ? 100
                : 100 - GameActions.autoProcDelay * 100 / 5000;
        this.autoProcField.setString(Integer.toString(autoProcPercent));
        show(this.form);
    }

    private static void show(final Displayable screen) {
        final Display d = Display.getDisplay(AngelChip.midlet);
        d.setCurrent(screen);
    }

    public final void commandAction(final Command cmd, final Displayable displayable) {
        if (cmd == this.saveCommand) {
            final boolean newLowGraphic = this.lowGraphicChoice.isSelected(1);
            final String procInput = this.autoProcField.getString().trim();
            // store low graphic flag
            if (newLowGraphic) {
                // Only the preference is saved here; GameScreen.lowGraphic itself is left as it
                // was, which is what lets the comparison below detect a change.
                Prefs.save("lowGraphic", 1);
            } else {
                Prefs.save("lowGraphic", 0);
            }
            int procValue;
            try {
                procValue = Integer.parseInt(procInput);
            } catch (NumberFormatException ex) {
                // Empty or non-numeric input falls back to 100, which gives a delay of 0.
                procValue = 100;
            }
            // clamp to [0,100]
            if (procValue > 100) procValue = 100;
            if (procValue < 0) procValue = 0;
            // compute new autoProcDelay
            GameActions.autoProcDelay = 5000 - (procValue * 5000 / 100);
            // The next automatic action time is set 5000 ms beyond the new delay.
            GameActions.nextAutoTime = GameActions.autoProcDelay + 5000;
            Prefs.save("AutoProc", procValue);
            show(MainCanvas.instance);
            if (GameScreen.lowGraphic == newLowGraphic) {
                GameScreen.showMessage("");
            } else {
                GameScreen.showMessage(Strings2.connectPrompt, 8885);
            }
            GameActions.getInstance();
            GameActions.showMainMenu();
        } else {
            // back pressed
            show(MainCanvas.instance);
        }
    }

    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }
}
