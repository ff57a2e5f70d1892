/*
 * Holds vertices and edges in two ChainLists, plus two IndexPools that hand out slot indices for
 * per-element data. Vertex and Edge constructors call back attachNewNode and attachLinkFull. Those
 * size the element's slot array, append it, and hook an edge into the adjacency lists of both its
 * ends. Removal unhooks an element and sets its graph to null, but keeps its chain links and a
 * stamp, so addNode and addLink can put it back and clear slots that went stale. Indices are
 * renumbered lazily: removing or re-adding sets a dirty flag, and getIndex renumbers before it
 * answers. Many public methods are other names that forward to these.
 */
package calralia.base.graph.model;

import java.util.Comparator;
import java.util.Hashtable;

public class Graph
{

    ChainList nodes;

    ChainList links;

    /**
     * Set when a removal or re-add leaves the vertex indices with gaps or out of list order.
     * renumberNodes clears it.
     */
    boolean nodesDirty;

    boolean linksDirty;

    private IndexPool nodeSlots;

    private IndexPool linkSlots;

    private Hashtable properties;

    public Graph()
    {
        nodes = new ChainList();
        links = new ChainList();
        // Every element starts with 3 slots. When all of them are handed out, the pool adds 5 more
        // to every element in the list. For example, the fourth accessor grows each array to 8 and
        // gets index 3.
        nodeSlots = new IndexPool(3, 5);
        linkSlots = new IndexPool(3, 5);
        nodesDirty = false;
        linksDirty = false;
        // Maps a key to a ReadAccessor. Hashtable throws NullPointerException on a null key or
        // value.
        properties = new Hashtable(11);
    }

    public Vertex createNode()
    {
        return new Vertex(this);
    }

    public Edge createLink(Vertex from, Vertex to)
    {
        // Null previous links append the new edge at the end of its source's out list and its
        // target's in list.
        return createLinkIndexed(from, null, to, null, 0, 0);
    }

    /**
     * In i and j, 0 places the edge after the given previous link and any other value places it
     * before. A null previous link appends.
     */
    public Edge createLinkIndexed(Vertex from, Edge prevFromLink, Vertex to, Edge prevToLink, int i, int j)
    {
        return new Edge(this, from, prevFromLink, to, prevToLink, i, j);
    }

    public void removeNode(Vertex vertex)
    {
        removeNodeInternal(vertex);
    }

    private void removeNodeInternal(Vertex vertex)
    {
        Edge edge = null;
        // removeLink unhooks the edge, which moves heads[0] on, so these loops end. A self-loop
        // leaves both lists in its first removal.
        while((edge = vertex.heads[0]) != null)
            removeLink(edge);
        while((edge = vertex.heads[1]) != null)
            removeLink(edge);
        nodes.remove(vertex);
        // The stamp lets addNode clear only the slots handed out while the vertex was away.
        vertex.removedAt = nodeSlots.handedOut;
        // A null graph marks the vertex as detached; containsNode relies on this.
        vertex.network = null;
        nodesDirty = true;
    }

    public void removeLink(Edge edge)
    {
        removeLinkInternal(edge);
    }

    private void removeLinkInternal(Edge edge)
    {
        // Only an edge of this graph may be removed. A detached edge has a null graph and also
        // fails this check.
        if(edge.getNetwork() != this)
            throw new IllegalArgumentException();
        disconnectLink(edge, edge.getFrom(), edge.getTo());
        links.remove(edge);
        edge.removedAt = linkSlots.handedOut;
        // A detached edge keeps from, to and its chain next, which addLink uses to put it back.
        edge.setNetwork((Graph)null);
        linksDirty = true;
    }

    public void insertLink(Edge edge)
    {
        addLink(edge);
    }

    public void deleteNode(Vertex vertex)
    {
        removeNode(vertex);
    }

    public void insertNode(Vertex vertex)
    {
        addNode(vertex);
    }

    public void addNode(Vertex vertex)
    {
        // The index is provisional. The dirty flag makes the next getIndex renumber the whole
        // list.
        vertex.index = nodes.size();
        vertex.setNetwork(this);
        // Every edge of the vertex was removed when it left, so it comes back with empty adjacency
        // lists.
        vertex.resetLinks();
        // The pool may have grown while the vertex was away, so its array can be shorter than the
        // current capacity.
        if(vertex.values.length < nodeSlots.capacity)
            nodeSlots.growArray(vertex, vertex.values.length, nodeSlots.capacity);
        // Slots handed out while it was away still hold what their former owners left.
        nodeSlots.clearSlotsSince(vertex, vertex.removedAt);
        nodes.append(vertex);
        nodesDirty = true;
    }

    public void addLink(Edge edge)
    {
        if(edge.getNetwork() != null)
            throw new IllegalArgumentException();
        if(edge.values.length < linkSlots.capacity)
            linkSlots.growArray(edge, edge.values.length, linkSlots.capacity);
        linkSlots.clearSlotsSince(edge, edge.removedAt);
        // put the link back before its former successor if that one is still part of this graph
        if(edge.getNext() != null && ((Edge)edge.getNext()).getNetwork() == this)
            links.insertBefore(edge, edge.getNext());
        else
            links.append(edge);
        edge.setNetwork(this);
        // Drops the stale adjacency pointers left from before removal. The edge is then appended
        // at the end of both lists, not at its old position there.
        edge.clearNeighbors();
        connectLink(edge, edge.getFrom(), null, edge.getTo(), null, 0, 0);
        linksDirty = true;
    }

    public void setLinkEnds(Edge edge, Vertex from, Vertex to)
    {
        Vertex oldFrom = edge.getFrom();
        Vertex oldTo = edge.getTo();
        // A detached edge only gets new ends. addLink hooks it in later.
        if(edge.getNetwork() == null)
        {
            edge.from = from;
            edge.to = to;
        } else
        {
            if(oldFrom != from)
            {
                oldFrom.unlinkLink(edge, 0, 0);
                edge.from = from;
                // The edge moves to the end of its new source's out list. The same happens for the
                // target's in list below.
                from.insertLinkAfter(edge, null, 0, 0, 0);
            }
            if(oldTo != to)
            {
                oldTo.unlinkLink(edge, 1, 1);
                edge.to = to;
                to.insertLinkAfter(edge, null, 1, 1, 0);
            }
        }
    }

    public void reverseLink(Edge edge)
    {
        // An edge A→B becomes B→A: it is appended to B's out list and A's in list. For a self-loop
        // both ends stay and nothing moves.
        setLinkEnds(edge, edge.getTo(), edge.getFrom());
    }

    public void detachLink(Edge edge)
    {
        removeLinkInternal(edge);
    }

    public boolean containsNode(Vertex vertex)
    {
        return vertex.getNetwork() == this;
    }

    public boolean containsLink(Edge edge)
    {
        return edge.getNetwork() == this;
    }

    public Vertex getFirstNode()
    {
        return (Vertex)nodes.first();
    }

    public VertexCursor getNodeCursor()
    {
        return nodes.vertexCursor();
    }

    public int getNodeCount()
    {
        return nodes.size();
    }

    public int countNodes()
    {
        return nodes.size();
    }

    public int getLinkCount()
    {
        return links.size();
    }

    public int countLinks()
    {
        return links.size();
    }

    public boolean isEmpty()
    {
        return nodes.isEmpty();
    }

    public void sortAdjacency(Comparator inComparator, Comparator outComparator)
    {
        // One buffer is shared by every vertex. A side list never holds more than all the edges of
        // the graph.
        Edge edges[] = new Edge[getLinkCount()];
        if(inComparator != null && outComparator != null)
        {
            // With both comparators, the in lists are sorted before the out lists. With neither,
            // nothing happens.
            for(VertexCursor cursor = getNodeCursor(); cursor.hasNext(); cursor.next())
            {
                cursor.currentNode().sortLinks(inComparator, 1, edges);
                cursor.currentNode().sortLinks(outComparator, 0, edges);
            }

        } else
        if(outComparator == null && inComparator != null)
        {
            for(VertexCursor cursor = getNodeCursor(); cursor.hasNext(); cursor.next())
                cursor.currentNode().sortLinks(inComparator, 1, edges);

        } else
        if(outComparator != null && inComparator == null)
        {
            for(VertexCursor cursor = getNodeCursor(); cursor.hasNext(); cursor.next())
                cursor.currentNode().sortLinks(outComparator, 0, edges);

        }
    }

    public VertexMarks nodeAccessor()
    {
        // Each mark is one index into every vertex's values array. Hand it back with
        // releaseNodeAccessor so the index can be reused.
        return nodeSlots.createAccessor(nodes);
    }

    public VertexIntMap linkAccessor()
    {
        return linkSlots.createHandle(links);
    }

    public void releaseNodeAccessor(VertexMarks accessor)
    {
        nodeSlots.releaseAccessor(accessor, nodes);
    }

    public void releaseLinkAccessor(VertexIntMap handle)
    {
        linkSlots.releaseAccessor(handle, links);
    }

    public ReadAccessor getProperty(Object key)
    {
        // Null for a key that was never set.
        return (ReadAccessor)properties.get(key);
    }

    public void setProperty(Object key, ReadAccessor accessor)
    {
        properties.put(key, accessor);
    }

    public void removeProperty(Object key)
    {
        properties.remove(key);
    }

    private void connectLink(Edge edge, Vertex from, Edge prevFromLink, Vertex to, Edge prevToLink, int i, int j)
    {
        // Side 0 is the source's out list, using the edge's slot 0. Side 1 is the target's in
        // list, using slot 1.
        from.insertLinkAfter(edge, prevFromLink, 0, 0, i);
        to.insertLinkAfter(edge, prevToLink, 1, 1, j);
    }

    private void disconnectLink(Edge edge, Vertex from, Vertex to)
    {
        from.unlinkLink(edge, 0, 0);
        to.unlinkLink(edge, 1, 1);
    }

    /**
     * Numbers the vertices 0, 1, 2 and so on in list order. For example, after B is removed from
     * A, B, C, the vertex C gets 1.
     */
    void renumberNodes()
    {
        int i = 0;
        for(VertexCursor cursor = getNodeCursor(); cursor.hasNext(); cursor.next())
            cursor.currentNode().index = i++;

        nodesDirty = false;
    }

    void renumberLinks()
    {
        int i = 0;
        for(LinkCursor cursor = getLinkCursor(); cursor.hasNext(); cursor.next())
            cursor.currentLink().index = i++;

        linksDirty = false;
    }

    void attachNewNode(Vertex vertex)
    {
        // Sizes the slot array to the pool's current capacity, so every accessor index handed out
        // so far is in range.
        vertex.init(this, nodeSlots.capacity);
        // The count before appending equals the new last position, so the index is already correct
        // and no dirty flag is needed.
        vertex.index = nodes.size();
        nodes.append(vertex);
    }

    void attachLinkFull(Edge edge, Vertex from, Edge prevFromLink, Vertex to, Edge prevToLink, int i, int j)
    {
        edge.init(this, from, to, linkSlots.capacity);
        edge.index = links.size();
        links.append(edge);
        connectLink(edge, edge.getFrom(), prevFromLink, edge.getTo(), prevToLink, i, j);
    }

    public LinkCursor getLinkCursor()
    {
        return links.edgeCursor();
    }

    // ---- the short names used by the layout code ----

    public VertexCursor vertices()
    {
        return nodes.vertexCursor();
    }

    public VertexCursor nodes()
    {
        return nodes.vertexCursor();
    }

    public VertexCursor getVertices()
    {
        return nodes.vertexCursor();
    }

    public EdgeCursor edges()
    {
        return links.edgeCursor();
    }

    public EdgeCursor getEdges()
    {
        return links.edgeCursor();
    }

    public EdgeCursor linkCursor()
    {
        return links.edgeCursor();
    }

    public int vertexCount()
    {
        return nodes.size();
    }

    public int nodeCount()
    {
        return nodes.size();
    }

    public int edgeCount()
    {
        return links.size();
    }

    /** An upper bound of the vertex indices (they run from 0 to the count less one). */
    public int nodeCapacity()
    {
        // Because getIndex renumbers first, every index it returns is below this count.
        return nodes.size();
    }

    /** An upper bound of the edge indices. */
    public int edgeCapacity()
    {
        return links.size();
    }

    /** The first vertex (the root of a tree built root first). */
    public Vertex root()
    {
        return getFirstNode();
    }

    public Edge addEdge(Vertex from, Vertex to)
    {
        return createLink(from, to);
    }

    public void removeEdge(Edge edge)
    {
        removeLink(edge);
    }

    public void reverse(Object edge)
    {
        reverseLink((Edge) edge);
    }

    public void reverseEdge(Edge edge)
    {
        reverseLink(edge);
    }

    public void sortEdges(Comparator inComparator, Comparator outComparator)
    {
        sortAdjacency(inComparator, outComparator);
    }

    public VertexMarks createVertexMarks()
    {
        return nodeAccessor();
    }

    public VertexMarks createNodeMarks()
    {
        return nodeAccessor();
    }

    public VertexIntMap createEdgeMarks()
    {
        return linkAccessor();
    }

    public VertexIntMap createVertexIntMap()
    {
        return linkAccessor();
    }

    public void releaseVertexMarks(VertexMarks marks)
    {
        releaseNodeAccessor(marks);
    }

    public void releaseMarks(VertexMarks marks)
    {
        releaseNodeAccessor(marks);
    }

    public void release(VertexMarks marks)
    {
        releaseNodeAccessor(marks);
    }

    public void releaseEdgeMarks(VertexIntMap marks)
    {
        releaseLinkAccessor(marks);
    }

    public void releaseVertexIntMap(VertexIntMap marks)
    {
        releaseLinkAccessor(marks);
    }

    public void release(VertexIntMap marks)
    {
        releaseLinkAccessor(marks);
    }

    public ReadAccessor getAccessor(Object key)
    {
        return getProperty(key);
    }

    public void setLayoutProperty(Object key, ReadAccessor accessor)
    {
        setProperty(key, accessor);
    }

    public void removeLayoutProperty(Object key)
    {
        removeProperty(key);
    }

    public void attachNode(Vertex vertex)
    {
        addNode(vertex);
    }

    public void detachNode(Vertex vertex)
    {
        removeNode(vertex);
    }

    public void attachLink(Edge edge)
    {
        addLink(edge);
    }

    /**
     * Puts the edge first among the edges leaving its source.
     */
    public void moveLinkFirst(Edge edge)
    {
        Vertex from = edge.from;
        // Already first, so nothing needs to move.
        if(from.heads[0] == edge)
            return;
        from.unlinkLink(edge, 0, 0);
        // Passing nextPrev 1 inserts before the current head. The head is not null here, since the
        // edge was not first.
        from.insertLinkAfter(edge, from.heads[0], 0, 0, 1);
    }

    /**
     * Puts the edge last among the edges leaving its source.
     */
    public void moveLinkLast(Edge edge)
    {
        Vertex from = edge.from;
        if(from.tails[0] == edge)
            return;
        from.unlinkLink(edge, 0, 0);
        from.appendLink(edge, 0, 0);
    }

    public VertexCursor vertexCursor()
    {
        return nodes.vertexCursor();
    }

    /**
     * Puts a removed edge back.
     */
    public void addEdge(Edge edge)
    {
        addLink(edge);
    }

    /**
     * New marks for the vertices; give them back with setVertexMarks.
     */
    public VertexMarks getVertexMarks()
    {
        // Each call takes one slot index from the pool until setVertexMarks returns it.
        return nodeAccessor();
    }

    public void setVertexMarks(VertexMarks marks)
    {
        releaseNodeAccessor(marks);
    }
}
