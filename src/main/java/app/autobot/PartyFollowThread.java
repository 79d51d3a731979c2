package app.autobot;

public final class PartyFollowThread extends Thread {
   public final void run() {
      while(ChatCommands.autoRevive) {
         if(Player.getLocalPlayer().name != null && Player.getLocalPlayer().location.kind == 6) {
            for(int i = 0; i < GameWorld.players.size(); ++i) {
               Player player = (Player)GameWorld.players.elementAt(i);

               for(int j = 0; j < ChatCommands.reviveList.size(); ++j) {
                  String name = (String)ChatCommands.reviveList.elementAt(j);
                  if(player.name.equals(name) && player.cooldown <= 0) {
                     int dx = Math.abs(Player.getLocalPlayer().x - player.x);
                     int dy = Math.abs(Player.getLocalPlayer().y - player.y);
                     if(dx <= 72 && dy <= 72) {
                        ChatLogger.getInstance().setTarget(player.id);
                        ChatLogger.getInstance().sendChat(new StringBuffer().append(StringTable.getEntry(0)).append(StringTable.getEntry(36)).append(name).toString());
                     } else {
                        int oldX = Player.getLocalPlayer().x;
                        int oldY = Player.getLocalPlayer().y;
                        CheatMenu.moveCharacter(player.x, player.y, 0);
                        GameUtil.sleep(500);
                        ChatLogger.getInstance().setTarget(player.id);
                        CheatMenu.moveCharacter(oldX, oldY, 500);
                        ChatLogger.getInstance().sendChat(new StringBuffer().append(StringTable.getEntry(0)).append(StringTable.getEntry(36)).append(name).toString());
                     }
                  }

                  GameUtil.sleep(100);
               }
            }
         }

         GameUtil.sleep(500);
      }

   }
}
