/*
 * Keeps a doubly linked list of ListNode cells through head, tail and size fields, usable as a raw
 * Collection, a stack and a deque. The add and insert methods wrap a value in a new cell and
 * return it; callers hold such cells as positions and hand them back to linkBefore, linkAfter,
 * unlink, cyclicNext and cyclicPrev, which rewire prev and next without searching. Adding and
 * removing keep head and tail both null on an empty list and size equal to the number of linked
 * cells. ListCursor walks the same cells, and removeAt unlinks the cell a cursor stands on.
 */
package calralia.base.graph.model;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import calralia.base.graph.util.CursorIterators;

public class NodeLinkedList implements Collection {
    private ListNode head;
    private ListNode tail;
    private int size;

    public NodeLinkedList() {
    }

    /**
     * Calls toFirst first, so the whole cursor is copied whatever its position; addFrom instead
     * starts from where the cursor stands.
     */
    public NodeLinkedList(Cursor2 cursor) {
        for(cursor.toFirst(); cursor.hasNext(); cursor.advance())
            addLast(cursor.current());

    }

    public NodeLinkedList(Object[] values) {
        int i = 0;
        while(i < values.length) {
            addLast(values[i]);
            i++;
        }

    }

    /**
     * On an empty list the new cell becomes both head and tail; otherwise it goes in front of the
     * old head. The cell is returned as a handle for later link and unlink calls.
     */
    public ListNode addFirst(Object value) {
        ListNode n = newNode(value);

        if (this.head == null) {
            this.tail = n;
            this.head = n;
        } else {
            this.head.prev = n;
            n.next = this.head;
            this.head = n;
        }

        this.size += 1;

        return n;
    }

    public ListNode addLast(Object value) {
        ListNode n = newNode(value);

        if (this.tail == null) {
            this.head = n;
            this.tail = n;
        } else {
            this.tail.next = n;
            n.prev = this.tail;
            this.tail = n;
        }

        this.size += 1;

        return n;
    }

    /**
     * Takes an existing cell rather than a value and clears its old prev and next first, so links
     * left from an earlier list or an unlink are not carried in.
     */
    public void linkLast(ListNode n) {
        n.prev = null;
        n.next = null;

        if (this.tail == null) {
            this.head = n;
            this.tail = n;
        } else {
            this.tail.next = n;
            n.prev = this.tail;
            this.tail = n;
        }

        this.size += 1;
    }

    public void linkFirst(ListNode n) {
        n.prev = null;
        n.next = null;

        if (this.head == null) {
            this.tail = n;
            this.head = n;
        } else {
            this.head.prev = n;
            n.next = this.head;
            this.head = n;
        }

        this.size += 1;
    }

    public boolean add(Object value) {
        addLast(value);
        return true;
    }

    public boolean addAll(Collection values) {
        boolean changed = false;
        Iterator i = values.iterator();

        while (i.hasNext())
            if (add(i.next())) {
                changed = true;
            }

        return changed;
    }

    public void addFrom(Cursor2 cursor) {
        while (cursor.hasNext()) {
            addLast(cursor.current());
            cursor.advance();
        }

    }

    /**
     * A null position means the end here, whereas linkBefore treats null as the front. Checking
     * head first means an empty list, where head and n are both null, takes addFirst.
     */
    public ListNode insertBefore(Object value, ListNode n) {
        if (n == this.head) {
            return addFirst(value);
        }

        if (n == null) {
            return addLast(value);
        }

        ListNode new_node = newNode(value);
        linkBefore(new_node, n);
        return new_node;
    }

    /**
     * linkFirst already counts the cell, so size is raised only in the middle case; there before
     * must be a cell of this list with a predecessor, since pred.next is written.
     */
    public void linkBefore(ListNode n, ListNode before) {
        if (before == null)
            linkFirst(n);
        else if (before == this.head)
            linkFirst(n);
        else {
            if (this.tail == null) {
                n.prev = null;
                n.next = null;
                this.tail = n;
                this.head = n;
            } else {
                ListNode pred = before.prev;
                before.prev = n;
                n.next = before;
                pred.next = n;
                n.prev = pred;
            }

            this.size += 1;
        }
    }

    /**
     * Mirrors linkBefore: null or the tail sends the cell to the end through linkLast, otherwise
     * it is spliced between after and its old successor.
     */
    public void linkAfter(ListNode n, ListNode after) {
        if (after == null)
            linkLast(n);
        else if (after == this.tail)
            linkLast(n);
        else {
            if (this.head == null) {
                n.prev = null;
                n.next = null;
                this.head = n;
                this.tail = n;
            } else {
                ListNode succ = after.next;
                after.next = n;
                n.next = succ;
                succ.prev = n;
                n.prev = after;
            }

            this.size += 1;
        }
    }

    /**
     * A null position means the front here; on an empty list tail and n are both null, so the tail
     * check wins and addLast runs.
     */
    public ListNode insertAfter(Object value, ListNode n) {
        if (n == this.tail) {
            return addLast(value);
        }

        if (n == null) {
            return addFirst(value);
        }

        ListNode new_node = newNode(value);
        linkAfter(new_node, n);
        return new_node;
    }

    public int size() {
        return this.size;
    }

    public boolean isEmpty() {
        return this.size == 0;
    }

    public void clear() {
        this.head = null;
        this.tail = null;
        this.size = 0;
    }

    /**
     * On an empty list head is null and this throws NullPointerException; first() returns null
     * instead.
     */
    public Object getFirst() {
        return this.head.value;
    }

    public Object removeFirst() {
        // The value is read before unlinking, as unlink moves the head.
        Object o = getFirst();
        unlink(firstNode());
        return o;
    }

    public ListNode cursorAlias(Object value) {
        return addFirst(value);
    }

    public Object getLast() {
        return this.tail.value;
    }

    public Object removeLast() {
        return unlink(this.tail);
    }

    /**
     * Walks from the head, so cost grows with index; an index outside 0..size-1, negatives
     * included, returns null, as does a stored null.
     */
    public Object get(int index) {
        ListNode n = this.head;
        int i = 0;

        while (n != null) {
            if (index == i) {
                return n.value;
            }
            n = n.next;
            i++;
        }

        return null;
    }

    public ListNode firstNode() {
        return this.head;
    }

    public ListNode lastNode() {
        return this.tail;
    }

    /**
     * Wraps around: in a list a, b the next of b is a, and cyclicPrev of a is b.
     */
    public ListNode cyclicNext(ListNode n) {
        if (n.next == null) {
            return this.head;
        }
        return n.next;
    }

    public ListNode cyclicPrev(ListNode n) {
        if (n.prev == null) {
            return this.tail;
        }
        return n.prev;
    }

    public Object valueOf(ListNode n) {
        return n.value;
    }

    /**
     * Only the first equal value is removed; later duplicates stay.
     */
    public boolean remove(Object value) {
        ListNode n = findNode(value);

        if (n != null) {
            unlink(n);
            return true;
        }

        return false;
    }

    public boolean removeAll(Collection values) {
        int old_size = size();
        // Membership goes through a HashSet, so matching uses equals and hashCode; every
        // occurrence of a listed value is removed, and the result says whether size changed.
        HashSet set = new HashSet(values);

        for (ListNode n = firstNode(); n != null; n = n.next()) {
            if (set.contains(n.element()))
                unlink(n);
        }
        return old_size != size();
    }

    public boolean retainAll(Collection values) {
        int old_size = size();
        HashSet set = new HashSet(values);

        for (ListNode n = firstNode(); n != null; n = n.next()) {
            if (!set.contains(n.element()))
                unlink(n);
        }
        return old_size != size();
    }

    /**
     * The cell must belong to this list. A head or tail cell moves the list's head or tail to its
     * neighbour, so a single-cell list ends with both null. The removed cell's own prev and next
     * are left as they were.
     */
    public Object unlink(ListNode n) {
        if (n != this.head)
            n.prev.next = n.next;
        else {
            this.head = n.next;
        }
        if (n != this.tail)
            n.next.prev = n.prev;
        else {
            this.tail = n.prev;
        }
        this.size -= 1;

        return n.value;
    }

    public Object removeAt(Cursor2 cursor) {
        // Accepts only this class's ListCursor, as the cast fails for other cursors; the cursor
        // keeps pointing at the removed cell.
        return unlink(((ListCursor)cursor).node);
    }

    public calralia.base.impl.graph.core.model.ListCursor cursor() {
        return new ListCursor();
    }

    public Iterator iterator() {
        return CursorIterators.asIterator(cursor());
    }

    public boolean contains(Object value) {
        return findNode(value) != null;
    }

    public boolean containsAll(Collection c) {
        Iterator it = c.iterator();

        while (it.hasNext()) {
            if (!contains(it.next()))
                return false;
        }
        return true;
    }

    /**
     * Returns the first cell whose value equals value; null matches only a stored null.
     */
    public ListNode findNode(Object value) {
        for (ListNode n = this.head; n != null; n = n.next) {
            if ((n.value == null) && (value == null)) {
                return n;
            }
            if (n.value != null && n.value.equals(value)) {
                return n;
            }
        }

        return null;
    }

    public Object[] toArray() {
        Object[] objs = new Object[size()];
        ListNode n = this.head;
        int i = 0;

        while (n != null) {
            objs[i] = n.value;
            n = n.next;
            i++;
        }

        return objs;
    }

    public Object[] toArray(Object[] a) {
        // A too-short array is replaced by a new one of the same component type and exact size,
        // made by reflection; a longer array keeps its slots past size unchanged.
        if (a.length < this.size)
            a = (Object[])Array.newInstance(a.getClass().getComponentType(), this.size);
        int i = 0;

        for (ListNode n = this.head; n != null; n = n.next)
            a[(i++)] = n.value;
        return a;
    }

    /**
     * Swaps each cell's prev and next; after the swap prev holds the old successor, so stepping to
     * n.prev walks forward through the original order. For a, b: a becomes prev b, next null, b
     * becomes prev null, next a, and swapping head and tail gives b, a.
     */
    public void reverse() {
        for (ListNode n = this.head; n != null; 
                        n = n.prev)
        {
            ListNode t = n.next;
            n.next = n.prev;
            n.prev = t;
        }
        ListNode t = this.head;
        this.head = this.tail;
        this.tail = t;
    }

    /**
     * Sorts a copy of the values and writes them back into the existing cells in order, so the
     * cells stay put and the values move; a cell a caller holds may then carry a different value.
     */
    public void sort(Comparator comp) {
        Object[] arr = toArray();
        Arrays.sort(arr, comp);

        int i = 0;
        ListNode n = this.head;

        while (n != null) {
            n.value = arr[i];
            n = n.next;
            i++;
        }
    }

    public void sort() {
        Object[] arr = toArray();
        // Natural order needs the values to be mutually Comparable; otherwise Arrays.sort throws
        // ClassCastException.
        Arrays.sort(arr);

        int i = 0;
        ListNode n = this.head;

        while (n != null) {
            n.value = arr[i];
            n = n.next;
            i++;
        }
    }

    /**
     * Splices all of list2's cells onto the end in constant time and leaves list2 empty; the cells
     * themselves now belong to this list.
     */
    public void transferFrom(NodeLinkedList list2) {
        if (this.head == null) {
            this.head = list2.head;
            this.tail = list2.tail;
        } else {
            if (list2.head != null) {
                this.tail.next = list2.head;
                list2.head.prev = this.tail;
                this.tail = list2.tail;
            }
        }
        this.size += list2.size;
        list2.head = null;
        list2.tail = null;
        list2.size = 0;
    }

    private ListNode newNode(Object value) {
        return new ListNode(value);
    }

    // ---- the short names used by the layout code ----

    public Object first() {
        // Unlike getFirst, returns null on an empty list.
        return this.head == null ? null : this.head.value;
    }

    public Object last() {
        return this.tail == null ? null : this.tail.value;
    }

    public ListNode getHead() {
        return this.head;
    }

    public ListNode tail() {
        return this.tail;
    }

    public ListNode lastCell() {
        return this.tail;
    }

    public ListNode append(Object value) {
        return addLast(value);
    }

    public ListNode addCell(Object value) {
        return addLast(value);
    }

    /** Adds the value at the front, as the top of a stack. */
    public void push(Object value) {
        addFirst(value);
    }

    /** Removes and returns the first value, the top of a stack. */
    public Object pop() {
        return removeFirst();
    }

    public Object popFirst() {
        return removeFirst();
    }

    public ListNode cellOf(Object value) {
        return findNode(value);
    }

    /** The next cell, the first after the last. */
    public ListNode next(ListNode n) {
        return cyclicNext(n);
    }

    /** The previous cell, the last before the first. */
    public ListNode previous(ListNode n) {
        return cyclicPrev(n);
    }

    public Object removeCell(ListNode n) {
        return unlink(n);
    }

    /**
     * The cell itself: cells are the positions of their values in this list.
     */
    public ListNode nodeOf(ListNode n) {
        return n;
    }

    /**
     * Drops repeated values, keeping the first place of each.
     */
    public void normalize() {
        // Duplicates are found by equals and hashCode through the set, null included. The
        // successor is saved before unlink so the walk goes on past a removed cell.
        java.util.Set seen = new java.util.HashSet();
        for (ListNode n = this.head; n != null;) {
            ListNode next = n.next;
            if (!seen.add(n.value)) {
                unlink(n);
            }
            n = next;
        }
    }

    /**
     * Walks this list's cells: hasNext is true while the cursor stands on a cell, next and
     * previous follow the links, and current on a cursor past either end throws
     * NullPointerException since node is null.
     */
    public class ListCursor extends AbstractCursor implements calralia.base.impl.graph.core.model.ListCursor
    {
        ListNode node;

        protected ListCursor()
        {
            // Starts at the head; on an empty list node is null and hasNext is false at once.
            toFirst();
        }

        public boolean hasNext() {
            return this.node != null;
        }

        public void next() {
            this.node = this.node.next;
        }

        public void previous() {
            this.node = this.node.prev;
        }

        public void toFirst() {
            this.node = NodeLinkedList.this.firstNode();
        }

        public void toLast() {
            this.node = NodeLinkedList.this.lastNode();
        }

        /**
         * Reports the size of the whole list, not the cells left after the cursor.
         */
        public int size() {
            return NodeLinkedList.this.size();
        }

        public Object current() {
            return this.node.value;
        }
    }
}
