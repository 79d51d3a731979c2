package app3;

public final class TimedActionThread extends Thread {
	private static long lastTargetAction = 0L;
	private static long lastBuffAction = 0L;

	public final void run() {
		do {
			if (!CommandHandler.autoBuff)
				break;
			if (GameConfig2.getLocalPlayer().name != null && GameConfig2.getLocalPlayer().status.code == 6) {
				if (CommandHandler.reviveList.size() > 0) {
					for (int i = 0; i < BattleState.players.size(); i++) {
						GameConfig2 p = (GameConfig2) BattleState.players.elementAt(i);
						String targetName = (String) CommandHandler.reviveList.elementAt(0);
						if (p.name.equals(targetName) && TimeUtil.currentTime() - lastTargetAction >= 15000L) {
							int dx = Math.abs(GameConfig2.getLocalPlayer().x - p.x);
							int dy = Math.abs(GameConfig2.getLocalPlayer().y - p.y);
							if (dx <= 72 && dy <= 72) {
								ChatSender.getInstance().selectSkill(47);
								ChatSender.getInstance().useSelected();
								lastTargetAction = TimeUtil.currentTime();
							} else {
								int myx = GameConfig2.getLocalPlayer().x;
								int myy = GameConfig2.getLocalPlayer().y;
								GameController.moveToPosition(p.x, p.y, 0);
								TimeUtil.sleep(500);
								ChatSender.getInstance().selectSkill(47);
								ChatSender.getInstance().useSelected();
								GameController.moveToPosition(myx, myy, 500);
								lastTargetAction = TimeUtil.currentTime();
							}
						}
					}

					for (int i = 0; i < BattleState.players.size(); i++) {
						GameConfig2 p = (GameConfig2) BattleState.players.elementAt(i);
						String targetName = (String) CommandHandler.reviveList.elementAt(0);
						if (p.name.equals(targetName) && TimeUtil.currentTime() - lastBuffAction >= 50000L) {
							int dx = Math.abs(GameConfig2.getLocalPlayer().x - p.x);
							int dy = Math.abs(GameConfig2.getLocalPlayer().y - p.y);
							if (dx <= 75 && dy <= 75) {
								ChatSender.getInstance().selectSkill(51);
								ChatSender.getInstance().useSelected();
								lastBuffAction = TimeUtil.currentTime();
							} else {
								int myx = GameConfig2.getLocalPlayer().x;
								int myy = GameConfig2.getLocalPlayer().y;
								GameController.moveToPosition(p.x, p.y, 0);
								TimeUtil.sleep(500);
								ChatSender.getInstance().selectSkill(51);
								ChatSender.getInstance().useSelected();
								GameController.moveToPosition(myx, myy, 500);
								lastBuffAction = TimeUtil.currentTime();
							}
						}
					}

				} else {
					if (TimeUtil.currentTime() - lastTargetAction >= 15000L) {
						ChatSender.getInstance().selectSkill(47);
						ChatSender.getInstance().useSelected();
						lastTargetAction = TimeUtil.currentTime();
					}

					if (TimeUtil.currentTime() - lastBuffAction >= 50000L) {
						ChatSender.getInstance().selectSkill(51);
						ChatSender.getInstance().useSelected();
						lastBuffAction = TimeUtil.currentTime();
					}
				}
			}
			TimeUtil.sleep(2000);
		} while (true);
	}

	public static void cinitclone() {
		lastTargetAction = TimeUtil.currentTime() - 15000L;
		lastBuffAction = TimeUtil.currentTime() - 49000L;
	}

	public static void clears() {
		lastTargetAction = 0L;
		lastBuffAction = 0L;
	}

	static {
		Static.regClass(55);
		cinitclone();
	}

}
