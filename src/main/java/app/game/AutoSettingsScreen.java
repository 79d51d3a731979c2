/*
 * Builds a settings form with seven on/off options and three numeric thresholds, fills it from
 * shared static flags in ChatCommandProcessor, BotConfig and Player, and writes the edited values
 * back when saved. fillForm has to run before the form is shown so the widgets reflect the current
 * state. commandAction then copies the checkboxes back, validates each threshold text, and stores
 * all ten values as text in a record store. After a save, whether it succeeds or fails, and after
 * Back, control returns to the game canvas; Back changes nothing.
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
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class AutoSettingsScreen implements CommandListener {

	/**
	 * Only clears assigns this within the class, setting it to null.
	 */
	public static AutoSettingsScreen instance;
	private Form form;
	private Command saveCommand;
	private Command backCommand;
	private ChoiceGroup options;
	private TextField firstThreshold;
	private TextField secondThreshold;
	private TextField thirdThreshold;

	public AutoSettingsScreen() {
		this.form = new Form("");
		// Type 4 is Command.OK and type 3 is Command.CANCEL; the priorities 0 and 1 decide their
		// order on the form.
		this.saveCommand = new Command("", 4, 0);
		this.backCommand = new Command("", 3, 1);
		// Choice type 2 is MULTIPLE, so each index is an independent on/off flag; indexes 0 to 6
		// are the mapping that fillForm, commandAction and the stored record layout all depend on.
		this.options = new ChoiceGroup("", 2,
				new String[] { "Auto tin nhắn riêng", "", "", "",
						"Auto mua thức ăn", "Auto dùng HP", "Auto dùng MP" },
				new Image[7]);
		// Constraint 2 is NUMERIC with a maximum size of 2, so each field holds at most two
		// characters of an integer, and a minus sign counts as one of them.
		this.firstThreshold = new TextField("", "", 2, 2);
		this.secondThreshold = new TextField("", "", 2, 2);
		this.thirdThreshold = new TextField("", "", 2, 2);

		this.form.append(this.options);
		this.form.append(this.firstThreshold);
		this.form.append(this.secondThreshold);
		this.form.append(this.thirdThreshold);
		this.form.addCommand(this.saveCommand);
		this.form.addCommand(this.backCommand);
		this.form.setCommandListener(this);
	}

	public final void fillForm() {
		// A zero first threshold is treated as never configured, so defaults are loaded before the
		// fields are filled.
		if (BotConfig.thresholds[0] == 0) {
			BotConfig.resetThresholds();
		}
		this.options.setSelectedIndex(0, ChatCommandProcessor.autoEnabled);
		this.options.setSelectedIndex(1, ChatCommandProcessor.chatAlert);
		this.options.setSelectedIndex(2, ChatCommandProcessor.autoCollect);
		this.options.setSelectedIndex(3, BotConfig.autoUse[0]);
		this.options.setSelectedIndex(4, BotConfig.autoBuyFood);
		this.options.setSelectedIndex(5, BotConfig.autoUse[1]);
		this.options.setSelectedIndex(6, BotConfig.autoUse[2]);
		this.firstThreshold
				.setString(Integer.toString(BotConfig.thresholds[0]));
		this.secondThreshold
				.setString(Integer.toString(BotConfig.thresholds[1]));
		this.thirdThreshold
				.setString(Integer.toString(BotConfig.thresholds[2]));
		showScreen(this.form);
	}

	private static void showScreen(Displayable displayable) {
		Display.getDisplay(AngelChip.instance).setCurrent(displayable);
	}

	public final void commandAction(Command command, Displayable displayable) {
		// Declared outside the try so the failure path can still close a store that was opened
		// before the error.
		RecordStore store = null;
		if (command == this.saveCommand) {
			ChatCommandProcessor.autoEnabled = this.options.isSelected(0);
			ChatCommandProcessor.chatAlert = this.options.isSelected(1);
			ChatCommandProcessor.autoCollect = this.options.isSelected(2);
			// The chained assignment keeps the Player flag and the BotConfig array entry equal.
			Player.autoUseItem0 = BotConfig.autoUse[0] = this.options
					.isSelected(3);
			BotConfig.autoBuyFood = this.options.isSelected(4);
			Player.autoUseItem1 = BotConfig.autoUse[1] = this.options
					.isSelected(5);
			Player.autoUseItem2 = BotConfig.autoUse[2] = this.options
					.isSelected(6);
			// Trimming means a field holding only spaces counts as empty, and an empty field
			// leaves the stored threshold as it was.
			String levelText = this.firstThreshold.getString().trim();
			String hpText = this.secondThreshold.getString().trim();
			String mpText = this.thirdThreshold.getString().trim();
			if (!levelText.equals("")) {
				try {
					BotConfig.thresholds[0] = Integer.parseInt(levelText);
					// the level value snaps down to a multiple of ten the player has reached
					if (BotConfig.thresholds[0] < 10) {
						BotConfig.thresholds[0] = 1;
						Player.levelCap = 1;
					} else if (BotConfig.thresholds[0] >= 10
							&& BotConfig.thresholds[0] < 20) {
						if (Player.getMob().level >= 10) {
							BotConfig.thresholds[0] = 10;
							Player.levelCap = 10;
						} else {
							BotConfig.resetThresholds();
						}
					} else if (BotConfig.thresholds[0] >= 20
							&& BotConfig.thresholds[0] < 30) {
						if (Player.getMob().level >= 20) {
							BotConfig.thresholds[0] = 20;
							Player.levelCap = 20;
						} else {
							BotConfig.resetThresholds();
						}
					} else if (BotConfig.thresholds[0] >= 30
							&& BotConfig.thresholds[0] < 40) {
						if (Player.getMob().level >= 30) {
							BotConfig.thresholds[0] = 30;
							Player.levelCap = 30;
						} else {
							BotConfig.resetThresholds();
						}
					} else if (BotConfig.thresholds[0] >= 40
							&& BotConfig.thresholds[0] < 50) {
						if (Player.getMob().level >= 40) {
							BotConfig.thresholds[0] = 40;
							Player.levelCap = 40;
						} else {
							BotConfig.resetThresholds();
						}
					} else if (BotConfig.thresholds[0] >= 50
							&& BotConfig.thresholds[0] < 60) {
						if (Player.getMob().level >= 50) {
							BotConfig.thresholds[0] = 50;
							Player.levelCap = 50;
						} else {
							BotConfig.resetThresholds();
						}
					} else if (BotConfig.thresholds[0] >= 60
							&& BotConfig.thresholds[0] < 70) {
						if (Player.getMob().level >= 60) {
							BotConfig.thresholds[0] = 60;
							Player.levelCap = 60;
						} else {
							BotConfig.resetThresholds();
						}
					} else if (Player.getMob().level >= 70) {
						BotConfig.thresholds[0] = 70;
						Player.levelCap = 70;
					} else {
						BotConfig.resetThresholds();
					}
				} catch (NumberFormatException e) {
					BotConfig.resetThresholds();
				}
			}

			// The HP percentage is clamped to the range 10 to 90, so 5 becomes 10 and 99 becomes
			// 90; text that is not an integer gives 20.
			if (!hpText.equals("")) {
				try {
					BotConfig.thresholds[1] = Integer.parseInt(hpText);
					if (BotConfig.thresholds[1] < 10) {
						BotConfig.thresholds[1] = 10;
					}

					if (BotConfig.thresholds[1] > 90) {
						BotConfig.thresholds[1] = 90;
					}

					Player.hpPercent = BotConfig.thresholds[1];
				} catch (NumberFormatException e) {
					BotConfig.thresholds[1] = 20;
					Player.hpPercent = 20;
				}
			}

			// The MP percentage follows the same 10 to 90 clamp and the same fallback of 20 as HP.
			if (!mpText.equals("")) {
				try {
					BotConfig.thresholds[2] = Integer.parseInt(mpText);
					if (BotConfig.thresholds[2] < 10) {
						BotConfig.thresholds[2] = 10;
					}

					if (BotConfig.thresholds[2] > 90) {
						BotConfig.thresholds[2] = 90;
					}

					Player.mpPercent = BotConfig.thresholds[2];
				} catch (NumberFormatException e) {
					BotConfig.thresholds[2] = 20;
					Player.mpPercent = 20;
				}
			}

			try {
				store = RecordStore.openRecordStore("chipOtherSetting",
						true);
				// When the store holds fewer than ten records, ten one-byte placeholders are added
				// so that setRecord can address ids 1 to 10, since a new store numbers its records
				// from 1.
				if (store.getNumRecords() < 10) {
					for (int i = 0; i < 10; ++i) {
						store.addRecord(new byte[1], 0, 1);
					}
				}

				// Each value is stored as its decimal or true/false text, and record i+1 holds
				// entry i, so this order is the stored layout that any reader must follow.
				byte[][] records = new byte[][] {
						String.valueOf(ChatCommandProcessor.autoEnabled)
								.getBytes(),
						String.valueOf(ChatCommandProcessor.chatAlert)
								.getBytes(),
						String.valueOf(ChatCommandProcessor.autoCollect)
								.getBytes(),
						String.valueOf(BotConfig.autoUse[0]).getBytes(),
						String.valueOf(BotConfig.autoBuyFood).getBytes(),
						String.valueOf(BotConfig.autoUse[1]).getBytes(),
						String.valueOf(BotConfig.autoUse[2]).getBytes(),
						String.valueOf(BotConfig.thresholds[0]).getBytes(),
						String.valueOf(BotConfig.thresholds[1]).getBytes(),
						String.valueOf(BotConfig.thresholds[2]).getBytes() };

				for (int i = 0; i < 10; ++i) {
					byte[] bytes = records[i];
					store.setRecord(i + 1, bytes, 0, bytes.length);
				}

				store.closeRecordStore();
			} catch (RecordStoreException e) {
				showScreen(GameCanvas.instance);
				ChatWindow.showMessage("Lỗi. Không thể lưu dữ liệu!");
				if (store != null) {
					try {
						store.closeRecordStore();
					} catch (RecordStoreException ex) {
					}
					Log.deleteStore("chipOtherSetting");
				}

				// Returning here skips the success message and the main menu.
				return;
			}

			showScreen(GameCanvas.instance);
			ChatWindow.showMessage("");
			MainMenu.getInstance();
			MainMenu.showMainMenu();
		} else {
			// Back leaves every setting unchanged and only switches the display.
			showScreen(GameCanvas.instance);
		}

	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}

	static {
		// Registers the class under id 45 at class load, then runs cinitclone, which does nothing
		// here.
		Static.regClass(45);
		cinitclone();
	}
}
