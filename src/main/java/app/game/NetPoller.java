/*
 * Runs a background poller that, while its saved flags allow it, fetches a server response over
 * HTTP at most every half hour and acts on a stream of typed records: messages, menus, links, and
 * updates to its own saved state. Its settings live in static fields, which loadState reads from
 * one Properties record and saveState writes back to it in the same field order. handleMessage
 * receives the menu choices built by run and addMenuEntry and may start the worker thread, and run
 * loops until the running flag is cleared.
 */
package app.game;

import game.main4.AngelChip;
import game.main4.ChatWindow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.HttpConnection;

import javax.microedition.io.Connector;

public final class NetPoller implements MessageListener, Runnable {

	public static NetPoller instance;
	/**
	 * Set by run on entry and cleared to stop the loop; startWorker returns early while it is
	 * true.
	 */
	public static boolean running;
	private final String[] headers = {};
	private static String url;
	private static long lastCheck;
	private static String title;
	/**
	 * Together with subscribed, this decides whether polling continues after a response or an
	 * error; when both are false the worker stops after one pass.
	 */
	private static boolean notifyOnError;
	private static boolean subscribed;
	private static String token;
	/**
	 * Time of the last completed poll in GameUtil.now() units, and run polls again once more than
	 * 1800000 have passed.
	 */
	private static long lastPoll;
	private static String errorMessage;

	static {
		Static.regClass(46);
		cinitclone();
	}

	private void startWorker() {
		if (running) {
			return;
		}
		new Thread(this).start();
	}

	/**
	 * Action codes come from the ActionCommand objects built in run and addMenuEntry: 1 and 3 open
	 * the link carried in obj, 2 turns on notifyOnError and sets lastPoll to now so the first poll
	 * waits a full interval, and 4 refreshes the view and starts the worker.
	 */
	public final void handleMessage(int action, Object obj) {
		switch (action) {
		default:
			break;
		case 1:
			ChatWindow.activeMenu = null;
			AngelChip.openUrl(String.valueOf(obj));
			break;
		case 2:
			ChatWindow.activeMenu = null;
			saveState(true, subscribed, errorMessage);
			lastPoll = GameUtil.now();
			startWorker();
			break;
		case 3:
			ChatWindow.activeMenu = null;
			AngelChip.openUrl(String.valueOf(obj));
			break;
		case 4:
			ChatWindow.refreshView();
			startWorker();
			break;
		}
	}

	public final void run() {
		running = true;
		while (running) {
			try {
				// poll the server at most every 30 minutes
				if (GameUtil.now() - lastPoll > 1800000) {
					// Priority 1 is Thread.MIN_PRIORITY, so the network work yields to the game.
					Thread.currentThread().setPriority(1);
					HttpConnection conn = null;
					DataInputStream dis = null;
					try {
						conn = (HttpConnection) Connector.open(url);
						conn.setRequestMethod("GET");
						conn.setRequestProperty(headers[0], headers[1]);
						conn.setRequestProperty(headers[2], token);
						conn.setRequestProperty(headers[3], headers[4]);
						// Only a 200 response body is read, and any other code goes straight to
						// the checks after the request.
						if (conn.getResponseCode() == 200) {
							dis = conn.openDataInputStream();
							byte type;
							// The body is a sequence of one-byte type tags, each followed by the
							// UTF strings that its type needs, and reading stops at the end of the
							// stream.
							while ((type = (byte) dis.read()) != -1) {
								switch (type) {
								case 1:
									ChatWindow.showMessage(dis.readUTF());
									break;
								case 2:
									// Java evaluates arguments left to right, so the strings are
									// read as the prompt, the first label, the link and the second
									// label; the first button opens the link through action 1 and
									// the second goes to the game screen with code 8882.
									ChatWindow.showMenu(
											dis.readUTF(),
											new ActionCommand(dis.readUTF(),
													this, 1, dis.readUTF()),
											new ActionCommand(dis.readUTF(),
													ChatWindow.gameScreen,
													8882, null));
									break;
								case 3:
									ChatWindow.showMenu(dis.readUTF(),
											new ActionCommand(Strings.confirmLabel,
													this, 2, null),
											new ActionCommand(Strings.cancelLabel,
													ChatWindow.gameScreen, 8882,
													null));
									break;
								// Type 4 shows the link menu, then after the ten-second sleep
								// opens the link without waiting for a choice, which blocks the
								// worker for that time.
								case 4:
									String title = dis.readUTF();
									String url = dis.readUTF();
									ChatWindow.menu.show(title, null,
											new ActionCommand(Strings.openLinkLabel,
													this, 3, url), null);
									ChatWindow.activeMenu = ChatWindow.menu;
									GameUtil.sleep(10000);
									AngelChip.openUrl(url);
									break;
								case 5:
									saveState(notifyOnError, subscribed,
											dis.readUTF());
									break;
								// Subscribed is set only when the text parses to 1, and text that
								// is not a number is ignored.
								case 6:
									try {
										int value = Integer.parseInt(dis
												.readUTF());
										saveState(notifyOnError, value == 1,
												errorMessage);
									} catch (NumberFormatException e) {
									}
									break;
								case 7:
									openUrl(dis.readUTF());
									break;
								// An unknown tag clears the active menu and, when neither flag is
								// set, makes the loop stop after this pass, though the stream is
								// still read to its end.
								default:
									if (!notifyOnError && !subscribed) {
										running = false;
									}
									ChatWindow.activeMenu = null;
									break;
								}
							}
						}
					} catch (IOException ioe) {
						// A network failure shows the stored error message only when neither flag
						// is set, turns notifyOnError off if it was on, and ends the thread.
						if (!subscribed && !notifyOnError) {
							ChatWindow.activeMenu = null;
							ChatWindow.showMessage(errorMessage);
						}
						if (notifyOnError) {
							saveState(false, subscribed, errorMessage);
						}
						running = false;
						return;
					} finally
					{
						try {
							if (dis != null)
								dis.close();
							if (conn != null)
								conn.close();
						} catch (IOException ioe) {
						}
					}
					// After a pass the worker keeps running only when a flag is set; otherwise it
					// exits before lastPoll is updated.
					if (!subscribed && !notifyOnError) {
						running = false;
						return;
					}
					lastPoll = GameUtil.now();
				}
			} catch (Exception ex) {
			} finally
			{
				// The one-second sleep runs on every pass, including after swallowed exceptions,
				// so the loop waits for the interval without spinning.
				GameUtil.sleep(1000);
			}
		}
	}

	/**
	 * Only a non-empty err replaces the stored message, lastCheck is written back unchanged, and
	 * the field order matches what loadState reads.
	 */
	private static void saveState(boolean ringOnError, boolean ringOnAny,
			String err) {
		notifyOnError = ringOnError;
		subscribed = ringOnAny;
		if (err != null && err.length() > 0) {
			errorMessage = err;
		}
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeLong(lastCheck);
			dos.writeBoolean(notifyOnError);
			dos.writeBoolean(subscribed);
			dos.writeUTF(title);
			dos.writeUTF(url);
			dos.writeUTF(token);
			dos.writeUTF(errorMessage);
			Properties.writeRecord(GameUtil.configText, baos.toByteArray());
		} catch (IOException ex) {
		}
	}

	private static void openUrl(String link) {
		// Null or empty links are ignored, and a platform refusal to open the link is dropped.
		if (link == null || link.equals("")) {
			return;
		}
		try {
			AngelChip.instance.platformRequest(link);
		} catch (ConnectionNotFoundException cnnfe) {
		}
	}

	public final void addMenuEntry(ActionList list) {
		// Nothing is added until a config record exists, and the first call after that only loads
		// the state, so the entry can appear on a later call; it is offered only when neither flag
		// is set, at position 1 with action 4.
		if (Properties.readRecord(GameUtil.configText) == null) {
			return;
		}
		if (url == null) {
			loadState();
			return;
		}
		if (subscribed) {
			return;
		}
		if (notifyOnError) {
			return;
		}
		// offered only once the stored time is more than a week old
		if (GameUtil.now() - lastCheck <= 604800000L) {
			return;
		}
		list.insertElementAt(new ActionCommand(title, this, 4, null), 1);
	}

	public static void loadState() {
		byte[] data = Properties.readRecord(GameUtil.configText);
		// A stored record is read in saveState's order, and polling is scheduled when either flag
		// is set; an unreadable record is deleted.
		if (data != null) {
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bais);
				lastCheck = dis.readLong();
				notifyOnError = dis.readBoolean();
				subscribed = dis.readBoolean();
				title = dis.readUTF();
				url = dis.readUTF();
				token = dis.readUTF();
				errorMessage = dis.readUTF();
				if (subscribed || notifyOnError) {
					// first poll runs 15 seconds after start
					lastPoll = GameUtil.now() - 1785000L;
					instance.startWorker();
				}
			} catch (IOException ioe) {
				Log.deleteStore(GameUtil.configText + "");
			}
		} else {
			// With no record, a fresh one is written with the current time, notifyOnError false
			// and subscribed taken from a platform comparison; the static fields stay unset, so a
			// later call reads the record back.
			boolean platformMatches = AutoFightForm.platform.equals(MainMenu
					.hexDecode(new byte[0]));
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				dos.writeLong(System.currentTimeMillis());
				dos.writeBoolean(false);
				dos.writeBoolean(platformMatches);
				dos.writeUTF(MainMenu.decodeChars(new int[0]));
				dos.writeUTF(MainMenu.hexDecode(new byte[0]).concat(
						new String(new byte[0]).concat(String.valueOf(18))));
				boolean value = platformMatches;
				String prefix = GameUtil.instance
						.readResource(new String(new byte[0]));
				String suffix = GameUtil.instance.readResource(new String(
						new byte[0]));
				dos.writeUTF(GameUtil.configText + "/"
						+ MainMenu.versions[1] + " (" + AutoFightForm.platform
						+ ") " + prefix + "-" + suffix + "-"
						+ String.valueOf(value ? 1 : 0));
				dos.writeUTF(MainMenu.decodeChars(new int[0]));
				Properties.writeRecord(GameUtil.configText, baos.toByteArray());
			} catch (IOException ex) {
			}
		}
	}

	public static void cinitclone() {
		// Runs from the static initializer, so the shared instance exists as soon as the class
		// loads.
		running = false;
		instance = new NetPoller();
	}

	public static void clears() {
		// Clearing running stops any live loop at its next check, and every other static field
		// goes back to its default.
		running = false;
		instance = null;
		url = null;
		lastCheck = 0L;
		title = null;
		notifyOnError = false;
		subscribed = false;
		token = null;
		lastPoll = 0L;
		errorMessage = null;
	}
}
