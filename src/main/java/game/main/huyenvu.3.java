/*
 * Runs a background thread that answers chat commands. Every 10 ms it checks that a player name is
 * set and that ChatSession holds pending entries. If so, processPendingCommand reads the newest
 * line of the last tab and strips its two-character prefix. Depending on that text, it replies to
 * the last pending sender with money, level progress or a set of info lines, or shuts the
 * application down when the text is the player's password followed by ".hv". A handled command
 * removes that tab and that pending entry together, so both lists are consumed from their ends in
 * step. sendGreeting sends the command menu with one-second gaps between lines.
 */
package game.main;

import game.Static;
import game.ChatSender;
import app3.NumberFormatter;
import app3.GameConfig2;
import game.ChatTab;
import app3.ChatSession;
import app3.BattleState;
import app3.ServerSession;

public class huyenvu extends Thread {
    
    /**
     * Static flag that clears resets to false.
     */
    public static boolean replyEnabled = false;

    static {
        // Registers under id 68, which Static maps to this class's hooks.
        Static.regClass(68);
        cinitclone();
    }
    
    /**
     * Polls forever. The unqualified sleep calls resolve to this class's static sleep, which hides
     * Thread.sleep and swallows interruption, so an interrupt does not stop the loop.
     */
    @Override
    public void run() {
        while (true) {
            if (GameConfig2.getInstance().playerName == null || ChatSession.getInstance().pendingMessages.size() <= 0) {
                sleep(10L);
                continue;
            }
            processPendingCommand();
            sleep(10L);
        }
    }
    
    public static void sendGreeting(String sender) {
        String gbk = " đang đứng nhìn bạn.";
        // The sender text must contain the suffix. Otherwise indexOf returns -1 and substring
        // throws StringIndexOutOfBoundsException.
        sender = sender.substring(0, sender.indexOf(gbk));
        ChatSender.getInstance().sendChat(sender, "[hv]" + GameConfig2.getInstance().playerName + " xin chào bạn!");
        // Each pause blocks the calling thread, so the full greeting takes about five seconds.
        sleep(1000L);
        ChatSender.getInstance().sendChat(sender, "Bạn muốn làm gì? ");
        sleep(1000L);
        ChatSender.getInstance().sendChat(sender, "Chat 0 để xem phiên bản");
        sleep(1000L);
        ChatSender.getInstance().sendChat(sender, "Chat 1 để xem số yên, xu");
        sleep(1000L);
        ChatSender.getInstance().sendChat(sender, "Chat 2 để xem level, %");
        sleep(1000L);
        ChatSender.getInstance().sendChat(sender, "Chat mật khẩu của bạn.hv để thoát nick từ xa!");
    }
    
    /**
     * Returns early on any exception, so callers never have to handle InterruptedException, and
     * the pause may end sooner than ms.
     */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception exception) {
            return;
        }
    }
    
    public static void processPendingCommand() {
        ChatTab tab = (ChatTab)ChatSession.getInstance().tabs.lastElement();
        String command = (String)tab.lines.lastElement();
        // The first two characters of a line are a prefix, not part of the text.
        String firstToken = command.substring(2, command.length());
        // The sender is paired with the last tab only by position: both are the final elements of
        // their lists.
        String sender = (String)ChatSession.getInstance().pendingMessages.lastElement();
        // If the text matches none of the commands, nothing is removed, and the same tab and
        // sender are examined again on the next poll.
        if (firstToken.equals("1")) {
            sendMessage(sender, "Yên: " + NumberFormatter.format(String.valueOf(GameConfig2.getInstance().yen)) + "\r" + "\n" + "Xu: " + NumberFormatter.format(String.valueOf(GameConfig2.getInstance().xu)));
            ChatSession.getInstance().tabs.removeElement(tab);
            ChatSession.getInstance().pendingMessages.removeElementAt(ChatSession.getInstance().pendingMessages.size() - 1);
        }
        if (firstToken.equals("2")) {
            sendMessage(sender, "Level: " + GameConfig2.getInstance().level + " " + exp());
            ChatSession.getInstance().tabs.removeElement(tab);
            ChatSession.getInstance().pendingMessages.removeElementAt(ChatSession.getInstance().pendingMessages.size() - 1);
        }
        // Sending the own password followed by ".hv" closes the application.
        if (firstToken.equals(new StringBuffer(String.valueOf(ServerSession.password)).append(".hv").toString())) {
            try {
                // Any exception during shutdown is ignored, so the tab and the pending entry are
                // still removed afterwards.
                AngelChip.instance.destroyApp(true);
                AngelChip.instance.notifyDestroyed();
            } catch (Exception ex) { }
            ChatSession.getInstance().tabs.removeElement(tab);
            ChatSession.getInstance().pendingMessages.removeElementAt(ChatSession.getInstance().pendingMessages.size() - 1);
        }
        // Sends four fixed info lines, then consumes the tab and the sender like the other
        // commands.
        if (firstToken.equals("0")) {
            sendMessage(sender, "Phiên bản bạn đang sử dụng được mod bởi ");
            sendMessage(sender, "Lam Phong + AngelChip v174");
            sendMessage(sender, "Chat 1 xem yên xu, chat 2 xem lv, %");
            sendMessage(sender, "Lam Phong Kính Bút (._.!!");
            ChatSession.getInstance().tabs.removeElement(tab);
            ChatSession.getInstance().pendingMessages.removeElementAt(ChatSession.getInstance().pendingMessages.size() - 1);
        }
    }
    
    /**
     * Thin wrapper so every reply goes through the shared ChatSender instance.
     */
    public static void sendMessage(String to, String message) {
        ChatSender.getInstance().sendChat(to, message);
    }
    
    // Experience progress as a percentage with two decimals, negative while expDebt is positive.
    public static String exp() {
        // Example: exp 1234 with a level requirement of 5000 gives 1234*10000/5000 = 2468, shown
        // as 24.68%. A remainder of 5 is padded to 05. expDebt 50 against 1000 gives 500, shown as
        // -5.00%. The current level must index a non-zero entry of levelExp.
        String exp = "";
        long expScaled = GameConfig2.getInstance().expDebt > 0L ? 
                (GameConfig2.getInstance().expDebt * 10000L / BattleState.levelExp[GameConfig2.getInstance().level]) 
                : 
                (GameConfig2.getInstance().exp * 10000L / BattleState.levelExp[GameConfig2.getInstance().level]);
        int remainder = (int)(expScaled % 100L);
        exp = String.valueOf(GameConfig2.getInstance().expDebt > 0L ? 
                "-" + expScaled / 100L : 
                String.valueOf(expScaled / 100L)) + "." + (
                        remainder < 10 ? 
                                "0" + remainder : 
                                String.valueOf(remainder)) + "%";
        return exp;
    }

    public static void cinitclone() {
    }
    
    /**
     * Only the flag changes; a polling thread that is already running is left as it is.
     */
    public static void clears() {
        replyEnabled = false;
    }
}
