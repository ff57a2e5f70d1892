package bb.gui.tools.importdata;

import bb.gui.base.BuyerCodeComboBox;

import javax.swing.DefaultCellEditor;

/**
 * Edits the buyer code of an imported part by choosing it from the company's codes.
 */
public class BuyerCodeEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;

    /**
     * All cell edits go through one combo box of the company's buyer codes.
     */
    public BuyerCodeEditor() {
        super(new BuyerCodeComboBox());
    }
}
