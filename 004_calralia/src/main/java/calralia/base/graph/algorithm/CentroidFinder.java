package calralia.base.graph.algorithm;

import java.util.Arrays;
import calralia.base.graph.util.Markers;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeCursor;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.Graph;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexMarks;

/*****************************************************************************

  CentroidFinder.java

  Tree helpers: checks whether a graph is a tree, orients its edges
  from a root, and finds an endpoint or centroid.

  For each vertex v the value computed is
    |S|(N - 1 - |S|) + sum over distinct child pairs s_1, s_2 of |s_1||s_2|
  where S is the set of vertices below v and N the vertex count. The
  vertex with the largest value is the centroid.

*****************************************************************************/
public class CentroidFinder
{
    public static boolean isTree(Graph graph)
    {
        TreeChecker checker = new TreeChecker();
        checker.visit(graph);
        return checker.isTree;
    }

    /**
     * A unique source, else a unique sink, else the centroid is returned.
     */
    public static Vertex findEndpoint(Graph graph) {
        VertexCursor vs = graph.vertices();
        int endpoints=0;
        Vertex endpoint=null;
        vs.reset();
        while (vs.hasNext()) {
            Vertex vertex = vs.current();
            if (vertex.inDegree()==0) {
                endpoint = vertex;
                endpoints++;
            }
            vs.advance();
        }
        if (endpoints == 1)
            return endpoint;
        endpoints=0;
        vs.reset();
        while (vs.hasNext()) {
            Vertex vertex = vs.current();
            if (vertex.outDegree()==0) {
                endpoint = vertex;
                endpoints++;
            }
            vs.advance();
        }
        if (endpoints == 1)
            return endpoint;
        return centroid(graph);
    }

    public static EdgeList orientTowardsEndpoint(Graph graph) {
        return orientTowards(graph,findEndpoint(graph));
    }

    public static Vertex centroid(Graph graph)
    {
	VertexMarks marks =
            Markers.forNodeInts(new int[graph.vertexCount()]);
        return findCentroid(graph, marks);
    }
    
    public static Vertex findCentroid(Graph graph,VertexMarks marks)
    {
        Vertex root = graph.root();
	Vertex[] current = new Vertex[1];
	int[] sizes = new int[graph.vertexCount()];
	Arrays.fill(sizes,-1);
        // Temporarily points every edge away from the root so computeCentroid can recurse along
        // out-edges; reversed later undoes it.
        EdgeList reversed = orientTowards(graph,root);
	computeCentroid(root,marks,current,sizes,-1);
        EdgeCursor edges = reversed.edgeCursor();
        while(edges.hasNext()) {
            graph.reverse(edges.current());
            edges.advance();
        }
        return current[0];
    }
    
    public static EdgeList orientTowards(Graph graph,Vertex root)
    {
        final EdgeList reversed = new EdgeList();
        DfsVisitor visitor = new DfsVisitor() {
            @Override
			protected void onEdge(Edge e,Vertex v,boolean isTree) {
                // A tree edge whose source is the far vertex points at the root, so it is flipped.
                if (isTree && e.source()==v)
                    reversed.addLast(e);
            }
        };
        visitor.setFollowOut(false);
        visitor.visit(graph,root);
        
        EdgeCursor edges = reversed.edgeCursor();
        while(edges.hasNext()) {
            graph.reverse(edges.current());
            edges.advance();
        }
        return reversed;
    }
    
    private static int computeCentroid(Vertex v,
				       VertexMarks marks,
                                       Vertex[] current,
				       int[] sizes,
                                       int maxValue)
    {
	int sum = 0;
	Edge out;
	for (out=v.firstOutEdge();out!=null;out=out.nextOut()) {
	    Vertex next = out.target();
	    // maxValue is passed down by value; each subtree's best is merged as the call returns.
	    int value = computeCentroid(next,marks,current, sizes,maxValue);
	    if (value>maxValue)
		maxValue = value;
	    sum+=(sizes)[next.index()];
	}
        // sum is the size below v; for N=7 and sum=4 this gives 4*2=8.
        int value = sum*(v.graph().nodeCount()-1-sum);
	for (out=v.firstOutEdge(); out!=null;out=out.nextOut()) {
	    Vertex u = out.target();
	    // Each unordered child pair is counted once, for example sizes 2 and 3 add 6.
	    for (Edge other = out.nextOut();
		 other!=null; other=other.nextOut()) {
		Vertex w = other.target();
		value +=
		    (sizes)[u.index()]*(sizes)[w.index()];
	    }
        }

	(marks).setInt(v,value);
	(sizes)[v.index()]=sum+1;

	if (value>maxValue) {
	    maxValue=value;
	    // Written only on strict improvement, so on ties the vertex finished first wins.
	    current[0] = v;
	}
        return maxValue;
    }

    static class TreeChecker extends DfsVisitor {
        boolean isTree = true;

        TreeChecker()
        {
            setFollowOut(false);
        }

        @Override
		protected void onEdge(Edge edge,Vertex child,boolean isTree) {
            if (!isTree)
                this.isTree = false;
        }

        @Override
		protected void onRoot(Vertex root) {
            // A second DFS tree means the graph is disconnected and thus not a tree.
            isTree = false;
        }
    }

    // ---- the names the layouts use ----

    public static boolean isValidTree(Graph graph)
    {
        return isTree(graph);
    }

    /**
     * Points every edge of the tree away from its endpoint (a unique source or sink, else the
     * centroid), in place. No edges are added, so the list of edges to remove afterwards is empty.
     */
    public static EdgeList collectEdges(Graph graph)
    {
        orientTowardsEndpoint(graph);
        return new EdgeList();
    }

    /**
     * Points every edge of the tree away from the root, in place; the list of edges to remove
     * afterwards is empty.
     */
    public static EdgeList collectEdges(Graph graph, Vertex root)
    {
        orientTowards(graph, root);
        return new EdgeList();
    }

    public static Vertex findCentroid(Graph graph)
    {
        return centroid(graph);
    }

    public static Vertex findRoot(Graph graph)
    {
        return centroid(graph);
    }

    /**
     * Points every edge of the tree away from the root, in place.
     */
    public static void computeCentroid(Graph graph, Vertex root)
    {
        orientTowards(graph, root);
    }
}
