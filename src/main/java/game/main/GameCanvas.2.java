package game.main;

import app.game.Graphics2;
import game.Static;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class GameCanvas extends Canvas {
	public static GameCanvas instance;

	private Scene currentScreen; // lưu trữ màn hình hiện tại.

	private int scale = 1; // hệ số tỉ lệ ban đầu, là 1 = không có tỉ lệ gì cả
	private int scaledWidth;
	private int scaledHeight; // chiều rông đã tỉ lệ, chiều cao đã tỷ lệ

	public GameCanvas() {
		setFullScreenMode(true);
		if (getWidth() * getHeight() > 2073600) { // 2073600(1920 x 1080 HD)
			scale = 1;
			scaledWidth = getWidth() / scale + 2;
			scaledHeight = getHeight() / scale + 2;
			Graphics2.scale = 1;
		} else if (getWidth() * getHeight() > 153600) {
			scale = 1;
			scaledWidth = getWidth() / scale + 2;
			scaledHeight = getHeight() / scale + 2;
			Graphics2.scale = 1;
		} else {
			Graphics2.scale = 1;
		}
	}

	public final void setScreen(Scene screen) {
		this.currentScreen = screen;
	}

	protected final void paint(Graphics g) {
		currentScreen.paint(g);
	}

	protected final void keyPressed(int key) {
		currentScreen.keyPressed(key);
	}

	protected final void keyReleased(int key) {
		currentScreen.keyReleased(key);
	}

	protected final void pointerDragged(int x, int y) {
		int cx = x / scale;
		int cy = y / scale;
		currentScreen.pointerDragged(cx, cy);
	}

	protected final void pointerPressed(int x, int y) {
		int cx = x / scale;
		int cy = y / scale;
		currentScreen.pointerPressed(cx, cy);
	}

	protected final void pointerReleased(int x, int y) {
		int cx = x / scale;
		int cy = y / scale;
		currentScreen.pointerReleased(cx, cy);
	}

	public final int getViewHeight() {
		return scale == 1 ? getHeight() : scaledHeight;

	}

	public final int getViewWidth() {
		return scale == 1 ? getWidth() : scaledWidth;
	}

	public static void clears() {
		instance = null;
	}

	static {
		Static.regClass(63);
		cinitclone();
	}

	public static void cinitclone() {
	}
}
