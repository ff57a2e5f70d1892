/*
 * Serves a per-severity alarm summary as a web table: each row is an AlarmSeverity from an
 * AlarmStateStatistics built over a data box, and each cell is looked up by column name. Two
 * listeners, one on the statistics' "alarmstate" property and one registered statically on
 * AlarmSeverity, only set the inherited dirty flag, so the next TWebTable.toJSON or publishData
 * call rebuilds the output. rawData is the statistics' severity list, assigned once in the
 * constructor; setDataBox hands the new box to the statistics without reassigning rawData.
 */
package calralia.web.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import calralia.AlarmSeverity;
import calralia.AlarmSeverityChangeListener;
import calralia.AlarmStateStatistics;
import calralia.TDataBox;
import calralia.CalraLiaUtil;
import calralia.web.TWebView;

public class TWebAlarmStatTable extends TWebTable implements TWebView {
	private String type = "alarmstattable";
	private AlarmStateStatistics alarmStateStatistics = null;
	
	/**
	 * Marks the table dirty when a severity changes; it is added to AlarmSeverity's static
	 * listener registry in the constructor, so each instance adds one more.
	 */
	private AlarmSeverityChangeListener alarmSeverityListener = new AlarmSeverityChangeListener(){
		public boolean alarmSeverityChange(){
			dirty = true;
			return false;
		}
	};
	
	private PropertyChangeListener alarmStateListener = new PropertyChangeListener(){
		public void propertyChange(PropertyChangeEvent evt){
			dirty = true;
		}
	};

	public TWebAlarmStatTable() {
		this(new TDataBox());
	}

	public TWebAlarmStatTable(TDataBox box) {
		this(box, null);
	}

	/**
	 * alarmSeverities may be null, as the one-argument constructor passes, and goes unchanged to
	 * AlarmStateStatistics; the statistics object must exist before the listener is attached and
	 * rawData is taken from it.
	 */
	public TWebAlarmStatTable(TDataBox box, List alarmSeverities) {
		super();
		alarmStateStatistics = new AlarmStateStatistics(box, alarmSeverities);
		alarmStateStatistics.getPropertyChangeSupport().addPropertyChangeListener("alarmstate", alarmStateListener);
		
		AlarmSeverity.addAlarmSeverityChangeListener(alarmSeverityListener);
		rawData = alarmStateStatistics.getSeverityList();
		setColumns(createDefaultColumns());
	}

	public AlarmStateStatistics getAlarmStateStatistics() {
		return alarmStateStatistics;
	}
	
	public TDataBox getDataBox() {
		return alarmStateStatistics.getDataBox();
	}

	public void setDataBox(TDataBox box) {
		if (box == null) {
			throw new NullPointerException("Cannot set a null TDataBox");
		}
		alarmStateStatistics.setDataBox(box);
	}

	/**
	 * Rows are cast to AlarmSeverity, so rawData must hold only severities; a column name outside
	 * the five known ones leaves null in its cell. Example: visible columns AlarmSeverity and
	 * AlarmTotal give {severity, Integer of its total count}.
	 */
	protected Object[] getRowData(TWebTableColumn[] visibleColumns, Object row) {
		AlarmSeverity severity = (AlarmSeverity) row;
		Object[] rowData = new Object[visibleColumns.length];
		for (int i = 0; i < visibleColumns.length; i++) {
			Object value = null;
			TWebTableColumn column = visibleColumns[i];
			String name = column.getName();
			if (name.equals("AlarmSeverity")) {
				value = severity;
			} else if (name.equals("AlarmNew")) {
				value = new Integer(alarmStateStatistics.getNewAlarmCount(severity));
			} else if (name.equals("AlarmAcked")) {
				value = new Integer(alarmStateStatistics.getAcknowledgedAlarmCount(severity));
			} else if (name.equals("AlarmTotal")) {
				value = new Integer(alarmStateStatistics.getTotalAlarmCount(severity));
			} else if (name.equals("AlarmColor")) {
				value = severity.getColor();
			}
			rowData[i] = value;
		}
		return rowData;
	}

	/**
	 * Each column name doubles as the resource key for its display label.
	 */
	private static TWebTableColumn[] createDefaultColumns() {
		return new TWebTableColumn[] {
			new TWebTableColumn("AlarmSeverity", CalraLiaUtil.getString("AlarmSeverity")),
			new TWebTableColumn("AlarmNew", CalraLiaUtil.getString("AlarmNew")),
			new TWebTableColumn("AlarmAcked", CalraLiaUtil.getString("AlarmAcked")),
			new TWebTableColumn("AlarmTotal", CalraLiaUtil.getString("AlarmTotal")),
			new TWebTableColumn("AlarmColor", CalraLiaUtil.getString("AlarmColor"))
		};
	}

	/**
	 * Only flags the table; the data is rebuilt on the next toJSON or publishData.
	 */
	public void updateTViewUI() {
		dirty = true;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
