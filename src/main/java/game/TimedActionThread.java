/*
 * Repeats two actions, 47 and 51, on cooldowns of 15 s and 50 s while autoBuff stays set. It
 * checks every 2 seconds and idles unless the local player is named and in scene 6. When
 * reviveList has names, an action is sent only if a visible player matches the first name. If that
 * player is more than 72 (action 47) or 75 (action 51) units away on either axis, it walks over
 * and back. With an empty list, both actions are sent where the player stands. Each send is action
 * followed by confirm, and the cooldown timestamps are static fields that cinitclone primes.
 */
package game;

/**
 * Timed action utility thread class.
 */
public final class TimedActionThread extends Thread {

    static {
        Static.regClass(55);
        cinitclone();
    }

    public final void run() {

        while (CommandHandler.autoBuff) {

            // Only proceed in scene 6 with a named local player
            if (Player.local().name == null || Player.local().scene.id != 6) {
                SysUtil.sleep(2000);
                continue;
            }

            if (CommandHandler.reviveList.size() > 0) {
 
 
                // -- Act near the first listed player --
 
                for (int i = 0; i < GameState.players.size(); i++) {
                    Player p = (Player) GameState.players.elementAt(i);
                    // Only element 0 is read, so later names on reviveList play no part in this
                    // thread.
                    String target = (String) CommandHandler.reviveList.elementAt(0);
 
                    if (p.name.equals(target)) {
 
                        // Action 47 with 15s cooldown
                        if (SysUtil.now() - lastSkillTime >= 15000) {
                            int dx = Math.abs(Player.local().x - p.x);
                            int dy = Math.abs(Player.local().y - p.y);
 
                            if (dx <= 72 && dy <= 72) {
                                ChatOutput.getInstance().action(47);
                                ChatOutput.getInstance().confirm();
                                lastSkillTime = SysUtil.now();
                            } else {
                                // The starting point is kept so the return walk brings the local
                                // player back after acting.
                                int currentX = Player.local().x, currentY = Player.local().y;
                                GameController.walkTo(p.x, p.y, 0);
                                SysUtil.sleep(500);
                                ChatOutput.getInstance().action(47);
                                ChatOutput.getInstance().confirm();
                                GameController.walkTo(currentX, currentY, 500);
                                lastSkillTime = SysUtil.now();
                            }
                        }
                    }
                }
 
                // A separate pass with its own timer and a 75-unit square, so both actions can
                // fire in the same cycle when both are due.
                for (int i = 0; i < GameState.players.size(); i++) {
                    Player p = (Player) GameState.players.elementAt(i);
                    String target = (String) CommandHandler.reviveList.elementAt(0);
 
                    if (p.name.equals(target)) {
 
                        // Action 51 with 50s cooldown
                        if (SysUtil.now() - lastItemTime >= 50000) {
                            int dx = Math.abs(Player.local().x - p.x);
                            int dy = Math.abs(Player.local().y - p.y);
 
                            if (dx <= 75 && dy <= 75) {
                                ChatOutput.getInstance().action(51);
                                ChatOutput.getInstance().confirm();
                                lastItemTime = SysUtil.now();
                            } else {
                                int currentX = Player.local().x, currentY = Player.local().y;
                                GameController.walkTo(p.x, p.y, 0);
                                SysUtil.sleep(500);
                                ChatOutput.getInstance().action(51);
                                ChatOutput.getInstance().confirm();
                                GameController.walkTo(currentX, currentY, 500);
                                lastItemTime = SysUtil.now();
                            }
                        }
                    }
                }
            } else {
 
                // -- No listed player: Auto-buff --
 
                // Action 47 with 15s cooldown
                if (SysUtil.now() - lastSkillTime >= 15000) {
                    ChatOutput.getInstance().action(47);
                    ChatOutput.getInstance().confirm();
                    lastSkillTime = SysUtil.now();
                }
 
                // Action 51 with 50s cooldown
                if (SysUtil.now() - lastItemTime >= 50000) {
                    ChatOutput.getInstance().action(51);
                    ChatOutput.getInstance().confirm();
                    lastItemTime = SysUtil.now();
                }
            }
 
            // Poll interval
            SysUtil.sleep(2000);
        }
    }

    public TimedActionThread() {
    }

    public static void cinitclone() {
        // Primes action 47 to be due at once and action 51 about a second later: at now = 100000,
        // lastItemTime is 51000 and 50000 ms must pass, so action 51 becomes due at 101000 and
        // fires on the pass after the first one.
        lastSkillTime = SysUtil.now() - 15000;
        lastItemTime = SysUtil.now() - 49000;
    }

    public static void clears() {
        // Zero makes both actions due immediately if the thread runs again without cinitclone.
        lastSkillTime = 0L;
        lastItemTime = 0L;
    }
 
    private static long lastSkillTime;
    private static long lastItemTime;
}
