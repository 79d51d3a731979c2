/*
 * Runs on its own thread and polls while autoRevive stays set. Each pass compares every visible
 * player against every name on reviveList. It pauses 100 ms after each comparison and 500 ms after
 * each full pass.
 */
package game;

/**
 * While auto-revive is on, looks in scene 6 for players on the revive list
 * whose stun value is not positive; targets each one (walking over and back
 * when out of range) and sends a chat message naming it.
 */
public final class PlayerGuard extends Thread {

    public PlayerGuard() {
    }

    public final void run() {
        while (CommandHandler.autoRevive) {

            if (Player.local().name != null && Player.local().scene.id == 6) {
                for (int i = 0; i < GameState.players.size(); i++) {
                    Player p = (Player) GameState.players.elementAt(i);
                    for (int j = 0; j < CommandHandler.reviveList.size(); j++) {
                        String target = (String) CommandHandler.reviveList.elementAt(j);
                        if (p.name.equals(target) && p.stun <= 0) {
                            int offsetX = Math.abs(Player.local().x - p.x);
                            int offsetY = Math.abs(Player.local().y - p.y);

                            // Range is a square of 72 units on each axis, not a circle: a player
                            // 50 units left and 80 units up counts as out of range.
                            if (offsetX <= 72 && offsetY <= 72) {
                                ChatOutput.getInstance().sendTarget(p.uid);
                                ChatOutput.getInstance().sendChat(new StringBuffer().append(StringTable.getEntry(0)).append(StringTable.getEntry(36)).append(target).toString());
                            } else {
                                // The starting point is kept so the second walk can return the
                                // local player to where it stood before approaching.
                                int prevX = Player.local().x, prevY = Player.local().y;
                                GameController.walkTo(p.x, p.y, 0);
                                SysUtil.sleep(500);
                                ChatOutput.getInstance().sendTarget(p.uid);
                                GameController.walkTo(prevX, prevY, 500);
                                ChatOutput.getInstance().sendChat(new StringBuffer().append(StringTable.getEntry(0)).append(StringTable.getEntry(36)).append(target).toString());
                            }
                        }

                        // This pause runs for every player-name pair, matched or not, so a pass
                        // over 10 players and 3 names takes at least 3 seconds.
                        SysUtil.sleep(100);
                    }
                }
            }
            SysUtil.sleep(500);
        }
    }
}
