package app.autobot;

import autobot.main.AngelChip;
import autobot.main.GameCanvas;
import app.main4.GameMessage;
import autobot.main.huyenvu;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {
	private static Vector registeredClasses = new Vector();

	public Static() {
		super(registeredClasses);
	}

	public static void regClass(int id) {
		registeredClasses.addElement(new Integer(id));
	}

	public final void cinitclones(int id) {
		switch (id) {
		case 0:
			Bag.cinitclone();break;
		case 1:
			Quest.cinitclone();break;
		case 2:
			Trade.cinitclone();break;
		case 3:
			ConnectGate.cinitclone();break;
		case 4:
			ChatLogger.cinitclone();break;
		case 5:
			Skill.cinitclone();break;
		case 6:
			RandomUtil.cinitclone();break;
		case 7:
			Equipment.cinitclone();break;
		case 8:
			Palette.cinitclone();break;
		case 9:
			Canvas2.cinitclone();break;
		case 10:
			Inventory.cinitclone();break;
		case 11:
			Player.cinitclone();break;
		case 12:
			ChatManager.cinitclone();break;
		case 13:
			Shop.cinitclone();break;
		case 14:
			Guild.cinitclone();break;
		case 15:
			Scene.cinitclone();break;
		case 16:
			Mail.cinitclone();break;
		case 17:
			GameWorld.cinitclone();break;
		case 18:
			Pet.cinitclone();break;
		case 19:
			Popup.cinitclone();break;
		case 20:
			Notifier.cinitclone();break;
		case 21:
			AutoSms.cinitclone();break;
		case 22:
			Party.cinitclone();break;
		case 23:
			Rank.cinitclone();break;
		case 24:
			Friend.cinitclone();break;
		case 25:
			Chest.cinitclone();break;
		case 26:
			Monster.cinitclone();break;
		case 27:
			Arena.cinitclone();break;
		case 28:
			Event.cinitclone();break;
		case 29:
			Notice.cinitclone();break;
		case 30:
			ServerConfig.cinitclone();break;
		case 31:
			ShopScene.cinitclone();break;
		case 32:
			Market.cinitclone();break;
		case 33:
			MapInfo.cinitclone();break;
		case 34:
			Mission.cinitclone();break;
		case 35:
			TaskBot.cinitclone();break;
		case 36:
			PacketHandler.cinitclone();break;
		case 37:
			AutoConfig.cinitclone();break;
		case 38:
			AutoSettingScreen.cinitclone();break;
		case 39:
			Reward.cinitclone();break;
		case 40:
			Auction.cinitclone();break;
		case 41:
			GroundItem.cinitclone();break;
		case 42:
			Gift.cinitclone();break;
		case 43:
			AutoChatScreen.cinitclone();break;
		case 44:
			AttackLoop.cinitclone();break;
		case 45:
			AutoSettingsForm.cinitclone();break;
		case 46:
			RemoteMessenger.cinitclone();break;
		case 47:
			GraphicSettingsForm.cinitclone();break;
		case 48:
			GameUtil.cinitclone();break;
		case 49:
			SettingsState.cinitclone();break;
		case 50:
			ChatCommands.cinitclone();break;
		case 51:
			ErrorLogger.cinitclone();break;
		case 52:
			MacroPlayer.cinitclone();break;
		case 53:
			StringTable.cinitclone();break;
		case 54:
			Sprite.cinitclone();break;
		case 55:
			PeriodicActionThread.cinitclone();break;
		case 56:
			Brightness.cinitclone();break;
		case 57:
			CheatMenu.cinitclone();break;
		case 58:
			SavedPosition.cinitclone();break;
		case 59:
			Tile.cinitclone();break;
		case 60:
			Map.cinitclone();break;
		case 61:
			Camera.cinitclone();break;
		case 62:
			AngelChip.cinitclone();break;
		case 63:
			GameCanvas.cinitclone();break;
		case 64:
			GameMessage.cinitclone();break;
		case 65:
			Login.cinitclone();break;
		case 66:
			Labels.cinitclone();break;
		case 67:
			GameSocket.cinitclone();break;
		case 68:
			huyenvu.cinitclone();break;		}
	}

	public final void clears(int id) {
		switch (id) {
		case 0:
			Bag.clears();break;
		case 1:
			Quest.clears();break;
		case 2:
			Trade.clears();break;
		case 3:
			ConnectGate.clears();break;
		case 4:
			ChatLogger.clears();break;
		case 5:
			Skill.clears();break;
		case 6:
			RandomUtil.clears();break;
		case 7:
			Equipment.clears();break;
		case 8:
			Palette.clears();break;
		case 9:
			Canvas2.clears();break;
		case 10:
			Inventory.clears();break;
		case 11:
			Player.clears();break;
		case 12:
			ChatManager.clears();break;
		case 13:
			Shop.clears();break;
		case 14:
			Guild.clears();break;
		case 15:
			Scene.clears();break;
		case 16:
			Mail.clears();break;
		case 17:
			GameWorld.clears();break;
		case 18:
			Pet.clears();break;
		case 19:
			Popup.clears();break;
		case 20:
			Notifier.clears();break;
		case 21:
			AutoSms.clears();break;
		case 22:
			Party.clears();break;
		case 23:
			Rank.clears();break;
		case 24:
			Friend.clears();break;
		case 25:
			Chest.clears();break;
		case 26:
			Monster.clears();break;
		case 27:
			Arena.clears();break;
		case 28:
			Event.clears();break;
		case 29:
			Notice.clears();break;
		case 30:
			ServerConfig.clears();break;
		case 31:
			ShopScene.clears();break;
		case 32:
			Market.clears();break;
		case 33:
			MapInfo.clears();break;
		case 34:
			Mission.clears();break;
		case 35:
			TaskBot.clears();break;
		case 36:
			PacketHandler.clears();break;
		case 37:
			AutoConfig.clears();break;
		case 38:
			AutoSettingScreen.clears();break;
		case 39:
			Reward.clears();break;
		case 40:
			Auction.clears();break;
		case 41:
			GroundItem.clears();break;
		case 42:
			Gift.clears();break;
		case 43:
			AutoChatScreen.clears();break;
		case 44:
			AttackLoop.clears();break;
		case 45:
			AutoSettingsForm.clears();break;
		case 46:
			RemoteMessenger.clears();break;
		case 47:
			GraphicSettingsForm.clears();break;
		case 48:
			GameUtil.clears();break;
		case 49:
			SettingsState.clears();break;
		case 50:
			ChatCommands.clears();break;
		case 51:
			ErrorLogger.clears();break;
		case 52:
			MacroPlayer.clears();break;
		case 53:
			StringTable.clears();break;
		case 54:
			Sprite.clears();break;
		case 55:
			PeriodicActionThread.clears();break;
		case 56:
			Brightness.clears();break;
		case 57:
			CheatMenu.clears();break;
		case 58:
			SavedPosition.clears();break;
		case 59:
			Tile.clears();break;
		case 60:
			Map.clears();break;
		case 61:
			Camera.clears();break;
		case 62:
			AngelChip.clears();break;
		case 63:
			GameCanvas.clears();break;
		case 64:
			GameMessage.clears();break;
		case 65:
			Login.clears();break;
		case 66:
			Labels.clears();break;
		case 67:
			GameSocket.clears();break;
		case 68:
			huyenvu.clears();break;		}
	}
}
