package app.auto;

/**
 * ItemBag is a class designed to manage a queue of movement actions and execute them in a
 * controlled manner. It processes queued movements and optionally handles attacks from a
 * monster sequence. The class ensures movements are executed after a specified delay.
 */
public final class ItemBag {
    // Queue to store ClickEvent objects that represent movement targets
    public static ActionList queue;
    // Index to track the current position in the queue
    private static int queueIndex;
    // Index to track the current position in the monster ID sequence
    private static int sequenceIndex;
    // Timestamp to track the last time an action was processed
    private static long lastRunMillis;

    // Static initializer to register the class and initialize its state
    static {
        Static.regClass(52); // Register the class with a unique ID
        cinitclone();        // Initialize static variables on class load
    }

    /**
     * Processes the queued movement actions and optionally performs attacks based on a
     * monster sequence. Actions are executed after a specified delay.
     * <p>
     * Executes only if the player's current target state allows it.
     */
    public static void process() {
        // Exit immediately if the queue is empty
        if (queue.isEmpty()) {
            return;
        }

        // Conditions to prevent action execution under specific circumstances
        if (!AutoConfig.alwaysMove && // Check if alwaysMove is not set
                (Player.current().target != null && Player.current().target.status != 1 && Player.current().target.status != 0 && Player.current().target.hp != 0 &&
                        (Player.current().target.kind == 0 ||
                                (AutoConfig.kindFlags[0] && Player.current().target.kind == 1) ||
                                AutoConfig.kindFlags[1] && Player.current().target.kind == 2 || AutoConfig.kindFlags[2] &&
                                Player.current().target.kind == 3))) {
            return; // Exit if all of these conditions hold
        }

        // Delay to ensure at least 1 second (1000 ms) has passed since the last action
        if (System.currentTimeMillis() - lastRunMillis < 1000L) {
            return; // Exit if the delay hasn't passed
        }

        // Reset queue index if the queue is fully processed
        if (queueIndex >= queue.size()) {
            queueIndex = 0;

            // Process monster sequence if it is enabled and a sequence exists
            if (AutoConfig.useMonsterSequence && (AutoConfig.monsterSequence != null && AutoConfig.monsterSequence.length() > 0)) {
                String[] idStrings;
                // Split the sequence string into an array of monster IDs
                if ((idStrings = GameActions.splitString(AutoConfig.monsterSequence, ";")).length <= sequenceIndex) {
                    sequenceIndex = 0; // Reset sequence index if it exceeds the array
                }

                try {
                    int monsterID;
                    // Parse the current monster ID from the sequence
                    if ((monsterID = Integer.parseInt(idStrings[sequenceIndex])) >= 0 && monsterID <= 29) {
                        // Attack the monster at the player's current location
                        CommandHandler.attackMonsterAt(monsterID, Player.current().x, Player.current().y);
                    }
                } catch (NumberFormatException ignored) {
                    // Ignore invalid monster IDs
                }

                sequenceIndex++; // Move to the next monster ID in the sequence
            }
        }

        ClickEvent clickEvent;
        // Move to the position specified by the current queue item
        GameActions.moveTo((clickEvent = (ClickEvent) queue.elementAt(queueIndex)).x,
                clickEvent.y, 0);

        // Update the last run timestamp to prevent rapid execution
        lastRunMillis = System.currentTimeMillis();
        queueIndex++; // Move to the next item in the queue
    }

    /**
     * Adds a new movement action to the queue.
     *
     * @param x X-coordinate of the target location.
     * @param y Y-coordinate of the target location.
     */
    public static void enqueue(final int x, final int y) {
        // Add a ClickEvent to the queue with the given coordinates and the current click type
        queue.addElement(new ClickEvent(x, y, Defaults.clickType));
    }

    /**
     * Clears all movement actions from the queue.
     */
    public static void clearQueue() {
        // Remove all elements from the queue
        queue.removeAllElements();
    }

    /**
     * Initializes static variables for the ItemBag class.
     */
    public static void cinitclone() {
        queue = new ActionList(); // Create a new empty queue
        queueIndex = 0;           // Start queue processing at index 0
        sequenceIndex = 0;        // Start monster sequence processing at index 0
        lastRunMillis = 0L;       // Set last run timestamp to 0
    }

    /**
     * Resets all static variables to their default state.
     */
    public static void clears() {
        queue = null;            // Free memory used by the queue
        queueIndex = 0;          // Reset queue processing index
        sequenceIndex = 0;       // Reset sequence processing index
        lastRunMillis = 0L;      // Reset last run timestamp
    }
}
