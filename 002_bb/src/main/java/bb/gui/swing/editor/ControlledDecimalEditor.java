package bb.gui.swing.editor;

import bb.gui.base.BB2BigDecimalEditor;
import bb.gui.company.CompanySettingsUtil;

/**
 * Edits a number with the company's number of fraction digits.
 */
public class ControlledDecimalEditor extends BB2BigDecimalEditor {

    private static final long serialVersionUID = 1L;

    public ControlledDecimalEditor() {
        this("false");
    }

    public ControlledDecimalEditor(String negative) {
        // The digit count is read from company settings once, when the editor is built. A later
        // change does not reach editors that already exist.
        super(negative, String.valueOf(CompanySettingsUtil.getDecimalLength()));
    }
}
