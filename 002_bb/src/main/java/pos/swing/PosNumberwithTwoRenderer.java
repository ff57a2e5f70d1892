/*
 * Renders table cells right-aligned, showing Number values through ClientUtil's two-decimal
 * formatting and using the same text as the tooltip. When ClientUtil treats a cell as null, the
 * cell shows "0.00" or stays blank, depending on a flag chosen at construction.
 */
package pos.swing;

import bb.gui.ClientUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 在POS中用来,格式化保留两位小数
 */
public class PosNumberwithTwoRenderer extends DefaultTableCellRenderer {

    /**
     * When true, null cells show "0.00" instead of an empty string; stays false for the
     * no-argument constructor.
     */
    private boolean number = false;

    public PosNumberwithTwoRenderer() {
        this.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public PosNumberwithTwoRenderer(String number) {
        this(number, "true");
    }

    public PosNumberwithTwoRenderer(String number, String showZero) {
        // The argument is trimmed and compared case-insensitively, so " TRUE " also turns the flag
        // on; any other text leaves it false.
        if (number.trim().equalsIgnoreCase("true")) {
            this.number = true;
        }
        this.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Non-null values that are not Numbers keep the text set by the superclass call above.
        if (!ClientUtil.isNullObject(value)) {
            if (value instanceof Number) {
                Number data = (Number) value;
                String text = ClientUtil.getNumberStringWithTwoZero(data);
                setText(text);
                setToolTipText(text);
            }
        } else {
            if (number) {
                setText("0.00");
                setToolTipText("0.00");
            } else {
                setText("");
                setToolTipText("");
            }
        }
        return this;
    }

}
