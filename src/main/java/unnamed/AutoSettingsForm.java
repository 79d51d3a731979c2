/*
 * A settings form for the auto features: attack mode, which monster ranks to skip, an optional
 * fixed attack range, and optional zone switching with a list of zones. show copies ChipSettings
 * into the controls. commandAction checks the input, updates ChipSettings, and saves eight string
 * records to the "chipAutoSetting" record store. loadSettings reads those records back and then
 * calls HttpPoller.loadState. Save and load must use the same fixed record order, 1 through 8.
 */
package unnamed;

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

import main.AngelChip;
import main.GameCanvas;
import main.MainUi;

public final class AutoSettingsForm implements CommandListener
{
    private Form form = new Form("AngelChip Auto");
    private Command saveCommand = new Command("L\u01b0u", 4, 0);
    private Command cancelCommand = new Command("H\u1ee7y", 3, 1);
    /**
     * ChoiceGroup type 1 is EXCLUSIVE (one choice); the exceptions group below uses type 2,
     * MULTIPLE (checkboxes).
     */
    private ChoiceGroup attackModeChoice = new ChoiceGroup("T\u1ef1 \u0111\u00e1nh", 1, new String[] {"\u0110\u1ee9ng im", "Hi\u1ec7u \u1ee9ng skill"}, new Image[2]);
    private ChoiceGroup exceptChoice = new ChoiceGroup("Ngo\u1ea1i tr\u1eeb", 2, new String[] {"Tinh Anh", "Th\u1ee7 L\u0129nh", "T\u00e0 Th\u00fa"}, new Image[3]);
    private ChoiceGroup rangeChoice = new ChoiceGroup("Gi\u1edbi h\u1ea1n ph\u1ea1m vi", 1, new String[] {"Kh\u00f4ng gi\u1edbi h\u1ea1n", "Kh\u00f3a v\u1ecb tr\u00ed"}, new Image[2]);
    private ChoiceGroup zoneChoice = new ChoiceGroup("\u0110\u00e1nh chuy\u1ec3n khu", 1, new String[] {"Kh\u00f4ng chuy\u1ec3n khu", "T\u1ef1 chuy\u1ec3n khu"}, new Image[2]);
    /**
     * NUMERIC with at most 5 characters; the zone list field below accepts any text up to 100
     * characters.
     */
    private TextField rangeField = new TextField("Ph\u1ea1m vi:", "", 5, 2);
    private TextField zoneListField = new TextField("Danh s\u00e1ch khu:", "", 100, 0);
    private static AutoSettingsForm instance;
    /**
     * Holds the value of a system property whose name is built from bytes in cinitclone;
     * System.getProperty gives null if the platform does not define it.
     */
    public static String systemProperty;

    static
    {
        Static.regClass(38);
        cinitclone();
    }

    public AutoSettingsForm()
    {
        form.append(attackModeChoice);
        form.append(exceptChoice);
        form.append(rangeChoice);
        form.append(rangeField);
        form.append(zoneChoice);
        form.append(zoneListField);
        form.append("M\u1ed7i khu c\u00e1ch nhau b\u1eb1ng d\u1ea5u ch\u1ea5m ph\u1ea9y(;)");
        form.addCommand(saveCommand);
        form.addCommand(cancelCommand);
        form.setCommandListener(this);
    }

    public final void show()
    {
        if (!ChipSettings.skillMode)
        {
            attackModeChoice.setSelectedIndex(0, true);
        }
        else
        {
            attackModeChoice.setSelectedIndex(1, true);
        }

        // The checkboxes show the inverse of the flags: a rank whose exceptions flag is false
        // appears checked.
        exceptChoice.setSelectedIndex(0, !ChipSettings.exceptions[0]);
        exceptChoice.setSelectedIndex(1, !ChipSettings.exceptions[1]);
        exceptChoice.setSelectedIndex(2, !ChipSettings.exceptions[2]);

        if (!ChipSettings.rangeLimit)
        {
            rangeChoice.setSelectedIndex(0, true);
        }
        else
        {
            rangeChoice.setSelectedIndex(1, true);
        }

        // The stored range is shown even when range limiting is off.
        rangeField.setString(Integer.toString(ChipSettings.attackRange));

        if (!ChipSettings.zoneChange)
        {
            zoneChoice.setSelectedIndex(0, true);
        }
        else
        {
            zoneChoice.setSelectedIndex(1, true);
        }

        zoneListField.setString(ChipSettings.zoneList);
        display(form);
    }

    private static void display(Displayable displayable)
    {
        Display.getDisplay(AngelChip.instance).setCurrent(displayable);
    }

    /**
     * Creates the form on first use and reuses it after that.
     */
    public static AutoSettingsForm getInstance()
    {
        if (instance == null)
        {
            instance = new AutoSettingsForm();
        }

        return instance;
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if (command == saveCommand)
        {
            // Starting from the current values means an option left off keeps its previously
            // stored range or zone list.
            int newRange = ChipSettings.attackRange;
            if (rangeChoice.isSelected(1))
            {
                String s = rangeField.getString().trim();

                if (s.equals(""))
                {
                    display(new Alert("L\u1ed7i", "B\u1ea1n ch\u01b0a nh\u1eadp ph\u1ea1m vi \u0111\u00e1nh!", null, AlertType.ERROR));
                    return;
                }

                try
                {
                    int range = Integer.parseInt(s);

                    // The minimum accepted range is 35, so entering 20 shows an error and saves
                    // nothing.
                    if (range < 35)
                    {
                        display(new Alert("L\u1ed7i", "Ph\u1ea1m vi \u0111\u00e1nh qu\u00e1 g\u1ea7n!", null, AlertType.ERROR));
                        return;
                    }

                    newRange = range;
                }
                catch (NumberFormatException e)
                {
                    display(new Alert("L\u1ed7i", "Vui l\u00f2ng nh\u1eadp m\u1ed9t s\u1ed1 nguy\u00ean!", null, AlertType.ERROR));
                    return;
                }
            }

            String newZones = ChipSettings.zoneList;
            if (zoneChoice.isSelected(1))
            {
                String s = zoneListField.getString().trim();

                if (s.equals(""))
                {
                    display(new Alert("L\u1ed7i", "H\u00ecnh nh\u01b0 b\u1ea1n ch\u01b0a nh\u1eadp danh s\u00e1ch khu!", null, AlertType.ERROR));
                    return;
                }

                newZones = s;
            }
            // ChipSettings changes only after every check has passed, so a rejected save changes
            // nothing.
            ChipSettings.skillMode = attackModeChoice.isSelected(1);
            ChipSettings.rangeLimit = rangeChoice.isSelected(1);
            ChipSettings.zoneChange = zoneChoice.isSelected(1);
            // A checked "except" entry means that rank is not attacked
            ChipSettings.exceptions[0] = !exceptChoice.isSelected(0);
            ChipSettings.exceptions[1] = !exceptChoice.isSelected(1);
            ChipSettings.exceptions[2] = !exceptChoice.isSelected(2);
            ChipSettings.attackRange = newRange;
            ChipSettings.zoneList = newZones;

            RecordStore recordStore = null;

            try
            {
                // The second argument creates the store if it does not exist yet.
                recordStore = RecordStore.openRecordStore("chipAutoSetting", true);

                // Records 1-8 hold the settings as strings
                if (recordStore.getNumRecords() < 8)
                {
                    // In a new store, RMS assigns IDs 1 to 8 to these placeholders, and the
                    // setRecord calls below rely on those IDs.
                    for (int i = 0; i < 8; i++)
                    {
                        recordStore.addRecord(new byte[1], 0, 1);
                    }
                }

                // Booleans are saved as the text "true" or "false", which loadSettings compares
                // with equals("true").
                byte[] b0 = String.valueOf(ChipSettings.skillMode).getBytes();
                byte[] b1 = String.valueOf(ChipSettings.rangeLimit).getBytes();
                byte[] b2 = String.valueOf(ChipSettings.zoneChange).getBytes();
                byte[] b3 = String.valueOf(ChipSettings.exceptions[0]).getBytes();
                byte[] b4 = String.valueOf(ChipSettings.exceptions[1]).getBytes();
                byte[] b5 = String.valueOf(ChipSettings.exceptions[2]).getBytes();
                byte[] b6 = Integer.toString(ChipSettings.attackRange).getBytes();
                byte[] b7 = ChipSettings.zoneList.getBytes();

                recordStore.setRecord(1, b0, 0, b0.length);
                recordStore.setRecord(2, b1, 0, b1.length);
                recordStore.setRecord(3, b2, 0, b2.length);
                recordStore.setRecord(4, b3, 0, b3.length);
                recordStore.setRecord(5, b4, 0, b4.length);
                recordStore.setRecord(6, b5, 0, b5.length);
                recordStore.setRecord(7, b6, 0, b6.length);
                recordStore.setRecord(8, b7, 0, b7.length);

                recordStore.closeRecordStore();
            }
            catch (RecordStoreException recordStoreException)
            {
                // On failure the store is closed and deleted, so the next save starts over; the
                // values already written to ChipSettings stay in memory.
                closeStore(recordStore);
                display(GameCanvas.instance);
                MainUi.showMessage("L\u1ed7i. Kh\u00f4ng th\u1ec3 l\u01b0u d\u1eef li\u1ec7u!");
                ErrorLogger.deleteStore("chipAutoSetting");
                return;
            }

            display(GameCanvas.instance);
            MainUi.showMessage("L\u01b0u c\u00e0i \u0111\u1eb7t th\u00e0nh c\u00f4ng");
            GameMenu.getInstance();
            GameMenu.showMainMenu();
            return;
        }

        display(GameCanvas.instance);
    }

    /**
     * Without the create flag, a missing store throws RecordStoreException and the ChipSettings
     * defaults stay; a store with fewer than 8 records is not read.
     */
    public static void loadSettings()
    {
        RecordStore recordStore = null;

        try
        {
            recordStore = RecordStore.openRecordStore("chipAutoSetting", false);

            if (recordStore != null && recordStore.getNumRecords() >= 8)
            {
                String s0 = new String(recordStore.getRecord(1));
                String s1 = new String(recordStore.getRecord(2));
                String s2 = new String(recordStore.getRecord(3));
                String s3 = new String(recordStore.getRecord(4));
                String s4 = new String(recordStore.getRecord(5));
                String s5 = new String(recordStore.getRecord(6));
                String s6 = new String(recordStore.getRecord(7));
                String s7 = new String(recordStore.getRecord(8));

                ChipSettings.skillMode = s0.equals("true");
                ChipSettings.rangeLimit = s1.equals("true");
                ChipSettings.zoneChange = s2.equals("true");
                ChipSettings.exceptions[0] = s3.equals("true");
                ChipSettings.exceptions[1] = s4.equals("true");
                ChipSettings.exceptions[2] = s5.equals("true");
                ChipSettings.zoneList = s7;

                try
                {
                    // A range that cannot be parsed falls back to 300.
                    ChipSettings.attackRange = Integer.parseInt(s6);
                }
                catch (NumberFormatException e)
                {
                    ChipSettings.attackRange = 300;
                }

                recordStore.closeRecordStore();
                // Setting the store to null stops the finally block from closing it a second time.
                recordStore = null;
            }
        }
        catch (RecordStoreException rse)
        {
            // Nothing is removed when the open itself failed and recordStore is still null.
            if (recordStore != null)
            {
                closeStore(recordStore);
                recordStore = null;
                // The store is deleted only when it was opened and a read failed.
                ErrorLogger.deleteStore("chipAutoSetting");
            }

            // The finally block still runs after this return.
            return;
        }
        finally
        {
            closeStore(recordStore);
            // HttpPoller.loadState runs on every path through loadSettings, including failures.
            HttpPoller.loadState();
        }
    }

    /**
     * Errors from closing the store are ignored.
     */
    private static void closeStore(RecordStore recordStore)
    {
        if (recordStore != null)
        {
            try
            {
                recordStore.closeRecordStore();
            }
            catch (RecordStoreException e)
            {
            }
        }
    }

    public static void cinitclone()
    {
        systemProperty = System.getProperty(new String(new byte[] {109, 105, 99, 114, 111, 101, 100, 105, 116, 105, 111, 110, 46,
                112, 108, 97, 116, 102, 111, 114, 109}));
    }

    public static void clears()
    {
        // Drops the cached form, so the next getInstance call builds a new one.
        instance = null;
        systemProperty = null;
    }
}
