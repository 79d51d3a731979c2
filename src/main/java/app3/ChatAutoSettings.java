/*
 * Shows a form for the auto-chat text and the pause between messages, fills it from stored
 * preferences, and on save checks both fields, hands them to CommandHandler and writes them back
 * to PrefsStore. The text is kept with a "/n" marker between lines: loadSettings turns markers
 * into real line breaks for editing, and the save path turns line breaks back into markers. Either
 * command returns the display to GameCanvas; only a save that passes every check also shows the
 * main menu.
 */
package app3;

import game.main2.AngelChip;
import game.main2.GameCanvas;
import game.main2.Notifier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class ChatAutoSettings implements CommandListener {
    /**
     * Only ever assigned here and in clears, both times to null.
     */
    public static ChatAutoSettings instance = null;
    
    private Form form;
    
    private Command saveCommand, cancelCommand;
    private TextField contentField, intervalField;

    public ChatAutoSettings() {
        this.form = new Form("C\u00e0i \u0111\u1eb7t Auto Chat");

        this.saveCommand = new Command("L\u01B0u", Command.OK, 0);
        this.cancelCommand = new Command("H\u1EE7y", Command.CANCEL, 1);
        this.contentField = new TextField("N\u1ed9i dung:", null, 1024, TextField.ANY);
        this.intervalField = new TextField("Qu\u00e3ng ngh\u1ec9:", "5000", 5, TextField.NUMERIC);
        this.form.append(this.contentField);
        this.form.append(this.intervalField);
        this.form.append("M\u1ED7i c\u00E2u c\u00E1ch nhau b\u1EB1ng k\u00FD t\u1EF1 \"/n\". Qu\u1EA3ng ngh\u1EC9 t\u00EDnh b\u1EB1ng millis gi\u00E2y!");
        this.form.addCommand(saveCommand);
        this.form.addCommand(cancelCommand);
        this.form.setCommandListener(this);
    }

    public final void loadSettings() {
        String chatLines = PrefsStore.load("AutoChat");
        if (chatLines == null) {
            // Default text used when no "AutoChat" preference has been stored.
            chatLines = GameController.decodeShifted(new int[] {160, 319, 193, 187, 115, 356, 180, 193, 186, 115, 198, 8000, 115, 183, 7992, 193, 186, 115, 195, 187, 188, 317, 193, 115, 181, 7926, 193, 115, 161, 166, 162, 130, 193, 160, 194, 183, 115, 181, 7986, 188, 115, 148, 193, 186, 184, 191, 150, 187, 188, 195, 130, 193, 167, 7926, 188, 115, 201, 7956, 115, 199, 7924, 188, 115, 202, 202, 202, 129, 193, 188, 193, 189, 180, 198, 182, 187, 194, 194, 191, 129, 188, 193, 185, 194, 60});
        }
        this.contentField.setString(GameController.replace(chatLines, "/n", "\n"));
        // With no stored "ChatSleep" value the field keeps its "5000" default, or whatever it held
        // from an earlier call on this object.
        String sleepMillis = PrefsStore.load("ChatSleep");
        if (sleepMillis != null) {
            this.intervalField.setString(sleepMillis);
        }
        // The form goes onto the Display of AngelChip.instance, as every screen change in this
        // class does.
        show(this.form);
    }
    
    
    private static void show(Displayable d) {
        Display.getDisplay(AngelChip.instance).setCurrent(d);
    }

    public final void commandAction(Command cmd, Displayable d) {
        if (cmd == this.saveCommand) {
            // Both values are trimmed, so input made only of spaces counts as empty and is
            // rejected below.
            String s = this.contentField.getString().trim();
            String sleepStr = this.intervalField.getString().trim();
            
            if (s.equals("")) {
                show(new Alert("L\u1ed7i", "B\u1EA1n ch\u01B0a nh\u1EADp n\u1ed9i dung!", null, AlertType.ERROR));
                return;
            } 
            if (sleepStr.equals("")) {
                show(new Alert("L\u1ed7i", "B\u1EA1n ch\u01B0a nh\u1EADp qu\u00E3ng ngh\u1EC9!", null, AlertType.ERROR));
                return;
            }
            
            try {
                // A NUMERIC field can hold a minus sign, so negative values are possible here; for
                // example "-20" or "1200" both end up as 5000.
                CommandHandler.chatSleepMillis = Long.parseLong(sleepStr);
                // intervals below 5000 ms are raised to 5000 ms
                if (CommandHandler.chatSleepMillis < 5000L) {
                    CommandHandler.chatSleepMillis = 5000L;
                    // The stored text is raised as well, so the preference matches the interval
                    // actually used.
                    sleepStr = "5000";
                }
            } catch (NumberFormatException e) {
                show(new Alert("L\u1ed7i", "Qu\u00E3ng ngh\u1EC9 ph\u1EA3i l\u00E0 m\u1ED9t s\u1ED1 nguy\u00EAn!", null, AlertType.ERROR));
                return;
            }
            
            // Typed line breaks become the "/n" marker, so both a real newline and a literal "/n"
            // separate lines. The marker form is what gets stored; markers are shown as line breaks
            // when the form is reopened.
            String encodedS = GameController.replace(s, "\n", "/n");
            // The split happens on the encoded text, so "hi\nbye" first becomes "hi/nbye" and is
            // then split at the marker into the two lines.
            CommandHandler.chatLines = GameController.split(encodedS, "/n");
            PrefsStore.save("AutoChat", encodedS);
            PrefsStore.save("ChatSleep", sleepStr);
            show(GameCanvas.instance);
            Notifier.showMessage("L\u01B0u c\u00E0i \u0111\u1EB7t th\u00E0nh c\u00F4ng");
            GameController.getInstance();
            GameController.showMainMenu();
        } else {
            show(GameCanvas.instance);
        }
    }

    /**
     * Does nothing; it is called from the static initializer.
     */
    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }
    
    static {
        // Registers the class with Static before running cinitclone.
        Static.regClass(43);
        cinitclone();
    }
}
