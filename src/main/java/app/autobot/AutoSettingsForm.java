/*
 * Shows a form that edits the bot's seven toggles and three numeric limits, then saves them into
 * the shared static settings and into a record store. loadSettings fills the checkboxes and fields
 * from ChatCommands, AutoConfig and the thresholds array and makes the form current, and
 * commandAction reads them back on save. Checkbox index, settings field and record number follow
 * one fixed order in both directions. The level field is snapped to a tier the player's current
 * level allows, and the HP and MP fields are clamped to 10..90.
 */
package app.autobot;

import app.main4.AngelChip;
import app.main4.GameCanvas;
import app.main4.GameMessage;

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

public final class AutoSettingsForm implements CommandListener {
    public static AutoSettingsForm instance;
    private Form form;
    private Command saveCommand;
    private Command backCommand;
    private ChoiceGroup optionGroup;
    private TextField levelField;
    private TextField hpPercentField;
    private TextField mpPercentField;

    /**
     * Builds the form once: seven multiple-choice entries whose indexes 0 to 6 are the order the
     * load and save code rely on, and three NUMERIC fields limited to two characters, so typed
     * values fall between -9 and 99.
     */
    public AutoSettingsForm() {
        this.form = new Form("");
        this.saveCommand = new Command("", Command.OK, 0);
        this.backCommand = new Command("", Command.CANCEL, 1);
        this.optionGroup = new ChoiceGroup("", ChoiceGroup.MULTIPLE, new String[]{"Auto tin nhắn riêng", "", "", "", "Auto mua thức ăn", "Auto dùng HP", "Auto dùng MP"}, new Image[7]);
        this.levelField = new TextField("", "", 2, TextField.NUMERIC);
        this.hpPercentField = new TextField("", "", 2, TextField.NUMERIC);
        this.mpPercentField = new TextField("", "", 2, TextField.NUMERIC);
        this.form.append(this.optionGroup);
        this.form.append(this.levelField);
        this.form.append(this.hpPercentField);
        this.form.append(this.mpPercentField);
        this.form.addCommand(this.saveCommand);
        this.form.addCommand(this.backCommand);
        this.form.setCommandListener(this);
    }

    public final void loadSettings() {
        // A zero level threshold calls AutoConfig.resetDefaults before anything is copied into the
        // form.
        if (AutoConfig.thresholds[0] == 0) {
            AutoConfig.resetDefaults();
        }
        // This index order must match the isSelected reads on save and records 1 to 7 of the
        // store.
        this.optionGroup.setSelectedIndex(0, ChatCommands.autoEnabled);
        this.optionGroup.setSelectedIndex(1, ChatCommands.watchChat);
        this.optionGroup.setSelectedIndex(2, ChatCommands.autoRun);
        this.optionGroup.setSelectedIndex(3, AutoConfig.flags[0]);
        this.optionGroup.setSelectedIndex(4, AutoConfig.autoAttack);
        this.optionGroup.setSelectedIndex(5, AutoConfig.flags[1]);
        this.optionGroup.setSelectedIndex(6, AutoConfig.flags[2]);
        this.levelField.setString(Integer.toString(AutoConfig.thresholds[0]));
        this.hpPercentField.setString(Integer.toString(AutoConfig.thresholds[1]));
        this.mpPercentField.setString(Integer.toString(AutoConfig.thresholds[2]));
        showScreen(this.form);
    }

    private static void showScreen(final Displayable displayable) {
        Display.getDisplay(AngelChip.midlet).setCurrent(displayable);
    }

    /**
     * Save copies the form back into the settings, validates the numbers, writes all ten values to
     * the record store and returns to the game with the main cheat menu; any other command just
     * returns to GameCanvas and changes nothing.
     */
    @Override
    public final void commandAction(final Command command, final Displayable displayable) {
        RecordStore recordStore = null;
        if (command == this.saveCommand) {
            ChatCommands.autoEnabled = this.optionGroup.isSelected(0);
            ChatCommands.watchChat = this.optionGroup.isSelected(1);
            ChatCommands.autoRun = this.optionGroup.isSelected(2);
            // The chained assignment stores the checkbox in AutoConfig.flags and in the matching
            // Player field at once, so both copies stay equal, as with the HP and MP toggles
            // below.
            Player.flagA = (AutoConfig.flags[0] = (this.optionGroup.isSelected(3)));
            AutoConfig.autoAttack = this.optionGroup.isSelected(4);
            Player.useHp = (AutoConfig.flags[1] = (this.optionGroup.isSelected(5)));
            Player.useMp = (AutoConfig.flags[2] = (this.optionGroup.isSelected(6)));
            String s  = this.levelField.getString().trim();
            String s2 = this.hpPercentField.getString().trim();
            String s3 = this.mpPercentField.getString().trim();

			// An empty field leaves the stored level threshold unchanged.
			if (!s.equals(""))
			{
			  try
			  {
			    AutoConfig.thresholds[0] = Integer.parseInt(s);
			    // The level is rounded down to a tier of ten, anything under 10 (negatives
			    // included) becoming 1, and each tier from 10 up is kept only if
			    // Player.getStats().level has reached it. For example 35 with a level-42 player
			    // gives 30, while 35 with a level-25 player calls resetDefaults, and then
			    // Player.autoLevel is not set here.
			    if (AutoConfig.thresholds[0] < 10)
			    {
			      AutoConfig.thresholds[0] = 1;
			      Player.autoLevel = 1;
			    }
			    else if ((AutoConfig.thresholds[0] >= 10) && (AutoConfig.thresholds[0] < 20))
			    {
			      if (Player.getStats().level >= 10)
			      {
			        AutoConfig.thresholds[0] = 10;
			        Player.autoLevel = 10;
			      }
			      else {
			        AutoConfig.resetDefaults();
			      }
			    }
			    else if ((AutoConfig.thresholds[0] >= 20) && (AutoConfig.thresholds[0] < 30))
		        {
		          if (Player.getStats().level >= 20)
			      {
		            AutoConfig.thresholds[0] = 20;
		            Player.autoLevel = 20;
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
			        Player.autoLevel = 30;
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
			        Player.autoLevel = 40;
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
			        Player.autoLevel = 50;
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
			        Player.autoLevel = 60;
			      }
			      else {
			        AutoConfig.resetDefaults();
			      }
			    }
			    else if (Player.getStats().level >= 70) {
			      AutoConfig.thresholds[0] = 70;
			      Player.autoLevel = 70;
			    } else {
			      AutoConfig.resetDefaults();
			    }
			  }
			  catch (NumberFormatException e)
			  {
			    // Non-numeric text, such as a lone minus sign, resets defaults rather than keeping
			    // the earlier level.
			    AutoConfig.resetDefaults();
			  }
			}
			
			// The HP percent is clamped so 5 becomes 10 and 95 becomes 90, then mirrored into
			// Player.hpPercent; unparsable text falls back to 20.
			if (!s2.equals(""))
			{
			  try
			  {
			    AutoConfig.thresholds[1] = Integer.parseInt(s2);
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
			
			// Same clamping and fallback as the HP field, for thresholds[2] and Player.mpPercent.
			if (!s3.equals(""))
			{
			  try
			  {
			    AutoConfig.thresholds[2] = Integer.parseInt(s3);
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
			
          try {
            recordStore = RecordStore.openRecordStore("chipOtherSetting", true);
            // setRecord needs record IDs 1 to 10 to exist, so a store holding fewer than ten
            // records gets ten one-byte placeholders appended first.
            if (recordStore.getNumRecords() < 10) {
              for (int n = 0; n < 10; ++n) {
                recordStore.addRecord(new byte[1], 0, 1);
              }
            }
            // Each value is stored as its String.valueOf text, so toggles become true or false and
            // thresholds their decimal digits; a reader must parse that text.
            final byte[] bytes  = String.valueOf(ChatCommands.autoEnabled).getBytes();
            final byte[] bytes2 = String.valueOf(ChatCommands.watchChat).getBytes();
            final byte[] bytes3 = String.valueOf(ChatCommands.autoRun).getBytes();
            final byte[] bytes4 = String.valueOf(AutoConfig.flags[0]).getBytes();
            final byte[] bytes5 = String.valueOf(AutoConfig.autoAttack).getBytes();
            final byte[] bytes6 = String.valueOf(AutoConfig.flags[1]).getBytes();
            final byte[] bytes7 = String.valueOf(AutoConfig.flags[2]).getBytes();
            final byte[] bytes8 = String.valueOf(AutoConfig.thresholds[0]).getBytes();
            final byte[] bytes9 = String.valueOf(AutoConfig.thresholds[1]).getBytes();
            final byte[] bytes10 = String.valueOf(AutoConfig.thresholds[2]).getBytes();
            // Records 1 to 7 follow the checkbox order, and 8 to 10 hold the level, HP and MP
            // thresholds.
            recordStore.setRecord(1, bytes, 0, bytes.length);
            recordStore.setRecord(2, bytes2, 0, bytes2.length);
            recordStore.setRecord(3, bytes3, 0, bytes3.length);
            recordStore.setRecord(4, bytes4, 0, bytes4.length);
            recordStore.setRecord(5, bytes5, 0, bytes5.length);
            recordStore.setRecord(6, bytes6, 0, bytes6.length);
            recordStore.setRecord(7, bytes7, 0, bytes7.length);
            recordStore.setRecord(8, bytes8, 0, bytes8.length);
            recordStore.setRecord(9, bytes9, 0, bytes9.length);
            recordStore.setRecord(10, bytes10, 0, bytes10.length);
            recordStore.closeRecordStore();
          }
          catch (RecordStoreException ex) {
            // On a store error the settings changed in memory above stay changed, but the store is
            // closed if it was opened and deleted so the next save rebuilds it, and the cheat menu
            // is not opened.
            showScreen(GameCanvas.instance);
            GameMessage.showMessage("Lỗi. Không thể lưu dữ liệu!"); 
            if (recordStore != null) {
              try {
                recordStore.closeRecordStore();
              } catch (RecordStoreException ex2) {
              }
              ErrorLogger.deleteStore("chipOtherSetting");
            }
            return;
          }
          showScreen(GameCanvas.instance);
          GameMessage.showMessage("");
          CheatMenu.getInstance();
          CheatMenu.showMainMenu();
          return;
        }
        // Back discards edits; loadSettings refills the fields from the settings next time.
        showScreen(GameCanvas.instance);
    }

    public static void cinitclone() {
    }

    public static void clears() {
        AutoSettingsForm.instance = null;
    }

    static {
        // Registers id 45 with Static on class load, then runs the empty cinitclone.
        Static.regClass(45);
        cinitclone();
    }
}
