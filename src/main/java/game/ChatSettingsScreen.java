/*
 * Edits the auto-chat text and pause on an LCDUI form and saves them through ConfigReader under
 * the keys AutoChat and ChatSleep. loadFields fills and shows the form. On save, commandAction
 * validates the input, sets CommandHandler.chatDelayMs and chatMessages, and stores both values.
 * Messages are kept with /n as the separator but shown in the editor with real line breaks.
 */
package game;

import game.main.AngelChip;
import game.main.GameCanvas;
import game.main.MainHelper;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * Full-screen form for configuring the auto-chat message and delay.
 */
public final class ChatSettingsScreen implements CommandListener {
    public static ChatSettingsScreen instance;
    private Form form;
    private Command cmdSave;
    private Command cmdCancel;
    private TextField message;
    private TextField delay;

    static {
        Static.regClass(43);
        cinitclone();
    }

    public ChatSettingsScreen() {
        form = new Form("C\u00e0i \u0111\u1eb7t Auto Chat");

        // Holds up to 1024 characters, line breaks included.
        message = new TextField("N\u1ed9i dung:", null, 1024, TextField.ANY);
        // Starts at 5000 and accepts at most 5 digits, so the largest delay that can be entered is
        // 99999.
        delay = new TextField("Qu\u00e3ng ngh\u1ec9:", "5000", 5, TextField.NUMERIC);

        form.append(message);
        form.append(delay);
        form.append("M\u1ed7i c\u00e2u c\u00e1ch nhau b\u1eb1ng k\u00fd t\u1ef1 \"/n\". Qu\u1ea3ng ngh\u1ec9 t\u00ednh b\u1eb1ng millis gi\u00e2y!");

        cmdSave = new Command("L\u01b0u", Command.OK, 0);
        cmdCancel = new Command("H\u1ee7y", Command.CANCEL, 1);
        form.addCommand(cmdSave);
        form.addCommand(cmdCancel);
        form.setCommandListener(this);
    }

    /** Populate message and delay fields from current config or defaults. */
    public final void loadFields() {
        // When no message is stored, a built-in default decoded by GameController.decodeChars is
        // used.
        String storedMsg = ConfigReader.get("AutoChat");
        if (storedMsg == null) {
            storedMsg = GameController.decodeChars(new int[]{160, 319, 193, 187, 115, 356, 180, 193, 186, 115, 198, 8000, 115, 183, 7992, 193, 186, 115, 195, 187, 188, 317, 193, 115, 181, 7926, 193, 115, 161, 166, 162, 130, 193, 160, 194, 183, 115, 181, 7986, 188, 115, 148, 193, 186, 184, 191, 150, 187, 188, 195, 130, 193, 167, 7926, 188, 115, 201, 7956, 115, 199, 7924, 188, 115, 202, 202, 202, 129, 193, 188, 193, 189, 180, 198, 182, 187, 194, 194, 191, 129, 188, 193, 185, 194, 60});
        }
        // Stored /n separators become line breaks for editing, so "a/nb" shows as two lines.
        message.setString(GameController.replaceAll(storedMsg, "/n", "\n"));

        String storedDelay = ConfigReader.get("ChatSleep");
        // Without a stored delay the field keeps its current text, which is 5000 on a new form.
        if (storedDelay != null) {
            delay.setString(storedDelay);
        }

        showScreen(form);
    }

    private static void showScreen(Displayable screen) {
        Display.getDisplay(AngelChip.instance).setCurrent(screen);
    }

    /** Handles Save/Cancel commands; updates chat messages array on save. */
    public final void commandAction(Command cmd, Displayable screen) {
        if (cmd == cmdSave) {
            String msgText = message.getString().trim();
            String delayText = delay.getString().trim();

            if (msgText.equals("")) {
                showScreen(new Alert("L\u1ed7i", "B\u1ea1n ch\u01b0a nh\u1eadp n\u1ed9i dung!", null, AlertType.ERROR));
                return;
            }
            if (delayText.equals("")) {
                showScreen(new Alert("L\u1ed7i", "B\u1ea1n ch\u01b0a nh\u1eadp qu\u00e3ng ngh\u1ec9!", null, AlertType.ERROR));
                return;
            }

            // A failed parse leaves chatDelayMs unchanged, because the throw comes before the
            // assignment. A value under 5000 is raised to it: typing 1200 sets chatDelayMs to 5000
            // and stores "5000".
            try {
                CommandHandler.chatDelayMs = Long.parseLong(delayText);
                if (CommandHandler.chatDelayMs < 5000) {
                    CommandHandler.chatDelayMs = 5000;
                    delayText = "5000";
                }
            } catch (NumberFormatException e) {
                showScreen(new Alert("L\u1ed7i", "Qu\u00e3ng ngh\u1ec9 ph\u1ea3i l\u00e0 m\u1ed9t s\u1ed1 nguy\u00ean!", null, AlertType.ERROR));
                return;
            }

            // Line breaks go back to /n, so "a\nb" is saved as "a/nb" and split on /n to form the
            // entries of chatMessages.
            msgText = GameController.replaceAll(msgText, "\n", "/n");
            CommandHandler.chatMessages = GameController.splitString(msgText, "/n");

            // The text is written to ConfigReader only after every check has passed; a failed
            // check shows an alert and keeps the form open.
            ConfigReader.put("AutoChat", msgText);
            ConfigReader.put("ChatSleep", delayText);

            showScreen(GameCanvas.instance);
            MainHelper.showMessage("L\u01b0u c\u00e0i \u0111\u1eb7t th\u00e0nh c\u00f4ng");
            GameController.getInstance();
            GameController.showMainMenu();
        } else {
            // Cancel returns to the canvas and leaves the chat settings as they were.
            showScreen(GameCanvas.instance);
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
