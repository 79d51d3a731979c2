package app;

import app.main.Notifier;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class AutoHunter implements Runnable
{

	public static boolean	running;
	public static boolean			farPickup;
	public static boolean									looting;
	public static boolean									moving;
	public static boolean			autoKill;
	public static boolean			autoFight;
	public static boolean[]								classEnabled;
	public static boolean			reviveFailed;
	public static boolean			reviveReady;
	public static boolean		reviving;
	public static boolean		autoRespawn;
	public static boolean			skillMode;
	public static boolean			followTarget;
	public static boolean		useRotation;
	public static int		leashRange;
	public static boolean		rangeLimited;
	public static boolean		skillCasting;
	public static int		searchRange;
	public static String		rotationList;
	public static Hashtable			mapPortals;
	public static Hashtable			pendingPortals;
	private static int					rotationIndex;
	private static int[]								savedPosition;
	public static Vector	targetQueue;
	private static boolean								respawnFromQuest;
	public static boolean			questMode;
	public static boolean			summonEnabled;
	private static long								lastAttackTime;
	private Vector candidateTargets;
	public static boolean								teleportPending;
	public static boolean			botEnabled;
	private static boolean							mapChanged;
	private static boolean							pendingReset;
	private static long								timeLimit;
	private static long								resumeTime;
	private static long								lastTeleportTime;
	private static int							deathCount;
	public static String			targetName;
	public static byte			pendingItemId;
	public static boolean[]											autoBuff;
	public static int[]													levelTier;
	public static boolean		lootInProgress;


	static
	{

		Static.regClass(37);
		AutoHunter.cinitclone();
	}

	public AutoHunter()
	{

		if (MainMenu.cachedLabel == null) throw new RuntimeException();
	}

	public final void start20()
	{

		if (AutoHunter.running) { return; }
		new Thread(this).start();
	}

	public static void setAutoFight(final boolean enabled)
	{

		if ((AutoHunter.autoFight = enabled)) {
			if (TaskRunner.running) {
				AutoHunter.autoFight = false;
				Notifier.show("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
				return;
			}
			if (AutoHunter.autoKill) AutoHunter.autoKill = false;
			AutoHunter.startHunt();
			Toast.show("Đã bật tự đánh");
			GameClient.getInstance().sendChat(new StringBuffer().append(MainMenu.getPrefix()).append(StringTable.getEntry(18)).append(StringTable.getEntry(12)).toString());
		} else {
			Toast.show("Đã tắt tự đánh");
			GameClient.getInstance().sendChat(new StringBuffer().append(MainMenu.getPrefix()).append(StringTable.getEntry(18)).append(StringTable.getEntry(13)).toString());
		}
	}

	public static void setAutoKill(final boolean enabled)
	{

		if ((AutoHunter.autoKill = enabled)) {
			if (TaskRunner.running) {
				AutoHunter.autoKill = false;
				Notifier.show("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
				return;
			}
			if (AutoHunter.autoFight) {
				AutoHunter.autoFight = false;
			}
			if (CommandHandler.autoQuest) {
				CommandHandler.autoQuest = false;
			}

			AutoHunter.savedPosition[0] = Player.getInstance().x;
			AutoHunter.savedPosition[1] = Player.getInstance().y;
			AutoHunter.savedPosition[2] = MapState.currentMap;
			CommandHandler.resetPotionCooldowns();
			CommandHandler.resetTimers();
			AutoHunter.startHunt();
			Toast.show("Bật Auto Pro");
			GameClient.getInstance().sendChat(new StringBuffer().append(MainMenu.getPrefix()).append("auto tàn sát").append(StringTable.getEntry(12)).toString());
		} else {
			Toast.show("Tắt Auto Pro");
			GameClient.getInstance().sendChat(new StringBuffer().append(MainMenu.getPrefix()).append("auto tàn sát").append(StringTable.getEntry(13)).toString());
		}
	}

	public static void setAutoRespawn(final boolean enabled)
	{

		if ((AutoHunter.autoRespawn = enabled)) {
			if (TaskRunner.running) {
				AutoHunter.respawnFromQuest = true;
				new TaskRunner(false).start();
				GameClient.getInstance().sendChat(new StringBuffer().append(MainMenu.getPrefix()).append("auto next map qua nvhn").append(StringTable.getEntry(12)).toString());
				Toast.show("Auto hồi sinh qua NVHN kích hoạt");
			} else {
				Toast.show("Auto hồi sinh đã kích hoạt");
				GameClient.getInstance().sendChat(new StringBuffer().append(MainMenu.getPrefix()).append("auto next map").append(StringTable.getEntry(12)).toString());
			}
		} else {
			AutoHunter.reviving = AutoHunter.reviveReady = AutoHunter.reviveFailed = AutoHunter.respawnFromQuest = AutoHunter.questMode = false;
			AutoHunter.deathCount = 0;
			AutoHunter.mapPortals.clear();
			AutoHunter.pendingPortals.clear();
			Toast.show("Auto hồi sinh đã tắt");
			GameClient.getInstance().sendChat(new StringBuffer().append(MainMenu.getPrefix()).append("auto next map").append(StringTable.getEntry(13)).toString());
		}
	}

	public static void setFarPickup(final boolean enabled)
	{

		AutoHunter.farPickup = enabled;
		AutoHunter.moving = false;
		if (!AutoHunter.farPickup) {
			Toast.show("Không nhặt xa");
			GameClient.getInstance().sendChat(new StringBuffer().append(MainMenu.getPrefix()).append(StringTable.getEntry(11)).append(StringTable.getEntry(13)).toString());
		} else {
			if (TaskRunner.running) {
				AutoHunter.farPickup = false;
				Notifier.show("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
				return;
			}
			Player.followFlag = true;
			Player.fightAll = false;
			Player.fightNear = false;
			Player.fightSpecial = false;
			Toast.show("Kích hoạt nhặt xa");
			GameClient.getInstance().sendChat(new StringBuffer().append(MainMenu.getPrefix()).append(StringTable.getEntry(11)).append(StringTable.getEntry(12)).toString());
		}
	}

	public static void chooseLevelTier()
	{

		if (Player.getInstance().level < 10) {
			AutoHunter.levelTier[0] = Player.attackLevel = 1;
			return;
		}
		if (Player.getInstance().level >= 10 && Player.getInstance().level < 20) {
			AutoHunter.levelTier[0] = Player.attackLevel = 10;
			return;
		}
		if (Player.getInstance().level >= 20 && Player.getInstance().level < 30) {
			AutoHunter.levelTier[0] = Player.attackLevel = 20;
			return;
		}
		if (Player.getInstance().level >= 30 && Player.getInstance().level < 40) {
			AutoHunter.levelTier[0] = Player.attackLevel = 30;
			return;
		}
		AutoHunter.levelTier[0] = Player.attackLevel = 40;
	}

	public static void startHunt()
	{

		if (AutoHunter.levelTier[0] == 0) {
			AutoHunter.chooseLevelTier();
		} else {
			Player.attackLevel = AutoHunter.levelTier[0];
		}

		AutoHunter.moving = false;
		AutoHunter.teleportPending = false;
		Player.lootMode = true;
		Player.getInstance().attackInfo.hits = 0;
		AutoHunter.targetQueue.removeAllElements();
		PacketHandler.pendingItems.clear();

		if (AutoHunter.autoBuff[0]) {
			Player.collectGold = true;
		}
		if (AutoHunter.autoBuff[1]) {
			Player.useBuffA = true;
			Player.buffLevelA = AutoHunter.levelTier[1];
		}
		if (AutoHunter.autoBuff[2]) {
			Player.useBuffB = true;
			Player.buffLevelB = AutoHunter.levelTier[2];
		}

	}

	public final void run()
	{

		if (!Utils.encodedKey.equals(MainMenu.getTag())) throw new RuntimeException();

		AutoHunter.running = true;
		while (AutoHunter.running) {
			try {
				if (!SocketClient.getInstance().isConnected()) {
					// Disconnected: count down, then log in again from the login screen
					if (AutoHunter.botEnabled && Notifier.scene instanceof TownMap && AutoHunter.targetName != null && MainMenu.label != null && MainMenu.title != null) {
						long remaining;
						long seconds;
						if ((remaining = AutoHunter.timeLimit - (Utils.currentTimeMillis() - AutoHunter.resumeTime)) <= 1000L) {
							if (Utils.currentTimeMillis() - AutoHunter.lastTeleportTime >= 1000L) {
								AutoHunter.mapChanged = false;
								AutoHunter.timeLimit = 0L;
								AutoHunter.lastTeleportTime = Utils.currentTimeMillis();
								Notifier.refresh();
								Notifier.update();
								GameClient.getInstance().login(MainMenu.label, MainMenu.title, MainMenu.versions[0]);
							} else {
								AutoHunter.resumeTime = Utils.currentTimeMillis() + 30000L;
							}
						} else if ((seconds = remaining / 1000L) % 5L == 0L) {
							MainMenu.getInstance().showReconnecting(seconds);
						}
					}
				} else {
					if (AutoHunter.botEnabled && AutoHunter.targetName != null) {
						if (Notifier.scene instanceof DungeonMap && !AutoHunter.mapChanged) {
							GameClient.getInstance().sendTargetName(AutoHunter.targetName);
							Notifier.showScreen(Settings.value);
							Notifier.forced = true;
							AutoHunter.mapChanged = true;
							AutoHunter.pendingReset = true;
							AutoHunter.deathCount = 0;
						}
						if (Notifier.scene instanceof TownMap && Utils.currentTimeMillis() - AutoHunter.lastTeleportTime >= 20000L) {
							Notifier.pendingRequest = null;
							SocketClient.getInstance().disconnect();
							SocketClient.debugFlag = true;
							AutoHunter.resumeTime = Utils.currentTimeMillis() + 11000L;
							Utils.sleep(1000);
							continue;
						}
					}
					if (!(Notifier.scene instanceof Monsters)) {
						continue;
					}
					if (AutoHunter.targetName == null && Player.getInstance().name != null) {
						AutoHunter.targetName = Player.getInstance().name;
					}
					if (MainMenu.label == null) {
						MainMenu.label = TownMap.spawnX;
					}
					if (MainMenu.title == null) {
						MainMenu.title = TownMap.spawnY;
					}
					if (!AutoHunter.botEnabled || !AutoHunter.autoRespawn || AutoHunter.deathCount < 60) {
						if (AutoHunter.pendingReset) {
							if (!Player.followFlag) {
								Player.followFlag = true;
								Player.fightAll = false;
								Player.fightNear = false;
								Player.fightSpecial = false;
							}
							AutoHunter.startHunt();
							CommandHandler.resetPotionCooldowns();
							CommandHandler.resetTimers();
							if (AutoHunter.isSpecialMap()) {
								if (AutoHunter.autoRespawn) {
									AutoHunter.reviving = true;
								}
								AutoHunter.reviveFailed = false;
								AutoHunter.reviveReady = true;
							}
							AutoHunter.pendingItemId = -1;
							AutoHunter.mapChanged = false;
							AutoHunter.pendingReset = false;
						}
						if (CommandHandler.hideItems) {
							if (Monsters.mobs != null) {
								Monsters.mobs.removeAllElements();
							}
						}
						if (CommandHandler.avoidMonsters && CommandHandler.savedPosition != null && CommandHandler.savedPosition.mapId == MapState.currentMap && Player.getInstance().hp <= CommandHandler.hpThreshold) {
							final int returnX = Player.getInstance().x;
							final int returnY = Player.getInstance().y;
							MainMenu.travelTo(CommandHandler.savedPosition.x, CommandHandler.savedPosition.y, 0);
							final long start = Utils.currentTimeMillis();
							while (Player.getInstance().hp < Player.getInstance().maxHp - Player.getInstance().maxHp / 10 && Utils.currentTimeMillis() - start < 30000L) {
								Utils.sleep(50);
							}
							MainMenu.travelTo(returnX, returnY, 0);
						}
						if (AutoHunter.reviving) {
							int i;
							Drop drop;
							Portal portal;
							if (AutoHunter.reviveFailed || AutoHunter.isDead()) {
								Utils.sleep(MainMenu.autoProcDelay);
								GameClient.getInstance().cancel();
								Utils.pauseHalfSecond();
								AutoHunter.reviveFailed = false;
								long start = Utils.currentTimeMillis();
								while (AutoHunter.isDead()) {
									if (Utils.currentTimeMillis() - start < MainMenu.autoProcEnd) {
										Utils.sleep(50);
									} else {
										AutoHunter.deathCount++;
										AutoHunter.reviveFailed = true;
										GameClient.getInstance().moveTo(-1, -1);
										Toast.show("Không thể hồi sinh. Đang cố gắng thử lại!");
										break;
									}
								}
								if (!AutoHunter.reviveFailed) {
									AutoHunter.summonMonster();
								}
							}
							if (!AutoHunter.reviveFailed && AutoHunter.reviveReady) {
								AutoHunter.reviveReady = false;
								if (AutoHunter.respawnFromQuest) {
									if (AutoHunter.isSpecialMap()) {
										AutoHunter.summonMonster();
										if (Player.getInstance().dropTarget == null || Player.getInstance().dropTarget.info.kind != 25) {
											for (i = 0; i < Monsters.drops.size(); i++) {
												if ((drop = (Drop) Monsters.drops.elementAt(i)) != null && drop.info != null && drop.info.kind == 25) {
													MainMenu.travelTo(drop.x, drop.y, MainMenu.autoProcDelay);
													Player.getInstance().dropTarget = drop;
													break;
												}
											}
										}
										if (Player.getInstance().dropTarget != null && Player.getInstance().dropTarget.info.kind == 25) {
											GameClient.getInstance().useSkill(25, 1, 3);
											Utils.pauseHalfSecond();
											long start = Utils.currentTimeMillis();
											while (true) {
												if (AutoHunter.reviveReady) {
													break;
												}
												if (Utils.currentTimeMillis() - start < MainMenu.autoProcEnd) {
													Utils.sleep(50);
												} else {
													AutoHunter.deathCount++;
													AutoHunter.reviveReady = true;
													GameClient.getInstance().moveTo(-1, -1);
													Toast.show("Có lỗi xảy ra. Đang cố gắng thử lại!");
													break;
												}
											}
										} else {
											MainMenu.getInstance().showMessageThrottled("Auto next map qua nvhn cần phải lưu toạn độ ở trường!");
										}
									} else {
										AutoHunter.reviving = false;
										if (AutoHunter.pendingPortals.containsKey(new Short(MapState.currentMap))) {
											portal = (Portal) AutoHunter.pendingPortals.get(new Short(MapState.currentMap));
											if (MapState.townMap != portal.mapId) {
												CommandHandler.teleportAndReturn(portal.mapId, portal.x, portal.y);
											} else {
												MainMenu.travelTo(portal.x, portal.y, MainMenu.autoProcDelay);
											}
										}
									}
								} else if (AutoHunter.mapPortals.containsKey(new Short(MapState.currentMap)) || AutoHunter.pendingPortals.containsKey(new Short(MapState.currentMap))) {
									long start;
									if (AutoHunter.questMode && AutoHunter.isSpecialMap()) {
										AutoHunter.summonMonster();
										if (Player.getInstance().dropTarget == null || Player.getInstance().dropTarget.info.kind != 5) {
											for (i = 0; i < Monsters.drops.size(); i++) {
												if ((drop = (Drop) Monsters.drops.elementAt(i)) != null && drop.info != null && drop.info.kind == 5) {
													MainMenu.travelTo(drop.x, drop.y, MainMenu.autoProcDelay);
													Player.getInstance().dropTarget = drop;
													break;
												}
											}
										}
										if (Player.getInstance().dropTarget != null && Player.getInstance().dropTarget.info.kind == 5) {
											GameClient.getInstance().useSkill(5, 2, 0);
											Utils.pauseHalfSecond();
											start = Utils.currentTimeMillis();
											while (!AutoHunter.reviveReady) {
												if (Utils.currentTimeMillis() - start < MainMenu.autoProcEnd) {
													Utils.sleep(50);
												} else {
													AutoHunter.deathCount++;
													AutoHunter.reviveReady = true;
													GameClient.getInstance().moveTo(-1, -1);
													Toast.show("Có lỗi xảy ra. Đang cố gắng thử lại!");
													break;
												}
											}
										}
									} else if (!AutoHunter.pendingPortals.containsKey(new Short(MapState.currentMap))) {
										portal = (Portal) AutoHunter.mapPortals.get(new Short(MapState.currentMap));
										if (MapState.currentMap == 10 || MapState.currentMap == 17) {
											MainMenu.travelTo(portal.x, portal.y - 48, 0);
										}
										MainMenu.travelTo(portal.x, portal.y, MainMenu.autoProcDelay);
										Utils.sleep(MainMenu.autoProcDelay);
										GameClient.getInstance().confirm();
										Utils.pauseHalfSecond();
										start = Utils.currentTimeMillis();
										while (true) {
											if (AutoHunter.reviveReady) {
												break;
											}
											if (Utils.currentTimeMillis() - start < MainMenu.autoProcEnd) {
												Utils.sleep(50);
											} else {
												AutoHunter.deathCount++;
												AutoHunter.reviveReady = true;
												GameClient.getInstance().moveTo(-1, -1);
												Toast.show("Có lỗi xảy ra. Đang cố gắng thử lại!");
												break;
											}
										}
									} else {
										AutoHunter.reviving = false;
										portal = (Portal) AutoHunter.pendingPortals.get(new Short(MapState.currentMap));
										if (MapState.townMap != portal.mapId) {
											CommandHandler.teleportAndReturn(portal.mapId, portal.x, portal.y);
										} else {
											MainMenu.travelTo(portal.x, portal.y, MainMenu.autoProcDelay);
										}
									}
								} else {
									AutoHunter.reviving = false;
								}
							}
						} else {
							AutoHunter.reviveFailed = AutoHunter.isDead();
						}
						if (!AutoHunter.reviving && !AutoHunter.reviveFailed && !AutoHunter.isSpecialMap()) {
							if (AutoHunter.deathCount > 0) {
								AutoHunter.deathCount = 0;
							}
							if (AutoHunter.farPickup || (AutoHunter.autoKill || AutoHunter.autoFight) && AutoHunter.targetQueue.size() > 0) {
								if (!Player.followFlag) {
									Player.followFlag = true;
									Player.fightAll = false;
									Player.fightNear = false;
									Player.fightSpecial = false;
								}
								final int returnX = Player.getInstance().x;
								final int returnY = Player.getInstance().y;
								boolean travelled = false;
								final Vector targets = new Vector();
								if (Monsters.mobs != null) for (int idx = 0; idx < Monsters.mobs.size(); idx++) {
									Target target;
									if ((target = (Target) Monsters.mobs.elementAt(idx)) != null && AutoHunter.isTargetAllowed(target)) {
										if (target.ignored) {
											continue;
										}
										if (AutoHunter.farPickup) {
											if (AutoHunter.rangeLimited) {
												final int dx = Math.abs(Player.getInstance().x - target.x);
												final int dy = Math.abs(Player.getInstance().y - target.y);
												if (dx <= AutoHunter.searchRange && dy <= AutoHunter.searchRange) targets.addElement(target);
												continue;
											}
											targets.addElement(target);
										} else {
											if (AutoHunter.targetQueue.size() <= 0) {
												continue;
											}
											for (int slot = 0; slot < AutoHunter.targetQueue.size(); slot++) {
												final Loot queuedLoot;
												final int lootDx = Math.abs((queuedLoot = (Loot) AutoHunter.targetQueue.elementAt(slot)).x - target.x);
												final int lootDy = Math.abs(queuedLoot.y - target.y);
												if (lootDx <= 48 && lootDy <= 48) {
													targets.addElement(target);
													break;
												}
											}
										}
									}
								}
								if (targets.size() > 0) {
									AutoHunter.lootInProgress = true;
									for (int idx = 0; idx < targets.size(); idx++) {
										final Target target = (Target) targets.elementAt(idx);
										final int dx = Math.abs(Player.getInstance().x - target.x);
										final int dy = Math.abs(Player.getInstance().y - target.y);
										if (dx > 48 || (dy > 48 && MapState.isBlocked(target.x, target.y, 2))) {
											MainMenu.travelTo(target.x, target.y, 0);
											travelled = true;
										}
										AutoHunter.looting = true;
										GameClient.getInstance().attackMob(target.handle);
										int attempts = 0;
										while (AutoHunter.looting) {
											if ((AutoHunter.moving && !target.mob.isBoss && target.mob.typeId != 493) || AutoHunter.isDead() || attempts > 30) {
												target.ignored = true;
												break;
											}
											if (attempts % 5 == 0) {
												target.ignored = false;
												GameClient.getInstance().attackMob(target.handle);
											}
											++attempts;
											Utils.sleep(100);
										}
										if (targets.size() - 1 > idx) {
											Utils.sleep(500);
										}
									}
									AutoHunter.lootInProgress = false;
								}
								if (AutoHunter.targetQueue.size() > 0) {
									AutoHunter.targetQueue.removeAllElements();
								}
								if (travelled) {
									MainMenu.travelTo(returnX, returnY, MainMenu.autoProcDelay);
								}
							}
							if (!AutoHunter.isSpecialMap() && (AutoHunter.autoFight || AutoHunter.autoKill || CommandHandler.autoQuest)) {
								this.candidateTargets = new Vector();
								if (Monsters.loots.size() > 0) {
									for (int idx = 0; idx < Monsters.loots.size(); idx++) {
										Loot selected;
										if ((selected = (Loot) Monsters.loots.elementAt(idx)) != null && selected.kind != 0 && selected.kind != 1 && (selected.group == 0 || (AutoHunter.classEnabled[0] && selected.group == 1) || (AutoHunter.classEnabled[1] && selected.group == 2) || (AutoHunter.classEnabled[2] && selected.group == 3))) {
											this.candidateTargets.addElement(selected);
											if (AutoHunter.pendingItemId != -1 && AutoHunter.pendingItemId == selected.id) {
												Player.getInstance().lootTarget = selected;
												AutoHunter.pendingItemId = -1;
											}
										}
									}
									if (AutoHunter.pendingItemId != -1) {
										AutoHunter.pendingItemId = -1;
									}
								}
								if (!AutoHunter.teleportPending && (AutoHunter.autoFight || AutoHunter.autoKill || CommandHandler.autoQuest) && (!(Player.getInstance().lootTarget == null || Player.getInstance().lootTarget.kind == 1 || Player.getInstance().lootTarget.kind == 0 || Player.getInstance().lootTarget.value == 0 || (Player.getInstance().lootTarget.group != 0 && (!AutoHunter.classEnabled[0] || Player.getInstance().lootTarget.group != 1) && (!AutoHunter.classEnabled[1] || Player.getInstance().lootTarget.group != 2) && (!AutoHunter.classEnabled[2] || Player.getInstance().lootTarget.group != 3))) || (Player.getInstance().mobTarget != null && Player.getInstance().canReach(Player.getInstance().mobTarget)))) {
									if (AutoHunter.autoFight || AutoHunter.autoKill) {
										Player.getInstance().groundTarget = null;
										int dx;
										int dy;
										if (Player.getInstance().lootTarget != null && Player.getInstance().lootTarget.kind != 1 && Player.getInstance().lootTarget.kind != 0 && Player.getInstance().lootTarget.value != 0 && (Player.getInstance().lootTarget.group == 0 || (AutoHunter.classEnabled[0] && Player.getInstance().lootTarget.group == 1) || (AutoHunter.classEnabled[1] && Player.getInstance().lootTarget.group == 2) || (AutoHunter.classEnabled[2] && Player.getInstance().lootTarget.group == 3))) {
											dx = Math.abs(Player.getInstance().x - Player.getInstance().lootTarget.x);
											dy = Math.abs(Player.getInstance().y - Player.getInstance().lootTarget.y);
										} else {
											dx = Math.abs(Player.getInstance().x - Player.getInstance().mobTarget.x);
											dy = Math.abs(Player.getInstance().y - Player.getInstance().mobTarget.y);
										}
										if (dx <= Player.getInstance().attackInfo.rangeX && dy <= Player.getInstance().attackInfo.rangeY) {
											if (Utils.currentTimeMillis() - AutoHunter.lastAttackTime >= Player.getInstance().attackInfo.delay - 50L) {
												if (AutoHunter.skillMode) {
													if (Player.getInstance().lootTarget != null && Player.getInstance().lootTarget.kind != 1 && Player.getInstance().lootTarget.kind != 0 && Player.getInstance().lootTarget.value != 0 && (Player.getInstance().lootTarget.group == 0 || (AutoHunter.classEnabled[0] && Player.getInstance().lootTarget.group == 1) || (AutoHunter.classEnabled[1] && Player.getInstance().lootTarget.group == 2) || (AutoHunter.classEnabled[2] && Player.getInstance().lootTarget.group == 3))) {
														PacketHandler.pendingItems.put(new Byte(Player.getInstance().lootTarget.id), Player.getInstance().lootTarget);
													}
													Monsters.getInstance().setCollecting(true);
												} else {
													AutoHunter.moveToTarget();
												}
												AutoHunter.teleportPending = false;
												AutoHunter.lastAttackTime = Utils.currentTimeMillis();
											}
										} else if (AutoHunter.autoKill) {
											if (Player.getInstance().lootTarget != null && Player.getInstance().lootTarget.kind != 1 && Player.getInstance().lootTarget.kind != 0 && Player.getInstance().lootTarget.value != 0 && (Player.getInstance().lootTarget.group == 0 || (AutoHunter.classEnabled[0] && Player.getInstance().lootTarget.group == 1) || (AutoHunter.classEnabled[1] && Player.getInstance().lootTarget.group == 2) || (AutoHunter.classEnabled[2] && Player.getInstance().lootTarget.group == 3))) {
												if (MapState.isBlocked(Player.getInstance().lootTarget.x, Player.getInstance().lootTarget.y, 2)) {
													MainMenu.travelTo(Player.getInstance().lootTarget.x, Player.getInstance().lootTarget.y, 0);
												} else {
													int newY;
													// Step down one tile at a time until standing ground is found
													for (newY = Player.getInstance().lootTarget.baseY + 24; !MapState.isBlocked(Player.getInstance().lootTarget.x, newY, 2) && newY < Monsters.rows * 24 - 24; newY += 24) {
														;
													}
													final int distance = Math.abs(newY - Player.getInstance().lootTarget.y);
													if (distance <= Player.getInstance().attackInfo.rangeY) {
														MainMenu.travelTo(Player.getInstance().lootTarget.x, newY, 0);
													} else {
														AutoHunter.teleportPending = true;
														Player.getInstance().lootTarget = null;
														MainMenu.getInstance().showMinHackWarning(distance);
													}
												}
											} else {
												MainMenu.travelTo(Player.getInstance().mobTarget.x, Player.getInstance().mobTarget.y, 0);
											}
										} else if (AutoHunter.autoFight && CommandHandler.autoQuest) {
											AutoHunter.teleportPending = true;
										} else if (!AutoHunter.autoFight) {
											AutoHunter.teleportPending = true;
										}
									}
								} else if ((AutoHunter.autoFight || AutoHunter.autoKill) && Player.getInstance().groundTarget != null && AutoHunter.isTargetAllowed(Player.getInstance().groundTarget) && !Player.getInstance().groundTarget.ignored) {
									boolean travelled = false;
									Player.getInstance().lootTarget = null;
									Player.getInstance().mobTarget = null;
									final int returnX = Player.getInstance().x;
									final int returnY = Player.getInstance().y;
									int dx = Math.abs(Player.getInstance().x - Player.getInstance().groundTarget.x);
									int dy = Math.abs(Player.getInstance().y - Player.getInstance().groundTarget.y);
									if (AutoHunter.autoKill && (dx > 48 || dy > 48) && MapState.isBlocked(Player.getInstance().groundTarget.x, Player.getInstance().groundTarget.y, 2)) {
										MainMenu.travelTo(Player.getInstance().groundTarget.x, Player.getInstance().groundTarget.y, 0);
										travelled = true;
									}
									AutoHunter.looting = true;
									GameClient.getInstance().attackMob(Player.getInstance().groundTarget.handle);
									int attempts = 0;
									while (AutoHunter.looting) {
										if ((AutoHunter.moving && !Player.getInstance().groundTarget.mob.isBoss && Player.getInstance().groundTarget.mob.typeId != 493) || attempts >= 50) {
											Player.getInstance().groundTarget = null;
											break;
										}
										++attempts;
										Utils.sleep(50);
									}
									if (travelled) {
										MainMenu.travelTo(returnX, returnY, MainMenu.autoProcDelay);
									}
								} else if (AutoHunter.autoKill && this.candidateTargets.size() > 0) {
									boolean found = false;
									for (int attempt = 0; attempt < this.candidateTargets.size(); attempt++) {
										final int pick = (this.candidateTargets.size() > 1) ? RandomUtil.next(this.candidateTargets.size() - 1) : attempt;
										final Loot loot;
										if ((loot = (Loot) this.candidateTargets.elementAt(pick)) == null || loot.kind == 0 || loot.kind == 1 || (loot.group != 0 && (!AutoHunter.classEnabled[0] || loot.group != 1) && (!AutoHunter.classEnabled[1] || loot.group != 2) && (!AutoHunter.classEnabled[2] || loot.group != 3))) {
											continue;
										}
										final int dx = Math.abs(Player.getInstance().x - loot.x);
										final int dy = Math.abs(Player.getInstance().y - loot.y);
										if (dx <= Player.getInstance().attackInfo.rangeX && dy <= Player.getInstance().attackInfo.rangeY) {
											found = true;
										} else {
											final int distX = Math.abs(AutoHunter.savedPosition[0] - loot.x);
											final int distY = Math.abs(AutoHunter.savedPosition[1] - loot.y);
											if (!AutoHunter.followTarget || AutoHunter.followTarget && (AutoHunter.savedPosition[2] != MapState.currentMap || distX <= AutoHunter.leashRange && distY <= AutoHunter.leashRange)) {
												if (MapState.isBlocked(loot.x, loot.y, 2)) {
													found = true;
													MainMenu.travelTo(loot.x, loot.y, 0);
												} else {
													int newY;
													for (newY = loot.baseY + 24; !MapState.isBlocked(loot.x, newY, 2) && newY < Monsters.rows * 24 - 24; newY += 24) {
														;
													}
													final int distance = Math.abs(newY - loot.y);
													if (distance <= Player.getInstance().attackInfo.rangeY) {
														found = true;
														MainMenu.travelTo(loot.x, newY, 0);
													} else {
														MainMenu.getInstance().showMinHackWarning(distance);
													}
												}
											}
										}
										if (found) {
											AutoHunter.teleportPending = false;
											Player.getInstance().groundTarget = null;
											Player.getInstance().lootTarget = loot;
											break;
										}
									}
									if (AutoHunter.useRotation && !found && AutoHunter.rotationList != null && AutoHunter.rotationList.length() > 0) {
										String[] values;
										if ((values = MainMenu.splitString(AutoHunter.rotationList, ";")).length <= AutoHunter.rotationIndex) {
											AutoHunter.rotationIndex = 0;
										}
										try {
											final int mapIndex = Integer.parseInt(values[AutoHunter.rotationIndex]);
											if (mapIndex >= 0 && mapIndex <= 29) {
												CommandHandler.teleportAndReturn(mapIndex, Player.getInstance().x, Player.getInstance().y);
											}
										} catch (NumberFormatException ex) {}
										AutoHunter.rotationIndex++;
									}
								} else if (CommandHandler.autoQuest) {
									boolean found = false;
									if (this.candidateTargets.size() > 0) {
										for (int attempt = 0; attempt < this.candidateTargets.size(); attempt++) {
											final int pick = (this.candidateTargets.size() > 1) ? RandomUtil.next(this.candidateTargets.size() - 1) : attempt;
											final Loot loot;
											if ((loot = (Loot) this.candidateTargets.elementAt(pick)) != null && loot.kind != 0 && loot.kind != 1 && (loot.group == 0 || (AutoHunter.classEnabled[0] && loot.group == 1) || (AutoHunter.classEnabled[1] && loot.group == 2) || (AutoHunter.classEnabled[2] && loot.group == 3))) {
												final int dx = Math.abs(Player.getInstance().x - loot.x);
												final int dy = Math.abs(Player.getInstance().y - loot.y);
												if (dx <= Player.getInstance().attackInfo.rangeX && dy <= Player.getInstance().attackInfo.rangeY) {
													Player.getInstance().groundTarget = null;
													Player.getInstance().lootTarget = loot;
													AutoHunter.teleportPending = false;
													found = true;
												}
											}
										}
									}
									if (!found) {
										ActionQueue.runNextAction();
									}
								} else if (AutoHunter.autoKill && AutoHunter.useRotation && AutoHunter.rotationList != null && AutoHunter.rotationList.length() > 0) {
									String[] values;
									if ((values = MainMenu.splitString(AutoHunter.rotationList, ";")).length <= AutoHunter.rotationIndex) {
										AutoHunter.rotationIndex = 0;
									}
									try {
										final int mapIndex = Integer.parseInt(values[AutoHunter.rotationIndex]);
										if (mapIndex >= 0 && mapIndex <= 29) {
											CommandHandler.teleportAndReturn(mapIndex, Player.getInstance().x, Player.getInstance().y);
										}
									} catch (NumberFormatException ex) {}
									AutoHunter.rotationIndex++;
								}
							}
						}
						if (Player.getInstance().lootTarget == null) {
							Utils.sleep(250);
						}
						continue;
					}
					Monsters.onReviveLimit();
					Utils.sleep(3000);
				}
			} catch (Exception e) {
				if (AutoHunter.looting) {
					AutoHunter.looting = false;
				}
			} finally {
				Utils.sleep(50);
			}
		}
	}

	public static void resetReviveTimer()
	{

		if (AutoHunter.timeLimit > 0L) {
			AutoHunter.resumeTime = Utils.currentTimeMillis();
		} else {
			AutoHunter.resumeTime = Utils.currentTimeMillis() + 10000L;
		}
	}

	public static void parseTimeLimit(final byte[] data)
	{

		try {
			final ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
			final DataInputStream dataStream = new DataInputStream(byteStream);
			final String message;
			if (!(message = dataStream.readUTF()).startsWith(Utils.tags[0])) return;
			final String[] fields = MainMenu.splitString(MainMenu.splitString(message, Utils.tags[1])[0], Utils.tags[0]);
			try {
				AutoHunter.timeLimit = Long.parseLong(fields[1]) * 1000L;
			} catch (NumberFormatException e) {
				AutoHunter.timeLimit = 20000L;
			}
		} catch (IOException ex) {}
	}

	private static boolean isTargetAllowed(final Target target)
	{

		if (AutoHunter.moving && !target.mob.isBoss && target.mob.typeId != 493 && target.mob.group != 238) return false;
		// Types enabled in the filter settings
		if (SkillFilter.monsterStone && target.mob.typeId == 493 || SkillFilter.monsterTree && (target.mob.category == 27 || target.mob.group == 238) || SkillFilter.monster959 && target.mob.typeId == 959 || SkillFilter.monster213 && target.mob.typeId == 213 || SkillFilter.monster214 && target.mob.typeId == 214 || SkillFilter.monster215 && target.mob.typeId == 215 || SkillFilter.monster961 && target.mob.typeId == 961 || SkillFilter.monster958 && target.mob.typeId == 958 || SkillFilter.monster216 && target.mob.typeId == 216 || SkillFilter.monster217 && target.mob.typeId == 217 || SkillFilter.monster218 && target.mob.typeId == 218 || SkillFilter.monster960 && target.mob.typeId == 960 || SkillFilter.monster188 && target.mob.typeId == 188 || SkillFilter.monster189 && target.mob.typeId == 189 || SkillFilter.monster190 && target.mob.typeId == 190 || SkillFilter.monster191 && target.mob.typeId == 191 || SkillFilter.monster192 && target.mob.typeId == 192 || SkillFilter.monsterRange && (target.mob.typeId >= 155 && target.mob.typeId <= 179 || target.mob.typeId >= 203 && target.mob.typeId <= 207) || SkillFilter.filterAll) return true;
		if (SkillFilter.customFilters.size() > 0) for (int i = 0; i < SkillFilter.customFilters.size(); i++) {
			final Filter filter = (Filter) SkillFilter.customFilters.elementAt(i);
			if (target.mob.typeId == filter.typeId) return true;
		}
		if (Player.fightSpecial || Player.fightNear || Player.fightAll) {
			if ((Player.fightSpecial || Player.fightNear || Player.fightAll) && target.mob.category == 19) return true;
			if ((Player.fightNear || Player.fightAll) && (target.mob.category == 16 || target.mob.category == 17)) return true;
			if (Player.fightAll && target.mob.group == 27) return true;
		}
		return false;
	}

	public static void summonMonster()
	{

		if (!AutoHunter.summonEnabled) return;
		if (!AutoHunter.isSpecialMap()) return;
		if (Player.getInstance().inventory == null) return;
		if (AutoHunter.levelTier[0] == 0) {
			AutoHunter.chooseLevelTier();
		}
		int slotIndex;
		int itemTypeId;
		if (AutoHunter.levelTier[0] == 1) {
			slotIndex = 0;
			itemTypeId = 953;
		} else if (AutoHunter.levelTier[0] == 10) {
			slotIndex = 1;
			itemTypeId = 954;
		} else if (AutoHunter.levelTier[0] == 20) {
			slotIndex = 2;
			itemTypeId = 955;
		} else if (AutoHunter.levelTier[0] == 30) {
			slotIndex = 3;
			itemTypeId = 956;
		} else if (AutoHunter.levelTier[0] == 40) {
			slotIndex = 4;
			itemTypeId = 957;
		} else {
			slotIndex = 7;
			itemTypeId = 1249;
		}
		int freeSlots = 0;
		for (int i = 0; i < Player.getInstance().inventory.length; i++) {
			if (Player.getInstance().inventory[i] == null) {
				freeSlots++;
				continue;
			}
			if (Player.getInstance().inventory[i].info.typeId == itemTypeId) return;
		}
		if (freeSlots == 0) return;
		if (Player.getInstance().dropTarget == null || Player.getInstance().dropTarget.info.kind != 4) {
			for (int i = 0; i < Monsters.drops.size(); i++) {
				Drop drop;
				if ((drop = (Drop) Monsters.drops.elementAt(i)) == null || drop.info == null || drop.info.kind != 4) {
					continue;
				}
				final int dx = Math.abs(Player.getInstance().x - drop.x);
				final int dy = Math.abs(Player.getInstance().y - drop.y);
				if (dx > 48 || dy > 48) {
					MainMenu.travelTo(drop.x, drop.y, MainMenu.autoProcDelay);
				}
				Player.getInstance().dropTarget = drop;
				break;
			}
		}
		if (Player.getInstance().dropTarget != null && Player.getInstance().dropTarget.info.kind == 4) {
			AutoHunter.skillCasting = true;
			final long start = Utils.currentTimeMillis();
			if (freeSlots > 10) {
				GameClient.getInstance().sendSkill(9, slotIndex, 10);
			} else if (TaskRunner.running && freeSlots > 1) {
				GameClient.getInstance().sendSkill(9, slotIndex, freeSlots - 1);
			} else {
				GameClient.getInstance().sendSkill(9, slotIndex, freeSlots);
			}
			while (AutoHunter.skillCasting && Utils.currentTimeMillis() - start <= MainMenu.autoProcEnd) {
				Utils.sleep(50);
			}
			Utils.sleep(MainMenu.autoProcDelay);
		}
	}

	public static void moveToTarget()
	{
		int rangeX = Player.getInstance().attackInfo.rangeX;
		int rangeY = Player.getInstance().attackInfo.rangeY;
		ResultList loots = new ResultList();
		ResultList players = new ResultList();
		if (Player.getInstance().lootTarget != null && Player.getInstance().lootTarget.kind != 1 && Player.getInstance().lootTarget.kind != 0) {
			loots.addElement(Player.getInstance().lootTarget);
			PacketHandler.pendingItems.put(new Byte(Player.getInstance().lootTarget.id), Player.getInstance().lootTarget);
			for (int i = 0; i < Monsters.loots.size() && loots.size() + players.size() < Player.getInstance().attackInfo.maxTargets; i++) {
				Loot loot;
				if ((loot = (Loot) Monsters.loots.elementAt(i)).kind == 1 || loot.kind == 0 || loot.equals(Player.getInstance().lootTarget)) {
					continue;
				}
				if (Player.getInstance().lootTarget.x - 100 <= loot.x && loot.x <= Player.getInstance().lootTarget.x + 100 && Player.getInstance().lootTarget.y - 50 <= loot.y && loot.y <= Player.getInstance().lootTarget.y + 50) {
					loots.addElement(loot);
					PacketHandler.pendingItems.put(new Byte(loot.id), loot);
				}
			}
			for (int i = 0; i < Monsters.players.size() && loots.size() + players.size() < Player.getInstance().attackInfo.maxTargets; i++) {
				Player player;
				if ((player = (Player) Monsters.players.elementAt(i)).type == 14 || player.type == 5 || player.type == 15 || player.dead) {
					continue;
				}
				if ((Player.getInstance().team == 4 && player.team == 5 || Player.getInstance().team == 5 && player.team == 4 || (player.team == 3 || Player.getInstance().team == 3 || (player.team == 1 && Player.getInstance().team == 1) || (Player.getInstance().petId >= 0 && Player.getInstance().petId == player.id) || (Player.getInstance().pet2Id >= 0 && Player.getInstance().pet2Id == player.id))) && Player.getInstance().lootTarget.x - rangeX <= player.x && player.x <= Player.getInstance().lootTarget.x + rangeX && Player.getInstance().lootTarget.y - rangeY <= player.y && player.y <= Player.getInstance().lootTarget.y + rangeY && (Player.getInstance().facing == -1 && player.x <= Player.getInstance().x || Player.getInstance().facing == 1 && player.x >= Player.getInstance().x)) {
					players.addElement(player);
				}
			}
		} else if (Player.getInstance().mobTarget != null) {
			players.addElement(Player.getInstance().mobTarget);
			for (int i = 0; i < Monsters.players.size() && loots.size() + players.size() < Player.getInstance().attackInfo.maxTargets; i++) {
				Player player;
				if ((player = (Player) Monsters.players.elementAt(i)).type == 14 || player.type == 5 || player.type == 15 || player.dead || player.equals(Player.getInstance().mobTarget) || !Player.getInstance().canReach(player)) {
					continue;
				}
				if (Player.getInstance().mobTarget.x - rangeX <= player.x && player.x <= Player.getInstance().mobTarget.x + rangeX && Player.getInstance().mobTarget.y - rangeY <= player.y && player.y <= Player.getInstance().mobTarget.y + rangeY) if (Player.getInstance().facing == -1 && player.x <= Player.getInstance().x || (Player.getInstance().facing == 1 && player.x >= Player.getInstance().x)) {
					players.addElement(player);
				}
			}
			for (int i = 0; i < Monsters.loots.size() && loots.size() + players.size() < Player.getInstance().attackInfo.maxTargets; i++) {
				Loot loot;
				if ((loot = (Loot) Monsters.loots.elementAt(i)).kind == 1 || loot.kind == 0) {
					continue;
				}
				if (Player.getInstance().mobTarget.x - rangeX <= loot.x && loot.x <= Player.getInstance().mobTarget.x + rangeX && Player.getInstance().mobTarget.y - rangeY <= loot.y && loot.y <= Player.getInstance().mobTarget.y + rangeY) if (Player.getInstance().facing == -1 && loot.x <= Player.getInstance().x || (Player.getInstance().facing == 1 && loot.x >= Player.getInstance().x)) {
					loots.addElement(loot);
					PacketHandler.pendingItems.put(new Byte(loot.id), loot);
				}
			}
		}
		if (Player.getInstance().lootTarget != null && Player.getInstance().lootTarget.kind != 1 && Player.getInstance().lootTarget.kind != 0) {
			GameClient.getInstance().sendTargets(loots, players, 1);
		} else if (Player.getInstance().mobTarget != null) {
			GameClient.getInstance().sendTargets(loots, players, 2);
		}

	}

	public static boolean isSpecialMap()
	{

		return MapState.currentMap == 1 ||
				MapState.currentMap == 27 ||
				MapState.currentMap == 72 ||
				MapState.currentMap == 10 || MapState.currentMap == 17 ||
				MapState.currentMap == 22 ||
				MapState.currentMap == 32 ||
				MapState.currentMap == 38 || MapState.currentMap == 43 ||
				MapState.currentMap == 48;
	}

	public static boolean isDead()
	{

		return Player.getInstance().hp <= 0 || Player.getInstance().type == 14 || Player.getInstance().type == 5;
	}

	public static void cinitclone()
	{

		AutoHunter.running = AutoHunter.farPickup = AutoHunter.looting = AutoHunter.moving = AutoHunter.autoKill = AutoHunter.autoFight = false;
		AutoHunter.classEnabled = new boolean[3];
		AutoHunter.reviveFailed = AutoHunter.reviveReady = AutoHunter.reviving = AutoHunter.autoRespawn = false;
		AutoHunter.skillMode = AutoHunter.followTarget = AutoHunter.useRotation = false;
		AutoHunter.leashRange = 300;
		AutoHunter.rangeLimited = false;
		AutoHunter.skillCasting = false;
		AutoHunter.searchRange = 300;
		AutoHunter.rotationList = "0;1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;16;17;18;19;20;21;22;23;24;25;26;27;28;29";
		AutoHunter.mapPortals = new Hashtable();
		AutoHunter.pendingPortals = new Hashtable();
		AutoHunter.rotationIndex = 0;
		AutoHunter.savedPosition = new int[3];
		AutoHunter.targetQueue = new Vector();
		AutoHunter.respawnFromQuest = false;
		AutoHunter.questMode = false;
		AutoHunter.summonEnabled = true;
		AutoHunter.lastAttackTime = 0L;
		AutoHunter.teleportPending = false;
		AutoHunter.botEnabled = true;
		AutoHunter.mapChanged = AutoHunter.pendingReset = false;
		AutoHunter.timeLimit = AutoHunter.resumeTime = AutoHunter.lastTeleportTime = 0L;
		AutoHunter.deathCount = 0;
		AutoHunter.targetName = null;
		AutoHunter.pendingItemId = -1;
		AutoHunter.autoBuff = new boolean[3];
		AutoHunter.levelTier = new int[] { 0, 20, 20 };
		AutoHunter.lootInProgress = false;
		AutoHunter.classEnabled[0] = true;
		AutoHunter.classEnabled[1] = AutoHunter.classEnabled[2] = false;
	}

	public static void clears()
	{

		AutoHunter.running = AutoHunter.farPickup = AutoHunter.looting = AutoHunter.moving = AutoHunter.autoKill = AutoHunter.autoFight = false;
		AutoHunter.classEnabled = null;
		AutoHunter.reviveFailed = AutoHunter.reviveReady = AutoHunter.reviving = AutoHunter.autoRespawn = false;
		AutoHunter.skillMode = AutoHunter.followTarget = AutoHunter.useRotation = false;
		AutoHunter.leashRange = 0;
		AutoHunter.rangeLimited = false;
		AutoHunter.skillCasting = false;
		AutoHunter.searchRange = 0;
		AutoHunter.rotationList = null;
		AutoHunter.mapPortals = null;
		AutoHunter.pendingPortals = null;
		AutoHunter.rotationIndex = 0;
		AutoHunter.savedPosition = null;
		AutoHunter.targetQueue = null;
		AutoHunter.respawnFromQuest = false;
		AutoHunter.questMode = false;
		AutoHunter.summonEnabled = false;
		AutoHunter.lastAttackTime = 0L;
		AutoHunter.teleportPending = false;
		AutoHunter.botEnabled = false;
		AutoHunter.mapChanged = AutoHunter.pendingReset = false;
		AutoHunter.timeLimit = AutoHunter.resumeTime = AutoHunter.lastTeleportTime = 0L;
		AutoHunter.deathCount = 0;
		AutoHunter.targetName = null;
		AutoHunter.pendingItemId = 0;
		AutoHunter.autoBuff = null;
		AutoHunter.levelTier = null;
		AutoHunter.lootInProgress = false;
	}
}
