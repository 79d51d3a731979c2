/*
 * Stand-in for the game client's settings store: named values in the record store "settings", one
 * record a value (its name in UTF, then its bytes).
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class ConfigReader {
    private static final String STORE = "settings";

    /** The record id of the value named name, or -1. */
    private static int find(RecordStore store, String name) throws RecordStoreException, IOException {
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        try {
            while (records.hasNextElement()) {
                int id = records.nextRecordId();
                if (new DataInputStream(new ByteArrayInputStream(store.getRecord(id))).readUTF().equals(name)) {
                    return id;
                }
            }
            return -1;
        } finally {
            records.destroy();
        }
    }

    public static byte[] read(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                int id = find(store, name);
                if (id < 0) {
                    return null;
                }
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                in.readUTF();
                byte[] value = new byte[in.available()];
                in.readFully(value);
                return value;
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    public static void write(String name, byte[] value) {
        try {
            ByteArrayOutputStream record = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(record);
            out.writeUTF(name);
            out.write(value);
            byte[] data = record.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                int id = find(store, name);
                if (id < 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(id, data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            throw new IllegalStateException(e.toString());
        } catch (IOException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    public static String get(String name) {
        byte[] value = read(name);
        try {
            return value == null ? null : new String(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    public static String getValue(String name) {
        return get(name);
    }

    public static void put(String name, String value) {
        try {
            write(name, value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /** The stored number, or -1 when there is none. */
    public static int getInt(String name) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static void writeInt(String name, int value) {
        put(name, String.valueOf(value));
    }
}
