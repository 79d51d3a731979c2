/* Stand-in for the game client's list type. */
package game;

import java.util.Vector;

public class ItemList extends Vector {
}
