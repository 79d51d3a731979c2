package app2;

import app.main2.GameScreen;

public final class ChatSessions {
	public ActionList sessions;
	private static ChatSessions instance = null;
	public int currentIndex = 0;
	public static boolean loaded = false;
	public static boolean sending = false;
	public static boolean dirty = false;
	public static boolean ready = false;
	public ActionList pendingMessages = new ActionList();

	static {
		Static.regClass(12);
		cinitclone();
	}

	public final void next() {
		++this.currentIndex;
		if(this.currentIndex > this.sessions.size() - 1) {
			this.currentIndex = 0;
		}

	}

	public final void previous() {
		--this.currentIndex;
		if(this.currentIndex < 0) {
			this.currentIndex = this.sessions.size() - 1;
		}

	}

	public final void setIndex(int var1) {
		this.currentIndex = var1;
	}

	public final void select(ChatEntry var1) {
		this.currentIndex = this.sessions.indexOf(var1);
	}

	public final void selectLast() {
		this.currentIndex = this.sessions.size() - 1;
	}

	public static ChatSessions getInstance() {
		return instance == null?(instance = new ChatSessions()):instance;
	}

	public ChatSessions() {
		this.sessions = new ActionList();
		this.sessions.addElement(new ChatEntry(Resources.worldNames[0], 0));
		this.sessions.addElement(new ChatEntry(Resources.guildNames[0], 1));
		this.sessions.addElement(new ChatEntry(Resources.privateNames[0], 3));
		this.sessions.addElement(new ChatEntry(Resources.systemNames[0], 4));
		ChatEntry var1 = this.findSession(Resources.privateNames[0]);
		var1.addCommand(new StringBuffer("c8").append(Resources.privateNames[1]).toString());
		var1.addCommand(new StringBuffer("c8").append(Resources.privateNames[2]).toString());
		var1.addCommand(new StringBuffer("c8").append(Resources.privateNames[3]).toString());
		this.findSession(Resources.guildNames[0]).addCommand(new StringBuffer("c8").append(Resources.guildNames[1]).toString());
		this.findSession(Resources.systemNames[0]).addCommand(new StringBuffer("c8").append(Resources.systemNames[1]).toString());
		this.findSession(Resources.worldNames[0]).addCommand(new StringBuffer("c8").append(Resources.worldNames[1]).toString());
	}

	public final ChatEntry findSession(String var1) {
		for(int var2 = 0; var2 < this.sessions.size(); ++var2) {
			ChatEntry var3;
			if((var3 = (ChatEntry)this.sessions.elementAt(var2)).name.equals(var1)) {
				return var3;
			}
		}

		return null;
	}

	public final void addMessage(String var1, String var2, String var3) {
		ChatEntry var4;
		if((var4 = this.findSession(var1)) == null) {
			var4 = this.createSession(var1);
		}

		var4.addMessage(var2, var3);
	}

	public final ChatEntry current() {
		return (ChatEntry)this.sessions.elementAt(this.currentIndex);
	}

	public final ChatEntry createSession(String var1) {
		ChatEntry var2 = new ChatEntry(var1, 2);
		if(!GameScreen.connected) {
			var2.addCommand(new StringBuffer("c2").append(Resources.commandPrefix).toString());
		}

		this.sessions.addElement(var2);
		return var2;
	}

	public final void addPending(String var1) {
		for(int var2 = 0; var2 < this.pendingMessages.size(); ++var2) {
			if(((String)this.pendingMessages.elementAt(var2)).equals(var1)) {
				return;
			}
		}

		this.pendingMessages.addElement(var1);
	}

	public final boolean hasPending(String var1) {
		for(int var2 = 0; var2 < this.pendingMessages.size(); ++var2) {
			if(((String)this.pendingMessages.elementAt(var2)).equals(var1)) {
				return true;
			}
		}

		return false;
	}

	public final void removePending(String var1) {
		for(int var2 = 0; var2 < this.pendingMessages.size(); ++var2) {
			if(((String)this.pendingMessages.elementAt(var2)).equals(var1)) {
				this.pendingMessages.removeElementAt(var2);
				return;
			}
		}

	}

	public static void resetInstance() {
		instance = null;
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
		loaded = false;
		sending = false;
		dirty = false;
		ready = false;
	}
}
