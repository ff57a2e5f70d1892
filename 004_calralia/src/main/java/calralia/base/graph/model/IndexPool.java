package calralia.base.graph.model;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * Hands out slot indices into every element's values array; each listed element keeps at least
 * capacity entries.
 */
class IndexPool
{

    int capacity;

    int growth;

    Stack freeIndices;

    Vector accessors;

    // Counts the indices handed out; stamps holds for each index the count when it was last handed
    // out, so an element coming back to the list can tell which slots were reused while it was away.
    int handedOut;

    Hashtable stamps;

    IndexPool(int i, int j)
    {
        capacity = i;
        growth = j;
        freeIndices = new Stack();
        // Pushed in descending order so that pops return 0, 1, 2 and so on.
        for(int k = capacity - 1; k >= 0; k--)
            freeIndices.push(new Integer(k));

        accessors = new Vector();
        stamps = new Hashtable();
    }

    // reuses a released slot index or, when none is left, enlarges every element's slot array
    private int allocateIndex(ChainList list)
    {
        if(freeIndices.empty())
        {
            // Example: capacity 3 and growth 5 return 3, push 7 down to 4 and leave capacity at 8.
            int i = capacity;
            growArrays(list, capacity, capacity + growth);
            for(int k = (capacity + growth) - 1; k > capacity; k--)
                freeIndices.push(new Integer(k));

            capacity += growth;
            return i;
        } else
        {
            return ((Integer)freeIndices.pop()).intValue();
        }
    }

    VertexMarks createAccessor(ChainList list)
    {
        int i = allocateIndex(list);
        SlotAccessorImpl accessor = new SlotAccessorImpl(i, this);
        accessors.addElement(accessor);
        // A reused index starts null in every element, reading as false, 0 or 0.0; an element out of
        // the list is cleared by clearSlotsSince when it comes back.
        clearSlot(list, i);
        stamps.put(new Integer(i), new Integer(++handedOut));
        return accessor;
    }

    VertexIntMap createHandle(ChainList list)
    {
        int i = allocateIndex(list);
        SlotHandleImpl handle = new SlotHandleImpl(i, this);
        accessors.addElement(handle);
        clearSlot(list, i);
        stamps.put(new Integer(i), new Integer(++handedOut));
        return handle;
    }

    void releaseAccessor(VertexMarks marks, ChainList list)
    {
        // Accessors of other classes are ignored.
        if(marks instanceof SlotAccessorImpl)
        {
            SlotAccessorImpl accessor = (SlotAccessorImpl)marks;
            if(accessor.isSealed())
                throw new RuntimeException();
            accessor.seal();
            int i = ((SlotAccessorImpl)marks).index;
            // Keeps one index from being pushed twice.
            if(!freeIndices.contains(new Integer(i)))
            {
                clearSlot(list, i);
                freeIndices.push(new Integer(i));
                accessors.removeElement(marks);
            }
        }
    }

    void releaseAccessor(VertexIntMap map, ChainList list)
    {
        if(map instanceof SlotHandleImpl)
        {
            SlotHandleImpl handle = (SlotHandleImpl)map;
            if(handle.isSealed())
                throw new RuntimeException();
            handle.seal();
            int i = handle.index;
            if(!freeIndices.contains(new Integer(i)))
            {
                clearSlot(list, i);
                freeIndices.push(new Integer(i));
                accessors.removeElement(map);
            }
        }
    }

    void growArrays(ChainList list, int i, int j)
    {
        for(ListNode2 node = list.first(); node != null; node = list.nextOf(node))
        {
            Object grown[] = new Object[j];
            // Copies the first i entries; the rest of the new array is null.
            System.arraycopy(node.values, 0, grown, 0, i);
            node.values = grown;
        }

    }

    void growArray(ListNode2 node, int i, int j)
    {
        Object grown[] = new Object[j];
        System.arraycopy(node.values, 0, grown, 0, i);
        node.values = grown;
    }

    void clearSlot(ChainList list, int i)
    {
        for(ListNode2 node = list.first(); node != null; node = list.nextOf(node))
            node.values[i] = null;

    }

    // Clears in node each slot handed out after the count given, the one it left the list at.
    void clearSlotsSince(ListNode2 node, int count)
    {
        for(Enumeration e = stamps.keys(); e.hasMoreElements();)
        {
            Integer i = (Integer)e.nextElement();
            if(((Integer)stamps.get(i)).intValue() > count)
                node.values[i.intValue()] = null;
        }

    }
}
