/*
 * Collapses the biconnected blocks of a graph into a second graph of representative nodes, built
 * inside this layouter. Each representative keeps the original nodes it stands for, and each
 * representative link keeps the original edges it replaces. group labels the blocks and calls
 * buildGroups. buildGroups fills linkGroups, lets markGroups assign marked nodes to blocks, then
 * creates and links the representatives. assignClusters must run after group, because it reads the
 * node group of every representative. getNodeMarks and getAngles hand out maps for later radial
 * steps, created on first use.
 */
package calralia.base.layout.radial;

import java.util.Hashtable;

import calralia.base.graph.algorithm.BiconnectedComponents;
import calralia.base.layout.handler.NodeLayouter;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.Graph;
import calralia.base.graph.model.LinkCursor;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexIntMap;
import calralia.base.graph.model.VertexList;
import calralia.base.graph.model.VertexMarks;
import calralia.base.graph.util.Markers;

class GroupCache extends NodeLayouter {
    /**
     * Maps every node to its node group.
     *
     * @see #getNodeGroup
     * @see #setNodeGroup
     */
    VertexMarks nodeGroups;
    /**
     * Maps each node to its cluster.
     *
     * @see #getCluster
     */
    VertexMarks clusterOf;
    /**
     * Maps each edge to its edge group.
     *
     * @see #getEdgeGroup
     * @see #setEdgeGroup
     */
    VertexIntMap edgeGroups;
    Graph graph;

    /**
     * nodeGroups and edgeGroups are made here, while clusterOf is made only on the first call to
     * assignClusters.
     */
    public GroupCache(Graph graph) {
        this.graph = graph;
        nodeGroups = createVertexMarks();
        edgeGroups = createVertexIntMap();
    }

    private VertexMarks nodeMarks;
    private VertexIntMap angles;

    /**
     * Must run before assignClusters, which reads the node group of every representative and would
     * fail on one that has none.
     */
    public void computeGroups() {
        group();
    }

    /** Marks per node for the radial steps, made on first use. */
    public VertexMarks getNodeMarks() {
        if (nodeMarks == null) {
            nodeMarks = createVertexMarks();
        }
        return nodeMarks;
    }

    /** The angles of the edges, made on first use. */
    public VertexIntMap getAngles() {
        if (angles == null) {
            angles = createVertexIntMap();
        }
        return angles;
    }

    public calralia.base.geometry2.Position getPosition(Vertex v) {
        return new calralia.base.geometry2.Position(getNodeCenterX(v), getNodeCenterY(v));
    }

    /** Gives the node a square box around a circle of the radius. */
    public void setNodeRadius(Vertex v, double radius) {
        // A radius of 10 gives a 20 by 20 box, so the circle of that radius just fits inside it.
        getNodeBox(v).setSize(2 * radius, 2 * radius);
    }

    Vertex createVertex() {
        return createNode();
    }

    VertexList getNodeGroup(Vertex o) {
        return (VertexList) nodeGroups.getObject(o);
    }

    void setNodeGroup(Vertex o, VertexList q) {
        nodeGroups.setObject(o, q);
    }

    public void assignClusters() {
        if (clusterOf == null)
            clusterOf = createVertexMarks();

        // Indexed by the members' indices in the original graph; the default 0 means no cluster
        // yet, which is why ids start at 1.
        int[] clusterIds = new int[graph.countNodes() + 1];
        int clusterId = 1; // start with 1 so each node has > 0 id

        // for each node, assign and collect nodes and edges of same group
        VertexCursor nodes = vertexCursor();
        // Walks the representative nodes of this layouter, not the nodes of the original graph, so
        // each one needs a node group set by buildGroups.
        while (nodes.hasNext()) {
            VertexList group = getNodeGroup(nodes.currentNode());

            // assign nodes to same number
            VertexCursor members = group.vertexCursor();
            while (members.hasNext()) {
                clusterIds[members.currentNode().getIndex()] = clusterId;
                members.next();
            }

            // collect edges
            EdgeList cluster = new EdgeList();

            members = group.vertexCursor();
            while (members.hasNext()) {
                Vertex v = members.currentNode();
                int id = clusterIds[v.getIndex()];

                // Only out-links are scanned, so each edge between two members is appended once,
                // from its source; for members u and v with link u->v both hold id 1, so u->v
                // joins the cluster, while a link from u to a node of another group does not.
                LinkCursor links = v.getOutLinkCursor();
                while (links.hasNext()) {
                    Edge link = links.currentLink();

                    if (clusterIds[link.getTo().getIndex()] == id)
                        cluster.append(link);

                    links.next();
                }

                members.next();
            }

            clusterOf.setObject(nodes.currentNode(), cluster);

            // next numbers
            nodes.next();
            clusterId++;
        }
    }

    EdgeList getCluster(Vertex o) {
        return (EdgeList) clusterOf.getObject(o);
    }

    EdgeList getEdgeGroup(Edge g) {
        return (EdgeList) edgeGroups.getObject(g);
    }

    void setEdgeGroup(Edge g, EdgeList a) {
        edgeGroups.setObject(g, a);
    }

    /**
     * Creates node groups and edge groups for a graph.
     */
    public void group() {
        //Label the links with their blocks.
        VertexMarks nodeMarks = graph.nodeAccessor();
        // One int per link of the original graph, into which labelBlocks writes a block number;
        // the returned count sizes the array that collectBlocks builds.
        VertexIntMap linkBlocks = Markers.forElementInts(new int[graph.getLinkCount()]);
        int blockCount = BiconnectedComponents.labelBlocks(graph, linkBlocks, nodeMarks);
        //Build the node and edge groups from the blocks.
        buildGroups(nodeMarks, //区分割点
                BiconnectedComponents.collectBlocks(graph, linkBlocks, blockCount)); // collect groups of edges (blocks)
        // Released only after buildGroups, which still reads these marks to tell marked nodes from
        // the others.
        graph.releaseNodeAccessor(nodeMarks);
    }

    /**
     * Gets the group of edges that has the maximum number of edges.
     */
    EdgeList pickLargest(EdgeList[] groups) {
        EdgeList largest = null;
        // Starting below any size means the first group is taken, and later groups replace it only
        // when strictly larger, so ties keep the earlier one.
        int largestSize = -1;
        for (int g = 0; g < groups.length; g++) {
            EdgeList group = groups[g];
            if (group.size() > largestSize) {
                largest = group;
                largestSize = group.size();
            }

        }

        return largest;
    }

    /**
     * Builds a graph of group representatives from the biconnected
     * blocks of a graph. Each representative node keeps its node
     * group and each link between representatives keeps the edges
     * of the original graph that it stands for.
     *
     * @see #getNodeGroup
     * @see #getEdgeGroup
     */
    void buildGroups(VertexMarks nodeMarks, EdgeList[] groups) {
        // linkGroups lets any original link find its block, and visited records, for a marked
        // node, the block that claims it.
        VertexIntMap linkGroups = graph.linkAccessor();
        VertexMarks visited = graph.nodeAccessor();
        // linkGroups must be complete before markGroups runs, since markGroups moves from block to
        // block by looking up the links of marked nodes; markGroups then starts from the largest
        // block.
        for (int g = 0; g < groups.length; g++) {
            EdgeList group = groups[g];
            LinkCursor links = group.linkCursor();
            while (links.hasNext()) {
                linkGroups.setObject(links.currentLink(), group);
                links.next();
            }

        }
        
        //Assign the marked nodes to groups, starting from the largest group
        markGroups(pickLargest(groups),
                nodeMarks,
                linkGroups,
                new Hashtable(),
                visited);

        //Place a representative for each node group
        Hashtable representatives = new Hashtable();
        // Only blocks with more than one edge get a representative here; their member lists are
        // filled at the end, while single-edge blocks are handled through their end nodes.
        for (int g = 0; g < groups.length; g++) {
            EdgeList group = groups[g];
            if (group.size() > 1)
                representatives.put(group, createVertex());

        }

        //Place a representative for each marked node that has no group
        VertexCursor nodes = graph.getNodeCursor();
        while (nodes.hasNext()) {
            final Vertex node = nodes.currentNode();
            // Marked nodes that markGroups left unassigned each become a one-node group: those
            // that touch only single-edge blocks, or that lie in blocks not reachable from the
            // largest one.
            if (nodeMarks.getBoolean(node))
                if (visited.getObject(node) == null) {
                    Vertex rep = createVertex();
                    representatives.put(node, rep);
                    final VertexList single = new VertexList();
                    single.add(node);
                    setNodeGroup(rep, single);
                }
            nodes.next();
        }

        //Place a representative for each end point of degree one on a single-edge group
        Vertex ends[] = new Vertex[2];
        for (int g = 0; g < groups.length; g++) {
            EdgeList group = groups[g];
            if (group.size() == 1) {
                Edge link = group.last();
                ends[0] = link.getFrom();
                ends[1] = link.getTo();
                for (int e = 0; e < 2; e++) {
                    final Vertex end = ends[e];
                    // A degree-one end is a leaf, and it gets its own one-node representative;
                    // ends of higher degree get none here.
                    if (end.getDegree() == 1) {
                        Vertex rep = createVertex();
                        representatives.put(end, rep);
                        final VertexList single = new VertexList();
                        single.add(end);
                        setNodeGroup(rep, single);
                    }
                }

            }
        }
        //Link the representatives of adjacent groups
        VertexCursor nodes2 = graph.getNodeCursor();
        while (nodes2.hasNext()) {
            Vertex node = nodes2.currentNode();
            EdgeList group;
            Vertex other;
            Vertex rep;
            LinkCursor links;
            // A node claimed by a block links that block's representative to a neighbouring group
            // for every incident link that leaves the block.
            if (visited.getObject(node) != null) {
                group = (EdgeList) visited.getObject(node);
                rep = (Vertex) representatives.get(group);
                for (links = node.getAllLinkCursor(); links.hasNext();) {
                    Edge link = links.currentLink();
                    if (linkGroups.getObject(link) != group) {
                        // The neighbouring representative is looked up first by the link's own
                        // block, which exists only for blocks of more than one edge. Then it is
                        // looked up by the block claiming the opposite node, and last by the
                        // opposite node itself.
                        if ((other = (Vertex) representatives.get(linkGroups.getObject(link))) == null) {
                            Vertex opposite = link.getOpposite(node);
                            EdgeList oppositeGroup = (EdgeList) visited.getObject(opposite);
                            if (oppositeGroup != null)
                                other = (Vertex) representatives.get(oppositeGroup);
                            else
                                other = (Vertex) representatives.get(opposite);
                        }
                        // Reusing an existing link between the two representatives gathers every
                        // original link between the same pair of groups into one edge group.
                        Edge groupEdge = rep.getLinkWith(other);
                        EdgeList edgeGroup;
                        if (groupEdge == null) {
                            groupEdge = createLink(rep, other);
                            edgeGroup = new EdgeList();
                        } else {
                            edgeGroup = getEdgeGroup(groupEdge);
                        }
                        edgeGroup.add(link);
                        setEdgeGroup(groupEdge, edgeGroup);
                    }
                    links.next();
                }

            } else {
                // An unclaimed marked node links its own representative to the representatives
                // keyed by its neighbours. Only the first original link for each pair is recorded.
                if (nodeMarks.getBoolean(node)) {
                    rep = (Vertex) representatives.get(node);
                    for (links = node.getAllLinkCursor(); links.hasNext();) {
                        Edge link = links.currentLink();
                        other = (Vertex) representatives.get(link.getOpposite(node));
                        if (other != null && rep.getLinkWith(other) == null) {
                            Edge groupEdge = createLink(rep, other);
                            EdgeList edgeGroup = new EdgeList();
                            edgeGroup.add(link);
                            setEdgeGroup(groupEdge, edgeGroup);
                        }
                        links.next();
                    }

                }
            }
            nodes2.next();
        }
        //A single edge is a special case of graph grouping
        if (graph.countNodes() == 2 && graph.countLinks() == 1) {
            Edge link = graph.getLinkCursor().currentLink();
            Vertex fromRep = (Vertex) representatives.get(link.getFrom());
            Vertex toRep = (Vertex) representatives.get(link.getTo());
            if (toRep != null && fromRep != null && toRep.getLinkWith(fromRep) == null) {
                Edge groupEdge = createLink(fromRep, toRep);
                EdgeList edgeGroup = new EdgeList();
                edgeGroup.add(link);
                setEdgeGroup(groupEdge, edgeGroup);
            }
        }

        //Collect the nodes of each group that has a representative
        int groupId = 1;
        // Stamps are indexed by node index in the original graph, so indices must stay below
        // countNodes.
        int groupIds[] = new int[graph.countNodes()];
        for (int g = 0; g < groups.length; g++) {
            EdgeList group = groups[g];
            Vertex rep = (Vertex) representatives.get(group);
            if (rep != null) {
                VertexList members = getNodeGroup(rep);
                if (members == null) {
                    members = new VertexList();
                    setNodeGroup(rep, members);
                }
                //Each group records its nodes
                for (LinkCursor links = group.linkCursor(); links.hasNext();) {
                    Edge link = links.currentLink();
                    Vertex v1 = link.getFrom();
                    if (groupIds[v1.getIndex()] != groupId)
                        if (!nodeMarks.getBoolean(v1) || visited.getObject(v1) == group) {
                            groupIds[v1.getIndex()] = groupId;
                            members.add(v1);
                        }
                    Vertex v2 = link.getTo();
                    if (groupIds[v2.getIndex()] != groupId)
                        if (!nodeMarks.getBoolean(v2) || visited.getObject(v2) == group) {
                            groupIds[v2.getIndex()] = groupId;
                            members.add(v2);
                        }
                    links.next();
                }

            }
        }

        graph.releaseLinkAccessor(linkGroups);
        graph.releaseNodeAccessor(visited);
    }

    /**
     * Marks the groups of each node.
     */
    void markGroups(EdgeList group,
                            VertexMarks nodeMarks,
                            VertexIntMap linkGroups, Hashtable visitedGroups, VertexMarks visited) {
        // Each block is entered at most once, so blocks that share marked nodes in a cycle cannot
        // recurse forever.
        if (visitedGroups.containsKey(group))
            return;
        visitedGroups.put(group, Boolean.TRUE);
                
        //The ends of the link
        Vertex ends[] = new Vertex[2];

        LinkCursor links = group.linkCursor();
        while (links.hasNext()) {
            Edge link = links.currentLink();
            ends[0] = link.getFrom();
            ends[1] = link.getTo();
            for (int e = 0; e < 2; e++) {
                Vertex end = ends[e];
                if (nodeMarks.getBoolean(end) && visited.getObject(end) == null) {
                    // Only blocks of more than one edge claim a node, and the first claim wins
                    // because of the null test above. The largest block therefore claims its
                    // marked nodes first, and the others claim theirs in depth-first order.
                    if (group.size() > 1)
                        visited.setObject(end, group);
                    LinkCursor endLinks = end.getAllLinkCursor();
                    while (endLinks.hasNext()) {
                        Edge endLink = endLinks.currentLink();
                        // Recursing through every link of a newly reached marked node visits every
                        // block that node belongs to; the current block returns at once through
                        // the guard.
                        markGroups((EdgeList) linkGroups.getObject(endLink),
                                nodeMarks,
                                linkGroups, visitedGroups, visited);
                        endLinks.next();
                    }
                }
            }
            links.next();
        }
    }
}
