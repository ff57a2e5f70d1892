package calralia.base.graph.algorithm;

import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeCursor;
import calralia.base.graph.model.Graph;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexIntMap;
import calralia.base.graph.model.VertexMarks;
import calralia.base.util.VisitState;

/*****************************************************************************

  DfsVisitor.java

  A depth-first search visitor. This is a recursive implementation
  that 
    (1) may fail on deep trees or for large graphs,
    (2) calls visitor methods when objects arrive and depart.

    Preorder numbers are computed for all vertices encountered,
    postorder numbers for all vertices departing.
    Each edge is followed at most once, as a tree edge or a
    non-tree edge.

*****************************************************************************/
public class DfsVisitor {
    protected VertexMarks	states;
    private VertexIntMap	edgeMarks;
    private int			preCounter;
    private int			postCounter;
    private boolean		visitAll;
    /**
     * False follows in-edges; either way cur.opposite is used, so the search walks against or
     * along edges.
     */
    private boolean followOut = false;

    public DfsVisitor() { visitAll = true; }

    public void setFollowOut(boolean followOut) {
        this.followOut = followOut;
    }

    public void setVisitAll(boolean visitAll) {
        this.visitAll = visitAll;
    }

    public void visit(Graph g)
    { 
        // An empty graph has no first vertex to start from.
        if (g.vertexCount() == 0) return;
	visit(g,g.vertices().current());
    }
    
    public void visit(Graph g,Vertex root)
    { 
	states = g.createVertexMarks(); 
	edgeMarks = g.createEdgeMarks();
	preCounter = 0;
	postCounter = 0;
        dfs(root);
        if (visitAll) {
            for (VertexCursor it=g.vertices();it.hasNext();it.advance()) {
                Vertex vertex = it.current();
                // A null state means unvisited; every such vertex starts a new DFS tree, reported
                // via onRoot.
                if (states.getObject(vertex) == null) {
                    onRoot(vertex);
                    dfs(vertex);
                }
            }
        }
	// Marks are released on return, so subclasses must not keep the states map.
	g.releaseVertexMarks(states);
	g.releaseEdgeMarks(edgeMarks);
    }

    //-------------------------------------------------------------
    
    private void dfs(Vertex v)
    {	
	preCounter++;
	int	pre = preCounter;
	states.setObject(v,VisitState.IN_PROGRESS);
	onPreVisit(v, pre);
	EdgeCursor children = followOut?v.outEdges():v.edges();
	for (; children.hasNext(); children.advance()) {
	    Edge cur = children.current();
	    // Each edge is taken once, so an undirected walk never re-follows the edge it came by.
	    if (edgeMarks.getBoolean(cur))
		continue;
	    edgeMarks.setBoolean(cur, true);
	    Vertex next = cur.opposite(v);
	    if (states.getObject(next) == null) {
		onEdge(cur, next,true);
		// Recursion depth equals the path length, so long chains can overflow the stack.
		dfs(next);
		onTreeEdgeReturn(cur, next);
	    } else {
		onEdge(cur, next, false);
	    }
        }
	postCounter++;
	onPostVisit(v, pre, postCounter);
	states.setObject(v,VisitState.DONE);
    }

    //-------------------------------------------------------------
    // Override these methods to realize effects
    protected void onPreVisit(Vertex v, int preCounter)
    {
        visit(v, preCounter);
    }

    /**
     * Called when a vertex is reached, with its preorder number (from onPreVisit).
     */
    public void visit(Vertex v, int index)
    { }

    private boolean iterative = false;

    /**
     * A hint for deep graphs; this search recurses either way.
     */
    public void setIterative(boolean iterative)
    {
        this.iterative = iterative;
    }

    /**
     * Same as visit(g, root).
     */
    public void traverse(Graph g, Vertex root)
    {
        visit(g, root);
    }

    protected void onPostVisit(Vertex v, int preCounter, int postCounter)
    { }

    protected void onEdge(Edge e, Vertex v, boolean isTree)
    { }

    protected void onTreeEdgeReturn(Edge e, Vertex v)
    { }

    protected void onRoot(Vertex v)
    { }
}
