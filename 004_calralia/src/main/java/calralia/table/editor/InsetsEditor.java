/*
 * Converts between Insets and text in an editing cell. getDisplayValue writes the cell's Insets as
 * "top,left,bottom,right" into the text field, and getCellEditorValue parses the typed text back
 * into Insets.
 */
package calralia.table.editor;

import java.awt.Insets;

import javax.swing.JTextField;

import calralia.CalraLiaUtil;
import calralia.TUIManager;

/**
 * Edits insets as the text "top,left,bottom,right"; text that does not parse keeps the value.
 */
public class InsetsEditor extends AbstractCellEditor {

    public InsetsEditor() {
        // The default alignment is the one the theme sets for number cells.
        this(TUIManager.getString("table.alignment.number"));
    }

    public InsetsEditor(String alignment) {
        CalraLiaUtil.setHorizontalAlignment((JTextField) getComponent(), alignment);
    }

    protected Object getDisplayValue(Object originalValue) {
        return toText(originalValue);
    }

    public Object getCellEditorValue() {
        Object text = super.getCellEditorValue();
        // Null text becomes empty, which fails to parse and so yields the starting value.
        return toValue(text == null ? "" : text.toString());
    }

    protected String toText(Object value) {
        if (value instanceof Insets) {
            Insets insets = (Insets) value;
            return insets.top + "," + insets.left + "," + insets.bottom + "," + insets.right;
        }
        // Null or any non-Insets value shows as all zeros.
        return "0,0,0,0";
    }

    protected Object toValue(String text) {
        try {
            // " 1, 2,3 ,4" gives Insets(1,2,3,4) since each part is trimmed. Fewer than four parts
            // or a non-number throws, and the catch returns the value from when editing began.
            // Parts past the fourth are ignored.
            String[] values = text.split("\\,");
            return new Insets(Integer.parseInt(values[0].trim()), Integer.parseInt(values[1].trim()), Integer.parseInt(values[2].trim()),
                    Integer.parseInt(values[3].trim()));
        } catch (Exception ex) {
            return value;
        }
    }
}
