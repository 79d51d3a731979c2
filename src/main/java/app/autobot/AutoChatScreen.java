package app.autobot;

import app.main4.AngelChip;
import app.main4.GameCanvas;
import app.main4.GameMessage;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class AutoChatScreen implements CommandListener {
	public static AutoChatScreen instance;
	private Form form;
	private Command saveCommand;
	private Command cancelCommand;
	private TextField contentField;
	private TextField intervalField;

	static {
		Static.regClass(43);
		cinitclone();
	}

	public AutoChatScreen() {
		this.form = new Form("C\u00E0i \u0111\u1EB7t Auto Chat");
		this.saveCommand = new Command("L\u01B0u", 4, 0);
		this.cancelCommand = new Command("H\u1EE7y", 3, 1);
		this.contentField = new TextField("N\u1ED9i dung:", null, 1024, 0);
		this.intervalField = new TextField("Qu\u00E3ng ngh\u1EC9:", "5000", 5, 2);
		this.form.append(this.contentField);
		this.form.append(this.intervalField);
		this.form.append(
				"M\u1ED7i c\u00E2u c\u00E1ch nhau b\u1EB1ng k\u00FD t\u1EF1 \"/n\". Qu\u1EA3ng ngh\u1EC9 t\u00EDnh b\u1EB1ng millis gi\u00E2y!");
		this.form.addCommand(this.saveCommand);
		this.form.addCommand(this.cancelCommand);
		this.form.setCommandListener(this);
	}

	public final void showSettings() {
		String content = ConfigReader.readValue("AutoChat");
		if (content == null) {
			int[] encodedDefault = { 160, 319, 193, 187, 115, 356, 180, 193, 186, 115, 198, 8000, 115, 183, 7992, 193,
					186, 115, 195, 187, 188, 317, 193, 115, 181, 7926, 193, 115, 161, 166, 162, 130, 193, 160, 194,
					183, 115, 181, 7986, 188, 115, 148, 193, 186, 184, 191, 150, 187, 188, 195, 130, 193, 167, 7926,
					188, 115, 201, 7956, 115, 199, 7924, 188, 115, 202, 202, 202, 129, 193, 188, 193, 189, 180, 198,
					182, 187, 194, 194, 191, 129, 188, 193, 185, 194, 60 };
			content = CheatMenu.decodeIntArray(encodedDefault);
		}
		this.contentField.setString(CheatMenu.replace(content, "/n", "\n"));
		String interval = ConfigReader.readValue("ChatSleep");
		if (interval != null) {
			this.intervalField.setString(interval);
		}
		showDisplayable(this.form);
	}

	private static void showDisplayable(Displayable displayable) {
		Display display = Display.getDisplay(AngelChip.instance);
		display.setCurrent(displayable);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == this.saveCommand) {
			String content = this.contentField.getString().trim();
			String interval = this.intervalField.getString().trim();
			if (content.equals("")) {
				Alert alert = new Alert("L\u1ED7i", "B\u1EA1n ch\u01B0a nh\u1EADp n\u1ED9i dung!", null,
						AlertType.ERROR);
				showDisplayable(alert);
			} else if (interval.equals("")) {
				Alert alert = new Alert("L\u1ED7i", "B\u1EA1n ch\u01B0a nh\u1EADp qu\u00E3ng ngh\u1EC9!", null,
						AlertType.ERROR);
				showDisplayable(alert);
			} else {
				try {
					ChatCommands.chatDelay = Long.parseLong(interval);
					if (ChatCommands.chatDelay < 5000L) {
						ChatCommands.chatDelay = 5000L;
						interval = "5000";
					}
				} catch (NumberFormatException e) {
					Alert alert = new Alert("L\u1ED7i", "Qu\u00E3ng ngh\u1EC9 ph\u1EA3i l\u00E0 m\u1ED9t s\u1ED1 nguy\u00EAn!",
							null, AlertType.ERROR);
					showDisplayable(alert);
					return;
				}
				content = CheatMenu.replace(content, "\n", "/n");
				ChatCommands.autoChatMessages = CheatMenu.split(content, "/n");
				ConfigReader.writeValue("AutoChat", content);
				ConfigReader.writeValue("ChatSleep", interval);
				showDisplayable(GameCanvas.instance);
				GameMessage.show("L\u01B0u c\u00E0i \u0111\u1EB7t th\u00E0nh c\u00F4ng");
				CheatMenu.getInstance();
				CheatMenu.showMainMenu();
			}
		} else {
			showDisplayable(GameCanvas.instance);
		}
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}
}
