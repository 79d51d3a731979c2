/*
 * Keeps one shared set of chat tabs with a movable selection index, plus a list of pending strings
 * that holds each value at most once. The instance is built lazily. It starts with four tabs, each
 * named by element 0 of a Messages text array and seeded with that array's later elements as lines
 * prefixed "c8". A message for a name with no tab opens a new tab at the end of the list.
 * resetInstance and clears drop the instance, so the next getInstance call rebuilds the default
 * tabs; clears also resets the four static flags.
 */
package app4;

public final class ChatHub {

    public EntityList tabs;
    /**
     * Position in tabs of the selected tab. getCurrentTab reads it with no range check, so it must
     * lie within 0..size-1 whenever that is called.
     */
    public int index = 0;
    private static ChatHub instance;

    static {
        // Registers this class under id 12, the same id Static's switches use to reach ChatHub's
        // hooks.
        Static.regClass(12);
        cinitclone();
    }

    /**
     * Wraps forward. With four tabs, index 3 becomes 4, which exceeds 3, so it goes back to 0.
     */
    public final void nextTab() {
        this.index++;
        if (this.index > this.tabs.size() - 1) {
            this.index = 0;
        }
    }

    /**
     * Wraps backward. From 0 it drops to -1 and is then set to the last position, which is 3 with
     * four tabs.
     */
    public final void previousTab() {
        this.index--;
        if (this.index < 0) {
            this.index = this.tabs.size() - 1;
        }
    }

    /**
     * Stores the value as given. Callers must pass a position inside the list before getCurrentTab
     * is used.
     */
    public final void setIndex(int index) {
        this.index = index;
    }

    public final void selectTab(ChatTab tab) {
        this.index = this.tabs.indexOf(tab);
    }

    public final void selectLastTab() {
        this.index = this.tabs.size() - 1;
    }

    public static ChatHub getInstance() {
        if (instance == null) {
            instance = new ChatHub();
            return instance;
        }
        return instance;
    }

    /**
     * The built-in tabs get ids 0, 1, 3 and 4; tabs opened later by addTab use id 2.
     */
    public ChatHub() {
        this.tabs = new EntityList();
        this.tabs.addElement(new ChatTab(Messages.firstTabTexts[0], 0));
        this.tabs.addElement(new ChatTab(Messages.secondTabTexts[0], 1));
        this.tabs.addElement(new ChatTab(Messages.thirdTabTexts[0], 3));
        this.tabs.addElement(new ChatTab(Messages.fourthTabTexts[0], 4));
        // Tabs are found again by name, so if two arrays shared the same first element, the
        // earlier tab would receive both sets of lines.
        ChatTab tab = this.findTab(Messages.thirdTabTexts[0]);
        tab.addLine(new StringBuffer("c8").append(Messages.thirdTabTexts[1]).toString());
        tab.addLine(new StringBuffer("c8").append(Messages.thirdTabTexts[2]).toString());
        tab.addLine(new StringBuffer("c8").append(Messages.thirdTabTexts[3]).toString());
        this.findTab(Messages.secondTabTexts[0]).addLine(new StringBuffer("c8").append(Messages.secondTabTexts[1]).toString());
        this.findTab(Messages.fourthTabTexts[0]).addLine(new StringBuffer("c8").append(Messages.fourthTabTexts[1]).toString());
        this.findTab(Messages.firstTabTexts[0]).addLine(new StringBuffer("c8").append(Messages.firstTabTexts[1]).toString());
    }

    /**
     * Linear scan that returns the first tab whose name equals the argument, or null if none does.
     * Every tab name must be non-null, because equals is called on it.
     */
    public final ChatTab findTab(final String name) {
        for (int i = 0; i < this.tabs.size(); ++i) {
            final ChatTab tab;
            if ((tab = (ChatTab) this.tabs.elementAt(i)).name.equals(name)) {
                return tab;
            }
        }
        return null;
    }

    /**
     * s names the target tab. If no tab has that name, one is created first, so the message is not
     * dropped.
     */
    public final void addMessage(String s, String s2, String s3) {
        ChatTab tab;
        if ((tab = this.findTab(s)) == null) {
            tab = this.addTab(s);
        }
        tab.addMessage(s2, s3);
    }

    public final ChatTab getCurrentTab() {
        return (ChatTab) this.tabs.elementAt(this.index);
    }

    /**
     * The new tab is appended, so the most recently opened tab is always the list's last element.
     */
    public final ChatTab addTab(final String s) {
        final ChatTab tab = new ChatTab(s, 2);
        if (!app.main3.Notifier.hidePrivateChatNotice) {
            tab.addLine(new StringBuffer("c2").append(Messages.privateChatNotice).toString());
        }
        this.tabs.addElement(tab);
        return tab;
    }

    /**
     * Strings waiting to be handled, kept in insertion order.
     */
    public EntityList pendingMessages = new EntityList();

    /**
     * Adds s only if no equal string is already present. Because of this, removePendingMessage
     * never has more than one match to remove.
     */
    public final void addPendingMessage(String s) {
        for (int i = 0; i < pendingMessages.size(); i++) {
            if (((String) pendingMessages.elementAt(i)).equals(s)) {
                return;
            }
        }
        pendingMessages.addElement(s);
    }

    public final boolean hasPendingMessage(String s) {
        for (int i = 0; i < pendingMessages.size(); i++) {
            if (((String) pendingMessages.elementAt(i)).equals(s)) {
                return true;
            }
        }
        return false;
    }

    public final void removePendingMessage(String s) {
        for (int i = 0; i < pendingMessages.size(); i++) {
            if (((String) pendingMessages.elementAt(i)).equals(s)) {
                pendingMessages.removeElementAt(i);
                return;
            }
        }
    }

    /**
     * After this call, the next getInstance builds a fresh hub with only the four default tabs.
     */
    public static void resetInstance() {
        instance = null;
    }

    public static void cinitclone() {
    }

    /**
     * Called through Static.clears(12). Besides dropping the instance, it returns the four flags
     * to false.
     */
    public static void clears() {
        instance = null;
        tabsLoaded = false;
        flagB = false;
        flagC = false;
        flagD = false;
    }

    public static boolean tabsLoaded = false;
    public static boolean flagB = false;
    public static boolean flagC = false;
    public static boolean flagD = false;

}
