package bb.gui.swing;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import bb.gui.eng.part.PartTypeComboBox;

import calralia.Element;
import calralia.table.TElementTable;

/**
 * Edits a part number with the part pick pane. Its arguments ("pa|false") name the row property
 * that takes the type of the part picked, or chosen beside the number, and whether several parts
 * may be picked.
 */
public class PartNumberEditor extends AbstractCellEditor implements TableCellEditor {

    private static final long serialVersionUID = 1L;

    /** The property of a row that takes the picked part's type when no other is named. */
    public static final String PART_BASIC_INFO = "partBasicInfo";

    private PartNumberBrowsePane pane;

    private String infoProperty = PART_BASIC_INFO;

    /** The pick pane sets the picked part's type here. */
    private JComboBox partType = new PartTypeComboBox();

    private JPanel editor = new JPanel(new BorderLayout());

    private Element element;

    public PartNumberEditor() {
        this("");
    }

    public PartNumberEditor(String args) {
        // "pa|false" names property pa with a single pick. Null args, or an empty first field,
        // keep PART_BASIC_INFO and show no type box.
        String[] parts = args == null ? new String[0] : args.split("\\|");
        if (parts.length > 0 && parts[0].trim().length() > 0) {
            infoProperty = parts[0].trim();
            // the row's type is chosen beside its number, as a new part has none to pick
            editor.add(partType, BorderLayout.EAST);
        }
        // Only "true", in any case, allows several parts; a missing or other second field means
        // one.
        boolean multiple = parts.length > 1 && "true".equalsIgnoreCase(parts[1].trim());
        pane = new PartNumberBrowsePane(multiple);
        // Editable so a type not in the list can be typed. The cast below relies on the box
        // editing through a text field; four columns keep it narrow.
        partType.setEditable(true);
        ((JTextField) partType.getEditor().getEditorComponent()).setColumns(4);
        pane.setPartTypeComboBox(partType);
        editor.add(pane);
    }

    public String getInfoProperty() {
        return infoProperty;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        element = table instanceof TElementTable ? ((TElementTable) table).getElementByRowIndex(row) : null;
        // Clears the type left from the previous row, so it is not given to this one.
        partType.setSelectedItem("");
        pane.setValue(value == null ? "" : value);
        return editor;
    }

    /**
     * A part picked, or a type chosen, gives its type to the row before the table takes the number.
     */
    public boolean stopCellEditing() {
        // An empty type leaves the row's property as it was. With no row element, nothing is
        // written.
        if (element != null && !"".equals(partType.getSelectedItem()))
            element.putClientProperty(infoProperty, partType.getSelectedItem());
        return super.stopCellEditing();
    }

    public Object getCellEditorValue() {
        return pane.getText().trim();
    }
}
