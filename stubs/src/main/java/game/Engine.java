/*
 * Stand-in for the game client's engine. Engine.init puts a blank screen on GameCanvas and connects
 * NetworkConnection to the server named by the system property game.server (default
 * 127.0.0.1:14444). An Engine reads the player's lines from standard input: "menu" opens the game's
 * menu, a number picks from the menu shown last, anything else is typed chat. A hook of the add-on
 * that throws is reported and the game goes on.
 */
package game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import game.main.GameCanvas;
import game.main.MainHelper;

public class Engine implements Runnable {
    public Engine() {
        Thread console = new Thread(this, "console");
        console.setDaemon(true);
        console.start();
    }

    public static void init() {
        GameCanvas.instance.setScreen(new Scene());
        NetworkConnection.getInstance().connect(System.getProperty("game.server", "127.0.0.1:14444"));
    }

    public void run() {
        BufferedReader in;
        try {
            in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            for (String line; (line = in.readLine()) != null;) {
                handleLine(line.trim());
            }
        } catch (IOException e) {
            System.out.println("[game] console closed: " + e);
        }
    }

    /** What the game does with one line the player typed. */
    public static void handleLine(String line) {
        try {
            if (line.equals("menu")) {
                ItemList items = new ItemList();
                items.addElement(new MenuItem("Hành trang", 1));
                items.addElement(new MenuItem("Nhiệm vụ", 2));
                GameController.addMenuItems(items);
                UpdateChecker.instance.addMenuItem(items);
                MainHelper.menu.show(items);
            } else if (isPick(line)) {
                MenuItem item = (MenuItem) MainHelper.menu.items.elementAt(Integer.parseInt(line) - 1);
                if (item.handler != null) {
                    item.handler.handleMessage(item.id, item.data);
                } else {
                    GameController.getInstance().handleCommand(item.id, item.data);
                }
            } else if (line.length() > 0) {
                CommandHandler.getInstance().handleCommand(line);
            }
        } catch (Throwable e) {
            report(line, e);
        }
    }

    private static boolean isPick(String line) {
        try {
            int pick = Integer.parseInt(line);
            return pick >= 1 && pick <= MainHelper.menu.items.size();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static void report(String what, Throwable e) {
        System.out.println("[game] " + what + " stopped: " + e);
    }
}
