/*
 * Finds the connected components of a graph, ignoring edge direction, and its biconnected blocks,
 * and adds edges that chain components or blocks together so callers can remove them later.
 * labelComponents seeds a flood fill from each unlabeled vertex, and collectComponents turns the
 * labels into vertex lists. BlockVisitor is a depth-first search that keeps preorder and low
 * numbers and a stack of edges; it writes a block id for each edge it follows and an articulation
 * flag for vertices. groupEdgesByBlock turns those ids into edge lists, and blockChain uses the
 * lists and flags to pick one endpoint per block and link the endpoints in order.
 */
package calralia.base.graph.algorithm;

import calralia.base.graph.util.Markers;
import calralia.base.graph.util.NodeQueue;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeCursor;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.Graph;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexIntMap;
import calralia.base.graph.model.VertexList;
import calralia.base.graph.model.VertexMarks;

/**
 * A Biconnected component is a maximal set of vertices such that the
 * removal of any vertex preserves connectivity. Cutvertices occur in
 * more than one biconnected component.
 */
public class BiconnectedComponents
{
    /**
     * The connected components of <code>graph</code>, each as a list
     * of vertices.
     */
    public static VertexList[] components(Graph graph)
    {
        // One int slot per node; labelComponents overwrites the slot of every vertex before
        // reading it, so the array's zero start does not matter.
        VertexMarks components =
            Markers.forNodeInts(new int[graph.nodeCount()]);
        int componentCount = labelComponents(graph,components);
        return collectComponents(graph,components,componentCount);
    }

    /**
     * Writes a component id from 0 to the returned count minus one for every vertex and returns
     * the count. All marks are first reset to -1, the unvisited flag, then each vertex still at -1
     * seeds a new component in vertex order. Example: vertices a, b, c with one edge a to b give a
     * and b id 0, c id 1, and a return of 2; an empty graph returns 0.
     */
    public static int labelComponents(Graph graph,VertexMarks components)
    {
	{
	    VertexCursor vs = graph.vertices();
	    while (vs.hasNext()) {
		(components).setInt(vs.current(), -1);
		vs.advance();
	    }
	}
        int		maxComponent = 0;
        // One queue is shared by every flood fill; each fill runs until the queue is empty, so the
        // next one starts from an empty queue.
        NodeQueue	queue = new NodeQueue(graph.nodeCount());
	for (VertexCursor vs = graph.vertices();
	     vs.hasNext(); vs.advance()) {
	    Vertex	vertex = vs.current();
	    if ((components).getInt(vertex) == -1) {
		// The post-increment hands the current count to this component as its id, then raises the
		// count for the next one.
		labelComponent(vertex,
			       queue,components,maxComponent++);
	    }
        }
        return maxComponent;
    }

    public static VertexList[] collectComponents(Graph graph,
                                                 VertexMarks components,
                                                 int componentCount)
    {
        // Needs every vertex labeled in 0..componentCount-1, as labelComponents leaves them; a -1
        // or larger label would index outside the array. Vertices join their list in graph vertex
        // order.
        VertexList[] answer = new VertexList[componentCount];
        for (int i=0; i<answer.length; i++)
            answer[i] = new VertexList();
	{
            VertexCursor it = graph.vertices();
            while (it.hasNext()) {
                answer[(components).getInt(it.current())].addLast(it.current());
                it.advance();
            }
        }
        return answer;
    }

    /**
     * Each vertex is marked when it is pushed, not when it is popped, so no vertex enters the
     * queue twice.
     */
    private static void labelComponent(Vertex vertex,
				       NodeQueue queue,
                                       VertexMarks components, int i )
    {
	queue.push(vertex);
	{
            (components).setInt(vertex, i);
        }

	while (!queue.isEmpty()) {
	    vertex = (Vertex) queue.pop();

	    for (Edge cur = vertex.firstOutEdge(); cur != null; cur = cur.nextOut()) {
		Vertex	next = cur.target();
		if ((components).getInt(next) == -1) {
		    {
			(components).setInt(next, i);
		    }
		    queue.push(next);
		}
            }
	    // In-edges are followed as well as out-edges, so vertices joined only by edges pointing
	    // the other way still share a component.
	    for (Edge cur = vertex.firstInEdge(); cur != null; cur = cur.nextIn()) {
		Vertex	prev = cur.source();
		if ((components).getInt(prev) == -1) {
		    {
			(components).setInt(prev, i);
		    }
		    queue.push(prev);
		}
            }
        }
    }

    /**
     * Adds the edges that chain together the connected components and
     * returns them.
     */
    public static EdgeList chainEdges(Graph graph)
    {
        EdgeList answer = new EdgeList();
        VertexList[] components = components(graph);
        // For k components this adds k-1 edges, from the first vertex of component i to the last
        // of component i+1; three components give two edges, and with zero or one component the
        // loop does not run and the list stays empty.
        for (int i=0; i<components.length-1; i++)
        answer.add(graph.addEdge(components[i].first(),components[i+1].last()));
        return answer;
    }

    /**
     * Partition all the edges of <code>graph</code> into blocks.
     */
    public static EdgeList[] groupEdgesByBlock(Graph graph,
					       VertexIntMap blockIds,
					       int componentCount)
    {
	// Every edge's block id must be in 0..componentCount-1; within each list, edges keep graph
	// edge order.
	EdgeList[]	answer = new EdgeList[componentCount];
	for (int i=0; i<answer.length; i++)
	    answer[i] = new EdgeList();
	for (EdgeCursor cur = graph.edges();
	     cur.hasNext(); cur.advance()) {
	    answer[(blockIds).getInt(cur.current())].add(cur.current());
	}
	return answer;
    }

    /**
     * Adds the edges that chain together the biconnected components and
     * returns them.
     */
    public static EdgeList blockChain(Graph graph)
    {
        EdgeList answer = new EdgeList();
	VertexMarks articulation =
	    Markers.forNodeBooleans(new boolean[graph.nodeCount()]);
	VertexIntMap blockIds =
                Markers.forElementInts(new int[graph.edgeCount()]);
	// Fills blockIds for the edges and articulation for the vertices; the returned count sizes the
	// block lists.
	int componentCount = labelBlocks(graph,blockIds,articulation);
        EdgeList[] blocks = groupEdgesByBlock(graph,blockIds,
                                              componentCount);
        // With a single block there is nothing to chain and the empty list is returned.
        if (blocks.length > 1) {
            VertexList endpoints = new VertexList();
            for (int i=0; i<blocks.length; i++) {
                EdgeList edges = blocks[i];
                Vertex endpoint = null;
                // if a block has only one edge, an end of degree one
                // is the end point
                //
                // if a block has only one articulation point, another
                // vertex of its first edge is used as the endpoint
                if (edges.size()==1) {
                    Edge edge = edges.first();
                    if (edge.source().degree()==1)
                        endpoint = edge.source();
                    else if (edge.target().degree() == 1)
                        endpoint = edge.target();
                } else {
                    // endpoint records the first articulation vertex met; a second, different one
                    // clears it and stops the scan, so only a block touching exactly one
                    // articulation vertex keeps a candidate. A block with none also ends with
                    // null.
                    for(EdgeCursor cur=edges.edgeCursor();cur.hasNext();cur.advance()) {
                        Edge edge = cur.current();
                        if (articulation.getBoolean(edge.source())) {
                            if (endpoint==null)
                                endpoint = edge.source();
                            else if (endpoint!=edge.source()) {
                                endpoint=null;
                                break;
                            }
                        }
                        if (articulation.getBoolean(edge.target())) {
                            if (endpoint==null)
                                endpoint = edge.target();
                            else if (endpoint!=edge.target()) {
                                endpoint = null;
                                break;
                            }
                        }
                    }
                    // The candidate is replaced by the first edge's source, or by its target when
                    // the source is the articulation vertex itself.
                    if (endpoint!=null) {
                        // take the end of the first edge that is not the articulation point
			Edge edge = edges.first();
                        if (edge.source()!=endpoint)
                            endpoint=edge.source();
                        else
                            endpoint=edge.target();
                    }
                }
                // Blocks without an endpoint are skipped, such as a single edge with no end of
                // degree one.
                if (endpoint!=null)
                    endpoints.add(endpoint);
            }
            // Links the endpoints one after another in block order: endpoints x, y, z give the
            // edges x-y and y-z.
            Vertex prev = endpoints.popFirst();
            while(!endpoints.isEmpty()) {
            	Vertex next = endpoints.popFirst();
            	answer.addLast(graph.addEdge(prev,next));
            	prev = next;
            }
	}
	return answer;
    }

    public static int labelBlocks(Graph graph,VertexIntMap blockIds,
				  VertexMarks articulation)
    {
	// Block ids run from 0 to the returned count minus one, in the order the search closes blocks.
	BlockVisitor visitor = new BlockVisitor(blockIds,articulation);
	visitor.visit(graph);
	return visitor.blockCount;
    }

    /**
     * disc holds each vertex's preorder number and low the smallest preorder number reachable from
     * its subtree through one non-tree edge; edgeStack holds the edges followed but not yet put in
     * a block.
     */
    static class BlockVisitor extends DfsVisitor {
	VertexMarks	articulation;
	VertexIntMap	blockIds;
	int[]		low;
	int[]		disc;
	NodeQueue	edgeStack;
	int		blockCount;
	boolean		rootSeen;

	BlockVisitor(VertexIntMap blockIds,
		     VertexMarks articulation)
	{
	    this.articulation = articulation;
	    this.blockIds = blockIds;
	    this.rootSeen = false;
	}

	public void visit(Graph g)
	{
	    // The arrays are indexed by v.index() and sized here, before super.visit starts firing the
	    // callbacks that use them.
	    low = new int[g.vertexCount()];
	    disc = new int[g.vertexCount()];
	    edgeStack = new NodeQueue(g.edgeCount());
	    super.visit(g);
	}

        protected void onPreVisit(Vertex v, int pre)
	{
	    (disc)[v.index()] = (low)[v.index()] = pre;
	}

        protected void onEdge(Edge edge, Vertex next, boolean isTree)
	{
	    // Every followed edge, tree or not, is pushed, so each one lands in the block that is
	    // popped when its enclosing tree edge closes.
	    edgeStack.push(edge);
	    if (!isTree) {
		// pred is the vertex being scanned and next the already-visited other end, so the back
		// edge lets pred reach next's preorder number.
		Vertex pred = edge.opposite(next);
		(low)[pred.index()] =
		    Math.min((low)[pred.index()],
			     (disc)[next.index()]);
	    }
	}

        protected void onRoot(Vertex root)
	{
	    // Resets the root test for each new search tree; the first tree relies on the false set in
	    // the constructor.
	    rootSeen = false;
	}

        protected void onTreeEdgeReturn(Edge edge, Vertex next)
	{
            Vertex pred = edge.opposite(next);
	    // The subtree under next cannot reach above pred, so pred separates it: the edges pushed
	    // since this tree edge, plus the edge itself, form one block.
	    if ((low)[next.index()] >= (disc)[pred.index()]) {
		while (edgeStack.peek() != edge)
		    (blockIds).setInt(edgeStack.pop(), blockCount);
		(blockIds).setInt(edgeStack.pop(), blockCount);
		blockCount++;
		// A non-empty stack means pred still has edges toward its parent, so pred is an
		// articulation point. An empty stack means pred is a search root: the first block closed
		// there only sets rootSeen, and a later one marks it, since a root separates only with two
		// or more tree children.
		if (!edgeStack.isEmpty())
		    articulation.setBoolean(pred, true);
		else if (rootSeen)
		    articulation.setBoolean(pred, true);
		else
		    rootSeen = true;
	    }
	    (low)[pred.index()] =
		Math.min((low)[pred.index()],
				(low)[next.index()]);
	}
    }

    // ---- the names the layouts use ----

    public static int markComponents(Graph graph, VertexMarks components)
    {
        return labelComponents(graph, components);
    }

    /**
     * Adds the edges that join the connected components into one; they are returned to be
     * removed later.
     */
    public static EdgeList leafQueue(Graph graph)
    {
        return chainEdges(graph);
    }

    /**
     * Adds the edges that join the blocks so that no articulation point is left; they are
     * returned to be removed later.
     */
    public static EdgeList findLeaves(Graph graph)
    {
        return blockChain(graph);
    }

    public static EdgeList[] collectBlocks(Graph graph, VertexIntMap blockIds, int blockCount)
    {
        // Same grouping as groupEdgesByBlock, with blockCount as the number of lists.
        return groupEdgesByBlock(graph, blockIds, blockCount);
    }
}
