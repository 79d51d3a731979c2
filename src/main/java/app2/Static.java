package app2;

import app2.main.AngelChip;
import app2.main.huyenvu;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {
	private static Vector staticvector = new Vector();

	public Static() {
		super(staticvector);
	}

	public static void regClass(int var0) {
		staticvector.addElement(new Integer(var0));
	}

	public final void cinitclones(int var1) {
		switch (var1) {
			case 0:
				ImageCache.cinitclone();
				break;
			case 1:
				ListenerFactory.cinitclone();
				break;
			case 2:
				TextUtil.cinitclone();
				break;
			case 3:
				ConnectGate.cinitclone();
				break;
			case 4:
				Actions.cinitclone();
				break;
			case 5:
				MenuItem.cinitclone();
				break;
			case 6:
				Formatter.cinitclone();
				break;
			case 7:
				ItemInfo.cinitclone();
				break;
			case 8:
				Fonts.cinitclone();
				break;
			case 9:
				GameSettings.cinitclone();
				break;
			case 10:
				EffectLayer.cinitclone();
				break;
			case 11:
				Player.cinitclone();
				break;
			case 12:
				ChatSessions.cinitclone();
				break;
			case 13:
				InputField.cinitclone();
				break;
			case 14:
				MessageReader.cinitclone();
				break;
			case 15:
				Scene.cinitclone();
				break;
			case 16:
				SkillInfo.cinitclone();
				break;
			case 17:
				ExpTable.cinitclone();
				break;
			case 18:
				PartyInfo.cinitclone();
				break;
			case 19:
				Notifier.cinitclone();
				break;
			case 20:
				ChatSender.cinitclone();
				break;
			case 21:
				AutoSmsTask.cinitclone();
				break;
			case 22:
				ShopScreen.cinitclone();
				break;
			case 23:
				InventoryScreen.cinitclone();
				break;
			case 24:
				MapScreen.cinitclone();
				break;
			case 25:
				MonsterInfo.cinitclone();
				break;
			case 26:
				MapObject.cinitclone();
				break;
			case 27:
				NpcInfo.cinitclone();
				break;
			case 28:
				TaskInfo.cinitclone();
				break;
			case 29:
				QuestInfo.cinitclone();
				break;
			case 30:
				ServerInfo.cinitclone();
				break;
			case 31:
				Scene2.cinitclone();
				break;
			case 32:
				Bootstrap.cinitclone();
				break;
			case 33:
				DefaultValues.cinitclone();
				break;
			case 34:
				CharacterInfo.cinitclone();
				break;
			case 35:
				TaskRunner.cinitclone();
				break;
			case 36:
				PacketHandler.cinitclone();
				break;
			case 37:
				Settings.cinitclone();
				break;
			case 38:
				AutoFightSettings.cinitclone();
				break;
			case 39:
				ClanInfo.cinitclone();
				break;
			case 40:
				FriendList.cinitclone();
				break;
			case 41:
				Drop.cinitclone();
				break;
			case 42:
				ChatMessage.cinitclone();
				break;
			case 43:
				AutoChatSettings.cinitclone();
				break;
			case 44:
				MonsterScanner.cinitclone();
				break;
			case 45:
				AutoSettingsForm.cinitclone();
				break;
			case 46:
				ServerMessagePoller.cinitclone();
				break;
			case 47:
				GraphicsSettingsForm.cinitclone();
				break;
			case 48:
				TimeUtil.cinitclone();
				break;
			case 49:
				Flags.cinitclone();
				break;
			case 50:
				ChatCommands.cinitclone();
				break;
			case 51:
				StoreErrorHandler.cinitclone();
				break;
			case 52:
				ActionQueue.cinitclone();
				break;
			case 53:
				StringTable.cinitclone();
				break;
			case 54:
				EffectInfo.cinitclone();
				break;
			case 55:
				TimedActionThread.cinitclone();
				break;
			case 56:
				ScreenBrightness.cinitclone();
				break;
			case 57:
				BotMain.cinitclone();
				break;
			case 58:
				PointRecord.cinitclone();
				break;
			case 59:
				RecordStoreUtil.cinitclone();
				break;
			case 60:
				SoundPlayer.cinitclone();
				break;
			case 61:
				ImageLoader.cinitclone();
				break;
			case 62:
				AngelChip.cinitclone();
				break;
			case 63:
				app.main2.MainCanvas.cinitclone();
				break;
			case 64:
				app.main2.GameScreen.cinitclone();
				break;
			case 65:
				MessageBox.cinitclone();
				break;
			case 66:
				Resources.cinitclone();
				break;
			case 67:
				SocketClient.cinitclone();
				break;
			case 68:
				huyenvu.cinitclone();
		}

	}

	public final void clears(int var1) {
		switch (var1) {
			case 0:
				ImageCache.clears();
				break;
			case 1:
				ListenerFactory.clears();
				break;
			case 2:
				TextUtil.clears();
				break;
			case 3:
				ConnectGate.clears();
				break;
			case 4:
				Actions.clears();
				break;
			case 5:
				MenuItem.clears();
				break;
			case 6:
				Formatter.clears();
				break;
			case 7:
				ItemInfo.clears();
				break;
			case 8:
				Fonts.clears();
				break;
			case 9:
				GameSettings.clears();
				break;
			case 10:
				EffectLayer.clears();
				break;
			case 11:
				Player.clears();
				break;
			case 12:
				ChatSessions.clears();
				break;
			case 13:
				InputField.clears();
				break;
			case 14:
				MessageReader.clears();
				break;
			case 15:
				Scene.clears();
				break;
			case 16:
				SkillInfo.clears();
				break;
			case 17:
				ExpTable.clears();
				break;
			case 18:
				PartyInfo.clears();
				break;
			case 19:
				Notifier.clears();
				break;
			case 20:
				ChatSender.clears();
				break;
			case 21:
				AutoSmsTask.clears();
				break;
			case 22:
				ShopScreen.clears();
				break;
			case 23:
				InventoryScreen.clears();
				break;
			case 24:
				MapScreen.clears();
				break;
			case 25:
				MonsterInfo.clears();
				break;
			case 26:
				MapObject.clears();
				break;
			case 27:
				NpcInfo.clears();
				break;
			case 28:
				TaskInfo.clears();
				break;
			case 29:
				QuestInfo.clears();
				break;
			case 30:
				ServerInfo.clears();
				break;
			case 31:
				Scene2.clears();
				break;
			case 32:
				Bootstrap.clears();
				break;
			case 33:
				DefaultValues.clears();
				break;
			case 34:
				CharacterInfo.clears();
				break;
			case 35:
				TaskRunner.clears();
				break;
			case 36:
				PacketHandler.clears();
				break;
			case 37:
				Settings.clears();
				break;
			case 38:
				AutoFightSettings.clears();
				break;
			case 39:
				ClanInfo.clears();
				break;
			case 40:
				FriendList.clears();
				break;
			case 41:
				Drop.clears();
				break;
			case 42:
				ChatMessage.clears();
				break;
			case 43:
				AutoChatSettings.clears();
				break;
			case 44:
				MonsterScanner.clears();
				break;
			case 45:
				AutoSettingsForm.clears();
				break;
			case 46:
				ServerMessagePoller.clears();
				break;
			case 47:
				GraphicsSettingsForm.clears();
				break;
			case 48:
				TimeUtil.clears();
				break;
			case 49:
				Flags.clears();
				break;
			case 50:
				ChatCommands.clears();
				break;
			case 51:
				StoreErrorHandler.clears();
				break;
			case 52:
				ActionQueue.clears();
				break;
			case 53:
				StringTable.clears();
				break;
			case 54:
				EffectInfo.clears();
				break;
			case 55:
				TimedActionThread.clears();
				break;
			case 56:
				ScreenBrightness.clears();
				break;
			case 57:
				BotMain.clears();
				break;
			case 58:
				PointRecord.clears();
				break;
			case 59:
				RecordStoreUtil.clears();
				break;
			case 60:
				SoundPlayer.clears();
				break;
			case 61:
				ImageLoader.clears();
				break;
			case 62:
				AngelChip.clears();
				break;
			case 63:
				app.main2.MainCanvas.clears();
				break;
			case 64:
				app.main2.GameScreen.clears();
				break;
			case 65:
				MessageBox.clears();
				break;
			case 66:
				Resources.clears();
				break;
			case 67:
				SocketClient.clears();
				break;
			case 68:
				huyenvu.clears();
		}

	}
}
