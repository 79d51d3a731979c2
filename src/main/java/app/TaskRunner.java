package app;

import app.main.Notifier;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Daily-task loop run on its own thread. All fields are static, so every instance drives one
 * shared run. PacketHandler sets taskReceived, inTask, rewardReady, dead and waitingMove, and this
 * loop polls them.
 */
public final class TaskRunner implements Runnable {
	public static boolean running;
	private final boolean autoStart;
	private static int state;
	private static int targetId;
	private static int targetHp;
	private static int targetMaxHp;
	public static boolean taskReceived;
	public static boolean inTask;
	private static boolean attacking;
	public static boolean rewardReady;
	public static boolean dead;
	private static boolean pendingFlag;
	public static int taskCount;
	private static long lastTaskTime;
	private static long attackTime;
	private static long lastUseTime;
	private static int cursor;
	public static boolean waitingMove;
	public static Hashtable pendingTargets;
	private static long waitStart;
	private static boolean blocked;
	private static volatile Thread worker;

	public TaskRunner(boolean start) {
		this.autoStart = start;
	}

	/**
	 * With autoStart false this stops a run: running becomes false and state -1, so the loop ends
	 * on its next pass. With true it does nothing while a run is active or below level 20.
	 */
	public final void start() {
		// The start aborts with an exception before any field is touched when the tag does not
		// match the stored key.
		if (!Clock.encodedKey.equals(GameActions.getTag())) {
			throw new RuntimeException();
		}
		if (!this.autoStart) {
			running = false;
			state = -1;
			return;
		} else if (!running) {
			if (Player.getInstance().level < 20) {
				return;
			}
			rewardReady = false;
			taskReceived = false;
			dead = false;
			inTask = attacking = false;
			targetId = -1;
			targetMaxHp = targetHp = 0;
			taskCount = 0;
			lastUseTime = 0L;
			waitStart = 0L;
			cursor = 0;
			pendingFlag = waitingMove = false;
			// pendingTargets must exist here, so start() fails after clears() until cinitclone()
			// runs again.
			pendingTargets.clear();
			// Other automation modes are switched off so their packets do not interleave with this
			// loop's.
			if (Combat.autoAttack) {
				Combat.setAutoAttack(false);
			}
			if (Combat.autoSkill) {
				Combat.setAutoSkill(false);
			}
			if (Combat.autoMove) {
				Combat.setAutoMove(false);
			}
			if (Combat.autoLoot) {
				Combat.setAutoLoot(false);
			}
			if (BotState.autoQuest) {
				BotState.autoQuest = false;
			}
			Combat.resetCombat();
			BotState.getInstance();
			BotState.resetPotionCooldowns();
			state = 1;
			// Each waiting state gives up once GameActions.autoProcEnd ms have passed since
			// lastTaskTime, so every transition refreshes it.
			lastTaskTime = System.currentTimeMillis();
			worker = new Thread(this);
			running = true;
			worker.start();
		}
	}

	/**
	 * Each pass ends with a 50 ms sleep. An exception ends only that pass, and it clears
	 * Combat.fighting so the attack wait below cannot stay stuck.
	 */
	public final void run() {
		Mob mobInfo;
		running = true;
		int monstersCount = 0;
		int pulses = 0;
		while (running && Thread.currentThread() == worker) {
			try {
				if (Connection.getInstance().isConnected() && (Notifier.scene instanceof PlayerList)) {
					// update target info
					for (int i = 0; i < Player.getInstance().nearbyMobs.size(); i++) {
						mobInfo = (Mob) Player.getInstance().nearbyMobs.elementAt(i);
						// The first mob of type 0 or 3 is taken as the task target.
						if (mobInfo != null && (mobInfo.type == 0 || mobInfo.type == 3)) {
							targetId = mobInfo.id;
							targetHp = mobInfo.hp;
							targetMaxHp = mobInfo.maxHp;
							// Progress chat goes out at most once per 100 passes (at least 5 s at
							// 50 ms each), and only when targetHp has risen above the last
							// reported value in monstersCount.
							if (pulses >= 100) {
								if (targetHp > monstersCount) {
									PacketSender.getInstance().sendChat(new StringBuffer().append("[").append((taskCount > 0 ? new StringBuffer().append("nhiệm vụ ").append(taskCount).append("/20").toString() : new StringBuffer().append(GameActions.getTag()).append(" auto").toString())).append("] tiêu diệt ").append(Monster.templates[targetId].name).append(" ").append(targetHp).append("/").append(targetMaxHp).toString());
									pulses = 0;
									monstersCount = targetHp;
								}
							}
							break;
						}
					}
					// States: 1 picks the next action, 6 waits for the task, 2 works it, 3 claims
					// after leaving, 4 resumes after a death, 5 waits for the reward.
					switch (state) {
					case 1:
						// A drop whose item type is 25 must be in view. The loop travels to it and
						// keeps it as targetDrop, and without one the run stops.
						if (Player.getInstance().targetDrop == null || Player.getInstance().targetDrop.item.type != 25) {
							for (int i = 0; i < PlayerList.drops.size(); i++) {
								Drop drop = (Drop) PlayerList.drops.elementAt(i);
								if (drop != null && drop.item != null && drop.item.type == 25) {
									GameActions.travelTo(drop.x, drop.y, GameActions.autoProcDelay);
									Player.getInstance().targetDrop = drop;
									break;
								}
							}
						}
						if (Player.getInstance().targetDrop != null && Player.getInstance().targetDrop.item.type == 25) {
							// With no target the loop requests one (action 0). When targetHp has
							// reached targetMaxHp it claims (action 2). Otherwise it continues the
							// current task (action 3).
							if (targetId == -1) {
								taskReceived = false;
								lastTaskTime = System.currentTimeMillis();
								PacketSender.getInstance().sendAction(25, 1, 0);
								state = 6;
							} else if (targetHp == targetMaxHp) {
								rewardReady = false;
								lastTaskTime = System.currentTimeMillis();
								PacketSender.getInstance().sendAction(25, 1, 2);
								state = 5;
							} else {
								inTask = false;
								attacking = false;
								lastTaskTime = System.currentTimeMillis();
								PacketSender.getInstance().sendAction(25, 1, 3);
								Clock.pauseHalfSecond();
								state = 2;
							}
						} else {
							Notifier.showMessage("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
							running = false;
						}
						break;
					case 6:
						// check nv
						if (taskReceived) {
							inTask = false;
							attacking = false;
							lastTaskTime = System.currentTimeMillis();
							PacketSender.getInstance().sendAction(25, 1, 3);
							Clock.pauseHalfSecond();
							state = 2;
						} else if (System.currentTimeMillis() - lastTaskTime > GameActions.autoProcEnd) {
							Notifier.showMessage("Lỗi. Không nhận dc NV!");
							running = false;
							return;
						}
						break;
					case 2:
						// inTask is only set by packet 117, so until it arrives this state can
						// only time out.
						if (inTask) {
							// A teleport wait ends on packet 117 or -24, or after autoProcEnd ms.
							if (waitingMove) {
								if (System.currentTimeMillis() - waitStart >= GameActions.autoProcEnd) {
									waitingMove = false;
								}
								break;
							} else if (!dead && pendingFlag && pendingTargets.containsKey(new Short(Config.mode))) {
								ClickEvent click = (ClickEvent) pendingTargets.get(new Short(Config.mode));
								if (Config.currentPos != click.pos) {
									waitingMove = true;
									waitStart = System.currentTimeMillis();
									BotState.teleportAndReturn(click.pos, click.x, click.y);
								} else {
									GameActions.travelTo(click.x, click.y, GameActions.autoProcDelay);
								}
								pendingFlag = false;
								break;
							}
							// Combat.targets is filled by packet -4. Creatures of type 16, 17 or
							// 19 within 48 px of any target are attacked first, and the player
							// walks back afterwards if it had to move.
							if (!dead && Combat.targets.size() > 0) {
								if (!Player.inited) {
									Player.inited = true;
									Player.flagO = false;
									Player.hasAttack = false;
									Player.resting = false;
								}
								int originalX = Player.getInstance().x;
								int originalY = Player.getInstance().y;
								boolean moved = false;
								Vector neededMonsters = new ActionList();
								for (int i = 0; i < PlayerList.creatures.size(); i++) {
									Creature creature = (Creature) PlayerList.creatures.elementAt(i);
									if (creature != null && !creature.skip && (creature.template.type == 16 || creature.template.type == 17 || creature.template.type == 19)) {
										for (int n = 0; n < Combat.targets.size(); n++) {
											Monster target = (Monster) Combat.targets.elementAt(n);
											int dx = Math.abs(target.x - creature.x);
											int dy = Math.abs(target.y - creature.y);
											if (dx <= 48 && dy <= 48) {
												neededMonsters.addElement(creature);
												break;
											}
										}
									}
								}
								if (neededMonsters.size() > 0) {
									for (int i = 0; i < neededMonsters.size(); i++) {
										Creature creature = (Creature) neededMonsters.elementAt(i);
										int dx = Math.abs(Player.getInstance().x - creature.x);
										int dy = Math.abs(Player.getInstance().y - creature.y);
										if (dx > 48 || dy > 48 && Config.isBlocked(creature.x, creature.y, 2)) {
											GameActions.travelTo(creature.x, creature.y, 0);
											moved = true;
										}
										Combat.fighting = true;
										PacketSender.getInstance().sendAttack(creature.id);
										int delay = 0;
										// Each creature gets at most 31 rounds of 100 ms, and the
										// attack is resent every 5th round (500 ms). Clearing
										// Combat.fighting (packets -14, -24) ends the wait early.
										while (Combat.fighting) {
											if (Combat.stopped && !creature.template.boss && creature.template.type != 19 || Combat.isCombatOver() || delay > 30) {
												creature.skip = true;
												break;
											}
											if (delay % 5 == 0) {
												creature.skip = false;
												PacketSender.getInstance().sendAttack(creature.id);
											}
											delay++;
											Clock.sleep(100);
										}
										// The 500 ms gap is left only between creatures, not after
										// the last one.
										if (neededMonsters.size() - 1 > i) {
											Clock.sleep(500);
										}
									}
								}
								if (Combat.targets.size() > 0) {
									Combat.targets.removeAllElements();
								}
								if (moved) {
									GameActions.travelTo(originalX, originalY, GameActions.autoProcDelay);
								}
							}
							if (!dead) {
								// Once the count is full the loop waits 3000 ms. It then sets dead
								// as a signal to leave, and because attacking is still true the
								// branch below goes to state 3 (claim) rather than 4.
								if (attacking) {
									long now = Clock.currentTimeMillis();
									if (now - attackTime > 3000L) {
										dead = true;
										GameActions.travelTo(0, 0, 0);
										Clock.sleep(GameActions.autoProcDelay + 1000);
									}
									break;
								}
							}
							// dead without attacking comes from packet -11.
							if (dead) {
								inTask = false;
								lastTaskTime = System.currentTimeMillis();
								PacketSender.getInstance().sendStop();
								Clock.pauseHalfSecond();
								if (attacking) {
									state = 3;
								} else {
									pendingFlag = true;
									state = 4;
								}
								break;
							}
							// A full count stops movement and starts the 3 s timer above.
							if (targetHp == targetMaxHp) {
								attacking = true;
								attackTime = Clock.currentTimeMillis();
								PacketSender.getInstance().sendMove(-1, -1);
								break;
							}
							// blocked stops retrying targets after one was found unreachable,
							// until another target is reached.
							if (!blocked && Player.getInstance().target != null && Player.getInstance().target.status != 1 && Player.getInstance().target.status != 0 && Player.getInstance().target.kind == targetId && Player.getInstance().target.hidden == 0) {
								Player.getInstance().moveTarget = null;
								int dx = Math.abs(Player.getInstance().x - Player.getInstance().target.x);
								int dy = Math.abs(Player.getInstance().y - Player.getInstance().target.y);
								if (dx <= Player.getInstance().attackSpec.rangeX && dy <= Player.getInstance().attackSpec.rangeY) {
									long now = System.currentTimeMillis();
									// The 50 ms slack matches the pass sleep, so an attack can
									// fire on the pass just before its delay runs out.
									if (now - lastUseTime >= Player.getInstance().attackSpec.delayMs - 50L) {
										Combat.attackCurrent();
										blocked = false;
										lastUseTime = System.currentTimeMillis();
									}
									break;
								}
								if (Config.isBlocked(Player.getInstance().target.x, Player.getInstance().target.y, 2)) {
									GameActions.travelTo(Player.getInstance().target.x, Player.getInstance().target.y, 0);
									break;
								}
								// This scans downward in 24 px rows to the first blocked cell,
								// stopping one row above the map bottom. For example, a target at
								// row 96 checks 120, 144 and so on. If that cell is within rangeY,
								// the player stands there. Otherwise the target is dropped and a
								// warning shows the distance.
								int ty = Player.getInstance().target.row + 24;
								while (!Config.isBlocked(Player.getInstance().target.x, ty, 2)) {
									if (ty >= (PlayerList.mapRows * 24) - 24) {
										break;
									}
									ty += 24;
								}
								int distY = Math.abs(ty - Player.getInstance().target.y);
								if (distY <= Player.getInstance().attackSpec.rangeY) {
									GameActions.travelTo(Player.getInstance().target.x, ty, 0);
									break;
								}
								blocked = true;
								Player.getInstance().target = null;
								GameActions.getInstance().showMinHackWarning(distY);
								break;
							}
							if (PlayerList.monsters.size() > 0) {
								boolean monsterFound = false;
								// The order is random unless the mode is 14 and targetId is 42.
								boolean isRandom = !(Config.mode == 14 && (Config.mode != 14 || targetId == 42));
								for (int i = 0; i < PlayerList.monsters.size(); i++) {
									int idx = (isRandom ? Random.nextInt(PlayerList.monsters.size() - 1) : i);
									Monster monster = (Monster) PlayerList.monsters.elementAt(idx);
									// In mode 14 with targetId 42, only typeIds 1, 19 and 27
									// qualify.
									if (monster != null && monster.status != 0 && monster.status != 1 && monster.kind == targetId && monster.hidden == 0 && (Config.mode != 14 || Config.mode == 14 && targetId != 42 || (Config.mode == 14 && targetId == 42 && (monster.typeId == 1 || monster.typeId == 19 || monster.typeId == 27)))) {
										int dx = Math.abs(Player.getInstance().x - monster.x);
										int dy = Math.abs(Player.getInstance().y - monster.y);
										if (dx <= Player.getInstance().attackSpec.rangeX && dy <= Player.getInstance().attackSpec.rangeY) {
											monsterFound = true;
										} else if (Config.isBlocked(monster.x, monster.y, 2)) {
											monsterFound = true;
											GameActions.travelTo(monster.x, monster.y, 0);
										} else {
											int ty2 = monster.row + 24;
											while (!Config.isBlocked(monster.x, ty2, 2)) {
												if (ty2 >= (PlayerList.mapRows * 24) - 24) {
													break;
												}
												ty2 += 24;
											}
											int distY = Math.abs(ty2 - monster.y);
											if (distY <= Player.getInstance().attackSpec.rangeY) {
												monsterFound = true;
												GameActions.travelTo(monster.x, ty2, 0);
											} else {
												blocked = true;
												GameActions.getInstance().showMinHackWarning(distY);
											}
										}
										if (monsterFound) {
											blocked = false;
											Player.getInstance().moveTarget = null;
											Player.getInstance().target = monster;
											break;
										}
									}
								}
								if (!monsterFound) {
									// With no monster available, the loop teleports to the next
									// position in 0..29, skipping the current one, and wraps to 0.
									// For example, with cursor 5 and currentPos 5 it goes to 6 and
									// cursor becomes 7.
									int[] arr = buildSequence();
									if (cursor >= arr.length) {
										cursor = 0;
									}
									if (arr[cursor] == Config.currentPos) {
										if (cursor < arr.length - 1) {
											cursor++;
										} else {
											cursor = 0;
										}
									}
									waitingMove = true;
									waitStart = System.currentTimeMillis();
									BotState.teleportAndReturn(arr[cursor], Player.getInstance().x, Player.getInstance().y);
									cursor++;
								}
							} else {
								int[] arr = buildSequence();
								if (cursor >= arr.length) {
									cursor = 0;
								}
								if (arr[cursor] == Config.currentPos) {
									if (cursor < arr.length - 1) {
										cursor++;
									} else {
										cursor = 0;
									}
								}
								waitingMove = true;
								waitStart = System.currentTimeMillis();
								BotState.teleportAndReturn(arr[cursor], Player.getInstance().x, Player.getInstance().y);
								cursor++;
							}
						} else {
							long now = System.currentTimeMillis();
							if (now - lastTaskTime > GameActions.autoProcEnd) {
								Notifier.showMessage("Lỗi. Không đến dc nơi làm NV!");
								running = false;
								return;
							}
						}
						break;
					case 3:
						if (inTask) {
							dead = false;
							if (Player.getInstance().targetDrop == null || Player.getInstance().targetDrop.item.type != 25) {
								for (int i = 0; i < PlayerList.drops.size(); i++) {
									Drop drop = (Drop) PlayerList.drops.elementAt(i);
									if (drop != null && drop.item != null && drop.item.type == 25) {
										GameActions.travelTo(drop.x, drop.y, GameActions.autoProcDelay);
										Player.getInstance().targetDrop = drop;
										break;
									}
								}
							}
							if (Player.getInstance().targetDrop != null && Player.getInstance().targetDrop.item.type == 25) {
								rewardReady = false;
								lastTaskTime = System.currentTimeMillis();
								PacketSender.getInstance().sendAction(25, 1, 2);
								state = 5;
							} else if (System.currentTimeMillis() - lastTaskTime > GameActions.autoProcEnd) {
								Notifier.showMessage("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
								running = false;
								return;
							}
						} else {
							long now = System.currentTimeMillis();
							if (now - lastTaskTime > GameActions.autoProcEnd) {
								Notifier.showMessage("Lỗi. Không thể về trường. Kiểm tra hàng trang xem có K.D.L ko nhé!");
								running = false;
								return;
							}
						}
						break;
					// After revival, combat is reset and the task resumes with action 3.
					case 4:
						if (inTask) {
							dead = false;
							Combat.reset();
							if (Player.getInstance().targetDrop == null || Player.getInstance().targetDrop.item.type != 25) {
								for (int i = 0; i < PlayerList.drops.size(); i++) {
									Drop drop = (Drop) PlayerList.drops.elementAt(i);
									if (drop != null && drop.item != null && drop.item.type == 25) {
										GameActions.travelTo(drop.x, drop.y, GameActions.autoProcDelay);
										Player.getInstance().targetDrop = drop;
										break;
									}
								}
							}
							if (Player.getInstance().targetDrop != null && Player.getInstance().targetDrop.item.type == 25) {
								inTask = false;
								attacking = false;
								lastTaskTime = System.currentTimeMillis();
								PacketSender.getInstance().sendAction(25, 1, 3);
								Clock.pauseHalfSecond();
								state = 2;
							} else if (System.currentTimeMillis() - lastTaskTime > GameActions.autoProcEnd) {
								Notifier.showMessage("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
								running = false;
								return;
							}
						} else {
							long now = System.currentTimeMillis();
							if (now - lastTaskTime > GameActions.autoProcEnd) {
								Notifier.showMessage("Lỗi. Không thể hồi sinh!");
								running = false;
								return;
							}
						}
						break;
					// rewardReady comes from packet 98. Clearing targetId makes state 1 request a
					// new task.
					case 5:
						if (rewardReady) {
							targetId = -1;
							monstersCount = 0;
							lastTaskTime = System.currentTimeMillis();
							state = 1;
						} else {
							long now = System.currentTimeMillis();
							if (now - lastTaskTime > GameActions.autoProcEnd) {
								Notifier.showMessage("Lỗi. Không thể nhận thưởng!");
								running = false;
								return;
							}
						}
						break;
					// This covers -1 from start(false) and 0 from clears(), ending the loop.
					default:
						running = false;
						break;
					}
					pulses++;
				}
			} catch (Exception e) {
				if (Combat.fighting) {
					Combat.fighting = false;
				}
			} finally {
				Clock.sleep(50);
			}
		}
	}

	/**
	 * Returns a new array holding 0 to 29 on every call.
	 */
	private static int[] buildSequence() {
		int[] seq = new int[30];
		for (int i = 0; i <= 29; i++) {
			seq[i] = i;
		}
		return seq;
	}

	/**
	 * Sets the initial values and creates pendingTargets, which start() clears and PacketHandler
	 * fills.
	 */
	public static void cinitclone() {
		running = false;
		targetId = -1;
		targetMaxHp = targetHp = 0;
		taskReceived = false;
		inTask = attacking = false;
		rewardReady = false;
		dead = false;
		pendingFlag = false;
		taskCount = 0;
		attackTime = lastUseTime = 0L;
		cursor = 0;
		waitingMove = false;
		pendingTargets = new Hashtable();
		waitStart = 0L;
		blocked = false;
	}

	/**
	 * Nulls pendingTargets, so cinitclone() must run before the next start().
	 */
	public static void clears() {
		running = false;
		state = 0;
		targetId = 0;
		targetMaxHp = targetHp = 0;
		taskReceived = false;
		inTask = attacking = false;
		rewardReady = false;
		dead = false;
		pendingFlag = false;
		taskCount = 0;
		attackTime = lastUseTime = lastTaskTime = 0L;
		cursor = 0;
		waitingMove = false;
		pendingTargets = null;
		waitStart = 0L;
		blocked = false;
	}
	
	static {
		Static.regClass(35);
		cinitclone();
	}
}
