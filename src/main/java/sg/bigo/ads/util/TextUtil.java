/*
 * Tells whether a string is null or has no characters.
 */
package sg.bigo.ads.util;

/** String checks. */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
