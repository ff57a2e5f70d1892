/*
 * The read side of a per-element value, typed as object, int, double or boolean.
 */
package calralia.base.graph.model;

public interface ReadAccessor
{

    public abstract Object getObject(Object element);

    public abstract int getInt(Object element);

    public abstract double getDouble(Object element);

    public abstract boolean getBoolean(Object element);
}
