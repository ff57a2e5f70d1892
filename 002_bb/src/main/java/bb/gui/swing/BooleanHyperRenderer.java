package bb.gui.swing;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Shows a yes/no value in words, centred, as a link when it is yes.
 */
public class BooleanHyperRenderer extends DefaultHyperRenderer {

    private static final long serialVersionUID = 1L;

    private BooleanRenderer words = new BooleanRenderer();

    public BooleanHyperRenderer() {
        super(SwingConstants.CENTER);
    }

    public String getText(Object value) {
        return words.getText(value);
    }

    public boolean isHyperLinkable(JTable table, int row, int column) {
        // Reads the table's value at the cell rather than the rendered words, so only a yes value
        // becomes a link.
        return BooleanRenderer.isTrue(table.getValueAt(row, column));
    }
}
