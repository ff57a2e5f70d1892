package bb.gui.swing;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a part number with the part pick pane. Its arguments ("pa|false") name the property
 * that holds the part's basic information and whether several parts may be picked.
 */
public class PartNumberEditor extends AbstractCellEditor implements TableCellEditor {

    private static final long serialVersionUID = 1L;

    /** The property of a row that holds the picked part's basic information. */
    public static final String PART_BASIC_INFO = "partBasicInfo";

    private PartNumberBrowsePane pane;

    private String infoProperty = PART_BASIC_INFO;

    public PartNumberEditor() {
        this("");
    }

    public PartNumberEditor(String args) {
        String[] parts = args == null ? new String[0] : args.split("\\|");
        if (parts.length > 0 && parts[0].trim().length() > 0)
            infoProperty = parts[0].trim();
        boolean multiple = parts.length > 1 && "true".equalsIgnoreCase(parts[1].trim());
        pane = new PartNumberBrowsePane(multiple);
    }

    public String getInfoProperty() {
        return infoProperty;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        pane.setValue(value == null ? "" : value);
        return pane;
    }

    public Object getCellEditorValue() {
        return pane.getText().trim();
    }
}
