package app2;

/*
 * Controls execution based on queued actions
 * and scheduled timing.
 */
public final class ActionQueue {

    // List of target positions to visit
    public static ActionList queue;

    // Index of the current entry
    private static int position;

    // Index of the current buff
    private static int parseIndex;

    // Time of the last queued action
    private static long lastActionTime;

static {
Static.regClass(52);cinitclone();
    }

    /**
     * Executes action logic based on internal state.
     */
    public static void processQueue() {
        if (queue.isEmpty()) return;

        if (!Combat.inCombat &&
            Player.getSelf().target != null &&
            Player.getSelf().target.state != 1 &&
            Player.getSelf().target.state != 0 &&
            Player.getSelf().target.hp != 0 &&
            (Player.getSelf().target.group == 0 ||
            (Combat.skillUsable[0] && Player.getSelf().target.group == 1) ||
            (Combat.skillUsable[1] && Player.getSelf().target.group == 2) ||
            (Combat.skillUsable[2] && Player.getSelf().target.group == 3))) return;

        if (System.currentTimeMillis() - lastActionTime < 1000) return;

        if (position >= queue.size()) {
            position = 0;
            if (Combat.useBuffs && Combat.buffList != null && Combat.buffList.length() > 0) {
                String[] buffs = GameActions.split(Combat.buffList, ";");
                if (buffs.length <= parseIndex) {
                    parseIndex = 0;
                }
                try {
                    int skillId = Integer.parseInt(buffs[parseIndex]);
                    if (skillId >= 0 && skillId <= 29) {
                        BotState.moveTo(skillId, Player.getSelf().x, Player.getSelf().y);
                    }
                } catch (NumberFormatException ex) {
                }
                parseIndex++;
            }
        }

        ClickEvent entry = (ClickEvent) queue.elementAt(position);
        GameActions.setPosition(entry.x, entry.y, 0);
        lastActionTime = System.currentTimeMillis();
        position++;
    }

    /**
     * Adds a position to the queue.
     */
    public static void enqueue(int x, int y) {
        queue.addElement(new ClickEvent(x, y, DefaultValues.defaultDelay));
    }

    /**
     * Clears all actions from the queue.
     */
    public static void clearQueue() {
        queue.removeAllElements();
    }

public static void cinitclone(){
{
		queue = new ActionList();
        position = 0;
        parseIndex = 0;
        lastActionTime = 0;
	  }
	  }
public final static void clears() {
    queue = null; position = 0; parseIndex = 0; lastActionTime = 0;
}
}
