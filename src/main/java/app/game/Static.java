/*
 * Holds a static list of integer class ids and uses one switch per action to send an id to the
 * matching class: cinitclones calls that class's cinitclone and clears calls its clears. Classes
 * add their id from their own static initializer through regClass, so the list fills in
 * class-loading order, and the constructor passes the shared Vector to the lib.Stack superclass.
 * The ids run from 0 to 68, and both switches must give each id the same class.
 */
package app.game;

import game.main4.AngelChip;
import app.main.huyenvu;

import java.util.Vector;

public final class Static extends lib.Stack
{
	/**
	 * Shared by every Static object, because each constructor hands the same Vector to the
	 * superclass.
	 */
	private static Vector staticvector = new Vector();

	public Static()
	{
		super(staticvector);
	}

	/**
	 * Appends without checking for duplicates, so a class id registered twice appears twice in the
	 * list.
	 */
	public static void regClass(int i)
	{
		staticvector.addElement(new Integer(i));
	}

	/**
	 * An id outside 0 to 68 reaches the empty default and does nothing.
	 */
	public final void cinitclones(int i)
	{
		switch(i)
		{
			case 0: 
				SceneState.cinitclone();
				return;

			case 1: 
				ItemData.cinitclone();
				return;

			case 2: 
				MapData.cinitclone();
				return;

			case 3: 
				ConnectGate.cinitclone();
				return;

			case 4: 
				GameClient.cinitclone();
				return;

			case 5: 
				SkillData.cinitclone();
				return;

			case 6: 
				Random.cinitclone();
				return;

			case 7: 
				EffectData.cinitclone();
				return;

			case 8: 
				Resources.cinitclone();
				return;

			case 9: 
				Graphics2.cinitclone();
				return;

			case 10: 
				NpcData.cinitclone();
				return;

			case 11: 
				Player.cinitclone();
				return;

			case 12: 
				Notifier.cinitclone();
				return;

			case 13: 
				PartyData.cinitclone();
				return;

			case 14: 
				TaskData.cinitclone();
				return;

			case 15: 
				Scene.cinitclone();
				return;

			case 16: 
				ImageCache.cinitclone();
				return;

			case 17: 
				GameCanvas.cinitclone();
				return;

			case 18: 
				SoundPlayer.cinitclone();
				return;

			case 19: 
				Alert2.cinitclone();
				return;

			case 20: 
				Toast.cinitclone();
				return;

			case 21: 
				AutoSmsTask.cinitclone();
				return;

			case 22: 
				InputHandler.cinitclone();
				return;

			case 23: 
				MenuScreen.cinitclone();
				return;

			case 24: 
				ShopScreen.cinitclone();
				return;

			case 25: 
				InventoryScreen.cinitclone();
				return;

			case 26: 
				Marker.cinitclone();
				return;

			case 27: 
				CharacterInfo.cinitclone();
				return;

			case 28: 
				ClanData.cinitclone();
				return;

			case 29: 
				FriendList.cinitclone();
				return;

			case 30: 
				ServerConfig.cinitclone();
				return;

			case 31: 
				Scene2.cinitclone();
				return;

			case 32: 
				LoginScreen.cinitclone();
				return;

			case 33: 
				GameConfig.cinitclone();
				return;

			case 34: 
				MessageBox.cinitclone();
				return;

			case 35: 
				QuestRunner.cinitclone();
				return;

			case 36: 
				PacketListener.cinitclone();
				return;

			case 37: 
				BotConfig.cinitclone();
				return;

			case 38: 
				AutoFightForm.cinitclone();
				return;

			case 39: 
				TextRenderer.cinitclone();
				return;

			case 40: 
				FontData.cinitclone();
				return;

			case 41: 
				Drop.cinitclone();
				return;

			case 42: 
				PetData.cinitclone();
				return;

			case 43: 
				AutoChatForm.cinitclone();
				return;

			case 44: 
				AutoAttackThread.cinitclone();
				return;

			case 45: 
				AutoSettingsScreen.cinitclone();
				return;

			case 46: 
				NetPoller.cinitclone();
				return;

			case 47: 
				GraphicSettingsScreen.cinitclone();
				return;

			case 48: 
				GameUtil.cinitclone();
				return;

			case 49: 
				GameDefaults.cinitclone();
				return;

			case 50: 
				ChatCommandProcessor.cinitclone();
				return;

			case 51: 
				Log.cinitclone();
				return;

			case 52: 
				ActionQueue.cinitclone();
				return;

			case 53: 
				StringTable.cinitclone();
				return;

			case 54: 
				SpriteData.cinitclone();
				return;

			case 55: 
				TimedActionThread.cinitclone();
				return;

			case 56: 
				Brightness.cinitclone();
				return;

			case 57: 
				MainMenu.cinitclone();
				return;

			case 58: 
				ActionEntry.cinitclone();
				return;

			case 59: 
				MobData.cinitclone();
				return;

			case 60: 
				ZoneData.cinitclone();
				return;

			case 61: 
				RmsStore.cinitclone();
				return;
				
			// Ids 62 to 68 point at classes outside this package, so the same number must be used
			// in the class's regClass call and in both switches.
			case 62: 
				AngelChip.cinitclone();
				return;
				
			case 63: 
				app.main.GameCanvas.cinitclone();
				return;
				
			case 64: 
				app.main.ChatWindow.cinitclone();
				return;
			
			case 65:
				DataReader.cinitclone();
				return;
			case 66:
				Strings.cinitclone();
				return;
			case 67:
				SocketClient.cinitclone();
				return;
			case 68:
				huyenvu.cinitclone();
				return;	
			default:
		}
	}

	/**
	 * Same id-to-class table as cinitclones; an id added to one switch must also be added here, or
	 * that class is never reset.
	 */
	public final void clears(int i)
	{
		switch(i)
		{
			case 0: 
				SceneState.clears();
				return;

			case 1: 
				ItemData.clears();
				return;

			case 2: 
				MapData.clears();
				return;

			case 3: 
				ConnectGate.clears();
				return;

			case 4: 
				GameClient.clears();
				return;

			case 5: 
				SkillData.clears();
				return;

			case 6: 
				Random.clears();
				return;

			case 7: 
				EffectData.clears();
				return;

			case 8: 
				Resources.clears();
				return;

			case 9: 
				Graphics2.clears();
				return;

			case 10: 
				NpcData.clears();
				return;

			case 11: 
				Player.clears();
				return;

			case 12: 
				Notifier.clears();
				return;

			case 13: 
				PartyData.clears();
				return;

			case 14: 
				TaskData.clears();
				return;

			case 15: 
				Scene.clears();
				return;

			case 16: 
				ImageCache.clears();
				return;

			case 17: 
				GameCanvas.clears();
				return;

			case 18: 
				SoundPlayer.clears();
				return;

			case 19: 
				Alert2.clears();
				return;

			case 20: 
				Toast.clears();
				return;

			case 21: 
				AutoSmsTask.clears();
				return;

			case 22: 
				InputHandler.clears();
				return;

			case 23: 
				MenuScreen.clears();
				return;

			case 24: 
				ShopScreen.clears();
				return;

			case 25: 
				InventoryScreen.clears();
				return;

			case 26: 
				Marker.clears();
				return;

			case 27: 
				CharacterInfo.clears();
				return;

			case 28: 
				ClanData.clears();
				return;

			case 29: 
				FriendList.clears();
				return;

			case 30: 
				ServerConfig.clears();
				return;

			case 31: 
				Scene2.clears();
				return;

			case 32: 
				LoginScreen.clears();
				return;

			case 33: 
				GameConfig.clears();
				return;

			case 34: 
				MessageBox.clears();
				return;

			case 35: 
				QuestRunner.clears();
				return;

			case 36: 
				PacketListener.clears();
				return;

			case 37: 
				BotConfig.clears();
				return;

			case 38: 
				AutoFightForm.clears();
				return;

			case 39: 
				TextRenderer.clears();
				return;

			case 40: 
				FontData.clears();
				return;

			case 41: 
				Drop.clears();
				return;

			case 42: 
				PetData.clears();
				return;

			case 43: 
				AutoChatForm.clears();
				return;

			case 44: 
				AutoAttackThread.clears();
				return;

			case 45: 
				AutoSettingsScreen.clears();
				return;

			case 46: 
				NetPoller.clears();
				return;

			case 47: 
				GraphicSettingsScreen.clears();
				return;

			case 48: 
				GameUtil.clears();
				return;

			case 49: 
				GameDefaults.clears();
				return;

			case 50: 
				ChatCommandProcessor.clears();
				return;

			case 51: 
				Log.clears();
				return;

			case 52: 
				ActionQueue.clears();
				return;

			case 53: 
				StringTable.clears();
				return;

			case 54: 
				SpriteData.clears();
				return;

			case 55: 
				TimedActionThread.clears();
				return;

			case 56: 
				Brightness.clears();
				return;

			case 57: 
				MainMenu.clears();
				return;

			case 58: 
				ActionEntry.clears();
				return;

			case 59: 
				MobData.clears();
				return;

			case 60: 
				ZoneData.clears();
				return;

			case 61: 
				RmsStore.clears();
				return;
				
			case 62: 
				AngelChip.clears();
				return;
				
			case 63: 
				app.main.GameCanvas.clears();
				return;
			case 64:
				app.main.ChatWindow.clears();
				return;
			case 65:
				DataReader.clears();
				return;
			case 66:
				Strings.clears();
				return;
			case 67:
				SocketClient.clears();
				return;
			case 68:
				huyenvu.clears();
				return;
			default:
		}
	}
}
