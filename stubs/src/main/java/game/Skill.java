/* Stand-in for the game client's skill (regClass 18): the player's current skill, its range and counters, plain data. */
package game;

public class Skill {
    public Template skill = new Template();
    public int cooldown;
    public int maxTargets;
    public int rangeX;
    public int rangeY;
    public int resetIndex;
    public int limitN;
    public int limitC;
    public int limitM;
    public int counter;
    public int total;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
