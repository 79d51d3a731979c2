package game;

import game.main.AngelChip;
import game.main.GameCanvas;
import game.main.MainHelper;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * The auto SMS settings: the SMS texts, one a line, kept in the game's settings under "AutoSMS",
 * which CommandHandler.loadConfig reads into CommandHandler.smsMessages.
 */
public final class AutoSms implements CommandListener {
    public static AutoSms instance;
    private final Form form;
    private final TextField messages;
    private final Command saveCommand;
    private final Command backCommand;

    static {
        Static.regClass(21);
        cinitclone();
    }

    public AutoSms() {
        form = new Form("Auto sms");
        messages = new TextField("Nội dung:", null, 1024, TextField.ANY);
        form.append(messages);
        form.append("Mỗi tin nhắn một dòng.");
        saveCommand = new Command("Lưu", Command.OK, 0);
        backCommand = new Command("Hủy", Command.CANCEL, 1);
        form.addCommand(saveCommand);
        form.addCommand(backCommand);
        form.setCommandListener(this);
    }

    public final void show() {
        String stored = ConfigReader.get("AutoSMS");
        messages.setString(stored == null ? "" : stored);
        Display.getDisplay(AngelChip.instance).setCurrent(form);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == saveCommand) {
            String text = messages.getString().trim();
            ConfigReader.put("AutoSMS", text);
            CommandHandler.smsMessages = GameController.splitString(text, "\n");
            MainHelper.showMessage("Lưu cài đặt thành công");
        }
        Display.getDisplay(AngelChip.instance).setCurrent(GameCanvas.instance);
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
