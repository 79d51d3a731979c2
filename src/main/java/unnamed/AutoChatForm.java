/*
 * A form for editing the auto-chat messages and the pause between them. show fills the fields from
 * the PrefStore keys "AutoChat" and "ChatSleep", or from a built-in default text when no messages
 * are saved. commandAction checks the input, writes the split messages and the interval into
 * ChipFlags, saves both to PrefStore, and goes back to the game canvas and the main menu. Messages
 * are stored as one string with "/n" between them.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import main.AngelChip;
import main.GameCanvas;
import main.MainUi;

public final class AutoChatForm implements CommandListener
{
    private Form form = new Form("C\u00e0i \u0111\u1eb7t Auto Chat");
    /**
     * Command type 4 is Command.OK and type 3 below is Command.CANCEL in MIDP.
     */
    private Command saveCommand = new Command("L\u01b0u", 4, 0);
    private Command cancelCommand = new Command("H\u1ee7y", 3, 1);
    /**
     * Constraint 0 is TextField.ANY, with up to 1024 characters.
     */
    private TextField contentField = new TextField("N\u1ed9i dung:", null, 1024, 0);
    /**
     * Constraint 2 is TextField.NUMERIC with at most 5 characters, so the largest value that can
     * be typed is 99999 ms.
     */
    private TextField sleepField = new TextField("Qu\u00e3ng ngh\u1ec9:", "5000", 5, 2);
    public static AutoChatForm instance;

    static
    {
        Static.regClass(43);
        cinitclone();
    }

    public AutoChatForm()
    {
        form.append(contentField);
        form.append(sleepField);
        form.append("M\u1ed7i c\u00e2u c\u00e1ch nhau b\u1eb1ng k\u00fd t\u1ef1 \"/n\". Qu\u1ea3ng ngh\u1ec9 t\u00ednh b\u1eb1ng millis gi\u00e2y!");
        form.addCommand(saveCommand);
        form.addCommand(cancelCommand);
        form.setCommandListener(this);
    }

    public final void show()
    {
        String s = PrefStore.get("AutoChat");

        if (s == null)
        {
            // When no saved text exists, GameMenu.decodeIntArray builds the default text.
            s = GameMenu.decodeIntArray(new int[] { 160, 319, 193, 187, 115, 356, 180, 193, 186, 115, 198, 8000, 115, 183, 7992, 193, 186, 115, 195, 187, 188, 317, 193, 115, 181, 7926, 193, 115, 161, 166, 162, 130, 193, 160, 194, 183, 115, 181, 7986, 188, 115, 148, 193, 186, 184, 191, 150, 187, 188, 195, 130, 193, 167, 7926, 188, 115, 201, 7956, 115, 199, 7924, 188, 115, 202, 202, 202, 129, 193, 188, 193, 189, 180, 198, 182, 187, 194, 194, 191, 129, 188, 193, 185, 194, 60 });
        }

        // The saved "/n" separators are shown as real line breaks while editing.
        contentField.setString(GameMenu.replace(s, "/n", "\n"));
        String sleep = PrefStore.get("ChatSleep");

        if (sleep != null)
        {
            // When nothing is saved, the field keeps its current text, which starts as "5000".
            sleepField.setString(sleep);
        }

        display(form);
    }

    private static void display(Displayable displayable)
    {
        Display.getDisplay(AngelChip.instance).setCurrent(displayable);
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if (command == saveCommand)
        {
            // Both values are trimmed, so input of only spaces counts as empty.
            String content = contentField.getString().trim();
            String sleep = sleepField.getString().trim();

            if (content.equals(""))
            {
                display(new Alert("L\u1ed7i", "B\u1ea1n ch\u01b0a nh\u1eadp n\u1ed9i dung!", null, AlertType.ERROR));
                return;
            }

            if (sleep.equals(""))
            {
                display(new Alert("L\u1ed7i", "B\u1ea1n ch\u01b0a nh\u1eadp qu\u00e3ng ngh\u1ec9!", null, AlertType.ERROR));
                return;
            }

            try
            {
                // Enforce a minimum interval of 5000 ms
                if ((ChipFlags.chatSleepMs = Long.parseLong(sleep)) < 5000L)
                {
                    // Typing 1200 stores 5000, both in ChipFlags and in the value saved to
                    // PrefStore.
                    ChipFlags.chatSleepMs = 5000L;
                    sleep = "5000";
                }
            }
            catch (NumberFormatException e)
            {
                // A non-number leaves ChipFlags.chatSleepMs unchanged, because parseLong throws
                // before the assignment.
                display(new Alert("L\u1ed7i", "Qu\u00e3ng ngh\u1ec9 ph\u1ea3i l\u00e0 m\u1ed9t s\u1ed1 nguy\u00ean!", null, AlertType.ERROR));
                return;
            }

            // Typed line breaks are turned into "/n", so both count as message separators; the
            // converted text is what gets saved, and show turns "/n" back into line breaks.
            String messages = GameMenu.replace(content, "\n", "/n");
            // Splitting on "/n" gives one ChipFlags entry per message.
            ChipFlags.chatMessages = GameMenu.split(messages, "/n");
            PrefStore.put("AutoChat", messages);
            PrefStore.put("ChatSleep", sleep);
            display(GameCanvas.instance);
            MainUi.showMessage("L\u01b0u c\u00e0i \u0111\u1eb7t th\u00e0nh c\u00f4ng");
            GameMenu.getInstance();
            GameMenu.showMainMenu();
            return;
        }

        // Any command other than save, which here is only cancel, just returns to the game canvas.
        display(GameCanvas.instance);
    }

    public static void cinitclone()
    {
    }

    public static void clears()
    {
        instance = null;
    }
}
