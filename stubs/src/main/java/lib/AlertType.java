/* Stand-in for the game client's MIDP wrapper: MicroEmulator's javax.microedition.lcdui.AlertType and its constants. */
package lib;

public class AlertType extends javax.microedition.lcdui.AlertType {
    protected AlertType() {
    }
}
