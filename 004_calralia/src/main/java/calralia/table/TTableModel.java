/*
 * Swing table model that keeps every added row in rawData and derives publishedData from it: the
 * filtered, sorted list that the inherited paging shows one page of. It likewise derives the
 * visible publishedColumn list from rawColumn. Each row is a Vector whose slot 0 is a
 * model-assigned oid and slot 1 the check flag, with further slots lining up with rawColumn
 * positions, which start with the hidden oid and check columns. Mutators change rawData, notify
 * TTableListener instances, then call publishData, which refilters, resorts, rebuilds the
 * oid-to-index map and calls update(). Column changes go through reset, which rebuilds published
 * columns and the table's column model before republishing.
 */
package calralia.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import calralia.Alarm;
import calralia.Element;
import calralia.CalraLiaUtil;

/**
 * Also registers as a property change listener on each column it holds, so column edits feed back
 * into publishing.
 */
public class TTableModel extends AbstractPageTableModel implements PropertyChangeListener {

    public static final int SORT_NONE = 0;
    public static final int SORT_ASCENDING = 1;
    public static final int SORT_DESCENDING = -1;
    /**
     * Static, so shared by every instance: publishData sets this and currentSortColumn just before
     * each Collections.sort so the static ROWDATA_COMPARATOR knows which row slot and column to
     * use, then resets them to -1 and null.
     */
    protected static int currentSortColumnIndex;
    protected static TTableColumn currentSortColumn;
    /**
     * Last oid handed out by getNextOID.
     */
    private int oidCounter = 0;
    protected boolean isEditable = true;
    protected boolean locked = false;
    /**
     * Set while updateSelectedRows rebuilds the selection model, so the selection listener
     * installed in the constructor does not rebuild selectedRows from a half-restored selection.
     */
    protected boolean isAdjusting = false;
    /**
     * True only while rebuildTableColumns refills the column model; exposed through
     * isInitingColumn().
     */
    protected boolean isInitingColumn = false;
    /**
     * Selected rows are held as row Vectors, not indexes, so updateSelectedRows can find them
     * again after sorting or filtering moves them.
     */
    protected List selectedRows = new ArrayList();
    protected List tableListeners = new ArrayList();
    protected TTable table;
    protected Vector rawData = new Vector(30); //item-> row-> {oid@Integer, isChecked@Boolean, column areas}
    /**
     * Rows from rawData that pass every row filter, in sort order; a position here is the absolute
     * row index that the paging offsets into.
     */
    protected Vector publishedData = new Vector(30);
    /**
     * All columns in row-slot order; index i of this list is slot i of each row Vector.
     */
    protected List rawColumn = new ArrayList();
    protected List publishedColumn = new ArrayList();
    /**
     * Maps a published (view model) column index to its rawColumn index, both as Integer; a
     * published index 1 mapping to 4 means getValueAt reads slot 4.
     */
    protected Map publishedColumnMap = new HashMap();
    protected List rowFilters = new ArrayList();
    /**
     * Columns taking part in sorting, primary key first; publishData applies them in reverse.
     */
    protected List sortColumnList = new ArrayList();
    protected Map rawColumnIndexMap = new HashMap();
    protected TTableColumn oidColumn = null;
    protected TTableColumn checkColumn = null;
    /**
     * Throws IllegalArgumentException from put when a name is already present, so each name maps
     * to one column.
     */
    protected Map rawColumnMap = new HashMap() {
        public Object put(Object columnName, Object column) {
            if (containsKey(columnName)) {
                throw new IllegalArgumentException(new StringBuffer().append("column with name '").append(columnName).
                        append("' already exists.").toString());
            }
            return super.put(columnName, column);
        } // end of put()
    };
    /**
     * oid to Integer index in publishedData, rebuilt by resetPublishedDataMap after each publish;
     * lookups for rows that are not published miss.
     */
    private Map oidRowIndexMap = new HashMap();
    /**
     * Multiplying by the sort mode, 1 or -1, flips the sign of the column comparator's result to
     * give descending order.
     */
    protected final static Comparator ROWDATA_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            Comparator comparator = TTableModel.currentSortColumn.
                    getSortComparator();
            int sortMode = TTableModel.currentSortColumn.getSortMode();
            return comparator.compare(TTableModel.getSortValue(o1),
                                      TTableModel.getSortValue(o2)) * sortMode;
        }
    };

    /**
     * Starts with pageRowSize at Integer.MAX_VALUE so all published rows sit on one page until it
     * is changed. The page listener reapplies the selection to the new page before telling table
     * listeners, and the selection listener stays quiet while isAdjusting is set. Predefined
     * columns are created before initColumnIndexMap so oid and check get raw indexes 0 and 1.
     */
    protected TTableModel(final TTable table) {
        this.table = table;
        pageRowSize = Integer.MAX_VALUE;
        addPageListener(new PageListener() {
            public void pageChanged() {
                updateSelectedRows();
                for (int i = 0; i < tableListeners.size(); i++) {
                    TTableListener listener = (TTableListener) tableListeners.
                            get(i);
                    listener.pageChanged();
                }
            }
        });
        this.table.getSelectionModel().addListSelectionListener(new
                ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!isAdjusting) {
                    fireRowSelectionChanged(e.getValueIsAdjusting());
                }
            }
        });
        createPredefindedColumn();
        initColumnIndexMap();
    }

    public void addTableListener(TTableListener l) {
        // A listener already registered is not added again, so each gets one call per event.
        if (!tableListeners.contains(l)) {
            tableListeners.add(l);
        }
    }

    public void removeTableListener(TTableListener l) {
        tableListeners.remove(l);
    }

    /**
     * Reads the slot of the column being sorted; anything but a Vector yields null for the
     * comparator.
     */
    private static Object getSortValue(Object rowData) {
        if (rowData instanceof Vector) {
            return ((Vector) rowData).get(currentSortColumnIndex);
        }
        return null;
    }

    /**
     * Creates the oid (Integer) and check (Boolean, editable) columns, both hidden, as the first
     * two raw columns so their positions match row slots 0 and 1, which addRow and the other row
     * adders fill.
     */
    protected void createPredefindedColumn() {
        oidColumn = new TTableColumn("table.column.oid",
                                     CalraLiaUtil.getString(
                                             "table.column.oid"), 40).
                setJavaClass(Integer.class).
                setVisible(false);
        oidColumn.addPropertyChangeListener(this);
        rawColumn.add(oidColumn);
        rawColumnMap.put(oidColumn.getName(), oidColumn);
        fireColumnAdded(oidColumn);
        checkColumn = new TTableColumn("table.column.check",
                                       CalraLiaUtil.getString(
                                               "table.column.check"), 40).
                setJavaClass(Boolean.class).
                setEditable(true).setVisible(false);
        checkColumn.addPropertyChangeListener(this);
        rawColumn.add(checkColumn);
        rawColumnMap.put(checkColumn.getName(), checkColumn);
        fireColumnAdded(checkColumn);
    }

    /**
     * Rebuilds name to raw index from rawColumn's current order; it runs after every column add or
     * removal because later indexes shift.
     */
    protected void initColumnIndexMap() {
        rawColumnIndexMap.clear();
        for (int i = 0; i < rawColumn.size(); i++) {
            TTableColumn tableColumn = (TTableColumn) rawColumn.get(i);
            rawColumnIndexMap.put(tableColumn.getName(), CalraLiaUtil.valueOf(i));
        }
    }

    /**
     * Skips notification when the values are identical or equal, so two nulls count as unchanged;
     * otherwise sends one event carrying the row, both values and the raw column index.
     */
    protected void fireCellUpdate(Vector rowData, int columnIndex, Object oldValue,
                                  Object newValue) {
        if (oldValue == newValue) {
            return;
        }
        if (oldValue != null && newValue != null && oldValue.equals(newValue)) {
            return;
        }
        TTableModelEvent event = new TTableModelEvent(this, rowData, oldValue,
                newValue, columnIndex);
        for (int i = 0; i < tableListeners.size(); i++) {
            TTableListener listener = (TTableListener) tableListeners.get(i);
            listener.tableDataChanged(event);
        }
    }

    protected void fireRowDataAdded(Vector rowData) {
        TTableModelEvent event = new TTableModelEvent(this, TTableModelEvent.ADD_ROW, rowData);
        for (int i = 0; i < tableListeners.size(); i++) {
            TTableListener listener = (TTableListener) tableListeners.get(i);
            listener.tableDataChanged(event);
        }
    }

    protected void fireRowDataRemoved(Vector rowData) {
        TTableModelEvent event = new TTableModelEvent(this, TTableModelEvent.REMOVE_ROW, rowData);
        for (int i = 0; i < tableListeners.size(); i++) {
            TTableListener listener = (TTableListener) tableListeners.get(i);
            listener.tableDataChanged(event);
        }
    }

    protected void fireColumnRemoved(TTableColumn tableColumn) {
        TTableModelEvent event = new TTableModelEvent(this, TTableModelEvent.REMOVE_COLUMN, tableColumn);
        for (int i = 0; i < tableListeners.size(); i++) {
            TTableListener listener = (TTableListener) tableListeners.get(i);
            listener.tableDataChanged(event);
        }
    }

    protected void fireColumnSorted(TTableColumn tableColumn, boolean multiColumnSort) {
        TTableModelEvent event = new TTableModelEvent(this, TTableModelEvent.SORT_COLUMN, tableColumn, multiColumnSort);
        for (int i = 0; i < tableListeners.size(); i++) {
            TTableListener listener = (TTableListener) tableListeners.get(i);
            listener.tableDataChanged(event);
        }
    }

    protected void fireColumnAdded(TTableColumn tableColumn) {
        TTableModelEvent event = new TTableModelEvent(this, TTableModelEvent.ADD_COLUMN, tableColumn);
        for (int i = 0; i < tableListeners.size(); i++) {
            TTableListener listener = (TTableListener) tableListeners.get(i);
            listener.tableDataChanged(event);
        }
    }

    protected void fireTableDataCleared() {
        TTableModelEvent event = new TTableModelEvent(this, TTableModelEvent.CLEAR_TABLE);
        for (int i = 0; i < tableListeners.size(); i++) {
            TTableListener listener = (TTableListener) tableListeners.get(i);
            listener.tableDataChanged(event);
        }
    }

    protected void fireLockedChanged() {
        for (int i = 0; i < tableListeners.size(); i++) {
            TTableListener listener = (TTableListener) tableListeners.get(i);
            listener.lockedChanged();
        }
    }

    /**
     * Row and column arrive relative to the shown page; negative ones are dropped, the row is
     * offset by the page's first index and checked against the last index before listeners get the
     * published row Vector.
     */
    public void fireRowClicked(int clickCount, int rowIndex, int columnIndex) {
        if (columnIndex < 0 || rowIndex < 0) {
            return;
        }
        rowIndex += getFirstRowIndex();
        if (rowIndex <= getLastRowIndex()) {
            for (int i = 0; i < tableListeners.size(); i++) {
                TTableListener listener = (TTableListener) tableListeners.get(i);
                listener.rowClicked(clickCount, (Vector) publishedData.get(rowIndex),
                                    columnIndex);
            }
        }
    }

    /**
     * Replaces selectedRows with the published rows behind the table's current selection, turning
     * each page-relative index into an absolute one and dropping any outside publishedData, then
     * hands the list to every listener.
     */
    protected void fireRowSelectionChanged(boolean isSelectionAdjusting) {
        selectedRows.clear();
        int[] rows = table.getSelectedRows();
        if (rows != null) {
            for (int i = 0; i < rows.length; i++) {
                int index = getFirstRowIndex() + rows[i];
                if (index >= 0 && index < publishedData.size()) {
                    selectedRows.add(publishedData.get(index));
                }
            }
        }
        for (int i = 0; i < tableListeners.size(); i++) {
            TTableListener listener = (TTableListener) tableListeners.get(i);
            listener.rowSelectionChanged(selectedRows, isSelectionAdjusting);
        }
    }

    public int getColumnCount() {
        return publishedColumn.size();
    }

    /**
     * Number of rows on the current page. Page 1 gives the smaller of the published count and
     * pageRowSize, the last page gives what remains after its first index, and any other page is
     * full. With 45 published rows at 20 a page, pages 1 and 2 give 20, and page 3, whose first
     * index is 40, gives 5.
     */
    public int getRowCount() {
        if (publishedData.size() == 0) {
            return 0;
        }
        if (currentPageIndex == 1) {
            if (publishedData.size() > pageRowSize) {
                return pageRowSize;
            }
            return publishedData.size();
        }
        if (currentPageIndex == getPageTotalCount()) {
            return publishedData.size() - getFirstRowIndex();
        }
        return pageRowSize;
    }

    /**
     * Falls back to the localized text under "table.column." plus the column name when no display
     * name is set; out-of-range indexes give null.
     */
    public String getColumnName(int columnIndex) {
        if (columnIndex >= 0 && columnIndex < publishedColumn.size()) {
            TTableColumn column = (TTableColumn) publishedColumn.get(columnIndex);
            String displayName = column.getDisplayName();
            if (displayName == null) {
                displayName = CalraLiaUtil.getString(new StringBuffer().
                                                   append("table.column.").
                                                   append(column.getName()).
                                                   toString());
            }
            return displayName;
        }
        return null;
    }

    /**
     * A cell is editable only when the model, the table for this row and the published column all
     * allow it.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (isEditable()) {
            if (!table.isEditable(rowIndex)) {
                return false;
            }
            if (columnIndex >= 0 && columnIndex < publishedColumn.size()) {
                TTableColumn column = (TTableColumn) publishedColumn.get(columnIndex);
                return column.isEditable(); //see TTableColumn.isEditable()
            }
        }
        return false;
    }

    /**
     * Converts the page-relative row to an absolute published index and the view column to a raw
     * slot through publishedColumnMap. A successful change republishes, since the new value may
     * change the row's filter result or sort position.
     */
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        rowIndex += getFirstRowIndex();
        if (rowIndex < publishedData.size() && rowIndex >= 0) {
            columnIndex = ((Integer) publishedColumnMap.get(
                    CalraLiaUtil.valueOf(columnIndex))).intValue();
            Vector rowData = (Vector) publishedData.get(rowIndex);
            if (applyCellValue(rowData, columnIndex, value)) {
                publishData();
            }
        }
    }

    /**
     * Uses the same row and column mapping as setValueAt; a slot beyond the row Vector's length,
     * as in rows shorter than the column list, reads as null.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        rowIndex += getFirstRowIndex();
        if (rowIndex < publishedData.size() && rowIndex >= 0) {
            columnIndex = ((Integer) publishedColumnMap.get(
                    CalraLiaUtil.valueOf(columnIndex))).intValue();
            Vector rowData = (Vector) publishedData.get(rowIndex);
            if (columnIndex < rowData.size() && columnIndex >= 0) {
                return rowData.get(columnIndex);
            }
            return null;
        }
        return null;
    }

    /**
     * Keeps only the columns the table reports visible, in raw order, and records each one's raw
     * index. With raw columns oid, check, A, B, C and only A and C visible, publishedColumn is A,
     * C and the map is 0 to 2 and 1 to 4.
     */
    protected void publishColumn() {
        publishedColumnMap.clear();
        publishedColumn.clear();
        for (int i = 0; i < rawColumn.size(); i++) {
            TTableColumn column = (TTableColumn) rawColumn.get(i);
            if (table.isVisible(column)) {
                publishedColumn.add(column);
                Integer key = CalraLiaUtil.valueOf(publishedColumn.size() - 1);
                Integer value = CalraLiaUtil.valueOf(i);
                publishedColumnMap.put(key, value);
            }
        }
    }

    /**
     * Empties the table's column model and refills it with the published columns, setting each
     * model index to its published position so getValueAt can map it back through
     * publishedColumnMap.
     */
    void rebuildTableColumns() {
        isInitingColumn = true;
        TableColumnModel cm = table.getColumnModel();
        while (cm.getColumnCount() > 0) {
            cm.removeColumn(cm.getColumn(0));
        }
        for (int i = 0; i < publishedColumn.size(); i++) {
            TTableColumn column = (TTableColumn) publishedColumn.get(i);
            column.setModelIndex(i);
            table.addColumn(column);
        }
        isInitingColumn = false;
    }

    public void sortColumn(String columnName, int sortMode) {
        TTableColumn sortedColumn = getColumnByName(columnName);
        sortColumn(sortedColumn, sortMode, false);
    }

    public void sortColumn(String columnName, int sortMode,
                           boolean multiColumnSort) {
        TTableColumn sortedColumn = getColumnByName(columnName);
        sortColumn(sortedColumn, sortMode, multiColumnSort);
    }

    /**
     * Modes other than the three constants are ignored. With multiColumnSort the column joins or
     * leaves sortColumnList according to its new mode and the other columns keep theirs; otherwise
     * every other column is reset to SORT_NONE and the list holds at most this column. The header
     * is repainted for the sort state, then data is republished before the sort event goes out.
     */
    public void sortColumn(final TTableColumn sortedColumn, int sortMode,
                           final boolean multiColumnSort) {
        if (sortedColumn == null) {
            return;
        }
        if (sortMode == SORT_NONE || sortMode == SORT_ASCENDING ||
            sortMode == SORT_DESCENDING) {
            sortedColumn.setSortMode(sortMode);
            if (multiColumnSort) {
                if (sortedColumn.getSortMode() == SORT_NONE) {
                    sortColumnList.remove(sortedColumn);
                } else if (!sortColumnList.contains(sortedColumn)) {
                    sortColumnList.add(sortedColumn);
                }
            } else {
                sortColumnList.clear();
                for (int i = 0; i < rawColumn.size(); i++) {
                    TableColumn tableColumn = (TableColumn) rawColumn.get(i);
                    if (sortedColumn != tableColumn) {
                        ((TTableColumn) tableColumn).setSortMode(SORT_NONE);
                    }
                }
                if (sortedColumn.getSortMode() != SORT_NONE) {
                    sortColumnList.add(sortedColumn);
                }
            }
            if (table.getTableHeader() != null) {
                table.getTableHeader().repaint();
            }
            publishData();
            fireColumnSorted(sortedColumn, multiColumnSort);
        }
    }

    /**
     * Does nothing when no column is sorting; otherwise clears every column's mode and fires a
     * sort event with a null column.
     */
    public void sortNoneColumn() {
        if (sortColumnList.size() > 0) {
            sortColumnList.clear();
            for (int i = 0; i < rawColumn.size(); i++) {
                TTableColumn tableColumn = (TTableColumn) rawColumn.get(i);
                tableColumn.setSortMode(SORT_NONE);
            }
            if (table.getTableHeader() != null) {
                table.getTableHeader().repaint();
            }
            publishData();
            fireColumnSorted(null, false);
        }
    }

    /**
     * Maps a header click to the next mode. With tristate sorting the cycle is none, ascending,
     * descending, none; without it, descending and none both go to ascending, so clicking never
     * returns a column to unsorted.
     */
    public void sortColumn(int columnIndex, boolean multiColumnSort) {
        if (columnIndex < 0 || columnIndex >= publishedColumn.size()) {
            return;
        }
        TTableColumn currentClickColumn = (TTableColumn) publishedColumn.get(
                columnIndex);
        int sortMode = SORT_NONE;
        if (table.isEnableTristateSorting()) {
            switch (currentClickColumn.getSortMode()) {
            case SORT_DESCENDING:
                sortMode = SORT_NONE;
                break;
            case SORT_NONE:
                sortMode = SORT_ASCENDING;
                break;
            case SORT_ASCENDING:
                sortMode = SORT_DESCENDING;
                break;
            }
        } else {
            switch (currentClickColumn.getSortMode()) {
            case SORT_DESCENDING:
                sortMode = SORT_ASCENDING;
                break;
            case SORT_NONE:
                sortMode = SORT_ASCENDING;
                break;
            case SORT_ASCENDING:
                sortMode = SORT_DESCENDING;
                break;
            }
        }
        sortColumn(currentClickColumn, sortMode, multiColumnSort);
    }

    /**
     * Returns without change while the table reports it is not publishable. Otherwise copies
     * rawData, keeping only rows that every filter accepts. If local sorting is on, it sorts by
     * each column in sortColumnList from last to first; Collections.sort is stable, so the first
     * column ends up the primary key and later ones break ties. The table's top and bottom rows
     * are then put at the front and the end.
     */
    public void publishData() {
        if (!table.isPublishable()) {
            return;
        }
        publishedData.clear();
        if (rowFilters.size() > 0) {
            int count = rawData.size();
            for (int i = 0; i < count; i++) {
                Vector rowData = (Vector) rawData.get(i);
                if (isVisible(rowData)) {
                    publishedData.add(rowData);
                }
            }
        } else {
            publishedData.addAll(rawData);
        }
        if (table.isLocalSortable()) {
            List tops = table.filterTopRows(publishedData);
            List bottoms = table.filterBottomRows(publishedData);
            for (int i = sortColumnList.size() - 1; i >= 0; i--) {
                TTableColumn column = (TTableColumn) sortColumnList.get(i);
                if (column.getSortComparator() != null) {
                    currentSortColumnIndex = rawColumn.indexOf(column);
                    currentSortColumn = column;
                    Collections.sort(publishedData, ROWDATA_COMPARATOR);
                }
            }
            if (tops != null && tops.size() > 0) {
                publishedData.addAll(0, tops);
            }
            if (bottoms != null && bottoms.size() > 0) {
                publishedData.addAll(bottoms);
            }
        }
        // Resets the shared static sort state once sorting is done.
        currentSortColumnIndex = -1;
        currentSortColumn = null;
        // The oid map is rebuilt to the new order before update() runs, so getRowIndex already
        // reflects it.
        resetPublishedDataMap();
        update();
    }

    protected void resetPublishedDataMap() {
        oidRowIndexMap.clear();
        for (int i = 0; i < publishedData.size(); i++) {
            Vector data = (Vector) publishedData.get(i);
            oidRowIndexMap.put(data.get(0), CalraLiaUtil.valueOf(i));
        }
    }


    /**
     * Looks the row up by the oid in slot 0, so only currently published rows are found; null,
     * empty or unpublished rows give -1.
     */
    public int getRowIndex(Vector rowData) {
        if (rowData == null || rowData.size() == 0) {
            return -1;
        }
        Integer row = (Integer) oidRowIndexMap.get(rowData.get(0));
        return (row == null ? -1 : row.intValue());
    }

    private boolean isPublished(Vector rowData) {
        return getRowIndex(rowData) >= 0;
    }

    /**
     * Position of a row within its page: absolute index 45 at 20 rows a page gives 5.
     */
    public int getRowIndexAtPage(Vector rowData) {
        int rowIndex = getRowIndex(rowData);
        if (rowIndex >= 0) {
            return rowIndex % pageRowSize;
        } else {
            return -1;
        }
    }

    /**
     * One-based page of a row. With 20 rows a page, index 45 becomes 46, and 46 / 20 is 2 with
     * remainder 6, so page 3; index 39 becomes 40, exactly 2 pages, so page 2.
     */
    public int getPageIndex(Vector rowData) {
        int rowIndex = getRowIndex(rowData);
        if (rowIndex >= 0) {
            rowIndex++;
            int page = rowIndex / pageRowSize;
            if (rowIndex % pageRowSize > 0) {
                page++;
            }
            if (page < 1) {
                page = 1;
            }
            return page;
        } else {
            return -1;
        }
    }

    /**
     * Refreshes the table, then restores editing and selection for the current page; isAdjusting
     * stays set so selection events raised here do not rebuild selectedRows.
     */
    protected void updateSelectedRows() {
        isAdjusting = true;
        fireTableDataChanged();

        // Finds the edited element's or alarm's current published index so the editor follows its
        // row after sorting or paging.
        if (table.getCellEditor() != null) {
            int rowIndex = -1;
            if (table instanceof TElementTable) {
                Element currentEditingElement = ((TElementTable) table).
                        getCurrentEditingElement();
                if (currentEditingElement != null) {
                    rowIndex = ((TElementTable) table).
                            getRowIndex(currentEditingElement);
                }
            } else if (table instanceof TAlarmTable) {
                Alarm currentEditingAlarm = ((TAlarmTable) table).
                        getCurrentEditingAlarm();
                if (currentEditingAlarm != null) {
                    Vector rowDataByAlarmID = ((TAlarmTable) table).
                            getRowDataByAlarmID(currentEditingAlarm.
                                                getAlarmID());
                    if (rowDataByAlarmID != null) {
                        rowIndex = getRowIndex(rowDataByAlarmID);
                    }
                }
            }
            // Only rows on the current page are re-targeted for editing. The rowIndex >= 0 test
            // skips rows that are not published.
            if (rowIndex >= 0 && rowIndex >= getFirstRowIndex() &&
                rowIndex <= getLastRowIndex()) {
                rowIndex -= getFirstRowIndex();
                if (table.getEditingRow() != rowIndex) {
                    table.setEditingRow(rowIndex);
                }
            }
        }

        //update the selectedRows to the newly build table
        boolean selectedRowsChanage = false;
        // Reselects each remembered row that is on the current page. A row off the page, or no
        // longer published (index -1), marks the selection as changed; if it was the only selected
        // row, any open edit is cancelled.
        for (int i = 0; i < selectedRows.size(); i++) {
            Vector rowData = (Vector) selectedRows.get(i);
            int index = getRowIndex(rowData);
            if (index >= getFirstRowIndex() && index <= getLastRowIndex()) {
                int modelIndex = index - getFirstRowIndex();
                table.getSelectionModel().addSelectionInterval(modelIndex,
                        modelIndex); //update selection model
            } else {
                if (selectedRows.size() == 1 && table.getCellEditor() != null) {
                    table.getCellEditor().cancelCellEditing();
                }
                selectedRowsChanage = true;
            }
        }
        isAdjusting = false;
        // Firing after isAdjusting is cleared rebuilds selectedRows from the table, which drops
        // the rows that could not be reselected.
        if (selectedRowsChanage) {
            fireRowSelectionChanged(false);
        }
    }

    /**
     * A non-null list replaces selectedRows by reference, so later clears and rebuilds act on the
     * caller's list; null empties the current one.
     */
    public void setSelectedRows(List newSelectedRows) {
        if (newSelectedRows == null) {
            selectedRows.clear();
        } else {
            this.selectedRows = newSelectedRows;
        }
        updateSelectedRows();
    }

    /**
     * A row is shown only if every filter accepts it; with no filters every row is shown.
     */
    protected boolean isVisible(Vector rowData) {
        int count = rowFilters.size();
        for (int i = 0; i < count; i++) {
            TTableRowFilter filter = (TTableRowFilter) rowFilters.get(i);
            if (!filter.isVisible(table, rowData)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects published rows whose check slot 1 holds Boolean.TRUE; rows hidden by filters are
     * not included.
     */
    public Vector getAllCheckedRowData() {
        Vector selectedData = new Vector();
        for (int i = 0; i < publishedData.size(); i++) {
            Vector rowData = (Vector) publishedData.get(i);
            if (Boolean.TRUE.equals(rowData.get(1))) {
                selectedData.add(rowData);
            }
        }
        return selectedData;
    }

    public int getTotalRowCount() {
        return publishedData.size();
    }

    /**
     * A filter already present is not added twice and does not trigger a republish.
     */
    public void addRowFilter(TTableRowFilter rowFilter) {
        if (rowFilter == null) {
            throw new NullPointerException("rowFilter can not be null.");
        }
        if (!rowFilters.contains(rowFilter)) {
            rowFilters.add(rowFilter);
            publishData();
        }
    }

    public void removeRowFilter(TTableRowFilter rowFilter) {
        if (rowFilters.remove(rowFilter)) {
            publishData();
        }
    }

    public void clearRawData() {
        if (rawData.size() > 0) {
            rawData.clear();
            fireTableDataCleared();
            publishData();
        }
    }

    /**
     * Removes from rawData every row that is currently published and keeps the filtered-out ones,
     * firing a removal event for each removed row before republishing.
     */
    public void clearPublishedData() {
        if (publishedData.size() > 0) {
            List fireList = new ArrayList();
            Vector newTableData = new Vector(rawData.size() - publishedData.
                                             size());
            Iterator it = rawData.iterator();
            while (it.hasNext()) {
                Vector rowData = (Vector) it.next();
                if (isPublished(rowData)) {
                    fireList.add(rowData);
                } else {
                    newTableData.add(rowData);
                }
            }
            rawData = newTableData;
            for (int i = 0; i < fireList.size(); i++) {
                fireRowDataRemoved((Vector) fireList.get(i));
            }
            publishData();
        }
    }

    /**
     * Takes the given row Vectors as they are, inserting a false check flag and then a fresh oid
     * at the front of each, so the caller's rows become oid, check, then their own values. Null
     * rows become empty Vectors. All add events fire only after every row is stored.
     */
    public void setTableRawData(Vector data) {
        rawData.clear();
        fireTableDataCleared();
        if (data == null) {
            return;
        }
        List fireList = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            Vector rowData = (Vector) data.get(i);
            if (rowData == null) {
                rowData = new Vector();
            }
            rowData.add(0, Boolean.FALSE); //check field
            rowData.add(0, getNextOID());
            rawData.add(rowData);
            fireList.add(rowData);
        }
        for (int i = 0; i < fireList.size(); i++) {
            fireRowDataAdded((Vector) fireList.get(i));
        }
        publishData();
    }

    /**
     * Same slot layout as setTableRawData; the row is appended and its add event sent before
     * publishing.
     */
    public void addRow(Vector rowData) {
        if (rowData == null) {
            rowData = new Vector();
        }
        rowData.add(0, Boolean.FALSE); //check field
        rowData.add(0, getNextOID());
        rawData.add(rowData);
        fireRowDataAdded(rowData);
        publishData();
    }

    public void insertRow(int row, Vector rowData) {
        if (rowData == null) {
            rowData = new Vector();
        }
        rowData.add(0, Boolean.FALSE); //check field
        rowData.add(0, getNextOID());
        // row is a position in rawData, not in the published order, which sorting and filtering
        // can make differ.
        rawData.insertElementAt(rowData, row);
        fireRowDataAdded(rowData);
        publishData();
    }

    /**
     * row is a rawData position; Vector.remove throws ArrayIndexOutOfBoundsException when it is
     * out of range.
     */
    public void removeRow(int row) {
        Vector rowData = (Vector) rawData.remove(row);
        if (rowData != null) {
            fireRowDataRemoved(rowData);
            publishData();
        }
    }

    /**
     * Removes the first rawData element equal to the given Vector; equality compares elements, and
     * the leading oid tells rows apart.
     */
    public void removeRow(Vector rowData) {
        if (rawData.remove(rowData)) {
            fireRowDataRemoved(rowData);
            publishData();
        }
    }

    /**
     * Stops at the first row with this oid; oids from getNextOID are distinct, so at most one row
     * is removed.
     */
    public void removeRowByOID(Integer oid) {
        if (oid == null) {
            return;
        }
        List fireList = new ArrayList();
        Iterator it = rawData.iterator();
        while (it.hasNext()) {
            Vector rowData = (Vector) it.next();
            if (rowData.get(0).equals(oid)) {
                it.remove(); //remove it from table
                fireList.add(rowData);
                break;
            }
        }
        if (fireList.size() > 0) {
            for (int i = 0; i < fireList.size(); i++) {
                fireRowDataRemoved((Vector) fireList.get(i));
            }
            publishData();
        }
    }

    /**
     * Uses a map as a set of wanted oids and drops each oid once matched, so a listed oid removes
     * at most one row; all removal events fire before a single republish.
     */
    public void removeRowsByOID(List oidList) {
        if (oidList == null) {
            return;
        }
        Map map = new HashMap();
        for (int i = 0; i < oidList.size(); i++) {
            map.put(oidList.get(i), null);
        }
        List fireList = new ArrayList();
        Iterator it = rawData.iterator();
        while (it.hasNext()) {
            Vector rowData = (Vector) it.next();
            Object oid = rowData.get(0);
            if (map.containsKey(oid)) {
                it.remove();
                fireList.add(rowData);
                map.remove(oid);
            }
        }
        map.clear();
        if (fireList.size() > 0) {
            for (int i = 0; i < fireList.size(); i++) {
                fireRowDataRemoved((Vector) fireList.get(i));
            }
            publishData();
        }
    }

    /**
     * Removes only rows that are both published and checked, so checked rows hidden by filters
     * stay. Republishes even when nothing was removed.
     */
    public void removeCheckedRows() {
        Vector newTableData = new Vector(rawData.size());
        List fireList = new ArrayList();
        Iterator it = rawData.iterator();
        while (it.hasNext()) {
            Vector rowData = (Vector) it.next();
            if (isPublished(rowData) && Boolean.TRUE.equals(rowData.get(1))) { //is visible && is checked
                fireList.add(rowData);
            } else {
                newTableData.add(rowData);
            }
        }
        rawData = newTableData;
        for (int i = 0; i < fireList.size(); i++) {
            fireRowDataRemoved((Vector) fireList.get(i));
        }
        publishData();
    }

    /**
     * Matches selected rows to rawData by oid, empties selectedRows, then fires the removals and
     * republishes.
     */
    public void removeSelectedRows() {
        if (selectedRows.size() == 0) {
            return;
        }
        Map map = new HashMap();
        for (int i = 0; i < selectedRows.size(); i++) {
            Vector rowData = (Vector) selectedRows.get(i);
            map.put(rowData.get(0), null);
        }
        Vector newTableData = new Vector(rawData.size());
        List fireList = new ArrayList();
        Iterator it = rawData.iterator();
        while (it.hasNext()) {
            Vector rowData = (Vector) it.next();
            if (map.containsKey(rowData.get(0))) {
                fireList.add(rowData);
                map.remove(rowData.get(0));
            } else {
                newTableData.add(rowData);
            }
        }
        map.clear();
        selectedRows.clear();
        rawData = newTableData;
        for (int i = 0; i < fireList.size(); i++) {
            fireRowDataRemoved((Vector) fireList.get(i));
        }
        publishData();
    }

    /**
     * Sets the check slot of every published row through applyCellValue, so listeners may veto
     * single rows and unchanged rows send no event; one republish follows.
     */
    public void checkPublishedRows() {
        Iterator it = publishedData.iterator();
        while (it.hasNext()) {
            Vector rowData = (Vector) it.next();
            applyCellValue(rowData, 1, Boolean.TRUE);
        }
        publishData();
    }


    /**
     * Collects the current page's rows, first to last index inclusive.
     */
    public Vector getCurrentPageData() {
        Vector data = new Vector();
        for (int i = getFirstRowIndex(); i <= getLastRowIndex(); i++) {
            Vector rowData = (Vector) publishedData.get(i);
            data.add(rowData);
        }
        return data;
    }

    public void checkCurrentPageRows() {
        for (int i = getFirstRowIndex(); i <= getLastRowIndex(); i++) {
            Vector rowData = (Vector) publishedData.get(i);
            applyCellValue(rowData, 1, Boolean.TRUE);
        }
        publishData();
    }

    public void checkSelectedRows() {
        if (selectedRows.size() == 0) {
            return;
        }
        for (int i = 0; i < selectedRows.size(); i++) {
            Vector rowData = (Vector) selectedRows.get(i);
            applyCellValue(rowData, 1, Boolean.TRUE);
        }
        publishData();
    }

    public void uncheckPublishedRows() {
        Iterator it = publishedData.iterator();
        while (it.hasNext()) {
            Vector rowData = (Vector) it.next();
            applyCellValue(rowData, 1, Boolean.FALSE);
        }
        publishData();
    }

    public void uncheckCurrentPageRows() {
        for (int i = getFirstRowIndex(); i <= getLastRowIndex(); i++) {
            Vector rowData = (Vector) publishedData.get(i);
            applyCellValue(rowData, 1, Boolean.FALSE);
        }
        publishData();
    }


    public TTableColumn getPublishedColumn(int columnIndex) {
        if (columnIndex >= 0 && columnIndex < publishedColumn.size()) {
            return (TTableColumn) publishedColumn.get(columnIndex);
        }
        return null;
    }

    /**
     * Clears all sorting and rebuilds the columns. The column model is refilled after
     * fireTableStructureChanged, so it ends up holding the published TTableColumn instances
     * whatever that event did to it.
     */
    public void reset() {
        unlock();
        sortColumnList.clear();
        for (int i = 0; i < rawColumn.size(); i++) {
            TTableColumn tableColumn = (TTableColumn) rawColumn.get(i);
            tableColumn.setSortMode(SORT_NONE);
        }
        publishColumn();
        fireTableStructureChanged();
        rebuildTableColumns();
        publishData();
    }

    public Vector getPublishedData() {
        return publishedData;
    }

    public Vector getRawData() {
        return rawData;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Fires only on an actual change; locking does not touch the data.
     */
    public void lock() {
        if (!locked) {
            locked = true;
            fireLockedChanged();
        }
    }

    public void unlock() {
        if (locked) {
            locked = false;
            fireLockedChanged();
        }
    }

    public void unlockAndPublish() {
        unlock();
        publishData();
    }

    public List getSelectedRows() {
        return selectedRows;
    }

    /**
     * Writes a cell only if the value differs (two nulls count as equal) and every listener's
     * beforeCellValueChanged agrees; the first refusal stops the loop. Returns true only when the
     * row changed and the update event was sent, which callers use to decide on republishing.
     */
    boolean applyCellValue(Vector rowData, int columnIndex, Object newValue) {
        Object oldValue = rowData.get(columnIndex);
        if (oldValue == newValue) {
            return false;
        }
        if (oldValue != null && newValue != null && oldValue.equals(newValue)) {
            return false;
        }
        for (int i = 0; i < tableListeners.size(); i++) {
            TTableListener l = (TTableListener) tableListeners.get(i);
            if (!l.beforeCellValueChanged(rowData, columnIndex, oldValue,
                                          newValue)) {
                return false;
            }
        }
        rowData.set(columnIndex, newValue);
        fireCellUpdate(rowData, columnIndex, oldValue, newValue);
        return true;
    }

    /**
     * Only TTableColumn is accepted, and a name already in rawColumnMap throws
     * IllegalArgumentException. A new column takes the next raw index; existing rows are not
     * lengthened, so its cells read as null until their Vectors grow.
     */
    public void addColumn(TableColumn column) {
        if (!(column instanceof TTableColumn)) {
            throw new IllegalArgumentException(
                    "only calralia.table.TTableColumn instance can be added");
        }
        if (!rawColumn.contains(column)) {
            rawColumn.add(column);
            rawColumnMap.put(((TTableColumn) column).getName(), column);
            initColumnIndexMap();
            fireColumnAdded(((TTableColumn) column));
            column.addPropertyChangeListener(this);
            reset();
        }
    }

    /**
     * Columns the table calls predefined, and columns not in the model, are left alone, so a null
     * from removeColumnByName with an unknown name does nothing.
     */
    public void removeColumn(TableColumn column) {
        if (rawColumn.contains(column)) {
            if (!table.isPredefinedColumn(((TTableColumn) column))) {
                rawColumn.remove(column);
                rawColumnMap.remove(((TTableColumn) column).getName());
                initColumnIndexMap();
                fireColumnRemoved(((TTableColumn) column));
                column.removePropertyChangeListener(this);
                reset();
            }
        }
    }

    public void removeColumnByName(String columnName) {
        removeColumn(getColumnByName(columnName));
    }

    /**
     * Collects the removable columns first so rawColumn is not changed while it is being scanned,
     * then removes them and resets once at the end.
     */
    public void clearAllColumns() {
        if (rawColumn.size() == 0) {
            return;
        }
        List list = new ArrayList();
        for (int i = 0; i < rawColumn.size(); i++) {
            TTableColumn column = (TTableColumn) rawColumn.get(i);
            if (!table.isPredefinedColumn(column)) {
                list.add(column);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            TTableColumn column = (TTableColumn) list.get(i);
            rawColumn.remove(column);
            rawColumnMap.remove(column.getName());
            fireColumnRemoved(column);
            column.removePropertyChangeListener(this);
        }
        initColumnIndexMap();
        reset();
    }

    /**
     * Checks every element's type before changing anything, then appends all, registers their
     * names and listens to each; one column-added event with a null column stands for the whole
     * batch.
     */
    public void addColumns(List columnList) {
        for (int i = 0; i < columnList.size(); i++) {
            if (!TTableColumn.class.isInstance(columnList.get(i))) {
                throw new IllegalArgumentException(
                        "only calralia.table.TTableColumn instance can be added");
            }
        }
        rawColumn.addAll(columnList);
        for (int i = 0; i < columnList.size(); i++) {
            TableColumn column = (TTableColumn) columnList.get(i);
            rawColumnMap.put(((TTableColumn) column).getName(), column);
            column.addPropertyChangeListener(this);
        }
        initColumnIndexMap();
        fireColumnAdded(null);
        reset();
    }

    public boolean isInitingColumn() {
        return isInitingColumn;
    }

    public List getRawColumn() {
        return rawColumn;
    }

    public List getPublishedColumn() {
        return publishedColumn;
    }

    /**
     * Handles property changes from this model's columns. A new display name needs only a header
     * repaint, visibility changes the published columns so reset runs, and the sorting, editing
     * and rendering properties republish the data.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        if ("displayName".equals(propertyName)) {
            if (table.getTableHeader() != null) {
                table.getTableHeader().repaint();
            }
        } else if ("visible".equals(propertyName)) {
            reset();
        } else if ("sortComparator".equals(propertyName) ||
                   "editable".equals(propertyName) ||
                   "javaClass".equals(propertyName) ||
                   "cellEditor".equals(propertyName) ||
                   "cellRenderer".equals(propertyName)) {
            publishData();
        }
    }

    /**
     * Tries the exact name, then the name behind each of the prefixes "CP:", "UP:", "BOJP:" and
     * "BOCP:" in that order, skipping a prefix the name already starts with; the first hit wins
     * and null means no match.
     */
    public TTableColumn getColumnByName(String name) {
        if (name == null) {
            return null;
        }
        TTableColumn column = (TTableColumn) rawColumnMap.get(name);
        if (column == null && !name.startsWith("CP:")) {
            column = (TTableColumn) rawColumnMap.get("CP:" + name);
        }
        if (column == null && !name.startsWith("UP:")) {
            column = (TTableColumn) rawColumnMap.get("UP:" + name);
        }
        if (column == null && !name.startsWith("BOJP:")) {
            column = (TTableColumn) rawColumnMap.get("BOJP:" + name);
        }
        if (column == null && !name.startsWith("BOCP:")) {
            column = (TTableColumn) rawColumnMap.get("BOCP:" + name);
        }
        return column;
    }

    /**
     * Reads the index map that initColumnIndexMap keeps in step with rawColumn; unknown names give
     * -1.
     */
    public int getRawColumnIndexByName(String columnName) {
        Integer value = (Integer) rawColumnIndexMap.get(columnName);
        if (value != null) {
            return value.intValue();
        }
        return -1;
    }

    public TTableColumn getOIDColumn() {
        return oidColumn;
    }

    public TTableColumn getCheckColumn() {
        return checkColumn;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
        table.repaint();
    }

    public List getSortColumnList() {
        return sortColumnList;
    }

    public TTable getTable() {
        return table;
    }

    /**
     * Pre-increments, so oids start at 1 and this model never hands out the same one twice.
     */
    protected Integer getNextOID() {
        return CalraLiaUtil.valueOf(++oidCounter);
    }

    protected int getCurrentOID() { //the last oid handed out by getNextOID()
        return oidCounter;
    }
}
