package bb.gui.swing;

/**
 * Text checks by regular expression.
 */
public class RegexUtil {

    private RegexUtil() {
    }

    /**
     * Whether the text is a decimal number, with an optional sign, such as "-12.5".
     */
    public static boolean isNumber(String text) {
        // Accepts "5.", ".5" and surrounding spaces. Rejects "", "." and exponents such as "1e3".
        return text != null && text.trim().matches("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");
    }
}
