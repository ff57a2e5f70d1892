/*
 * An intrusive doubly linked list: the elements are ListNode2 objects whose own prev and next
 * fields form the chain, while head, tail and count live here. Graph keeps one such list for
 * vertices and one for edges. It appends elements when they are created or put back, and removes
 * them when they are detached. The inner cursors start at the head and walk the chain live. The
 * vertex and edge cursors only narrow the current node with a cast.
 */
package calralia.base.graph.model;

class ChainList
{

    private ListNode2 head;

    private ListNode2 tail;

    private int count;

    public int size()
    {
        return count;
    }

    boolean isEmpty()
    {
        return count == 0;
    }

    ListNode2 first()
    {
        return head;
    }

    ListNode2 nextOf(ListNode2 node)
    {
        return node.getNext();
    }

    /**
     * Next is cleared so that a node put back after removal cannot drag its old successors along
     * with it.
     */
    public void append(ListNode2 node)
    {
        count++;
        node.setPrev(tail);
        node.setNext(null);
        if(tail != null)
        {
            tail.setNext(node);
            tail = node;
        } else
        {
            head = node;
            tail = node;
        }
    }

    /**
     * A null successor means the node goes at the end. Otherwise the successor's prev decides
     * where it goes: if that prev is null, the new node becomes the head.
     */
    void insertBefore(ListNode2 newNode, ListNode2 successor)
    {
        if(successor == null)
        {
            append(newNode);
            return;
        }
        ListNode2 prev = successor.getPrev();
        if(prev != null)
            prev.setNext(newNode);
        else
            head = newNode;
        newNode.setPrev(prev);
        newNode.setNext(successor);
        successor.setPrev(newNode);
        count++;
    }

    /**
     * The removed node keeps its own prev and next. Graph.addLink reads that next to put an edge
     * back before its former successor.
     */
    void remove(ListNode2 node)
    {
        ListNode2 next = node.getNext();
        ListNode2 prev = node.getPrev();
        count--;
        if(next != null)
            next.setPrev(prev);
        else
            tail = prev;
        if(prev != null)
            prev.setNext(next);
        else
            head = next;
    }

    ElementCursor iterator()
    {
        return new ChainCursor();
    }

    VertexCursor vertexCursor()
    {
        return new VertexChainCursor();
    }

    EdgeCursor edgeCursor()
    {
        return new EdgeChainCursor();
    }

    class ChainCursor extends AbstractCursor
        implements ElementCursor
    {

        /**
         * Null once the cursor has run off either end. Removing the node the cursor stands on
         * leaves that node's next field alone, so next() still reaches its former successor.
         */
        protected ListNode2 node;

        public boolean hasNext()
        {
            return node != null;
        }

        public void next()
        {
            node = node.next;
        }

        public void previous()
        {
            node = node.prev;
        }

        public void toFirst()
        {
            node = head;
        }

        public void toLast()
        {
            node = tail;
        }

        /**
         * The length of the whole list, not the number of nodes still ahead of the cursor.
         */
        public int size()
        {
            return count;
        }

        public Object current()
        {
            return node;
        }

        /**
         * A cast: this throws ClassCastException when the list holds the other kind of element.
         */
        public Vertex currentNode()
        {
            return (Vertex)node;
        }

        public Edge currentLink()
        {
            return (Edge)node;
        }

        ChainCursor()
        {
            node = head;
        }
    }

    class VertexChainCursor extends ChainCursor
        implements VertexCursor
    {

        public Vertex current()
        {
            return (Vertex)node;
        }

        public Vertex node()
        {
            return (Vertex)node;
        }
    }

    class EdgeChainCursor extends ChainCursor
        implements EdgeCursor
    {

        public Edge current()
        {
            return (Edge)node;
        }

        public Edge edge()
        {
            return (Edge)node;
        }
    }
}
