package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** huyenvu's answers to private chats and the greeting, from the server's console to its log. */
public class ChatRepliesTest {
    @Before
    public void start() throws Exception {
        StartedGame.start();
    }

    @Test
    public void zeroGetsTheFourVersionLines() throws Exception {
        StartedGame.serverTypes("pm alice 0");
        assertEquals("private to alice: Phiên bản bạn đang sử dụng được mod bởi ", StartedGame.expect("private to alice"));
        assertEquals("private to alice: Minh Khoa + AngelChip v174", StartedGame.expect("private to alice"));
        assertEquals("private to alice: Chat 1 xem yên xu, chat 2 xem lv, %", StartedGame.expect("private to alice"));
        assertEquals("private to alice: Minh Khoa Kính Bút (._.!!", StartedGame.expect("private to alice"));
    }

    @Test
    public void oneGetsYenAndXuInTheGamesNumberFormat() throws Exception {
        StartedGame.serverTypes("pm bob 1");
        assertEquals("private to bob: Yên: 1.234.567\r\nXu: 89.000", StartedGame.expect("private to bob"));
    }

    @Test
    public void twoGetsLevelAndExperience() throws Exception {
        StartedGame.serverTypes("pm carol 2");
        // 123456 of the 961000 that level 30 needs
        assertEquals("private to carol: Level: 30 12.84%", StartedGame.expect("private to carol"));
    }

    @Test
    public void aChatThatIsNoCommandGetsNoReplyAndItsTabStays() throws Exception {
        StartedGame.serverTypes("pm dave hello");
        StartedGame.serverTypes("pm erin 1");
        StartedGame.expect("private to erin");

        assertTrue(StartedGame.serverLog.isEmpty());
        ChatTab tab = ChatState.getInstance().findTab("dave");
        assertNotNull(tab);
        assertEquals("c0hello", tab.messages.lastElement());
        assertTrue(ChatState.getInstance().hasPending("dave"));
    }

    @Test
    public void someoneLookingAtThePlayerGetsTheSixGreetingLines() throws Exception {
        StartedGame.serverTypes("info frank đang đứng nhìn bạn.");
        assertEquals("private to frank: [hv]hero xin chào bạn!", StartedGame.expect("private to frank"));
        assertEquals("private to frank: Bạn muốn làm gì? ", StartedGame.expect("private to frank"));
        assertEquals("private to frank: Chat 0 để xem phiên bản", StartedGame.expect("private to frank"));
        assertEquals("private to frank: Chat 1 để xem số yên, xu", StartedGame.expect("private to frank"));
        assertEquals("private to frank: Chat 2 để xem level, %", StartedGame.expect("private to frank"));
        assertEquals("private to frank: Chat mật khẩu của bạn.hv để thoát nick từ xa!", StartedGame.expect("private to frank"));
    }
}
