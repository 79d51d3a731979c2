package app.auto;

/**
 * Background loop that rebuilds targets from GameMap.monsters every pass, about every 50 ms, and
 * may set one of them as the player's target.
 */
public final class AutoAttackWorker implements Runnable {
   public static volatile boolean running;
   private static ActionList targets;

   public AutoAttackWorker() {
      // refuse to run unless the expected check value is set
      if(Guard.checkValue != 641) {
         throw new RuntimeException();
      }
   }

   public final void startWorker() {
      // running is set here, before the thread starts.
      if(!running) {
         running = true;
         (new Thread(this)).start();
      }

   }

   public static ActionList getTargets() {
      return targets;
   }

   public final void run() {
      running = true;

      while(running) {
         try {
            // The list is emptied at the start of each pass, so it holds only the ranked monsters
            // found in the current pass. getTargets callers read it while this thread rebuilds it.
            if(!targets.isEmpty()) {
               targets.removeAllElements();
            }

            Monster monster;
            if(GameMap.monsters.size() > 0) {
               for(int i = 0; i < GameMap.monsters.size(); ++i) {
                  try {
                  if((monster = (Monster)GameMap.monsters.elementAt(i)) != null && monster.state != 0 && monster.state != 1) {
                     int j;
                     // classify by the level ratio to another monster on the same map
                     if(monster.rank == 0) {
                        for(j = 0; j < GameMap.monsters.size(); ++j) {
                           Monster other;
                           if((other = (Monster)GameMap.monsters.elementAt(j)) != null && other.state != 0 && other.state != 1 && monster.id != other.id && monster.mapId == other.mapId && monster.level > other.level) {
                              // Integer division: with levels 1000 and 10 the ratio is 100, giving
                              // rank 2. A ratio of 15 leaves rank 0, so the monster is checked
                              // again next pass. The break means only the first lower-level
                              // monster in list order decides the rank.
                              if(monster.level / other.level == 10) {
                                 monster.rank = 1;
                              }

                              if(monster.level / other.level == 100) {
                                 monster.rank = 2;
                              }

                              if(monster.level / other.level >= 200) {
                                 monster.rank = 3;
                              }
                              break;
                           }
                        }
                     }

                     if(monster.rank == 1 || monster.rank == 2 || monster.rank == 3) {
                        targets.addElement(monster);
                        // An exceptions entry of true means that rank may be attacked. Switching
                        // targets happens only when the player has no target or holds a different
                        // rank-0 monster.
                        if(!AutoConfig.isBusy() && (AutoConfig.attackEnabled || AutoConfig.fightEnabled) && !AutoConfig.paused && (monster.rank == 1 && AutoConfig.exceptions[0] || monster.rank == 2 && AutoConfig.exceptions[1] || monster.rank == 3 && AutoConfig.exceptions[2]) && (Player.getCurrent().target == null || Player.getCurrent().target != null && Player.getCurrent().target.id != monster.id && Player.getCurrent().target.rank == 0)) {
                           int distanceX = Math.abs(Player.getCurrent().x - monster.x);
                           int distanceY = Math.abs(Player.getCurrent().y - monster.y);
                           if(distanceX <= Player.getCurrent().attackRange.rangeX && distanceY <= Player.getCurrent().attackRange.rangeY) {
                              Player.getCurrent().moveTarget = null;
                              Player.getCurrent().moveDest = null;
                              Player.getCurrent().target = monster;
                           } else if(AutoConfig.attackEnabled) {
                              if(Defaults.isFree(monster.x, monster.y, 2)) {
                                 BotMenu.moveTo(monster.x, monster.y, 0);
                                 Player.getCurrent().moveTarget = null;
                                 Player.getCurrent().moveDest = null;
                                 Player.getCurrent().target = monster;
                              } else {
                                 // search downwards, one tile at a time, for a free spot
                                 for(j = monster.startY + 24; !Defaults.isFree(monster.x, j, 2) && j < GameMap.mapRows * 24 - 24; j += 24) {
                                    ;
                                 }

                                 int offsetY;
                                 if((offsetY = Math.abs(j - monster.y)) <= Player.getCurrent().attackRange.rangeY) {
                                    BotMenu.moveTo(monster.x, j, 0);
                                    Player.getCurrent().moveTarget = null;
                                    Player.getCurrent().moveDest = null;
                                    Player.getCurrent().target = monster;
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
            // Any exception ends the current pass silently, and the finally sleep keeps the loop
            // going.
            ;
         } finally {
            SysUtil.sleep(50);
         }
      }

   }

   public static void cinitclone() {
      running = false;
      targets = new ActionList();
   }

   public static void clears() {
      // Setting running to false stops the loop at its next check.
      running = false;
      targets = null;
   }

   static {
      Static.regClass(44);
      cinitclone();
   }
}
