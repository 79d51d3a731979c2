package app2;

import app.main2.AngelChip;
import app.main2.GameScreen;
import app.main2.MainCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * Form for the auto-chat text and the pause between messages. Values are kept through Prefs under
 * "AutoChat" and "ChatSleep".
 */
public final class AutoChatSettings implements CommandListener {
    public static AutoChatSettings instance;
    private Form form = new Form("Cài đặt Auto Chat");
    private Command saveCommand = new Command("Lưu", 4, 0);
    private Command cancelCommand = new Command("Hủy", 3, 1);
    private TextField contentField = new TextField("Nội dung:", null, 1024, 0);
    /**
     * Numeric, at most five digits, so the largest pause is 99999 ms.
     */
    private TextField delayField = new TextField("Quãng nghỉ:", "5000", 5, 2);

    public AutoChatSettings() {
        super();
        this.form.append(this.contentField);
        this.form.append(this.delayField);
        this.form.append("Mỗi câu cách nhau bằng ký tự \"/n\". Quảng nghỉ tính bằng millis giây!");
        this.form.addCommand(this.saveCommand);
        this.form.addCommand(this.cancelCommand);
        this.form.setCommandListener(this);
    }

    public final void show() {
        String text;
        // When nothing is saved yet, a built-in default text is shown.
        if ((text = Prefs.read("AutoChat")) == null) {
            text = GameActions.decodeChars(new int[]{160, 319, 193, 187, 115, 356, 180, 193, 186, 115, 198, 8000, 115, 183, 7992, 193, 186, 115, 195, 187, 188, 317, 193, 115, 181, 7926, 193, 115, 161, 166, 162, 130, 193, 160, 194, 183, 115, 181, 7986, 188, 115, 148, 193, 186, 184, 191, 150, 187, 188, 195, 130, 193, 167, 7926, 188, 115, 201, 7956, 115, 199, 7924, 188, 115, 202, 202, 202, 129, 193, 188, 193, 189, 180, 198, 182, 187, 194, 194, 191, 129, 188, 193, 185, 194, 60});
        }

        this.contentField.setString(GameActions.replaceAll(text, "/n", "\n"));
        // If no pause is saved, the field keeps its current text.
        if ((text = Prefs.read("ChatSleep")) != null) {
            this.delayField.setString(text);
        }

        display(this.form);
    }

    private static void display(Displayable displayable) {
        Display.getDisplay(AngelChip.midlet).setCurrent(displayable);
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.saveCommand) {
            String content = this.contentField.getString().trim();
            String delay = this.delayField.getString().trim();
            if (content.equals("")) {
                display(new Alert("Lỗi", "Bạn chưa nhập nội dung!", null, AlertType.ERROR));
            } else if (delay.equals("")) {
                display(new Alert("Lỗi", "Bạn chưa nhập quãng nghỉ!", null, AlertType.ERROR));
            } else {
                try {
                    // Delays below 5000 ms are raised to 5000 ms.
                    if ((ChatCommands.chatDelay = Long.parseLong(delay)) < 5000L) {
                        // The saved text is replaced too, so "1200" is stored as "5000".
                        delay = "5000";
                        ChatCommands.chatDelay = 5000L;
                    }
                } catch (NumberFormatException e) {
                    display(new Alert("Lỗi", "Quãng nghỉ phải là một số nguyên!", null, AlertType.ERROR));
                    return;
                }

                String escaped;
                // Typed newlines become "/n" before the split, so both newlines and a literal "/n"
                // separate messages. The escaped form is what gets stored.
                ChatCommands.chatMessages = GameActions.split(escaped = GameActions.replace(content, "\n", "/n"), "/n");
                Prefs.write("AutoChat", escaped);
                Prefs.write("ChatSleep", delay);
                display(MainCanvas.instance);
                GameScreen.showMessage("Lưu cài đặt thành công");
                GameActions.getInstance();
                GameActions.showMainMenu();
            }
        } else {
            display(MainCanvas.instance);
        }
    }

    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }

    static {
        Static.regClass(43);
        cinitclone();
    }
}
