/*
 * Shows a form of seven on/off options and three numeric fields for the automatic play settings,
 * and saves the user's choices. `showSettings` fills the form from `BotState` and `Config` and
 * makes it the current screen. The save command in `commandAction` copies the choices back into
 * `BotState`, `Config` and `PlayerState`, clamps the three numbers, and writes all ten values as
 * text records into the "chipOtherSetting" record store. The back command only returns to the game
 * screen.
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
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class AutoSettingsForm implements CommandListener {
	public static AutoSettingsForm instance = null;

	/**
	 * Field initializers run before this body, so the form, commands and items already exist here;
	 * the order of the `append` calls sets the order on screen.
	 */
	public AutoSettingsForm() {
		this.form.append(this.options);
		this.form.append(this.petThresholdField);
		this.form.append(this.hpPercentField);
		this.form.append(this.mpPercentField);
		this.form.addCommand(this.saveCommand);
		this.form.addCommand(this.backCommand);
		this.form.setCommandListener(this);
	}

	private Form form = new Form("");

	/**
	 * Command type 4 is OK and type 3 is CANCEL; `commandAction` compares by identity, so any
	 * command other than `saveCommand` acts as back.
	 */
	private Command saveCommand = new Command("", 4, 0);
	private Command backCommand = new Command("", 3, 1);

	/**
	 * Type 2 is MULTIPLE, so each entry toggles on its own; indexes 0-6 must stay in step with
	 * `showSettings`, `commandAction` and records 1-7.
	 */
	private ChoiceGroup options = new ChoiceGroup("", 2,
			new String[] { "Auto tin nhắn riêng", "",
					"", "", "Auto mua thức ăn",
					"Auto dùng HP", "Auto dùng MP" }, new Image[7]);

	/**
	 * Constraint 2 is NUMERIC with a maximum size of 2, so a field holds at most two characters,
	 * such as "99" or "-5".
	 */
	private TextField petThresholdField = new TextField("",
			"", 2, 2);
	private TextField hpPercentField = new TextField("",
			"", 2, 2);
	private TextField mpPercentField = new TextField("", "",
			2, 2);

	public final void showSettings() {
		// A zero threshold is taken as never configured, so defaults are loaded before the values
		// are copied into the form.
		if (Config.autoValues[0] == 0) {
			Config.resetDefaults();
		}
		this.options.setSelectedIndex(0, BotState.enabledFlag);
		this.options.setSelectedIndex(1, BotState.isBeingWatched);
		this.options.setSelectedIndex(2, BotState.pendingFlag);
		this.options.setSelectedIndex(3, Config.autoOptions[0]);
		this.options.setSelectedIndex(4, Config.autoBuyFood);
		this.options.setSelectedIndex(5, Config.autoOptions[1]);
		this.options.setSelectedIndex(6, Config.autoOptions[2]);

		this.petThresholdField.setString(Integer.toString(Config.autoValues[0]));
		this.hpPercentField.setString(Integer.toString(Config.autoValues[1]));
		this.mpPercentField.setString(Integer.toString(Config.autoValues[2]));
		setScreen(this.form);
	}

	private static void setScreen(Displayable paramDisplayable) {
		Display.getDisplay(AngelChip.instance)
				.setCurrent(paramDisplayable);
	}

	/**
	 * Only the save command reads the form; every other command just switches back to
	 * `GameCanvas.screen`.
	 */
	public final void commandAction(Command paramCommand,
                                    Displayable paramDisplayable) {
		RecordStore rs = null;
		if (paramCommand == this.saveCommand) {
			BotState.enabledFlag = this.options.isSelected(0);
			BotState.isBeingWatched = this.options.isSelected(1);
			BotState.pendingFlag = this.options.isSelected(2);
			// Each auto option is written both to `Config`, which is persisted, and to
			// `PlayerState`, so the running session sees it at once.
			PlayerState.autoPetEnabled = Config.autoOptions[0] = this.options
					.isSelected(3);
			Config.autoBuyFood = this.options.isSelected(4);
			PlayerState.autoHpEnabled = Config.autoOptions[1] = this.options
					.isSelected(5);
			PlayerState.autoMpEnabled = Config.autoOptions[2] = this.options
					.isSelected(6);

			// Each trimmed text is checked separately; an empty field leaves its current value
			// untouched.
			String str1 = this.petThresholdField.getString().trim();
			String str2 = this.hpPercentField.getString().trim();
			String str3 = this.mpPercentField.getString().trim();

			// Snaps the value down to a multiple of 10 (max 70); resets the
			// defaults if the player's level is below it
			if (!str1.equals("")) {
				try {
					Config.autoValues[0] = Integer.parseInt(str1);
					// Anything below 10, negative input included, becomes 1 without a level check.
					// Example: "35" with player level 42 lands in the 30-39 band and stores 30,
					// while "35" at level 25 calls `Config.resetDefaults()`.
					if (Config.autoValues[0] < 10) {
						Config.autoValues[0] = 1;
						PlayerState.petThreshold = 1;
					} else if ((Config.autoValues[0] >= 10)
							&& (Config.autoValues[0] < 20)) {
						if (PlayerState.getPlayer().level >= 10) {
							Config.autoValues[0] = 10;
							PlayerState.petThreshold = 10;
						} else {
							Config.resetDefaults();
						}
					} else if ((Config.autoValues[0] >= 20)
							&& (Config.autoValues[0] < 30)) {
						if (PlayerState.getPlayer().level >= 20) {
							Config.autoValues[0] = 20;
							PlayerState.petThreshold = 20;
						} else {
							Config.resetDefaults();
						}
					} else if ((Config.autoValues[0] >= 30)
							&& (Config.autoValues[0] < 40)) {
						if (PlayerState.getPlayer().level >= 30) {
							Config.autoValues[0] = 30;
							PlayerState.petThreshold = 30;
						} else {
							Config.resetDefaults();
						}
					} else if ((Config.autoValues[0] >= 40)
							&& (Config.autoValues[0] < 50)) {
						if (PlayerState.getPlayer().level >= 40) {
							Config.autoValues[0] = 40;
							PlayerState.petThreshold = 40;
						} else {
							Config.resetDefaults();
						}
					} else if ((Config.autoValues[0] >= 50)
							&& (Config.autoValues[0] < 60)) {
						if (PlayerState.getPlayer().level >= 50) {
							Config.autoValues[0] = 50;
							PlayerState.petThreshold = 50;
						} else {
							Config.resetDefaults();
						}
					} else if ((Config.autoValues[0] >= 60)
							&& (Config.autoValues[0] < 70)) {
						if (PlayerState.getPlayer().level >= 60) {
							Config.autoValues[0] = 60;
							PlayerState.petThreshold = 60;
						} else {
							Config.resetDefaults();
						}
					} else if (PlayerState.getPlayer().level >= 70) {
						Config.autoValues[0] = 70;
						PlayerState.petThreshold = 70;
					} else {
						Config.resetDefaults();
					}
				} catch (NumberFormatException localNumberFormatException) {
					// Text that is not a number falls back to the defaults rather than keeping the
					// old threshold.
					Config.resetDefaults();
				}
			}

			if (!str2.equals("")) {
				try {
					Config.autoValues[1] = Integer.parseInt(str2);
					// Clamped to 10..90: "5" becomes 10 and "95" becomes 90.
					if (Config.autoValues[1] < 10) {
						Config.autoValues[1] = 10;
					}
					if (Config.autoValues[1] > 90) {
						Config.autoValues[1] = 90;
					}
					PlayerState.hpPercent = Config.autoValues[1];
				} catch (NumberFormatException localNumberFormatException) {
					// Unparseable input sets 20.
					Config.autoValues[1] = 20;
					PlayerState.hpPercent = 20;
				}
			}

			if (!str3.equals("")) {
				try {
					Config.autoValues[2] = Integer.parseInt(str3);
					if (Config.autoValues[2] < 10) {
						Config.autoValues[2] = 10;
					}
					if (Config.autoValues[2] > 90) {
						Config.autoValues[2] = 90;
					}
					PlayerState.mpPercent = Config.autoValues[2];
				} catch (NumberFormatException localNumberFormatException) {
					Config.autoValues[2] = 20;
					PlayerState.mpPercent = 20;
				}
			}

			try {
				rs = RecordStore.openRecordStore("chipOtherSetting", true);
				// Record IDs start at 1, so ten placeholder records are added when fewer than ten
				// exist; otherwise `setRecord` on IDs up to 10 would fail. A store with three
				// records would grow to thirteen.
				if (rs.getNumRecords() < 10) {
					for (int i = 0; i < 10; i++) {
						byte[] nullArr = new byte[1];
						rs.addRecord(nullArr, 0, nullArr.length);
					}
				}
				// Every value is saved as its `String.valueOf` text, "true"/"false" or decimal
				// digits, so a reader must parse the records in this same order.
				byte[] data1 = String.valueOf(BotState.enabledFlag)
						.getBytes();
				byte[] data2 = String.valueOf(BotState.isBeingWatched)
						.getBytes();
				byte[] data3 = String.valueOf(BotState.pendingFlag).getBytes();
				byte[] data4 = String.valueOf(Config.autoOptions[0]).getBytes();
				byte[] data5 = String.valueOf(Config.autoBuyFood).getBytes();
				byte[] data6 = String.valueOf(Config.autoOptions[1]).getBytes();
				byte[] data7 = String.valueOf(Config.autoOptions[2]).getBytes();
				byte[] data8 = String.valueOf(Config.autoValues[0]).getBytes();
				byte[] data9 = String.valueOf(Config.autoValues[1]).getBytes();
				byte[] data10 = String.valueOf(Config.autoValues[2]).getBytes();
				rs.setRecord(1, data1, 0, data1.length);
				rs.setRecord(2, data2, 0, data2.length);
				rs.setRecord(3, data3, 0, data3.length);
				rs.setRecord(4, data4, 0, data4.length);
				rs.setRecord(5, data5, 0, data5.length);
				rs.setRecord(6, data6, 0, data6.length);
				rs.setRecord(7, data7, 0, data7.length);
				rs.setRecord(8, data8, 0, data8.length);
				rs.setRecord(9, data9, 0, data9.length);
				rs.setRecord(10, data10, 0, data10.length);
				rs.closeRecordStore();
			} catch (RecordStoreException localRecordStoreException) {
				// On a store error the user is told, the store is closed and deleted so the next
				// save starts fresh, and the early return skips the main menu. If the open itself
				// failed, `rs` is null and nothing is deleted.
				setScreen(GameCanvas.screen);
				Notifier.showMessage("Lỗi. Không thể lưu dữ liệu!");
				if (rs != null) {
					try {
						rs.closeRecordStore();
					} catch (RecordStoreException ex) {
					}
					RecordHelper.deleteStore("chipOtherSetting");
				}
				return;
			}
			// Success path: back to the game screen, show a message, then open the main menu.
			setScreen(GameCanvas.screen);
			Notifier.showMessage("");
			GameApp.getInstance();
			GameApp.showMainMenu();
		} else {
			setScreen(GameCanvas.screen);
		}
	}

	static {
		// Class initialization registers this class under number 45 with `Static`, then runs
		// `cinitclone`, which is empty here.
		Static.regClass(45);
		cinitclone();
	}

	public static void cinitclone() {
	}

	/**
	 * Drops the shared reference; a caller must assign a new instance before using it again.
	 */
	public static void clears() {
		instance = null;
	}
}
