/*
 * Single shared delegate that encodes every Enumerable as EnumerableManager.getEnumerable(class,
 * name), so decoding resolves to the registered instance instead of building a new object.
 * registerDelegates installs it on an encoder for each type key in EnumerableManager's mapper.
 */
package calralia.base.persistence;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Expression;
import java.beans.XMLEncoder;
import java.util.Set;

import calralia.base.enumerable.Enumerable;
import calralia.base.enumerable.EnumerableManager;

public class EnumerablePersistenceDelegate extends DefaultPersistenceDelegate {

    private static EnumerablePersistenceDelegate instance = new EnumerablePersistenceDelegate();

    private EnumerablePersistenceDelegate() {
    }

    public static EnumerablePersistenceDelegate getInstance() {
        return instance;
    }

    protected Expression instantiate(final Object oldInstance, final Encoder out) {
        Enumerable enumerable = (Enumerable) oldInstance;
        Object[] args = new Object[]{enumerable.getClass(), enumerable.getName()};
        return new Expression(oldInstance, EnumerableManager.class, "getEnumerable", args);
    }

    public void registerDelegates(final XMLEncoder encoder) {
        // Only types present in the mapper when this runs are covered; a type added later needs
        // another call.
        Set<Class> enumerableKeys = (Set<Class>) EnumerableManager.getAllEnumerableMapper().keySet();
        for (Class enumerableType : enumerableKeys) {
            encoder.setPersistenceDelegate(enumerableType, this);
        }
    }
}
