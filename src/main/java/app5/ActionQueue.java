package app5;

public final class ActionQueue {

    public static MonsterList queue;
    private static int index;
    private static int settingsIndex;
    private static long lastActionTime;

    static {
        Static.regClass(52);
        cinitclone();
    }

    public static void runNext() {
        // If there are no scheduled positions do nothing
        if (queue.isEmpty()) {
            return;
        }

        // Unless paused is set, do nothing while there's a target that isn't dead and whose mode is enabled
        if (!BotOptions.paused &&
                Player.getInstance().target != null &&
                Player.getInstance().target.state != 1 &&
                Player.getInstance().target.state != 0 &&
                Player.getInstance().target.range != 0 &&
                (Player.getInstance().target.mode == 0 ||
                        (BotOptions.modeEnabled[0] && Player.getInstance().target.mode == 1) ||
                        (BotOptions.modeEnabled[1] && Player.getInstance().target.mode == 2) ||
                        (BotOptions.modeEnabled[2] && Player.getInstance().target.mode == 3)
                )
        ) {
            return;
        }

        // If not enough time has elapsed since our last update, do nothing
        if (System.currentTimeMillis() - lastActionTime < 1000L) {
            return;
        }

        // If we've run over all the positions, reset the index
        if (index >= queue.size()) {
            index = 0;

            // If we have routing enabled, travel to the next location
            if (BotOptions.routeEnabled && BotOptions.routeSpec != null && BotOptions.routeSpec.length() > 0) {
                // Get the list of locations
                String[] routeStrings = MainMenu.split(BotOptions.routeSpec, ";");

                // If our index is out of bounds, reset to 0
                if (routeStrings.length <= settingsIndex) {
                    settingsIndex = 0;
                }

                // Travel to our location
                try {
                    int location = Integer.parseInt(routeStrings[settingsIndex]);
                    if (location >= 0 && location <= 29) {
                        ChatCommandHandler.travelTo(location, Player.getInstance().x, Player.getInstance().y);
                    }
                } catch (NumberFormatException nfe) {

                }

                // Increment our index
                settingsIndex++;
            }
        }

        SavedPosition dest = (SavedPosition) queue.elementAt(index);
        MainMenu.advanceClock(dest.x, dest.y, 0);
        lastActionTime = System.currentTimeMillis();
        index++;
    }

    public static void enqueue(int x, int y) {
        queue.addElement(new SavedPosition(x, y, MapInfo.mapId));
    }

    public static void clearQueue() {
        queue.removeAllElements();
    }

    public static void cinitclone() {
        queue = new MonsterList();
        index = 0;
        settingsIndex = 0;
        lastActionTime = 0L;
    }

    public static void clears() {
        queue = null;
        index = 0;
        settingsIndex = 0;
        lastActionTime = 0L;
    }
}
