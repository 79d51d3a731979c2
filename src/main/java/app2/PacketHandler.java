/*
 * Reacts to incoming packets by opcode, updating Settings, ChatCommands and AutoTask flags that
 * the polling loops read. The checks are separate if-blocks, so some opcodes change several
 * subsystems at once. Only the opcode 38 path can return early, after stopping the task with a
 * disabled AutoTask.
 */
package app2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import app.main2.GameScreen;

public final class PacketHandler {
	/**
	 * Compared when opcode 117 arrives and reset to 0 there.
	 */
	public static byte pendingOpcode;
	/**
	 * Maps a Byte serial to the MapObject awaiting a -4 reply; must be created by cinitclone
	 * before any packet arrives.
	 */
	public static Hashtable pendingRequests;

	public static void handlePacket(byte opcode, byte[] data) {

		// Nhân vật chết: lưu vị trí hiện tại để quay lại
		if (opcode == -11) {
			// Settings.sent allows only one saved death point until something clears it.
			if (Settings.lootOn && !Settings.sent && !Settings.isBusy()) {
				Settings.targetMap.clear();
				Settings.targetMap.put(new Short(DefaultValues.mapKey),
						new PointRecord(Player.getSelf().x,
								Player.getSelf().y, DefaultValues.mapId));
				Settings.sent = true;
			}
			// Saves the death point that AutoTask state 2 later travels back to.
			if (AutoTask.running && !Settings.isBusy()) {
				AutoTask.pendingTargets.clear();
				AutoTask.pendingTargets.put(new Short(DefaultValues.mapKey),
						new PointRecord(Player.getSelf().x,
								Player.getSelf().y, DefaultValues.mapId));
			}
			if (Settings.attackOn && Player.getSelf().attackTarget != null) {
				Settings.lastBuff = Player.getSelf().attackTarget.kind;
			}
			if (Settings.lootOn) {
				Settings.looted = true;
			}
			if (AutoTask.running) {
				AutoTask.dead = true;
			}
			if (!pendingRequests.isEmpty()) {
				pendingRequests.clear();
			}
			if (!Settings.targets.isEmpty()) {
				Settings.targets.removeAllElements();
			}
		}

		// Sets working and clears moving, releasing AutoTask waits in states 2, 3 and 4.
		if (opcode == 117) {
			if (Settings.lootOn && Settings.sent
					&& (pendingOpcode == -17 || pendingOpcode == -9 || pendingOpcode == 29)) {
				Settings.revive = true;
			} else if (pendingOpcode == 28) {
				ChatCommands.waitingTeleport = false;
			}
			if (AutoTask.running) {
				AutoTask.working = true;
				AutoTask.moving = false;
			}
			pendingOpcode = 0;
		}

		// Đóng cửa sổ
		if (Settings.pendingClose && opcode == 13) {
			Settings.pendingClose = false;
		}

		// Nhận dữ liệu từ server
		if (opcode == -14 || opcode == -24 || opcode == -26) {
			if (opcode == -14 && Settings.waiting) {
				Settings.waiting = false;
			}
			if (opcode == -24) {
				if (Settings.waiting)
					Settings.waiting = false;
				if (AutoTask.moving)
					AutoTask.moving = false;
			}
			if (opcode == -26) {
				if (Settings.waiting)
					Settings.hit = true;
				if (Settings.pendingClose) {
					Settings.pendingClose = false;
				}
				if (Settings.inGame
						&& GameScreen.currentScreen instanceof Scene2) {
					Settings.handleData(data);
				}
			}
		}

		// Lấy ID đối tượng cần chuyển mục tiêu
		if (Settings.attackOn || Settings.moveOn || AutoTask.running) {
			// The reply's first byte is looked up as the key; a match moves its MapObject into
			// Settings.targets for AutoTask's fight step.
			if (opcode == -4 && pendingRequests.size() > 0) {
				try {
					// Phân tích gói tin
					ByteArrayInputStream dataIn = new ByteArrayInputStream(data);
					DataInputStream dis = new DataInputStream(dataIn);
					dis.available();
					byte type = dis.readByte();
					Byte serial = new Byte(type);
					if (pendingRequests.containsKey(serial)) {
						MapObject mob = (MapObject) pendingRequests.get(serial);
						Settings.targets.addElement(mob);
						pendingRequests.remove(serial);
					}
				} catch (IOException ex) {
				}
			}
		}

		// Theo dõi nhiệm vụ
		if (AutoTask.running) {
			if (opcode == 96) {
				AutoTask.questReceived = true;
			}
			if (opcode == 98) {
				AutoTask.rewardReady = true;
			}
			if (opcode == 38) {
				try {
					ByteArrayInputStream dataIn = new ByteArrayInputStream(data);
					DataInputStream dis = new DataInputStream(dataIn);
					// Only a leading short of 25 counts. Exact labels[0] stops the task; text
					// ending in labels[2] is cut before labels[2], split on labels[1], and its
					// second piece parsed as taskProgress, ignoring non-numbers.
					if (dis.readShort() == 25) {
						String input;
						if ((input = dis.readUTF())
								.equals(TimeUtil.labels[0])) {
							new AutoTask(false).start3();
							return;
						}
						if (input.endsWith(TimeUtil.labels[2])) {
							String[] parts = BotMain.split(input,
									TimeUtil.labels[2]);
							parts = BotMain.split(parts[0], TimeUtil.labels[1]);
							try {
								if (parts.length > 1) {
									AutoTask.taskProgress = Integer
											.parseInt(parts[1]);
								}
							} catch (NumberFormatException nfe) {
							}
						}
					}
				} catch (IOException ex) {
				}
			}
		}
	}

	public static void cinitclone() {
		pendingOpcode = 0;
		pendingRequests = new Hashtable();
	}

	/**
	 * Nulls pendingRequests, so handlePacket throws on -11 or -4 until cinitclone runs again.
	 */
	public static void clears() {
		pendingOpcode = 0;
		pendingRequests = null;
	}

	static {
		Static.regClass(36);
		cinitclone();
	}
}
