/*
 * Drives automatic play from one background thread that loops until the running flag is cleared.
 * While the connection is down it counts down and logs in again with the name and spawn values it
 * captured earlier. Once the battle scene is live it reapplies the fight setup after each login,
 * handles revival and warp travel on the maps isSpecialMap lists, then picks up loot and chooses
 * and attacks monsters or players. The setAuto* and setFarPickup methods flip the shared static
 * flags that each pass reads. The wait loops only end when other code clears collecting or
 * summoning, sets respawnPending, or a deadline passes.
 */
package app3;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class AutoConfig implements Runnable {
   /**
    * Rebuilt on every combat pass with the monsters that pass the status and rank filter. It is
    * the pool the Auto Pro and auto-task selection draws from.
    */
   private Vector candidates;
   /**
    * Set the first time the fight scene is seen after a login, so the greeting and notice go out
    * once per login. Cleared again on each retry and after the battle-side reset.
    */
   private static boolean switchedToFight;
   /**
    * Raised alongside switchedToFight. It makes the next battle pass rerun prepareFight and the
    * respawn setup exactly once.
    */
   private static boolean needsReset;
   /**
    * Index of the next entry of indexList to travel to. It wraps back to 0 whenever it reaches the
    * number of entries.
    */
   private static int listCursor;
   /**
    * Holds x, y and map id, in that order, captured when Auto Pro is switched on. The
    * stayNearStart check measures monster distance from it.
    */
   private static int[] savedPosition;
   /**
    * Set only when auto next map is enabled while AutoTaskRunner runs. It sends the respawn phase
    * down the branch that uses kind-25 drops.
    */
   private static boolean questMapMode;
   /**
    * Time of the last attack sent. It is compared with the skill cooldown so attacks are not sent
    * faster than the cooldown allows.
    */
   private static long lastActionTime;
   public static boolean running;
   public static boolean looting;
   public static boolean farPickup;
   public static boolean collecting;
   public static boolean targetOnly;
   public static boolean autoPro;
   public static boolean autoFight;
   /**
    * Set when the current revival or warp step has finished and the next one may start. The wait
    * loops poll it and set it themselves on timeout.
    */
   public static boolean respawnPending;
   /**
    * True after a revival attempt timed out, or, outside respawn mode, while the player is dead.
    * Either way it blocks the combat block.
    */
   public static boolean respawnFailed;
   public static boolean respawnActive;
   /**
    * Milliseconds to wait before logging in again, taken from a server message by
    * parseRespawnDelay. It is zeroed on each retry.
    */
   private static long respawnDelay;
   /**
    * Start point of the reconnect countdown: remaining = respawnDelay - (now - nextCheckTime). A
    * future value lengthens the wait.
    */
   private static long nextCheckTime;
   public static boolean autoNextMap;
   public static boolean summoning;
   public static boolean autoKillMode;
   public static boolean summonEnabled;
   public static boolean unreachable;
   public static boolean autoEnabled;
   public static boolean autoSummon;
   public static boolean stayNearStart;
   public static boolean pickupInRange;
   /**
    * Time of the last login attempt. It throttles retries to one per second and starts the
    * 20-second timeout on the server-session scene.
    */
   private static long lastRetryTime;
   /**
    * Counts timed-out revival and warp steps. When autoEnabled and autoNextMap are set and it
    * reaches 60, the battle work stops and the loop only refreshes every 3 seconds. Any pass that
    * reaches the combat block resets it.
    */
   private static int failCount;
   /**
    * Monster id to target first once it shows up in the candidate scan. -1 means none, and the
    * scan always clears it.
    */
   public static byte pendingItemId;
   /**
    * Semicolon-separated list of map indexes visited in turn when nothing is left to fight.
    * Entries outside 0..29 or not numeric are skipped.
    */
   public static String indexList;
   /**
    * Monsters whose positions mark where loot is expected. Drops within 48 of one of them are
    * collected, then the list is emptied.
    */
   public static Vector pendingTargets;
   /**
    * Slot 0 holds the level bracket (1, 10, 20, 30 or 40), or 0 for "derive from level". Slots 1
    * and 2 are copied to Player.slotB and slotC when those slots are enabled.
    */
   public static int[] slotValues;
   /**
    * Half-width, in map units, of the box around savedPosition that stayNearStart keeps Auto Pro
    * targets inside.
    */
   public static int moveRange;
   /**
    * Half-width of the box around the player that far pickup searches when pickupInRange is set.
    */
   public static int attackRange;
   public static boolean quickKill;
   /**
    * Keyed by map id as a Short, with WarpEntry values. The respawn phase walks to the warp point
    * for the current map and uses it.
    */
   public static Hashtable warpsByMap;
   /**
    * Keyed by map id as a Short. Each WarpEntry gives a destination map and point to travel to, or
    * to walk to when already on that map.
    */
   public static Hashtable warpTargets;
   public static boolean[] slotEnabled;
   /**
    * Index 0..2 allow monsters of rank 1..3 as targets. Rank 0 is always allowed.
    */
   public static boolean[] skillUsable;
   public static String targetName;

   static {
      Static.regClass(37);
      // Sets every field to its default, which also creates the tables and arrays that the rest of
      // the class indexes without null checks.
      cinitclone();
   }

   public AutoConfig() {
      // Construction throws until GameController.title has been set, so an instance can only exist
      // after that.
      if (GameController.title == null) {
         throw new RuntimeException();
      }
   }

   public final void start() {
      // Starts a new worker thread only while no loop is running. The running flag itself is
      // raised inside run.
      if (!running) {
         (new Thread(this)).start();
      }

   }

   /**
    * Turns plain auto-fight on or off, and keeps it exclusive with Auto Pro. The enable and
    * disable announcements differ only in the final entry, 12 versus 13.
    */
   public static void setAutoFight(boolean enabled) {
      autoFight = enabled;
      if (!enabled) {
         ChatLog.add("Đã tắt tự đánh");
         ChatSender.getInstance().sendChat(GameController.getVersionTag() + Strings.getEntry(18) + Strings.getEntry(13));
      } else if (AutoTaskRunner.running) {
         autoFight = false;
         main.canvas.showMessage("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
      } else {
         if (autoPro) {
            autoPro = false;
         }

         // Reapplies slot and buff setup and clears stale targets before the loop starts
         // attacking.
         prepareFight();
         ChatLog.add("Đã bật tự đánh");
         ChatSender.getInstance().sendChat(GameController.getVersionTag() + Strings.getEntry(18) + Strings.getEntry(12));
      }
   }

   /**
    * Turns Auto Pro on or off. Enabling it turns off auto-fight and the command auto task, records
    * the current spot as home and resets CommandHandler item counts.
    */
   public static void setAutoPro(boolean enabled) {
      autoPro = enabled;
      if (!enabled) {
         ChatLog.add("Tắt Auto Pro");
         ChatSender.getInstance().sendChat(GameController.getVersionTag() + "auto tàn sát" + Strings.getEntry(13));
      } else if (AutoTaskRunner.running) {
         autoPro = false;
         main.canvas.showMessage("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
      } else {
         if (autoFight) {
            autoFight = false;
         }

         if (CommandHandler.autoTask) {
            CommandHandler.autoTask = false;
         }

         // The home point for stayNearStart is where the player stands at the moment Auto Pro is
         // enabled, including the map id. Moving later does not update it.
         savedPosition[0] = Player.getPlayer().x;
         savedPosition[1] = Player.getPlayer().y;
         savedPosition[2] = MapCheck.mapId;
         CommandHandler.getInstance();
         CommandHandler.resetItemCounts();
         prepareFight();
         ChatLog.add("Bật Auto Pro");
         ChatSender.getInstance().sendChat(GameController.getVersionTag() + "auto tàn sát" + Strings.getEntry(12));
      }
   }

   /**
    * Turning auto next map off resets every respawn flag, the fail counter and both warp tables,
    * so the warps have to be registered again before the next use.
    */
   public static void setAutoNextMap(boolean enabled) {
      autoNextMap = enabled;
      if (!enabled) {
         respawnActive = false;
         respawnPending = false;
         respawnFailed = false;
         questMapMode = false;
         autoKillMode = false;
         failCount = 0;
         warpsByMap.clear();
         warpTargets.clear();
         ChatLog.add("Auto hồi sinh đã tắt");
         ChatSender.getInstance().sendChat(GameController.getVersionTag() + "auto next map" + Strings.getEntry(13));
      } else if (AutoTaskRunner.running) {
         // With AutoTaskRunner already running, the quest-map branch of the respawn phase is
         // chosen and a new AutoTaskRunner(false) is started.
         questMapMode = true;
         (new AutoTaskRunner(false)).start();
         ChatSender.getInstance().sendChat(GameController.getVersionTag() + "auto next map qua nvhn" + Strings.getEntry(12));
         ChatLog.add("Auto hồi sinh qua NVHN kích hoạt");
      } else {
         ChatLog.add("Auto hồi sinh đã kích hoạt");
         ChatSender.getInstance().sendChat(GameController.getVersionTag() + "auto next map" + Strings.getEntry(12));
      }
   }

   /**
    * Switching far pickup in either direction always drops targetOnly.
    */
   public static void setFarPickup(boolean enabled) {
      farPickup = enabled;
      targetOnly = false;
      if (!farPickup) {
         ChatLog.add("Không nhặt xa");
         ChatSender.getInstance().sendChat(GameController.getVersionTag() + Strings.getEntry(11) + Strings.getEntry(13));
      } else if (AutoTaskRunner.running) {
         farPickup = false;
         main.canvas.showMessage("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
      } else {
         // Far pickup relies on the filter-only pick mode, so the three broader pick modes are
         // switched off here.
         Player.pickFilterOnly = true;
         Player.pickAll = false;
         Player.pickMore = false;
         Player.pickBasic = false;
         ChatLog.add("Kích hoạt nhặt xa");
         ChatSender.getInstance().sendChat(GameController.getVersionTag() + Strings.getEntry(11) + Strings.getEntry(12));
      }
   }

   /**
    * Maps the player level to a bracket in steps of ten, for example level 25 gives 20. Below 10
    * gives 1, and 40 and above gives 40. The same value goes to slotValues[0] and Player.slotA.
    */
   public static void updateSlotByLevel() {
      if (Player.getPlayer().level < 10) {
         slotValues[0] = 1;
         Player.slotA = 1;
      } else if (Player.getPlayer().level >= 10 && Player.getPlayer().level < 20) {
         slotValues[0] = 10;
         Player.slotA = 10;
      } else if (Player.getPlayer().level >= 20 && Player.getPlayer().level < 30) {
         slotValues[0] = 20;
         Player.slotA = 20;
      } else if (Player.getPlayer().level >= 30 && Player.getPlayer().level < 40) {
         slotValues[0] = 30;
         Player.slotA = 30;
      } else {
         slotValues[0] = 40;
         Player.slotA = 40;
      }

   }

   /**
    * Readies a fresh fight. It fills slot A from the level when no bracket is chosen, clears the
    * unreachable and target-only flags, resets the attack step and empties pendingTargets and
    * pendingPackets.
    */
   public static void prepareFight() {
      if (slotValues[0] == 0) {
         updateSlotByLevel();
      } else {
         Player.slotA = slotValues[0];
      }

      targetOnly = false;
      unreachable = false;
      Player.fightFlag = true;
      Player.getPlayer().attackParams.step = 0;
      pendingTargets.removeAllElements();
      PacketDispatcher.pendingPackets.clear();
      // The buff flags are only ever set here, never cleared, so disabling a slot later does not
      // turn off a buff already raised.
      if (slotEnabled[0]) {
         Player.buffOne = true;
      }

      if (slotEnabled[1]) {
         Player.buffTwo = true;
         Player.slotB = slotValues[1];
      }

      if (slotEnabled[2]) {
         Player.buffThree = true;
         Player.slotC = slotValues[2];
      }

   }

   public final void run() {
      // The loop refuses to start, throwing before running is set, unless TimeUtil.decodedText
      // equals the game title.
      if (!TimeUtil.decodedText.equals(GameController.getTitle())) {
         throw new RuntimeException();
      }
      running = true;

      while (running) {
         try {
            if (!NetClient.getInstance().isConnected()) {
               // Disconnected: count down and log in again with the stored credentials
               if (autoEnabled && main.canvas.currentScene instanceof ServerSession && targetName != null && GameController.pendingText != null && GameController.cachedLabel != null) {
                  long remaining;
                  // Example: with respawnDelay 0 and updateRespawnTimer having set nextCheckTime
                  // ten seconds ahead, remaining starts near 10000 and falls as time passes. The
                  // login fires once it drops to 1000 or less.
                  if ((remaining = respawnDelay - (TimeUtil.now() - nextCheckTime)) <= 1000L) {
                     // At most one login attempt per second. The scene is reset before the stored
                     // name and spawn values are sent.
                     if (TimeUtil.now() - lastRetryTime >= 1000L) {
                        switchedToFight = false;
                        respawnDelay = 0L;
                        lastRetryTime = TimeUtil.now();
                        main.canvas.resetScene();
                        main.canvas.refreshView();
                        ChatSender.getInstance().sendTeleport(GameController.pendingText, GameController.cachedLabel, GameController.versions[0]);
                        continue;
                     }
                     // A retry inside the one-second window pushes the countdown 30 seconds out,
                     // because respawnDelay is already 0 after the last attempt.
                     nextCheckTime = TimeUtil.now() + 30000L;
                     continue;
                  }
                  long seconds;
                  // The countdown is shown only on whole seconds divisible by five. The loop runs
                  // every 50 ms, so it is shown repeatedly during those seconds.
                  if ((seconds = remaining / 1000L) % 5L == 0L) {
                     GameController.getInstance();
                     GameController.showReconnectCountdown(seconds);
                  }
               }
               // While disconnected, nothing below runs. The finally block still sleeps 50 ms on
               // each pass.
               continue;
            }

            if (autoEnabled && targetName != null) {
               // The first pass on the fight scene after a login greets targetName, shows the
               // login notice, enables chat and asks for a battle-side reset.
               if (main.canvas.currentScene instanceof FightState && !switchedToFight) {
                  ChatSender.getInstance().sendTo(targetName);
                  main.canvas.showText(Text.loginNotice);
                  main.canvas.chatEnabled = true;
                  switchedToFight = true;
                  needsReset = true;
                  failCount = 0;
               }

               // Stuck on the server-session scene for 20 seconds after the last attempt: the
               // connection is dropped and the next login is scheduled about 11 seconds later
               // through the countdown above.
               if (main.canvas.currentScene instanceof ServerSession && TimeUtil.now() - lastRetryTime >= 20000L) {
                  main.canvas.pendingTask = null;
                  NetClient.getInstance().disconnect();
                  NetClient.reconnecting = true;
                  nextCheckTime = TimeUtil.now() + 11000L;
                  TimeUtil.sleep(1000);
                  continue;
               }
            }

            // All remaining work needs the battle scene. Other scenes only get the 50 ms sleep.
            if (!(main.canvas.currentScene instanceof BattleState)) {
               continue;
            }

            // The name and spawn values are captured once, from the first battle scene, so later
            // reconnects can reuse them.
            if (targetName == null && Player.getPlayer().name != null) {
               targetName = Player.getPlayer().name;
            }

            if (GameController.pendingText == null) {
               GameController.pendingText = ServerSession.spawnX;
            }

            if (GameController.cachedLabel == null) {
               GameController.cachedLabel = ServerSession.spawnY;
            }

            // Battle work continues unless automatic login and next map are both on and 60 steps
            // have failed. In that case only the refresh below runs.
            if (!autoEnabled || !autoNextMap || failCount < 60) {
               if (needsReset) {
                  // Reapplies the filter-only pick mode that far pickup needs, in case another
                  // mode was chosen since.
                  if (!Player.pickFilterOnly) {
                     Player.pickFilterOnly = true;
                     Player.pickAll = false;
                     Player.pickMore = false;
                     Player.pickBasic = false;
                  }

                  prepareFight();
                  CommandHandler.getInstance();
                  CommandHandler.resetItemCounts();
                  // On one of the listed maps, a new respawn cycle starts, and with auto next map
                  // enabled the respawn phase becomes active.
                  if (isSpecialMap()) {
                     if (autoNextMap) {
                        respawnActive = true;
                     }

                     respawnFailed = false;
                     respawnPending = true;
                  }

                  pendingItemId = -1;
                  switchedToFight = false;
                  needsReset = false;
               }

               // With hideItems set, the creature list is emptied each pass, which also leaves the
               // loot search below with nothing to find.
               if (CommandHandler.hideItems && BattleState.creatures != null) {
                  BattleState.creatures.removeAllElements();
               }

               // Low on HP: go to the saved spot, wait for HP to recover, then come back
               if (CommandHandler.avoidMonster && CommandHandler.savedPosition != null && CommandHandler.savedPosition.mapId == MapCheck.mapId && Player.getPlayer().hp <= CommandHandler.hpThreshold) {
                  int startX = Player.getPlayer().x;
                  int startY = Player.getPlayer().y;
                  GameController.moveToPosition(CommandHandler.savedPosition.x, CommandHandler.savedPosition.y, 0);
                  long start = TimeUtil.now();
                  // Waits until hp is at least maxHp minus a tenth of it, in integer math, so
                  // maxHp 1000 needs 900. The wait is capped at 30 seconds before walking back to
                  // where it started.
                  while (Player.getPlayer().hp < Player.getPlayer().maxHp - Player.getPlayer().maxHp / 10 && TimeUtil.now() - start < 30000L) {
                     TimeUtil.sleep(50);
                  }
                  GameController.moveToPosition(startX, startY, 0);
               }

               if (respawnActive) {
                  // Revival: sends one respawn request, then polls every 50 ms until the player is
                  // alive or autoProcDeadline passes. A timeout counts a failure and leaves
                  // respawnFailed set, so the next pass sends the request again.
                  if (respawnFailed || isDead()) {
                     TimeUtil.sleep(GameController.autoProcDelay);
                     ChatSender.getInstance().sendRespawn();
                     TimeUtil.pause();
                     respawnFailed = false;
                     long start = TimeUtil.now();
                     while (isDead()) {
                        if (TimeUtil.now() - start < GameController.autoProcDeadline) {
                           TimeUtil.sleep(50);
                           continue;
                        }
                        ++failCount;
                        respawnFailed = true;
                        ChatSender.getInstance().sendTap(-1, -1);
                        ChatLog.add("Không thể hồi sinh. Đang cố gắng thử lại!");
                        break;
                     }

                     // The summon step runs only after a revival that worked.
                     if (!respawnFailed) {
                        callSummon();
                     }
                  }

                  // Advances one respawn step per pass, and only once the previous step has raised
                  // respawnPending.
                  if (!respawnFailed && respawnPending) {
                     respawnPending = false;
                     if (questMapMode) {
                        if (isSpecialMap()) {
                           callSummon();
                           // Reuses the remembered kind-25 drop if there is one. Otherwise it
                           // walks to the first kind-25 drop in the scene and remembers it.
                           if (Player.getPlayer().pendingDrop == null || Player.getPlayer().pendingDrop.info.kind != 25) {
                              for (int index = 0; index < BattleState.drops.size(); ++index) {
                                 Drop drop;
                                 if ((drop = (Drop) BattleState.drops.elementAt(index)) != null && drop.info != null && drop.info.kind == 25) {
                                    GameController.moveToPosition(drop.x, drop.y, GameController.autoProcDelay);
                                    Player.getPlayer().pendingDrop = drop;
                                    break;
                                 }
                              }
                           }

                           if (Player.getPlayer().pendingDrop != null && Player.getPlayer().pendingDrop.info.kind == 25) {
                              ChatSender.getInstance().sendSkill(25, 1, 3);
                              TimeUtil.pause();
                              long start = TimeUtil.now();
                              // The wait ends when other code sets respawnPending. On a timeout
                              // the step counts as failed and respawnPending is set so it will be
                              // tried again.
                              while (!respawnPending) {
                                 if (TimeUtil.now() - start >= GameController.autoProcDeadline) {
                                    ++failCount;
                                    respawnPending = true;
                                    ChatSender.getInstance().sendTap(-1, -1);
                                    ChatLog.add("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                    break;
                                 }
                                 TimeUtil.sleep(50);
                              }
                           } else {
                              GameController.getInstance();
                              GameController.showMessageThrottled("Auto next map qua nvhn cần phải lưu toạn độ ở trường!");
                           }
                        } else {
                           // Off the listed maps, the respawn phase ends with travel to the target
                           // registered for this map. It travels across maps only when the last
                           // map differs from the destination, and otherwise just walks to the
                           // point.
                           respawnActive = false;
                           if (warpTargets.containsKey(new Short(MapCheck.mapId))) {
                              WarpEntry warp = (WarpEntry) warpTargets.get(new Short(MapCheck.mapId));
                              if (MapCheck.lastMapId != warp.mapId) {
                                 CommandHandler.travelToMap(warp.mapId, warp.x, warp.y);
                              } else {
                                 GameController.moveToPosition(warp.x, warp.y, GameController.autoProcDelay);
                              }
                           }
                        }
                     } else if (!warpsByMap.containsKey(new Short(MapCheck.mapId)) && !warpTargets.containsKey(new Short(MapCheck.mapId))) {
                        respawnActive = false;
                     } else if (autoKillMode && isSpecialMap()) {
                        callSummon();
                        if (Player.getPlayer().pendingDrop == null || Player.getPlayer().pendingDrop.info.kind != 5) {
                           for (int index = 0; index < BattleState.drops.size(); ++index) {
                              Drop drop;
                              if ((drop = (Drop) BattleState.drops.elementAt(index)) != null && drop.info != null && drop.info.kind == 5) {
                                 GameController.moveToPosition(drop.x, drop.y, GameController.autoProcDelay);
                                 Player.getPlayer().pendingDrop = drop;
                                 break;
                              }
                           }
                        }

                        if (Player.getPlayer().pendingDrop != null && Player.getPlayer().pendingDrop.info.kind == 5) {
                           ChatSender.getInstance().sendSkill(5, 2, 0);
                           TimeUtil.pause();
                           long start = TimeUtil.now();
                           while (!respawnPending) {
                              if (TimeUtil.now() - start >= GameController.autoProcDeadline) {
                                 ++failCount;
                                 respawnPending = true;
                                 ChatSender.getInstance().sendTap(-1, -1);
                                 ChatLog.add("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                 break;
                              }
                              TimeUtil.sleep(50);
                           }
                        }
                     } else if (!warpTargets.containsKey(new Short(MapCheck.mapId))) {
                        WarpEntry warp = (WarpEntry) warpsByMap.get(new Short(MapCheck.mapId));
                        // On maps 10 and 17 the player first walks to 48 units above the warp
                        // point before walking onto it.
                        if (MapCheck.mapId == 10 || MapCheck.mapId == 17) {
                           GameController.moveToPosition(warp.x, warp.y - 48, 0);
                        }

                        GameController.moveToPosition(warp.x, warp.y, GameController.autoProcDelay);
                        TimeUtil.sleep(GameController.autoProcDelay);
                        ChatSender.getInstance().sendUse();
                        TimeUtil.pause();
                        long start = TimeUtil.now();
                        while (!respawnPending) {
                           if (TimeUtil.now() - start >= GameController.autoProcDeadline) {
                              ++failCount;
                              respawnPending = true;
                              ChatSender.getInstance().sendTap(-1, -1);
                              ChatLog.add("Có lỗi xảy ra. Đang cố gắng thử lại!");
                              break;
                           }
                           TimeUtil.sleep(50);
                        }
                     } else {
                        respawnActive = false;
                        WarpEntry warp = (WarpEntry) warpTargets.get(new Short(MapCheck.mapId));
                        if (MapCheck.lastMapId != warp.mapId) {
                           CommandHandler.travelToMap(warp.mapId, warp.x, warp.y);
                        } else {
                           GameController.moveToPosition(warp.x, warp.y, GameController.autoProcDelay);
                        }
                     }
                  }
               } else {
                  // Outside respawn mode, being dead still blocks combat, through respawnFailed.
                  respawnFailed = isDead();
               }

               // "break combat" skips straight to the idle sleep at the end of the pass.
               combat: {
                  if (!respawnActive && !respawnFailed && !isSpecialMap()) {
                     // Reaching combat counts as a successful cycle, so the failure counter starts
                     // over.
                     if (failCount > 0) {
                        failCount = 0;
                     }

                     // Loot is searched when far pickup is on, or when auto fight or Auto Pro has
                     // just recorded killed monsters.
                     if (farPickup || (autoPro || autoFight) && pendingTargets.size() > 0) {
                        if (!Player.pickFilterOnly) {
                           Player.pickFilterOnly = true;
                           Player.pickAll = false;
                           Player.pickMore = false;
                           Player.pickBasic = false;
                        }

                        int startX = Player.getPlayer().x;
                        int startY = Player.getPlayer().y;
                        boolean moved = false;
                        Vector found = new Vector();
                        if (BattleState.creatures != null) {
                           for (int index = 0; index < BattleState.creatures.size(); ++index) {
                              ItemDrop drop;
                              // Drops marked skipped by an earlier failed pickup stay excluded
                              // until a resend clears the mark.
                              if ((drop = (ItemDrop) BattleState.creatures.elementAt(index)) != null && isAttackTarget(drop) && !drop.skipped) {
                                 // pickupInRange limits far pickup to a square box of attackRange
                                 // around the player. For example, with attackRange 300 a drop 250
                                 // away on both axes qualifies, and one 301 away on either axis
                                 // does not.
                                 if (farPickup) {
                                    if (pickupInRange) {
                                       int distX = Math.abs(Player.getPlayer().x - drop.x);
                                       int distY = Math.abs(Player.getPlayer().y - drop.y);
                                       if (distX <= attackRange && distY <= attackRange) {
                                          found.addElement(drop);
                                       }
                                    } else {
                                       found.addElement(drop);
                                    }
                                 } else if (pendingTargets.size() > 0) {
                                    // only items dropped next to a monster that was just killed
                                    for (int targetIndex = 0; targetIndex < pendingTargets.size(); ++targetIndex) {
                                       Monster monster;
                                       int distX = Math.abs((monster = (Monster) pendingTargets.elementAt(targetIndex)).x - drop.x);
                                       int distY = Math.abs(monster.y - drop.y);
                                       if (distX <= 48 && distY <= 48) {
                                          found.addElement(drop);
                                          break;
                                       }
                                    }
                                 }
                              }
                           }
                        }

                        if (found.size() > 0) {
                           looting = true;

                           for (int index = 0; index < found.size(); ++index) {
                              ItemDrop drop = (ItemDrop) found.elementAt(index);
                              int distX = Math.abs(Player.getPlayer().x - drop.x);
                              int distY = Math.abs(Player.getPlayer().y - drop.y);
                              // As the expression groups, the player walks when the drop is more
                              // than 48 away horizontally, or more than 48 away vertically and
                              // MapCheck.isBlocked reports the drop's tile. Otherwise the pickup
                              // is sent from where the player stands.
                              if (distX > 48 || distY > 48 && MapCheck.isBlocked(drop.x, drop.y, 2)) {
                                 GameController.moveToPosition(drop.x, drop.y, 0);
                                 moved = true;
                              }

                              collecting = true;
                              ChatSender.getInstance().sendAttack(drop.dropId);
                              int tries = 0;
                              // Waits in 100 ms steps until other code clears collecting. The
                              // request is re-sent every fifth step. After more than 30 steps, on
                              // death, or when targetOnly rejects the drop, the drop is marked
                              // skipped and left.
                              while (collecting) {
                                 if (targetOnly && !drop.mapObject.flagged && drop.mapObject.id != 493 || isDead() || tries > 30) {
                                    drop.skipped = true;
                                    break;
                                 }

                                 if (tries % 5 == 0) {
                                    drop.skipped = false;
                                    ChatSender.getInstance().sendAttack(drop.dropId);
                                 }

                                 ++tries;
                                 TimeUtil.sleep(100);
                              }

                              // Pauses half a second between pickups, but not after the last one.
                              if (found.size() - 1 > index) {
                                 TimeUtil.sleep(500);
                              }
                           }

                           looting = false;
                        }

                        if (pendingTargets.size() > 0) {
                           pendingTargets.removeAllElements();
                        }

                        // Returns to the spot held before looting, only if a walk actually
                        // happened.
                        if (moved) {
                           GameController.moveToPosition(startX, startY, GameController.autoProcDelay);
                        }
                     }

                     // The candidate scan takes each monster in turn. Only monsters that are not in
                     // status 0 or 1 and whose rank is allowed by skillUsable are kept.
                     if (!isSpecialMap() && (autoFight || autoPro || CommandHandler.autoTask)) {
                        candidates = new Vector();
                        if (BattleState.monsters.size() > 0) {
                           for (int index = 0; index < BattleState.monsters.size(); ++index) {
                              Monster monster;
                              if ((monster = (Monster) BattleState.monsters.elementAt(index)) != null && monster.status != 0
                                    && monster.status != 1 && (monster.rank == 0 || skillUsable[0] && monster.rank == 1
                                    || skillUsable[1] && monster.rank == 2 || skillUsable[2] && monster.rank == 3)) {
                                 candidates.addElement(monster);
                                 // A monster whose id matches pendingItemId becomes the current
                                 // target straight away.
                                 if (pendingItemId != -1 && pendingItemId == monster.id) {
                                    Player.getPlayer().targetMonster = monster;
                                    pendingItemId = -1;
                                 }
                              }
                           }

                           if (pendingItemId != -1) {
                              pendingItemId = -1;
                           }
                        }

                        attack: {
                           if (!unreachable && (autoFight || autoPro || CommandHandler.autoTask)) {
                              // The current monster target is dropped from consideration when it
                              // is missing, in status 0 or 1, has 0 hp, or has a rank skillUsable
                              // no longer allows. Then a reachable player target is needed, or the
                              // attack block is left.
                              if (Player.getPlayer().targetMonster == null || Player.getPlayer().targetMonster.status == 1 || Player.getPlayer().targetMonster.status == 0
                                    || Player.getPlayer().targetMonster.hp == 0 || Player.getPlayer().targetMonster.rank != 0
                                    && (!skillUsable[0] || Player.getPlayer().targetMonster.rank != 1)
                                    && (!skillUsable[1] || Player.getPlayer().targetMonster.rank != 2)
                                    && (!skillUsable[2] || Player.getPlayer().targetMonster.rank != 3)) {
                                 if (Player.getPlayer().targetPlayer == null) {
                                    break attack;
                                 }
                                 Player.getPlayer();
                                 if (!Player.canReach(Player.getPlayer().targetPlayer)) {
                                    break attack;
                                 }
                              }

                              // With only the command auto task on, no attack is issued here.
                              if (!autoFight && !autoPro) {
                                 break combat;
                              }

                              Player.getPlayer().pendingTarget = null;
                              int distX;
                              int distY;
                              // Getting past the check above guarantees that targetPlayer is
                              // non-null whenever the monster target is invalid, so the else
                              // branch has a player to measure against.
                              if (Player.getPlayer().targetMonster != null && Player.getPlayer().targetMonster.status != 1 && Player.getPlayer().targetMonster.status != 0
                                    && Player.getPlayer().targetMonster.hp != 0 && (Player.getPlayer().targetMonster.rank == 0
                                    || skillUsable[0] && Player.getPlayer().targetMonster.rank == 1 || skillUsable[1] && Player.getPlayer().targetMonster.rank == 2
                                    || skillUsable[2] && Player.getPlayer().targetMonster.rank == 3)) {
                                 distX = Math.abs(Player.getPlayer().x - Player.getPlayer().targetMonster.x);
                                 distY = Math.abs(Player.getPlayer().y - Player.getPlayer().targetMonster.y);
                              } else {
                                 distX = Math.abs(Player.getPlayer().x - Player.getPlayer().targetPlayer.x);
                                 distY = Math.abs(Player.getPlayer().y - Player.getPlayer().targetPlayer.y);
                              }

                              // In range on both axes, an attack goes out once the cooldown minus
                              // 50 ms has passed. For example, a cooldown of 600 allows the next
                              // attack after 550 ms.
                              if (distX <= Player.getPlayer().attackParams.rangeX && distY <= Player.getPlayer().attackParams.rangeY) {
                                 if (TimeUtil.now() - lastActionTime >= Player.getPlayer().attackParams.cooldown - 50L) {
                                    // quickKill registers the monster in pendingPackets and fires
                                    // the skill manager directly. Otherwise a full multi-target
                                    // list is built and sent.
                                    if (quickKill) {
                                       if (Player.getPlayer().targetMonster != null && Player.getPlayer().targetMonster.status != 1
                                             && Player.getPlayer().targetMonster.status != 0 && Player.getPlayer().targetMonster.hp != 0
                                             && (Player.getPlayer().targetMonster.rank == 0
                                             || skillUsable[0] && Player.getPlayer().targetMonster.rank == 1
                                             || skillUsable[1] && Player.getPlayer().targetMonster.rank == 2
                                             || skillUsable[2] && Player.getPlayer().targetMonster.rank == 3)) {
                                          PacketDispatcher.pendingPackets.put(new Byte(Player.getPlayer().targetMonster.id), Player.getPlayer().targetMonster);
                                       }

                                       BattleState.getSkillManager().useSkill(true);
                                    } else {
                                       sendAttackTargets();
                                    }

                                    unreachable = false;
                                    lastActionTime = TimeUtil.now();
                                 }
                                 break combat;
                              }

                              if (autoPro) {
                                 if (Player.getPlayer().targetMonster != null && Player.getPlayer().targetMonster.status != 1 && Player.getPlayer().targetMonster.status != 0
                                       && Player.getPlayer().targetMonster.hp != 0 && (Player.getPlayer().targetMonster.rank == 0
                                       || skillUsable[0] && Player.getPlayer().targetMonster.rank == 1
                                       || skillUsable[1] && Player.getPlayer().targetMonster.rank == 2
                                       || skillUsable[2] && Player.getPlayer().targetMonster.rank == 3)) {
                                    // Out of range with Auto Pro: if the monster's own tile is
                                    // blocked the player walks straight to it. Otherwise the
                                    // ground below it is searched first.
                                    if (MapCheck.isBlocked(Player.getPlayer().targetMonster.x, Player.getPlayer().targetMonster.y, 2)) {
                                       GameController.moveToPosition(Player.getPlayer().targetMonster.x, Player.getPlayer().targetMonster.y, 0);
                                       break combat;
                                    }

                                    // search downward for the first matching tile below the monster
                                    int groundY;
                                    for (groundY = Player.getPlayer().targetMonster.topY + 24; !MapCheck.isBlocked(Player.getPlayer().targetMonster.x, groundY, 2)
                                          && groundY < BattleState.rows * 24 - 24; groundY += 24) {
                                    }

                                    int gap;
                                    // Example: topY 100 and y 110, with the first blocked tile
                                    // found at 196, gives a gap of 86. With rangeY 100 the player
                                    // walks to (x, 196). A larger gap marks the monster
                                    // unreachable and clears the target.
                                    if ((gap = Math.abs(groundY - Player.getPlayer().targetMonster.y)) <= Player.getPlayer().attackParams.rangeY) {
                                       GameController.moveToPosition(Player.getPlayer().targetMonster.x, groundY, 0);
                                       break combat;
                                    }

                                    // While unreachable is set, the attack block is skipped on
                                    // later passes, so a new target has to be chosen by the
                                    // selection below.
                                    unreachable = true;
                                    Player.getPlayer().targetMonster = null;
                                    GameController.getInstance().warnFlyingHeight(gap);
                                    break combat;
                                 }

                                 GameController.moveToPosition(Player.getPlayer().targetPlayer.x, Player.getPlayer().targetPlayer.y, 0);
                                 break combat;
                              }

                              // With auto-fight and the command auto task both on, an out-of-range
                              // target is marked unreachable rather than approached.
                              if (autoFight && CommandHandler.autoTask) {
                                 unreachable = true;
                                 break combat;
                              }

                              if (!autoFight) {
                                 unreachable = true;
                              }
                              break combat;
                           }
                        }

                        // A pending loot target takes priority. Both combat targets are cleared
                        // and its pickup is awaited for at most 50 steps of 50 ms, about 2.5
                        // seconds.
                        if ((autoFight || autoPro) && Player.getPlayer().pendingTarget != null && isAttackTarget(Player.getPlayer().pendingTarget) && !Player.getPlayer().pendingTarget.skipped) {
                           boolean moved = false;
                           Player.getPlayer().targetMonster = null;
                           Player.getPlayer().targetPlayer = null;
                           int startX = Player.getPlayer().x;
                           int startY = Player.getPlayer().y;
                           int distX = Math.abs(Player.getPlayer().x - Player.getPlayer().pendingTarget.x);
                           int distY = Math.abs(Player.getPlayer().y - Player.getPlayer().pendingTarget.y);
                           // Only Auto Pro walks to distant loot, and only when the drop's tile is
                           // blocked.
                           if (autoPro && (distX > 48 || distY > 48) && MapCheck.isBlocked(Player.getPlayer().pendingTarget.x, Player.getPlayer().pendingTarget.y, 2)) {
                              GameController.moveToPosition(Player.getPlayer().pendingTarget.x, Player.getPlayer().pendingTarget.y, 0);
                              moved = true;
                           }

                           collecting = true;
                           ChatSender.getInstance().sendAttack(Player.getPlayer().pendingTarget.dropId);
                           int tries = 0;
                           while (collecting) {
                              if (targetOnly && !Player.getPlayer().pendingTarget.mapObject.flagged && Player.getPlayer().pendingTarget.mapObject.id != 493 || tries >= 50) {
                                 Player.getPlayer().pendingTarget = null;
                                 break;
                              }

                              ++tries;
                              TimeUtil.sleep(50);
                           }

                           if (moved) {
                              GameController.moveToPosition(startX, startY, GameController.autoProcDelay);
                           }
                        } else if (autoPro && candidates.size() > 0) {
                           boolean found = false;

                           for (int index = 0; index < candidates.size(); ++index) {
                              // Candidates are drawn at random, once per list slot. With a single
                              // candidate, its index is used directly.
                              int pick = candidates.size() > 1 ? NumberFormatter.nextInt(candidates.size() - 1) : index;
                              Monster monster;
                              if ((monster = (Monster) candidates.elementAt(pick)) != null && monster.status != 0 && monster.status != 1
                                    && (monster.rank == 0 || skillUsable[0] && monster.rank == 1 || skillUsable[1] && monster.rank == 2
                                    || skillUsable[2] && monster.rank == 3)) {
                                 int distX = Math.abs(Player.getPlayer().x - monster.x);
                                 int distY = Math.abs(Player.getPlayer().y - monster.y);
                                 if (distX <= Player.getPlayer().attackParams.rangeX && distY <= Player.getPlayer().attackParams.rangeY) {
                                    found = true;
                                 } else {
                                    int homeX = Math.abs(savedPosition[0] - monster.x);
                                    int homeY = Math.abs(savedPosition[1] - monster.y);
                                    // With stayNearStart on the home map, a monster is approached
                                    // only inside a box of moveRange around savedPosition. For
                                    // example, home x 500 and moveRange 300 reject a monster at x
                                    // 900, which is 400 away.
                                    if (!stayNearStart || stayNearStart && (savedPosition[2] != MapCheck.mapId || homeX <= moveRange && homeY <= moveRange)) {
                                       if (MapCheck.isBlocked(monster.x, monster.y, 2)) {
                                          found = true;
                                          GameController.moveToPosition(monster.x, monster.y, 0);
                                       } else {
                                          int groundY;
                                          for (groundY = monster.topY + 24; !MapCheck.isBlocked(monster.x, groundY, 2)
                                                && groundY < BattleState.rows * 24 - 24; groundY += 24) {
                                          }

                                          int gap;
                                          if ((gap = Math.abs(groundY - monster.y)) <= Player.getPlayer().attackParams.rangeY) {
                                             found = true;
                                             GameController.moveToPosition(monster.x, groundY, 0);
                                          } else {
                                             // A monster with too large a gap is only warned
                                             // about. The loop goes on to the next draw.
                                             GameController.getInstance().warnFlyingHeight(gap);
                                          }
                                       }
                                    }
                                 }

                                 if (found) {
                                    unreachable = false;
                                    Player.getPlayer().pendingTarget = null;
                                    Player.getPlayer().targetMonster = monster;
                                    break;
                                 }
                              }
                           }

                           // nothing to fight here: move on to the next map in the list
                           if (summonEnabled && !found && indexList != null && indexList.length() > 0) {
                              String[] parts;
                              if ((parts = GameController.split(indexList, ";")).length <= listCursor) {
                                 listCursor = 0;
                              }

                              try {
                                 int mapIndex;
                                 if ((mapIndex = Integer.parseInt(parts[listCursor])) >= 0 && mapIndex <= 29) {
                                    CommandHandler.travelToMap(mapIndex, Player.getPlayer().x, Player.getPlayer().y);
                                 }
                              } catch (NumberFormatException ignored) {
                              }

                              ++listCursor;
                           }
                        } else if (CommandHandler.autoTask) {
                           boolean found = false;
                           if (candidates.size() > 0) {
                              for (int index = 0; index < candidates.size(); ++index) {
                                 int pick = candidates.size() > 1 ? NumberFormatter.nextInt(candidates.size() - 1) : index;
                                 Monster monster;
                                 if ((monster = (Monster) candidates.elementAt(pick)) != null && monster.status != 0 && monster.status != 1
                                       && (monster.rank == 0 || skillUsable[0] && monster.rank == 1 || skillUsable[1] && monster.rank == 2
                                       || skillUsable[2] && monster.rank == 3)) {
                                    int distX = Math.abs(Player.getPlayer().x - monster.x);
                                    int distY = Math.abs(Player.getPlayer().y - monster.y);
                                    if (distX <= Player.getPlayer().attackParams.rangeX && distY <= Player.getPlayer().attackParams.rangeY) {
                                       Player.getPlayer().pendingTarget = null;
                                       Player.getPlayer().targetMonster = monster;
                                       unreachable = false;
                                       found = true;
                                    }
                                 }
                              }
                           }

                           if (!found) {
                              ActionQueue.runNext();
                           }
                        } else if (autoPro && summonEnabled && indexList != null && indexList.length() > 0) {
                           String[] parts;
                           if ((parts = GameController.split(indexList, ";")).length <= listCursor) {
                              listCursor = 0;
                           }

                           try {
                              int mapIndex;
                              if ((mapIndex = Integer.parseInt(parts[listCursor])) >= 0 && mapIndex <= 29) {
                                 CommandHandler.travelToMap(mapIndex, Player.getPlayer().x, Player.getPlayer().y);
                              }
                           } catch (NumberFormatException ignored) {
                           }

                           ++listCursor;
                        }
                     }
                  }
               }

               // Without a monster target, the pass sleeps an extra 250 ms on top of the 50 ms in
               // finally.
               if (Player.getPlayer().targetMonster == null) {
                  TimeUtil.sleep(250);
               }
               continue;
            }

            // Reached only after 60 failed steps with automatic login and next map on. The scene
            // is refreshed every 3 seconds instead of playing.
            BattleState.refresh();
            TimeUtil.sleep(3000);
         } catch (Exception e) {
            // Any exception ends the current pass. A pending pickup wait is abandoned and the loop
            // carries on.
            if (collecting) {
               collecting = false;
            }
         } finally {
            TimeUtil.sleep(50);
         }
      }

   }

   /**
    * Starts the reconnect countdown. With a delay already parsed it starts now. With none it
    * starts 10 seconds ahead, so the login waits about 10 seconds.
    */
   public static void updateRespawnTimer() {
      if (respawnDelay > 0L) {
         nextCheckTime = TimeUtil.now();
      } else {
         nextCheckTime = TimeUtil.now() + 10000L;
      }
   }

   /**
    * Reads one UTF string from the message and ignores it unless it starts with
    * TimeUtil.labels[0]. The text is cut at labels[1], the first piece is split at labels[0], and
    * the second part is read as a number of seconds.
    */
   public static void parseRespawnDelay(byte[] data) {
      try {
         ByteArrayInputStream stream = new ByteArrayInputStream(data);
         DataInputStream input = new DataInputStream(stream);
         String text;
         if (!(text = input.readUTF()).startsWith(TimeUtil.labels[0])) {
            return;
         }

         String[] parts = GameController.split(text, TimeUtil.labels[1]);
         parts = GameController.split(parts[0], TimeUtil.labels[0]);

         long seconds;
         try {
            seconds = Long.parseLong(parts[1]);
            // Example: a parsed value of 15 gives respawnDelay 15000 ms.
            respawnDelay = seconds * 1000L;
            return;
         } catch (NumberFormatException e) {
            // A value that is not a number falls back to a 20-second delay. A read failure leaves
            // the delay unchanged.
            respawnDelay = 20000L;
         }
      } catch (IOException e) {
      }

   }

   /**
    * Decides whether a drop should be picked up. With targetOnly set, only drops that are flagged,
    * have id 493 or category 238 get past the first check.
    */
   private static boolean isAttackTarget(ItemDrop drop) {
      if (!targetOnly || drop.mapObject.flagged || drop.mapObject.id == 493 || drop.mapObject.category == 238) {
         // Each enabled Logger filter accepts its own id. For example, with filter214 set a drop
         // with id 214 returns true at once, and the remaining checks are not reached.
         if (!Logger.filter493 || drop.mapObject.id != 493) {
            if (Logger.filterType27 && (drop.mapObject.group == 27 || drop.mapObject.category == 238)) {
               return true;
            }

            if (!Logger.filter959 || drop.mapObject.id != 959) {
               if (!Logger.filter213 || drop.mapObject.id != 213) {
                  if (!Logger.filter214 || drop.mapObject.id != 214) {
                     if (!Logger.filter215 || drop.mapObject.id != 215) {
                        if (!Logger.filter961 || drop.mapObject.id != 961) {
                           if (!Logger.filter958 || drop.mapObject.id != 958) {
                              if (!Logger.filter216 || drop.mapObject.id != 216) {
                                 if (!Logger.filter217 || drop.mapObject.id != 217) {
                                    if (!Logger.filter218 || drop.mapObject.id != 218) {
                                       if (!Logger.filter960 || drop.mapObject.id != 960) {
                                          if (!Logger.filter188 || drop.mapObject.id != 188) {
                                             if (!Logger.filter189 || drop.mapObject.id != 189) {
                                                if (!Logger.filter190 || drop.mapObject.id != 190) {
                                                   if (!Logger.filter191 || drop.mapObject.id != 191) {
                                                      if (!Logger.filter192 || drop.mapObject.id != 192) {
                                                         // filterRange accepts ids 155 to 179 and 203 to 207,
                                                         // both ranges inclusive.
                                                         if (Logger.filterRange && (drop.mapObject.id >= 155 && drop.mapObject.id <= 179 || drop.mapObject.id >= 203 && drop.mapObject.id <= 207)) {
                                                            return true;
                                                         }

                                                         if (Logger.filterAll) {
                                                            return true;
                                                         }

                                                         // Ids listed in Logger.skillFilters are accepted
                                                         // next.
                                                         if (Logger.skillFilters.size() > 0) {
                                                            for (int index = 0; index < Logger.skillFilters.size(); ++index) {
                                                               SkillId filter = (SkillId) Logger.skillFilters.elementAt(index);
                                                               if (drop.mapObject.id == filter.id) {
                                                                  return true;
                                                               }
                                                            }
                                                         }

                                                         // The pick modes widen step by step. Group 19 is
                                                         // taken in any mode, groups 16 and 17 in the "more"
                                                         // and "all" modes, and category 27 only in "all"
                                                         // mode. Anything left returns false.
                                                         if (Player.pickBasic || Player.pickMore || Player.pickAll) {
                                                            if ((Player.pickBasic || Player.pickMore || Player.pickAll) && drop.mapObject.group == 19) {
                                                               return true;
                                                            }

                                                            if ((Player.pickMore || Player.pickAll) && (drop.mapObject.group == 16 || drop.mapObject.group == 17)) {
                                                               return true;
                                                            }

                                                            if (Player.pickAll && drop.mapObject.category == 27) {
                                                               return true;
                                                            }
                                                         }

                                                         return false;
                                                      }

                                                      return true;
                                                   }

                                                   return true;
                                                }

                                                return true;
                                             }

                                             return true;
                                          }

                                          return true;
                                       }

                                       return true;
                                    }

                                    return true;
                                 }

                                 return true;
                              }

                              return true;
                           }

                           return true;
                        }

                        return true;
                     }

                     return true;
                  }

                  return true;
               }

               return true;
            }

            return true;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * On the listed maps, when the bag lacks the item for the current tier and has a free slot, it
    * finds a kind-4 drop and asks for enough items to fill the free slots.
    */
   public static void callSummon() {
      if (!autoSummon) {
         return;
      }
      if (!isSpecialMap()) {
         return;
      }
      if (Player.getPlayer().bag == null) {
         return;
      }
      // Picks the tier and item id from the level bracket. A bracket of 0 is first derived from
      // the level.
      if (slotValues[0] == 0) {
         updateSlotByLevel();
      }

      // item tier and the item id that goes with it
      int tier;
      int itemId;
      if (slotValues[0] == 1) {
         tier = 0;
         itemId = 953;
      } else if (slotValues[0] == 10) {
         tier = 1;
         itemId = 954;
      } else if (slotValues[0] == 20) {
         tier = 2;
         itemId = 955;
      } else if (slotValues[0] == 30) {
         tier = 3;
         itemId = 956;
      } else if (slotValues[0] == 40) {
         tier = 4;
         itemId = 957;
      } else {
         // Any slotValues[0] outside the five brackets, which the public field allows, falls back
         // to tier 7.
         tier = 7;
         itemId = 1249;
      }

      int freeSlots = 0;
      // Returns as soon as the item is already in the bag. Otherwise it counts the empty slots.
      for (int index = 0; index < Player.getPlayer().bag.length; index++) {
         if (Player.getPlayer().bag[index] == null) {
            freeSlots++;
         } else if (Player.getPlayer().bag[index].template.id == itemId) {
            return;
         }
      }
      if (freeSlots == 0) {
         return;
      }

      if (Player.getPlayer().pendingDrop == null || Player.getPlayer().pendingDrop.info.kind != 4) {
         for (int index = 0; index < BattleState.drops.size(); index++) {
            Drop drop;
            if ((drop = (Drop) BattleState.drops.elementAt(index)) != null && drop.info != null && drop.info.kind == 4) {
               int distX = Math.abs(Player.getPlayer().x - drop.x);
               int distY = Math.abs(Player.getPlayer().y - drop.y);
               if (distX > 48 || distY > 48) {
                  GameController.moveToPosition(drop.x, drop.y, GameController.autoProcDelay);
               }
               Player.getPlayer().pendingDrop = drop;
               break;
            }
         }
      }

      if (Player.getPlayer().pendingDrop != null && Player.getPlayer().pendingDrop.info.kind == 4) {
         summoning = true;
         long start = TimeUtil.now();
         // Asks for at most 10 items, and leaves one slot free while AutoTaskRunner runs. For
         // example, 15 free slots ask for 10, and 4 free slots ask for 4, or 3 during the task
         // runner.
         if (freeSlots > 10) {
            ChatSender.getInstance().sendSkillUse(9, tier, 10);
         } else if (AutoTaskRunner.running && freeSlots > 1) {
            ChatSender.getInstance().sendSkillUse(9, tier, freeSlots - 1);
         } else {
            ChatSender.getInstance().sendSkillUse(9, tier, freeSlots);
         }
         // Waits until other code clears summoning or the deadline passes, then pauses for the
         // configured delay.
         while (summoning && TimeUtil.now() - start <= GameController.autoProcDeadline) {
            TimeUtil.sleep(50);
         }
         TimeUtil.sleep(GameController.autoProcDelay);
      }
   }

   /**
    * Builds the monster and player lists for one attack packet, capped at attackParams.maxTargets
    * in total. For example, with a limit of 3 the chosen target plus two neighbours are sent.
    */
   public static void sendAttackTargets() {
      int rangeX = Player.getPlayer().attackParams.rangeX;
      int rangeY = Player.getPlayer().attackParams.rangeY;
      TargetList monsters = new TargetList();
      TargetList players = new TargetList();
      if (isMonsterTargetValid()) {
         monsters.addElement(Player.getPlayer().targetMonster);
         PacketDispatcher.pendingPackets.put(new Byte(Player.getPlayer().targetMonster.id), Player.getPlayer().targetMonster);
         // Neighbour monsters must lie within 100 horizontally and 50 vertically of the target
         // monster. Each one added is also registered in pendingPackets.
         for (int index = 0; index < BattleState.monsters.size() && monsters.size() + players.size() < Player.getPlayer().attackParams.maxTargets; index++) {
            Monster monster;
            if ((monster = (Monster) BattleState.monsters.elementAt(index)).status != 1 && monster.status != 0 && !monster.equals(Player.getPlayer().targetMonster)
                  && Player.getPlayer().targetMonster.x - 100 <= monster.x && monster.x <= Player.getPlayer().targetMonster.x + 100
                  && Player.getPlayer().targetMonster.y - 50 <= monster.y && monster.y <= Player.getPlayer().targetMonster.y + 50) {
               monsters.addElement(monster);
               PacketDispatcher.pendingPackets.put(new Byte(monster.id), monster);
            }
         }
         for (int index = 0; index < BattleState.players.size() && monsters.size() + players.size() < Player.getPlayer().attackParams.maxTargets; index++) {
            Player other;
            // Players on teams 4 and 5 facing each other, and matches on team 3, both on team 1,
            // clan or party, also need the player inside the rangeX and rangeY box around the
            // target and on the side the player faces. Players in status 14, 5 or 15, or
            // invisible, are excluded.
            if ((other = (Player) BattleState.players.elementAt(index)).status != 14 && other.status != 5 && other.status != 15 && !other.invisible
                  && (Player.getPlayer().team == 4 && other.team == 5 || Player.getPlayer().team == 5 && other.team == 4
                  || (other.team == 3 || Player.getPlayer().team == 3 || other.team == 1 && Player.getPlayer().team == 1
                  || Player.getPlayer().clanId >= 0 && Player.getPlayer().clanId == other.id
                  || Player.getPlayer().partyId >= 0 && Player.getPlayer().partyId == other.id))
                  && Player.getPlayer().targetMonster.x - rangeX <= other.x && other.x <= Player.getPlayer().targetMonster.x + rangeX
                  && Player.getPlayer().targetMonster.y - rangeY <= other.y && other.y <= Player.getPlayer().targetMonster.y + rangeY
                  && (Player.getPlayer().facing == -1 && other.x <= Player.getPlayer().x || Player.getPlayer().facing == 1 && other.x >= Player.getPlayer().x)) {
               players.addElement(other);
            }
         }
      } else if (Player.getPlayer().targetPlayer != null) {
         players.addElement(Player.getPlayer().targetPlayer);
         // With a player target, other reachable players in the range box and on the facing side
         // are added first, and monsters fill whatever room is left.
         for (int index = 0; index < BattleState.players.size() && monsters.size() + players.size() < Player.getPlayer().attackParams.maxTargets; index++) {
            Player other;
            if ((other = (Player) BattleState.players.elementAt(index)).status != 14 && other.status != 5 && other.status != 15 && !other.invisible
                  && !other.equals(Player.getPlayer().targetPlayer)) {
               Player.getPlayer();
               if (Player.canReach(other) && Player.getPlayer().targetPlayer.x - rangeX <= other.x && other.x <= Player.getPlayer().targetPlayer.x + rangeX
                     && Player.getPlayer().targetPlayer.y - rangeY <= other.y && other.y <= Player.getPlayer().targetPlayer.y + rangeY
                     && (Player.getPlayer().facing == -1 && other.x <= Player.getPlayer().x || Player.getPlayer().facing == 1 && other.x >= Player.getPlayer().x)) {
                  players.addElement(other);
               }
            }
         }
         for (int index = 0; index < BattleState.monsters.size() && monsters.size() + players.size() < Player.getPlayer().attackParams.maxTargets; index++) {
            Monster monster;
            if ((monster = (Monster) BattleState.monsters.elementAt(index)).status != 1 && monster.status != 0
                  && Player.getPlayer().targetPlayer.x - rangeX <= monster.x && monster.x <= Player.getPlayer().targetPlayer.x + rangeX
                  && Player.getPlayer().targetPlayer.y - rangeY <= monster.y && monster.y <= Player.getPlayer().targetPlayer.y + rangeY
                  && (Player.getPlayer().facing == -1 && monster.x <= Player.getPlayer().x || Player.getPlayer().facing == 1 && monster.x >= Player.getPlayer().x)) {
               monsters.addElement(monster);
               PacketDispatcher.pendingPackets.put(new Byte(monster.id), monster);
            }
         }
      }
      // Mode 1 marks a monster-led attack and mode 2 a player-led one. With neither target set,
      // nothing is sent.
      if (isMonsterTargetValid()) {
         ChatSender.getInstance().sendAttackList(monsters, players, 1);
         return;
      }
      if (Player.getPlayer().targetPlayer != null) {
         ChatSender.getInstance().sendAttackList(monsters, players, 2);
      }
   }

   /**
    * True only for the ten map ids listed here. Combat and looting are skipped on these maps, and
    * revival and summoning only run on them.
    */
   public static boolean isSpecialMap() {
      if (MapCheck.mapId != 1 && MapCheck.mapId != 27 && MapCheck.mapId != 72 && MapCheck.mapId != 10 && MapCheck.mapId != 17
            && MapCheck.mapId != 22 && MapCheck.mapId != 32 && MapCheck.mapId != 38 && MapCheck.mapId != 43 && MapCheck.mapId != 48) {
         return false;
      }
      return true;
   }

   private static boolean isMonsterTargetValid() {
      Monster target = Player.getPlayer().targetMonster;
      return target != null && target.status != 1 && target.status != 0;
   }

   /**
    * Zero or negative hp counts as dead, as do statuses 14 and 5.
    */
   public static boolean isDead() {
      if (Player.getPlayer().hp > 0 && Player.getPlayer().status != 14 && Player.getPlayer().status != 5) {
         return false;
      }
      return true;
   }

   /**
    * Restores every default. The index list 0..29 matches the 0..29 bound checked before travel,
    * and slotValues[0] of 0 means the bracket is derived from the level on first use.
    */
   public static void cinitclone() {
      running = false;
      farPickup = false;
      collecting = false;
      targetOnly = false;
      autoPro = false;
      autoFight = false;
      skillUsable = new boolean[3];
      respawnFailed = false;
      respawnPending = false;
      respawnActive = false;
      autoNextMap = false;
      quickKill = false;
      stayNearStart = false;
      summonEnabled = false;
      moveRange = 300;
      pickupInRange = false;
      summoning = false;
      attackRange = 300;
      indexList = "0;1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;16;17;18;19;20;21;22;23;24;25;26;27;28;29";
      warpsByMap = new Hashtable();
      warpTargets = new Hashtable();
      listCursor = 0;
      savedPosition = new int[3];
      pendingTargets = new Vector();
      questMapMode = false;
      autoKillMode = false;
      autoSummon = true;
      lastActionTime = 0L;
      unreachable = false;
      autoEnabled = true;
      switchedToFight = false;
      needsReset = false;
      respawnDelay = 0L;
      nextCheckTime = 0L;
      lastRetryTime = 0L;
      failCount = 0;
      targetName = null;
      pendingItemId = -1;
      slotEnabled = new boolean[3];
      slotValues = new int[]{0, 20, 20};
      looting = false;
      skillUsable[0] = true;
      skillUsable[1] = false;
      skillUsable[2] = false;
   }

   /**
    * Releases the arrays and tables by setting them to null. Until cinitclone runs again, calls
    * that index slotValues, savedPosition or skillUsable, or use the warp tables or
    * pendingTargets, throw NullPointerException. pendingItemId becomes 0 here, not -1.
    */
   public static void clears() {
      running = false;
      farPickup = false;
      collecting = false;
      targetOnly = false;
      autoPro = false;
      autoFight = false;
      skillUsable = null;
      respawnFailed = false;
      respawnPending = false;
      respawnActive = false;
      autoNextMap = false;
      quickKill = false;
      stayNearStart = false;
      summonEnabled = false;
      moveRange = 0;
      pickupInRange = false;
      summoning = false;
      attackRange = 0;
      indexList = null;
      warpsByMap = null;
      warpTargets = null;
      listCursor = 0;
      savedPosition = null;
      pendingTargets = null;
      questMapMode = false;
      autoKillMode = false;
      autoSummon = false;
      lastActionTime = 0L;
      unreachable = false;
      autoEnabled = false;
      switchedToFight = false;
      needsReset = false;
      respawnDelay = 0L;
      nextCheckTime = 0L;
      lastRetryTime = 0L;
      failCount = 0;
      targetName = null;
      pendingItemId = 0;
      slotEnabled = null;
      slotValues = null;
      looting = false;
   }
}
