/*
 * Runs a background loop that answers private chat commands for the player once a character name
 * is known and ChatHub holds pending senders. process reads the newest tab's last message, drops
 * its first two characters to get the command, and replies to the newest pending sender. Command 1
 * sends yen and xu, 2 sends level and experience percent, 0 sends version lines, and the
 * configured password plus ".hv" ends the MIDlet. A handled command removes both the tab and the
 * sender entry.
 */
package app4.main;

import app4.ChatHub;
import app4.ChatTab;
import app4.Static;
import app4.GameScreen;
import app4.MessageSender;
import app4.NumberFormatter;
import app4.PlayerState;
import app4.ServerConfig;

public class huyenvu extends Thread {
	public static boolean reply = false;

	static {
		Static.regClass(68);
		cinitclone();
	}

    /**
     * Checks every 10 ms and never exits. An unmatched command leaves the tab and sender in place,
     * so the same message is examined again on the next pass.
     */
    public void run() {
        while(true) {
        	if(PlayerState.getInstance().characterName  != null && ChatHub.getInstance().pendingMessages.size() > 0)process();
        	sleep(10);
        }
    }  
    /**
     * text must contain the marker sentence, and everything before it becomes the recipient;
     * without it, indexOf gives -1 and substring throws. The five one-second pauses block the
     * caller for about five seconds.
     */
    public static void sendGreeting(String text) {
    	String mString = " đang đứng nhìn bạn.";
    	text = text.substring(0, text.indexOf(mString));
        MessageSender.getInstance().sendChat(text, "[hv]" + PlayerState.getInstance().characterName + " xin chào bạn!");
        sleep(1000);
        MessageSender.getInstance().sendChat(text, "Bạn muốn làm gì? "); 
        sleep(1000);
        MessageSender.getInstance().sendChat(text, "Chat 0 để xem phiên bản");
        sleep(1000);
        MessageSender.getInstance().sendChat(text, "Chat 1 để xem số yên, xu");
        sleep(1000);
        MessageSender.getInstance().sendChat(text, "Chat 2 để xem level, %");
        sleep(1000);
        MessageSender.getInstance().sendChat(text, "Chat mật khẩu của bạn.hv để thoát nick từ xa!");
    }
    /**
     * Interruption is swallowed, so the pause can end early with no signal to the caller.
     */
    public static void sleep(long millis) {
        try {
           Thread.sleep(millis);
        } catch (Exception e) {
        }
     }
    public static void process() {
		// Only the last tab and the last pending sender are read, on the assumption that both
		// belong to the same conversation.
		ChatTab chatTab = (ChatTab) ChatHub.getInstance().tabs.lastElement();
		String cmd = (String) chatTab.messages.lastElement();
		// For a stored message "xx2", opt becomes "2"; a message shorter than two characters makes
		// substring throw.
		String opt = cmd.substring(2, cmd.length());
		String target = (String) ChatHub.getInstance().pendingMessages.lastElement();
		if (opt.equals("1")) {
			sendMessage(target, "Yên: " + NumberFormatter.format(String.valueOf(PlayerState.getInstance().yen))
					+ "\r\nXu: " + NumberFormatter.format(String.valueOf(PlayerState.getInstance().xu)));
			// Removing the tab and the sender after replying keeps the loop from answering the
			// same request twice.
			ChatHub.getInstance().tabs.removeElement(chatTab);
			ChatHub.getInstance().pendingMessages.removeElementAt((ChatHub.getInstance().pendingMessages.size() - 1));
		}
		if (opt.equals("2")) {
			sendMessage(target, "Level: " + PlayerState.getInstance().level + " " + exp());
			ChatHub.getInstance().tabs.removeElement(chatTab);
			ChatHub.getInstance().pendingMessages.removeElementAt((ChatHub.getInstance().pendingMessages.size() - 1));
		}
		// Compared with ServerConfig.password. This exit path calls notifyDestroyed directly and
		// does not go through exitGame.
		if (opt.equals(ServerConfig.password + ".hv")) {
			try{
				AngelChip.instance.destroyApp(true);
				AngelChip.instance.notifyDestroyed();
			} catch (Exception e) {
			         
			}
			ChatHub.getInstance().tabs.removeElement(chatTab);
			ChatHub.getInstance().pendingMessages.removeElementAt(ChatHub.getInstance().pendingMessages.size() - 1);
		}
		if (opt.equals("0")) {
			sendMessage(target, "Phiên bản bạn đang sử dụng được mod bởi ");
			sendMessage(target, "Minh An + AngelChip v174");
			sendMessage(target, "Chat 1 xem yên xu, chat 2 xem lv, %");
			sendMessage(target, "Minh An Kính Bút (._.!!");
			ChatHub.getInstance().tabs.removeElement(chatTab);
			ChatHub.getInstance().pendingMessages.removeElementAt((ChatHub.getInstance().pendingMessages.size() - 1));
		}
		
	}
    public static void sendMessage(String target,String text) {
		MessageSender.getInstance().sendChat(target,text);
	}
    /**
     * Expresses the value as hundredths of a percent of the current level's requirement. For
     * example, exp 2500 with levelExp 10000 gives ratio 2500, shown as "25.00%", and a fraction of
     * 5 is padded to ".05". A positive expDebt is used in place of exp and gets a leading minus.
     * level must be a valid index into levelExp.
     */
    public static String exp() {
        String exp = "";
        long ratio = PlayerState.getInstance().expDebt > 0L?PlayerState.getInstance().expDebt * 10000L / (long)GameScreen.levelExp[PlayerState.getInstance().level]:PlayerState.getInstance().exp * 10000L / (long)GameScreen.levelExp[PlayerState.getInstance().level];
        int fraction = (int)(ratio % 100L);
        exp = String.valueOf(new StringBuffer(String.valueOf(String.valueOf(PlayerState.getInstance().expDebt > 0L?new StringBuffer("-").append(ratio / 100L).toString():new StringBuffer().append(ratio / 100L).toString()))).append(".").append(fraction < 10?new StringBuffer("0").append(fraction).toString():new StringBuffer().append(fraction).toString()).append("%"));
        return exp;
     }

    public static void cinitclone() {
    }

    public static void clears() {
        reply = false;
    }
}
