package bb.gui.swing.renderer;

import bb.gui.swing.GeneralComboBox;

/**
 * Shows the type of a ledger entry translated, centred.
 */
public class GLTypeRenderer extends bb.gui.swing.CenteredRenderer {

    private static final long serialVersionUID = 1L;

    public GLTypeRenderer() {
        super();
    }

    public String getText(Object value) {
        // Null shows empty; other values are labelled from the "GLTypeRenderer" group.
        return value == null ? "" : GeneralComboBox.getLabelString("GLTypeRenderer", value);
    }
}
