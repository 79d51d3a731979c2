/* Stand-in for the game client's MIDP wrapper: MicroEmulator's javax.microedition.lcdui.Form. */
package lib;

public class Form extends javax.microedition.lcdui.Form {
    public Form(String title) {
        super(title);
    }
}
