/*
 * Renders a cell, finds the row's record through the table's element, and colours the text red
 * when the subclass's needHighlight accepts that record. Only a TElementTable yields a record; on
 * any other table, or a row with no element, the text keeps the table's colour.
 */
package bb.gui.swing.renderer;

import bb.gui.swing.BB2TableCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

import calralia.Element;
import calralia.table.TElementTable;

/**
 * Shows the cell's text in red on the rows whose record needHighlight names.
 */
public abstract class HighlightRenderer extends BB2TableCellRenderer {

    private static final long serialVersionUID = 1L;

    public HighlightRenderer() {
        super();
    }

    /**
     * Called only with a non-null record, and only for unselected rows.
     */
    public abstract boolean needHighlight(Object vo);

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Object vo = null;
        if (table instanceof TElementTable) {
            Element element = ((TElementTable) table).getElementByRowIndex(row);
            vo = element == null ? null : element.getUserObject();
        }
        // Selected rows keep the selection colour. Other rows are reset every time, because one
        // instance paints every cell.
        if (!isSelected)
            setForeground(vo != null && needHighlight(vo) ? Color.RED : table.getForeground());
        return this;
    }
}
