/*
 * One slot of each element's values array at a fixed index, handed out by Graph for edges. Writes
 * box primitives. Reads unbox them and return false, 0 or 0.0 for a null slot. The seal flag lets
 * IndexPool reject a second release.
 */
package calralia.base.graph.model;

final class SlotHandleImpl implements VertexIntMap
{

    int index;

    boolean sealed = false;

    IndexPool pool;

    SlotHandleImpl(int i, IndexPool owner)
    {
        index = i;
        pool = owner;
    }

    public void setObject(Object element, Object value)
    {
        try
        {
            ((ListNode2)element).values[index] = value;
        }
        catch(IndexOutOfBoundsException e)
        {
            // the element's slot array is shorter than the pool capacity: grow it and retry
            ListNode2 node = (ListNode2)element;
            // The edge's array may predate a pool growth, which happens if it was detached then.
            // The array is grown to the current capacity, and the retry then finds the index in
            // range.
            pool.growArray(node, node.values.length, pool.capacity);
            setObject(element, value);
        }
    }

    public Object getObject(Object element)
    {
        return ((ListNode2)element).values[index];
    }

    public void setBoolean(Object element, boolean flag)
    {
        try
        {
            ((ListNode2)element).values[index] = flag ? Boolean.TRUE : Boolean.FALSE;
        }
        catch(IndexOutOfBoundsException e)
        {
            ListNode2 node = (ListNode2)element;
            pool.growArray(node, node.values.length, pool.capacity);
            setBoolean(element, flag);
        }
    }

    public boolean getBoolean(Object element)
    {
        Object value = ((ListNode2)element).values[index];
        if(value == null)
            return false;
        else
            return ((Boolean)value).booleanValue();
    }

    public void setInt(Object element, int i)
    {
        try
        {
            ((ListNode2)element).values[index] = new Integer(i);
        }
        catch(IndexOutOfBoundsException e)
        {
            ListNode2 node = (ListNode2)element;
            pool.growArray(node, node.values.length, pool.capacity);
            setInt(element, i);
        }
    }

    public int getInt(Object element)
    {
        // Null means never written since the index was handed out or the edge came back, so it
        // reads as 0.
        Object value = ((ListNode2)element).values[index];
        if(value == null)
            return 0;
        else
            return ((Integer)value).intValue();
    }

    public void setDouble(Object element, double d)
    {
        try
        {
            ((ListNode2)element).values[index] = new Double(d);
        }
        catch(IndexOutOfBoundsException e)
        {
            ListNode2 node = (ListNode2)element;
            pool.growArray(node, node.values.length, pool.capacity);
            setDouble(element, d);
        }
    }

    public double getDouble(Object element)
    {
        Object value = ((ListNode2)element).values[index];
        if(value == null)
            return 0.0D;
        else
            return ((Double)value).doubleValue();
    }

    public boolean isSealed()
    {
        return sealed;
    }

    /**
     * Once sealed, another release of this handle throws in IndexPool.
     */
    public void seal()
    {
        sealed = true;
    }
}
