package bb.gui.swing;

import bb.gui.base.CurrencyComboBox;

import javax.swing.DefaultCellEditor;

/**
 * Edits a currency code by choosing it from the company's currencies.
 */
public class CurrencyEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;

    public CurrencyEditor() {
        // The combo box is the editing component; its selected item becomes the cell value.
        super(new CurrencyComboBox());
    }
}
