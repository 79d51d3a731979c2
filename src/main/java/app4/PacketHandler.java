/*
 * Turns each incoming server packet, given as an opcode and a raw body, into changes to static
 * flags in Config, QuestBot and BotState, which the QuestBot worker thread and other loops poll.
 * Two fields hold state between packets: pendingOpcode, which is set outside this class and is
 * read and reset when opcode 117 arrives, and pendingDrops, which maps a one-byte drop id to a
 * Monster and is drained into Config.nearbyMonsters when opcode -4 arrives. Most branches test a
 * different opcode, so a packet usually triggers one block. Only opcode 38 can start a QuestBot or
 * change its quest count.
 */
package app4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import app.main3.Notifier;

public final class PacketHandler {
  /**
   * Compared against -17, -9, 29 and 28 when opcode 117 arrives, then set back to 0, so each value
   * is used for at most one 117 packet.
   */
  public static byte pendingOpcode;
  /**
   * Keys are Byte objects made from the first payload byte of an opcode -4 packet, and values are
   * Monster objects, so a lookup must use a Byte key and not a raw byte or an Integer.
   */
  public static Hashtable pendingDrops;

  static {
    // cinitclone runs here, so pendingDrops is a non-null table before the first handlePacket
    // call, which calls isEmpty and size on it with no null check.
    Static.regClass(36);
    cinitclone();
  }
  
  public static void handlePacket(byte opcode, byte[] body) {
    // Opcode -11 saves the player's current position and map under KeyCodes.currentKey, flags the
    // following and quest logic to go back, and empties both pending drop collections.
    if (opcode == -11) {
      if (Config.following && !Config.sawTarget && 
        !Config.isReady()) {
        // Clearing before put leaves exactly one saved entry. Setting sawTarget stops later -11
        // packets from overwriting it while following, until something else resets the flag.
        Config.savedTargets.clear();
        Config.savedTargets.put(new Short(KeyCodes.currentKey), new SavedPosition(PlayerState.getInstance().posX, PlayerState.getInstance().posY, KeyCodes.currentMapId));
        Config.sawTarget = true;
      } 

      if (QuestBot.running && 
        !Config.isReady()) {
        QuestBot.pendingTargets.clear();
        QuestBot.pendingTargets.put(new Short(KeyCodes.currentKey), new SavedPosition(PlayerState.getInstance().posX, PlayerState.getInstance().posY, KeyCodes.currentMapId));
      } 

      if (Config.attacking && PlayerState.getInstance().attackTarget != null) {
        Config.lastMonsterKind = PlayerState.getInstance().attackTarget.kind;
      }

      if (Config.following) {
        Config.targetLost = true;
      }

      if (QuestBot.running) {
        QuestBot.returning = true;
      }

      if (!pendingDrops.isEmpty()) {
        pendingDrops.clear();
      }

      if (!Config.nearbyMonsters.isEmpty()) {
        Config.nearbyMonsters.removeAllElements();
      }
    } 

    // Opcode 117 is the arrival signal. QuestBot states 2, 3 and 4 wait for inQuestArea, and state
    // 2 waits for moving to clear.
    if (opcode == 117) {
      if (Config.following && Config.sawTarget && 
        (pendingOpcode == -17 || pendingOpcode == -9 || pendingOpcode == 29)) {
        Config.respawned = true;
      } else if (pendingOpcode == 28) {
        BotState.waitingForMove = false;
      } 

      if (QuestBot.running) {
        QuestBot.inQuestArea = true;
        QuestBot.moving = false;
      } 

      pendingOpcode = 0;
    } 

    if (Config.paused && opcode == 13) {
      Config.paused = false;
    }

    // Opcodes -14 and -24 end Config.busy, which ends QuestBot's pickup wait loop normally. Opcode
    // -26 leaves busy set and raises interrupted, which that loop checks to give up on the current
    // creature.
    if (opcode == -14 || opcode == -24 || opcode == -26) {

      if (opcode == -14 && Config.busy) {
        Config.busy = false;
      }

      if (opcode == -24) {
        if (Config.busy) {
          Config.busy = false;
        }

        if (QuestBot.moving) {
          QuestBot.moving = false;
        }
      } 

      if (opcode == -26) {
        if (Config.busy) {
          Config.interrupted = true;
        }

        if (Config.paused) {
          Config.paused = false;
        }

        if (Config.mapMode && Notifier.screen instanceof Scene2) {
          Config.loadMap(body);
        }
      } 
    } 

    // The first body byte is the drop id. For example, a body starting with byte 5 builds key Byte
    // 5. If that key is present, its Monster is appended to nearbyMonsters and then removed, so a
    // repeated packet adds it only once. An empty body makes readByte throw EOFException, an
    // IOException, and the packet is ignored.
    if ((Config.attacking || Config.moving || QuestBot.running) && opcode == -4 && pendingDrops.size() > 0) {
      try {

        ByteArrayInputStream io = new ByteArrayInputStream(body);
        DataInputStream in = new DataInputStream(io);
        in.available();
        byte dropId = in.readByte();
        Byte key = new Byte(dropId);

        if (pendingDrops.containsKey(key)) {
          Monster mon = (Monster)pendingDrops.get(key);

          Config.nearbyMonsters.addElement(mon);
          pendingDrops.remove(key);
        } 
      } catch (IOException iOException) {}
    } 


    // Opcode 96 releases QuestBot state 6, and opcode 98 releases state 5.
    if (QuestBot.running) {

      if (opcode == 96) {
        QuestBot.taskAccepted = true;
      }

      if (opcode == 98) {
        QuestBot.rewardClaimed = true;
      }

      if (opcode == 38) {
        try {

          ByteArrayInputStream io = new ByteArrayInputStream(body);
          DataInputStream in = new DataInputStream(io);
          // The body is read as a short action code and then a modified-UTF-8 string, the order
          // DataOutputStream.writeShort and writeUTF produce.
          short action = in.readShort();

          if (action == 25) {
            String page = in.readUTF();

            if (page.equals(SystemUtil.names[0])) {

              // With enabled false, start9 clears running and sets state to -1 instead of starting
              // a worker, so a running quest loop ends after its current pass.
              QuestBot quest = new QuestBot(false);
              quest.start9();

              return;
            } 

            // The text before the names[2] suffix is split on names[1], and the second part is
            // parsed as the quest number. For a page of the form "x", names[1], "7", names[2],
            // questCount becomes 7. A non-numeric part leaves questCount unchanged.
            if (page.endsWith(SystemUtil.names[2])) {
              page = GameApp.split(page, SystemUtil.names[2])[0];
              String[] parts = GameApp.split(page, SystemUtil.names[1]);

              try {
                if (parts.length > 1) {
                  QuestBot.questCount = Integer.parseInt(parts[1]);
                }
              } catch (NumberFormatException numberFormatException) {}
            } 
          } 
        } catch (IOException iOException) {}
      } 
    } 
  }

 
  /**
   * Run by the static block. It is also the way to get a usable pendingDrops table back after
   * clears.
   */
  public static void cinitclone() {
		//các biến tĩnh
    pendingOpcode = 0;
    pendingDrops = new Hashtable<>();
	}
  
  /**
   * After this call pendingDrops is null, so cinitclone must run again before the next
   * handlePacket.
   */
  public static void clears() {
    pendingOpcode = 0;
    pendingDrops = null;
	}
  
}
