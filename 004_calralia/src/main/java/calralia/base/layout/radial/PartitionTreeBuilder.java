package calralia.base.layout.radial;

import calralia.base.graph.algorithm.BiconnectedComponents;
import calralia.base.graph.algorithm.TreeDiameter;
import calralia.base.graph.algorithm.VertexProvider;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.Graph;
import calralia.base.graph.model.LinkCursor;
import calralia.base.graph.model.ListNode;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexIntMap;
import calralia.base.graph.model.VertexList;
import calralia.base.graph.model.VertexMarks;
import calralia.base.graph.util.AbstractPropertyAccessor;
import calralia.base.graph.util.BucketQueue;
import calralia.base.graph.util.GraphReducer;

/**
 * Orders the nodes of a graph into a sequence, which is returned as a vertex cursor.
 */
class PartitionTreeBuilder implements VertexProvider {
    Graph graph;

    /**
     * The collected leaf links stay in c while partition() runs and are removed from c only after
     * the order is built.
     */
    public VertexCursor layout(Graph c) {
        graph = c;
        EdgeList toRemove = new EdgeList();
        EdgeList leaves = BiconnectedComponents.leafQueue(c);
        leaves.addAll(BiconnectedComponents.findLeaves(c));
        //得到该图的一个分区
        VertexList q = partition();
        //移除之前收集的边
        while (!leaves.isEmpty())
            c.removeLink(leaves.removeFirst());

        return q.vertexCursor();
    }
    /**
     * The bucket key is a node's current degree, so removeMin takes a node of lowest degree.
     */
    static class DegreeMeasure extends AbstractPropertyAccessor {
        public int getInt(Object o) {
            return ((Vertex) o).getDegree();
        }
    }

    /**
     * Extends AbstractPropertyAccessor for use in a BucketQueue. It
     * returns the number of neighbors of a node that are marked in
     * the given node markings, and whether the node itself is unmarked.
     *
     * @see BucketQueue
     */
    class NodeSetMeter extends AbstractPropertyAccessor {
        VertexMarks flags;

        /**
         * Counts the neighbours that already hold a mark, which in refine means neighbours already
         * on the path.
         */
        public int getInt(Object o) {
            int count = 0;
            VertexCursor nbrs = ((Vertex) o).getNeighborCursor();
            while (nbrs.hasNext()) {
                if (flags.getObject(nbrs.currentNode()) != null)
                    ++count;
                nbrs.next();
            }
            return count;
        }

        /**
         * True for nodes that have no mark yet.
         */
        public boolean getBoolean(Object o) {
            return flags.getObject((Vertex) o) == null;
        }

        NodeSetMeter(VertexMarks flags) {
            this.flags = flags;
        }
    }

    /**
     * Orders the nodes of the graph along a path. The method repeatedly
     * removes a node of minimum degree, ranks its neighbors and adds
     * edges among them until they are joined up. At the end the
     * inserted edges are removed again, the diameter path of the
     * remaining graph is taken and the other nodes are inserted
     * next to their neighbors on it.
     * <p/>
     * The algorithm uses a reducer to remove the nodes from the
     * graph and to restore them afterwards.
     * <p/>
     * 方法的作用：得到一个分区
     * 
     */
    VertexList partition() {
        // With fewer than three nodes the nodes are returned in graph order and no reduction is
        // done.
        if (graph.countNodes() < 3)
            return new VertexList(graph.getNodeCursor());

        //The rank of the node
        VertexMarks level = graph.nodeAccessor();
        //Whether the node lies on a recorded fringe edge
        VertexMarks visited = graph.nodeAccessor();
        //Remember which link was inserted
        VertexIntMap linkInTree = graph.linkAccessor();
        //A queue keeps the nodes sorted by degree, which is smallest
        BucketQueue queue = new BucketQueue(graph,
                new DegreeMeasure(),
                0,
                maxDegree(graph));
        //The rank to assign next, counting down from the node count
        int size = graph.countNodes();
        //All fringe edges collected so far
        EdgeList tree = new EdgeList();
        //Edges joining the neighbors of removed nodes
        EdgeList fringe = new EdgeList();

        //Node reductions
        GraphReducer reducer = new GraphReducer(graph);

        // size counts down each round and is also the rank stamped on the removed node's
        // neighbours, so level == size marks this round's neighbours without clearing level first.
        while (size > 3) {
            //Remove the lowest degree node
            Vertex o = queue.removeMin();
            //Record the ranks of all neighbors
            Integer integer = new Integer(size);
            VertexCursor nbrs = o.getNeighborCursor();
            while (nbrs.hasNext()) {
                level.setObject(nbrs.currentNode(), integer);
                // Only links found in this round mark a neighbour as visited.
                visited.setBoolean(nbrs.currentNode(), false);
                nbrs.next();
            }
            //Record the edges already joining the neighbors
            nbrs = o.getNeighborCursor();
            while (nbrs.hasNext()) {
                LinkCursor links = nbrs.currentNode().getOutLinkCursor();
                while (links.hasNext()) {
                    Edge link = links.currentLink();
                    // The link's source is a neighbour because the loop walks neighbours, so the
                    // link joins two neighbours of o; out links only, so each such link is counted
                    // once.
                    if (level.getInt(link.getTo()) == size) {
                        fringe.add(link);
                        visited.setBoolean(link.getFrom(), true);
                        visited.setBoolean(link.getTo(), true);
                    }
                    links.next();
                }
                nbrs.next();
            }
            //Add edges to create a cycle with all of o's neighbors
            if (fringe.size() < o.getDegree() - 1) {
                // Unvisited neighbours of this rank are joined in pairs; new links are flagged in
                // linkInTree so they can be told apart from original links later.
                Vertex pending = null;
                nbrs = o.getNeighborCursor();
                while (nbrs.hasNext()) {
                    Vertex nb = nbrs.currentNode();
                    //An unvisited neighboring node with the same rank
                    if (level.getInt(nb) == size && !visited.getBoolean(nb)) {
                        if (pending == null) {
                            pending = nb;
                        }
                        else {
                            //Insert a new fringe edge
                            Edge link = graph.createLink(pending, nb);
                            linkInTree.setBoolean(link, true);
                            fringe.add(link);
                            pending = null;
                        }
                    }
                    nbrs.next();
                }
                // A neighbour left without a partner is joined to the first other neighbour it has
                // no link with.
                if (pending != null) {
                    nbrs = o.getNeighborCursor();
                    while (nbrs.hasNext()) {
                        Vertex nb = nbrs.currentNode();
                        if (nb != pending) {
                            if (nb.getLinkWith(pending) == null) {
                                //Insert a new fringe edge
                                Edge link = graph.createLink(pending, nb);
                                linkInTree.setBoolean(link, true);
                                fringe.add(link);
                                break;
                            }
                        }
                        nbrs.next();
                    }
                }
                // Still short: the neighbour of lowest degree is joined to the others it has no
                // link with, until the count is met; the minNode != nb check prevents a self-loop.
                if (fringe.size() < o.getDegree() - 1) {
                    //Find the lowest degree neighbor
                    int minDegree = Integer.MAX_VALUE;
                    Vertex minNode = null;
                    nbrs = o.getNeighborCursor();
                    while (nbrs.hasNext()) {
                        Vertex nb = nbrs.currentNode();
                        if (nb.getDegree() < minDegree) {
                            minNode = nb;
                            minDegree = nb.getDegree();
                        }
                        nbrs.next();
                    }
                    //Add outgoing edges to others
                    nbrs = o.getNeighborCursor();
                    while (nbrs.hasNext()) {
                        Vertex nb = nbrs.currentNode();
                        if (minNode.getLinkWith(nb) == null) {
                            if (minNode != nb) {
                                //Insert a new fringe edge
                                Edge link = graph.createLink(minNode, nb);
                                linkInTree.setBoolean(link, true);
                                fringe.add(link);
                                //Add enough to close
                                if (fringe.size() >= o.getDegree() - 1)
                                    break;
                            }
                        }
                        nbrs.next();
                    }
                }
            }
            //Update the neighbors in the queue to reflect their
            //reduced degree
            nbrs = o.getNeighborCursor();
            // o is about to go, so every neighbour loses one degree.
            while (nbrs.hasNext()) {
                queue.decrease(nbrs.currentNode());
                nbrs.next();
            }
            //Raise the degree of the end points of inserted edges
            LinkCursor fringeLinks = fringe.linkCursor();
            // Each inserted link raises the degree of both its ends; original links are left as
            // they are.
            while (fringeLinks.hasNext()) {
                Edge link = fringeLinks.currentLink();
                if (linkInTree.getBoolean(link)) {
                    queue.increase(link.getFrom());
                    queue.increase(link.getTo());
                }
                fringeLinks.next();
            }
            tree.addAll(fringe);
            fringe = new EdgeList();
            // The reducer takes o out of the graph until process() restores it.
            reducer.deleteNode(o);
            //This is for the next iteration
            size--;
        }

        //Reconstruct the graph
        reducer.process();
        queue.dispose();
        //Remove the inserted edges and detach the original ones
        LinkCursor treeLinks = tree.linkCursor();
        while (treeLinks.hasNext()) {
            Edge link = treeLinks.currentLink();
            if (link.getAttachment() != null) {
                if (linkInTree.getBoolean(link))
                    graph.removeLink(link);
                else
                    graph.detachLink(link);
            }
            treeLinks.next();
        }
        //Walk the diameter path to order the nodes
        EdgeList diameterPath = TreeDiameter.diameterPath(graph);
        VertexList path = new VertexList();
        // The path starts at the end of the first edge that the second edge does not touch, e.g.
        // (a,b),(b,c) starts at a; this needs a diameter of at least two edges.
        Edge first = (Edge) diameterPath.get(0);
        Edge next = (Edge) diameterPath.get(1);
        Vertex current = null;
        if ((first.getFrom() == next.getFrom()) || first.getFrom() == next.getTo())
            current = first.getTo();
        else
            current = first.getFrom();
        path.add(current);
        LinkCursor pathLinks = diameterPath.linkCursor();
        while (pathLinks.hasNext()) {
            current = pathLinks.currentLink().getOpposite(current);
            path.add(current);
            pathLinks.next();
        }
        //Insert those edges back into the graph
        treeLinks = tree.linkCursor();
        // Puts back only the detached original links; the inserted links, which were removed, are
        // skipped through linkInTree.
        while (treeLinks.hasNext()) {
            Edge link = treeLinks.currentLink();
            if (!linkInTree.getBoolean(link) && link.getAttachment() == null)
                graph.insertLink(link);
            treeLinks.next();
        }
        // Released before refine(), which takes its own node accessor.
        graph.releaseNodeAccessor(visited);
        graph.releaseLinkAccessor(linkInTree);
        graph.releaseNodeAccessor(level);
        //Add the nodes that are not on the path
        refine(path);

        return path;
    }

    /**
     * Inserts the nodes that are not on the path yet next to a
     * neighbor that is.
     */
    void refine(VertexList path) {
        // Does nothing when every node is already on the path.
        if (path.size() < graph.countNodes()) {
            //The index in the path where to insert the object
            VertexMarks index = graph.nodeAccessor();
            ListNode m = path.lastCell();
            while (m != null) {
                // A non-null entry means the node is on the path, and it points to the node's list
                // cell, where new nodes get inserted.
                index.setObject((Vertex) m.getValue(), m);
                m = m.getPrev();
            }

            //Orders the nodes by the number of their neighbors
            //already on the path
            BucketQueue queue = new BucketQueue(graph,
                    new NodeSetMeter(index),
                    0,
                    path.size(),
                    new NodeSetMeter(index));

            while (!queue.isExhausted()) {
                // Takes the node with the most neighbours on the path.
                Vertex o = queue.removeMax();
                //Insert next to the first neighbor already on the path
                VertexCursor nbrs = o.getNeighborCursor();
                while (nbrs.hasNext()) {
                    Vertex nb = nbrs.currentNode();
                    if (index.getObject(nb) != null) {
                        m = (ListNode) index.getObject(nb);
                        Vertex o2 = (Vertex) path.nodeOf(m).getValue();
                        ListNode m1 = null;
                        // Goes before m when o has a link to the vertex stored at m's cell,
                        // otherwise after m.
                        if (o.getLinkWith(o2) != null)
                            m1 = path.insertBefore(o, m);
                        else
                            m1 = path.insertAfter(o, m);
                        // From here on o counts as on the path for its neighbours' keys.
                        index.setObject(o, m1);
                        break;
                    }
                    nbrs.next();
                }
                nbrs = o.getNeighborCursor();
                // Each neighbour not on the path gains one on-path neighbour, o.
                while (nbrs.hasNext()) {
                    Vertex nb = nbrs.currentNode();
                    if (index.getObject(nb) == null)
                        queue.increase(nb);
                    nbrs.next();
                }
            }
            graph.releaseNodeAccessor(index);
            queue.dispose();
        }
    }

    /**
     * Finds the maximum degree node in a graph.
     *
     * @return The maximum degree of nodes in c.
     */
    int maxDegree(Graph c) {
        int max = 0;
        VertexCursor nodes = c.getNodeCursor();
        while (nodes.hasNext()) {
            max = Math.max(max, nodes.currentNode().getDegree());
            nodes.next();
        }
        return max;
    }
}
