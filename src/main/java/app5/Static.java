/*
 * Maps the integer id that each class registers from its static block to that class's cinitclone
 * and clears methods. regClass appends ids to a shared Vector in class-load order. The constructor
 * passes that Vector to the Stack superclass, and the two dispatch methods route an id through
 * matching switches covering 0 to 68; any other id does nothing.
 */
package app5;

import app5.main.AngelChip;
import app5.main.GameCanvas;
import game.main3.GameMessage;
import app5.main.huyenvu;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {
	/**
	 * Filled as classes load, so entries follow load order rather than id order.
	 */
	private static Vector classIds = new Vector();

	/**
	 * Passes the id Vector, as collected so far, to the Stack constructor.
	 */
	public Static() {
		super(classIds);
	}

	/**
	 * The id is boxed because Vector holds objects; no duplicate check is made.
	 */
	public static void regClass(int id) {
		classIds.addElement(new Integer(id));
	}

	/**
	 * Each case number must equal the id its class registers. Case 62 calls AngelChip.cinitclone
	 * because AngelChip passes 62 to regClass; a mismatch would reinitialise the wrong class.
	 */
	public final void cinitclones(int id) {
		switch (id) {
		case 0:
			RegisteredClass0.cinitclone();
			break;
		case 1:
			HandlerFactory.cinitclone();
			break;
		case 2:
			RegisteredClass2.cinitclone();
			break;
		case 3:
			RegisteredClass3.cinitclone();
			break;
		case 4:
			ChatWindow.cinitclone();
			break;
		case 5:
			RegisteredClass5.cinitclone();
			break;
		case 6:
			NumberFormatter.cinitclone();
			break;
		case 7:
			RegisteredClass7.cinitclone();
			break;
		case 8:
			RegisteredClass8.cinitclone();
			break;
		case 9:
			Graphics2.cinitclone();
			break;
		case 10:
			RegisteredClass10.cinitclone();
			break;
		case 11:
			Player.cinitclone();
			break;
		case 12:
			// ChatTabs registers 12; its cinitclone body is empty.
			ChatTabs.cinitclone();
			break;
		case 13:
			RegisteredClass13.cinitclone();
			break;
		case 14:
			RegisteredClass14.cinitclone();
			break;
		case 15:
			RegisteredClass15.cinitclone();
			break;
		case 16:
			RegisteredClass16.cinitclone();
			break;
		case 17:
			MonsterList2.cinitclone();
			break;
		case 18:
			RegisteredClass18.cinitclone();
			break;
		case 19:
			RegisteredClass19.cinitclone();
			break;
		case 20:
			// Notifier is reached through id 20.
			Notifier.cinitclone();
			break;
		case 21:
			RegisteredClass21.cinitclone();
			break;
		case 22:
			RegisteredClass22.cinitclone();
			break;
		case 23:
			RegisteredClass23.cinitclone();
			break;
		case 24:
			RegisteredClass24.cinitclone();
			break;
		case 25:
			RegisteredClass25.cinitclone();
			break;
		case 26:
			Monster.cinitclone();
			break;
		case 27:
			RegisteredClass27.cinitclone();
			break;
		case 28:
			RegisteredClass28.cinitclone();
			break;
		case 29:
			RegisteredClass29.cinitclone();
			break;
		case 30:
			ServerConfig.cinitclone();
			break;
		case 31:
			RegisteredClass31.cinitclone();
			break;
		case 32:
			// SessionData is reached through id 32.
			SessionData.cinitclone();
			break;
		case 33:
			MapInfo.cinitclone();
			break;
		case 34:
			RegisteredClass34.cinitclone();
			break;
		case 35:
			QuestBot.cinitclone();
			break;
		case 36:
			PacketHandler.cinitclone();
			break;
		case 37:
			BotOptions.cinitclone();
			break;
		case 38:
			AutoFightSettingsForm.cinitclone();
			break;
		case 39:
			RegisteredClass39.cinitclone();
			break;
		case 40:
			RegisteredClass40.cinitclone();
			break;
		case 41:
			Monster2.cinitclone();
			break;
		case 42:
			RegisteredClass42.cinitclone();
			break;
		case 43:
			AutoChatSettingsForm.cinitclone();
			break;
		case 44:
			TargetScanner.cinitclone();
			break;
		case 45:
			ChipSettingsForm.cinitclone();
			break;
		case 46:
			UpdateChecker.cinitclone();
			break;
		case 47:
			GraphicsSettingsForm.cinitclone();
			break;
		case 48:
			AppUtil.cinitclone();
			break;
		case 49:
			Flags.cinitclone();
			break;
		case 50:
			ChatCommandHandler.cinitclone();
			break;
		case 51:
			RecordStoreDeleter.cinitclone();
			break;
		case 52:
			ActionQueue.cinitclone();
			break;
		case 53:
			StringTable.cinitclone();
			break;
		case 54:
			RegisteredClass54.cinitclone();
			break;
		case 55:
			SkillTimerThread.cinitclone();
			break;
		case 56:
			RegisteredClass56.cinitclone();
			break;
		case 57:
			MainMenu.cinitclone();
			break;
		case 58:
			SavedPosition.cinitclone();
			break;
		case 59:
			RegisteredClass59.cinitclone();
			break;
		case 60:
			RegisteredClass60.cinitclone();
			break;
		case 61:
			RegisteredClass61.cinitclone();
			break;
		case 62:
			// Restores AngelChip's hosts, port, provider and flags after clears has nulled or
			// zeroed them.
			AngelChip.cinitclone();
			break;
		case 63:
			// GameCanvas.cinitclone has an empty body, so this case makes the call and changes
			// nothing.
			GameCanvas.cinitclone();
			break;
		case 64:
			GameMessage.cinitclone();
			break;
		case 65:
			RegisteredClass65.cinitclone();
			break;
		case 66:
			Strings.cinitclone();
			break;
		case 67:
			SocketClient.cinitclone();
			break;
		case 68:
			// The last case needs no break because the switch ends here; huyenvu.cinitclone is
			// empty.
			huyenvu.cinitclone();
		}

	}

	/**
	 * Uses the same id table as cinitclones. The two switches must stay in step, so that an id
	 * clears and reinitialises the same class.
	 */
	public final void clears(int id) {
		switch (id) {
		case 0:
			RegisteredClass0.clears();
			break;
		case 1:
			HandlerFactory.clears();
			break;
		case 2:
			RegisteredClass2.clears();
			break;
		case 3:
			RegisteredClass3.clears();
			break;
		case 4:
			ChatWindow.clears();
			break;
		case 5:
			RegisteredClass5.clears();
			break;
		case 6:
			NumberFormatter.clears();
			break;
		case 7:
			RegisteredClass7.clears();
			break;
		case 8:
			RegisteredClass8.clears();
			break;
		case 9:
			Graphics2.clears();
			break;
		case 10:
			RegisteredClass10.clears();
			break;
		case 11:
			Player.clears();
			break;
		case 12:
			// Drops the ChatTabs singleton and resets its flags; the next getInstance builds the
			// default tabs again.
			ChatTabs.clears();
			break;
		case 13:
			RegisteredClass13.clears();
			break;
		case 14:
			RegisteredClass14.clears();
			break;
		case 15:
			RegisteredClass15.clears();
			break;
		case 16:
			RegisteredClass16.clears();
			break;
		case 17:
			MonsterList2.clears();
			break;
		case 18:
			RegisteredClass18.clears();
			break;
		case 19:
			RegisteredClass19.clears();
			break;
		case 20:
			Notifier.clears();
			break;
		case 21:
			RegisteredClass21.clears();
			break;
		case 22:
			RegisteredClass22.clears();
			break;
		case 23:
			RegisteredClass23.clears();
			break;
		case 24:
			RegisteredClass24.clears();
			break;
		case 25:
			RegisteredClass25.clears();
			break;
		case 26:
			Monster.clears();
			break;
		case 27:
			RegisteredClass27.clears();
			break;
		case 28:
			RegisteredClass28.clears();
			break;
		case 29:
			RegisteredClass29.clears();
			break;
		case 30:
			ServerConfig.clears();
			break;
		case 31:
			RegisteredClass31.clears();
			break;
		case 32:
			SessionData.clears();
			break;
		case 33:
			MapInfo.clears();
			break;
		case 34:
			RegisteredClass34.clears();
			break;
		case 35:
			QuestBot.clears();
			break;
		case 36:
			PacketHandler.clears();
			break;
		case 37:
			BotOptions.clears();
			break;
		case 38:
			AutoFightSettingsForm.clears();
			break;
		case 39:
			RegisteredClass39.clears();
			break;
		case 40:
			RegisteredClass40.clears();
			break;
		case 41:
			Monster2.clears();
			break;
		case 42:
			RegisteredClass42.clears();
			break;
		case 43:
			AutoChatSettingsForm.clears();
			break;
		case 44:
			TargetScanner.clears();
			break;
		case 45:
			ChipSettingsForm.clears();
			break;
		case 46:
			UpdateChecker.clears();
			break;
		case 47:
			GraphicsSettingsForm.clears();
			break;
		case 48:
			AppUtil.clears();
			break;
		case 49:
			Flags.clears();
			break;
		case 50:
			ChatCommandHandler.clears();
			break;
		case 51:
			RecordStoreDeleter.clears();
			break;
		case 52:
			ActionQueue.clears();
			break;
		case 53:
			StringTable.clears();
			break;
		case 54:
			RegisteredClass54.clears();
			break;
		case 55:
			SkillTimerThread.clears();
			break;
		case 56:
			RegisteredClass56.clears();
			break;
		case 57:
			MainMenu.clears();
			break;
		case 58:
			SavedPosition.clears();
			break;
		case 59:
			RegisteredClass59.clears();
			break;
		case 60:
			RegisteredClass60.clears();
			break;
		case 61:
			RegisteredClass61.clears();
			break;
		case 62:
			// Nulls AngelChip.instance along with the other fields; code using that reference
			// needs a newly constructed MIDlet afterwards.
			AngelChip.clears();
			break;
		case 63:
			// Drops GameCanvas.screen.
			GameCanvas.clears();
			break;
		case 64:
			GameMessage.clears();
			break;
		case 65:
			RegisteredClass65.clears();
			break;
		case 66:
			Strings.clears();
			break;
		case 67:
			SocketClient.clears();
			break;
		case 68:
			// Resets huyenvu.reply to false.
			huyenvu.clears();
		}

	}
}
