/*
 * Keeps the alarms of one TDataBox in an insertion-ordered map keyed by alarm ID, and mirrors them
 * into the AlarmState counts of the elements they name. Adding and removing an alarm adjusts those
 * counts through count and tells the AlarmModelListeners. A listener hooked on each held alarm
 * moves its count when its acknowledged flag, severity or element ID changes, then forwards the
 * change to the alarm property listeners. Batch state and batch listeners are those of the box.
 */
package calralia;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

/**
 * The alarms of a data box, by alarm ID. Each alarm counts in the alarm state of its element: as a
 * new alarm until it is acknowledged, then as an acknowledged one.
 */
public class AlarmModel {

    private TDataBox box;
    /**
     * Insertion-ordered, so alarms come back in the order they were put. An alarm replaced through
     * addAlarm moves to the end, because the old entry is removed first.
     */
    private Map alarms = new LinkedHashMap();
    private EventListenerList listeners = new EventListenerList();
    private PropertyChangeSupport alarmPropertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Moves the count of an alarm in its element's state when it is acknowledged or its severity
     * or element changes, and passes every change on to the alarm property listeners.
     */
    private PropertyChangeListener alarmListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            Alarm alarm = (Alarm) evt.getSource();
            String name = evt.getPropertyName();
            if ("acked".equals(name)) {
                // The event arrives after the flag has flipped, so the count comes off the
                // opposite state and goes onto the current one. Acknowledging an alarm of severity
                // S takes 1 from S's new count and adds 1 to S's acknowledged count.
                count(alarm.getElementID(), alarm.getAlarmSeverity(), !alarm.isAcked(), -1);
                count(alarm.getElementID(), alarm.getAlarmSeverity(), alarm.isAcked(), 1);
            } else if ("alarmSeverity".equals(name)) {
                // The old severity comes from the event, because the alarm already reports the new
                // one.
                count(alarm.getElementID(), (AlarmSeverity) evt.getOldValue(), alarm.isAcked(), -1);
                count(alarm.getElementID(), alarm.getAlarmSeverity(), alarm.isAcked(), 1);
            } else if ("elementID".equals(name)) {
                // The old ID from the event moves the count from the old element to the new one.
                // Either side is skipped by count when its element is not in the box.
                count(evt.getOldValue(), alarm.getAlarmSeverity(), alarm.isAcked(), -1);
                count(alarm.getElementID(), alarm.getAlarmSeverity(), alarm.isAcked(), 1);
            }
            // Every alarm property change is forwarded, including the ones that move no count.
            alarmPropertyChangeSupport.firePropertyChange(evt);
        }
    };

    public AlarmModel(TDataBox box) {
        this.box = box;
    }

    public TDataBox getDataBox() {
        return box;
    }

    private void count(Object elementID, AlarmSeverity severity, boolean acked, int delta) {
        // The element is looked up in the box at the moment of the call. An alarm whose element is
        // absent, or whose severity is null, changes no count.
        Element element = elementID == null ? null : box.getElementByID(elementID);
        if (element == null || severity == null) {
            return;
        }
        AlarmState state = element.getAlarmState();
        if (acked) {
            state.setAcknowledgedAlarmCount(severity, state.getAcknowledgedAlarmCount(severity) + delta);
        } else {
            state.setNewAlarmCount(severity, state.getNewAlarmCount(severity) + delta);
        }
    }

    /**
     * An alarm of an ID already held replaces the held one.
     */
    public void addAlarm(Alarm alarm) {
        Alarm old = (Alarm) alarms.get(alarm.getAlarmID());
        if (old != null) {
            // Removing the held alarm first takes its count off and detaches the listener.
            // Listeners therefore hear alarmRemoved for the old alarm before alarmAdded for the
            // new one.
            removeAlarm(old);
        }
        alarms.put(alarm.getAlarmID(), alarm);
        // This listener is what keeps the counts in step with later changes of the alarm.
        alarm.addPropertyChangeListener(alarmListener);
        count(alarm.getElementID(), alarm.getAlarmSeverity(), alarm.isAcked(), 1);
        fireAlarmEvent(new AlarmModelEvent(this, alarm), 1);
    }

    public void removeAlarm(Alarm alarm) {
        // Removal goes by alarm ID. An alarm that is not held is ignored, so its count is never
        // taken off twice.
        if (alarms.remove(alarm.getAlarmID()) == null) {
            return;
        }
        alarm.removePropertyChangeListener(alarmListener);
        count(alarm.getElementID(), alarm.getAlarmSeverity(), alarm.isAcked(), -1);
        fireAlarmEvent(new AlarmModelEvent(this, alarm), 2);
    }

    public void removeAllAlarms() {
        // A copy is walked. Listeners then get a single alarmCleared event with a null alarm, not
        // one event per alarm.
        Object[] array = alarms.values().toArray();
        for (int i = 0; i < array.length; i++) {
            Alarm alarm = (Alarm) array[i];
            alarm.removePropertyChangeListener(alarmListener);
            count(alarm.getElementID(), alarm.getAlarmSeverity(), alarm.isAcked(), -1);
        }
        alarms.clear();
        fireAlarmEvent(new AlarmModelEvent(this, null), 3);
    }

    public Alarm getAlarmByID(Object alarmID) {
        return (Alarm) alarms.get(alarmID);
    }

    public List getAlarmsByElement(Element element) {
        List list = new ArrayList();
        for (Iterator it = alarms.values().iterator(); it.hasNext();) {
            Alarm alarm = (Alarm) it.next();
            // Matches by equality of element IDs, so alarms with a null element ID never match.
            if (alarm.getElementID() != null && alarm.getElementID().equals(element.getID())) {
                list.add(alarm);
            }
        }
        return list;
    }

    public List getAllAlarms() {
        // A copy, so callers may add or remove alarms while walking it; iterator uses it for the
        // same reason.
        return new ArrayList(alarms.values());
    }

    public Iterator iterator() {
        return getAllAlarms().iterator();
    }

    public int size() {
        return alarms.size();
    }

    public boolean isBatching() {
        return box.isBatching();
    }

    public void addBatchListener(BatchListener listener) {
        box.addBatchListener(listener);
    }

    public void removeBatchListener(BatchListener listener) {
        box.removeBatchListener(listener);
    }

    public void addAlarmModelListener(AlarmModelListener listener) {
        listeners.add(AlarmModelListener.class, listener);
    }

    public void removeAlarmModelListener(AlarmModelListener listener) {
        listeners.remove(AlarmModelListener.class, listener);
    }

    public void addAlarmPropertyChangeListener(PropertyChangeListener listener) {
        alarmPropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removeAlarmPropertyChangeListener(PropertyChangeListener listener) {
        alarmPropertyChangeSupport.removePropertyChangeListener(listener);
    }

    private void fireAlarmEvent(AlarmModelEvent event, int type) {
        AlarmModelListener[] array = listeners.getListeners(AlarmModelListener.class);
        for (int i = 0; i < array.length; i++) {
            // Type 1 means added, 2 means removed, and any other value means cleared.
            if (type == 1) {
                array[i].alarmAdded(event);
            } else if (type == 2) {
                array[i].alarmRemoved(event);
            } else {
                array[i].alarmCleared(event);
            }
        }
    }
}
