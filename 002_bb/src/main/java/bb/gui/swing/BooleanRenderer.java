/*
 * Renders yes/no cells as the translated Yes or No, centred; its static isTrue also serves
 * BooleanHyperRenderer, reading Boolean and text values alike.
 */
package bb.gui.swing;

import bb.gui.i18n.BB2Translator;

import javax.swing.SwingConstants;

/**
 * Shows a yes/no value in words, centred; "true" and "Y" count as yes.
 */
public class BooleanRenderer extends BB2TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public BooleanRenderer() {
        super(SwingConstants.CENTER);
    }

    /**
     * A Boolean gives its own value and null gives false. Any other object is read from its
     * trimmed text, ignoring case, so "y" and " Yes " count as yes while "1" does not.
     */
    public static boolean isTrue(Object value) {
        if (value instanceof Boolean)
            return ((Boolean) value).booleanValue();
        if (value == null)
            return false;
        String s = value.toString().trim();
        return "true".equalsIgnoreCase(s) || "Y".equalsIgnoreCase(s) || "YES".equalsIgnoreCase(s);
    }

    public String getText(Object value) {
        // Null and blank values show as empty rather than No, although isTrue calls them false.
        if (value == null || value.toString().trim().length() == 0)
            return "";
        return isTrue(value) ? BB2Translator.getString("YesNoComboBox.Yes") : BB2Translator.getString("YesNoComboBox.No");
    }
}
