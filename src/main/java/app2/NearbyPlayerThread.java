package app2;

/**
 * Separate thread for checking nearby players and autoRevive
 */
public final class NearbyPlayerThread extends Thread {
    public final void run() {
        while (BotState.autoRevive) {
            if (Player.getSelf().name != null && Player.getSelf().status.code == 6) {
                for (int p = 0; p < PlayerList.players.size(); p++) {
                    Player entity = (Player) PlayerList.players.elementAt(p);
                    for (int r = 0; r < BotState.reviveList.size(); r++) {
                        String name = (String) BotState.reviveList.elementAt(r);
                        if (entity.name.equals(name) && entity.cooldown <= 0) {
                            int px = Math.abs(Player.getSelf().x - entity.x);
                            int py = Math.abs(Player.getSelf().y - entity.y);

                            if (px <= 72 && py <= 72) {
                                PacketSender.getInstance().revive(entity.objectId);
                                PacketSender.getInstance().sendChat(StringTable.getEntry(0) + StringTable.getEntry(36) + name);
                            } else {
                                int lastX = Player.getSelf().x;
                                int lastY = Player.getSelf().y;
                                GameActions.setPosition(entity.x, entity.y, 0);
                                TimeUtil.sleep(500);
                                PacketSender.getInstance().revive(entity.objectId);
                                GameActions.setPosition(lastX, lastY, 500);

                                PacketSender.getInstance().sendChat(StringTable.getEntry(0) + StringTable.getEntry(36) + name);
                            }
                        }

                        TimeUtil.sleep(100);
                    }
                }
            }

            TimeUtil.sleep(500);
        }
    }
}
