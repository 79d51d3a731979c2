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
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class AutoSettingScreen implements CommandListener {
	private static AutoSettingScreen instance;
	public static String systemProperty;
	
	private Form form;
	private Command saveCommand;
	private Command cancelCommand;
	private ChoiceGroup attackModeGroup;
	private ChoiceGroup excludeGroup;
	private ChoiceGroup rangeGroup;
	private ChoiceGroup transferGroup;
	private TextField rangeField;
	private TextField zoneField;

	static {
		Static.regClass(38);
		cinitclone();
	}

	public AutoSettingScreen() {
		this.form = new Form("AngelChip Auto");
		this.saveCommand = new Command("L\u01B0u", 4, 0);
		this.cancelCommand = new Command("H\u1EE7y", 3, 1);
		this.attackModeGroup = new ChoiceGroup("T\u1EF1 \u0111\u00E1nh", 1, new String[] { "\u0110\u1EE9ng im",
				"Hi\u1EC7u \u1EE9ng skill" }, new Image[2]);
		this.excludeGroup = new ChoiceGroup("Ngo\u1EA1i tr\u1EEB", 2,
				new String[] { "Tinh Anh", "Th\u1EE7 L\u0129nh", "T\u00E0 Th\u00FA" }, new Image[3]);
		this.rangeGroup = new ChoiceGroup("Gi\u1EDBi h\u1EA1n ph\u1EA1m vi", 1,
				new String[] { "Kh\u00F4ng gi\u1EDBi h\u1EA1n", "Kh\u00F3a v\u1ECB tr\u00ED" }, new Image[2]);
		this.transferGroup = new ChoiceGroup("\u0110\u00E1nh chuy\u1EC3n khu", 1,
				new String[] { "Kh\u00F4ng chuy\u1EC3n khu", "T\u1EF1 chuy\u1EC3n khu" }, new Image[2]);
		this.rangeField = new TextField("Ph\u1EA1m vi:", "", 5, 2);
		this.zoneField = new TextField("Danh s\u00E1ch khu:", "", 100, 0);
		this.form.append(this.attackModeGroup);
		this.form.append(this.excludeGroup);
		this.form.append(this.rangeGroup);
		this.form.append(this.rangeField);
		this.form.append(this.transferGroup);
		this.form.append(this.zoneField);
		this.form.append("M\u1ED7i khu c\u00E1ch nhau b\u1EB1ng d\u1EA5u ch\u1EA5m ph\u1EA9y(;)");
		this.form.addCommand(this.saveCommand);
		this.form.addCommand(this.cancelCommand);
		this.form.setCommandListener(this);
	}

	public final void showSettings() {
		if (!AutoConfig.useSkillEffect) {
			this.attackModeGroup.setSelectedIndex(0, true);
		} else {
			this.attackModeGroup.setSelectedIndex(1, true);
		}
		this.excludeGroup.setSelectedIndex(0, !AutoConfig.excluded[0]);
		this.excludeGroup.setSelectedIndex(1, !AutoConfig.excluded[1]);
		this.excludeGroup.setSelectedIndex(2, !AutoConfig.excluded[2]);
		if (!AutoConfig.limitRange) {
			this.rangeGroup.setSelectedIndex(0, true);
		} else {
			this.rangeGroup.setSelectedIndex(1, true);
		}
		this.rangeField.setString(Integer.toString(AutoConfig.attackRange));
		if (!AutoConfig.autoZoneSwitch) {
			this.transferGroup.setSelectedIndex(0, true);
		} else {
			this.transferGroup.setSelectedIndex(1, true);
		}
		this.zoneField.setString(AutoConfig.zoneList);
		showDisplayable(this.form);
	}

	private static void showDisplayable(Displayable displayable) {
		Display display = Display.getDisplay(AngelChip.instance);
		display.setCurrent(displayable);
	}

	public static AutoSettingScreen getInstance() {
		if (instance == null) {
			instance = new AutoSettingScreen();
		}
		return instance;
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == this.saveCommand) {
			int newRange = AutoConfig.attackRange;
			if (this.rangeGroup.isSelected(1)) {
				String rangeText = this.rangeField.getString().trim();
				if (rangeText.equals("")) {
					Alert alert = new Alert("L\u1ED7i", "B\u1EA1n ch\u01B0a nh\u1EADp ph\u1EA1m vi \u0111\u00E1nh!",
							null, AlertType.ERROR);
					showDisplayable(alert);
					return;
				}
				try {
					int range = Integer.parseInt(rangeText);
					if (range < 35) {
						Alert alert = new Alert("L\u1ED7i", "Ph\u1EA1m vi \u0111\u00E1nh qu\u00E1 g\u1EA7n!", null,
								AlertType.ERROR);
						showDisplayable(alert);
						return;
					}
					newRange = range;
				} catch (NumberFormatException e) {
					Alert alert = new Alert("L\u1ED7i", "Vui l\u00F2ng nh\u1EADp m\u1ED9t s\u1ED1 nguy\u00EAn!", null,
							AlertType.ERROR);
					showDisplayable(alert);
					return;
				}
			}
			String newZones = AutoConfig.zoneList;
			if (this.transferGroup.isSelected(1)) {
				String zoneListText = this.zoneField.getString().trim();
				if (zoneListText.equals("")) {
					Alert alert = new Alert("L\u1ED7i", "H\u00ECnh nh\u01B0 b\u1EA1n ch\u01B0a nh\u1EADp danh s\u00E1ch khu!",
							null, AlertType.ERROR);
					showDisplayable(alert);
					return;
				}
				newZones = zoneListText;
			}
			AutoConfig.useSkillEffect = this.attackModeGroup.isSelected(1);
			AutoConfig.limitRange = this.rangeGroup.isSelected(1);
			AutoConfig.autoZoneSwitch = this.transferGroup.isSelected(1);
			AutoConfig.excluded[0] = !this.excludeGroup.isSelected(0);
			AutoConfig.excluded[1] = !this.excludeGroup.isSelected(1);
			AutoConfig.excluded[2] = !this.excludeGroup.isSelected(2);
			AutoConfig.attackRange = newRange;
			AutoConfig.zoneList = newZones;
			RecordStore recordStore = null;
			try {
				recordStore = RecordStore.openRecordStore("chipAutoSetting", true);
				// One record per setting, created on first save
				if (recordStore.getNumRecords() < 8) {
					for (int i = 0; i < 8; i++) {
						recordStore.addRecord(new byte[1], 0, 1);
					}
				}
				byte[] recordData = String.valueOf(AutoConfig.useSkillEffect).getBytes();
				byte[] limitRangeData = String.valueOf(AutoConfig.limitRange).getBytes();
				byte[] autoZoneSwitchData = String.valueOf(AutoConfig.autoZoneSwitch).getBytes();
				byte[] excluded0Data = String.valueOf(AutoConfig.excluded[0]).getBytes();
				byte[] excluded1Data = String.valueOf(AutoConfig.excluded[1]).getBytes();
				byte[] excluded2Data = String.valueOf(AutoConfig.excluded[2]).getBytes();
				byte[] attackRangeData = Integer.toString(AutoConfig.attackRange).getBytes();
				byte[] zoneListData = AutoConfig.zoneList.getBytes();
				recordStore.setRecord(1, recordData, 0, recordData.length);
				recordStore.setRecord(2, limitRangeData, 0, limitRangeData.length);
				recordStore.setRecord(3, autoZoneSwitchData, 0, autoZoneSwitchData.length);
				recordStore.setRecord(4, excluded0Data, 0, excluded0Data.length);
				recordStore.setRecord(5, excluded1Data, 0, excluded1Data.length);
				recordStore.setRecord(6, excluded2Data, 0, excluded2Data.length);
				recordStore.setRecord(7, attackRangeData, 0, attackRangeData.length);
				recordStore.setRecord(8, zoneListData, 0, zoneListData.length);
				recordStore.closeRecordStore();
			} catch (RecordStoreException e) {
				closeQuietly(recordStore);
				showDisplayable(GameCanvas.instance);
				GameMessage.show("L\u1ED7i. Kh\u00F4ng th\u1EC3 l\u01B0u d\u1EEF li\u1EC7u!");
				ErrorLogger.deleteStore("chipAutoSetting");
				return;
			}
			showDisplayable(GameCanvas.instance);
			GameMessage.show("L\u01B0u c\u00E0i \u0111\u1EB7t th\u00E0nh c\u00F4ng");
			CheatMenu.getInstance();
			CheatMenu.showMainMenu();
		} else {
			showDisplayable(GameCanvas.instance);
		}
	}

	public static void loadSettings() {
		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore("chipAutoSetting", false);
			if (recordStore == null || recordStore.getNumRecords() < 8) {
				closeQuietly(recordStore);
				return;
			}
			String useSkillEffect = new String(recordStore.getRecord(1));
			String limitRange = new String(recordStore.getRecord(2));
			String autoZoneSwitch = new String(recordStore.getRecord(3));
			String excluded0 = new String(recordStore.getRecord(4));
			String excluded1 = new String(recordStore.getRecord(5));
			String excluded2 = new String(recordStore.getRecord(6));
			String attackRange = new String(recordStore.getRecord(7));
			String zoneList = new String(recordStore.getRecord(8));
			AutoConfig.useSkillEffect = useSkillEffect.equals("true");
			AutoConfig.limitRange = limitRange.equals("true");
			AutoConfig.autoZoneSwitch = autoZoneSwitch.equals("true");
			AutoConfig.excluded[0] = excluded0.equals("true");
			AutoConfig.excluded[1] = excluded1.equals("true");
			AutoConfig.excluded[2] = excluded2.equals("true");
			AutoConfig.zoneList = zoneList;
			try {
				AutoConfig.attackRange = Integer.parseInt(attackRange);
			} catch (NumberFormatException e) {
				AutoConfig.attackRange = 300;
			}
			recordStore.closeRecordStore();
		} catch (RecordStoreException e) {
			closeQuietly(recordStore);
			if (recordStore != null) {
				ErrorLogger.deleteStore("chipAutoSetting");
			}
			return;
		} finally {
			RemoteMessenger.loadState();
		}
	}

	private static void closeQuietly(RecordStore recordStore) {
		if (recordStore != null) {
			try {
				recordStore.closeRecordStore();
			} catch (RecordStoreException e) {
			}
		}
	}

	public static void cinitclone() {
		systemProperty = System.getProperty(new String(new byte[] { 109, 105, 99, 114, 111, 101, 100, 105, 116, 105, 111,
				110, 46, 112, 108, 97, 116, 102, 111, 114, 109 }));
	}

	public static void clears() {
		instance = null;
		systemProperty = null;
	}
}
