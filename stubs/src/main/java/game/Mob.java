/* Stand-in for the game client's quest kill goal: plain data. */
package game;

public class Mob {
    public int id;
    public int kind;
    public int count;
    public int goal;
}
