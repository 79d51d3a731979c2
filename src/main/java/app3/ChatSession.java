/*
 * Keeps one shared set of chat tabs and a list of pending message strings for the chat display.
 * getInstance builds the session lazily, and the constructor seeds four fixed tabs with intro
 * lines. addMessage sends a message to the tab whose name matches and calls addTab to make a new
 * tab when none does. currentIndex picks the visible tab, and next and previous wrap it around the
 * tab count. Loading the class registers index 12 with Static, whose clears(12) calls clears here
 * to drop the instance and reset the four flags.
 */
package app3;

import game.main2.Notifier;

public final class ChatSession
{
	public EntityList tabs;
	private static ChatSession instance = null;
	public int currentIndex;
	public static boolean flagA;
	public static boolean flagB = false;
	public static boolean flagC = false;
	public static boolean flagD = false;

	public final void next()
	{
		// Wraps past the last tab back to 0, so with 4 tabs index 3 becomes 0.
		currentIndex++;
		if(currentIndex > tabs.size() - 1)
			currentIndex = 0;
	}

	public final void previous()
	{
		// Wraps below 0 to the last tab, so with 4 tabs index 0 becomes 3.
		currentIndex--;
		if(currentIndex < 0)
			currentIndex = tabs.size() - 1;
	}

	public final void setCurrentIndex(final int i)
	{
		currentIndex = i;
	}

	public final void selectTab(final ChatTab tab)
	{
		currentIndex = tabs.indexOf(tab);
	}

	public final void selectLast()
	{
		currentIndex = tabs.size() - 1;
	}

	public static ChatSession getInstance()
	{
		if(instance == null)
			instance = new ChatSession();
		return instance;
	}

	public EntityList pendingMessages;

	public ChatSession()
	{
		currentIndex = 0;
		pendingMessages = new EntityList();
		tabs = new EntityList();
		// The fixed tabs get type codes 0, 1, 3 and 4, and addTab uses 2. Each tab is named by the
		// first entry of its Text array, which the findTab calls below match against.
		ChatTab ch1 = new ChatTab(Text.serverTabTexts[0], 0);
		tabs.addElement(ch1);
		ChatTab ch2 = new ChatTab(Text.worldTabTexts[0], 1);
		tabs.addElement(ch2);
		ChatTab ch3 = new ChatTab(Text.helpTabTexts[0], 3);
		tabs.addElement(ch3);
		ChatTab ch4 = new ChatTab(Text.clanTabTexts[0], 4);
		tabs.addElement(ch4);
		ChatTab ch5=findTab(Text.helpTabTexts[0]);
		// Intro lines carry a two-character "c8" prefix before the text, the same prefix form
		// addTab uses with "c2".
		ch5.addLine("c8"+Text.helpTabTexts[1]);
		ch5.addLine("c8"+Text.helpTabTexts[2]);
		ch5.addLine("c8"+Text.helpTabTexts[3]);
		findTab(Text.worldTabTexts[0]).addLine("c8"+Text.worldTabTexts[1]);
		findTab(Text.clanTabTexts[0]).addLine("c8"+Text.clanTabTexts[1]);
		findTab(Text.serverTabTexts[0]).addLine("c8"+Text.serverTabTexts[1]);
	}

	public final ChatTab findTab(final String s)
	{
		// Scans in order and returns the first tab with an equal name, or null, so with duplicate
		// names the earliest tab wins.
		for(int i = 0; i < tabs.size(); i++)
		{
			final ChatTab ch = (ChatTab)tabs.elementAt(i);
			if(ch.name.equals(s))
				return ch;
		}

		return null;
	}

	public final void addMessage(final String a, final String b, final String c)
	{
		ChatTab t = findTab(a);
		// A name with no tab gets a new one appended at the end, so the message is always stored;
		// currentIndex is left unchanged.
		if(t == null) t = addTab(a);
		t.addMessage(b, c);
	}

	public final ChatTab getCurrentTab()
	{
		// Has no bounds check of its own, so currentIndex must lie in 0..size-1 when this is
		// called.
		return (ChatTab)tabs.elementAt(currentIndex);
	}

	public final ChatTab addTab(final String s)
	{
		final ChatTab ch = new ChatTab(s, 2);
		if(!Notifier.suppressNotice) ch.addLine("c2"+Text.privateChatNotice);
		tabs.addElement(ch);
		return ch;
	}

	public final void addPending(final String s)
	{
		// Keeps pendingMessages free of duplicates: a string that is already present is ignored.
		for(int i = 0; i < pendingMessages.size(); i++)
		{
			final String pendingMessage = (String)pendingMessages.elementAt(i);
			if(pendingMessage.equals(s))
				return;
		}

		pendingMessages.addElement(s);
	}

	public final boolean hasPending(final String s)
	{
		for(int i = 0; i < pendingMessages.size(); i++)
		{
			final String pendingMessage = (String)pendingMessages.elementAt(i);
			if(pendingMessage.equals(s))
				return true;
		}

		return false;
	}

	public final void removePending(final String s)
	{
		for(int i = 0; i < pendingMessages.size(); i++)
		{
			final String pendingMessage = (String)pendingMessages.elementAt(i);
			if(pendingMessage.equals(s))
			{
				// Removes only the first equal entry; because addPending rejects duplicates, there
				// is at most one.
				pendingMessages.removeElementAt(i);
				break;
			}
		}

	}

	public static void reset()
	{
		// Only drops the instance; unlike clears, it leaves flags A to D as they are.
		instance = null;
	}

	static 
	{
		Static.regClass(12);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
		instance = null;
		flagA = false;
		flagB = false;
		flagC = false;
		flagD = false;
	}
}
