package bb.gui.swing;

import javax.swing.JTable;

/**
 * A cell renderer that shows some cells as links.
 */
public interface HyperRenderer {

    /**
     * Whether the cell at row and column is drawn as a link.
     */
    public boolean isHyperLinkable(JTable table, int row, int column);
}
