/*
 * Gives each vertex a layer by longest path from the sources, then turns around every edge that
 * runs from a higher layer to a lower one. rank runs rankNodes first so that all ranks exist, then
 * appends the reversed edges to the caller's list and returns the layer count. Ranks are written
 * into the supplied VertexMarks, and the graph itself changes through reverseLink.
 */
package calralia.base.hierarchy;

import calralia.base.graph.algorithm.TopologicalSort;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.Graph;
import calralia.base.graph.model.LinkCursor;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexList;
import calralia.base.graph.model.VertexMarks;
import calralia.base.layout.handler.NodeLayoutBase;

public class LayerAssigner implements LinkRanker {

    public LayerAssigner() {
    }

    public int rank(NodeLayoutBase graph, VertexMarks ranks, EdgeList dedges) {
        int maxRank = rankNodes(graph, ranks);
        storeReversedEdges(graph, ranks, dedges);
        return maxRank;
    }

    // longest-path layering over a topological order; returns the number of layers
    int rankNodes(Graph g, VertexMarks ranks) {
        VertexList nodes = TopologicalSort.sort(g);
        nodes.normalize();
        int maxRank = 0;
        VertexCursor nidx = nodes.cursor();
        while (nidx.hasNext()) {
            // Every vertex starts at -1, so a vertex with no in-neighbours ends at rank 0 after
            // the increment below.
            ranks.setInt(nidx.currentNode(), -1);
            nidx.next();
        }
        nidx = nodes.cursor();
        while (nidx.hasNext()) {
            Vertex v = nidx.currentNode();
            int r = -1;
            VertexCursor preds = v.getInNeighborCursor();
            while (preds.hasNext()) {
                r = Math.max(r, ranks.getInt(preds.currentNode()));
                preds.next();
            }
            // One more than the highest predecessor rank; e.g. predecessors at ranks 0 and 2 give
            // rank 3.
            r++;
            ranks.setInt(v, r);
            maxRank = Math.max(maxRank, r);
            nidx.next();
        }
        // Ranks are zero-based, so the count is the top rank plus one; an empty graph still yields
        // 1.
        return maxRank + 1;
    }

    private void storeReversedEdges(Graph g, VertexMarks ranks, EdgeList dest) {
        EdgeList reversed = findReversedEdges(g, ranks);
        dest.addAll(reversed);
    }

    public static EdgeList findReversedEdges(Graph g, VertexMarks ranks) {
        EdgeList reversed = new EdgeList();
        LinkCursor lidx = g.getLinkCursor();
        while (lidx.hasNext()) {
            Edge edge = lidx.currentLink();
            // Only strictly descending edges are reversed, so edges between equal ranks keep their
            // direction; the same edge object is reversed in place and then recorded.
            if (ranks.getInt(edge.getFrom()) > ranks.getInt(edge.getTo())) {
                g.reverseLink(edge);
                reversed.add(edge);
            }
            lidx.next();
        }
        return reversed;
    }
}
