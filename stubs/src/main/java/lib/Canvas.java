/* Stand-in for the game client's MIDP wrapper: a Canvas whose paint and key events hand on to PAINT, leyPressed and leyReleased. */
package lib;

import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {
    protected abstract void PAINT(Graphics g);

    protected abstract void leyPressed(int keyCode);

    protected abstract void leyReleased(int keyCode);

    protected final void paint(Graphics g) {
        PAINT(g);
    }

    protected final void keyPressed(int keyCode) {
        leyPressed(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        leyReleased(keyCode);
    }
}
