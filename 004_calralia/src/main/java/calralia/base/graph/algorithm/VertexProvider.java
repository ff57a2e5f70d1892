package calralia.base.graph.algorithm;

import calralia.base.graph.model.Graph;
import calralia.base.graph.model.VertexCursor;

/**
 * Gives the vertices of a graph in the order an algorithm should take them.
 */
public interface VertexProvider
{
    public VertexCursor layout(Graph graph);
}
