/*
 * Background thread that answers chat commands on behalf of the logged-in player: run polls every
 * 10 ms, and processPendingCommand reads the newest chat line, strips its prefix, and replies with
 * money, level progress or a fixed text, or shuts the app down when the line equals the stored
 * password plus ".hv". Replies go through sendMessage to ChatLogger, and greetUser sends the menu
 * of these commands. State is shared through the ChatManager and Player singletons, so this thread
 * reads what other threads write into them.
 */
package app.main5;

import app.autobot.ChatLogger;
import app.autobot.ChatManager;
import app.ChatTab;
import app.autobot.GameWorld;
import app.Player;
import app.autobot.RandomUtil;
import app.ServerConfig;
import app.Static;

public class huyenvu extends Thread
{
    /**
     * Only clears writes this flag; the run loop does not read it.
     */
    public static boolean running;

    static {
        Static.regClass(68);
        cinitclone();
    }
    
    public void run() {
        // answers pending chat commands once the player is logged in
        while (true) {
            if (Player.getInstance().name != null && ChatManager.getInstance().messages.size() > 0) {
                processPendingCommand();
            }
            sleep(10L);
        }
    }
    
    public static void greetUser(final String s) {
        final String substring = " đang đứng nhìn bạn.";
        // The sender's name is the text before the fixed suffix; a line without that suffix makes
        // indexOf return -1 and substring throws StringIndexOutOfBoundsException.
        final String substring2 = s.substring(0, s.indexOf(substring));
        ChatLogger.getInstance().append(substring2, new StringBuffer("[hv]").append(Player.getInstance().name).append(" xin chào bạn!").toString());
        // Each of the five pauses blocks the caller for one second, so the whole greeting takes
        // about five seconds.
        sleep(1000L);
        ChatLogger.getInstance().append(substring2, "Bạn muốn làm gì? ");
        sleep(1000L);
        ChatLogger.getInstance().append(substring2, "Chat 0 để xem phiên bản");
        sleep(1000L);
        ChatLogger.getInstance().append(substring2, "Chat 1 để xem số yên, xu");
        sleep(1000L);
        ChatLogger.getInstance().append(substring2, "Chat 2 để xem level, %");
        sleep(1000L);
        ChatLogger.getInstance().append(substring2, "Chat mật khẩu của bạn.hv để thoát nick từ xa!");
    }
    
    public static void sleep(final long millis) {
        // Interrupts and any other exception are swallowed, so a sleep may end early without
        // notice.
        try {
            Thread.sleep(millis);
        }
        catch (Exception ex) {}
    }
    
    public static void processPendingCommand() {
        // The command comes from the last line of the most recent session tab and the reply goes
        // to the last queued message, so both lists must be non-empty; run checks only the message
        // list.
        final ChatTab chatTab = (ChatTab)ChatManager.getInstance().sessions.lastElement();
        final String s = (String)chatTab.lines.lastElement();
        // drop the two-character prefix of the chat line
        final String substring = s.substring(2, s.length());
        final String s2 = (String)ChatManager.getInstance().messages.lastElement();
        // Each matching branch removes the tab and the last message; a line that matches none
        // stays queued, so the next poll sees it again.
        if (substring.equals("1")) {
            sendMessage(s2, new StringBuffer("Yên: ").append(RandomUtil.format(String.valueOf(Player.getInstance().yen))).append("\r\nXu: ")
                    .append(RandomUtil.format(String.valueOf(Player.getInstance().xu))).toString());
            ChatManager.getInstance().sessions.removeElement(chatTab);
            ChatManager.getInstance().messages.removeElementAt(ChatManager.getInstance().messages.size() - 1);
        }
        if (substring.equals("2")) {
            sendMessage(s2, new StringBuffer("Level: ").append(Player.getInstance().level).append(" ").append(exp()).toString());
            ChatManager.getInstance().sessions.removeElement(chatTab);
            ChatManager.getInstance().messages.removeElementAt(ChatManager.getInstance().messages.size() - 1);
        }
        if (substring.equals(new StringBuffer(String.valueOf(ServerConfig.password)).append(".hv").toString())) {
            // Errors during shutdown are ignored so the queue entries below are still removed.
            try {
                AngelChip.instance.destroyApp(true);
                AngelChip.instance.notifyDestroyed();
            }
            catch (final Exception ex) {}
            ChatManager.getInstance().sessions.removeElement(chatTab);
            ChatManager.getInstance().messages.removeElementAt(ChatManager.getInstance().messages.size() - 1);
        }
        if (substring.equals("0")) {
            sendMessage(s2, "Phiên bản bạn đang sử dụng được mod bởi ");
            sendMessage(s2, "Lam Phong + AngelChip v174");
            sendMessage(s2, "Chat 1 xem yên xu, chat 2 xem lv, %");
            sendMessage(s2, "Lam Phong Kính Bút (._.!!");
            ChatManager.getInstance().sessions.removeElement(chatTab);
            ChatManager.getInstance().messages.removeElementAt(ChatManager.getInstance().messages.size() - 1);
        }
    }
    
    public static void sendMessage(final String s, final String s2) {
        ChatLogger.getInstance().append(s, s2);
    }
    
    // experience progress of the current level as a percentage with two decimals
    public static String exp() {
        String s = "";
        // Example: expGained 1234 with a level entry of 5000 gives 1234 * 10000 / 5000 = 2468,
        // printed as 24.68%; a remainder below 10 is padded, so 305 prints as 3.05%. A positive
        // expDebt is used instead and gets a leading minus.
        final long n = (Player.getInstance().expDebt > 0L) ? (Player.getInstance().expDebt * 10000L / GameWorld.expTable[Player.getInstance().level]) : (Player.getInstance().expGained * 10000L / GameWorld.expTable[Player.getInstance().level]);
        final int n2 = (int)(n % 100L);
        final StringBuffer append = new StringBuffer(String.valueOf(String.valueOf((Player.getInstance().expDebt > 0L) ? new StringBuffer("-").append(n / 100L).toString() : new StringBuffer().append(n / 100L).toString()))).append(".");
        String string;
        if (n2 < 10) {
            string = new StringBuffer("0").append(n2).toString();
        }
        else {
            string = new StringBuffer().append(n2).toString();
        }
        s = append.append(string).append("%").toString();
        return s;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        running = false;
    }
}
