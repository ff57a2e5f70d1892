/*
 * Encodes an AlarmSeverity as a call to the static AlarmSeverity.getByName with the severity's
 * name, so decoding looks up an existing severity by that name instead of constructing a new
 * object.
 */
package calralia.base.persistence;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Expression;

import calralia.AlarmSeverity;

public class AlarmSeverityPersistenceDelegate extends DefaultPersistenceDelegate {

    public AlarmSeverityPersistenceDelegate() {
    }

    public AlarmSeverityPersistenceDelegate(String[] constructorPropertyNames) {
        super(constructorPropertyNames);
    }

    protected Expression instantiate(Object oldInstance, Encoder out) {
        AlarmSeverity as = (AlarmSeverity) oldInstance;
        String name = as.getName();
        Object[] args = new Object[1];
        args[0] = name;
        return new Expression(oldInstance, AlarmSeverity.class, "getByName", args);
    }
}
