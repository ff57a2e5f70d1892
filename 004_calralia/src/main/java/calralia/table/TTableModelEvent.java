/*
 * Describes one change in a TTableModel, named by a type code from 0 to 6. Each constructor fills
 * only the fields for its kind: row data for row events, a column and multi-column flag for sort
 * events, and old and new values for cell updates. Fields a constructor does not set keep null,
 * false or -1.
 */
package calralia.table;

import java.util.EventObject;
import java.util.Vector;

public class TTableModelEvent extends EventObject {

    public static final int ADD_ROW = 0;
    public static final int REMOVE_ROW = 1;
    public static final int CLEAR_TABLE = 2;
    public static final int UPDATE_CELL = 3;
    public static final int ADD_COLUMN = 4;
    public static final int REMOVE_COLUMN = 5;
    public static final int SORT_COLUMN = 6;
    /**
     * Every constructor overwrites this, so -1 never reaches a listener.
     */
    protected int type = -1;
    protected Vector rowData = null;
    protected Object oldValue = null;
    protected Object newValue = null;
    /**
     * Stays -1 except for events built by the cell-update constructor.
     */
    protected int columnIndex = -1;
    protected TTableColumn tableColumn = null;
    protected boolean multiColumnSort = false;

    public TTableModelEvent(TTableModel source, int type) {
        super(source);
        this.type = type;
    }

    public TTableModelEvent(TTableModel source, int type, Vector rowData) {
        super(source);
        this.type = type;
        this.rowData = rowData;
    }

    public TTableModelEvent(TTableModel source, int type, TTableColumn tableColumn) {
        super(source);
        this.type = type;
        this.tableColumn = tableColumn;
    }

    public TTableModelEvent(TTableModel source, int type, TTableColumn tableColumn, boolean multiColumnSort) {
        super(source);
        this.type = type;
        this.tableColumn = tableColumn;
        this.multiColumnSort = multiColumnSort;
    }

    /**
     * Always creates an UPDATE_CELL event; columnIndex is the only column reference it carries.
     */
    public TTableModelEvent(TTableModel source, Vector rowData, Object oldValue, Object newValue, int columnIndex) {
        super(source);
        this.type = UPDATE_CELL;
        this.rowData = rowData;
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.columnIndex = columnIndex;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public Object getNewValue() {
        return newValue;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Vector getRowData() {
        return rowData;
    }

    public int getType() {
        return type;
    }

    public TTableColumn getTableColumn() {
        return tableColumn;
    }

    public boolean isMultiColumnSort() {
        return multiColumnSort;
    }
}
