/* Stand-in for the game client's utilities (regClass 6): random numbers and the game's number format. */
package game;

public class Random {
    private static final java.util.Random random = new java.util.Random();

    /** A number from 0 to max, both included. */
    public static int nextInt(int max) {
        return max <= 0 ? 0 : random.nextInt(max + 1);
    }

    /** Groups the digits by thousands with dots: "1234567" gives "1.234.567". */
    public static String formatNumber(String number) {
        StringBuffer out = new StringBuffer(number);
        int first = number.startsWith("-") ? 1 : 0;
        for (int i = number.length() - 3; i > first; i -= 3) {
            out.insert(i, '.');
        }
        return out.toString();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
