/*
 * Stand-in for the game client's character class (regClass 11): the local player and the players around it,
 * plain data that the host fills from the server; the game's own auto options are its static fields.
 */
package game;

public class Player {
    private static Player local = new Player();

    public static boolean ready;
    public static boolean initialized;
    public static boolean restart;
    public static boolean autoOn;
    public static boolean healOn;
    public static boolean wanderOn;
    public static boolean autoPickup;
    public static boolean pickupEnabled;
    public static boolean lootNearby;
    public static boolean lootFar;
    public static boolean lootAll;
    public static int attackLevel;
    public static boolean useMode1;
    public static boolean useMode2;
    public static int mode1Value;
    public static int mode2Value;
    public static boolean option0;
    public static boolean option1;
    public static boolean option2;
    public static int value0;
    public static int value1;
    public static int value2;
    public static boolean flag3;
    public static boolean hpEnabled;
    public static boolean mpEnabled;
    public static int threshold1;
    public static int threshold2;
    public static int threshold3;

    public String name;
    public int id;
    public int uid;
    public int x;
    public int y;
    public int posX;
    public int posY;
    public int state;
    public int team;
    public int stun;
    public boolean hidden;
    public int level;
    public long yen;
    public long xu;
    public long currentExp;
    public long expDebt;
    public int hp;
    public int maxHp;
    public int facing;
    public int guildId;
    public int partyId;
    public String mapName;
    public Scene scene = new Scene();
    public Template job = new Template();
    public Skill attack = new Skill();
    public Skill attackRange = new Skill();
    public Skill skills = new Skill();
    public Skill stats = new Skill();
    public Item[] inventory;
    public Item[] items;
    public Item[] slots;
    public ItemList nearbyMobs = new ItemList();
    public Monster target;
    public Monster lastTarget;
    public Monster targetMonster;
    public Monster pet;
    public Mount mount;
    public Monster2 chosen;
    public Monster2 targetDrop;
    public Monster2 pendingDrop;
    public Creature targetCreature;
    public Player targetPlayer;
    public Object pathTarget;
    public Object pathNext;

    public static Player getInstance() {
        return local;
    }

    public static Player getPlayer() {
        return local;
    }

    public static Player current() {
        return local;
    }

    public static Player local() {
        return local;
    }

    public static Player getStats() {
        return local;
    }

    public static boolean canAttack(Player other) {
        return other != local;
    }

    public static void cinitclone() {
        local = new Player();
    }

    public static void clears() {
        local = null;
    }
}
