package calralia.base.graph.model;

/**
 * Directed link; nextLinks and prevLinks index 0 chain it in the from vertex's out list, index 1
 * in the to vertex's in list.
 */
public class Edge extends ListNode2
{

    Edge nextLinks[];

    Edge prevLinks[];

    Vertex from;

    Vertex to;

    int index;

    Graph network;

    protected Edge(Graph g, Vertex from, Edge prevfromlink, Vertex to, Edge prevtolink, int posfromlink, int postolink)
    {
        g.attachLinkFull(this, from, prevfromlink, to, prevtolink, posfromlink, postolink);
    }

    public Graph getNetwork()
    {
        return network;
    }

    public int getIndex()
    {
        // network is null after removal, so call this only while the edge belongs to a graph.
        if(network.linksDirty)
            network.renumberLinks();
        return index;
    }

    public Vertex getFrom()
    {
        return from;
    }

    public Vertex getTo()
    {
        return to;
    }

    public Vertex getOpposite(Vertex vertex)
    {
        // Returns to only for from; any other vertex, including one not on the edge, gets from.
        return from != vertex ? from : to;
    }

    public Edge getNextFrom()
    {
        return nextLinks[0];
    }

    public Edge getNextTo()
    {
        return nextLinks[1];
    }

    protected void clearNeighbors()
    {
        for(int i = 0; i <= 1; i++)
        {
            nextLinks[i] = null;
            prevLinks[i] = null;
        }

    }

    void init(Graph g, Vertex from, Vertex to, int capacity)
    {
        allocate(capacity);
        network = g;
        nextLinks = new Edge[2];
        prevLinks = new Edge[2];
        this.from = from;
        this.to = to;
    }

    void setNetwork(Graph g)
    {
        network = g;
    }

    boolean isFromNode(Vertex node)
    {
        return from == node;
    }

    // ---- the short names used by the layout code ----

    public int index()
    {
        return getIndex();
    }

    public Vertex source()
    {
        return from;
    }

    public Vertex target()
    {
        return to;
    }

    public Vertex getSource()
    {
        return from;
    }

    public Vertex getTarget()
    {
        return to;
    }

    public Vertex endNode()
    {
        return to;
    }

    public Vertex opposite(Vertex vertex)
    {
        return getOpposite(vertex);
    }

    /** The next edge in the out list of the source. */
    public Edge nextOut()
    {
        return nextLinks[0];
    }

    /** The next edge in the in list of the target. */
    public Edge nextIn()
    {
        return nextLinks[1];
    }

    /** Same as nextOut: the next edge leaving the same vertex. */
    public Edge nextEdge()
    {
        return nextLinks[0];
    }

    /**
     * The graph the edge is in; null while it is detached.
     */
    public Graph getAttachment()
    {
        return network;
    }
}
