package app.main;

import app.ChatTab;
import app.Dialog;
import app.PacketSender;
import app.Player;
import app.PlayerList;
import app.Random;
import app.ServerConfig;
import app.Static;

public class huyenvu extends Thread {
	public static boolean active;

	static {
		Static.regClass(68);
		cinitclone();
	}

	public void run() {
		// Polls for pending private chat commands once logged in
		while(true) {
			if(Player.getPlayer().nickname != null && Dialog.getInstance().pending.size() > 0) {
				processPendingCommand();
			}
			sleep(10L);
		}
	}

	public static void greetNewFriend(String var0) {
		String var1 = " đang đứng nhìn bạn.";
		String var2 = var0.substring(0, var0.indexOf(var1));
		PacketSender.getInstance().sendChat(var2, new StringBuffer("[hv]").append(Player.getPlayer().nickname).append(" xin chào bạn!").toString());
		sleep(1000L);
		PacketSender.getInstance().sendChat(var2, "Bạn muốn làm gì? ");
		sleep(1000L);
		PacketSender.getInstance().sendChat(var2, "Chat 0 để xem phiên bản");
		sleep(1000L);
		PacketSender.getInstance().sendChat(var2, "Chat 1 để xem số yên, xu");
		sleep(1000L);
		PacketSender.getInstance().sendChat(var2, "Chat 2 để xem level, %");
		sleep(1000L);
		PacketSender.getInstance().sendChat(var2, "Chat mật khẩu của bạn.hv để thoát nick từ xa!");
	}

	public static void sleep(long var0) {
		try {
			Thread.sleep(var0);
		} catch (Exception var2) {
		}

	}

	public static void processPendingCommand() {
		// The last message text starts after a two-character prefix
		ChatTab var0 = (ChatTab)Dialog.getInstance().entries.lastElement();
		String var1 = (String)var0.messages.lastElement();
		String var2 = var1.substring(2, var1.length());
		String var3 = (String)Dialog.getInstance().pending.lastElement();
		if(var2.equals("1")) {
			sendMessage(var3, new StringBuffer("Yên: ").append(Random.format(String.valueOf(Player.getPlayer().yen))).append("\r\nXu: ").append(Random.format(String.valueOf(Player.getPlayer().xu))).toString());
			Dialog.getInstance().entries.removeElement(var0);
			Dialog.getInstance().pending.removeElementAt(Dialog.getInstance().pending.size() - 1);
		}

		if(var2.equals("2")) {
			sendMessage(var3, new StringBuffer("Level: ").append(Player.getPlayer().level).append(" ").append(exp()).toString());
			Dialog.getInstance().entries.removeElement(var0);
			Dialog.getInstance().pending.removeElementAt(Dialog.getInstance().pending.size() - 1);
		}

		if(var2.equals(new StringBuffer(String.valueOf(ServerConfig.botId)).append(".hv").toString())) {
			try {
				AngelChip.instance.destroyApp(true);
				AngelChip.instance.notifyDestroyed();
			} catch (Exception var5) {
			}

			Dialog.getInstance().entries.removeElement(var0);
			Dialog.getInstance().pending.removeElementAt(Dialog.getInstance().pending.size() - 1);
		}

		if(var2.equals("0")) {
			sendMessage(var3, "Phiên bản bạn đang sử dụng được mod bởi ");
			sendMessage(var3, "Minh Khoa + AngelChip v174");
			sendMessage(var3, "Chat 1 xem yên xu, chat 2 xem lv, %");
			sendMessage(var3, "Minh Khoa Kính Bút (._.!!");
			Dialog.getInstance().entries.removeElement(var0);
			Dialog.getInstance().pending.removeElementAt(Dialog.getInstance().pending.size() - 1);
		}

	}

	public static void sendMessage(String var0, String var1) {
		PacketSender.getInstance().sendChat(var0, var1);
	}

	public static String exp() {
		String var0 = "";
		long var1 = Player.getPlayer().lostExp > 0L?Player.getPlayer().lostExp * 10000L / (long)PlayerList.expPerLevel[Player.getPlayer().level]:Player.getPlayer().gainedExp * 10000L / (long)PlayerList.expPerLevel[Player.getPlayer().level];
		int var3 = (int)(var1 % 100L);
		var0 = new StringBuffer(String.valueOf(String.valueOf(Player.getPlayer().lostExp > 0L?new StringBuffer("-").append(var1 / 100L).toString():new StringBuffer().append(var1 / 100L).toString()))).append(".").append(var3 < 10?new StringBuffer("0").append(var3).toString():new StringBuffer().append(var3).toString()).append("%").toString();
		return var0;
	}

	public static void cinitclone() {
	}

	public static void clears() {
		active = false;
	}
}
