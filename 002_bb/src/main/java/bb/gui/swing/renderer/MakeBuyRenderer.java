package bb.gui.swing.renderer;

import bb.gui.swing.GeneralComboBox;

/**
 * Shows whether a part is made or bought, translated, centred.
 */
public class MakeBuyRenderer extends bb.gui.swing.CenteredRenderer {

    private static final long serialVersionUID = 1L;

    public MakeBuyRenderer() {
        super();
    }

    public String getText(Object value) {
        // Null shows empty; other values are labelled from the "MakeBuyComboBox" group.
        return value == null ? "" : GeneralComboBox.getLabelString("MakeBuyComboBox", value);
    }
}
