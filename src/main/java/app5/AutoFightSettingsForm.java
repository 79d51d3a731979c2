package app5;

import game.main3.AngelChip;
import game.main3.GameCanvas;
import game.main3.GameMessage;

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

/**
 * Singleton form that edits the BotOptions auto-fight settings and saves them as eight string
 * records in the record store "chipAutoSetting".
 */
public final class AutoFightSettingsForm implements CommandListener {
	static {
Static.regClass(38);
cinitclone();		
	}

	private Form form;

	private Command saveCommand;

	private Command cancelCommand;

	private ChoiceGroup autoAttackGroup;

	private ChoiceGroup excludeGroup;

	private ChoiceGroup rangeLimitGroup;

	private ChoiceGroup zoneMoveGroup;

	private TextField rangeField;

	private TextField zoneListField;

	private static AutoFightSettingsForm instance;
	
	public static String systemProperty;

	public AutoFightSettingsForm() {
		this.form = new Form("AngelChip Auto");
		this.saveCommand = new Command("Lưu", 4, 0);
		this.cancelCommand = new Command("Hủy", 3, 1);
		// Choice type 1 is EXCLUSIVE, so exactly one option stays selected, and index 1 maps to
		// true for the matching BotOptions flag.
		this.autoAttackGroup = new ChoiceGroup("Tự đánh", 1, new String[] {
			"Đứng im", "Hiệu ứng skill"
		}, new Image[2]);
		// Choice type 2 is MULTIPLE. A checked box stores false in the matching excludeFlags
		// entry, and TargetScanner only takes a threat level whose flag is true.
		this.excludeGroup = new ChoiceGroup("Ngoại trừ", 2, new String[] {
			"Tinh Anh", "Thủ Lĩnh", "Tà Thú"
		}, new Image[3]);
		this.rangeLimitGroup = new ChoiceGroup("Giới hạn phạm vi", 1, new String[] {
			"Không giới hạn", "Khóa vị trí"
		}, new Image[2]);
		this.zoneMoveGroup = new ChoiceGroup("Đánh chuyển khu", 1, new String[] {
			"Không chuyển khu", "Tự chuyển khu"
		}, new Image[2]);
		// Constraint 2 is NUMERIC with at most 5 characters, so the largest range that can be
		// typed is 99999.
		this.rangeField = new TextField("Phạm vi:", "", 5, 2);
		this.zoneListField = new TextField("Danh sách khu:", "", 100, 0);
		this.form.append(this.autoAttackGroup);
		this.form.append(this.excludeGroup);
		this.form.append(this.rangeLimitGroup);
		this.form.append(this.rangeField);
		this.form.append(this.zoneMoveGroup);
		this.form.append(this.zoneListField);
		this.form.append("Mỗi khu cách nhau bằng dấu chấm phẩy(;)");
		this.form.addCommand(this.saveCommand);
		this.form.addCommand(this.cancelCommand);
		this.form.setCommandListener(this);
	}

	public final void fillForm() {
		if (!BotOptions.autoAttack) {
			this.autoAttackGroup.setSelectedIndex(0, true);
		} else {
			this.autoAttackGroup.setSelectedIndex(1, true);
		}

		// The inversion here must stay in step with the inverted read in commandAction.
		this.excludeGroup.setSelectedIndex(0, !BotOptions.excludeFlags[0]);
		this.excludeGroup.setSelectedIndex(1, !BotOptions.excludeFlags[1]);
		this.excludeGroup.setSelectedIndex(2, !BotOptions.excludeFlags[2]);
		if (!BotOptions.limitRange) {
			this.rangeLimitGroup.setSelectedIndex(0, true);
		} else {
			this.rangeLimitGroup.setSelectedIndex(1, true);
		}

		this.rangeField.setString(Integer.toString(BotOptions.attackRange));
		if (!BotOptions.zoneMove) {
			this.zoneMoveGroup.setSelectedIndex(0, true);
		} else {
			this.zoneMoveGroup.setSelectedIndex(1, true);
		}

		this.zoneListField.setString(BotOptions.zoneList);
		showScreen(this.form);
	}

	private static void showScreen(Displayable d) {
		Display.getDisplay(AngelChip.midlet).setCurrent(d);
	}

	public static AutoFightSettingsForm getInstance() {
		if (instance == null) {
			instance = new AutoFightSettingsForm();
		}
		return instance;
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == this.saveCommand) {
			String s;
			int i;
			// The range is only read and checked when limitRange is chosen; otherwise attackRange
			// keeps its previous value.
			int newRange = BotOptions.attackRange;
			if (this.rangeLimitGroup.isSelected(1)) {
				s = this.rangeField.getString().trim();
				if (s.equals("")) {
					showScreen(new Alert("Lỗi", "Bạn chưa nhập phạm vi đánh!", null, AlertType.ERROR));
					return;
				}

				try {
					// Values below 35 are rejected. A leading minus, which the numeric field
					// allows, also ends up here.
					if ((i = Integer.parseInt(s)) < 35) {
						showScreen(new Alert("Lỗi", "Phạm vi đánh quá gần!", null, AlertType.ERROR));
						return;
					}

					newRange = i;
				} catch (NumberFormatException e) {
					showScreen(new Alert("Lỗi", "Vui lòng nhập một số nguyên!", null, AlertType.ERROR));
					return;
				}
			}

			// The zone list is likewise only replaced when zoneMove is chosen.
			String newZones = BotOptions.zoneList;
			if (this.zoneMoveGroup.isSelected(1)) {
				String s2;
				if ((s2 = this.zoneListField.getString().trim()).equals("")) {
					showScreen(new Alert("Lỗi", "Hình như bạn chưa nhập danh sách khu!", null, AlertType.ERROR));
					return;
				}

				newZones = s2;
			}
			BotOptions.autoAttack = this.autoAttackGroup.isSelected(1);
			BotOptions.limitRange = this.rangeLimitGroup.isSelected(1);
			BotOptions.zoneMove = this.zoneMoveGroup.isSelected(1);
			BotOptions.excludeFlags[0] = !this.excludeGroup.isSelected(0);
			BotOptions.excludeFlags[1] = !this.excludeGroup.isSelected(1);
			BotOptions.excludeFlags[2] = !this.excludeGroup.isSelected(2);
			BotOptions.attackRange = newRange;
			BotOptions.zoneList = newZones;

			RecordStore store = null;
			try {
				// RMS record IDs start at 1, so a new store filled with eight placeholder records
				// has IDs 1 to 8 ready for setRecord below.
				if ((store = RecordStore.openRecordStore("chipAutoSetting", true)).getNumRecords() < 8) {
					for (i = 0; i < 8; ++i) {
						store.addRecord(new byte[1], 0, 1);
					}
				}

				s = String.valueOf(BotOptions.autoAttack);
				String s3 = String.valueOf(BotOptions.limitRange);
				String s4 = String.valueOf(BotOptions.zoneMove);
				String s5 = String.valueOf(BotOptions.excludeFlags[0]);
				String s6 = String.valueOf(BotOptions.excludeFlags[1]);
				String s7 = String.valueOf(BotOptions.excludeFlags[2]);
				String s8 = Integer.toString(BotOptions.attackRange);
				String s9 = BotOptions.zoneList;
				byte[] b = s.getBytes();
				byte[] b2 = s3.getBytes();
				byte[] b3 = s4.getBytes();
				byte[] b4 = s5.getBytes();
				byte[] b5 = s6.getBytes();
				byte[] b6 = s7.getBytes();
				byte[] b7 = s8.getBytes();
				byte[] b8 = s9.getBytes();
				// Record order is 1 autoAttack, 2 limitRange, 3 zoneMove, 4 to 6 excludeFlags, 7
				// attackRange, 8 zoneList; restoreSettings reads the same IDs.
				store.setRecord(1, b, 0, b.length);
				store.setRecord(2, b2, 0, b2.length);
				store.setRecord(3, b3, 0, b3.length);
				store.setRecord(4, b4, 0, b4.length);
				store.setRecord(5, b5, 0, b5.length);
				store.setRecord(6, b6, 0, b6.length);
				store.setRecord(7, b7, 0, b7.length);
				store.setRecord(8, b8, 0, b8.length);
				store.closeRecordStore();
			} catch (RecordStoreException e2) {
				// Any store failure deletes the whole store, so restoreSettings later finds none
				// and leaves BotOptions as they are.
				showScreen(GameCanvas.instance);
				GameMessage.show("Lỗi. Không thể lưu dữ liệu!");
				if (store != null) {
					try {
						store.closeRecordStore();
					} catch (RecordStoreException e3) {
					}
				}
				RecordStoreDeleter.delete("chipAutoSetting");
				return;
			}

			showScreen(GameCanvas.instance);
			GameMessage.show("Lưu cài đặt thành công");
			MainMenu.getInstance();
			MainMenu.showMainMenu();
		} else {
			showScreen(GameCanvas.instance);
		}

	}

	/**
	 * Loads the eight records written by commandAction. Any text other than "true" reads as false,
	 * and an unparsable range falls back to 300. UpdateChecker.loadState runs in every case
	 * through finally, even when no store exists.
	 */
	public static void restoreSettings() {
		RecordStore store = null;

		try {
			if ((store = RecordStore.openRecordStore("chipAutoSetting", false)) != null && store.getNumRecords() >= 8) {
				String autoAttackStr = new String(store.getRecord(1));
				String rangeLimitStr = new String(store.getRecord(2));
				String zoneMoveStr = new String(store.getRecord(3));
				String excl1 = new String(store.getRecord(4));
				String excl2 = new String(store.getRecord(5));
				String excl3 = new String(store.getRecord(6));
				String rangeStr = new String(store.getRecord(7));
				String zoneListStr = new String(store.getRecord(8));
				BotOptions.autoAttack = autoAttackStr.equals("true");
				BotOptions.limitRange = rangeLimitStr.equals("true");
				BotOptions.zoneMove = zoneMoveStr.equals("true");
				BotOptions.excludeFlags[0] = excl1.equals("true");
				BotOptions.excludeFlags[1] = excl2.equals("true");
				BotOptions.excludeFlags[2] = excl3.equals("true");
				BotOptions.zoneList = zoneListStr;

				try {
					BotOptions.attackRange = Integer.parseInt(rangeStr);
				} catch (NumberFormatException e2) {
					BotOptions.attackRange = 300;
				}

			}
			if (store != null) {
				store.closeRecordStore();
			}
		} catch (RecordStoreException e3) {
			// The store is deleted only if it was opened; a failure while opening leaves it alone.
			if (store != null) {
				try {
					store.closeRecordStore();
				} catch (RecordStoreException e4) {
				}
				RecordStoreDeleter.delete("chipAutoSetting");
			}
		} finally {
			UpdateChecker.loadState();
		}
	}
	
	public static void cinitclone() {
		
systemProperty = System.getProperty(new String(new byte[] {109, 105, 99, 114, 111, 101, 100, 105, 116, 105, 111, 110, 46, 112, 108, 97, 116, 102, 111, 114, 109}));	
	
	}
	
	/**
	 * Drops the singleton so the next getInstance call builds a fresh form.
	 */
	public static void clears() {
		
	instance=null;	
	systemProperty=null;
	
		
	}	
	
}
