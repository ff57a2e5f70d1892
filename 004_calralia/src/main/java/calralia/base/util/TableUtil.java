/*
 * Static helpers for dropping onto and sizing Swing tables. The drop-point methods find the column
 * or row boundary nearest the pointer, but only when the pointer lies within 3 pixels of a cell's
 * edge. The pack methods measure renderer preferred sizes to fit rows and columns to their
 * content, applying limits from TTableColumn or from TPropertySheet row attributes.
 * packColumnWidths builds on getPackedColumnWidth and shares any spare viewport width among
 * eligible columns. findCellRenderer and findCellEditor pick a TTable cell's renderer or editor
 * through a fixed chain of fallbacks.
 */
package calralia.base.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import calralia.ElementAttribute;
import calralia.table.TPropertySheet;
import calralia.table.TTable;
import calralia.table.TTableColumn;

/**
 * Holds no state, and every method is static.
 */
public final class TableUtil {

    /**
     * Returns the column before the boundary nearest point. It returns null when point is over no
     * column, inside a cell's inner area, or at the leading edge of the first column. For example,
     * column 2 spans x 100 to 199, which shrinks to x 103 with width 94 and mid 150. x=101 then
     * yields column 1, and x=198 yields column 2.
     */
    public static TableColumn getColumnAtDropPoint(JTableHeader jTableHeader, Point point) {
        if (jTableHeader == null) {
            return null;
        }

        int currentColumn = jTableHeader.columnAtPoint(point);
        if (currentColumn == -1) {
            return null;
        }

        Rectangle rect = jTableHeader.getHeaderRect(currentColumn);
        // Shrinking each side by 3 pixels leaves a 3-pixel edge strip, and only points in that
        // strip count as drop positions.
        rect.grow(-3, 0);
        if (rect.contains(point)) {
            return null;
        }
        int mid = rect.x + rect.width / 2;
        int newDropColumn;

        if (jTableHeader.getComponentOrientation().isLeftToRight()) {
            if (point.x < mid) {
                newDropColumn = currentColumn - 1;
            } else {
                newDropColumn = currentColumn;
            }
        } else {
            // In right-to-left layout the previous column lies to the right, so the two halves
            // swap.
            if (point.x < mid) {
                newDropColumn = currentColumn;
            } else {
                newDropColumn = currentColumn - 1;
            }
        }

        // -1 is the leading edge of column 0, which has no column before it.
        if (newDropColumn == -1) {
            return null;
        }

        return jTableHeader.getColumnModel().getColumn(newDropColumn);
    }

    /**
     * Uses the same edge test as the header overload, applied to the body cell under point. The
     * header is required because both orientation and the column model are read from it.
     */
    public static TableColumn getColumnAtDropPoint(JTable jTable, Point point) {

        if (jTable.getTableHeader() == null) {
            return null;
        }

        int currentColumn = jTable.columnAtPoint(point);
        if (currentColumn == -1) {
            return null;
        }

        int currentRow = jTable.rowAtPoint(point);
        if (currentRow == -1) {
            return null;
        }

        Rectangle rect = jTable.getCellRect(currentRow, currentColumn, true);
        rect.grow(-3, 0);
        if (rect.contains(point)) {
            return null;
        }
        int mid = rect.x + rect.width / 2;
        int newDropColumn;

        if (jTable.getTableHeader().getComponentOrientation().isLeftToRight()) {
            if (point.x < mid) {
                newDropColumn = currentColumn - 1;
            } else {
                newDropColumn = currentColumn;
            }
        } else {
            if (point.x < mid) {
                newDropColumn = currentColumn;
            } else {
                newDropColumn = currentColumn - 1;
            }
        }

        if (newDropColumn == -1) {
            return null;
        }

        return jTable.getTableHeader().getColumnModel().getColumn(newDropColumn);
    }

    /**
     * Returns the index of the row above the nearest horizontal boundary, or -1 when point is off
     * the table or not within 3 pixels of a cell's top or bottom. The top edge of row 0 also
     * returns -1. For example, row 4 spans y 80 to 99 and shrinks to y 83 with height 14 and mid
     * 90, so y=81 returns 3.
     */
    public static int getRowAtDropPoint(JTable jTable, Point point) {
        int rowIndex = jTable.rowAtPoint(point);
        if (rowIndex == -1) {
            return -1;
        }
        int columnIndex = jTable.columnAtPoint(point);
        if (columnIndex == -1) {
            return -1;
        }

        Rectangle rect = jTable.getCellRect(rowIndex, columnIndex, true);
        rect.grow(0, -3);
        if (rect.contains(point)) {
            return -1;
        }
        int mid = rect.y + rect.height / 2;
        int newDropIndex;
        if (point.y < mid) {
            newDropIndex = rowIndex - 1;
        } else {
            newDropIndex = rowIndex;
        }

        return newDropIndex;
    }

    /**
     * Each row is measured on its own, and rows whose height already matches the computed value
     * are left alone.
     */
    public static void packRowHeights(JTable jTable) {
        int rowCount = jTable.getRowCount();
        for (int row = 0; row < rowCount; row++) {
            int pack = getPackedRowHeight(jTable, row);
            if (jTable.getRowHeight(row) != pack) {
                jTable.setRowHeight(row, pack);
            }
        }
    }

    /**
     * The result is the largest of the table's default row height and each participating cell's
     * preferred height clamped to its limits. A row with a non-null ElementAttribute in a
     * TPropertySheet overrides the column's participation flag and limits. Limits of 0 or less
     * mean no limit. The minimum is applied after the maximum, so it wins when larger. For
     * example, a preferred height of 120 with max 80 and min 100 becomes 80 and then 100.
     */
    public static int getPackedRowHeight(JTable table, int row) {
        int ret = table.getRowHeight();
        int colCount = table.getColumnCount();
        for (int col = 0; col < colCount; col++) {
            TableColumn tableColumn = table.getColumnModel().getColumn(col);

            boolean rowPackParticipable = true;
            int minPackHeight = -1;
            int maxPackHeight = -1;
            if (tableColumn instanceof TTableColumn) {
                rowPackParticipable = ((TTableColumn) tableColumn).isRowPackParticipable();
                minPackHeight = ((TTableColumn) tableColumn).getMinPackHeight();
                maxPackHeight = ((TTableColumn) tableColumn).getMaxPackHeight();
            }

            if (table instanceof TPropertySheet) {
                ElementAttribute elementAttribute = ((TPropertySheet) table).getElementAttribute(row);
                if (elementAttribute != null) {
                    rowPackParticipable = elementAttribute.isRowPackParticipable();
                    minPackHeight = elementAttribute.getMinPackHeight();
                    maxPackHeight = elementAttribute.getMaxPackHeight();
                }
            }
            if (!rowPackParticipable) {
                continue;
            }
            TableCellRenderer cellRenderer = table.getCellRenderer(row, col);
            Component c = table.prepareRenderer(cellRenderer, row, col);
            // Sizing the renderer to the column width, with a large height, means its preferred
            // height is measured at the width the cell will actually have.
            c.setSize(tableColumn.getWidth(), 10000);
            int currentHeight = c.getPreferredSize().height;

            if (maxPackHeight > 0 && maxPackHeight < currentHeight) {
                currentHeight = maxPackHeight;
            }
            if (minPackHeight > 0 && minPackHeight > currentHeight) {
                currentHeight = minPackHeight;
            }

            if (currentHeight > ret) {
                ret = currentHeight;
            }
        }
        return ret;
    }

    /**
     * Calculates the packSize for the given column. The packSize is the
     * calculated width of the table cells with respect to the contents of the
     * column.
     *
     * @param table        the table
     * @param tableColumn  the column
     * @param includeHeader <code>true</code> if the header cell is included in
     *                      the evaluation.
     * @param border       an additional width that should be added to the
     *                      column.
     * @return the calculated pack width or <code>-1</code> if the table or
     * column is missing or the column specified was not found.
     */
    public static int getPackedColumnWidth(JTable table, TableColumn tableColumn, boolean includeHeader, int border) {
        if (table == null || tableColumn == null) {
            return -1;
        }

        int modelColumnIndex = tableColumn.getModelIndex();
        if (modelColumnIndex < 0) {
            return -1;
        }

        // The view index is needed because getValueAt and getCellRenderer below take view column
        // indices.
        int viewColumnIndex = table.convertColumnIndexToView(modelColumnIndex);
        if (viewColumnIndex < 0) {
            // The column is not shown in the view.
            return -1;
        }

        int rowCount = table.getRowCount();

        int width = 0;

        Object value = null;
        Component component = null;
        Component headerComponent = null;

        // Consider header
        if (includeHeader) {
            if (table.getTableHeader() != null) {
                // The column identifier is the value passed to the header's default renderer, with
                // row -1.
                value = tableColumn.getIdentifier();
                TableCellRenderer headerRenderer = table.getTableHeader().getDefaultRenderer();
                headerComponent = headerRenderer.getTableCellRendererComponent(table, value, false, false, -1, viewColumnIndex);
                width = headerComponent.getPreferredSize().width;
            }
        }

        // Consider cells' sizes
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            value = table.getValueAt(rowIndex, viewColumnIndex);
            TableCellRenderer cellRenderer = table.getCellRenderer(rowIndex, viewColumnIndex);
            component = cellRenderer.getTableCellRendererComponent(table, value, false, false, rowIndex, viewColumnIndex);
            width = Math.max(width, component.getPreferredSize().width);
        }


        // A negative border becomes 8. The result is the widest preferred width plus the intercell
        // spacing plus the border. For example, a width of 60, spacing of 1 and border of -1 give
        // 69.
        if (border < 0) {
            border = 8;
        }
        width += table.getIntercellSpacing().width + border;


        return width;
    }

    /**
     * Calculate the packSize for <code>tableColumn</code> and sets the width of
     * the column accordingly.
     *
     * @param table        the table the column belongs to
     * @param tableColumn  the column
     * @param includeHeader <code>true</code> if the header cell is included in
     *                      the evaluation
     * @param border       an additional value that is added to the calculated
     *                      pack size of the column.
     */
    public static void packColumnWidth(JTable table, TableColumn tableColumn, boolean includeHeader, int border) {
        // Only a positive result is applied, so a -1 result leaves the column as it is. The column
        // is registered as the header's resizing column before its width is set.
        int requiredWidth = getPackedColumnWidth(table, tableColumn, includeHeader, border);
        if (requiredWidth > 0) {
            if (table.getTableHeader() != null) {
                table.getTableHeader().setResizingColumn(tableColumn);
            }
            tableColumn.setWidth(requiredWidth);
        }
    }

    /**
     * Packs all columns in the table.
     *
     * @param table        a JTable.
     * @param includeHeader <code>true</code> if the header cell should be
     *                      included.
     * @param border       an additional width that should be added to the
     *                      columns.
     */
    public static void packColumnWidths(JTable table, boolean includeHeader, int border) {
        // Works in three passes: measure and clamp each column, share out any spare width, then
        // apply all widths.
        TableColumnModel columnModel = table.getColumnModel();
        int colsCount = columnModel.getColumnCount();
        int[] appliedSizes = new int[colsCount];
        int totalWidth = 0;
        for (int i = 0; i < colsCount; i++) {
            TableColumn column = columnModel.getColumn(i);
            int packedWidth = getPackedColumnWidth(table, column, includeHeader, border);
            // The TTableColumn limits apply only when positive. The maximum is checked after the
            // minimum, so it wins when the two conflict.
            if (column instanceof TTableColumn) {
                TTableColumn tcolumn = (TTableColumn) column;
                if (tcolumn.getMinPackWidth() > 0) {
                    if (packedWidth < tcolumn.getMinPackWidth()) {
                        packedWidth = tcolumn.getMinPackWidth();
                    }
                }
                if (tcolumn.getMaxPackWidth() > 0) {
                    if (packedWidth > tcolumn.getMaxPackWidth()) {
                        packedWidth = tcolumn.getMaxPackWidth();
                    }
                }
            }
            appliedSizes[i] = packedWidth;
            totalWidth += appliedSizes[i];
        }

        int extraWidth = 0;

        // Available width is the viewport width inside a scroll pane, the preferred scrollable
        // viewport width when there is no parent, and otherwise the parent's width.
        Container parent = table.getParent();

        if (parent instanceof JViewport) {
            extraWidth = ((JViewport) parent).getWidth() - totalWidth;
        } else if (parent == null) {
            extraWidth = table.getPreferredScrollableViewportSize().width - totalWidth;
        } else {
            extraWidth = parent.getWidth() - totalWidth;
        }

        // Only spare width is shared out, so columns are never shrunk to fit. Plain TableColumns
        // always take part, and a TTableColumn takes part only if it allows extra width.
        if (extraWidth > 0) {
            List participants = new ArrayList();
            for (int i = 0; i < colsCount; i++) {
                TableColumn column = columnModel.getColumn(i);
                if (column instanceof TTableColumn) {
                    TTableColumn tcolumn = (TTableColumn) column;
                    if (tcolumn.isExtraWidthAssignable()) {
                        participants.add(new Integer(i));
                    }
                } else {
                    participants.add(new Integer(i));
                }
            }
            if (participants.size() > 0) {
                // Each participant except the last gets the average, at least 1, and the last gets
                // what remains. For example, 10 spare pixels over 3 columns give 3, 3 and 4, while
                // 2 spare pixels give 1, 1 and 0.
                int averageExtraWidth = Math.max(extraWidth / participants.size(), 1);
                for (int i = 0; i < participants.size(); i++) {
                    int index = ((Integer) participants.get(i)).intValue();
                    if (i == participants.size() - 1) {
                        appliedSizes[index] += extraWidth;
                    } else {
                        appliedSizes[index] += averageExtraWidth;
                        extraWidth -= averageExtraWidth;
                    }
                }
            }
        }

        // Each column is marked as the header's resizing column only while its own width is set,
        // and the mark is then cleared.
        for (int i = 0; i < colsCount; i++) {
            TableColumn column = columnModel.getColumn(i);
            if (table.getTableHeader() != null) {
                table.getTableHeader().setResizingColumn(column);
            }
            column.setWidth(appliedSizes[i]);
            if (table.getTableHeader() != null) {
                table.getTableHeader().setResizingColumn(null);
            }
        }
    }

    /**
     * Every column must be a TTableColumn because of this cast. The renderer is chosen from the
     * column's own renderer, then a renderer for the column's Java class, then one for the cell
     * value's class, then the table default for the column class.
     */
    public static TableCellRenderer findCellRenderer(TTable table, int row, int column) {
        TTableColumn tableColumn = (TTableColumn) table.getColumnModel().getColumn(column);

        TableCellRenderer cellRenderer = tableColumn.getCellRenderer();
        if (cellRenderer == null && tableColumn.getJavaClass() != null) {
            cellRenderer = table.getCellRendererManager().findRenderer(tableColumn.getJavaClass());
        }
        if (cellRenderer == null) {
            Object value = table.getValueAt(row, column);
            if (value != null) {
                cellRenderer = table.getCellRendererManager().findRenderer(value.getClass());
            }
        }
        if (cellRenderer == null) {
            cellRenderer = table.getDefaultRenderer(table.getColumnClass(column));
        }
        return cellRenderer;
    }

    /**
     * Uses the same fallback order as findCellRenderer: the column's editor, an editor for its
     * Java class, one for the value's class, then the table default.
     */
    public static TableCellEditor findCellEditor(TTable table, int row, int column) {
        TTableColumn tableColumn = (TTableColumn) table.getColumnModel().getColumn(column);

        TableCellEditor cellEditor = tableColumn.getCellEditor();
        if (cellEditor == null && tableColumn.getJavaClass() != null) {
            cellEditor = table.getCellEditorManager().findEditor(tableColumn.getJavaClass());
        }
        if (cellEditor == null) {
            Object value = table.getValueAt(row, column);
            if (value != null) {
                cellEditor = table.getCellEditorManager().findEditor(value.getClass());
            }
        }
        if (cellEditor == null) {
            cellEditor = table.getDefaultEditor(table.getColumnClass(column));
        }
        return cellEditor;
    }

}
