package calralia.base.graph.model;

/**
 * Cursor over vertices; currentNode returns the vertex the cursor is on.
 */
public interface VertexCursor extends Cursor2
{

    public abstract Vertex currentNode();
}
