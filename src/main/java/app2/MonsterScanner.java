package app2;

/**
 * Background thread that ranks monsters and, when the settings allow, turns the player toward
 * ranked ones.
 */
public final class MonsterScanner implements Runnable {
    public static volatile boolean running;
    private static ActionList pendingTargets;

    public MonsterScanner() {
        // Construction fails unless the startup check has set this token.
        if (StartupCheck.token != 641) {
            throw new RuntimeException();
        }
    }

    public final void start() {
        // running is set before the thread starts; clears() or setting running to false ends the loop.
        if (running) {
            return;
        }
        running = true;
        new Thread(this).start();
    }

    public static ActionList getPendingTargets() {
        return pendingTargets;
    }

    @Override
    public final void run() {
        MonsterScanner.running = true;
        while (MonsterScanner.running) {
            try {
                // The list is rebuilt from scratch on every pass, every 50 ms.
                if (!pendingTargets.isEmpty()) {
                    pendingTargets.removeAllElements();
                }
                if (ExpTable.monsters.size() > 0) {
                    for (int i = 0; i < ExpTable.monsters.size(); ++i) {
                        try {
                        MapObject monster;
                        // Monsters in state 0 or 1 are skipped.
                        if ((monster = (MapObject) ExpTable.monsters.elementAt(i)) != null && monster.state != 0 && monster.state != 1) {
                            // Classify by comparing the level with another monster of the same kind.
                            if (monster.tier == 0) {
                                for (int j = 0; j < ExpTable.monsters.size(); ++j) {
                                    MapObject other;
                                    if ((other = (MapObject) ExpTable.monsters.elementAt(j)) != null && other.state != 0 && other.state != 1 && monster.id != other.id && monster.mapId == other.mapId && monster.level > other.level) {
                                        if (monster.level / other.level == 10) {
                                            monster.tier = 1;
                                        }

                                        if (monster.level / other.level == 100) {
                                            monster.tier = 2;
                                        }

                                        if (monster.level / other.level >= 200) {
                                            monster.tier = 3;
                                        }
                                        // Only the first lower-level monster of the same map is
                                        // compared.
                                        break;
                                    }
                                }
                            }

                            // Every ranked monster is listed, whatever the auto settings.
                            if (monster.tier == 1 || monster.tier == 2 || monster.tier == 3) {
                                pendingTargets.addElement(monster);
                                // Targets only when the tier's exceptions flag is true. A ranked
                                // monster can replace an ordinary (tier 0) target but never
                                // another ranked one.
                                if (!Settings.isPaused() && (Settings.autoHunt || Settings.autoMove) && !Settings.busy && (monster.tier == 1 && Settings.exceptions[0] || monster.tier == 2 && Settings.exceptions[1] || monster.tier == 3 && Settings.exceptions[2]) && (Player.getPlayer().target == null || Player.getPlayer().target != null && Player.getPlayer().target.id != monster.id && Player.getPlayer().target.tier == 0)) {
                                    int distanceX = Math.abs(Player.getPlayer().x - monster.x);
                                    int distanceY = Math.abs(Player.getPlayer().y - monster.y);
                                    if (distanceX <= Player.getPlayer().reach.dx && distanceY <= Player.getPlayer().reach.dy) {
                                        // Item and NPC targets are cleared so the monster becomes
                                        // the only target.
                                        Player.getPlayer().itemTarget = null;
                                        Player.getPlayer().npcTarget = null;
                                        Player.getPlayer().target = monster;
                                    } else if (Settings.autoHunt) {
                                        if (DefaultValues.isFree(monster.x, monster.y, 2)) {
                                            GameActions.setPosition(monster.x, monster.y, 0);
                                            Player.getPlayer().itemTarget = null;
                                            Player.getPlayer().npcTarget = null;
                                            Player.getPlayer().target = monster;
                                        } else {
                                            // Step down in 24-pixel tiles until a free spot is found.
                                            int freeY;
                                            // The search starts one tile below the spawn point and
                                            // stops at the second-last map row. With mapHeight 20,
                                            // it stops at 456.
                                            for (freeY = monster.ySpawn + 24; !DefaultValues.isFree(monster.x, freeY, 2) && freeY < ExpTable.mapHeight * 24 - 24; freeY += 24) {
                                                ;
                                            }

                                            int offsetY;
                                            // The offset is measured from the monster's current y,
                                            // not its spawn.
                                            if ((offsetY = Math.abs(freeY - monster.y)) <= Player.getPlayer().reach.dy) {
                                                GameActions.setPosition(monster.x, freeY, 0);
                                                Player.getPlayer().itemTarget = null;
                                                Player.getPlayer().npcTarget = null;
                                                Player.getPlayer().target = monster;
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
                ;
            } finally {
                TimeUtil.sleep(50);
            }
        }

    }

    public static void cinitclone() {
        running = false;
        pendingTargets = new ActionList();
    }

    public static void clears() {
        running = false;
        pendingTargets = null;
    }

    static {
        Static.regClass(44);
        cinitclone();
    }
}
