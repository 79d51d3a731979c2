package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** CommandHandler.goToMonster, the zone change that the chat command "k" and the auto loop rest on. */
public class ZoneChangeTest {
    @Test
    public void theZoneChangeGoesThroughAnNpcOfTheDropListAndAsksForTheZone() {
        Monster2 npc = new Monster2();
        npc.x = Player.getInstance().x;
        npc.y = Player.getInstance().y;
        GameState.drops.addElement(npc);
        GameState.monsters.addElement(new Monster());
        ItemIds.mapKind = 0;
        GameController.autoProcTime = 0;

        CommandHandler.goToMonster(3, npc.x, npc.y);

        ItemList queue = NetworkConnection.getMessages(NetworkConnection.getInstance());
        assertEquals(1, queue.size());
        Packet request = (Packet) queue.elementAt(0);
        assertEquals(Packet.CHANGE_ZONE, request.type);
        assertArrayEquals(new byte[]{3, -1}, request.getBody());
    }
}
