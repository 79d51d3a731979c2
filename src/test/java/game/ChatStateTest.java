package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The chat tabs and the senders waiting for an answer. */
public class ChatStateTest {
    private final ChatState chat = new ChatState();

    @Test
    public void aPrivateChatOpensItsSendersTabAndWaitsOnce() {
        int tabs = chat.tabs.size();

        chat.addMessage("ann", "ann", "0");
        chat.addPending("ann");
        chat.addMessage("ann", "ann", "1");
        chat.addPending("ann");

        assertEquals(tabs + 1, chat.tabs.size());
        ChatTab tab = (ChatTab) chat.tabs.lastElement();
        assertSame(tab, chat.findTab("ann"));
        assertEquals(2, tab.messages.size());
        assertEquals(1, chat.pendingMessages.size());

        chat.removePending("ann");
        assertFalse(chat.hasPending("ann"));
        assertNull(chat.findTab("bob"));
    }

    @Test
    public void theActiveTabWrapsAroundBothWays() {
        chat.previousTab();
        assertEquals(chat.tabs.size() - 1, chat.activeIndex);
        chat.nextTab();
        assertEquals(0, chat.activeIndex);
        assertSame(chat.tabs.elementAt(0), chat.getActiveTab());
    }
}
