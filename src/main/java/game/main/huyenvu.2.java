/*
 * A background thread that answers private chat commands sent to the player's character. run polls
 * every 10 ms, and once the player has a name and ChatManager holds at least one pending nick, it
 * calls processChat. processChat reads the last chat tab's last message and the last pending nick.
 * A recognised command sends replies through GameClient, or shuts the app down for the password
 * command, and then removes that tab and nick. greet sends the opening list of commands, and exp
 * formats level progress for command 2.
 */
package game.main;

import app.auto.ChatManager;
import app.auto.Commands;
import app.auto.Formatter;
import app.auto.GameClient;
import app.auto.GameMap;
import game.Player;
import game.Static;
import app.auto.Tab;

public class huyenvu extends Thread {
	public static boolean running = false;

	public void run()
	{

		// The loop never exits; the running flag is not checked here.
		while (true)
		{
			if(Player.getInstance().name != null) if(ChatManager.getInstance().pendingNicks.size()>0) processChat();	
			sleep (10);
		}
	}

	static {
		Static.regClass(68);
		cinitclone();
	}
	// Greets a player who is looking at this character and lists the chat commands.
	public  static void greet(String nick) {

		// Keeps the text before the fixed notice suffix as the nick. If the suffix is absent,
		// indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
		nick=nick.substring(0,nick.indexOf(" đang đứng nhìn bạn."));
		GameClient.getInstance().sendPrivateMessage(nick,"[hv]"+Player.getInstance().name+" xin chào bạn!");
		// One-second pauses separate the six messages, so greet blocks its caller for about five
		// seconds.
		sleep (1000);
		GameClient.getInstance().sendPrivateMessage(nick,"Bạn muốn làm gì? ");
		sleep (1000);
		GameClient.getInstance().sendPrivateMessage(nick,"Chat 0 để xem phiên bản");
		sleep (1000);
		GameClient.getInstance().sendPrivateMessage(nick,"Chat 1 để xem số yên, xu");
		sleep (1000);
		GameClient.getInstance().sendPrivateMessage(nick,"Chat 2 để xem level, %");
		sleep (1000);
		GameClient.getInstance().sendPrivateMessage(nick,"Chat mật khẩu của bạn.hv để thoát nick từ xa!");
	}
	public static void sleep(long k){
		// Interruption and other exceptions are ignored, so the caller simply continues after a
		// possibly shorter pause.
		try{Thread.sleep(k);}catch(Exception ay){

		}
	}
	public static void processChat() {
		Tab tab=(Tab)ChatManager.getInstance().chats.lastElement();
		String s = (String)tab.messages.lastElement();
		// Drops the first two characters before comparing; a message shorter than two characters
		// makes substring throw.
		s=s.substring(2, s.length());
		String a=(String)ChatManager.getInstance().pendingNicks.lastElement();

		// The branches are independent ifs checked in order, and each match removes the tab and
		// the last nick. Text that matches none leaves both lists unchanged, so the next poll
		// reads the same entries again.
		if(s.equals("1")) {
			send(a,"Yên: "+Formatter.formatNumber(Player.getInstance().yen+"")+"\r\nXu: "+Formatter.formatNumber(Player.getInstance().xu+""));
			ChatManager.getInstance().chats.removeElement(tab);
			ChatManager.getInstance().pendingNicks.removeElementAt(ChatManager.getInstance().pendingNicks.size()-1);
		}
		if(s.equals("2")){
			send(a,"Level: "+Player.getInstance().level+" "+exp());
			ChatManager.getInstance().chats.removeElement(tab);
			ChatManager.getInstance().pendingNicks.removeElementAt(ChatManager.getInstance().pendingNicks.size()-1);
		}

		// The command is the Commands.password value followed by ".hv". Exceptions from the
		// shutdown calls are swallowed, so the cleanup lines below still run.
		if(s.equals(Commands.password+".hv")){
			try{AngelChip.instance.destroyApp(true);
			AngelChip.instance.notifyDestroyed();}catch(Exception e){}
			ChatManager.getInstance().chats.removeElement(tab);
			ChatManager.getInstance().pendingNicks.removeElementAt(ChatManager.getInstance().pendingNicks.size()-1);
		}
		// Sends four fixed lines describing the build and the other commands.
		if(s.equals("0")){
			send(a,"Phiên bản bạn đang sử dụng được mod bởi ");
			send(a,"Bảo Khang + AngelChip v174");
			send(a,"Chat 1 xem yên xu, chat 2 xem lv, %");
			send(a,"Bảo Khang Kính Bút (._.!!");
			ChatManager.getInstance().chats.removeElement(tab);
			ChatManager.getInstance().pendingNicks.removeElementAt(ChatManager.getInstance().pendingNicks.size()-1);

		}
	}
	public static void send(String a,String b){
		GameClient.getInstance().sendPrivateMessage(a,b);
	}
	// Level progress as a percentage with two decimals; negative while in experience debt.
	public static String exp(){
		String pp="";
		long p= 0;
		// Gives progress in hundredths of a percent, for example exp 1234 against levelExp 5000
		// gives 1234*10000/5000 = 2468. When expDebt is positive it is used instead of exp.
		if(Player.getInstance().expDebt>0)  p=   Player.getInstance().expDebt*10000/GameMap.levelExp[Player.getInstance().level];
		else p=  Player.getInstance().exp*10000/GameMap.levelExp[Player.getInstance().level];
		// p1 is the two-digit fraction: 2468 gives "24.68%", 2405 is zero-padded to "24.05%", and
		// debt adds a leading "-".
		int p1=(int)(p%100);
		pp=(Player.getInstance().expDebt>0?"-":"")+p/100L+"."+(p1<10?"0":"")+p1+"%";
		return pp;
	}
	public static void cinitclone()
	{
	}
	public static void clears()
	{
		// Resets only the running flag.
		running = false;
	}
}
