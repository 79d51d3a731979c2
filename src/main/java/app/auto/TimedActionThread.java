package app.auto;

/**
 * TimedActionThread is a background thread that performs timed actions
 * based on internal timers and optional conditions.
 * It checks whether specific conditions are met before executing actions.
 */
public final class TimedActionThread extends Thread {
    // Tracks the last time action A was executed
    private static long lastActionA;

    // Tracks the last time action B was executed
    private static long lastActionB;

    // Static initializer: called when the class is first loaded
    static {
        Static.regClass(55);  // Register this class with a unique ID
        cinitclone();         // Initialize timestamps
    }

    // Main loop that runs in this thread
    public final void run() {
        // Continue running as long as CommandHandler.actionsActive is true
        while (CommandHandler.actionsActive) {
            // Only proceed if the player has a name and is in state mode 6
            if (Player.current().name != null && Player.current().state.mode == 6) {
                // If there are names in the target list
                if (CommandHandler.targetNames.size() > 0) {

                    // Iterate through all players on the map
                    for (int i = 0; i < GameMap.players.size(); i++) {
                        Player targetPlayer = (Player) GameMap.players.elementAt(i);
                        String targetName = (String) CommandHandler.targetNames.elementAt(0);

                        // If this player matches the target name and 15 seconds have passed since last action A
                        if (targetPlayer.name.equals(targetName) && Clock.currentMillis() - lastActionA >= 15000L) {
                            int distanceX = Math.abs(Player.current().x - targetPlayer.x);
                            int distanceY = Math.abs(Player.current().y - targetPlayer.y);

                            // If player is close enough, perform action A immediately
                            if (distanceX <= 72 && distanceY <= 72) {
                                GameClient.get().setAction(47);       // Select action A
                                GameClient.get().performAction();     // Perform it
                                lastActionA = Clock.currentMillis();  // Update timestamp
                            } else {
                                // Otherwise, move toward the player, perform action A, then move back
                                int oldX = Player.current().x;
                                int oldY = Player.current().y;

                                GameActions.moveTo(targetPlayer.x, targetPlayer.y, 0); // Move to player
                                Clock.sleep(500);                                       // Wait

                                GameClient.get().setAction(47);                         // Select action
                                GameClient.get().performAction();                       // Perform it

                                GameActions.moveTo(oldX, oldY, 500);                    // Return to original position

                                lastActionA = Clock.currentMillis();                    // Update timestamp
                            }
                        }
                    }

                    // Repeat for action B with a 50-second cooldown
                    for (int i = 0; i < GameMap.players.size(); i++) {
                        Player targetPlayer = (Player) GameMap.players.elementAt(i);
                        String targetName = (String) CommandHandler.targetNames.elementAt(0);

                        if (targetPlayer.name.equals(targetName) && Clock.currentMillis() - lastActionB >= 50000L) {
                            int distanceX = Math.abs(Player.current().x - targetPlayer.x);
                            int distanceY = Math.abs(Player.current().y - targetPlayer.y);

                            if (distanceX <= 75 && distanceY <= 75) {
                                GameClient.get().setAction(51); // Select action B
                                GameClient.get().performAction();
                                lastActionB = Clock.currentMillis();
                            } else {
                                int oldX = Player.current().x;
                                int oldY = Player.current().y;

                                GameActions.moveTo(targetPlayer.x, targetPlayer.y, 0);
                                Clock.sleep(500);
                                GameClient.get().setAction(51);
                                GameClient.get().performAction();
                                GameActions.moveTo(oldX, oldY, 500);
                                lastActionB = Clock.currentMillis();
                            }
                        }
                    }

                } else {
                    // Fallback: if no target name is listed, still perform both actions on a timer

                    if (Clock.currentMillis() - lastActionA >= 15000L) {
                        GameClient.get().setAction(47);
                        GameClient.get().performAction();
                        lastActionA = Clock.currentMillis();
                    }

                    if (Clock.currentMillis() - lastActionB >= 50000L) {
                        GameClient.get().setAction(51);
                        GameClient.get().performAction();
                        lastActionB = Clock.currentMillis();
                    }
                }
            }

            // Wait for 2 seconds before checking again
            Clock.sleep(2000);
        }
    }

    // Initializes static timing variables (called on class load)
    public static void cinitclone() {
        lastActionA = Clock.currentMillis() - 15000L; // Set timer so action A runs immediately
        lastActionB = Clock.currentMillis() - 49000L; // Set timer so action B runs soon after
    }

    // Resets static fields to zero
    public static void clears() {
        lastActionA = 0L;
        lastActionB = 0L;
    }
}
