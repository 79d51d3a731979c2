package app;

public final class ItemBag
{
	public static ActionList actions;
    private static int actionIndex;
    private static int repeatCount;
    private static long lastActionTime;

    public static void runNextAction()
    {
        boolean combatInactive;
        boolean actionDelayNotMet;
        boolean repeatCountReset;
        boolean spellRepeatIndexInvalid;
        if(actions.isEmpty())
        {
            return;
        }
        combatInactive = !Combat.paused;
        if(combatInactive && Player.getLocalPlayer().target != null)
        {
            if(Player.getLocalPlayer().target.state != 1 && Player.getLocalPlayer().target.state != 0 && Player.getLocalPlayer().target.hp != 0 && (Player.getLocalPlayer().target.kind == 0 || Combat.skillEnabled[0] && Player.getLocalPlayer().target.kind == 1 || Combat.skillEnabled[1] && Player.getLocalPlayer().target.kind == 2 || Combat.skillEnabled[2] && Player.getLocalPlayer().target.kind == 3))
            {
                return;
            }
        }
        actionDelayNotMet = System.currentTimeMillis() - lastActionTime < 1000L;
        if(actionDelayNotMet)
        {
            return;
        }
        repeatCountReset = actionIndex >= actions.size();
        if(repeatCountReset)
        {
            actionIndex = 0;
            if(Combat.spellEnabled && Combat.spellList != null && Combat.spellList.length() > 0)
            {
                String[] repeatCounts;
                repeatCounts = MainMenu.splitString(Combat.spellList, ";");
                spellRepeatIndexInvalid = repeatCounts.length <= repeatCount;
                if(spellRepeatIndexInvalid)
                {
                    repeatCount = 0;
                }
                try
                {
                    int repeatCountValue = Integer.parseInt(repeatCounts[repeatCount]);
                    if(repeatCountValue >= 0 && repeatCountValue <= 29)
                    {
                        CommandHandler.teleportAndReturn(repeatCountValue, Player.getLocalPlayer().x, Player.getLocalPlayer().y);
                    }
                }
                catch(NumberFormatException ex)
                {
                }
                repeatCount++;
            }
        }
        ClickEvent action = (ClickEvent)actions.elementAt(actionIndex);
        MainMenu.travelTo(action.x, action.y, 0);
        lastActionTime = System.currentTimeMillis();
        actionIndex++;
    }

    public static void addAction(int x, int y)
    {
        actions.addElement(new ClickEvent(x, y, Config.defaultDelay));
    }

    public static void clearActions()
    {
        actions.removeAllElements();
    }

    static 
    {
        Static.regClass(52);
        cinitclone();
    }

    // Sets up the static state; clears() releases it again.
    public static void cinitclone()
    {
        actions = new ActionList();
        actionIndex = 0;
        repeatCount = 0;
        lastActionTime = 0L;
    }

    public static void clears()
    {
        actions = null;
        actionIndex = 0;
        repeatCount = 0;
        lastActionTime = 0L;
    }
}
