/*
 * Base accessor in which every read throws UnsupportedOperationException, so a subclass overrides
 * only the value types it supports and callers of the others fail at once.
 */
package calralia.base.graph.util;

import calralia.base.graph.model.ReadAccessor;

public abstract class AbstractPropertyAccessor implements ReadAccessor {

    @Override
    public Object getObject(Object owner) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getInt(Object owner) {
        throw new UnsupportedOperationException();
    }

    @Override
    public double getDouble(Object owner) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean getBoolean(Object owner) {
        throw new UnsupportedOperationException();
    }

}
