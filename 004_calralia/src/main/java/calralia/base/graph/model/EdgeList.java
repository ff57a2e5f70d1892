/*
 * Narrows the node-based linked list to edges: first, last and removeFirst cast the inherited
 * results to Edge, and every cursor method returns a new inner EdgeListCursor over this list. An
 * element that is not an Edge makes these casts throw ClassCastException.
 */
package calralia.base.graph.model;

/**
 * A linked list of edges.
 */
public class EdgeList extends NodeLinkedList {

    public EdgeList() {
        super();
    }

    public EdgeList(Cursor2 cursor) {
        super(cursor);
    }

    public EdgeList(Object[] edges) {
        super(edges);
    }

    public Edge first() {
        return (Edge) super.first();
    }

    public Edge removeFirst() {
        return (Edge) super.removeFirst();
    }

    public Edge last() {
        return (Edge) super.last();
    }

    /**
     * Takes from the front, so it returns the element that first returned.
     */
    public Edge pop() {
        return removeFirst();
    }

    /**
     * Adds the edges the cursor walks, from where it stands.
     */
    public void addAll(LinkCursor cursor) {
        addFrom(cursor);
    }

    public void addAll(EdgeList edges) {
        // The cast selects the inherited Collection overload; without it, this call would resolve
        // to addAll(EdgeList) and recurse without end.
        addAll((java.util.Collection) edges);
    }

    /**
     * A cursor over the edges, which is also a cursor of this list (see removeAt).
     */
    public EdgeListCursor cursor() {
        return new EdgeListCursor();
    }

    public EdgeCursor linkCursor() {
        return new EdgeListCursor();
    }

    public EdgeCursor edgeCursor() {
        return new EdgeListCursor();
    }

    /**
     * An inner class, so each cursor is bound to the list that made it; current, currentLink and
     * edge all return the same element.
     */
    public class EdgeListCursor extends ListCursor implements EdgeCursor {

        public Edge current() {
            return (Edge) super.current();
        }

        public Edge currentLink() {
            return (Edge) super.current();
        }

        public Edge edge() {
            return (Edge) super.current();
        }
    }
}
