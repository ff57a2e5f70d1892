/*
 * Shows the elements of a TDataBox as rows of a TTable: one row for each element whose class is
 * assignable to the configured element class, with property columns built from that class's
 * BeanInfo. Columns are grouped by Category, and a panel of check boxes shows or hides each group.
 * Box events (add, remove, clear, property change, batch end, hierarchy change) come in through
 * listeners and update the rows. Table events (cell edit, row removal, clear) go back out to the
 * elements and the box. Two maps tie rows to elements, one by element ID and one by row OID, and
 * the syncInProgress flag keeps each direction from echoing the other's changes, including
 * selection, which is mirrored both ways.
 */
package calralia.table;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import calralia.BatchAdapter;
import calralia.BatchEvent;
import calralia.BatchListener;
import calralia.DataBoxEvent;
import calralia.DataBoxListener;
import calralia.DataBoxSelectionEvent;
import calralia.DataBoxSelectionListener;
import calralia.DataBoxSequenceAdapter;
import calralia.DataBoxSequenceListener;
import calralia.EditableFilter;
import calralia.Element;
import calralia.ElementAttribute;
import calralia.MouseActionEvent;
import calralia.PopupMenuGenerator;
import calralia.SendToBottomFilter;
import calralia.SendToTopFilter;
import calralia.TDataBox;
import calralia.TPropertyDescriptor;
import calralia.TUIManager;
import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.VisibleFilter;
import calralia.base.internal.util.BeanInfoBuilder;
import calralia.base.internal.beaninfo.xml.BeanInfoLoader;
import calralia.base.internal.view.ElementView;
import calralia.base.internal.swing.cursor.DragCursors;
import calralia.base.internal.swing.cursor.ResizeCursors;

public class TElementTable extends TTable implements ElementView {

  protected TDataBox box;
  private Class elementClass = null;
  /**
   * Columns of each Category, iterated in Category.INDEX_COMPARATOR order; this fixes both the
   * order of the category groups in the table and the order of the check boxes in the panel.
   */
  private Map categoryColumns = new TreeMap(Category.INDEX_COMPARATOR);
  /**
   * Remembered show/hide choice for each Category; it outlives rebuilds, so a category hidden with
   * its check box stays hidden when the columns are rebuilt.
   */
  private Map categoryVisibility = new HashMap();
  private JPanel categoryVisiblePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
  /**
   * Element ID to its ElementRow; used to find an element's row and to skip elements that are
   * already shown.
   */
  protected Map elementIDMapper = new HashMap();
  /**
   * Row OID, the value at position 0 of a row vector, to its ElementRow; used to find the element
   * behind a row the table hands back.
   */
  protected Map rowOIDMapper = new HashMap();
  /**
   * For each element class, either a String URL that is registered but not yet loaded, or a List
   * of BeanInfo; see getAllBeanInfo.
   */
  private Map beanInfoSources = new HashMap();
  private EditableFilter editableFilter = null;
  private List visibleFilters = new ArrayList();
  private List elementDoubleClickedActionListeners = new ArrayList();
  private List elementClickedActionListeners = new ArrayList();
  /**
   * Set while this class changes the model or the selection itself, so the model events and
   * selection callbacks this causes are ignored instead of being written back to the box.
   */
  private boolean syncInProgress = false;
  private boolean iteratorByHiberarchy = false;
  /**
   * Both defaults come from TUIManager settings; each table can change them through its setters.
   */
  private boolean converseIncreaseOrder = TUIManager.getBoolean("table.converse.increase.order");
  private boolean ensureVisibleOnSelected = TUIManager.getBoolean("table.ensure.visible.on.selected");
  private boolean autoSyncSelectionFromDataBoxToView = true;
  private boolean autoSyncSelectionFromViewToDataBox = true;
  private SendToTopFilter sendToTopFilter = null;
  private SendToBottomFilter sendToBottomFilter = null;
  private PopupMenuGenerator popupMenuGenerator = null;
  /**
   * Element of the row last passed to setEditingRow, or null once editing has stopped.
   */
  private Element currentEditingElement = null;

  /**
   * Keeps currentEditingElement in step with the editing row; a negative row means no row is being
   * edited.
   */
  public void setEditingRow(int aRow) {
    super.setEditingRow(aRow);
    if (aRow < 0) {
      currentEditingElement = null;
    } else {
      currentEditingElement = getElementByRowIndex(aRow);
    }
  }

  public Element getCurrentEditingElement() {
    return currentEditingElement;
  }

  /**
   * Nothing is published while the box is batching; batchListener publishes once when the batch
   * ends, so a whole batch of box changes gives a single refresh. syncSelectionFromDataBoxToView
   * also waits on this.
   */
  public boolean isPublishable() {
    if (box != null && box.isBatching()) {
      return false;
    } else {
      return super.isPublishable();
    }
  }

  /**
   * An element is visible only if every registered VisibleFilter accepts it; with no filters,
   * every element is visible.
   */
  public boolean isVisible(Element element) {
    int count = visibleFilters.size();
    for (int i = 0; i < count; i++) {
      VisibleFilter visibleFilter = (VisibleFilter) visibleFilters.get(i);
      if (!visibleFilter.isVisible(element)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Registered on the box only while iteratorByHiberarchy is on; a hierarchy change can reorder
   * rows, so the whole row set is rebuilt.
   */
  private DataBoxSequenceListener sequenceListener = new DataBoxSequenceAdapter() {

    public void hiberarchyChanged(Element element) {
      reloadData();
    }

  };

  /**
   * Pairs with isPublishable: changes made during a batch are published here in one go.
   */
  private BatchListener batchListener = new BatchAdapter() {

    public void batchEnded(BatchEvent e) {
      getTableModel().publishData();
    }

  };

  /**
   * Forwards box content changes to the matching row operations, each of which ignores elements
   * outside elementClass.
   */
  private DataBoxListener dataBoxListener = new DataBoxListener() {

    public void elementAdded(DataBoxEvent e) {
      addElement(e.getElement());
    }

    public void elementRemoved(DataBoxEvent e) {
      removeElementRow(e.getElement());
    }

    public void elementsCleared(DataBoxEvent e) {
      clearElements();
    }

  };

  /**
   * Row filter installed by the constructor; it skips the element lookup when no VisibleFilter is
   * registered.
   */
  protected TTableRowFilter filter = new TTableRowFilter() {

    public boolean isVisible(TTable table, Vector rowData) {
      int count = visibleFilters.size();
      if (count > 0) {
        Element element = getElementByRowData(rowData);
        return TElementTable.this.isVisible(element);
      }
      return true;
    }

  };

  private TTableAdapter tableAdapter = new TTableAdapter() {

    public void rowClicked(int clickCount, Vector rowData, int columnIndex) {
      Element element = getElementByRowData(rowData);
      if (element == null) {
        return;
      }

      // A click that ends a column resize or a drag is not treated as a click on the element.
      if (getCursor() == ResizeCursors.COLUMN_RESIZE || getCursor() == DragCursors.DRAG) {
        return;
      }

      MouseActionEvent event = new MouseActionEvent(element, columnIndex, null, getCurrentMouseEvent(), TElementTable.this, -1);

      // Only single and double clicks fire events; higher click counts fire nothing.
      if (clickCount == 1) {
        fireElementClicked(event);
      } else if (clickCount == 2) {
        fireElementDoubleClicked(event);
      }
    }

    // If the model reports a selection set by syncSelectionFromDataBoxToView, the syncInProgress
    // check in the called method drops it.
    public void rowSelectionChanged(List selectedRows, boolean isSelectionAdjusting) {
      syncSelectionFromViewToDataBox(selectedRows);
    }

    public void tableDataChanged(TTableModelEvent e) {
      if (e.getType() == TTableModelEvent.UPDATE_CELL) {
        // a cell was edited
        if (syncInProgress) {
          return;
        }
        applyCellEdit(e);
      } else if (e.getType() == TTableModelEvent.REMOVE_ROW) {
        // a row was removed from the table
        if (syncInProgress) {
          return;
        }

        // A removal started from the table side drops both mappings and removes the element from
        // the box. When the row went away because the box dropped the element, removeElementRow
        // has already cleared rowOIDMapper, so this lookup yields null and the box is not asked
        // again.
        Vector rowData = e.getRowData();
        ElementRow data = (ElementRow) rowOIDMapper.get(rowData.get(0));
        if (data != null) {
          rowOIDMapper.remove(rowData.get(0));
          Object elementID = data.element.getID();
          elementIDMapper.remove(elementID);
          box.removeElementByID(elementID);
        }
      } else if (e.getType() == TTableModelEvent.CLEAR_TABLE) {
        // all rows were removed from the table
        if (syncInProgress) {
          return;
        }

        // Removes from the box every element this table shows, chosen the same way iterator()
        // chooses them.
        Iterator it = iterator();
        while (it.hasNext()) {
          Element element = (Element) it.next();
          box.removeElement(element);
        }
      } else if (e.getType() == TTableModelEvent.ADD_COLUMN) {
        // Column changes alter the row layout, so the rows are rebuilt. During setElementClass the
        // syncInProgress flag makes reloadData return at once, since the rows are rebuilt there
        // anyway.
        reloadData();
      } else if (e.getType() == TTableModelEvent.REMOVE_COLUMN) {
        reloadData();
      }

    }

  };

  private PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {

    public void propertyChange(PropertyChangeEvent evt) {
      onElementPropertyChanged(evt);
    }

  };

  private DataBoxSelectionListener selectionListener = new DataBoxSelectionListener() {

    public void selectionChanged(DataBoxSelectionEvent e) {
      syncSelectionFromDataBoxToView();
    }

  };

  /**
   * Routes an element property change. A parent change under hierarchy ordering rebuilds all rows.
   * The names element.update.ui and businessObject reread every cell of the row. Any other name
   * updates only the column whose name equals the property name. Properties without such a column,
   * and elements without a row, are ignored.
   */
  private void onElementPropertyChanged(PropertyChangeEvent evt) {
    Element element = (Element) evt.getSource();
    if (!interested(element)) {
      return;
    }

    String propertyName = evt.getPropertyName();

    if (isIteratorByHiberarchy() && propertyName.equals("parent")) {
      reloadData();
      return;
    }

    if (propertyName.equals("element.update.ui") || propertyName.equals("businessObject")) {
      reloadElement(element);
      return;
    }

    ElementRow data = (ElementRow) elementIDMapper.get(element.getID());

    if (data != null) {
      TTableColumn column = tableModel.getColumnByName(propertyName);
      if (column == null) {
        return;
      }

      Object propertyValue = readElementPropertyValue(data.element, column);
      // The raw column index is also the position in the row vector, so it is bounds-checked
      // before writing; applyCellValue's result decides whether to publish, so an unchanged value
      // causes no refresh.
      int columnIndex = tableModel.getRawColumnIndexByName(propertyName);
      if (columnIndex >= 0 && columnIndex < data.rowData.size()) {
        if (tableModel.applyCellValue(data.rowData, columnIndex, propertyValue)) {
          tableModel.publishData();
        }
      }

    }
  }

  public TElementTable() {
    this(new TDataBox());
  }

  /**
   * The row filter is added before setDataBox because setDataBox builds the rows; the table
   * listener is added last, so any model events raised by that first build are not handled by
   * tableAdapter.
   */
  public TElementTable(TDataBox box) {
    addRowFilter(filter);
    setDataBox(box);
    addTableListener(tableAdapter);
  }

  public TDataBox getDataBox() {
    return box;
  }

  /**
   * Moves all listeners from the old box to the new one, including the sequence listener only when
   * hierarchy ordering is on, as setIteratorByHiberarchy does. Passing the current box does
   * nothing, and null throws IllegalArgumentException.
   */
  public void setDataBox(TDataBox box) {
    if (box == null) {
      throw new IllegalArgumentException("Cannot set a null TDataBox");
    }
    if (this.box == box) {
      return;
    }

    Object oldValue = this.box;

    if (this.box != null) {
      this.box.removeBatchListener(batchListener);
      this.box.removeDataBoxListener(dataBoxListener);
      this.box.removeElementPropertyChangeListener(propertyChangeListener);
      this.box.getSelectionModel().removeDataBoxSelectionListener(selectionListener);
      if (iteratorByHiberarchy) {
        this.box.removeDataBoxSequenceListener(sequenceListener);
      }
    }

    this.box = box;
    this.box.addBatchListener(batchListener);
    this.box.addDataBoxListener(dataBoxListener);
    this.box.addElementPropertyChangeListener(propertyChangeListener);
    this.box.getSelectionModel().addDataBoxSelectionListener(selectionListener);
    if (iteratorByHiberarchy) {
      this.box.addDataBoxSequenceListener(sequenceListener);
    }

    firePropertyChange("databox", oldValue, this.box);

    // Rebuilds columns and rows from the new box with the current element class, then copies the
    // new box's selection into the table.
    setElementClass(elementClass);
    syncSelectionFromDataBoxToView();
  }

  public List getVisibleFilters() {
    return new ArrayList(visibleFilters);
  }

  /**
   * Null and duplicate filters are ignored; adding one republishes, so the new filter takes effect
   * at once.
   */
  public void addVisibleFilter(VisibleFilter visibleFilter) {
    if (visibleFilter != null && !visibleFilters.contains(visibleFilter)) {
      visibleFilters.add(visibleFilter);
      tableModel.publishData();
    }
  }

  public void removeVisibleFilter(VisibleFilter visibleFilter) {
    if (visibleFilter != null) {
      visibleFilters.remove(visibleFilter);
      tableModel.publishData();
    }
  }

  /**
   * Rereads every property column of the element's row from raw column 2 on, writing by raw index
   * into the row vector, then publishes. Does nothing if the element has no row.
   */
  public void reloadElement(Element element) {
    ElementRow data = (ElementRow) elementIDMapper.get(element.getID());
    if (data == null) {
      return;
    }

    List columns = tableModel.getRawColumn();
    for (int i = 2; i < columns.size(); i++) {
      TTableColumn column = (TTableColumn) columns.get(i);
      Object propertyValue = readElementPropertyValue(data.element, column);
      if (i < data.rowData.size()) {
        data.rowData.set(i, propertyValue);
      }
    }

    tableModel.publishData();
  }

  /**
   * Copies the box selection into the table. It is skipped while a batch holds back publishing,
   * while another sync is running, or when this direction is switched off. Selected elements
   * without a row are left out.
   */
  protected void syncSelectionFromDataBoxToView() {
    if (!isPublishable()) {
      return;
    }

    if (syncInProgress || !isAutoSyncSelectionFromDataBoxToView()) {
      return;
    }
    syncInProgress = true;

    // Scrolls to the last selected element before the selection is set.
    if (isEnsureVisibleOnSelected()) {
      ensureVisible(box.getLastSelectedElement());
    }

    List selectedRowDatas = new ArrayList();
    Iterator it = box.selection();
    while (it.hasNext()) {
      Element element = (Element) it.next();
      Vector row = getRowDataByElementID(element.getID());
      if (row != null) {
        selectedRowDatas.add(row);
      }
    }
    tableModel.setSelectedRows(selectedRowDatas);

    syncInProgress = false;
  }

  public void ensureVisible(Element element) {
    if (element != null) {
      Vector rowData = getRowDataByElementID(element.getID());
      if (rowData != null) {
        ensureVisible(rowData);
      }
    }
  }

  public void ensureVisibleAtCurrentPage(Element element) {
    if (element != null) {
      Vector rowData = getRowDataByElementID(element.getID());
      if (rowData != null) {
        ensureVisibleAtCurrentPage(rowData);
      }
    }
  }

  /**
   * Copies the table selection into the box. Elements already selected keep their box order, and
   * newly selected ones follow in view order. Example: box selection A, B and selected rows B, C
   * give B, C; the sizes match but A differs from B, so the box selection becomes B, C. If the
   * list matches the box selection element for element, nothing is set and no selection event
   * fires.
   */
  protected void syncSelectionFromViewToDataBox(List selectedRows) {
    if (syncInProgress || !isAutoSyncSelectionFromViewToDataBox()) {
      return;
    }
    syncInProgress = true;

    Map map = new LinkedHashMap();
    if (selectedRows != null) {
      for (int i = 0; i < selectedRows.size(); i++) {
        Vector rowData = (Vector) selectedRows.get(i);
        // Rows whose OID maps to no element are skipped.
        Element element = getElementByOID(rowData.get(0));
        if (element != null) {
          map.put(element.getID(), element);
        }
      }
    }

    List list = new LinkedList();
    Iterator it = box.selection();
    while (it.hasNext()) {
      Element element = (Element) it.next();
      if (map.containsKey(element.getID())) {
        list.add(element);
        map.remove(element.getID());
      }
    }
    list.addAll(map.values());

    // sameElements is only reached when both sizes are equal, so its second iterator never runs
    // out first.
    if (list.size() != box.getSelectionModel().size() || !sameElements(list.iterator(), box.getSelectionModel().selection())) {
      box.getSelectionModel().setSelection(list);
    }

    syncInProgress = false;
  }

  /**
   * Compares by identity and in order; the caller ensures both iterators have the same length.
   */
  private static boolean sameElements(Iterator it1, Iterator it2) {
    while (it1.hasNext()) {
      if (it1.next() != it2.next()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the live list, so changing it changes who is notified; the same holds for the
   * clicked-listener list below.
   */
  public List getElementDoubleClickedActionListeners() {
    return elementDoubleClickedActionListeners;
  }

  public List getElementClickedActionListeners() {
    return elementClickedActionListeners;
  }

  /**
   * Each listener is held once; adding it again does nothing.
   */
  public void addElementDoubleClickedActionListener(ActionListener l) {
    if (!elementDoubleClickedActionListeners.contains(l)) {
      elementDoubleClickedActionListeners.add(l);
    }
  }

  public void removeElementDoubleClickedActionListener(ActionListener l) {
    elementDoubleClickedActionListeners.remove(l);
  }

  /**
   * The size is read on each pass, so a listener added during dispatch is also called.
   */
  private void fireElementDoubleClicked(ActionEvent event) {
    for (int i = 0; i < elementDoubleClickedActionListeners.size(); i++) {
      ActionListener l = (ActionListener) elementDoubleClickedActionListeners.get(i);
      l.actionPerformed(event);
    }
  }

  public void addElementClickedActionListener(ActionListener l) {
    if (!elementClickedActionListeners.contains(l)) {
      elementClickedActionListeners.add(l);
    }
  }

  public void removeElementClickedActionListener(ActionListener l) {
    elementClickedActionListeners.remove(l);
  }

  private void fireElementClicked(ActionEvent event) {
    for (int i = 0; i < elementClickedActionListeners.size(); i++) {
      ActionListener l = (ActionListener) elementClickedActionListeners.get(i);
      l.actionPerformed(event);
    }
  }

  public boolean isEditable() {
    return tableModel.isEditable();
  }

  public void setEditable(boolean isEditable) {
    tableModel.setEditable(isEditable);
  }

  /**
   * Per-row check: with no EditableFilter, or no element behind the row, the row is editable;
   * otherwise the filter decides.
   */
  protected boolean isEditable(int rowIndex) {
    if (editableFilter == null) {
      return true;
    }
    Element element = getElementByRowIndex(rowIndex);
    return (element == null) ? true : this.editableFilter.isEditable(element);
  }

  public void setEnsureVisibleOnSelected(boolean isEnsureVisibleOnSelected) {
    this.ensureVisibleOnSelected = isEnsureVisibleOnSelected;
  }

  public boolean isEnsureVisibleOnSelected() {
    return this.ensureVisibleOnSelected;
  }

  public Class getElementClass() {
    return elementClass;
  }

  /**
   * Stores the class even when tableModel does not exist yet, so a later call can build from it.
   * Columns are rebuilt before rows because ElementRow reads its values through the current raw
   * columns. The finally block clears syncInProgress even if loading BeanInfo throws, so model
   * events are handled again afterwards.
   */
  public void setElementClass(Class elementClass) {
    Class oldElementClass = this.elementClass;
    this.elementClass = elementClass;

    if (tableModel == null) {
      return;
    }

    syncInProgress = true;
    try {
      rebuildColumns();
      rebuildCategoryPanel();
      rebuildRows();
    } finally {
      syncInProgress = false;
    }

    firePropertyChange("elementClass", oldElementClass, this.elementClass);
  }

  /**
   * Rebuilds the rows but keeps the columns. Returns at once while a sync runs, which also stops
   * recursion from model events raised by the rebuild. Selection is synced after the flag is
   * cleared, because syncSelectionFromDataBoxToView returns early while it is set.
   */
  public void reloadData() {
    if (syncInProgress) {
      return;
    }
    syncInProgress = true;
    rebuildCategoryPanel();
    rebuildRows();
    syncInProgress = false;

    syncSelectionFromDataBoxToView();
  }

  public JPanel getCategoryVisiblePanel() {
    return categoryVisiblePanel;
  }

  /**
   * A category never toggled counts as visible, and that default is recorded the first time it is
   * queried.
   */
  private boolean isCategoryVisible(Category category) {
    Boolean visible = (Boolean) categoryVisibility.get(category);
    if (visible != null) {
      return visible.booleanValue();
    }
    categoryVisibility.put(category, Boolean.TRUE);
    return true;
  }

  /**
   * Creates a category's column list on first use.
   */
  private List getCategoryColumns(Category category) {
    if (!categoryColumns.containsKey(category)) {
      categoryColumns.put(category, new ArrayList());
    }

    return (List) categoryColumns.get(category);
  }

  /**
   * Builds one check box per key of categoryColumns; after rebuildColumns, these keys are exactly
   * the categories that own columns.
   */
  private void rebuildCategoryPanel() {
    categoryVisiblePanel.removeAll();
    Iterator it = categoryColumns.keySet().iterator();
    while (it.hasNext()) {
      final Category category = (Category) it.next();
      final JCheckBox checkBox = new JCheckBox(category.getDisplayName());
      checkBox.setSelected(isCategoryVisible(category));
      checkBox.addActionListener(new ActionListener() {

        // Checking the box makes every column of the category visible, regardless of each
        // attribute's own visible flag; the choice is stored so rebuildColumns keeps it.
        public void actionPerformed(ActionEvent e) {
          List columnList = getCategoryColumns(category);
          boolean visible = checkBox.isSelected();
          categoryVisibility.put(category, Boolean.valueOf(visible));
          for (int i = 0; i < columnList.size(); i++) {
            TTableColumn column = (TTableColumn) columnList.get(i);
            column.setVisible(visible);
          }
        }
      });
      categoryVisiblePanel.add(checkBox);
    }

    categoryVisiblePanel.revalidate();
    categoryVisiblePanel.repaint();
  }

  /**
   * Ignores elements outside elementClass and elements that already have a row. Under hierarchy
   * ordering the whole row set is rebuilt, so the new element lands in its breadth-first position.
   * Otherwise one row is added at the top when converseIncreaseOrder is set, and at the bottom
   * when it is not.
   */
  protected void addElement(Element element) {
    if (!interested(element)) {
      return;
    }

    if (elementIDMapper.containsKey(element.getID())) {
      return;
    }

    if (isIteratorByHiberarchy()) {
      reloadData();
    } else {
      ElementRow data = new ElementRow(element);
      elementIDMapper.put(element.getID(), data);
      // The key is the model's current OID plus one, the same numbering rebuildRows uses; lookups
      // elsewhere take the key from position 0 of the row vector, so the two must agree.
      rowOIDMapper.put(CalraLiaUtil.valueOf(tableModel.getCurrentOID() + 1), data);
      if (isConverseIncreaseOrder()) {
        tableModel.insertRow(0, data.rowData);
      } else {
        tableModel.addRow(data.rowData);
      }
    }

  }

  /**
   * Clears both mappings before removing the model row; see the REMOVE_ROW branch of tableAdapter.
   */
  private void removeElementRow(Element element) {
    if (!interested(element)) {
      return;
    }

    ElementRow data = (ElementRow) elementIDMapper.remove(element.getID());
    if (data != null) {
      elementIDMapper.remove(element.getID());
      rowOIDMapper.remove(data.rowData.get(0));
      tableModel.removeRow(data.rowData);
    }
  }

  private void clearElements() {
    // Clears only when something is mapped, so an already empty table is not cleared again.
    if (elementIDMapper.size() > 0 || rowOIDMapper.size() > 0) {
      elementIDMapper.clear();
      rowOIDMapper.clear();
      tableModel.clearRawData();
    }
  }

  /**
   * The element must be non-null, since its ID is read to find the row vector.
   */
  public int getPageIndex(Element element) {
    Vector data = getRowDataByElement(element);
    return this.tableModel.getPageIndex(data);
  }

  public int getRowIndex(Element element) {
    Vector data = getRowDataByElement(element);
    return this.tableModel.getRowIndex(data);
  }

  public int getRowIndexAtPage(Element element) {
    Vector data = getRowDataByElement(element);
    return this.tableModel.getRowIndexAtPage(data);
  }

  public Vector getRowDataByElement(Element element) {
    return getRowDataByElementID(element.getID());
  }

  public Vector getRowDataByElementID(Object elemetID) {
    ElementRow data = (ElementRow) elementIDMapper.get(elemetID);
    if (data != null) {
      return data.rowData;
    } else {
      return null;
    }
  }

  /**
   * Keeps the input order and adds null for any element that has no row.
   */
  public Collection getRowDatasByElements(Collection elements) {
    List list = new ArrayList();
    Iterator it = elements.iterator();
    while (it.hasNext()) {
      Element element = (Element) it.next();
      list.add(getRowDataByElement(element));
    }
    return list;
  }

  public Element getElementByOID(Object oid) {
    ElementRow data = (ElementRow) rowOIDMapper.get(oid);
    if (data != null) {
      return data.element;
    } else {
      return null;
    }
  }

  public Element getElementByRowData(Vector rowData) {
    if (rowData == null || rowData.size() == 0) {
      return null;
    }
    return getElementByOID(rowData.get(0));
  }

  /**
   * Rows whose OID maps to no element are skipped, so the list can be shorter than the checked
   * rows; getCurrentPageElements and getPublishedElements convert rows the same way.
   */
  public List getAllCheckedElements() {
    Vector data = tableModel.getAllCheckedRowData();
    List list = new ArrayList(data.size());
    for (int i = 0; i < data.size(); i++) {
      Vector rowData = (Vector) data.get(i);
      Element element = getElementByRowData(rowData);
      if (element != null) {
        list.add(element);
      }
    }
    return list;
  }

  public List getCurrentPageElements() {
    Vector data = tableModel.getCurrentPageData();
    List list = new ArrayList(data.size());
    for (int i = 0; i < data.size(); i++) {
      Vector rowData = (Vector) data.get(i);
      Element element = getElementByRowData(rowData);
      if (element != null) {
        list.add(element);
      }
    }
    return list;
  }

  public List getPublishedElements() {
    Vector data = tableModel.getPublishedData();
    List list = new ArrayList(data.size());
    for (int i = 0; i < data.size(); i++) {
      Vector rowData = (Vector) data.get(i);
      Element element = getElementByRowData(rowData);
      if (element != null) {
        list.add(element);
      }
    }
    return list;
  }

  /**
   * Writes the edited value into the element through the column's property descriptor, then reads
   * it back. If the element now holds something other than what was entered, such as a value a
   * setter rejected or adjusted, the read value replaces the cell and the table is republished.
   * Null and non-null values are compared null-safely.
   */
  private void applyCellEdit(TTableModelEvent event) {
    int columnIndex = event.getColumnIndex();
    // the first two raw columns do not map to element properties
    if (columnIndex == 0) {
      return;
    }
    if (columnIndex == 1) {
      return;
    }

    Vector rowData = event.getRowData();
    ElementRow data = (ElementRow) rowOIDMapper.get(rowData.get(0));
    if (data != null) {
      Object newValue = event.getNewValue();
      TTableColumn column = (TTableColumn) tableModel.getRawColumn().get(columnIndex);
      writeElementPropertyValue(data.element, column, newValue);
      Object value = readElementPropertyValue(data.element, column);
      if ((value != null && newValue != null && !value.equals(newValue)) || (value == null && newValue != null) || (value != null && newValue == null)) {
        rowData.set(columnIndex, value);
        tableModel.publishData();
      }
    }
  }

  /**
   * Accepts elements whose class is elementClass or a subtype of it; with no element class set,
   * nothing is accepted.
   */
  public boolean interested(Element element) {
    if (elementClass == null) {
      return false;
    }
    if (element == null) {
      return false;
    }
    return elementClass.isAssignableFrom(element.getClass());
  }

  /**
   * Discards all rows and mappings and builds them again from iterator(), numbering OIDs upward
   * from the model's current OID: with a current OID of 7 and three elements, the keys are 8, 9
   * and 10. The vector has room for at least 30 rows, and all rows are set in one call.
   */
  private void rebuildRows() {
    elementIDMapper.clear();
    rowOIDMapper.clear();
    tableModel.clearRawData();
    Vector tableData = new Vector(Math.max(box.size(), 30));
    int currentOID = tableModel.getCurrentOID();
    Iterator it = iterator();
    while (it.hasNext()) {
      Element element = (Element) it.next();
      ElementRow data = new ElementRow(element);
      elementIDMapper.put(element.getID(), data);
      rowOIDMapper.put(CalraLiaUtil.valueOf(++currentOID), data);
      tableData.add(data.rowData);
    }
    tableModel.setTableRawData(tableData);
  }

  /**
   * Returns a snapshot of the box elements assignable to elementClass, empty when no class is set.
   * Under hierarchy ordering the box's breadth-first order is kept. Otherwise box order is kept
   * when converseIncreaseOrder is set and reversed when it is not; for example, box order A, B, C
   * gives C, B, A.
   */
  protected Iterator iterator() {
    List result = new LinkedList();

    if (elementClass != null) {
      if (isIteratorByHiberarchy()) {
        Enumeration e = box.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
          Element element = (Element) e.nextElement();
          if (elementClass.isAssignableFrom(element.getClass())) {
            result.add(element);
          }
        }
      } else {
        Iterator it = box.iterator();
        while (it.hasNext()) {
          Element element = (Element) it.next();
          if (elementClass.isAssignableFrom(element.getClass())) {
            if (isConverseIncreaseOrder()) {
              result.add(element);
            } else {
              result.add(0, element);
            }
          }
        }
      }
    }

    return result.iterator();
  }

  /**
   * Resolves the BeanInfo list for a class. A registered URL is loaded on first use and then
   * cached in its place as a one-element list. A cached list is returned as is, and an
   * unregistered class falls back to the loader's own lookup. A URL that loads nothing throws
   * NullPointerException naming the URL, and a null class yields the shared empty list.
   */
  public List getAllBeanInfo(Class elementClass) {
    if (elementClass == null) {
      return CalraLiaConst.EMPTY_LIST;
    }

    Object value = beanInfoSources.get(elementClass);
    if (value instanceof String) {
      String url = value.toString();
      BeanInfo beanInfo = BeanInfoLoader.getInstance().loadBeanInfo(elementClass, url, false);
      List list = new ArrayList();
      if (beanInfo != null) {
        list.add(beanInfo);
        beanInfoSources.put(elementClass, list);
        return list;
      }

      throw new NullPointerException(new StringBuffer().append("can not find xml '").append(url).append("'").toString());
    } else if (value instanceof List) {
      return (List) value;
    } else {
      return BeanInfoLoader.getInstance().getBeanInfos(elementClass);
    }
  }

  /**
   * Clears the data, the columns and the category groups, then makes one column per property
   * descriptor and files it under its attribute's category. Columns are added grouped by category
   * in comparator order, keeping descriptor order within each category. An attribute naming an
   * unregistered category throws NullPointerException. With no element class, the table is left
   * without columns.
   */
  private void rebuildColumns() {
    tableModel.clearRawData();
    tableModel.clearAllColumns();
    categoryColumns.clear();

    if (elementClass == null) {
      return;
    }

    List beanInfos = getAllBeanInfo(elementClass);

    Iterator properties = BeanInfoBuilder.getPropertyDescriptors(beanInfos).iterator();
    while (properties.hasNext()) {
      TPropertyDescriptor property = (TPropertyDescriptor) properties.next();
      ElementAttribute attribute = property.getElementAttribute();

      String categoryName = attribute.getCategoryName();
      Category category = Category.getCategory(categoryName);
      if (category == null) {
        throw new NullPointerException(new StringBuffer().append("Category with name '").append(categoryName).append("' isn't registered.").toString());
      }

      // A column starts visible only if both its category and its attribute are visible.
      TTableColumn column = new TTableColumn(attribute.getKey(), property.getDisplayName(), attribute.getSortComparator(), attribute.getRenderer(), attribute.isEditable(), attribute.getEditor(), isCategoryVisible(category) && attribute.isVisible(), attribute.getWidth(), attribute.getJavaClass(), property.getReadMethod(), property.getWriteMethod());

      column.setSortable(attribute.isSortable());

      column.setPropertyDescriptor(property);

      column.setMaxPackWidth(attribute.getMaxPackWidth());
      column.setMinPackWidth(attribute.getMinPackWidth());
      column.setMaxPackHeight(attribute.getMaxPackHeight());
      column.setMinPackHeight(attribute.getMinPackHeight());

      column.setExtraWidthAssignable(attribute.isExtraWidthAssignable());
      column.setRowPackParticipable(attribute.isRowPackParticipable());

      column.setIcon(attribute.getIcon());

      // A negative min or max width means it is unset, and the column keeps its default.
      if (attribute.getMinWidth() >= 0) {
        column.setMinWidth(attribute.getMinWidth());
      }

      if (attribute.getMaxWidth() >= 0) {
        column.setMaxWidth(attribute.getMaxWidth());
      }

      List columnList = getCategoryColumns(category);
      columnList.add(column);
    }

    List allColumns = new ArrayList();
    Iterator it = categoryColumns.keySet().iterator();
    while (it.hasNext()) {
      Category category = (Category) it.next();
      List columnList = getCategoryColumns(category);

      allColumns.addAll(columnList);
    }
    tableModel.addColumns(allColumns);
  }

  /**
   * Overridable hooks for every read and write of cell values; both go through the column's
   * property descriptor.
   */
  protected Object readElementPropertyValue(Element element, TTableColumn column) {
    return element.getPropertyValue(column.getPropertyDescriptor());
  }

  protected void writeElementPropertyValue(Element element, TTableColumn column, Object value) {
    element.setPropertyValue(column.getPropertyDescriptor(), value);
  }

  /**
   * Stores the URL for lazy loading by getAllBeanInfo; registering the current class rebuilds
   * columns and rows at once, so a bad URL fails here.
   */
  public void registerElementClassXML(Class elementClass, String url) {
    beanInfoSources.put(elementClass, url);
    if (elementClass == this.elementClass) {
      setElementClass(this.elementClass);
    }
  }

  /**
   * Parses attributes from the stream; if none result, nothing is registered.
   */
  public void registerElementClassXML(Class elementClass, InputStream inputStream) {
    List attributes = CalraLiaUtil.createElementAttributes(elementClass, inputStream);
    if (attributes != null) {
      registerElementClassAttributes(elementClass, attributes);
    }
  }

  /**
   * Replaces any URL or list registered for the class with a single BeanInfo built from the
   * attributes, then rebuilds if it is the current class.
   */
  public void registerElementClassAttributes(Class elementClass, List attributes) {
    BeanInfo beanInfo = BeanInfoBuilder.createBeanInfo(elementClass, attributes);
    List list = new ArrayList();
    list.add(beanInfo);
    beanInfoSources.put(elementClass, list);
    if (elementClass == this.elementClass) {
      setElementClass(this.elementClass);
    }
  }

  /**
   * Returns the cached BeanInfo list, or null when nothing is registered or only a not-yet-loaded
   * URL is.
   */
  public List getElementClassAttributes(Class elementClass) {
    Object list = beanInfoSources.get(elementClass);
    return (list instanceof List) ? (List) list : null;
  }

  public Element getElementByRowIndex(int row) {
    Vector rowData = getRowDataByRowIndex(row);
    return getElementByRowData(rowData);
  }

  /**
   * Pairs an element with its row vector. loadValues fills in values only for raw columns 2 and
   * up. Elsewhere the vector is indexed by raw column index and its OID is read from position 0,
   * so the code depends on the model filling the leading positions when the row is added.
   */
  class ElementRow {

    private Element element = null;
    Vector rowData = new Vector();

    ElementRow(Element e) {
      element = e;
      loadValues();
    }

    private void loadValues() {
      List list = tableModel.getRawColumn();
      for (int i = 2; i < list.size(); i++) {
        TTableColumn column = (TTableColumn) list.get(i);
        Object value = readElementPropertyValue(element, column);
        rowData.add(value);
      }
    }
  }

  public boolean isConverseIncreaseOrder() {
    return converseIncreaseOrder;
  }

  public void setConverseIncreaseOrder(boolean converseIncreaseOrder) {
    this.converseIncreaseOrder = converseIncreaseOrder;
  }

  /**
   * Both rebuild the columns, the category panel and the rows for the current element class.
   */
  public void updateTViewUI() {
    setElementClass(getElementClass());
  }

  public void updateUI() {
    super.updateUI();
    setElementClass(getElementClass());
  }

  public boolean isAutoSyncSelectionFromDataBoxToView() {
    return autoSyncSelectionFromDataBoxToView;
  }

  public void setAutoSyncSelectionFromDataBoxToView(boolean autoSyncSelectionFromDataBoxToTable) {
    this.autoSyncSelectionFromDataBoxToView = autoSyncSelectionFromDataBoxToTable;
  }

  public boolean isAutoSyncSelectionFromViewToDataBox() {
    return autoSyncSelectionFromViewToDataBox;
  }

  public void setAutoSyncSelectionFromViewToDataBox(boolean autoSyncSelectionFromTableToDataBox) {
    this.autoSyncSelectionFromViewToDataBox = autoSyncSelectionFromTableToDataBox;
  }

  public EditableFilter getEditableFilter() {
    return editableFilter;
  }

  public void setEditableFilter(EditableFilter editableFilter) {
    this.editableFilter = editableFilter;
    repaint();
  }

  public PopupMenuGenerator getPopupMenuGenerator() {
    return popupMenuGenerator;
  }

  public void setPopupMenuGenerator(PopupMenuGenerator popupMenuGenerator) {
    this.popupMenuGenerator = popupMenuGenerator;
  }

  public boolean isIteratorByHiberarchy() {
    return iteratorByHiberarchy;
  }

  /**
   * Reloads first, then attaches or detaches the sequence listener on the current box, matching
   * what setDataBox does when the box changes.
   */
  public void setIteratorByHiberarchy(boolean iteratorByHiberarchy) {
    if (this.iteratorByHiberarchy == iteratorByHiberarchy) {
      return;
    }
    this.iteratorByHiberarchy = iteratorByHiberarchy;
    reloadData();

    if (this.iteratorByHiberarchy) {
      box.addDataBoxSequenceListener(sequenceListener);
    } else {
      box.removeDataBoxSequenceListener(sequenceListener);
    }
  }

  public SendToTopFilter getSendToTopFilter() {
    return sendToTopFilter;
  }

  /**
   * Republishes so the new filter applies at once; setSendToBottomFilter does the same.
   */
  public void setSendToTopFilter(SendToTopFilter sendToTopFilter) {
    this.sendToTopFilter = sendToTopFilter;
    tableModel.publishData();
  }

  public SendToBottomFilter getSendToBottomFilter() {
    return sendToBottomFilter;
  }

  public void setSendToBottomFilter(SendToBottomFilter sendToBottomFilter) {
    this.sendToBottomFilter = sendToBottomFilter;
    tableModel.publishData();
  }

  /**
   * Moves rows whose element the filter accepts out of publishedData into the returned list,
   * keeping their order; the argument is changed in place. Rows without an element stay where they
   * are. Returns null, not an empty list, when no filter is set, and then leaves publishedData
   * untouched.
   */
  public List filterTopRows(List publishedData) {
    if (sendToTopFilter == null) {
      return null;
    }

    List list = new ArrayList();
    Iterator it = publishedData.iterator();
    while (it.hasNext()) {
      Vector data = (Vector) it.next();
      Element element = getElementByRowData(data);
      if (element != null) {
        if (sendToTopFilter.isSendToToppable(element)) {
          list.add(data);
          it.remove();
        }
      }
    }
    return list;
  }

  /**
   * Works like filterTopRows, using the bottom filter.
   */
  public List filterBottomRows(List publishedData) {
    if (sendToBottomFilter == null) {
      return null;
    }

    List list = new ArrayList();
    Iterator it = publishedData.iterator();
    while (it.hasNext()) {
      Vector data = (Vector) it.next();
      Element element = getElementByRowData(data);
      if (element != null) {
        if (sendToBottomFilter.isSendToBottomable(element)) {
          list.add(data);
          it.remove();
        }
      }
    }
    return list;
  }

}
