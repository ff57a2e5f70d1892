package bb.gui.swing;

import bb.gui.base.GeneralUtil;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * A combo box of fixed codes shown by their translated labels: the label of a code is the text
 * of "&lt;key prefix&gt;.&lt;code without spaces, slashes and hyphens&gt;", or the code itself
 * where there is none. The selected item is the code. The key prefix is the class name unless
 * given.
 */
public class GeneralComboBox extends JComboBox {

    private static final long serialVersionUID = 1L;

    private String keyPrefix;

    public GeneralComboBox(Object[] items) {
        this(items, null);
    }

    public GeneralComboBox(Object[] items, String keyPrefix) {
        super(items);
        this.keyPrefix = keyPrefix;
        setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                // The default renderer sets the colours, font and border for the selection state
                // first; only the text is then replaced.
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // A null value keeps the empty text the default renderer gave it.
                if (value != null)
                    setText(getLabelString(value));
                return this;
            }
        });
    }

    /**
     * The label shown for an item.
     */
    public String getLabelString(Object item) {
        // With no prefix given, a subclass gets keys of its own simple class name.
        String prefix = keyPrefix != null ? keyPrefix : getClass().getSimpleName();
        return getLabelString(prefix, item);
    }

    public static String getLabelString(String prefix, Object item) {
        if (item == null)
            return "";
        // Spaces, slashes and hyphens are dropped from the key only: "IN-PROCESS" is looked up as
        // "<prefix>.INPROCESS" but shown as itself when there is no text.
        String code = item.toString().replaceAll(" ", "").replaceAll("/", "").replaceAll("-", "");
        String key = prefix + "." + code;
        String label = GeneralUtil.getString(key);
        // A missing text, whether null or the key itself, falls back to the code as it stands.
        if (label == null || label.equals(key))
            return item.toString();
        return label;
    }

    public String getText() {
        Object item = getSelectedItem();
        // Returns the code of the selected item, not its label; "" when nothing is selected.
        return item == null ? "" : item.toString();
    }

    /**
     * Selects the item of that code.
     */
    public void setText(String code) {
        setSelectedItem(code);
    }
}
