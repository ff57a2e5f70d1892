package bb.gui.swing;

import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.StrikethroughFilter;
import bb.gui.i18n.BB2Translator;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import calralia.Element;
import calralia.ElementAttribute;
import calralia.TPropertyDescriptor;
import calralia.base.internal.util.BeanInfoBuilder;
import calralia.table.TElementTable;
import calralia.table.TTable;
import calralia.table.TTableColumn;

/**
 * The element table of the client's lists: each row is a BB2Node that holds one record as its
 * user object, and each column is an ElementAttribute whose client property key names what the
 * node shows ("bb2." plus a property path of the record, see BB2Node). Cells whose renderer shows
 * a link act when clicked (see HyperLinkAction and ActionRenderer).
 */
public class HyperElementTable extends TElementTable {

    private static final long serialVersionUID = 1L;

    /** Client property of a node that holds the state of the selection check box column. */
    public static final String SELECT = "HyperElementTable.Select";

    /**
     * Holds the link actions of the columns set through setHyperAction.
     */
    private HyperLinkSupport hyperLinkSupport = new HyperLinkSupport(this);

    private StrikethroughFilter strikethroughFilter = null;

    /**
     * Set only by getSelectableAttributes and never cleared. While set, rows get a check state and
     * the selection methods return the checked rows instead of the selected ones.
     */
    private boolean selectable = false;

    /**
     * The check state given to rows added from then on.
     */
    private boolean defaultSelected = false;

    private boolean list = false;

    /**
     * Built on first use; the same panel is returned after that.
     */
    private JPanel operationPane = null;

    /**
     * Set when new data is installed: the next paint fits the row heights and the column widths
     * to it. A table whose sizes follow another table clears them before painting.
     */
    protected boolean invalidateRows = false;

    /**
     * Cleared by the next paint once the columns are packed.
     */
    protected boolean invalidateColumns = false;

    public HyperElementTable() {
        super();
        // Amounts of a column without a renderer of its own come with the database's six
        // decimals: their trailing zeros are not shown.
        getCellRendererManager().registerRenderer(java.math.BigDecimal.class, NumberWithoutTailZeroRenderer.class);
        // and their dates (the database's timestamps and dates, or dates read from a file) as the
        // user's dates
        getCellRendererManager().registerRenderer(java.sql.Timestamp.class, BB2TableCellRenderer.class);
        getCellRendererManager().registerRenderer(java.sql.Date.class, BB2TableCellRenderer.class);
        getCellRendererManager().registerRenderer(java.util.Date.class, BB2TableCellRenderer.class);
        // and their maps (a line's locations and quantities) as the issued items' location column
        // shows them
        getCellRendererManager().registerRenderer(java.util.LinkedHashMap.class, bb.gui.swing.renderer.MapRenderer.class);
        getCellRendererManager().registerRenderer(java.util.HashMap.class, bb.gui.swing.renderer.MapRenderer.class);
        // The popup trigger is tested on both press and release because platforms report it on
        // different ones.
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }
        });
    }

    /**
     * On the popup trigger over a row, selects the row and shows getPopupMenu, if any.
     */
    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger())
            return;
        int row = rowAtPoint(e.getPoint());
        if (row < 0)
            return;
        JPopupMenu menu = getPopupMenu();
        if (menu == null)
            return;
        // A right click inside the selection keeps it, so the menu acts on all selected rows;
        // elsewhere only that row is selected.
        if (!isRowSelected(row))
            setRowSelectionInterval(row, row);
        menu.show(this, e.getX(), e.getY());
    }

    /**
     * The menu shown on a right click on a row; none by default.
     */
    public JPopupMenu getPopupMenu() {
        // With null no menu shows and the row selection is left unchanged.
        return null;
    }

    /**
     * A menu with one item that shows the log of the selected row (logAction).
     */
    protected JPopupMenu getLogPopupMenu() {
        JPopupMenu menu = new JPopupMenu();
        JMenuItem item = new JMenuItem(BB2Translator.getString("HyperElementTable.Log"));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                logAction();
            }
        });
        menu.add(item);
        return menu;
    }

    /**
     * Shows the log of the selected row; tables that offer getLogPopupMenu override this.
     */
    protected void logAction() {
    }

    /**
     * Columns from the attribute file at the given resource path.
     */
    public HyperElementTable(String resource) {
        // this() first, so the renderers and the mouse listener are in place before the columns
        // are set.
        this();
        registerElementClassXML(BB2Node.class, resource);
        initExtendColumn();
    }

    public HyperElementTable(List attributes) {
        this();
        registerElementClassAttributes(BB2Node.class, attributes);
        initExtendColumn();
    }

    // ------------------------------------------------------------------ columns

    public static ElementAttribute createClientProperty(String key, String name) {
        // Not editable unless given.
        return createClientProperty(key, name, false);
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable) {
        ElementAttribute attribute = new ElementAttribute();
        attribute.setClientPropertyKey(key);
        attribute.setDisplayName(name);
        attribute.setEditable(editable);
        // Columns are of class Object; the overloads that take a Class replace it.
        attribute.setJavaClass(Object.class);
        return attribute;
    }

    /**
     * extend: the column takes a share of the width left over.
     */
    public static ElementAttribute createClientProperty(String key, String name, boolean editable, boolean extend) {
        ElementAttribute attribute = createClientProperty(key, name, editable);
        attribute.setExtraWidthAssignable(extend);
        return attribute;
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, boolean extend, int width) {
        ElementAttribute attribute = createClientProperty(key, name, editable, extend);
        attribute.setWidth(width);
        return attribute;
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, int width) {
        ElementAttribute attribute = createClientProperty(key, name, editable);
        attribute.setWidth(width);
        return attribute;
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, TableCellRenderer renderer) {
        ElementAttribute attribute = createClientProperty(key, name, editable);
        attribute.setRenderer(renderer);
        return attribute;
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, TableCellRenderer renderer, int width) {
        ElementAttribute attribute = createClientProperty(key, name, editable, renderer);
        attribute.setWidth(width);
        return attribute;
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, TableCellRenderer renderer, Integer width) {
        // The Integer is unboxed; a null width throws NullPointerException.
        return createClientProperty(key, name, editable, renderer, width.intValue());
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, TableCellRenderer renderer, boolean extend) {
        ElementAttribute attribute = createClientProperty(key, name, editable, renderer);
        attribute.setExtraWidthAssignable(extend);
        return attribute;
    }

    /**
     * extend: takes a share of the width left over; rowPack: the row grows to the cell's height.
     */
    public static ElementAttribute createClientProperty(String key, String name, boolean editable, TableCellRenderer renderer,
            boolean extend, boolean rowPack) {
        ElementAttribute attribute = createClientProperty(key, name, editable, renderer, extend);
        attribute.setRowPackParticipable(rowPack);
        return attribute;
    }

    /**
     * extend: takes a share of the width left over; rowPack: the row grows to the cell's height;
     * sortable: a click on the header sorts by the column.
     */
    public static ElementAttribute createClientProperty(String key, String name, boolean editable, TableCellRenderer renderer,
            boolean extend, boolean rowPack, boolean sortable) {
        ElementAttribute attribute = createClientProperty(key, name, editable, renderer, extend);
        attribute.setRowPackParticipable(rowPack);
        attribute.setSortable(sortable);
        return attribute;
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, TableCellRenderer renderer,
            boolean extend, boolean rowPack, boolean sortable, Integer width) {
        ElementAttribute attribute = createClientProperty(key, name, editable, renderer, extend, rowPack, sortable);
        // A null width throws NullPointerException.
        attribute.setWidth(width.intValue());
        return attribute;
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, boolean extend, Integer width) {
        // A null width throws NullPointerException.
        return createClientProperty(key, name, editable, extend, width.intValue());
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, TableCellRenderer renderer, Comparator comparator) {
        ElementAttribute attribute = createClientProperty(key, name, editable, renderer);
        attribute.setSortComparator(comparator);
        return attribute;
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, TableCellRenderer renderer, String editorClass) {
        ElementAttribute attribute = createClientProperty(key, name, editable, renderer);
        attribute.setEditorClass(editorClass);
        return attribute;
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, Class javaClass) {
        ElementAttribute attribute = createClientProperty(key, name, editable);
        attribute.setJavaClass(javaClass);
        return attribute;
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, Class javaClass, boolean extend) {
        ElementAttribute attribute = createClientProperty(key, name, editable, javaClass);
        attribute.setExtraWidthAssignable(extend);
        return attribute;
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, Class javaClass, TableCellRenderer renderer) {
        ElementAttribute attribute = createClientProperty(key, name, editable, javaClass);
        attribute.setRenderer(renderer);
        return attribute;
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, Class javaClass, TableCellRenderer renderer,
            boolean extend) {
        ElementAttribute attribute = createClientProperty(key, name, editable, javaClass, renderer);
        attribute.setExtraWidthAssignable(extend);
        return attribute;
    }

    /**
     * editorClass: the class name of the cell editor, with "@" and its constructor arguments
     * joined by "+" where it takes some.
     */
    public static ElementAttribute createClientProperty(String key, String name, boolean editable, Class javaClass, TableCellRenderer renderer,
            String editorClass) {
        ElementAttribute attribute = createClientProperty(key, name, editable, javaClass, renderer);
        attribute.setEditorClass(editorClass);
        return attribute;
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, Class javaClass, String rendererClass,
            String editorClass) {
        ElementAttribute attribute = createClientProperty(key, name, editable, javaClass);
        attribute.setRendererClass(rendererClass);
        attribute.setEditorClass(editorClass);
        return attribute;
    }

    /**
     * description: the text that describes the column.
     */
    public static ElementAttribute createClientProperty(String key, String name, boolean editable, Class javaClass, String rendererClass,
            String editorClass, String description) {
        ElementAttribute attribute = createClientProperty(key, name, editable, javaClass, rendererClass, editorClass);
        attribute.setDescription(description);
        return attribute;
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, String rendererClass) {
        ElementAttribute attribute = createClientProperty(key, name, editable);
        attribute.setRendererClass(rendererClass);
        return attribute;
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, String rendererClass, String editorClass) {
        ElementAttribute attribute = createClientProperty(key, name, editable, rendererClass);
        attribute.setEditorClass(editorClass);
        return attribute;
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, String rendererClass, String editorClass,
            int width) {
        ElementAttribute attribute = createClientProperty(key, name, editable, rendererClass, editorClass);
        attribute.setWidth(width);
        return attribute;
    }

    public static ElementAttribute createClientProperty(String key, String name, boolean editable, String rendererClass, String editorClass,
            Integer width) {
        // A null width throws NullPointerException.
        return createClientProperty(key, name, editable, rendererClass, editorClass, width.intValue());
    }

    /**
     * The selection check box column, to put first in a table's attributes. Each row then holds
     * its check state (initially defaultSelected) and getSelectedObjects gives the checked rows.
     */
    public ArrayList<ElementAttribute> getSelectableAttributes(String title, boolean editable, boolean defaultSelected) {
        // Calling this switches the table to checked-row selection for good. Only rows added
        // afterwards get the default check state.
        this.selectable = true;
        this.defaultSelected = defaultSelected;
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        // Boolean, so the column shows a check box (CheckBoxRenderer) and is edited with
        // BooleanEditor.
        ElementAttribute attribute = createClientProperty(SELECT, title, editable, Boolean.class);
        attribute.setRendererClass(bb.gui.swing.CheckBoxRenderer.class.getName());
        attribute.setEditorClass(bb.gui.swing.BooleanEditor.class.getName());
        // The check column keeps its width; the others share what is left over.
        attribute.setExtraWidthAssignable(false);
        attributes.add(attribute);
        return attributes;
    }

    public ArrayList<ElementAttribute> getSelectableAttributes(boolean editable, boolean defaultSelected) {
        return getSelectableAttributes(BB2Translator.getString("HyperElementTable.Check"), editable, defaultSelected);
    }

    public void registerElementClassAttributes(List attributes) {
        registerElementClassAttributes(BB2Node.class, attributes);
    }

    /**
     * The columns show at once, also on a table whose rows' class is not set yet.
     */
    public void registerElementClassAttributes(Class elementClass, List attributes) {
        super.registerElementClassAttributes(elementClass, attributes);
        // A class set already, such as a subclass of BB2Node, is kept.
        if (getElementClass() == null)
            setElementClass(elementClass);
    }

    /**
     * The attributes of the columns registered for the class (not their bean info), or null.
     */
    public List getElementClassAttributes(Class elementClass) {
        // The parent gives bean infos; each is turned back into the attribute it was built from.
        List beanInfos = super.getElementClassAttributes(elementClass);
        if (beanInfos == null)
            return null;
        List attributes = new ArrayList();
        Iterator it = BeanInfoBuilder.getPropertyDescriptors(beanInfos).iterator();
        while (it.hasNext()) {
            attributes.add(((TPropertyDescriptor) it.next()).getElementAttribute());
        }
        return attributes;
    }

    /**
     * Call once the attributes are registered: shows the rows' nodes, and when no column takes
     * the width left over, lets all of them share it.
     */
    public void initExtendColumn() {
        initExtendColumn(this);
    }

    static void initExtendColumn(TElementTable table) {
        // a table whose attributes are registered for a kind of node keeps that class
        if (table.getElementClass() == null || !BB2Node.class.isAssignableFrom(table.getElementClass())) {
            table.setElementClass(BB2Node.class);
        }
        boolean hasExtend = false;
        for (int i = 0; i < table.getTableModel().getColumnCount(); i++) {
            TTableColumn column = table.getTableModel().getPublishedColumn(i);
            if (column != null && column.isExtraWidthAssignable())
                hasExtend = true;
        }
        // With no extending column, every column shares the leftover width and gets a maximum pack
        // width of 100.
        if (!hasExtend) {
            for (int i = 0; i < table.getTableModel().getColumnCount(); i++) {
                TTableColumn column = table.getTableModel().getPublishedColumn(i);
                if (column != null) {
                    column.setExtraWidthAssignable(true);
                    column.setMaxPackWidth(100);
                }
            }
        }
        // Packed after the extend flags are set, so the leftover width goes to the right columns.
        table.packAllColumns(true);
    }

    public void packColumns() {
        packAllColumns(true);
    }

    /**
     * The width of the widest cell of the column, header included.
     */
    public int widestCellInColumn(TTableColumn column) {
        // The column's place in the current view order, which is also how cells are rendered
        // below.
        int index = getColumnModel().getColumnIndex(column.getIdentifier());
        int width = 0;
        TableCellRenderer headerRenderer = column.getHeaderRenderer();
        if (headerRenderer == null && getTableHeader() != null)
            headerRenderer = getTableHeader().getDefaultRenderer();
        if (headerRenderer != null) {
            // Row -1 asks for the header.
            Component c = headerRenderer.getTableCellRendererComponent(this, column.getHeaderValue(), false, false, -1, index);
            width = c.getPreferredSize().width;
        }
        for (int row = 0; row < getRowCount(); row++) {
            // prepareRenderer applies what the table adds, such as the strikethrough font, so the
            // width matches what is drawn.
            Component c = prepareRenderer(getCellRenderer(row, index), row, index);
            width = Math.max(width, c.getPreferredSize().width);
        }
        // Four pixels of padding plus the spacing: a widest cell of 80 with spacing 1 gives 85.
        return width + getIntercellSpacing().width + 4;
    }

    // ------------------------------------------------------------------ data

    /**
     * Shows the records: a collection or an array gives one row each, any other object one row;
     * null clears the table.
     */
    public void installTableData(Object data) {
        setData(data);
        // Packing waits for the next paint, so several installs before a paint pack only once.
        invalidateRows = true;
        invalidateColumns = true;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        // The flags are cleared before packing, so a repaint that packing causes does not pack
        // again.
        if (invalidateColumns) {
            invalidateColumns = false;
            packAllColumns(true);
        }
        if (invalidateRows) {
            invalidateRows = false;
            packAllRows();
        }
        super.paintComponent(g);
    }

    /**
     * Fills the table with the records (see installTableData); tables whose rows are built in
     * another way override this.
     */
    protected void setData(Object data) {
        // Cleared first, also when the data is null.
        getDataBox().clear();
        if (data == null)
            return;
        if (data instanceof Collection) {
            Iterator it = ((Collection) data).iterator();
            while (it.hasNext()) {
                addRecord(it.next());
            }
        } else if (data.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(data); i++) {
                addRecord(Array.get(data, i));
            }
        } else {
            // A single object, a map included, gives one row.
            addRecord(data);
        }
    }

    /**
     * Adds one row for the record and returns its node.
     */
    public BB2Node addRecord(Object record) {
        BB2Node node = createNode(record);
        // The record is set before the check state and beforeRowAdded, so a subclass sees it
        // there.
        putNodeUserObject(node, record);
        // A check state already put, by createNode or from a map row, is kept.
        if (selectable && node.getClientProperty(SELECT) == null)
            node.putClientProperty(SELECT, Boolean.valueOf(defaultSelected));
        beforeRowAdded(node);
        // Added last, so the table sees the node complete.
        getDataBox().addElement(node);
        return node;
    }

    /**
     * The empty row node for a record; subclasses may give it an id.
     */
    protected BB2Node createNode(Object record) {
        return new BB2Node();
    }

    /**
     * Called with each row, its record set, before it is added to the table.
     */
    protected void beforeRowAdded(BB2Node node) {
    }

    /**
     * Adds one row for the record, as addRecord does; an element is added as it is. Returns the
     * row's element.
     */
    public Element addElement(Object record) {
        // An Element is added as it is, without the default check state or beforeRowAdded.
        if (!(record instanceof Element))
            return addRecord(record);
        super.addElement((Element) record);
        return (Element) record;
    }

    /**
     * Puts the record into the node; tables whose rows are maps put the map's values as client
     * properties.
     */
    protected void putNodeUserObject(BB2Node element, Object vo) {
        element.setUserObject(vo);
    }

    /**
     * For a row that is a map: the map is the node's record and each of its entries a client
     * property of the node (a column of key "upc" shows the value of the map's "upc").
     */
    protected void putNodeMapUserObject(BB2Node element, Object vo) {
        element.setUserObject(vo);
        if (vo instanceof Map) {
            Iterator it = ((Map) vo).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // Entries with a null key are skipped; keys are used as strings.
                if (entry.getKey() != null) {
                    putNodeMapValue(element, (Map) vo, entry.getKey().toString());
                }
            }
        }
    }

    /**
     * Puts the map's value of the key as the node's client property of that key.
     */
    protected void putNodeMapValue(BB2Node element, Map map, String key) {
        element.putClientProperty(key, map.get(key));
    }

    /**
     * The records of all rows, as a set in the order shown (the orders keep their lines in sets).
     */
    public HashSet getAllObject() {
        // Records that are equal collapse into one; the set keeps the row order.
        return new LinkedHashSet(getAllObjectToList());
    }

    /**
     * The record of the first selected row, or null.
     */
    public Object getSelectedObject() {
        // The lowest selected row index; the selection column is not looked at.
        int row = getSelectedRow();
        if (row < 0)
            return null;
        Element element = getElementByRowIndex(row);
        return element == null ? null : element.getUserObject();
    }

    /**
     * The checked records where the table has the selection column, else the records of the
     * selected rows.
     */
    public Vector getSelectedObjects() {
        Vector result = new Vector();
        // Follows getSelectedElements: checked rows when the table is selectable.
        for (Element element : getSelectedElements())
            result.add(element.getUserObject());
        return result;
    }

    /**
     * Removes the selected rows from the table.
     */
    public void deleteSelectedRow() {
        int[] rows = getSelectedRows();
        // Elements are collected before any is removed, because removing shifts the row indices of
        // the rows after it.
        List<Element> elements = new ArrayList<Element>();
        for (int i = 0; i < rows.length; i++) {
            Element element = getElementByRowIndex(rows[i]);
            if (element != null)
                elements.add(element);
        }
        for (int i = 0; i < elements.size(); i++) {
            getDataBox().removeElement(elements.get(i));
        }
    }

    /**
     * Sorts by the same columns as the other table, for printing a list in the order shown.
     */
    public void copyOrderBy(TTable other) {
        copyOrderBy(other, this);
    }

    static void copyOrderBy(TTable other, TTable table) {
        // Nothing changes when the other table is null or not sorted.
        if (other == null)
            return;
        List sorted = other.getSortColumnList();
        if (sorted == null || sorted.isEmpty())
            return;
        boolean first = true;
        for (int i = 0; i < sorted.size(); i++) {
            TTableColumn source = (TTableColumn) sorted.get(i);
            // Columns are matched by name; a sort column this table lacks is skipped.
            TTableColumn target = table.getColumnByName(source.getName());
            if (target != null) {
                // The first matched column is passed false and the rest true, so the sort keys
                // follow the other table's order.
                table.getTableModel().sortColumn(target, source.getSortMode(), !first);
                first = false;
            }
        }
    }

    /**
     * Marks the table as showing a list (as opposed to the items of one record).
     */
    public void setList(boolean list) {
        this.list = list;
    }

    public boolean isList() {
        return list;
    }

    /**
     * Buttons that check or uncheck every row of the selection column.
     */
    public JPanel getOperationPane() {
        if (operationPane == null) {
            operationPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            JButton btnAll = new BB2UIButton(BB2Translator.getString("HyperElementTable.SelectAll"));
            JButton btnNone = new BB2UIButton(BB2Translator.getString("HyperElementTable.SelectNone"));
            btnAll.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setAllSelected(true);
                }
            });
            btnNone.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setAllSelected(false);
                }
            });
            operationPane.add(btnAll);
            operationPane.add(btnNone);
        }
        return operationPane;
    }

    /**
     * Checks or unchecks every row of the selection column.
     */
    public void setAllSelected(boolean selected) {
        // Every row shown gets the state, also on a table without the selection column.
        for (int row = 0; row < getRowCount(); row++) {
            Element element = getElementByRowIndex(row);
            if (element != null)
                element.putClientProperty(SELECT, Boolean.valueOf(selected));
        }
        // Client properties are not table data, so the check boxes are repainted here.
        repaint();
    }

    public void selectAllRows() {
        setAllSelected(true);
    }

    public void unselectAllRows() {
        setAllSelected(false);
    }

    /**
     * The records of all rows, in the order shown.
     */
    public List getAllObjectToList() {
        List result = new ArrayList();
        for (int row = 0; row < getRowCount(); row++) {
            Element element = getElementByRowIndex(row);
            if (element != null)
                result.add(element.getUserObject());
        }
        return result;
    }

    /**
     * The checked elements where the table has the selection column, else the elements of the
     * selected rows.
     */
    public ArrayList<Element> getSelectedElements() {
        ArrayList<Element> result = new ArrayList<Element>();
        if (selectable) {
            for (int row = 0; row < getRowCount(); row++) {
                Element element = getElementByRowIndex(row);
                if (element != null && Boolean.TRUE.equals(element.getClientProperty(SELECT)))
                    result.add(element);
            }
            return result;
        }
        int[] rows = getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            Element element = getElementByRowIndex(rows[i]);
            if (element != null)
                result.add(element);
        }
        return result;
    }

    public int getFocusRow() {
        // The lead index: -1 with no selection, and not always a selected row.
        return getSelectionModel().getLeadSelectionIndex();
    }

    public int getFocusColumn() {
        return getColumnModel().getSelectionModel().getLeadSelectionIndex();
    }

    /**
     * Whether a row other than the given node has the value at the property path of its record.
     */
    public boolean isValueExist(String propertyPath, String value, Element except) {
        return isValueExist(propertyPath, value, except, false);
    }

    /**
     * As isValueExist, the values compared without regard to case where ignoreCase is set.
     */
    public boolean isValueExist(String propertyPath, String value, Element except, boolean ignoreCase) {
        for (int row = 0; row < getRowCount(); row++) {
            Element element = getElementByRowIndex(row);
            // The excluded row is compared by identity.
            if (element == null || element == except)
                continue;
            Object other = getPropertyValue(element.getUserObject(), propertyPath);
            // A null value, or a row whose path gives null, never matches.
            if (other != null && value != null
                    && (ignoreCase ? other.toString().equalsIgnoreCase(value) : other.toString().equals(value)))
                return true;
        }
        return false;
    }

    /**
     * The number after the greatest one at the property path of the rows' records, with as many
     * digits as length (see ClientUtil.getNextItemNumber).
     */
    public String getNextItemNumber(String propertyPath, int length) {
        return getNextItemNumber(propertyPath, length, true);
    }

    public String getNextItemNumber(String propertyPath, int length, boolean keepPrefix) {
        String max = null;
        for (int row = 0; row < getRowCount(); row++) {
            Element element = getElementByRowIndex(row);
            // The record's property first, then a client property of the same name, as rows built
            // from maps keep their values.
            Object value = element == null ? null : getPropertyValue(element.getUserObject(), propertyPath);
            if (value == null && element != null)
                value = element.getClientProperty(propertyPath);
            if (value == null)
                continue;
            String number = value.toString();
            // Numbers compare by value, so "10" beats "9"; if either is not a number they compare
            // as text, where "A9" beats "A10".
            if (max == null || compareItemNumbers(number, max) > 0)
                max = number;
        }
        // "" when no row has a value.
        return ClientUtil.getNextItemNumber(max == null ? "" : max, length, keepPrefix);
    }

    private static int compareItemNumbers(String a, String b) {
        try {
            // By value: "1.0" and "1" are equal, and the first one found is kept.
            return new java.math.BigDecimal(a.trim()).compareTo(new java.math.BigDecimal(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /**
     * The value at a dotted property path ("pk.itemNumber") of a record, or null.
     */
    static Object getPropertyValue(Object bean, String propertyPath) {
        Object current = bean;
        String[] names = propertyPath.split("\\.");
        for (int i = 0; i < names.length && current != null; i++) {
            // A map at any level is looked up by the name, so a path can mix maps and beans.
            if (current instanceof Map) {
                current = ((Map) current).get(names[i]);
                continue;
            }
            String name = names[i];
            // "itemNumber" tries getItemNumber, then isItemNumber.
            String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            try {
                current = current.getClass().getMethod("get" + suffix, new Class[0]).invoke(current, new Object[0]);
            } catch (NoSuchMethodException e) {
                try {
                    current = current.getClass().getMethod("is" + suffix, new Class[0]).invoke(current, new Object[0]);
                } catch (Exception ex) {
                    // Any failure gives null, the same as a missing value.
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        }
        return current;
    }

    // ------------------------------------------------------------------ behaviour

    public void setHyperAction(String columnName, HyperLinkAction action) {
        hyperLinkSupport.setHyperAction(columnName, action);
    }

    public void setStrikethroughFilter(StrikethroughFilter filter) {
        this.strikethroughFilter = filter;
        repaint();
    }

    public StrikethroughFilter getStrikethroughFilter() {
        return strikethroughFilter;
    }

    /**
     * The button is enabled while exactly one row is selected.
     */
    public void setUpdateButton(final JButton button) {
        // Set now for the current selection, then again on every change.
        button.setEnabled(getSelectedRowCount() == 1);
        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                button.setEnabled(getSelectedRowCount() == 1);
            }
        });
    }

    public void setDeleteButton(JButton button) {
        setDeleteButton(button, false);
    }

    /**
     * The button is enabled while one row is selected, or with multiple set while one or more
     * are, and only when every selected row may be deleted (isRowDeleteable).
     */
    public void setDeleteButton(final JButton button, final boolean multiple) {
        button.setEnabled(isDeleteEnabled(multiple));
        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                button.setEnabled(isDeleteEnabled(multiple));
            }
        });
    }

    private boolean isDeleteEnabled(boolean multiple) {
        int count = getSelectedRowCount();
        // Nothing selected, or more than one without multiple, disables the button.
        if (count == 0 || (!multiple && count > 1))
            return false;
        int[] rows = getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            Element element = getElementByRowIndex(rows[i]);
            // Only BB2Node rows are asked; other elements never block deleting.
            if (element instanceof BB2Node && !isRowDeleteable((BB2Node) element))
                return false;
        }
        return true;
    }

    protected boolean isRowDeleteable(BB2Node node) {
        return true;
    }

    /**
     * Rows whose record the strikethrough filter names are drawn struck through.
     */
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        if (strikethroughFilter != null && c != null) {
            Element element = getElementByRowIndex(row);
            if (element != null && strikethroughFilter.needStrikethrough(element.getUserObject())) {
                Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
                attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                Font font = c.getFont();
                // Derived from the renderer's font, so its size and style are kept.
                if (font != null)
                    c.setFont(font.deriveFont(attributes));
            }
        }
        return c;
    }
}
