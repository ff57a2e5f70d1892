/*
 * Encodes a time value by passing its time property to its constructor.
 */
package calralia.base.persistence;

import java.beans.DefaultPersistenceDelegate;

public class TimePersistenceDelegate extends DefaultPersistenceDelegate {
    public TimePersistenceDelegate() {
        super(new String[]{"time"});
    }
}
