package app5;

/**
 * Thread that periodically uses skills 47 and 51, moving to the first listed player if out of range
 */
public final class SkillTimerThread extends Thread {

    private static long lastSkillTime;
    private static long lastPotionTime;

    static {
        Static.regClass(55);
        cinitclone();
    }

    public final void run() {
        String reviver;

        while (ChatCommandHandler.autoBuffEnabled) {
            if (Player.getInstance().name != null && Player.getInstance().state.code == 6) {
                if (ChatCommandHandler.revivalList.size() > 0) {
                    for (int x = 0; x < MonsterList2.monsters.size(); x++) {
                        Player player = (Player) MonsterList2.monsters.elementAt(x);
                        reviver = (String) ChatCommandHandler.revivalList.elementAt(0);
                        if (player.name.equals(reviver)) {
                            if (AppUtil.timeMillis() - lastSkillTime >= 15000L) {
                                int xDiff = Math.abs(Player.getInstance().x - player.x);
                                int yDiff = Math.abs(Player.getInstance().y - player.y);
                                if (xDiff <= 72 && yDiff <= 72) {
                                    ChatWindow.getInstance().useSkill(47);
                                    ChatWindow.getInstance().confirm();
                                    lastSkillTime = AppUtil.timeMillis();
                                } else {
                                    int oldX = Player.getInstance().x;
                                    int oldY = Player.getInstance().y;
                                    MainMenu.advanceClock(player.x, player.y, 0);
                                    AppUtil.sleep(500);
                                    ChatWindow.getInstance().useSkill(47);
                                    ChatWindow.getInstance().confirm();
                                    MainMenu.advanceClock(oldX, oldY, 500);
                                    lastSkillTime = AppUtil.timeMillis();
                                }
                            }
                        }
                    }
                    for (int z = 0; z < MonsterList2.monsters.size(); z++) {
                        Player player = (Player) MonsterList2.monsters.elementAt(z);
                        reviver = (String) ChatCommandHandler.revivalList.elementAt(0);
                        if (player.name.equals(reviver)) {
                            if (AppUtil.timeMillis() - lastPotionTime >= 50000L) {
                                int xDiff = Math.abs(Player.getInstance().x - player.x);
                                int yDiff = Math.abs(Player.getInstance().y - player.y);
                                if (xDiff <= 75 && yDiff <= 75) {
                                    ChatWindow.getInstance().useSkill(51);
                                    ChatWindow.getInstance().confirm();
                                    lastPotionTime = AppUtil.timeMillis();
                                } else {
                                    int oldX = Player.getInstance().x;
                                    int oldY = Player.getInstance().y;
                                    MainMenu.advanceClock(player.x, player.y, 0);
                                    AppUtil.sleep(500);
                                    ChatWindow.getInstance().useSkill(51);
                                    ChatWindow.getInstance().confirm();
                                    MainMenu.advanceClock(oldX, oldY, 500);
                                    lastPotionTime = AppUtil.timeMillis();
                                }
                            }
                        }
                    }
                } else {
                    if (AppUtil.timeMillis() - lastSkillTime >= 15000L) {
                        ChatWindow.getInstance().useSkill(47);
                        ChatWindow.getInstance().confirm();
                        lastSkillTime = AppUtil.timeMillis();
                    }
                    if (AppUtil.timeMillis() - lastPotionTime >= 50000L) {
                        ChatWindow.getInstance().useSkill(51);
                        ChatWindow.getInstance().confirm();
                        lastPotionTime = AppUtil.timeMillis();
                    }
                }
            }
            AppUtil.sleep(2000);
        }
    }

    public static void cinitclone() {
        // Backdate the timers so the first casts happen soon after start
        lastSkillTime = AppUtil.timeMillis() - 15000L;
        lastPotionTime = AppUtil.timeMillis() - 49000L;
    }

    public static void clears() {
        lastSkillTime = 0L;
        lastPotionTime = 0L;
    }
}
