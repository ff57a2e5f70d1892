/*
 * Lists every alarm of a data box's alarm model as web table rows, one column per Alarm bean
 * property read through reflection. An AlarmModelListener marks the table dirty on add, remove or
 * clear, and the next TWebTable.toJSON or publishData then calls resetData, which refetches
 * getAllAlarms into rawData. setDataBox moves that listener from the old box's model to the new
 * one.
 */
package calralia.web.table;

import java.lang.reflect.Method;

import calralia.Alarm;
import calralia.AlarmModelEvent;
import calralia.AlarmModelListener;
import calralia.TDataBox;
import calralia.CalraLiaUtil;
import calralia.base.internal.util.BeanUtil;
import calralia.web.TWebView;

public class TWebAlarmTable extends TWebTable implements TWebView {
	private String type = "alarmtable";
	private TDataBox dataBox = null;

	private AlarmModelListener alarmModelListener = new AlarmModelListener() {
		public void alarmAdded(AlarmModelEvent e) {
			setDirty(true);
		}

		public void alarmRemoved(AlarmModelEvent e) {
			setDirty(true);
		}

		public void alarmCleared(AlarmModelEvent e) {
			setDirty(true);
		}

	};

	public TWebAlarmTable(TDataBox box) {
		this(box, createDefaultColumns());
	}

	/**
	 * box must be non-null; the superclass gets an initial alarm list, then setDataBox attaches
	 * the listener and marks the table dirty so the first export refetches.
	 */
	public TWebAlarmTable(TDataBox box, TWebTableColumn[] columns) {
		super(box.getAlarmModel().getAllAlarms(), columns);
		setDataBox(box);
	}

	/**
	 * ackUserID and clearedTime start hidden; the rest are visible.
	 */
	public static TWebTableColumn[] createDefaultColumns() {
		return new TWebTableColumn[] {
			createColumn("alarmID", true),
			createColumn("alarmSeverity", true),
			createColumn("acked", true),
			createColumn("elementID", true),
			createColumn("probableCause", true),
			createColumn("ackUserID", false),
			createColumn("ackTime", true),
			createColumn("clearedTime", false)
		};
	}

	/**
	 * The label comes from the key "alarm.property." plus name, and the write lookup dereferences
	 * the read method's return type, so name needs a readable Alarm property.
	 */
	public static TWebTableColumn createColumn(String name, boolean visible) {
		Class alarmClass = Alarm.class;
		Method readMethod = BeanUtil.getReadMethod(alarmClass, name);
		return new TWebTableColumn(name, CalraLiaUtil.getString("alarm.property." + name),
				null, visible, alarmClass, readMethod, BeanUtil.getWriteMethod(alarmClass, name, readMethod.getReturnType()));
	}

	public TDataBox getDataBox() {
		return dataBox;
	}

	/**
	 * The new box is dereferenced at once, so null is rejected by an exception after the old
	 * listener has already been removed.
	 */
	public void setDataBox(TDataBox dataBox) {
		if (this.dataBox != null) {
			this.dataBox.getAlarmModel().removeAlarmModelListener(alarmModelListener);
		}
		this.dataBox = dataBox;
		this.dataBox.getAlarmModel().addAlarmModelListener(alarmModelListener);
		setDirty(true);
	}
	
	public void updateTViewUI() {
		setDirty(true);
	}

	protected void resetData() {
		rawData = dataBox.getAlarmModel().getAllAlarms();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
