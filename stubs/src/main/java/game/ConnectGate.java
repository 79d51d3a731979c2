/* Stand-in for the game client's connection starter (regClass 3): starts NetworkConnection's connect thread. */
package game;

public class ConnectGate {
    public static void open() {
        NetworkConnection.getInstance().connectThread.start();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
