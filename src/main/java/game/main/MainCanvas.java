/*
 * Runs the game's full-screen canvas and forwards painting and key and pointer events to the Scene
 * that setScreen last installed. Pointer coordinates are divided by a scale factor first.
 */
package game.main;

import app2.GameSettings;
import app.Static;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class MainCanvas extends Canvas {
	
	public static MainCanvas instance;
	private Scene screen;
	private int scale = 1; 
	private int scaledWidth; 
	private int scaledHeight; 

	static {
		Static.regClass(63);
		cinitclone();
	}
	
	public MainCanvas() {
		super();

		this.setFullScreenMode(true);
		
		// 1920x1080 gives 2073600, which is not above the first limit, so it takes the middle
		// branch; 480x320 gives 153600 and falls to the last. Every branch leaves scale at 1.
		int screenArea = this.getWidth() * this.getHeight();
		
		if(screenArea > 2073600) {
			this.scale = 1; 
			this.scaledWidth  = this.getWidth() / scale + 2;  
			this.scaledHeight = this.getHeight() / scale + 2; 
			
			GameSettings.displayScale = 1;

		} else if(screenArea > 153600) {
			this.scale = 1; 
			this.scaledWidth  = this.getWidth() / scale + 2;   
			this.scaledHeight = this.getHeight() / scale + 2;
			
			GameSettings.displayScale = 1;
		} else {
			
			// scaledWidth and scaledHeight stay 0 here; the getters read them only when scale is
			// not 1.
			GameSettings.displayScale = 1;
		}
		
		
		
	}
	/**
	 * Must run before the first paint or input event, since those dereference screen with no null
	 * check.
	 */
	public final void setScreen(Scene screen) {
		this.screen = screen;
	}

	protected final void paint(Graphics g) {
		this.screen.paint(g);
	}

	protected final void keyPressed(int key) {
		this.screen.keyPressed(key);
	}

	protected final void keyReleased(int key) {
		this.screen.keyReleased(key);
	}

	protected final void pointerDragged(int x, int y) {
		// With scale 1 the division leaves the coordinates unchanged.
		x = x / this.scale; 
		y = y / this.scale;
		
		this.screen.pointerDragged(x, y);
	}

	protected final void pointerPressed(int x, int y) {
		x = x / this.scale; 
		y = y / this.scale;
		
		this.screen.pointerPressed(x, y);
	}

	protected final void pointerReleased(int x, int y) {
		x = x / this.scale; 
		y = y / this.scale;
		
		this.screen.pointerReleased(x, y);
	}

	public final int getViewHeight() {
		return this.scale == 1 ? this.getHeight() : this.scaledHeight; 
	}

	public final int getViewWidth() {
		return this.scale == 1 ? this.getWidth() : this.scaledWidth; 
	}

	public static void cinitclone() {}

	public static void clears() {
		instance = null;
	}
}
