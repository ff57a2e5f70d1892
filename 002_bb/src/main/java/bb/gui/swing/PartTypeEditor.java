package bb.gui.swing;

import bb.gui.eng.part.PartTypeComboBox;

import javax.swing.DefaultCellEditor;

/**
 * Edits a part type by choosing it from the part types.
 */
public class PartTypeEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;

    public PartTypeEditor() {
        // The cell's value is the item chosen in a PartTypeComboBox.
        super(new PartTypeComboBox());
    }
}
