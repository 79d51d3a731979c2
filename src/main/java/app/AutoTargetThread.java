/*
 * Runs a background loop that rebuilds targetList from PlayerList.monsters about every 50 ms and
 * gives monsters a priority based on how their hp compares with another monster's. When the combat
 * flags allow, it points the current player at a prioritized monster, first walking toward it if
 * it is out of attack range. start2 launches the thread and clearing running stops it. cinitclone
 * and clears set up and reset the shared static state.
 */
package app;

public final class AutoTargetThread implements Runnable {
	
	/**
	 * Volatile so that a false written by another thread is seen by the loop on its next check.
	 */
	public static volatile boolean running;
	private static ActionList targetList;
	
	public static ActionList getTargetList() {
		return targetList;
	}
	
	public final void start2() {
		// running is set here, before the thread starts. Setting it to false ends the loop after the
		// current pass.
		if (running) return;
		running = true;
		new Thread(this).start();
	}
	
	public final void run() {
		running = true;
		
		while (running) {
			try {
				Monster mob;
				int firstHp;
				int secondHp;
				
				// The list is emptied on every pass, so it holds only the monsters classified
				// during this pass.
				if (!targetList.isEmpty()) targetList.removeAllElements();
				
				if (PlayerList.monsters.size() > 0) {
					for (int i = 0; i < PlayerList.monsters.size(); ++i) {
						try {
						// Monsters in state 0 or 1 are skipped, both here and as comparison
						// partners below.
						if ((mob = (Monster) PlayerList.monsters.elementAt(i)) == null
								|| mob.state == 0
								|| mob.state == 1) continue;
						
						// Priority is only computed while it is still 0. It compares against the
						// first other live monster on the same floor with lower hp and then stops.
						// Integer ratio exactly 10 gives 1, exactly 100 gives 2, and 200 or more
						// gives 3. For example, 5000/50 = 100 gives priority 2, while 1500/100 =
						// 15 leaves it at 0 until a later pass.
						if (mob.priority == 0) {
							for (int j = 0; j < PlayerList.monsters.size(); j++) {
								final Monster secondMob;
								if ((secondMob = (Monster) PlayerList.monsters.elementAt(j)) != null && secondMob.state != 0 && secondMob.state != 1 && mob.id != secondMob.id && mob.floor == secondMob.floor && mob.hp > secondMob.hp) {
									firstHp = mob.hp / secondMob.hp;
									
									secondHp = firstHp;
									
									if (secondHp == 10) mob.priority = 1;
									if ((secondHp = firstHp) == 100) mob.priority = 2;
									if ((secondHp = firstHp) >= 200) mob.priority = 3;
									break;
								}
							}
						}
						
						if (mob.priority == 1 || mob.priority == 2 || mob.priority == 3) {
							targetList.addElement(mob);
							// Retargets only when not busy, hunting or fighting, not paused, and
							// the exclude flag for this priority is true. The current target must
							// also be null or a different monster of priority 0, so one
							// prioritized target is never swapped for another.
							if (!CombatState.isBusy() && (CombatState.hunting || CombatState.fighting) && !CombatState.paused && (mob.priority == 1 && CombatState.excludeFlags[0] || mob.priority == 2 && CombatState.excludeFlags[1] || mob.priority == 3 && CombatState.excludeFlags[2]) && (Player.getCurrent().target == null || Player.getCurrent().target != null && Player.getCurrent().target.id != mob.id && Player.getCurrent().target.priority == 0)) {
								firstHp = Math.abs(Player.getCurrent().x - mob.x);
								secondHp = Math.abs(Player.getCurrent().y - mob.y);
								// Range is checked per axis against attackArea.rangeX and rangeY.
								// Walking only happens while hunting.
								if (firstHp > Player.getCurrent().attackArea.rangeX || secondHp > Player.getCurrent().attackArea.rangeY) {
									if (CombatState.hunting) {
										if (Config.isWalkable(mob.x, mob.y, 2)) {
											GameActions.travelTo(mob.x, mob.y, 0);
											Player.getCurrent().moveTarget = null;
											Player.getCurrent().path = null;
											Player.getCurrent().target = mob;
										} else {
											// Searches downward from one 24-pixel row below baseY.
											// It stops at the first walkable tile or at the last
											// row limit, e.g. 456 when mapRows is 20.
											int newY = mob.baseY + 24;
											
											// Step down one row at a time to the first walkable spot below the monster
											while (!Config.isWalkable(mob.x, newY, 2) && newY < PlayerList.mapRows * 24 - 24) {
												newY += 24;
											}
											
											final int distanceY;
											// Travels only if that spot is within vertical attack
											// range of the monster; otherwise no target is set on
											// this pass.
											if ((distanceY = Math.abs(newY - mob.y)) <= Player.getCurrent().attackArea.rangeY) {
												GameActions.travelTo(mob.x, newY, 0);
												Player.getCurrent().moveTarget = null;
												Player.getCurrent().path = null;
												Player.getCurrent().target = mob;
											}
										}
									}
								} else {
									// Already in range, so the monster becomes the target with no
									// movement and with any pending path dropped.
									Player.getCurrent().moveTarget = null;
									Player.getCurrent().path = null;
									Player.getCurrent().target = mob;
								}
							}
						}
						} catch (Exception e) {
						}
					}
				}
			} catch (final Exception e) {
			} finally {
				// The 50 ms pause runs on every pass, including one that ended in an exception, so
				// the loop never spins without sleeping.
				Clock.sleep(50);
			}
		}
	}
	
	public static void cinitclone() {
		running = false;
		targetList = new ActionList();
	}
	
	public static void clears() {
		running = false;
		targetList = null;
	}
	
	public AutoTargetThread() {
		// Construction fails with a RuntimeException unless Strings.dataLength is 641.
		if (Strings.dataLength != 641) {
			throw new RuntimeException();
		}
	}
	static {
		Static.regClass(44);
		AutoTargetThread.cinitclone();
	}
}
