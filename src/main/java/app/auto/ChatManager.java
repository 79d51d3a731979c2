/*
 * Keeps the chat tabs as an ordered list with one selected index, plus a list of pending nicknames
 * and static UI flags. A lazily built singleton starts with four fixed tabs that each hold intro
 * lines. A message for an unknown tab name opens a new private tab at the end. clears or
 * resetInstance drop the singleton, so the next getInstance builds it again.
 */
package app.auto;

import game.main.ChatLog;

public final class ChatManager {

	public ActionList chats;
	private static ChatManager instance;
	public int selectedIndex = 0;
	public static boolean newMessage;
	public static boolean chatOpen;
	public static boolean scrollLocked;
	public static boolean inputShown;

	public ActionList pendingNicks = new ActionList();

	static {
		// Registers id 12 with the registry, whose case 12 routes cinitclone and clears back to
		// this class.
		Static.regClass(12);
		cinitclone();
	}

	/**
	 * Wraps forward: with four tabs, index 3 becomes 4, which exceeds 3, so it returns to 0.
	 */
	public final void selectNext() {
		this.selectedIndex++;
		if (this.selectedIndex > this.chats.size() - 1) {
			
			this.selectedIndex = 0;
		}
	}

	/**
	 * Wraps backward: index 0 becomes -1 and jumps to the last tab, 3 when four tabs exist.
	 */
	public final void selectPrevious() {
		this.selectedIndex--;
		if (this.selectedIndex < 0) {
			
			this.selectedIndex = this.chats.size() - 1;
		}
	}

	/**
	 * No range check; currentChat reads whatever position is stored here.
	 */
	public final void selectIndex(final int n) {
		this.selectedIndex = n;
	}

	public final void selectChat(final Tab tab) {
		this.selectedIndex = this.chats.indexOf(tab);
	}

	public final void selectLast() {
		this.selectedIndex = this.chats.size() - 1;
	}

	public static ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
		}
		return instance;
	}

	public ChatManager() {
		this.chats = new ActionList();
		// Fixed tabs get type codes 0, 1, 3 and 4; tabs made by createChat get 2.
		this.chats.addElement(new Tab(Texts.worldChatTexts[0], 0));
		this.chats.addElement(new Tab(Texts.clanChatTexts[0], 1));
		this.chats.addElement(new Tab(Texts.systemChatTexts[0], 3));
		this.chats.addElement(new Tab(Texts.partyChatTexts[0], 4));

		final Tab systemTab = this.findChat(Texts.systemChatTexts[0]);
		systemTab.addLine("c8" + Texts.systemChatTexts[1]);
		systemTab.addLine("c8" + Texts.systemChatTexts[2]);
		systemTab.addLine("c8" + Texts.systemChatTexts[3]);
		this.findChat(Texts.clanChatTexts[0]).addLine("c8" + Texts.clanChatTexts[1]);
		this.findChat(Texts.partyChatTexts[0]).addLine("c8" + Texts.partyChatTexts[1]);
		this.findChat(Texts.worldChatTexts[0]).addLine("c8" + Texts.worldChatTexts[1]);
	}

	/**
	 * Linear scan returning the first tab whose name equals the argument, or null when none does.
	 */
	public final Tab findChat(final String name) {
		for (int i = 0; i < this.chats.size(); ++i) {
			final Tab tab = (Tab) this.chats.elementAt(i);
			if (tab.name.equals(name)) {
				return tab;
			}
		}
		return null;
	}

	public final void addMessage(final String tabName, final String author, final String text) {
		Tab tab;
		// Looking up first keeps this path from making a second tab with the same name.
		if ((tab = this.findChat(tabName)) == null) {
			tab = this.createChat(tabName);
		}
		tab.addMessage(author, text);
	}

	public final Tab currentChat() {
		return (Tab) this.chats.elementAt(this.selectedIndex);
	}

	public final Tab createChat(final String name) {
		final Tab tab = new Tab(name, 2);
		if (!ChatLog.noticeDisabled) {
			tab.addLine("c2" + Texts.privateChatNotice);
		}
		this.chats.addElement(tab);
		return tab;
	}

	/**
	 * Skips a nick already present, so each nick is held at most once when added here.
	 */
	public final void addPendingNick(final String nick) {
		for (int i = 0; i < this.pendingNicks.size(); ++i) {
			if (((String) this.pendingNicks.elementAt(i)).equals(nick)) {
				return;
			}
		}
		this.pendingNicks.addElement(nick);
	}

	public final boolean hasPendingNick(final String nick) {
		for (int i = 0; i < this.pendingNicks.size(); ++i) {
			if (((String) this.pendingNicks.elementAt(i)).equals(nick)) {
				return true;
			}
		}
		return false;
	}

	public final void removePendingNick(final String nick) {
		for (int i = 0; i < this.pendingNicks.size(); ++i) {
			if (((String) this.pendingNicks.elementAt(i)).equals(nick)) {
				this.pendingNicks.removeElementAt(i);
				return;
			}
		}
	}

	public static void resetInstance() {
		instance = null;
	}

	public static void cinitclone() {}

	/**
	 * Unlike resetInstance, also resets the four static flags.
	 */
	public static void clears() {
		instance = null;
		newMessage = false;
		chatOpen = false;
		scrollLocked = false;
		inputShown = false;
	}
}
