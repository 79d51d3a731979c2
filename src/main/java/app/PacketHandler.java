package app;

import app.main.Notifier;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Turns incoming packets into flags that Combat and TaskRunner poll. It sends nothing itself.
 */
public final class PacketHandler {
	public static byte lastOp;
	public static Hashtable pendingItems;
	
	public static void onPacket(byte type, byte[] data) {
		ByteArrayInputStream in;
		DataInputStream dis;
		// On -11 with no target, the current position is recorded per mode for both runners.
		// TaskRunner is then marked dead, and pending items and targets are dropped.
		if (type == -11) {
			if (Combat.autoSkill && !Combat.sent) {
				if (!Combat.hasTarget()) {
					Combat.clickEvents.clear();
					Combat.clickEvents.put(new Short(Config.mode), new ClickEvent(Player.getInstance().x, Player.getInstance().y, Config.currentPos));
					Combat.sent = true;
				}
			}
			if (TaskRunner.running) {
				if (!Combat.hasTarget()) {
					TaskRunner.pendingTargets.clear();
					TaskRunner.pendingTargets.put(new Short(Config.mode), new ClickEvent(Player.getInstance().x, Player.getInstance().y, Config.currentPos));
				}
			}
			if (Combat.autoAttack) {
				if (Player.getInstance().target != null) {
					Combat.lastType = Player.getInstance().target.typeId;
				}
			}
			if (Combat.autoSkill) {
				Combat.pendingAck = true;
			}
			if (TaskRunner.running) {
				TaskRunner.dead = true;
			}
			if (!pendingItems.isEmpty()) {
				pendingItems.clear();
			}
			if (!Combat.targets.isEmpty()) {
				Combat.targets.removeAllElements();
			}
		}
		if (type == 117) {
			// lastOp is reset to 0, so a single reply is counted only once.
			if (Combat.autoSkill && Combat.sent && (lastOp == -17 || lastOp == -9 || lastOp == 29)) {
				Combat.gotReply = true;
			} else if (lastOp == 28) {
				BotState.waitingForReply = false;
			}
			if (TaskRunner.running) {
				// This unblocks TaskRunner states 2, 3 and 4.
				TaskRunner.inTask = true;
				TaskRunner.waitingMove = false;
			}
			lastOp = 0;
		}
		if (Combat.paused && type == 13) {
			Combat.paused = false;
		}
		// -14 and -24 end TaskRunner's attack wait, and -24 also ends its teleport wait.
		if (type == -14 || type == -24 || type == -26) {
			if (type == -14 && Combat.fighting) {
				Combat.fighting = false;
			}
			if (type == -24) {
				if (Combat.fighting) {
					Combat.fighting = false;
				}
				if (TaskRunner.waitingMove) {
					TaskRunner.waitingMove = false;
				}
			}
			if (type == -26) {
				if (Combat.fighting) {
					Combat.stopped = true;
				}
				if (Combat.paused) {
					Combat.paused = false;
				}
				if (Combat.collecting && Notifier.scene instanceof Scene2) {
					Combat.handleData(data);
				}
			}
		}
		if (Combat.autoAttack || Combat.autoMove || TaskRunner.running) {
			if (type == -4) {
				// The first byte is a key into pendingItems. A matching monster moves into
				// Combat.targets for TaskRunner to attack.
				if (pendingItems.size() > 0) {
					try {
						in = new ByteArrayInputStream(data);
						dis = new DataInputStream(in);
						dis.available();
						byte key = dis.readByte();
						Byte keyByte = new Byte(key);
						if (pendingItems.containsKey(keyByte)) {
							Monster monster = (Monster) pendingItems.get(keyByte);
							Combat.targets.addElement(monster);
							pendingItems.remove(keyByte);
						}
					} catch (IOException e) {
					}
				}
			}
		}
		if (TaskRunner.running) {
			if (type == 96) {
				TaskRunner.taskReceived = true;
			}
			if (type == 98) {
				TaskRunner.rewardReady = true;
			}
			if (type == 38) {
				try {
					in = new ByteArrayInputStream(data);
					dis = new DataInputStream(in);
					short id = dis.readShort();
					if (id == 25) {
						String str = dis.readUTF();
						// A text equal to labels[0] stops the runner. Text ending in labels[2] is
						// split on labels[2] and then labels[1], and the second field becomes
						// taskCount. A non-number is ignored.
						if (str.equals(Clock.labels[0])) {
							TaskRunner runner = new TaskRunner(false);
							runner.start();
						} else if (str.endsWith(Clock.labels[2])) {
							String[] str2 = GameActions.splitString(str, Clock.labels[2]);
							String[] str3 = GameActions.splitString(str2[0], Clock.labels[1]);
							try {
								if (str3.length > 1) {
									TaskRunner.taskCount = Integer.parseInt(str3[1]);
								}
							} catch (NumberFormatException e) {
							}
						}
					}
				} catch (IOException e) {
				}
			}
		}
	}

	public static void cinitclone() {
		lastOp = 0;
		pendingItems = new Hashtable();
	}
	
	/**
	 * Nulls pendingItems, so onPacket fails on -11 until cinitclone() runs again.
	 */
	public static void clears() {
		lastOp = 0;
		pendingItems = null;
	}
	
	static {
		Static.regClass(36);
		cinitclone();
	}
}
