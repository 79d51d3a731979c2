/*
 * Runs a background polling loop that drives a repeating quest cycle as a numbered state machine.
 * The cycle asks for a quest, travels to and fights the monster the quest names until its kill
 * count equals the target, requests the reward, and starts again. start3 resets the shared static
 * flags, switches off several Settings modes and launches a worker thread. run then acts every 50
 * ms while connected and on an ExpTable screen. Most transitions wait for flags that PacketHandler
 * sets from incoming packets, and a waiting state stops the loop with a message once
 * BotMain.nextAutoTime passes.
 */
package app2;

import java.util.Hashtable;
import java.util.Vector;
import app.main2.GameScreen;

public final class AutoTask implements Runnable {

	/**
	 * Loop flag, also read by PacketHandler to decide whether to feed task events; clearing it
	 * from any thread ends the worker after its current pass.
	 */
	public static boolean running;

	/**
	 * Current step: 1 chooses the next quest action, 2 travels and fights, 3 and 4 act after a
	 * death, 5 awaits the reward and 6 awaits the quest; any other value stops the loop.
	 */
	private static int state;

	/**
	 * Monster template id copied from the nearby mob list; -1 means no quest is held, which state
	 * 1 uses to choose between requesting a quest and continuing one.
	 */
	private static int monsterId;
	private static int killCount;
	private static int killTarget;
	/**
	 * Set by PacketHandler on opcode 96 and polled by state 6.
	 */
	public static boolean questReceived;
	/**
	 * Set by PacketHandler on opcode 117 and cleared just before each action whose reply the loop
	 * waits for.
	 */
	public static boolean working;
	/**
	 * Set once killCount equals killTarget; state 2 then waits 3000 ms before forcing dead.
	 */
	private static boolean targetReached;
	public static boolean rewardReady;
	public static boolean dead;
	/**
	 * Set on entering state 4, so the next working pass of state 2 travels back once to the point
	 * saved in pendingTargets.
	 */
	private static boolean pendingTarget;
	/**
	 * Parsed by PacketHandler from an opcode 38 text; when positive it replaces the title in the
	 * chat report.
	 */
	public static int taskProgress;
	private static long stateStartTime;
	private static long targetReachedTime;
	private static long lastActionTime;
	/**
	 * A false instance makes start3 act as a stop switch; PacketHandler uses this.
	 */
	private final boolean enabled;
	/**
	 * Index into buildCellOrder's array; it wraps to 0 past the end and advances after each move.
	 */
	private static int cellCursor;
	public static boolean moving;
	/**
	 * Keyed by DefaultValues.mapKey as a Short, holding the PointRecord PacketHandler saves on
	 * death; created by cinitclone and nulled by clears.
	 */
	public static Hashtable pendingTargets;
	private static long moveStartTime;
	/**
	 * Set when a target's reachable ground is out of vertical range; it blocks the attack-target
	 * branch so later passes pick a new candidate.
	 */
	private static boolean repositioning;
	/**
	 * Volatile so an older loop sees a newer thread from start3 and exits its while check.
	 */
	private static volatile Thread worker;

	public AutoTask(boolean _enabled) {
		this.enabled = _enabled;
	}

	/**
	 * Throws unless the title matches TimeUtil.secret. A disabled instance only stops any loop.
	 * Otherwise it returns early when already running or below level 20, else resets all task
	 * state, turns off the attack, loot, move and pick modes and the chat autoTask flag, and
	 * starts a new worker in state 1.
	 */
	public final void start3() {
		if (!TimeUtil.secret.equals(BotMain.getTitle()))
			throw new RuntimeException();

		if (!enabled) {
			running = false;
			state = -1;
			return;
		}

		if (running)
			return;

		if (Player.getSelf().level < 20)
			return;

		questReceived = false;
		rewardReady = false;
		dead = false;
		working = false;
		monsterId = -1;
		killCount = 0;
		killTarget = 0;
		taskProgress = 0;
		lastActionTime = 0;
		moveStartTime = 0;
		cellCursor = 0;
		pendingTarget = false;
		moving = false;
		// Needs pendingTargets created by cinitclone; after clears() it is null and this throws
		// NullPointerException.
		pendingTargets.clear();
		targetReached = false;

		if (Settings.attackOn)
			Settings.setAttack(false);

		if (Settings.lootOn)
			Settings.setLoot(false);

		if (Settings.moveOn)
			Settings.setMove(false);

		if (Settings.pickOn)
			Settings.setPick(false);

		if (ChatCommands.autoTask)
			ChatCommands.autoTask = false;

		Settings.reset();
		ChatCommands.clearCooldowns();
		ChatCommands.clearQueue();
		// State and timer are set before the thread starts so its first pass sees them, and
		// running is set first so a second call returns early.
		state = 1;
		stateStartTime = System.currentTimeMillis();
		worker = new Thread(this);
		running = true;
		worker.start();
	}

	public final void run() {
		// start3 has set running already; a loop whose thread is no longer the latest one ends.
		running = true;
		// reportedKills is the kill count last sent to chat; loopCount counts active passes since
		// then, so a report goes out at most once per 100 passes, which is at least 5 seconds
		// given the 50 ms sleep.
		int reportedKills = 0;
		int loopCount = 0;

		while (running && Thread.currentThread() == worker) {
			try {
				// When disconnected or on another screen the pass only sleeps, while
				// stateStartTime keeps aging, so a timeout can fire on the first pass back.
				if (SocketClient.getInstance().isConnected()
						&& GameScreen.currentScreen instanceof ExpTable) {

					// Takes the first mob whose status is 0 or 3; with no match monsterId and the
					// counts keep their earlier values.
					for (int mobIndex = 0; mobIndex < Player.getSelf().nearbyMobs.size(); mobIndex++) {
						Mob mob;
						if ((mob = (Mob) Player.getSelf().nearbyMobs.elementAt(mobIndex)) == null)
							continue;

						if (mob.status == 0 || mob.status == 3) {
							monsterId = mob.id;
							killCount = mob.kills;
							killTarget = mob.killTotal;

							// Example: reportedKills 3, killCount 4 and loopCount 120 send a
							// report of 4 out of killTarget, then both counters reset.
							if (loopCount >= 100 && killCount > reportedKills) {
								Actions.getInstance().sendChat(
										"["
												+ (taskProgress > 0 ? "nhiệm vụ "
														+ taskProgress + "/20"
														: BotMain.getTitle()
																+ " auto")
												+ "] tiêu diệt "
												+ MapObject.templates[monsterId].name
												+ " " + killCount + "/"
												+ killTarget);
								loopCount = 0;
								reportedKills = killCount;
							}
							break;
						}
					}

					switch (state) {
					case 1:
						// Unless pickupTarget already holds an item-25 drop, the first such drop
						// in ExpTable.drops is walked to and kept as pickupTarget.
						if (Player.getSelf().pickupTarget == null
								|| Player.getSelf().pickupTarget.item.id != 25) {

							Drop drop;
							int dropIndex;
							for (dropIndex = 0; dropIndex < ExpTable.drops.size(); dropIndex++) {
								if ((drop = (Drop) ExpTable.drops
										.elementAt(dropIndex)) != null) {
									if (drop.item == null) {
										continue;
									}
									if (drop.item.id == 25) {
										BotMain.setPosition(drop.x, drop.y,
												BotMain.autoProcDelay);
										Player.getSelf().pickupTarget = drop;
										break;
									}
								}
							}
						}

						// With that drop held the quest state picks the action: no monster leads
						// to state 6, equal counts to state 5, and anything else returns to state
						// 2.
						if (Player.getSelf().pickupTarget != null
								&& Player.getSelf().pickupTarget.item.id == 25) {
							if (monsterId != -1) {

								// Equality only; with killCount 0 and killTarget 0 this already
								// counts as done and requests the reward.
								if (killCount == killTarget) {
									rewardReady = false;
									stateStartTime = System.currentTimeMillis();
									Actions.getInstance().sendAction(25, 1, 2);
									state = 5;
								} else {
									working = false;
									targetReached = false;
									stateStartTime = System.currentTimeMillis();
									Actions.getInstance().sendAction(25, 1, 3);
									TimeUtil.pause();
									state = 2;
								}
							} else {
								questReceived = false;
								stateStartTime = System.currentTimeMillis();
								Actions.getInstance().sendAction(25, 1, 0);
								state = 6;
							}
						} else {
							GameScreen
									.showMessage("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
							running = false;
						}
						break;
					case 2:
						// working comes from opcode 117 in PacketHandler; until then only the
						// timeout at the end of this case is checked.
						if (working) {
							// A pending move blocks the pass until nextAutoTime ms after
							// moveStartTime, unless PacketHandler clears moving first on opcode
							// 117 or -24.
							if (moving) {
								if (System.currentTimeMillis() - moveStartTime >= BotMain.nextAutoTime) {
									moving = false;
								}
								break;
							}

							// Quay lại vị trí đã lưu trước khi chết
							if (!dead && pendingTarget
									&& pendingTargets
											.containsKey(new Short(
													DefaultValues.mapKey))) {
								// On another map id the return goes through moveTo and waits as a
								// move; on the same map it is a direct setPosition, and
								// pendingTarget is cleared so it happens only once.
								PointRecord point = (PointRecord) pendingTargets
										.get(new Short(DefaultValues.mapKey));
								if (DefaultValues.mapId != point.mapId) {
									moving = true;
									moveStartTime = System.currentTimeMillis();
									ChatCommands.moveTo(point.mapId, point.x,
											point.y);
								} else {
									BotMain.setPosition(point.x, point.y,
											BotMain.autoProcDelay);
								}

								pendingTarget = false;
								break;
							}

							// Settings.targets is filled by PacketHandler from -4 replies; the
							// position lock and three flags are set once before fighting.
							if (!dead && Settings.targets.size() > 0) {
								if (!Player.positionLocked) {
									Player.positionLocked = true;
									Player.stateFlagO = false;
									Player.stateFlagN = false;
									Player.stateFlagM = false;
								}
								int startX = Player.getSelf().x;
								int startY = Player.getSelf().y;
								boolean movedAway = false;
								// Gathers non-skipped creatures of typeId 16, 17 or 19 lying
								// within 48 units on both axes of any target; the inner break adds
								// each creature at most once.
								Vector nearTargets = new ActionList();

								for (int creatureIndex = 0; creatureIndex < ExpTable.creatures
										.size(); creatureIndex++) {
									Creature creature;
									if ((creature = (Creature) ExpTable.creatures
											.elementAt(creatureIndex)) != null
											&& !creature.skipped
											&& (creature.kind.typeId == 16
													|| creature.kind.typeId == 17 || creature.kind.typeId == 19))
										for (int targetIndex = 0; targetIndex < Settings.targets
												.size(); targetIndex++) {
											MapObject target = (MapObject) Settings.targets
													.elementAt(targetIndex);
											int dx = Math.abs(target.x
													- creature.x);
											int dy = Math.abs(target.y
													- creature.y);
											if (dx <= 48 && dy <= 48) {
												nearTargets
														.addElement(creature);
												break;
											}
										}
								}
								if (nearTargets.size() > 0) {
									for (int creatureIndex = 0; creatureIndex < nearTargets.size(); creatureIndex++) {
										Creature creature = (Creature) nearTargets
												.elementAt(creatureIndex);
										int dx = Math.abs(Player.getSelf().x
												- creature.x);
										int dy = Math.abs(Player.getSelf().y
												- creature.y);
										// && binds tighter than ||, so the jump happens when dx
										// exceeds 48, or when dy exceeds 48 and the creature's
										// cell is blocked; dx 10, dy 60 on an unblocked cell gives
										// no jump.
										if (dx > 48
												|| dy > 48
												&& DefaultValues
														.isBlocked(
																creature.x,
																creature.y,
																2)) {
											BotMain.setPosition(creature.x,
													creature.y, 0);
											movedAway = true;
										}

										// waiting is set before the attack and cleared by
										// PacketHandler on opcode -14 or -24.
										Settings.waiting = true;
										Actions.getInstance()
												.attackMonster(
														creature.serial);

										// Polls every 100 ms; it gives up and marks the creature
										// skipped on a hit from an active non-19 creature, when
										// hasTarget is true, or after 31 tries (about 3 s), and
										// re-sends the attack on tries 0, 5, 10 and so on.
										for (int tries = 0; Settings.waiting; tries++) {
											if ((Settings.hit
													&& !creature.kind.passive && creature.kind.typeId != 19)
													|| Settings
															.hasTarget()
													|| tries > 30) {
												creature.skipped = true;
												break;
											}
											if (tries % 5 == 0) {
												creature.skipped = false;
												Actions.getInstance()
														.attackMonster(
																creature.serial);
											}
											TimeUtil.sleep(100);
										}

										// Pauses 500 ms between creatures but not after the last.
										if (nearTargets.size() - 1 > creatureIndex) {
											TimeUtil.sleep(500);
										}
									}
								}
								// Targets are cleared once handled so the next pass does not
								// repeat them, and a jump away is undone by returning to the start
								// position.
								if (Settings.targets.size() > 0) {
									Settings.targets.removeAllElements();
								}
								if (movedAway) {
									BotMain.setPosition(startX, startY,
											BotMain.autoProcDelay);
								}
							}

							// Once the target is reached, 3000 ms of TimeUtil.currentTime must
							// pass before dead is forced, the position moves to 0,0 and the thread
							// sleeps autoProcDelay plus 1000 ms.
							if (!dead && targetReached) {
								if (TimeUtil.currentTime()
										- targetReachedTime > 3000) {
									dead = true;
									BotMain.setPosition(0, 0, 0);
									TimeUtil.sleep(BotMain.autoProcDelay + 1000);
								}
								break;
							}

							// dead comes from opcode -11 in PacketHandler or from the forced
							// branch above; a reached target then goes to state 3, otherwise state
							// 4 sets pendingTarget for the return trip.
							if (dead) {
								working = false;
								stateStartTime = System.currentTimeMillis();
								Actions.getInstance().cancelAction();
								TimeUtil.pause();
								if (targetReached) {
									state = 3;
									break;
								}

								pendingTarget = true;
								state = 4;
								break;
							}

							// Sends a move of -1,-1 and leaves later passes to the targetReached
							// branch above.
							if (killCount == killTarget) {
								targetReached = true;
								targetReachedTime = TimeUtil
										.currentTime();
								Actions.getInstance().sendMove(-1, -1);
								break;
							}

							// Keeps the current attack target while it has the quest monster id, a
							// state other than 0 or 1 and deadFlag 0.
							if (!repositioning
									&& Player.getSelf().attackTarget != null
									&& Player.getSelf().attackTarget.state != 1
									&& Player.getSelf().attackTarget.state != 0
									&& Player.getSelf().attackTarget.monsterId == monsterId
									&& Player.getSelf().attackTarget.deadFlag == 0) {

								Player.getSelf().moveTarget = null;
								int dx = Math
										.abs(Player.getSelf().x
												- Player.getSelf().attackTarget.x);
								int dy = Math
										.abs(Player.getSelf().y
												- Player.getSelf().attackTarget.y);
								if (dx <= Player.getSelf().attackRange.x
										&& dy <= Player.getSelf().attackRange.y) {
									// Attacks no sooner than delay minus 50 ms since the last
									// attack; a delay of 500 gives one attack per 450 ms at most.
									if (System.currentTimeMillis()
											- lastActionTime >= Player
											.getSelf().attackRange.delay - 50L) {
										Settings.attackNow();
										repositioning = false;
										lastActionTime = System
												.currentTimeMillis();
									}
									break;
								}

								// A blocked cell at the target is treated as standable, so the
								// player jumps straight there.
								if (DefaultValues.isBlocked(
										Player.getSelf().attackTarget.x,
										Player.getSelf().attackTarget.y, 2)) {
									BotMain.setPosition(
											Player.getSelf().attackTarget.x,
											Player.getSelf().attackTarget.y,
											0);
									break;
								}
								// Tìm ô đứng được bên dưới mục tiêu
								int groundY;
								// Steps down in 24-unit rows from yBase + 24 until a blocked cell
								// or the last row; yBase 100 tries 124, 148 and so on.
								for (groundY = Player.getSelf().attackTarget.yBase + 24; !DefaultValues
										.isBlocked(
												Player.getSelf().attackTarget.x,
												groundY, 2)
										&& groundY < ExpTable.mapRows * 24 - 24; groundY += 24) {
								}
								int gap;
								// If that ground is within vertical range the player stands there;
								// otherwise the target is dropped, repositioning is set and the
								// gap is reported.
								if ((gap = Math.abs(groundY - Player
										.getSelf().attackTarget.y)) <= Player
										.getSelf().attackRange.y) {
									BotMain.setPosition(
											Player.getSelf().attackTarget.x,
											groundY, 0);
									break;
								}
								repositioning = true;
								Player.getSelf().attackTarget = null;
								BotMain.getInstance()
										.warnAttackRange(
												gap);
								break;
							}

							if (ExpTable.mobs.size() > 0) {
								boolean found = false;
								// The expression reduces to mapKey 14 with monsterId 42 scanning
								// in order; every other case picks a random index each iteration,
								// so indices may repeat or be missed.
								int randomPick = DefaultValues.mapKey == 14
										&& (DefaultValues.mapKey != 14 || monsterId == 42) ? 0
										: 1;
								for (int mobIndex = 0; mobIndex < ExpTable.mobs.size(); mobIndex++) {
									int index = randomPick != 0 ? Formatter
											.randomIndex(ExpTable.mobs.size() - 1)
											: mobIndex;
									MapObject candidate;
									// The kind filter applies only to mapKey 14 with monsterId 42,
									// which accepts kinds 1, 19 and 27; other cases accept any
									// kind.
									if ((candidate = (MapObject) ExpTable.mobs
											.elementAt(index)) != null
											&& candidate.state != 0
											&& candidate.state != 1
											&& candidate.monsterId == monsterId
											&& candidate.deadFlag == 0
											&& (DefaultValues.mapKey != 14
													|| DefaultValues.mapKey == 14
													&& monsterId != 42 || DefaultValues.mapKey == 14
													&& monsterId == 42
													&& (candidate.kind == 1
															|| candidate.kind == 19 || candidate.kind == 27))) {
										int dx = Math.abs(Player.getSelf().x
												- candidate.x);
										int dy = Math
												.abs(Player.getSelf().y - candidate.y);
										// A candidate is accepted when in range, when its cell is
										// blocked, or when ground below it is within vertical
										// range; otherwise repositioning is set and the scan
										// continues.
										if (dx <= Player.getSelf().attackRange.x
												&& dy <= Player
														.getSelf().attackRange.y) {
											found = true;
										} else if (DefaultValues.isBlocked(
												candidate.x, candidate.y, 2)) {
											found = true;
											BotMain.setPosition(candidate.x, candidate.y, 0);
										} else {
											int groundY;
											for (groundY = candidate.yBase + 24; !DefaultValues
													.isBlocked(candidate.x, groundY, 2)
													&& groundY < ExpTable.mapRows * 24 - 24; groundY += 24) {
											}
											int gap;
											if ((gap = Math.abs(groundY - candidate.y)) <= Player
													.getSelf().attackRange.y) {
												found = true;
												BotMain.setPosition(candidate.x, groundY,
														0);
											} else {
												repositioning = true;
												BotMain.getInstance()
														.warnAttackRange(gap);
											}
										}
										if (found) {
											repositioning = false;
											Player.getSelf().moveTarget = null;
											Player.getSelf().attackTarget = candidate;
											break;
										}
									}
								}
								if (!found) {
									// With no candidate the player moves to the next map id in the
									// 0 to 29 order, skipping the current one; cursor 29 on map 29
									// wraps to 0.
									int[] cells = buildCellOrder();
									if (cellCursor >= cells.length)
										cellCursor = 0;
									// Bỏ qua khu vực đang đứng
									if (cells[cellCursor] == DefaultValues.mapId) {
										if (cellCursor < cells.length - 1)
											cellCursor++;
										else
											cellCursor = 0;
									}
									moving = true;
									moveStartTime = System.currentTimeMillis();
									ChatCommands.moveTo(cells[cellCursor],
											Player.getSelf().x, Player.getSelf().y);
									cellCursor++;
								}
								break;
							}

							// With an empty mob list the same map cycling is used.
							int[] cells = buildCellOrder();
							if (cellCursor >= cells.length) {
								cellCursor = 0;
							}

							if (cells[cellCursor] == DefaultValues.mapId) {
								if (cellCursor < cells.length - 1)
									cellCursor++;
								else
									cellCursor = 0;
							}
							moving = true;
							moveStartTime = System.currentTimeMillis();
							ChatCommands.moveTo(cells[cellCursor],
									Player.getSelf().x, Player.getSelf().y);
							cellCursor++;
						} else if (System.currentTimeMillis() - stateStartTime > BotMain.nextAutoTime) {
							GameScreen.showMessage("Lỗi. Không đến dc nơi làm NV!");
							running = false;
						}
						break;
					case 3:
						// Clears dead, finds the item-25 drop again and requests the reward as
						// state 1 does for a finished quest.
						if (working) {
							dead = false;
							if (Player.getSelf().pickupTarget == null
									|| Player.getSelf().pickupTarget.item.id != 25) {

								Drop drop;
								for (int dropIndex = 0; dropIndex < ExpTable.drops.size(); dropIndex++) {
									if ((drop = (Drop) ExpTable.drops
											.elementAt(dropIndex)) != null) {
										if (drop.item == null) {
											continue;
										}
										if (drop.item.id == 25) {
											BotMain.setPosition(drop.x, drop.y,
													BotMain.autoProcDelay);
											Player.getSelf().pickupTarget = drop;
											break;
										}
									}
								}
							}
							if (Player.getSelf().pickupTarget != null
									&& Player.getSelf().pickupTarget.item.id == 25) {

								rewardReady = false;
								stateStartTime = System.currentTimeMillis();
								Actions.getInstance().sendAction(25, 1, 2);
								state = 5;
							} else if (System.currentTimeMillis() - stateStartTime > BotMain.nextAutoTime) {
								GameScreen
										.showMessage("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
								running = false;
							}
						} else if (System.currentTimeMillis() - stateStartTime > BotMain.nextAutoTime) {
							GameScreen
									.showMessage("Lỗi. Không thể về trường. Kiểm tra hàng trang xem có K.D.L ko nhé!");
							running = false;
						}
						break;
					case 4:
						// Clears dead, calls Settings.fight, then re-enters state 2 through the
						// same action as continuing a quest.
						if (working) {
							dead = false;
							Settings.fight();

							if (Player.getSelf().pickupTarget == null
									|| Player.getSelf().pickupTarget.item.id != 25) {

								Drop drop;
								for (int dropIndex = 0; dropIndex < ExpTable.drops.size(); dropIndex++) {
									if ((drop = (Drop) ExpTable.drops
											.elementAt(dropIndex)) != null) {
										if (drop.item == null) {
											continue;
										}
										if (drop.item.id == 25) {
											BotMain.setPosition(drop.x, drop.y,
													BotMain.autoProcDelay);
											Player.getSelf().pickupTarget = drop;
											break;
										}
									}
								}
							}
							if (Player.getSelf().pickupTarget != null
									&& Player.getSelf().pickupTarget.item.id == 25) {
								working = false;
								targetReached = false;
								stateStartTime = System.currentTimeMillis();
								Actions.getInstance().sendAction(25, 1, 3);
								TimeUtil.pause();
								state = 2;
							} else if (System.currentTimeMillis() - stateStartTime > BotMain.nextAutoTime) {
								GameScreen
										.showMessage("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
								running = false;
							}
						} else if (System.currentTimeMillis() - stateStartTime > BotMain.nextAutoTime) {
							GameScreen.showMessage("Lỗi. Không thể hồi sinh!");
							running = false;
						}
						break;
					case 5:
						// rewardReady comes from opcode 98; resetting monsterId to -1 makes state
						// 1 request a new quest.
						if (rewardReady) {
							monsterId = -1;
							reportedKills = 0;
							stateStartTime = System.currentTimeMillis();
							state = 1;
							break;
						}

						if (System.currentTimeMillis() - stateStartTime > BotMain.nextAutoTime) {
							GameScreen.showMessage("Lỗi. Không thể nhận thưởng!");
							running = false;
						}
						break;
					case 6:
						// questReceived comes from opcode 96; the step matches state 1's path for
						// continuing a quest.
						if (questReceived) {
							working = false;
							targetReached = false;
							stateStartTime = System.currentTimeMillis();
							Actions.getInstance().sendAction(25, 1, 3);
							TimeUtil.pause();
							state = 2;
							break;
						}

						if (System.currentTimeMillis() - stateStartTime > BotMain.nextAutoTime) {
							GameScreen.showMessage("Lỗi. Không nhận dc NV!");
							running = false;
						}
						break;
					// Reached with -1 from a disabled start3 or 0 from clears.
					default:
						running = false;
						break;
					}
					loopCount++;
				}
			} catch (Exception e) {

				// Any exception ends only the current pass; waiting is cleared so a later attack
				// wait does not start already set.
				if (Settings.waiting)
					Settings.waiting = false;

			} finally {
				// Runs on every pass, including disconnected ones, setting the polling rate.
				TimeUtil.sleep(50);
			}
		}
	}

	/**
	 * Builds a new array of the map ids 0 through 29 in order on each call.
	 */
	private static int[] buildCellOrder() {
		int[] order = new int[30];
		for (int i = 0; i <= 29; i++)
			order[i] = i;
		return order;
	}

	/**
	 * Restores defaults and creates pendingTargets; it leaves state and stateStartTime alone.
	 */
	public static void cinitclone() {
		running = false;
		monsterId = -1;
		killCount = 0;
		killTarget = 0;
		questReceived = false;
		working = false;
		targetReached = false;
		rewardReady = false;
		dead = false;
		pendingTarget = false;
		taskProgress = 0;
		targetReachedTime = 0;
		lastActionTime = 0;
		cellCursor = 0;
		moving = false;
		pendingTargets = new Hashtable();
		moveStartTime = 0;
		repositioning = false;
	}

	/**
	 * Resets everything and sets pendingTargets to null; state 0 ends any running loop via the
	 * default case, and cinitclone must run again before start3 can work.
	 */
	public static void clears() {
		running = false;
		state = 0;
		monsterId = 0;
		killCount = 0;
		killTarget = 0;
		questReceived = false;
		working = false;
		targetReached = false;
		rewardReady = false;
		dead = false;
		pendingTarget = false;
		taskProgress = 0;
		stateStartTime = 0;
		targetReachedTime = 0;
		lastActionTime = 0;
		cellCursor = 0;
		moving = false;
		pendingTargets = null;
		moveStartTime = 0;
		repositioning = false;
	}

	static {
		// Registers with Static under 35, then sets the initial field values.
		Static.regClass(35);
		cinitclone();
	}
}
