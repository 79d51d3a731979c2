/*
 * Runs a polling thread that answers private chat commands automatically. Every 10 ms it checks
 * for a player name and queued entries in the shared ChatState. handleCommand then reads the
 * newest line of the last tab and the newest pendingMessages entry, which serves as the reply
 * target. It either replies by private message or closes the app. On a recognized command it
 * removes that tab and entry.
 */
package game.main;

import game.ChatOutput;
import game.ChatState;
import game.ChatTab;
import game.GameState;
import game.Player;
import game.Random;
import game.ServerConfig;
import game.Static;

public class huyenvu extends Thread {

	public static boolean enabled;

	static {
		Static.regClass(68);
		cinitclone();
	}

	public void run() {

		while(true) {
			if( Player.getInstance().name != null
					&& ChatState.getInstance().pendingMessages.size() > 0) {
				handleCommand();
			}
			// Entries that match no command stay queued, so each later pass reads them again.
			sleep(10);
		}
	}


	/**
	 * Sends six lines one second apart, blocking the caller for about five seconds; text without
	 * the suffix makes indexOf return -1 and substring throw.
	 */
	public static void sendGreeting(String sender) {
		String joiningFlag = " đang đứng nhìn bạn.";
		// the sender's name is the text before the notice suffix
		sender = sender.substring(0, sender.indexOf(joiningFlag));
		ChatOutput.getInstance().sendPrivateMessage(sender, "[hv]" +Player.getInstance().name+ " xin chào bạn!");
		sleep(1000);
		ChatOutput.getInstance().sendPrivateMessage(sender, "Bạn muốn làm gì? ");
		sleep(1000);
		ChatOutput.getInstance().sendPrivateMessage(sender, "Chat 0 để xem phiên bản");
		sleep(1000);
		ChatOutput.getInstance().sendPrivateMessage(sender, "Chat 1 để xem số yên, xu");
		sleep(1000);
		ChatOutput.getInstance().sendPrivateMessage(sender, "Chat 2 để xem level, %");
		sleep(1000);
		ChatOutput.getInstance().sendPrivateMessage(sender, "Chat mật khẩu của bạn.hv để thoát nick từ xa!");
	}

	/**
	 * Interrupts are swallowed, so the wait can end early with no signal to the caller.
	 */
	public static void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch(Exception e) {}
	}

	public static void handleCommand() {
		ChatTab last = (ChatTab) ChatState.getInstance().tabs.lastElement();
		String lastMsg = (String) last.messages.lastElement();
		// Skips the first two characters of the stored line before matching.
		String content = lastMsg.substring(2, lastMsg.length()); 
		String sender  = (String) ChatState.getInstance().pendingMessages.lastElement(); 

		// The checks are separate ifs, but at most one matches: the last needs a ".hv" ending that
		// "0", "1" and "2" lack.
		if(content.equals("1")) {
			sendMessage(sender, "Yên: "+Random.formatNumber(String.valueOf(Player.getInstance().yen))+"\r\n"
					+"Xu: "+Random.formatNumber(String.valueOf(Player.getInstance().xu)));
			ChatState.getInstance().tabs.removeElement(last);
			ChatState.getInstance().pendingMessages.removeElementAt(ChatState.getInstance().pendingMessages.size()-1);
		}

		if(content.equals("2")) {
			sendMessage(sender, "Level: "+Player.getInstance().level +" "+exp());

			ChatState.getInstance().tabs.removeElement(last);
			ChatState.getInstance().pendingMessages.removeElementAt(ChatState.getInstance().pendingMessages.size()-1);
		}

		// Matches ServerConfig.lastTagCache followed by ".hv"; shutdown errors are ignored and the
		// entries are still removed.
		if(content.equals(ServerConfig.lastTagCache+".hv")) {
			try {
				AngelChip.instance.destroyApp(true);
				AngelChip.instance.notifyDestroyed();
			}catch(Exception e) {}
			ChatState.getInstance().tabs.removeElement(last);
			ChatState.getInstance().pendingMessages.removeElementAt(ChatState.getInstance().pendingMessages.size()-1);
		}

		if(content.equals("0")) { 
			sendMessage(sender, "Phiên bản bạn đang sử dụng được mod bởi ");
			sendMessage(sender, "Minh Khoa + AngelChip v174");
			sendMessage(sender, "Chat 1 xem yên xu, chat 2 xem lv, %");
			sendMessage(sender, "Minh Khoa Kính Bút (._.!!");
			ChatState.getInstance().tabs.removeElement(last);
			ChatState.getInstance().pendingMessages.removeElementAt(ChatState.getInstance().pendingMessages.size()-1);
		}
	}

	public static void sendMessage(String playerName, String message) {
		ChatOutput.getInstance().sendPrivateMessage(playerName, message);
	}

	// experience of the current level as a percentage with two decimals
	public static String exp() {
		String exp = "";

		// Scaling by 10000 keeps two decimals through integer division. With levelExp 2000,
		// currentExp 1234 gives 6170, printed "61.70%", and expDebt 50 gives 250, printed
		// "-2.50%". A zero levelExp entry throws ArithmeticException.
		long x = (Player.getInstance().expDebt > 0) 
				? (Player.getInstance().expDebt * 10000L) / GameState.levelExp[Player.getInstance().level]
						: (Player.getInstance().currentExp * 10000L) / GameState.levelExp[Player.getInstance().level];
				// A remainder below 10 gets a leading zero, so 605 prints "6.05%".
				int lexp = (int) (x % 100);
				exp = String.valueOf((Player.getInstance().expDebt>0?"-"+(x / 100L):x / 100L)) 
						+ "." + (lexp < 10 ? "0" + lexp : lexp + "") + "%";
				return exp;
	}

	public static void cinitclone() {}

	public static void clears() {
		enabled = false;
	}

}
