package app.autobot;

public final class PeriodicActionThread extends Thread {
   private static long lastFirstActionTime = 0L;
   private static long lastSecondActionTime = 0L;

   public final void run() {
      while(ChatCommands.autoBuff) {
         if(Player.getLocalPlayer().name != null && Player.getLocalPlayer().location.kind == 6) {
            int i;
            if(ChatCommands.reviveList.size() > 0) {
               for(i = 0; i < GameWorld.players.size(); ++i) {
                  Player player = (Player)GameWorld.players.elementAt(i);
                  String name = (String)ChatCommands.reviveList.elementAt(0);
                  if(player.name.equals(name) && GameUtil.currentTimeMillis() - lastFirstActionTime >= 15000L) {
                     int dx = Math.abs(Player.getLocalPlayer().x - player.x);
                     int dy = Math.abs(Player.getLocalPlayer().y - player.y);
                     if(dx <= 72 && dy <= 72) {
                        ChatLogger.getInstance().useSkill(47);
                        ChatLogger.getInstance().confirm();
                        lastFirstActionTime = GameUtil.currentTimeMillis();
                     } else {
                        int oldX = Player.getLocalPlayer().x;
                        int oldY = Player.getLocalPlayer().y;
                        CheatMenu.moveCharacter(player.x, player.y, 0);
                        GameUtil.sleep(500);
                        ChatLogger.getInstance().useSkill(47);
                        ChatLogger.getInstance().confirm();
                        CheatMenu.moveCharacter(oldX, oldY, 500);
                        lastFirstActionTime = GameUtil.currentTimeMillis();
                     }
                  }
               }

               for(i = 0; i < GameWorld.players.size(); ++i) {
                  Player player = (Player)GameWorld.players.elementAt(i);
                  String name = (String)ChatCommands.reviveList.elementAt(0);
                  if(player.name.equals(name) && GameUtil.currentTimeMillis() - lastSecondActionTime >= 50000L) {
                     int dx = Math.abs(Player.getLocalPlayer().x - player.x);
                     int dy = Math.abs(Player.getLocalPlayer().y - player.y);
                     if(dx <= 75 && dy <= 75) {
                        ChatLogger.getInstance().useSkill(51);
                        ChatLogger.getInstance().confirm();
                        lastSecondActionTime = GameUtil.currentTimeMillis();
                     } else {
                        int oldX = Player.getLocalPlayer().x;
                        int oldY = Player.getLocalPlayer().y;
                        CheatMenu.moveCharacter(player.x, player.y, 0);
                        GameUtil.sleep(500);
                        ChatLogger.getInstance().useSkill(51);
                        ChatLogger.getInstance().confirm();
                        CheatMenu.moveCharacter(oldX, oldY, 500);
                        lastSecondActionTime = GameUtil.currentTimeMillis();
                     }
                  }
               }
            } else {
               if(GameUtil.currentTimeMillis() - lastFirstActionTime >= 15000L) {
                  ChatLogger.getInstance().useSkill(47);
                  ChatLogger.getInstance().confirm();
                  lastFirstActionTime = GameUtil.currentTimeMillis();
               }

               if(GameUtil.currentTimeMillis() - lastSecondActionTime >= 50000L) {
                  ChatLogger.getInstance().useSkill(51);
                  ChatLogger.getInstance().confirm();
                  lastSecondActionTime = GameUtil.currentTimeMillis();
               }
            }
         }

         GameUtil.sleep(2000);
      }

   }
   public static void cinitclone() {
      lastFirstActionTime = GameUtil.currentTimeMillis() - 15000L;
      lastSecondActionTime = GameUtil.currentTimeMillis() - 49000L;
   }
   public static void clears() {
      lastFirstActionTime = 0L;
      lastSecondActionTime = 0L;
   }
   static {
      Static.regClass(55);
      cinitclone();
   }
}
