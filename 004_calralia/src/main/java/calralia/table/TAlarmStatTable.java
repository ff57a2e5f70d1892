/*
 * Shows alarm counts from an AlarmStateStatistics as a read-only table: one row per severity, then
 * a final totals row, each with new, acknowledged and total columns. The constructor builds the
 * statistics from the data box and severity list. It registers for the statistics' "alarmstate"
 * property changes and for severity changes. It then creates the columns, fills the rows with "0"
 * placeholders and writes the real counts. Each statistics change rewrites the count cells by row
 * position, so the rows must stay in the order initRows created them.
 */
package calralia.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import calralia.AlarmSeverity;
import calralia.AlarmSeverityChangeListener;
import calralia.AlarmStateStatistics;
import calralia.TDataBox;
import calralia.TView;
import calralia.CalraLiaUtil;
import calralia.table.renderer.AlarmSeverityRenderer;

public class TAlarmStatTable extends ResizableTable implements TView {
  /**
   * Holds the data box reference; getDataBox and setDataBox both go through this object.
   */
  private AlarmStateStatistics alarmStateStatistics = null;
  /**
   * Cells are never editable, so the counts change only through updateTViewUI.
   */
  private DefaultTableModel statTableModel = new DefaultTableModel() {
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };
  /**
   * A severity change only repaints, so cells drawn from severity objects are redrawn while the
   * counts stay as they are.
   */
  private AlarmSeverityChangeListener alarmSeverityListener = new AlarmSeverityChangeListener() {
    public boolean alarmSeverityChange() {
      repaint();
      return false;
    }
  };
  /**
   * Recomputes every count cell whenever the statistics report an "alarmstate" change.
   */
  private PropertyChangeListener statisticsListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
      updateTViewUI();
    }
  };

  public TAlarmStatTable() {
    this(new TDataBox());
  }

  public TAlarmStatTable(TDataBox box) {
    this(box, null);
  }

  public TAlarmStatTable(TDataBox box, List alarmSeverities) {
    this.alarmStateStatistics = new AlarmStateStatistics(box, alarmSeverities);
    this.alarmStateStatistics.getPropertyChangeSupport().addPropertyChangeListener("alarmstate", this.statisticsListener);
    // Registered through a static method on AlarmSeverity rather than on one severity object.
    AlarmSeverity.addAlarmSeverityChangeListener(this.alarmSeverityListener);
    setModel(this.statTableModel);
    initColumns();
    initRows();
    // Replaces the "0" placeholders with the current counts at once instead of waiting for the
    // first change event.
    updateTViewUI();
  }

  public AlarmStateStatistics getAlarmStateStatistics() {
    return this.alarmStateStatistics;
  }

  public TDataBox getDataBox() {
    return this.alarmStateStatistics.getDataBox();
  }

  public void setDataBox(TDataBox box) {
    // A null box throws before the statistics object is touched.
    if (box == null) {
      throw new NullPointerException("Cannot set a null TDataBox");
    }
    this.alarmStateStatistics.setDataBox(box);
  }

  private void initColumns() {
    // Starting from zero columns keeps the four columns at indices 0 to 3, the indices
    // updateTViewUI writes to.
    this.statTableModel.setColumnCount(0);
    String severityName = CalraLiaUtil.getString("Alarm.Severity");
    this.statTableModel.addColumn(severityName);
    this.statTableModel.addColumn(CalraLiaUtil.getString("Alarm.New"));
    this.statTableModel.addColumn(CalraLiaUtil.getString("Alarm.Acked"));
    this.statTableModel.addColumn(CalraLiaUtil.getString("Alarm.Total"));
    // The column is found by the localized header text saved above; only the severity column gets
    // the custom renderer, and the count columns keep the default one.
    getColumn(severityName).setCellRenderer(new AlarmSeverityRenderer());
    setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);
  }

  private void initRows() {
    Iterator it = this.alarmStateStatistics.getSeverityList().iterator();
    while (it.hasNext()) {
      AlarmSeverity severity = (AlarmSeverity)it.next();
      // Severity rows follow the order of getSeverityList and the totals row is appended last, so
      // with three severities the totals sit at row 3.
      this.statTableModel.addRow(new Object[] { severity, "0", "0", "0" });
    }

    this.statTableModel.addRow(new Object[] { CalraLiaUtil.getString("Alarm.Total"), "0", "0", "0" });
  }

  /**
   * Writes by position: severity i goes to row i and the overall sums go to row count, the totals
   * row. Counts are turned into strings to match the "0" placeholders.
   */
  public void updateTViewUI() {
    List severityList = this.alarmStateStatistics.getSeverityList();
    int count = severityList.size();
    for (int i = 0; i < count; i++) {
      AlarmSeverity severity = (AlarmSeverity)severityList.get(i);
      int iNew = this.alarmStateStatistics.getNewAlarmCount(severity);
      int iAck = this.alarmStateStatistics.getAcknowledgedAlarmCount(severity);
      int iTotal = this.alarmStateStatistics.getTotalAlarmCount(severity);

      this.statTableModel.setValueAt(iNew + "", i, 1);
      this.statTableModel.setValueAt(iAck + "", i, 2);
      this.statTableModel.setValueAt(iTotal + "", i, 3);
    }
    this.statTableModel.setValueAt(this.alarmStateStatistics.getNewAlarmCount() + "", count, 1);
    this.statTableModel.setValueAt(this.alarmStateStatistics.getAcknowledgedAlarmCount() + "", count, 2);
    this.statTableModel.setValueAt(this.alarmStateStatistics.getTotalAlarmCount() + "", count, 3);
  }
}
