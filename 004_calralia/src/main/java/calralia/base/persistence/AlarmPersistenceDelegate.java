/*
 * Extends the java.beans default delegate so that an Alarm's comments, correlated alarm IDs and
 * non-predefined client properties are written as extra method-call statements, which an
 * XMLEncoder stream replays after the standard property-based initialization.
 */
package calralia.base.persistence;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import calralia.Alarm;

public class AlarmPersistenceDelegate extends DefaultPersistenceDelegate {

    public AlarmPersistenceDelegate() {
    }

    public AlarmPersistenceDelegate(String[] constructorPropertyNames) {
        super(constructorPropertyNames);
    }

    protected void initialize(Class type,
                              Object old,
                              Object newInstance,
                              Encoder out) {
        // The default property pass runs first; the add and put statements below are appended
        // after whatever state that pass recreates.
        super.initialize(type, old, newInstance, out);
        if (old instanceof Alarm) {
            Alarm alarm = (Alarm) old;
            Collection comments = alarm.getComments();
            // A null or empty collection produces no statements; otherwise each element becomes
            // one addComment call.
            if (comments != null && comments.size() > 0) {
                for (Iterator iterator = comments.iterator(); iterator.hasNext();) {
                    Object comment = iterator.next();
                    out.writeStatement(new Statement(alarm, "addComment", new Object[]{comment}));
                }
            }

            Collection correlatedAlarmIDs = alarm.getCorrelatedAlarmIDs();
            if (correlatedAlarmIDs != null && correlatedAlarmIDs.size() > 0) {
                for (Iterator iterator = correlatedAlarmIDs.iterator(); iterator.hasNext();) {
                    Object id = iterator.next();
                    out.writeStatement(new Statement(alarm, "addCorrelatedAlarmID", new Object[]{id}));
                }
            }

            // predefined properties are written as regular bean properties
            Map clientProperties = alarm.getClientProperties();
            for (Object key : clientProperties.keySet()) {
                // Null keys are skipped; each remaining entry becomes one putClientProperty(key,
                // value) call, with the value re-read through getClientProperty rather than taken
                // from the map.
                if (key != null && !Alarm.isPredefinedProperty(key.toString())) {
                    Object value = alarm.getClientProperty(key);
                    out.writeStatement(new Statement(old, "putClientProperty", new Object[]{key, value}));
                }
            }
        }
    }
}
