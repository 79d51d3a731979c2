/*
 * Maps small integer indexes to classes across the program and runs each class's static reset
 * hooks by index. A class's static initialiser calls regClass with its own index (ChatSession uses
 * 12), which appends it to a shared Vector that the constructor passes to the Stack superclass.
 * cinitclones(i) and clears(i) switch on the same index to call the matching class's cinitclone or
 * clears. An index must therefore name the same class in both switches and match the number that
 * class registers. Indexes outside 0..68 match no case and do nothing.
 */
package app3;

import game.main2.AngelChip;
import game.main2.GameCanvas;
import game.main2.Notifier;
import app3.main.huyenvu;

import java.util.Vector;

import lib.Stack;

// Registry of classes whose static state is reinitialised or cleared by index.
public final class Static extends Stack
{
	/**
	 * Filled by regClass in the order classes are loaded, so it holds indexes in load order, not
	 * numeric order.
	 */
	private static Vector staticvector;

	public Static()
	{
		// Passes the registry of indexes collected so far to the Stack superclass.
		super(staticvector);
	}

	public static void regClass(final int i)
	{
		// Stores the index boxed as an Integer, because Vector holds objects. There is no
		// duplicate check, so a repeated index would be stored twice.
		staticvector.addElement(new Integer(i));
	}

	public final void cinitclones(final int i)
	{
		// Each case calls one hook and returns at once; with no default, an unknown index is a
		// silent no-op. Cases 62 to 64 and 68 reach classes imported from other packages.
		switch(i)
		{
		case 0: // '\0'
			ItemTemplate.cinitclone();
			return;

		case 1: // '\001'
			SkillTemplate.cinitclone();
			return;

		case 2: // '\002'
			EffectTemplate.cinitclone();
			return;

		case 3: // '\003'
			NpcTemplate.cinitclone();
			return;

		case 4: // '\004'
			ChatSender.cinitclone();
			return;

		case 5: // '\005'
			MobTemplate.cinitclone();
			return;

		case 6: // '\006'
			NumberFormatter.cinitclone();
			return;

		case 7: // '\007'
			MapTemplate.cinitclone();
			return;

		case 8: // '\b'
			TaskTemplate.cinitclone();
			return;

		case 9: // '\t'
			GameConfig.cinitclone();
			return;

		case 10: // '\n'
			ImageCache.cinitclone();
			return;

		case 11: // '\013'
			GameConfig2.cinitclone();
			return;

		// ChatSession registers 12 in its static block, and its cinitclone body is empty, so this
		// case has no effect for it.
		case 12: // '\f'
			ChatSession.cinitclone();
			return;

		case 13: // '\r'
			SpriteSheet.cinitclone();
			return;

		case 14: // '\016'
			FontRenderer.cinitclone();
			return;

		case 15: // '\017'
			ScreenBase.cinitclone();
			return;

		case 16: // '\020'
			DialogBox.cinitclone();
			return;

		case 17: // '\021'
			BattleState.cinitclone();
			return;

		case 18: // '\022'
			MenuList.cinitclone();
			return;

		case 19: // '\023'
			InputField.cinitclone();
			return;

		case 20: // '\024'
			PopupMessage.cinitclone();
			return;

		case 21: // '\025'
			InventoryView.cinitclone();
			return;

		case 22: // '\026'
			ShopView.cinitclone();
			return;

		case 23: // '\027'
			SkillView.cinitclone();
			return;

		case 24: // '\030'
			ClanView.cinitclone();
			return;

		case 25: // '\031'
			PartyView.cinitclone();
			return;

		case 26: // '\032'
			Monster.cinitclone();
			return;

		case 27: // '\033'
			FriendList.cinitclone();
			return;

		case 28: // '\034'
			TradeView.cinitclone();
			return;

		case 29: // '\035'
			MapView.cinitclone();
			return;

		case 30: // '\036'
			ServerSession.cinitclone();
			return;

		case 31: // '\037'
			EffectLayer.cinitclone();
			return;

		case 32: // ' '
			CameraView.cinitclone();
			return;

		case 33: // '!'
			MapCheck.cinitclone();
			return;

		case 34: // '"'
			SoundPlayer.cinitclone();
			return;

		case 35: // '#'
			AutoTaskRunner.cinitclone();
			return;

		case 36: // '$'
			PacketDispatcher.cinitclone();
			return;

		case 37: // '%'
			AutoConfig.cinitclone();
			return;

		case 38: // '&'
			ChipAutoSettings.cinitclone();
			return;

		case 39: // '\''
			SaveStore.cinitclone();
			return;

		case 40: // '('
			LoginScreen.cinitclone();
			return;

		case 41: // ')'
			SelectCharScreen.cinitclone();
			return;

		case 42: // '*'
			LoadingScreen.cinitclone();
			return;

		case 43: // '+'
			ChatAutoSettings.cinitclone();
			return;

		case 44: // ','
			TargetScanner.cinitclone();
			return;

		case 45: // '-'
			AutoSettingsForm.cinitclone();
			return;

		case 46: // '.'
			RemoteSyncTask.cinitclone();
			return;

		case 47: // '/'
			GraphicSettingsForm.cinitclone();
			return;

		case 48: // '0'
			TimeUtil.cinitclone();
			return;

		case 49: // '1'
			Config.cinitclone();
			return;

		case 50: // '2'
			CommandHandler.cinitclone();
			return;

		case 51: // '3'
			Logger.cinitclone();
			return;

		case 52: // '4'
			ActionQueue.cinitclone();
			return;

		case 53: // '5'
			ResourceStrings.cinitclone();
			return;

		case 54: // '6'
			ItemOption.cinitclone();
			return;

		case 55: // '7'
			TimedActionThread.cinitclone();
			return;

		case 56: // '8'
			NpcEntity.cinitclone();
			return;

		case 57: // '9'
			GameController.cinitclone();
			return;

		case 58: // ':'
			CharacterEntity.cinitclone();
			return;

		case 59: // ';'
			ArrowEffect.cinitclone();
			return;

		case 60: // '<'
			WorldItem.cinitclone();
			return;

		case 61: // '='
			MessageHandler.cinitclone();
			return;

		case 62: // '>'
			AngelChip.cinitclone();
			return;

		case 63: // '?'
			GameCanvas.cinitclone();
			return;

		case 64: // '@'
			Notifier.cinitclone();
			return;

		case 65: // 'A'
			DataReader.cinitclone();
			return;

		case 66: // 'B'
			Text.cinitclone();
			return;

		case 67: // 'C'
			NetClient.cinitclone();
			return;

		case 68: // 'D'
			huyenvu.cinitclone();
			return;
		}
	}

	public final void clears(final int i)
	{
		// Uses the same index-to-class table as cinitclones. A newly registered class needs a case
		// with the same index in both switches, or one of its hooks is never reached.
		switch(i)
		{
		case 0: // '\0'
			ItemTemplate.clears();
			return;

		case 1: // '\001'
			SkillTemplate.clears();
			return;

		case 2: // '\002'
			EffectTemplate.clears();
			return;

		case 3: // '\003'
			NpcTemplate.clears();
			return;

		case 4: // '\004'
			ChatSender.clears();
			return;

		case 5: // '\005'
			MobTemplate.clears();
			return;

		case 6: // '\006'
			NumberFormatter.clears();
			return;

		case 7: // '\007'
			MapTemplate.clears();
			return;

		case 8: // '\b'
			TaskTemplate.clears();
			return;

		case 9: // '\t'
			GameConfig.clears();
			return;

		case 10: // '\n'
			ImageCache.clears();
			return;

		case 11: // '\013'
			GameConfig2.clears();
			return;

		// For ChatSession this drops the shared instance and clears flags A to D, so the next
		// getInstance builds fresh tabs.
		case 12: // '\f'
			ChatSession.clears();
			return;

		case 13: // '\r'
			SpriteSheet.clears();
			return;

		case 14: // '\016'
			FontRenderer.clears();
			return;

		case 15: // '\017'
			ScreenBase.clears();
			return;

		case 16: // '\020'
			DialogBox.clears();
			return;

		case 17: // '\021'
			BattleState.clears();
			return;

		case 18: // '\022'
			MenuList.clears();
			return;

		case 19: // '\023'
			InputField.clears();
			return;

		case 20: // '\024'
			PopupMessage.clears();
			return;

		case 21: // '\025'
			InventoryView.clears();
			return;

		case 22: // '\026'
			ShopView.clears();
			return;

		case 23: // '\027'
			SkillView.clears();
			return;

		case 24: // '\030'
			ClanView.clears();
			return;

		case 25: // '\031'
			PartyView.clears();
			return;

		case 26: // '\032'
			Monster.clears();
			return;

		case 27: // '\033'
			FriendList.clears();
			return;

		case 28: // '\034'
			TradeView.clears();
			return;

		case 29: // '\035'
			MapView.clears();
			return;

		case 30: // '\036'
			ServerSession.clears();
			return;

		case 31: // '\037'
			EffectLayer.clears();
			return;

		case 32: // ' '
			CameraView.clears();
			return;

		case 33: // '!'
			MapCheck.clears();
			return;

		case 34: // '"'
			SoundPlayer.clears();
			return;

		case 35: // '#'
			AutoTaskRunner.clears();
			return;

		case 36: // '$'
			PacketDispatcher.clears();
			return;

		case 37: // '%'
			AutoConfig.clears();
			return;

		case 38: // '&'
			ChipAutoSettings.clears();
			return;

		case 39: // '\''
			SaveStore.clears();
			return;

		case 40: // '('
			LoginScreen.clears();
			return;

		case 41: // ')'
			SelectCharScreen.clears();
			return;

		case 42: // '*'
			LoadingScreen.clears();
			return;

		case 43: // '+'
			ChatAutoSettings.clears();
			return;

		case 44: // ','
			TargetScanner.clears();
			return;

		case 45: // '-'
			AutoSettingsForm.clears();
			return;

		case 46: // '.'
			RemoteSyncTask.clears();
			return;

		case 47: // '/'
			GraphicSettingsForm.clears();
			return;

		case 48: // '0'
			TimeUtil.clears();
			return;

		case 49: // '1'
			Config.clears();
			return;

		case 50: // '2'
			CommandHandler.clears();
			return;

		case 51: // '3'
			Logger.clears();
			return;

		case 52: // '4'
			ActionQueue.clears();
			return;

		case 53: // '5'
			ResourceStrings.clears();
			return;

		case 54: // '6'
			ItemOption.clears();
			return;

		case 55: // '7'
			TimedActionThread.clears();
			return;

		case 56: // '8'
			NpcEntity.clears();
			return;

		case 57: // '9'
			GameController.clears();
			return;

		case 58: // ':'
			CharacterEntity.clears();
			return;

		case 59: // ';'
			ArrowEffect.clears();
			return;

		case 60: // '<'
			WorldItem.clears();
			return;

		case 61: // '='
			MessageHandler.clears();
			return;

		case 62: // '>'
			AngelChip.clears();
			return;

		case 63: // '?'
			GameCanvas.clears();
			return;

		case 64: // '@'
			Notifier.clears();
			return;

		case 65: // 'A'
			DataReader.clears();
			return;

		case 66: // 'B'
			Text.clears();
			return;

		case 67: // 'C'
			NetClient.clears();
			return;

		// huyenvu's clears only sets its running flag back to false.
		case 68: // 'D'
			huyenvu.clears();
			return;
		}
	}

	static 
	{
		// Runs when Static is first initialised. The first call to a static method such as
		// regClass triggers that initialisation, so the Vector exists before any index is added.
		staticvector = new Vector();
	}
}
