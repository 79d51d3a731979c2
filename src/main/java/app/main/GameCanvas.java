package app.main;

import app.Canvas2;
import app.Static;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class GameCanvas extends Canvas {
	public static GameCanvas screen;
	private Scene currentScreen;
	private int scale = 1;
	private int scaledWidth;
	private int scaledHeight;

	static {
		Static.regClass(63);
		cinitclone();
	}

	public GameCanvas() {
		this.setFullScreenMode(true);
		if(this.getWidth() * this.getHeight() > 2073600) {
			this.scale = 1;
			this.scaledWidth = this.getWidth() / this.scale + 2;
			this.scaledHeight = this.getHeight() / this.scale + 2;
			Canvas2.drawMode = 1;
		} else if(this.getWidth() * this.getHeight() > 153600) {
			this.scale = 1;
			this.scaledWidth = this.getWidth() / this.scale + 2;
			this.scaledHeight = this.getHeight() / this.scale + 2;
			Canvas2.drawMode = 1;
		} else {
			Canvas2.drawMode = 1;
		}

	}

	public final void setScreen(Scene var1) {
		this.currentScreen = var1;
	}

	protected final void paint(Graphics var1) {
		this.currentScreen.paint(var1);
	}

	protected final void keyPressed(int var1) {
		this.currentScreen.onKeyPressed(var1);
	}

	protected final void keyReleased(int var1) {
		this.currentScreen.onKeyReleased(var1);
	}

	protected final void pointerDragged(int var1, int var2) {
		int var3 = var1 / this.scale;
		int var4 = var2 / this.scale;
		this.currentScreen.onPointerDragged(var3, var4);
	}

	protected final void pointerPressed(int var1, int var2) {
		int var3 = var1 / this.scale;
		int var4 = var2 / this.scale;
		this.currentScreen.onPointerPressed(var3, var4);
	}

	protected final void pointerReleased(int var1, int var2) {
		int var3 = var1 / this.scale;
		int var4 = var2 / this.scale;
		this.currentScreen.onPointerReleased(var3, var4);
	}

	public final int getScreenHeight() {
		return this.scale == 1?this.getHeight():this.scaledHeight;
	}

	public final int getScreenWidth() {
		return this.scale == 1?this.getWidth():this.scaledWidth;
	}

	public static void cinitclone() {
	}

	public static void clears() {
		screen = null;
	}
}
