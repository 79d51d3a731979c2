package game;

import org.junit.Test;

/** The bots that stop at the add-on's integrity checks. */
public class IntegrityChecksTest {
    @Test
    public void theAutoLoopStopsAtItsCheck() throws Exception {
        GameController.getTag();
        Stops.assertStopsIn("game.AutoSettings.run", RuntimeException.class, new Stops.Job() {
            public void run() {
                new AutoSettings().run();
            }
        });
    }

    @Test
    public void theDailyQuestsStopAtTheirCheck() throws Exception {
        Stops.assertStopsIn("game.AutoTaskBot.start16", RuntimeException.class, new Stops.Job() {
            public void run() {
                new AutoTaskBot(true).start16();
            }
        });
    }

    @Test
    public void theTargetScannerStopsAtItsCheck() throws Exception {
        Stops.assertStopsIn("game.AutoAttackThread.<init>", RuntimeException.class, new Stops.Job() {
            public void run() {
                new AutoAttackThread();
            }
        });
    }
}
