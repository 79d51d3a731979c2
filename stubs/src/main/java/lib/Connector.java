/* Stand-in for the game client's MIDP wrapper: hands on to MicroEmulator's javax.microedition.io.Connector. */
package lib;

import java.io.IOException;

import javax.microedition.io.Connection;

public final class Connector {
    private Connector() {
    }

    public static Connection open(String name) throws IOException {
        return javax.microedition.io.Connector.open(name);
    }
}
