/* Stand-in for the game client's lib.Stack: the base of the add-on's class registry (game.Static). */
package lib;

import java.util.Vector;

public abstract class Stack {
    protected Stack(Vector registered) {
    }
}
