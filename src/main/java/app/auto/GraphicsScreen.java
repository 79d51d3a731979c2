/*
 * Lets the user choose normal or low graphics and enter an automatic-action speed from 0 to 100
 * percent. show() turns BotMenu.autoProcDelay back into that percentage. Saving stores both values
 * through SettingsStore and sets the BotMenu delay and nextActionTime right away.
 * ChatLog.lowGraphics is never changed here, so a changed graphics choice only triggers a restart
 * notice.
 */
package app.auto;

import game.main.AngelChip;
import game.main.ChatLog;
import game.main.MainCanvas;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class GraphicsScreen
  implements CommandListener
{
  public static GraphicsScreen instance;
  private Form form = new Form("");
  private Command saveCommand = new Command("", 4, 0);
  private Command backCommand = new Command("", 3, 1);
  /**
   * Type 1 is EXCLUSIVE: index 0 is normal graphics and index 1 is low graphics.
   */
  private ChoiceGroup graphicGroup = new ChoiceGroup("", 1, new String[] { "", "" }, new Image[2]);
  /**
   * Numeric field of up to three digits, so 999 can be typed; it is clamped to 100 on save.
   */
  private TextField autoProcField = new TextField("", "", 3, 2);
  
  static
  {
    Static.regClass(47);cinitclone();
  }
  
  public GraphicsScreen()
  {
    form.append(graphicGroup);
    form.append(autoProcField);
    form.addCommand(saveCommand);
    form.addCommand(backCommand);
    form.setCommandListener(this);
  }
  
  public final void show()
  {
    if (!ChatLog.lowGraphics) {
      graphicGroup.setSelectedIndex(0, true);
    } else {
      graphicGroup.setSelectedIndex(1, true);
    }
    // This inverts the save formula with integer division. A delay of 2000 gives 100 - 40 = 60, a
    // delay of 5000 gives 0, and 0 is shown as 100.
    int i = BotMenu.autoProcDelay == 0 ? 100 : 100 - BotMenu.autoProcDelay * 100 / 5000;
    autoProcField.setString(Integer.toString(i));
    showScreen(form);
  }
  
  private static void showScreen(Displayable displayable)
  {
    Display.getDisplay(AngelChip.midlet).setCurrent(displayable);
  }
  
  public final void commandAction(Command command, Displayable displayable)
  {
    if (command == saveCommand)
    {
      boolean lowGraphic = graphicGroup.isSelected(1);
      String text = autoProcField.getString().trim();
      if (lowGraphic) {
        SettingsStore.save("lowGraphic", 1);
      } else {
        SettingsStore.save("lowGraphic", 0);
      }
      int i;
      try
      {
        i = Integer.parseInt(text);
      }
      catch (NumberFormatException e)
      {
        // Input that cannot be parsed is treated as full speed, 100.
        i = 100;
      }
      if (i > 100) {
        i = 100;
      }
      if (i < 0) {
        i = 0;
      }
      // A higher percentage means a shorter delay between automatic actions
      BotMenu.nextActionTime = (BotMenu.autoProcDelay = 5000 - i * 5000 / 100) + 5000;
      SettingsStore.save("AutoProc", i);
      showScreen(MainCanvas.instance);
      // The new choice is compared with the running ChatLog.lowGraphics. When they differ, the
      // restart notice with code 8885 is posted instead of the empty message.
      if (ChatLog.lowGraphics == lowGraphic)
      {
        ChatLog.addMessage("");
      }
      else
      {
        ChatLog.addMessage(Texts.restartNotice, 8885);
      }
      BotMenu.getInstance();
      BotMenu.showMainMenu();
    }
    else
    {
      showScreen(MainCanvas.instance);
    }
  }
  
  public static void cinitclone() {}
  
  public static void clears()
  {
    instance = null;
  }
}
