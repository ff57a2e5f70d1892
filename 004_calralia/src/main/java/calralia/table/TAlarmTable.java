/*
 * Mirrors the alarms of a TDataBox's alarm model as table rows and keeps the table and the model
 * in step. Each alarm gets an AlarmInfo holding the alarm and its row vector. That AlarmInfo is
 * indexed twice: by alarm ID for model-side events, and by the row OID in the row's first cell for
 * table-side events. Model listeners add, remove and clear rows and refresh single cells. Table
 * events write cell edits back to alarm bean properties and pass row removal or table clearing on
 * to the model. The updating flag is raised around bulk reloads so the table's own events are not
 * echoed back to the model.
 */
package calralia.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import calralia.Alarm;
import calralia.AlarmModelEvent;
import calralia.AlarmModelListener;
import calralia.AlarmVisibleFilter;
import calralia.BatchAdapter;
import calralia.BatchEvent;
import calralia.BatchListener;
import calralia.Element;
import calralia.MouseActionEvent;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.TView;
import calralia.CalraLiaUtil;
import calralia.base.internal.column.TableColumnLoader;
import calralia.base.internal.util.BeanUtil;
import calralia.table.renderer.AcknowledgedRenderer;
import calralia.table.renderer.ElementIDRenderer;

public class TAlarmTable extends TTable implements TView {
  /**
   * Changed only through setDataBox, which also moves the listeners from the old alarm model to
   * the new one.
   */
  private TDataBox dataBox = null;
  /**
   * Alarm ID to AlarmInfo; used by model-side events and to skip alarms already shown.
   */
  private Map alarmInfoByID = new HashMap();
  /**
   * Row OID, read from the row vector's first cell, to AlarmInfo; used to map table rows back to
   * alarms. Entries are added to and removed from both maps together.
   */
  private Map alarmInfoByOID = new HashMap();
  /**
   * True while the table clears or reloads itself; the table listener then ignores cell updates,
   * row removals, table clears and column changes.
   */
  private boolean updating = false;
  private Alarm editingAlarm = null;
  /**
   * While the model batches, isPublishable returns false and row changes pile up; the end of the
   * batch publishes them in one pass.
   */
  private BatchListener batchListener = new BatchAdapter() {
    public void batchEnded(BatchEvent e) {
      TAlarmTable.this.getTableModel().publishData();
    }
  };

  /**
   * Routes model changes to the private add, remove and clear helpers, which change only the table
   * rows, never the model.
   */
  private AlarmModelListener alarmModelListener = new AlarmModelListener() {
    public void alarmAdded(AlarmModelEvent e) {
      TAlarmTable.this.addAlarm(e.getAlarm());
    }

    public void alarmRemoved(AlarmModelEvent e) {
      TAlarmTable.this.removeAlarm(e.getAlarm());
    }

    public void alarmCleared(AlarmModelEvent e) {
      TAlarmTable.this.clearAlarms();
    }
  };

  private TTableAdapter tableListener = new TTableAdapter() {
    // Only single and double clicks raise events; higher click counts and rows that map to no
    // alarm are ignored.
    public void rowClicked(int clickCount, Vector rowData, int columnIndex) {
      Alarm alarm = TAlarmTable.this.getAlarmByRowData(rowData);
      if (alarm == null) {
        return;
      }
      MouseActionEvent event = new MouseActionEvent(alarm, columnIndex, null, TAlarmTable.this.getCurrentMouseEvent(), TAlarmTable.this, -1);
      if (clickCount == 1) {
        TAlarmTable.this.fireAlarmClicked(event);
      } else if (clickCount == 2)
        TAlarmTable.this.fireAlarmDoubleClicked(event);
    }

    // ADD_ROW events are ignored; every other handled type returns early while updating is set.
    public void tableDataChanged(TTableModelEvent e)
    {
      // A cell edit is written back to the alarm's property.
      if (e.getType() == TTableModelEvent.UPDATE_CELL) {
        if (TAlarmTable.this.updating) {
          return;
        }
        TAlarmTable.this.updateCell(e);
      } else if (e.getType() != TTableModelEvent.ADD_ROW)
      {
        // Removing a row also removes its alarm from the model.
        if (e.getType() == TTableModelEvent.REMOVE_ROW) {
          if (TAlarmTable.this.updating) {
            return;
          }
          Vector rowData = e.getRowData();

          // Map entries are dropped before the model removal, so an alarmRemoved callback that
          // follows finds no ID entry and does not remove the row again.
          TAlarmTable.AlarmInfo alarmInfo = (TAlarmTable.AlarmInfo)TAlarmTable.this.alarmInfoByOID.get(rowData.get(0));
          if (alarmInfo != null) {
            TAlarmTable.this.alarmInfoByOID.remove(rowData.get(0));
            TAlarmTable.this.alarmInfoByID.remove(alarmInfo.getAlarmID());
            TAlarmTable.this.dataBox.getAlarmModel().removeAlarm(alarmInfo.getAlarm());
          }
        }
        else if (e.getType() == TTableModelEvent.CLEAR_TABLE) {
          if (TAlarmTable.this.updating) {
            return;
          }
          // Clearing the table empties the alarm model; a model that is already empty is left
          // alone.
          if (TAlarmTable.this.dataBox.getAlarmModel().size() > 0)
            TAlarmTable.this.dataBox.getAlarmModel().removeAllAlarms();
        }
        else if (e.getType() == TTableModelEvent.ADD_COLUMN) {
          if (TAlarmTable.this.updating) {
            return;
          }
          // Adding or removing a column rebuilds every row from the model, with the updating guard
          // raised so the reload does not recurse.
          TAlarmTable.this.updating = true;
          TAlarmTable.this.loadAlarms(TAlarmTable.this.dataBox.getAlarmModel().iterator());
          TAlarmTable.this.updating = false;
        } else if (e.getType() == TTableModelEvent.REMOVE_COLUMN) {
          if (TAlarmTable.this.updating) {
            return;
          }
          TAlarmTable.this.updating = true;
          TAlarmTable.this.loadAlarms(TAlarmTable.this.dataBox.getAlarmModel().iterator());
          TAlarmTable.this.updating = false;
        }
      }
    }
  };

  /**
   * Refreshes one cell when an alarm property changes. The property name must match a column name,
   * or the change is ignored. The value is reread through the column's read method, stored at that
   * column's raw index, and the table is republished.
   */
  private PropertyChangeListener alarmPropertyListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
      Alarm alarm = (Alarm)evt.getSource();
      TAlarmTable.AlarmInfo alarmInfo = (TAlarmTable.AlarmInfo)TAlarmTable.this.alarmInfoByID.get(alarm.getAlarmID());
      if (alarmInfo == null) {
        return;
      }
      String name = evt.getPropertyName();
      TTableColumn column = TAlarmTable.this.getTableModel().getColumnByName(name);
      if (column == null) {
        return;
      }
      Object propertyValue = alarmInfo.getValue(column);
      int columnIndx = TAlarmTable.this.getTableModel().getRawColumnIndexByName(name);
      alarmInfo.getRowData().set(columnIndx, propertyValue);
      TAlarmTable.this.getTableModel().publishData();
    }
  };
  /**
   * Every filter must accept an alarm for its row to show; with no filters, every row shows.
   */
  private List visibleFilters = new ArrayList();
  private List alarmDoubleClickedListeners = new ArrayList();
  private List alarmClickedListeners = new ArrayList();
  /**
   * When true, new rows go to the top of the table instead of the bottom; rows already present are
   * not reordered.
   */
  private boolean converseIncreaseOrder = false;

  /**
   * Records the alarm under edit; a negative row means editing stopped, so the recorded alarm is
   * cleared.
   */
  public void setEditingRow(int aRow)
  {
    super.setEditingRow(aRow);
    if (aRow < 0) {
      this.editingAlarm = null;
      return;
    }
    this.editingAlarm = getAlarmByRowIndex(aRow);
  }

  public Alarm getCurrentEditingAlarm() {
    return this.editingAlarm;
  }

  public boolean isPublishable() {
    // Publishing is held back while the alarm model batches; batchListener publishes when the
    // batch ends.
    if ((this.dataBox != null) && (this.dataBox.getAlarmModel().isBatching())) {
      return false;
    }
    return super.isPublishable();
  }

  public TAlarmTable(TDataBox box) {
    this(box, createDefaultColumns());
  }

  public TAlarmTable(TDataBox box, String tableName) {
    // Columns come from the TableColumnLoader entry named tableName and are copied into a typed
    // array.
    List columnList = TableColumnLoader.getInstance().getColumns(tableName);
    TTableColumn[] columns = (TTableColumn[])Array.newInstance(TTableColumn.class, columnList.size());

    columnList.toArray(columns);
    init(box, columns);
  }

  public TAlarmTable(TDataBox box, TTableColumn[] columns) {
    // Null becomes an empty array, so setDataBox clears all columns and adds none instead of
    // keeping the current ones.
    if (columns == null) {
      columns = new TTableColumn[0];
    }
    init(box, columns);
  }

  private void init(TDataBox box, TTableColumn[] columns) {
    setLazyPublishMode(TUIManager.getBoolean("alarm.table.lazy.publish.mode"));
    addRowFilter(new TTableRowFilter() {
      public boolean isVisible(TTable table, Vector rowData) {
        Alarm alarm = TAlarmTable.this.getAlarmByRowData(rowData);

        for (int i = 0; i < TAlarmTable.this.visibleFilters.size(); i++) {
          AlarmVisibleFilter filter = (AlarmVisibleFilter)TAlarmTable.this.visibleFilters.get(i);
          if (!filter.isVisible(alarm)) {
            return false;
          }
        }
        return true;
      }
    });
    // The table listener is added only after the first load, so that load raises nothing through
    // it.
    setDataBox(box, columns);
    addTableListener(this.tableListener);
  }

  public void setDataBox(TDataBox box) {
    setDataBox(box, null);
  }

  /**
   * Null columns keep the current ones. The old model's three listeners are removed first, and the
   * new ones are added only after the reload. This stops events from the old box and keeps the
   * reload out of the model listeners.
   */
  public void setDataBox(TDataBox box, TTableColumn[] columns) {
    if (box == null) {
      throw new NullPointerException("Cannot set a null TDataBox.");
    }
    TDataBox oldValue = this.dataBox;
    if (oldValue != null) {
      oldValue.getAlarmModel().removeBatchListener(this.batchListener);
      oldValue.getAlarmModel().removeAlarmModelListener(this.alarmModelListener);
      oldValue.getAlarmModel().removeAlarmPropertyChangeListener(this.alarmPropertyListener);
    }
    this.dataBox = box;
    // Guard raised so table events from the clear and reload are not written back to the new box's
    // model; a table clear, for example, would otherwise empty it.
    this.updating = true;
    clearAlarms();
    if (columns != null) {
      getTableModel().clearAllColumns();
      getTableModel().addColumns(Arrays.asList(columns));
    }
    loadAlarms(box.getAlarmModel().iterator());
    this.updating = false;
    this.dataBox.getAlarmModel().addBatchListener(this.batchListener);
    this.dataBox.getAlarmModel().addAlarmModelListener(this.alarmModelListener);
    this.dataBox.getAlarmModel().addAlarmPropertyChangeListener(this.alarmPropertyListener);

    firePropertyChange("databox", oldValue, box);
  }

  public TDataBox getDataBox() {
    return this.dataBox;
  }

  public void addVisibleFilter(AlarmVisibleFilter alarmFilter) {
    // Null and duplicate filters are ignored; adding a filter republishes so it takes effect at
    // once.
    if ((alarmFilter != null) && (!this.visibleFilters.contains(alarmFilter))) {
      this.visibleFilters.add(alarmFilter);
      getTableModel().publishData();
    }
  }

  public void removeVisibleFilter(AlarmVisibleFilter alarmFilter) {
    if (alarmFilter != null) {
      this.visibleFilters.remove(alarmFilter);
      getTableModel().publishData();
    }
  }

  public List getAlarmDoubleClickedActionListeners() {
    // Returns the live list, so changes a caller makes to it change the registered listeners.
    return this.alarmDoubleClickedListeners;
  }

  public List getAlarmClickedActionListeners() {
    return this.alarmClickedListeners;
  }

  public void addAlarmDoubleClickedActionListener(ActionListener l) {
    if (!this.alarmDoubleClickedListeners.contains(l))
      this.alarmDoubleClickedListeners.add(l);
  }

  public void removeAlarmDoubleClickedActionListener(ActionListener l)
  {
    this.alarmDoubleClickedListeners.remove(l);
  }

  public void addAlarmClickedActionListener(ActionListener l) {
    if (!this.alarmClickedListeners.contains(l))
      this.alarmClickedListeners.add(l);
  }

  public void removeAlarmClickedActionListener(ActionListener l)
  {
    this.alarmClickedListeners.remove(l);
  }

  private void fireAlarmDoubleClicked(ActionEvent event) {
    // Listeners run in registration order; one that throws stops those after it.
    for (int i = 0; i < this.alarmDoubleClickedListeners.size(); i++) {
      ActionListener l = (ActionListener)this.alarmDoubleClickedListeners.get(i);
      l.actionPerformed(event);
    }
  }

  private void fireAlarmClicked(ActionEvent event) {
    for (int i = 0; i < this.alarmClickedListeners.size(); i++) {
      ActionListener l = (ActionListener)this.alarmClickedListeners.get(i);
      l.actionPerformed(event);
    }
  }

  public boolean isConverseIncreaseOrder() {
    return this.converseIncreaseOrder;
  }

  public void setConverseIncreaseOrder(boolean converseIncreaseOrder) {
    this.converseIncreaseOrder = converseIncreaseOrder;
  }

  /**
   * Writes an edited cell to the alarm through the column's write method, then reads the value
   * back. If the value read back differs from the one entered, compared null-aware, the cell is
   * set to the value read and republished. If the setter ignores the input, for example, the cell
   * returns to the alarm's actual value.
   */
  private void updateCell(TTableModelEvent event) {
    int columnIndex = event.getColumnIndex();
    // raw columns 0 and 1 are not alarm properties
    if ((columnIndex == 0) || (columnIndex == 1)) {
      return;
    }
    Vector rowData = event.getRowData();
    TAlarmTable.AlarmInfo alarmInfo = (TAlarmTable.AlarmInfo)this.alarmInfoByOID.get(rowData.get(0));
    if (alarmInfo != null) {
      Object newValue = event.getNewValue();
      TTableColumn column = (TTableColumn)getTableModel().getRawColumn().get(columnIndex);
      alarmInfo.setValue(column, newValue);
      Object value = alarmInfo.getValue(column);
      if (((value != null) && (newValue != null) && (!value.equals(newValue))) || ((value == null) && (newValue != null)) || ((value != null) && (newValue == null)))
      {
        rowData.set(columnIndex, value);
        getTableModel().publishData();
      }
    }
  }

  private void addAlarm(Alarm alarm) {
    // Alarms whose ID is already mapped are skipped. The OID key is the table model's current OID
    // plus one, which relies on addRow or insertRow giving this row that next OID.
    if (this.alarmInfoByID.containsKey(alarm.getAlarmID())) {
      return;
    }
    TAlarmTable.AlarmInfo alarmInfo = new TAlarmTable.AlarmInfo(alarm);
    Vector rowData = alarmInfo.getRowData();
    this.alarmInfoByID.put(alarm.getAlarmID(), alarmInfo);
    this.alarmInfoByOID.put(CalraLiaUtil.valueOf(getTableModel().getCurrentOID() + 1), alarmInfo);
    if (isConverseIncreaseOrder()) {
      this.tableModel.insertRow(0, rowData);
    } else {
      this.tableModel.addRow(rowData);
    }
  }

  /**
   * Rebuilds all rows from the iterator after emptying both maps and the raw data. OIDs are
   * counted locally from the model's current OID: with a current OID of 10 and three alarms, the
   * keys are 11, 12 and 13, matching the OIDs the model is expected to assign.
   */
  private void loadAlarms(Iterator alarms) {
    this.alarmInfoByID.clear();
    this.alarmInfoByOID.clear();

    this.tableModel.clearRawData();
    int currentOID = this.tableModel.getCurrentOID();
    while (alarms.hasNext()) {
      Alarm alarm = (Alarm)alarms.next();
      TAlarmTable.AlarmInfo alarmInfo = new TAlarmTable.AlarmInfo(alarm);
      this.alarmInfoByID.put(alarm.getAlarmID(), alarmInfo);
      this.alarmInfoByOID.put(CalraLiaUtil.valueOf(++currentOID), alarmInfo);
      if (isConverseIncreaseOrder())
        this.tableModel.insertRow(0, alarmInfo.getRowData());
      else
        this.tableModel.addRow(alarmInfo.getRowData());
    }
  }

  private void removeAlarm(Alarm alarm)
  {
    // Both map entries are removed before the row, so if removeRow raises a REMOVE_ROW event, the
    // table listener finds no OID entry and leaves the model alone.
    TAlarmTable.AlarmInfo alarmInfo = (TAlarmTable.AlarmInfo)this.alarmInfoByID.remove(alarm.getAlarmID());
    if (alarmInfo != null) {
      this.alarmInfoByID.remove(alarmInfo.getAlarmID());
      this.alarmInfoByOID.remove(alarmInfo.getRowData().get(0));
      getTableModel().removeRow(alarmInfo.getRowData());
    }
  }

  private void clearAlarms() {
    // Does nothing while both maps are empty.
    if ((this.alarmInfoByID.size() > 0) || (this.alarmInfoByOID.size() > 0)) {
      this.alarmInfoByID.clear();
      this.alarmInfoByOID.clear();
      getTableModel().clearRawData();
    }
  }

  public Vector getRowDataByAlarmID(Object alarmID) {
    TAlarmTable.AlarmInfo alarmInfo = (TAlarmTable.AlarmInfo)this.alarmInfoByID.get(alarmID);
    if (alarmInfo != null) {
      return alarmInfo.getRowData();
    }
    return null;
  }

  /**
   * The result keeps the input's order and size; an alarm with no row adds null.
   */
  public Collection getRowDatasByAlarms(Collection alarms) {
    List list = new ArrayList();
    Iterator it = alarms.iterator();
    while (it.hasNext()) {
      Alarm alarm = (Alarm)it.next();
      list.add(getRowDataByAlarmID(alarm.getAlarmID()));
    }
    return list;
  }

  public Alarm getAlarmByOID(Object oid) {
    TAlarmTable.AlarmInfo alarmInfo = (TAlarmTable.AlarmInfo)this.alarmInfoByOID.get(oid);
    if (alarmInfo != null) {
      return alarmInfo.getAlarm();
    }
    return null;
  }

  public Alarm getAlarmByRowData(Vector rowData) {
    // Null or empty row data yields null; otherwise the first cell is used as the OID key.
    if ((rowData == null) || (rowData.size() == 0)) {
      return null;
    }
    return getAlarmByOID(rowData.get(0));
  }

  /**
   * Rows whose OID maps to no alarm are left out, so the list may be shorter than the checked
   * rows.
   */
  public List getAllCheckedAlarms() {
    Vector data = this.tableModel.getAllCheckedRowData();
    List list = new ArrayList(data.size());
    for (int i = 0; i < data.size(); i++) {
      Vector rowData = (Vector)data.get(i);
      Alarm alarm = getAlarmByRowData(rowData);
      if (alarm != null) {
        list.add(alarm);
      }
    }
    return list;
  }

  /**
   * Same mapping as getAllCheckedAlarms, applied to the selected rows.
   */
  public List getAllSelectedAlarms() {
    List data = this.tableModel.getSelectedRows();
    List list = new ArrayList(data.size());
    for (int i = 0; i < data.size(); i++) {
      Vector rowData = (Vector)data.get(i);
      Alarm alarm = getAlarmByRowData(rowData);
      if (alarm != null) {
        list.add(alarm);
      }
    }
    return list;
  }

  /**
   * Same mapping, applied to the rows of the current page.
   */
  public List getCurrentPageAlarms() {
    Vector data = this.tableModel.getCurrentPageData();
    List list = new ArrayList(data.size());
    for (int i = 0; i < data.size(); i++) {
      Vector rowData = (Vector)data.get(i);
      Alarm alarm = getAlarmByRowData(rowData);
      if (alarm != null) {
        list.add(alarm);
      }
    }
    return list;
  }

  /**
   * Same mapping, applied to the rows the table model has published.
   */
  public List getPublishedAlarms() {
    Vector data = this.tableModel.getPublishedData();
    List list = new ArrayList(data.size());
    for (int i = 0; i < data.size(); i++) {
      Vector rowData = (Vector)data.get(i);
      Alarm alarm = getAlarmByRowData(rowData);
      if (alarm != null) {
        list.add(alarm);
      }
    }
    return list;
  }

  public Alarm getAlarmByRowIndex(int rowIndex) {
    Vector rowData = getRowDataByRowIndex(rowIndex);
    if (rowData == null) {
      return null;
    }
    return getAlarmByOID(rowData.get(0));
  }

  /**
   * The first five columns are visible by default and the rest are hidden; acked and elementID get
   * their own renderers.
   */
  private static TTableColumn[] createDefaultColumns() {
    return new TTableColumn[] { createColumn("alarmID", 60, true), createColumn("alarmSeverity", 100, true), createColumn("acked", 50, true).setRenderer(new AcknowledgedRenderer()), createColumn("elementID", 100, true).setRenderer(new ElementIDRenderer()), createColumn("probableCause", 300, true), createColumn("ackUserID", 80, false), createColumn("clearUserID", 60, false), createColumn("cleared", 40, false), createColumn("alarmType", 60, false), createColumn("trendIndication", 40, false), createColumn("raisedTime", 120, false), createColumn("ackTime", 120, false), createColumn("clearedTime", 120, false), createColumn("lastChangedTime", 120, false), createColumn("correlatedAlarms", 60, false), createColumn("specificProblem", 200, false), createColumn("additionalText", 200, false), createColumn("comments", 200, false), createColumn("proposedRepairAction", 200, false) };
  }

  private static TTableColumn createColumn(String name, int width, boolean visible)
  {
    // The header text is the resource string under "alarm.property." plus the name; initRowData
    // uses the same name to find the bean read and write methods.
    return new TTableColumn(name, CalraLiaUtil.getString(new StringBuilder().append("alarm.property.").append(name).toString()), width).setVisible(visible);
  }

  public void selectAlarmsByElement(Element element) {
    // Finds the element's alarms in the model and selects their rows through the alarm ID map.
    Collection alarms = this.dataBox.getAlarmModel().getAlarmsByElement(element);
    Collection rowDatas = getRowDatasByAlarms(alarms);
    selectRowDatas(rowDatas);
  }

  public void updateTViewUI() {
    // Full reload from the model under the updating guard, so the table events it raises are not
    // sent back to the model.
    this.updating = true;
    loadAlarms(this.dataBox.getAlarmModel().iterator());
    this.updating = false;
  }

  /**
   * Ties one alarm to its row vector; the vector is also the handle passed to removeRow and the
   * target of the property listener's cell updates.
   */
  class AlarmInfo
  {
    private Alarm alarm;
    private Vector rowData = new Vector();

    AlarmInfo(Alarm alarm) { this.alarm = alarm;

      initRowData();
    }

    private Alarm getAlarm() {
      return this.alarm;
    }

    private Vector getRowData() {
      return this.rowData;
    }

    private Object getAlarmID() {
      return this.alarm.getAlarmID();
    }

    /**
     * Builds cells for raw columns from index 2 on. Read and write methods are resolved once and
     * cached on the shared column objects, using the class of the first alarm that reaches them. A
     * write method is looked up only when a read method exists, typed by that method's return
     * type.
     */
    private void initRowData() {
      Class clazz = this.alarm.getClass();
      List list = TAlarmTable.this.getTableModel().getRawColumn();
      // raw columns 0 and 1 are not alarm properties
      for (int i = 2; i < list.size(); i++) {
        TTableColumn column = (TTableColumn)list.get(i);
        String name = column.getName();

        if (column.getReadMethod() == null) {
          Method readMethod = BeanUtil.getReadMethod(clazz, name);
          column.setReadMethod(readMethod);
        }

        if ((column.getWriteMethod() == null) && (column.getReadMethod() != null)) {
          Method writeMethod = BeanUtil.getWriteMethod(clazz, name, column.getReadMethod().getReturnType());
          column.setWriteMethod(writeMethod);
        }

        Object value = getValue(column);
        this.rowData.add(value);
      }
    }

    private Object getValue(TTableColumn column) {
      // A column with no read method is still passed by name, and BeanUtil decides the
      // value.
      return BeanUtil.getValue(this.alarm, column.getReadMethod(), column.getName());
    }

    private void setValue(TTableColumn column, Object value) {
      // A null write method is passed along with the name, and BeanUtil decides what happens.
      BeanUtil.setValue(this.alarm, column.getWriteMethod(), column.getName(), value);
    }
  }
}
