package calralia.base.internal.util;

/**
 * Turns generated values into text.
 */
public class TextUtil {

    private TextUtil() {
    }

    /**
     * The value's text; null for no value.
     */
    public static String toText(Object value) {
        // Null stays null rather than becoming the text "null", so callers can tell no value from
        // a value.
        return value == null ? null : value.toString();
    }
}
