/*
 * Keeps a small saved state in `Preferences` under `SystemUtil.key` and, while either of its two
 * flags is set, polls a server on a background thread. `loadState` reads that state, or writes an
 * initial record if none exists. `run` wakes once a second, and when 30 minutes have passed since
 * `lastCheckTime` it sends a GET to `url` and reads a stream of one-byte commands, each followed
 * by UTF strings. Those commands show dialogs, open links or change the saved state. `handleEvent`
 * receives the dialog and menu callbacks built here, and the static `running` flag decides whether
 * the thread keeps looping.
 */
package app4;

import app.main3.AngelChip;
import app.main3.Notifier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.HttpConnection;

import javax.microedition.io.Connector;

public final class MessageFetcher implements EventHandler, Runnable {
	private final String[] requestHeaders = new String[] {};
	private static String url;

	/**
	 * The first eight fields are persisted by `saveState` and restored by `loadState` in one fixed
	 * order.
	 */
	private static long lastSyncTime;
	private static String playerName;
	private static boolean alertEnabled;
	private static boolean silentMode;
	private static String authToken;
	private static long lastCheckTime;
	/**
	 * Shared with the thread; setting it false ends `run` at the next loop check.
	 */
	public static boolean running;
	public static MessageFetcher instance;
	private static String fallbackUrl;

	/**
	 * Returns without starting a thread while a thread is already marked running.
	 */
	private void startThread() {
		if (running) {
			return;
		}
		new Thread(this).start();
	}

	/**
	 * Actions 1 and 3 come from link buttons and open their payload. Action 2 accepts the confirm
	 * dialog. Action 4 comes from the menu entry added in `addMenuItem`.
	 */
	public final void handleEvent(int action, Object payload) {
		switch (action) {
		case 1:
			Notifier.currentDialog = null;
			AngelChip.openUrl(String.valueOf(payload));
			break;
		case 2:
			// Accepting sets `alertEnabled`, saves it, and stamps `lastCheckTime` so the next poll
			// comes 30 minutes later.
			Notifier.currentDialog = null;
			saveState(true, silentMode,
					fallbackUrl);
			lastCheckTime = SystemUtil.now();
			startThread();
			break;
		case 3:
			Notifier.currentDialog = null;
			AngelChip.openUrl(String.valueOf(payload));
			break;
		case 4:
			// With `lastCheckTime` still 0, more than 30 minutes have passed, so the thread polls
			// on its first tick.
			Notifier.showWaiting();
			startThread();
			break;
		}
	}

	public final void run() {
		running = true;
		while (running) {
			try {
				// Polls the server at most once every 30 minutes
				if (SystemUtil.now() - lastCheckTime > 1800000L) {
					// Priority 1 is `Thread.MIN_PRIORITY`.
					Thread.currentThread().setPriority(1);
					HttpConnection conn = null;
					DataInputStream in = null;
					try {
						conn = (HttpConnection) Connector.open(url);
						conn.setRequestMethod("GET");
						conn.setRequestProperty(requestHeaders[0],
								requestHeaders[1]);
						conn.setRequestProperty(requestHeaders[2], authToken);
						conn.setRequestProperty(requestHeaders[3],
								requestHeaders[4]);
						// A status other than 200 reads nothing and goes straight to the flag
						// check below.
						if (conn.getResponseCode() == 200) {
							in = conn.openDataInputStream();
							while (true) {
								// `read()` returns -1 at end of stream, which ends the loop; a
								// data byte of 255 also casts to -1 and ends it too.
								byte cmd = (byte) in.read();
								if (cmd == -1) {
									break;
								}
								switch (cmd) {
								case 1:
									Notifier.showMessage(in.readUTF());
									break;
								case 2:
									// Reads four strings in order: prompt, open-button label, URL
									// payload for action 1, cancel-button label.
									Notifier.showChoice(
											in.readUTF(),
											new ActionCommand(in
													.readUTF(), this, 1,
													in.readUTF()),
											new ActionCommand(in
													.readUTF(),
													Notifier.commandHandler, 8882, null));
									break;
								case 3:
									Notifier.showChoice(in.readUTF(),
											new ActionCommand(Messages.confirmLabel,
													this, 2, null),
											new ActionCommand(
													Messages.cancelLabel,
													Notifier.commandHandler, 8882,
													null));
									break;
								case 4:
									// Shows the link dialog, blocks this thread for 10 seconds,
									// then opens the link whatever the user did.
									String msg = in.readUTF();
									String url = in.readUTF();
									Notifier.linkDialog.setContent(msg, null,
											new ActionCommand(
													Messages.openLabel,
													this, 3, url), null);
									Notifier.currentDialog = Notifier.linkDialog;
									SystemUtil.sleep(10000);
									AngelChip.openUrl(url);
									break;
								case 5:
									// Replaces `fallbackUrl` only if the string is non-empty, and
									// keeps both flags.
									saveState(alertEnabled, silentMode,
											in.readUTF());
									break;
								case 6:
									// "1" turns on `silentMode`, any other number turns it off;
									// non-numeric text is ignored.
									try {
										int value = Integer.parseInt(in
												.readUTF());
										saveState(alertEnabled,
												value == 1, fallbackUrl);
									} catch (NumberFormatException ignored) {
									}
									break;
								case 7:
									openUrl(in.readUTF());
									break;
								default:
									// An unknown code stops polling unless a flag is set, but the
									// stream is still read to its end.
									if (!alertEnabled && !silentMode) {
										running = false;
									}
									Notifier.currentDialog = null;
									break;
								}
							}
						}
					} catch (IOException localIOException1) {
						// On a network error the `fallbackUrl` text is shown only when both flags
						// are off, `alertEnabled` is cleared and saved, and the thread ends.
						if ((!silentMode) && (!alertEnabled)) {
							Notifier.currentDialog = null;
							Notifier.showMessage(fallbackUrl);
						}
						if (alertEnabled) {
							saveState(false,
									silentMode, fallbackUrl);
						}
						running = false;
						return;
					} finally {
						try {
							if (in != null) {
								in.close();
							}
							if (conn != null)
								conn.close();
						} catch (IOException localIOException3) {
						}
					}
					// After a poll the thread keeps running only if a flag is set; `lastCheckTime`
					// then restarts the 30-minute wait.
					if (!silentMode && !alertEnabled) {
						running = false;
						return;
					}
					lastCheckTime = SystemUtil.now();
				}
			} catch (Exception localException) {
			} finally {
				// Runs on every pass, even after an exception, so the loop ticks about once a
				// second.
				SystemUtil.sleep(1000);
			}
		}
	}

	/**
	 * An empty or null `fallback` keeps the current `fallbackUrl`. The write order must match the
	 * reads in `loadState`, and an `IOException` leaves the stored bytes unchanged.
	 */
	private static void saveState(boolean alert, boolean silent,
			String fallback) {
		alertEnabled = alert;
		silentMode = silent;

		if ((fallback != null) && (fallback.length() > 0)) {
			fallbackUrl = fallback;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(out);
			dos.writeLong(lastSyncTime);
			dos.writeBoolean(alertEnabled);
			dos.writeBoolean(silentMode);
			dos.writeUTF(playerName);
			dos.writeUTF(url);
			dos.writeUTF(authToken);
			dos.writeUTF(fallbackUrl);

			Preferences.putBytes(SystemUtil.key, out.toByteArray());
		} catch (IOException localIOException) {
		}
	}

	/**
	 * Null or empty URLs are ignored, and a failed platform request is dropped.
	 */
	private static void openUrl(String url) {
		if ((url != null) && (url.length() > 0))
			try {
				AngelChip.instance.platformRequest(url);
			} catch (ConnectionNotFoundException localConnectionNotFoundException) {
			}
	}

	/**
	 * Does nothing until state has been stored. The first call with `url` unset only loads the
	 * state, and later calls insert the entry at index 1 when both flags are off.
	 */
	public final void addMenuItem(EntityList destMenu) {
		if (Preferences.getBytes(SystemUtil.key) == null) {
			return;
		}
		if (url == null) {
			loadState();
		} else {
			if ((silentMode) || (alertEnabled)) {
				return;
			}
			// Only offered again after seven days
			long now = SystemUtil.now();
			if (now - lastSyncTime <= 604800000L)
				return;
			destMenu.insertElementAt(new ActionCommand(
					playerName, this, 4, null), 1);
		}
	}

	/**
	 * Needs `instance` set, which `cinitclone` does, because a set flag starts the thread.
	 * Unreadable data deletes the store named after the key.
	 */
	public static void loadState() {
		byte[] saved = Preferences.getBytes(SystemUtil.key);
		if (saved != null) {
			try {
				ByteArrayInputStream in = new ByteArrayInputStream(saved);
				DataInputStream dis = new DataInputStream(in);
				lastSyncTime = dis.readLong();
				alertEnabled = dis.readBoolean();
				silentMode = dis.readBoolean();
				playerName = dis.readUTF();
				url = dis.readUTF();
				authToken = dis.readUTF();
				fallbackUrl = dis.readUTF();
				if ((silentMode) || (alertEnabled)) {
					// First check runs 15 seconds after startup
					lastCheckTime = SystemUtil.now() - 1785000L;
					instance.startThread();
				}
			} catch (IOException localIOException) {
				RecordHelper.deleteStore(String.valueOf(SystemUtil.key));
			}
		} else {
			// With no saved data, builds the first record: the current time, alert off, and silent
			// set to the platform comparison `b`. It then writes four strings in the slots that
			// `loadState` reads as `playerName`, `url`, `authToken` and `fallbackUrl`. The fields
			// are not loaded here.
			boolean b = AutoFightForm.platform.equals(GameApp.hexToString(
					new byte[] {}));

			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(out);
				dos.writeLong(System.currentTimeMillis());
				dos.writeBoolean(false);
				dos.writeBoolean(b);
				dos.writeUTF(GameApp
						.decodeArray(new int[] {}));
				dos.writeUTF(GameApp
						.hexToString(new byte[] {})
						.concat(new String(
								new byte[] {})
								.concat(String.valueOf(18))));

				boolean s = b;

				String sx = SystemUtil.instance
						.readResource(new String(
								new byte[] {}));
				String m = SystemUtil.instance
						.readResource(new String(
								new byte[] {}));
				// The third string joins the key, `GameApp.versions[1]`, the platform, two
				// resource texts and the silent flag as 1 or 0.
				dos.writeUTF(SystemUtil.key
						+ "/"
						+ GameApp.versions[1]
						+ " ("
						+ AutoFightForm.platform
						+ ") "
						+ sx
						+ "-" + m + "-" + String.valueOf(s ? 1 : 0));
				dos.writeUTF(GameApp
						.decodeArray(new int[] {}));
				Preferences.putBytes(
						SystemUtil.key,
						out.toByteArray());
			} catch (IOException localIOException) {
			}
		}
	}

	/**
	 * Run from the static initializer, so `instance` exists once the class is loaded.
	 */
	public static void cinitclone() {
		running = false;
		instance = new MessageFetcher();
	}

	/**
	 * Resets all shared state; `loadState` needs `cinitclone` to run again before it can start the
	 * thread.
	 */
	public static void clears() {
		running = false;
		instance = null;
		url = null;
		lastSyncTime = 0;
		playerName = null;
		alertEnabled = false;
		silentMode = false;
		authToken = null;
		lastCheckTime = 0;
		fallbackUrl = null;
	}

	static {
		Static.regClass(46);
		cinitclone();
	}
}
