package app.auto;

/**
 * PlayerAlertThread is a thread that looks for players on the map whose
 * names are in the target list, selects them and sends a chat command.
 */
public final class PlayerAlertThread extends Thread {

    /**
     * The main execution logic of the thread.
     * Continuously checks players on the map against the target list and,
     * for a match, selects the player (moving close first if needed).
     */
    public final void run() {
        // Continue to run as long as the handler allows it
        while (CommandHandler.inviteActive) {
            // Check if the player has a name and is in state mode 6
            if (Player.current().name != null && Player.current().state.mode == 6) {
                // Iterate through all players in the current game map
                for (int i = 0; i < GameMap.players.size(); ++i) {
                    Player mapPlayer = (Player) GameMap.players.elementAt(i);

                    // Compare map players to those on the target list
                    for (int j = 0; j < CommandHandler.targetNames.size(); ++j) {
                        String targetName = (String) CommandHandler.targetNames.elementAt(j);

                        // If this player is on the target list and its cooldown is not positive
                        if (mapPlayer.name.equals(targetName) && mapPlayer.cooldown <= 0) {
                            // Calculate the distance from the current player
                            int distX = Math.abs(Player.current().x - mapPlayer.x);
                            int distY = Math.abs(Player.current().y - mapPlayer.y);

                            // If close enough, interact immediately
                            if (distX <= 72 && distY <= 72) {
                                GameClient.get().selectPlayer(mapPlayer.id);
                                GameClient.get().sendChat(
                                        Strings.getEntry(0) + Strings.getEntry(36) + targetName
                                );
                            } else {
                                // Otherwise, move toward the target player
                                int savedX = Player.current().x;
                                int savedY = Player.current().y;

                                GameActions.moveTo(mapPlayer.x, mapPlayer.y, 0); // Move to player
                                Clock.sleep(500); // Wait a bit

                                GameClient.get().selectPlayer(mapPlayer.id); // Interact

                                GameActions.moveTo(savedX, savedY, 500); // Return to saved position

                                GameClient.get().sendChat(
                                        Strings.getEntry(0) + Strings.getEntry(36) + targetName
                                );
                            }
                        }

                        // Tiny pause between checks
                        Clock.sleep(100);
                    }
                }
            }

            // Wait before checking again
            Clock.sleep(500);
        }
    }
}
