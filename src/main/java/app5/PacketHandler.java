/*
 * Updates bot state shared with BotOptions, QuestBot and ChatCommandHandler from each incoming
 * packet's code byte and payload. onPacket tests the code against independent branches that set or
 * clear flags, which the polling loops in those classes wait on. Only the branch for a code-38
 * text that starts the bot in its stopped mode returns early. lastCode is read by the code-117
 * branch and reset there. pendingItems maps Byte ids to Monster objects, and a matching code -4
 * packet moves the monster into BotOptions.targets. cinitclone must have run for pendingItems to
 * be non-null.
 */
package app5;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

public final class PacketHandler {
   public static byte lastCode;
   public static Hashtable pendingItems;

   /**
    * A single code can only match branches whose code tests agree, but the branch for code 13 and
    * the mode checks still run for every call.
    */
   public static void onPacket(byte code, byte[] data) {
      if(code == -11) {
         // Saves a single position (the map is cleared first), keyed by the current targetId, and
         // only while no cast is pending and isReady is false; pendingCast then blocks further
         // saves.
         if(BotOptions.autoRoute && !BotOptions.pendingCast && !BotOptions.isReady()) {
            BotOptions.savedPositions.clear();
            BotOptions.savedPositions.put(new Short(MapInfo.targetId), new SavedPosition(Player.getPlayer().x, Player.getPlayer().y, MapInfo.currentMap));
            BotOptions.pendingCast = true;
         }

         // QuestBot reads this entry in state 2 once pendingSwitch is set, to walk back to where
         // this packet arrived.
         if(QuestBot.running && !BotOptions.isReady()) {
            QuestBot.pendingTargets.clear();
            QuestBot.pendingTargets.put(new Short(MapInfo.targetId), new SavedPosition(Player.getPlayer().x, Player.getPlayer().y, MapInfo.currentMap));
         }

         if(BotOptions.autoFight && Player.getPlayer().target != null) {
            BotOptions.lastTypeId = Player.getPlayer().target.typeId;
         }

         if(BotOptions.autoRoute) {
            BotOptions.forceFlag = true;
         }

         if(QuestBot.running) {
            QuestBot.returning = true;
         }

         // Both collections are emptied so targets gathered before this packet are not acted on.
         if(!pendingItems.isEmpty()) {
            pendingItems.clear();
         }

         if(!BotOptions.targets.isEmpty()) {
            BotOptions.targets.removeAllElements();
         }
      }

      if(code == 117) {
         // The else branch runs whenever the whole first condition fails, so lastCode 28 clears
         // waitingForMove even with autoRoute on if no cast is pending.
         if(BotOptions.autoRoute && BotOptions.pendingCast && (lastCode == -17 || lastCode == -9 || lastCode == 29)) {
            BotOptions.itemsReady = true;
         } else if(lastCode == 28) {
            ChatCommandHandler.waitingForMove = false;
         }

         if(QuestBot.running) {
            QuestBot.onTask = true;
            QuestBot.waitingMove = false;
         }

         // Resetting here keeps a stale code from affecting the next code-117 packet.
         lastCode = 0;
      }

      if(BotOptions.pendingMove && code == 13) {
         BotOptions.pendingMove = false;
      }

      // -14 and -24 end the wait loop that QuestBot state 2 runs after sendTarget, while -26 only
      // marks it interrupted, which skips the creature just for non-attackable targets outside
      // category 19.
      if(code == -14 || code == -24 || code == -26) {
         if(code == -14 && BotOptions.waiting) {
            BotOptions.waiting = false;
         }

         if(code == -24) {
            if(BotOptions.waiting) {
               BotOptions.waiting = false;
            }

            if(QuestBot.waitingMove) {
               QuestBot.waitingMove = false;
            }
         }

         if(code == -26) {
            if(BotOptions.waiting) {
               BotOptions.interrupted = true;
            }

            if(BotOptions.pendingMove) {
               BotOptions.pendingMove = false;
            }

            if(BotOptions.hasScene && main.instance.screen instanceof Scene2) {
               BotOptions.handleSpecial(data);
            }
         }
      }

      // Requires at least one bot mode and a non-empty pendingItems. The payload's first byte is
      // the key, and Byte keys match by value. An empty payload throws EOFException, an
      // IOException, and is ignored.
      if((BotOptions.autoFight || BotOptions.autoSkill || QuestBot.running) && code == -4 && pendingItems.size() > 0) {
         try {
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            DataInputStream input;
            (input = new DataInputStream(stream)).available();
            byte id = input.readByte();
            Byte key = new Byte(id);
            if(pendingItems.containsKey(key)) {
               Monster monster = (Monster)pendingItems.get(key);
               BotOptions.targets.addElement(monster);
               pendingItems.remove(key);
            }
         } catch (IOException ex) {
            ;
         }
      }

      if(QuestBot.running) {
         if(code == 96) {
            QuestBot.taskAccepted = true;
         }

         if(code == 98) {
            QuestBot.rewardReady = true;
         }

         if(code == 38) {
            try {
               DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
               // Only texts under a leading short of 25 are examined. A text equal to tags[0] runs
               // start on a disabled QuestBot, which sets running false so the loop exits at its
               // next check.
               if(input.readShort() == 25) {
                  String text;
                  if((text = input.readUTF()).equals(AppUtil.tags[0])) {
                     (new QuestBot(false)).start();
                     return;
                  }

                  if(text.endsWith(AppUtil.tags[2])) {
                     // The text is cut at tags[2], the part before it is split at tags[1], and
                     // element 1 is parsed into taskProgress. Non-numeric text or a single element
                     // leaves the old value.
                     String[] parts = MainMenu.split(MainMenu.split(text, AppUtil.tags[2])[0], AppUtil.tags[1]);

                     try {
                        if(parts.length > 1) {
                           QuestBot.taskProgress = Integer.parseInt(parts[1]);
                        }
                     } catch (NumberFormatException ex) {
                        ;
                     }
                  }
               }
            } catch (IOException ex) {
               ;
            }
         }
      }

   }

   /**
    * The static block calls this after registering the class, so pendingItems exists before any
    * packet.
    */
   public static void cinitclone() {
      lastCode = 0;
      pendingItems = new Hashtable();
   }

   /**
    * After this, onPacket fails on a code -11 packet until cinitclone runs again.
    */
   public static void clears() {
      lastCode = 0;
      pendingItems = null;
   }

   static {
      Static.regClass(36);
      cinitclone();
   }
}
