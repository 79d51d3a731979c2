/*
 * Offers a choice between two graphics modes and a 0 to 100 percentage that sets the automation
 * delay in GameController. show() selects the option that matches the current mode and converts
 * the stored delay into a percentage. On save, commandAction writes the mode and the percentage to
 * preferences, recomputes the delay and deadline, and returns to the canvas and main menu. If the
 * chosen mode differs from the mode now in use, a distinct notice code is passed along.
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

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class GraphicSettingsForm implements CommandListener {

    public GraphicSettingsForm() {
        this.form.append(graphicOptions);
        this.form.append(percentField);

        this.form.addCommand(saveCommand);
        this.form.addCommand(backCommand);
        this.form.setCommandListener(this);
    }

    public final void show() {
        if (!Notifier.lowGraphic) {
            graphicOptions.setSelectedIndex(0, true);
        } else {
            graphicOptions.setSelectedIndex(1, true);
        }
        // The delay runs from 0 to 5000 ms, and the percentage is its inverse: a delay of 0 shows
        // 100, 2500 shows 50, and 5000 shows 0.
        int percent = GameController.autoProcDelay == 0 ? 100 : 100 - GameController.autoProcDelay * 100 / 5000;
        percentField.setString(Integer.toString(percent));
        GraphicSettingsForm.showScreen(this.form);
    }

    private static void showScreen(Displayable nextScreen) {
        Display.getDisplay(AngelChip.midlet).setCurrent(nextScreen);
    }

    public final void commandAction(Command cmd, Displayable screen) {
        if (cmd == this.saveCommand) {
            boolean lowGraphic = graphicOptions.isSelected(1);
            String percentText = percentField.getString().trim();

            // Only the stored preference changes here; Notifier.lowGraphic stays as it is, which
            // allows the comparison below to detect a change.
            if (lowGraphic) {
                PrefsStore.saveInt("lowGraphic", 1);
            } else {
                PrefsStore.saveInt("lowGraphic", 0);
            }

            int percent;
            // Unparsable input counts as 100, and the value is then clamped to 0 through 100.
            try {
                percent = Integer.parseInt(percentText);
            } catch (NumberFormatException e) {
                percent = 100;
            }
            if (percent > 100) {
                percent = 100;
            }
            if (percent < 0) {
                percent = 0;
            }
            // A percentage of 40 gives 5000 - 2000 = 3000 ms of delay and a deadline of 8000 ms.
            GameController.autoProcDelay = 5000 - percent * 5000 / 100;
            GameController.autoProcDeadline = GameController.autoProcDelay + 5000;
            PrefsStore.saveInt("AutoProc", percent);

            GraphicSettingsForm.showScreen(GameCanvas.instance);
            // When the chosen mode differs from the current one, the saved-settings text is shown
            // with code 8885 rather than an empty notice.
            if (Notifier.lowGraphic == lowGraphic) {
                Notifier.showMessage("");
            } else {
                Notifier.showMessage(Text.settingsSaved, 8885);
            }
            GameController.getInstance();
            GameController.showMainMenu();
        } else {
            GraphicSettingsForm.showScreen(GameCanvas.instance);
        }
    }

    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }

    private Form form = new Form("");
    private Command saveCommand = new Command("", 4, 0);
    private Command backCommand = new Command("", 3, 1);
    /**
     * Type 1 is Choice.EXCLUSIVE, so exactly one of the two modes is selected.
     */
    private ChoiceGroup graphicOptions = new ChoiceGroup("", 1,
            new String[]{"", ""}, new Image[2]);
    /**
     * Numeric input of up to three characters, enough for 100.
     */
    private TextField percentField = new TextField("", "", 3, 2);

    static {
        Static.regClass(47);
        cinitclone();
    }
    public static GraphicSettingsForm instance;
}
