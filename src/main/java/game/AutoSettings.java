/*
 * Runs the game automation loop on a background thread and keeps the static switches that the rest
 * of the client reads and flips. The setters turn modes on or off, refuse to enable them while
 * AutoTaskBot.running is set, and call resetSession so each mode starts from a fresh target state.
 * run() repeats every 50 ms or more and in each pass does at most one of these: count down and
 * re-login while offline, return to the saved map, revive and advance maps through the mapSkills
 * and mapWarps tables, or run the pickup pass and then pick and attack a monster or player.
 * parseTimeout and resetRetryTimer feed the offline countdown through timeoutMillis and
 * nextCheckTime. cinitclone sets every default when the class loads, and clears empties the same
 * fields again.
 */
package game;

import game.main.MainHelper;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class AutoSettings implements Runnable {
   /**
    * True while run() loops; run sets it itself, and start27 checks it so a second loop thread is
    * not started while one is active.
    */
   public static boolean running;
   public static boolean pickupFar;
   /**
    * Set true just before each sendAttackTarget; the wait loops in run spin while it stays true,
    * and the exception handler clears it so an aborted pass does not leave it set.
    */
   public static boolean collecting;
   public static boolean avoidPlayers;
   public static boolean killAll;
   public static boolean autoFight;
   /**
    * Three switches that let monsters with side 1, 2 or 3 count as targets; monsters with side 0
    * are always allowed. Defaults are true, false, false.
    */
   public static boolean[] skillEnabled;
   /**
    * Set while the player is dead or a revive attempt timed out; the next-map branch revives while
    * it is set and the pickup and combat pass is skipped.
    */
   public static boolean respawnPending;
   /**
    * Cleared when a map advance step starts; the wait loops poll until it is true again, and on
    * timeout they set it themselves so the step is tried again on the next pass.
    */
   public static boolean respawnReady;
   public static boolean nextMapPending;
   public static boolean autoNextMap;
   public static boolean fastMode;
   public static boolean sameMapRequired;
   public static boolean useCustomOrder;
   /**
    * Largest x and y distance from the home point in savedPos at which killAll will walk to a
    * monster when sameMapRequired is on and the player is on the home map.
    */
   public static int attackRange;
   public static boolean useRange;
   public static boolean waitingSummon;
   /**
    * Square pickup radius, checked separately on x and y, used only when pickupFar and useRange
    * are both on.
    */
   public static int pickupRange;
   /**
    * Semicolon-separated numbers that killAll steps through with listIndex when no monster can be
    * chosen; only entries from 0 to 29 are passed to CommandHandler.goToMonster.
    */
   public static String skillIndexList;
   /**
    * Map id as a Short mapped to a SavedPosition where the next-map step walks before sending
    * sendUseItem.
    */
   public static Hashtable mapSkills;
   /**
    * Map id as a Short mapped to a SavedPosition target; when both tables hold the current map,
    * this one wins unless the nvhnAuto route applies.
    */
   public static Hashtable mapWarps;
   private static int listIndex;
   /**
    * Home point for killAll: x, y and map id, stored when killAll is switched on.
    */
   private static int[] savedPos;
   /**
    * Monster positions; while killAll or autoFight is on, the pickup pass takes only entries lying
    * within 48 px on both axes of one of these, then empties the vector.
    */
   public static Vector pendingTargets;
   private static boolean nvhnTriggered;
   public static boolean nvhnAuto;
   public static boolean summonEnabled;
   /**
    * Time of the last attack sent by run, compared with the attack cooldown.
    */
   private static long lastActionTime;
   private Vector candidates;
   public static boolean pathBlocked;
   public static boolean botEnabled;
   private static boolean attackStarted;
   private static boolean needReset;
   /**
    * Wait before an automatic re-login, in milliseconds; zero means the countdown runs from
    * nextCheckTime alone.
    */
   private static long timeoutMillis;
   /**
    * Reference time for the offline countdown; remaining time is timeoutMillis minus the time
    * elapsed since this value, so a value in the future lengthens the wait.
    */
   private static long nextCheckTime;
   /**
    * Time of the last login attempt or reconnect; it limits re-login tries to one per second and
    * triggers a forced disconnect after 20 s stuck on the server screen.
    */
   private static long lastRetryTime;
   /**
    * Counts revive and map-advance timeouts; at 60 while botEnabled and autoNextMap are on, run
    * reloads the game state each pass, and a pass that reaches the pickup and combat stage resets
    * it to zero.
    */
   private static int failCount;
   public static String savedMapName;
   /**
    * Monster id to select as target on the next combat pass; -1 means none, and it is cleared
    * after one pass whether or not the monster was found.
    */
   public static byte pendingMonsterId;
   /**
    * Flags applied by resetSession: index 0 turns on Player.autoPickup, 1 and 2 turn on useMode1
    * and useMode2 with values taken from levelTier.
    */
   public static boolean[] autoFlags;
   /**
    * Index 0 holds the level tier (0 until computed, then 1, 10, 20, 30 or 40); indexes 1 and 2
    * hold the values resetSession copies into mode1Value and mode2Value.
    */
   public static int[] levelTier;
   public static boolean collectingItems;

   static {
      // Every default is assigned in cinitclone, since the field declarations carry none; it runs
      // right after the class is registered.
      Static.regClass(37);
      cinitclone();
   }

   /**
    * Fails with a RuntimeException when GameController.tag is null, so an instance can only be
    * made once that tag is set.
    */
   public AutoSettings() {
      if (GameController.tag == null) {
         throw new RuntimeException();
      }
   }

   /**
    * Starts a thread on this object when run is not active; running is set only inside run, so the
    * check guards against a loop that has already started.
    */
   public final void start27() {
      if (!running) {
         (new Thread(this)).start();
      }
   }

   /**
    * Switching on is refused while AutoTaskBot.running, and it turns off killAll because the two
    * modes share the combat pass; StringTable entry 12 is sent on every enable path and 13 on
    * every disable path in these setters.
    */
   public static void setAutoFight(boolean enabled) {
      autoFight = enabled;
      if (!enabled) {
         Notifier2.show("Đã tắt tự đánh");
         ChatOutput.getInstance().sendChat(GameController.getPrefixedTag() + StringTable.getEntry(18) + StringTable.getEntry(13));
      } else if (AutoTaskBot.running) {
         autoFight = false;
         MainHelper.showMessage("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
      } else {
         if (killAll) {
            killAll = false;
         }

         resetSession();
         Notifier2.show("Đã bật tự đánh");
         ChatOutput.getInstance().sendChat(GameController.getPrefixedTag() + StringTable.getEntry(18) + StringTable.getEntry(12));
      }

   }

   /**
    * Enabling also turns off autoFight and the daily quest mode, stores the current position and
    * map as the home point for the range check, and resets skill cooldowns before the session
    * reset.
    */
   public static void setKillAll(boolean enabled) {
      killAll = enabled;
      if (!enabled) {
         Notifier2.show("Tắt Auto Pro");
         ChatOutput.getInstance().sendChat(GameController.getPrefixedTag() + "auto tàn sát" + StringTable.getEntry(13));
      } else if (AutoTaskBot.running) {
         killAll = false;
         MainHelper.showMessage("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
      } else {
         if (autoFight) {
            autoFight = false;
         }

         if (CommandHandler.autoDailyQuest) {
            CommandHandler.autoDailyQuest = false;
         }

         savedPos[0] = Player.current().posX;
         savedPos[1] = Player.current().posY;
         savedPos[2] = ItemIds.currentMap;
         CommandHandler.getInstance();
         CommandHandler.resetSkillCooldowns();
         resetSession();
         Notifier2.show("Bật Auto Pro");
         ChatOutput.getInstance().sendChat(GameController.getPrefixedTag() + "auto tàn sát" + StringTable.getEntry(12));
      }

   }

   /**
    * Switching off clears every next-map flag, resets failCount and empties both position tables,
    * so stored points must be set again. Switching on while AutoTaskBot runs sets nvhnTriggered
    * and starts a new AutoTaskBot, which makes run use the category 25 route.
    */
   public static void setAutoRespawn(boolean enabled) {
      autoNextMap = enabled;
      if (!enabled) {
         nextMapPending = false;
         respawnReady = false;
         respawnPending = false;
         nvhnTriggered = false;
         nvhnAuto = false;
         failCount = 0;
         mapSkills.clear();
         mapWarps.clear();
         Notifier2.show("Auto hồi sinh đã tắt");
         ChatOutput.getInstance().sendChat(GameController.getPrefixedTag() + "auto next map" + StringTable.getEntry(13));
      } else if (AutoTaskBot.running) {
         nvhnTriggered = true;
         (new AutoTaskBot(false)).start16();
         ChatOutput.getInstance().sendChat(GameController.getPrefixedTag() + "auto next map qua nvhn" + StringTable.getEntry(12));
         Notifier2.show("Auto hồi sinh qua NVHN kích hoạt");
      } else {
         Notifier2.show("Auto hồi sinh đã kích hoạt");
         ChatOutput.getInstance().sendChat(GameController.getPrefixedTag() + "auto next map" + StringTable.getEntry(12));
      }

   }

   /**
    * avoidPlayers is cleared on every call. Enabling sets Player.pickupEnabled and clears the
    * three loot flags that isValidTarget reads, so only the ConfigStore rules decide what is
    * taken.
    */
   public static void setPickupFar(boolean enabled) {
      pickupFar = enabled;
      avoidPlayers = false;
      if (!pickupFar) {
         Notifier2.show("Không nhặt xa");
         ChatOutput.getInstance().sendChat(GameController.getPrefixedTag() + StringTable.getEntry(11) + StringTable.getEntry(13));
      } else if (AutoTaskBot.running) {
         pickupFar = false;
         MainHelper.showMessage("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
      } else {
         Player.pickupEnabled = true;
         Player.lootNearby = false;
         Player.lootFar = false;
         Player.lootAll = false;
         Notifier2.show("Kích hoạt nhặt xa");
         ChatOutput.getInstance().sendChat(GameController.getPrefixedTag() + StringTable.getEntry(11) + StringTable.getEntry(12));
      }

   }

   public static void setAvoidPlayers(boolean enabled) {
      avoidPlayers = enabled;
   }

   /**
    * Maps the player level to the lower bound of its ten-level band, capped at 40; for example
    * level 25 gives 20, level 3 gives 1 and level 57 gives 40. The same value goes into
    * levelTier[0] and Player.attackLevel.
    */
   public static void updateLevelTier() {
      if (Player.current().level < 10) {
         levelTier[0] = 1;
         Player.attackLevel = 1;
      } else if (Player.current().level >= 10 && Player.current().level < 20) {
         levelTier[0] = 10;
         Player.attackLevel = 10;
      } else if (Player.current().level >= 20 && Player.current().level < 30) {
         levelTier[0] = 20;
         Player.attackLevel = 20;
      } else if (Player.current().level >= 30 && Player.current().level < 40) {
         levelTier[0] = 30;
         Player.attackLevel = 30;
      } else {
         levelTier[0] = 40;
         Player.attackLevel = 40;
      }

   }

   /**
    * Restores the stored tier if one exists, or computes it once, then clears the blocked-path
    * flag, the pending target vectors and the packet table so no old target carries over into the
    * new mode.
    */
   public static void resetSession() {
      if (levelTier[0] == 0) {
         updateLevelTier();
      } else {
         Player.attackLevel = levelTier[0];
      }

      avoidPlayers = false;
      pathBlocked = false;
      // Sets Player.restart and moves the attack index back to 0 for the new session.
      Player.restart = true;
      Player.current().attack.resetIndex = 0;
      pendingTargets.removeAllElements();
      PacketHandler.pendingPackets.clear();
      if (autoFlags[0]) {
         Player.autoPickup = true;
      }

      if (autoFlags[1]) {
         Player.useMode1 = true;
         Player.mode1Value = levelTier[1];
      }

      if (autoFlags[2]) {
         Player.useMode2 = true;
         Player.mode2Value = levelTier[2];
      }

   }

   /**
    * Each pass checks a chain of conditions and either returns with continue or finishes; continue
    * still runs the finally block, so every pass sleeps at least 50 ms.
    */
   public final void run() {
      // Throws before running is set, so a failed check leaves start27 free to start another
      // thread later.
      if (!SysUtil.token.equals(GameController.getTag())) {
         throw new RuntimeException();
      } else {
         running = true;

         while(running) {
            try {
               // While offline, a re-login is attempted only from the server config screen and
               // only after a map name and login data were captured online.
               if (!NetworkConnection.getInstance().isConnected()) {
                  // Offline on the login screen: count down the wait, then log in again
                  if (botEnabled && MainHelper.currentScreen instanceof ServerConfig && savedMapName != null && GameController.title != null && GameController.tagCache != null) {
                     long remaining;
                     // Example: timeoutMillis 20000 and nextCheckTime 5 s ago give remaining
                     // 15000; the notice shows 15 seconds, and the retry fires once remaining
                     // drops to 1000 or below.
                     if ((remaining = timeoutMillis - (SysUtil.now() - nextCheckTime)) <= 1000L) {
                        // At most one login attempt per second; when the last one was too recent,
                        // nextCheckTime moves 30 s ahead, which adds 30 s to remaining and
                        // restarts the countdown.
                        if (SysUtil.now() - lastRetryTime >= 1000L) {
                           attackStarted = false;
                           // Zeroing the parsed wait makes later countdowns depend only on
                           // nextCheckTime, which resetRetryTimer or the forced disconnect below
                           // sets.
                           timeoutMillis = 0L;
                           lastRetryTime = SysUtil.now();
                           MainHelper.prepareLogin();
                           MainHelper.showConnecting();
                           ChatOutput.getInstance().sendTeleport(GameController.title, GameController.tagCache, GameController.versions[0]);
                        } else {
                           nextCheckTime = SysUtil.now() + 30000L;
                        }
                     } else {
                        long seconds;
                        // The notice is shown only when the whole seconds left are a multiple of
                        // 5, for example at 15, 10 and 5; a pass runs every 50 ms, so it is called
                        // on each pass within such a second.
                        if ((seconds = remaining / 1000L) % 5L == 0L) {
                           GameController.getInstance();
                           GameController.showReconnectNotice(seconds);
                        }
                     }
                  }
                  continue;
               }

               // Online with a remembered map: on the Scene2 screen, request the saved map once
               // per session and set needReset so the next in-game pass rebuilds state.
               if (botEnabled && savedMapName != null) {
                  if (MainHelper.currentScreen instanceof Scene2 && !attackStarted) {
                     ChatOutput.getInstance().sendMapChange(savedMapName);
                     MainHelper.openScene(Constants.sceneName);
                     MainHelper.pendingSwitch = true;
                     attackStarted = true;
                     needReset = true;
                     failCount = 0;
                  }

                  // Stuck on the server config screen for 20 s since the last attempt: drop the
                  // connection and set the countdown to run out in about 10 s (11 s minus the 1 s
                  // retry margin).
                  if (MainHelper.currentScreen instanceof ServerConfig && SysUtil.now() - lastRetryTime >= 20000L) {
                     MainHelper.pendingDialog = null;
                     NetworkConnection.getInstance().disconnect();
                     NetworkConnection.debugMode = true;
                     nextCheckTime = SysUtil.now() + 11000L;
                     SysUtil.sleep(1000);
                     continue;
                  }
               }

               // Everything below needs the in-game screen; other screens just wait for the next
               // pass.
               if (!(MainHelper.currentScreen instanceof GameState)) {
                  continue;
               }

               // The first map name seen in game becomes the map requested after each reconnect.
               if (savedMapName == null && Player.current().mapName != null) {
                  savedMapName = Player.current().mapName;
               }

               // Login data is copied from ServerConfig the first time it is missing, so the
               // offline branch above has what it needs for sendTeleport.
               if (GameController.title == null) {
                  GameController.title = ServerConfig.lastTitle;
               }

               if (GameController.tagCache == null) {
                  GameController.tagCache = ServerConfig.lastTagCache;
               }

               // Too many failed attempts: reload the game state
               if (botEnabled && autoNextMap && failCount >= 60) {
                  GameState.reload();
                  SysUtil.sleep(3000);
                  continue;
               }

               // Runs once after a reconnect: re-enable pickup, reset the session and skill
               // cooldowns, and when the player is on one of the isSkillAvailable maps, mark the
               // map as ready to advance.
               if (needReset) {
                  if (!Player.pickupEnabled) {
                     Player.pickupEnabled = true;
                     Player.lootNearby = false;
                     Player.lootFar = false;
                     Player.lootAll = false;
                  }

                  resetSession();
                  CommandHandler.getInstance();
                  CommandHandler.resetSkillCooldowns();
                  if (isSkillAvailable()) {
                     if (autoNextMap) {
                        nextMapPending = true;
                     }

                     respawnPending = false;
                     respawnReady = true;
                  }

                  // Drops any queued monster id and allows the saved-map request to be sent again
                  // on the next Scene2 screen.
                  pendingMonsterId = -1;
                  attackStarted = false;
                  needReset = false;
               }

               // With hideItems on, the creature list is emptied each pass, so the pickup pass
               // never finds entries.
               if (CommandHandler.hideItems && GameState.creatures != null) {
                  GameState.creatures.removeAllElements();
               }

               // Retreat to the saved position on the same map when HP falls to the threshold,
               // wait until HP is back within a tenth of the maximum or 30 s pass, then walk back
               // to where the player stood.
               if (CommandHandler.avoidMonsters && CommandHandler.savedPosition != null && CommandHandler.savedPosition.mapId == ItemIds.currentMap && Player.current().hp <= CommandHandler.hpThreshold) {
                  int startX = Player.current().posX;
                  int startY = Player.current().posY;
                  GameController.walkTo(CommandHandler.savedPosition.x, CommandHandler.savedPosition.y, 0);
                  long startTime = SysUtil.now();

                  // Example: maxHp 1000 makes the wait last while hp is below 900.
                  while(Player.current().hp < Player.current().maxHp - Player.current().maxHp / 10 && SysUtil.now() - startTime < 30000L) {
                     SysUtil.sleep(50);
                  }

                  GameController.walkTo(startX, startY, 0);
               }

               // Map-advance handling; when no advance is pending it only records whether the
               // player is dead.
               if (nextMapPending) {
                  // Revive first; the wait lasts up to autoProcTime, and a timeout counts a
                  // failure, sends a reset and leaves respawnPending set so the next pass sends
                  // the revive again.
                  if (respawnPending || isDead()) {
                     SysUtil.sleep(GameController.autoProcDelay);
                     ChatOutput.getInstance().sendRevive();
                     SysUtil.pause();
                     respawnPending = false;
                     long startTime = SysUtil.now();

                     while(isDead()) {
                        if (SysUtil.now() - startTime < GameController.autoProcTime) {
                           SysUtil.sleep(50);
                        } else {
                           ++failCount;
                           respawnPending = true;
                           ChatOutput.getInstance().sendReset(-1, -1);
                           Notifier2.show("Không thể hồi sinh. Đang cố gắng thử lại!");
                           break;
                        }
                     }

                     // The summon step runs only after a revive that succeeded within the wait.
                     if (!respawnPending) {
                        castSummonSkill();
                     }
                  }

                  // respawnReady is cleared here and must turn true again before the wait loops
                  // below end; one step is attempted per ready signal.
                  if (!respawnPending && respawnReady) {
                     respawnReady = false;
                     // Route used when auto next map was enabled while AutoTaskBot ran: on a
                     // listed map, summon, then find a drop of category 25 and send its quest
                     // action; elsewhere use the warp point.
                     if (nvhnTriggered) {
                        if (isSkillAvailable()) {
                           castSummonSkill();
                           // Keeps a category 25 drop already targeted; otherwise walks to the
                           // first one in the drop list and targets it.
                           if (Player.current().targetDrop == null || Player.current().targetDrop.kind.category != 25) {
                              for(int index = 0; index < GameState.drops.size(); ++index) {
                                 Monster2 drop;
                                 if ((drop = (Monster2)GameState.drops.elementAt(index)) != null && drop.kind != null && drop.kind.category == 25) {
                                    GameController.walkTo(drop.x, drop.y, GameController.autoProcDelay);
                                    Player.current().targetDrop = drop;
                                    break;
                                 }
                              }
                           }

                           // Without such a drop a rate-limited notice is sent instead and the
                           // step ends until the next ready signal.
                           if (Player.current().targetDrop != null && Player.current().targetDrop.kind.category == 25) {
                              ChatOutput.getInstance().sendQuestAction(25, 1, 3);
                              SysUtil.pause();
                              long startTime = SysUtil.now();

                              while(!respawnReady) {
                                 if (SysUtil.now() - startTime < GameController.autoProcTime) {
                                    SysUtil.sleep(50);
                                 } else {
                                    ++failCount;
                                    respawnReady = true;
                                    ChatOutput.getInstance().sendReset(-1, -1);
                                    Notifier2.show("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                    break;
                                 }
                              }
                           } else {
                              GameController.getInstance();
                              GameController.sendRateLimited("Auto next map qua nvhn cần phải lưu toạn độ ở trường!");
                           }
                        } else {
                           nextMapPending = false;
                           if (mapWarps.containsKey(new Short(ItemIds.currentMap))) {
                              SavedPosition warp = (SavedPosition)mapWarps.get(new Short(ItemIds.currentMap));
                              // A warp point stored for another map kind goes through goToMonster;
                              // on the same kind it is a plain walk.
                              if (ItemIds.mapKind != warp.mapId) {
                                 CommandHandler.goToMonster(warp.mapId, warp.x, warp.y);
                              } else {
                                 GameController.walkTo(warp.x, warp.y, GameController.autoProcDelay);
                              }
                           }
                        }
                     } else if (!mapSkills.containsKey(new Short(ItemIds.currentMap)) && !mapWarps.containsKey(new Short(ItemIds.currentMap))) {
                        nextMapPending = false;
                     } else if (nvhnAuto && isSkillAvailable()) {
                        castSummonSkill();
                        if (Player.current().targetDrop == null || Player.current().targetDrop.kind.category != 5) {
                           for(int index = 0; index < GameState.drops.size(); ++index) {
                              Monster2 drop;
                              if ((drop = (Monster2)GameState.drops.elementAt(index)) != null && drop.kind != null && drop.kind.category == 5) {
                                 GameController.walkTo(drop.x, drop.y, GameController.autoProcDelay);
                                 Player.current().targetDrop = drop;
                                 break;
                              }
                           }
                        }

                        if (Player.current().targetDrop != null && Player.current().targetDrop.kind.category == 5) {
                           ChatOutput.getInstance().sendQuestAction(5, 2, 0);
                           SysUtil.pause();
                           long startTime = SysUtil.now();

                           while(!respawnReady) {
                              if (SysUtil.now() - startTime < GameController.autoProcTime) {
                                 SysUtil.sleep(50);
                              } else {
                                 ++failCount;
                                 respawnReady = true;
                                 ChatOutput.getInstance().sendReset(-1, -1);
                                 Notifier2.show("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                 break;
                              }
                           }
                        }
                     } else if (!mapWarps.containsKey(new Short(ItemIds.currentMap))) {
                        SavedPosition skillPoint = (SavedPosition)mapSkills.get(new Short(ItemIds.currentMap));
                        // On maps 10 and 17 the player first walks to 48 px above the point; for a
                        // point at y 300 that is y 252, then 300.
                        if (ItemIds.currentMap == 10 || ItemIds.currentMap == 17) {
                           GameController.walkTo(skillPoint.x, skillPoint.y - 48, 0);
                        }

                        GameController.walkTo(skillPoint.x, skillPoint.y, GameController.autoProcDelay);
                        SysUtil.sleep(GameController.autoProcDelay);
                        ChatOutput.getInstance().sendUseItem();
                        SysUtil.pause();
                        long startTime = SysUtil.now();

                        while(!respawnReady) {
                           if (SysUtil.now() - startTime < GameController.autoProcTime) {
                              SysUtil.sleep(50);
                           } else {
                              ++failCount;
                              respawnReady = true;
                              ChatOutput.getInstance().sendReset(-1, -1);
                              Notifier2.show("Có lỗi xảy ra. Đang cố gắng thử lại!");
                              break;
                           }
                        }
                     } else {
                        nextMapPending = false;
                        SavedPosition warp = (SavedPosition)mapWarps.get(new Short(ItemIds.currentMap));
                        if (ItemIds.mapKind != warp.mapId) {
                           CommandHandler.goToMonster(warp.mapId, warp.x, warp.y);
                        } else {
                           GameController.walkTo(warp.x, warp.y, GameController.autoProcDelay);
                        }
                     }
                  }
               } else {
                  // No advance is pending, so the flag only mirrors the death state and blocks the
                  // pass below while dead.
                  respawnPending = isDead();
               }

               // Labeled block that holds the pickup and combat pass; break autoBlock skips the
               // rest of it and goes to the idle sleep.
               autoBlock: {
                  // The pass runs only when no advance or revive is pending and the player is not
                  // on one of the isSkillAvailable maps.
                  if (!nextMapPending && !respawnPending && !isSkillAvailable()) {
                     if (failCount > 0) {
                        failCount = 0;
                     }

                     // Reads as pickupFar, or killAll or autoFight together with queued target
                     // positions.
                     if (pickupFar || (killAll || autoFight) && pendingTargets.size() > 0) {
                        if (!Player.pickupEnabled) {
                           Player.pickupEnabled = true;
                           Player.lootNearby = false;
                           Player.lootFar = false;
                           Player.lootAll = false;
                        }

                        int startX = Player.current().posX;
                        int startY = Player.current().posY;
                        int moved = 0;
                        Vector found = new Vector();
                        if (GameState.creatures != null) {
                           for(int index = 0; index < GameState.creatures.size(); ++index) {
                              Creature creature;
                              if ((creature = (Creature)GameState.creatures.elementAt(index)) != null && isValidTarget(creature) && !creature.skipped) {
                                 // Far pickup takes every valid entry, or with useRange only those
                                 // within pickupRange on both axes; with range 300, an entry 250
                                 // px away on x and 310 on y is skipped.
                                 if (pickupFar) {
                                    if (useRange) {
                                       int dx = Math.abs(Player.current().posX - creature.x);
                                       int dy = Math.abs(Player.current().posY - creature.y);
                                       if (dx <= pickupRange && dy <= pickupRange) {
                                          found.addElement(creature);
                                       }
                                    } else {
                                       found.addElement(creature);
                                    }
                                 } else if (pendingTargets.size() > 0) {
                                    for(int targetIndex = 0; targetIndex < pendingTargets.size(); ++targetIndex) {
                                       Monster target;
                                       int dx = Math.abs((target = (Monster)pendingTargets.elementAt(targetIndex)).x - creature.x);
                                       int dy = Math.abs(target.y - creature.y);
                                       if (dx <= 48 && dy <= 48) {
                                          found.addElement(creature);
                                          break;
                                       }
                                    }
                                 }
                              }
                           }
                        }

                        if (found.size() > 0) {
                           collectingItems = true;

                           for(int index = 0; index < found.size(); ++index) {
                              Creature creature = (Creature)found.elementAt(index);
                              int dx = Math.abs(Player.current().posX - creature.x);
                              int dy = Math.abs(Player.current().posY - creature.y);
                              if (dx > 48 || dy > 48 && ItemIds.isWalkable(creature.x, creature.y, 2)) {
                                 GameController.walkTo(creature.x, creature.y, 0);
                                 moved = 1;
                              }

                              // Each entry is requested, then polled every 100 ms; the request is
                              // resent and skipped is cleared on tries 0, 5, 10 and so on, and
                              // after 31 polls, on death or with avoidPlayers for an entry kind
                              // that is neither blocked nor id 493, the entry is marked skipped so
                              // later passes leave it out.
                              collecting = true;
                              ChatOutput.getInstance().sendAttackTarget(creature.objectId);
                              int tries = 0;

                              while(collecting) {
                                 if (avoidPlayers && !creature.kind.blocked && creature.kind.id != 493 || isDead() || tries > 30) {
                                    creature.skipped = true;
                                    break;
                                 }

                                 if (tries % 5 == 0) {
                                    creature.skipped = false;
                                    ChatOutput.getInstance().sendAttackTarget(creature.objectId);
                                 }

                                 ++tries;
                                 SysUtil.sleep(100);
                              }

                              // Waits 500 ms between entries but not after the last one.
                              if (found.size() - 1 > index) {
                                 SysUtil.sleep(500);
                              }
                           }

                           collectingItems = false;
                        }

                        // Queued target positions are used for one pickup pass only.
                        if (pendingTargets.size() > 0) {
                           pendingTargets.removeAllElements();
                        }

                        // Returns to the start position only if the pass walked somewhere.
                        if (moved != 0) {
                           GameController.walkTo(startX, startY, GameController.autoProcDelay);
                        }
                     }

                     // Combat runs only off the listed maps and when one of the three fight modes
                     // is on; candidates is rebuilt each pass.
                     if (!isSkillAvailable() && (autoFight || killAll || CommandHandler.autoDailyQuest)) {
                        candidates = new Vector();
                        if (GameState.monsters.size() > 0) {
                           for(int index = 0; index < GameState.monsters.size(); ++index) {
                              Monster monster;
                              // A candidate has a state other than 0 or 1 and a side allowed by
                              // skillEnabled; a candidate whose id matches pendingMonsterId
                              // becomes the current target.
                              if ((monster = (Monster)GameState.monsters.elementAt(index)) != null && monster.state != 0 && monster.state != 1 && (monster.side == 0 || skillEnabled[0] && monster.side == 1 || skillEnabled[1] && monster.side == 2 || skillEnabled[2] && monster.side == 3)) {
                                 candidates.addElement(monster);
                                 if (pendingMonsterId != -1 && pendingMonsterId == monster.id) {
                                    Player.current().targetMonster = monster;
                                    pendingMonsterId = -1;
                                 }
                              }
                           }

                           if (pendingMonsterId != -1) {
                              pendingMonsterId = -1;
                           }
                        }

                        // targetCheck ends early when there is neither a valid monster target nor
                        // an attackable player target, leaving the choice of a new target to the
                        // code after this block.
                        targetCheck: {
                           if (!pathBlocked && (autoFight || killAll || CommandHandler.autoDailyQuest)) {
                              if (Player.current().targetMonster == null || Player.current().targetMonster.state == 1 || Player.current().targetMonster.state == 0 || Player.current().targetMonster.alive == 0 || Player.current().targetMonster.side != 0 && (!skillEnabled[0] || Player.current().targetMonster.side != 1) && (!skillEnabled[1] || Player.current().targetMonster.side != 2) && (!skillEnabled[2] || Player.current().targetMonster.side != 3)) {
                                 if (Player.current().targetPlayer == null) {
                                    break targetCheck;
                                 }

                                 Player.current();
                                 if (!Player.canAttack(Player.current().targetPlayer)) {
                                    break targetCheck;
                                 }
                              }

                              // With only the daily quest mode on, a valid target is left for
                              // other code and this pass ends.
                              if (!autoFight && !killAll) {
                                 break autoBlock;
                              }

                              Player.current().targetCreature = null;
                              int dx;
                              int dy;
                              // Distance is measured to the monster target when it is valid,
                              // otherwise to the player target.
                              if (Player.current().targetMonster != null && Player.current().targetMonster.state != 1 && Player.current().targetMonster.state != 0 && Player.current().targetMonster.alive != 0 && (Player.current().targetMonster.side == 0 || skillEnabled[0] && Player.current().targetMonster.side == 1 || skillEnabled[1] && Player.current().targetMonster.side == 2 || skillEnabled[2] && Player.current().targetMonster.side == 3)) {
                                 dx = Math.abs(Player.current().posX - Player.current().targetMonster.x);
                                 dy = Math.abs(Player.current().posY - Player.current().targetMonster.y);
                              } else {
                                 dx = Math.abs(Player.current().posX - Player.current().targetPlayer.posX);
                                 dy = Math.abs(Player.current().posY - Player.current().targetPlayer.posY);
                              }

                              if (dx <= Player.current().attack.rangeX && dy <= Player.current().attack.rangeY) {
                                 // Attacks once the attack cooldown minus 50 ms has passed; with a
                                 // cooldown of 600 the next attack goes out after 550 ms.
                                 if (SysUtil.now() - lastActionTime >= Player.current().attack.cooldown - 50L) {
                                    // Fast mode registers the monster target in the packet table
                                    // and calls attackAll; otherwise attackNearby builds the
                                    // multi-target attack.
                                    if (fastMode) {
                                       if (Player.current().targetMonster != null && Player.current().targetMonster.state != 1 && Player.current().targetMonster.state != 0 && Player.current().targetMonster.alive != 0 && (Player.current().targetMonster.side == 0 || skillEnabled[0] && Player.current().targetMonster.side == 1 || skillEnabled[1] && Player.current().targetMonster.side == 2 || skillEnabled[2] && Player.current().targetMonster.side == 3)) {
                                          PacketHandler.pendingPackets.put(new Byte(Player.current().targetMonster.id), Player.current().targetMonster);
                                       }

                                       GameState.state().attackAll(true);
                                    } else {
                                       attackNearby();
                                    }

                                    pathBlocked = false;
                                    lastActionTime = SysUtil.now();
                                 }

                                 break autoBlock;
                              }

                              // Out of range under killAll: walk to the monster if its spot is
                              // walkable, else to the first walkable spot below it, else give up
                              // on it.
                              if (killAll) {
                                 if (Player.current().targetMonster != null && Player.current().targetMonster.state != 1 && Player.current().targetMonster.state != 0 && Player.current().targetMonster.alive != 0 && (Player.current().targetMonster.side == 0 || skillEnabled[0] && Player.current().targetMonster.side == 1 || skillEnabled[1] && Player.current().targetMonster.side == 2 || skillEnabled[2] && Player.current().targetMonster.side == 3)) {
                                    if (ItemIds.isWalkable(Player.current().targetMonster.x, Player.current().targetMonster.y, 2)) {
                                       GameController.walkTo(Player.current().targetMonster.x, Player.current().targetMonster.y, 0);
                                       break autoBlock;
                                    }

                                    // Step down one tile at a time until a walkable spot is found
                                    int y;
                                    // Steps down from baseY + 24 in 24 px rows until a walkable
                                    // cell or the last row; with baseY 100 and the first walkable
                                    // cell at 172 it tries 124, 148 and stops at 172.
                                    for(y = Player.current().targetMonster.baseY + 24; !ItemIds.isWalkable(Player.current().targetMonster.x, y, 2) && y < GameState.mapRows * 24 - 24; y += 24) {
                                    }

                                    int climb;
                                    // The step-down spot is used only if its vertical gap to the
                                    // monster is within the attack's y range.
                                    if ((climb = Math.abs(y - Player.current().targetMonster.y)) <= Player.current().attack.rangeY) {
                                       GameController.walkTo(Player.current().targetMonster.x, y, 0);
                                       break autoBlock;
                                    }

                                    // Setting pathBlocked stops this block from acting on later
                                    // passes until a new target is chosen or resetSession clears
                                    // it.
                                    pathBlocked = true;
                                    Player.current().targetMonster = null;
                                    GameController.getInstance().showHeightError(climb);
                                    break autoBlock;
                                 }

                                 GameController.walkTo(Player.current().targetPlayer.posX, Player.current().targetPlayer.posY, 0);
                                 break autoBlock;
                              }

                              // With autoFight out of range there is no walking; pathBlocked is
                              // set when the daily quest mode is also on.
                              if (autoFight && CommandHandler.autoDailyQuest) {
                                 pathBlocked = true;
                                 break autoBlock;
                              }

                              if (!autoFight) {
                                 pathBlocked = true;
                              }

                              break autoBlock;
                           }
                        }

                        // A creature target takes priority over monster selection: monster and
                        // player targets are cleared, killAll walks to it when more than 48 px
                        // away on either axis and its spot is walkable, and the request waits up
                        // to 50 polls of 50 ms.
                        if ((autoFight || killAll) && Player.current().targetCreature != null && isValidTarget(Player.current().targetCreature) && !Player.current().targetCreature.skipped) {
                           int moved = 0;
                           Player.current().targetMonster = null;
                           Player.current().targetPlayer = null;
                           int startX = Player.current().posX;
                           int startY = Player.current().posY;
                           int dx = Math.abs(Player.current().posX - Player.current().targetCreature.x);
                           int dy = Math.abs(Player.current().posY - Player.current().targetCreature.y);
                           if (killAll && (dx > 48 || dy > 48) && ItemIds.isWalkable(Player.current().targetCreature.x, Player.current().targetCreature.y, 2)) {
                              GameController.walkTo(Player.current().targetCreature.x, Player.current().targetCreature.y, 0);
                              moved = 1;
                           }

                           collecting = true;
                           ChatOutput.getInstance().sendAttackTarget(Player.current().targetCreature.objectId);
                           int tries = 0;

                           while(collecting) {
                              if (avoidPlayers && !Player.current().targetCreature.kind.blocked && Player.current().targetCreature.kind.id != 493 || tries >= 50) {
                                 Player.current().targetCreature = null;
                                 break;
                              }

                              ++tries;
                              SysUtil.sleep(50);
                           }

                           if (moved != 0) {
                              GameController.walkTo(startX, startY, GameController.autoProcDelay);
                           }
                        } else if (killAll && candidates.size() > 0) {
                           int chosen = 0;

                           for(int index = 0; index < candidates.size(); ++index) {
                              int pick = candidates.size() > 1 ? Random.nextInt(candidates.size() - 1) : index;
                              Monster monster;
                              if ((monster = (Monster)candidates.elementAt(pick)) != null && monster.state != 0 && monster.state != 1 && (monster.side == 0 || skillEnabled[0] && monster.side == 1 || skillEnabled[1] && monster.side == 2 || skillEnabled[2] && monster.side == 3)) {
                                 int dx = Math.abs(Player.current().posX - monster.x);
                                 int dy = Math.abs(Player.current().posY - monster.y);
                                 // An in-range candidate is taken at once; others need the
                                 // home-area check when sameMapRequired is on.
                                 if (dx <= Player.current().attack.rangeX && dy <= Player.current().attack.rangeY) {
                                    chosen = 1;
                                 } else {
                                    int homeDx = Math.abs(savedPos[0] - monster.x);
                                    int homeDy = Math.abs(savedPos[1] - monster.y);
                                    // With sameMapRequired, monsters on another map are allowed,
                                    // and on the home map only within attackRange of home; with
                                    // range 300 and home x 500, a monster at x 900 is skipped.
                                    if (!sameMapRequired || sameMapRequired && (savedPos[2] != ItemIds.currentMap || homeDx <= attackRange && homeDy <= attackRange)) {
                                       if (ItemIds.isWalkable(monster.x, monster.y, 2)) {
                                          chosen = 1;
                                          GameController.walkTo(monster.x, monster.y, 0);
                                       } else {
                                          int y;
                                          for(y = monster.baseY + 24; !ItemIds.isWalkable(monster.x, y, 2) && y < GameState.mapRows * 24 - 24; y += 24) {
                                          }

                                          int climb;
                                          if ((climb = Math.abs(y - monster.y)) <= Player.current().attack.rangeY) {
                                             chosen = 1;
                                             GameController.walkTo(monster.x, y, 0);
                                          } else {
                                             GameController.getInstance().showHeightError(climb);
                                          }
                                       }
                                    }
                                 }

                                 // The first usable candidate becomes the monster target and
                                 // clears pathBlocked, which lets the attack logic above run
                                 // again.
                                 if (chosen != 0) {
                                    pathBlocked = false;
                                    Player.current().targetCreature = null;
                                    Player.current().targetMonster = monster;
                                    break;
                                 }
                              }
                           }

                           // No candidate worked: go to the next number from skillIndexList. With
                           // three entries and listIndex 3 the index wraps to 0; numbers outside 0
                           // to 29 or text that is not a number are skipped, and the index still
                           // advances.
                           if (useCustomOrder && chosen == 0 && skillIndexList != null && skillIndexList.length() > 0) {
                              String[] parts;
                              if ((parts = GameController.splitString(skillIndexList, ";")).length <= listIndex) {
                                 listIndex = 0;
                              }

                              try {
                                 int mapIndex;
                                 if ((mapIndex = Integer.parseInt(parts[listIndex])) >= 0 && mapIndex <= 29) {
                                    CommandHandler.goToMonster(mapIndex, Player.current().posX, Player.current().posY);
                                 }
                              } catch (NumberFormatException ignored) {
                              }

                              ++listIndex;
                           }
                        } else if (CommandHandler.autoDailyQuest) {
                           int chosen = 0;
                           if (candidates.size() > 0) {
                              for(int index = 0; index < candidates.size(); ++index) {
                                 int pick = candidates.size() > 1 ? Random.nextInt(candidates.size() - 1) : index;
                                 Monster monster;
                                 if ((monster = (Monster)candidates.elementAt(pick)) != null && monster.state != 0 && monster.state != 1 && (monster.side == 0 || skillEnabled[0] && monster.side == 1 || skillEnabled[1] && monster.side == 2 || skillEnabled[2] && monster.side == 3)) {
                                    int dx = Math.abs(Player.current().posX - monster.x);
                                    int dy = Math.abs(Player.current().posY - monster.y);
                                    if (dx <= Player.current().attack.rangeX && dy <= Player.current().attack.rangeY) {
                                       Player.current().targetCreature = null;
                                       Player.current().targetMonster = monster;
                                       pathBlocked = false;
                                       chosen = 1;
                                    }
                                 }
                              }
                           }

                           // With no in-range candidate, control goes to MacroPlayer.processQueue.
                           if (chosen == 0) {
                              MacroPlayer.processQueue();
                           }
                        } else if (killAll && useCustomOrder && skillIndexList != null && skillIndexList.length() > 0) {
                           String[] parts;
                           if ((parts = GameController.splitString(skillIndexList, ";")).length <= listIndex) {
                              listIndex = 0;
                           }

                           try {
                              int mapIndex;
                              if ((mapIndex = Integer.parseInt(parts[listIndex])) >= 0 && mapIndex <= 29) {
                                 CommandHandler.goToMonster(mapIndex, Player.current().posX, Player.current().posY);
                              }
                           } catch (NumberFormatException ignored) {
                           }

                           ++listIndex;
                        }
                     }
                  }
               }

               // Adds a 250 ms idle wait when there is no monster target.
               if (Player.current().targetMonster == null) {
                  SysUtil.sleep(250);
               }
            } catch (Exception e) {
               if (collecting) {
                  collecting = false;
               }
            } finally {
               SysUtil.sleep(50);
            }
         }

      }
   }

   /**
    * With a parsed wait, the countdown starts now and lasts timeoutMillis; without one,
    * nextCheckTime is set 10 s ahead, which gives remaining 10000 and a retry after about 9 s.
    */
   public static void resetRetryTimer() {
      if (timeoutMillis > 0L) {
         nextCheckTime = SysUtil.now();
      } else {
         nextCheckTime = SysUtil.now() + 10000L;
      }

   }

   // Reads the wait before reconnecting, sent in seconds
   public static void parseTimeout(byte[] data) {
      // Only a UTF string starting with labels[0] is used; it is cut at labels[1], the first piece
      // is split on labels[0], and the second field is taken as the number.
      String[] parts = null;
      String[] fields = null;

      try {
         ByteArrayInputStream input = new ByteArrayInputStream(data);
         DataInputStream stream = new DataInputStream(input);
         String text;
         if (!(text = stream.readUTF()).startsWith(SysUtil.labels[0])) {
            return;
         }

         parts = GameController.splitString(text, SysUtil.labels[1]);
         text = parts[0];
         fields = GameController.splitString(text, SysUtil.labels[0]);

         try {
            // For example a field of 15 gives 15000 ms; a field that is not a number falls back to
            // 20000, and an IOException leaves the previous value.
            timeoutMillis = Long.parseLong(fields[1]) * 1000L;
            return;
         } catch (NumberFormatException e) {
            timeoutMillis = 20000L;
         }
      } catch (IOException e) {
      }

   }

   /**
    * Decides whether a creature is taken by the pickup pass. The avoidPlayers rule is checked
    * first and rejects entries; each enabled ConfigStore switch then accepts its own ids, then
    * ConfigStore.all, then the entry list by item id, then the loot flags by family and category.
    */
   private static boolean isValidTarget(Creature creature) {
      // With avoidPlayers, only blocked kinds, id 493 and category 238 get past this first check.
      if (avoidPlayers && !creature.kind.blocked && creature.kind.id != 493 && creature.kind.category != 238) {
         return false;
      } else if (ConfigStore.flag493 && creature.kind.id == 493) {
         return true;
      } else if (!ConfigStore.flag27 || creature.kind.family != 27 && creature.kind.category != 238) {
         if (!ConfigStore.flag959 || creature.kind.id != 959) {
            if (!ConfigStore.flag213 || creature.kind.id != 213) {
               if (!ConfigStore.flag214 || creature.kind.id != 214) {
                  if (!ConfigStore.flag215 || creature.kind.id != 215) {
                     if (!ConfigStore.flag961 || creature.kind.id != 961) {
                        if (!ConfigStore.flag958 || creature.kind.id != 958) {
                           if (!ConfigStore.flag216 || creature.kind.id != 216) {
                              if (!ConfigStore.flag217 || creature.kind.id != 217) {
                                 if (!ConfigStore.flag218 || creature.kind.id != 218) {
                                    if (!ConfigStore.flag960 || creature.kind.id != 960) {
                                       if (!ConfigStore.flag188 || creature.kind.id != 188) {
                                          if (!ConfigStore.flag189 || creature.kind.id != 189) {
                                             if (!ConfigStore.flag190 || creature.kind.id != 190) {
                                                if (!ConfigStore.flag191 || creature.kind.id != 191) {
                                                   if (!ConfigStore.flag192 || creature.kind.id != 192) {
                                                      // This switch accepts ids 155 to 179 and 203 to 207;
                                                      // for example id 205 is accepted and id 190 falls
                                                      // through to later rules.
                                                      if (!ConfigStore.flag155to179 || creature.kind.id < 155 || creature.kind.id > 179 && (creature.kind.id < 203 || creature.kind.id > 207)) {
                                                         if (ConfigStore.all) {
                                                            return true;
                                                         } else {
                                                            if (ConfigStore.entries.size() > 0) {
                                                               for(int index = 0; index < ConfigStore.entries.size(); ++index) {
                                                                  FilterEntry entry = (FilterEntry)ConfigStore.entries.elementAt(index);
                                                                  if (creature.kind.id == entry.itemId) {
                                                                     return true;
                                                                  }
                                                               }
                                                            }

                                                            // Family 19 goes with any loot flag, families 16 and
                                                            // 17 need far or nearby looting, and category 27
                                                            // needs nearby looting.
                                                            if (Player.lootAll || Player.lootFar || Player.lootNearby) {
                                                               if ((Player.lootAll || Player.lootFar || Player.lootNearby) && creature.kind.family == 19) {
                                                                  return true;
                                                               }

                                                               if ((Player.lootFar || Player.lootNearby) && (creature.kind.family == 16 || creature.kind.family == 17)) {
                                                                  return true;
                                                               }

                                                               if (Player.lootNearby && creature.kind.category == 27) {
                                                                  return true;
                                                               }
                                                            }

                                                            return false;
                                                         }
                                                      } else {
                                                         return true;
                                                      }
                                                   } else {
                                                      return true;
                                                   }
                                                } else {
                                                   return true;
                                                }
                                             } else {
                                                return true;
                                             }
                                          } else {
                                             return true;
                                          }
                                       } else {
                                          return true;
                                       }
                                    } else {
                                       return true;
                                    }
                                 } else {
                                    return true;
                                 }
                              } else {
                                 return true;
                              }
                           } else {
                              return true;
                           }
                        } else {
                           return true;
                        }
                     } else {
                        return true;
                     }
                  } else {
                     return true;
                  }
               } else {
                  return true;
               }
            } else {
               return true;
            }
         } else {
            return true;
         }
      } else {
         return true;
      }
   }

   /**
    * Summons a stack for the current level tier. It needs summonEnabled, a listed map and an item
    * array, does nothing when an item of that tier is already held or no slot is free, and
    * otherwise walks to a category 4 drop and waits for the reply.
    */
   public static void castSummonSkill() {
      if (summonEnabled) {
         if (isSkillAvailable()) {
            if (Player.current().items != null) {
               if (levelTier[0] == 0) {
                  updateLevelTier();
               }

               int itemId;
               int tierIndex;
               // updateLevelTier only yields 1, 10, 20, 30 or 40, so the last branch applies only
               // to other values stored in levelTier[0].
               if (levelTier[0] == 1) {
                  tierIndex = 0;
                  itemId = 953;
               } else if (levelTier[0] == 10) {
                  tierIndex = 1;
                  itemId = 954;
               } else if (levelTier[0] == 20) {
                  tierIndex = 2;
                  itemId = 955;
               } else if (levelTier[0] == 30) {
                  tierIndex = 3;
                  itemId = 956;
               } else if (levelTier[0] == 40) {
                  tierIndex = 4;
                  itemId = 957;
               } else {
                  tierIndex = 7;
                  itemId = 1249;
               }

               int freeSlots = 0;

               // Counts empty slots but returns as soon as it meets the tier's item id, even
               // before the scan ends.
               for(int slot = 0; slot < Player.current().items.length; ++slot) {
                  if (Player.current().items[slot] == null) {
                     ++freeSlots;
                  } else if (Player.current().items[slot].template.id == itemId) {
                     return;
                  }
               }

               if (freeSlots != 0) {
                  // Keeps a category 4 drop already targeted; otherwise takes the first one in the
                  // list and walks only if it is more than 48 px away on either axis.
                  if (Player.current().targetDrop == null || Player.current().targetDrop.kind.category != 4) {
                     for(int index = 0; index < GameState.drops.size(); ++index) {
                        Monster2 drop;
                        if ((drop = (Monster2)GameState.drops.elementAt(index)) != null && drop.kind != null && drop.kind.category == 4) {
                           int dx = Math.abs(Player.current().posX - drop.x);
                           int dy = Math.abs(Player.current().posY - drop.y);
                           if (dx > 48 || dy > 48) {
                              GameController.walkTo(drop.x, drop.y, GameController.autoProcDelay);
                           }

                           Player.current().targetDrop = drop;
                           break;
                        }
                     }
                  }

                  if (Player.current().targetDrop != null && Player.current().targetDrop.kind.category == 4) {
                     waitingSummon = true;
                     long startTime = SysUtil.now();
                     // The count asked for is at most 10; while AutoTaskBot runs one slot is kept
                     // free, so 4 free slots ask for 3.
                     if (freeSlots > 10) {
                        ChatOutput.getInstance().sendSkillUse(9, tierIndex, 10);
                     } else if (AutoTaskBot.running && freeSlots > 1) {
                        ChatOutput.getInstance().sendSkillUse(9, tierIndex, freeSlots - 1);
                     } else {
                        ChatOutput.getInstance().sendSkillUse(9, tierIndex, freeSlots);
                     }

                     // Polls until waitingSummon is cleared or autoProcTime passes, then waits
                     // autoProcDelay more before the caller goes on.
                     while(waitingSummon && SysUtil.now() - startTime <= GameController.autoProcTime) {
                        SysUtil.sleep(50);
                     }

                     SysUtil.sleep(GameController.autoProcDelay);
                  }
               }
            }
         }
      }
   }

   /**
    * Builds the target lists for one multi-target attack, counting monsters and players together
    * up to attack.maxTargets; with maxTargets 3 that is the main target and two others. Every
    * monster added is also stored in the packet table under its byte id.
    */
   public static void attackNearby() {
      int rangeX = Player.current().attack.rangeX;
      int rangeY = Player.current().attack.rangeY;
      ItemList monsterList = new ItemList();
      ItemList playerList = new ItemList();
      // With a valid monster target, other monsters count when within 100 px on x and 50 px on y
      // of it, and players count within the attack ranges around it.
      if (Player.current().targetMonster != null && Player.current().targetMonster.state != 1 && Player.current().targetMonster.state != 0) {
         monsterList.addElement(Player.current().targetMonster);
         PacketHandler.pendingPackets.put(new Byte(Player.current().targetMonster.id), Player.current().targetMonster);

         for(int index = 0; index < GameState.monsters.size() && monsterList.size() + playerList.size() < Player.current().attack.maxTargets; ++index) {
            Monster monster;
            if ((monster = (Monster)GameState.monsters.elementAt(index)).state != 1 && monster.state != 0 && !monster.equals(Player.current().targetMonster) && Player.current().targetMonster.x - 100 <= monster.x && monster.x <= Player.current().targetMonster.x + 100 && Player.current().targetMonster.y - 50 <= monster.y && monster.y <= Player.current().targetMonster.y + 50) {
               monsterList.addElement(monster);
               PacketHandler.pendingPackets.put(new Byte(monster.id), monster);
            }
         }

         for(int index = 0; index < GameState.players.size() && monsterList.size() + playerList.size() < Player.current().attack.maxTargets; ++index) {
            Player player;
            // A player counts when alive and not hidden, when the team pairs 4 and 5 face each
            // other, either side is team 3, both are team 1, or a party or guild id matches, and
            // when it lies on the side the current player faces: facing -1 needs x at or left of
            // the player, 1 at or right.
            if ((player = (Player)GameState.players.elementAt(index)).state != 14 && player.state != 5 && player.state != 15 && !player.hidden && (Player.current().team == 4 && player.team == 5 || Player.current().team == 5 && player.team == 4 || (player.team == 3 || Player.current().team == 3 || player.team == 1 && Player.current().team == 1 || Player.current().partyId >= 0 && Player.current().partyId == player.id || Player.current().guildId >= 0 && Player.current().guildId == player.id)) && Player.current().targetMonster.x - rangeX <= player.posX && player.posX <= Player.current().targetMonster.x + rangeX && Player.current().targetMonster.y - rangeY <= player.posY && player.posY <= Player.current().targetMonster.y + rangeY && (Player.current().facing == -1 && player.posX <= Player.current().posX || Player.current().facing == 1 && player.posX >= Player.current().posX)) {
               playerList.addElement(player);
            }
         }
      } else if (Player.current().targetPlayer != null) {
         playerList.addElement(Player.current().targetPlayer);

         for(int index = 0; index < GameState.players.size() && monsterList.size() + playerList.size() < Player.current().attack.maxTargets; ++index) {
            Player player;
            if ((player = (Player)GameState.players.elementAt(index)).state != 14 && player.state != 5 && player.state != 15 && !player.hidden && !player.equals(Player.current().targetPlayer)) {
               Player.current();
               if (Player.canAttack(player) && Player.current().targetPlayer.posX - rangeX <= player.posX && player.posX <= Player.current().targetPlayer.posX + rangeX && Player.current().targetPlayer.posY - rangeY <= player.posY && player.posY <= Player.current().targetPlayer.posY + rangeY && (Player.current().facing == -1 && player.posX <= Player.current().posX || Player.current().facing == 1 && player.posX >= Player.current().posX)) {
                  playerList.addElement(player);
               }
            }
         }

         for(int index = 0; index < GameState.monsters.size() && monsterList.size() + playerList.size() < Player.current().attack.maxTargets; ++index) {
            Monster monster;
            if ((monster = (Monster)GameState.monsters.elementAt(index)).state != 1 && monster.state != 0 && Player.current().targetPlayer.posX - rangeX <= monster.x && monster.x <= Player.current().targetPlayer.posX + rangeX && Player.current().targetPlayer.posY - rangeY <= monster.y && monster.y <= Player.current().targetPlayer.posY + rangeY && (Player.current().facing == -1 && monster.x <= Player.current().posX || Player.current().facing == 1 && monster.x >= Player.current().posX)) {
               monsterList.addElement(monster);
               PacketHandler.pendingPackets.put(new Byte(monster.id), monster);
            }
         }
      }

      // The last argument of sendBulkAttack is 1 when the main target is a monster and 2 when it
      // is a player; with neither, nothing is sent.
      if (Player.current().targetMonster != null && Player.current().targetMonster.state != 1 && Player.current().targetMonster.state != 0) {
         ChatOutput.getInstance().sendBulkAttack(monsterList, playerList, 1);
      } else if (Player.current().targetPlayer != null) {
         ChatOutput.getInstance().sendBulkAttack(monsterList, playerList, 2);
      }

   }

   /**
    * True only for ten fixed map ids. run skips the pickup and combat pass on them and treats
    * reaching one as the point where a map advance begins.
    */
   public static boolean isSkillAvailable() {
      return ItemIds.currentMap == 1 || ItemIds.currentMap == 27 || ItemIds.currentMap == 72 || ItemIds.currentMap == 10 || ItemIds.currentMap == 17 || ItemIds.currentMap == 22 || ItemIds.currentMap == 32 || ItemIds.currentMap == 38 || ItemIds.currentMap == 43 || ItemIds.currentMap == 48;
   }

   /**
    * Dead means HP at or below zero or player state 14 or 5; attackNearby leaves out other players
    * in these states and in state 15.
    */
   public static boolean isDead() {
      return Player.current().hp <= 0 || Player.current().state == 14 || Player.current().state == 5;
   }

   /**
    * Sets every default; levelTier starts as 0, 20, 20 so the tier is computed on first use, and
    * only the side 0 and side 1 monsters are targets at first.
    */
   public static void cinitclone() {
      running = false;
      pickupFar = false;
      collecting = false;
      avoidPlayers = false;
      killAll = false;
      autoFight = false;
      skillEnabled = new boolean[3];
      respawnPending = false;
      respawnReady = false;
      nextMapPending = false;
      autoNextMap = false;
      fastMode = false;
      sameMapRequired = false;
      useCustomOrder = false;
      attackRange = 300;
      useRange = false;
      waitingSummon = false;
      pickupRange = 300;
      skillIndexList = "0;1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;16;17;18;19;20;21;22;23;24;25;26;27;28;29";
      mapSkills = new Hashtable();
      mapWarps = new Hashtable();
      listIndex = 0;
      savedPos = new int[3];
      pendingTargets = new Vector();
      nvhnTriggered = false;
      nvhnAuto = false;
      summonEnabled = true;
      lastActionTime = 0L;
      pathBlocked = false;
      botEnabled = true;
      attackStarted = false;
      needReset = false;
      timeoutMillis = 0L;
      nextCheckTime = 0L;
      lastRetryTime = 0L;
      failCount = 0;
      savedMapName = null;
      pendingMonsterId = -1;
      autoFlags = new boolean[3];
      levelTier = new int[]{0, 20, 20};
      collectingItems = false;
      skillEnabled[0] = true;
      skillEnabled[1] = false;
      skillEnabled[2] = false;
   }

   /**
    * Empties every field and sets running to false, which ends the loop at its next check. The
    * arrays, tables and vectors become null, so cinitclone must run again before the setters,
    * resetSession or run are used; pendingMonsterId becomes 0 here instead of -1.
    */
   public static void clears() {
      running = false;
      pickupFar = false;
      collecting = false;
      avoidPlayers = false;
      killAll = false;
      autoFight = false;
      skillEnabled = null;
      respawnPending = false;
      respawnReady = false;
      nextMapPending = false;
      autoNextMap = false;
      fastMode = false;
      sameMapRequired = false;
      useCustomOrder = false;
      attackRange = 0;
      useRange = false;
      waitingSummon = false;
      pickupRange = 0;
      skillIndexList = null;
      mapSkills = null;
      mapWarps = null;
      listIndex = 0;
      savedPos = null;
      pendingTargets = null;
      nvhnTriggered = false;
      nvhnAuto = false;
      summonEnabled = false;
      lastActionTime = 0L;
      pathBlocked = false;
      botEnabled = false;
      attackStarted = false;
      needReset = false;
      timeoutMillis = 0L;
      nextCheckTime = 0L;
      lastRetryTime = 0L;
      failCount = 0;
      savedMapName = null;
      pendingMonsterId = 0;
      autoFlags = null;
      levelTier = null;
      collectingItems = false;
   }
}
