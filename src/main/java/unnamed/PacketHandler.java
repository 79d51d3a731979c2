/*
 * Turns each incoming packet type into changes to shared flags in ChipSettings, AutoTaskBot and
 * ChipFlags, which other code reads to drive hunting, collecting and task automation. A few types
 * also carry data that gets parsed: a drop id for type -4, a text message for type 38, and a
 * forwarded payload for -26. pendingDrops holds monsters waiting for a matching drop packet, and
 * lastPacketType lets type 117 react to the type seen before it. cinitclone must have run before
 * onPacket, since onPacket uses pendingDrops without a null check.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

public final class PacketHandler {

   /**
    * Type 117 compares this against -17, -9, 29 and 28 to choose a flag, and 0 matches none of
    * them.
    */
   public static byte lastPacketType;
   /**
    * Maps a Byte id to a Monster, and is null after clears.
    */
   public static Hashtable pendingDrops;


   public static void onPacket(byte type, byte[] data) {
      if(type == -11) {
         // Skipped while pendingAttack is still true, so only one attack is queued. Clearing first
         // leaves exactly one entry, keyed by SkillInfo.mapId.
         if(ChipSettings.hunting && !ChipSettings.pendingAttack && !ChipSettings.isBusy()) {
            ChipSettings.pendingClicks.clear();
            ChipSettings.pendingClicks.put(new Short(SkillInfo.mapId), new Location(ChipState.getPlayer().x, ChipState.getPlayer().y, SkillInfo.selectedSkill));
            ChipSettings.pendingAttack = true;
         }

         if(AutoTaskBot.running && !ChipSettings.isBusy()) {
            AutoTaskBot.pendingTargets.clear();
            AutoTaskBot.pendingTargets.put(new Short(SkillInfo.mapId), new Location(ChipState.getPlayer().x, ChipState.getPlayer().y, SkillInfo.selectedSkill));
         }

         if(ChipSettings.autoAttack && ChipState.getPlayer().targetMonster != null) {
            ChipSettings.lastTargetType = ChipState.getPlayer().targetMonster.kind;
         }

         if(ChipSettings.hunting) {
            ChipSettings.fightStarted = true;
         }

         if(AutoTaskBot.running) {
            AutoTaskBot.returning = true;
         }

         if(!pendingDrops.isEmpty()) {
            pendingDrops.clear();
         }

         if(!ChipSettings.nearbyMonsters.isEmpty()) {
            ChipSettings.nearbyMonsters.removeAllElements();
         }
      }

      if(type == 117) {
         // Type 117 counts as a kill only when a hunt attack is pending and the previous type was
         // -17, -9 or 29. Otherwise a previous 28 ends the teleport wait.
         if(ChipSettings.hunting && ChipSettings.pendingAttack && (lastPacketType == -17 || lastPacketType == -9 || lastPacketType == 29)) {
            ChipSettings.monsterKilled = true;
         } else if(lastPacketType == 28) {
            ChipFlags.waitingTeleport = false;
         }

         if(AutoTaskBot.running) {
            AutoTaskBot.inTask = true;
            AutoTaskBot.skillPending = false;
         }

         // Reset so a later 117 is not matched against the same earlier type.
         lastPacketType = 0;
      }

      if(ChipSettings.pendingMove && type == 13) {
         ChipSettings.pendingMove = false;
      }

      if(type == -14 || type == -24 || type == -26) {
         if(type == -14 && ChipSettings.waitingAck) {
            ChipSettings.waitingAck = false;
         }

         if(type == -24) {
            if(ChipSettings.waitingAck) {
               ChipSettings.waitingAck = false;
            }

            if(AutoTaskBot.skillPending) {
               AutoTaskBot.skillPending = false;
            }
         }

         if(type == -26) {
            if(ChipSettings.waitingAck) {
               // Unlike -14 and -24, type -26 leaves waitingAck set and raises interrupted
               // instead.
               ChipSettings.interrupted = true;
            }

            if(ChipSettings.pendingMove) {
               ChipSettings.pendingMove = false;
            }

            if(ChipSettings.waitingScene && main.MainUi.scene instanceof Scene) {
               ChipSettings.onPacketData(data);
            }
         }
      }

      if((ChipSettings.autoAttack || ChipSettings.autoCollect || AutoTaskBot.running) && type == -4 && pendingDrops.size() > 0) {
         try {
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            DataInputStream input;
            (input = new DataInputStream(stream)).available();
            byte id = input.readByte();
            Byte key = new Byte(id);
            // Ids not registered are ignored. Removing the entry means a repeated id adds the
            // Monster only once.
            if(pendingDrops.containsKey(key)) {
               Monster monster = (Monster)pendingDrops.get(key);
               ChipSettings.nearbyMonsters.addElement(monster);
               pendingDrops.remove(key);
            }
         } catch (IOException e) {
            ;
         }
      }

      if(AutoTaskBot.running) {
         if(type == 96) {
            AutoTaskBot.taskDone = true;
         }

         if(type == 98) {
            AutoTaskBot.rewardReceived = true;
         }

         if(type == 38) {
            try {
               ByteArrayInputStream stream = new ByteArrayInputStream(data);
               DataInputStream input;
               // Only a leading short of 25 is handled, and the UTF text follows it.
               if((input = new DataInputStream(stream)).readShort() == 25) {
                  String text;
                  if((text = input.readUTF()).equals(TimeUtil.texts[0])) {
                     (new AutoTaskBot(false)).start18();
                     return;
                  }

                  if(text.endsWith(TimeUtil.texts[2])) {
                     // The part before texts[2] is split on texts[1]. If it yields ["x", "12"],
                     // taskCount becomes 12, while a non-numeric field leaves taskCount unchanged.
                     String[] parts = GameMenu.split(text, TimeUtil.texts[2]);
                     String[] fields = GameMenu.split(parts[0], TimeUtil.texts[1]);

                     try {
                        if(fields.length > 1) {
                           AutoTaskBot.taskCount = Integer.parseInt(fields[1]);
                        }
                     } catch (NumberFormatException e) {
                        ;
                     }
                  }
               }
            } catch (IOException e) {
               ;
            }
         }

      }
   }

   static {
      // Runs cinitclone so pendingDrops exists before the first packet.
      Static.regClass(36);
      cinitclone();
   }

   public static void cinitclone() {
      lastPacketType = 0;
      pendingDrops = new Hashtable();
   }

   /**
    * Leaves pendingDrops null, so cinitclone must run again before onPacket is called.
    */
   public static void clears() {
      lastPacketType = 0;
      pendingDrops = null;
   }
}
