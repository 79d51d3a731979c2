/*
 * Shows a form for choosing normal or low graphics and a 0-100 percentage that sets the automatic
 * processing delay. `showSettings` turns the current `GameApp.autoProcDelay` (0-5000 ms) back into
 * a percentage. On save, `commandAction` stores both choices in `Preferences`, recomputes the
 * delay and `GameApp.autoProcTime`, and prompts the user when the graphics mode changed. Back
 * returns to the game screen without saving.
 */
package app4;

import app.main3.AngelChip;
import app.main3.GameCanvas;
import app.main3.Notifier;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class GraphicsSettingsForm implements CommandListener {
	public static GraphicsSettingsForm instance = null;

	public GraphicsSettingsForm() {
		this.form.append(this.graphicOptions);
		this.form.append(this.qualityField);
		this.form.addCommand(this.saveCommand);
		this.form.addCommand(this.backCommand);
		this.form.setCommandListener(this);
	}

	private Form form = new Form("");

	private Command saveCommand = new Command("", 4, 0);
	private Command backCommand = new Command("", 3, 1);

	/**
	 * Type 1 is EXCLUSIVE, so only one entry is selected; index 1 means low graphics.
	 */
	private ChoiceGroup graphicOptions = new ChoiceGroup("", 1,
			new String[] { "", "" }, new Image[2]);
	/**
	 * NUMERIC field of at most three characters, enough for "100".
	 */
	private TextField qualityField = new TextField("", "",
			3, 2);

	public final void showSettings() {
		if (!Notifier.lowGraphic) {
			this.graphicOptions.setSelectedIndex(0, true);
		} else {
			this.graphicOptions.setSelectedIndex(1, true);
		}

		// Percentage shown to the user; 100 means no extra delay
		int p = GameApp.autoProcDelay == 0 ? 100
				: 100 - GameApp.autoProcDelay * 100 / 5000;
		// Example: a delay of 1000 shows 100 - 1000*100/5000 = 80.
		this.qualityField.setString(Integer.toString(p));
		setScreen(this.form);
	}

	private static void setScreen(Displayable paramDisplayable) {
		Display.getDisplay(AngelChip.instance)
				.setCurrent(paramDisplayable);
	}

	public final void commandAction(Command paramCommand,
			Displayable paramDisplayable) {
		boolean isLowperformance;
		String str;
		if (paramCommand == this.saveCommand) {
			// `Notifier.lowGraphic` is not changed here; only the preference is written, and the
			// old flag is compared below to decide on the prompt.
			isLowperformance = this.graphicOptions.isSelected(1);
			str = this.qualityField.getString().trim();
			if (!isLowperformance) {
				Preferences.putInt("lowGraphic", 0);
			} else {
				Preferences.putInt("lowGraphic", 1);
			}
			int value;
			try {
				// Empty or non-numeric text counts as 100, so no extra delay; the value is then
				// clamped to 0..100.
				value = Integer.parseInt(str);
			} catch (NumberFormatException localNumberFormatException) {
				value = 100;
			}
			if (value > 100) {
				value = 100;
			}
			if (value < 0) {
				value = 0;
			}
			// Example: 80 gives a delay of 5000 - 4000 = 1000 and `autoProcTime` 6000; 33 gives
			// 3350, which `showSettings` shows as 33 again.
			GameApp.autoProcDelay = 5000 - value * 5000 / 100;
			GameApp.autoProcTime = GameApp.autoProcDelay + 5000;
			Preferences.putInt("AutoProc", value);
			setScreen(GameCanvas.screen);
			// If the mode changed, prompt 8885 is shown in place of the plain message.
			if (Notifier.lowGraphic == isLowperformance) {
				Notifier.showMessage("");
			} else {
				Notifier.showPrompt(Messages.graphicsChangedNotice, 8885);
			}
			GameApp.getInstance();
			GameApp.showMainMenu();
		} else {
			setScreen(GameCanvas.screen);
		}
	}

	static {
		Static.regClass(47);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}
}
