/*
 * Keeps a small persisted state in Prefs under the key TimeUtil.secret: a creation time, two
 * pending flags, a menu label, a server URL, a token and a cached message. loadState reads that
 * state, or writes an initial one when none exists. addMenuItem inserts a menu entry once more
 * than seven days have passed since the creation time and neither flag is set. Selecting that
 * entry (event 4) starts run on a new thread. Every second, run checks whether thirty minutes have
 * passed since lastPollTime and then fetches the URL, reading the body as one-byte commands
 * followed by UTF string arguments. Polling continues only while a pending flag is set.
 */
package app2;

import app.main2.AngelChip;
import app.main2.GameScreen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.HttpConnection;

import javax.microedition.io.Connector;

// Periodically polls a server for broadcast messages and remote UI commands.
public final class ServerMessagePoller implements MessageHandler, Runnable {
    /**
     * run sets this flag when it starts and clears it to end the loop; startThread will not launch
     * a thread while it is set.
     */
    public static boolean running;
    public static ServerMessagePoller instance;

    private static String serverUrl;     // server endpoint
    private static long lastCheckTime;   // when the stored state was created
    private static String playerName;    // label of the menu entry added by addMenuItem
    private static boolean pendingAlert;
    private static boolean pendingNotice;
    private static String authToken;
    private static long lastPollTime;    // time of the last poll
    private static String lastMessage;   // cached last message text

    private final String[] headers = {};

    static {
        Static.regClass(46);
        cinitclone();
    }

    /**
     * Events 1–3 come from the MenuItems built in run and event 4 from the entry added by
     * addMenuItem. Events 1 and 3 clear the dialog and show param as an alert. Event 2 marks an
     * alert as pending, persists it and restarts polling.
     */
    public final void handleEvent(final int command, final Object param) {
        final int cmd = command;
        switch (cmd) {
            case 1: {
                GameScreen.activeDialog = null;
                AngelChip.showAlert(String.valueOf(param));
                return;
            }
            case 2: {
                // accepted: remember it and resume polling
                GameScreen.activeDialog = null;
                saveState(true, pendingNotice, lastMessage);
                // Resetting lastPollTime to now means the next request waits the full thirty
                // minutes.
                lastPollTime = TimeUtil.currentTime();
                this.startThread();
                return;
            }
            case 3: {
                GameScreen.activeDialog = null;
                AngelChip.showAlert(String.valueOf(param));
                return;
            }
            case 4: {
                // menu entry chosen
                GameScreen.closeMenu();
                this.startThread();
                break;
            }
            default:
                break;
        }
    }

    private void startThread() {
        if (running) return;
        new Thread(this).start();
    }

    // poll loop
    public final void run() {
        running = true;
        while (running) {
            try {
                // 1800000 ms is thirty minutes. While lastPollTime is still 0, the first check
                // passes immediately.
                if (TimeUtil.currentTime() - lastPollTime > 1800000L) {
                    // The network exchange runs at minimum priority so it competes less with the
                    // game threads.
                    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                    HttpConnection connection = null;
                    DataInputStream dis = null;
                    try {
                        connection = (HttpConnection) Connector.open(serverUrl);
                        connection.setRequestMethod("GET");
                        connection.setRequestProperty(headers[0], headers[1]);
                        connection.setRequestProperty(headers[2], authToken);
                        connection.setRequestProperty(headers[3], headers[4]);

                        // A non-200 response reads nothing and goes straight to the check that
                        // decides whether polling continues.
                        if (connection.getResponseCode() == HttpConnection.HTTP_OK) {
                            dis = connection.openDataInputStream();
                            int b;
                            // Every byte read is narrowed to a byte, so a 0xFF byte ends the loop
                            // just as end of stream (-1) does.
                            while ((b = (byte) dis.read()) != -1) {
                                final byte command = (byte) b;
                                switch (command) {
                                    case 1:
                                        // show simple message
                                        GameScreen.showMessage(dis.readUTF());
                                        break;
                                    case 2:
                                        // show message with confirm/cancel
                                        GameScreen.showMessage(dis.readUTF(),
                                                new MenuItem(dis.readUTF(), this, 1, dis.readUTF()),
                                                new MenuItem(dis.readUTF(), GameScreen.handler, 8882, null));
                                        break;
                                    case 3:
                                        // show message with open/close
                                        GameScreen.showMessage(dis.readUTF(),
                                                new MenuItem(Strings2.labelOpen, this, 2, null),
                                                new MenuItem(Strings2.labelClose, GameScreen.handler, 8882, null));
                                        break;
                                    case 4: {
                                        // broadcast with timed exit
                                        final String label = dis.readUTF();
                                        final String body = dis.readUTF();
                                        // After showing the dialog, the poll thread blocks for 10
                                        // seconds and then raises the body as an alert.
                                        GameScreen.dialog.show(label, null,
                                                new MenuItem(Strings2.labelSave, this, 3, body), null);
                                        GameScreen.activeDialog = GameScreen.dialog;
                                        TimeUtil.sleep(10000);
                                        AngelChip.showAlert(body);
                                        break;
                                    }
                                    case 5:
                                        // set cached message
                                        saveState(pendingAlert, pendingNotice, dis.readUTF());
                                        break;
                                    case 6:
                                        // set notice flag
                                        try {
                                            // The text "1" sets the notice flag, any other number
                                            // clears it, and non-numeric text is skipped.
                                            final int flag = Integer.parseInt(dis.readUTF());
                                            saveState(pendingAlert, flag == 1, lastMessage);
                                        } catch (NumberFormatException ignored1) {
                                            // ignore parse errors
                                        }
                                        break;
                                    case 7:
                                        // open URL in browser
                                        openUrl(dis.readUTF());
                                        break;
                                    default:
                                        // any other command stops polling unless a flag is set
                                        if (!pendingAlert && !pendingNotice) {
                                            running = false;
                                        }
                                        GameScreen.activeDialog = null;
                                        break;
                                }
                            }
                        }
                    } catch (IOException e) {
                        // connection error: reset state
                        if (!pendingNotice && !pendingAlert) {
                            GameScreen.activeDialog = null;
                            GameScreen.showMessage(lastMessage);
                        }
                        // On a network error a pending alert is cleared and persisted, and the
                        // loop stops. Because of the outer finally, the return still waits one
                        // second.
                        if (pendingAlert) saveState(false, pendingNotice, lastMessage);
                        running = false;
                        return;
                    } finally {
                        try {
                            if (dis != null) dis.close();
                            if (connection != null) connection.close();
                        } catch (IOException ignored2) {}
                    }

                    // After a completed exchange, polling repeats in thirty minutes only when a
                    // flag is pending; otherwise the thread ends.
                    if (pendingNotice || pendingAlert) {
                        lastPollTime = TimeUtil.currentTime();
                    } else {
                        running = false;
                    }
                }
            } catch (Exception ignored3) {
                // swallow exceptions in main loop
            } finally {
                // The one-second sleep in every iteration means the thirty-minute check runs about
                // once per second.
                TimeUtil.sleep(1000);
            }
        }
    }

    /**
     * Updates both flags, replaces the cached message only when it is non-empty, and rewrites the
     * whole record. The field order must match loadState: long, two booleans, then four UTF
     * strings. Write errors are ignored.
     */
    private static void saveState(final boolean alert, final boolean notice, final String message) {
        pendingAlert = alert;
        pendingNotice = notice;
        if (message != null && message.length() > 0) {
            lastMessage = message;
        }
        try {
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final DataOutputStream dos = new DataOutputStream(bos);
            dos.writeLong(lastCheckTime);
            dos.writeBoolean(pendingAlert);
            dos.writeBoolean(pendingNotice);
            dos.writeUTF(playerName);
            dos.writeUTF(serverUrl);
            dos.writeUTF(authToken);
            dos.writeUTF(lastMessage);
            Prefs.save(TimeUtil.secret, bos.toByteArray());
        } catch (IOException ignored) {
        }
    }

    private static void openUrl(final String url) {
        // Null or empty URLs are ignored, as is a platform that cannot handle the request.
        if (url == null || url.equals("")) return;
        try {
            AngelChip.midlet.platformRequest(url);
        } catch (ConnectionNotFoundException ignored) {
        }
    }

    public final void addMenuItem(final ActionList list) {
        // With no stored state, nothing is added. When the state has not been loaded yet, it is
        // loaded and nothing is added on this call. 604800000 ms is seven days, and the entry is
        // inserted at position 1 of the list.
        if (Prefs.load(TimeUtil.secret) == null) return;
        if (serverUrl == null) {
            loadState();
            return;
        }
        if (pendingNotice) return;
        if (pendingAlert) return;
        if (TimeUtil.currentTime() - lastCheckTime <= 604800000L) return;
        list.insertElementAt(new MenuItem(playerName, this, 4, null), 1);
    }

    public static void loadState() {
        final byte[] data = Prefs.load(TimeUtil.secret);
        if (data != null) {
            try {
                final ByteArrayInputStream bis = new ByteArrayInputStream(data);
                final DataInputStream dis = new DataInputStream(bis);
                lastCheckTime = dis.readLong();
                pendingAlert = dis.readBoolean();
                pendingNotice = dis.readBoolean();
                playerName = dis.readUTF();
                serverUrl = dis.readUTF();
                authToken = dis.readUTF();
                lastMessage = dis.readUTF();
                if (pendingNotice || pendingAlert) {
                    // Backdating by 1785000 ms, which is 15000 ms short of the thirty-minute
                    // threshold, makes the first poll happen about fifteen seconds after loading.
                    lastPollTime = TimeUtil.currentTime() - 1785000L;
                    instance.startThread();
                }
            } catch (IOException e) {
                // An unreadable record is deleted so the next call writes a fresh initial state.
                StoreErrorHandler.deleteStore(TimeUtil.secret + "");
            }
            return;
        }
        // no stored state yet: write the initial one
        final boolean notice = AutoFightSettings.platform.equals(GameActions.hexToString(new byte[]{}));
        try {
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final DataOutputStream dos = new DataOutputStream(bos);
            dos.writeLong(System.currentTimeMillis());
            dos.writeBoolean(false);
            dos.writeBoolean(notice);
            dos.writeUTF(GameActions.decodeChars(new int[]{}));
            dos.writeUTF(GameActions.hexToString(new byte[]{}).concat(new String(new byte[]{}).concat(String.valueOf(18))));
            final String v = TimeUtil.instance.readResource(new String(new byte[]{}));
            final String vid = TimeUtil.instance.readResource(new String(new byte[]{}));
            // The token field joins the secret, GameActions.versions[1], the platform, two
            // resource values and the notice flag as 1 or 0.
            dos.writeUTF(TimeUtil.secret + "/" + GameActions.versions[1] + " (" + AutoFightSettings.platform + ") " + v + "-" + vid + "-" + (notice ? 1 : 0));
            dos.writeUTF(GameActions.decodeChars(new int[]{}));
            Prefs.save(TimeUtil.secret, bos.toByteArray());
        } catch (IOException ignored) {
        }
    }

    /**
     * Called from the static initializer, so the shared instance used by loadState and startThread
     * exists as soon as the class is loaded.
     */
    public static void cinitclone() {
        running = false;
        instance = new ServerMessagePoller();
    }

    public static void clears() {
        // Resets every static field to its initial value and drops the shared instance.
        running = false;
        instance = null;
        serverUrl = null;
        lastCheckTime = 0L;
        playerName = null;
        pendingAlert = false;
        pendingNotice = false;
        authToken = null;
        lastPollTime = 0L;
        lastMessage = null;
    }
}
