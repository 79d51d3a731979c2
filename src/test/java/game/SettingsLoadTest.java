package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Before;
import org.junit.Test;

/** The settings that the forms store, read back by their static load methods. */
public class SettingsLoadTest {
    @Before
    public void start() throws Exception {
        StartedGame.start();
        AutoSettings.cinitclone();
        // loadSettings ends by loading UpdateChecker's record
        UpdateRecord.write("", "");
    }

    private static void store(String[] records) throws Exception {
        try {
            RecordStore.deleteRecordStore("chipAutoSetting");
        } catch (RecordStoreNotFoundException e) {
        }
        RecordStore store = RecordStore.openRecordStore("chipAutoSetting", true);
        for (int i = 0; i < records.length; i++) {
            store.addRecord(records[i].getBytes(), 0, records[i].length());
        }
        store.closeRecordStore();
    }

    @Test
    public void autoSettingsComeBackFromTheirEightRecords() throws Exception {
        store(new String[]{"true", "true", "true", "false", "true", "true", "120", "1;2"});

        AutoSettingsScreen.loadSettings();

        assertTrue(AutoSettings.fastMode);
        assertTrue(AutoSettings.sameMapRequired);
        assertTrue(AutoSettings.useCustomOrder);
        assertArrayEquals(new boolean[]{false, true, true}, AutoSettings.skillEnabled);
        assertEquals(120, AutoSettings.attackRange);
        assertEquals("1;2", AutoSettings.skillIndexList);
    }

    @Test
    public void aRangeThatIsNoNumberFallsBackTo300() throws Exception {
        store(new String[]{"false", "false", "false", "true", "false", "false", "far", "0"});
        AutoSettings.attackRange = 50;

        AutoSettingsScreen.loadSettings();

        assertEquals(300, AutoSettings.attackRange);
    }

    @Test
    public void fewerThanEightRecordsChangeNothing() throws Exception {
        store(new String[]{"true", "true"});

        AutoSettingsScreen.loadSettings();

        assertEquals(false, AutoSettings.fastMode);
        assertEquals(300, AutoSettings.attackRange);
        // closed again: MIDP deletes no store that is still open
        RecordStore.deleteRecordStore("chipAutoSetting");
    }

    @Test
    public void chatSettingsComeBackSplitAtTheirSeparators() throws Exception {
        ConfigReader.put("AutoChat", "hi/nbye");
        ConfigReader.put("ChatSleep", "7000");
        ConfigReader.put("AutoSMS", "one\ntwo");

        CommandHandler.loadConfig();

        assertArrayEquals(new String[]{"hi", "bye"}, CommandHandler.chatMessages);
        assertEquals(7000L, CommandHandler.chatDelayMs);
        assertArrayEquals(new String[]{"one", "two"}, CommandHandler.smsMessages);
    }
}
