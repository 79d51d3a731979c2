package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import main.AngelChip;
import main.GameCanvas;
import main.MainUi;

public final class LowGraphicSettingsScreen
implements CommandListener
{

	public static LowGraphicSettingsScreen instance;
	private Form form;
	private Command saveCommand;
	private Command backCommand;
	private ChoiceGroup lowGraphicGroup;
	private TextField autoProcField;    
	
	static
	{
		Static.regClass(47);
		cinitclone();
	}

	public LowGraphicSettingsScreen()
	{
		form = new Form("");
		saveCommand = new Command("", 4, 0);
		backCommand = new Command("", 3, 1);
		lowGraphicGroup = new ChoiceGroup("", 1, new String[] {
			"", ""
		}, new Image[2]);
		autoProcField = new TextField("", "", 3, 2);
		form.append(lowGraphicGroup);
		form.append(autoProcField);
		form.addCommand(saveCommand);
		form.addCommand(backCommand);
		form.setCommandListener(this);
	}

	public final void fillForm()
	{
		if(!MainUi.lowGraphic)
			lowGraphicGroup.setSelectedIndex(0, true);
		else
			lowGraphicGroup.setSelectedIndex(1, true);
		int i = GameMenu.autoProcDelay != 0 ? 100 - GameMenu.autoProcDelay * 100 / 5000 : 100;
		autoProcField.setString(Integer.toString(i));
		showScreen(form);
	}

	private static void showScreen(Displayable displayable)
	{
		Display.getDisplay(AngelChip.instance).setCurrent(displayable);
	}
	
	public final void commandAction(Command command, Displayable displayable)
	{
		if(command == saveCommand)
		{
			boolean lowGraphic = lowGraphicGroup.isSelected(1) ? true : false;
			String autoProc = autoProcField.getString().trim();
			if(lowGraphic)
				PrefStore.putInt("lowGraphic", 1);
			else
				PrefStore.putInt("lowGraphic", 0);
			int autoProcTime;
			try
			{
				autoProcTime = Integer.parseInt(autoProc);
			}
			catch(NumberFormatException e)
			{
				autoProcTime = 100;
			}
			if(autoProcTime > 100)
				autoProcTime = 100;
			if(autoProcTime < 0)
				autoProcTime = 0;
			GameMenu.autoProcDelay = 5000 - autoProcTime * 5000 / 100;
			GameMenu.autoProcTime = GameMenu.autoProcDelay + 5000;
			PrefStore.putInt("AutoProc", autoProcTime);
			showScreen(GameCanvas.instance);
			if(MainUi.lowGraphic == lowGraphic)
				MainUi.showMessage("");
			else
				MainUi.showMessage(Texts.reconnectLabel, 8885);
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
