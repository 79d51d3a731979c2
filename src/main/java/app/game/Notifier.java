/*
 * Keeps the chat tab list, the index of the selected tab and a list of pending names behind a
 * lazily created shared instance. The constructor builds four fixed tabs and gives each its
 * command strings. addMessage routes text to a tab by name and adds a tab of kind 2 when none
 * matches. The tab-moving methods only change currentTab, which getCurrentTab later uses as an
 * index. clears drops the instance and resets the four static flags, so the next getInstance
 * rebuilds the default tabs.
 */
package app.game;

final public class Notifier {
    
    public ActionList tabs;
    public int currentTab = 0;
    private static Notifier instance;
    
    static {
        // Registers id 12 with Static; case 12 in Static.cinitclones and Static.clears dispatches
        // back to this class.
        Static.regClass(12);
        cinitclone();
    }
    
    /**
     * Wraps past the end: with four tabs and currentTab 3, the increment gives 4, which is greater
     * than 3, so the index returns to 0.
     */
    public final void nextTab() {
        this.currentTab++;
        if (this.currentTab > this.tabs.size() - 1) this.currentTab = 0;
    }
    
    /**
     * Wraps before the start: with four tabs and currentTab 0, the decrement gives -1, so the
     * index jumps to the last tab, 3.
     */
    public final void previousTab() {
        this.currentTab--;
        if (this.currentTab < 0) this.currentTab = this.tabs.size() - 1;
    }
    
    /**
     * The index is stored unchecked, so getCurrentTab fails later unless it lies between 0 and
     * tabs.size() - 1.
     */
    public final void selectTabIndex(int i) {
        this.currentTab = i;
    }
    
    public final void selectTab(ChatTab tab) {
        this.currentTab = this.tabs.indexOf(tab);
    }
    
    public final void selectLastTab() {
        this.currentTab = this.tabs.size() - 1;
    }
    
    /**
     * The instance is created on first call, and again after resetInstance or clears has set it to
     * null, so callers holding an older reference keep the old tab list.
     */
    public static Notifier getInstance() {
        if(instance == null)
            instance = new Notifier();
        return instance;
    }
    
    public static void resetInstance() {
        instance = null;
    }
    
    /**
     * The second argument gives the tab kind: the fixed tabs use 0, 1, 3 and 4, and tabs added
     * later by addTab use 2.
     */
    public Notifier() {
        this.tabs = new ActionList();
        this.tabs.addElement(new ChatTab(Strings.au_3[0], 0));
        this.tabs.addElement(new ChatTab(Strings.av_2[0], 1));
        this.tabs.addElement(new ChatTab(Strings.aw_2[0], 3));
        this.tabs.addElement(new ChatTab(Strings.ax_3[0], 4));
        
        // Each lookup finds the tab added just above because findTab compares against the same
        // name string; element 0 of each string array is the tab name and the later elements
        // become commands prefixed with "c8".
        ChatTab tab = findTab(Strings.aw_2[0]);
        tab.setCommand("c8" + Strings.aw_2[1]);
        tab.setCommand("c8" + Strings.aw_2[2]);
        tab.setCommand("c8" + Strings.aw_2[3]);
        
        tab = findTab(Strings.av_2[0]);
        tab.setCommand("c8" + Strings.av_2[1]);
        
        tab = findTab(Strings.ax_3[0]);
        tab.setCommand("c8" + Strings.ax_3[1]);
        
        tab = findTab(Strings.au_3[0]);
        tab.setCommand("c8" + Strings.au_3[1]);
    }
    
    /**
     * Linear search that returns the first tab whose name is equal, or null when none is, so with
     * duplicate names the earlier tab wins.
     */
    public final ChatTab findTab(String name) {
        for (int i = 0; i < this.tabs.size(); i++) {
            ChatTab tab = (ChatTab) this.tabs.elementAt(i);
            if (tab.name.equals(name))
                return tab;
        }
        return null;
    }
    
    // creates the tab on first use
    public final void addMessage(String tabName, String sender, String message) {
        ChatTab tab = findTab(tabName);
        if (tab == null)
            tab = addTab(tabName);
        
        tab.append(sender, message);
    }
    
    /**
     * Reads currentTab without a bounds check and relies on the navigation methods to keep it in
     * range.
     */
    public final ChatTab getCurrentTab() {
        return (ChatTab) this.tabs.elementAt(this.currentTab);
    }
    
    public ActionList pendingMessages = new ActionList();
    
    /**
     * Keeps the list free of duplicates: a string already present is not added again.
     */
    public final void addPending(String str) {
        for (int i = 0; i < pendingMessages.size(); i++)
            if (((String) pendingMessages.elementAt(i)).equals(str))
                return;
        pendingMessages.addElement(str);
    }
    
    public final boolean hasPending(String str) {
        for (int i = 0; i < pendingMessages.size(); i++)
            if (((String) pendingMessages.elementAt(i)).equals(str))
                return true;
        return false;
    }
    
    /**
     * Removes only the first equal entry, which is also the only one because addPending rejects
     * duplicates.
     */
    public final void removePending(String str) {
        for (int i = 0; i < pendingMessages.size(); i++) {
            if (((String) pendingMessages.elementAt(i)).equals(str)) {
                pendingMessages.removeElementAt(i);
                return;
            }
        }
    }
    
    public final ChatTab addTab(String name) {
        ChatTab tab = new ChatTab(name, 2);
        // Tabs added at runtime get the extra "c2" command only while app.main.ChatWindow.f is
        // false.
        if (!app.main.ChatWindow.f) {
            tab.setCommand("c2" + Strings.eV);
        }
        tabs.addElement(tab);
        return tab;
    }
    
    public static boolean chatEnabled = false;
    public static boolean soundEnabled = false;
    public static boolean notifyEnabled = false;
    public static boolean historyEnabled = false;
    public static void cinitclone() {
    	
    }
    /**
     * Unlike resetInstance, this also turns all four static flags off.
     */
    public static void clears()
    {
        instance=null;
        chatEnabled = false;
    	soundEnabled = false;
    	notifyEnabled = false;
    	historyEnabled = false;
    }
   
}
