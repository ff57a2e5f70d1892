/*
 * Counts an element's alarms per severity in two maps, one for new alarms and one for acknowledged
 * ones, and stores a propagated severity that AlarmPropagator computes from the children. Every
 * mutator ends by asking the owning element to report the change, and it skips that step when no
 * element is attached. The highest severity in a map is found by walking the registered severities
 * highest first. Severities that are not registered therefore still count toward totals but never
 * rank.
 */
package calralia;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The alarms of an element, counted by severity as new and acknowledged, and the severity
 * propagated to it from its children. Each change is reported by the element as "alarmState".
 */
public class AlarmState implements Serializable, Cloneable {

    /**
     * Transient, so a deserialized or cloned state has no element: it fires no changes and reports
     * propagation as disabled.
     */
    private transient AbstractElement element;
    private Map newAlarms = new HashMap();
    private Map acknowledgedAlarms = new HashMap();
    private AlarmSeverity propagateSeverity = null;

    public AlarmState() {
    }

    public AlarmState(AbstractElement element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    private void fireChange() {
        if (element != null) {
            element.fireAlarmStateChange();
        }
    }

    private static int count(Map map, AlarmSeverity severity) {
        Integer count = (Integer) map.get(severity);
        return count == null ? 0 : count.intValue();
    }

    private static int total(Map map) {
        int total = 0;
        for (Iterator it = map.values().iterator(); it.hasNext();) {
            total += ((Integer) it.next()).intValue();
        }
        return total;
    }

    /**
     * Returns the first registered severity with a positive count. With MAJOR at 0 and MINOR at 2
     * it returns MINOR; with every count at zero, or an empty map, it returns null.
     */
    private static AlarmSeverity highest(Map map) {
        for (Iterator it = AlarmSeverity.iterator(); it.hasNext();) {
            AlarmSeverity severity = (AlarmSeverity) it.next();
            if (count(map, severity) > 0) {
                return severity;
            }
        }
        return null;
    }

    public int getNewAlarmCount(AlarmSeverity severity) {
        return count(newAlarms, severity);
    }

    public int getAcknowledgedAlarmCount(AlarmSeverity severity) {
        return count(acknowledgedAlarms, severity);
    }

    public int getNewAlarmCount() {
        return total(newAlarms);
    }

    public int getAcknowledgedAlarmCount() {
        return total(acknowledgedAlarms);
    }

    public int getAlarmCount() {
        return getNewAlarmCount() + getAcknowledgedAlarmCount();
    }

    public void setNewAlarmCount(AlarmSeverity severity, int count) {
        // Clamps at zero, so removing from a count of 0 stores 0 rather than -1; the key stays in
        // the map even at 0.
        newAlarms.put(severity, new Integer(Math.max(count, 0)));
        fireChange();
    }

    public void setAcknowledgedAlarmCount(AlarmSeverity severity, int count) {
        acknowledgedAlarms.put(severity, new Integer(Math.max(count, 0)));
        fireChange();
    }

    public void addNewAlarm(AlarmSeverity severity) {
        setNewAlarmCount(severity, getNewAlarmCount(severity) + 1);
    }

    public void removeNewAlarm(AlarmSeverity severity) {
        setNewAlarmCount(severity, getNewAlarmCount(severity) - 1);
    }

    public void addAcknowledgedAlarm(AlarmSeverity severity) {
        setAcknowledgedAlarmCount(severity, getAcknowledgedAlarmCount(severity) + 1);
    }

    public void removeAcknowledgedAlarm(AlarmSeverity severity) {
        setAcknowledgedAlarmCount(severity, getAcknowledgedAlarmCount(severity) - 1);
    }

    public void clear() {
        newAlarms.clear();
        acknowledgedAlarms.clear();
        fireChange();
    }

    /**
     * The highest severity of the element's own alarms, new or acknowledged.
     */
    public AlarmSeverity getHighestNativeAlarmSeverity() {
        AlarmSeverity n = highest(newAlarms);
        AlarmSeverity a = highest(acknowledgedAlarms);
        if (n == null) {
            return a;
        }
        // Ties go to the new-alarm severity; either side may be null when its map has no positive
        // count.
        return a == null || n.compareTo(a) >= 0 ? n : a;
    }

    public AlarmSeverity getHighestNewAlarmSeverity() {
        return highest(newAlarms);
    }

    public AlarmSeverity getHighestAcknowledgedAlarmSeverity() {
        return highest(acknowledgedAlarms);
    }

    public AlarmSeverity getPropagateSeverity() {
        return propagateSeverity;
    }

    public void setPropagateSeverity(AlarmSeverity propagateSeverity) {
        // The comparison is by identity, which readResolve keeps meaningful, so recomputing the
        // same severity in AlarmPropagator fires no change.
        if (this.propagateSeverity == propagateSeverity) {
            return;
        }
        this.propagateSeverity = propagateSeverity;
        fireChange();
    }

    /**
     * Whether the element takes over the highest severity of its children.
     */
    public boolean isEnablePropagationFromChildren() {
        return element != null && element.isEnableAlarmPropagationFromChildren();
    }

    public void copyFrom(AlarmState state) {
        // Copies the maps so later changes to the source state do not reach this one; all three
        // fields change before the single event fires.
        newAlarms = new HashMap(state.newAlarms);
        acknowledgedAlarms = new HashMap(state.acknowledgedAlarms);
        propagateSeverity = state.propagateSeverity;
        fireChange();
    }

    public Object clone() {
        // The clone's element is left unset, so changes to the clone fire nothing; the maps are
        // copied along with their Integer counts.
        AlarmState state = new AlarmState();
        state.newAlarms = new HashMap(newAlarms);
        state.acknowledgedAlarms = new HashMap(acknowledgedAlarms);
        state.propagateSeverity = propagateSeverity;
        return state;
    }
}
