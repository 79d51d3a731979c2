package game.main;

import game.ChatTab;
import game.GameData;
import game.Notifier;
import game.PacketSender;
import game.Player;
import game.Random;
import game.ServerConfig;
import game.Static;

public class huyenvu extends Thread {
	public void run() { // 10ms
		while (true) {
			if (Player.getInstance().playerName != null) {
				if (Notifier.getInstance().pendingMessages.size() > 0) {
					processCommand();
				}
			}
			sleep(10L);
		}
	}

	public static void sendGreeting(String msgStr) {
		String greeting = " đang đứng nhìn bạn.";
		String playerName = msgStr.substring(0, msgStr.indexOf(greeting));
		PacketSender.getInstance().send(playerName, "[hv]" + Player.getInstance().playerName + " xin chào bạn!");
		sleep(1000L);
		PacketSender.getInstance().send(playerName, "Bạn muốn làm gì? ");
		sleep(1000L);
		PacketSender.getInstance().send(playerName, "Chat 0 để xem phiên bản");
		sleep(1000L);
		PacketSender.getInstance().send(playerName, "Chat 1 để xem số yên, xu");
		sleep(1000L);
		PacketSender.getInstance().send(playerName, "Chat 2 để xem level, %");
		sleep(1000L);
		PacketSender.getInstance().send(playerName, "Chat mật khẩu của bạn.hv để thoát nick từ xa!");

	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (Exception e) {
		}
	}

	public static void processCommand() {
		ChatTab msgList = (ChatTab) Notifier.getInstance().tabs.lastElement();
		String lastMsgStr = (String) msgList.messages.lastElement();
		String command = lastMsgStr.substring(2, lastMsgStr.length());
		String playerName = (String) Notifier.getInstance().pendingMessages
				.lastElement();
		if (command.equals("1")) {
			sendMessage(playerName, "Yên: " + Random.format(String.valueOf(Player.getInstance().yen)) + "\r\n" + "Xu: "
					+ Random.format(String.valueOf(Player.getInstance().xu)));
			Notifier.getInstance().tabs.removeElement(msgList);
			Notifier.getInstance().pendingMessages
					.removeElementAt(Notifier.getInstance().pendingMessages
							.size() - 1);
		}

		if (command.equals("2")) {
			sendMessage(playerName,
					"Level: " + Player.getInstance().level + " " + exp());
			Notifier.getInstance().tabs.removeElement(msgList);
			Notifier.getInstance().pendingMessages
					.removeElementAt(Notifier.getInstance().pendingMessages
							.size() - 1);
		}

		if (command.equals(ServerConfig.agentId + ".hv")) {
			try {
				AngelChip.instance.destroyApp(true);
				AngelChip.instance.notifyDestroyed();
			} catch (Exception e) {
			}

			Notifier.getInstance().tabs.removeElement(msgList);
			Notifier.getInstance().pendingMessages
					.removeElementAt(Notifier.getInstance().pendingMessages
							.size() - 1);
		}

		if (command.equals("0")) {
			sendMessage(playerName, "Phiên bản bạn đang sử dụng được mod bởi ");
			sendMessage(playerName, "Bảo Lâm + AngelChip v174");
			sendMessage(playerName, "Chat 1 xem yên xu, chat 2 xem lv, %");
			sendMessage(playerName, "Bảo Lâm Kính Bút (._.!!");
			Notifier.getInstance().tabs.removeElement(msgList);
			Notifier.getInstance().pendingMessages
					.removeElementAt(Notifier.getInstance().pendingMessages
							.size() - 1);
		}
	}

	public static void sendMessage(String name, String message) {
		PacketSender.getInstance().send(name, message);
	}

	public static String exp() {
		String result = "";
		long percent = Player.getInstance().expLost > 0 ? (Player
				.getInstance().expLost * 10000L)
				/ GameData.levelExp[Player.getInstance().level] : (Player
				.getInstance().expGained * 10000L)
				/ GameData.levelExp[Player.getInstance().level];
		int fraction = (int) (percent % 100);
		result = (Player.getInstance().expLost > 0 ? "-" + (percent / 100) : (percent / 100)
				+ "")
				+ "."
				+ (fraction < 10 ? "0" + fraction : fraction + "") + "%";

		return result;
	}

	public static boolean active = false;

	static {
		Static.regClass(68);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		active = false;
	}
}
