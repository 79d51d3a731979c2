package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;

import game.main.AngelChip;
import game.main.GameCanvas;

public class StartTest {
    @Test
    public void theMidletShowsGameCanvasRunsHuyenvuAndLogsIn() throws Exception {
        StartedGame.start();

        assertSame(GameCanvas.instance, Display.getDisplay(AngelChip.instance).getCurrent());
        assertTrue("huyenvu's thread runs", running("game.main.huyenvu"));
        assertEquals("hero", Player.getInstance().name);
    }

    @Test
    public void aPauseAndResumeKeepOneHuyenvuThread() throws Exception {
        StartedGame.start();

        MIDletBridge.getMIDletAccess(AngelChip.instance).pauseApp();
        MIDletBridge.getMIDletAccess(AngelChip.instance).startApp();

        assertEquals(1, threads("game.main.huyenvu"));
    }

    private static boolean running(String className) {
        return threads(className) > 0;
    }

    private static int threads(String className) {
        int count = 0;
        for (Iterator it = Thread.getAllStackTraces().values().iterator(); it.hasNext();) {
            StackTraceElement[] stack = (StackTraceElement[]) it.next();
            for (int i = 0; i < stack.length; i++) {
                if (stack[i].getClassName().equals(className) && stack[i].getMethodName().equals("run")) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }
}
