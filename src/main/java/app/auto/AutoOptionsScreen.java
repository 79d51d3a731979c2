/*
 * Edits and saves the automatic-play options: seven checkboxes and three number fields for a level
 * threshold and HP and MP percentages. show() fills the form from CommandHandler and AutoConfig,
 * and resets the defaults first when the level threshold is still 0. On save, commandAction copies
 * the checkbox states into CommandHandler, AutoConfig and Player and clamps or snaps the three
 * numbers. It then writes all ten values as text into records 1 to 10 of the "chipOtherSetting"
 * record store. Both commands return to MainCanvas, and a successful save also reopens the BotMenu
 * main menu.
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
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class AutoOptionsScreen
  implements CommandListener
{
  public static AutoOptionsScreen instance;
  private Form form = new Form("");
  /**
   * Command type 4 is OK and 3 is BACK; commandAction tells them apart by reference, not by type.
   */
  private Command saveCommand = new Command("", 4, 0);
  private Command backCommand = new Command("", 3, 1);
  /**
   * Type 2 is MULTIPLE, so each box is independent. Indices 0 to 6 map in order to defaultEnabled,
   * replyOnChat, autoMove, flags[0], foodFlag, flags[1] and flags[2], and show() and commandAction
   * rely on that order.
   */
  private ChoiceGroup optionGroup = new ChoiceGroup("", 2, new String[] { "Auto tin nhắn riêng", "", "", "", "Auto mua thức ăn", "Auto dùng HP", "Auto dùng MP" }, new Image[7]);
  /**
   * Constraint 2 is NUMERIC with a maximum size of 2, so input is limited to two digits, 99 at
   * most. This is why the level snapping stops at 70.
   */
  private TextField levelField = new TextField("", "", 2, 2);
  private TextField hpPercentField = new TextField("", "", 2, 2);
  private TextField mpPercentField = new TextField("", "", 2, 2);
  
  static
  {
    Static.regClass(45);cinitclone();
  }
  
  public AutoOptionsScreen()
  {
    form.append(optionGroup);
    form.append(levelField);
    form.append(hpPercentField);
    form.append(mpPercentField);
    form.addCommand(saveCommand);
    form.addCommand(backCommand);
    form.setCommandListener(this);
  }
  
  public final void show()
  {
    // A level threshold of 0 is taken to mean the thresholds were never set, so the defaults are
    // applied before they are shown.
    if (AutoConfig.thresholds[0] == 0) {
      AutoConfig.resetDefaults();
    }
    optionGroup.setSelectedIndex(0, CommandHandler.defaultEnabled);
    optionGroup.setSelectedIndex(1, CommandHandler.replyOnChat);
    optionGroup.setSelectedIndex(2, CommandHandler.autoMove);
    optionGroup.setSelectedIndex(3, AutoConfig.flags[0]);
    optionGroup.setSelectedIndex(4, AutoConfig.foodFlag);
    optionGroup.setSelectedIndex(5, AutoConfig.flags[1]);
    optionGroup.setSelectedIndex(6, AutoConfig.flags[2]);
    levelField.setString(Integer.toString(AutoConfig.thresholds[0]));
    hpPercentField.setString(Integer.toString(AutoConfig.thresholds[1]));
    mpPercentField.setString(Integer.toString(AutoConfig.thresholds[2]));
    showScreen(form);
  }
  
  private static void showScreen(Displayable displayable)
  {
    Display.getDisplay(AngelChip.midlet).setCurrent(displayable);
  }
  
  public final void commandAction(Command command, Displayable displayable)
  {
    RecordStore store = null;
    if (command == saveCommand)
    {
      CommandHandler.defaultEnabled = optionGroup.isSelected(0);
      CommandHandler.replyOnChat = optionGroup.isSelected(1);
      CommandHandler.autoMove = optionGroup.isSelected(2);
      // Each chained assignment keeps the AutoConfig copy, which is persisted below, and the
      // Player copy equal.
      Player.levelFlag = AutoConfig.flags[0] = optionGroup.isSelected(3);
      AutoConfig.foodFlag = optionGroup.isSelected(4);
      Player.hpFlag = AutoConfig.flags[1] = optionGroup.isSelected(5);
      Player.mpFlag = AutoConfig.flags[2] = optionGroup.isSelected(6);
      String levelText = levelField.getString().trim();
      String hpText = hpPercentField.getString().trim();
      String mpText = mpPercentField.getString().trim();
      // An empty field leaves its stored threshold unchanged.
      if (!levelText.equals(""))
      {
        try
        {
          // The level threshold snaps down to a multiple of ten the player has already reached
          AutoConfig.thresholds[0] = Integer.parseInt(levelText);
          // Any value below 10, including a negative one, becomes 1 without checking the player's
          // level.
          if (AutoConfig.thresholds[0] < 10)
          {
            AutoConfig.thresholds[0] = 1;
            Player.levelThreshold = 1;
          }
          else if ((AutoConfig.thresholds[0] >= 10) && (AutoConfig.thresholds[0] < 20))
          {
            // For example, entering 35 with the player at level 42 stores 30. At level 25 the
            // defaults are restored instead, and Player.levelThreshold keeps its old value.
            if (Player.getStats().level >= 10)
            {
              AutoConfig.thresholds[0] = 10;
              Player.levelThreshold = 10;
            }
            else
            {
              AutoConfig.resetDefaults();
            }
          }
          else if ((AutoConfig.thresholds[0] >= 20) && (AutoConfig.thresholds[0] < 30))
          {
            if (Player.getStats().level >= 20)
            {
              AutoConfig.thresholds[0] = 20;
              Player.levelThreshold = 20;
            }
            else
            {
              AutoConfig.resetDefaults();
            }
          }
          else if ((AutoConfig.thresholds[0] >= 30) && (AutoConfig.thresholds[0] < 40))
          {
            if (Player.getStats().level >= 30)
            {
              AutoConfig.thresholds[0] = 30;
              Player.levelThreshold = 30;
            }
            else
            {
              AutoConfig.resetDefaults();
            }
          }
          else if ((AutoConfig.thresholds[0] >= 40) && (AutoConfig.thresholds[0] < 50))
          {
            if (Player.getStats().level >= 40)
            {
              AutoConfig.thresholds[0] = 40;
              Player.levelThreshold = 40;
            }
            else
            {
              AutoConfig.resetDefaults();
            }
          }
          else if ((AutoConfig.thresholds[0] >= 50) && (AutoConfig.thresholds[0] < 60))
          {
            if (Player.getStats().level >= 50)
            {
              AutoConfig.thresholds[0] = 50;
              Player.levelThreshold = 50;
            }
            else
            {
              AutoConfig.resetDefaults();
            }
          }
          else if ((AutoConfig.thresholds[0] >= 60) && (AutoConfig.thresholds[0] < 70))
          {
            if (Player.getStats().level >= 60)
            {
              AutoConfig.thresholds[0] = 60;
              Player.levelThreshold = 60;
            }
            else
            {
              AutoConfig.resetDefaults();
            }
          }
          else if (Player.getStats().level >= 70)
          {
            AutoConfig.thresholds[0] = 70;
            Player.levelThreshold = 70;
          }
          else
          {
            AutoConfig.resetDefaults();
          }
        }
        catch (NumberFormatException e)
        {
          AutoConfig.resetDefaults();
        }
      }
      if (!hpText.equals("")) {
        try
        {
          AutoConfig.thresholds[1] = Integer.parseInt(hpText);
          // The HP percentage is clamped to 10..90, so 5 becomes 10. Only a parse failure gives
          // 20.
          if (AutoConfig.thresholds[1] < 10) {
            AutoConfig.thresholds[1] = 10;
          }
          if (AutoConfig.thresholds[1] > 90) {
            AutoConfig.thresholds[1] = 90;
          }
          Player.hpPercent = AutoConfig.thresholds[1];
        }
        catch (NumberFormatException e)
        {
          AutoConfig.thresholds[1] = 20;
          Player.hpPercent = 20;
        }
      }
      if (!mpText.equals("")) {
        try
        {
          // Same 10..90 clamp and fallback of 20 as the HP field.
          AutoConfig.thresholds[2] = Integer.parseInt(mpText);
          if (AutoConfig.thresholds[2] < 10) {
            AutoConfig.thresholds[2] = 10;
          }
          if (AutoConfig.thresholds[2] > 90) {
            AutoConfig.thresholds[2] = 90;
          }
          Player.mpPercent = AutoConfig.thresholds[2];
        }
        catch (NumberFormatException e)
        {
          AutoConfig.thresholds[2] = 20;
          Player.mpPercent = 20;
        }
      }
      try
      {
        store = RecordStore.openRecordStore("chipOtherSetting", true);
        // Record IDs start at 1, so ten one-byte placeholders are added to make setRecord 1..10
        // valid. Whenever fewer than ten records exist, another full ten are added.
        if (store.getNumRecords() < 10) {
          for (int i = 0; i < 10; i++) {
            store.addRecord(new byte[1], 0, 1);
          }
        }
        // Every value is stored as its String.valueOf text, such as "true", "false" or "45", so
        // any reader must parse text rather than raw bytes.
        byte[] defaultEnabledBytes = String.valueOf(CommandHandler.defaultEnabled).getBytes();
        byte[] replyOnChatBytes = String.valueOf(CommandHandler.replyOnChat).getBytes();
        byte[] autoMoveBytes = String.valueOf(CommandHandler.autoMove).getBytes();
        byte[] levelFlagBytes = String.valueOf(AutoConfig.flags[0]).getBytes();
        byte[] foodFlagBytes = String.valueOf(AutoConfig.foodFlag).getBytes();
        byte[] hpFlagBytes = String.valueOf(AutoConfig.flags[1]).getBytes();
        byte[] mpFlagBytes = String.valueOf(AutoConfig.flags[2]).getBytes();
        byte[] levelBytes = String.valueOf(AutoConfig.thresholds[0]).getBytes();
        byte[] hpPercentBytes = String.valueOf(AutoConfig.thresholds[1]).getBytes();
        byte[] mpPercentBytes = String.valueOf(AutoConfig.thresholds[2]).getBytes();
        store.setRecord(1, defaultEnabledBytes, 0, defaultEnabledBytes.length);
        store.setRecord(2, replyOnChatBytes, 0, replyOnChatBytes.length);
        store.setRecord(3, autoMoveBytes, 0, autoMoveBytes.length);
        store.setRecord(4, levelFlagBytes, 0, levelFlagBytes.length);
        store.setRecord(5, foodFlagBytes, 0, foodFlagBytes.length);
        store.setRecord(6, hpFlagBytes, 0, hpFlagBytes.length);
        store.setRecord(7, mpFlagBytes, 0, mpFlagBytes.length);
        store.setRecord(8, levelBytes, 0, levelBytes.length);
        store.setRecord(9, hpPercentBytes, 0, hpPercentBytes.length);
        store.setRecord(10, mpPercentBytes, 0, mpPercentBytes.length);
        store.closeRecordStore();
      }
      catch (RecordStoreException e)
      {
        // After a failed save, an opened store is closed and handed to RecordHelper.deleteStore,
        // so the next save starts from a newly created store and its placeholders.
        showScreen(MainCanvas.instance);
        ChatLog.addMessage("Lỗi. Không thể lưu dữ liệu!");
        if (store != null) {
          try {
            store.closeRecordStore();
          } catch (RecordStoreException ex) {
          }
          RecordHelper.deleteStore("chipOtherSetting");
        }
        return;
      }
      showScreen(MainCanvas.instance);
      ChatLog.addMessage("");
      // getInstance is called only for its side effects; its return value is ignored before
      // showMainMenu runs.
      BotMenu.getInstance();
      BotMenu.showMainMenu();
    }
    else
    {
      showScreen(MainCanvas.instance);
    }
  }
  
  /**
   * This body is empty, so the static initializer's call to it does nothing beyond the regClass
   * registration.
   */
  public static void cinitclone() {}
  
  /**
   * This clears only the static reference; the form and its items stay with any existing object.
   */
  public static void clears()
  {
    instance = null;
  }
}
