/* Stand-in for the game client's screen (regClass 15): the game's art is not here, so it paints a blank screen and ignores input. */
package game;

import javax.microedition.lcdui.Graphics;

public class Scene {
    public int id;

    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
    }

    public void keyPressed(int keyCode) {
    }

    public void keyReleased(int keyCode) {
    }

    public void pointerDragged(int x, int y) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void pointerReleased(int x, int y) {
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
