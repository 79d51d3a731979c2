package unnamed;

public final class ChatResponderThread extends Thread {
    public final void run() {
        while (BotState.autoRevive) {
            if (Player.getLocalPlayer().name != null && Player.getLocalPlayer().stateInfo.code == 6)
                for (int i = 0; i < GameWorld.players.size(); i++) {
                    Player mob = (Player) GameWorld.players.elementAt(i);
                    for (int j = 0; j < BotState.revivalList.size(); j++) {
                        String name = (String) BotState.revivalList.elementAt(j);
                        if (mob.name.equals(name) && mob.hp <= 0) {
                            int xDist = Math.abs(Player.getLocalPlayer().x - mob.x);
                            int yDist = Math.abs(Player.getLocalPlayer().y - mob.y);
                            if (xDist <= 72 && yDist <= 72) {
                                PacketSender.getInstance().revivePlayer(mob.id);
                                PacketSender.getInstance().sendChat(StringTable.getEntry(0) + StringTable.getEntry(36) + name);
                            } else {
                                int tmpX = Player.getLocalPlayer().x;
                                int tmpY = Player.getLocalPlayer().y;
                                GameMenu.moveCharacterTo(mob.x, mob.y, 0);
                                TimeUtil.sleep(500);
                                PacketSender.getInstance().revivePlayer(mob.id);
                                GameMenu.moveCharacterTo(tmpX, tmpY, 500);
                                PacketSender.getInstance().sendChat(StringTable.getEntry(0) + StringTable.getEntry(36) + name);
                            }
                        }
                        TimeUtil.sleep(100);
                    }
                }
            TimeUtil.sleep(500);
        }
    }
}
