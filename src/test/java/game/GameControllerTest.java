package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** GameController's string helpers, which the chat settings, the packet rules and the tag rest on. */
public class GameControllerTest {
    @Test
    public void splitStringKeepsEmptyPiecesAndNeedsNoTrailingDelimiter() {
        assertArrayEquals(new String[]{"a", "", "bc"}, GameController.splitString("a/n/nbc", "/n"));
        assertArrayEquals(new String[]{"a", "b"}, GameController.splitString("a;b;", ";"));
    }

    @Test
    public void replaceAllReplacesEveryMatch() {
        assertEquals("a/nb/n", GameController.replaceAll("a\nb\n", "\n", "/n"));
        assertEquals("rest", GameController.replaceAll("rest", "x", "y"));
    }

    @Test
    public void hexToStringDecodesPairsOfHexDigits() {
        assertEquals("AngelChip", GameController.getTag());
        assertEquals("Az", GameController.hexToString("417A".getBytes()));
    }

    @Test
    public void decodeCharsChecksTheSumAtTheEnd() {
        // each char is shifted by the count, and the last value makes the sum divisible by it
        assertEquals("hi", GameController.decodeChars(new int[]{'h' + 2, 'i' + 2, 1}));
        assertNull(GameController.decodeChars(new int[]{'h' + 2, 'i' + 2, 2}));
    }
}
