/*
 * Stand-in for the game client's main helper (regClass 64): the screen the game shows, its menu and
 * dialogs, and its messages, which it prints to standard output.
 */
package game.main;

import game.ChatState;
import game.ConfigReader;
import game.Dialog;
import game.Engine;
import game.Menu;
import game.MenuItem;
import game.MessageHandler;
import game.ServerConfig;

public class MainHelper implements MessageHandler {
    public static Engine engine;
    public static boolean running;
    public static boolean licensed;
    public static boolean lowGraphic;
    public static boolean pendingSwitch;
    public static Object currentScreen;
    public static Object currentScene;
    public static Menu menu;
    public static Dialog dialog;
    public static Dialog activeDialog;
    public static Dialog pendingDialog;
    public static MessageHandler mainScreen;
    public static ReconnectState reconnectState;

    public static class ReconnectState {
        public boolean pending;
    }

    static {
        game.Static.regClass(64);
        cinitclone();
    }

    public void init() {
        mainScreen = this;
        running = true;
        lowGraphic = ConfigReader.getInt("lowGraphic") == 1;
        currentScreen = currentScene = new ServerConfig();
        // the client holds its chat state before the player is in the game, so huyenvu and the
        // network thread share one
        ChatState.getInstance();
    }

    /** The main screen's own commands: 8882 closes the dialog. */
    public void handleMessage(int id, Object data) {
        if (id == 8882) {
            closeDialog();
        }
    }

    public static void showMessage(String text) {
        System.out.println("[message] " + text);
    }

    public static void showMessage(String text, int id) {
        showMessage(text);
    }

    public static void showMessage(String text, MenuItem left, MenuItem right) {
        activeDialog = dialog;
        dialog.show(text, left, null, right);
    }

    public static void closeDialog() {
        activeDialog = null;
    }

    public static void hideMenu() {
        menu.items.removeAllElements();
    }

    public static void openScene(String name) {
        System.out.println("[game] " + name);
    }

    public static void prepareLogin() {
    }

    public static void showConnecting() {
        System.out.println("[game] connecting");
    }

    public static void refresh() {
    }

    public static void resetState() {
        closeDialog();
    }

    public static void reloadState() {
    }

    public static void cinitclone() {
        menu = new Menu();
        dialog = new Dialog();
        reconnectState = new ReconnectState();
    }

    public static void clears() {
        engine = null;
        running = false;
        menu = null;
        dialog = activeDialog = pendingDialog = null;
        mainScreen = null;
        currentScreen = currentScene = null;
    }
}
