/*
 * Keeps the chat tabs and a set of pending message keys in one lazily created shared instance.
 * Four fixed tabs are built first, after which addMessage appends tabs of type 2 for names it has
 * not seen; activeIndex points into the tab list and moves with the navigation methods. clears
 * resets the instance and the four static flags so the state can be rebuilt from scratch.
 */
package game;

import game.main.MainHelper;

public final class ChatState
{
    public ItemList tabs;
    private static ChatState instance;
    public int activeIndex;
    public static boolean sessionReady;
    public static boolean debugMode;
    public static boolean chatEnabled;
    public static boolean loggedIn;
    public ItemList pendingMessages;
    
    public ChatState() {
        this.activeIndex = 0;
        this.pendingMessages = new ItemList();
        (this.tabs = new ItemList()).addElement(new ChatTab(Constants.tab0Labels[0], 0));
        this.tabs.addElement(new ChatTab(Constants.tab1Labels[0], 1));
        this.tabs.addElement(new ChatTab(Constants.tab3Labels[0], 3));
        this.tabs.addElement(new ChatTab(Constants.tab4Labels[0], 4));
        final ChatTab tab = this.findTab(Constants.tab3Labels[0]);
        // The type 3 tab receives three c8 commands; each other fixed tab receives one.
        tab.setCommand(new StringBuffer("c8").append(Constants.tab3Labels[1]).toString());
        tab.setCommand(new StringBuffer("c8").append(Constants.tab3Labels[2]).toString());
        tab.setCommand(new StringBuffer("c8").append(Constants.tab3Labels[3]).toString());
        this.findTab(Constants.tab1Labels[0]).setCommand(new StringBuffer("c8").append(Constants.tab1Labels[1]).toString());
        this.findTab(Constants.tab4Labels[0]).setCommand(new StringBuffer("c8").append(Constants.tab4Labels[1]).toString());
        this.findTab(Constants.tab0Labels[0]).setCommand(new StringBuffer("c8").append(Constants.tab0Labels[1]).toString());
    }
    
    public final void nextTab() {
        ++this.activeIndex;
        // Wraps to the first tab, e.g. with four tabs index 3 moves to 0.
        if (this.activeIndex > this.tabs.size() - 1) {
            this.activeIndex = 0;
        }
    }
    
    public final void previousTab() {
        --this.activeIndex;
        // Wraps to the last tab, e.g. index 0 moves to 3 when four tabs exist.
        if (this.activeIndex < 0) {
            this.activeIndex = this.tabs.size() - 1;
        }
    }
    
    /**
     * No range check is done here; getActiveTab reads whatever index was stored.
     */
    public final void setActiveIndex(final int activeIndex) {
        this.activeIndex = activeIndex;
    }
    
    /**
     * Linear search returning the first tab whose name matches exactly, or null.
     */
    public final ChatTab findTab(final String s) {
        for (int i = 0; i < this.tabs.size(); ++i) {
            final ChatTab chatTab;
            if ((chatTab = (ChatTab)this.tabs.elementAt(i)).name.equals(s)) {
                return chatTab;
            }
        }
        return null;
    }
    
    public final void selectTab(final ChatTab chatTab) {
        this.activeIndex = this.tabs.indexOf(chatTab);
    }
    
    public final void selectLastTab() {
        this.activeIndex = this.tabs.size() - 1;
    }
    
    public final void addMessage(final String tabName, final String from, final String text) {
        ChatTab chatTab = null;
        // A message for an unknown name creates its tab first, so the line is always stored.
        if ((chatTab = this.findTab(tabName)) == null) {
            chatTab = this.addTab(tabName);
        }
        chatTab.addLine(from, text);
    }
    
    public final ChatTab getActiveTab() {
        return (ChatTab)this.tabs.elementAt(this.activeIndex);
    }
    
    public final ChatTab addTab(final String s) {
        final ChatTab e = new ChatTab(s, 2);
        // Unlicensed builds give each new tab a c2 command; the tab is appended at the end, which
        // is where selectLastTab points.
        if (!MainHelper.licensed) {
            e.setCommand(new StringBuffer("c2").append(Constants.c2Suffix).toString());
        }
        this.tabs.addElement(e);
        return e;
    }
    
    public final void addPending(final String s) {
        // Duplicates are ignored, so the list acts as a set and removePending needs to remove only
        // the first match.
        for (int i = 0; i < this.pendingMessages.size(); ++i) {
            if (((String)this.pendingMessages.elementAt(i)).equals(s)) {
                return;
            }
        }
        this.pendingMessages.addElement(s);
    }
    
    public final boolean hasPending(final String s) {
        for (int i = 0; i < this.pendingMessages.size(); ++i) {
            if (((String)this.pendingMessages.elementAt(i)).equals(s)) {
                return true;
            }
        }
        return false;
    }
    
    public final void removePending(final String s) {
        for (int i = 0; i < this.pendingMessages.size(); ++i) {
            if (((String)this.pendingMessages.elementAt(i)).equals(s)) {
                this.pendingMessages.removeElementAt(i);
                return;
            }
        }
    }
    
    public static ChatState getInstance() {
        // Creates the instance on first call; releaseInstance drops it without touching the static
        // flags, unlike clears.
        if (ChatState.instance == null) {
            return ChatState.instance = new ChatState();
        }
        return ChatState.instance;
    }
    
    public static void releaseInstance() {
        ChatState.instance = null;
    }
    
    public static void cinitclone() {
    }
    
    public static void clears() {
        ChatState.instance = null;
        ChatState.sessionReady = false;
        ChatState.debugMode = false;
        ChatState.chatEnabled = false;
        ChatState.loggedIn = false;
    }
    
    static {
        Static.regClass(12);
        cinitclone();
    }
}
