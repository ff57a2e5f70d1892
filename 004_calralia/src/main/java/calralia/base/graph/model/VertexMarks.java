/*
 * Read and write access to one slot per element. Graph hands these out for vertices, and each
 * value is kept in the vertex's values array at the mark's index.
 */
package calralia.base.graph.model;

public interface VertexMarks extends ReadAccessor
{

    public abstract void setObject(Object element, Object value);

    public abstract Object getObject(Object element);

    public abstract void setBoolean(Object element, boolean flag);

    public abstract boolean getBoolean(Object element);

    public abstract void setDouble(Object element, double d);

    public abstract double getDouble(Object element);

    public abstract void setInt(Object element, int i);

    public abstract int getInt(Object element);
}
