/*
 * A background loop that, about every 50 ms, rebuilds the pending list of live monsters whose
 * eliteLevel is 1, 2 or 3. When auto mode is on and AutoConfig.attackTypes allows that kind, it
 * makes one of them the player's target, moving toward it first if it is out of skill range.
 * eliteLevel is worked out from the ratio of a monster's maxHp to that of another live monster
 * with the same templateId. running is shared: start8 sets it, the loop runs until it becomes
 * false, and cinitclone and clears reset it together with pending. Exceptions are swallowed for
 * each monster and each pass, so the thread keeps looping.
 */
package app3;

public final class TargetScanner implements Runnable {
    public static volatile boolean running;
    private static EntityList pending;
    
    public TargetScanner() {
        if (Guard.token != 641) {
            throw new RuntimeException();
        }
    }
    
    /**
     * Returns if a scanner is already running. running is set here, before the thread starts.
     */
    public final void start8() {
        if (running) {
            return;
        }
        running = true;
        new Thread(this).start();
    }
    
    /**
     * Returns the live list that the scanner thread clears and refills, not a snapshot, so a
     * reader may see it part-way through a rebuild.
     */
    public static EntityList getPending() {
        return pending;
    }

    public final void run() {
        running = true;
        while (running) {
            try {
                // If clears has set pending to null, this throws, the outer catch swallows it, and
                // the loop only sleeps until running turns false.
                if (!pending.isEmpty()) {
                    pending.removeAllElements();
                }
                if (BattleState.monsters.size() > 0) {
                    for (int i = 0; i < BattleState.monsters.size(); i++) {
                        try {
                        Monster monster = (Monster) BattleState.monsters.elementAt(i);
                        if (monster != null && monster.state != 0 && monster.state != 1) {
                            // Only monsters not yet ranked are compared; once eliteLevel is set it
                            // is never recalculated here.
                            if (monster.eliteLevel == 0) {
                                // rank a monster by how much its max HP exceeds another of the same kind
                                for (int j = 0; j < BattleState.monsters.size(); j++) {
                                    Monster other = (Monster) BattleState.monsters.elementAt(j);
                                    if (other != null && other.state != 0 && other.state != 1 && monster.id != other.id && monster.templateId == other.templateId && monster.maxHp > other.maxHp) {
                                        // Integer division, taking only the first smaller monster
                                        // of the same template and then breaking. For example,
                                        // 5000/500 = 10 gives 1, 50000/500 = 100 gives 2,
                                        // 100000/500 = 200 gives 3, and 7500/500 = 15 leaves 0.
                                        if (monster.maxHp / other.maxHp == 10) {
                                            monster.eliteLevel = 1;
                                        }
                                        if (monster.maxHp / other.maxHp == 100) {
                                            monster.eliteLevel = 2;
                                        }
                                        if (monster.maxHp / other.maxHp >= 200) {
                                            monster.eliteLevel = 3;
                                        }
                                        break;
                                    }
                                }
                            }
                            if (monster.eliteLevel == 1 || monster.eliteLevel == 2 || monster.eliteLevel == 3) {
                                pending.addElement(monster);
                                // Targeting needs auto mode on, no busy or paused state, and the
                                // attack flag for that monster's kind set.
                                if (!AutoConfig.isBusy() && (AutoConfig.autoMove || AutoConfig.autoAttack) && !AutoConfig.paused && ((monster.eliteLevel == 1 && AutoConfig.attackTypes[0]) || (monster.eliteLevel == 2 && AutoConfig.attackTypes[1]) || (monster.eliteLevel == 3 && AutoConfig.attackTypes[2]))) {
                                    // Only an empty target, or a different non-elite one, is
                                    // replaced, so an elite target is never swapped for another
                                    // elite.
                                    if (GameConfig2.getPlayer().target == null || (GameConfig2.getPlayer().target != null && GameConfig2.getPlayer().target.id != monster.id && GameConfig2.getPlayer().target.eliteLevel == 0)) {
                                        int dx = Math.abs(GameConfig2.getPlayer().x - monster.x);
                                        int dy = Math.abs(GameConfig2.getPlayer().y - monster.y);
                                        // Inside the skill's rectangular range the monster is
                                        // targeted directly, without moving.
                                        if (dx <= GameConfig2.getPlayer().skill.rangeX && dy <= GameConfig2.getPlayer().skill.rangeY) {
                                            GameConfig2.getPlayer().itemTarget = null;
                                            GameConfig2.getPlayer().npcTarget = null;
                                            GameConfig2.getPlayer().target = monster;
                                        } else if (AutoConfig.autoMove) {
                                            if (MapCheck.hasTile(monster.x, monster.y, 2)) {
                                                GameController.moveToPosition(monster.x, monster.y, 0);
                                                GameConfig2.getPlayer().itemTarget = null;
                                                GameConfig2.getPlayer().npcTarget = null;
                                                GameConfig2.getPlayer().target = monster;
                                            } else {
                                                // step down one tile at a time until a matching tile is found
                                                int targetY = monster.topY + 24;
                                                while (!MapCheck.hasTile(monster.x, targetY, 2) && targetY < BattleState.mapRows * 24 - 24) {
                                                    targetY += 24;
                                                }
                                                int dyToTarget = Math.abs(targetY - monster.y);
                                                // Moves and targets only if the row found is within
                                                // the skill's vertical range of the monster;
                                                // otherwise the target is left as it was.
                                                if (dyToTarget <= GameConfig2.getPlayer().skill.rangeY) {
                                                    GameController.moveToPosition(monster.x, targetY, 0);
                                                    GameConfig2.getPlayer().itemTarget = null;
                                                    GameConfig2.getPlayer().npcTarget = null;
                                                    GameConfig2.getPlayer().target = monster;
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
                // Being in finally, the pause runs after every pass, even one that threw, which
                // keeps a failing pass from spinning.
                TimeUtil.sleep(50);
            }
        }
    }

    public static void cinitclone() {
        running = false;
        // A fresh list each time, so a stopped scanner leaves nothing behind for the next start.
        pending = new EntityList();
    }

    public static void clears() {
        running = false;
        pending = null;
    }
    
    static {
        Static.regClass(44);
        cinitclone();
    }
}
