/*
 * Contract for working out an int rank from a layout, per-vertex marks and a list of links.
 */
package calralia.base.hierarchy;

import calralia.base.layout.handler.NodeLayoutBase;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.VertexMarks;

public interface LinkRanker {
   int rank(NodeLayoutBase layout, VertexMarks marks, EdgeList links);
}
