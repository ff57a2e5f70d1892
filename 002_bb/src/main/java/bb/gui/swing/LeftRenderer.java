package bb.gui.swing;

import javax.swing.SwingConstants;

/**
 * Shows the cell's text on the left.
 */
public class LeftRenderer extends BB2TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public LeftRenderer() {
        // Only the alignment differs from BB2TableCellRenderer.
        super(SwingConstants.LEFT);
    }
}
