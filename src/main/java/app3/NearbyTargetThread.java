package app3;

public final class NearbyTargetThread extends Thread {

	public final void run() {
		do {
			if (!CommandHandler.autoRevive)
				break;
			if (GameConfig2.getLocalPlayer().name != null && GameConfig2.getLocalPlayer().status.code == 6) {
				for (int i = 0; i < BattleState.players.size(); i++) {
					GameConfig2 playerEntry = (GameConfig2) BattleState.players.elementAt(i);
					for (int j = 0; j < CommandHandler.reviveList.size(); j++) {
						String targetName = (String) CommandHandler.reviveList.elementAt(j);
						if (playerEntry.name.equals(targetName) && playerEntry.hp <= 0) {
							int dx = Math.abs(GameConfig2.getLocalPlayer().x - playerEntry.x);
							int dy = Math.abs(GameConfig2.getLocalPlayer().y - playerEntry.y);
							if (dx <= 72 && dy <= 72) {
								ChatSender.getInstance().revive(playerEntry.id);
								ChatSender.getInstance()
										.sendChat((new StringBuffer()).append(ResourceStrings.getEntry(0))
												.append(ResourceStrings.getEntry(36)).append(targetName).toString());
							} else {
								int myx = GameConfig2.getLocalPlayer().x;
								int myy = GameConfig2.getLocalPlayer().y;
								GameController.moveToPosition(playerEntry.x, playerEntry.y, 0);
								TimeUtil.sleep(500);
								ChatSender.getInstance().revive(playerEntry.id);
								GameController.moveToPosition(myx, myy, 500);
								ChatSender.getInstance()
										.sendChat((new StringBuffer()).append(ResourceStrings.getEntry(0))
												.append(ResourceStrings.getEntry(36)).append(targetName).toString());
							}
						}
						TimeUtil.sleep(100);
					}

				}

			}
			TimeUtil.sleep(500);
		} while (true);
	}

}
