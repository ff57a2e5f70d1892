/*
 * Places a graph radially: a GroupCache gathers vertices into cluster nodes, each group with
 * several members is laid out as a ring around the origin, and RadialNodeLayout then positions the
 * cluster nodes themselves. Link angles are derived from member positions by a recursive walk from
 * a root, sorted, and used to rotate the rings. Finally every member is shifted by its cluster
 * node's position. Member coordinates stay relative to the origin until that last step, so all
 * rotations must come before it. Graphs with fewer than two vertices are left untouched.
 */
package calralia.base.layout.radial;

import java.awt.Rectangle;
import java.util.Comparator;

import calralia.base.geometry2.Position;
import calralia.base.graph.algorithm.CentroidFinder;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.Graph;
import calralia.base.graph.model.LinkCursor;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexIntMap;
import calralia.base.graph.model.VertexList;
import calralia.base.graph.model.VertexMarks;
import calralia.base.graph.util.GraphReducer;
import calralia.base.layout.handler.LayoutChain;
import calralia.base.layout.handler.LayoutUtil;
import calralia.base.layout.handler.NodeLayoutBase;

public class RadialLayout extends LayoutChain {

    private NodeLayoutBase graph;
    /**
     * Reused for every multi-member group in turn.
     */
    private RingLayout ringLayout = new RingLayout();
    private RadialNodeLayout angleLayout = new RadialNodeLayout();

    public RadialLayout() {
    }

    public boolean checkLayout(NodeLayoutBase graph) {
        return true;
    }

    public void applyLayout(NodeLayoutBase nodeLayout) {
        if (nodeLayout.getNodeCount() < 2) {
            return;
        }
        graph = nodeLayout;
        LayoutUtil.resetEdgeStyles(graph);
        LayoutUtil.resetEdgePoints(graph);
        GroupCache cache = new GroupCache(graph);
        // computeGroups then assignClusters fill the cache that the rest of this method reads.
        cache.computeGroups();
        cache.assignClusters();
        GraphReducer planarizer = new GraphReducer(graph);
        planarizer.enqueueAll();
        VertexCursor nidx = cache.getNodeCursor();
        while (nidx.hasNext()) {
            Vertex clusterNode = nidx.currentNode();
            VertexList group = cache.getNodeGroup(clusterNode);
            if (group.size() > 1) {
                EdgeList edges = cache.getCluster(clusterNode);
                // ensureEnds receives this cluster's edges before the ring layout runs on the
                // graph; the resulting bounds become the cluster node's size.
                GraphReducer.ensureEnds(graph, edges.linkCursor());
                ringLayout.applyLayout(graph);
                Rectangle bbx = graph.getBounds();
                cache.setNodeSize(clusterNode, bbx.getWidth(), bbx.getHeight());
            } else {
                // A lone vertex sits at the origin and passes its radius to the cluster node; an
                // empty group gets a 1 by 1 size.
                if (group.size() == 1) {
                    Vertex singleton = group.first();
                    cache.setNodeRadius(clusterNode, graph.getNodeRadius(singleton));
                    graph.setNodeCenter(singleton, 0.0, 0.0);
                } else {
                    cache.setNodeSize(clusterNode, 1.0, 1.0);
                }
            }
            GraphReducer.pruneUnused(graph, graph.getLinkCursor());
            nidx.next();
        }
        
        // process pairs with the enqueueAll before the loop.
        planarizer.process();
        Vertex root = findRoot(cache);
        CentroidFinder.computeCentroid(cache, root);
        VertexMarks nm = cache.getNodeMarks();
        VertexIntMap angles = cache.getAngles();
        // Angles are assigned, then sorted, then spread at the root; spreadChildAngles needs the
        // sorted order to measure gaps.
        assignEdgeAngles(cache, angles, nm);
        sortEdges(cache, angles);
        spreadChildAngles(cache, root, angles);
        angleLayout.init(angles, nm);
        angleLayout.applyLayout(cache);
        propagateAngles(cache, root, nm);
        // move every member vertex by the position of its cluster node
        nidx = cache.getNodeCursor();
        while (nidx.hasNext()) {
            Vertex hub = nidx.currentNode();
            Position origin = cache.getPosition(hub);
            VertexCursor withMembers = cache.getNodeGroup(hub).cursor();
            while (withMembers.hasNext()) {
                Vertex w = withMembers.currentNode();
                // Member centres are offsets from the origin, so adding the hub position puts them
                // in place; e.g. a member at (10,0) in a hub at (100,50) ends at (110,50).
                graph.setNodeCenter(w, origin.getX() + graph.getNodeCenterX(w), origin.getY() + graph.getNodeCenterY(w));
                withMembers.next();
            }
            nidx.next();
        }
    }

    /**
     * Picks the cluster node with the largest group. Because max starts at -1, even an empty first
     * group is taken, and on ties the first in cursor order wins. The result is null only when the
     * cache has no nodes.
     */
    Vertex findRoot(GroupCache cache) {
        Vertex r = null;
        int max = -1;
        VertexCursor nidx = cache.getNodeCursor();
        while (nidx.hasNext()) {
            Vertex hub = nidx.currentNode();
            if (cache.getNodeGroup(hub).size() > max) {
                r = hub;
                max = cache.getNodeGroup(hub).size();
            }
            nidx.next();
        }
        return r;
    }

    /**
     * Reorders each node's outgoing links by ascending stored angle.
     */
    void sortEdges(Graph g, VertexIntMap angles) {
        AngleComparator cmp = new AngleComparator(angles);
        VertexCursor nidx = g.getNodeCursor();
        while (nidx.hasNext()) {
            Vertex n = nidx.currentNode();
            n.sortOutLinks(cmp);
            nidx.next();
        }
    }

    void assignEdgeAngles(GroupCache cache, VertexIntMap angles, VertexMarks nm) {
        // index of each vertex -> index of the cluster node it belongs to
        int[] vinfo = new int[graph.getNodeCount()];
        VertexCursor nidx = cache.getNodeCursor();
        while (nidx.hasNext()) {
            Vertex hub = nidx.currentNode();
            VertexCursor withMembers = cache.getNodeGroup(hub).cursor();
            while (withMembers.hasNext()) {
                Vertex w = withMembers.currentNode();
                vinfo[w.getIndex()] = hub.getIndex();
                withMembers.next();
            }
            nidx.next();
        }
        // The recursion starts at CentroidFinder's root, not at the result of findRoot.
        Vertex r = CentroidFinder.findRoot(cache);
        assignAnglesRecursive(cache, r, vinfo, angles, nm);
    }

    /**
     * Rotates the root ring so that the widest empty sector between its outgoing link angles moves
     * to angle 0, shifts every link angle by the same amount and sorts again. The first gap is
     * measured from 0. E.g. angles 30, 90 and 120 give gaps 30, 60 and 30, with 240 left up to
     * 360, so bestAngle is 240 and the links become 150, 210 and 240. Groups of one or no member
     * are skipped.
     */
    void spreadChildAngles(GroupCache cache, Vertex hub, VertexIntMap angles) {
        if (cache.getNodeGroup(hub).size() <= 1) {
            return;
        }
        // find the middle of the widest gap between the outgoing edge angles
        double maxGap = 0.0;
        double bestAngle = 0.0;
        double lastSeen = 0.0;
        LinkCursor lidx = hub.getOutLinkCursor();
        while (lidx.hasNext()) {
            Edge g = lidx.currentLink();
            double a = angles.getDouble(g);
            double gap = a - lastSeen;
            if (gap > maxGap) {
                maxGap = gap;
                bestAngle = 0.5 * (lastSeen + a);
            }
            lastSeen = a;
            lidx.next();
        }

        if ((360.0 - lastSeen) > maxGap) {
            bestAngle = 0.5 * (lastSeen + 360.0);
        }
        rotateSubtree(cache, hub, bestAngle);
        lidx = hub.getOutLinkCursor();
        while (lidx.hasNext()) {
            Edge g = lidx.currentLink();
            double a = angles.getDouble(g);
            a -= bestAngle;
            while (a < 0.0) {
                a += 360.0;
            }
            angles.setDouble(g, a);
            lidx.next();
        }
        hub.sortOutLinks(new AngleComparator(angles));
    }

    /**
     * For each outgoing link of v, sums its member edges' endpoint coordinates into a link angle
     * and an angle mark for the target, then recurses into the target. The target's mark is read
     * back as its offset when the recursion reaches it.
     */
    void assignAnglesRecursive(GroupCache cache, Vertex v, int[] vinfo, VertexIntMap angles, VertexMarks nm) {
        int srcInfo = v.getIndex();
        double offset = nm.getDouble(v);
        LinkCursor lidx = v.getOutLinkCursor();
        while (lidx.hasNext()) {
            Edge g = lidx.currentLink();
            EdgeList edges = cache.getEdgeGroup(g);
            double ndxS = 0.0;
            double ndyS = 0.0;
            double ndxT = 0.0;
            double ndyT = 0.0;
            LinkCursor eidx = edges.linkCursor();
            while (eidx.hasNext()) {
                Edge member = eidx.currentLink();
                Vertex s, t;
                // s is the endpoint whose cluster node is v, found through vinfo; t is the other
                // end.
                if (vinfo[member.getFrom().getIndex()] == srcInfo) {
                    s = member.getFrom();
                    t = member.getTo();
                } else {
                    s = member.getTo();
                    t = member.getFrom();
                }
                // x is negated and y is not, so the angle below is atan2 of (sum of y, minus sum
                // of x); e.g. one member at (10,0) gives 180 degrees.
                ndxS -= graph.getNodeCenterX(s);
                ndyS += graph.getNodeCenterY(s);
                ndxT -= graph.getNodeCenterX(t);
                ndyT += graph.getNodeCenterY(t);
                eidx.next();
            }
            // A zero sum leaves the link's angle unset.
            if ((ndxS != 0.0) || (ndyS != 0.0)) {
                double a = Math.toDegrees(Math.atan2(ndyS, ndxS));
                // Measured relative to v's own mark, then wrapped into 0 to 360; e.g. -30 becomes
                // 330.
                a -= offset;
                while (a < 0.0) {
                    a += 360.0;
                }
                angles.setDouble(g, a);
            }
            // Wrapped only once, since atan2 in degrees never falls below -180.
            if ((ndxT != 0.0) && (ndyT != 0.0)) {
                double a = Math.toDegrees(Math.atan2(ndyT, ndxT));
                if (a < 0.0) {
                    a += 360.0;
                }
                nm.setDouble(g.getTo(), a);
            }
            assignAnglesRecursive(cache, g.getTo(), vinfo, angles, nm);
            lidx.next();
        }
    }

    /**
     * For each outgoing link, the direction in degrees from hub to target, plus the target's mark
     * when one is stored, becomes the rotation for the target's ring; the walk then continues
     * below the target.
     */
    void propagateAngles(GroupCache cache, Vertex hub, VertexMarks nm) {
        Position srcPos = cache.getPosition(hub);
        LinkCursor lidx = hub.getOutLinkCursor();
        while (lidx.hasNext()) {
            Vertex tgt = lidx.currentLink().getTo();
            Position tgtPos = cache.getPosition(tgt);
            double dx = tgtPos.getX() - srcPos.getX();
            double dy = tgtPos.getY() - srcPos.getY();
            double a = Math.toDegrees(Math.atan2(dy, dx));
            if (nm.getObject(tgt) != null) {
                a += nm.getDouble(tgt);
            }
            rotateSubtree(cache, tgt, a);
            propagateAngles(cache, tgt, nm);
            lidx.next();
        }
    }

    /**
     * Applies the standard rotation about the origin to each member of hub's group; e.g. 90
     * degrees turns (10,0) into (0,10). Groups of one or no member stay as they are.
     */
    void rotateSubtree(GroupCache cache, Vertex hub, double angle) {
        angle = Math.toRadians(angle);
        VertexList group = cache.getNodeGroup(hub);
        if (group.size() <= 1) {
            return;
        }
        VertexCursor withMembers = group.cursor();
        while (withMembers.hasNext()) {
            Vertex w = withMembers.currentNode();
            double x = graph.getNodeCenterX(w);
            double y = graph.getNodeCenterY(w);
            double ca = Math.cos(angle);
            double sa = Math.sin(angle);
            graph.setNodeCenter(w, (x * ca) - (sa * y), (x * sa) + (ca * y));
            withMembers.next();
        }
    }

    class AngleComparator implements Comparator {

        VertexIntMap angles;

        /**
         * Returns -1, 0 or 1 from the sign of the angle difference.
         */
        public int compare(Object o1, Object o2) {
            Edge g1 = (Edge) o1;
            Edge g2 = (Edge) o2;
            double d = angles.getDouble(g1) - angles.getDouble(g2);
            if (d > 0.0) {
                return 1;
            }
            return d >= 0 ? 0 : -1;
        }

        AngleComparator(VertexIntMap angles) {
            this.angles = angles;
        }
    }
}
