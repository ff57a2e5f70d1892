/*
 * Keeps a global registry of alarm severities, ordered highest value first, that other code walks
 * to rank alarms; five built-in severities are registered when the class loads. Registering or
 * unregistering notifies weakly held listeners. A listener whose referent is gone, or that answers
 * true, is dropped. A deserialized severity resolves to the registered instance of the same name,
 * so identity comparisons and map keys keep working.
 */
package calralia;

import java.awt.Color;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A severity of alarms. The severities are registered in order of value, highest first; listeners
 * are told when the set of severities changes.
 */
public class AlarmSeverity implements Serializable, Comparable {

    /**
     * Declared before the constants so that both lists exist when the static block below registers
     * those constants.
     */
    private static final List severities = new ArrayList();
    private static final List listeners = new ArrayList();

    public static final AlarmSeverity CRITICAL = new AlarmSeverity(500, "Critical", "C", "Critical", new Color(255, 0, 0));
    public static final AlarmSeverity MAJOR = new AlarmSeverity(400, "Major", "M", "Major", new Color(255, 153, 0));
    public static final AlarmSeverity MINOR = new AlarmSeverity(300, "Minor", "m", "Minor", new Color(255, 255, 0));
    public static final AlarmSeverity WARNING = new AlarmSeverity(200, "Warning", "W", "Warning", new Color(0, 255, 255));
    public static final AlarmSeverity INDETERMINATE = new AlarmSeverity(100, "Indeterminate", "N", "Indeterminate", new Color(255, 0, 255));

    static {
        register(CRITICAL);
        register(MAJOR);
        register(MINOR);
        register(WARNING);
        register(INDETERMINATE);
    }

    private int value;
    private String name;
    private String nickName;
    private String displayName;
    private Color color;

    public AlarmSeverity(int value, String name, String nickName, String displayName, Color color) {
        this.value = value;
        this.name = name;
        this.nickName = nickName;
        this.displayName = displayName;
        this.color = color;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Color getColor() {
        return color;
    }

    public int compareTo(Object o) {
        return value - ((AlarmSeverity) o).value;
    }

    public String toString() {
        return displayName;
    }

    /**
     * Adds the severity in order of value, highest first, replacing one of the same name.
     */
    public static synchronized void register(AlarmSeverity severity) {
        // Lookup is by name, so re-registering a name with a new value or color moves the entry
        // rather than adding a duplicate.
        AlarmSeverity old = getByName(severity.getName());
        if (old != null) {
            severities.remove(old);
        }
        int i = 0;
        // Stops at the first entry whose value is not greater. A severity of value 350 lands at
        // index 2, after CRITICAL and MAJOR and before MINOR, and a tie goes ahead of existing
        // entries with that value.
        while (i < severities.size() && ((AlarmSeverity) severities.get(i)).value > severity.value) {
            i++;
        }
        severities.add(i, severity);
        fireChange();
    }

    public static synchronized void unregister(AlarmSeverity severity) {
        if (severities.remove(severity)) {
            fireChange();
        }
    }

    public static synchronized AlarmSeverity getByName(String name) {
        for (int i = 0; i < severities.size(); i++) {
            AlarmSeverity severity = (AlarmSeverity) severities.get(i);
            if (severity.name.equals(name)) {
                return severity;
            }
        }
        return null;
    }

    public static List getAllSeverity() {
        // A read-only view of the live list, so later registrations show through it.
        return Collections.unmodifiableList(severities);
    }

    public static Iterator iterator() {
        return getAllSeverity().iterator();
    }

    /**
     * Listeners are held weakly, so a view that is dropped stops being told.
     */
    public static synchronized void addAlarmSeverityChangeListener(AlarmSeverityChangeListener listener) {
        listeners.add(new WeakReference(listener));
    }

    public static synchronized void removeAlarmSeverityChangeListener(AlarmSeverityChangeListener listener) {
        // Walks backwards so that removing an entry does not shift the entries still to be
        // checked; cleared references stay until fireChange prunes them.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (((WeakReference) listeners.get(i)).get() == listener) {
                listeners.remove(i);
            }
        }
    }

    /**
     * A listener that answers true is removed.
     */
    private static void fireChange() {
        // Loops over a copy so entries can be removed from the list mid-loop; this runs inside the
        // synchronized register and unregister.
        Object[] array = listeners.toArray();
        for (int i = 0; i < array.length; i++) {
            WeakReference ref = (WeakReference) array[i];
            AlarmSeverityChangeListener listener = (AlarmSeverityChangeListener) ref.get();
            if (listener == null || listener.alarmSeverityChange()) {
                listeners.remove(ref);
            }
        }
    }

    /**
     * Equals is not overridden, so without this step a deserialized copy would not match the
     * registered instance used as a map key or compared with ==. A name that is not registered
     * keeps the copy.
     */
    private Object readResolve() {
        AlarmSeverity registered = getByName(name);
        return registered == null ? this : registered;
    }
}
