package app2;

/**
 * Thread that periodically sends actions 47 and 51, moving next to the
 * first listed player when one is listed.
 */
public final class TimedActionThread extends Thread {

    private static long lastFirstActionTime;
    private static long lastSecondActionTime;

    static {
        Static.regClass(55);
        cinitclone();
    }

    public final void run() {
        while (BotState.autoBuff) {
            if (Player.getSelf().name != null && Player.getSelf().status.code == 6) {
                if (BotState.reviveList.size() > 0) {
                    for (int i = 0; i < PlayerList.players.size(); i++) {
                        Player entity = (Player) PlayerList.players.elementAt(i);
                        String targetName = (String) BotState.reviveList.elementAt(0);

                        if (entity.name.equals(targetName)) {
                            if (TimeUtil.currentTime() - lastFirstActionTime >= 15000) {
                                int distX = Math.abs(Player.getSelf().x - entity.x);
                                int distY = Math.abs(Player.getSelf().y - entity.y);

                                if (distX <= 72 && distY <= 72) {
                                    PacketSender.getInstance().sendPacket(47);
                                    PacketSender.getInstance().flush();
                                    lastFirstActionTime = TimeUtil.currentTime();
                                } else {
                                    int originX = Player.getSelf().x;
                                    int originY = Player.getSelf().y;
                                    GameActions.setPosition(entity.x, entity.y, 0);
                                    TimeUtil.sleep(500);
                                    PacketSender.getInstance().sendPacket(47);
                                    PacketSender.getInstance().flush();
                                    GameActions.setPosition(originX, originY, 500);
                                    lastFirstActionTime = TimeUtil.currentTime();
                                }
                            }
                        }
                    }

                    for (int i = 0; i < PlayerList.players.size(); i++) {
                        Player entity = (Player) PlayerList.players.elementAt(i);
                        String targetName = (String) BotState.reviveList.elementAt(0);

                        if (entity.name.equals(targetName)) {
                            if (TimeUtil.currentTime() - lastSecondActionTime >= 50000) {
                                int distX = Math.abs(Player.getSelf().x - entity.x);
                                int distY = Math.abs(Player.getSelf().y - entity.y);

                                if (distX <= 75 && distY <= 75) {
                                    PacketSender.getInstance().sendPacket(51);
                                    PacketSender.getInstance().flush();
                                    lastSecondActionTime = TimeUtil.currentTime();
                                } else {
                                    int originX = Player.getSelf().x;
                                    int originY = Player.getSelf().y;
                                    GameActions.setPosition(entity.x, entity.y, 0);
                                    TimeUtil.sleep(500);
                                    PacketSender.getInstance().sendPacket(51);
                                    PacketSender.getInstance().flush();
                                    GameActions.setPosition(originX, originY, 500);
                                    lastSecondActionTime = TimeUtil.currentTime();
                                }
                            }
                        }
                    }
                } else {
                    if (TimeUtil.currentTime() - lastFirstActionTime >= 15000) {
                        PacketSender.getInstance().sendPacket(47);
                        PacketSender.getInstance().flush();
                        lastFirstActionTime = TimeUtil.currentTime();
                    }

                    if (TimeUtil.currentTime() - lastSecondActionTime >= 50000) {
                        PacketSender.getInstance().sendPacket(51);
                        PacketSender.getInstance().flush();
                        lastSecondActionTime = TimeUtil.currentTime();
                    }
                }
            }

            TimeUtil.sleep(2000);
        }
    }


public static void cinitclone(){
{
        lastFirstActionTime = TimeUtil.currentTime() - 15000;
        lastSecondActionTime = TimeUtil.currentTime() - 49000;
	  }
	  }
public final static void clears() {
    lastFirstActionTime = 0; lastSecondActionTime = 0;
}
}
