/*
 * Runs one background loop that plays the game on its own, using static flags that the toggle
 * methods and other classes read and write. When the socket is down it counts down and re-sends
 * the stored walk data. When connected and in a MonsterList2 scene it revives, moves to the next
 * map, picks up entries of MonsterList2.mobs, then picks and attacks monsters or players. Those
 * steps share fields such as respawning, retryPending, reviveQueued, moveWaiting and failCount,
 * and several of them wait for another class to flip a flag. cinitclone sets the defaults from the
 * static initializer, and clears nulls them.
 */
package app5;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Only one loop is meant to run at a time, and the running flag gates that. The constructor
 * refuses to build an instance while MainMenu.inGame is null, so start can only be reached after
 * that is set.
 */
public final class BotOptions implements Runnable {
   /**
    * Set to true by run and tested by start, so a second start call made after the loop is up does
    * nothing. Setting it to false ends the loop after the current pass.
    */
   public static boolean running;
   public static boolean pickupFar;
   /**
    * Raised before each sendAttack and polled while the loop waits. Only the exception handler in
    * this class lowers it, so any other early end of a wait comes from its own try limit.
    */
   public static boolean moveWaiting;
   /**
    * When true, isTargetable rejects every mob whose info is not friendly, unless its id is 493 or
    * its kind is 238, and the attack waits give up at once. The toggles and applySettings reset it
    * to false.
    */
   public static boolean skipBlocked;
   public static boolean autoMassKill;
   public static boolean autoAttack;
   /**
    * Three flags that let monsters with side 1, 2 or 3 be chosen. Side 0 is always allowed. The
    * defaults are true, false, false, so out of the box only sides 0 and 1 qualify.
    */
   public static boolean[] skillEnabled;
   /**
    * True while a respawn attempt has timed out, or, outside respawning mode, while the player is
    * dead. Any true value skips the whole attack block for that pass.
    */
   public static boolean retryPending;
   /**
    * Gate for the next-map step: the step runs only once this is true, and clears it first. Each
    * wait loop then polls until it turns true again, or sets it true itself on timeout so the step
    * is retried.
    */
   public static boolean reviveQueued;
   /**
    * True while the revive and next-map steps own the loop. The attack block runs only when this
    * is false.
    */
   public static boolean respawning;
   public static boolean autoRespawn;
   public static boolean alternateAttack;
   public static boolean lockedMap;
   public static boolean customSkillOrder;
   /**
    * Per-axis distance allowed from savedPos when lockedMap is on, checked only while the player
    * is on the saved map.
    */
   public static int rangeLimit;
   public static boolean limitRange;
   public static boolean castingSkill;
   /**
    * Per-axis pickup radius used when both pickupFar and limitRange are on.
    */
   public static int fightRange;
   /**
    * Semicolon-separated ids walked in order by skillIndex and passed to
    * ChatCommandHandler.travelTo when mass kill finds no target. Entries that are not numeric, or
    * not in 0..29, are skipped but still consume an index.
    */
   public static String skillIdList;
   /**
    * Keyed by a Short map id. Each SavedPosition value is the spot walked to before sendChangeMap
    * in the plain next-map path.
    */
   public static Hashtable mapWarps;
   /**
    * Keyed by a Short map id. Each SavedPosition value is passed to travelTo, or walked to
    * directly, and this map takes precedence over mapWarps when both hold the current map.
    */
   public static Hashtable questWarps;
   /**
    * Index into the split skillIdList. It wraps to 0 when it reaches the list length.
    */
   private static int skillIndex;
   /**
    * Holds x, y and map id in that order, captured when mass kill is switched on. The lockedMap
    * range check measures from here.
    */
   private static int[] savedPos;
   /**
    * Monsters whose nearby drops should be picked up. Entries are cast to Monster. The list is
    * emptied after every pickup pass and by applySettings.
    */
   public static Vector pendingTargets;
   /**
    * Chosen when auto respawn is switched on while AutoTask is running. It routes the next-map
    * step through the questWarps and item-25 path instead of mapWarps.
    */
   private static boolean useQuestMap;
   public static boolean nextMapMode;
   public static boolean skillCastEnabled;
   /**
    * Timestamp of the last attack. Another attack is sent only once attackInfo.delay minus 50 ms
    * has passed.
    */
   private static long lastActionTime;
   /**
    * Rebuilt on every pass from eligible monsters. Mass kill and the daily task draw their targets
    * from it.
    */
   private Vector selectedTargets;
   /**
    * Set when a chosen target cannot be reached or attacked in the current mode. While it is true
    * the findTarget block is skipped.
    */
   public static boolean targetUnreachable;
   public static boolean autoEnabled;
   /**
    * Makes the combat-scene whisper and message go out once per scene entry. The pendingReset
    * handling clears it again.
    */
   private static boolean messageSent;
   /**
    * Raised alongside messageSent. The next MonsterList2 pass then reapplies settings, resets
    * cooldowns and may queue a revive.
    */
   private static boolean pendingReset;
   /**
    * Countdown length for the disconnected branch, filled by loadTimeout. It is zeroed after each
    * reconnect attempt.
    */
   private static long timeoutMillis;
   /**
    * Start point of the countdown. The time left is timeoutMillis minus the time elapsed since
    * this value, so a future value lengthens the wait.
    */
   private static long nextCheckTime;
   /**
    * Time of the last reconnect attempt. It spaces attempts at least 1 s apart and guards the 20 s
    * respawn-scene disconnect.
    */
   private static long lastRetryTime;
   /**
    * Counts timed-out revive and next-map attempts. At 60, with auto respawn on, each pass only
    * calls MonsterList2.reset and sleeps 3 s. Entering the attack block or a combat scene sets it
    * back to 0.
    */
   private static int failCount;
   /**
    * Captured from the player the first time a MonsterList2 scene is seen, and whispered on
    * combat-scene entry. The reconnect logic runs only when it is non-null.
    */
   public static String mapName;
   /**
    * Monster id to make the current target when it shows up in the next candidate scan. -1 means
    * none, and any pass that scans monsters clears it.
    */
   public static byte pendingItemId;
   /**
    * Index 0 turns on looting, and 1 and 2 turn on skill A and skill B in applySettings.
    */
   public static boolean[] skillSlotsEnabled;
   /**
    * Index 0 holds the level bracket, where 0 means not yet computed. Indexes 1 and 2 hold the
    * values copied into Player.skillA and Player.skillB.
    */
   public static int[] levelBracket;
   /**
    * True while the pickup loop is walking its list.
    */
   public static boolean isTargeting;

   static {
      Static.regClass(37);
      // Gives every static field its starting value when the class loads.
      cinitclone();
   }

   public BotOptions() {
      // An instance built before the game state exists would run a loop against null game objects,
      // so construction fails instead.
      if (MainMenu.inGame == null) {
         throw new RuntimeException();
      }
   }

   public final void start() {
      if (!running) {
         new Thread(this).start();
      }
   }

   /**
    * Turns plain auto attack on or off and announces the change by a notice and a chat line.
    * Turning it on is refused while AutoTask runs, forces mass kill off so only one attack mode
    * drives the loop, and calls applySettings to clear stale targets.
    */
   public static void setAutoAttack(boolean enabled) {
      autoAttack = enabled;
      if (!autoAttack) {
         Notifier.notify("Đã tắt tự đánh");
         ChatWindow chat = ChatWindow.getInstance();
         String tag = MainMenu.getVersionTag();
         String name = StringTable.getEntry(18);
         chat.sendChat(tag + name + StringTable.getEntry(13));
      } else {
         // The flag was already set to true above, so it must be put back to false before
         // returning.
         if (AutoTask.running) {
            autoAttack = false;
            main.gameScreen.show("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
            return;
         }

         if (autoMassKill) {
            autoMassKill = false;
         }

         applySettings();
         Notifier.notify("Đã bật tự đánh");
         ChatWindow chat = ChatWindow.getInstance();
         String tag = MainMenu.getVersionTag();
         String name = StringTable.getEntry(18);
         chat.sendChat(tag + name + StringTable.getEntry(12));
      }

   }

   /**
    * Mass kill variant of the toggle. It is also refused during AutoTask, and it switches off auto
    * attack and the daily task. It records the current position and map into savedPos as the
    * anchor for lockedMap, then resets skill cooldowns and applies settings.
    */
   public static void setAutoMassKill(boolean enabled) {
      autoMassKill = enabled;
      if (!autoMassKill) {
         Notifier.notify("Tắt Auto Pro");
         ChatWindow chat = ChatWindow.getInstance();
         String tag = MainMenu.getVersionTag();
         chat.sendChat(tag + "auto tàn sát" + StringTable.getEntry(13));
      } else {
         if (AutoTask.running) {
            autoMassKill = false;
            main.gameScreen.show("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
            return;
         }

         if (autoAttack) {
            autoAttack = false;
         }

         if (ChatCommandHandler.dailyTaskEnabled) {
            ChatCommandHandler.dailyTaskEnabled = false;
         }

         // Must run before the loop picks targets, because the lockedMap check reads
         // savedPos[0..2].
         savedPos[0] = Player.getSelf().x;
         savedPos[1] = Player.getSelf().y;
         savedPos[2] = MapInfo.mapId;
         ChatCommandHandler.getInstance();
         ChatCommandHandler.resetSkillCooldowns();
         applySettings();
         Notifier.notify("Bật Auto Pro");
         ChatWindow chat = ChatWindow.getInstance();
         String tag = MainMenu.getVersionTag();
         chat.sendChat(tag + "auto tàn sát" + StringTable.getEntry(12));
      }

   }

   /**
    * Switching off clears all respawn state and both warp tables, so warp points must be recorded
    * again after re-enabling. Switching on during AutoTask selects the quest-map route and starts
    * a new AutoTask(false).
    */
   public static void setAutoRespawn(boolean enabled) {
      autoRespawn = enabled;
      if (!autoRespawn) {
         respawning = false;
         reviveQueued = false;
         retryPending = false;
         useQuestMap = false;
         nextMapMode = false;
         failCount = 0;
         // Without this, stale warps from a previous session would still drive the next-map step
         // the next time auto respawn is enabled.
         mapWarps.clear();
         questWarps.clear();
         Notifier.notify("Auto hồi sinh đã tắt");
         ChatWindow chat = ChatWindow.getInstance();
         String tag = MainMenu.getVersionTag();
         chat.sendChat(tag + "auto next map" + StringTable.getEntry(13));
      } else if (AutoTask.running) {
         useQuestMap = true;
         (new AutoTask(false)).start();
         ChatWindow chat = ChatWindow.getInstance();
         String tag = MainMenu.getVersionTag();
         chat.sendChat(tag + "auto next map qua nvhn" + StringTable.getEntry(12));
         Notifier.notify("Auto hồi sinh qua NVHN kích hoạt");
      } else {
         Notifier.notify("Auto hồi sinh đã kích hoạt");
         ChatWindow chat = ChatWindow.getInstance();
         String tag = MainMenu.getVersionTag();
         chat.sendChat(tag + "auto next map" + StringTable.getEntry(12));
      }

   }

   /**
    * Toggles picking up every eligible entry of MonsterList2.mobs in range, not just those near
    * kills. skipBlocked is cleared in both directions before the AutoTask check.
    */
   public static void setPickupFar(boolean enabled) {
      pickupFar = enabled;
      skipBlocked = false;
      if (!pickupFar) {
         Notifier.notify("Không nhặt xa");
         ChatWindow chat = ChatWindow.getInstance();
         String tag = MainMenu.getVersionTag();
         String name = StringTable.getEntry(11);
         chat.sendChat(tag + name + StringTable.getEntry(13));
      } else {
         if (AutoTask.running) {
            pickupFar = false;
            main.gameScreen.show("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
            return;
         }

         // Exactly one of the four Player mode flags is set here, and isTargetable reads the other
         // three to widen its filter.
         Player.pickupMode = true;
         Player.magicMode = false;
         Player.rangedMode = false;
         Player.meleeMode = false;
         Notifier.notify("Kích hoạt nhặt xa");
         ChatWindow chat = ChatWindow.getInstance();
         String tag = MainMenu.getVersionTag();
         String name = StringTable.getEntry(11);
         chat.sendChat(tag + name + StringTable.getEntry(12));
      }

   }

   /**
    * Rounds the player level down to a bracket of 1, 10, 20, 30 or 40 and stores it in both
    * places. For example, level 27 gives 20, level 9 gives 1, and level 55 gives 40.
    */
   public static void updateSkillLevel() {
      if (Player.getSelf().level < 10) {
         levelBracket[0] = 1;
         Player.fightLevel = 1;
      } else if (Player.getSelf().level >= 10 && Player.getSelf().level < 20) {
         levelBracket[0] = 10;
         Player.fightLevel = 10;
      } else if (Player.getSelf().level >= 20 && Player.getSelf().level < 30) {
         levelBracket[0] = 20;
         Player.fightLevel = 20;
      } else if (Player.getSelf().level >= 30 && Player.getSelf().level < 40) {
         levelBracket[0] = 30;
         Player.fightLevel = 30;
      } else {
         levelBracket[0] = 40;
         Player.fightLevel = 40;
      }

   }

   /**
    * Resets per-run state before a mode starts. It fills in the level bracket if none is known,
    * clears the unreachable flag, hit count, pending kills and PacketHandler.pendingItems, and
    * copies enabled slot settings into Player.
    */
   public static void applySettings() {
      // A bracket of 0 means it has never been computed; once set, a stored value is reused even
      // if the player has levelled since.
      if (levelBracket[0] == 0) {
         updateSkillLevel();
      } else {
         Player.fightLevel = levelBracket[0];
      }

      skipBlocked = false;
      targetUnreachable = false;
      Player.attackEnabled = true;
      Player.getSelf().attackInfo.hitCount = 0;
      pendingTargets.removeAllElements();
      PacketHandler.pendingItems.clear();
      // Slots only ever switch Player flags on here; a slot that is disabled leaves any earlier
      // true value in place.
      if (skillSlotsEnabled[0]) {
         Player.lootEnabled = true;
      }

      if (skillSlotsEnabled[1]) {
         Player.useSkillA = true;
         Player.skillA = levelBracket[1];
      }

      if (skillSlotsEnabled[2]) {
         Player.useSkillB = true;
         Player.skillB = levelBracket[2];
      }

   }

   /**
    * Main loop body. Any exception in a pass is swallowed, and the only cleanup is releasing
    * moveWaiting so the next wait can start fresh. The finally sleep adds 50 ms to every pass,
    * including passes that end with continue.
    */
   public void run() {
      // The loop refuses to start unless AppUtil.text matches MainMenu.getTag().
      if (!AppUtil.text.equals(MainMenu.getTag())) {
         throw new RuntimeException();
      } else {
         running = true;

         while(running) {
            try {
               // Disconnected branch. It acts only when auto mode is on, the screen shows a
               // RespawnScene, and the map name and both walk strings are known.
               if (!SocketClient.getInstance().isConnected()) {
                  if (autoEnabled && main.gameScreen.currentScene instanceof RespawnScene && mapName != null && MainMenu.label != null && MainMenu.secondaryText != null) {
                     long remaining;
                     // For example, timeoutMillis 20000 with nextCheckTime 5 s in the past leaves
                     // 15000 ms, which is 15 whole seconds. Since 15 is a multiple of 5, the
                     // reconnect message is shown, and it repeats on every 50 ms pass while the
                     // whole seconds stay at 15.
                     if ((remaining = timeoutMillis - (AppUtil.timeMillis() - nextCheckTime)) > 1000L) {
                        long seconds;
                        if ((seconds = remaining / 1000L) % 5L == 0L) {
                           MainMenu.getInstance();
                           MainMenu.showReconnectMessage(seconds);
                        }
                     } else if (AppUtil.timeMillis() - lastRetryTime >= 1000L) {
                        messageSent = false;
                        // Zeroing the timeout makes the next countdown depend only on
                        // nextCheckTime.
                        timeoutMillis = 0L;
                        lastRetryTime = AppUtil.timeMillis();
                        main.gameScreen.clearScene();
                        main.gameScreen.refreshScene();
                        ChatWindow.getInstance().sendWalk(MainMenu.label, MainMenu.secondaryText, MainMenu.versions[0]);
                     } else {
                        // Reached when the countdown has ended but the last attempt was under 1 s
                        // ago. Moving the start 30 s ahead makes the time left jump to
                        // timeoutMillis plus 30000 ms, so the countdown begins again.
                        nextCheckTime = AppUtil.timeMillis() + 30000L;
                     }
                  }
               } else {
                  if (autoEnabled && mapName != null) {
                     // Runs once per entry into a CombatScene. It whispers the map name, sends the
                     // attack message, and sets pendingReset so the next MonsterList2 pass
                     // reapplies settings.
                     if (main.gameScreen.currentScene instanceof CombatScene && !messageSent) {
                        ChatWindow.getInstance().sendWhisper(mapName);
                        main.gameScreen.sendMessage(Strings.attackMessage);
                        main.gameScreen.awaitingInput = true;
                        messageSent = true;
                        pendingReset = true;
                        failCount = 0;
                     }

                     // A RespawnScene that has lasted 20 s since the last try forces a disconnect.
                     // Setting nextCheckTime 11 s ahead gives the disconnected branch a countdown
                     // of about 11 s plus timeoutMillis.
                     if (main.gameScreen.currentScene instanceof RespawnScene && AppUtil.timeMillis() - lastRetryTime >= 20000L) {
                        main.gameScreen.pendingPrompt = null;
                        SocketClient.getInstance().disconnect();
                        SocketClient.isDebug = true;
                        nextCheckTime = AppUtil.timeMillis() + 11000L;
                        AppUtil.sleep(1000);
                        continue;
                     }
                  }

                  // Everything below needs the MonsterList2 scene; other scenes only get the 50 ms
                  // idle.
                  if (!(main.gameScreen.currentScene instanceof MonsterList2)) {
                     continue;
                  }

                  // Fills in the values the reconnect branch needs the first time they are known.
                  if (mapName == null && Player.getSelf().mapName != null) {
                     mapName = Player.getSelf().mapName;
                  }

                  if (MainMenu.label == null) {
                     MainMenu.label = RespawnScene.defaultLabel;
                  }

                  if (MainMenu.secondaryText == null) {
                     MainMenu.secondaryText = RespawnScene.defaultText;
                  }

                  // After 60 failures the loop stops trying and resets MonsterList2 every 3 s
                  // instead, until a combat scene or the attack block sets failCount back to 0.
                  if (autoEnabled && autoRespawn && failCount >= 60) {
                     MonsterList2.reset();
                     AppUtil.sleep(3000);
                     continue;
                  }

                  // Work left over from a combat-scene entry. It restores pickup mode, reapplies
                  // settings, resets cooldowns and, on the listed maps, queues the revive step.
                  if (pendingReset) {
                     if (!Player.pickupMode) {
                        Player.pickupMode = true;
                        Player.magicMode = false;
                        Player.rangedMode = false;
                        Player.meleeMode = false;
                     }

                     applySettings();
                     ChatCommandHandler.getInstance();
                     ChatCommandHandler.resetSkillCooldowns();
                     if (isAttackJob()) {
                        if (autoRespawn) {
                           respawning = true;
                        }

                        retryPending = false;
                        reviveQueued = true;
                     }

                     pendingItemId = -1;
                     messageSent = false;
                     pendingReset = false;
                  }

                  // Emptying the list on each pass means nothing in it can be picked up or
                  // attacked while hideItems is on.
                  if (ChatCommandHandler.hideItems && MonsterList2.mobs != null) {
                     MonsterList2.mobs.removeAllElements();
                  }

                  // Retreats to the saved spot when HP falls to the threshold on the saved map,
                  // then walks back to where the player stood. For example, with maxHp 1000 the
                  // wait ends at 900 HP.
                  if (ChatCommandHandler.avoidMonsters && ChatCommandHandler.savedPosition != null && ChatCommandHandler.savedPosition.mapId == MapInfo.mapId && Player.getSelf().hp <= ChatCommandHandler.hpThreshold) {
                     int startX = Player.getSelf().x;
                     int startY = Player.getSelf().y;
                     MainMenu.advanceClock(ChatCommandHandler.savedPosition.x, ChatCommandHandler.savedPosition.y, 0);
                     long start = AppUtil.timeMillis();

                     // wait until HP is back above 90% or 30 seconds pass
                     while(Player.getSelf().hp < Player.getSelf().maxHp - Player.getSelf().maxHp / 10 && AppUtil.timeMillis() - start < 30000L) {
                        AppUtil.sleep(50);
                     }

                     MainMenu.advanceClock(startX, startY, 0);
                  }

                  if (respawning) {
                     // Either the last respawn timed out or the player is dead now. A respawn is
                     // sent, then the loop polls every 50 ms for up to MainMenu.autoProcTime.
                     if (retryPending || isDead()) {
                        AppUtil.sleep(MainMenu.autoProcDelay);
                        ChatWindow.getInstance().sendRespawn();
                        AppUtil.pause();
                        retryPending = false;
                        long start = AppUtil.timeMillis();

                        while(isDead()) {
                           if (AppUtil.timeMillis() - start < MainMenu.autoProcTime) {
                              AppUtil.sleep(50);
                           } else {
                              // A timed-out revive counts as a failure and leaves retryPending
                              // set, so the next pass tries again after cancelling.
                              ++failCount;
                              retryPending = true;
                              ChatWindow.getInstance().sendCancel(-1, -1);
                              Notifier.notify("Không thể hồi sinh. Đang cố gắng thử lại!");
                              break;
                           }
                        }

                        if (!retryPending) {
                           // An item is fetched only after a successful revive.
                           castSkillIfReady();
                        }
                     }

                     Monster2 drop;
                     // The next-map step runs only after the revive has settled and the gate is
                     // open. Clearing the gate first means the wait below ends only once something
                     // sets it again.
                     if (!retryPending && reviveQueued) {
                        reviveQueued = false;
                        int index;
                        if (useQuestMap) {
                           // On the listed maps the quest route needs the drop whose item id is
                           // 25. A drop already held as targetDrop is reused, and otherwise the
                           // first match in MonsterList2.drops is walked to.
                           if (isAttackJob()) {
                              castSkillIfReady();
                              if (Player.getSelf().targetDrop == null || Player.getSelf().targetDrop.item.id != 25) {
                                 for(index = 0; index < MonsterList2.drops.size(); ++index) {
                                    if ((drop = (Monster2)MonsterList2.drops.elementAt(index)) != null && drop.item != null && drop.item.id == 25) {
                                       MainMenu.advanceClock(drop.x, drop.y, MainMenu.autoProcDelay);
                                       Player.getSelf().targetDrop = drop;
                                       break;
                                    }
                                 }
                              }

                              if (Player.getSelf().targetDrop != null && Player.getSelf().targetDrop.item.id == 25) {
                                 // After the request, the loop waits for reviveQueued to be
                                 // raised. On timeout it counts a failure and raises the flag
                                 // itself, so the step repeats on the next pass.
                                 ChatWindow.getInstance().sendSkill(25, 1, 3);
                                 AppUtil.pause();
                                 long start = AppUtil.timeMillis();

                                 while(!reviveQueued) {
                                    if (AppUtil.timeMillis() - start >= MainMenu.autoProcTime) {
                                       ++failCount;
                                       reviveQueued = true;
                                       ChatWindow.getInstance().sendCancel(-1, -1);
                                       Notifier.notify("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                       break;
                                    }

                                    AppUtil.sleep(50);
                                 }
                              } else {
                                 MainMenu.getInstance();
                                 MainMenu.sendThrottledMessage("Auto next map qua nvhn cần phải lưu toạn độ ở trường!");
                              }
                           } else {
                              // Off the listed maps the quest route ends respawning. It uses the
                              // questWarps entry for this map, travelling if a different map is
                              // loaded and walking if it is already there.
                              respawning = false;
                              if (questWarps.containsKey(new Short(MapInfo.mapId))) {
                                 SavedPosition warp;
                                 warp = (SavedPosition)questWarps.get(new Short(MapInfo.mapId));
                                 if (MapInfo.loadedMap != warp.mapId) {
                                    ChatCommandHandler.travelTo(warp.mapId, warp.x, warp.y);
                                 } else {
                                    MainMenu.advanceClock(warp.x, warp.y, MainMenu.autoProcDelay);
                                 }
                              }
                           }
                        } else if (!mapWarps.containsKey(new Short(MapInfo.mapId)) && !questWarps.containsKey(new Short(MapInfo.mapId))) {
                           respawning = false;
                        } else if (nextMapMode && isAttackJob()) {
                           castSkillIfReady();
                           if (Player.getSelf().targetDrop == null || Player.getSelf().targetDrop.item.id != 5) {
                              for(index = 0; index < MonsterList2.drops.size(); ++index) {
                                 if ((drop = (Monster2)MonsterList2.drops.elementAt(index)) != null && drop.item != null && drop.item.id == 5) {
                                    MainMenu.advanceClock(drop.x, drop.y, MainMenu.autoProcDelay);
                                    Player.getSelf().targetDrop = drop;
                                    break;
                                 }
                              }
                           }

                           if (Player.getSelf().targetDrop != null && Player.getSelf().targetDrop.item.id == 5) {
                              ChatWindow.getInstance().sendSkill(5, 2, 0);
                              AppUtil.pause();
                              long start = AppUtil.timeMillis();

                              while(!reviveQueued) {
                                 if (AppUtil.timeMillis() - start >= MainMenu.autoProcTime) {
                                    ++failCount;
                                    reviveQueued = true;
                                    ChatWindow.getInstance().sendCancel(-1, -1);
                                    Notifier.notify("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                    break;
                                 }

                                 AppUtil.sleep(50);
                              }
                           }
                        } else if (!questWarps.containsKey(new Short(MapInfo.mapId))) {
                           SavedPosition warp;
                           warp = (SavedPosition)mapWarps.get(new Short(MapInfo.mapId));
                           // On maps 10 and 17 the walk first goes to a point 48 above the warp,
                           // then to the warp itself.
                           if (MapInfo.mapId == 10 || MapInfo.mapId == 17) {
                              MainMenu.advanceClock(warp.x, warp.y - 48, 0);
                           }

                           MainMenu.advanceClock(warp.x, warp.y, MainMenu.autoProcDelay);
                           AppUtil.sleep(MainMenu.autoProcDelay);
                           // The change-map request is sent only after the delay that follows the
                           // walk. The wait below then uses the same gate and timeout as the other
                           // routes.
                           ChatWindow.getInstance().sendChangeMap();
                           AppUtil.pause();
                           long start = AppUtil.timeMillis();

                           while(!reviveQueued) {
                              if (AppUtil.timeMillis() - start >= MainMenu.autoProcTime) {
                                 ++failCount;
                                 reviveQueued = true;
                                 ChatWindow.getInstance().sendCancel(-1, -1);
                                 Notifier.notify("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                 break;
                              }

                              AppUtil.sleep(50);
                           }
                        } else {
                           respawning = false;
                           SavedPosition warp = (SavedPosition)questWarps.get(new Short(MapInfo.mapId));
                           if (MapInfo.loadedMap != warp.mapId) {
                              ChatCommandHandler.travelTo(warp.mapId, warp.x, warp.y);
                           } else {
                              MainMenu.advanceClock(warp.x, warp.y, MainMenu.autoProcDelay);
                           }
                        }
                     }
                  } else {
                     // Outside respawning mode this only mirrors death, so the attack block is
                     // skipped while dead without sending any respawn.
                     retryPending = isDead();
                  }

                  // Breaking out of this label ends the attack work for the pass, skipping the
                  // targetMob and list-based choices below.
                  attack: {
                     // The attack block needs respawning and retryPending both false and a map
                     // outside the isAttackJob list.
                     if (!respawning && !retryPending && !isAttackJob()) {
                        if (failCount > 0) {
                           failCount = 0;
                        }

                        // The pickup pass runs when pickupFar is on, or when an attack mode has
                        // recorded kills in pendingTargets.
                        if (pickupFar || (autoMassKill || autoAttack) && pendingTargets.size() > 0) {
                           if (!Player.pickupMode) {
                              Player.pickupMode = true;
                              Player.magicMode = false;
                              Player.rangedMode = false;
                              Player.meleeMode = false;
                           }

                           int startX = Player.getSelf().x;
                           int startY = Player.getSelf().y;
                           boolean moved = false;
                           Vector items = new Vector();
                           if (MonsterList2.mobs != null) {
                              for(int i = 0; i < MonsterList2.mobs.size(); ++i) {
                                 MobTarget mob;
                                 // Entries need a non-null value, a pass through isTargetable, and
                                 // not to be marked ignored from an earlier failed attempt.
                                 if ((mob = (MobTarget)MonsterList2.mobs.elementAt(i)) != null && isTargetable(mob) && !mob.ignored) {
                                    if (pickupFar) {
                                       if (limitRange) {
                                          int distX = Math.abs(Player.getSelf().x - mob.x);
                                          int distY = Math.abs(Player.getSelf().y - mob.y);
                                          if (distX <= fightRange && distY <= fightRange) {
                                             items.addElement(mob);
                                          }
                                       } else {
                                          items.addElement(mob);
                                       }
                                    } else if (pendingTargets.size() > 0) {
                                       // only pick up items lying near a monster that was just killed
                                       for(int j = 0; j < pendingTargets.size(); ++j) {
                                          Monster killed;
                                          killed = (Monster)pendingTargets.elementAt(j);
                                          int distX = Math.abs(killed.x - mob.x);
                                          int distY = Math.abs(killed.y - mob.y);
                                          // The 48 px box is per axis. For example, a kill at
                                          // (300, 200) covers entries from x 252 to 348 and y 152
                                          // to 248.
                                          if (distX <= 48 && distY <= 48) {
                                             items.addElement(mob);
                                             break;
                                          }
                                       }
                                    }
                                 }
                              }
                           }

                           if (items.size() > 0) {
                              isTargeting = true;

                              for(int i = 0; i < items.size(); ++i) {
                                 MobTarget mob;
                                 mob = (MobTarget)items.elementAt(i);
                                 int distX = Math.abs(Player.getSelf().x - mob.x);
                                 int distY = Math.abs(Player.getSelf().y - mob.y);
                                 // Since && binds tighter than ||, the player walks when x is more
                                 // than 48 away, or when y is more than 48 away and that spot is
                                 // blocked.
                                 if (distX > 48 || distY > 48 && MapInfo.isBlocked(mob.x, mob.y, 2)) {
                                    MainMenu.advanceClock(mob.x, mob.y, 0);
                                    moved = true;
                                 }

                                 moveWaiting = true;
                                 ChatWindow.getInstance().sendAttack(mob.handle);
                                 int tries = 0;

                                 // Polls every 100 ms and resends the attack on tries 0, 5, 10 and
                                 // so on. After more than 30 tries, about 3 s, or on death or
                                 // skipBlocked, the entry is marked ignored and skipped on later
                                 // passes.
                                 while(moveWaiting) {
                                    if (skipBlocked && !mob.info.isFriendly && mob.info.id != 493 || isDead() || tries > 30) {
                                       mob.ignored = true;
                                       break;
                                    }

                                    if (tries % 5 == 0) {
                                       // Each resend clears the ignored mark, so an entry stays
                                       // eligible for as long as attempts continue.
                                       mob.ignored = false;
                                       ChatWindow.getInstance().sendAttack(mob.handle);
                                    }

                                    ++tries;
                                    AppUtil.sleep(100);
                                 }

                                 // The 500 ms pause is left out after the last entry.
                                 if (items.size() - 1 > i) {
                                    AppUtil.sleep(500);
                                 }
                              }

                              isTargeting = false;
                           }

                           if (pendingTargets.size() > 0) {
                              pendingTargets.removeAllElements();
                           }

                           if (moved) {
                              // Returns the player to where the pass started, so pickup trips do
                              // not leave them away from the fight.
                              MainMenu.advanceClock(startX, startY, MainMenu.autoProcDelay);
                           }
                        }

                        // Builds selectedTargets from MonsterList2.monsters, taking each entry in
                        // turn. A monster is kept only if its status is not 0 or 1 and its side is
                        // 0 or an enabled side.
                        if (!isAttackJob() && (autoAttack || autoMassKill || ChatCommandHandler.dailyTaskEnabled)) {
                           selectedTargets = new Vector();
                           if (MonsterList2.monsters.size() > 0) {
                              for(int i = 0; i < MonsterList2.monsters.size(); ++i) {
                                 Monster monster;
                                 if ((monster = (Monster)MonsterList2.monsters.elementAt(i)) != null && monster.status != 0 && monster.status != 1 && (monster.side == 0 || skillEnabled[0] && monster.side == 1 || skillEnabled[1] && monster.side == 2 || skillEnabled[2] && monster.side == 3)) {
                                    selectedTargets.addElement(monster);
                                    // The pending id is consumed here if that monster is listed,
                                    // and discarded at 614 if not, so it only ever affects one
                                    // scan.
                                    if (pendingItemId != -1 && pendingItemId == monster.id) {
                                       Player.getSelf().targetMonster = monster;
                                       pendingItemId = -1;
                                    }
                                 }
                              }

                              if (pendingItemId != -1) {
                                 pendingItemId = -1;
                              }
                           }

                           findTarget: {
                              if (!targetUnreachable && (autoAttack || autoMassKill || ChatCommandHandler.dailyTaskEnabled)) {
                                 // The held monster is invalid if it is null, has status 0 or 1,
                                 // is not visible, or has a side that is not allowed. It can then
                                 // still be skipped in favour of a targetPlayer that
                                 // Player.canTarget accepts; with neither, control leaves
                                 // findTarget for the targetMob and list choices.
                                 if (Player.getSelf().targetMonster == null || Player.getSelf().targetMonster.status == 1 || Player.getSelf().targetMonster.status == 0 || Player.getSelf().targetMonster.visible == 0 || Player.getSelf().targetMonster.side != 0 && (!skillEnabled[0] || Player.getSelf().targetMonster.side != 1) && (!skillEnabled[1] || Player.getSelf().targetMonster.side != 2) && (!skillEnabled[2] || Player.getSelf().targetMonster.side != 3)) {
                                    if (Player.getSelf().targetPlayer == null) {
                                       break findTarget;
                                    }

                                    Player.getSelf();
                                    if (!Player.canTarget(Player.getSelf().targetPlayer)) {
                                       break findTarget;
                                    }
                                 }

                                 if (autoAttack || autoMassKill) {
                                    // Clearing targetMob here keeps the pickup-by-target branch
                                    // from competing with an attack on a monster or player.
                                    Player.getSelf().targetMob = null;
                                    int distY;
                                    int distX;
                                    // Distances are measured to the monster if it is still valid,
                                    // and otherwise to targetPlayer. Reaching this point
                                    // guarantees one of the two is usable.
                                    if (Player.getSelf().targetMonster != null && Player.getSelf().targetMonster.status != 1 && Player.getSelf().targetMonster.status != 0 && Player.getSelf().targetMonster.visible != 0 && (Player.getSelf().targetMonster.side == 0 || skillEnabled[0] && Player.getSelf().targetMonster.side == 1 || skillEnabled[1] && Player.getSelf().targetMonster.side == 2 || skillEnabled[2] && Player.getSelf().targetMonster.side == 3)) {
                                       distX = Math.abs(Player.getSelf().x - Player.getSelf().targetMonster.x);
                                       distY = Math.abs(Player.getSelf().y - Player.getSelf().targetMonster.y);
                                    } else {
                                       distX = Math.abs(Player.getSelf().x - Player.getSelf().targetPlayer.x);
                                       distY = Math.abs(Player.getSelf().y - Player.getSelf().targetPlayer.y);
                                    }

                                    if (distX <= Player.getSelf().attackInfo.rangeX && distY <= Player.getSelf().attackInfo.rangeY) {
                                       // Attacks are spaced 50 ms less than attackInfo.delay. For
                                       // example, a delay of 600 allows a new attack 550 ms after
                                       // lastActionTime.
                                       if (AppUtil.timeMillis() - lastActionTime >= Player.getSelf().attackInfo.delay - 50L) {
                                          // The alternate path only registers the monster in
                                          // pendingItems and asks MonsterList2 to keep the target;
                                          // attackTargets sends the actual multi-target request.
                                          if (alternateAttack) {
                                             if (Player.getSelf().targetMonster != null && Player.getSelf().targetMonster.status != 1 && Player.getSelf().targetMonster.status != 0 && Player.getSelf().targetMonster.visible != 0 && (Player.getSelf().targetMonster.side == 0 || skillEnabled[0] && Player.getSelf().targetMonster.side == 1 || skillEnabled[1] && Player.getSelf().targetMonster.side == 2 || skillEnabled[2] && Player.getSelf().targetMonster.side == 3)) {
                                                PacketHandler.pendingItems.put(new Byte(Player.getSelf().targetMonster.id), Player.getSelf().targetMonster);
                                             }

                                             MonsterList2.getInstance().setKeepTarget(true);
                                          } else {
                                             attackTargets();
                                          }

                                          targetUnreachable = false;
                                          lastActionTime = AppUtil.timeMillis();
                                       }
                                    } else if (autoMassKill) {
                                       if (Player.getSelf().targetMonster != null && Player.getSelf().targetMonster.status != 1 && Player.getSelf().targetMonster.status != 0 && Player.getSelf().targetMonster.visible != 0 && (Player.getSelf().targetMonster.side == 0 || skillEnabled[0] && Player.getSelf().targetMonster.side == 1 || skillEnabled[1] && Player.getSelf().targetMonster.side == 2 || skillEnabled[2] && Player.getSelf().targetMonster.side == 3)) {
                                          // A blocked spot at the monster's position counts as
                                          // ground to stand on, so the player goes there directly.
                                          if (MapInfo.isBlocked(Player.getSelf().targetMonster.x, Player.getSelf().targetMonster.y, 2)) {
                                             MainMenu.advanceClock(Player.getSelf().targetMonster.x, Player.getSelf().targetMonster.y, 0);
                                          } else {
                                             // search downwards, one tile at a time, for a position to stand on
                                             int standY;
                                             // Steps down 24 px at a time from one row below
                                             // spawnRow, until a blocked spot or the last row. For
                                             // example, spawnRow 96 tests 120, 144 and 168; if 168
                                             // is blocked and the monster's y is 100, the climb is
                                             // 68, and it is allowed when rangeY is at least 68.
                                             for(standY = Player.getSelf().targetMonster.spawnRow + 24; !MapInfo.isBlocked(Player.getSelf().targetMonster.x, standY, 2) && standY < MonsterList2.mapRows * 24 - 24; standY += 24) {
                                             }

                                             int climb;
                                             if ((climb = Math.abs(standY - Player.getSelf().targetMonster.y)) <= Player.getSelf().attackInfo.rangeY) {
                                                MainMenu.advanceClock(Player.getSelf().targetMonster.x, standY, 0);
                                             } else {
                                                targetUnreachable = true;
                                                Player.getSelf().targetMonster = null;
                                                MainMenu.getInstance().showFlyHeightError(climb);
                                             }
                                          }
                                       } else {
                                          MainMenu.advanceClock(Player.getSelf().targetPlayer.x, Player.getSelf().targetPlayer.y, 0);
                                       }
                                    } else if (autoAttack && ChatCommandHandler.dailyTaskEnabled) {
                                       targetUnreachable = true;
                                    } else if (!autoAttack) {
                                       targetUnreachable = true;
                                    }
                                 }

                                 break attack;
                              }
                           }

                           // Attacks the mob in targetMob if it passes the same filters as the
                           // pickup pass. Other targets are cleared so the attack block does not
                           // pull away from it.
                           if ((autoAttack || autoMassKill) && Player.getSelf().targetMob != null && isTargetable(Player.getSelf().targetMob) && !Player.getSelf().targetMob.ignored) {
                              boolean moved = false;
                              Player.getSelf().targetMonster = null;
                              Player.getSelf().targetPlayer = null;
                              int startX = Player.getSelf().x;
                              int startY = Player.getSelf().y;
                              int distX = Math.abs(Player.getSelf().x - Player.getSelf().targetMob.x);
                              int distY = Math.abs(Player.getSelf().y - Player.getSelf().targetMob.y);
                              // Only mass kill walks to a far mob, and only when its spot counts
                              // as blocked; plain auto attack never moves here.
                              if (autoMassKill && (distX > 48 || distY > 48) && MapInfo.isBlocked(Player.getSelf().targetMob.x, Player.getSelf().targetMob.y, 2)) {
                                 MainMenu.advanceClock(Player.getSelf().targetMob.x, Player.getSelf().targetMob.y, 0);
                                 moved = true;
                              }

                              moveWaiting = true;
                              ChatWindow.getInstance().sendAttack(Player.getSelf().targetMob.handle);
                              int tries = 0;

                              // Polls every 50 ms, giving up after 50 tries, about 2.5 s, or at
                              // once when skipBlocked applies. On giving up, targetMob is dropped.
                              while(moveWaiting) {
                                 if (skipBlocked && !Player.getSelf().targetMob.info.isFriendly && Player.getSelf().targetMob.info.id != 493 || tries >= 50) {
                                    Player.getSelf().targetMob = null;
                                    break;
                                 }

                                 ++tries;
                                 AppUtil.sleep(50);
                              }

                              if (moved) {
                                 MainMenu.advanceClock(startX, startY, MainMenu.autoProcDelay);
                              }
                           } else if (autoMassKill && selectedTargets.size() > 0) {
                              boolean found = false;

                              for(int i = 0; i < selectedTargets.size(); ++i) {
                                 // With more than one candidate each try uses a random index
                                 // instead of i, so one monster may be tried more than once and
                                 // another never. With a single candidate, index 0 is used.
                                 int pick = selectedTargets.size() > 1 ? RandomUtil.nextInt(selectedTargets.size() - 1) : i;
                                 Monster monster;
                                 if ((monster = (Monster)selectedTargets.elementAt(pick)) != null && monster.status != 0 && monster.status != 1 && (monster.side == 0 || skillEnabled[0] && monster.side == 1 || skillEnabled[1] && monster.side == 2 || skillEnabled[2] && monster.side == 3)) {
                                    int distX = Math.abs(Player.getSelf().x - monster.x);
                                    int distY = Math.abs(Player.getSelf().y - monster.y);
                                    if (distX <= Player.getSelf().attackInfo.rangeX && distY <= Player.getSelf().attackInfo.rangeY) {
                                       found = true;
                                    } else {
                                       int homeDistX = Math.abs(savedPos[0] - monster.x);
                                       int homeDistY = Math.abs(savedPos[1] - monster.y);
                                       // With lockedMap on and the player on the saved map, the
                                       // monster must lie within rangeLimit of savedPos on both
                                       // axes. For example, rangeLimit 300 with savedPos x 500
                                       // rejects a monster at x 900, because 400 > 300.
                                       if (!lockedMap || lockedMap && (savedPos[2] != MapInfo.mapId || homeDistX <= rangeLimit && homeDistY <= rangeLimit)) {
                                          if (MapInfo.isBlocked(monster.x, monster.y, 2)) {
                                             found = true;
                                             MainMenu.advanceClock(monster.x, monster.y, 0);
                                          } else {
                                             int standY;
                                             for(standY = monster.spawnRow + 24; !MapInfo.isBlocked(monster.x, standY, 2) && standY < MonsterList2.mapRows * 24 - 24; standY += 24) {
                                             }

                                             int climb;
                                             if ((climb = Math.abs(standY - monster.y)) <= Player.getSelf().attackInfo.rangeY) {
                                                found = true;
                                                MainMenu.advanceClock(monster.x, standY, 0);
                                             } else {
                                                // Too high to reach leaves found false and keeps
                                                // trying other candidates; unlike the held-target
                                                // path, nothing is marked unreachable.
                                                MainMenu.getInstance().showFlyHeightError(climb);
                                             }
                                          }
                                       }
                                    }

                                    if (found) {
                                       targetUnreachable = false;
                                       Player.getSelf().targetMob = null;
                                       Player.getSelf().targetMonster = monster;
                                       break;
                                    }
                                 }
                              }

                              // With no usable monster, mass kill moves on to the next id in
                              // skillIdList. The index wraps: with the default 30-entry list an
                              // index of 30 becomes 0.
                              if (customSkillOrder && !found && skillIdList != null && skillIdList.length() > 0) {
                                 String[] ids;
                                 if ((ids = MainMenu.split(skillIdList, ";")).length <= skillIndex) {
                                    skillIndex = 0;
                                 }

                                 try {
                                    int nextId;
                                    // Ids outside 0..29 are skipped without any move, but the
                                    // index still advances.
                                    if ((nextId = Integer.parseInt(ids[skillIndex])) >= 0 && nextId <= 29) {
                                       ChatCommandHandler.travelTo(nextId, Player.getSelf().x, Player.getSelf().y);
                                    }
                                 } catch (NumberFormatException ignored) {
                                 }

                                 ++skillIndex;
                              }
                           } else if (ChatCommandHandler.dailyTaskEnabled) {
                              // The daily task only takes monsters already in attack range and
                              // never walks. The loop does not stop at a match, so the last
                              // in-range draw becomes the target.
                              boolean found = false;
                              if (selectedTargets.size() > 0) {
                                 for(int i = 0; i < selectedTargets.size(); ++i) {
                                    int pick = selectedTargets.size() > 1 ? RandomUtil.nextInt(selectedTargets.size() - 1) : i;
                                    Monster monster;
                                    if ((monster = (Monster)selectedTargets.elementAt(pick)) != null && monster.status != 0 && monster.status != 1 && (monster.side == 0 || skillEnabled[0] && monster.side == 1 || skillEnabled[1] && monster.side == 2 || skillEnabled[2] && monster.side == 3)) {
                                       int distX = Math.abs(Player.getSelf().x - monster.x);
                                       int distY = Math.abs(Player.getSelf().y - monster.y);
                                       if (distX <= Player.getSelf().attackInfo.rangeX && distY <= Player.getSelf().attackInfo.rangeY) {
                                          Player.getSelf().targetMob = null;
                                          Player.getSelf().targetMonster = monster;
                                          targetUnreachable = false;
                                          found = true;
                                       }
                                    }
                                 }
                              }

                              if (!found) {
                                 // No in-range monster hands control to the next queued action.
                                 ActionQueue.runNext();
                              }
                           } else if (autoMassKill && customSkillOrder && skillIdList != null && skillIdList.length() > 0) {
                              String[] ids;
                              if ((ids = MainMenu.split(skillIdList, ";")).length <= skillIndex) {
                                 skillIndex = 0;
                              }

                              try {
                                 int nextId;
                                 if ((nextId = Integer.parseInt(ids[skillIndex])) >= 0 && nextId <= 29) {
                                    ChatCommandHandler.travelTo(nextId, Player.getSelf().x, Player.getSelf().y);
                                 }
                              } catch (NumberFormatException ignored) {
                              }

                              ++skillIndex;
                           }
                        }
                     }
                  }

                  // Without a monster target the pass idles 250 ms plus the 50 ms in finally,
                  // slowing the loop while there is nothing to fight.
                  if (Player.getSelf().targetMonster == null) {
                     AppUtil.sleep(250);
                     continue;
                  }
               }
            } catch (Exception ex) {
               // Releasing the flag keeps a wait loop from inheriting a stale true value after an
               // exception.
               if (moveWaiting) {
                  moveWaiting = false;
               }
            } finally {
               AppUtil.sleep(50);
            }
         }

      }
   }

   /**
    * With a known timeout the countdown starts now. Otherwise nextCheckTime lies 10 s ahead, so
    * even with timeoutMillis 0 the disconnected branch waits about 10 s.
    */
   public static void refreshRespawnTimer() {
      if (timeoutMillis > 0L) {
         nextCheckTime = AppUtil.timeMillis();
      } else {
         nextCheckTime = AppUtil.timeMillis() + 10000L;
      }

   }

   /**
    * Reads one UTF string and ignores it unless it starts with AppUtil.labels[0]. It cuts at
    * labels[1], splits the first piece by labels[0], and reads the second field as seconds; 15
    * becomes 15000 ms. A non-numeric field gives 20000 ms, and an IOException leaves the old
    * value.
    */
   public static void loadTimeout(byte[] data) {
      try {
         ByteArrayInputStream stream = new ByteArrayInputStream(data);
         DataInputStream input = new DataInputStream(stream);
         String text;
         if (!(text = input.readUTF()).startsWith(AppUtil.labels[0])) {
            return;
         }

         String[] parts = MainMenu.split(text, AppUtil.labels[1]);
         String[] fields = MainMenu.split(parts[0], AppUtil.labels[0]);

         try {
            long seconds;
            timeoutMillis = (seconds = Long.parseLong(fields[1])) * 1000L;
         } catch (NumberFormatException ex) {
            timeoutMillis = 20000L;
         }
      } catch (IOException ex) {
      }

   }

   /**
    * Decides whether an entry of MonsterList2.mobs may be picked up or attacked. The skipBlocked
    * rejection comes first, then the RecordStoreDeleter id and category switches, then
    * customFilters by id. Last, the current Player mode accepts category 19, adds 16 and 17 for
    * ranged or magic, and adds kind 27 for magic.
    */
   private static boolean isTargetable(MobTarget mob) {
      if (skipBlocked && !mob.info.isFriendly && mob.info.id != 493 && mob.info.kind != 238) {
         return false;
      } else if (RecordStoreDeleter.filter493 && mob.info.id == 493 || RecordStoreDeleter.filter27 && (mob.info.category == 27 || mob.info.kind == 238) || RecordStoreDeleter.filter959 && mob.info.id == 959 || RecordStoreDeleter.filter213 && mob.info.id == 213 || RecordStoreDeleter.filter214 && mob.info.id == 214 || RecordStoreDeleter.filter215 && mob.info.id == 215 || RecordStoreDeleter.filter961 && mob.info.id == 961 || RecordStoreDeleter.filter958 && mob.info.id == 958 || RecordStoreDeleter.filter216 && mob.info.id == 216 || RecordStoreDeleter.filter217 && mob.info.id == 217 || RecordStoreDeleter.filter218 && mob.info.id == 218 || RecordStoreDeleter.filter960 && mob.info.id == 960 || RecordStoreDeleter.filter188 && mob.info.id == 188 || RecordStoreDeleter.filter189 && mob.info.id == 189 || RecordStoreDeleter.filter190 && mob.info.id == 190 || RecordStoreDeleter.filter191 && mob.info.id == 191 || RecordStoreDeleter.filter192 && mob.info.id == 192 || RecordStoreDeleter.filterRange && (mob.info.id >= 155 && mob.info.id <= 179 || mob.info.id >= 203 && mob.info.id <= 207) || RecordStoreDeleter.filterAll) {
         return true;
      } else {
         if (RecordStoreDeleter.customFilters.size() > 0) {
            for(int i = 0; i < RecordStoreDeleter.customFilters.size(); ++i) {
               ItemFilter filter = (ItemFilter)RecordStoreDeleter.customFilters.elementAt(i);
               if (mob.info.id == filter.id) {
                  return true;
               }
            }
         }

         if (Player.meleeMode || Player.rangedMode || Player.magicMode) {
            if ((Player.meleeMode || Player.rangedMode || Player.magicMode) && mob.info.category == 19) {
               return true;
            }

            if ((Player.rangedMode || Player.magicMode) && (mob.info.category == 16 || mob.info.category == 17)) {
               return true;
            }

            if (Player.magicMode && mob.info.kind == 27) {
               return true;
            }
         }

         // With no switch, filter or mode match the entry is not targeted, so by default nothing
         // is picked up.
         return false;
      }
   }

   /**
    * Fetches the item tied to the level bracket on the listed maps. Nothing happens if skill
    * casting is off, the inventory already holds that item, or no slot is free. The request waits
    * until castingSkill is cleared elsewhere or MainMenu.autoProcTime passes.
    */
   public static void castSkillIfReady() {
      if (skillCastEnabled) {
         if (isAttackJob()) {
            if (Player.getSelf().inventory != null) {
               if (levelBracket[0] == 0) {
                  updateSkillLevel();
               }

               int itemIndex;
               int itemId;
               // Each bracket maps to an item id and a use index; a bracket outside the five known
               // values falls to the last pair.
               if (levelBracket[0] == 1) {
                  itemId = 953;
                  itemIndex = 0;
               } else if (levelBracket[0] == 10) {
                  itemId = 954;
                  itemIndex = 1;
               } else if (levelBracket[0] == 20) {
                  itemId = 955;
                  itemIndex = 2;
               } else if (levelBracket[0] == 30) {
                  itemId = 956;
                  itemIndex = 3;
               } else if (levelBracket[0] == 40) {
                  itemId = 957;
                  itemIndex = 4;
               } else {
                  itemId = 1249;
                  itemIndex = 7;
               }

               int freeSlots = 0;

               // Any copy of the item already held ends the method at once, so one is never
               // fetched twice.
               for(int i = 0; i < Player.getSelf().inventory.length; ++i) {
                  if (Player.getSelf().inventory[i] == null) {
                     ++freeSlots;
                  } else if (Player.getSelf().inventory[i].item.id == itemId) {
                     return;
                  }
               }

               if (freeSlots != 0) {
                  Monster2 drop;
                  // Reuses a held drop with item id 4, or walks to the first such drop when it is
                  // more than 48 px away on either axis.
                  if (Player.getSelf().targetDrop == null || Player.getSelf().targetDrop.item.id != 4) {
                     for(int i = 0; i < MonsterList2.drops.size(); ++i) {
                        if ((drop = (Monster2)MonsterList2.drops.elementAt(i)) != null && drop.item != null && drop.item.id == 4) {
                           int distX = Math.abs(Player.getSelf().x - drop.x);
                           int distY = Math.abs(Player.getSelf().y - drop.y);
                           if (distX > 48 || distY > 48) {
                              MainMenu.advanceClock(drop.x, drop.y, MainMenu.autoProcDelay);
                           }

                           Player.getSelf().targetDrop = drop;
                           break;
                        }
                     }
                  }

                  if (Player.getSelf().targetDrop != null && Player.getSelf().targetDrop.item.id == 4) {
                     castingSkill = true;
                     long start = AppUtil.timeMillis();
                     // Asks for at most 10. During AutoTask one slot is left free when more than
                     // one is open; for example, 4 free slots ask for 3, while 12 free slots ask
                     // for 10.
                     if (freeSlots > 10) {
                        ChatWindow.getInstance().sendUse(9, itemIndex, 10);
                     } else if (AutoTask.running && freeSlots > 1) {
                        ChatWindow.getInstance().sendUse(9, itemIndex, freeSlots - 1);
                     } else {
                        ChatWindow.getInstance().sendUse(9, itemIndex, freeSlots);
                     }

                     while(castingSkill && AppUtil.timeMillis() - start <= MainMenu.autoProcTime) {
                        AppUtil.sleep(50);
                     }

                     AppUtil.sleep(MainMenu.autoProcDelay);
                  }
               }
            }
         }
      }
   }

   /**
    * Builds one multi-target attack around the primary target, up to attackInfo.maxTargets
    * entries, with the primary first. Every monster added is also recorded in
    * PacketHandler.pendingItems. Mode 1 is sent when a monster is primary and mode 2 when a player
    * is.
    */
   public static void attackTargets() {
      int rangeX = Player.getSelf().attackInfo.rangeX;
      int rangeY = Player.getSelf().attackInfo.rangeY;
      MonsterList monsterTargets = new MonsterList();
      MonsterList playerTargets = new MonsterList();
      int i;
      Player player;
      if (Player.getSelf().targetMonster != null && Player.getSelf().targetMonster.status != 1 && Player.getSelf().targetMonster.status != 0) {
         monsterTargets.addElement(Player.getSelf().targetMonster);
         PacketHandler.pendingItems.put(new Byte(Player.getSelf().targetMonster.id), Player.getSelf().targetMonster);

         Monster monster;
         for(i = 0; i < MonsterList2.monsters.size() && monsterTargets.size() + playerTargets.size() < Player.getSelf().attackInfo.maxTargets; ++i) {
            // Monsters join when within 100 px on x and 50 px on y of the primary monster, not
            // rangeX and rangeY.
            if ((monster = (Monster)MonsterList2.monsters.elementAt(i)).status != 1 && monster.status != 0 && !monster.equals(Player.getSelf().targetMonster) && Player.getSelf().targetMonster.x - 100 <= monster.x && monster.x <= Player.getSelf().targetMonster.x + 100 && Player.getSelf().targetMonster.y - 50 <= monster.y && monster.y <= Player.getSelf().targetMonster.y + 50) {
               monsterTargets.addElement(monster);
               PacketHandler.pendingItems.put(new Byte(monster.id), monster);
            }
         }

         for(i = 0; i < MonsterList2.players.size() && monsterTargets.size() + playerTargets.size() < Player.getSelf().attackInfo.maxTargets; ++i) {
            // The job 4 and job 5 pairings, the other job matches and the group or guild matches
            // all need to be within rangeX and rangeY of the target and on the side that hitCount
            // selects: -1 keeps x at or left of the player, and 1 at or right.
            if ((player = (Player)MonsterList2.players.elementAt(i)).state != 14 && player.state != 5 && player.state != 15 && !player.hidden && (Player.getSelf().job == 4 && player.job == 5 || Player.getSelf().job == 5 && player.job == 4 || (player.job == 3 || Player.getSelf().job == 3 || player.job == 1 && Player.getSelf().job == 1 || Player.getSelf().groupId >= 0 && Player.getSelf().groupId == player.id || Player.getSelf().guildId >= 0 && Player.getSelf().guildId == player.id)) && Player.getSelf().targetMonster.x - rangeX <= player.x && player.x <= Player.getSelf().targetMonster.x + rangeX && Player.getSelf().targetMonster.y - rangeY <= player.y && player.y <= Player.getSelf().targetMonster.y + rangeY && (Player.getSelf().hitCount == -1 && player.x <= Player.getSelf().x || Player.getSelf().hitCount == 1 && player.x >= Player.getSelf().x)) {
               playerTargets.addElement(player);
            }
         }
      } else if (Player.getSelf().targetPlayer != null) {
         playerTargets.addElement(Player.getSelf().targetPlayer);

         for(i = 0; i < MonsterList2.players.size() && monsterTargets.size() + playerTargets.size() < Player.getSelf().attackInfo.maxTargets; ++i) {
            // With a player as primary, extra players must pass Player.canTarget, the range box
            // around that player, and the hitCount side rule.
            if ((player = (Player)MonsterList2.players.elementAt(i)).state != 14 && player.state != 5 && player.state != 15 && !player.hidden && !player.equals(Player.getSelf().targetPlayer)) {
               Player.getSelf();
               if (Player.canTarget(player) && Player.getSelf().targetPlayer.x - rangeX <= player.x && player.x <= Player.getSelf().targetPlayer.x + rangeX && Player.getSelf().targetPlayer.y - rangeY <= player.y && player.y <= Player.getSelf().targetPlayer.y + rangeY && (Player.getSelf().hitCount == -1 && player.x <= Player.getSelf().x || Player.getSelf().hitCount == 1 && player.x >= Player.getSelf().x)) {
                  playerTargets.addElement(player);
               }
            }
         }

         // Monsters are added last, so with a player primary they only fill slots the players
         // left.
         for(i = 0; i < MonsterList2.monsters.size() && monsterTargets.size() + playerTargets.size() < Player.getSelf().attackInfo.maxTargets; ++i) {
            Monster monster;
            if ((monster = (Monster)MonsterList2.monsters.elementAt(i)).status != 1 && monster.status != 0 && Player.getSelf().targetPlayer.x - rangeX <= monster.x && monster.x <= Player.getSelf().targetPlayer.x + rangeX && Player.getSelf().targetPlayer.y - rangeY <= monster.y && monster.y <= Player.getSelf().targetPlayer.y + rangeY && (Player.getSelf().hitCount == -1 && monster.x <= Player.getSelf().x || Player.getSelf().hitCount == 1 && monster.x >= Player.getSelf().x)) {
               monsterTargets.addElement(monster);
               PacketHandler.pendingItems.put(new Byte(monster.id), monster);
            }
         }
      }

      // When the lists came from neither branch nothing is sent.
      if (Player.getSelf().targetMonster != null && Player.getSelf().targetMonster.status != 1 && Player.getSelf().targetMonster.status != 0) {
         ChatWindow.getInstance().sendSelect(monsterTargets, playerTargets, 1);
      } else if (Player.getSelf().targetPlayer != null) {
         ChatWindow.getInstance().sendSelect(monsterTargets, playerTargets, 2);
      }

   }

   /**
    * True only for the listed map ids. These maps get the revive, next-map and item-fetch steps,
    * and the attack block is skipped on them.
    */
   public static boolean isAttackJob() {
      return MapInfo.mapId == 1 || MapInfo.mapId == 27 || MapInfo.mapId == 72 || MapInfo.mapId == 10 || MapInfo.mapId == 17 || MapInfo.mapId == 22 || MapInfo.mapId == 32 || MapInfo.mapId == 38 || MapInfo.mapId == 43 || MapInfo.mapId == 48;
   }

   /**
    * Zero or negative HP, or state 14 or 5, counts as dead. The same two states exclude players in
    * attackTargets.
    */
   public static boolean isDead() {
      return Player.getSelf().hp <= 0 || Player.getSelf().state == 14 || Player.getSelf().state == 5;
   }

   public static void cinitclone() {
      running = false;
      pickupFar = false;
      moveWaiting = false;
      skipBlocked = false;
      autoMassKill = false;
      autoAttack = false;
      skillEnabled = new boolean[3];
      retryPending = false;
      reviveQueued = false;
      respawning = false;
      autoRespawn = false;
      alternateAttack = false;
      lockedMap = false;
      customSkillOrder = false;
      rangeLimit = 300;
      limitRange = false;
      castingSkill = false;
      fightRange = 300;
      skillIdList = "0;1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;16;17;18;19;20;21;22;23;24;25;26;27;28;29";
      mapWarps = new Hashtable();
      questWarps = new Hashtable();
      skillIndex = 0;
      savedPos = new int[3];
      pendingTargets = new Vector();
      useQuestMap = false;
      nextMapMode = false;
      skillCastEnabled = true;
      lastActionTime = 0L;
      targetUnreachable = false;
      autoEnabled = true;
      messageSent = false;
      pendingReset = false;
      timeoutMillis = 0L;
      nextCheckTime = 0L;
      lastRetryTime = 0L;
      failCount = 0;
      mapName = null;
      pendingItemId = -1;
      skillSlotsEnabled = new boolean[3];
      // Index 0 starts at 0 so the first applySettings or castSkillIfReady computes the bracket
      // from the player level.
      levelBracket = new int[]{0, 20, 20};
      isTargeting = false;
      skillEnabled[0] = true;
      skillEnabled[1] = false;
      skillEnabled[2] = false;
   }

   /**
    * Nulls every array and collection. After this, a toggle, applySettings or the loop would fail
    * on null until cinitclone runs again. pendingItemId ends as 0 rather than -1.
    */
   public static void clears() {
      running = false;
      pickupFar = false;
      moveWaiting = false;
      skipBlocked = false;
      autoMassKill = false;
      autoAttack = false;
      skillEnabled = null;
      retryPending = false;
      reviveQueued = false;
      respawning = false;
      autoRespawn = false;
      alternateAttack = false;
      lockedMap = false;
      customSkillOrder = false;
      rangeLimit = 0;
      limitRange = false;
      castingSkill = false;
      fightRange = 0;
      skillIdList = null;
      mapWarps = null;
      questWarps = null;
      skillIndex = 0;
      savedPos = null;
      pendingTargets = null;
      useQuestMap = false;
      nextMapMode = false;
      skillCastEnabled = false;
      lastActionTime = 0L;
      targetUnreachable = false;
      autoEnabled = false;
      messageSent = false;
      pendingReset = false;
      timeoutMillis = 0L;
      nextCheckTime = 0L;
      lastRetryTime = 0L;
      failCount = 0;
      mapName = null;
      pendingItemId = 0;
      skillSlotsEnabled = null;
      levelBracket = null;
      isTargeting = false;
   }
}
