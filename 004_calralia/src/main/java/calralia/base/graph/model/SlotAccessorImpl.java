/*
 * Reads and writes one slot of each element's values array, at the index its pool handed out.
 * Setters box primitives. Getters unbox them, and read an empty slot as false, 0 or 0.0. A getter
 * throws ClassCastException if the slot holds another type. Sealing marks the accessor as
 * released, and IndexPool throws if it is released again.
 */
package calralia.base.graph.model;

final class SlotAccessorImpl implements VertexMarks
{

    int index;

    boolean sealed = false;

    IndexPool pool;

    SlotAccessorImpl(int i, IndexPool owner)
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
            // The index is below the pool's capacity, which never shrinks, so after this growth
            // the retry stays in range and the recursion ends.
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
        // An empty slot, whether never set or cleared by the pool, reads as false.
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
     * Called by IndexPool on release. The slot index may then go to another accessor.
     */
    public void seal()
    {
        sealed = true;
    }
}
