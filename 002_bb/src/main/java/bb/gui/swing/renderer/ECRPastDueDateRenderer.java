/*
 * Renders a date cell with the superclass's formatting, then turns the text red when the date lies
 * before the current moment.
 */
package bb.gui.swing.renderer;

import bb.gui.swing.DateRenderer;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;

/**
 * The due date of an ECR, in red once it has passed.
 */
public class ECRPastDueDateRenderer extends DateRenderer {

    private static final long serialVersionUID = 1L;

    public ECRPastDueDateRenderer() {
        super();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Selected rows keep the superclass's selection colour. Other rows are reset to the
        // table's colour every time, since one renderer paints many cells. A null or non-Date
        // value is never red.
        if (!isSelected)
            setForeground(value instanceof Date && ((Date) value).before(new Date()) ? Color.RED : table.getForeground());
        return this;
    }
}
