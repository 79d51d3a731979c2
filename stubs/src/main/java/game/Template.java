/* Stand-in for the game client's templates (item, monster, creature and job kinds): plain data. */
package game;

public class Template {
    public int id;
    public int itemId;
    public String name;
    public int category;
    public int family;
    public int kind;
    public int typeId;
    public int jobId;
    public boolean flag;
    public boolean blocked;
}
