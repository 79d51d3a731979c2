/* Stand-in for the game client's pickable object on the map: plain data. */
package game;

public class Creature {
    public Template kind;
    public Template type;
    public int id;
    public int objectId;
    public boolean skipped;
    public boolean dead;
    public int x;
    public int y;
}
