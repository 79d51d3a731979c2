/*
 * Holds the auto-attack options form and the "chipAutoSetting" record store that persists those
 * options in CombatState. fillForm copies CombatState into the controls and shows the form.
 * commandAction checks the range and zone inputs and only then writes every option back to
 * CombatState and into eight records. loadSettings reads the same eight records at startup and
 * always finishes by calling Flags.loadState. The form object is a lazily created singleton that
 * clears releases.
 */
package app;

import app.main.AngelChip;
import app.main.GameCanvas;
import app.main.Notifier;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class ChipAutoSettings implements CommandListener {
	
	private Form settingsForm = new Form("AngelChip Auto");
	
	private Command saveCommand = new Command("Lưu", Command.OK, 0);
	private Command cancelCommand = new Command("Hủy", Command.CANCEL, 1);
	
	/**
	 * In this group, and in the range-limit and move groups, index 0 maps to false and index 1 to
	 * true in the matching CombatState field.
	 */
	private ChoiceGroup autoAttackGroup = new ChoiceGroup("Tự đánh", Choice.EXCLUSIVE, new String[] {
			"Đứng im",
			"Hiệu ứng skill"
	}, new Image[2]);
	/**
	 * Inverted on purpose: a checked box stores false in excludeFlags. AutoTargetThread only
	 * auto-targets a priority whose flag is true, so checking Tinh Anh, Thủ Lĩnh or Tà Thú skips
	 * priority 1, 2 or 3 respectively.
	 */
	private ChoiceGroup excludeGroup = new ChoiceGroup("Ngoại trừ", Choice.MULTIPLE, new String[] {
			"Tinh Anh",
			"Thủ Lĩnh",
			"Tà Thú"
	}, new Image[3]);
	
	private ChoiceGroup rangeLimitGroup = new ChoiceGroup("Giới hạn phạm vi", Choice.EXCLUSIVE, new String[] {
			"Không giới hạn",
			"Khóa vị trí"
	}, new Image[2]);
	private ChoiceGroup moveGroup = new ChoiceGroup("Đánh chuyển khu", Choice.EXCLUSIVE, new String[] {
			"Không chuyển khu",
			"Tự chuyển khu"
	}, new Image[2]);
	
	/**
	 * Numeric only and capped at 5 digits.
	 */
	private TextField rangeField = new TextField("Phạm vi:", "", 5, TextField.NUMERIC);
	private TextField zoneField = new TextField("Danh sách khu:", "", 100, TextField.ANY);
	
	private static ChipAutoSettings instance = null;
	/**
	 * Filled by cinitclone from a system property whose name is built from bytes.
	 */
	public static String platformName;
	
	public final void fillForm() {
		if (!CombatState.autoAttack) {
			autoAttackGroup.setSelectedIndex(0, true);
		} else {
			autoAttackGroup.setSelectedIndex(1, true);
		}
		
		// In a MULTIPLE group each box is set on its own, so all three must be written to show the
		// current flags.
		excludeGroup.setSelectedIndex(0, !CombatState.excludeFlags[0]);
		excludeGroup.setSelectedIndex(1, !CombatState.excludeFlags[1]);
		excludeGroup.setSelectedIndex(2, !CombatState.excludeFlags[2]);
		
		if (!CombatState.rangeLimited) {
			rangeLimitGroup.setSelectedIndex(0, true);
		} else {
			rangeLimitGroup.setSelectedIndex(1, true);
		}
		
		// The stored range is shown even when no range limit is active, so switching the limit on
		// starts from the last value.
		rangeField.setString(Integer.toString(CombatState.attackRange));
		
		if (!CombatState.moveEnabled) {
			moveGroup.setSelectedIndex(0, true);
		} else {
			moveGroup.setSelectedIndex(1, true);
		}
		
		zoneField.setString(CombatState.zoneList);
		
		showScreen(this.settingsForm);
	}
	
	private static void showScreen(final Displayable screen) {
		Display.getDisplay(AngelChip.instance).setCurrent(screen);
	}
	
	private static void closeQuietly(final RecordStore recordStore) {
		if (recordStore != null) {
			try {
				recordStore.closeRecordStore();
			} catch (final RecordStoreException e) {
			}
		}
	}
	
	public static ChipAutoSettings getInstance() {
		if (instance == null) {
			instance = new ChipAutoSettings();
		}
		
		return instance;
	}
	
	public final void commandAction(final Command comm, final Displayable scr) {
		if (comm == this.saveCommand) {
			// The toggles, exclude flags, range and zone list are applied only after validation, so
			// an alert return leaves every option as it was.
			int newRange = CombatState.attackRange;
			// The range is only read and checked when "Khóa vị trí" is chosen; otherwise the
			// previous attackRange is kept. Values below 35 are rejected, e.g. "30" fails and "35"
			// passes.
			if (this.rangeLimitGroup.isSelected(1)) {
				String s = rangeField.getString();
				
				s = s.trim();
				
				if (s.equals("")) {
					showScreen(new Alert("Lỗi", "Bạn chưa nhập phạm vi đánh!", null, AlertType.ERROR));
					return;
				}
				
				try {
					int radius = Integer.parseInt(s);
					if (radius < 35) {
						showScreen(new Alert("Lỗi", "Phạm vi đánh quá gần!", null, AlertType.ERROR));
						return;
					}
					
					newRange = radius;
				} catch (final NumberFormatException e) {
					showScreen(new Alert("Lỗi", "Vui lòng nhập một số nguyên!", null, AlertType.ERROR));
					return;
				}
			}
			
			String newZones = CombatState.zoneList;
			// The zone list is only read when auto zone change is chosen; otherwise the previous
			// list is kept unchanged.
			if (this.moveGroup.isSelected(1)) {
				String s = zoneField.getString();
				
				s = s.trim();
				
				if (s.equals("")) {
					showScreen(new Alert("Lỗi", "Hình như bạn chưa nhập danh sách khu!", null, AlertType.ERROR));
					return;
				}
				
				newZones = s;
			}
			CombatState.autoAttack = this.autoAttackGroup.isSelected(1);
			CombatState.rangeLimited = this.rangeLimitGroup.isSelected(1);
			CombatState.moveEnabled = this.moveGroup.isSelected(1);
			CombatState.excludeFlags[0] = !this.excludeGroup.isSelected(0);
			CombatState.excludeFlags[1] = !this.excludeGroup.isSelected(1);
			CombatState.excludeFlags[2] = !this.excludeGroup.isSelected(2);
			CombatState.attackRange = newRange;
			CombatState.zoneList = newZones;
			
			RecordStore recordStore = null;
			try {
				// The true argument creates the store if it does not exist yet.
				recordStore = RecordStore.openRecordStore("chipAutoSetting", true);
				
				// Record IDs in a fresh store start at 1. Adding eight one-byte placeholders
				// therefore makes IDs 1 to 8 exist before setRecord overwrites them.
				if (recordStore.getNumRecords() < 8) {
					for (int i = 0; i < 8; ++i) {
						recordStore.addRecord(new byte[1], 0, 1);
					}
				}
				
				// Flags are saved as the text "true" or "false" and the range as decimal text,
				// which is the form loadSettings compares against and parses.
				final byte[] record1 = String.valueOf(CombatState.autoAttack).getBytes();
				final byte[] record2 = String.valueOf(CombatState.rangeLimited).getBytes();
				final byte[] record3 = String.valueOf(CombatState.moveEnabled).getBytes();
				final byte[] record4 = String.valueOf(CombatState.excludeFlags[0]).getBytes();
				final byte[] record5 = String.valueOf(CombatState.excludeFlags[1]).getBytes();
				final byte[] record6 = String.valueOf(CombatState.excludeFlags[2]).getBytes();
				final byte[] record7 = Integer.toString(CombatState.attackRange).getBytes();
				final byte[] record8 = CombatState.zoneList.getBytes();
				
				recordStore.setRecord(1, record1, 0, record1.length);
				recordStore.setRecord(2, record2, 0, record2.length);
				recordStore.setRecord(3, record3, 0, record3.length);
				recordStore.setRecord(4, record4, 0, record4.length);
				recordStore.setRecord(5, record5, 0, record5.length);
				recordStore.setRecord(6, record6, 0, record6.length);
				recordStore.setRecord(7, record7, 0, record7.length);
				recordStore.setRecord(8, record8, 0, record8.length);
				recordStore.closeRecordStore();
			} catch (final RecordStoreException rse) {
				closeQuietly(recordStore);
				showScreen(GameCanvas.screen);
				Notifier.show("Lỗi. Không thể lưu dữ liệu!");
				ErrorLog.deleteStore("chipAutoSetting");
				return;
			}
			
			showScreen(GameCanvas.screen);
			Notifier.show("Lưu cài đặt thành công");
			// Only a successful save opens the skill menu; cancelling just returns to the game
			// canvas.
			GameActions.getInstance().showSkillMenu();
		} else {
			showScreen(GameCanvas.screen);
		}
	}
	
	/**
	 * Opens the store without creating it and reads only when at least eight records exist.
	 * Records 1 to 6 become flags by comparing with "true", record 7 becomes the range and record
	 * 8 becomes the zone list.
	 */
	public static void loadSettings() {
		RecordStore recordStore = null;
		
		try {
			if ((recordStore = RecordStore.openRecordStore("chipAutoSetting", false)) != null && recordStore.getNumRecords() >= 8) {
				final String string1 = new String(recordStore.getRecord(1));
				final String string2 = new String(recordStore.getRecord(2));
				final String string3 = new String(recordStore.getRecord(3));
				final String string4 = new String(recordStore.getRecord(4));
				final String string5 = new String(recordStore.getRecord(5));
				final String string6 = new String(recordStore.getRecord(6));
				final String string7 = new String(recordStore.getRecord(7));
				final String string8 = new String(recordStore.getRecord(8));
				CombatState.autoAttack = string1.equals("true");
				CombatState.rangeLimited = string2.equals("true");
				CombatState.moveEnabled = string3.equals("true");
				CombatState.excludeFlags[0] = string4.equals("true");
				CombatState.excludeFlags[1] = string5.equals("true");
				CombatState.excludeFlags[2] = string6.equals("true");
				CombatState.zoneList = string8;
				
				try {
					// A record 7 that is not an integer, such as a leftover placeholder byte,
					// falls back to a range of 300.
					CombatState.attackRange = Integer.parseInt(string7);
				} catch (final NumberFormatException e) {
					CombatState.attackRange = 300;
				}
				
				recordStore.closeRecordStore();
			} else if (recordStore != null) {
				recordStore.closeRecordStore();
			}
		} catch (final RecordStoreException rse) {
			closeQuietly(recordStore);
			// If opening fails, recordStore is still null and nothing is removed. Only errors after
			// a successful open remove the store.
			if (recordStore != null) ErrorLog.deleteStore("chipAutoSetting");
		} finally {
			// Runs whether loading succeeded, was skipped or failed.
			Flags.loadState();
		}
	}
	
	public static void cinitclone() {
		// Reads the property through System.getProperty; a null result is stored as is.
		platformName = System.getProperty(new String(new byte[] {
				109, 105, 99,
				114, 111, 101,
				100, 105, 116,
				105, 111, 110,
				46, 112, 108,
				97, 116, 102,
				111, 114, 109
		}));
	}
	
	/**
	 * The next getInstance call builds a fresh form. platformName stays null until cinitclone runs
	 * again.
	 */
	public static void clears() {
		instance = null;
		platformName = null;
	}
	
	/**
	 * Each text field is appended right after the choice group it belongs to, followed by a hint
	 * that zones are separated by semicolons.
	 */
	public ChipAutoSettings() {
		this.settingsForm.append(autoAttackGroup);
		this.settingsForm.append(excludeGroup);
		this.settingsForm.append(rangeLimitGroup);
		this.settingsForm.append(rangeField);
		this.settingsForm.append(moveGroup);
		this.settingsForm.append(zoneField);
		this.settingsForm.append("Mỗi khu cách nhau bằng dấu chấm phẩy(;)");
		
		this.settingsForm.addCommand(this.saveCommand);
		this.settingsForm.addCommand(this.cancelCommand);
		this.settingsForm.setCommandListener(this);
	}
	static {
		// Registers the class with Static under 38 and then runs cinitclone, which reads the
		// platform property.
		Static.regClass(38);
		ChipAutoSettings.cinitclone();
	}
}
