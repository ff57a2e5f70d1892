/*
 * Keeps per-severity totals of new and acknowledged alarms over the elements of one data box,
 * holding them in two maps keyed by AlarmSeverity. Listeners on the box and on its elements call
 * reset, which recounts from scratch and then fires "alarmstate". Setting the box, the severity
 * list (in the constructor) or the visible filter also calls reset. The count getters only read
 * the maps, so they reflect the last reset.
 */
package calralia;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Counts the new and acknowledged alarms of the elements of a data box by severity. The counts are
 * made again whenever an alarm state, or the elements of the box, change; then "alarmstate" is
 * fired.
 */
public class AlarmStateStatistics {

    private TDataBox box;
    private List severities;
    private VisibleFilter visibleFilter;
    /**
     * Sums of new alarms by severity; a severity with no entry reads as 0 through get.
     */
    private Map newCounts = new HashMap();
    private Map ackCounts = new HashMap();
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Recounts only for "alarmState" changes, so other element property changes leave the counts
     * alone.
     */
    private PropertyChangeListener elementListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            if ("alarmState".equals(evt.getPropertyName())) {
                reset();
            }
        }
    };

    private DataBoxListener boxListener = new DataBoxListener() {
        public void elementAdded(DataBoxEvent e) {
            reset();
        }

        public void elementRemoved(DataBoxEvent e) {
            reset();
        }

        public void elementsCleared(DataBoxEvent e) {
            reset();
        }
    };

    /**
     * A null list counts all registered severities.
     */
    public AlarmStateStatistics(TDataBox box, List severities) {
        // The default is a copy of all registered severities, so later changes to that registry
        // don't change this list.
        this.severities = severities == null ? new ArrayList(AlarmSeverity.getAllSeverity()) : severities;
        // Registers the listeners and makes the first count; the constructor needs no separate
        // reset.
        setDataBox(box);
    }

    public PropertyChangeSupport getPropertyChangeSupport() {
        return propertyChangeSupport;
    }

    public List getSeverityList() {
        return severities;
    }

    public TDataBox getDataBox() {
        return box;
    }

    public void setDataBox(TDataBox box) {
        // Detaches from the previous box so its changes stop triggering recounts here.
        if (this.box != null) {
            this.box.removeElementPropertyChangeListener(elementListener);
            this.box.removeDataBoxListener(boxListener);
        }
        this.box = box;
        if (box != null) {
            box.addElementPropertyChangeListener(elementListener);
            box.addDataBoxListener(boxListener);
        }
        // Runs even for a null box, which leaves both maps empty and every count 0.
        reset();
    }

    public VisibleFilter getVisibleFilter() {
        return visibleFilter;
    }

    public void setVisibleFilter(VisibleFilter visibleFilter) {
        this.visibleFilter = visibleFilter;
        reset();
    }

    /**
     * Counts again and fires "alarmstate".
     */
    public void reset() {
        newCounts.clear();
        ackCounts.clear();
        if (box != null) {
            for (Iterator it = box.iterator(); it.hasNext();) {
                Element element = (Element) it.next();
                // With no filter every element of the box is counted.
                if (visibleFilter != null && !visibleFilter.isVisible(element)) {
                    continue;
                }
                AlarmState state = element.getAlarmState();
                for (int i = 0; i < severities.size(); i++) {
                    AlarmSeverity severity = (AlarmSeverity) severities.get(i);
                    // Accumulates across elements: two elements with 2 and 3 new alarms of one
                    // severity leave 5 in newCounts for it.
                    add(newCounts, severity, state.getNewAlarmCount(severity));
                    add(ackCounts, severity, state.getAcknowledgedAlarmCount(severity));
                }
            }
        }
        // The old value is null and the new one is this, so they always differ and
        // PropertyChangeSupport always delivers the event.
        propertyChangeSupport.firePropertyChange("alarmstate", null, this);
    }

    private static void add(Map map, AlarmSeverity severity, int count) {
        // get yields 0 for a missing key, so the first add for a severity stores the count itself.
        map.put(severity, new Integer(get(map, severity) + count));
    }

    private static int get(Map map, AlarmSeverity severity) {
        Integer count = (Integer) map.get(severity);
        return count == null ? 0 : count.intValue();
    }

    public int getNewAlarmCount(AlarmSeverity severity) {
        return get(newCounts, severity);
    }

    public int getAcknowledgedAlarmCount(AlarmSeverity severity) {
        return get(ackCounts, severity);
    }

    public int getTotalAlarmCount(AlarmSeverity severity) {
        return getNewAlarmCount(severity) + getAcknowledgedAlarmCount(severity);
    }

    public int getNewAlarmCount() {
        int total = 0;
        // Sums only the severities in the list, which are also the only ones reset ever fills.
        for (int i = 0; i < severities.size(); i++) {
            total += getNewAlarmCount((AlarmSeverity) severities.get(i));
        }
        return total;
    }

    public int getAcknowledgedAlarmCount() {
        int total = 0;
        for (int i = 0; i < severities.size(); i++) {
            total += getAcknowledgedAlarmCount((AlarmSeverity) severities.get(i));
        }
        return total;
    }

    public int getTotalAlarmCount() {
        return getNewAlarmCount() + getAcknowledgedAlarmCount();
    }
}
