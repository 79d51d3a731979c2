/*
 * Runs an automated play loop for the game client and holds the switches and state that loop and
 * other classes share through public static fields. The setters turn fight, massacre, respawn and
 * far-pickup modes on or off, keep them from clashing with each other and with a running
 * TaskRunner, and announce each change in chat. One worker thread runs run(), which passes about
 * every 50 ms through a fixed order: reconnect and log in while the socket is down, select the
 * character, then on the ExpTable screen reset the session, retreat on low HP, handle respawning,
 * pick up items and choose and attack targets. isTargetAllowed, isSpecialMap and isIdle decide
 * which branches run, castSkillSummon and attackNearest do the buying and attacking, and
 * cinitclone and clears set up and tear down every static field.
 */
package app2;

import app.main2.GameScreen;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class Settings implements Runnable {
	
	/**
	 * start() returns early while this is true, but only run() sets it, once the thread begins.
	 * The loop exits when it is cleared, which clears() does.
	 */
	public static boolean running;

	public static boolean pickupFar;
	/**
	 * Set to true just before each pickItem request, and the pickup wait loops in run() spin while
	 * it stays true. In this class it is cleared only by the exception handler and by clears(), so
	 * the try limits in those loops also end a wait.
	 */
	public static boolean attacking;
	public static boolean avoidPlayers;
	public static boolean autoMassacre;
	public static boolean autoFight;
	/**
	 * Index 0, 1 and 2 allow targets of rank 1, 2 and 3. Rank 0 targets are always allowed, and
	 * the same rank test is repeated wherever run() checks a monster.
	 */
	public static boolean[] allowedFlags;

	/**
	 * True after a revive attempt timed out. While it is set the next pass requests a revive again
	 * and the hunting block stays off.
	 */
	public static boolean respawnRetrying;
	/**
	 * Becomes true when a revive or respawn step is done. The menu and respawn waits in run() spin
	 * until it turns true or nextAutoTime passes.
	 */
	public static boolean revivePending;
	public static boolean respawning;
	public static boolean autoRespawn;

	public static boolean useSpecial;

	/**
	 * When true, massacre candidates out of skill range are used only if the player is on a
	 * different map from savedPosition or within pickupRange of it on both axes.
	 */
	public static boolean limitRange;
	public static boolean autoSkillList;
	/**
	 * Half-width in pixels of the square around savedPosition, used with limitRange. Defaults to
	 * 300.
	 */
	public static int pickupRange;
	/**
	 * When true, far pickup only takes items within attackRange pixels of the player on both axes.
	 */
	public static boolean rangeLimited;
	/**
	 * castSkillSummon sets this before buying and then waits until it is cleared or nextAutoTime
	 * passes.
	 */
	public static boolean waitingForSkill;

	/**
	 * Half-width in pixels of the far-pickup square, used when rangeLimited is on. Defaults to
	 * 300.
	 */
	public static int attackRange;
	/**
	 * Semicolon-separated integers. Each entry is passed as the first argument of
	 * ChatCommands.moveTo, the slot that warp points fill with their zone. Only values 0 to 29 are
	 * used.
	 */
	public static String skillIndexList;

	/**
	 * Keyed by Short of a map id, with ClickEvent values. A map with an entry here and none in
	 * warpPoints is handled by walking to the point and calling requestRespawn.
	 */
	public static Hashtable spawnPoints;
	/**
	 * Keyed by Short of a map id, with ClickEvent values. An entry here takes priority over
	 * spawnPoints: the player is moved to the point's zone and position, and respawning stops.
	 */
	public static Hashtable warpPoints;
	/**
	 * Position in the split skillIndexList. It advances once per use and goes back to 0 when it
	 * runs past the last entry.
	 */
	private static int skillCursor;
	/**
	 * Holds x, y and map id in slots 0, 1 and 2. setAutoMassacre records them, and the limitRange
	 * check measures candidate distance from this spot.
	 */
	private static int[] savedPosition;
	/**
	 * MapObjects near which items are collected. Any item within 48 px of one on both axes
	 * qualifies. The list is emptied after each pickup pass and by resetSession.
	 */
	public static Vector pendingTargets;
	/**
	 * Set when auto respawn is enabled while TaskRunner runs. It sends revive handling through the
	 * NPC menu path instead of the spawn and warp tables.
	 */
	private static boolean questMapPending;
	public static boolean nextMapOnDeath;
	public static boolean massacreEnabled;
	/**
	 * Time of the last attack step. An attack is sent again only once the skill cooldown minus 50
	 * ms has passed since then.
	 */
	private static long lastActionTime;
	/**
	 * Rebuilt on every hunting pass from the monsters of ExpTable.monsters. The massacre and
	 * autoTask branches choose the next mob focus from it.
	 */
	private Vector pickupCandidates;
	/**
	 * While true, the targeting block is skipped. It is set when a target cannot be reached and
	 * cleared once a new target is taken or an attack is sent.
	 */
	public static boolean repositioning;
	/**
	 * Enables character selection and relogin. Without it the disconnected branch only waits and
	 * the 60-failure stop never applies.
	 */
	public static boolean active;
	/**
	 * Guards character selection so selectCharacter is sent once per visit to Scene2. It is
	 * cleared after relogin and after the post-selection reset.
	 */
	private static boolean teleporting;
	/**
	 * Set when a character is selected. The first pass on ExpTable after that restores pickup mode
	 * and session state, then clears it.
	 */
	private static boolean resetPending;
	/**
	 * Wait length in milliseconds reported by the server through parseTimeLimit. Zero means no
	 * known wait.
	 */
	private static long sessionLimitMs;
	/**
	 * Reference time for the reconnect countdown. The remaining wait is sessionLimitMs minus the
	 * time elapsed since this moment.
	 */
	private static long nextCheckTime;

	/**
	 * Time of the last login attempt. Logins are at least 1 s apart, and a ServerInfo screen is
	 * abandoned only 20 s after it.
	 */
	private static long lastRetryTime;
	/**
	 * Counts revive and respawn attempts that timed out. At 60, with active and autoRespawn set,
	 * run() stops hunting and calls ExpTable.quit each pass. It resets to 0 after a normal hunting
	 * pass or a character selection.
	 */
	private static int deathCount;

	public static String targetName;
	/**
	 * Monster id to focus on the next scan. -1 means none, and it is cleared after every scan
	 * whether or not the monster was found.
	 */
	public static byte pendingTargetId;
	/**
	 * Slots 0, 1 and 2 turn on autoBuff, autoHp and autoMp in resetSession. They can only turn
	 * those on, never off.
	 */
	public static boolean[] autoSkillFlags;
	/**
	 * Slot 0 is the tier (0 means unset, otherwise 1, 10, 20, 30 or 40). Slots 1 and 2 are the HP
	 * and MP percentages handed to Player.
	 */
	public static int[] skillLevels;
	/**
	 * True while the far-pickup loop runs through its item list.
	 */
	public static boolean inAttackLoop;

	static {
		// SETTINGS_CLASS_ID is a compile-time constant, so it is inlined and can be used here
		// before its declaration. cinitclone must run before any method reads the arrays and
		// tables it creates.
		Static.regClass(Settings.SETTINGS_CLASS_ID);
		cinitclone();
	}

	static final int SETTINGS_CLASS_ID = 37;

	/**
	 * Construction fails unless BotMain.appInstance was already set.
	 */
	public Settings() {
		if (BotMain.appInstance == null) {
			throw new RuntimeException();
		}
	}

	/**
	 * Launches run() on a new thread. The check uses running, which only becomes true once run()
	 * starts, so it does not block a second call made before then.
	 */
	public final void start() {
		if (Settings.running) {
			return;
		}
		new Thread(this).start();
	}

	/**
	 * Enabling fails, and the flag is reset to false, while TaskRunner runs. Otherwise enabling
	 * turns autoMassacre off so only one of the two hunts, and resets the session. Table entry 12
	 * is appended to the chat line when enabling and entry 13 when disabling, the same as in the
	 * other setters.
	 */
	public static void setAutoFight(boolean b) {
		Settings.autoFight = b;
		if (!b) {
			ChatSender.showInfo("\u0110\u00e3 t\u1eaft t\u1ef1 \u0111\u00e1nh");
			Actions.getInstance().sendChat(new StringBuffer().append(BotMain.getPrefix()).append(StringTable.getEntry(18)).append(StringTable.getEntry(13)).toString());
		} else {
			if (TaskRunner.running) {
				Settings.autoFight = false;
				GameScreen.showAlert("Auto nhi\u1ec7m v\u1ee5 h\u00e0ng ng\u00e0y \u0111ang ch\u1ea1y. Ch\u1ee9c n\u0103ng n\u00e0y b\u1ecb v\u00f4 hi\u1ec7u h\u00f3a \u0111\u1ec3 tr\u00e1nh xung \u0111\u1ed9t!");
				return;
			}
			if (Settings.autoMassacre) {
				Settings.autoMassacre = false;
			}
			Settings.resetSession();
			ChatSender.showInfo("\u0110\u00e3 b\u1eadt t\u1ef1 \u0111\u00e1nh");
			Actions.getInstance().sendChat(new StringBuffer().append(BotMain.getPrefix()).append(StringTable.getEntry(18)).append(StringTable.getEntry(12)).toString());
		}
	}

	/**
	 * Enabling is refused while TaskRunner runs. Otherwise it turns off autoFight and autoTask and
	 * saves the current x, y and map id as the anchor for the limitRange check. It also clears
	 * ChatCommands targets and cooldowns and resets the session.
	 */
	public static void setAutoMassacre(boolean b) {
		Settings.autoMassacre = b;
		if (!b) {
			ChatSender.showInfo("T\u1eaft Auto Pro");
			Actions.getInstance().sendChat(new StringBuffer().append(BotMain.getPrefix()).append("auto t\u00e0n s\u00e1t").append(StringTable.getEntry(13)).toString());
		} else {
			if (TaskRunner.running) {
				Settings.autoMassacre = false;
				GameScreen.showAlert("Auto nhi\u1ec7m v\u1ee5 h\u00e0ng ng\u00e0y \u0111ang ch\u1ea1y. Ch\u1ee9c n\u0103ng n\u00e0y b\u1ecb v\u00f4 hi\u1ec7u h\u00f3a \u0111\u1ec3 tr\u00e1nh xung \u0111\u1ed9t!");
				return;
			}
			if (Settings.autoFight) {
				Settings.autoFight = false;
			}
			if (ChatCommands.autoTask) {
				ChatCommands.autoTask = false;
			}
			savedPosition[0] = Player.getInstance().x;
			savedPosition[1] = Player.getInstance().y;
			savedPosition[2] = DefaultValues.mapId;
			ChatCommands.clearTargets();
			ChatCommands.clearCooldowns();
			Settings.resetSession();
			ChatSender.showInfo("B\u1eadt Auto Pro");
			Actions.getInstance().sendChat(new StringBuffer().append(BotMain.getPrefix()).append("auto t\u00e0n s\u00e1t").append(StringTable.getEntry(12)).toString());
		}
	}

	/**
	 * Disabling clears every respawn flag, the failure count and both point tables, so saved spawn
	 * and warp points are lost. Enabling while TaskRunner runs sets questMapPending and starts a
	 * new TaskRunner(false) instead of the plain mode.
	 */
	public static void setAutoRespawn(boolean b) {
		Settings.autoRespawn = b;
		if (!b) {
			Settings.respawning = false;
			Settings.revivePending = false;
			Settings.respawnRetrying = false;
			Settings.questMapPending = false;
			Settings.nextMapOnDeath = false;
			Settings.deathCount = 0;
			Settings.spawnPoints.clear();
			Settings.warpPoints.clear();
			ChatSender.showInfo("Auto h\u1ed3i sinh \u0111\u00e3 t\u1eaft");
			Actions.getInstance().sendChat(new StringBuffer().append(BotMain.getPrefix()).append(new StringBuffer().append("auto next map").append(StringTable.getEntry(13)).toString()).toString());
		} else {
			if (TaskRunner.running) {
				Settings.questMapPending = true;
				new TaskRunner(false).start();
				Actions.getInstance().sendChat(new StringBuffer().append(BotMain.getPrefix()).append(new StringBuffer().append("auto next map qua nvhn").append(StringTable.getEntry(12)).toString()).toString());
				ChatSender.showInfo("Auto h\u1ed3i sinh qua NVHN k\u00edch ho\u1ea1t");
				return;
			}
			ChatSender.showInfo("Auto h\u1ed3i sinh \u0111\u00e3 k\u00edch ho\u1ea1t");
			Actions.getInstance().sendChat(new StringBuffer().append(BotMain.getPrefix()).append(new StringBuffer().append("auto next map").append(StringTable.getEntry(12)).toString()).toString());
		}
	}

	/**
	 * avoidPlayers is cleared on both paths. Enabling is refused while TaskRunner runs, and
	 * otherwise switches Player to pick-all mode with the three graded modes off.
	 */
	public static void setPickupFar(boolean b) {
		Settings.pickupFar = b;
		Settings.avoidPlayers = false;
		if (!Settings.pickupFar) {
			ChatSender.showInfo("Kh\u00f4ng nh\u1eb7t xa");
			Actions.getInstance().sendChat(new StringBuffer().append(BotMain.getPrefix()).append(StringTable.getEntry(11)).append(StringTable.getEntry(13)).toString());
		} else {
			if (TaskRunner.running) {
				Settings.pickupFar = false;
				GameScreen.showAlert("Auto nhi\u1ec7m v\u1ee5 h\u00e0ng ng\u00e0y \u0111ang ch\u1ea1y. Ch\u1ee9c n\u0103ng n\u00e0y b\u1ecb v\u00f4 hi\u1ec7u h\u00f3a \u0111\u1ec3 tr\u00e1nh xung \u0111\u1ed9t!");
				return;
			}
			Player.pickAll = true;
			Player.pickFull = false;
			Player.pickMedium = false;
			Player.pickBasic = false;
			ChatSender.showInfo("K\u00edch ho\u1ea1t nh\u1eb7t xa");
			Actions.getInstance().sendChat(new StringBuffer().append(BotMain.getPrefix()).append(StringTable.getEntry(11)).append(StringTable.getEntry(12)).toString());
		}
	}

	/**
	 * Rounds the player level down to a tier of 1, 10, 20, 30 or 40 and sets both the skill tier
	 * and the potion tier. For example, level 25 gives 20, level 57 gives 40, and any level below
	 * 10, including negative ones, gives 1.
	 */
	public static void chooseSkillTier() {
		if (Player.getInstance().level < 10) {
			Settings.skillLevels[0] = 1;
			Player.potionTier = 1;
		} else if (Player.getInstance().level >= 10 && Player.getInstance().level < 20) {
			Settings.skillLevels[0] = 10;
			Player.potionTier = 10;
		} else if (Player.getInstance().level >= 20 && Player.getInstance().level < 30) {
			Settings.skillLevels[0] = 20;
			Player.potionTier = 20;
		} else if (Player.getInstance().level >= 30 && Player.getInstance().level < 40) {
			Settings.skillLevels[0] = 30;
			Player.potionTier = 30;
		} else {
			Settings.skillLevels[0] = 40;
			Player.potionTier = 40;
		}
	}

	/**
	 * Reads skillLevels, pendingTargets and autoSkillFlags, so it needs cinitclone to have run and
	 * throws NullPointerException after clears(). An unset tier is chosen from the level, and a
	 * set tier is copied into the potion tier.
	 */
	public static void resetSession() {
		if (Settings.skillLevels[0] == 0) {
			chooseSkillTier();
		} else {
			Player.potionTier = Settings.skillLevels[0];
		}
		Settings.avoidPlayers = false;
		Settings.repositioning = false;
		Player.autoPotion = true;
		// Resetting lastUsed lets the next attack step use the skill without waiting out an old
		// cooldown.
		Player.getInstance().skill.lastUsed = 0;
		Settings.pendingTargets.removeAllElements();
		// Drops the monster registrations that attack steps added, so stale targets are not kept.
		PacketHandler.pendingRequests.clear();
		if (Settings.autoSkillFlags[0]) {
			Player.autoBuff = true;
		}
		if (Settings.autoSkillFlags[1]) {
			Player.autoHp = true;
			Player.autoHpPercent = Settings.skillLevels[1];
		}
		if (Settings.autoSkillFlags[2]) {
			Player.autoMp = true;
			Player.autoMpPercent = Settings.skillLevels[2];
		}
	}

	/**
	 * The title check throws before running is set, so on a mismatch the thread ends without ever
	 * entering the loop. Every continue still passes through the finally block, so each pass ends
	 * with a 50 ms sleep.
	 */
	public final void run() {
		if (!TimeUtil.appTitle.equals(BotMain.getTitle())) {
			throw new RuntimeException();
		}
		Settings.running = true;
		while (Settings.running) {
			try {
				if (!SocketClient.getInstance().isConnected()) {
					// Counts down the server's wait time, then logs in again
					if (Settings.active && GameScreen.currentScreen instanceof ServerInfo &&
						Settings.targetName != null && BotMain.serverName != null
						&& BotMain.label != null) {
						// Remaining wait in ms. For example, sessionLimitMs 20000 with
						// nextCheckTime 15 s ago gives 5000, so secs is 5 and the reconnect notice
						// is shown.
						final long tomd = Settings.sessionLimitMs
								- (TimeUtil.currentTime() - Settings.nextCheckTime);
						// When the wait is almost over, a login is sent if the last one was at
						// least 1 s ago. If it was sooner, nextCheckTime moves 30 s ahead; with
						// sessionLimitMs 0 that becomes a 30 s countdown before the next try.
						if (tomd <= 1000L) {
							if (TimeUtil.currentTime() - Settings.lastRetryTime >= 1000L) {
								Settings.teleporting = false;
								// Zeroing the limit means later countdowns depend only on
								// nextCheckTime, which the branch at the ServerInfo check and
								// resetDeadline set.
								Settings.sessionLimitMs = 0L;
								Settings.lastRetryTime = TimeUtil.currentTime();
								GameScreen.clearScreen();
								GameScreen.showConnecting();
								Actions.getInstance().login(BotMain.serverName,
										BotMain.label,
										BotMain.versions[0]);
								continue;
							}
							Settings.nextCheckTime = TimeUtil.currentTime() + 30000L;
							continue;
						}
						final long secs = tomd / 1000L;
						if (secs % 5L == 0L) {
							BotMain.getInstance().showReconnectNotice(secs);
						}
					}
					// Nothing else runs while disconnected: the game-screen logic below needs a
					// live socket.
					continue;
				}
				// Selects the saved character when the client reaches Scene2. teleporting keeps
				// this to one request, and resetPending has the first ExpTable pass restore
				// settings.
				if (Settings.active && Settings.targetName != null) {
					if (GameScreen.currentScreen instanceof Scene2 && !Settings.teleporting) {
						Actions.getInstance().selectCharacter(Settings.targetName);
						GameScreen.showWaiting(Resources.waitText);
						GameScreen.waiting = true;
						Settings.teleporting = true;
						Settings.resetPending = true;
						Settings.deathCount = 0;
					}
					// If the client has sat on ServerInfo for 20 s since the last login, the
					// session is dropped. With sessionLimitMs at 0, nextCheckTime 11 s ahead makes
					// the disconnected branch count down about 10 s after the 1 s sleep, then log
					// in again.
					if (GameScreen.currentScreen instanceof ServerInfo
							&& TimeUtil.currentTime() - Settings.lastRetryTime >= 20000L) {
						GameScreen.session = null;
						SocketClient.getInstance().disconnect();
						SocketClient.debugLogging = true;
						Settings.nextCheckTime = TimeUtil.currentTime() + 11000L;
						TimeUtil.sleep(1000);
						continue;
					}
				}
				// All hunting logic runs only while ExpTable is the current screen.
				if (!(GameScreen.currentScreen instanceof ExpTable)) {
					continue;
				}
				// Name, server and label are captured once so the reconnect branch has what it
				// needs to log in and select again.
				if (Settings.targetName == null && Player.getInstance().name != null) {
					Settings.targetName = Player.getInstance().name;
				}
				if (BotMain.serverName == null) {
					BotMain.serverName = ServerInfo.serverName;
				}
				if (BotMain.label == null) {
					BotMain.label = ServerInfo.label;
				}
				// The pass runs only while the failure count is below 60. Otherwise control
				// reaches ExpTable.quit below, which is only possible when active and autoRespawn
				// are both on.
				if (!Settings.active ||
					!Settings.autoRespawn ||
					Settings.deathCount < 60) {
					if (Settings.resetPending) {
						if (!Player.pickAll) {
							Player.pickAll = true;
							Player.pickFull = false;
							Player.pickMedium = false;
							Player.pickBasic = false;
						}
						resetSession();
						ChatCommands.clearTargets();
						ChatCommands.clearCooldowns();
						// On a special map right after selection, the revive flow is armed as
						// though a revive had just finished. respawning is set only when auto
						// respawn is on.
						if (isSpecialMap()) {
							if (Settings.autoRespawn) {
								Settings.respawning = true;
							}
							Settings.respawnRetrying = false;
							Settings.revivePending = true;
						}
						Settings.pendingTargetId = -1;
						Settings.teleporting = false;
						Settings.resetPending = false;
					}
					// Emptying the list each pass means no item is seen by the pickup code.
					if (ChatCommands.hideItems && ExpTable.items != null) {
						ExpTable.items.removeAllElements();
					}
					// Goes to the saved rest spot while HP is low and waits there to recover
					if (ChatCommands.avoidMonster && ChatCommands.savedPosition != null
							&& ChatCommands.savedPosition.mapId == DefaultValues.mapId
							&& Player.getInstance().hp <= ChatCommands.hpThreshold) {
						final int x = Player.getInstance().x;
						final int y = Player.getInstance().y;
						BotMain.setPosition(ChatCommands.savedPosition.x,
								ChatCommands.savedPosition.y,
								0);
						final long sh = TimeUtil.currentTime();
						while (Player.getInstance().hp < Player.getInstance().maxHp
								- Player.getInstance().maxHp / 10
								&& TimeUtil.currentTime()
										- sh < 30000L) {
							TimeUtil.sleep(50);
						}
						BotMain.setPosition(x, y, 0);
					}
					if (Settings.respawning) {
						// Sends a revive when dead or retrying, then waits up to nextAutoTime for
						// isIdle to turn false. On timeout the failure count rises and
						// respawnRetrying makes the next pass try again.
						if (Settings.respawnRetrying
								|| isIdle()) {
							TimeUtil.sleep(BotMain.autoProcDelay);
							Actions.getInstance().requestRevive();
							TimeUtil.pause();
							Settings.respawnRetrying = false;
							final long rt = TimeUtil.currentTime();
							while (isIdle()) {
								if (TimeUtil.currentTime() - rt < BotMain.nextAutoTime) {
									TimeUtil.sleep(50);
								} else {
									Settings.deathCount++;
									Settings.respawnRetrying = true;
									Actions.getInstance().closeMenu(-1, -1);
									ChatSender.showInfo("Kh\u00f4ng th\u1ec3 h\u1ed3i sinh. \u0110ang c\u1ed1 g\u1eafng th\u1eed l\u1ea1i!");
									break;
								}
							}
							// Summon items are bought only after a successful revive.
							if (!Settings.respawnRetrying) {
								castSkillSummon();
							}
						}
						// Handles the step after a revive. questMapPending uses the NPC menu on
						// special maps and warps elsewhere. Maps with no spawn or warp point end
						// respawning, nextMapOnDeath on a special map uses another NPC menu, a
						// spawn point alone triggers requestRespawn, and a warp point moves the
						// player.
						if (!Settings.respawnRetrying && Settings.revivePending) {
							Settings.revivePending = false;
							if (Settings.questMapPending) {
								if (isSpecialMap()) {
									castSkillSummon();
									// If the focused NPC is not the one needed, the first NPC with
									// that template id is used and the player is moved to it. If
									// none is listed, the focus stays unchanged and the check
									// below fails.
									if (Player.getInstance().npcFocus == null
											|| Player.getInstance()
													.npcFocus
													.template
													.id != 25) {
										for (int i = 0; i < ExpTable.npcs.size(); ++i) {
											final Drop drop = (Drop) ExpTable.npcs.elementAt(i);
											if (drop != null
													&& drop.template != null
													&& drop.template.id == 25) {
												BotMain.setPosition(drop.x,
														drop.y,
														BotMain.autoProcDelay);
												Player.getInstance().npcFocus = drop;
												break;
											}
										}
									}
									if (Player.getInstance().npcFocus != null
											&& Player.getInstance()
													.npcFocus
													.template
													.id == 25) {
										Actions.getInstance().selectMenu(25, 1, 3);
										TimeUtil.pause();
										final long rt2 = TimeUtil.currentTime();
										// Waits for revivePending to be set again. Nothing in this
										// class sets it during the wait except the timeout, which
										// also counts a failure and closes the menu.
										while (!Settings.revivePending) {
											if (TimeUtil.currentTime()
													- rt2 < BotMain.nextAutoTime) {
												TimeUtil.sleep(50);
											} else {
												Settings.deathCount++;
												Settings.revivePending = true;
												Actions.getInstance().closeMenu(-1, -1);
												ChatSender.showInfo("C\u00f3 l\u1ed7i x\u1ea3y ra. \u0110ang c\u1ed1 g\u1eafng th\u1eed l\u1ea1i!");
												break;
											}
										}
									} else {
										// Without the expected NPC, only a throttled notice is
										// sent, and revivePending stays false until something else
										// sets it.
										BotMain.getInstance().sendThrottled("Auto next map qua nvhn c\u1ea7n ph\u1ea3i l\u01b0u to\u1ea1n \u0111\u1ed9 \u1edf tr\u01b0\u1eddng!");
									}
								} else {
									Settings.respawning = false;
									// Off a special map, respawning ends. If a warp point is
									// saved, the player moves there, changing zone first when the
									// point's zone differs.
									if (Settings.warpPoints.containsKey(new Short(DefaultValues.mapId))) {
										final ClickEvent warp = (ClickEvent) Settings.warpPoints.get(new Short(DefaultValues.mapId));
										if (DefaultValues.zoneId != warp.zone) {
											ChatCommands.moveTo(warp.zone, warp.x, warp.y);
										} else {
											BotMain.setPosition(warp.x,
													warp.y,
													BotMain.autoProcDelay);
										}
									}
								}
							} else if (!Settings.spawnPoints.containsKey(new Short(DefaultValues.mapId))
									&& !Settings.warpPoints.containsKey(new Short(DefaultValues.mapId))) {
								Settings.respawning = false;
							} else if (Settings.nextMapOnDeath && isSpecialMap()) {
								castSkillSummon();
								if (Player.getInstance().npcFocus == null
										|| Player.getInstance()
												.npcFocus
												.template
												.id != 5) {
									for (int i = 0; i < ExpTable.npcs.size(); ++i) {
										final Drop drop = (Drop) ExpTable.npcs.elementAt(i);
										if (drop != null
												&& drop.template != null
												&& drop.template.id == 5) {
											BotMain.setPosition(drop.x,
													drop.y,
													BotMain.autoProcDelay);
											Player.getInstance().npcFocus = drop;
											break;
										}
									}
								}
								if (Player.getInstance().npcFocus != null
										&& Player.getInstance()
												.npcFocus
												.template
												.id == 5) {
									Actions.getInstance().selectMenu(5, 2, 0);
									TimeUtil.pause();
									final long rt2 = TimeUtil.currentTime();
									while (!Settings.revivePending) {
										if (TimeUtil.currentTime()
												- rt2 < BotMain.nextAutoTime) {
											TimeUtil.sleep(50);
										} else {
											Settings.deathCount++;
											Settings.revivePending = true;
											Actions.getInstance().closeMenu(-1, -1);
											ChatSender.showInfo("C\u00f3 l\u1ed7i x\u1ea3y ra. \u0110ang c\u1ed1 g\u1eafng th\u1eed l\u1ea1i!");
											break;
										}
									}
								}
							} else if (!Settings.warpPoints.containsKey(new Short(DefaultValues.mapId))) {
								final ClickEvent point = (ClickEvent) Settings.spawnPoints.get(new Short(DefaultValues.mapId));
								// On maps 10 and 17 the player is first placed 48 px above the
								// spawn point before moving onto it.
								if (DefaultValues.mapId == 10
										|| DefaultValues.mapId == 17) {
									BotMain.setPosition(point.x,
											point.y - 48, 0);
								}
								BotMain.setPosition(point.x,
										point.y,
										BotMain.autoProcDelay);
								TimeUtil.sleep(BotMain.autoProcDelay);
								// After the request, the wait loop gives the server nextAutoTime
								// ms to report completion through revivePending.
								Actions.getInstance().requestRespawn();
								TimeUtil.pause();
								final long rt2 = TimeUtil.currentTime();
								while (!Settings.revivePending) {
									if (TimeUtil.currentTime()
											- rt2 < BotMain.nextAutoTime) {
										TimeUtil.sleep(50);
									} else {
										Settings.deathCount++;
										Settings.revivePending = true;
										Actions.getInstance().closeMenu(-1, -1);
										ChatSender.showInfo("C\u00f3 l\u1ed7i x\u1ea3y ra. \u0110ang c\u1ed1 g\u1eafng th\u1eed l\u1ea1i!");
										break;
									}
								}
							} else {
								Settings.respawning = false;
								final ClickEvent warp2 = (ClickEvent) Settings.warpPoints.get(new Short(DefaultValues.mapId));
								if (DefaultValues.zoneId != warp2.zone) {
									ChatCommands.moveTo(warp2.zone,
											warp2.x, warp2.y);
								} else {
									BotMain.setPosition(warp2.x,
											warp2.y,
											BotMain.autoProcDelay);
								}
							}
						}
					} else {
						// With respawning off, this only mirrors isIdle, so the hunting block
						// below stays off while the player is dead.
						Settings.respawnRetrying = isIdle();
					}
					// Any break scan ends the hunting work for this pass and goes straight to the
					// final sleep check.
					scan: {
						// A normal hunting pass counts as recovery and resets the failure count.
						if (!Settings.respawning && !Settings.respawnRetrying && !isSpecialMap()) {
							if (Settings.deathCount > 0) {
								Settings.deathCount = 0;
							}
							// The && binds tighter than ||, so far pickup always runs, while fight
							// and massacre modes run this pass only when pending targets exist.
							if (Settings.pickupFar
									|| (Settings.autoMassacre ||
									Settings.autoFight) && Settings.pendingTargets.size() > 0) {
								if (!Player.pickAll) {
									Player.pickAll = true;
									Player.pickFull = false;
									Player.pickMedium = false;
									Player.pickBasic = false;
								}
								final int posX = Player.getInstance().x;
								final int posY = Player.getInstance().y;
								boolean needsReturn = false;
								// Collects the items to fetch on this pass. Items marked ignored
								// and items refused by isTargetAllowed are skipped.
								final Vector targetable = new Vector();
								if (ExpTable.items != null) {
									for (int mi = 0; mi < ExpTable.items.size(); ++mi) {
										final Creature mon = (Creature) ExpTable.items.elementAt(mi);
										if (mon != null && isTargetAllowed(mon) && !mon.ignored) {
											if (Settings.pickupFar) {
												if (Settings.rangeLimited) {
													final int difX = Math.abs(Player.getInstance().x - mon.x);
													final int difY = Math.abs(Player.getInstance().y - mon.y);
													// Example: with attackRange 300, an item 250 px left
													// and 320 px below is skipped because the vertical
													// gap exceeds 300.
													if (difX <= Settings.attackRange && difY <= Settings.attackRange) {
														targetable.addElement(mon);
													}
												} else {
													targetable.addElement(mon);
												}
											} else if (Settings.pendingTargets.size() > 0) {
												for (int pi = 0; pi < Settings.pendingTargets.size(); ++pi) {
													final MapObject target = (MapObject) Settings.pendingTargets.elementAt(pi);
													final int dx = Math.abs(target.x - mon.x);
													final int dy = Math.abs(target.y - mon.y);
													if (dx <= 48 && dy <= 48) {
														targetable.addElement(mon);
														break;
													}
												}
											}
										}
									}
								}
								if (targetable.size() > 0) {
									Settings.inAttackLoop = true;
									for (int mi = 0; mi < targetable.size(); ++mi) {
										final Creature mon = (Creature) targetable.elementAt(mi);
										final int xd2 = Math.abs(Player.getInstance().x - mon.x);
										final int yd2 = Math.abs(Player.getInstance().y - mon.y);
										// Items more than 48 px away on either axis are reached by
										// jumping, but only when their tile is of type 2.
										// needsReturn brings the player back afterwards.
										if ((xd2 > 48
												|| yd2 > 48) && DefaultValues.isTileType(mon.x, mon.y, 2)) {
											BotMain.setPosition(mon.x, mon.y, 0);
											needsReturn = true;
										}
										Settings.attacking = true;
										Actions.getInstance().pickItem(mon.id);
										int tries = 0;
										// Polls every 100 ms for up to 31 checks, resending
										// pickItem on checks 0, 5, 10 and so on through 30. The
										// item is marked ignored, and skipped on later passes, if
										// another player's item is met under avoidPlayers, if the
										// player dies, or after the last check.
										while (Settings.attacking) {
											if ((!Settings.avoidPlayers || mon.info.isMine || mon.info.templateId == 493)
													&& !isIdle() && tries <= 30) {
												if (tries % 5 == 0) {
													mon.ignored = false;
													Actions.getInstance().pickItem(mon.id);
												}
												++tries;
												TimeUtil.sleep(100);
											} else {
												mon.ignored = true;
												break;
											}
										}
										// The 500 ms pause sits between items only, not after the
										// last one.
										if (targetable.size() - 1 > mi) {
											TimeUtil.sleep(500);
										}
									}
									Settings.inAttackLoop = false;
								}
								if (Settings.pendingTargets.size() > 0) {
									Settings.pendingTargets.removeAllElements();
								}
								if (needsReturn) {
									BotMain.setPosition(posX, posY,
											BotMain.autoProcDelay);
								}
							}
							if (!isSpecialMap() && (Settings.autoFight || Settings.autoMassacre || ChatCommands.autoTask)) {
								pickupCandidates = new Vector();
								if (ExpTable.monsters.size() > 0) {
									for (int i = 0; i < ExpTable.monsters.size(); ++i) {
										final MapObject obj = (MapObject) ExpTable.monsters.elementAt(i);
										if (obj != null
												&& obj.status != 0
												&& obj.status != 1
												&& (obj.rank == 0
														|| Settings.allowedFlags[0]
																&& obj.rank == 1
														|| Settings.allowedFlags[1]
																&& obj.rank == 2
														|| Settings.allowedFlags[2]
																&& obj.rank == 3)) {
											pickupCandidates.addElement(obj);
											// A requested monster id becomes the mob focus only if
											// it is listed. Either way the request is dropped
											// after this scan.
											if (Settings.pendingTargetId != -1
													&& Settings.pendingTargetId == obj.id) {
												Player.getInstance().mobFocus = obj;
												Settings.pendingTargetId = -1;
											}
										}
									}
									if (Settings.pendingTargetId != -1) {
										Settings.pendingTargetId = -1;
									}
								}
								// Leaving this block falls through to the item and zone handling below
								target: {
									if (!Settings.repositioning && (Settings.autoFight || Settings.autoMassacre || ChatCommands.autoTask)) {
										if (Player.getInstance().mobFocus == null
												|| Player.getInstance().mobFocus.status == 1
												|| Player.getInstance().mobFocus.status == 0
												|| Player.getInstance().mobFocus.hp == 0
												|| Player.getInstance().mobFocus.rank != 0
														&& (!Settings.allowedFlags[0]
																|| Player.getInstance().mobFocus.rank != 1)
														&& (!Settings.allowedFlags[1]
																|| Player.getInstance().mobFocus.rank != 2)
														&& (!Settings.allowedFlags[2]
																|| Player.getInstance().mobFocus.rank != 3)) {
											if (Player.getInstance().charFocus == null) {
												break target;
											}
											Player.getInstance();
											if (!Player.canAttack(Player.getInstance().charFocus)) {
												break target;
											}
										}
										// autoTask alone stops here: a valid focus exists, but
										// only fight or massacre mode attacks or moves toward it.
										if (!Settings.autoFight && !Settings.autoMassacre) {
											break scan;
										}
										Player.getInstance().itemFocus = null;
										int difX2;
										int difY2;
										// The character focus is used only when the mob focus
										// fails the check. That path is reached only after
										// charFocus was found to be non-null and attackable.
										if (Player.getInstance().mobFocus != null
												&& Player.getInstance().mobFocus.status != 1
												&& Player.getInstance().mobFocus.status != 0
												&& Player.getInstance().mobFocus.hp != 0
												&& (Player.getInstance().mobFocus.rank == 0
														|| Settings.allowedFlags[0]
																&& Player.getInstance().mobFocus.rank == 1
														|| Settings.allowedFlags[1]
																&& Player.getInstance().mobFocus.rank == 2
														|| Settings.allowedFlags[2]
																&& Player.getInstance().mobFocus.rank == 3)) {
											difX2 = Math.abs(Player.getInstance().x - Player.getInstance().mobFocus.x);
											difY2 = Math.abs(Player.getInstance().y - Player.getInstance().mobFocus.y);
										} else {
											difX2 = Math.abs(Player.getInstance().x - Player.getInstance().charFocus.x);
											difY2 = Math.abs(Player.getInstance().y - Player.getInstance().charFocus.y);
										}
										if (difX2 <= Player.getInstance().skill.rangeX
												&& difY2 <= Player.getInstance().skill.rangeY) {
											// Example: with a 1000 ms cooldown, the next attack is
											// sent 950 ms after lastActionTime.
											if (TimeUtil.currentTime() - Settings.lastActionTime >= Player.getInstance().skill.cooldown - 50L) {
												// With useSpecial on, the focused monster is
												// registered in pendingRequests and the screen's
												// auto attack is turned on. Otherwise attackNearest
												// builds and sends the attack.
												if (Settings.useSpecial) {
													if (Player.getInstance().mobFocus != null
															&& Player.getInstance().mobFocus.status != 1
															&& Player.getInstance().mobFocus.status != 0
															&& Player.getInstance().mobFocus.hp != 0
															&& (Player.getInstance().mobFocus.rank == 0
																	|| Settings.allowedFlags[0]
																			&& Player.getInstance().mobFocus.rank == 1
																	|| Settings.allowedFlags[1]
																			&& Player.getInstance().mobFocus.rank == 2
																	|| Settings.allowedFlags[2]
																			&& Player.getInstance().mobFocus.rank == 3)) {
														PacketHandler.pendingRequests.put(new Byte(Player.getInstance().mobFocus.id),
																Player.getInstance().mobFocus);
													}
													ExpTable.getInstance().setAutoAttack(true);
												} else {
													attackNearest();
												}
												Settings.repositioning = false;
												Settings.lastActionTime = TimeUtil.currentTime();
											}
											break scan;
										}
										if (Settings.autoMassacre) {
											if (Player.getInstance().mobFocus != null
													&& Player.getInstance().mobFocus.status != 1
													&& Player.getInstance().mobFocus.status != 0
													&& Player.getInstance().mobFocus.hp != 0
													&& (Player.getInstance().mobFocus.rank == 0
															|| Settings.allowedFlags[0]
																	&& Player.getInstance().mobFocus.rank == 1
															|| Settings.allowedFlags[1]
																	&& Player.getInstance().mobFocus.rank == 2
															|| Settings.allowedFlags[2]
																	&& Player.getInstance().mobFocus.rank == 3)) {
												if (DefaultValues.isTileType(Player.getInstance().mobFocus.x,
														Player.getInstance().mobFocus.y, 2)) {
													BotMain.setPosition(Player.getInstance().mobFocus.x,
															Player.getInstance().mobFocus.y,
															0);
													break scan;
												}
												// Searches downward from 24 px below the monster's
												// baseY, in 24 px steps, for a type-2 tile, stopping
												// at the last row (mapHeight times 24 minus 24). The
												// player stands there only if that spot is within
												// the skill's vertical range of the monster.
												int y2 = Player.getInstance().mobFocus.baseY + 1 * 24;
												while (!DefaultValues.isTileType(Player.getInstance().mobFocus.x,
														y2, 2)) {
													if (y2 >= ExpTable.mapHeight
															* 24 - 24) {
														break;
													}
													y2 += 24;
												}
												final int yd3 = Math.abs(y2
														- Player.getInstance().mobFocus.y);
												if (yd3 <= Player.getInstance().skill.rangeY) {
													BotMain.setPosition(Player.getInstance().mobFocus.x,
															y2,
															0);
													break scan;
												}
												// An unreachable monster is dropped and targeting
												// paused. warnAttackRange is given the vertical gap
												// that was too large.
												Settings.repositioning = true;
												Player.getInstance().mobFocus = null;
												BotMain.getInstance().warnAttackRange(yd3);
												break scan;
											}
											// With no valid mob, massacre moves straight onto the
											// attackable character.
											BotMain.setPosition(Player.getInstance().charFocus.x,
													Player.getInstance().charFocus.y,
													0);
											break scan;
										}
										// In fight mode with autoTask on, an out-of-range target
										// pauses targeting. In plain fight mode the player does
										// not move toward it.
										if (Settings.autoFight
												&& ChatCommands.autoTask) {
											Settings.repositioning = true;
											break scan;
										}
										if (!Settings.autoFight) {
											Settings.repositioning = true;
										}
										break scan;
									}
								}
								// Fetches the focused item, clearing mob and character focus
								// first. Massacre mode may jump more than 48 px to reach it. The
								// wait is up to 50 checks of 50 ms, and itemFocus is cleared when
								// avoidPlayers refuses the item or the checks run out.
								if ((Settings.autoFight || Settings.autoMassacre)
										&& Player.getInstance().itemFocus != null
										&& isTargetAllowed(Player.getInstance().itemFocus)
										&& !Player.getInstance().itemFocus.ignored) {
									boolean needsReturn = false;
									Player.getInstance().mobFocus = null;
									Player.getInstance().charFocus = null;
									final int posX2 = Player.getInstance().x;
									final int posY2 = Player.getInstance().y;
									final int dashDx = Math.abs(Player.getInstance().x - Player.getInstance().itemFocus.x);
									final int dashDy = Math.abs(Player.getInstance().y - Player.getInstance().itemFocus.y);
									if (Settings.autoMassacre && (dashDx > 48 || dashDy > 48)
											&& DefaultValues.isTileType(Player.getInstance().itemFocus.x,
													Player.getInstance().itemFocus.y, 2)) {
										BotMain.setPosition(Player.getInstance().itemFocus.x,
												Player.getInstance().itemFocus.y,
												0);
										needsReturn = true;
									}
									Settings.attacking = true;
									Actions.getInstance().pickItem(Player.getInstance().itemFocus.id);
									int tries = 0;
									while (Settings.attacking) {
										if ((!Settings.avoidPlayers || Player.getInstance().itemFocus.info.isMine || Player.getInstance().itemFocus.info.templateId == 493)
												&& tries < 50) {
											++tries;
											TimeUtil.sleep(50);
										} else {
											Player.getInstance().itemFocus = null;
											break;
										}
									}
									if (needsReturn) {
										BotMain.setPosition(posX2,
												posY2,
												BotMain.autoProcDelay);
									}
								} else if (Settings.autoMassacre && pickupCandidates.size() > 0) {
									boolean picked = false;
									for (int i = 0; i < pickupCandidates.size(); ++i) {
										int idx;
										if (pickupCandidates.size() > 1) {
											idx = Formatter.random(pickupCandidates.size() - 1);
										} else {
											idx = i;
										}
										final MapObject pick = (MapObject) pickupCandidates.elementAt(idx);
										if (pick != null
												&& pick.status != 0
												&& pick.status != 1
												&& (pick.rank == 0
														|| Settings.allowedFlags[0]
																&& pick.rank == 1
														|| Settings.allowedFlags[1]
																&& pick.rank == 2
														|| Settings.allowedFlags[2]
																&& pick.rank == 3)) {
											final int pdx = Math.abs(Player.getInstance().x - pick.x);
											final int pdy = Math.abs(Player.getInstance().y - pick.y);
											if (pdx <= Player.getInstance().skill.rangeX
													&& pdy <= Player.getInstance().skill.rangeY) {
												picked = true;
											} else {
												final int sdx = Math.abs(Settings.savedPosition[0] - pick.x);
												final int sdy = Math.abs(Settings.savedPosition[1] - pick.y);
												// Example: with savedPosition (500, 300) on the
												// current map and pickupRange 300, a candidate at x
												// 900 is 400 px away and is skipped. On another map
												// the anchor does not apply.
												if (!Settings.limitRange
														|| Settings.limitRange
																&& (Settings.savedPosition[2] != DefaultValues.mapId
																		|| sdx <= Settings.pickupRange
																				&& sdy <= Settings.pickupRange)) {
													if (DefaultValues.isTileType(pick.x,
															pick.y, 2)) {
														picked = true;
														BotMain.setPosition(pick.x,
																pick.y, 0);
													} else {
														int y2 = pick.baseY + 1 * 24;
														while (!DefaultValues.isTileType(pick.x,
																y2, 2)) {
															if (y2 >= ExpTable.mapHeight
																	* 24 - 24) {
																break;
															}
															y2 += 24;
														}
														final int yd2 = Math.abs(y2 - pick.y);
														if (yd2 <= Player.getInstance().skill.rangeY) {
															picked = true;
															BotMain.setPosition(pick.x,
																	y2, 0);
														} else {
															BotMain.getInstance().warnAttackRange(yd2);
														}
													}
												}
											}
											if (picked) {
												Settings.repositioning = false;
												Player.getInstance().itemFocus = null;
												Player.getInstance().mobFocus = pick;
												break;
											}
										}
									}
									// When no candidate could be used, the next list entry is sent
									// to moveTo. For example, with list "0;1;2" and cursor 3, the
									// cursor wraps to 0 and moveTo(0, x, y) runs. Non-numeric
									// entries are skipped, but the cursor still advances.
									if (Settings.autoSkillList && !picked && Settings.skillIndexList != null && Settings.skillIndexList.length() > 0) {
										final String[] parts = BotMain.split(Settings.skillIndexList, ";");
										if (parts.length <= Settings.skillCursor) {
											Settings.skillCursor = 0;
										}
										try {
											final int si = Integer.parseInt(parts[Settings.skillCursor]);
											if (si >= 0 && si <= 29) {
												ChatCommands.moveTo(si, Player.getInstance().x, Player.getInstance().y);
											}
										} catch (final NumberFormatException ex) {}
										Settings.skillCursor++;
									}
								} else if (ChatCommands.autoTask) {
									boolean picked = false;
									if (pickupCandidates.size() > 0) {
										for (int i = 0; i < pickupCandidates.size(); ++i) {
											int idx;
											if (pickupCandidates.size() > 1) {
												idx = Formatter.random(pickupCandidates.size() - 1);
											} else {
												idx = i;
											}
											final MapObject pick = (MapObject) pickupCandidates.elementAt(idx);
											if (pick != null
													&& pick.status != 0
													&& pick.status != 1
													&& (pick.rank == 0
															|| Settings.allowedFlags[0]
																	&& pick.rank == 1
															|| Settings.allowedFlags[1]
																	&& pick.rank == 2
															|| Settings.allowedFlags[2]
																	&& pick.rank == 3)) {
												final int ptdx = Math.abs(Player.getInstance().x - pick.x);
												final int ptdy = Math.abs(Player.getInstance().y - pick.y);
												if (ptdx <= Player.getInstance().skill.rangeX
														&& ptdy <= Player.getInstance().skill.rangeY) {
													Player.getInstance().itemFocus = null;
													Player.getInstance().mobFocus = pick;
													Settings.repositioning = false;
													picked = true;
												}
											}
										}
									}
									if (!picked) {
										ActionQueue.processQueue();
									}
								} else if (Settings.autoMassacre && Settings.autoSkillList && Settings.skillIndexList != null && Settings.skillIndexList.length() > 0) {
									final String[] parts = BotMain.split(Settings.skillIndexList, ";");
									if (parts.length <= Settings.skillCursor) {
										Settings.skillCursor = 0;
									}
									try {
										final int si = Integer.parseInt(parts[Settings.skillCursor]);
										if (si >= 0 && si <= 29) {
											ChatCommands.moveTo(si, Player.getInstance().x, Player.getInstance().y);
										}
									} catch (final NumberFormatException ex2) {}
									Settings.skillCursor++;
								}
							}
						}
					}
					// Without a mob focus, the extra 250 ms on top of the 50 ms in finally slows
					// passes with nothing to do.
					if (Player.getInstance().mobFocus == null) {
						TimeUtil.sleep(250);
					}
					continue;
				}
				// Reached only after 60 failures with active and autoRespawn on. Every pass after
				// that calls quit and waits 3 s.
				ExpTable.quit();
				TimeUtil.sleep(3000);
			} catch (final Exception ex4) {
				if (Settings.attacking) {
					Settings.attacking = false;
				}
			} finally {
				TimeUtil.sleep(50);
			}
		}
	}

	/**
	 * With a known server wait, the countdown in run() starts now. Without one, nextCheckTime is
	 * set 10 s ahead, which with sessionLimitMs 0 counts down 10 s before a login.
	 */
	public static void resetDeadline() {
		if (Settings.sessionLimitMs > 0L) {
			Settings.nextCheckTime = TimeUtil.currentTime();
		} else {
			Settings.nextCheckTime = TimeUtil.currentTime() + 10000L;
		}
	}

	/**
	 * Reads one UTF string and ignores it unless it starts with the first TimeUtil name. It takes
	 * the text before the second name, splits that by the first name, and reads element 1 as
	 * seconds; for example, 45 becomes 45000 ms. Non-numeric text gives 20000, and an IOException
	 * leaves the old value.
	 */
	public static void parseTimeLimit(final byte[] msg) {
		try {
			final ByteArrayInputStream bai = new ByteArrayInputStream(msg);
			final DataInputStream reader = new DataInputStream(bai);
			final String message = reader.readUTF();
			if (!message.startsWith(TimeUtil.names[0])) {
				return;
			}
			final String[] message2 = BotMain.split(message,
					TimeUtil.names[1]);
			final String[] message3 = BotMain.split(message2[0],
					TimeUtil.names[0]);
			try {
				final long l = Long.parseLong(message3[1]);
				Settings.sessionLimitMs = l * 1000L;
			} catch (final NumberFormatException e2) {
				Settings.sessionLimitMs = 20000L;
			}
		} catch (final IOException ex) {}
	}

	/**
	 * Decides in order. avoidPlayers rejects other players' items unless template 493 or icon 238.
	 * Then come the per-template toggles, equipment templates 155 to 179 and 203 to 207,
	 * pickEverything, and the custom template filters. The graded modes are checked last: basic
	 * accepts type 19, medium also 16 and 17, and full also icon 27.
	 */
	private static boolean isTargetAllowed(final Creature mon) {
		if (Settings.avoidPlayers && !mon.info.isMine && mon.info.templateId != 493
				&& mon.info.iconId != 238) {
			return false;
		}
		if (StoreErrorHandler.pickId493 && mon.info.templateId == 493
				|| StoreErrorHandler.pickType27 && (mon.info.type == 27 ||
						mon.info.iconId == 238)
				|| StoreErrorHandler.pickId959 && mon.info.templateId == 959
				|| StoreErrorHandler.pickId213 && mon.info.templateId == 213
				|| StoreErrorHandler.pickId214 && mon.info.templateId == 214
				|| StoreErrorHandler.pickId215 && mon.info.templateId == 215
				|| StoreErrorHandler.pickId961 && mon.info.templateId == 961
				|| StoreErrorHandler.pickId958 && mon.info.templateId == 958
				|| StoreErrorHandler.pickId216 && mon.info.templateId == 216
				|| StoreErrorHandler.pickId217 && mon.info.templateId == 217
				|| StoreErrorHandler.pickId218 && mon.info.templateId == 218
				|| StoreErrorHandler.pickId960 && mon.info.templateId == 960
				|| StoreErrorHandler.pickId188 && mon.info.templateId == 188
				|| StoreErrorHandler.pickId189 && mon.info.templateId == 189
				|| StoreErrorHandler.pickId190 && mon.info.templateId == 190
				|| StoreErrorHandler.pickId191 && mon.info.templateId == 191
				|| StoreErrorHandler.pickId192 && mon.info.templateId == 192
				|| StoreErrorHandler.pickEquipment && (mon.info.templateId >= 155 &&
						mon.info.templateId <= 179 || mon.info.templateId >= 203 &&
								mon.info.templateId <= 207)
				|| StoreErrorHandler.pickEverything) {
			return true;
		}
		if (StoreErrorHandler.customFilters.size() > 0) {
			for (int i = 0; i < StoreErrorHandler.customFilters.size(); ++i) {
				final FilterEntry te = (FilterEntry) StoreErrorHandler.customFilters.elementAt(i);
				if (mon.info.templateId == te.templateId) {
					return true;
				}
			}
		}
		if (Player.pickBasic || Player.pickMedium || Player.pickFull) {
			// Example: pickMedium with an item of type 17 returns true, while pickBasic alone
			// rejects it and falls through to false.
			if ((Player.pickBasic || Player.pickMedium || Player.pickFull) && mon.info.type == 19) {
				return true;
			}
			if ((Player.pickMedium || Player.pickFull) && (mon.info.type == 16 || mon.info.type == 17)) {
				return true;
			}
			if (Player.pickFull && mon.info.iconId == 27) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Buys items from the NPC with template 4, and only when massacre support is on, the map is
	 * special and the inventory exists. The tier in skillLevels chooses the shop slot and the
	 * template id looked for; any other tier value uses slot 7.
	 */
	public static void castSkillSummon() {
		if (!Settings.massacreEnabled) {
			return;
		}
		if (!isSpecialMap()) {
			return;
		}
		if (Player.getInstance().items == null) {
			return;
		}
		if (Settings.skillLevels[0] == 0) {
			chooseSkillTier();
		}
		int sumSkillId;
		int slot;
		if (Settings.skillLevels[0] == 1) {
			slot = 0;
			sumSkillId = 953;
		} else if (Settings.skillLevels[0] == 10) {
			slot = 1;
			sumSkillId = 954;
		} else if (Settings.skillLevels[0] == 20) {
			slot = 2;
			sumSkillId = 955;
		} else if (Settings.skillLevels[0] == 30) {
			slot = 3;
			sumSkillId = 956;
		} else if (Settings.skillLevels[0] == 40) {
			slot = 4;
			sumSkillId = 957;
		} else {
			slot = 7;
			sumSkillId = 1249;
		}
		int freeSlots = 0;
		boolean alreadyHave = false;
		// Free slots are counted only up to the first matching item, and a match ends the method
		// with no purchase.
		for (int j = 0; j < Player.getInstance().items.length; ++j) {
			if (Player.getInstance().items[j] == null) {
				++freeSlots;
			} else if (Player.getInstance().items[j].template.id == sumSkillId) {
				alreadyHave = true;
				break;
			}
		}
		if (alreadyHave) {
			return;
		}
		if (freeSlots == 0) {
			return;
		}
		if (Player.getInstance().npcFocus == null ||
			Player.getInstance().npcFocus.template.id != 4) {
			for (int i = 0; i < ExpTable.npcs.size(); ++i) {
				final Drop drop = (Drop) ExpTable.npcs.elementAt(i);
				if (drop != null && drop.template != null
						&& drop.template.id == 4) {
					final int difX = Math.abs(Player.getInstance().x - drop.x);
					final int difY = Math.abs(Player.getInstance().y - drop.y);
					// The player is moved only when the NPC is more than 48 px away on either
					// axis.
					if (difX > 48 || difY > 48) {
						BotMain.setPosition(drop.x, drop.y,
								BotMain.autoProcDelay);
					}
					Player.getInstance().npcFocus = drop;
					break;
				}
			}
		}
		if (Player.getInstance().npcFocus != null && Player.getInstance().npcFocus.template.id == 4) {
			Settings.waitingForSkill = true;
			final long rt = TimeUtil.currentTime();
			// Buys up to 10 items. While TaskRunner runs, one free slot is left empty; otherwise
			// every free slot is filled. For example, 4 free slots buy 3 under TaskRunner and 4
			// otherwise.
			if (freeSlots > 10) {
				Actions.getInstance().buyItem(9, slot, 10);
			} else if (TaskRunner.running && freeSlots > 1) {
				Actions.getInstance().buyItem(9, slot, freeSlots - 1);
			} else {
				Actions.getInstance().buyItem(9, slot, freeSlots);
			}
			// Waits until waitingForSkill is cleared or nextAutoTime passes, then pauses for the
			// processing delay.
			while (Settings.waitingForSkill && TimeUtil.currentTime() - rt <= BotMain.nextAutoTime) {
				TimeUtil.sleep(50);
			}
			TimeUtil.sleep(BotMain.autoProcDelay);
		}
	}

	/**
	 * Builds a monster list and a player list, together no longer than the skill's maxTargets, and
	 * sends one attack. With a live mob focus, the mob goes first, then other live monsters within
	 * 100 px across and 50 px up or down of it, then players that pass the pk rules. Otherwise an
	 * existing character focus goes first, then other players and monsters near that character.
	 */
	public static void attackNearest() {
		final int dx = Player.getInstance().skill.rangeX;
		final int dy = Player.getInstance().skill.rangeY;
		final ActionList items = new ActionList();
		final ActionList monsters = new ActionList();
		if (Player.getInstance().mobFocus == null ||
			Player.getInstance().mobFocus.status == 1 ||
			Player.getInstance().mobFocus.status == 0) {
			if (Player.getInstance().charFocus != null) {
				monsters.addElement(Player.getInstance().charFocus);
				for (int i = 0; i < ExpTable.players.size() && items.size()
						+ monsters.size() < Player.getInstance().skill.maxTargets; ++i) {
					final Player other = (Player) ExpTable.players.elementAt(i);
					// Players in state 14, 5 or 15 and invisible players are never added.
					if (other.state != 14
							&& other.state != 5 && other.state != 15
							&& !other.invisible
							&& !other.equals(Player.getInstance().charFocus)) {
						Player.getInstance();
						// Extra targets must lie within the skill's range box around the focused
						// character and on the side the player faces: direction -1 needs x no
						// greater than the player's, and 1 needs x no smaller.
						if (Player.canAttack(other)
								&& Player.getInstance().charFocus.x - dx <= other.x
								&& other.x <= Player.getInstance().charFocus.x + dx
								&& Player.getInstance().charFocus.y - dy <= other.y
								&& other.y <= Player.getInstance().charFocus.y + dy
								&& (Player.getInstance().direction == -1
										&& other.x <= Player.getInstance().x
										|| Player.getInstance().direction == 1
												&& other.x >= Player.getInstance().x)) {
							monsters.addElement(other);
						}
					}
				}
				for (int i = 0; i < ExpTable.monsters.size() && items.size()
						+ monsters.size() < Player.getInstance().skill.maxTargets; ++i) {
					final MapObject pot = (MapObject) ExpTable.monsters.elementAt(i);
					if (pot.status != 1 && pot.status != 0
							&& Player.getInstance().charFocus.x - dx <= pot.x
							&& pot.x <= Player.getInstance().charFocus.x + dx
							&& Player.getInstance().charFocus.y - dy <= pot.y
							&& pot.y <= Player.getInstance().charFocus.y + dy
							&& (Player.getInstance().direction == -1
									&& pot.x <= Player.getInstance().x
									|| Player.getInstance().direction == 1
											&& pot.x >= Player.getInstance().x)) {
						items.addElement(pot);
						// Each monster added is also registered by id in pendingRequests, the same
						// table useSpecial and resetSession use.
						PacketHandler.pendingRequests.put(new Byte(pot.id), pot);
					}
				}
			}
		} else {
			items.addElement(Player.getInstance().mobFocus);
			PacketHandler.pendingRequests.put(new Byte(Player.getInstance().mobFocus.id),
					Player.getInstance().mobFocus);
			for (int i = 0; i < ExpTable.monsters.size() && items.size()
					+ monsters.size() < Player.getInstance().skill.maxTargets; ++i) {
				final MapObject pot = (MapObject) ExpTable.monsters.elementAt(i);
				if (pot.status != 1 && pot.status != 0
						&& !pot.equals(Player.getInstance().mobFocus)
						&& Player.getInstance().mobFocus.x - 100 <= pot.x
						&& pot.x <= Player.getInstance().mobFocus.x + 100
						&& Player.getInstance().mobFocus.y - 50 <= pot.y
						&& pot.y <= Player.getInstance().mobFocus.y + 50) {
					items.addElement(pot);
					PacketHandler.pendingRequests.put(new Byte(pot.id),
							pot);
				}
			}
			for (int i = 0; i < ExpTable.players.size() && items.size()
					+ monsters.size() < Player.getInstance().skill.maxTargets; ++i) {
				final Player pl = (Player) ExpTable.players.elementAt(i);
				// A player qualifies if the two pk types are 4 and 5 in either order, or one side
				// is type 3, both are type 1, or the player is the duel or revenge target; in every
				// case it must also be within the skill box around the mob and on the facing side.
				if (pl.state != 14 && pl.state != 5
						&& pl.state != 15 && !pl.invisible
						&& (Player.getInstance().pkType == 4 && pl.pkType == 5
								|| Player.getInstance().pkType == 5
										&& pl.pkType == 4
								|| (pl.pkType == 3
										|| Player.getInstance().pkType == 3
										|| pl.pkType == 1
												&& Player.getInstance().pkType == 1
										|| Player.getInstance().duelTargetId >= 0
												&& Player.getInstance().duelTargetId == pl.id
										|| Player.getInstance().revengeTargetId >= 0
												&& Player.getInstance().revengeTargetId == pl.id))
										&& Player.getInstance().mobFocus.x - dx <= pl.x
										&& pl.x <= Player.getInstance().mobFocus.x + dx
										&& Player.getInstance().mobFocus.y - dy <= pl.y
										&& pl.y <= Player.getInstance().mobFocus.y + dy
										&& (Player.getInstance().direction == -1
												&& pl.x <= Player.getInstance().x
												|| Player.getInstance().direction == 1
														&& pl.x >= Player.getInstance().x)) {
					monsters.addElement(pl);
				}
			}
		}
		// A mob focus outside status 0 and 1 sends attack type 1, otherwise a character focus
		// sends type 2. With neither, nothing is sent.
		if (Player.getInstance().mobFocus != null && Player.getInstance().mobFocus.status != 1 && Player.getInstance().mobFocus.status != 0) {
			Actions.getInstance().attack(items, monsters, 1);
		} else if (Player.getInstance().charFocus != null) {
			Actions.getInstance().attack(items, monsters, 2);
		}
	}

	/**
	 * The map ids listed here turn off hunting in run() and enable the summon purchase and NPC
	 * revive paths.
	 */
	public static boolean isSpecialMap() {
		return DefaultValues.mapId == 1
				|| DefaultValues.mapId == 27
				|| DefaultValues.mapId == 72
				|| DefaultValues.mapId == 10
				|| DefaultValues.mapId == 17
				|| DefaultValues.mapId == 22
				|| DefaultValues.mapId == 32
				|| DefaultValues.mapId == 38
				|| DefaultValues.mapId == 43
				|| DefaultValues.mapId == 48;
	}

	/**
	 * True when HP is zero or below or the player state is 14 or 5. The revive waits and pickup
	 * loops treat this as the player being unable to act.
	 */
	public static boolean isIdle() {
		return Player.getInstance().hp <= 0 || Player.getInstance().state == 14
				|| Player.getInstance().state == 5;
	}

	/**
	 * Runs from the static initializer and sets every field to its working default. Only rank 0
	 * and rank 1 targets are allowed at first. skillLevels starts with the tier unset and 20 for
	 * both HP and MP.
	 */
	public static void cinitclone() {
		Settings.running = false;
		Settings.pickupFar = false;
		Settings.attacking = false;
		Settings.avoidPlayers = false;
		Settings.autoMassacre = false;
		Settings.autoFight = false;
		Settings.allowedFlags = new boolean[3];
		Settings.respawnRetrying = false;
		Settings.revivePending = false;
		Settings.respawning = false;
		Settings.autoRespawn = false;
		Settings.useSpecial = false;
		Settings.limitRange = false;
		Settings.autoSkillList = false;
		Settings.pickupRange = 300;
		Settings.rangeLimited = false;
		Settings.waitingForSkill = false;
		Settings.attackRange = 300;
		Settings.skillIndexList = "0;1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;16;17;18;19;20;21;22;23;24;25;26;27;28;29";
		Settings.spawnPoints = new Hashtable();
		Settings.warpPoints = new Hashtable();
		Settings.skillCursor = 0;
		Settings.savedPosition = new int[3];
		Settings.pendingTargets = new Vector();
		Settings.questMapPending = false;
		Settings.nextMapOnDeath = false;
		Settings.massacreEnabled = true;
		Settings.lastActionTime = 0L;
		Settings.repositioning = false;
		Settings.active = true;
		Settings.teleporting = false;
		Settings.resetPending = false;
		Settings.sessionLimitMs = 0L;
		Settings.nextCheckTime = 0L;
		Settings.lastRetryTime = 0L;
		Settings.deathCount = 0;
		Settings.targetName = null;
		Settings.pendingTargetId = -1;
		Settings.autoSkillFlags = new boolean[3];
		Settings.skillLevels = new int[] { 0, 20, 20 };
		Settings.inAttackLoop = false;
		Settings.allowedFlags[0] = true;
		Settings.allowedFlags[1] = false;
		Settings.allowedFlags[2] = false;
	}

	/**
	 * Returns every field to an empty state and sets the arrays, tables and list to null. Methods
	 * that use them, such as resetSession or the setters, then throw NullPointerException until
	 * cinitclone runs again. pendingTargetId becomes 0 here, not -1.
	 */
	public static void clears() {
		Settings.running = false;
		Settings.pickupFar = false;
		Settings.attacking = false;
		Settings.avoidPlayers = false;
		Settings.autoMassacre = false;
		Settings.autoFight = false;
		Settings.allowedFlags = null;
		Settings.respawnRetrying = false;
		Settings.revivePending = false;
		Settings.respawning = false;
		Settings.autoRespawn = false;
		Settings.useSpecial = false;
		Settings.limitRange = false;
		Settings.autoSkillList = false;
		Settings.pickupRange = 0;
		Settings.rangeLimited = false;
		Settings.waitingForSkill = false;
		Settings.attackRange = 0;
		Settings.skillIndexList = null;
		Settings.spawnPoints = null;
		Settings.warpPoints = null;
		Settings.skillCursor = 0;
		Settings.savedPosition = null;
		Settings.pendingTargets = null;
		Settings.questMapPending = false;
		Settings.nextMapOnDeath = false;
		Settings.massacreEnabled = false;
		Settings.lastActionTime = 0L;
		Settings.repositioning = false;
		Settings.active = false;
		Settings.teleporting = false;
		Settings.resetPending = false;
		Settings.sessionLimitMs = 0L;
		Settings.nextCheckTime = 0L;
		Settings.lastRetryTime = 0L;
		Settings.deathCount = 0;
		Settings.targetName = null;
		Settings.pendingTargetId = 0;
		Settings.autoSkillFlags = null;
		Settings.skillLevels = null;
		Settings.inAttackLoop = false;
	}
}
