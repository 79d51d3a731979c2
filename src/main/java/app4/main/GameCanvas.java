/*
 * A full-screen canvas that forwards painting, key and pointer events to the Scene last passed to
 * setView, dividing pointer coordinates by scale first. The constructor chooses scale from the
 * screen area and copies it to Graphics2. The scaled-size getters report the drawing area. setView
 * must be called before the first paint or input event, because every handler dereferences view.
 */
package app4.main;

import app4.Static;
import app4.Graphics2;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class GameCanvas
extends Canvas {
private Scene view;
public static GameCanvas screen;
private int scale = 1;
private int scaledWidth;
private int scaledHeight;

static {
    Static.regClass(63);
    cinitclone();
}

public GameCanvas() {
	 this.setFullScreenMode(true);
	 // The thresholds compare pixel area. For example, a 240x320 screen has area 76800, below both
	 // thresholds, so neither branch runs and the scaled sizes stay 0. The getters never return
	 // those zeros, because they use getWidth and getHeight whenever scale is 1.
	 if (this.getWidth() * this.getHeight() > 2073600) {
         scale = 1;
         // Each scaled dimension gets a margin of two pixels.
         scaledWidth = getWidth()/scale + 2;
         scaledHeight = getHeight()/scale + 2;
         Graphics2.scale = 1;
         return;
     }
	 if (this.getWidth() 
             *          this.getHeight() > 153600) {
         this.scale = 1;
         this.scaledWidth = this.getWidth()/this.scale + 2;
         this.scaledHeight = this.getHeight()/this.scale + 2;
         Graphics2.scale = 1;
         return;
     }
     Graphics2.scale = 1;
}

public final void setView(Scene scene) {
    this.view = scene;
}

protected final void paint(Graphics g) {
    this.view.paint(g);
}

protected final void keyPressed(int keyCode) {
    this.view.keyPressed(keyCode);
}

protected final void keyReleased(int keyCode) {
    this.view.keyReleased(keyCode);
}

protected final void pointerDragged(int x, int y) {
        // Integer division maps screen pixels to scene pixels. With scale 2, a drag at (101, 55)
        // reaches the scene as (50, 27).
        x /= this.scale;
        y /= this.scale;
        this.view.pointerDragged(x, y);
    }

protected final void pointerPressed(int x, int y) {
           x /= this.scale;
           y /= this.scale;
        this.view.pointerPressed(x, y);
    }

protected final void pointerReleased(int x, int y) {
        x /= this.scale;
        y /= this.scale;
        this.view.pointerReleased(x, y);
    }

public final int getScaledHeight() {
    if (this.scale == 1) {
        return this.getHeight();
    }
    return this.scaledHeight;
}

public final int getScaledWidth() {
    if (this.scale == 1) {
        return this.getWidth();
    }
    return this.scaledWidth;
}

public static void cinitclone() {
}

/**
 * Static calls this through id 63; startApp has no canvas to show again until a new AngelChip
 * constructor builds one.
 */
public static void clears() {
    screen = null;
}
}
