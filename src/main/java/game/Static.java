/*
 * Central registry of numeric class ids: each participating class calls regClass from its static
 * initializer, and the shared vector of those ids is handed to the Stack superclass on
 * construction. cinitclones and clears map an id to that class's cinitclone or clears hook, giving
 * one way to re-run static setup or reset static state by number. Both switches use the same
 * numbering from 0 to 68, and ChatState shows the link: it registers 12, and case 12 calls its
 * hooks.
 */
package game;

import game.main.AngelChip;
import game.main.huyenvu;
import game.main.GameCanvas;
import game.main.MainHelper;

import java.util.Vector;

import lib.Stack;

/**
 * Extends lib.Stack, which receives the id list through its constructor.
 */
public final class Static extends Stack
{
    /**
     * Filled only through regClass and created in the static block at the end of the class; it is
     * shared by every instance and never emptied here.
     */
    private static Vector staticvector;
    
    public Static() {
        // Every instance passes the same static vector to the superclass.
        super(Static.staticvector);
    }
    
    /**
     * Ids are appended in the order classes initialize and are not checked for duplicates;
     * ChatState, for example, adds 12 from its static block.
     */
    public static void regClass(final int n) {
        Static.staticvector.addElement(new Integer(n));
    }
    
    /**
     * Runs the cinitclone hook of the class numbered n; an id with no case, such as -1 or 69, does
     * nothing because the switch has no default. Nothing here checks that the id was registered
     * first.
     */
    public final void cinitclones(final int n) {
        switch (n) {
            case 0: {
                Archive.cinitclone();
                break;
            }
            case 1: {
                Animation.cinitclone();
                break;
            }
            case 2: {
                Background.cinitclone();
                break;
            }
            case 3: {
                ConnectGate.cinitclone();
                break;
            }
            case 4: {
                ChatOutput.cinitclone();
                break;
            }
            case 5: {
                Layout.cinitclone();
                break;
            }
            case 6: {
                Random.cinitclone();
                break;
            }
            case 7: {
                Effect.cinitclone();
                break;
            }
            case 8: {
                Palette.cinitclone();
                break;
            }
            case 9: {
                Graphics2.cinitclone();
                break;
            }
            case 10: {
                Sprite.cinitclone();
                break;
            }
            case 11: {
                Player.cinitclone();
                break;
            }
            // Id 12 is the one ChatState registers; its cinitclone is empty, so this case
            // currently has no effect.
            case 12: {
                ChatState.cinitclone();
                break;
            }
            case 13: {
                Message.cinitclone();
                break;
            }
            case 14: {
                Dialog.cinitclone();
                break;
            }
            case 15: {
                Scene.cinitclone();
                break;
            }
            case 16: {
                Inventory.cinitclone();
                break;
            }
            case 17: {
                GameState.cinitclone();
                break;
            }
            case 18: {
                Skill.cinitclone();
                break;
            }
            case 19: {
                Notifier.cinitclone();
                break;
            }
            case 20: {
                Notifier2.cinitclone();
                break;
            }
            case 21: {
                AutoSms.cinitclone();
                break;
            }
            case 22: {
                Party.cinitclone();
                break;
            }
            case 23: {
                Quest.cinitclone();
                break;
            }
            case 24: {
                Shop.cinitclone();
                break;
            }
            case 25: {
                Clan.cinitclone();
                break;
            }
            case 26: {
                Monster.cinitclone();
                break;
            }
            case 27: {
                Npc.cinitclone();
                break;
            }
            case 28: {
                Task.cinitclone();
                break;
            }
            case 29: {
                Item.cinitclone();
                break;
            }
            case 30: {
                ServerConfig.cinitclone();
                break;
            }
            case 31: {
                Scene2.cinitclone();
                break;
            }
            case 32: {
                GameMap.cinitclone();
                break;
            }
            case 33: {
                ItemIds.cinitclone();
                break;
            }
            case 34: {
                Tile.cinitclone();
                break;
            }
            case 35: {
                AutoTaskBot.cinitclone();
                break;
            }
            case 36: {
                PacketHandler.cinitclone();
                break;
            }
            case 37: {
                AutoSettings.cinitclone();
                break;
            }
            case 38: {
                AutoSettingsScreen.cinitclone();
                break;
            }
            case 39: {
                Friend.cinitclone();
                break;
            }
            case 40: {
                Mount.cinitclone();
                break;
            }
            case 41: {
                Monster2.cinitclone();
                break;
            }
            case 42: {
                Pet.cinitclone();
                break;
            }
            case 43: {
                ChatSettingsScreen.cinitclone();
                break;
            }
            case 44: {
                AutoAttackThread.cinitclone();
                break;
            }
            case 45: {
                AutoSettingsScreen2.cinitclone();
                break;
            }
            case 46: {
                UpdateChecker.cinitclone();
                break;
            }
            case 47: {
                LowGraphicSettingsScreen.cinitclone();
                break;
            }
            case 48: {
                SysUtil.cinitclone();
                break;
            }
            case 49: {
                RuntimeState.cinitclone();
                break;
            }
            case 50: {
                CommandHandler.cinitclone();
                break;
            }
            case 51: {
                ConfigStore.cinitclone();
                break;
            }
            case 52: {
                MacroPlayer.cinitclone();
                break;
            }
            case 53: {
                StringTable.cinitclone();
                break;
            }
            case 54: {
                Menu.cinitclone();
                break;
            }
            case 55: {
                TimedActionThread.cinitclone();
                break;
            }
            case 56: {
                Brightness.cinitclone();
                break;
            }
            case 57: {
                GameController.cinitclone();
                break;
            }
            case 58: {
                SavedPosition.cinitclone();
                break;
            }
            case 59: {
                TextFont.cinitclone();
                break;
            }
            case 60: {
                Camera.cinitclone();
                break;
            }
            case 61: {
                GameTimer.cinitclone();
                break;
            }
            case 62: {
                AngelChip.cinitclone();
                break;
            }
            case 63: {
                GameCanvas.cinitclone();
                break;
            }
            case 64: {
                MainHelper.cinitclone();
                break;
            }
            case 65: {
                Resource.cinitclone();
                break;
            }
            case 66: {
                Constants.cinitclone();
                break;
            }
            case 67: {
                NetworkConnection.cinitclone();
                break;
            }
            // 68 is the highest id handled; larger values fall out of the switch with no effect.
            case 68: {
                huyenvu.cinitclone();
                break;
            }
        }
    }
    
    /**
     * Mirrors cinitclones with the same numbering but calls each class's clears hook, which resets
     * that class's static fields; the same unknown ids are ignored.
     */
    public final void clears(final int n) {
        switch (n) {
            case 0: {
                Archive.clears();
                break;
            }
            case 1: {
                Animation.clears();
                break;
            }
            case 2: {
                Background.clears();
                break;
            }
            case 3: {
                ConnectGate.clears();
                break;
            }
            case 4: {
                ChatOutput.clears();
                break;
            }
            case 5: {
                Layout.clears();
                break;
            }
            case 6: {
                Random.clears();
                break;
            }
            case 7: {
                Effect.clears();
                break;
            }
            case 8: {
                Palette.clears();
                break;
            }
            case 9: {
                Graphics2.clears();
                break;
            }
            case 10: {
                Sprite.clears();
                break;
            }
            case 11: {
                Player.clears();
                break;
            }
            // For id 12, ChatState.clears drops the shared instance and resets its four flags, so
            // the next getInstance rebuilds the four fixed tabs and an empty pending list.
            case 12: {
                ChatState.clears();
                break;
            }
            case 13: {
                Message.clears();
                break;
            }
            case 14: {
                Dialog.clears();
                break;
            }
            case 15: {
                Scene.clears();
                break;
            }
            case 16: {
                Inventory.clears();
                break;
            }
            case 17: {
                GameState.clears();
                break;
            }
            case 18: {
                Skill.clears();
                break;
            }
            case 19: {
                Notifier.clears();
                break;
            }
            case 20: {
                Notifier2.clears();
                break;
            }
            case 21: {
                AutoSms.clears();
                break;
            }
            case 22: {
                Party.clears();
                break;
            }
            case 23: {
                Quest.clears();
                break;
            }
            case 24: {
                Shop.clears();
                break;
            }
            case 25: {
                Clan.clears();
                break;
            }
            case 26: {
                Monster.clears();
                break;
            }
            case 27: {
                Npc.clears();
                break;
            }
            case 28: {
                Task.clears();
                break;
            }
            case 29: {
                Item.clears();
                break;
            }
            case 30: {
                ServerConfig.clears();
                break;
            }
            case 31: {
                Scene2.clears();
                break;
            }
            case 32: {
                GameMap.clears();
                break;
            }
            case 33: {
                ItemIds.clears();
                break;
            }
            case 34: {
                Tile.clears();
                break;
            }
            case 35: {
                AutoTaskBot.clears();
                break;
            }
            case 36: {
                PacketHandler.clears();
                break;
            }
            case 37: {
                AutoSettings.clears();
                break;
            }
            case 38: {
                AutoSettingsScreen.clears();
                break;
            }
            case 39: {
                Friend.clears();
                break;
            }
            case 40: {
                Mount.clears();
                break;
            }
            case 41: {
                Monster2.clears();
                break;
            }
            case 42: {
                Pet.clears();
                break;
            }
            case 43: {
                ChatSettingsScreen.clears();
                break;
            }
            case 44: {
                AutoAttackThread.clears();
                break;
            }
            case 45: {
                AutoSettingsScreen2.clears();
                break;
            }
            case 46: {
                UpdateChecker.clears();
                break;
            }
            case 47: {
                LowGraphicSettingsScreen.clears();
                break;
            }
            case 48: {
                SysUtil.clears();
                break;
            }
            case 49: {
                RuntimeState.clears();
                break;
            }
            case 50: {
                CommandHandler.clears();
                break;
            }
            case 51: {
                ConfigStore.clears();
                break;
            }
            case 52: {
                MacroPlayer.clears();
                break;
            }
            case 53: {
                StringTable.clears();
                break;
            }
            case 54: {
                Menu.clears();
                break;
            }
            case 55: {
                TimedActionThread.clears();
                break;
            }
            case 56: {
                Brightness.clears();
                break;
            }
            case 57: {
                GameController.clears();
                break;
            }
            case 58: {
                SavedPosition.clears();
                break;
            }
            case 59: {
                TextFont.clears();
                break;
            }
            case 60: {
                Camera.clears();
                break;
            }
            case 61: {
                GameTimer.clears();
                break;
            }
            case 62: {
                AngelChip.clears();
                break;
            }
            case 63: {
                GameCanvas.clears();
                break;
            }
            case 64: {
                MainHelper.clears();
                break;
            }
            case 65: {
                Resource.clears();
                break;
            }
            case 66: {
                Constants.clears();
                break;
            }
            case 67: {
                NetworkConnection.clears();
                break;
            }
            // Last case; as above, ids beyond 68 are ignored.
            case 68: {
                huyenvu.clears();
                break;
            }
        }
    }
    
    static {
        // Class initialization runs this block before any static method of Static executes, so
        // regClass never sees a null vector even when it is first called from another class's
        // static initializer.
        Static.staticvector = new Vector();
    }
}
