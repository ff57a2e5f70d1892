package bb.gui.swing;

import javax.swing.SwingConstants;

/**
 * Shows the cell's text on the right.
 */
public class RightRenderer extends BB2TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public RightRenderer() {
        super(SwingConstants.RIGHT);
    }
}
