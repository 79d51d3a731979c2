package game;

import game.main.AngelChip;
import game.main.GameCanvas;
import game.main.MainHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * The pickup list: which items on the ground the auto loop picks up (AutoSettings.isValidTarget),
 * kept in the record store "chipPickUp"; and the removal of a settings record store that can no
 * longer be read.
 */
public final class ConfigStore implements CommandListener {
    public static boolean all;
    public static boolean flag493;
    public static boolean flag27;
    public static boolean flag959;
    public static boolean flag213;
    public static boolean flag214;
    public static boolean flag215;
    public static boolean flag961;
    public static boolean flag958;
    public static boolean flag216;
    public static boolean flag217;
    public static boolean flag218;
    public static boolean flag960;
    public static boolean flag188;
    public static boolean flag189;
    public static boolean flag190;
    public static boolean flag191;
    public static boolean flag192;
    public static boolean flag155to179;
    /** Items added from the inventory with "Thêm vào d.s nhặt", as FilterEntry. */
    public static Vector entries;

    private static final String[] labels = {"Nhặt tất cả", "Vật phẩm 493", "Loại 27", "Vật phẩm 959",
            "Vật phẩm 213", "Vật phẩm 214", "Vật phẩm 215", "Vật phẩm 961", "Vật phẩm 958", "Vật phẩm 216",
            "Vật phẩm 217", "Vật phẩm 218", "Vật phẩm 960", "Vật phẩm 188", "Vật phẩm 189", "Vật phẩm 190",
            "Vật phẩm 191", "Vật phẩm 192", "Vật phẩm 155-179, 203-207"};

    private Form form;
    private ChoiceGroup flagGroup;
    private ChoiceGroup entryGroup;
    private Command saveCommand;
    private Command backCommand;

    static {
        Static.regClass(51);
        cinitclone();
    }

    private static boolean[] flags() {
        return new boolean[]{all, flag493, flag27, flag959, flag213, flag214, flag215, flag961, flag958,
                flag216, flag217, flag218, flag960, flag188, flag189, flag190, flag191, flag192, flag155to179};
    }

    private static void setFlags(boolean[] f) {
        all = f[0];
        flag493 = f[1];
        flag27 = f[2];
        flag959 = f[3];
        flag213 = f[4];
        flag214 = f[5];
        flag215 = f[6];
        flag961 = f[7];
        flag958 = f[8];
        flag216 = f[9];
        flag217 = f[10];
        flag218 = f[11];
        flag960 = f[12];
        flag188 = f[13];
        flag189 = f[14];
        flag190 = f[15];
        flag191 = f[16];
        flag192 = f[17];
        flag155to179 = f[18];
    }

    /** Reads the pickup list from its record store; a store that cannot be read is removed. */
    public static void load() {
        byte[] data;
        try {
            RecordStore store = RecordStore.openRecordStore("chipPickUp", false);
            try {
                data = store.getRecord(1);
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreNotFoundException e) {
            return;
        } catch (RecordStoreException e) {
            deleteStore("chipPickUp");
            return;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            boolean[] f = new boolean[labels.length];
            for (int i = 0; i < f.length; i++) {
                f[i] = in.readBoolean();
            }
            Vector list = new Vector();
            for (int n = in.readShort(); n > 0; n--) {
                list.addElement(new FilterEntry(in.readInt(), in.readUTF()));
            }
            setFlags(f);
            entries = list;
        } catch (IOException e) {
            deleteStore("chipPickUp");
        }
    }

    private static void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            boolean[] f = flags();
            for (int i = 0; i < f.length; i++) {
                out.writeBoolean(f[i]);
            }
            out.writeShort(entries.size());
            for (int i = 0; i < entries.size(); i++) {
                FilterEntry entry = (FilterEntry) entries.elementAt(i);
                out.writeInt(entry.itemId);
                out.writeUTF(entry.name);
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore("chipPickUp", true);
            try {
                if (store.getNumRecords() < 1) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            MainHelper.showMessage("Lỗi. Không thể lưu dữ liệu!");
            deleteStore("chipPickUp");
        } catch (IOException e) {
            MainHelper.showMessage("Lỗi. Không thể lưu dữ liệu!");
        }
    }

    /** Closes the opened store first, as MIDP removes no open store, then removes it. */
    public static void deleteStore(RecordStore store, String storeName) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
            }
        }
        deleteStore(storeName);
    }

    /** A settings record store that could not be read or written is removed, so its defaults apply. */
    public static void deleteStore(String storeName) {
        try {
            RecordStore.deleteRecordStore(storeName);
        } catch (RecordStoreException e) {
        }
    }

    /** Adds the inventory item to the pickup list. */
    public static void showItemInfo(int itemId, String name) {
        for (int i = 0; i < entries.size(); i++) {
            if (((FilterEntry) entries.elementAt(i)).itemId == itemId) {
                MainHelper.showMessage(name + " đã có trong danh sách nhặt");
                return;
            }
        }
        entries.addElement(new FilterEntry(itemId, name));
        save();
        MainHelper.showMessage("Đã thêm " + name + " vào danh sách nhặt");
    }

    /** Shows the pickup settings: the fixed items and the added ones; an added item left unticked is removed on save. */
    public final void pickUp() {
        form = new Form("Nhặt đồ");
        flagGroup = new ChoiceGroup("Nhặt", Choice.MULTIPLE, labels, null);
        flagGroup.setSelectedFlags(flags());
        String[] names = new String[entries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((FilterEntry) entries.elementAt(i)).name;
        }
        entryGroup = new ChoiceGroup("Danh sách nhặt", Choice.MULTIPLE, names, null);
        for (int i = 0; i < names.length; i++) {
            entryGroup.setSelectedIndex(i, true);
        }
        form.append(flagGroup);
        form.append(entryGroup);
        saveCommand = new Command("Lưu", Command.OK, 0);
        backCommand = new Command("Hủy", Command.CANCEL, 1);
        form.addCommand(saveCommand);
        form.addCommand(backCommand);
        form.setCommandListener(this);
        Display.getDisplay(AngelChip.instance).setCurrent(form);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == saveCommand) {
            boolean[] f = new boolean[labels.length];
            flagGroup.getSelectedFlags(f);
            setFlags(f);
            for (int i = entries.size() - 1; i >= 0; i--) {
                if (!entryGroup.isSelected(i)) {
                    entries.removeElementAt(i);
                }
            }
            save();
            MainHelper.showMessage("Lưu cài đặt thành công");
        }
        Display.getDisplay(AngelChip.instance).setCurrent(GameCanvas.instance);
    }

    public static void cinitclone() {
        setFlags(new boolean[labels.length]);
        entries = new Vector();
    }

    public static void clears() {
        setFlags(new boolean[labels.length]);
        entries = null;
    }
}
