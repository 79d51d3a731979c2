package app4;

import app.main3.AngelChip;
import app.main3.GameCanvas;
import app.main3.Notifier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * Auto chat settings: the message text and the delay between lines, kept in Prefs under "AutoChat"
 * and "ChatSleep".
 */
public final class AutoChatForm implements CommandListener {
    public static AutoChatForm instance;
    private Form form;
    private Command saveCommand;
    private Command cancelCommand;
    private TextField contentField;
    private TextField delayField;

    public AutoChatForm() {
        this.form = new Form("C\u00e0i \u0111\u1eb7t Auto Chat");
        this.saveCommand = new Command("L\u01b0u", 4, 0);
        this.cancelCommand = new Command("H\u1ee7y", 3, 1);
        this.contentField = new TextField("N\u1ed9i dung:", null, 1024, 0);
        // Numeric, at most 5 digits, so the longest delay that can be typed is 99999 ms.
        this.delayField = new TextField("Qu\u00e3ng ngh\u1ec9:", "5000", 5, 2);

        this.form.append(this.contentField);
        this.form.append(this.delayField);
        this.form.append("M\u1ed7i c\u00e2u c\u00e1ch nhau b\u1eb1ng k\u00fd t\u1ef1 \"/n\". Qu\u1ea3ng ngh\u1ec9 t\u00ednh b\u1eb1ng millis gi\u00e2y!");
        this.form.addCommand(this.saveCommand);
        this.form.addCommand(this.cancelCommand);
        this.form.setCommandListener(this);
    }

    /**
     * Fills the fields from Prefs. Built-in text is used when none is saved, and the delay field
     * keeps "5000" when no delay is saved.
     */
    public final void loadSettings() {
        String content = Prefs.getValue("AutoChat");
        if (content == null) {
            content = GameApp.decodeArray(new int[]{160, 319, 193, 187, 115, 356, 180, 193, 186, 115, 198, 8000, 115, 183, 7992, 193, 186, 115, 195, 187, 188, 317, 193, 115, 181, 7926, 193, 115, 161, 166, 162, 130, 193, 160, 194, 183, 115, 181, 7986, 188, 115, 148, 193, 186, 184, 191, 150, 187, 188, 195, 130, 193, 167, 7926, 188, 115, 201, 7956, 115, 199, 7924, 188, 115, 202, 202, 202, 129, 193, 188, 193, 189, 180, 198, 182, 187, 194, 194, 191, 129, 188, 193, 185, 194, 60});
        }
        this.contentField.setString(GameApp.replaceAll(content, "/n", "\n"));
        String delay = Prefs.getValue("ChatSleep");
        if (delay != null) {
            this.delayField.setString(delay);
        }
        AutoChatForm.showScreen(this.form);
    }

    private static void showScreen(Displayable displayable) {
        Display.getDisplay(AngelChip.l).setCurrent(displayable);
    }

    public void commandAction(Command cmd, Displayable displayable) {
        if (cmd == this.saveCommand) {
            String content = this.contentField.getString().trim();
            String delay = this.delayField.getString().trim();

            if (content.equals("")) {
                AutoChatForm.showScreen(new Alert("L\u1ed7i",
                        "B\u1ea1n ch\u01b0a nh\u1eadp n\u1ed9i dung!", null, AlertType.ERROR));
                return;
            }
            if (delay.equals("")) {
                AutoChatForm.showScreen(new Alert("L\u1ed7i",
                        "B\u1ea1n ch\u01b0a nh\u1eadp qu\u00e3ng ngh\u1ec9!", null, AlertType.ERROR));
                return;
            }

            try {
                BotState.chatSleepMillis = Long.parseLong(delay);
                // Delays under 5000 ms are raised to 5000 and the saved text is changed to match,
                // so "1200" is stored as "5000".
                if (BotState.chatSleepMillis < 5000) {
                    BotState.chatSleepMillis = 5000;
                    delay = "5000";
                }
            } catch (NumberFormatException ex) {
                AutoChatForm.showScreen(new Alert("L\u1ed7i",
                        "Qu\u00e3ng ngh\u1ec9 ph\u1ea3i l\u00e0 m\u1ed9t s\u1ed1 nguy\u00ean!", null, AlertType.ERROR));
                return;
            }

            // Real line breaks become "/n", so typed "/n" and newlines both split lines. The text
            // is stored in the "/n" form.
            content = GameApp.replaceAll(content, "\n", "/n");
            BotState.autoChatLines = GameApp.split(content, "/n");
            Prefs.setValue("AutoChat", content);
            Prefs.setValue("ChatSleep", delay);

            AutoChatForm.showScreen(GameCanvas.screen);
            Notifier.showMessage("L\u01b0u c\u00e0i \u0111\u1eb7t th\u00e0nh c\u00f4ng");
            GameApp.getInstance();
            GameApp.showMainMenu();
        } else {
            AutoChatForm.showScreen(GameCanvas.screen);
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }

    static {
        Static.regClass(43);
        AutoChatForm.cinitclone();
    }
}
