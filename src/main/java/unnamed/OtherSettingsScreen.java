package unnamed;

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

import main.AngelChip;
import main.GameCanvas;
import main.MainUi;

public final class OtherSettingsScreen
implements CommandListener
{

	public static OtherSettingsScreen instance;
	private Form form;
	private Command saveCommand;
	private Command cancelCommand;
	private ChoiceGroup optionsGroup;
	private TextField levelField;
	private TextField hpPercentField;
	private TextField mpPercentField;
	
	static
	{
		Static.regClass(45);
		cinitclone();
	}

	public OtherSettingsScreen()
	{
		form = new Form("");
		saveCommand = new Command("", 4, 0);
		cancelCommand = new Command("", 3, 1);
		optionsGroup = new ChoiceGroup("", 2, new String[]{"Auto tin nhắn riêng", "", "", "", "Auto mua thức ăn", "Auto dùng HP", "Auto dùng MP"}, new Image[7]);
		levelField = new TextField("", "", 2, 2);
		hpPercentField = new TextField("", "", 2, 2);
		mpPercentField = new TextField("", "", 2, 2);
		form.append(optionsGroup);
		form.append(levelField);
		form.append(hpPercentField);
		form.append(mpPercentField);
		form.addCommand(saveCommand);
		form.addCommand(cancelCommand);
		form.setCommandListener(this);
	}

	public final void fillForm()
	{
		if(Combat.thresholds[0] == 0)
			Combat.restoreDefaults();
		optionsGroup.setSelectedIndex(0, BotState.autoPickup);
		optionsGroup.setSelectedIndex(1, BotState.chatAlert);
		optionsGroup.setSelectedIndex(2, BotState.debugMode);
		optionsGroup.setSelectedIndex(3, Combat.toggles[0]);
		optionsGroup.setSelectedIndex(4, Combat.autoBuyFood);
		optionsGroup.setSelectedIndex(5, Combat.toggles[1]);
		optionsGroup.setSelectedIndex(6, Combat.toggles[2]);
		levelField.setString(Integer.toString(Combat.thresholds[0]));
		hpPercentField.setString(Integer.toString(Combat.thresholds[1]));
		mpPercentField.setString(Integer.toString(Combat.thresholds[2]));
		showScreen(form);
	}

	private static void showScreen(Displayable displayable)
	{
		Display.getDisplay(AngelChip.instance).setCurrent(displayable);
	}
	
	public final void commandAction(Command command, Displayable displayable)
	{
		RecordStore store = null;
		if(command == saveCommand)
		{
			BotState.autoPickup = optionsGroup.isSelected(0);
			BotState.chatAlert = optionsGroup.isSelected(1);
			BotState.debugMode = optionsGroup.isSelected(2);
			Player.autoItem3 = Combat.toggles[0] = optionsGroup.isSelected(3);
			Combat.autoBuyFood = optionsGroup.isSelected(4);
			Player.autoHp = Combat.toggles[1] = optionsGroup.isSelected(5);
			Player.autoMp = Combat.toggles[2] = optionsGroup.isSelected(6);
			String level = levelField.getString().trim();
			String hpPercent = hpPercentField.getString().trim();
			String mpPercent = mpPercentField.getString().trim();
			if(!level.equals(""))
			{
				try
				{
					Combat.thresholds[0] = Integer.parseInt(level);
					if(Combat.thresholds[0] < 10)
					{
						Combat.thresholds[0] = 1;
						Player.autoLevel = 1;
					}
					else if(Combat.thresholds[0] >= 10 && Combat.thresholds[0] < 20)
					{
						if(Player.getStats().level >= 10)
						{
							Combat.thresholds[0] = 10;
							Player.autoLevel = 10;
						}
						else
							Combat.restoreDefaults();
					}
					else if(Combat.thresholds[0] >= 20 && Combat.thresholds[0] < 30)
					{
						if(Player.getStats().level >= 20)
						{
							Combat.thresholds[0] = 20;
							Player.autoLevel = 20;
						}
						else
							Combat.restoreDefaults();
					}
					else if(Combat.thresholds[0] >= 30 && Combat.thresholds[0] < 40)
					{
						if(Player.getStats().level >= 30)
						{
							Combat.thresholds[0] = 30;
							Player.autoLevel = 30;
						}
						else
							Combat.restoreDefaults();
					}
					else if(Combat.thresholds[0] >= 40 && Combat.thresholds[0] < 50)
					{
						if(Player.getStats().level >= 40)
						{
							Combat.thresholds[0] = 40;
							Player.autoLevel = 40;
						}
						else
							Combat.restoreDefaults();
					}
					else if(Combat.thresholds[0] >= 50 && Combat.thresholds[0] < 60)
					{
						if(Player.getStats().level >= 50)
						{
							Combat.thresholds[0] = 50;
							Player.autoLevel = 50;
						}
						else
							Combat.restoreDefaults();
					}
					else if(Combat.thresholds[0] >= 60 && Combat.thresholds[0] < 70)
					{
						if(Player.getStats().level >= 60)
						{
							Combat.thresholds[0] = 60;
							Player.autoLevel = 60;
						}
						else
							Combat.restoreDefaults();
					}
					else
					{
						if(Player.getStats().level >= 70)
						{
							Combat.thresholds[0] = 70;
							Player.autoLevel = 70;
						}
						else
							Combat.restoreDefaults();
					}
				}
				catch(NumberFormatException e)
				{
					Combat.restoreDefaults();
				}
			}
			if(!hpPercent.equals(""))
			{
				try
				{
					Combat.thresholds[1] = Integer.parseInt(hpPercent);
					if(Combat.thresholds[1] < 10)
						Combat.thresholds[1] = 10;
					if(Combat.thresholds[1] > 90)
						Combat.thresholds[1] = 90;
					Player.hpPercent = Combat.thresholds[1];
				}
				catch(NumberFormatException e)
				{
					Combat.thresholds[1] = 20;
					Player.hpPercent = 20;
				}
			}
			if(!mpPercent.equals(""))
			{
				try
				{
					Combat.thresholds[2] = Integer.parseInt(mpPercent);
					if(Combat.thresholds[2] < 10)
						Combat.thresholds[2] = 10;
					if(Combat.thresholds[2] > 90)
						Combat.thresholds[2] = 90;
					Player.mpPercent = Combat.thresholds[2];
				}
				catch(NumberFormatException e)
				{
					Combat.thresholds[2] = 20;
					Player.mpPercent = 20;
				}
			}
			try
			{
				store = RecordStore.openRecordStore("chipOtherSetting", true);
				if(store.getNumRecords() < 10)
					for(int i = 0; i < 10; i++)
						store.addRecord(new byte[1], 0, 1);
				byte pickupBytes[] = String.valueOf(BotState.autoPickup).getBytes();
				byte chatAlertBytes[] = String.valueOf(BotState.chatAlert).getBytes();
				byte debugModeBytes[] = String.valueOf(BotState.debugMode).getBytes();
				byte item3Bytes[] = String.valueOf(Combat.toggles[0]).getBytes();
				byte buyFoodBytes[] = String.valueOf(Combat.autoBuyFood).getBytes();
				byte autoHpBytes[] = String.valueOf(Combat.toggles[1]).getBytes();
				byte autoMpBytes[] = String.valueOf(Combat.toggles[2]).getBytes();
				byte levelBytes[] = String.valueOf(Combat.thresholds[0]).getBytes();
				byte hpPercentBytes[] = String.valueOf(Combat.thresholds[1]).getBytes();
				byte mpPercentBytes[] = String.valueOf(Combat.thresholds[2]).getBytes();
				store.setRecord(1, pickupBytes, 0, pickupBytes.length);
				store.setRecord(2, chatAlertBytes, 0, chatAlertBytes.length);
				store.setRecord(3, debugModeBytes, 0, debugModeBytes.length);
				store.setRecord(4, item3Bytes, 0, item3Bytes.length);
				store.setRecord(5, buyFoodBytes, 0, buyFoodBytes.length);
				store.setRecord(6, autoHpBytes, 0, autoHpBytes.length);
				store.setRecord(7, autoMpBytes, 0, autoMpBytes.length);
				store.setRecord(8, levelBytes, 0, levelBytes.length);
				store.setRecord(9, hpPercentBytes, 0, hpPercentBytes.length);
				store.setRecord(10, mpPercentBytes, 0, mpPercentBytes.length);
				store.closeRecordStore();
			}
			catch(RecordStoreException e)
			{
				showScreen(GameCanvas.instance);
				MainUi.showMessage("Lỗi. Không thể lưu dữ liệu!");
				if(store != null)
				{
					try
					{
						store.closeRecordStore();
					}
					catch(RecordStoreException ex)
					{
					}
					ErrorLogger.deleteStore("chipOtherSetting");
				}
				return;
			}
			showScreen(GameCanvas.instance);
			MainUi.showMessage("");
			GameMenu.getInstance();
			GameMenu.showMainMenu();
		} 
		else
			showScreen(GameCanvas.instance);
	}
	
	public static void cinitclone()
	{
	}

	public static void clears()
	{
		instance = null;
	}
}
