/*
 * Lets the user pick normal or low graphics and an automatic-processing speed as a 0–100
 * percentage, stores both through ConfigReader, and recomputes MainMenu's delay and time from the
 * percentage. refresh derives the shown percentage from the current delay and the save branch
 * inverts that formula, so the two must change together.
 */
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

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class GraphicsSettingsForm implements CommandListener {
   private Form form = new Form("");
   private Command saveCommand = new Command("", 4, 0);
   private Command backCommand = new Command("", 3, 1);
   /**
    * Choice type 1 is EXCLUSIVE: index 0 is normal graphics and index 1 low graphics, matching
    * GameMessage.lowGraphic.
    */
   private ChoiceGroup graphicsChoice = new ChoiceGroup("", 1, new String[]{"", ""}, new Image[]{null, null});
   private TextField percentField = new TextField("", "", 3, 2);
   public static GraphicsSettingsForm instance;

   public GraphicsSettingsForm() {
      this.form.append(this.graphicsChoice);
      this.form.append(this.percentField);
      this.form.addCommand(this.saveCommand);
      this.form.addCommand(this.backCommand);
      this.form.setCommandListener(this);
   }

   public final void refresh() {
      if(!GameMessage.lowGraphic) {
         this.graphicsChoice.setSelectedIndex(0, true);
      } else {
         this.graphicsChoice.setSelectedIndex(1, true);
      }

      // A delay of 0 shows 100; otherwise each 50 ms of delay removes one percent, so 2000 shows
      // 60 and 5000 shows 0.
      int percent = MainMenu.autoProcDelay == 0?100:100 - MainMenu.autoProcDelay * 100 / 5000;
      this.percentField.setString(Integer.toString(percent));
      showScreen(this.form);
   }

   private static void showScreen(Displayable screen) {
      Display.getDisplay(AngelChip.midlet).setCurrent(screen);
   }

   public final void commandAction(Command command, Displayable displayable) {
      if(command == this.saveCommand) {
         boolean lowGraphicSelected = this.graphicsChoice.isSelected(1);
         String percentText = this.percentField.getString().trim();
         if(lowGraphicSelected) {
            ConfigReader.writeInt("lowGraphic", 1);
         } else {
            ConfigReader.writeInt("lowGraphic", 0);
         }

         int percent;
         try {
            percent = Integer.parseInt(percentText);
         } catch (NumberFormatException e) {
            // Unparseable text, including an empty field, counts as 100, and the value is then
            // clamped to 0–100.
            percent = 100;
         }

         if(percent > 100) {
            percent = 100;
         }

         if(percent < 0) {
            percent = 0;
         }

         // Percent 60 gives a delay of 5000 − 3000 = 2000 and a time of 7000; percent 100 gives 0
         // and 5000.
         MainMenu.autoProcTime = (MainMenu.autoProcDelay = 5000 - percent * 5000 / 100) + 5000;
         ConfigReader.writeInt("AutoProc", percent);
         showScreen(GameCanvas.instance);
         // Only the saved flag is written here, not GameMessage.lowGraphic, so a choice that
         // differs from the current mode gets the settings-changed message with code 8885.
         if(GameMessage.lowGraphic == lowGraphicSelected) {
            GameMessage.show("");
         } else {
            GameMessage.show(Strings.SETTINGS_CHANGED, 8885);
         }

         MainMenu.getInstance();
         MainMenu.showMainMenu();
      } else {
         showScreen(GameCanvas.instance);
      }

   }

   static {
      Static.regClass(47);
      cinitclone();
   }

   public static void cinitclone() {
   }

   public static void clears() {
      instance = null;
   }
}
