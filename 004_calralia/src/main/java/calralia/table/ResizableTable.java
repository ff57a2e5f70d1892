/*
 * Extends JTable with switches for row, column and automatic resizing, plus helpers that size rows
 * and columns to their content through TableUtil. The constructor attaches three resize handlers
 * to the table. While one of them has set its resize cursor, the overrides below block selection
 * changes or editing, so a drag on a border is not taken as a click on a cell. Each setter resets
 * the cursor to the default, which lifts that block.
 */
package calralia.table;

import java.awt.Cursor;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.table.TableColumn;

import calralia.base.core.table.handler.AutoResizeHandler;
import calralia.base.core.table.handler.ColumnResizeHandler;
import calralia.base.core.table.handler.RowResizeHandler;
import calralia.base.util.TableUtil;

public class ResizableTable extends JTable {

    /**
     * Row resizing starts off; the three column and header options start on.
     */
    private boolean rowResizable = false;
    private boolean columnResizable = true;
    private boolean columnAutoResizable = true;
    private boolean headAutoResizable = true;

    public ResizableTable() {
        super();
        // Registering with the shared ToolTipManager lets tooltips appear for this table.
        ToolTipManager.sharedInstance().registerComponent(this);
        // Standard Swing client property: editing stops when the table loses focus, so the open
        // editor is committed or cancelled instead of being left active.
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        initInputHandler();
    }

    /**
     * Runs from the constructor, so an override in a subclass executes before that subclass's own
     * field initializers.
     */
    protected void initInputHandler() {
        new RowResizeHandler(this);
        new ColumnResizeHandler(this);
        new AutoResizeHandler(this);
    }

    @Override
    public void changeSelection(int row, int column, boolean toggle, boolean extend) {
        // no selection change while a resize cursor is active
        if (this.getCursor() == RowResizeHandler.RESIZE_CURSOR) {
            return;
        }
        super.changeSelection(row, column, toggle, extend);
    }

    @Override
    public boolean editCellAt(int row, int column, EventObject e) {
        // Editing is refused while either resize cursor is showing; returning false tells JTable
        // that no editor was started.
        if (this.getCursor() == RowResizeHandler.RESIZE_CURSOR || this.getCursor() == ColumnResizeHandler.RESIZE_CURSOR) {
            return false;
        }
        return super.editCellAt(row, column, e);
    }

    public boolean isRowResizable() {
        return rowResizable;
    }

    public void setRowResizable(boolean isRowResizable) {
        rowResizable = isRowResizable;
        // Resetting the cursor clears any resize cursor left over, which lets selection and
        // editing work again.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public boolean isColumnResizable() {
        return columnResizable;
    }

    public void setColumnResizable(boolean isColumnResizable) {
        columnResizable = isColumnResizable;
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public boolean isColumnAutoResizable() {
        return columnAutoResizable;
    }

    public void setColumnAutoResizable(boolean isColumnAutoResizable) {
        columnAutoResizable = isColumnAutoResizable;
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public boolean isHeadAutoResizable() {
        return headAutoResizable;
    }

    public void setHeadAutoResizable(boolean isHeadAutoResizable) {
        headAutoResizable = isHeadAutoResizable;
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public void packAllRows() {
        TableUtil.packRowHeights(this);
    }

    public TableColumn getResizingColumn() {
        // Null when the table has no header, for example after setTableHeader(null).
        return this.tableHeader == null ? null : this.tableHeader.getResizingColumn();
    }

    public void packAllColumns(boolean considerHeader) {
        // The overloads without a gap pass -1 to TableUtil.
        packAllColumns(considerHeader, -1);
    }

    public void packAllColumns(boolean considerHeader, int gap) {
        TableUtil.packColumnWidths(this, considerHeader, gap);
    }

    public void packColumn(TableColumn tableColumn, boolean considerHeader) {
        TableUtil.packColumnWidth(this, tableColumn, considerHeader, -1);
    }

    public void packColumn(TableColumn tableColumn, boolean considerHeader, int gap) {
        TableUtil.packColumnWidth(this, tableColumn, considerHeader, gap);
    }
}
