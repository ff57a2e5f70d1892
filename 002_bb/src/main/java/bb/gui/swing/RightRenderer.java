package bb.gui.swing;

import java.math.BigDecimal;

import javax.swing.SwingConstants;

/**
 * Shows the cell's text on the right.
 */
public class RightRenderer extends BB2TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public RightRenderer() {
        super(SwingConstants.RIGHT);
    }

    /**
     * Quantities and rates come with the database's six decimals: their trailing zeros are not shown.
     */
    public String getText(Object value) {
        // toPlainString avoids exponent form: 1.500000 shows as "1.5", and 100.000000 as "100"
        // rather than "1E+2".
        if (value instanceof BigDecimal)
            return ((BigDecimal) value).stripTrailingZeros().toPlainString();
        return super.getText(value);
    }
}
