package app3;

public final class ActionQueue {
	public static EntityList actions;
	private static int position;
	private static int repeatIndex;
	private static long lastRun;

	public static void runNext() {
		if (actions.isEmpty())
			return;
		// stay put while a live target of an enabled kind is engaged
		if (!AutoConfig.ignoreTarget && GameConfig2.getLocalPlayer().target != null
				&& GameConfig2.getLocalPlayer().target.state != 1
				&& GameConfig2.getLocalPlayer().target.state != 0
				&& GameConfig2.getLocalPlayer().target.hp != 0
				&& (GameConfig2.getLocalPlayer().target.kind == 0
						|| AutoConfig.kindEnabled[0] && GameConfig2.getLocalPlayer().target.kind == 1
						|| AutoConfig.kindEnabled[1] && GameConfig2.getLocalPlayer().target.kind == 2
						|| AutoConfig.kindEnabled[2] && GameConfig2.getLocalPlayer().target.kind == 3)) {
			return;
		}
		if (System.currentTimeMillis() - lastRun < 1000L)
			return;
		if (position >= actions.size()) {
			position = 0;
			if (AutoConfig.cycleMaps && AutoConfig.mapList != null && AutoConfig.mapList.length() > 0) {
				String locations[] = GameController.split(AutoConfig.mapList, ";");
				if (locations.length <= repeatIndex)
					repeatIndex = 0;
				try {
					int mapId = Integer.parseInt(locations[repeatIndex]);
					if (mapId >= 0 && mapId <= 29)
						CommandHandler.travelToMap(mapId, GameConfig2.getLocalPlayer().x, GameConfig2.getLocalPlayer().y);
				} catch (NumberFormatException numberformatexception) {
				}
				repeatIndex++;
			}
		}
		ClickEvent clickEvent;
		GameController.moveToPosition((clickEvent = (ClickEvent) actions.elementAt(position)).x, clickEvent.y, 0);
		lastRun = System.currentTimeMillis();
		position++;
	}

	public static void addTap(int x, int y) {
		actions.addElement(new ClickEvent(x, y, MapCheck.currentMap));
	}

	public static void removeAll() {
		actions.removeAllElements();
	}

	public static void clears() {
		actions = null;
		position = 0;
		repeatIndex = 0;
		lastRun = 0L;
	}

	static {
		Static.regClass(52);
		cinitclone();
	}

	public static void cinitclone() {
		actions = new EntityList();
		position = 0;
		repeatIndex = 0;
		lastRun = 0L;
	}

}
