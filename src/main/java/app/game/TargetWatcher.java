/*
 * While autoRevive is on and the current player has status code 6, scans the visible players for
 * names in reviveList with no remaining cooldown. It selects each such player and posts two table
 * lines plus the name to chat, first travelling there if needed. It then returns to the saved
 * position.
 */
package app.game;

public final class TargetWatcher extends Thread {

	public final void run() {
		while (ChatCommandProcessor.autoRevive) {
			if (Player.current().name != null && Player.current().status.code == 6) {
				for (int i = 0; i < GameCanvas.players.size(); i++) {
					Player player = (Player) GameCanvas.players.elementAt(i);
					for (int e = 0; e < ChatCommandProcessor.reviveList.size(); e++) {
						String target = (String) ChatCommandProcessor.reviveList.elementAt(e);

						if (player.name.equals(target)) {
							if (player.cooldown <= 0) {
								int xCoordDiff1 = Math.abs(Player.current().x - player.x);
								int yCoordDiff1 = Math.abs(Player.current().y - player.y);
								// The range test is per axis, a square rather than a circle: dx
								// 70, dy 72 counts as in range, but dx 73 does not.
								if (xCoordDiff1 <= 72 && yCoordDiff1 <= 72) {
									GameClient.instance().selectTarget(player.objectId);
									GameClient.instance()
											.sendChat(StringTable.getLine(0) + StringTable.getLine(36) + target);
								} else {
									// Out of range: go to the target, act, then return
									int PlayerEngagementBossCoordX = Player.current().x;
									int PlayerEngagementBossCoordY = Player.current().y;
									MainMenu.travelTo(player.x, player.y, 0);
									GameUtil.sleep(500);
									GameClient.instance().selectTarget(player.objectId);
									MainMenu.travelTo(PlayerEngagementBossCoordX, PlayerEngagementBossCoordY, 500);
									GameClient.instance()
											.sendChat(StringTable.getLine(0) + StringTable.getLine(36) + target);
								}
							}
						}
						// Pauses 100 ms for every list entry checked, matched or not, so each pass
						// takes longer as players times entries grows.
						GameUtil.sleep(100);
					}
				}
			}
			GameUtil.sleep(500);
		}
	}
}
