/*
 * Renders a numeric table cell as a centred link, formatting any Number through ClientUtil with
 * two fraction digits and passing other values to DefaultHyperRenderer.
 */
package bb.gui.swing;

import bb.gui.ClientUtil;

import java.math.BigDecimal;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * A centred link cell for a number, with two fraction digits; zero is a link only when
 * zeroLinkable is set.
 */
public class NumberCenteredHyperRenderer extends DefaultHyperRenderer {

    private static final long serialVersionUID = 1L;

    private boolean zeroLinkable = true;

    /**
     * Links zero, the same as the field's starting value.
     */
    public NumberCenteredHyperRenderer() {
        this(true);
    }

    public NumberCenteredHyperRenderer(boolean zeroLinkable) {
        super(SwingConstants.CENTER);
        this.zeroLinkable = zeroLinkable;
    }

    public String getText(Object value) {
        if (value instanceof Number)
            return ClientUtil.getNumberStringWithTwoDigits((Number) value);
        return super.getText(value);
    }

    public boolean isHyperLinkable(JTable table, int row, int column) {
        Object value = table.getValueAt(row, column);
        // The value's text is read as a BigDecimal so a zero of any Number type or scale, such as
        // 0, 0.0 or 0.00, gives signum 0 and loses its link.
        if (!zeroLinkable && value instanceof Number && new BigDecimal(value.toString()).signum() == 0)
            return false;
        return super.isHyperLinkable(table, row, column);
    }
}
