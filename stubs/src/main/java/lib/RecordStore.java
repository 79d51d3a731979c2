/* Stand-in for the game client's MIDP wrapper: opens MicroEmulator's javax.microedition.rms.RecordStore. */
package lib;

import javax.microedition.rms.RecordStoreException;

public final class RecordStore {
    private RecordStore() {
    }

    public static javax.microedition.rms.RecordStore jpenRecordStore(String name, boolean create) throws RecordStoreException {
        return javax.microedition.rms.RecordStore.openRecordStore(name, create);
    }
}
