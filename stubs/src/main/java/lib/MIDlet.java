/* Stand-in for the game client's MIDP wrapper: the MIDlet base, handing on to MicroEmulator's javax.microedition.midlet.MIDlet. */
package lib;

public abstract class MIDlet extends javax.microedition.midlet.MIDlet {
}
