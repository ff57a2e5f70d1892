package bb.gui.swing.editor;

import bb.gui.ClientUtil;
import bb.gui.base.QtyAndQty;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Edits the first number of a pair of numbers (QtyAndQty); the second is kept. The arguments
 * name the row properties that go with the pair and are not used by the editor itself.
 */
public class QtyAndQtyEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;

    private QtyAndQty original;

    public QtyAndQtyEditor() {
        this("");
    }

    public QtyAndQtyEditor(String args) {
        // The arguments are not read.
        super(new JTextField());
        ((JTextField) editorComponent).setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The pair is kept so its second number survives the edit. Any other value is edited as
        // shown and leaves the second number null.
        original = value instanceof QtyAndQty ? (QtyAndQty) value : null;
        Object shown = original == null ? value : original.getQty();
        // Null shows as an empty field.
        return super.getTableCellEditorComponent(table, shown == null ? "" : shown.toString(), isSelected, row, column);
    }

    public boolean stopCellEditing() {
        String text = ((JTextField) editorComponent).getText();
        // Returning false keeps the cell in edit until the text passes isDoubleDigit(text, false).
        if (!ClientUtil.isDoubleDigit(text, false))
            return false;
        return super.stopCellEditing();
    }

    public Object getCellEditorValue() {
        BigDecimal qty = ClientUtil.getStringBigDeciaml(String.valueOf(super.getCellEditorValue()));
        // Always a new pair: the typed first number with the original second number, or null if
        // the cell held no QtyAndQty.
        return new QtyAndQty(qty, original == null ? null : original.getQty2());
    }
}
