package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import game.main.MainHelper;

/** The game's menu with the add-on's entry, and the player's typed lines, from the console. */
public class MenuTest {
    @Before
    public void start() throws Exception {
        StartedGame.start();
    }

    @Test
    public void theMenuShowsTheAddOnsEntrySecond() {
        Engine.handleLine("menu");

        MenuItem entry = (MenuItem) MainHelper.menu.items.elementAt(1);
        assertEquals("AngelChip", entry.label);
        assertEquals(6660, entry.id);
        assertNull(entry.handler);
    }

    @Test
    public void pickingTheEntryStopsInTheHiddenStringTableAndTheGameGoesOn() throws Exception {
        Engine.handleLine("menu");
        Engine.handleLine("2");

        Stops.assertStopsIn("game.StringTable.splitEntries", NullPointerException.class, new Stops.Job() {
            public void run() {
                GameController.getInstance().handleCommand(6660, null);
            }
        });
        StartedGame.serverTypes("pm hank 1");
        StartedGame.expect("private to hank");
    }

    @Test
    public void typedChatStopsAtTheIntegrityCheckAndTheGameGoesOn() throws Exception {
        Engine.handleLine("hello");

        Stops.assertStopsIn("game.CommandHandler.<init>", RuntimeException.class, new Stops.Job() {
            public void run() {
                CommandHandler.getInstance().handleCommand("hello");
            }
        });
        StartedGame.serverTypes("pm ivan 1");
        StartedGame.expect("private to ivan");
    }
}
