package bb.gui.swing.editor;

import bb.gui.base.BB2BigDecimalEditor;

/**
 * Edits an exchange rate, a positive number with up to six fraction digits.
 */
public class ExchangeRateEditor extends BB2BigDecimalEditor {

    private static final long serialVersionUID = 1L;

    public ExchangeRateEditor() {
        // The second argument is the fraction-digit count, as in ControlledDecimalEditor.
        super("false", "6");
    }
}
