package bb.gui.swing;

import bb.gui.ClientUtil;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a language code by its name: the name typed or shown is turned back into the code.
 */
public class LanguageEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;

    public LanguageEditor() {
        super(new JTextField());
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The editor shows the language's name rather than its code; null shows as empty.
        return super.getTableCellEditorComponent(table, value == null ? "" : ClientUtil.getLocaleDisplayNameByCode(value.toString()),
                isSelected, row, column);
    }

    public Object getCellEditorValue() {
        Object value = super.getCellEditorValue();
        // The name left in the editor is turned back into a code before the table stores it.
        return value == null ? null : ClientUtil.getLanguageCodeFromDisplayName(value.toString());
    }
}
