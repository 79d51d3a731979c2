package game;

import game.main.AngelChip;
import game.main.GameCanvas;
import game.main.MainHelper;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * The brightness screen: a gauge from 0 to 100, kept in the game's settings under "Brightness".
 */
public final class Brightness implements CommandListener {
    private static Brightness instance;
    private final Form form;
    private final Gauge level;
    private final Command saveCommand;
    private final Command backCommand;

    static {
        Static.regClass(56);
        cinitclone();
    }

    private Brightness() {
        form = new Form("Độ sáng");
        level = new Gauge("Độ sáng", true, 100, 100);
        form.append(level);
        saveCommand = new Command("Lưu", Command.OK, 0);
        backCommand = new Command("Hủy", Command.CANCEL, 1);
        form.addCommand(saveCommand);
        form.addCommand(backCommand);
        form.setCommandListener(this);
    }

    public static Brightness getInstance() {
        if (instance == null) {
            instance = new Brightness();
        }
        return instance;
    }

    public final void show() {
        int stored = ConfigReader.getInt("Brightness");
        level.setValue(stored < 0 ? 100 : stored);
        Display.getDisplay(AngelChip.instance).setCurrent(form);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == saveCommand) {
            ConfigReader.writeInt("Brightness", level.getValue());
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
