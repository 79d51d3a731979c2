/* Stand-in for the game client's dialog (regClass 14): prints its text and buttons; its input field stays empty. */
package game;

public class Dialog {
    public final Input inputField = new Input();

    public static class Input {
        public String getText() {
            return "";
        }
    }

    public void show(String text, MenuItem ok, int inputType) {
        System.out.println("[dialog] " + text + " [" + ok.label + "]");
    }

    public void show(String text, MenuItem left, MenuItem center, MenuItem right) {
        System.out.println("[dialog] " + text + label(left) + label(center) + label(right));
    }

    static String label(MenuItem item) {
        return item == null ? "" : " [" + item.label + "]";
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
