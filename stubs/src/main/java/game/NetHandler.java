/* Stand-in for the game client's network interface that the add-on's NetworkConnection implements. */
package game;

public interface NetHandler {
}
