/*
 * Delegate that writes nothing: writeObject is overridden empty, so an encoder using it emits no
 * output for that type, and its empty instantiate and initialize are not called by it.
 */
package calralia.base.persistence;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Expression;

public class NoopPersistenceDelegate extends DefaultPersistenceDelegate {

    public NoopPersistenceDelegate() {
    }

    protected void initialize(Class type,
                              Object old,
                              Object newInstance,
                              Encoder out) {
    }

    protected Expression instantiate(Object oldInstance, Encoder out) {
        return null;
    }

    public void writeObject(Object oldInstance, Encoder out) {
    }
}
