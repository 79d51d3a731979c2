/*
 * Runs a daily kill quest as a state machine on one background thread, driven by static flags that
 * PacketHandler sets from server packets (taskAccepted, inQuestArea, rewardClaimed, returning,
 * moving, pendingTargets). start9 checks preconditions, resets every quest field, switches off the
 * other automation modes and starts the worker. run then loops with a 50 ms pause. Each pass reads
 * quest progress from the player's mob list and performs one step of the current state. The states
 * are: 1 to request or hand in the quest, 6 to wait for acceptance, 2 to hunt and pick up, 3 and 4
 * to run after returning, and 5 to wait for the reward. Every waiting state gives up after
 * GameApp.autoProcTime, shows a message and clears running.
 */
package app4;

import app.main3.Notifier;
import java.util.Hashtable;
import java.util.Vector;

public final class QuestBot implements Runnable {
  /**
   * This is the worker's loop condition. Clearing it from any thread, including PacketHandler,
   * ends the loop after the current pass.
   */
  public static boolean running;
  /**
   * Valid values are 1 to 6. Any other value, such as the -1 from a disabled start9 or the 0 from
   * clears, reaches the default branch and stops the loop.
   */
  private static int state;
  /**
   * A value of -1 means no quest is in progress. Each pass overwrites it, along with killCount and
   * killGoal, from the first mob with status 0 or 3.
   */
  private static int targetId;
  private static int killCount;
  private static int killGoal;
  public static boolean taskAccepted;
  public static boolean inQuestArea;
  private static boolean targetDefeated;
  public static boolean rewardClaimed;
  public static boolean returning;
  /**
   * Set when state 2 leaves for a return trip without finishing its kills. Back in state 2, it
   * sends the player to the position saved in pendingTargets.
   */
  private static boolean respawnPending;
  public static int questCount;
  /**
   * The start time for every state timeout. It is reset on each state change.
   */
  private static long stateStartTime;
  private static long defeatTime;
  private static long lastAttackTime;
  private final boolean enabled;
  /**
   * A cursor into buildSpawnOrder. It wraps to 0 when it passes the end.
   */
  private static int spawnIndex;
  public static boolean moving;
  /**
   * Filled by PacketHandler on opcode -11. Keys are Short values of KeyCodes.currentKey, and
   * values are SavedPosition.
   */
  public static Hashtable pendingTargets;
  private static long moveStartTime;
  /**
   * Set when no standable row lies within attack range below a monster. While set, the current
   * attackTarget is not reused, and the next pass scans GameScreen.monsters instead.
   */
  private static boolean pathBlocked;
  /**
   * run keeps looping only while the current thread equals this field, so once the field points to
   * a new thread, an older loop exits.
   */
  private static volatile Thread worker;

  static {
    Static.regClass(35);
    cinitclone();
  }

  public QuestBot(boolean enabled) {
    this.enabled = enabled;
  }
  
  public final void start9() {	
	// Throws before any state changes unless SystemUtil.key equals GameApp.getAppName().
	if (!SystemUtil.key.equals(GameApp.getAppName())) {
		throw new RuntimeException();
	}

	// A disabled instance acts as a stop request. PacketHandler uses new QuestBot(false) for this.
	if (!this.enabled) {
		running = false;
		state = -1;
		return;
	}

	// A call made while a worker is running does nothing, so at most one worker is started through
	// this path.
	if (running) return;

	// Below level 20 the method returns without resetting anything or starting a thread.
	if (PlayerState.getInstance().level < 20) {
		return;
	}

	rewardClaimed = false;
	taskAccepted = false;
	returning = false;
	targetDefeated = false;
	inQuestArea = false;
	targetId = -1;
	killCount = 0;
	killGoal = 0;
	questCount = 0;
	lastAttackTime = 0L;
	moveStartTime = 0L;
	spawnIndex = 0;
	respawnPending = false;
	moving = false;
	// pendingTargets must not be null here. After clears, cinitclone has to run first.
	pendingTargets.clear();

	if (Config.attacking)
		Config.setAttacking(false);

	if (Config.following)
		Config.setFollowing(false);

	if (Config.moving)
		Config.setMoving(false);

	if (Config.looting) {
		Config.setLooting(false);
	}

	if (BotState.autoDailyQuest) {
		BotState.autoDailyQuest = false;
	}

	Config.resetState();
	BotState.getInstance();
	BotState.resetAllCooldowns();
	// state, the start time and running are all set before the thread starts, so the first pass of
	// run sees state 1 with a fresh timeout.
	state = 1;
	stateStartTime = System.currentTimeMillis();
	running = true;
	worker = new Thread(this);
	worker.start();
}

  
   public void run() {
    running = true;
    // reportedHp stores the last killCount that was sent as a chat message, and ticks counts
    // completed passes since that message.
    int reportedHp = 0;
    int ticks = 0;
    
    while (running && Thread.currentThread() == worker) {
      try {
        // continue still runs the finally block's 50 ms sleep, so the loop polls while
        // disconnected, but ticks does not advance.
        if (!SocketClient.getInstance().isConnected() || !(Notifier.screen instanceof GameScreen)) {
          continue;
        }

        for (int i = 0; i < PlayerState.getInstance().mobs.size(); i++) {
          Mob mob = (Mob)PlayerState.getInstance().mobs.elementAt(i);
          if (mob != null && (mob.status == 0 || mob.status == 3)) {
            targetId = mob.monsterId;
            killCount = mob.killed;
            killGoal = mob.required;
            // progress is reported at most once every 100 ticks
            if (ticks >= 100 && killCount > reportedHp) {
              StringBuffer sb = new StringBuffer();
              sb.append("[")
                .append((questCount > 0) ? new StringBuffer().append("nhiệm vụ ").append(questCount).append("/20").toString() : new StringBuffer().append(GameApp.getAppName()).append(" auto").toString())
                .append("] tiêu diệt ")
                .append(Monster.templates[targetId].name)
                .append(" ")
                .append(killCount)
                .append("/")
                .append(killGoal);
              MessageSender.getInstance().sendMessage(sb.toString());
              reportedHp = killCount;
              ticks = 0;
            } 
            break;
          } 
        } 
        
        switch (state) {

          case 1:
            // State 1 needs a pickupTarget whose item type is 25. If none is set, it travels to
            // the first such drop on screen and adopts it.
            if (PlayerState.getInstance().pickupTarget == null || PlayerState.getInstance().pickupTarget.item.type != 25) {
              for (int i = 0; i < GameScreen.drops.size(); i++) {
                Drop item = (Drop)GameScreen.drops.elementAt(i);
                if (item != null && item.item != null && item.item.type == 25) {
                  GameApp.travelTo(item.x, item.y, GameApp.autoProcDelay);
                  PlayerState.getInstance().pickupTarget = item;
                  break;
                } 
              } 
            }
            if (PlayerState.getInstance().pickupTarget == null || PlayerState.getInstance().pickupTarget.item.type != 25) {
              Notifier.notify(new StringBuffer().append("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!").toString());
              running = false;
              break;
            } 
            // A known targetId means a quest is already in progress. Finished kills send action
            // (25,1,2) and move to state 5, and unfinished kills send (25,1,3) and move to state
            // 2.
            if (targetId != -1) {
              if (killCount == killGoal) {
                rewardClaimed = false;
                stateStartTime = System.currentTimeMillis();
                MessageSender.getInstance().sendAction(25, 1, 2);
                state = 5;
                break;
              } 
              inQuestArea = false;
              targetDefeated = false;
              stateStartTime = System.currentTimeMillis();
              MessageSender.getInstance().sendAction(25, 1, 3);
              SystemUtil.pause();
              state = 2;
              break;
            } 
            // With no quest, it sends (25,1,0) and waits in state 6 for opcode 96.
            taskAccepted = false;
            stateStartTime = System.currentTimeMillis();
            MessageSender.getInstance().sendAction(25, 1, 0);
            state = 6;

            break;
            
          case 6:
            if (taskAccepted) {
              inQuestArea = false;
              targetDefeated = false;
              stateStartTime = System.currentTimeMillis();
              MessageSender.getInstance().sendAction(25, 1, 3);
              SystemUtil.pause();
              state = 2;
              break;
            } 
            if (System.currentTimeMillis() - stateStartTime > GameApp.autoProcTime) {
              Notifier.notify(new StringBuffer().append("Lỗi. Không nhận dc NV!").toString());
              running = false;
              return;
            } 
            break;
            
          case 2:
            // inQuestArea is cleared before every switch into this state and set again by opcode
            // 117.
            if (!inQuestArea) {
              if (System.currentTimeMillis() - stateStartTime > GameApp.autoProcTime) {
                Notifier.notify(new StringBuffer().append("Lỗi. Không đến dc nơi làm NV!").toString());
                running = false;
                return;
              } 
              break;
            } 
            
            if (moving) {
              // moving is normally cleared by opcode 117. This timeout also clears it when that
              // packet never comes.
              if (System.currentTimeMillis() - moveStartTime >= GameApp.autoProcTime) moving = false; 
              break;
            } 
            
            // When returning after an unfinished trip, the player goes back to the position saved
            // for the current key. A move to a different map sets moving and waits. Travel on the
            // same map happens straight away.
            if (!returning && respawnPending && 
              pendingTargets.containsKey(new Short(KeyCodes.currentKey))) {
              SavedPosition pos = (SavedPosition)pendingTargets.get(new Short(KeyCodes.currentKey));
              if (KeyCodes.currentMapId != pos.mapId) {
                moving = true;
                moveStartTime = System.currentTimeMillis();
                BotState.moveAndAttack(pos.mapId, pos.x, pos.y);
              } else {
                GameApp.travelTo(pos.x, pos.y, GameApp.autoProcDelay);
              } 
              respawnPending = false;
              break;
            } 
            
            // Only creatures of template type 16, 17 or 19, not marked skipped, and within 48 px
            // on both axes of some nearby monster are collected. For example, a monster at
            // (100,200) and a creature at (140,230) give dx 40 and dy 30, which is a match. A
            // creature at (160,200) gives dx 60, which is not.
            if (!returning && Config.nearbyMonsters.size() > 0) {

              if (!PlayerState.initialized) {
                PlayerState.initialized = true;
                PlayerState.hasTarget = false;
                PlayerState.fighting = false;
                PlayerState.walking = false;
              } 
              
              int savedX = PlayerState.getInstance().posX;
              int savedY = PlayerState.getInstance().posY;
              boolean travelled = false;
              
              Vector matches = new ActionList();
              
              for (int i = 0; i < GameScreen.creatures.size(); i++) {
                Creature drop = (Creature)GameScreen.creatures.elementAt(i);
                if (drop != null && 
                  !drop.skipped && (
                  drop.template.type == 16 || drop.template.type == 17 || drop.template.type == 19)) {
                  for (int m = 0; m < Config.nearbyMonsters.size(); m++) {

                    Monster mon = (Monster)Config.nearbyMonsters.elementAt(m);
                    int dxm = Math.abs(mon.x - drop.x);
                    int dym = Math.abs(mon.y - drop.y);
                    if (dxm <= 48 && dym <= 48) {
                      matches.addElement(drop);
                      break;
                    } 
                  } 
                } 
              } 
              
              if (matches.size() > 0)
                for (int mi = 0; mi < matches.size(); mi++) {
                  Creature match = (Creature)matches.elementAt(mi);
                  int dx = Math.abs(PlayerState.getInstance().posX - match.x);
                  int dy = Math.abs(PlayerState.getInstance().posY - match.y);
                  // The player travels to the creature only when it is more than 48 px away
                  // horizontally, or more than 48 px away vertically with KeyCodes.isBlocked true
                  // at the creature.
                  if (dx > 48 || (
                    dy > 48 && KeyCodes.isBlocked(match.x, match.y, 2))) {
                    GameApp.travelTo(match.x, match.y, 0);
                    travelled = true;
                  }
                  
                  // busy is set before the request, and opcode -14 or -24 clears it. The pick is
                  // re-sent every fifth pass of the loop (about every 500 ms). The loop gives up
                  // with the creature marked skipped when w exceeds 30 (about 3 s) or when an
                  // interrupt is seen.
                  Config.busy = true;
                  MessageSender.getInstance().sendPick(match.id);
                  for (int w = 0; Config.busy; w++) {
                    if ((Config.interrupted && !match.template.attackable && match.template.type != 19) || 
                      Config.isInterrupted() || w > 30) {
                      match.skipped = true;
                      break;
                    } 
                    if (w % 5 == 0) {
                      match.skipped = false;
                      MessageSender.getInstance().sendPick(match.id);
                    } 
                    SystemUtil.sleep(100);
                  } 
                  
                  // The 500 ms gap separates picks and is skipped after the last one.
                  if (matches.size() - 1 > mi) {
                    SystemUtil.sleep(500);
                  }
                }  
              if (Config.nearbyMonsters.size() > 0)
                Config.nearbyMonsters.removeAllElements(); 
              // The return to the saved spot happens only if some pick needed travel.
              if (travelled) {
                GameApp.travelTo(savedX, savedY, GameApp.autoProcDelay);
              }
            } 
            
            // After the last kill, the bot waits 3000 ms from defeatTime, then starts the return
            // trip.
            if (!returning && targetDefeated) {
              if (SystemUtil.now() - defeatTime > 3000L) {

                returning = true;
                GameApp.travelTo(0, 0, 0);
                SystemUtil.sleep(GameApp.autoProcDelay + 1000);
              } 
              break;
            } 
            
            // sendStop is followed by the next state. A finished trip goes to state 3 to hand in.
            // An unfinished one marks respawnPending and goes to state 4.
            if (returning) {
              inQuestArea = false;
              stateStartTime = System.currentTimeMillis();
              MessageSender.getInstance().sendStop();
              SystemUtil.pause();
              
              if (targetDefeated) {
                state = 3;
              } else {
                respawnPending = true;
                state = 4;
              } 
              break;
            } 
            
            if (killCount == killGoal) {
              targetDefeated = true;
              defeatTime = SystemUtil.now();
              
              MessageSender.getInstance().sendMove(-1, -1);
              break;
            } 
            
            // The current attackTarget is kept only while it matches targetId, has deadFlag 0, has
            // a status other than 0 or 1, and pathBlocked is clear.
            if (!pathBlocked && PlayerState.getInstance().attackTarget != null && PlayerState.getInstance().attackTarget.status != 1 && PlayerState.getInstance().attackTarget.status != 0 && 
              PlayerState.getInstance().attackTarget.typeId == targetId && PlayerState.getInstance().attackTarget.deadFlag == 0) {
              PlayerState.getInstance().moveTarget = null;
              int dx = Math.abs(PlayerState.getInstance().posX - PlayerState.getInstance().attackTarget.x);
              int dy = Math.abs(PlayerState.getInstance().posY - PlayerState.getInstance().attackTarget.y);
              if (dx <= PlayerState.getInstance().attackRange.rangeX && dy <= PlayerState.getInstance().attackRange.rangeY) {
                // An attack may fire 50 ms before the cooldown ends. For example, with a cooldown
                // of 600, it fires once 550 ms have passed since the last attack.
                if (System.currentTimeMillis() - lastAttackTime >= (PlayerState.getInstance().attackRange.cooldown - 50L)) {
                  Config.attack();
                  pathBlocked = false;
                  lastAttackTime = System.currentTimeMillis();
                } 
              } else if (KeyCodes.isBlocked(PlayerState.getInstance().attackTarget.x, PlayerState.getInstance().attackTarget.y, 2)) {
                GameApp.travelTo(PlayerState.getInstance().attackTarget.x, PlayerState.getInstance().attackTarget.y, 0);
              } else {
                // search downwards, one tile at a time, for a standable spot below the target
                int ny = PlayerState.getInstance().attackTarget.baseRow + 24;
                while (!KeyCodes.isBlocked(PlayerState.getInstance().attackTarget.x, ny, 2) && 
                  ny < GameScreen.mapRows * 24 - 24) {
                  ny += 24;
                }
                // For example, with baseRow 120 and the first blocked row at 192, ny goes 144,
                // 168, 192. The row is used only if its distance to the target's y is within
                // rangeY. The loop never goes past mapRows*24-24.
                int dist = Math.abs(ny - PlayerState.getInstance().attackTarget.y);
                if (dist <= PlayerState.getInstance().attackRange.rangeY) {
                  GameApp.travelTo(PlayerState.getInstance().attackTarget.x, ny, 0);
                } else {
                  pathBlocked = true;
                  // Dropping the target here makes the next pass take the monster scan below.
                  PlayerState.getInstance().attackTarget = null;
                  GameApp.getInstance().showHackHint(dist);
                } 
              } 
              break;
            } 
            if (GameScreen.monsters.size() > 0) {
              boolean found = false;
              
              // Indices are random except on key 14 with target 42, where the list is walked in
              // order and only monsters of kind 1, 19 or 27 qualify.
              boolean isRandom = ((KeyCodes.currentKey != 14) || (KeyCodes.currentKey == 14 && targetId != 42));
              for (int i = 0; i < GameScreen.monsters.size(); i++) {
                Monster mon = 
                  (Monster)GameScreen.monsters.elementAt(isRandom ? 
                    Random.nextInt(GameScreen.monsters.size() - 1) : i);
                if (mon != null && mon.status != 0 && mon.status != 1 && 
                  mon.typeId == targetId && mon.deadFlag == 0 && 
                  (KeyCodes.currentKey != 14 || (KeyCodes.currentKey == 14 && 
                  targetId != 42) || (KeyCodes.currentKey == 14 && targetId == 42 && 
                  (mon.kind == 1 || mon.kind == 19 || mon.kind == 27)))) {
                  int dx = Math.abs(PlayerState.getInstance().posX - mon.x);
                  int dy = Math.abs(PlayerState.getInstance().posY - mon.y);
                  if (dx <= PlayerState.getInstance().attackRange.rangeX && dy <= PlayerState.getInstance().attackRange.rangeY) {
                    found = true;
                  } else if (KeyCodes.isBlocked(mon.x, mon.y, 2)) {
                    found = true;
                    GameApp.travelTo(mon.x, mon.y, 0);
                  } else {
                    int ny = mon.baseRow + 24;
                    while (!KeyCodes.isBlocked(mon.x, ny, 2) && 
                      ny < GameScreen.mapRows * 24 - 24) {
                      ny += 24;
                    }
                    int dist = Math.abs(ny - mon.y);
                    if (dist <= PlayerState.getInstance().attackRange.rangeY) {
                      found = true;
                      GameApp.travelTo(mon.x, ny, 0);
                    } else {
                      pathBlocked = true;
                      GameApp.getInstance().showHackHint(dist);
                    } 
                  } 
                  // The first reachable match becomes attackTarget, and the scan stops.
                  if (found) {
                    pathBlocked = false;
                    PlayerState.getInstance().moveTarget = null;
                    PlayerState.getInstance().attackTarget = mon;
                    break;
                  } 
                } 
              } 
                
              if (!found) {
                // Maps are visited in id order 0 to 29, and the current map is skipped. For
                // example, on map 5 with spawnIndex 5, the index moves to 6, the bot goes to map
                // 6, and spawnIndex becomes 7.
                int[] spawnOrder = buildSpawnOrder();
                if (spawnIndex >= spawnOrder.length) spawnIndex = 0; 
                if (spawnOrder[spawnIndex] == KeyCodes.currentMapId) {

                  if (spawnIndex < spawnOrder.length - 1) {
                    spawnIndex++;
                  } else {
                    spawnIndex = 0;
                  }  
                }  
                moving = true;
                moveStartTime = System.currentTimeMillis();
                
                BotState.moveAndAttack(spawnOrder[spawnIndex], 
                  PlayerState.getInstance().posX, PlayerState.getInstance().posY);
                spawnIndex++;
              } 
              break;
            } 
            
            // With no monsters on screen, it moves to the next map in the same rotation.
            int[] spawnOrder = buildSpawnOrder();
            if (spawnIndex >= spawnOrder.length) spawnIndex = 0; 
            if (spawnOrder[spawnIndex] == KeyCodes.currentMapId) {

              if (spawnIndex < spawnOrder.length - 1) {
                spawnIndex++;
              } else {
                spawnIndex = 0;
              }  
            }  
            moving = true;
            moveStartTime = System.currentTimeMillis();
            
            BotState.moveAndAttack(spawnOrder[spawnIndex], 
              PlayerState.getInstance().posX, PlayerState.getInstance().posY);
            spawnIndex++;
            
            break;

          // Waits for arrival, then looks for the type-25 drop and hands in. With no such drop it
          // retries on every pass until autoProcTime has passed since the state began.
          case 3:
            if (!inQuestArea) {
              if (System.currentTimeMillis() - stateStartTime > GameApp.autoProcTime) {
                Notifier.notify(new StringBuffer().append("Lỗi. Không thể về trường. Kiểm tra hàng trang xem có K.D.L ko nhé!").toString());
                running = false;
                return;
              } 
              break;
            } 
            
            // Clearing returning here keeps state 2's return branch from firing again after the
            // next quest request.
            returning = false;
            if (PlayerState.getInstance().pickupTarget == null || PlayerState.getInstance().pickupTarget.item.type != 25) {
              for (int i = 0; i < GameScreen.drops.size(); i++) {
                Drop item = (Drop)GameScreen.drops.elementAt(i);
                if (item != null && item.item != null && item.item.type == 25) {
                  GameApp.travelTo(item.x, item.y, GameApp.autoProcDelay);
                  PlayerState.getInstance().pickupTarget = item;
                  break;
                } 
              } 
            }
            
            if (PlayerState.getInstance().pickupTarget != null && PlayerState.getInstance().pickupTarget.item.type == 25) {
              rewardClaimed = false;
              stateStartTime = System.currentTimeMillis();
              MessageSender.getInstance().sendAction(25, 1, 2);
              state = 5;
            } else if (System.currentTimeMillis() - stateStartTime > GameApp.autoProcTime) {
              Notifier.notify(new StringBuffer().append("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!").toString());
              running = false;
              return;
            }
            break;

          case 4:
            if (!inQuestArea) {
              if (System.currentTimeMillis() - stateStartTime > GameApp.autoProcTime) {
                Notifier.notify(new StringBuffer().append("Lỗi. Không thể hồi sinh!").toString());
                running = false;
                return;
              } 
              break;
            } 
            
            returning = false;
            // State 4 follows a return without finished kills. It stops movement, asks for the
            // quest area again with (25,1,3) and goes back to state 2, where respawnPending leads
            // to the saved position.
            Config.stopMoving();
            
            if (PlayerState.getInstance().pickupTarget == null || PlayerState.getInstance().pickupTarget.item.type != 25) {
              for (int i = 0; i < GameScreen.drops.size(); i++) {
                Drop item = (Drop)GameScreen.drops.elementAt(i);
                if (item != null && item.item != null && item.item.type == 25) {
                  GameApp.travelTo(item.x, item.y, GameApp.autoProcDelay);
                  PlayerState.getInstance().pickupTarget = item;
                  break;
                } 
              } 
            }
            
            if (PlayerState.getInstance().pickupTarget != null && PlayerState.getInstance().pickupTarget.item.type == 25) {
              inQuestArea = false;
              targetDefeated = false;
              stateStartTime = System.currentTimeMillis();
              MessageSender.getInstance().sendAction(25, 1, 3);
              SystemUtil.pause();
              state = 2;
            } else if (System.currentTimeMillis() - stateStartTime > GameApp.autoProcTime) {
              Notifier.notify(new StringBuffer().append("Bạn cần phải đến trường bất kỳ để làm NV hàng ngày!").toString());
              running = false;
              return;
            }
            break;

          case 5:
            // rewardClaimed comes from opcode 98. Resetting targetId to -1 and reportedHp to 0
            // makes state 1 request a new quest and lets progress messages start again.
            if (rewardClaimed) {
              targetId = -1;
              reportedHp = 0;
              stateStartTime = System.currentTimeMillis();
              state = 1;
              break;
            } 
            if (System.currentTimeMillis() - stateStartTime > GameApp.autoProcTime) {
              Notifier.notify(new StringBuffer().append("Lỗi. Không thể nhận thưởng!").toString());
              running = false;
              return;
            } 
            break;

          default:
            running = false;
            break;
        } 
        // Passes that end through continue or throw an exception are not counted.
        ticks++;
      } catch (Exception e) {
        // An exception ends only the current pass. Clearing busy keeps a failed pickup from
        // leaving the flag set for later passes.
        if (Config.busy)
          Config.busy = false; 
      } finally {
        // The sleep also runs when a state returns, so every exit path pauses 50 ms.
        SystemUtil.sleep(50);
      } 
    } 
  }

  
  /**
   * A new array holding map ids 0 to 29 in ascending order is built on each call.
   */
  private static int[] buildSpawnOrder() {
    int[] order = new int[30];
    for (int i = 0; i <= 29; i++) {
      order[i] = i;
    }
    return order;
  }
  /**
   * Run by the static block. It leaves state untouched and creates the pendingTargets table that
   * start9 and PacketHandler use.
   */
  public static void cinitclone() {
	  running = false;
	  targetId = -1;
	  killCount = 0;
	  killGoal = 0;
	  taskAccepted = false;
	  inQuestArea = false;
	  targetDefeated = false;
	  rewardClaimed = false;
	  returning = false;
	  respawnPending = false;
	  questCount = 0;
	  defeatTime = 0L;
	  lastAttackTime = 0L;
	  spawnIndex = 0;
	  moving = false;
	  pendingTargets = new Hashtable();
	  moveStartTime = 0L;
	  pathBlocked = false;

	}
  /**
   * After this call pendingTargets is null, and state 0 hits the default branch, so cinitclone
   * must run before the next start9.
   */
  public static void clears() {
	  running = false;
	  state = 0;
	  targetId = 0;
	  killCount = 0;
	  killGoal = 0;
	  taskAccepted = false;
	  inQuestArea = false;
	  targetDefeated = false;
	  rewardClaimed = false;
	  returning = false;
	  respawnPending = false;
	  questCount = 0;
	  stateStartTime = 0L;
	  defeatTime = 0L;
	  lastAttackTime = 0L;
	  spawnIndex = 0;
	  moving = false;
	  pendingTargets = null;
	  moveStartTime = 0L;
	  pathBlocked = false;

	}
}
