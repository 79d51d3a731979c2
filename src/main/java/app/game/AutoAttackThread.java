package app.game;

/**
 * Background loop that ranks monsters every 50 ms. When auto fight or auto move is on, it picks a
 * target for the player.
 */
public final class AutoAttackThread implements Runnable {

    public static volatile boolean running;
    private static ActionList pendingQueue;

    static {
        Static.regClass(44);
        cinitclone();
    }

    public AutoAttackThread() {
        // refuses to be created when the string table has an unexpected size
        if (StringTable.dataLength != 641) {
            throw new RuntimeException();
        }
    }
    
    /**
     * Does nothing while running is set. The flag is set here, before the thread starts.
     */
    public final void start() {
        if (!running) {
            running = true;
            new Thread(this).start();
        }
    }

    public static ActionList getPendingQueue() {
        return pendingQueue;
    }

    @Override
    public final void run() {
        running = true;
        while (running) {
            try {
                // The queue only holds ranked monsters found in the current pass.
                if (!pendingQueue.isEmpty()) {
                    pendingQueue.removeAllElements();
                }
                if (GameWorld.monsters.size() > 0) {
                    for (int i = 0; i < GameWorld.monsters.size(); ++i) {
                        try {
                        Marker m;
                        if ((m = (Marker) GameWorld.monsters.elementAt(i)) == null) {
                            continue;
                        }
                        if (m.state == 0 || m.state == 1) {
                            continue;
                        }
                        // rank the monster by how far its power exceeds another one on the same map
                        if (m.tier == 0) {
                            // A tier is computed only while it is 0. It uses integer division
                            // against the first other live monster on the same map with lower
                            // power. With power 5000: against 500 the ratio is 10 (tier 1),
                            // against 50 it is 100 (tier 2), against 20 it is 250 (tier 3).
                            // Against 100 the ratio is 50, the tier stays 0, and the monster is
                            // ranked again next pass.
                            for (int j = 0; j < GameWorld.monsters.size(); ++j) {
                                Marker m2;
                                if ((m2 = (Marker) GameWorld.monsters.elementAt(j)) == null) {
                                    continue;
                                }
                                if (m2.state == 0 || m2.state == 1) {
                                    continue;
                                }
                                if (m.id != m2.id && m.map == m2.map && m.power > m2.power) {
                                    if (m.power / m2.power == 10) {
                                        m.tier = 1;
                                    }
                                    if (m.power / m2.power == 100) {
                                        m.tier = 2;
                                    }
                                    if (m.power / m2.power >= 200) {
                                        m.tier = 3;
                                    }
                                    break;
                                }
                            }
                        }
                        if ((m.tier == 1 || m.tier == 2 || m.tier == 3)) {
                            pendingQueue.addElement(m);
                            if (!BotConfig.isBusy() && (BotConfig.autoFight || BotConfig.autoMove) && !BotConfig.paused) {
                                if ((m.tier == 1 && BotConfig.exceptions[0]) || (m.tier == 2 && BotConfig.exceptions[1]) || (m.tier == 3 && BotConfig.exceptions[2])) {
                                    // Retargets only when the player has no target, or the current
                                    // target is a different tier-0 monster. A ranked target is
                                    // never dropped for another one.
                                    if (Player.current().target == null || (Player.current().target != null && Player.current().target.id != m.id && Player.current().target.tier == 0)) {
                                        int minX = Math.abs(Player.current().x - m.x);
                                        int minY = Math.abs(Player.current().y - m.y);
                                        // Within attack range the monster becomes the target
                                        // directly, and any pending path or goal is cleared.
                                        if (minX <= Player.current().attackRange.rangeX && minY <= Player.current().attackRange.rangeY) {
                                            Player.current().pendingPath = null;
                                            Player.current().pendingGoal = null;
                                            Player.current().target = m;
                                        } else if (BotConfig.autoFight) {
                                            if (GameConfig.isTile(m.x, m.y, 2)) {
                                                MainMenu.travelTo(m.x, m.y, 0);
                                                Player.current().pendingPath = null;
                                                Player.current().pendingGoal = null;
                                                Player.current().target = m;
                                                continue;
                                            }
                                            // step down in 24-pixel rows until a tile passes the check
                                            int cx = m.x;
                                            // Example: with 20 map rows the scan stops once cy
                                            // reaches 456 (20 × 24 − 24). If no tile passes, that
                                            // last position is still used when it is close enough.
                                            int cy = m.baseY + 24;
                                            if (!GameConfig.isTile(cx, cy, 2)) {
                                                while (cy < GameWorld.mapRows * 24 - 24) {
                                                    cy += 24;
                                                    if (GameConfig.isTile(cx, cy, 2)) {
                                                        break;
                                                    }
                                                }
                                            }
                                            // The player travels only when the tile found is
                                            // within rangeY of the monster's y.
                                            if ((minY = Math.abs(cy - m.y)) <= Player.current().attackRange.rangeY) {
                                                MainMenu.travelTo(cx, cy, 0);
                                                Player.current().pendingPath = null;
                                                Player.current().pendingGoal = null;
                                                Player.current().target = m;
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
                // Sleeping in finally keeps the 50 ms pace even after an exception. The empty
                // catch swallows the exception, so the loop carries on.
                GameUtil.sleep(50);
            }
        }
    }

    public static void cinitclone() {
        running = false;
        pendingQueue = new ActionList();
    }

    /**
     * Setting running to false ends the loop after its current pass.
     */
    public static void clears() {
        running = false;
        pendingQueue = null;
    }
}
