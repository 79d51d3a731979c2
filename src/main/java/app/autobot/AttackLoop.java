package app.autobot;

public final class AttackLoop implements Runnable {
	public static volatile boolean running;
	private static ObjectList queue;

	static {
		Static.regClass(44);
		cinitclone();
	}

	public AttackLoop() {
		// Refuses to be created unless the string table has the expected size
		if (StringTable.entryBytesLength != 641) {
			throw new RuntimeException();
		}
	}

	public final void startLoop() {
		if (running) {
			return;
		}
		running = true;
		new Thread(this).start();
	}

	public static ObjectList getQueue() {
		return queue;
	}

	public final void run() {
		running = true;
		while (running) {
			try {
				if (!queue.isEmpty()) {
					queue.removeAllElements();
				}
				if (GameWorld.monsters.size() > 0) {
					for (int i = 0; i < GameWorld.monsters.size(); i++) {
						try {
						Monster monster = (Monster) GameWorld.monsters.elementAt(i);
						if (monster != null) {
							if (monster.state != 0) {
								if (monster.state != 1) {
									// Rank the monster by how far its hp exceeds another one of the same group
									if (monster.priority == 0) {
										for (int j = 0; j < GameWorld.monsters.size(); j++) {
											Monster other = (Monster) GameWorld.monsters.elementAt(j);
											if (other != null) {
												if (other.state != 0) {
													if (other.state != 1) {
														if (monster.id != other.id && monster.groupId == other.groupId
																&& monster.hp > other.hp) {
															if (monster.hp / other.hp == 10) {
																monster.priority = 1;
															}
															if (monster.hp / other.hp == 100) {
																monster.priority = 2;
															}
															if (monster.hp / other.hp >= 200) {
																monster.priority = 3;
															}
															break;
														}
													}
												}
											}
										}
									}
									if (monster.priority == 1 || monster.priority == 2 || monster.priority == 3) {
										queue.addElement(monster);
										if (!AutoConfig.isPaused()) {
											if (!AutoConfig.autoMove) {
												if (!AutoConfig.autoAttack) {
													continue;
												}
											}
											if (AutoConfig.suspended) {
												continue;
											}
											if ((monster.priority == 1 && AutoConfig.excluded[0])
													|| (monster.priority == 2 && AutoConfig.excluded[1])
													|| (monster.priority == 3 && AutoConfig.excluded[2])) {
												if (Player.getSelf().target == null
														|| (Player.getSelf().target != null && Player.getSelf().target.id != monster.id
																&& Player.getSelf().target.priority == 0)) {
													int distanceX = Math.abs(Player.getSelf().x - monster.x);
													int distanceY = Math.abs(Player.getSelf().y - monster.y);
													if (distanceX <= Player.getSelf().attackBox.width
															&& distanceY <= Player.getSelf().attackBox.height) {
														Player.getSelf().pendingMove = null;
														Player.getSelf().pendingAttack = null;
														Player.getSelf().target = monster;
													} else if (AutoConfig.autoMove) {
														if (MapInfo.isWalkable(monster.x, monster.y, 2)) {
															CheatMenu.moveCharacter(monster.x, monster.y, 0);
															Player.getSelf().pendingMove = null;
															Player.getSelf().pendingAttack = null;
															Player.getSelf().target = monster;
														} else {
															// Look downwards, one tile at a time, for a walkable spot
															int targetY = monster.spawnY + 24;
															while (!MapInfo.isWalkable(monster.x, targetY, 2)
																	&& targetY < GameWorld.rowCount * 24 - 24) {
																targetY += 24;
															}
															distanceY = Math.abs(targetY - monster.y);
															if (distanceY <= Player.getSelf().attackBox.height) {
																CheatMenu.moveCharacter(monster.x, targetY, 0);
																Player.getSelf().pendingMove = null;
																Player.getSelf().pendingAttack = null;
																Player.getSelf().target = monster;
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
						} catch (Exception e) {
						}
					}
				}
			} catch (Exception e) {
			} finally {
				GameUtil.sleep(50);
			}
		}
	}

	public static void cinitclone() {
		running = false;
		queue = new ObjectList();
	}

	public static void clears() {
		running = false;
		queue = null;
	}
}
