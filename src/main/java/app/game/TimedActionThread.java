/*
 * While autoBuff is on and the current player has status code 6, sends action 47 at most every 15
 * seconds and action 51 at most every 50 seconds. The two timestamps persist between passes. When
 * reviveList has entries, each action is sent only around the player named first, travelling there
 * and back if that player is out of range. With an empty list, both actions are sent wherever the
 * player stands. Each pass sleeps 2 seconds.
 */
package app.game;

public final class TimedActionThread extends Thread {
	private static long lastFirstTime;
	private static long lastSecondTime;

	static {
		Static.regClass(55);
		cinitclone();
	}

	public final void run() {
		while (ChatCommandProcessor.autoBuff) {
			if (Player.current().name != null && Player.current().status.code == 6) {

				if (ChatCommandProcessor.reviveList.size() > 0) {

					// send the first action near the first listed player, at most once every 15
					// seconds
					for (int i = 0; i < GameCanvas.players.size(); i++) {
						Player player = (Player) GameCanvas.players.elementAt(i);
						// Only entry 0 of reviveList is used; later names are ignored by this
						// thread.
						String target = (String) ChatCommandProcessor.reviveList.elementAt(0);
						if (player.name.equals(target)) {
							// The timestamp is set right after the first send, so a second player
							// with the same name gets nothing until 15 seconds pass.
							if (GameUtil.now() - lastFirstTime >= 15000) {
								int xCoordDiff1 = Math.abs(Player.current().x - player.x);
								int yCoordDiff1 = Math.abs(Player.current().y - player.y);
								if (xCoordDiff1 <= 72 && yCoordDiff1 <= 72) {
									GameClient.instance().sendAction(47);
									GameClient.instance().flush();
									lastFirstTime = GameUtil.now();
								} else {
									int PlayerEngagementBossCoordX = Player.current().x;
									int PlayerEngagementBossCoordY = Player.current().y;
									MainMenu.travelTo(player.x, player.y, 0);
									GameUtil.sleep(500);
									GameClient.instance().sendAction(47);
									GameClient.instance().flush();
									MainMenu.travelTo(PlayerEngagementBossCoordX, PlayerEngagementBossCoordY, 500);
									// Set only after travelling back, so the 15-second interval
									// counts from the return, not from the send.
									lastFirstTime = GameUtil.now();
								}
							}
						}

					}

					// send the second action near the first listed player, at most once every 50
					// seconds
					for (int i = 0; i < GameCanvas.players.size(); i++) {
						Player player = (Player) GameCanvas.players.elementAt(i);
						String target = (String) ChatCommandProcessor.reviveList.elementAt(0);
						if (player.name.equals(target)) {
							if (GameUtil.now() - lastSecondTime >= 50000) {
								int xCoordDiff1 = Math.abs(Player.current().x - player.x);
								int yCoordDiff1 = Math.abs(Player.current().y - player.y);
								// Uses 75 per axis here, against 72 for the first action.
								if (xCoordDiff1 <= 75 && yCoordDiff1 <= 75) {
									GameClient.instance().sendAction(51);
									GameClient.instance().flush();
									lastSecondTime = GameUtil.now();
								} else {
									int PlayerEngagementBossCoordX = Player.current().x;
									int PlayerEngagementBossCoordY = Player.current().y;
									MainMenu.travelTo(player.x, player.y, 0);
									GameUtil.sleep(500);
									GameClient.instance().sendAction(51);
									GameClient.instance().flush();
									MainMenu.travelTo(PlayerEngagementBossCoordX, PlayerEngagementBossCoordY, 500);
									lastSecondTime = GameUtil.now();
								}
							}
						}

					}

				}

				else {

					if (GameUtil.now() - lastFirstTime >= 15000) {
						GameClient.instance().sendAction(47);
						GameClient.instance().flush();
						lastFirstTime = GameUtil.now();
					}
					if (GameUtil.now() - lastSecondTime >= 50000) {
						GameClient.instance().sendAction(51);
						GameClient.instance().flush();
						lastSecondTime = GameUtil.now();
					}
				}
			}
			// Timers are checked only on these 2-second passes, so a due action can wait up to 2
			// seconds longer.
			GameUtil.sleep(2000);
		}
	}

	/**
	 * Seeds the timestamps so action 47 is due at once and action 51 is due 1000 ms later: now
	 * minus 49000 reaches the 50000 gap after one more second.
	 */
	public static void cinitclone() {
		lastFirstTime = GameUtil.now() - 15000;
		lastSecondTime = GameUtil.now() - 49000;
	}

	/**
	 * Zero makes both gaps measured from now huge, so both actions are due on the next pass.
	 */
	public static void clears() {
		lastFirstTime = 0L;
		lastSecondTime = 0L;
	}
}
