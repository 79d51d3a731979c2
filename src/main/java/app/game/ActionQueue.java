package app.game;

/**
 * Queue of positions that are travelled to one after another, at most one per
 * second.
 */
public final class ActionQueue {
	public static ActionList actions;
	// The current index of the queue
	private static int index;
	// The current index into the channel list
	private static int cycleIndex;
	// The last time an action was sent
	private static long lastActionTime;

	static {
		Static.regClass(52);
		cinitclone();
	}

	public static void cinitclone() {
		actions = new ActionList();
		index = 0;
		cycleIndex = 0;
		lastActionTime = 0;
	}

	public static void clears() {
		actions = null;
		index = 0;
		cycleIndex = 0;
		lastActionTime = 0;
	}

	public static void tick() {

		// All done.
		if (actions.isEmpty())
			return;

		// Hold the queue while the player is busy with a task, unless tasks are ignored
		if (!BotOptions.ignoreTasks && Player.current().task != null && Player.current().task.state != 1
				&& Player.current().task.state != 0 && Player.current().task.stage != 0
				&& (Player.current().task.type == 0
						|| BotOptions.pauseForTaskType[0] && Player.current().task.type == 1
						|| BotOptions.pauseForTaskType[1] && Player.current().task.type == 2
						|| BotOptions.pauseForTaskType[2] && Player.current().task.type == 3)) {
			return;
		}
		if (System.currentTimeMillis() - lastActionTime < 1000L) {
			return;
		}
		if (index >= actions.size()) {
			index = 0;
			// After a full round, switch to the next channel from the ';'-separated list
			if (BotOptions.cycleChannels && BotOptions.channelList != null && BotOptions.channelList.length() > 0) {
				String[] channels;
				if ((channels = MainMenu.split(BotOptions.channelList, ";")).length <= cycleIndex) {
					cycleIndex = 0;
				}
				try {
					int channel;
					if ((channel = Integer.parseInt(channels[cycleIndex])) >= 0 && channel <= 29) {
						ChatCommandProcessor.switchChannel(channel, Player.current().x, Player.current().y);
					}
				} catch (NumberFormatException e) {
				}
				cycleIndex++;
			}
		}
		ActionEntry entry;
		MainMenu.travelTo((entry = (ActionEntry) actions.elementAt(index)).x, entry.y, 0);
		lastActionTime = System.currentTimeMillis();
		index++;
	}

	public static void enqueue(int x, int y) {
		actions.addElement(new ActionEntry(x, y, BotConfig.actionDelay));
	}

	public static void clearActions() {
		actions.removeAllElements();
	}
}
