package unnamed;

public final class SkillTimerThread extends Thread {
    private static long lastSkillTime;
    private static long lastBuffTime;

    static {
        Static.regClass(55);
        cinitclone();
    }

    public final void run() {
        while (BotState.autoBuff) {
            if (Player.getLocalPlayer().name != null && Player.getLocalPlayer().stateInfo.code == 6) {
                if (BotState.revivalList.size() > 0) {
                    for (int i = 0; i < GameWorld.players.size(); i++) {
                        Player mob = (Player) GameWorld.players.elementAt(i);
                        String name = (String) BotState.revivalList.elementAt(0);
                        if (mob.name.equals(name) && TimeUtil.currentTime() - lastSkillTime >= 15000L) {
                            int xDist = Math.abs(Player.getLocalPlayer().x - mob.x);
                            int yDist = Math.abs(Player.getLocalPlayer().y - mob.y);
                            if (xDist <= 72 && yDist <= 72) {
                                PacketSender.getInstance().selectSkill(47);
                                PacketSender.getInstance().castSelected();
                                lastSkillTime = TimeUtil.currentTime();
                            } else {
                                int tmpX = Player.getLocalPlayer().x;
                                int tmpY = Player.getLocalPlayer().y;
                                GameMenu.moveCharacterTo(mob.x, mob.y, 0);
                                TimeUtil.sleep(500);
                                PacketSender.getInstance().selectSkill(47);
                                PacketSender.getInstance().castSelected();
                                GameMenu.moveCharacterTo(tmpX, tmpY, 500);
                                lastSkillTime = TimeUtil.currentTime();
                            }
                        }
                    }
                    for (int i = 0; i < GameWorld.players.size(); i++) {
                        Player mob = (Player) GameWorld.players.elementAt(i);
                        String name = (String) BotState.revivalList.elementAt(0);
                        if (mob.name.equals(name) && TimeUtil.currentTime() - lastBuffTime >= 50000L) {
                            int xDist = Math.abs(Player.getLocalPlayer().x - mob.x);
                            int yDist = Math.abs(Player.getLocalPlayer().y - mob.y);
                            if (xDist <= 75 && yDist <= 75) {
                                PacketSender.getInstance().selectSkill(51);
                                PacketSender.getInstance().castSelected();
                                lastBuffTime = TimeUtil.currentTime();
                            } else {
                                int tmpX = Player.getLocalPlayer().x;
                                int tmpY = Player.getLocalPlayer().y;
                                GameMenu.moveCharacterTo(mob.x, mob.y, 0);
                                TimeUtil.sleep(500);
                                PacketSender.getInstance().selectSkill(51);
                                PacketSender.getInstance().castSelected();
                                GameMenu.moveCharacterTo(tmpX, tmpY, 500);
                                lastBuffTime = TimeUtil.currentTime();
                            }
                        }
                    }
                } else {
                    if (TimeUtil.currentTime() - lastSkillTime >= 15000L) {
                        PacketSender.getInstance().selectSkill(47);
                        PacketSender.getInstance().castSelected();
                        lastSkillTime = TimeUtil.currentTime();
                    }
                    if (TimeUtil.currentTime() - lastBuffTime >= 50000L) {
                        PacketSender.getInstance().selectSkill(51);
                        PacketSender.getInstance().castSelected();
                        lastBuffTime = TimeUtil.currentTime();
                    }
                }
            }
            TimeUtil.sleep(2000);
        }
    }

    public static void cinitclone() {
        lastSkillTime = TimeUtil.currentTime() - 15000L;
        lastBuffTime = TimeUtil.currentTime() - 49000L;
    }

    public static void clears() {
        lastSkillTime = 0L;
        lastBuffTime = 0L;
    }
}
