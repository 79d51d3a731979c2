/*
 * Holds the singleton set of chat tabs with a selected index, plus a list of sender names still
 * waiting to be handled. The constructor seeds four fixed tabs with header lines. addMessage
 * routes text to a tab matched by exact name and creates a private tab when none matches. The
 * select methods move the index, wrapping at both ends.
 */
package app5;

import game.main3.GameMessage;

public final class ChatTabs {
	/**
	 * selected indexes into this list; getSelectedTab assumes it is within range.
	 */
	public MonsterList tabs;
	private static ChatTabs instance = null;
	public int selected;
	public static boolean loaded;
	public static boolean connected;
	public static boolean notified;
	public static boolean paused;
	/**
	 * Sender names, unique because addPending checks for them before adding.
	 */
	public MonsterList pendingMessages;
	static {
		Static.regClass(12);
		cinitclone();
	}

	/**
	 * Wraps past the end to 0; with 5 tabs, 4 becomes 0.
	 */
	public final void selectNext() {
		++this.selected;
		if (this.selected > this.tabs.size() - 1) {
			this.selected = 0;
		}

	}

	/**
	 * Wraps below zero to the last tab; with 5 tabs, -1 becomes 4.
	 */
	public final void selectPrevious() {
		--this.selected;
		if (this.selected < 0) {
			this.selected = this.tabs.size() - 1;
		}

	}

	/**
	 * No range check is made; the caller must pass a valid index.
	 */
	public final void selectIndex(int index) {
		this.selected = index;
	}

	public final void selectTab(ChatTab tab) {
		this.selected = this.tabs.indexOf(tab);
	}

	public final void selectLast() {
		this.selected = this.tabs.size() - 1;
	}

	/**
	 * Creates the shared instance on first use; clears and resetInstance make the next call build
	 * a fresh one.
	 */
	public static ChatTabs getInstance() {
		return instance == null ? (instance = new ChatTabs()) : instance;
	}

	public ChatTabs() {
		this.selected = 0;
		this.pendingMessages = new MonsterList();
		this.tabs = new MonsterList();
		// The fixed tabs use type codes 0, 1, 3 and 4, and createTab uses 2. In each text array,
		// index 0 holds the tab name and the later entries hold header lines.
		this.tabs.addElement(new ChatTab(Strings.firstTabTexts[0], 0));
		this.tabs.addElement(new ChatTab(Strings.secondTabTexts[0], 1));
		this.tabs.addElement(new ChatTab(Strings.thirdTabTexts[0], 3));
		this.tabs.addElement(new ChatTab(Strings.fourthTabTexts[0], 4));
		ChatTab tab;
		(tab = this.findTab(Strings.thirdTabTexts[0])).addLine(
				new StringBuffer("c8").append(Strings.thirdTabTexts[1]).toString());
		tab.addLine(new StringBuffer("c8").append(Strings.thirdTabTexts[2]).toString());
		tab.addLine(new StringBuffer("c8").append(Strings.thirdTabTexts[3]).toString());
		this.findTab(Strings.secondTabTexts[0]).addLine(
				new StringBuffer("c8").append(Strings.secondTabTexts[1]).toString());
		this.findTab(Strings.fourthTabTexts[0]).addLine(
				new StringBuffer("c8").append(Strings.fourthTabTexts[1]).toString());
		this.findTab(Strings.firstTabTexts[0]).addLine(
				new StringBuffer("c8").append(Strings.firstTabTexts[1]).toString());
	}

	/**
	 * Linear, case-sensitive search; a null result tells addMessage to create the tab.
	 */
	public final ChatTab findTab(String name) {
		for (int i = 0; i < this.tabs.size(); ++i) {
			ChatTab tab;
			if ((tab = (ChatTab) this.tabs.elementAt(i)).name.equals(name)) {
				return tab;
			}
		}

		return null;
	}

	/**
	 * Each new sender name adds a tab at the end, so the tab count grows with each correspondent.
	 */
	public final void addMessage(String tabName, String sender, String text) {
		ChatTab tab;
		if ((tab = this.findTab(tabName)) == null) {
			tab = this.createTab(tabName);
		}

		tab.addMessage(sender, text);
	}

	public final ChatTab getSelectedTab() {
		return (ChatTab) this.tabs.elementAt(this.selected);
	}

	public final ChatTab createTab(String name) {
		ChatTab tab = new ChatTab(name, 2);
		// The notice line is left out when GameMessage.hideNotices is set.
		if (!GameMessage.hideNotices) {
			tab.addLine(new StringBuffer("c2").append(Strings.privateTabNotice).toString());
		}

		this.tabs.addElement(tab);
		return tab;
	}

	/**
	 * Keeps the order of first arrival and ignores repeats.
	 */
	public final void addPending(String name) {
		for (int i = 0; i < this.pendingMessages.size(); ++i) {
			if (((String) this.pendingMessages.elementAt(i)).equals(name)) {
				return;
			}
		}

		this.pendingMessages.addElement(name);
	}

	public final boolean hasPending(String name) {
		for (int i = 0; i < this.pendingMessages.size(); ++i) {
			if (((String) this.pendingMessages.elementAt(i)).equals(name)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Stops at the first match, which is enough because names are unique.
	 */
	public final void removePending(String name) {
		for (int i = 0; i < this.pendingMessages.size(); ++i) {
			if (((String) this.pendingMessages.elementAt(i)).equals(name)) {
				this.pendingMessages.removeElementAt(i);
				break;
			}
		}

	}

	public static void resetInstance() {
		instance = null;
	}

	public static void cinitclone() {
	}

	/**
	 * Also resets the four static flags, so they start false again.
	 */
	public static void clears() {
		instance = null;
		loaded = false;
		connected = false;
		notified = false;
		paused = false;
	}
}
