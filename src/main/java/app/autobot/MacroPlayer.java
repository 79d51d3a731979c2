package app.autobot;

public final class MacroPlayer {
   public static ObjectList queue;
   private static int index;
   private static int repeatCount;
   private static long lastActionTime;

   public static void processQueue() {
      if(!queue.isEmpty()) {
         if(AutoConfig.paused || !(Player.getLocalPlayer().target != null && Player.getLocalPlayer().target.state != 1 && Player.getLocalPlayer().target.state != 0 && Player.getLocalPlayer().target.hp != 0 && (Player.getLocalPlayer().target.type == 0 || AutoConfig.skillEnabled[0] && Player.getLocalPlayer().target.type == 1 || AutoConfig.skillEnabled[1] && Player.getLocalPlayer().target.type == 2 || AutoConfig.skillEnabled[2] && Player.getLocalPlayer().target.type == 3))) {
            if(System.currentTimeMillis() - lastActionTime >= 1000L) {
               if(index >= queue.size()) {
                  index = 0;
                  if(AutoConfig.skillsOn && AutoConfig.skillList != null && AutoConfig.skillList.length() > 0) {
                     String[] parts;
                     if((parts = CheatMenu.split(AutoConfig.skillList, ";")).length <= repeatCount) {
                        repeatCount = 0;
                     }

                     try {
                        int skillId;
                        if((skillId = Integer.parseInt(parts[repeatCount])) >= 0 && skillId <= 29) {
                           ChatCommands.attackAt(skillId, Player.getLocalPlayer().x, Player.getLocalPlayer().y);
                        }
                     } catch (NumberFormatException e) {
                        ;
                     }

                     ++repeatCount;
                  }
               }

               SavedPosition position;
               CheatMenu.moveCharacter((position = (SavedPosition)queue.elementAt(index)).x, position.y, 0);
               lastActionTime = System.currentTimeMillis();
               ++index;
            }
         }
      }
   }

   public static void enqueue(int x, int y) {
      queue.addElement(new SavedPosition(x, y, MapInfo.moveDelay));
   }

   public static void clearQueue() {
      queue.removeAllElements();
   }
   public static void cinitclone() {
      queue = new ObjectList();
      index = 0;
      repeatCount = 0;
      lastActionTime = 0L;
   }
   public static void clears() {
      queue = null;
      index = 0;
      repeatCount = 0;
      lastActionTime = 0L;
   }
   static {
      Static.regClass(52);
      cinitclone();
   }
}
