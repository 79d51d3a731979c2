/*
 * Lets the user pick one of two exclusive graphics choices and enter a speed percentage, then
 * stores both through Prefs. loadSettings selects the choice matching Notifier.lowGraphic and
 * converts MainMenu.autoProcDelay back into a percentage. On save, commandAction persists
 * lowGraphic as 1 or 0 and AutoProc as the percentage, recomputes the delay fields in MainMenu,
 * and returns to the game screen. A prompt replaces the plain message when the saved choice
 * differs from the current Notifier.lowGraphic.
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

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class GraphicsSettingsScreen implements CommandListener {
   public static GraphicsSettingsScreen instance = null;
   private Form form = new Form("");
   private Command saveCommand;
   private Command cancelCommand;
   private ChoiceGroup optionsGroup;
   private TextField detailField;

   static {
      Static.regClass(47);
      cinitclone();
   }

   public GraphicsSettingsScreen() {
      this.saveCommand = new Command("", 4, 0);
      this.cancelCommand = new Command("", 3, 1);
      // Exclusive group (type 1). Both loadSettings and commandAction treat index 1 as low
      // graphics and index 0 as its opposite.
      this.optionsGroup = new ChoiceGroup("", 1, new String[]{"", ""}, new Image[2]);
      // Numeric field of up to three characters, enough to hold 100.
      this.detailField = new TextField("", "", 3, 2);
      this.form.append(this.optionsGroup);
      this.form.append(this.detailField);
      this.form.addCommand(this.saveCommand);
      this.form.addCommand(this.cancelCommand);
      this.form.setCommandListener(this);
   }

   public final void loadSettings() {
      if(!Notifier.lowGraphic) {
         this.optionsGroup.setSelectedIndex(0, true);
      } else {
         this.optionsGroup.setSelectedIndex(1, true);
      }

      // This inverts the save formula: a 2000 ms delay gives 100 - 2000*100/5000 = 60.
      int percent = MainMenu.autoProcDelay == 0?100:100 - MainMenu.autoProcDelay * 100 / 5000;
      this.detailField.setString(Integer.toString(percent));
      show(this.form);
   }

   private static void show(Displayable displayable) {
      Display.getDisplay(AngelChip.instance).setCurrent(displayable);
   }

   public final void commandAction(Command command, Displayable displayable) {
      if(command == this.saveCommand) {
         boolean lowGraphic = this.optionsGroup.isSelected(1);
         String percentText = this.detailField.getString().trim();
         if(lowGraphic) {
            Prefs.saveInt("lowGraphic", 1);
         } else {
            Prefs.saveInt("lowGraphic", 0);
         }

         // Non-numeric or blank text means 100, which is no delay.
         int percent;
         try {
            percent = Integer.parseInt(percentText);
         } catch (NumberFormatException e) {
            percent = 100;
         }

         if(percent > 100) {
            percent = 100;
         }

         if(percent < 0) {
            percent = 0;
         }

         // 100% maps to no delay, 0% to a 5000 ms delay
         MainMenu.autoProcEnd = (MainMenu.autoProcDelay = 5000 - percent * 5000 / 100) + 5000;
         Prefs.saveInt("AutoProc", percent);
         show(GameCanvas.screen);
         if(Notifier.lowGraphic == lowGraphic) {
            Notifier.showMessage("");
         } else {
            Notifier.showPrompt(Strings2.graphicsChanged, 8885);
         }

         MainMenu.reload();
         MainMenu.refresh();
         return;
      }

      show(GameCanvas.screen);
   }

   public static void cinitclone() {
   }

   public static void clears() {
      instance = null;
   }
}
