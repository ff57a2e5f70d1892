package calralia.base.graph.model;

/**
 * Cursor over vertices; current, currentNode and node return the vertex the cursor is on.
 */
public interface VertexCursor extends Cursor2
{

    public abstract Vertex current();

    public abstract Vertex currentNode();

    public abstract Vertex node();
}
