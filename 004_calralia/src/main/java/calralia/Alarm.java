/*
 * Holds one alarm's fields as a bean. Each setter stores the new value and then reports the old
 * and new values to property change listeners under the field's name; client properties use the
 * same channel under their key. The listener support is made lazily and is transient, so no events
 * go out until a listener is added or the support is fetched. Listeners are not kept across
 * serialization. Comments and correlated alarm IDs are append-only lists, and each append reports
 * the whole live list as the new value.
 */
package calralia;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An alarm raised on the element of the given element ID. Each change is reported to its property
 * change listeners; client properties are reported under their key.
 */
public class Alarm implements Serializable {

    /**
     * These are the nine names set by the fixed setters. Comments, correlatedAlarmIDs and client
     * property keys are not among them, so isPredefinedProperty answers false for those.
     */
    private static final List PREDEFINED = Arrays.asList(new String[]{"alarmID", "alarmSeverity", "acked",
            "elementID", "probableCause", "ackUserID", "ackTime", "clearedTime", "raisedTime"});

    private Object alarmID;
    private Object elementID;
    private AlarmSeverity alarmSeverity;
    private boolean acked = false;
    private String probableCause;
    private String ackUserID;
    private Date ackTime;
    private Date clearedTime;
    /**
     * Defaults to the moment the object is constructed, including through the no-argument
     * constructor.
     */
    private Date raisedTime = new Date();
    private List comments = new ArrayList();
    private List correlatedAlarmIDs = new ArrayList();
    private Map clientProperties = new HashMap();
    /**
     * Transient, so after deserialization this is null and any listeners registered earlier are
     * gone until new ones are added.
     */
    private transient PropertyChangeSupport propertyChangeSupport;

    public Alarm() {
    }

    public Alarm(Object alarmID, Object elementID, AlarmSeverity alarmSeverity) {
        this.alarmID = alarmID;
        this.elementID = elementID;
        this.alarmSeverity = alarmSeverity;
    }

    public static boolean isPredefinedProperty(String name) {
        return PREDEFINED.contains(name);
    }

    public PropertyChangeSupport getPropertyChangeSupport() {
        if (propertyChangeSupport == null) {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        return propertyChangeSupport;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        getPropertyChangeSupport().addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        getPropertyChangeSupport().removePropertyChangeListener(listener);
    }

    /**
     * Checks the field rather than calling getPropertyChangeSupport, so firing never creates the
     * support; if no listener was ever added, the call does nothing. PropertyChangeSupport also
     * drops the event when the old and new values are equal and non-null.
     */
    protected void firePropertyChange(String name, Object oldValue, Object newValue) {
        if (propertyChangeSupport != null) {
            propertyChangeSupport.firePropertyChange(name, oldValue, newValue);
        }
    }

    public Object getAlarmID() {
        return alarmID;
    }

    public void setAlarmID(Object alarmID) {
        Object old = this.alarmID;
        this.alarmID = alarmID;
        firePropertyChange("alarmID", old, alarmID);
    }

    public Object getElementID() {
        return elementID;
    }

    public void setElementID(Object elementID) {
        Object old = this.elementID;
        this.elementID = elementID;
        firePropertyChange("elementID", old, elementID);
    }

    public AlarmSeverity getAlarmSeverity() {
        return alarmSeverity;
    }

    public void setAlarmSeverity(AlarmSeverity alarmSeverity) {
        AlarmSeverity old = this.alarmSeverity;
        this.alarmSeverity = alarmSeverity;
        firePropertyChange("alarmSeverity", old, alarmSeverity);
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        boolean old = this.acked;
        this.acked = acked;
        // Boxing lets PropertyChangeSupport compare the values, so setting acked to its current
        // value fires nothing.
        firePropertyChange("acked", Boolean.valueOf(old), Boolean.valueOf(acked));
    }

    public String getProbableCause() {
        return probableCause;
    }

    public void setProbableCause(String probableCause) {
        String old = this.probableCause;
        this.probableCause = probableCause;
        firePropertyChange("probableCause", old, probableCause);
    }

    public String getAckUserID() {
        return ackUserID;
    }

    public void setAckUserID(String ackUserID) {
        String old = this.ackUserID;
        this.ackUserID = ackUserID;
        firePropertyChange("ackUserID", old, ackUserID);
    }

    public Date getAckTime() {
        return ackTime;
    }

    public void setAckTime(Date ackTime) {
        Date old = this.ackTime;
        this.ackTime = ackTime;
        firePropertyChange("ackTime", old, ackTime);
    }

    public Date getClearedTime() {
        return clearedTime;
    }

    public void setClearedTime(Date clearedTime) {
        Date old = this.clearedTime;
        this.clearedTime = clearedTime;
        firePropertyChange("clearedTime", old, clearedTime);
    }

    public Date getRaisedTime() {
        return raisedTime;
    }

    public void setRaisedTime(Date raisedTime) {
        Date old = this.raisedTime;
        this.raisedTime = raisedTime;
        firePropertyChange("raisedTime", old, raisedTime);
    }

    public Collection getComments() {
        return comments;
    }

    public void addComment(Object comment) {
        comments.add(comment);
        // The old value is null, so the event is always sent; its new value is the live list
        // itself, not a copy.
        firePropertyChange("comments", null, comments);
    }

    public Collection getCorrelatedAlarmIDs() {
        return correlatedAlarmIDs;
    }

    public void addCorrelatedAlarmID(Object id) {
        correlatedAlarmIDs.add(id);
        firePropertyChange("correlatedAlarmIDs", null, correlatedAlarmIDs);
    }

    public Map getClientProperties() {
        return clientProperties;
    }

    public Object getClientProperty(Object key) {
        return clientProperties.get(key);
    }

    public void putClientProperty(Object key, Object value) {
        // A null value removes the key instead of storing null. In either case old is the previous
        // value, or null when the key was absent, so removing a missing key fires with old and new
        // both null.
        Object old = value == null ? clientProperties.remove(key) : clientProperties.put(key, value);
        // The event name is the key's string form, so a null key is reported under the name
        // "null".
        firePropertyChange(String.valueOf(key), old, value);
    }
}
