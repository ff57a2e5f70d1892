/*
 * Fixes the fraction-digit argument of BB2BigDecimalEditor at "2" and passes the negative flag
 * through, with "false" when none is given.
 */
package bb.gui.swing.editor;

import bb.gui.base.BB2BigDecimalEditor;

/**
 * Edits an amount with two fraction digits.
 */
public class TwoDigitBigDecimalEditor extends BB2BigDecimalEditor {

    private static final long serialVersionUID = 1L;

    public TwoDigitBigDecimalEditor() {
        this("false");
    }

    public TwoDigitBigDecimalEditor(String negative) {
        super(negative, "2");
    }
}
