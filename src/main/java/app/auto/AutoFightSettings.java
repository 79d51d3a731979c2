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

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * Singleton form that edits the auto-fight fields of AutoConfig and saves them to the
 * "chipAutoSetting" record store as eight records in a fixed order.
 */
public final class AutoFightSettings implements CommandListener {
   private static AutoFightSettings instance;
   public static String systemProperty;
   private Form form = new Form("AngelChip Auto");
   private Command saveCommand = new Command("Lưu", 4, 0);
   private Command cancelCommand = new Command("Hủy", 3, 1);
   private ChoiceGroup fightModeGroup;
   private ChoiceGroup exceptionGroup;
   private ChoiceGroup rangeLimitGroup;
   private ChoiceGroup moveZoneGroup;
   private TextField rangeField;
   private TextField zoneListField;

   public AutoFightSettings() {
      this.fightModeGroup = new ChoiceGroup("Tự đánh", 1, new String[]{"Đứng im", "Hiệu ứng skill"}, new Image[2]);
      this.exceptionGroup = new ChoiceGroup("Ngoại trừ", 2, new String[]{"Tinh Anh", "Thủ Lĩnh", "Tà Thú"}, new Image[3]);
      this.rangeLimitGroup = new ChoiceGroup("Giới hạn phạm vi", 1, new String[]{"Không giới hạn", "Khóa vị trí"}, new Image[2]);
      this.moveZoneGroup = new ChoiceGroup("Đánh chuyển khu", 1, new String[]{"Không chuyển khu", "Tự chuyển khu"}, new Image[2]);
      this.rangeField = new TextField("Phạm vi:", "", 5, 2);
      this.zoneListField = new TextField("Danh sách khu:", "", 100, 0);
      this.form.append(this.fightModeGroup);
      this.form.append(this.exceptionGroup);
      this.form.append(this.rangeLimitGroup);
      this.form.append(this.rangeField);
      this.form.append(this.moveZoneGroup);
      this.form.append(this.zoneListField);
      this.form.append("Mỗi khu cách nhau bằng dấu chấm phẩy(;)");
      this.form.addCommand(this.saveCommand);
      this.form.addCommand(this.cancelCommand);
      this.form.setCommandListener(this);
   }

   /**
    * Copies the current AutoConfig into the controls before showing the form, so edits that were
    * cancelled or rejected do not carry over to the next display.
    */
   public final void populateFields() {
      if(!AutoConfig.skillEffect) {
         this.fightModeGroup.setSelectedIndex(0, true);
      } else {
         this.fightModeGroup.setSelectedIndex(1, true);
      }

      // the form lists excluded ranks, the config keeps the inverse
      this.exceptionGroup.setSelectedIndex(0, !AutoConfig.exceptions[0]);
      this.exceptionGroup.setSelectedIndex(1, !AutoConfig.exceptions[1]);
      this.exceptionGroup.setSelectedIndex(2, !AutoConfig.exceptions[2]);
      if(!AutoConfig.rangeLimited) {
         this.rangeLimitGroup.setSelectedIndex(0, true);
      } else {
         this.rangeLimitGroup.setSelectedIndex(1, true);
      }

      this.rangeField.setString(Integer.toString(AutoConfig.attackRange));
      if(!AutoConfig.moveZoneEnabled) {
         this.moveZoneGroup.setSelectedIndex(0, true);
      } else {
         this.moveZoneGroup.setSelectedIndex(1, true);
      }

      this.zoneListField.setString(AutoConfig.zoneList);
      show(this.form);
   }

   private static void show(Displayable displayable) {
      Display.getDisplay(AngelChip.l).setCurrent(displayable);
   }

   public static AutoFightSettings getInstance() {
      if(instance == null) {
         instance = new AutoFightSettings();
      }

      return instance;
   }

   public final void commandAction(Command command, Displayable displayable) {
      if(command == this.saveCommand) {
         // The flags are written to AutoConfig only after the checks below pass, so a rejected
         // save leaves them unchanged in memory.
         String input;
         // The range is checked and stored only when range limiting is on. Otherwise the previous
         // attackRange is kept unchanged.
         int newRange = AutoConfig.attackRange;
         if(this.rangeLimitGroup.isSelected(1)) {
            if((input = this.rangeField.getString().trim()).equals("")) {
               show(new Alert("Lỗi", "Bạn chưa nhập phạm vi đánh!", null, AlertType.ERROR));
               return;
            }

            try {
               int range;
               // Values below 35 are rejected and 35 itself is accepted. On rejection attackRange
               // keeps its old value.
               if((range = Integer.parseInt(input)) < 35) {
                  show(new Alert("Lỗi", "Phạm vi đánh quá gần!", null, AlertType.ERROR));
                  return;
               }

               newRange = range;
            } catch (NumberFormatException e) {
               show(new Alert("Lỗi", "Vui lòng nhập một số nguyên!", null, AlertType.ERROR));
               return;
            }
         }

         String newZones = AutoConfig.zoneList;
         if(this.moveZoneGroup.isSelected(1)) {
            if((input = this.zoneListField.getString().trim()).equals("")) {
               show(new Alert("Lỗi", "Hình như bạn chưa nhập danh sách khu!", null, AlertType.ERROR));
               return;
            }

            newZones = input;
         }
         AutoConfig.skillEffect = this.fightModeGroup.isSelected(1);
         AutoConfig.rangeLimited = this.rangeLimitGroup.isSelected(1);
         AutoConfig.moveZoneEnabled = this.moveZoneGroup.isSelected(1);
         AutoConfig.exceptions[0] = !this.exceptionGroup.isSelected(0);
         AutoConfig.exceptions[1] = !this.exceptionGroup.isSelected(1);
         AutoConfig.exceptions[2] = !this.exceptionGroup.isSelected(2);
         AutoConfig.attackRange = newRange;
         AutoConfig.zoneList = newZones;

         RecordStore store = null;
         try {
            // Record IDs start at 1. A store holding fewer than eight records gets eight one-byte
            // placeholders, so that setRecord on IDs 1 to 8 below has records to overwrite.
            if((store = RecordStore.openRecordStore("chipAutoSetting", true)).getNumRecords() < 8) {
               for(int i = 0; i < 8; ++i) {
                  store.addRecord(new byte[1], 0, 1);
               }
            }

            // Booleans are stored as the text "true" or "false" and the range as decimal text.
            // loadSettings reads the same record IDs in the same order, so both methods must
            // change together.
            byte[] skillBytes = String.valueOf(AutoConfig.skillEffect).getBytes();
            byte[] rangeLimitBytes = String.valueOf(AutoConfig.rangeLimited).getBytes();
            byte[] moveZoneBytes = String.valueOf(AutoConfig.moveZoneEnabled).getBytes();
            byte[] exceptionBytes0 = String.valueOf(AutoConfig.exceptions[0]).getBytes();
            byte[] exceptionBytes1 = String.valueOf(AutoConfig.exceptions[1]).getBytes();
            byte[] exceptionBytes2 = String.valueOf(AutoConfig.exceptions[2]).getBytes();
            byte[] rangeBytes = Integer.toString(AutoConfig.attackRange).getBytes();
            byte[] zoneBytes = AutoConfig.zoneList.getBytes();
            store.setRecord(1, skillBytes, 0, skillBytes.length);
            store.setRecord(2, rangeLimitBytes, 0, rangeLimitBytes.length);
            store.setRecord(3, moveZoneBytes, 0, moveZoneBytes.length);
            store.setRecord(4, exceptionBytes0, 0, exceptionBytes0.length);
            store.setRecord(5, exceptionBytes1, 0, exceptionBytes1.length);
            store.setRecord(6, exceptionBytes2, 0, exceptionBytes2.length);
            store.setRecord(7, rangeBytes, 0, rangeBytes.length);
            store.setRecord(8, zoneBytes, 0, zoneBytes.length);
            store.closeRecordStore();
         } catch (RecordStoreException e) {
            // On a store error the game screen returns with a chat message, and AutoConfig keeps
            // the values from this save.
            closeStore(store);
            show(MainCanvas.instance);
            ChatLog.add("Lỗi. Không thể lưu dữ liệu!");
            RecordHelper.deleteStore("chipAutoSetting");
            return;
         }

         show(MainCanvas.instance);
         ChatLog.add("Lưu cài đặt thành công");
         BotMenu.getInstance();
         BotMenu.showMainMenu();
      } else {
         show(MainCanvas.instance);
      }
   }

   /**
    * Reads back the eight records that commandAction writes. A missing store or one with fewer
    * than eight records leaves AutoConfig untouched. Any flag text other than exactly "true" reads
    * as false, and a range that cannot be parsed falls back to 300.
    */
   public static void loadSettings() {
      RecordStore store = null;

      try {
         if((store = RecordStore.openRecordStore("chipAutoSetting", false)) == null || store.getNumRecords() < 8) {
            closeStore(store);
            return;
         }

         String skillText = new String(store.getRecord(1));
         String rangeLimitText = new String(store.getRecord(2));
         String moveZoneText = new String(store.getRecord(3));
         String exceptionText0 = new String(store.getRecord(4));
         String exceptionText1 = new String(store.getRecord(5));
         String exceptionText2 = new String(store.getRecord(6));
         String rangeText = new String(store.getRecord(7));
         String zoneText = new String(store.getRecord(8));
         AutoConfig.skillEffect = skillText.equals("true");
         AutoConfig.rangeLimited = rangeLimitText.equals("true");
         AutoConfig.moveZoneEnabled = moveZoneText.equals("true");
         AutoConfig.exceptions[0] = exceptionText0.equals("true");
         AutoConfig.exceptions[1] = exceptionText1.equals("true");
         AutoConfig.exceptions[2] = exceptionText2.equals("true");
         AutoConfig.zoneList = zoneText;

         try {
            AutoConfig.attackRange = Integer.parseInt(rangeText);
         } catch (NumberFormatException e) {
            AutoConfig.attackRange = 300;
         }

         store.closeRecordStore();
      } catch (RecordStoreException e) {
         // The store is removed only when the store was actually opened.
         if(store != null) {
            closeStore(store);
            RecordHelper.deleteStore("chipAutoSetting");
         }
      } finally {
         // ServerSync.load runs on every path, including the early return and store errors.
         ServerSync.load();
      }

   }

   private static void closeStore(RecordStore store) {
      if(store != null) {
         try {
            store.closeRecordStore();
         } catch (RecordStoreException e) {
         }
      }
   }

   /**
    * Caches a system property in systemProperty.
    */
   public static void cinitclone() {
      systemProperty = System.getProperty(new String(new byte[]{109, 105, 99, 114, 111, 101, 100, 105, 116, 105, 111, 110, 46, 112, 108, 97, 116, 102, 111, 114, 109}));
   }

   /**
    * Drops the singleton so that the next getInstance call builds a fresh form.
    */
   public static void clears() {
      instance = null;
      systemProperty = null;
   }

   static {
      // Registers class id 38 and then sets the static fields. clears resets those same fields.
      Static.regClass(38);
      cinitclone();
   }
}
