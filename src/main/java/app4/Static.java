/*
 * Maps small integer ids to per-class static hooks. The shown classes register their id with
 * regClass from their static initializers, which appends the id to a Vector shared by every Static
 * instance and handed to the lib.Stack superclass. cinitclones and clears dispatch an id to that
 * class's cinitclone or clears method through a fixed switch covering ids 0 to 68; any other id
 * does nothing. The id a class passes to regClass must match the case that names it, as it does
 * for ChatHub (12), GameCanvas (63) and huyenvu (68).
 */
package app4;

import app.main3.AngelChip;
import app.main.GameCanvas;
import app.main3.Notifier;
import app.main.huyenvu;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {

    /**
     * Shared registry of ids. It is assigned in the static block at the end of the class, which
     * runs when Static is initialized and therefore before the body of any regClass call executes.
     */
    private static Vector staticvector;

    /**
     * Every instance is built over the same shared registry of registered ids.
     */
    public Static() {
        super(staticvector);
    }

    /**
     * Ids are stored as Integer objects in registration order. Registering the same id twice adds
     * a second entry.
     */
    public static void regClass(int id) {
        staticvector.addElement(new Integer(id));
    }

    /**
     * These case numbers must stay in step with the ids the classes pass to regClass. A class
     * registered under one id but listed here under another would have the wrong hook run for it.
     */
    public final void cinitclones(int index) {
        switch (index) {
            // Naming a class here starts its static initialization if that has not yet run. For
            // the shown classes, this registers their id with regClass before the hook itself
            // runs.
            case 0: {
                StartupData.cinitclone();
                return;
            }
            case 1: {
                LoginData.cinitclone();
                return;
            }
            case 2: {
                AssetLoader.cinitclone();
                return;
            }
            case 3: {
                NetStarter.cinitclone();
                return;
            }
            case 4: {
                MessageSender.cinitclone();
                return;
            }
            case 5: {
                EffectData.cinitclone();
                return;
            }
            case 6: {
                Random.cinitclone();
                return;
            }
            case 7: {
                ImageStore.cinitclone();
                return;
            }
            case 8: {
                Palette.cinitclone();
                return;
            }
            case 9: {
                Graphics2.cinitclone();
                return;
            }
            case 10: {
                MapInfo.cinitclone();
                return;
            }
            case 11: {
                PlayerState.cinitclone();
                return;
            }
            // ChatHub's hook is empty, and its static block already calls it once right after
            // registering.
            case 12: {
                ChatHub.cinitclone();
                return;
            }
            case 13: {
                ItemInfo.cinitclone();
                return;
            }
            case 14: {
                SkillInfo.cinitclone();
                return;
            }
            case 15: {
                Scene.cinitclone();
                return;
            }
            case 16: {
                NpcInfo.cinitclone();
                return;
            }
            case 17: {
                GameScreen.cinitclone();
                return;
            }
            case 18: {
                TaskInfo.cinitclone();
                return;
            }
            case 19: {
                MessageBox.cinitclone();
                return;
            }
            case 20: {
                Toaster.cinitclone();
                return;
            }
            case 21: {
                AutoSms.cinitclone();
                return;
            }
            case 22: {
                ClanInfo.cinitclone();
                return;
            }
            case 23: {
                PartyInfo.cinitclone();
                return;
            }
            case 24: {
                ShopInfo.cinitclone();
                return;
            }
            case 25: {
                MenuInfo.cinitclone();
                return;
            }
            case 26: {
                MapZone.cinitclone();
                return;
            }
            case 27: {
                MonsterInfo.cinitclone();
                return;
            }
            case 28: {
                CharInfo.cinitclone();
                return;
            }
            case 29: {
                InputState.cinitclone();
                return;
            }
            case 30: {
                ServerConfig.cinitclone();
                return;
            }
            case 31: {
                Scene2.cinitclone();
                return;
            }
            case 32: {
                FontStore.cinitclone();
                return;
            }
            case 33: {
                KeyCodes.cinitclone();
                return;
            }
            case 34: {
                SoundStore.cinitclone();
                return;
            }
            case 35: {
                QuestBot.cinitclone();
                return;
            }
            case 36: {
                PacketHandler.cinitclone();
                return;
            }
            case 37: {
                Config.cinitclone();
                return;
            }
            case 38: {
                AutoFightForm.cinitclone();
                return;
            }
            case 39: {
                TextStore.cinitclone();
                return;
            }
            case 40: {
                DialogInfo.cinitclone();
                return;
            }
            case 41: {
                Drop.cinitclone();
                return;
            }
            case 42: {
                EffectPool.cinitclone();
                return;
            }
            case 43: {
                AutoChatForm.cinitclone();
                return;
            }
            case 44: {
                TargetScanner.cinitclone();
                return;
            }
            case 45: {
                AutoSettingsForm.cinitclone();
                return;
            }
            case 46: {
                MessageFetcher.cinitclone();
                return;
            }
            case 47: {
                GraphicsSettingsForm.cinitclone();
                return;
            }
            case 48: {
                SystemUtil.cinitclone();
                return;
            }
            case 49: {
                GameState.cinitclone();
                return;
            }
            case 50: {
                BotState.cinitclone();
                return;
            }
            case 51: {
                RecordHelper.cinitclone();
                return;
            }
            case 52: {
                ActionQueue.cinitclone();
                return;
            }
            case 53: {
                ResourceStringList.cinitclone();
                return;
            }
            case 54: {
                EntityBase.cinitclone();
                return;
            }
            case 55: {
                TimedActionThread.cinitclone();
                return;
            }
            case 56: {
                BrightnessScreen.cinitclone();
                return;
            }
            case 57: {
                GameApp.cinitclone();
                return;
            }
            case 58: {
                SavedPosition.cinitclone();
                return;
            }
            case 59: {
                LayerInfo.cinitclone();
                return;
            }
            case 60: {
                SpriteInfo.cinitclone();
                return;
            }
            case 61: {
                TileInfo.cinitclone();
                return;
            }
            // Ids 62, 63, 64 and 68 resolve to classes imported from other packages; the other ids
            // name classes in this package.
            case 62: {
                AngelChip.cinitclone();
                return;
            }
            // GameCanvas's hook is empty as well.
            case 63: {
                GameCanvas.cinitclone();
                return;
            }
            case 64: {
                Notifier.cinitclone();
                return;
            }
            case 65: {
                TimerInfo.cinitclone();
                return;
            }
            case 66: {
                Messages.cinitclone();
                return;
            }
            case 67: {
                SocketClient.cinitclone();
                return;
            }
            // huyenvu's hook is also empty, so this case only has an effect if it triggers that
            // class's static initialization.
            case 68: {
                huyenvu.cinitclone();
                return;
            }
            // Ids outside 0..68 are ignored without error.
            default: {
                return;
            }
        }
    }


    /**
     * Uses the same id-to-class mapping as cinitclones, but calls each class's clears method to
     * reset its static state.
     */
    public final void clears(int index) {
        switch (index) {
            case 0: {
                StartupData.clears();
                return;
            }
            case 1: {
                LoginData.clears();
                return;
            }
            case 2: {
                AssetLoader.clears();
                return;
            }
            case 3: {
                NetStarter.clears();
                return;
            }
            case 4: {
                MessageSender.clears();
                return;
            }
            case 5: {
                EffectData.clears();
                return;
            }
            case 6: {
                Random.clears();
                return;
            }
            case 7: {
                ImageStore.clears();
                return;
            }
            case 8: {
                Palette.clears();
                return;
            }
            case 9: {
                Graphics2.clears();
                return;
            }
            case 10: {
                MapInfo.clears();
                return;
            }
            case 11: {
                PlayerState.clears();
                return;
            }
            // Drops the chat singleton and resets its four flags. The next getInstance call then
            // rebuilds the default tabs.
            case 12: {
                ChatHub.clears();
                return;
            }
            case 13: {
                ItemInfo.clears();
                return;
            }
            case 14: {
                SkillInfo.clears();
                return;
            }
            case 15: {
                Scene.clears();
                return;
            }
            case 16: {
                NpcInfo.clears();
                return;
            }
            case 17: {
                GameScreen.clears();
                return;
            }
            case 18: {
                TaskInfo.clears();
                return;
            }
            case 19: {
                MessageBox.clears();
                return;
            }
            case 20: {
                Toaster.clears();
                return;
            }
            case 21: {
                AutoSms.clears();
                return;
            }
            case 22: {
                ClanInfo.clears();
                return;
            }
            case 23: {
                PartyInfo.clears();
                return;
            }
            case 24: {
                ShopInfo.clears();
                return;
            }
            case 25: {
                MenuInfo.clears();
                return;
            }
            case 26: {
                MapZone.clears();
                return;
            }
            case 27: {
                MonsterInfo.clears();
                return;
            }
            case 28: {
                CharInfo.clears();
                return;
            }
            case 29: {
                InputState.clears();
                return;
            }
            case 30: {
                ServerConfig.clears();
                return;
            }
            case 31: {
                Scene2.clears();
                return;
            }
            case 32: {
                FontStore.clears();
                return;
            }
            case 33: {
                KeyCodes.clears();
                return;
            }
            case 34: {
                SoundStore.clears();
                return;
            }
            case 35: {
                QuestBot.clears();
                return;
            }
            case 36: {
                PacketHandler.clears();
                return;
            }
            case 37: {
                Config.clears();
                return;
            }
            case 38: {
                AutoFightForm.clears();
                return;
            }
            case 39: {
                TextStore.clears();
                return;
            }
            case 40: {
                DialogInfo.clears();
                return;
            }
            case 41: {
                Drop.clears();
                return;
            }
            case 42: {
                EffectPool.clears();
                return;
            }
            case 43: {
                AutoChatForm.clears();
                return;
            }
            case 44: {
                TargetScanner.clears();
                return;
            }
            case 45: {
                AutoSettingsForm.clears();
                return;
            }
            case 46: {
                MessageFetcher.clears();
                return;
            }
            case 47: {
                GraphicsSettingsForm.clears();
                return;
            }
            case 48: {
                SystemUtil.clears();
                return;
            }
            case 49: {
                GameState.clears();
                return;
            }
            case 50: {
                BotState.clears();
                return;
            }
            case 51: {
                RecordHelper.clears();
                return;
            }
            case 52: {
                ActionQueue.clears();
                return;
            }
            case 53: {
                ResourceStringList.clears();
                return;
            }
            case 54: {
                EntityBase.clears();
                return;
            }
            case 55: {
                TimedActionThread.clears();
                return;
            }
            case 56: {
                BrightnessScreen.clears();
                return;
            }
            case 57: {
                GameApp.clears();
                return;
            }
            case 58: {
                SavedPosition.clears();
                return;
            }
            case 59: {
                LayerInfo.clears();
                return;
            }
            case 60: {
                SpriteInfo.clears();
                return;
            }
            case 61: {
                TileInfo.clears();
                return;
            }
            case 62: {
                AngelChip.clears();
                return;
            }
            // Only nulls the static instance reference. A canvas object that already exists keeps
            // its screen and scale.
            case 63: {
                GameCanvas.clears();
                return;
            }
            case 64: {
                Notifier.clears();
                return;
            }
            case 65: {
                TimerInfo.clears();
                return;
            }
            case 66: {
                Messages.clears();
                return;
            }
            case 67: {
                SocketClient.clears();
                return;
            }
            // Resets huyenvu's static reply flag to false.
            case 68: {
                huyenvu.clears();
                return;
            }
            // Unknown ids are ignored here too.
            default: {
                return;
            }
        }
    }
    
    static {
        // Creates the registry before any regClass call can append to it.
        staticvector = new Vector();
    }
}
