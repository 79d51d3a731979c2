/*
 * A full-screen Canvas that passes painting, key and pointer events to the current Scene, dividing
 * pointer coordinates by a scale factor. Call setScreen before the canvas is shown, because paint
 * and every event handler call screen without a null check. Loading the class registers index 63
 * with game.Static, and clears empties the static instance field.
 */
package game.main;

import game.Config;
import game.Static;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class MainCanvas extends Canvas
{
	private Scene screen;
	private int scale = 1;
	private int scaledWidth ;
	private int scaledHeight;
	public static MainCanvas instance=null;
	public MainCanvas()
	{
		super();
		this.setFullScreenMode(true);

		// Picks a branch by pixel area: above 2,073,600, above 153,600, or smaller. Every branch
		// leaves scale at 1 and sets Config.displayScale to 1. In the smallest branch scaledWidth
		// and scaledHeight stay 0.
		if(getWidth() * getHeight() >  2073600)
		{
			scale = 1;
			scaledWidth = getWidth() / scale + 2;
			scaledHeight = getHeight() / scale + 2;
			Config.displayScale = 1;
		}else if(getWidth() * getHeight() >  153600)
		{
			scale = 1;
			scaledWidth = getWidth() / scale + 2;
			scaledHeight = getHeight() / scale + 2;
			Config.displayScale = 1;
			
		}else
		{
			Config.displayScale = 1;
		}
	}
	
	public final void setScreen(final Scene screen)
	{
		this.screen = screen;
	}

	protected final void paint(final Graphics g)
	{
		screen.paint(g);
	}

	protected final void keyPressed(final int i)
	{
		screen.keyPressed(i);
	}

	protected final void keyReleased(final int i)
	{
		screen.keyReleased(i);
	}
	
	protected final void pointerDragged(final int i, final int j) 
	{
		// With scale 1 the coordinates pass through unchanged. A larger scale would truncate by
		// integer division, for example 101/2 = 50.
		int x = i / scale;
		int y = j / scale;
		screen.pointerDragged(x, y);
	}
	protected final void pointerPressed(final int i, final int j) 
	{
		int x = i / scale;
		int y = j / scale;
		screen.pointerPressed(x, y);
	}
	protected final void pointerReleased(final int i, final int j) 
	{
		int x = i / scale;
		int y = j / scale;
		screen.pointerReleased(x, y);
	}
	
	public final int getScaledHeight ()
	{
		// With scale 1 this returns the live getHeight, so the stored scaledHeight (getHeight()+2
		// in the two larger branches) goes unread.
		if (scale == 1)
		{
		return getHeight();
		}
		else return scaledHeight;
		
	}
	public final int getScaledWidth ()
	{
		if (scale == 1)
		{
		return getWidth();
		}
		else return scaledWidth;
	}
	static
	{
		Static.regClass(63);
		cinitclone();
	}
	public static void cinitclone()
	{
	}
	public static void clears()
	{
		instance = null;
	}
}
