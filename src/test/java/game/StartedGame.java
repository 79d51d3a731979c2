package game;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.microemu.app.Headless;

import stubserver.GameServer;

/**
 * The README's start, once in a test JVM: the server stand-in on a free port and AngelChip in
 * MicroEmulator (record stores in memory), logged in. Each test class runs in a JVM of its own.
 */
final class StartedGame {
    /** What the server prints: every packet the game sends. */
    static final BlockingQueue<String> serverLog = new LinkedBlockingQueue<String>();
    static GameServer server;

    static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = new GameServer(0, new PrintStream(new ByteArrayOutputStream()) {
            public void println(String line) {
                serverLog.add(line);
            }
        });
        Thread serving = new Thread(server);
        serving.setDaemon(true);
        serving.start();
        System.setProperty("game.server", "127.0.0.1:" + server.port());
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "game.main.AngelChip"});
        expect("login ");
        for (int i = 0; i < 100 && Player.getInstance().name == null; i++) {
            Thread.sleep(50);
        }
    }

    /** The next line the server prints that starts with prefix, within ten seconds. */
    static String expect(String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (String line; (line = serverLog.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        fail("the server printed no line starting with " + prefix);
        return null;
    }

    /** A line typed into the server's console. */
    static void serverTypes(String line) throws Exception {
        server.command(line);
    }
}
