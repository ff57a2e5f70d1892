/*
 * Declares one operation that splits a graph's vertices into an array of vertex lists, given their
 * ranks and a maximum rank.
 */
package calralia.base.hierarchy;

import calralia.base.graph.model.VertexList;
import calralia.base.graph.model.VertexMarks;
import calralia.base.layout.handler.NodeLayoutBase;

public interface GroupPartitioner {

    public VertexList[] partition(NodeLayoutBase graph, VertexMarks ranks, int maxrank);
}
