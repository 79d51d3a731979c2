package app;

public final class TargetAttackThread extends Thread
{
	public final void run()
	{
		do
		{

	        boolean isRevivalEnabled = CommandHandler.autoRevive;
	        if(!isRevivalEnabled)
	        {
	            break;
	        }
	        boolean isCharacterCreated = Player.getLocalPlayer().name != null;
	        boolean isInCombat = Player.getLocalPlayer().screen.code == 6;
	        if(isCharacterCreated && isInCombat)
	        {
		        for(int cachedPlayerIdx = 0; cachedPlayerIdx < PlayerList.players.size(); cachedPlayerIdx++)
		        {
		            Player cachedPlayer = (Player)PlayerList.players.elementAt(cachedPlayerIdx);
		            for(int revivalIdx = 0; revivalIdx < CommandHandler.revivalList.size(); revivalIdx++)
		            {
		                String revivalName = (String)CommandHandler.revivalList.elementAt(revivalIdx);
		                boolean cachedNameMatchesRevivalName = cachedPlayer.name.equals(revivalName);
		                boolean cachedPlayerBuffExpired = cachedPlayer.cooldown <= 0;
		                boolean cachedNameIsRevivalName = cachedNameMatchesRevivalName && cachedPlayerBuffExpired;
		                if(cachedNameIsRevivalName)
		                {
		                    int dxDist = Math.abs(Player.getLocalPlayer().x - cachedPlayer.x);
		                    int dyDist = Math.abs(Player.getLocalPlayer().y - cachedPlayer.y);
		                    if(dxDist <= 72 && dyDist <= 72)
		                    {
		                        PacketSender.getInstance().attackMob(cachedPlayer.id);
		                        PacketSender.getInstance().sendChat(StringTable.getEntry(0) + StringTable.getEntry(36) + revivalName);
		                    } 
		                    else
		                    {
		                        // Out of range: jump to the player, act, then jump back
		                        int currentX = Player.getLocalPlayer().x;
		                        int currentY = Player.getLocalPlayer().y;
		                        MainMenu.travelTo(cachedPlayer.x, cachedPlayer.y, 0);
		                        Utils.sleep(500);
		                        PacketSender.getInstance().attackMob(cachedPlayer.id);
		                        MainMenu.travelTo(currentX, currentY, 500);
		                        PacketSender.getInstance().sendChat(StringTable.getEntry(0) + StringTable.getEntry(36) + String.valueOf(revivalName));
		                    }
		                }
		                Utils.sleep(100);
		            }
		        }
	        }
			Utils.sleep(500);
		} while(true);
	}
}
