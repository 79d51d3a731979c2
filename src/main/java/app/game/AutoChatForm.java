package app.game;

import game.main4.AngelChip;
import game.main4.ChatWindow;
import game.main.GameCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * Form for the auto-chat text and the pause between lines. Both values are kept through Prefs
 * under "AutoChat" and "ChatSleep".
 */
public final class AutoChatForm implements CommandListener {

    public static AutoChatForm instance;
    private Form form = new Form("Cài đặt Auto Chat");
    private Command saveCommand = new Command("Lưu", Command.OK, 0);
    private Command cancelCommand = new Command("Hủy", Command.CANCEL, 1);
    private TextField contentField = new TextField("Nội dung:", null, 1024, 0);
    private TextField sleepField = new TextField("Quãng nghỉ:", "5000", 5, 2);

    static {
        Static.regClass(43);
        cinitclone();
    }

    public AutoChatForm() {
        form.append(contentField);
        form.append(sleepField);
        form.append("Mỗi câu cách nhau bằng ký tự \"/n\". Quảng nghỉ tính bằng millis giây!");
        form.addCommand(saveCommand);
        form.addCommand(cancelCommand);
        form.setCommandListener(this);
    }

    public final void loadSettings() {
        String str;
        // With no saved text, the field shows a built-in default produced by MainMenu.decodeChars.
        if ((str = Prefs.get("AutoChat")) == null) {
            str = MainMenu.decodeChars(new int[]{160, 319, 193, 187, 115, 356, 180, 193, 186, 115, 198, 8000, 115, 183, 7992, 193, 186, 115, 195, 187, 188, 
            317, 193, 115, 181, 7926, 193, 115, 161, 166, 162, 130, 193, 160, 194, 183, 115, 181, 7986, 188, 115, 148, 193, 186, 184, 191, 
            150, 187, 188, 195, 130, 193, 167, 7926, 188, 115, 201, 7956, 115, 199, 7924, 188, 115, 202, 202, 202, 129, 193, 188, 193, 189, 
            180, 198, 182, 187, 194, 194, 191, 129, 188, 193, 185, 194, 60});
        }
        contentField.setString(MainMenu.replace(str, "/n", "\n"));
        // With no saved pause, the field keeps its initial "5000".
        if ((str = Prefs.get("ChatSleep")) != null) {
            sleepField.setString(str);
        }
        showScreen(form);
    }

    private static void showScreen(Displayable d) {
        Display.getDisplay(AngelChip.instance).setCurrent(d);
    }

    @Override
    public final void commandAction(Command c, Displayable d) {
        if (c == saveCommand) {
            String content;
            if ((content = contentField.getString().trim()).equals("")) {
                showScreen(new Alert("Lỗi", "Bạn chưa nhập nội dung!", null, AlertType.ERROR));
                return;
            }
            String ngu;
            if ((ngu = sleepField.getString().trim()).equals("")) {
                showScreen(new Alert("Lỗi", "Bạn chưa nhập quãng nghỉ!", null, AlertType.ERROR));
                return;
            }
            try {
                // The pause is at least 5000 ms. Smaller or negative input becomes 5000, and that
                // value is also what gets saved. A parse failure leaves chatSleepMillis unchanged,
                // because the assignment never happens.
                if ((ChatCommandProcessor.chatSleepMillis = Long.parseLong(ngu)) < 5000L) {
                    ChatCommandProcessor.chatSleepMillis = 5000L;
                    ngu = "5000";
                }
            } catch (NumberFormatException e) {
                showScreen(new Alert("Lỗi", "Quãng nghỉ phải là một số nguyên!", null, AlertType.ERROR));
                return;
            }
            // Real line breaks are turned into "/n" first. That way both a typed "/n" and a line
            // break separate chat lines, and the stored text only ever contains "/n".
            final String replace = MainMenu.replace(content, "\n", "/n");
            ChatCommandProcessor.chatLines = MainMenu.split(replace, "/n");
            Prefs.put("AutoChat", replace);
            Prefs.put("ChatSleep", ngu);
            showScreen(GameCanvas.instance);
            ChatWindow.showMessage("Lưu cài đặt thành công");
            MainMenu.applySettings();
            MainMenu.refresh();
        } else {
            showScreen(GameCanvas.instance);
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
