/*
 * Puts a full-screen canvas in front of a GameScreen and hands every paint, key and pointer event
 * to it. The constructor picks a scale and a padded size from the screen area, and pointer
 * coordinates are divided by that scale before they are passed on. setScreen must be called before
 * the first event arrives.
 */
package game.main3;

import game.Canvas2;
import game.Static;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class GameCanvas extends Canvas 
{
	public static GameCanvas instance;
	private GameScreen screen;
	private int scale=1;
	private int scaledWidth;
	private int scaledHeight;

	static
	{
		// Registers id 63 with Static.
		Static.regClass(63);
		cinitclone();
	}

	/**
	 * Every branch leaves scale at 1 and quality at 1. For an 800x480 screen the area is 384000,
	 * more than 153600, so scaledWidth becomes 802; a 480x320 screen has an area of exactly
	 * 153600, so it falls to the last branch.
	 */
	public GameCanvas() {
		setFullScreenMode(true);
		if(getWidth()*getHeight()>2073600)
		{
			scale=1;
			scaledWidth=getWidth() / scale+2;
			scaledHeight=getHeight() / scale+2;
			Canvas2.quality=1;
		}
		else if(getWidth()*getHeight()>153600)
		{
			scale=1;
			scaledWidth=getWidth() / scale+2;
			scaledHeight=getHeight() / scale+2;
			Canvas2.quality=1;
		}
		else
		{
			Canvas2.quality=1;
		}
		
	}	
	
	public final void setScreen(GameScreen screen){
		this.screen=screen;
	}
	/**
	 * Each event handler calls screen directly, so an event that arrives before setScreen throws a
	 * NullPointerException.
	 */
	protected final void paint(Graphics graphics){
		screen.render(graphics);
	}
	protected final void keyPressed(int i){
		screen.keyPressed(i);
	}
	protected final void keyReleased(int i){
		screen.keyReleased(i);
	}
	protected final void pointerDragged(int x, int y){
		// Integer division maps device pixels to the scaled coordinate space; with scale 1 the
		// values pass through unchanged.
		x/=scale;
		y/=scale;
		screen.pointerDragged(x,y);
	}
	protected final void pointerPressed(int x, int y){
		x/=scale;
		y/=scale;
		screen.pointerPressed(x,y);
	}
	protected final void pointerReleased(int x, int y){
		x/=scale;
		y/=scale;
		screen.pointerReleased(x,y);
	}
	/**
	 * With scale 1 this returns the real height, not the padded scaledHeight.
	 */
	public final int getScaledHeight() {
		if(scale==1)
		return getHeight();
		return scaledHeight;
	}
	public final int getScaledWidth() {
		if(scale==1)
		return getWidth();
		return scaledWidth;
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance=null;
	}
}
