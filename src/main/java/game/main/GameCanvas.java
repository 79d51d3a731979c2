/*
 * Full-screen MIDP canvas that passes painting, key events and pointer events to whichever Scene
 * was last given to setScreen. Pointer coordinates are divided by scale before they are forwarded,
 * and getScaledWidth/getScaledHeight report the drawing size. The constructor sets scale and
 * Graphics2.scale from the screen's total pixel count. setScreen must be called before the first
 * paint or input event, because every handler dereferences screen.
 */
package game.main;

import game.Graphics2;
import game.Scene;
import game.Static;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class GameCanvas extends Canvas {

    public static GameCanvas instance;
    private Scene screen;
    /**
     * Divisor for pointer coordinates, so it must never be 0.
     */
    private int scale = 1;
    private int scaledWidth;
    private int scaledHeight;

    static {
        Static.regClass(63);
        cinitclone();
    }

    public GameCanvas() {
        super.setFullScreenMode(true);
        // Every screen size currently ends up with a scale of 1.
        int totalPixels = getWidth() * getHeight();
        // Example: an 800x480 screen has 384000 pixels, so it falls in the middle band and gets
        // scaledWidth 802 and scaledHeight 482. Below the lower threshold the two scaled sizes
        // stay 0.
        if (totalPixels > 2073600) {
            scale = 1;
            scaledWidth = getWidth() / scale + 2;
            scaledHeight = getHeight() / scale + 2;
            Graphics2.scale = 1;
        } else if (totalPixels > 153600) {
            scale = 1;
            scaledWidth = getWidth() / scale + 2;
            scaledHeight = getHeight() / scale + 2;
            Graphics2.scale = 1;
        } else {
            Graphics2.scale = 1;
        }
    }

    public final void setScreen(Scene screen) {
        this.screen = screen;
    }

    protected final void paint(Graphics g) {
        this.screen.paint(g);
    }

    protected final void keyPressed(int keyCode) {
        this.screen.keyPressed(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        this.screen.keyReleased(keyCode);
    }

    protected final void pointerDragged(int x, int y) {
        // Integer division truncates: with scale 2, x = 5 would become 2.
        x /= this.scale;
        y /= this.scale;
        this.screen.pointerDragged(x, y);
    }

    protected final void pointerPressed(int x, int y) {
        x /= this.scale;
        y /= this.scale;
        this.screen.pointerPressed(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        x /= this.scale;
        y /= this.scale;
        this.screen.pointerReleased(x, y);
    }

    public final int getScaledHeight() {
        // While scale is 1, the live canvas height is returned, so the stored value is only read
        // at other scales.
        return this.scale == 1 ? getHeight() : this.scaledHeight;
    }

    public final int getScaledWidth() {
        return this.scale == 1 ? getWidth() : this.scaledWidth;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }

}
