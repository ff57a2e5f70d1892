package calralia.base.graph.algorithm;

import calralia.base.graph.model.Edge;
import calralia.base.graph.model.Graph;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexList;

/**
 * Orders the vertices of a directed graph by a depth first search
 * along outgoing edges: every vertex is numbered after all vertices
 * it reaches, so in an acyclic graph each edge goes from a higher
 * numbered vertex to a lower numbered one.
 */
public class TopologicalSort
{
    /**
     * order holds -1 for unvisited, -2 while on the recursion stack, and otherwise the finish
     * number.
     */
    private static class OrderVisitor 
    {
	int next;
        private void assign(Graph g,int[] order) {
	    next = 0;
	    // Only the first source is tried first; remaining vertices start their own searches in
	    // cursor order.
	    for (int i=order.length-1; i>=0; i--)
		order[i] = -1;
	    // find the first vertex that has an in degree of 0
	    for (VertexCursor vs = g.vertices();
		 vs.hasNext(); vs.advance()) {
		Vertex v = vs.current();
		if (v.inDegree()==0) {
		    visit(v,v.index(),order);
		    break;
		}
	    }
	    // now visit all the vertices not reached yet
	    for (VertexCursor vs = g.vertices();
		 vs.hasNext(); vs.advance()) {
		Vertex v = vs.current();
		int i = v.index();
		if (order[i]==-1)
		    visit(v,i,order);
	    }
        }

	private void visit(Vertex v,int vindex,int[] order) {
	    order[vindex]=-2;
	    for (Edge out = v.firstOutEdge();
		 out!=null; out = out.nextOut()) {
		Vertex u = out.target();
		int uindex = u.index();
		switch (order[uindex]) {
		default:
		// Back edges to -2 vertices (a cycle) and finished vertices are both skipped, so cyclic
		// graphs still get an order.
		case -2: break;
		case -1: visit(u,uindex,order); break;
		}
	    }
	    // Numbered after all reachable vertices, so in an acyclic graph sources get the highest
	    // numbers.
	    order[vindex] = next++;
	}
    }

    public static VertexList sort(Graph graph)
    {
	int[] order = new int[graph.nodeCount()];
	(new OrderVisitor()).assign(graph,order);
	return vertexListFromOrder(graph,order);
    }

    public static VertexList
	vertexListFromOrder(Graph graph,int[] order)
    {
	Vertex[] vlist = new Vertex[graph.vertexCount()];
	for (VertexCursor vs = graph.vertices();
	     vs.hasNext(); vs.advance()) {
	    Vertex v = vs.current();
	    // Each order value 0..n-1 is used once, so it serves as a slot; vertex indices must match
	    // nodeCount.
	    vlist[order[v.index()]] = v;
	}
	return new VertexList(vlist);
    }
}
