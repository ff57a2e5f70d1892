package calralia.table.editor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * A text field cell editor: it shows the display value of the cell, and refuses to stop while the
 * typed value is not valid (the field gets a red border).
 */
public abstract class AbstractCellEditor extends DefaultCellEditor {

    private static final Border ERROR_BORDER = BorderFactory.createLineBorder(Color.RED);

    /** The value of the cell when editing started. */
    protected Object value;
    private Border normalBorder;

    public AbstractCellEditor() {
        super(new JTextField());
        normalBorder = ((JTextField) editorComponent).getBorder();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.value = value;
        Component c = super.getTableCellEditorComponent(table, getDisplayValue(value), isSelected, row, column);
        if (c instanceof JTextField) {
            ((JTextField) c).setBorder(normalBorder);
        }
        return c;
    }

    /**
     * The text shown for the cell value; by default the value itself.
     */
    protected Object getDisplayValue(Object originalValue) {
        return originalValue;
    }

    /**
     * Whether the value the editor would give is acceptable; by default every value is.
     */
    public boolean validInputValue(Object inputValue) {
        return true;
    }

    public boolean stopCellEditing() {
        Object input = getCellEditorValue();
        if (input != null && !"".equals(input) && !validInputValue(input)) {
            if (editorComponent instanceof JTextField) {
                ((JTextField) editorComponent).setBorder(ERROR_BORDER);
            }
            return false;
        }
        return super.stopCellEditing();
    }
}
