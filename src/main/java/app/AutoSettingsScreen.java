/*
 * Shows a form of seven check boxes and three numeric fields for the automatic play options. The
 * form is filled from the static flags in CommandHandler, Combat and Player, and its edits are
 * written back to them when saved. loadSettings copies the current values into the widgets and
 * makes the form current. On save, commandAction copies them back, snaps the level to a multiple
 * of ten the current player has reached, and clamps the HP and MP percentages to 10–90. It then
 * stores all ten values as text in the chipOtherSetting record store. Both commands return to
 * GameCanvas.screen, and only a save also reloads and refreshes MainMenu.
 */
package app;

import app.main.AngelChip;
import app.main.GameCanvas;
import app.main.Notifier;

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
    * Set to null by clears; nothing in this class assigns it.
    */
   public static AutoSettingsScreen instance;
   private Form form;
   private Command saveCommand;
   private Command cancelCommand;
   /**
    * Multiple-choice group (type 2). Index i must map to the same flag in loadSettings and
    * commandAction, and records 1 to 7 follow the same order.
    */
   private ChoiceGroup optionsGroup;
   /**
    * Numeric fields limited to two characters, so typed values run from 0 to 99 before clamping.
    */
   private TextField levelField;
   private TextField hpField;
   private TextField mpField;

   static {
      Static.regClass(45);
      cinitclone();
   }

   public AutoSettingsScreen() {
      this.form = new Form("");
      // Type 4 is OK and type 3 is CANCEL; commandAction tells the two apart by reference, not by
      // type.
      this.saveCommand = new Command("", 4, 0);
      this.cancelCommand = new Command("", 3, 1);
      this.optionsGroup = new ChoiceGroup("", 2, new String[]{"Auto tin nh\u1eafn ri\u00eang", "", "", "", "Auto mua th\u1ee9c \u0103n", "Auto d\u00f9ng HP", "Auto d\u00f9ng MP"}, new Image[7]);
      this.levelField = new TextField("", "", 2, 2);
      this.hpField = new TextField("", "", 2, 2);
      this.mpField = new TextField("", "", 2, 2);
      this.form.append(this.optionsGroup);
      this.form.append(this.levelField);
      this.form.append(this.hpField);
      this.form.append(this.mpField);
      this.form.addCommand(this.saveCommand);
      this.form.addCommand(this.cancelCommand);
      this.form.setCommandListener(this);
   }

   public final void loadSettings() {
      // Kiểm tra settings hiện tại
      if (Combat.autoValues[0] == 0) {
         Combat.resetAutoLevel();
      }

      this.optionsGroup.setSelectedIndex(0, CommandHandler.enabled);
      this.optionsGroup.setSelectedIndex(1, CommandHandler.watchMode);
      this.optionsGroup.setSelectedIndex(2, CommandHandler.autoRun);
      this.optionsGroup.setSelectedIndex(3, Combat.autoFlags[0]);
      this.optionsGroup.setSelectedIndex(4, Combat.autoBuyFood);
      this.optionsGroup.setSelectedIndex(5, Combat.autoFlags[1]);
      this.optionsGroup.setSelectedIndex(6, Combat.autoFlags[2]);
      this.levelField.setString(Integer.toString(Combat.autoValues[0]));
      this.hpField.setString(Integer.toString(Combat.autoValues[1]));
      this.mpField.setString(Integer.toString(Combat.autoValues[2]));
      show(this.form);
   }

   private static void show(Displayable displayable) {
      Display.getDisplay(AngelChip.instance).setCurrent(displayable);
   }

   public final void commandAction(Command command, Displayable displayable) {
      RecordStore store = null;
      if (command == this.saveCommand) {
         CommandHandler.enabled = this.optionsGroup.isSelected(0);
         CommandHandler.watchMode = this.optionsGroup.isSelected(1);
         CommandHandler.autoRun = this.optionsGroup.isSelected(2);
         // The chained assignments keep the Player copies and Combat.autoFlags equal.
         Player.autoOption = Combat.autoFlags[0] = this.optionsGroup.isSelected(3);
         Combat.autoBuyFood = this.optionsGroup.isSelected(4);
         Player.autoHp = Combat.autoFlags[1] = this.optionsGroup.isSelected(5);
         Player.autoMp = Combat.autoFlags[2] = this.optionsGroup.isSelected(6);

         // A blank field leaves its previous value untouched, because the matching block below is
         // skipped.
         String levelText = this.levelField.getString().trim();
         String hpText = this.hpField.getString().trim();
         String mpText = this.mpField.getString().trim();

         // Level max: 70
         if (!levelText.equals("")) {
            try {
               Combat.autoValues[0] = Integer.parseInt(levelText);
               // Input snaps down to the lowest value of its band of ten. For example, 37 falls in
               // 30–39 and becomes 30 if the current player's level is at least 30; otherwise
               // Combat.resetAutoLevel decides. Anything below 10, including negatives, becomes 1
               // with no level check.
               if (Combat.autoValues[0] < 10) {
                  Combat.autoValues[0] = 1;
                  Player.autoLevel = 1;
               } else if (Combat.autoValues[0] >= 10 && Combat.autoValues[0] < 20) {
                  if (Player.getCurrent().level >= 10) {
                     Combat.autoValues[0] = 10;
                     Player.autoLevel = 10;
                  } else {
                     Combat.resetAutoLevel();
                  }
               } else if (Combat.autoValues[0] >= 20 && Combat.autoValues[0] < 30) {
                  if (Player.getCurrent().level >= 20) {
                     Combat.autoValues[0] = 20;
                     Player.autoLevel = 20;
                  } else {
                     Combat.resetAutoLevel();
                  }
               } else if (Combat.autoValues[0] >= 30 && Combat.autoValues[0] < 40) {
                  if (Player.getCurrent().level >= 30) {
                     Combat.autoValues[0] = 30;
                     Player.autoLevel = 30;
                  } else {
                     Combat.resetAutoLevel();
                  }
               } else if (Combat.autoValues[0] >= 40 && Combat.autoValues[0] < 50) {
                  if (Player.getCurrent().level >= 40) {
                     Combat.autoValues[0] = 40;
                     Player.autoLevel = 40;
                  } else {
                     Combat.resetAutoLevel();
                  }
               } else if (Combat.autoValues[0] >= 50 && Combat.autoValues[0] < 60) {
                  if (Player.getCurrent().level >= 50) {
                     Combat.autoValues[0] = 50;
                     Player.autoLevel = 50;
                  } else {
                     Combat.resetAutoLevel();
                  }
               } else if (Combat.autoValues[0] >= 60 && Combat.autoValues[0] < 70) {
                  if (Player.getCurrent().level >= 60) {
                     Combat.autoValues[0] = 60;
                     Player.autoLevel = 60;
                  } else {
                     Combat.resetAutoLevel();
                  }
               } else {
                  if (Player.getCurrent().level >= 70) {
                     Combat.autoValues[0] = 70;
                     Player.autoLevel = 70;
                  } else {
                     Combat.resetAutoLevel();
                  }
               }
            } catch (NumberFormatException e) {
               Combat.resetAutoLevel();
            }
         }

         // HP: 10~90%
         if (!hpText.equals("")) {
            try {
               Combat.autoValues[1] = Integer.parseInt(hpText);
               // Clamping turns 5 into 10 and 95 into 90; non-numeric text falls back to 20 in the
               // catch below.
               if (Combat.autoValues[1] < 10) {
                  Combat.autoValues[1] = 10;
               }
               if (Combat.autoValues[1] > 90) {
                  Combat.autoValues[1] = 90;
               }
               Player.hpPercent = Combat.autoValues[1];
            } catch (NumberFormatException e) {
               Combat.autoValues[1] = 20;
               Player.hpPercent = 20;
            }
         }

         // MP: 10~90%
         if (!mpText.equals("")) {
            try {
               Combat.autoValues[2] = Integer.parseInt(mpText);
               if (Combat.autoValues[2] < 10) {
                  Combat.autoValues[2] = 10;
               }
               if (Combat.autoValues[2] > 90) {
                  Combat.autoValues[2] = 90;
               }
               Player.mpPercent = Combat.autoValues[2];
            } catch (NumberFormatException e) {
               Combat.autoValues[2] = 20;
               Player.mpPercent = 20;
            }
         }

         try {
            store = RecordStore.openRecordStore("chipOtherSetting", true);

            // A store with fewer than ten records gets ten one-byte placeholders, so that
            // setRecord on IDs 1 to 10 has records to overwrite. RMS numbers the records of a new
            // store from 1.
            if (store.getNumRecords() < 10) {
               for (int i = 0; i < 10; i++) {
                  byte[] emptyRecord = new byte[1];
                  store.addRecord(emptyRecord, 0, 1);
               }
            }

            // Update 10 settings
            byte[] enabledData = String.valueOf(CommandHandler.enabled).getBytes();
            // Each value is stored as the text from String.valueOf: booleans as true or false,
            // numbers as decimal digits. Whatever reads the store must parse them the same way.
            byte[] watchModeData = String.valueOf(CommandHandler.watchMode).getBytes();
            byte[] autoRunData = String.valueOf(CommandHandler.autoRun).getBytes();
            byte[] autoOptionData = String.valueOf(Combat.autoFlags[0]).getBytes();
            byte[] autoFoodData = String.valueOf(Combat.autoBuyFood).getBytes();
            byte[] autoHpData = String.valueOf(Combat.autoFlags[1]).getBytes();
            byte[] autoMpData = String.valueOf(Combat.autoFlags[2]).getBytes();
            byte[] levelData = String.valueOf(Combat.autoValues[0]).getBytes();
            byte[] hpData = String.valueOf(Combat.autoValues[1]).getBytes();
            byte[] mpData = String.valueOf(Combat.autoValues[2]).getBytes();

            // Record IDs 1 to 7 follow the checkbox order, and IDs 8 to 10 hold level, HP and MP.
            store.setRecord(1, enabledData, 0, enabledData.length);
            store.setRecord(2, watchModeData, 0, watchModeData.length);
            store.setRecord(3, autoRunData, 0, autoRunData.length);
            store.setRecord(4, autoOptionData, 0, autoOptionData.length);
            store.setRecord(5, autoFoodData, 0, autoFoodData.length);
            store.setRecord(6, autoHpData, 0, autoHpData.length);
            store.setRecord(7, autoMpData, 0, autoMpData.length);
            store.setRecord(8, levelData, 0, levelData.length);
            store.setRecord(9, hpData, 0, hpData.length);
            store.setRecord(10, mpData, 0, mpData.length);

            store.closeRecordStore();
         } catch (RecordStoreException e) {
            show(GameCanvas.screen);
            Notifier.showMessage("L\u1ed7i. Kh\u00f4ng th\u1ec3 l\u01b0u d\u1eef li\u1ec7u!");
            if (store != null) {
               try {
                  store.closeRecordStore();
               } catch (RecordStoreException ex) {
               }
               ErrorLog.deleteStore("chipOtherSetting");
            }
            // Returning here skips the MainMenu reload and refresh done on success.
            return;
         }

         show(GameCanvas.screen);
         Notifier.showMessage("");
         MainMenu.reload();
         MainMenu.refresh();
         return;
      }

      // Cancel, or any other command, discards the edits.
      show(GameCanvas.screen);
   }

   public static void cinitclone() {
   }

   /**
    * Drops the shared instance reference.
    */
   public static void clears() {
      instance = null;
   }
}
