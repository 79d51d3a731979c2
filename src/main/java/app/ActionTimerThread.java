package app;

public final class ActionTimerThread extends Thread
{
    private static long lastFirstActionTime;
    private static long lastSecondActionTime;

    static
    {
        Static.regClass(55);
        cinitclone();
    }

	public final void run()
	{
        do
        {
            boolean timerEnabled = CommandHandler.autoBuff;
            if(!timerEnabled)
            {
                return;
            }

            boolean isPlayerLoaded = Player.getLocalPlayer().name != null;
            boolean inCombat = Player.getLocalPlayer().screen.code == 6;
            if(isPlayerLoaded && inCombat)
            {
                if(CommandHandler.revivalList.size() > 0)
                {
                    for(int cachedPlayerIdx = 0; cachedPlayerIdx < PlayerList.players.size(); cachedPlayerIdx++)
                    {
                        Player cachedPlayer = (Player)PlayerList.players.elementAt(cachedPlayerIdx);
                        String revivalName = (String)CommandHandler.revivalList.elementAt(0);
                        boolean cachedNameMatchesRevivalName = cachedPlayer.name.equals(revivalName);
                        boolean firstCooldownExpired = Utils.currentTimeMillis() - lastFirstActionTime >= 15000L;
                        boolean cachedNameIsRevivalName = cachedNameMatchesRevivalName && firstCooldownExpired;
                        if(cachedNameIsRevivalName)
                        {
                            int dxDist = Math.abs(Player.getLocalPlayer().x - cachedPlayer.x);
                            int dyDist = Math.abs(Player.getLocalPlayer().y - cachedPlayer.y);
                            if(dxDist <= 72 && dyDist <= 72)
                            {
                                PacketSender.getInstance().sendAction(47);
                                PacketSender.getInstance().flush();
                                lastFirstActionTime = Utils.currentTimeMillis();
                            } 
                            else
                            {
                                int currentX = Player.getLocalPlayer().x;
                                int currentY = Player.getLocalPlayer().y;
                                MainMenu.travelTo(cachedPlayer.x, cachedPlayer.y, 0);
                                Utils.sleep(500);
								PacketSender.getInstance().sendAction(47);
                                PacketSender.getInstance().flush();
                                MainMenu.travelTo(currentX, currentY, 500);
                                lastFirstActionTime = Utils.currentTimeMillis();
                            }
                        }
                    }
                    for(int secondCachedPlayerIdx = 0; secondCachedPlayerIdx < PlayerList.players.size(); secondCachedPlayerIdx++)
                    {
                        Player secondCachedPlayer = (Player)PlayerList.players.elementAt(secondCachedPlayerIdx);
                        String revivalName = (String)CommandHandler.revivalList.elementAt(0);
                        boolean secondNameMatchesRevivalName = secondCachedPlayer.name.equals(revivalName);
                        boolean secondCooldownExpired = Utils.currentTimeMillis() - lastSecondActionTime >= 50000L;
                        boolean secondCachedNameIsRevivalName = secondNameMatchesRevivalName && secondCooldownExpired;
                        if(secondCachedNameIsRevivalName)
                        {
                            int dxDist = Math.abs(Player.getLocalPlayer().x - secondCachedPlayer.x);
                            int dyDist = Math.abs(Player.getLocalPlayer().y - secondCachedPlayer.y);
                            if(dxDist <= 75 && dyDist <= 75)
                            {
                                PacketSender.getInstance().sendAction(51);
                                PacketSender.getInstance().flush();
                                lastSecondActionTime = Utils.currentTimeMillis();
                            } 
                            else
                            {
                                int currentX = Player.getLocalPlayer().x;
                                int currentY = Player.getLocalPlayer().y;
                                MainMenu.travelTo(secondCachedPlayer.x, secondCachedPlayer.y, 0);
                                Utils.sleep(500);
                                PacketSender.getInstance().sendAction(51);
                                PacketSender.getInstance().flush();
                                MainMenu.travelTo(currentX, currentY, 500);
                                lastSecondActionTime = Utils.currentTimeMillis();
                            }
                        }
                    }

                } 
                else
                {
                    if(Utils.currentTimeMillis() - lastFirstActionTime >= 15000L)
                    {
                        PacketSender.getInstance().sendAction(47);
                        PacketSender.getInstance().flush();
                        lastFirstActionTime = Utils.currentTimeMillis();
                    }
                    if(Utils.currentTimeMillis() - lastSecondActionTime >= 50000L)
                    {
                        PacketSender.getInstance().sendAction(51);
                        PacketSender.getInstance().flush();
                        lastSecondActionTime = Utils.currentTimeMillis();
                    }
                }
            }

            Utils.sleep(2000);
        } while(true);
		
	}

    // Backdates both timers so the first action fires at once and the second about a second later.
    public static void cinitclone()
    {
        lastFirstActionTime = Utils.currentTimeMillis() - 15000L;
        lastSecondActionTime = Utils.currentTimeMillis() - 49000L;
    }

    public static void clears()
    {
        lastFirstActionTime = 0L;
        lastSecondActionTime = 0L;
    }
	
}
