/*
 * A vertex keeps two doubly linked edge lists, out (side 0) and in (side 1), threaded through the
 * edges' own nextLinks and prevLinks arrays. Here heads, tails and counts hold the first edge,
 * last edge and length for each side. A normal edge uses slot 0 in its source's out list and slot
 * 1 in its target's in list. A self-loop is in both lists of one vertex, once under each slot.
 * Graph edits these lists through insertLinkAfter, appendLink and unlinkLink. The cursors walk
 * them live.
 */
package calralia.base.graph.model;

import java.util.Arrays;
import java.util.Comparator;

public class Vertex extends ListNode2
{

    Graph network;

    Edge heads[];

    Edge tails[];

    int counts[];

    int index;

    /**
     * Registering with the graph sizes the slot array, sets the index and appends the vertex.
     */
    protected Vertex(Graph g)
    {
        g.attachNewNode(this);
    }

    public int getDegree()
    {
        // A self-loop counts twice, once in each list.
        return counts[0] + counts[1];
    }

    public int getInDegree()
    {
        return counts[1];
    }

    public int getOutDegree()
    {
        return counts[0];
    }

    /**
     * Renumbering is lazy. For example, with A, B and C at 0, 1 and 2, removing B makes C report 1
     * at its next call.
     */
    public int getIndex()
    {
        if(network.nodesDirty)
            network.renumberNodes();
        return index;
    }

    public Graph getNetwork()
    {
        return network;
    }

    public Edge getFirstOutLink()
    {
        return heads[0];
    }

    public Edge getFirstInLink()
    {
        return heads[1];
    }

    public LinkCursor getAllLinkCursor()
    {
        return new AllLinkCursor();
    }

    public LinkCursor getInLinkCursor()
    {
        return new SideLinkCursor(1);
    }

    public LinkCursor getOutLinkCursor()
    {
        return new SideLinkCursor(0);
    }

    public VertexCursor getNeighborCursor()
    {
        return new NeighborCursor();
    }

    public VertexCursor getInNeighborCursor()
    {
        return new SideNeighborCursor(1);
    }

    public VertexCursor getOutNeighborCursor()
    {
        return new SideNeighborCursor(0);
    }

    /**
     * A linear scan of the out list. With parallel edges, the earliest in list order wins.
     */
    public Edge getOutLinkTo(Vertex node)
    {
        for(Edge link = heads[0]; link != null; link = link.nextLinks[0])
            if(link.getTo() == node)
                return link;

        return null;
    }

    public Edge getInLinkFrom(Vertex fromnode)
    {
        for(Edge link = heads[1]; link != null; link = link.nextLinks[1])
            if(link.getFrom() == fromnode)
                return link;

        return null;
    }

    /**
     * An edge out of this vertex is preferred to one coming in.
     */
    public Edge getLinkWith(Vertex othernode)
    {
        Edge link;
        if((link = getOutLinkTo(othernode)) == null)
            link = getInLinkFrom(othernode);
        return link;
    }

    public void sortInLinks(Comparator comparator)
    {
        // The buffer holds exactly counts[1] entries, the number sortLinks fills.
        sortLinks(comparator, 1, new Edge[getInDegree()]);
    }

    public void sortOutLinks(Comparator comparator)
    {
        sortLinks(comparator, 0, new Edge[getOutDegree()]);
    }

    void init(Graph g, int capacity)
    {
        allocate(capacity);
        network = g;
        heads = new Edge[2];
        tails = new Edge[2];
        counts = new int[2];
    }

    void setNetwork(Graph g)
    {
        network = g;
    }

    Vertex getFromNode(Edge link)
    {
        return link.from;
    }

    Vertex getToNode(Edge link)
    {
        return link.to;
    }

    // nextPrev == 0 places link after prevlink, any other value before it;
    // a self-loop keeps its neighbours under linkSide on both ends
    void insertLinkAfter(Edge link, Edge prevlink, int side, int linkSide, int nextPrev)
    {
        // With no previous link, the edge goes at the end whatever nextPrev says.
        if(prevlink == null)
        {
            appendLink(link, side, linkSide);
            return;
        }
        // This is the slot through which prevlink sits in this vertex's list. For an edge this→X
        // it is 0, for X→this it is 1, and for a self-loop it is linkSide.
        int prevSide = getFromNode(prevlink) != getToNode(prevlink) ? this == getFromNode(prevlink) ? 0 : 1 : linkSide;
        if(nextPrev == 0)
        {
            Edge formerNeighbor = prevlink.nextLinks[prevSide];
            link.prevLinks[linkSide] = prevlink;
            link.nextLinks[linkSide] = formerNeighbor;
            prevlink.nextLinks[prevSide] = link;
            // No former neighbour means the new edge becomes the last one.
            if(formerNeighbor == null)
                tails[side] = link;
            else
            if(getFromNode(formerNeighbor) == getToNode(formerNeighbor))
                formerNeighbor.prevLinks[linkSide] = link;
            else
                formerNeighbor.prevLinks[this != getFromNode(formerNeighbor) ? 1 : 0] = link;
        } else
        {
            Edge formerNeighbor = prevlink.prevLinks[prevSide];
            link.nextLinks[linkSide] = prevlink;
            link.prevLinks[linkSide] = formerNeighbor;
            prevlink.prevLinks[prevSide] = link;
            // With no edge before prevlink, the new edge becomes the first.
            if(formerNeighbor == null)
                heads[side] = link;
            else
            if(getFromNode(formerNeighbor) == getToNode(formerNeighbor))
                formerNeighbor.nextLinks[linkSide] = link;
            else
                formerNeighbor.nextLinks[this != getFromNode(formerNeighbor) ? 1 : 0] = link;
        }
        // Only the count of the side that was edited changes.
        counts[side]++;
    }

    void appendLink(Edge link, int sidepos, int linkpos)
    {
        Edge formerTail = tails[sidepos];
        link.nextLinks[linkpos] = null;
        if(formerTail == null)
        {
            heads[sidepos] = link;
            link.prevLinks[linkpos] = null;
        } else
        {
            link.prevLinks[linkpos] = formerTail;
            // A self-loop neighbour links through linkpos. Any other edge links through 0 if this
            // vertex is its source, else 1.
            if(getFromNode(formerTail) == getToNode(formerTail))
                formerTail.nextLinks[linkpos] = link;
            else
                formerTail.nextLinks[this != getFromNode(formerTail) ? 1 : 0] = link;
        }
        tails[sidepos] = link;
        counts[sidepos]++;
    }

    /**
     * The removed edge keeps its own prev and next pointers. Graph.addLink clears them later with
     * clearNeighbors.
     */
    void unlinkLink(Edge link, int side, int linkSide)
    {
        Edge nextNeighbor = link.nextLinks[linkSide];
        Edge prevNeighbor = link.prevLinks[linkSide];
        // Removing the last edge moves the tail back to its predecessor, which is null when the
        // list empties.
        if(nextNeighbor == null)
            tails[side] = prevNeighbor;
        else
            nextNeighbor.prevLinks[getFromNode(nextNeighbor) == getToNode(nextNeighbor) ? linkSide : !nextNeighbor.isFromNode(this) ? 1 : 0] = prevNeighbor;
        if(prevNeighbor == null)
            heads[side] = nextNeighbor;
        else
            prevNeighbor.nextLinks[getFromNode(prevNeighbor) == getToNode(prevNeighbor) ? linkSide : !prevNeighbor.isFromNode(this) ? 1 : 0] = nextNeighbor;
        counts[side]--;
    }

    /**
     * Used by Graph.addNode for a vertex that returns. Its edges were all removed when it left.
     */
    void resetLinks()
    {
        for(int i = 0; i <= 1; i++)
        {
            heads[i] = null;
            tails[i] = null;
            counts[i] = 0;
        }

    }

    /**
     * Copies the side list into the buffer, sorts it, and rebuilds prev and next pointers in the
     * new order. For example, an out list c, a, b becomes a, b, c with a at the head and c at the
     * tail. The buffer needs at least counts[i] places.
     */
    void sortLinks(Comparator cmp, int i, Edge edges[])
    {
        // With fewer than two edges the order cannot change, and edges[0] would be undefined for
        // an empty list.
        if(counts[i] < 2)
            return;
        int k = counts[i];
        int j = 0;
        for(Edge prevlink = heads[i]; prevlink != null; prevlink = prevlink.nextLinks[i])
        {
            edges[j] = prevlink;
            j++;
        }

        Arrays.sort(edges, 0, k, cmp);
        Edge link = heads[i] = edges[0];
        link.prevLinks[i] = null;
        for(j = 1; j < k; j++)
        {
            Edge nextlink = edges[j];
            nextlink.prevLinks[i] = link;
            link.nextLinks[i] = nextlink;
            link = nextlink;
        }

        tails[i] = link;
        // The new last edge must end the chain, even if it sat in the middle before.
        link.nextLinks[i] = null;
    }

    // ---- the short names used by the layout code ----

    public int index()
    {
        return getIndex();
    }

    public int degree()
    {
        return getDegree();
    }

    public int inDegree()
    {
        return getInDegree();
    }

    public int outDegree()
    {
        return getOutDegree();
    }

    public Graph graph()
    {
        return network;
    }

    public Edge firstOutEdge()
    {
        return heads[0];
    }

    public Edge firstInEdge()
    {
        return heads[1];
    }

    /**
     * The first outgoing edge, else the first incoming one.
     */
    public Edge firstEdge()
    {
        // For a vertex with no edges, both heads are null, so this returns null.
        return heads[0] != null ? heads[0] : heads[1];
    }

    /**
     * The edge from the parent in a tree (directed from parent to child): the first incoming one.
     */
    public Edge parentEdge()
    {
        return heads[1];
    }

    /**
     * The children in a tree: the targets of the outgoing edges.
     */
    public VertexCursor children()
    {
        return new SideNeighborCursor(0);
    }

    public EdgeCursor edges()
    {
        return new AllLinkCursor();
    }

    public EdgeCursor getEdges()
    {
        return new AllLinkCursor();
    }

    public EdgeCursor outEdges()
    {
        return new SideLinkCursor(0);
    }

    public EdgeCursor inEdges()
    {
        return new SideLinkCursor(1);
    }

    /**
     * Walks one side's list from its head. Side 0 follows out edges and side 1 in edges.
     */
    abstract class SideWalk extends AbstractCursor
    {

        int side;

        Edge cursor;

        public boolean hasNext()
        {
            return cursor != null;
        }

        public void next()
        {
            cursor = cursor.nextLinks[side];
        }

        public void previous()
        {
            cursor = cursor.prevLinks[side];
        }

        public void toFirst()
        {
            cursor = heads[side];
        }

        public void toLast()
        {
            cursor = tails[side];
        }

        /**
         * The whole list's length, not the number of edges left ahead.
         */
        public int size()
        {
            return counts[side];
        }

        SideWalk(int sidepos)
        {
            side = sidepos;
            cursor = heads[side];
        }
    }

    class SideLinkCursor extends SideWalk
        implements EdgeCursor
    {

        public Edge current()
        {
            return cursor;
        }

        public Edge currentLink()
        {
            return cursor;
        }

        public Edge edge()
        {
            return cursor;
        }

        SideLinkCursor(int sidepos)
        {
            super(sidepos);
        }
    }

    class SideNeighborCursor extends SideWalk
        implements VertexCursor
    {

        int oppositeSide;

        public Vertex current()
        {
            return currentNode();
        }

        public Vertex currentNode()
        {
            // On the out list the neighbour is the edge's target, and on the in list it is the
            // source.
            return oppositeSide != 0 ? cursor.to : cursor.from;
        }

        public Vertex node()
        {
            return currentNode();
        }

        SideNeighborCursor(int sidepos)
        {
            super(sidepos);
            oppositeSide = sidepos != 1 ? 1 : 0;
        }
    }

    // walks the outgoing links first, then the incoming ones
    abstract class AllWalk extends AbstractCursor
    {

        int side;

        Edge cursor;

        /**
         * At the end of the out list, the walk moves to the head of the in list. A self-loop is
         * met once in each list.
         */
        public void next()
        {
            cursor = cursor.nextLinks[side];
            if(cursor == null && side == 0)
            {
                cursor = heads[1];
                side = 1;
            }
        }

        public void previous()
        {
            // Stepping back from the head of the in list moves to the tail of the out list.
            cursor = cursor.prevLinks[side];
            if(cursor == null && side == 1)
            {
                cursor = tails[0];
                side = 0;
            }
        }

        /**
         * With no out edges, the walk starts on the in list. Side must match the list that cursor
         * is in.
         */
        public void toFirst()
        {
            cursor = heads[0];
            if(cursor == null)
            {
                cursor = heads[1];
                side = 1;
            } else
            {
                side = 0;
            }
        }

        /**
         * The last edge is the in list's tail, or the out list's tail when there are no in edges.
         */
        public void toLast()
        {
            cursor = tails[1];
            if(cursor == null)
            {
                cursor = tails[0];
                side = 0;
            } else
            {
                side = 1;
            }
        }

        public boolean hasNext()
        {
            return cursor != null;
        }

        public int size()
        {
            return getDegree();
        }

        /**
         * toFirst sets side as well as cursor, so the walk starts on the right list.
         */
        AllWalk()
        {
            toFirst();
        }
    }

    class AllLinkCursor extends AllWalk
        implements EdgeCursor
    {

        public Edge current()
        {
            return cursor;
        }

        public Edge currentLink()
        {
            return cursor;
        }

        public Edge edge()
        {
            return cursor;
        }
    }

    class NeighborCursor extends AllWalk
        implements VertexCursor
    {

        public Vertex current()
        {
            // For a self-loop the opposite end is this vertex itself.
            return cursor.getOpposite(Vertex.this);
        }

        public Vertex currentNode()
        {
            return cursor.getOpposite(Vertex.this);
        }

        public Vertex node()
        {
            return currentNode();
        }
    }
}
