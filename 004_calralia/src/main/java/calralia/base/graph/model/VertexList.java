/*
 * Narrows the node-based linked list to vertices: first, last and removeFirst cast the inherited
 * results to Vertex, and each cursor method returns a fresh inner VertexListCursor bound to this
 * list. An element that is not a Vertex makes these casts throw ClassCastException.
 */
package calralia.base.graph.model;

/**
 * A linked list of vertices.
 */
public class VertexList extends NodeLinkedList {

    public VertexList() {
        super();
    }

    public VertexList(Cursor2 cursor) {
        super(cursor);
    }

    public VertexList(Object[] vertices) {
        super(vertices);
    }

    public Vertex first() {
        return (Vertex) super.first();
    }

    public Vertex removeFirst() {
        return (Vertex) super.removeFirst();
    }

    public Vertex last() {
        return (Vertex) super.last();
    }

    /**
     * popNode, popFirst and pop all remove from the front, so each returns the element that first
     * returned.
     */
    public Vertex popNode() {
        return removeFirst();
    }

    public Vertex popFirst() {
        return removeFirst();
    }

    public Vertex pop() {
        return removeFirst();
    }

    /**
     * A cursor over the vertices, which is also a cursor of this list (see removeAt).
     */
    public VertexListCursor cursor() {
        return new VertexListCursor();
    }

    public VertexCursor vertexCursor() {
        return new VertexListCursor();
    }

    public VertexCursor nodes() {
        return new VertexListCursor();
    }

    /**
     * current, currentNode and node return the same element, each being the inherited current cast
     * to Vertex.
     */
    public class VertexListCursor extends ListCursor implements VertexCursor {

        public Vertex current() {
            return (Vertex) super.current();
        }

        public Vertex currentNode() {
            return (Vertex) super.current();
        }

        public Vertex node() {
            return (Vertex) super.current();
        }
    }
}
