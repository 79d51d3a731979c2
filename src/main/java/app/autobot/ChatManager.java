package app.autobot;

import app.main4.GameMessage;

public final class ChatManager {
	private static ChatManager instance;

	public AppVector sessions;

	public int currentIndex = 0;

	public static boolean isConnected = false;

	public static boolean isReady = false;

	public static boolean isPaused = false;

	public static boolean isOnline = false;

	public AppVector messages = new AppVector();

	public final void nextSession() {
		currentIndex++;

		if (currentIndex > sessions.size() - 1) {
			currentIndex = 0;
		}
	}

	public final void previousSession() {
		currentIndex--;
		if (currentIndex < 0) {
			currentIndex = sessions.size() - 1;
		}
	}

	public final void setCurrentIndex(int index) {
		currentIndex = index;
	}

	public final void selectSession(ChatTab session) {
		currentIndex = sessions.indexOf(session);
	}

	public final void selectLast() {
		currentIndex = sessions.size() - 1;
	}

	public static ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
			return instance;
		}
		return instance;
	}

	public ChatManager() {
		sessions = new AppVector();
		sessions.addElement(new ChatTab(Labels.firstTabTexts[0], 0));
		sessions.addElement(new ChatTab(Labels.secondTabTexts[0], 1));
		sessions.addElement(new ChatTab(Labels.thirdTabTexts[0], 3));
		sessions.addElement(new ChatTab(Labels.fourthTabTexts[0], 4));

		ChatTab session = findSession(Labels.thirdTabTexts[0]);
		session.addEntry(new StringBuffer("c8").append(Labels.thirdTabTexts[1]).toString());
		session.addEntry(new StringBuffer("c8").append(Labels.thirdTabTexts[2]).toString());
		session.addEntry(new StringBuffer("c8").append(Labels.thirdTabTexts[3]).toString());

		session = findSession(Labels.secondTabTexts[0]);
		session.addEntry(new StringBuffer("c8").append(Labels.secondTabTexts[1]).toString());

		session = findSession(Labels.fourthTabTexts[0]);
		session.addEntry(new StringBuffer("c8").append(Labels.fourthTabTexts[1]).toString());

		session = findSession(Labels.firstTabTexts[0]);
		session.addEntry(new StringBuffer("c8").append(Labels.firstTabTexts[1]).toString());
	}

	public final ChatTab findSession(String name) {
		for (int i = 0; i < sessions.size(); i++) {
			ChatTab session = (ChatTab) sessions.elementAt(i);
			if (session.name.equals(name)) {
				return session;
			}
		}
		return null;
	}

	public final void addEntry(String session, String dialog, String message) {
		ChatTab tab = findSession(session);
		if (tab == null) {
			tab = createSession(session);
		}
		tab.update(dialog, message);
	}

	public final ChatTab currentSession() {
		return (ChatTab) sessions.elementAt(currentIndex);
	}

	public final ChatTab createSession(String name) {
		ChatTab session = new ChatTab(name, 2);

		if (!GameMessage.enabled) {
			session.addEntry(new StringBuffer("c2").append(Labels.newSessionNotice).toString());
		}
		sessions.addElement(session);
		return session;
	}

	public final void addPending(String name) {
		for (int i = 0; i < messages.size(); i++) {
			String pending = (String) messages.elementAt(i);
			if (pending.equals(name)) {
				return;
			}
		}
		messages.addElement(name);
	}

	public final boolean hasPending(String name) {
		for (int i = 0; i < messages.size(); i++) {
			String pending = (String) messages.elementAt(i);
			if (pending.equals(name))
				return true;
		}
		return false;
	}

	public final void removePending(String name) {
		for (int i = 0; i < messages.size(); i++) {
			if (((String) messages.elementAt(i)).equals(name)) {
				messages.removeElementAt(i);
				return;
			}
		}
	}

	public static void resetInstance() {
		instance = null;
	}

	static {
		Static.regClass(12);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
		isConnected = false;
		isReady = false;
		isPaused = false;
		isOnline = false;
	}

}
