/*
 * Replays a queue of saved map positions, one walk per processQueue call. enqueue appends
 * positions tagged with the current map, and a shared cursor steps through them. A call does
 * nothing when the queue is empty or when less than 1000 ms have passed since the last walk.
 * Unless pathBlocked is set, it also does nothing when the local player's target passes the state,
 * hp and kind checks. When the cursor passes the end it wraps to zero; with a custom order set, it
 * first sends the player toward the next slot id from a semicolon-separated list.
 */
package game;

/**
 * Plays back recorded movement positions in a loop.
 */
public final class MacroPlayer {

    static {
        Static.regClass(52);
        cinitclone();
    }

    public MacroPlayer() {
    }

    public static ItemList queue;
    /**
     * Index of the next position to walk to. After the last walk it equals the queue size, and
     * that is what triggers the wrap and the slot step.
     */
    private static int position;
    /**
     * Index into the split skillIndexList, advanced once per completed loop; with "3;7" the loops
     * pick 3, then 7, then 3 again.
     */
    private static int retries;
    private static long lastActionTime;

    public static void processQueue() {
        if (queue.isEmpty()) {
            return;
        }

        // Skip if paused or actively targeting
        if (!AutoSettings.pathBlocked) {
            if (Player.local().target != null
                    && Player.local().target.state != 1
                    && Player.local().target.state != 0
                    && Player.local().target.hp != 0
                    && (Player.local().target.kind == 0
                    || (AutoSettings.skillEnabled[0] && Player.local().target.kind == 1)
                    || (AutoSettings.skillEnabled[1] && Player.local().target.kind == 2)
                    || (AutoSettings.skillEnabled[2] && Player.local().target.kind == 3))) {
                return;
            }
        }

        // 1 second cooldown between actions
        if (System.currentTimeMillis() - lastActionTime < 1000) {
            return;
        }

        // Reset when reaching end of sequence
        if (position >= queue.size()) {
            position = 0;

            // Cycle automation logic if enabled
            if (AutoSettings.useCustomOrder && AutoSettings.skillIndexList != null && AutoSettings.skillIndexList.length() > 0) {
                String[] slotArray = GameController.splitString(AutoSettings.skillIndexList, ";");

                // Resetting before indexing keeps the lookup in range even if the list has shrunk
                // since the last loop.
                if (slotArray.length <= retries) {
                    retries = 0;
                }

                try {
                    int slotId = Integer.parseInt(slotArray[retries]);
                    // Ids outside 0..29 and unparsable entries are skipped, but retries still
                    // advances past them.
                    if (slotId >= 0 && slotId <= 29) {
                        CommandHandler.goToMonster(slotId, Player.local().x, Player.local().y);
                    }
                } catch (NumberFormatException e) {
                    // Invalid slot index in slot specification - skip
                }
                retries++;
            }
        }

        // Execute current waypoint
        SavedPosition pos = (SavedPosition) queue.elementAt(position);
        GameController.walkTo(pos.x, pos.y, 0);
        lastActionTime = System.currentTimeMillis();
        // After walking the last of three positions the cursor becomes 3, so the next permitted
        // call wraps to 0.
        position++;
    }

    public static void enqueue(int x, int y) {
        queue.addElement(new SavedPosition(x, y, ItemIds.currentMap));
    }

    public static void clearQueue() {
        queue.removeAllElements();
    }

    public static void cinitclone() {
        queue = new ItemList();
        position = 0;
        retries = 0;
        lastActionTime = 0;
    }

    public static void clears() {
        // After clears, processQueue and enqueue need cinitclone to run again, since both
        // dereference queue.
        queue = null;
        position = 0;
        retries = 0;
        lastActionTime = 0L;
    }
}
