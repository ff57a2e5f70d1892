/*
 * Provides a table component that owns a TTableModel, made through the overridable
 * createTTableModel, and passes most column, row filter, listener, paging and selection calls on
 * to it. Cell renderers and editors are looked up per cell through TableCellSupport, which can
 * reach the two cache managers kept here. Behaviour flags start from TUIManager keys and can be
 * changed through setters. In lazy publish mode, isPublishable marks the table dirty and answers
 * false, and the next paint publishes the model's data once before drawing. While that publish
 * runs, the publishing flag makes isPublishable answer true unless the model is locked.
 */
package calralia.table;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import calralia.AlarmSeverity;
import calralia.AlarmSeverityChangeListener;
import calralia.TUIManager;
import calralia.CalraLiaUtil;
import calralia.base.internal.column.TableColumnLoader;
import calralia.base.internal.cell.TableCellSupport;
import calralia.base.internal.table.input.TableRightClickSelectionHandler;
import calralia.base.internal.table.input.TableMouseEventTracker;
import calralia.base.internal.table.input.TableMarginClickHandler;
import calralia.base.internal.table.input.TableHeaderSortHandler;
import calralia.base.internal.table.input.TableHeaderPopupHandler;
import calralia.base.internal.table.input.TableBodyPopupHandler;
import calralia.base.internal.table.input.TableRowClickHandler;
import calralia.base.internal.table.DefaultTTableColumnModel;
import calralia.base.internal.table.TableHeaderRenderer;
import calralia.base.internal.table.DefaultTableHeaderPopupMenuFactory;
import calralia.base.internal.table.DefaultTableBodyPopupMenuFactory;

public class TTable extends ResizableTable {

    static final String showAllText = CalraLiaUtil.getString("table.showAll");
    
    protected TTableModel tableModel;
    private TTablePopupMenuFactory tableHeaderPopupMenuFactory;
    private TTablePopupMenuFactory tableBodyPopupMenuFactory;
    /**
     * Created at field initialisation and cleared by updateUI; the table never replaces them, so
     * callers of the getters always get these same instances.
     */
    private CellRendererManager cellRendererManager = new CellRendererManager();
    private CellEditorManager cellEditorManager = new CellEditorManager();
    private TableHeaderRenderer tableHeaderRenderer = new TableHeaderRenderer(this);
    private boolean enableRightClickEvent = TUIManager.getBoolean("tree.enable.right.click.event");
    private boolean showTableHeaderIcon = TUIManager.getBoolean("table.show.table.header.icon");
    private boolean sortable = TUIManager.getBoolean("table.sortable");
    private boolean localSortable = TUIManager.getBoolean("table.local.sortable");
    private boolean multiColumnSortable = TUIManager.getBoolean("table.multi.column.sortable");
    private boolean selectableOnRightClick = TUIManager.getBoolean("table.selectable.on.right.click");
    private boolean clearSelectionOnMarginClicked = TUIManager.getBoolean("table.clear.selection.on.margin.clicked");
    private boolean showPredefinedColumnsInPopupMenu = TUIManager.getBoolean("table.show.predefined.columns.in.popupmenu");
    private boolean enableTristateSorting = TUIManager.getBoolean("table.enable.tristate.sorting");
    private boolean distinctSortableHeader = TUIManager.getBoolean("table.distinct.sortable.header");
    /**
     * When null, isVisible uses each column's own visible flag; when set, this filter decides
     * alone.
     */
    private ColumnVisibleFilter columnVisibleFilter = null;
    /**
     * Holds whatever was last passed to setCurrentMouseEvent, and is null until then.
     */
    private MouseEvent currentMouseEvent = null;
    /**
     * Together with dirty and publishing, drives deferred publishing: dirty means a publish is
     * owed, and publishing is true only while cleanDirtyState is inside publishData.
     */
    private boolean lazyPublishMode = TUIManager.getBoolean("table.lazy.publish.mode");
    private boolean dirty = false;
    private boolean publishing = false;

    /**
     * Package-private. The repaint it requests leads to paint, which runs cleanDirtyState, so any
     * number of markDirty calls before a paint produce a single publishData.
     */
    void markDirty() {
        dirty = true;
        repaint();
    }

    /**
     * Publishes pending data before super.paint so the rows drawn in this pass already include it.
     */
    public void paint(Graphics g) {
        cleanDirtyState();
        super.paint(g);
    }

    /**
     * Does nothing when no publish is owed. The publishing flag is set around publishData so that
     * isPublishable, if asked during that call, answers true instead of marking the table dirty
     * again. If publishData throws, neither flag is reset.
     */
    public void cleanDirtyState() {
        if (dirty) {
            publishing = true;
            tableModel.publishData();
            publishing = false;
            dirty = false;
        }
    }

    /**
     * Returns false for a locked model without marking anything dirty. In lazy mode outside a
     * publish, it records the owed publish and returns false. For example, with lazy mode on,
     * three calls before the next paint all return false, and paint then runs one publishData.
     * Otherwise it returns true.
     */
    public boolean isPublishable() {
        if (tableModel.isLocked()) {
            return false;
        }
        if (!publishing && isLazyPublishMode()) {
            markDirty();
            return false;
        }
        return true;
    }

    /**
     * These three names are what isPredefinedColumn matches, and what getOIDColumn and
     * getCheckColumn look up.
     */
    public static final String OID_COLUMN = "table.column.oid";
    public static final String CHECK_COLUMN = "table.column.check";
    public static final String TREE_COLUMN = "table.column.tree";

    public TTable() {
        initialize();
    }

    /**
     * Columns are loaded only after initialize, because addColumns needs the model that initialize
     * creates.
     */
    public TTable(String tableName) {
        initialize();
        tableModel.addColumns(TableColumnLoader.getInstance().getColumns(tableName));
    }

    /**
     * Called from initialize during construction. An override therefore runs before the subclass's
     * own field initialisers and must not rely on them.
     */
    protected TTableModel createTTableModel() {
        return new TTableModel(this);
    }

    /**
     * Repaints on any severity change so cells drawn from alarm severity pick up the new state.
     */
    private AlarmSeverityChangeListener alarmSeverityListener = new AlarmSeverityChangeListener() {
        public boolean alarmSeverityChange() {
            repaint();
            return false;
        }
    };

    /**
     * Auto-creation of columns is turned off, so setModel does not rebuild the column model from
     * the model's column count. Instead the model publishes its columns before it is installed,
     * rebuilds the TableColumns afterwards, and then publishes its data. Selection allows several
     * separate ranges, and both popup factories start as the shared default instances.
     */
    private void initialize() {
        tableModel = createTTableModel();
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setAutoCreateColumnsFromModel(false);
        tableModel.publishColumn();
        setModel(tableModel);
        tableModel.rebuildTableColumns();
        tableModel.publishData();
        if (getTableHeader() != null) {
            getTableHeader().setDefaultRenderer(tableHeaderRenderer);
        }
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tableHeaderPopupMenuFactory = DefaultTableHeaderPopupMenuFactory.INSTANCE;
        tableBodyPopupMenuFactory = DefaultTableBodyPopupMenuFactory.INSTANCE;
        AlarmSeverity.addAlarmSeverityChangeListener(alarmSeverityListener);
    }

    /**
     * JTable's constructor calls this before TTable's fields are initialised, so the column model
     * is handed the table reference only.
     */
    protected TableColumnModel createDefaultColumnModel() {
        return new DefaultTTableColumnModel(this);
    }

    /**
     * Creates one of each input handler, passing this table to each. None of them is kept in a
     * field here.
     */
    protected void initInputHandler() {
        new TableHeaderSortHandler(this);
        new TableHeaderPopupHandler(this);
        new TableBodyPopupHandler(this);
        new TableRightClickSelectionHandler(this);
        new TableMarginClickHandler(this);
        new TableRowClickHandler(this);
        new TableMouseEventTracker(this);
    }

    public TTableModel getTableModel() {
        return tableModel;
    }

    /**
     * Default allows editing of every row; subclasses override this for per-row rules.
     */
    protected boolean isEditable(int rowIndex) {
        return true;
    }

    public CellRendererManager getCellRendererManager() {
        return cellRendererManager;
    }

    public CellEditorManager getCellEditorManager() {
        return cellEditorManager;
    }

    /**
     * Passes on whatever getColumnByName returns, null included, when no column has that name.
     */
    public void packColumn(String columnName, boolean considerHeader) {
        TableColumn column = getColumnByName(columnName);
        packColumn(column, considerHeader);
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        return TableCellSupport.getCellRenderer(this, row, column);
    }

    public TableCellEditor getCellEditor(int row, int column) {
        return TableCellSupport.getCellEditor(this, row, column);
    }

    /**
     * With this true, the table stretches to the viewport height when its rows are shorter than
     * the viewport. It needs a parent: without one, getParent() returns null and this call throws.
     */
    public boolean getScrollableTracksViewportHeight() {
        return getPreferredSize().height < getParent().getHeight();
    }

    /**
     * With no published columns, the empty table spans the viewport width. Otherwise the
     * superclass decides.
     */
    public boolean getScrollableTracksViewportWidth() {
        if (tableModel.getPublishedColumn().size() == 0) {
            return true;
        }
        return super.getScrollableTracksViewportWidth();
    }

    public TTablePopupMenuFactory getTableBodyPopupMenuFactory() {
        return tableBodyPopupMenuFactory;
    }

    public void setTableBodyPopupMenuFactory(TTablePopupMenuFactory tableBodyPopupMenuFactory) {
        this.tableBodyPopupMenuFactory = tableBodyPopupMenuFactory;
    }

    public TTablePopupMenuFactory getTableHeaderPopupMenuFactory() {
        return tableHeaderPopupMenuFactory;
    }

    public void setTableHeaderPopupMenuFactory(TTablePopupMenuFactory tableHeadPopupMenuFactory) {
        this.tableHeaderPopupMenuFactory = tableHeadPopupMenuFactory;
    }

    public boolean isSortable() {
        return sortable;
    }

    /**
     * Setting the same value does nothing. Turning sorting off resets the model, while turning it
     * on leaves the model untouched.
     */
    public void setSortable(boolean isSortable) {
        if (sortable == isSortable) {
            return;
        }
        sortable = isSortable;
        if (!sortable) {
            tableModel.reset();
        }
    }

    public void addColumns(List columnList) {
        tableModel.addColumns(columnList);
    }

    public void removeColumn(TableColumn column) {
        tableModel.removeColumn(column);
    }

    public void removeColumnByName(String columnName) {
        tableModel.removeColumnByName(columnName);
    }

    public TTableColumn getColumnByName(String name) {
        return tableModel.getColumnByName(name);
    }

    public TTableColumn getOIDColumn() {
        return tableModel.getColumnByName(OID_COLUMN);
    }

    public TTableColumn getCheckColumn() {
        return tableModel.getColumnByName(CHECK_COLUMN);
    }

    public TTableColumn getColumnByIndex(int columnIndex) {
        return ((TTableColumn) (getColumnModel().getColumn(columnIndex)));
    }

    /**
     * rowIndex counts from the first row of the current page, so the model's first row index is
     * added to it. For example, with a first row index of 50, row 3 reads published entry 53. An
     * index outside the published data gives null.
     */
    public Vector getRowDataByRowIndex(int rowIndex) {
        rowIndex = getTableModel().getFirstRowIndex() + rowIndex;
        Vector publishData = getTableModel().getPublishedData();
        if (rowIndex >= 0 && rowIndex < publishData.size()) {
            return ((Vector) (publishData.get(rowIndex)));
        } else {
            return null;
        }
    }

    public boolean isMultiColumnSortable() {
        return multiColumnSortable;
    }

    public void setMultiColumnSortable(boolean isMultiColumnSortable) {
        this.multiColumnSortable = isMultiColumnSortable;
    }

    public void addRowFilter(TTableRowFilter rowFilter) {
        tableModel.addRowFilter(rowFilter);
    }

    public void removeRowFilter(TTableRowFilter rowFilter) {
        tableModel.removeRowFilter(rowFilter);
    }

    public void addTableListener(TTableListener l) {
        tableModel.addTableListener(l);
    }

    public void removeTableListener(TTableListener l) {
        tableModel.removeTableListener(l);
    }

    public boolean isSelectableOnRightClick() {
        return selectableOnRightClick;
    }

    public void setSelectableOnRightClick(boolean isSelectableOnRightClick) {
        this.selectableOnRightClick = isSelectableOnRightClick;
    }

    public boolean isClearSelectionOnMarginClicked() {
        return clearSelectionOnMarginClicked;
    }

    public void setClearSelectionOnMarginClicked(boolean isClearSelectionOnMarginClicked) {
        this.clearSelectionOnMarginClicked = isClearSelectionOnMarginClicked;
    }

    /**
     * A negative page index means the row was not found, and nothing happens. Otherwise the page
     * switches if needed, and the row's rectangle on that page is scrolled into view.
     */
    public void ensureVisible(Vector rowData) {
        int page = tableModel.getPageIndex(rowData);
        if (page >= 0) {
            if (page != tableModel.getCurrentPageIndex()) {
                tableModel.setCurrentPageIndex(page);
            }
            int rowIndex = tableModel.getRowIndexAtPage(rowData);
            scrollRectToVisible(getCellRect(rowIndex, -1, false));
        }
    }

    /**
     * Never changes the page: it scrolls only when the row's page is already the current one.
     */
    public void ensureVisibleAtCurrentPage(Vector rowData) {
        int page = tableModel.getPageIndex(rowData);
        if (page == tableModel.getCurrentPageIndex()) {
            ensureVisible(rowData);
        }
    }

    public boolean isShowPredefinedColumnsInPopupMenu() {
        return showPredefinedColumnsInPopupMenu;
    }

    public void setShowPredefinedColumnsInPopupMenu(boolean showPredefinedColumnsInPopupMenu) {
        this.showPredefinedColumnsInPopupMenu = showPredefinedColumnsInPopupMenu;
    }

    /**
     * Column names are never null, because the TTableColumn constructor and setName both reject
     * null. So only a null column needs a guard here.
     */
    public boolean isPredefinedColumn(TTableColumn column) {
        if (column == null) {
            return false;
        }
        return column.getName().equals(OID_COLUMN) || column.getName().equals(CHECK_COLUMN) || column.getName().equals(TREE_COLUMN);
    }

    /**
     * JTable's constructor calls updateUI before this class's field initialisers run, so both
     * managers can still be null on that first call.
     */
    public void updateUI() {
        if (cellRendererManager != null) {
            cellRendererManager.clearCache();
        }
        if (cellEditorManager != null) {
            cellEditorManager.clearCache();
        }
        super.updateUI();
    }

    public boolean isLocalSortable() {
        return localSortable;
    }

    public void setLocalSortable(boolean isLocalSortable) {
        this.localSortable = isLocalSortable;
    }

    /**
     * The header renderer is shared by every header cell, so this alignment applies to all
     * columns.
     */
    public void setTableHeadHorizontalAlignment(int alignment) {
        tableHeaderRenderer.setHorizontalAlignment(alignment);
    }

    public int getTableHeadHorizontalAlignment() {
        return tableHeaderRenderer.getHorizontalAlignment();
    }

    public boolean isEnableTristateSorting() {
        return enableTristateSorting;
    }

    public void setEnableTristateSorting(boolean enableTristateSorting) {
        this.enableTristateSorting = enableTristateSorting;
    }

    public boolean isShowTableHeaderIcon() {
        return showTableHeaderIcon;
    }

    /**
     * Repaints the header at once, because the header renderer reads this flag while it paints.
     */
    public void setShowTableHeaderIcon(boolean showTableHeaderIcon) {
        this.showTableHeaderIcon = showTableHeaderIcon;
        JTableHeader header = getTableHeader();
        if (header != null) {
            header.repaint();
        }
    }

    public boolean isLazyPublishMode() {
        return lazyPublishMode;
    }

    public void setLazyPublishMode(boolean lazyPublishMode) {
        this.lazyPublishMode = lazyPublishMode;
    }

    public boolean isVisible(TTableColumn column) {
        if (column == null) {
            return false;
        }
        if (columnVisibleFilter == null) {
            return column.isVisible();
        }
        return columnVisibleFilter.isVisible(column);
    }

    public ColumnVisibleFilter getColumnVisibleFilter() {
        return columnVisibleFilter;
    }

    /**
     * Instances are compared by reference, and only a different filter resets the model.
     */
    public void setColumnVisibleFilter(ColumnVisibleFilter columnVisibleFilter) {
        if (this.columnVisibleFilter != columnVisibleFilter) {
            this.columnVisibleFilter = columnVisibleFilter;
            tableModel.reset();
        }
    }

    public List getSortColumnList() {
        return tableModel.getSortColumnList();
    }

    public void sortNoneColumn() {
        tableModel.sortNoneColumn();
    }

    /**
     * Default returns null; subclasses override this to pick rows out of the published data.
     * filterBottomRows follows the same pattern.
     */
    public List filterTopRows(List publishedData) {
        return null;
    }

    public List filterBottomRows(List publishedData) {
        return null;
    }

    /**
     * A List is passed to the model as is. Any other collection is copied into an ArrayList in its
     * iteration order. A null argument fails in the ArrayList constructor.
     */
    public void selectRowDatas(Collection selectedRowDatas) {
        if (selectedRowDatas instanceof List) {
            tableModel.setSelectedRows((List) selectedRowDatas);
        } else {
            tableModel.setSelectedRows(new ArrayList(selectedRowDatas));
        }
    }

    public boolean isDistinctSortableHeader() {
        return distinctSortableHeader;
    }


    public void setDistinctSortableHeader(boolean distinctSortableHeader) {
        this.distinctSortableHeader = distinctSortableHeader;
        JTableHeader header = getTableHeader();
        if (header != null) {
            header.repaint();
        }
    }

    /**
     * Empty hook that subclasses override to adjust the header label drawn for a column.
     */
    public void prepareTableHeaderRenderer(JLabel renderer, TTableColumn tableColumn) {
    }

    public MouseEvent getCurrentMouseEvent() {
        return currentMouseEvent;
    }

    public void setCurrentMouseEvent(MouseEvent currentMouseEvent) {
        this.currentMouseEvent = currentMouseEvent;
    }

    public boolean isEnableRightClickEvent() {
        return enableRightClickEvent;
    }

    public void setEnableRightClickEvent(boolean isEnableRightClickEvent) {
        this.enableRightClickEvent = isEnableRightClickEvent;
    }
}
