package calralia.base.graph.algorithm;

import calralia.base.graph.model.Graph;
import calralia.base.graph.model.VertexCursor;

/**
 * Lets an algorithm take its starting vertices from a caller-chosen source.
 */
public interface VertexProvider
{
    public VertexCursor vertexCursor(Graph graph);
}
