package calralia.base.graph.algorithm;

import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.Graph;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;

/**
 * <p> The diameter of a tree is the longest path between any two
 * leaves of the tree.
 * <p> This is the result of <code>diameterPath</code>.
 */
public class TreeDiameter
{
    /**
     * Returns a list of edges that form the diameter of the (tree)
     * graph. A depth first search records, for every vertex, its two
     * deepest branches; the path runs through the vertex where their
     * sum is largest.
     */
    public static EdgeList diameterPath(Graph tree)
    {
        // Indexed by vertex index, so indices must be 0..vertexCount-1.
        final PathInfo[] infoArray = new PathInfo[tree.vertexCount()];
        for (int i=0; i<infoArray.length; i++)
            infoArray[i] = new PathInfo();
        
        DfsVisitor visitor = new DfsVisitor() {
            @Override
			protected void onTreeEdgeReturn(Edge e, Vertex v)
            {
                Vertex u = e.opposite(v);
                PathInfo uinfo = infoArray[u.index()];
                PathInfo vinfo = infoArray[v.index()];
                // Depths count edges: a leaf child of depth 0 gives its parent depth 1.
                if ((vinfo.bestDepth+1)>uinfo.bestDepth) {
                    uinfo.secondDepth = uinfo.bestDepth;
                    uinfo.secondEdge = uinfo.bestEdge;
                    uinfo.bestDepth = vinfo.bestDepth+1;
                    uinfo.bestEdge = e;
                } else if ((vinfo.bestDepth+1)>uinfo.secondDepth) {
                    uinfo.secondDepth = vinfo.bestDepth+1;
                    uinfo.secondEdge = e;
                }
            }
        };
        visitor.setFollowOut(false);
        visitor.visit(tree);
        
        // find the vertex with the largest sum of its two deepest branches
        int best=-1;
        Vertex center=null;
        for (VertexCursor it=tree.vertices(); it.hasNext(); it.advance()) {
            Vertex v = it.current();
            PathInfo info = infoArray[v.index()];
            // For example branches of depth 3 and 2 give a path of 5 edges through this vertex.
            if (info.bestDepth+info.secondDepth>best) {
                best = info.bestDepth+info.secondDepth;
                center = v;
            }
        }
        
        EdgeList answer = new EdgeList();
        Vertex prev = center;
        // Walks the deepest branch downward; prepending makes the list start at the far leaf.
        for (Edge edge = infoArray[prev.index()].bestEdge;
             edge != null; edge = infoArray[prev.index()].bestEdge) {
            answer.addFirst(edge);
            prev = edge.opposite(prev);
        }
        prev = center;
        // After the first step the second branch continues along each child's deepest edge.
        for (Edge edge = infoArray[prev.index()].secondEdge;
             edge != null;
             edge = infoArray[prev.index()].bestEdge) {
            answer.append(edge);
            prev = edge.opposite(prev);
        }
        return answer;
    }
    
    private static class PathInfo {
        Edge bestEdge;
        Edge secondEdge;
        int bestDepth;
        int secondDepth;
    }
}
