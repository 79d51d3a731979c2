/* Stand-in for the game client's drawing context: hands on to a javax.microedition.lcdui.Graphics. */
package game;

import javax.microedition.lcdui.Graphics;

public class Painter {
    private final Graphics g;

    public Painter(Graphics g) {
        this.g = g;
    }

    public void setColor(int rgb) {
        g.setColor(rgb);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }
}
