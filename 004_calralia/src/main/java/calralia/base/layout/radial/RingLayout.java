/*
 * Arranges every vertex of a graph on one circle centred at the origin. The order comes from a
 * PartitionTreeBuilder. The ring's minimum radius is the largest node dimension, but at least 5.
 * Each node's share of the circle grows with its size plus a fixed gap. applyLayout stores the
 * graph in the field that nodeRadius and layoutRing read, so it must run before them.
 */
package calralia.base.layout.radial;

import calralia.base.graph.algorithm.VertexProvider;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.layout.handler.LayoutChain;
import calralia.base.layout.handler.LayoutUtil;
import calralia.base.layout.handler.NodeLayoutBase;

public class RingLayout extends LayoutChain {

    private NodeLayoutBase graph;
    private VertexProvider placer;
    /**
     * Added to every node's size before the arc shares are computed.
     */
    private int nodeGap = 30;
    private double minRadius;

    public RingLayout() {
        placer = new PartitionTreeBuilder();
        minRadius = 5.0;
    }

    public boolean checkLayout(NodeLayoutBase graph) {
        return true;
    }

    public void applyLayout(NodeLayoutBase nodeLayout) {
        graph = nodeLayout;
        LayoutUtil.resetEdgeStyles(graph);
        VertexCursor nodes = placer.layout(nodeLayout);

        double rmax = 0.0;

        VertexCursor nidx = nodeLayout.getNodeCursor();
        while (nidx.hasNext()) {
            Vertex node = nidx.currentNode();
            // Finds the largest node dimension, which becomes the ring's minimum radius.
            double r = nodeRadius(node);
            rmax = Math.max(rmax, r);
            nidx.next();
        }
        if (rmax < minRadius) {
            rmax = minRadius;
        }
        layoutRing(nodes, rmax);
    }

    // each node gets an arc proportional to its size plus the gap
    double layoutRing(VertexCursor nodes, double rmin) {
        int n = nodes.size();
        double angle = Math.toRadians(360.0 / n);
        double total = 0.0;
        double[] radii = new double[n];
        nodes.toFirst();

        for (int i = 0; i < n; ++i) {
            radii[i] = nodeRadius(nodes.currentNode()) + nodeGap;
            total += radii[i];
            nodes.next();
        }
        double avergage = total / n;
        // Radius for a circumference equal to the summed sizes; e.g. a total of 628.3 gives about
        // 100. It is raised to rmin when smaller.
        double ringRadius = total / (2.0 * Math.PI);
        if (ringRadius < rmin) {
            ringRadius = rmin;
        }
        nodes.toFirst();
        double currAngle = 0.0;
        for (int i = 0; i < n; ++i) {
            // The even step of 360/n, scaled by this node's share of the average, so all steps add
            // up to a full turn; e.g. two nodes with sizes 20 and 60 get 90 and 270 degrees.
            double da = (angle / avergage) * radii[i];
            // The node sits in the middle of its arc, and the next arc starts where this one ends.
            double a = currAngle + (da / 2.0);
            double x = Math.cos(a) * ringRadius;
            double y = Math.sin(a) * ringRadius;
            currAngle = a + (da / 2.0);
            graph.setNodeCenter(nodes.currentNode(), x, y);
            nodes.next();
        }
        return ringRadius;
    }

    /**
     * The larger of width and height serves as the node's size.
     */
    double nodeRadius(Vertex node) {
        double w = graph.getNodeWidth(node);
        double h = graph.getNodeHeight(node);
        return w <= h ? h : w;
    }
}
