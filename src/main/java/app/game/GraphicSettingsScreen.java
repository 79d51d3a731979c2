/*
 * Shows a form for choosing between two graphics modes and an automation speed percentage, and
 * saves both through Properties. fillForm derives the percentage from MainMenu.autoDelay, and
 * commandAction turns it back into autoDelay and autoTimeout, so the two formulas must stay
 * inverses of each other.
 */
package app.game;

import game.main4.AngelChip;
import game.main4.ChatWindow;
import game.main4.GameCanvas;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class GraphicSettingsScreen implements CommandListener {

	public static GraphicSettingsScreen instance;
	private Form form;
	private Command saveCommand;
	private Command backCommand;
	private ChoiceGroup lowGraphicOption;
	private TextField autoProcPercent;

	public GraphicSettingsScreen() {
		this.form = new Form("");
		this.saveCommand = new Command("", 4, 0);
		this.backCommand = new Command("", 3, 1);
		// Choice type 1 is EXCLUSIVE, so exactly one of the two entries is selected, and index 1
		// is the low graphics mode.
		this.lowGraphicOption = new ChoiceGroup("", 1, new String[] { "", "" },
				new Image[2]);
		// A NUMERIC field of up to three characters, which is enough for 100.
		this.autoProcPercent = new TextField("", "", 3, 2);
		this.form.append(this.lowGraphicOption);
		this.form.append(this.autoProcPercent);
		this.form.addCommand(this.saveCommand);
		this.form.addCommand(this.backCommand);
		this.form.setCommandListener(this);
	}

	public final void fillForm() {
		if (!ChatWindow.lowGraphicsEnabled) {
			this.lowGraphicOption.setSelectedIndex(0, true);
		} else {
			this.lowGraphicOption.setSelectedIndex(1, true);
		}
		// Example: an autoDelay of 2500 gives 100 - 2500 * 100 / 5000 = 50.
		int percent = MainMenu.autoDelay == 0 ? 100
				: 100 - MainMenu.autoDelay * 100 / 5000;
		this.autoProcPercent.setString(Integer.toString(percent));
		showScreen(this.form);
	}

	private static void showScreen(Displayable displayable) {
		Display.getDisplay(AngelChip.instance).setCurrent(displayable);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == this.saveCommand) {
			boolean lowGraphic = this.lowGraphicOption.isSelected(1);
			String percentText = this.autoProcPercent.getString().trim();
			if (lowGraphic) {
				Properties.writeInt("lowGraphic", 1);
			} else {
				Properties.writeInt("lowGraphic", 0);
			}

			int percent;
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

			// 100% maps to no delay, 0% to a 5000 ms delay
			MainMenu.autoTimeout = (MainMenu.autoDelay = 5000 - percent * 5000
					/ 100) + 5000;
			// Example: 40 percent gives autoDelay 5000 - 2000 = 3000 and autoTimeout 8000, because
			// the timeout is always the delay plus 5000.
			Properties.writeInt("AutoProc", percent);
			showScreen(GameCanvas.instance);
			// The choice is compared with the mode currently in effect, and when they differ,
			// prompt 8885 with the change notice replaces the plain message.
			if (ChatWindow.lowGraphicsEnabled == lowGraphic) {
				ChatWindow.showMessage("");
			} else {
				ChatWindow.showPrompt(Strings.graphicsChangedNotice, 8885);
			}

			MainMenu.getInstance();
			MainMenu.showMainMenu();
		} else {
			showScreen(GameCanvas.instance);
		}

	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}

	static {
		// Registers the class under id 47 at class load.
		Static.regClass(47);
		cinitclone();
	}
}
