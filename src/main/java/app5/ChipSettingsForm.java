/*
 * Shows an editable form of the bot's automation switches and three numeric thresholds, and on
 * save writes them back to shared static state and to a record store. refresh copies the current
 * values from ChatCommandHandler, BotOptions and the thresholds into the widgets and displays the
 * form, so it must run before the user edits anything. commandAction reads the widgets back,
 * normalises each threshold, mirrors several flags into Player, then rewrites ten records in
 * "chipOtherSetting" before returning to the game canvas and the main menu.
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
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class ChipSettingsForm implements CommandListener {
   private Form form = new Form("");
   private Command saveCommand = new Command("", 4, 0);
   private Command backCommand = new Command("", 3, 1);
   /**
    * Choice type 2 is MULTIPLE, so each of the seven entries is an independent checkbox; indexes
    * 0–6 are matched one to one against the flags in refresh and in the save branch, so reordering
    * entries means changing both places.
    */
   private ChoiceGroup optionsGroup = new ChoiceGroup("", 2, new String[]{"Auto tin nhắn riêng", "", "", "", "Auto mua thức ăn", "Auto dùng HP", "Auto dùng MP"}, new Image[]{null, null, null, null, null, null, null});
   /**
    * Constraint 2 is NUMERIC with room for two characters, so each field holds at most a two-digit
    * value; the three fields carry the level, HP and MP thresholds in that order.
    */
   private TextField thresholdField1 = new TextField("", "", 2, 2);
   private TextField thresholdField2 = new TextField("", "", 2, 2);
   private TextField thresholdField3 = new TextField("", "", 2, 2);
   public static ChipSettingsForm instance;

   public ChipSettingsForm() {
      this.form.append(this.optionsGroup);
      this.form.append(this.thresholdField1);
      this.form.append(this.thresholdField2);
      this.form.append(this.thresholdField3);
      this.form.addCommand(this.saveCommand);
      this.form.addCommand(this.backCommand);
      this.form.setCommandListener(this);
   }

   public final void refresh() {
      // A level threshold of zero is treated as unset, so defaults are loaded before the fields
      // are filled.
      if(BotOptions.thresholds[0] == 0) {
         BotOptions.resetThresholds();
      }

      this.optionsGroup.setSelectedIndex(0, ChatCommandHandler.running);
      this.optionsGroup.setSelectedIndex(1, ChatCommandHandler.watchingYou);
      this.optionsGroup.setSelectedIndex(2, ChatCommandHandler.pendingFlag);
      this.optionsGroup.setSelectedIndex(3, BotOptions.autoFlags[0]);
      this.optionsGroup.setSelectedIndex(4, BotOptions.autoFood);
      this.optionsGroup.setSelectedIndex(5, BotOptions.autoFlags[1]);
      this.optionsGroup.setSelectedIndex(6, BotOptions.autoFlags[2]);
      this.thresholdField1.setString(Integer.toString(BotOptions.thresholds[0]));
      this.thresholdField2.setString(Integer.toString(BotOptions.thresholds[1]));
      this.thresholdField3.setString(Integer.toString(BotOptions.thresholds[2]));
      showScreen(this.form);
   }

   private static void showScreen(Displayable screen) {
      Display.getDisplay(AngelChip.midlet).setCurrent(screen);
   }

   /**
    * The save command copies every widget into the static settings and persists them; any other
    * command, including back, just returns to the game canvas without touching the settings.
    */
   public final void commandAction(Command command, Displayable displayable) {
      RecordStore store = null;
      if(command == this.saveCommand) {
         ChatCommandHandler.running = this.optionsGroup.isSelected(0);
         ChatCommandHandler.watchingYou = this.optionsGroup.isSelected(1);
         ChatCommandHandler.pendingFlag = this.optionsGroup.isSelected(2);
         // The chained assignment keeps the Player copy and the BotOptions copy of each auto flag
         // equal.
         Player.autoEquip = BotOptions.autoFlags[0] = this.optionsGroup.isSelected(3);
         BotOptions.autoFood = this.optionsGroup.isSelected(4);
         Player.autoUseHp = BotOptions.autoFlags[1] = this.optionsGroup.isSelected(5);
         Player.autoUseMp = BotOptions.autoFlags[2] = this.optionsGroup.isSelected(6);
         String levelText = this.thresholdField1.getString().trim();
         String hpText = this.thresholdField2.getString().trim();
         String mpText = this.thresholdField3.getString().trim();
         // An empty field leaves its threshold unchanged; only non-empty text is parsed.
         if(!levelText.equals("")) {
            // the level threshold snaps down to a multiple of ten the player has already reached
            try {
               BotOptions.thresholds[0] = Integer.parseInt(levelText);
               // Values below 10, including negatives, become 1 without any level check.
               if(BotOptions.thresholds[0] < 10) {
                  BotOptions.thresholds[0] = 1;
                  Player.thresholdLevel = 1;
               } else if(BotOptions.thresholds[0] >= 10 && BotOptions.thresholds[0] < 20) {
                  // Each band keeps its lower bound only if the player's level has reached it;
                  // otherwise resetThresholds is called and no Player.thresholdLevel assignment
                  // happens here. For example, 37 becomes 30 for a level-42 player but triggers a
                  // reset for a level-25 player.
                  if(Player.getStats().level >= 10) {
                     BotOptions.thresholds[0] = 10;
                     Player.thresholdLevel = 10;
                  } else {
                     BotOptions.resetThresholds();
                  }
               } else if(BotOptions.thresholds[0] >= 20 && BotOptions.thresholds[0] < 30) {
                  if(Player.getStats().level >= 20) {
                     BotOptions.thresholds[0] = 20;
                     Player.thresholdLevel = 20;
                  } else {
                     BotOptions.resetThresholds();
                  }
               } else if(BotOptions.thresholds[0] >= 30 && BotOptions.thresholds[0] < 40) {
                  if(Player.getStats().level >= 30) {
                     BotOptions.thresholds[0] = 30;
                     Player.thresholdLevel = 30;
                  } else {
                     BotOptions.resetThresholds();
                  }
               } else if(BotOptions.thresholds[0] >= 40 && BotOptions.thresholds[0] < 50) {
                  if(Player.getStats().level >= 40) {
                     BotOptions.thresholds[0] = 40;
                     Player.thresholdLevel = 40;
                  } else {
                     BotOptions.resetThresholds();
                  }
               } else if(BotOptions.thresholds[0] >= 50 && BotOptions.thresholds[0] < 60) {
                  if(Player.getStats().level >= 50) {
                     BotOptions.thresholds[0] = 50;
                     Player.thresholdLevel = 50;
                  } else {
                     BotOptions.resetThresholds();
                  }
               } else if(BotOptions.thresholds[0] >= 60 && BotOptions.thresholds[0] < 70) {
                  if(Player.getStats().level >= 60) {
                     BotOptions.thresholds[0] = 60;
                     Player.thresholdLevel = 60;
                  } else {
                     BotOptions.resetThresholds();
                  }
               } else if(Player.getStats().level >= 70) {
                  BotOptions.thresholds[0] = 70;
                  Player.thresholdLevel = 70;
               } else {
                  BotOptions.resetThresholds();
               }
            } catch (NumberFormatException e) {
               BotOptions.resetThresholds();
            }
         }

         if(!hpText.equals("")) {
            try {
               BotOptions.thresholds[1] = Integer.parseInt(hpText);
               // The HP percentage is clamped to 10–90, so 5 becomes 10 and 95 becomes 90; text
               // that does not parse falls back to 20.
               if(BotOptions.thresholds[1] < 10) {
                  BotOptions.thresholds[1] = 10;
               }

               if(BotOptions.thresholds[1] > 90) {
                  BotOptions.thresholds[1] = 90;
               }

               Player.hpPercent = BotOptions.thresholds[1];
            } catch (NumberFormatException e) {
               BotOptions.thresholds[1] = 20;
               Player.hpPercent = 20;
            }
         }

         if(!mpText.equals("")) {
            try {
               // The MP percentage follows the same 10–90 clamp and the same fallback to 20.
               BotOptions.thresholds[2] = Integer.parseInt(mpText);
               if(BotOptions.thresholds[2] < 10) {
                  BotOptions.thresholds[2] = 10;
               }

               if(BotOptions.thresholds[2] > 90) {
                  BotOptions.thresholds[2] = 90;
               }

               Player.mpPercent = BotOptions.thresholds[2];
            } catch (NumberFormatException e) {
               BotOptions.thresholds[2] = 20;
               Player.mpPercent = 20;
            }
         }

         try {
            store = RecordStore.openRecordStore("chipOtherSetting", true);
            // A newly created store hands out record IDs from 1, so adding ten one-byte
            // placeholders makes IDs 1–10 exist for the setRecord calls below.
            if(store.getNumRecords() < 10) {
               for(int i = 0; i < 10; ++i) {
                  store.addRecord(new byte[1], 0, 1);
               }
            }

            // Each value is stored as its text form, "true"/"false" or a decimal number, so a
            // reader must parse strings rather than raw bytes.
            byte[] runningBytes = String.valueOf(ChatCommandHandler.running).getBytes();
            byte[] watchingBytes = String.valueOf(ChatCommandHandler.watchingYou).getBytes();
            byte[] pendingBytes = String.valueOf(ChatCommandHandler.pendingFlag).getBytes();
            byte[] autoEquipBytes = String.valueOf(BotOptions.autoFlags[0]).getBytes();
            byte[] autoFoodBytes = String.valueOf(BotOptions.autoFood).getBytes();
            byte[] autoHpBytes = String.valueOf(BotOptions.autoFlags[1]).getBytes();
            byte[] autoMpBytes = String.valueOf(BotOptions.autoFlags[2]).getBytes();
            // The threshold texts are rebuilt from the normalised values, so a typed 37 may be
            // stored as 30 rather than as typed.
            levelText = String.valueOf(BotOptions.thresholds[0]);
            hpText = String.valueOf(BotOptions.thresholds[1]);
            mpText = String.valueOf(BotOptions.thresholds[2]);
            byte[] levelBytes = levelText.getBytes();
            byte[] hpBytes = hpText.getBytes();
            byte[] mpBytes = mpText.getBytes();
            // Record positions are fixed: 1–3 hold the chat handler flags, 4–7 auto equip, food,
            // HP and MP, and 8–10 the level, HP and MP thresholds.
            store.setRecord(1, runningBytes, 0, runningBytes.length);
            store.setRecord(2, watchingBytes, 0, watchingBytes.length);
            store.setRecord(3, pendingBytes, 0, pendingBytes.length);
            store.setRecord(4, autoEquipBytes, 0, autoEquipBytes.length);
            store.setRecord(5, autoFoodBytes, 0, autoFoodBytes.length);
            store.setRecord(6, autoHpBytes, 0, autoHpBytes.length);
            store.setRecord(7, autoMpBytes, 0, autoMpBytes.length);
            store.setRecord(8, levelBytes, 0, levelBytes.length);
            store.setRecord(9, hpBytes, 0, hpBytes.length);
            store.setRecord(10, mpBytes, 0, mpBytes.length);
            store.closeRecordStore();
         } catch (RecordStoreException e) {
            // On a storage error the in-memory settings already changed above stay in effect, the
            // store is closed and handed to RecordStoreDeleter, and the method returns before the
            // main menu is shown.
            showScreen(GameCanvas.instance);
            GameMessage.show("Lỗi. Không thể lưu dữ liệu!");
            if(null != store) {
               try {
                  store.closeRecordStore();
               } catch (RecordStoreException ex) {
               }
               RecordStoreDeleter.delete("chipOtherSetting");
            }

            return;
         }

         // Success returns to the canvas, shows an empty message and reopens the main menu.
         showScreen(GameCanvas.instance);
         GameMessage.show("");
         MainMenu.getInstance();
         MainMenu.showMainMenu();
      } else {
         showScreen(GameCanvas.instance);
      }

   }

   static {
      // Registration with the number 45 happens once at class load, followed by the empty
      // cinitclone.
      Static.regClass(45);
      cinitclone();
   }

   public static void cinitclone() {
   }

   public static void clears() {
      // Only drops the static reference; the widgets and the static settings are left as they are.
      instance = null;
   }
}
