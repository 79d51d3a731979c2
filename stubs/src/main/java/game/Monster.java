/* Stand-in for the game client's monster (regClass 26): plain data. */
package game;

public class Monster {
    public static Template[] templates = new Template[0];
    public static Skill[] skills = new Skill[0];

    public String name;
    public byte id;
    public byte typeId;
    public int kind;
    public int side;
    public int tier;
    public int level;
    public int hp;
    public int state;
    public int status;
    public int zone;
    public int hidden;
    public int alive;
    public int x;
    public int y;
    public int baseY;
    public int homeY;
    public int markerType;
    public int targetX;
    public int targetY;

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
