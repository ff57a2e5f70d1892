/*
 * A table cell renderer whose only setting is the centre alignment passed to its parent.
 */
package bb.gui.swing;

import javax.swing.SwingConstants;

/**
 * Shows the cell's text centred.
 */
public class CenteredRenderer extends BB2TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public CenteredRenderer() {
        super(SwingConstants.CENTER);
    }
}
