package bb.gui.tools.importdata;

import bb.gui.base.WeightUnitComboBox;

import javax.swing.DefaultCellEditor;

/**
 * Edits a weight unit of an imported row by choosing it from the company's units.
 */
public class WeightUnitEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;

    /**
     * All cell edits go through one combo box of the company's weight units.
     */
    public WeightUnitEditor() {
        super(new WeightUnitComboBox());
    }
}
