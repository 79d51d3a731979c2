/*
 * Full-screen canvas that hands painting, key events and pointer events to whichever Scene was
 * last passed to setScene, dividing pointer coordinates by its scale first. setScene must run
 * before the first paint or event arrives, because every handler calls the scene directly.
 */
package app.main5;

import app.Static;
import app.Canvas2;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class GameCanvas extends Canvas
{
    public static GameCanvas instance;
    private Scene scene;
    private int scale;
    private int scaledWidth;
    private int scaledHeight;

    static {
        Static.regClass(63);
        cinitclone();
    }

    public GameCanvas() {
        this.scale = 1;
        this.setFullScreenMode(true);
        // Every branch sets scale and Canvas2.scale to 1; only screens whose area is above 153600
        // pixels get padded sizes, e.g. 480x800 gives 482x802, while smaller screens leave both
        // padded sizes at 0.
        if (this.getWidth() * this.getHeight() > 2073600) {
            this.scaledWidth = this.getWidth() / (this.scale = 1) + 2;
            this.scaledHeight = this.getHeight() / this.scale + 2;
            Canvas2.scale = 1;
        }
        else if (this.getWidth() * this.getHeight() > 153600) {
            this.scaledWidth = this.getWidth() / (this.scale = 1) + 2;
            this.scaledHeight = this.getHeight() / this.scale + 2;
            Canvas2.scale = 1;
        }
        else {
            Canvas2.scale = 1;
        }
    }
    
    public final void setScene(final Scene scene) {
        this.scene = scene;
    }
    
    protected final void paint(final Graphics graphics) {
        this.scene.paint(graphics);
    }
    
    protected final void keyPressed(final int n) {
        this.scene.keyPressed(n);
    }
    
    protected final void keyReleased(final int n) {
        this.scene.keyReleased(n);
    }
    
    /**
     * Dividing by scale maps device pixels to scene pixels; with scale 1 a press at (120, 45)
     * reaches the scene as (120, 45).
     */
    protected final void pointerDragged(final int n, final int n2) {
        this.scene.pointerDragged(n / this.scale, n2 / this.scale);
    }
    
    protected final void pointerPressed(final int n, final int n2) {
        this.scene.pointerPressed(n / this.scale, n2 / this.scale);
    }
    
    protected final void pointerReleased(final int n, final int n2) {
        this.scene.pointerReleased(n / this.scale, n2 / this.scale);
    }
    
    public final int getScreenHeight() {
        return (this.scale == 1) ? this.getHeight() : this.scaledHeight;
    }
    
    /**
     * The padded size is read only when scale differs from 1.
     */
    public final int getScreenWidth() {
        return (this.scale == 1) ? this.getWidth() : this.scaledWidth;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
