/*
 * Maps numeric class ids to the matching static cinitclone and clears hooks of the game's classes,
 * and keeps a shared list of the ids registered so far. A class registers its id from its static
 * initializer through regClass. cinitclones and clears then dispatch on an id through two parallel
 * switches covering ids 0 to 68. An id outside that range matches no case and does nothing.
 */
package app.auto;

import game.main.AngelChip;
import game.main.ChatLog;
import game.main.MainCanvas;
import game.main.huyenvu;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {
	/**
	 * Shared by every Static instance and filled by regClass, so it lists ids in the order
	 * regClass was called.
	 */
	private static Vector staticvector;

	/**
	 * Every instance passes the same list object to the Stack constructor.
	 */
	public Static() {
		super(staticvector);
	}

	
	static {
		Static.staticvector = new Vector();
	}

	/**
	 * Boxes the id and appends it; duplicates are kept, so a class that registers twice appears
	 * twice.
	 */
	public static void regClass(final int num) {
		Static.staticvector.addElement(new Integer(num));
	}
	

	/**
	 * Each case number must equal the id its target class passes to regClass; for example,
	 * ChatManager registers 12 and case 12 calls ChatManager. Calling a hook also runs the target
	 * class's static initializer if that class has not been initialized yet. For ChatManager,
	 * MainCanvas and huyenvu the hook itself is an empty method.
	 */
	public final void cinitclones(final int id) {
		switch (id) {
		case 0: {
			Animation.cinitclone();
			break;
		}
		case 1: {
			ImageLoader.cinitclone();
			break;
		}
		case 2: {
			EffectPlayer.cinitclone();
			break;
		}
		case 3: {
			ItemInfo.cinitclone();
			break;
		}
		case 4: {
			GameClient.cinitclone();
			break;
		}
		case 5: {
			NpcInfo.cinitclone();
			break;
		}
		case 6: {
			Formatter.cinitclone();
			break;
		}
		case 7: {
			SkillInfo.cinitclone();
			break;
		}
		case 8: {
			PartyInfo.cinitclone();
			break;
		}
		case 9: {
			Config.cinitclone();
			break;
		}
		case 10: {
			ClanInfo.cinitclone();
			break;
		}
		case 11: {
			Player.cinitclone();
			break;
		}
		case 12: {
			// Reaching this case first initializes ChatManager, so its static block calls
			// regClass(12) and cinitclone before this call runs; 12 lands in the list once and
			// cinitclone runs twice.
			ChatManager.cinitclone();
			break;
		}
		case 13: {
			ItemSlot.cinitclone();
			break;
		}
		case 14: {
			ItemOption.cinitclone();
			break;
		}
		case 15: {
			Scene.cinitclone();
			break;
		}
		case 16: {
			SkillSlot.cinitclone();
			break;
		}
		case 17: {
			GameMap.cinitclone();
			break;
		}
		case 18: {
			TaskInfo.cinitclone();
			break;
		}
		case 19: {
			MobInfo.cinitclone();
			break;
		}
		case 20: {
			Projectile.cinitclone();
			break;
		}
		case 21: {
			FriendInfo.cinitclone();
			break;
		}
		case 22: {
			DialogBox.cinitclone();
			break;
		}
		case 23: {
			MenuItem.cinitclone();
			break;
		}
		case 24: {
			TextInput.cinitclone();
			break;
		}
		case 25: {
			ScrollView.cinitclone();
			break;
		}
		case 26: {
			Monster.cinitclone();
			break;
		}
		case 27: {
			NpcTemplate.cinitclone();
			break;
		}
		case 28: {
			TileMap.cinitclone();
			break;
		}
		case 29: {
			Waypoint.cinitclone();
			break;
		}
		case 30: {
			Commands.cinitclone();
			break;
		}
		case 31: {
			TradeInfo.cinitclone();
			break;
		}
		case 32: {
			ShopInfo.cinitclone();
			break;
		}
		case 33: {
			Defaults.cinitclone();
			break;
		}
		case 34: {
			InfoPanel.cinitclone();
			break;
		}
		case 35: {
			AutoTaskRunner.cinitclone();
			break;
		}
		case 36: {
			PacketDispatcher.cinitclone();
			break;
		}
		case 37: {
			AutoConfig.cinitclone();
			break;
		}
		case 38: {
			AutoFightSettings.cinitclone();
			break;
		}
		case 39: {
			SoundPlayer.cinitclone();
			break;
		}
		case 40: {
			SaveStore.cinitclone();
			break;
		}
		case 41: {
			Message.cinitclone();
			break;
		}
		case 42: {
			Session.cinitclone();
			break;
		}
		case 43: {
			AutoChatSettings.cinitclone();
			break;
		}
		case 44: {
			AutoAttackWorker.cinitclone();
			break;
		}
		case 45: {
			AutoOptionsScreen.cinitclone();
			break;
		}
		case 46: {
			ServerSync.cinitclone();
			break;
		}
		case 47: {
			GraphicsScreen.cinitclone();
			break;
		}
		case 48: {
			SysUtil.cinitclone();
			break;
		}
		case 49: {
			Config2.cinitclone();
			break;
		}
		case 50: {
			CommandHandler.cinitclone();
			break;
		}
		case 51: {
			RecordHelper.cinitclone();
			break;
		}
		case 52: {
			CommandQueue.cinitclone();
			break;
		}
		case 53: {
			StringTable.cinitclone();
			break;
		}
		case 54: {
			FontRenderer.cinitclone();
			break;
		}
		case 55: {
			TimedActionThread.cinitclone();
			break;
		}
		case 56: {
			LayerInfo.cinitclone();
			break;
		}
		case 57: {
			BotMenu.cinitclone();
			break;
		}
		case 58: {
			ActionEntry.cinitclone();
			break;
		}
		case 59: {
			ImageInfo.cinitclone();
			break;
		}
		case 60: {
			PointInfo.cinitclone();
			break;
		}
		case 61: {
			TimerInfo.cinitclone();
			break;
		}
		case 62: {
			AngelChip.cinitclone();
			break;
		}
		case 63: {
			MainCanvas.cinitclone();
			break;
		}
		case 64: {
			ChatLog.cinitclone();
			break;
		}
		case 65: {
			PopupInfo.cinitclone();
			break;
		}
		case 66: {
			Texts.cinitclone();
			break;
		}
		case 67: {
			GameSocket.cinitclone();
			break;
		}
		case 68: {
			huyenvu.cinitclone();
			break;
		}
		}
	}

	/**
	 * Mirrors cinitclones with the same id-to-class mapping. Keep the two switches in step when
	 * adding or renumbering a class, or an id would reset a different class than the one it
	 * initializes.
	 */
	public final void clears(final int id) {
		switch (id) {
		case 0: {
			Animation.clears();
			break;
		}
		case 1: {
			ImageLoader.clears();
			break;
		}
		case 2: {
			EffectPlayer.clears();
			break;
		}
		case 3: {
			ItemInfo.clears();
			break;
		}
		case 4: {
			GameClient.clears();
			break;
		}
		case 5: {
			NpcInfo.clears();
			break;
		}
		case 6: {
			Formatter.clears();
			break;
		}
		case 7: {
			SkillInfo.clears();
			break;
		}
		case 8: {
			PartyInfo.clears();
			break;
		}
		case 9: {
			Config.clears();
			break;
		}
		case 10: {
			ClanInfo.clears();
			break;
		}
		case 11: {
			Player.clears();
			break;
		}
		case 12: {
			// Drops the chat singleton and resets its static flags; the next getInstance rebuilds
			// the default tabs.
			ChatManager.clears();
			break;
		}
		case 13: {
			ItemSlot.clears();
			break;
		}
		case 14: {
			ItemOption.clears();
			break;
		}
		case 15: {
			Scene.clears();
			break;
		}
		case 16: {
			SkillSlot.clears();
			break;
		}
		case 17: {
			GameMap.clears();
			break;
		}
		case 18: {
			TaskInfo.clears();
			break;
		}
		case 19: {
			MobInfo.clears();
			break;
		}
		case 20: {
			Projectile.clears();
			break;
		}
		case 21: {
			FriendInfo.clears();
			break;
		}
		case 22: {
			DialogBox.clears();
			break;
		}
		case 23: {
			MenuItem.clears();
			break;
		}
		case 24: {
			TextInput.clears();
			break;
		}
		case 25: {
			ScrollView.clears();
			break;
		}
		case 26: {
			Monster.clears();
			break;
		}
		case 27: {
			NpcTemplate.clears();
			break;
		}
		case 28: {
			TileMap.clears();
			break;
		}
		case 29: {
			Waypoint.clears();
			break;
		}
		case 30: {
			Commands.clears();
			break;
		}
		case 31: {
			TradeInfo.clears();
			break;
		}
		case 32: {
			ShopInfo.clears();
			break;
		}
		case 33: {
			Defaults.clears();
			break;
		}
		case 34: {
			InfoPanel.clears();
			break;
		}
		case 35: {
			AutoTaskRunner.clears();
			break;
		}
		case 36: {
			PacketDispatcher.clears();
			break;
		}
		case 37: {
			AutoConfig.clears();
			break;
		}
		case 38: {
			AutoFightSettings.clears();
			break;
		}
		case 39: {
			SoundPlayer.clears();
			break;
		}
		case 40: {
			SaveStore.clears();
			break;
		}
		case 41: {
			Message.clears();
			break;
		}
		case 42: {
			Session.clears();
			break;
		}
		case 43: {
			AutoChatSettings.clears();
			break;
		}
		case 44: {
			AutoAttackWorker.clears();
			break;
		}
		case 45: {
			AutoOptionsScreen.clears();
			break;
		}
		case 46: {
			ServerSync.clears();
			break;
		}
		case 47: {
			GraphicsScreen.clears();
			break;
		}
		case 48: {
			SysUtil.clears();
			break;
		}
		case 49: {
			Config2.clears();
			break;
		}
		case 50: {
			CommandHandler.clears();
			break;
		}
		case 51: {
			RecordHelper.clears();
			break;
		}
		case 52: {
			CommandQueue.clears();
			break;
		}
		case 53: {
			StringTable.clears();
			break;
		}
		case 54: {
			FontRenderer.clears();
			break;
		}
		case 55: {
			TimedActionThread.clears();
			break;
		}
		case 56: {
			LayerInfo.clears();
			break;
		}
		case 57: {
			BotMenu.clears();
			break;
		}
		case 58: {
			ActionEntry.clears();
			break;
		}
		case 59: {
			ImageInfo.clears();
			break;
		}
		case 60: {
			PointInfo.clears();
			break;
		}
		case 61: {
			TimerInfo.clears();
			break;
		}
		case 62: {
			AngelChip.clears();
			break;
		}
		case 63: {
			// Only nulls MainCanvas.instance; the canvas object and its current screen stay as
			// they are.
			MainCanvas.clears();
			break;
		}
		case 64: {
			ChatLog.clears();
			break;
		}
		case 65: {
			PopupInfo.clears();
			break;
		}
		case 66: {
			Texts.clears();
			break;
		}
		case 67: {
			GameSocket.clears();
			break;
		}
		case 68: {
			// Only sets huyenvu.enabled to false; a running reply thread keeps looping.
			huyenvu.clears();
			break;
		}
		}
	}
}
