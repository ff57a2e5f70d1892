/*
 * Takes vertices and their links out of a graph and later puts them back. deleteNode detaches
 * every link of a vertex and deletes the vertex, remembering each in a pending list; process then
 * reinserts whatever the graph no longer contains. The static helpers act on a batch of links
 * given by a cursor: one strips them and any end left without links, the other restores them
 * together with their ends.
 */
package calralia.base.graph.util;

import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.Graph;
import calralia.base.graph.model.LinkCursor;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexList;

public class GraphReducer {

    private Graph graph;
    protected EdgeList pendingLinks;
    protected VertexList pendingNodes;

    public GraphReducer(Graph g) {
        this.graph = g;
        this.pendingLinks = new EdgeList();
        this.pendingNodes = new VertexList();
    }

    public void enqueueAll() {
        VertexCursor mc = graph.getNodeCursor();
        for (; mc.hasNext(); mc.next()) {
            Vertex n = mc.currentNode();
            deleteNode(n);
        }
    }

    public void process() {
        // Vertices go back before links, the same order ensureEnds uses, so a reinserted link
        // finds its pending ends present.
        processNodes();
        processLinks();
    }

    public void processNodes() {
        // Entries the graph already contains are skipped, so a vertex queued twice is inserted
        // only once.
        for (; !pendingNodes.isEmpty();) {
            Vertex n = pendingNodes.removeFirst();
            if (!graph.containsNode(n)) {
                removeNode(n);
            }
        }
    }

    public void processLinks() {
        for (; !pendingLinks.isEmpty();) {
            Edge e = pendingLinks.removeFirst();
            if (!graph.containsLink(e)) {
                removeLink(e);
            }
        }
    }

    public void deleteNode(Vertex n) {
        LinkCursor lc = n.getAllLinkCursor();
        for (; lc.hasNext(); lc.next()) {
            pendingLinks.add(lc.currentLink());
            graph.detachLink(lc.currentLink());
        }
        pendingNodes.add(n);
        graph.deleteNode(n);
    }

    public static void pruneUnused(Graph g, LinkCursor lc) {
        lc.reset();
        for (; lc.hasNext(); lc.next()) {
            Edge link = lc.currentLink();
            if (g.containsLink(link)) {
                g.detachLink(link);
            }
            // Checked after the detach, so an end vertex is deleted once it has no links left.
            if (g.containsNode(link.getFrom()) && link.getFrom().getDegree() == 0) {
                g.deleteNode(link.getFrom());
            }
            if (g.containsNode(link.getTo()) && link.getTo().getDegree() == 0) {
                g.deleteNode(link.getTo());
            }
        }
    }

    public static void ensureEnds(Graph g, LinkCursor lc) {
        lc.reset();
        for (; lc.hasNext(); lc.next()) {
            Edge link = lc.currentLink();
            Vertex from = link.getFrom();
            Vertex to = link.getTo();

            if (!g.containsNode(from)) {
                g.insertNode(from);
            }
            if (!g.containsNode(to)) {
                g.insertNode(to);
            }
            if (!g.containsLink(link)) {
                g.insertLink(link);
            }
        }
    }

    /**
     * Restores the link into the graph; override this and removeNode to change how pending
     * elements come back.
     */
    protected void removeLink(Edge link) {
        graph.insertLink(link);
    }

    protected void removeNode(Vertex node) {
        graph.insertNode(node);
    }

}
