package app5;

/**
 * Thread that targets listed players and sends them a chat message, moving to them if they are out of range
 */
public final class TargetThread extends Thread {

    public final void run() {
        String reviver = null;

        while (ChatCommandHandler.autoRevive) {
            if (Player.getInstance().name != null && Player.getInstance().state.code == 6) {
                for (int k = 0; k < MonsterList2.monsters.size(); k++) {
                    Player player = (Player) MonsterList2.monsters.elementAt(k);
                    for (int i = 0; i < ChatCommandHandler.revivalList.size(); i++) {
                        reviver = (String) ChatCommandHandler.revivalList.elementAt(i);
                        if (player.name.equals(reviver) && player.cooldown <= 0) {
                            int xDiff = Math.abs(Player.getInstance().x - player.x);
                            int yDiff = Math.abs(Player.getInstance().y - player.y);
                            if (xDiff <= 72 && yDiff <= 72) {
                                ChatWindow.getInstance().selectTarget(player.objectId);
                                ChatWindow.getInstance().sendChat(new StringBuffer().append(StringTable.getEntry(0)).append(StringTable.getEntry(36)).append(reviver).toString());
                            } else {
                                int oldX = Player.getInstance().x;
                                int oldY = Player.getInstance().y;
                                MainMenu.advanceClock(player.x, player.y, 0);
                                AppUtil.sleep(500);
                                ChatWindow.getInstance().selectTarget(player.objectId);
                                MainMenu.advanceClock(oldX, oldY, 500);
                                ChatWindow.getInstance().sendChat(new StringBuffer().append(StringTable.getEntry(0)).append(StringTable.getEntry(36)).append(reviver).toString());
                            }
                        }
                        AppUtil.sleep(100);
                    }
                }
            }
            AppUtil.sleep(500);
        }
    }

}
