/*
 * Runs a chat auto-responder thread. It polls the shared chat tabs and replies when a player name
 * is set and pending entries exist. handlePending reads the last message of the newest tab and
 * answers the last pending name for commands 0, 1 and 2. A fourth command, the server id plus
 * ".hv", closes the application. exp formats the player's level progress for the reply to command
 * 2.
 */
package game.main3;

import game.ChatTab;
import app5.ChatTabs;
import game.ChatWindow;
import app5.MonsterList2;
import game.Player;
import game.Random;
import game.ServerConfig;
import game.Static;

public class huyenvu extends Thread 
{	
	public static boolean botRunning=false;	

	static
	{
		// Registers id 68 with Static.
		Static.regClass(68);
		cinitclone();
	}

	/**
	 * Polls every 10 ms; a pending entry whose message matches no command is never removed, so the
	 * same tab is checked again on each pass.
	 */
	public void run()
	{		
		while(true)
		{
			if(Player.getInstance().playerName!=null)
			{
			if(ChatTabs.getInstance().pendingMessages.size()>0)
			{
			  handlePending();
			}
			}
			sleep(10);
		}
	}
	/**
	 * Keeps the text before the fixed suffix as the recipient name; if the suffix is absent,
	 * indexOf returns -1 and substring throws. The six sends are separated by 1-second pauses, so
	 * the caller is blocked for about five seconds.
	 */
	public static void greetUser(String name)
	{
		name=name.substring(0,name.indexOf(" đang đứng nhìn bạn."));
		ChatWindow.getInstance().sendMessage(name,"[hv]"+Player.getInstance().playerName+" xin chào bạn!");		
	    huyenvu.sleep(1000);
		ChatWindow.getInstance().sendMessage(name,"Bạn muốn làm gì? ");
		huyenvu.sleep(1000);
		ChatWindow.getInstance().sendMessage(name,"Chat 0 để xem phiên bản");
		huyenvu.sleep(1000);
		ChatWindow.getInstance().sendMessage(name,"Chat 1 để xem số yên, xu");
		huyenvu.sleep(1000);
		ChatWindow.getInstance().sendMessage(name,"Chat 2 để xem level, %");
		huyenvu.sleep(1000);
		ChatWindow.getInstance().sendMessage(name,"Chat mật khẩu của bạn.hv để thoát nick từ xa!");	
	}
	/**
	 * Any exception from Thread.sleep, including an interruption, is ignored, so the pause may end
	 * early without notice.
	 */
	public static void sleep(long ms)
	{
	 try
	 {	
    	 Thread.sleep(ms);
	 }catch(Exception e)
	 {}
	}
	// answers the command in the last message of the newest chat tab
	public static void handlePending()
	{		
		// Assumes the newest tab and the newest pending entry belong to the same conversation and
		// that the tab has at least one message. The first two characters of that message are
		// dropped before it is compared with a command.
		ChatTab tab=(ChatTab)ChatTabs.getInstance().tabs.lastElement();
		String mes=(String)tab.messages.lastElement();
		String text=mes.substring(2,mes.length());
		String s=(String)ChatTabs.getInstance().pendingMessages.lastElement();
		if(text.equals("1"))
		{		
		sendMessage(s, "Yên: "+Random.formatNumber(String.valueOf(Player.getInstance().yen))+"\r\nXu: "+Random.formatNumber(String.valueOf(Player.getInstance().xu)));
		// Each handled command removes both the tab and the last pending entry, so the next poll
		// sees the next conversation.
		ChatTabs.getInstance().tabs.removeElement(tab);
		ChatTabs.getInstance().pendingMessages.removeElementAt(ChatTabs.getInstance().pendingMessages.size()-1);
		}
		if(text.equals("2"))
		{		
		sendMessage(s, "Level: "+Player.getInstance().level+" "+exp());
		ChatTabs.getInstance().tabs.removeElement(tab);
		ChatTabs.getInstance().pendingMessages.removeElementAt(ChatTabs.getInstance().pendingMessages.size()-1);
		}	
		if(text.equals(ServerConfig.serverId+".hv"))
		{		
		try{
		    // Asks the MIDlet to destroy itself and then reports that it is destroyed; a failure
		    // is ignored, and the tab and pending entry are still removed.
		    AngelChip.instance.destroyApp(true);
		    AngelChip.instance.notifyDestroyed();
		}catch(Exception e){}
		ChatTabs.getInstance().tabs.removeElement(tab);
		ChatTabs.getInstance().pendingMessages.removeElementAt(ChatTabs.getInstance().pendingMessages.size()-1);
		}	
		if(text.equals("0"))
		{		
        sendMessage(s, "Phiên bản bạn đang sử dụng được mod bởi ");
        sendMessage(s, "Lam Phong + AngelChip v174");
        sendMessage(s, "Chat 1 xem yên xu, chat 2 xem lv, %");
        sendMessage(s, "Lam Phong Kính Bút (._.!!");
		ChatTabs.getInstance().tabs.removeElement(tab);
		ChatTabs.getInstance().pendingMessages.removeElementAt(ChatTabs.getInstance().pendingMessages.size()-1);
		}	
		 
	}
	public static void sendMessage(String user, String message)
	{		 
		ChatWindow.getInstance().sendMessage(user,message);
	}
	// experience progress of the current level as a percentage with two decimals
	public static String exp()
	{
		// Multiplying by 10000 gives hundredths of a percent. For example, expGain 1234 with table
		// value 5000 gives 2468, which prints as "24.68%"; a remainder of 5 gets zero padding,
		// giving "24.05%". When expLoss is positive the loss is used instead and printed with "-",
		// so 250 of 5000 gives "-5.00%".
		String s="";
     	 int pt = 10000;
	     long t = 0;
  		 if(Player.getInstance().expLoss>0L)
  		 t = Player.getInstance().expLoss*pt/MonsterList2.expTable[Player.getInstance().level];
  		 else	
  		 t = Player.getInstance().expGain*pt/MonsterList2.expTable[Player.getInstance().level];
  		 int TI = (int)(t%100);
  		 s = (Player.getInstance().expLoss>0L ? "-"+(t/100) : ""+t/100)+"."+((TI >= 10 ? TI+"" : "0"+TI)+"%");  
         return s;
	}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
		botRunning=false;
	}
}
