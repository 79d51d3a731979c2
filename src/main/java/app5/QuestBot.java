/*
 * Runs the daily-task automation as a state machine on its own thread, advancing through states 1
 * to 6 every 50 ms while connected and on the MonsterList2 screen. start with enabled true resets
 * all task fields, turns off the other BotOptions modes and launches the thread, while start with
 * enabled false stops it. PacketHandler supplies most transitions by setting taskAccepted,
 * rewardReady, onTask, returning, waitingMove and taskProgress, and by filling pendingTargets and
 * BotOptions.targets. State 1 visits an info type 25 NPC and accepts (6), claims (5) or continues
 * (2). State 2 hunts until the kill goal, states 3 and 4 follow a return, and states 2 to 6 stop
 * the bot with a message once MainMenu.autoProcTime passes without progress.
 */
package app5;

import java.util.Hashtable;
import java.util.Vector;

public final class QuestBot implements Runnable {
   public static boolean running;
   /**
    * 1 to 6 are the machine states, -1 is set by a disabled start, and 0 follows clears. Any other
    * value reaches the default branch and stops the loop.
    */
   private static int state;
   /**
    * Copied each pass from the first Mob of kind 0 or 3, and -1 means no task is known. In state 1
    * that leads to accepting a new task.
    */
   private static int targetKind;
   private static int killCount;
   private static int killGoal;
   public static boolean taskAccepted;
   public static boolean onTask;
   /**
    * Set once killCount equals killGoal, and after returning it picks state 3 (claim) over state 4
    * (resume).
    */
   private static boolean atTarget;
   public static boolean rewardReady;
   public static boolean returning;
   /**
    * Set when going to state 4, and makes state 2 move once to the SavedPosition stored for the
    * current targetId.
    */
   private static boolean pendingSwitch;
   public static int taskProgress;
   /**
    * Base for every state timeout, and reset on each transition.
    */
   private static long stateStartTime;
   /**
    * Taken from AppUtil.timeMillis, and state 2 waits 3000 ms from it before returning.
    */
   private static long fightStartTime;
   private static long lastAttackTime;
   private final boolean enabled;
   /**
    * Index into mapRotation for the next map to travel to, wrapped to 0 when it passes the end.
    */
   private static int rotationIndex;
   public static boolean waitingMove;
   /**
    * Short targetId to SavedPosition, holding at most one entry because PacketHandler clears it
    * before each put.
    */
   public static Hashtable pendingTargets;
   private static long moveStartTime;
   /**
    * Set when the chosen monster is out of vertical reach, and while set, state 2 ignores the
    * current target and searches the monster list again.
    */
   private static boolean blocked;
   /**
    * Only the thread stored here keeps looping, so a thread whose reference was replaced exits at
    * its next check.
    */
   private static Thread loopThread;

   /**
    * false makes start stop the bot instead of starting it.
    */
   public QuestBot(boolean enabled) {
      this.enabled = enabled;
   }

   /**
    * The tag check comes first and throws RuntimeException on mismatch whatever enabled is. A
    * level below 20 or a bot already running makes the call do nothing. pendingTargets must be
    * non-null, so cinitclone must have run since any clears.
    */
   public final void start() {
      if(AppUtil.expectedTag.equals(MainMenu.getTag())) {
         if(!this.enabled) {
            running = false;
            state = -1;
         } else if(!running) {
            if(Player.getPlayer().level >= 20) {
               rewardReady = false;
               taskAccepted = false;
               returning = false;
               atTarget = false;
               onTask = false;
               targetKind = -1;
               killCount = 0;
               killGoal = 0;
               taskProgress = 0;
               lastAttackTime = 0L;
               moveStartTime = 0L;
               rotationIndex = 0;
               pendingSwitch = false;
               waitingMove = false;
               pendingTargets.clear();
               if(BotOptions.autoFight) {
                  BotOptions.setFight(false);
               }

               if(BotOptions.autoRoute) {
                  BotOptions.setRoute(false);
               }

               if(BotOptions.autoSkill) {
                  BotOptions.setSkill(false);
               }

               if(BotOptions.autoLoot) {
                  BotOptions.setLoot(false);
               }

               if(ChatCommandHandler.dailyTaskEnabled) {
                  ChatCommandHandler.dailyTaskEnabled = false;
               }

               // Refresh and cooldown resets happen before the thread exists, so the first pass
               // sees them.
               BotOptions.refresh();
               ChatCommandHandler.getInstance();
               ChatCommandHandler.resetSkillCooldowns();
               // state and stateStartTime are set before the thread starts so the loop begins in
               // state 1 with a fresh timeout.
               state = 1;
               stateStartTime = System.currentTimeMillis();
               running = true;
               loopThread = new Thread(this);
               loopThread.start();
            }
         }
      } else {
         throw new RuntimeException();
      }
   }

   public final void run() {
      running = true;
      int lastReportedKills = 0;
      int ticks = 0;

      // Ends when running is cleared by any source or when loopThread points to another thread.
      while(running && loopThread == Thread.currentThread()) {
         try {
            // Off this screen or disconnected, nothing advances, not even ticks, but the 50 ms
            // sleep still runs.
            if(SocketClient.getInstance().isConnected() && main.instance.screen instanceof MonsterList2) {
               // progress is taken from the first active quest entry
               for(int i = 0; i < Player.getPlayer().mobs.size(); ++i) {
                  Mob mob;
                  if((mob = (Mob)Player.getPlayer().mobs.elementAt(i)) != null && (mob.kind == 0 || mob.kind == 3)) {
                     targetKind = mob.targetKind;
                     killCount = mob.kills;
                     killGoal = mob.goal;
                     // Reports at most once per 100 counted passes and only when kills rose. For
                     // example, with ticks 100, kills 3 and lastReportedKills 2, a chat line is
                     // sent and both counters move on.
                     if(ticks >= 100 && killCount > lastReportedKills) {
                        String tag = taskProgress > 0?"nhiệm vụ " + taskProgress + "/20":MainMenu.getTag() + " auto";
                        ChatWindow.getInstance().sendChat("[" + tag + "] tiêu diệt " + Monster.templates[targetKind].name + " " + killCount + "/" + killGoal);
                        ticks = 0;
                        lastReportedKills = killCount;
                     }
                     break;
                  }
               }

               switch(state) {
               case 1:
                  // Reuses the stored NPC if it is still type 25, and otherwise walks to the first
                  // type 25 entry in drops.
                  if(Player.getPlayer().pickup == null || Player.getPlayer().pickup.info.type != 25) {
                     for(int i = 0; i < MonsterList2.drops.size(); ++i) {
                        Monster2 npc;
                        if((npc = (Monster2)MonsterList2.drops.elementAt(i)) != null && npc.info != null && npc.info.type == 25) {
                           MainMenu.advanceClock(npc.x, npc.y, MainMenu.autoProcDelay);
                           Player.getPlayer().pickup = npc;
                           break;
                        }
                     }
                  }

                  if(Player.getPlayer().pickup != null && Player.getPlayer().pickup.info.type == 25) {
                     // targetKind -1 accepts a task (action 0, state 6), a met goal claims it
                     // (action 2, state 5), and anything else continues it (action 3, state 2).
                     if(targetKind != -1) {
                        if(killCount == killGoal) {
                           rewardReady = false;
                           stateStartTime = System.currentTimeMillis();
                           ChatWindow.getInstance().sendAction(25, 1, 2);
                           state = 5;
                        } else {
                           onTask = false;
                           atTarget = false;
                           stateStartTime = System.currentTimeMillis();
                           ChatWindow.getInstance().sendAction(25, 1, 3);
                           AppUtil.pause();
                           state = 2;
                        }
                     } else {
                        taskAccepted = false;
                        stateStartTime = System.currentTimeMillis();
                        ChatWindow.getInstance().sendAction(25, 1, 0);
                        state = 6;
                     }
                  } else {
                     // Unlike the other states, this stops at once when no such NPC is found, with
                     // no timeout.
                     main.instance.show("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
                     running = false;
                  }
                  break;
               case 2:
                  // onTask is set by PacketHandler on code 117, and until then only the timeout
                  // below applies.
                  if(onTask) {
                     // After travelTo, the loop idles until PacketHandler clears waitingMove or
                     // autoProcTime elapses.
                     if(waitingMove) {
                        if(System.currentTimeMillis() - moveStartTime >= MainMenu.autoProcTime) {
                           waitingMove = false;
                        }
                        break;
                     }

                     // Runs only outside a return and once per switch, and travels when the saved
                     // map differs, otherwise it walks on the same map.
                     if(!returning && pendingSwitch && pendingTargets.containsKey(new Short(MapInfo.targetId))) {
                        SavedPosition saved = (SavedPosition)pendingTargets.get(new Short(MapInfo.targetId));
                        if(MapInfo.currentMap != saved.map) {
                           waitingMove = true;
                           moveStartTime = System.currentTimeMillis();
                           ChatCommandHandler.travelTo(saved.map, saved.x, saved.y);
                        } else {
                           MainMenu.advanceClock(saved.x, saved.y, MainMenu.autoProcDelay);
                        }

                        pendingSwitch = false;
                        break;
                     }

                     // BotOptions.targets is filled from code -4 packets, and the creatures
                     // collected are those of category 16, 17 or 19 within 48 px on both axes of
                     // any target.
                     if(!returning && BotOptions.targets.size() > 0) {
                        if(!Player.routeSet) {
                           Player.routeSet = true;
                           Player.movingFlag = false;
                           Player.castingFlag = false;
                           Player.idleFlag = false;
                        }

                        int savedX = Player.getPlayer().x;
                        int savedY = Player.getPlayer().y;
                        boolean moved = false;
                        Vector nearby = new MonsterList();

                        for(int i = 0; i < MonsterList2.creatures.size(); ++i) {
                           Creature creature;
                           if((creature = (Creature)MonsterList2.creatures.elementAt(i)) != null && !creature.skipped && (creature.template.category == 16 || creature.template.category == 17 || creature.template.category == 19)) {
                              for(int k = 0; k < BotOptions.targets.size(); ++k) {
                                 Monster target = (Monster)BotOptions.targets.elementAt(k);
                                 int dx = Math.abs(target.x - creature.x);
                                 int dy = Math.abs(target.y - creature.y);
                                 if(dx <= 48 && dy <= 48) {
                                    nearby.addElement(creature);
                                    break;
                                 }
                              }
                           }
                        }

                        if(nearby.size() > 0) {
                           for(int i = 0; i < nearby.size(); ++i) {
                              Creature creature = (Creature)nearby.elementAt(i);
                              int dx = Math.abs(Player.getPlayer().x - creature.x);
                              int dy = Math.abs(Player.getPlayer().y - creature.y);
                              // && binds tighter than ||, so the player moves when dx exceeds 48,
                              // or when dy exceeds 48 and the creature's spot is blocked. For
                              // example, dx 10 and dy 60 with no block does not move.
                              if(dx > 48 || dy > 48 && MapInfo.isBlocked(creature.x, creature.y, 2)) {
                                 MainMenu.advanceClock(creature.x, creature.y, 0);
                                 moved = true;
                              }

                              // waiting is raised before sending so a quick reply from
                              // PacketHandler (codes -14, -24) is not lost.
                              BotOptions.waiting = true;
                              ChatWindow.getInstance().sendTarget(creature.uid);
                              int tries = 0;

                              while(BotOptions.waiting) {
                                 // Gives up on interruption for non-attackable non-19 creatures,
                                 // on a stop, or after 31 polls of 100 ms, and resends the target
                                 // on polls 0, 5, 10 and so on.
                                 if(BotOptions.interrupted && !creature.template.attackable && creature.template.category != 19 || BotOptions.isStopped() || tries > 30) {
                                    creature.skipped = true;
                                    break;
                                 }

                                 if(tries % 5 == 0) {
                                    creature.skipped = false;
                                    ChatWindow.getInstance().sendTarget(creature.uid);
                                 }

                                 ++tries;
                                 AppUtil.sleep(100);
                              }

                              // Pauses 500 ms between creatures, but not after the last.
                              if(nearby.size() - 1 > i) {
                                 AppUtil.sleep(500);
                              }
                           }
                        }

                        // Emptied so the same targets are not handled again, and the player then
                        // walks back if any move was made.
                        if(BotOptions.targets.size() > 0) {
                           BotOptions.targets.removeAllElements();
                        }

                        if(moved) {
                           MainMenu.advanceClock(savedX, savedY, MainMenu.autoProcDelay);
                        }
                     }

                     // After the goal, waits over 3000 ms before starting the return, and breaks
                     // each pass until then.
                     if(!returning && atTarget) {
                        if(AppUtil.timeMillis() - fightStartTime > 3000L) {
                           returning = true;
                           MainMenu.advanceClock(0, 0, 0);
                           AppUtil.sleep(MainMenu.autoProcDelay + 1000);
                        }
                        break;
                     }

                     // returning may also come from PacketHandler on code -11, in which case
                     // atTarget is false and state 4 with pendingSwitch follows.
                     if(returning) {
                        onTask = false;
                        stateStartTime = System.currentTimeMillis();
                        ChatWindow.getInstance().sendStop();
                        AppUtil.pause();
                        if(atTarget) {
                           state = 3;
                        } else {
                           pendingSwitch = true;
                           state = 4;
                        }
                        break;
                     }

                     // Freezes hunting here, and the return starts on a later pass through the
                     // branch above.
                     if(killCount == killGoal) {
                        atTarget = true;
                        fightStartTime = AppUtil.timeMillis();
                        ChatWindow.getInstance().sendMove(-1, -1);
                        break;
                     }

                     // Keeps the current target only while not blocked, its state is not 0 or 1,
                     // it is on targetKind and not busy. Within the half-width and half-height it
                     // attacks once cooldown minus 50 ms has passed, for example 950 ms for a 1000
                     // ms cooldown.
                     if(!blocked && Player.getPlayer().target != null && Player.getPlayer().target.state != 1 && Player.getPlayer().target.state != 0 && Player.getPlayer().target.mapId == targetKind && Player.getPlayer().target.busy == 0) {
                        Player.getPlayer().lastTarget = null;
                        int dx = Math.abs(Player.getPlayer().x - Player.getPlayer().target.x);
                        int dy = Math.abs(Player.getPlayer().y - Player.getPlayer().target.y);
                        if(dx <= Player.getPlayer().attackRange.halfWidth && dy <= Player.getPlayer().attackRange.halfHeight) {
                           if(System.currentTimeMillis() - lastAttackTime >= Player.getPlayer().attackRange.cooldown - 50L) {
                              BotOptions.attack();
                              blocked = false;
                              lastAttackTime = System.currentTimeMillis();
                           }
                           break;
                        }

                        // A blocked spot at the target's position is walkable, so the player goes
                        // straight there.
                        if(MapInfo.isBlocked(Player.getPlayer().target.x, Player.getPlayer().target.y, 2)) {
                           MainMenu.advanceClock(Player.getPlayer().target.x, Player.getPlayer().target.y, 0);
                           break;
                        }

                        // scan down for the first standable tile below the target
                        int groundY;
                        // Steps down in 24 px rows from baseY+24 until a blocked tile or the
                        // bottom row limit. For example, baseY 100 tests 124, 148 and so on.
                        for(groundY = Player.getPlayer().target.baseY + 24; !MapInfo.isBlocked(Player.getPlayer().target.x, groundY, 2) && groundY < MonsterList2.mapHeight * 24 - 24; groundY += 24) {
                           ;
                        }

                        int height;
                        // If the vertical gap from that ground row is within halfHeight, the
                        // player walks to the ground under the target. Otherwise the target is
                        // dropped, blocked is set and the gap is shown.
                        if((height = Math.abs(groundY - Player.getPlayer().target.y)) <= Player.getPlayer().attackRange.halfHeight) {
                           MainMenu.advanceClock(Player.getPlayer().target.x, groundY, 0);
                           break;
                        }

                        blocked = true;
                        Player.getPlayer().target = null;
                        MainMenu.getInstance().showFlyHeightError(height);
                        break;
                     }

                     if(MonsterList2.monsters.size() > 0) {
                        boolean found = false;
                        // Reduces to "pick randomly unless targetId is 14 and targetKind is 42".
                        // That case scans in order and accepts only typeId 1, 19 or 27.
                        boolean randomPick = MapInfo.targetId == 14 && (MapInfo.targetId != 14 || targetKind == 42) ? false : true;

                        for(int i = 0; i < MonsterList2.monsters.size(); ++i) {
                           int index = randomPick ? Random.next(MonsterList2.monsters.size() - 1) : i;
                           Monster monster;
                           if((monster = (Monster)MonsterList2.monsters.elementAt(index)) != null && monster.state != 0 && monster.state != 1 && monster.mapId == targetKind && monster.busy == 0 && (MapInfo.targetId != 14 || MapInfo.targetId == 14 && targetKind != 42 || MapInfo.targetId == 14 && targetKind == 42 && (monster.typeId == 1 || monster.typeId == 19 || monster.typeId == 27))) {
                              int dx = Math.abs(Player.getPlayer().x - monster.x);
                              int dy = Math.abs(Player.getPlayer().y - monster.y);
                              // Same reach tests as for the current target, and an unreachable
                              // monster sets blocked and the scan goes on.
                              if(dx <= Player.getPlayer().attackRange.halfWidth && dy <= Player.getPlayer().attackRange.halfHeight) {
                                 found = true;
                              } else if(MapInfo.isBlocked(monster.x, monster.y, 2)) {
                                 found = true;
                                 MainMenu.advanceClock(monster.x, monster.y, 0);
                              } else {
                                 int groundY;
                                 for(groundY = monster.baseY + 24; !MapInfo.isBlocked(monster.x, groundY, 2) && groundY < MonsterList2.mapHeight * 24 - 24; groundY += 24) {
                                    ;
                                 }

                                 int height;
                                 if((height = Math.abs(groundY - monster.y)) <= Player.getPlayer().attackRange.halfHeight) {
                                    found = true;
                                    MainMenu.advanceClock(monster.x, groundY, 0);
                                 } else {
                                    blocked = true;
                                    MainMenu.getInstance().showFlyHeightError(height);
                                 }
                              }

                              // A found monster becomes the target and clears blocked so the
                              // branch above takes over next pass.
                              if(found) {
                                 blocked = false;
                                 Player.getPlayer().lastTarget = null;
                                 Player.getPlayer().target = monster;
                                 break;
                              }
                           }
                        }

                        // With no usable monster, the player travels to the next rotation map,
                        // skipping the current one.
                        if(!found) {
                           int[] maps = mapRotation();
                           // For example, rotationIndex 30 wraps to 0, and if map 0 is current it
                           // moves to 1. The player then travels to map 1 and the index becomes 2.
                           if(rotationIndex >= maps.length) {
                              rotationIndex = 0;
                           }

                           if(maps[rotationIndex] == MapInfo.currentMap) {
                              if(rotationIndex < maps.length - 1) {
                                 ++rotationIndex;
                              } else {
                                 rotationIndex = 0;
                              }
                           }

                           waitingMove = true;
                           moveStartTime = System.currentTimeMillis();
                           ChatCommandHandler.travelTo(maps[rotationIndex], Player.getPlayer().x, Player.getPlayer().y);
                           ++rotationIndex;
                        }
                        break;
                     }

                     // An empty monster list uses the same rotation step as a failed search.
                     int[] maps = mapRotation();
                     if(rotationIndex >= maps.length) {
                        rotationIndex = 0;
                     }

                     if(maps[rotationIndex] == MapInfo.currentMap) {
                        if(rotationIndex < maps.length - 1) {
                           ++rotationIndex;
                        } else {
                           rotationIndex = 0;
                        }
                     }

                     waitingMove = true;
                     moveStartTime = System.currentTimeMillis();
                     ChatCommandHandler.travelTo(maps[rotationIndex], Player.getPlayer().x, Player.getPlayer().y);
                     ++rotationIndex;
                     break;
                  }

                  // Only reached while onTask is false, so the timeout runs from the last action
                  // sent.
                  if(System.currentTimeMillis() - stateStartTime > MainMenu.autoProcTime) {
                     main.instance.show("Lỗi. Không đến dc nơi làm NV!");
                     running = false;
                     return;
                  }
                  break;
               case 3:
                  // Claims the reward after a return with the goal met, and without onTask the
                  // message assumes the return trip failed.
                  if(onTask) {
                     returning = false;
                     if(Player.getPlayer().pickup == null || Player.getPlayer().pickup.info.type != 25) {
                        for(int i = 0; i < MonsterList2.drops.size(); ++i) {
                           Monster2 npc;
                           if((npc = (Monster2)MonsterList2.drops.elementAt(i)) != null && npc.info != null && npc.info.type == 25) {
                              MainMenu.advanceClock(npc.x, npc.y, MainMenu.autoProcDelay);
                              Player.getPlayer().pickup = npc;
                              break;
                           }
                        }
                     }

                     if(Player.getPlayer().pickup != null && Player.getPlayer().pickup.info.type == 25) {
                        rewardReady = false;
                        stateStartTime = System.currentTimeMillis();
                        ChatWindow.getInstance().sendAction(25, 1, 2);
                        state = 5;
                     } else if(System.currentTimeMillis() - stateStartTime > MainMenu.autoProcTime) {
                        main.instance.show("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
                        running = false;
                        return;
                     }
                  } else if(System.currentTimeMillis() - stateStartTime > MainMenu.autoProcTime) {
                     main.instance.show("Lỗi. Không thể về trường. Kiểm tra hàng trang xem có K.D.L ko nhé!");
                     running = false;
                     return;
                  }
                  break;
               // Resumes the task after a return without the goal, and BotOptions.prepare runs
               // first on each pass.
               case 4:
                  if(onTask) {
                     returning = false;
                     BotOptions.prepare();
                     if(Player.getPlayer().pickup == null || Player.getPlayer().pickup.info.type != 25) {
                        for(int i = 0; i < MonsterList2.drops.size(); ++i) {
                           Monster2 npc;
                           if((npc = (Monster2)MonsterList2.drops.elementAt(i)) != null && npc.info != null && npc.info.type == 25) {
                              MainMenu.advanceClock(npc.x, npc.y, MainMenu.autoProcDelay);
                              Player.getPlayer().pickup = npc;
                              break;
                           }
                        }
                     }

                     if(Player.getPlayer().pickup != null && Player.getPlayer().pickup.info.type == 25) {
                        onTask = false;
                        atTarget = false;
                        stateStartTime = System.currentTimeMillis();
                        ChatWindow.getInstance().sendAction(25, 1, 3);
                        AppUtil.pause();
                        state = 2;
                     } else if(System.currentTimeMillis() - stateStartTime > MainMenu.autoProcTime) {
                        main.instance.show("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!");
                        running = false;
                        return;
                     }
                  } else if(System.currentTimeMillis() - stateStartTime > MainMenu.autoProcTime) {
                     main.instance.show("Lỗi. Không thể hồi sinh!");
                     running = false;
                     return;
                  }
                  break;
               // rewardReady comes from code 98, after which the task and report counter reset and
               // state 1 picks the next task.
               case 5:
                  if(rewardReady) {
                     targetKind = -1;
                     lastReportedKills = 0;
                     stateStartTime = System.currentTimeMillis();
                     state = 1;
                  } else if(System.currentTimeMillis() - stateStartTime > MainMenu.autoProcTime) {
                     main.instance.show("Lỗi. Không thể nhận thưởng!");
                     running = false;
                     return;
                  }
                  break;
               // taskAccepted comes from code 96 and leads straight to hunting.
               case 6:
                  if(taskAccepted) {
                     onTask = false;
                     atTarget = false;
                     stateStartTime = System.currentTimeMillis();
                     ChatWindow.getInstance().sendAction(25, 1, 3);
                     AppUtil.pause();
                     state = 2;
                  } else if(System.currentTimeMillis() - stateStartTime > MainMenu.autoProcTime) {
                     main.instance.show("Lỗi. Không nhận dc NV!");
                     running = false;
                     return;
                  }
                  break;
               default:
                  running = false;
               }

               // Counts only passes made while connected and on the MonsterList2 screen.
               ++ticks;
            }
         } catch (Exception ex) {
            if(BotOptions.waiting) {
               BotOptions.waiting = false;
            }
         } finally {
            // Runs on every pass, including breaks. A return from a state leaves the loop after
            // this sleep.
            AppUtil.sleep(50);
         }
      }
   }

   /**
    * A new array of maps 0 to 29 is built on each call, so the length is 30 for the wrap checks.
    */
   private static int[] mapRotation() {
      int[] maps = new int[30];

      for(int i = 0; i <= 29; ++i) {
         maps[i] = i;
      }

      return maps;
   }

   /**
    * Neither state nor stateStartTime is set, and pendingTargets gets a fresh table that start
    * relies on.
    */
   public static void cinitclone() {
      running = false;
      targetKind = -1;
      killCount = 0;
      killGoal = 0;
      taskAccepted = false;
      onTask = false;
      atTarget = false;
      rewardReady = false;
      returning = false;
      pendingSwitch = false;
      taskProgress = 0;
      fightStartTime = 0L;
      lastAttackTime = 0L;
      rotationIndex = 0;
      waitingMove = false;
      pendingTargets = new Hashtable();
      moveStartTime = 0L;
      blocked = false;
   }

   /**
    * pendingTargets becomes null, so start fails until cinitclone runs again.
    */
   public static void clears() {
      running = false;
      state = 0;
      targetKind = 0;
      killCount = 0;
      killGoal = 0;
      taskAccepted = false;
      onTask = false;
      atTarget = false;
      rewardReady = false;
      returning = false;
      pendingSwitch = false;
      taskProgress = 0;
      stateStartTime = 0L;
      fightStartTime = 0L;
      lastAttackTime = 0L;
      rotationIndex = 0;
      waitingMove = false;
      pendingTargets = null;
      moveStartTime = 0L;
      blocked = false;
   }

   static {
      Static.regClass(35);
      cinitclone();
   }
}
