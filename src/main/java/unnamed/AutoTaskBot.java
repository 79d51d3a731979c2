package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs the daily-task loop as a state machine on its own thread. All fields except enabled are
 * static, so every instance shares one loop state, and PacketHandler sets several of these flags
 * from incoming packets. State 1 reads the task from a kind 25 item, 2 fights, 3 and 4 are entered
 * from 2 when returning is set, 5 waits for rewardReceived and 6 waits for taskDone.
 */
public final class AutoTaskBot implements Runnable {

   public static boolean running;
   /**
    * -1 after a disabled start18, 0 after clears, 1 to 6 are handled in run, and any other value
    * stops the loop.
    */
   private static int state;
   /**
    * -1 means no current target is known. Otherwise it indexes Monster.all in the progress chat.
    */
   private static int targetId;
   private static int currentKills;
   private static int targetKills;
   public static boolean taskDone;
   public static boolean inTask;
   private static boolean combatStarted;
   public static boolean rewardReceived;
   public static boolean returning;
   private static boolean awaitingEntry;
   public static int taskCount;
   /**
    * Start of the current state's timeout window, compared against GameMenu.autoProcTime.
    */
   private static long stateStartTime;
   private static long lastCombatTime;
   private static long lastAttackTime;
   private final boolean enabled;
   private static int skillIndex;
   public static boolean skillPending;
   /**
    * At most one entry, keyed by a Short map id. PacketHandler fills it on packet -11, and state 2
    * reads it once when awaitingEntry is set.
    */
   public static Hashtable pendingTargets;
   private static long skillSentTime;
   /**
    * Set when no reachable ground lies below a target. It blocks the keep-attacking branch until a
    * new target is found.
    */
   private static boolean moving;
   private static volatile Thread worker;


   /**
    * With enabled false, start18 stops a running loop instead of starting one.
    */
   public AutoTaskBot(boolean enabled) {
      this.enabled = enabled;
   }

   /**
    * Starts the loop when enabled, not already running and the player is level 20 or higher. It
    * sets running before the new thread starts.
    */
   public final void start18() {
      // This check runs before every other branch, including the stop path.
      if(!TimeUtil.token.equals(GameMenu.getTitle())) {
         throw new RuntimeException();
      } else if(!this.enabled) {
         // run sees running false on its next check and exits after the current pass.
         running = false;
         state = -1;
      } else if(running) {
         ;
      } else if(ChipState.getPlayer().level < 20) {
         // Below level 20 nothing changes and no message is shown.
         return;
      } else {
         rewardReceived = false;
         taskDone = false;
         returning = false;
         combatStarted = false;
         inTask = false;
         targetId = -1;
         currentKills = 0;
         targetKills = 0;
         taskCount = 0;
         lastAttackTime = 0L;
         skillSentTime = 0L;
         skillIndex = 0;
         awaitingEntry = false;
         skillPending = false;
         pendingTargets.clear();
         // Turns off the other automation toggles so they do not move or attack alongside this
         // loop.
         if(ChipSettings.autoAttack) {
            ChipSettings.setAutoAttack(false);
         }

         if(ChipSettings.hunting) {
            ChipSettings.setHunting(false);
         }

         if(ChipSettings.autoCollect) {
            ChipSettings.setAutoCollect(false);
         }

         if(ChipSettings.autoLoot) {
            ChipSettings.setAutoLoot(false);
         }

         if(ChipFlags.autoQuest) {
            ChipFlags.autoQuest = false;
         }

         ChipSettings.resetChipState();
         ChipFlags.getInstance();
         ChipFlags.clearSkillCooldowns();
         // The first timeout window starts here, before the thread runs.
         state = 1;
         stateStartTime = System.currentTimeMillis();
         worker = new Thread(this);
         running = true;
         worker.start();
      }
   }

   /**
    * Each pass ends with a 50 ms sleep in finally, so a tick lasts at least 50 ms. An exception
    * ends only the current pass, and the loop keeps going.
    */
   public final void run() {
      running = true;
      int tick = 0;
      int lastReportedKills = 0;

      while(running && Thread.currentThread() == worker) {
         try {
            if(ServerConnection.getInstance().isConnected()) {
               if(main.MainUi.scene instanceof GameWorld) {
                  Target target;
                  // The first nearby target with status 0 or 3 is taken as the task, and its kill
                  // counts are copied on every pass.
                  for(int index = 0; index < ChipState.getPlayer().nearbyTargets.size(); ++index) {
                     if((target = (Target)ChipState.getPlayer().nearbyTargets.elementAt(index)) != null && (target.status == 0 || target.status == 3)) {
                        targetId = target.id;
                        currentKills = target.kills;
                        targetKills = target.requiredKills;
                        // Chats progress at most once per 100 counted ticks (at least 5 s) and
                        // only when kills rose. For example, kills going from 3 to 4 after 120
                        // ticks sends "4/10" and resets tick.
                        if(tick >= 100 && currentKills > lastReportedKills) {
                           ActionSender.getInstance().sendChat('[' + (taskCount > 0?"nhi\u1ec7m v\u1ee5 " + taskCount + "/20":GameMenu.getTitle() + " auto") + "] ti\u00eau di\u1ec7t " + Monster.all[targetId].name + " " + currentKills + "/" + targetKills);
                           tick = 0;
                           lastReportedKills = currentKills;
                        }
                        break;
                     }
                  }

                  switch(state) {
                  // A kind 25 ground item must be in view. If the kill count is met, the task is
                  // claimed and state 5 waits. If a target is known but not met, the loop goes to
                  // fighting. If no target is known, state 6 waits.
                  case 1:
                     if(ChipState.getPlayer().pickupTarget == null || ChipState.getPlayer().pickupTarget.info.kind != 25) {
                        for(int index = 0; index < GameWorld.drops.size(); ++index) {
                           GroundItem item;
                           if((item = (GroundItem)GameWorld.drops.elementAt(index)) != null && item.info != null && item.info.kind == 25) {
                              GameMenu.moveCharacterTo(item.x, item.y, GameMenu.autoProcDelay);
                              ChipState.getPlayer().pickupTarget = item;
                              break;
                           }
                        }
                     }

                     if(ChipState.getPlayer().pickupTarget != null && ChipState.getPlayer().pickupTarget.info.kind == 25) {
                        if(targetId != -1) {
                           if(currentKills == targetKills) {
                              rewardReceived = false;
                              stateStartTime = System.currentTimeMillis();
                              ActionSender.getInstance().sendAction(25, 1, 2);
                              state = 5;
                           } else {
                              inTask = false;
                              combatStarted = false;
                              stateStartTime = System.currentTimeMillis();
                              ActionSender.getInstance().sendAction(25, 1, 3);
                              TimeUtil.sleepHalfSecond();
                              state = 2;
                           }
                        } else {
                           taskDone = false;
                           stateStartTime = System.currentTimeMillis();
                           ActionSender.getInstance().sendAction(25, 1, 0);
                           state = 6;
                        }
                     } else {
                        // No kind 25 item is in view, so the loop stops after the message.
                        main.MainUi.showMessage("B\u1ea1n c\u1ea7n ph\u1ea3i \u0111\u1ebfn tr\u01b0\u1eddng b\u1ea5t k\u1ef3 \u0111\u1ec3 l\u00e0m NV h\u00e0ng ng\u00e0y!");
                        running = false;
                     }
                     break;
                  case 2:
                     // inTask is set by packet 117.
                     if(inTask) {
                        // While a skill use is unacknowledged, nothing else runs. Packet 117 or
                        // -24 clears the wait, or autoProcTime running out does.
                        if(skillPending) {
                           if(System.currentTimeMillis() - skillSentTime >= (long)GameMenu.autoProcTime) {
                              skillPending = false;
                           }
                           break;
                        } else if(!returning && awaitingEntry && pendingTargets.containsKey(new Short(SkillInfo.mapId))) {
                           Location entry = (Location)pendingTargets.get(new Short(SkillInfo.mapId));
                           if(SkillInfo.selectedSkill != entry.skillId) {
                              skillPending = true;
                              skillSentTime = System.currentTimeMillis();
                              ChipFlags.attackAt(entry.skillId, entry.x, entry.y);
                           } else {
                              GameMenu.moveCharacterTo(entry.x, entry.y, GameMenu.autoProcDelay);
                           }

                           awaitingEntry = false;
                           break;
                        } else if(!returning && ChipSettings.nearbyMonsters.size() > 0) {
                           if(!ChipState.attackReady) {
                              ChipState.attackReady = true;
                              ChipState.moveLocked = false;
                              ChipState.skillLocked = false;
                              ChipState.autoMoveLocked = false;
                           }

                           // Position to walk back to if looting moved the player.
                           int savedX = ChipState.getPlayer().x;
                           int savedY = ChipState.getPlayer().y;
                           boolean movedAway = false;
                           Vector nearDrops = new MenuList();

                           // collect drops lying close to one of the killed monsters
                           for(int index = 0; index < GameWorld.creatures.size(); ++index) {
                              Drop drop;
                              if((drop = (Drop)GameWorld.creatures.elementAt(index)) != null && !drop.skipped && (drop.template.kind == 16 || drop.template.kind == 17 || drop.template.kind == 19)) {
                                 for(int monsterIndex = 0; monsterIndex < ChipSettings.nearbyMonsters.size(); ++monsterIndex) {
                                    Monster monster;
                                    int dx = Math.abs((monster = (Monster)ChipSettings.nearbyMonsters.elementAt(monsterIndex)).x - drop.x);
                                    int dy = Math.abs(monster.y - drop.y);
                                    // A drop counts as near when it lies within 48 px of a monster
                                    // on both axes.
                                    if(dx <= 48 && dy <= 48) {
                                       nearDrops.addElement(drop);
                                       break;
                                    }
                                 }
                              }
                           }

                           if(nearDrops.size() > 0) {
                              for(int index = 0; index < nearDrops.size(); ++index) {
                                 Drop drop = (Drop)nearDrops.elementAt(index);
                                 int dx = Math.abs(ChipState.getPlayer().x - drop.x);
                                 int dy = Math.abs(ChipState.getPlayer().y - drop.y);
                                 if(dx > 48 || dy > 48 && SkillInfo.isBlocked(drop.x, drop.y, 2)) {
                                    GameMenu.moveCharacterTo(drop.x, drop.y, 0);
                                    movedAway = true;
                                 }

                                 // PacketHandler clears waitingAck on packet -14 or -24, and the
                                 // catch block also clears it.
                                 ChipSettings.waitingAck = true;
                                 ActionSender.getInstance().sendPickup(drop.dropId);
                                 int attempts = 0;

                                 // resend the pickup every fifth try until acknowledged or given up
                                 while(ChipSettings.waitingAck) {
                                    // Gives up on the drop if the pickup was interrupted for a
                                    // non-attackable item not of kind 19, if the target is lost,
                                    // or after 31 tries, about 3.1 s at 100 ms each.
                                    if(ChipSettings.interrupted && !drop.template.attackable && drop.template.kind != 19 || ChipSettings.isTargetLost() || attempts > 30) {
                                       drop.skipped = true;
                                       break;
                                    }

                                    // Attempt 0 resends right after the first send, then every
                                    // fifth attempt does.
                                    if(attempts % 5 == 0) {
                                       drop.skipped = false;
                                       ActionSender.getInstance().sendPickup(drop.dropId);
                                    }

                                    ++attempts;
                                    TimeUtil.sleep(100);
                                 }

                                 // Waits 500 ms between pickups but not after the last one.
                                 if(nearDrops.size() - 1 > index) {
                                    TimeUtil.sleep(500);
                                 }
                              }
                           }

                           // Cleared so the same monsters do not trigger looting again.
                           if(ChipSettings.nearbyMonsters.size() > 0) {
                              ChipSettings.nearbyMonsters.removeAllElements();
                           }

                           if(movedAway) {
                              GameMenu.moveCharacterTo(savedX, savedY, GameMenu.autoProcDelay);
                           }
                        }

                        // combatStarted is set once when the kill count is first seen complete.
                        // Three seconds later the return starts, and lastCombatTime is not
                        // refreshed in between.
                        if(!returning && combatStarted) {
                           if(TimeUtil.currentTime() - lastCombatTime > 3000L) {
                              returning = true;
                              GameMenu.moveCharacterTo(0, 0, 0);
                              TimeUtil.sleep(GameMenu.autoProcDelay + 1000);
                           }
                        } else if(returning) {
                           inTask = false;
                           stateStartTime = System.currentTimeMillis();
                           ActionSender.getInstance().sendStop();
                           TimeUtil.sleepHalfSecond();
                           if(combatStarted) {
                              state = 3;
                           } else {
                              awaitingEntry = true;
                              state = 4;
                           }
                        } else if(currentKills == targetKills) {
                           combatStarted = true;
                           lastCombatTime = TimeUtil.currentTime();
                           ActionSender.getInstance().sendMove(-1, -1);
                        } else if(!moving && ChipState.getPlayer().targetMonster != null && ChipState.getPlayer().targetMonster.kindFlag != 1 && ChipState.getPlayer().targetMonster.kindFlag != 0 && ChipState.getPlayer().targetMonster.typeId == targetId && ChipState.getPlayer().targetMonster.engaged == 0) {
                           ChipState.getPlayer().pendingPath = null;
                           int dx = Math.abs(ChipState.getPlayer().x - ChipState.getPlayer().targetMonster.x);
                           int dy = Math.abs(ChipState.getPlayer().y - ChipState.getPlayer().targetMonster.y);
                           if(dx <= ChipState.getPlayer().attackSkill.rangeX && dy <= ChipState.getPlayer().attackSkill.rangeY) {
                              // Attacks once cooldown minus 50 ms has passed. For example, a 1000
                              // ms cooldown allows an attack after 950 ms.
                              if(System.currentTimeMillis() - lastAttackTime >= ChipState.getPlayer().attackSkill.cooldown - 50L) {
                                 ChipSettings.attackNearby();
                                 moving = false;
                                 lastAttackTime = System.currentTimeMillis();
                              }
                           } else if(SkillInfo.isBlocked(ChipState.getPlayer().targetMonster.x, ChipState.getPlayer().targetMonster.y, 2)) {
                              GameMenu.moveCharacterTo(ChipState.getPlayer().targetMonster.x, ChipState.getPlayer().targetMonster.y, 0);
                           } else {
                              int groundY;
                              // step down one tile at a time until a blocked tile or the bottom of the map
                              for(groundY = ChipState.getPlayer().targetMonster.pixelY + 24; !SkillInfo.isBlocked(ChipState.getPlayer().targetMonster.x, groundY, 2) && groundY < GameWorld.mapRows * 24 - 24; groundY += 24) {
                                 ;
                              }

                              // For example, pixelY 100 with the first isBlocked row at 172 checks
                              // 124, 148, then 172. The distance is then 172 minus y, and anything
                              // over rangeY drops the target.
                              int distance = Math.abs(groundY - ChipState.getPlayer().targetMonster.y);
                              if(distance <= ChipState.getPlayer().attackSkill.rangeY) {
                                 GameMenu.moveCharacterTo(ChipState.getPlayer().targetMonster.x, groundY, 0);
                              } else {
                                 moving = true;
                                 ChipState.getPlayer().targetMonster = null;
                                 GameMenu.getInstance().showAttackWarning(distance);
                              }
                           }
                        } else if(GameWorld.monsters.size() > 0) {
                           boolean found = false;
                           // The index is random except on map 14 with target 42, where monsters
                           // are scanned in order.
                           boolean randomPick = SkillInfo.mapId == 14 && (SkillInfo.mapId != 14 || targetId == 42)?false:true;

                           for(int index = 0; index < GameWorld.monsters.size(); ++index) {
                              int pick = randomPick?RandomUtil.nextInt(GameWorld.monsters.size() - 1):index;
                              Monster monster;
                              if((monster = (Monster)GameWorld.monsters.elementAt(pick)) != null && monster.kindFlag != 0 && monster.kindFlag != 1 && monster.typeId == targetId && monster.engaged == 0) {
                                 // On map 14 with target 42, only monster kinds 1, 19 and 27
                                 // qualify. Elsewhere any kind does.
                                 if(SkillInfo.mapId != 14 || SkillInfo.mapId == 14 && targetId != 42 || SkillInfo.mapId == 14 && targetId == 42 && (monster.kind == 1 || monster.kind == 19 || monster.kind == 27)) {
                                    int dx = Math.abs(ChipState.getPlayer().x - monster.x);
                                    int dy = Math.abs(ChipState.getPlayer().y - monster.y);
                                    if(dx <= ChipState.getPlayer().attackSkill.rangeX && dy <= ChipState.getPlayer().attackSkill.rangeY) {
                                       found = true;
                                    } else if(SkillInfo.isBlocked(monster.x, monster.y, 2)) {
                                       found = true;
                                       GameMenu.moveCharacterTo(monster.x, monster.y, 0);
                                    } else {
                                       int groundY;
                                       for(groundY = monster.pixelY + 24; !SkillInfo.isBlocked(monster.x, groundY, 2) && groundY < GameWorld.mapRows * 24 - 24; groundY += 24) {
                                          ;
                                       }

                                       int distance = Math.abs(groundY - monster.y);
                                       if(distance <= ChipState.getPlayer().attackSkill.rangeY) {
                                          found = true;
                                          GameMenu.moveCharacterTo(monster.x, groundY, 0);
                                       } else {
                                          moving = true;
                                          GameMenu.getInstance().showAttackWarning(distance);
                                       }
                                    }

                                    if(found) {
                                       moving = false;
                                       ChipState.getPlayer().pendingPath = null;
                                       ChipState.getPlayer().targetMonster = monster;
                                       break;
                                    }
                                 }
                              }
                           }

                           // With no usable monster, the next skill index in the 0 to 29 rotation
                           // is cast at the player's own spot. The index equal to the selected
                           // skill is skipped, and the rotation wraps to 0.
                           if(!found) {
                              int[] skillOrder = buildSkillOrder();
                              if(skillIndex >= skillOrder.length) {
                                 skillIndex = 0;
                              }

                              if(skillOrder[skillIndex] == SkillInfo.selectedSkill) {
                                 if(skillIndex < skillOrder.length - 1) {
                                    ++skillIndex;
                                 } else {
                                    skillIndex = 0;
                                 }
                              }

                              skillPending = true;
                              skillSentTime = System.currentTimeMillis();
                              ChipFlags.attackAt(skillOrder[skillIndex], ChipState.getPlayer().x, ChipState.getPlayer().y);
                              ++skillIndex;
                           }
                        } else {
                           int[] skillOrder = buildSkillOrder();
                           if(skillIndex >= skillOrder.length) {
                              skillIndex = 0;
                           }

                           if(skillOrder[skillIndex] == SkillInfo.selectedSkill) {
                              if(skillIndex < skillOrder.length - 1) {
                                 ++skillIndex;
                              } else {
                                 skillIndex = 0;
                              }
                           }

                           skillPending = true;
                           skillSentTime = System.currentTimeMillis();
                           ChipFlags.attackAt(skillOrder[skillIndex], ChipState.getPlayer().x, ChipState.getPlayer().y);
                           ++skillIndex;
                        }
                     } else if(System.currentTimeMillis() - stateStartTime > (long)GameMenu.autoProcTime) {
                        main.MainUi.showMessage("L\u1ed7i. Kh\u00f4ng \u0111\u1ebfn dc n\u01a1i l\u00e0m NV!");
                        running = false;
                        return;
                     }
                     break;
                  case 3:
                     // Once inTask is set, this state repeats until a kind 25 item is found or
                     // the timeout from stateStartTime has passed.
                     if(inTask) {
                        returning = false;
                        if(ChipState.getPlayer().pickupTarget == null || ChipState.getPlayer().pickupTarget.info.kind != 25) {
                           for(int index = 0; index < GameWorld.drops.size(); ++index) {
                              GroundItem item;
                              if((item = (GroundItem)GameWorld.drops.elementAt(index)) != null && item.info != null && item.info.kind == 25) {
                                 GameMenu.moveCharacterTo(item.x, item.y, GameMenu.autoProcDelay);
                                 ChipState.getPlayer().pickupTarget = item;
                                 break;
                              }
                           }
                        }

                        if(ChipState.getPlayer().pickupTarget != null && ChipState.getPlayer().pickupTarget.info.kind == 25) {
                           rewardReceived = false;
                           stateStartTime = System.currentTimeMillis();
                           ActionSender.getInstance().sendAction(25, 1, 2);
                           state = 5;
                           break;
                        } else if(System.currentTimeMillis() - stateStartTime > (long)GameMenu.autoProcTime) {
                           main.MainUi.showMessage("B\u1ea1n c\u1ea7n ph\u1ea3i \u0111\u1ebfn tr\u01b0\u1eddng b\u1ea5t k\u1ef3 \u0111\u1ec3 l\u00e0m NV h\u00e0ng ng\u00e0y!");
                           running = false;
                           return;
                        }
                     } else if(System.currentTimeMillis() - stateStartTime > (long)GameMenu.autoProcTime) {
                        main.MainUi.showMessage("L\u1ed7i. Kh\u00f4ng th\u1ec3 v\u1ec1 tr\u01b0\u1eddng. Ki\u1ec3m tra h\u00e0ng trang xem c\u00f3 K.D.L ko nh\u00e9!");
                        running = false;
                        return;
                     }
                     break;
                  // Same as state 3, but after the respawn reset it goes back to fighting instead
                  // of claiming.
                  case 4:
                     if(inTask) {
                        returning = false;
                        ChipSettings.resetRespawn();
                        if(ChipState.getPlayer().pickupTarget == null || ChipState.getPlayer().pickupTarget.info.kind != 25) {
                           for(int index = 0; index < GameWorld.drops.size(); ++index) {
                              GroundItem item;
                              if((item = (GroundItem)GameWorld.drops.elementAt(index)) != null && item.info != null && item.info.kind == 25) {
                                 GameMenu.moveCharacterTo(item.x, item.y, GameMenu.autoProcDelay);
                                 ChipState.getPlayer().pickupTarget = item;
                                 break;
                              }
                           }
                        }

                        if(ChipState.getPlayer().pickupTarget != null && ChipState.getPlayer().pickupTarget.info.kind == 25) {
                           inTask = false;
                           combatStarted = false;
                           stateStartTime = System.currentTimeMillis();
                           ActionSender.getInstance().sendAction(25, 1, 3);
                           TimeUtil.sleepHalfSecond();
                           state = 2;
                        } else if(System.currentTimeMillis() - stateStartTime > (long)GameMenu.autoProcTime) {
                           main.MainUi.showMessage("B\u1ea1n c\u1ea7n ph\u1ea3i \u0111\u1ebfn tr\u01b0\u1eddng b\u1ea5t k\u1ef3 \u0111\u1ec3 l\u00e0m NV h\u00e0ng ng\u00e0y!");
                           running = false;
                           return;
                        }
                     } else if(System.currentTimeMillis() - stateStartTime > (long)GameMenu.autoProcTime) {
                        main.MainUi.showMessage("L\u1ed7i. Kh\u00f4ng th\u1ec3 h\u1ed3i sinh!");
                        running = false;
                        return;
                     }
                     break;
                  case 5:
                     // rewardReceived is set by packet 98. Clearing the target lets state 1 read
                     // the next task.
                     if(rewardReceived) {
                        targetId = -1;
                        lastReportedKills = 0;
                        stateStartTime = System.currentTimeMillis();
                        state = 1;
                     } else if(System.currentTimeMillis() - stateStartTime > (long)GameMenu.autoProcTime) {
                        main.MainUi.showMessage("L\u1ed7i. Kh\u00f4ng th\u1ec3 nh\u1eadn th\u01b0\u1edfng!");
                        running = false;
                        return;
                     }
                     break;
                  case 6:
                     // taskDone is set by packet 96.
                     if(taskDone) {
                        inTask = false;
                        combatStarted = false;
                        stateStartTime = System.currentTimeMillis();
                        ActionSender.getInstance().sendAction(25, 1, 3);
                        TimeUtil.sleepHalfSecond();
                        state = 2;
                     } else if(System.currentTimeMillis() - stateStartTime > (long)GameMenu.autoProcTime) {
                        main.MainUi.showMessage("L\u1ed7i. Kh\u00f4ng nh\u1eadn dc NV!");
                        running = false;
                        return;
                     }
                     break;
                  // Reached with state -1 or 0, so the loop ends.
                  default:
                     running = false;
                  }

                  // Counts only passes made while connected and in GameWorld.
                  ++tick;
               }
            }
         } catch (Exception e) {
            if(ChipSettings.waitingAck) {
               ChipSettings.waitingAck = false;
            }
         } finally {
            TimeUtil.sleep(50);
         }
      }

   }

   /**
    * Returns a new rotation 0 to 29 on every call.
    */
   private static int[] buildSkillOrder() {
      int[] order = new int[30];

      for(int index = 0; index <= 29; ++index) {
         order[index] = index;
      }

      return order;
   }

   static {
      Static.regClass(35);
      cinitclone();
   }

   /**
    * Allocates pendingTargets, which start18 and packet -11 use without a null check.
    */
   public static void cinitclone() {
      running = false;
      targetId = -1;
      currentKills = 0;
      targetKills = 0;
      taskDone = false;
      inTask = false;
      combatStarted = false;
      rewardReceived = false;
      returning = false;
      awaitingEntry = false;
      taskCount = 0;
      lastCombatTime = 0L;
      lastAttackTime = 0L;
      skillIndex = 0;
      skillPending = false;
      pendingTargets = new Hashtable();
      skillSentTime = 0L;
      moving = false;
   }

   /**
    * Sets pendingTargets to null, so cinitclone must run before start18 or packet -11 is handled
    * again.
    */
   public static void clears() {
      running = false;
      state = 0;
      targetId = 0;
      currentKills = 0;
      targetKills = 0;
      taskDone = false;
      inTask = false;
      combatStarted = false;
      rewardReceived = false;
      returning = false;
      awaitingEntry = false;
      taskCount = 0;
      stateStartTime = 0L;
      lastCombatTime = 0L;
      lastAttackTime = 0L;
      skillIndex = 0;
      skillPending = false;
      pendingTargets = null;
      skillSentTime = 0L;
      moving = false;
   }
}
