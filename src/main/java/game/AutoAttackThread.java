/*
 * Runs a background loop that, on each pass, empties the shared targets list, sorts live monsters
 * from GameState.monsters into tiers 1 to 3 by comparing their hit points with a same-level
 * monster, and lists every tiered monster in targets. When AutoSettings allows it, the same pass
 * points the player at a monster of an enabled tier, walking toward it first when it is out of
 * reach. start launches the loop once, and setting running to false ends it at the next check.
 * cinitclone and clears reset or drop the shared static state.
 */
package game;

public final class AutoAttackThread implements Runnable {
    public static volatile boolean running;
    /**
     * Shared with getTargets callers; run empties and refills it on every pass, so a reader can
     * see it part-filled.
     */
    private static ItemList targets;

    static {
        Static.regClass(44);
        cinitclone();
    }

    /**
     * Construction throws a RuntimeException unless StringTable.dataLength is 641.
     */
    public AutoAttackThread() {
        if (StringTable.dataLength != 641) {
            throw new RuntimeException();
        }
    }

    /**
     * running is set true here, before the thread starts.
     */
    public final void start() {
        if (running) {
            return;
        }
        running = true;
        new Thread(this).start();
    }

    /**
     * Returns the live list itself, whose contents keep changing while the loop runs.
     */
    public static ItemList getTargets() {
        return targets;
    }

    public final void run() {
        Monster monster;
        Monster other;
        int dx;
        int dy;
        int rowY;
        int dist;
        // Set again here so a Thread started on this object directly, without going through start,
        // still loops.
        running = true;
        while (running) {
            try {
                // Emptying first keeps targets limited to the monsters found in this pass.
                if (!targets.isEmpty()) {
                    targets.removeAllElements();
                }
                if (GameState.monsters.size() > 0) {
                    for (int i = 0; i < GameState.monsters.size(); i++) {
                        // An exception while handling one monster is swallowed here, and the scan
                        // moves on to the next index.
                        try {
                        monster = (Monster) GameState.monsters.elementAt(i);
                        if (monster != null && monster.state != 0 && monster.state != 1) {
                            // Classification runs only while tier is 0; once a tier is set, this
                            // loop never recomputes it.
                            if (monster.tier == 0) {
                                int j = 0;
                                while (j < GameState.monsters.size()) {
                                    other = (Monster) GameState.monsters.elementAt(j);
                                    if (other != null && other.state != 0 && other.state != 1 && monster.id != other.id && monster.level == other.level && monster.hp > other.hp) {
                                        // Uses integer division against the first live same-level
                                        // monster with lower hp. For example, 1000/100 = 10 gives
                                        // tier 1, 10000/100 = 100 gives tier 2, and a ratio of 200
                                        // or more gives tier 3. A ratio such as 50 leaves tier 0,
                                        // and the check is retried next pass. An other.hp of 0
                                        // makes the division throw, and the per-monster catch
                                        // skips only this monster.
                                        if (monster.hp / other.hp == 10) {
                                            monster.tier = 1;
                                        }
                                        if (monster.hp / other.hp == 100) {
                                            monster.tier = 2;
                                        }
                                        if (monster.hp / other.hp >= 200) {
                                            monster.tier = 3;
                                        }
                                        // Only the first matching monster is compared, even when
                                        // the ratio fits no tier.
                                        break;
                                    }
                                    j++;
                                }
                            }
                            if (monster.tier == 1 || monster.tier == 2 || monster.tier == 3) {
                                targets.addElement(monster);
                                // Auto-targeting happens only while isSkillAvailable is false and
                                // autoFight or killAll is on; otherwise the monster is only
                                // listed.
                                if (!AutoSettings.isSkillAvailable() && (AutoSettings.autoFight || AutoSettings.killAll)) {
                                    // A tier is eligible when its skillEnabled entry is true. The
                                    // player switches to it only from no target or from a
                                    // different tier-0 target, so one classified target is never
                                    // swapped for another.
                                    if (!AutoSettings.collectingItems && ((monster.tier == 1 && AutoSettings.skillEnabled[0])
                                            || (monster.tier == 2 && AutoSettings.skillEnabled[1])
                                            || (monster.tier == 3 && AutoSettings.skillEnabled[2])) &&
                                            (Player.getPlayer().target == null
                                                    || (Player.getPlayer().target != null &&
                                                    Player.getPlayer().target.id != monster.id && Player.getPlayer().target.tier == 0))) {
                                        dx = Math.abs(Player.getPlayer().x - monster.x);
                                        dy = Math.abs(Player.getPlayer().y - monster.y);
                                        // Both axis distances must fit inside the player's attack
                                        // range. Clearing pathTarget and pathNext before setting
                                        // target drops any walk in progress.
                                        if (dx <= Player.getPlayer().attackRange.rangeX && dy <= Player.getPlayer().attackRange.rangeY) {
                                            Player.getPlayer().pathTarget = null;
                                            Player.getPlayer().pathNext = null;
                                            Player.getPlayer().target = monster;
                                        } else if (AutoSettings.autoFight) {
                                            // When the monster is out of range and autoFight is
                                            // on, the player walks to the monster's own position
                                            // if isBlocked reports true there with argument 2.
                                            if (ItemIds.isBlocked(monster.x, monster.y, 2)) {
                                                GameController.walkTo(monster.x, monster.y, 0);
                                                Player.getPlayer().pathTarget = null;
                                                Player.getPlayer().pathNext = null;
                                                Player.getPlayer().target = monster;
                                            } else {
                                                // Otherwise rowY steps down by 24 from homeY + 24
                                                // until isBlocked reports true or rowY reaches rows
                                                // * 24 - 24. With homeY 100, rows 10 and no blocked
                                                // cell, rowY goes 124, 148, 172, 196, 220 and stops
                                                // at 220, because 220 is not below 216.
                                                rowY = monster.homeY + 24;
                                                while (!ItemIds.isBlocked(monster.x, rowY, 2) && rowY < GameState.rows * 24 - 24) {
                                                    rowY += 24;
                                                }
                                                // The player walks to that row and targets the
                                                // monster only when the row lies within rangeY of
                                                // the monster's y; with y 200 and rangeY 30, rowY
                                                // 220 gives dist 20 and qualifies.
                                                if ((dist = Math.abs(rowY - monster.y)) <= Player.getPlayer().attackRange.rangeY) {
                                                    GameController.walkTo(monster.x, rowY, 0);
                                                    Player.getPlayer().pathTarget = null;
                                                    Player.getPlayer().pathNext = null;
                                                    Player.getPlayer().target = monster;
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
                // ignore
            } finally {
                // The pause runs after every pass, including one that threw, so a failing pass
                // does not repeat without delay.
                SysUtil.sleep(50);
            }
        }
    }

    /**
     * Resets the loop flag to false and gives targets a new empty list.
     */
    public static void cinitclone() {
        running = false;
        targets = new ItemList();
    }

    /**
     * A running loop ends at its next check. If a pass starts after targets becomes null, it
     * throws on targets, the outer catch swallows the exception, and the loop exits after the
     * pause.
     */
    public static void clears() {
        running = false;
        targets = null;
    }
}
