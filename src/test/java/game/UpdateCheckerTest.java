package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import org.junit.Test;

import game.main.MainHelper;

public class UpdateCheckerTest {
    @Test
    public void itsItemShowsAndItsFetchStopsAtTheHiddenRequestHeaders() throws Exception {
        StartedGame.start();
        ServerSocket http = new ServerSocket(0);
        http.setSoTimeout(3000);
        UpdateRecord.write("Bản mới", "http://127.0.0.1:" + http.getLocalPort() + "/");

        Engine.handleLine("menu");
        Engine.handleLine("menu");
        MenuItem item = (MenuItem) MainHelper.menu.items.elementAt(1);
        assertEquals("Bản mới", item.label);
        assertSame(UpdateChecker.instance, item.handler);

        Engine.handleLine("2");
        for (int i = 0; i < 100 && !UpdateChecker.running; i++) {
            Thread.sleep(50);
        }
        assertTrue(UpdateChecker.running);
        try {
            http.accept();
            fail("a request went out");
        } catch (SocketTimeoutException e) {
            // headerNames is empty: the fetch stops before it connects
        }
    }
}
