package app.auto;

import game.main.AngelChip;
import game.main.ChatLog;
import game.main.MainCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * Form for the auto-chat text and its interval, saved through SettingsStore under "AutoChat" and
 * "ChatSleep".
 */
public final class AutoChatSettings implements CommandListener {
   public static AutoChatSettings instance;
   private Form form = new Form("Cài đặt Auto Chat");
   private Command saveCommand = new Command("Lưu", 4, 0);
   private Command cancelCommand = new Command("Hủy", 3, 1);
   private TextField contentField = new TextField("Nội dung:", null, 1024, 0);
   private TextField intervalField = new TextField("Quãng nghỉ:", "5000", 5, 2);

   static {
      Static.regClass(43);
      cinitclone();
   }

   public AutoChatSettings() {
      this.form.append(this.contentField);
      this.form.append(this.intervalField);
      this.form.append("Mỗi câu cách nhau bằng ký tự \"/n\". Quảng nghỉ tính bằng millis giây!");
      this.form.addCommand(this.saveCommand);
      this.form.addCommand(this.cancelCommand);
      this.form.setCommandListener(this);
   }

   public final void populateFields() {
      String value;
      if((value = SettingsStore.get("AutoChat")) == null) {
         // Without saved text, a built-in default message list is used.
         value = BotMenu.decodeInts(new int[]{160, 319, 193, 187, 115, 356, 180, 193, 186, 115, 198, 8000, 115, 183, 7992, 193, 186, 115, 195, 187, 188, 317, 193, 115, 181, 7926, 193, 115, 161, 166, 162, 130, 193, 160, 194, 183, 115, 181, 7986, 188, 115, 148, 193, 186, 184, 191, 150, 187, 188, 195, 130, 193, 167, 7926, 188, 115, 201, 7956, 115, 199, 7924, 188, 115, 202, 202, 202, 129, 193, 188, 193, 189, 180, 198, 182, 187, 194, 194, 191, 129, 188, 193, 185, 194, 60});
      }

      this.contentField.setString(BotMenu.replaceString(value, "/n", "\n"));
      // The interval field keeps its initial "5000" unless a value was saved earlier.
      if((value = SettingsStore.get("ChatSleep")) != null) {
         this.intervalField.setString(value);
      }

      show(this.form);
   }

   private static void show(Displayable displayable) {
      Display.getDisplay(AngelChip.l).setCurrent(displayable);
   }

   public final void commandAction(Command command, Displayable displayable) {
      if(command == this.saveCommand) {
         String content = this.contentField.getString().trim();
         String interval = this.intervalField.getString().trim();
         if(content.equals("")) {
            show(new Alert("Lỗi", "Bạn chưa nhập nội dung!", null, AlertType.ERROR));
            return;
         } else if(interval.equals("")) {
            show(new Alert("Lỗi", "Bạn chưa nhập quãng nghỉ!", null, AlertType.ERROR));
            return;
         } else {
            try {
               // intervals below 5000 ms are raised to 5000
               if((CommandHandler.chatDelay = Long.parseLong(interval)) < 5000L) {
                  // For example, "1200" sets chatDelay to 5000 and saves "5000", so the field
                  // shows the raised value after reloading.
                  CommandHandler.chatDelay = 5000L;
                  interval = "5000";
               }
            } catch (NumberFormatException e) {
               show(new Alert("Lỗi", "Quãng nghỉ phải là một số nguyên!", null, AlertType.ERROR));
               return;
            }

            String normalized;
            // Typed newlines become "/n" before splitting, so either form separates messages. For
            // example, "a\nb/nc" gives three messages, and the normalized text is what gets
            // stored.
            CommandHandler.chatMessages = BotMenu.splitString(normalized = BotMenu.replaceString(content, "\n", "/n"), "/n");
            SettingsStore.put("AutoChat", normalized);
            SettingsStore.put("ChatSleep", interval);
            show(MainCanvas.instance);
            ChatLog.add("Lưu cài đặt thành công");
            BotMenu.getInstance();
            BotMenu.showMainMenu();
         }
      } else {
         show(MainCanvas.instance);
      }
   }

   public static void cinitclone() {
   }

   public static void clears() {
      instance = null;
   }
}
