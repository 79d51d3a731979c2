package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The rules by which PacketHandler.onMessage turns the server's messages into the bots' state. */
public class PacketHandlerTest {
    private final Monster monster = new Monster();

    @Before
    public void resetState() {
        AutoSettings.cinitclone();
        PacketHandler.cinitclone();
        CommandHandler.cinitclone();
        ItemIds.currentMap = 5;
        monster.id = 42;
    }

    @Test
    public void aKilledMonsterBecomesATargetToPickUpFrom() {
        AutoSettings.autoFight = true;
        PacketHandler.pendingPackets.put(new Byte((byte) 42), monster);

        PacketHandler.onMessage((byte) -4, new byte[]{42});

        assertEquals(1, AutoSettings.pendingTargets.size());
        assertSame(monster, AutoSettings.pendingTargets.elementAt(0));
        assertTrue(PacketHandler.pendingPackets.isEmpty());
    }

    @Test
    public void aKilledMonsterCountsOnlyWhileABotFights() {
        PacketHandler.pendingPackets.put(new Byte((byte) 42), monster);

        PacketHandler.onMessage((byte) -4, new byte[]{42});

        assertTrue(AutoSettings.pendingTargets.isEmpty());
        assertEquals(1, PacketHandler.pendingPackets.size());
    }

    @Test
    public void deathSavesWhereThePlayerDiedOnceAndDropsTheTargets() {
        AutoSettings.autoNextMap = true;
        Player.getInstance().x = 100;
        Player.getInstance().y = 200;
        AutoSettings.pendingTargets.addElement(monster);
        PacketHandler.pendingPackets.put(new Byte((byte) 42), monster);

        PacketHandler.onMessage((byte) -11, new byte[0]);
        Player.getInstance().x = 300;
        PacketHandler.onMessage((byte) -11, new byte[0]);

        SavedPosition saved = (SavedPosition) AutoSettings.mapWarps.get(new Short((short) 5));
        assertEquals(100, saved.x);
        assertEquals(200, saved.y);
        assertTrue(AutoSettings.nextMapPending);
        assertTrue(AutoSettings.respawnPending);
        assertTrue(AutoSettings.pendingTargets.isEmpty());
        assertTrue(PacketHandler.pendingPackets.isEmpty());
    }

    @Test
    public void deathInATownSavesNothing() {
        AutoSettings.autoNextMap = true;
        ItemIds.currentMap = 1;

        PacketHandler.onMessage((byte) -11, new byte[0]);

        assertTrue(AutoSettings.mapWarps.isEmpty());
        assertFalse(AutoSettings.nextMapPending);
    }

    @Test
    public void message117AnswersOnlyTheRequestSentLast() {
        CommandHandler.teleportPending = true;
        PacketHandler.prevCmd = 28;

        PacketHandler.onMessage((byte) 117, new byte[0]);
        assertFalse(CommandHandler.teleportPending);

        CommandHandler.teleportPending = true;
        PacketHandler.onMessage((byte) 117, new byte[0]);
        assertTrue(CommandHandler.teleportPending);
    }

    @Test
    public void message117AfterAWarpMarksTheRespawnReached() {
        AutoSettings.autoNextMap = true;
        AutoSettings.nextMapPending = true;
        PacketHandler.prevCmd = -17;

        PacketHandler.onMessage((byte) 117, new byte[0]);

        assertTrue(AutoSettings.respawnReady);
    }

    @Test
    public void repliesEndThePickupAndSummonWaits() {
        AutoSettings.collecting = true;
        PacketHandler.onMessage((byte) -14, new byte[0]);
        assertFalse(AutoSettings.collecting);

        AutoSettings.collecting = true;
        AutoSettings.waitingSummon = true;
        PacketHandler.onMessage((byte) -26, new byte[0]);
        assertTrue(AutoSettings.avoidPlayers);
        assertFalse(AutoSettings.waitingSummon);

        AutoSettings.waitingSummon = true;
        PacketHandler.onMessage((byte) 13, new byte[0]);
        assertFalse(AutoSettings.waitingSummon);
    }
}
