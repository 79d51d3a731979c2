package app5;

/**
 * Background loop that rebuilds pendingTargets from ranked monsters on every pass and may make one
 * of them the local player's target.
 */
public final class TargetScanner implements Runnable {
	static {
Static.regClass(44);
cinitclone();		
		
	}
	
	public TargetScanner() {
		if(StringTable.decodedLength!=641) {
			throw new RuntimeException();
		}
	}

	public static volatile boolean running=false;

    private static MonsterList pendingTargets;

    public final void start12() {
        if (running) {
            return;
        } else {
            running = true;
            new Thread(this).start();
            return;
        }
    }

    public static MonsterList getPendingTargets() {
        return pendingTargets;
    }

    /**
     * pendingTargets is emptied at the start of each pass, so readers see only what the latest
     * pass found.
     */
    public final void run() {
        running = true;
        while (running) {
            try {
                if (!pendingTargets.isEmpty()) {
                    pendingTargets.removeAllElements();
                }

                if (MonsterList2.monsters.size() > 0) {
                    for (int i = 0; i < MonsterList2.monsters.size(); i++) {
                        try {
                        Monster m = (Monster) MonsterList2.monsters.elementAt(i);
                        // Monsters with status 0 or 1 are never ranked or targeted.
                        if (m != null && m.status != 0 && m.status != 1) {
                            // Rank the monster by its hp ratio to another monster of the same zone
                            if (m.threatLevel == 0) {
                                // Only the first live, weaker monster in the same zone is
                                // compared. Integer division means hp 5000 against 500 gives 10
                                // and level 1, while 1500 against 100 gives 15 and stays 0, to be
                                // checked again next pass. A nonzero level is never recomputed.
                                for (int j = 0; j < MonsterList2.monsters.size(); j++) {
                                    Monster m2 = (Monster) MonsterList2.monsters.elementAt(j);
                                    if (m2 != null && m2.status != 0 && m2.status != 1 && m.id != m2.id && m.zone == m2.zone && m.hp > m2.hp) {
                                        if (m.hp / m2.hp == 10) {
                                            m.threatLevel = 1;
                                        }

                                        if (m.hp / m2.hp == 100) {
                                            m.threatLevel = 2;
                                        }

                                        if (m.hp / m2.hp >= 200) {
                                            m.threatLevel = 3;
                                        }
                                        break;
                                    }
                                }
                            }

                            if (m.threatLevel == 1 || m.threatLevel == 2 || m.threatLevel == 3) {
                                pendingTargets.addElement(m);
                                if (!BotOptions.isBusy() && (BotOptions.fightEnabled || BotOptions.moveEnabled) && !BotOptions.paused) {
                                    // The scan goes on only when this level's excludeFlags entry
                                    // is true and the player has no target, or has a different
                                    // monster with threatLevel 0. A ranked target is therefore
                                    // never replaced.
                                    if ((m.threatLevel != 1 || !BotOptions.excludeFlags[0]) && (m.threatLevel != 2 || !BotOptions.excludeFlags[1]) && (m.threatLevel != 3 || !BotOptions.excludeFlags[2]) || !(Player.getLocal().target == null || Player.getLocal().target != null && Player.getLocal().target.id != m.id && Player.getLocal().target.threatLevel == 0)) {
                                        continue;
                                    }

                                    int deltaX = Math.abs(Player.getLocal().x - m.x);
                                    int deltaY = Math.abs(Player.getLocal().y - m.y);
                                    if (deltaX <= Player.getLocal().attackRange.rangeX && deltaY <= Player.getLocal().attackRange.rangeY) {
                                        Player.getLocal().moveGoal = null;
                                        Player.getLocal().pathStep = null;
                                        Player.getLocal().target = m;
                                    } else if (BotOptions.fightEnabled) {
                                        if (!MapInfo.isWalkable(m.x, m.y, 2)) {
                                            // For a monster on a non-walkable cell, scans down
                                            // from spawnY in steps of 24 (the cell height implied
                                            // by mapHeight * 24) and stops one row above the map
                                            // bottom.
                                            int y = m.spawnY + 24;

                                            while (!MapInfo.isWalkable(m.x, y, 2) && y < MonsterList2.mapHeight * 24 - 24) {
                                                y += 24;
                                            }

                                            int dy = Math.abs(y - m.y);
                                            // Moves only if the walkable cell found lies within
                                            // vertical attack range of the monster's y.
                                            if (dy <= Player.getLocal().attackRange.rangeY) {
                                                MainMenu.advanceClock(m.x, y, 0);
                                                Player.getLocal().moveGoal = null;
                                                Player.getLocal().pathStep = null;
                                                Player.getLocal().target = m;
                                            }
                                        } else {
                                            MainMenu.advanceClock(m.x, m.y, 0);
                                            Player.getLocal().moveGoal = null;
                                            Player.getLocal().pathStep = null;
                                            Player.getLocal().target = m;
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
                // Every pass sleeps here, including one cut short by an exception, which is
                // swallowed so the loop keeps running.
                AppUtil.sleep(50);
            }
        }

    }
	
	public static void cinitclone() {
		
running = false;
pendingTargets = new MonsterList();
		
		
		
	}

	/**
	 * Setting running to false ends the loop after its current pass.
	 */
	public static void clears() {
		
running = false;
pendingTargets = null;
		
	}
}
