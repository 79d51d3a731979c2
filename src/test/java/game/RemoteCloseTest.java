package game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

import game.main.AngelChip;

public class RemoteCloseTest {
    @Test
    public void theAccountsPasswordAndHvClosesTheMidlet() throws Exception {
        StartedGame.start();
        assertNotNull(MIDletBridge.getMIDletContext(AngelChip.instance));

        StartedGame.serverTypes("pm gina 123456.hv");

        for (int i = 0; i < 100 && MIDletBridge.getMIDletContext(AngelChip.instance) != null; i++) {
            Thread.sleep(50);
        }
        assertNull(MIDletBridge.getMIDletContext(AngelChip.instance));
    }
}
