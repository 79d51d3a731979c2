package unnamed;

public final class ActionQueue {
    public static MenuList queue;
    private static int index;
    private static int listIndex;

    private static long lastActionTime;

    static {
        Static.regClass(52);
        cinitclone();
    }

    public static void processNext() {
        if (queue.isEmpty()) return;
        if (!ChipSettings.alwaysMove && Player.getLocalPlayer().focus != null && Player.getLocalPlayer().focus.status != 1 && Player.getLocalPlayer().focus.status != 0 && Player.getLocalPlayer().focus.amount != 0 && (Player.getLocalPlayer().focus.kind == 0 || (ChipSettings.skipKinds[0] && Player.getLocalPlayer().focus.kind == 1) || (ChipSettings.skipKinds[1] && Player.getLocalPlayer().focus.kind == 2) || (ChipSettings.skipKinds[2] && Player.getLocalPlayer().focus.kind == 3))) return;

        if (System.currentTimeMillis() - lastActionTime < 1000L) return;

        if (index >= queue.size()) {
            index = 0;
            if (ChipSettings.useSkills && ChipSettings.skillList != null && ChipSettings.skillList.length() > 0) {
                String[] parts = GameMenu.split(ChipSettings.skillList, ";");
                if (parts.length <= listIndex) listIndex = 0;
                try {
                    int skillIndex = Integer.parseInt(parts[listIndex]);
                    if (skillIndex >= 0 && skillIndex <= 29)
                        BotState.attackAt(skillIndex, Player.getLocalPlayer().x, Player.getLocalPlayer().y);
                } catch (NumberFormatException e) {
                }
                listIndex++;
            }
        }
        Location loc = (Location) queue.elementAt(index);
        GameMenu.moveCharacterTo(loc.x, loc.y, 0);
        lastActionTime = System.currentTimeMillis();
        index++;
    }

    public static void enqueue(int x, int y) {
        queue.addElement(new Location(x, y, SkillInfo.activeId));
    }

    public static void clearQueue() {
        queue.removeAllElements();
    }

    public static void cinitclone() {
        queue = new MenuList();
        index = 0;
        listIndex = 0;
        lastActionTime = 0L;
    }

    public static void clears() {
        queue = null;
        index = 0;
        listIndex = 0;
        lastActionTime = 0L;
    }
}
