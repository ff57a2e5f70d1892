package calralia.base.graph.model;

/**
 * Base of Vertex and Edge; values holds one entry per IndexPool slot index.
 */
class ListNode2
{

    ListNode2 next;

    ListNode2 prev;

    Object values[];

    // The pool's handedOut count when the element last left its graph.
    int removedAt;

    protected ListNode2()
    {
    }

    void allocate(int i)
    {
        values = new Object[i];
    }

    ListNode2 getNext()
    {
        return next;
    }

    ListNode2 getPrev()
    {
        return prev;
    }

    void setNext(ListNode2 node)
    {
        next = node;
    }

    void setPrev(ListNode2 node)
    {
        prev = node;
    }
}
