/*
 * A standalone doubly linked cell that holds one value beside its links, unlike ListNode2, where
 * the element itself is the link. No method here sets prev or next. The short-name methods alias
 * the getters and setValue.
 */
package calralia.base.graph.model;

public class ListNode
{

    ListNode prev;

    ListNode next;

    Object value;

    ListNode(Object obj)
    {
        value = obj;
    }

    public ListNode getPrev()
    {
        return prev;
    }

    public ListNode getNext()
    {
        return next;
    }

    public void setValue(Object obj)
    {
        value = obj;
    }

    public Object getValue()
    {
        return value;
    }

    // ---- the short names used by the layout code ----

    public ListNode next()
    {
        return next;
    }

    public ListNode prev()
    {
        return prev;
    }

    public Object data()
    {
        return value;
    }

    public Object element()
    {
        return value;
    }

    public void setData(Object obj)
    {
        value = obj;
    }
}
