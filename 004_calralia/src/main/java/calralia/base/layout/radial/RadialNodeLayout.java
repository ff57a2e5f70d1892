/*
 * Lays out trees radially like RadialLayout, but can steer children towards target angles. After
 * init supplies a target angle per link, spreadChildren places the children of a node one after
 * another across its angle span. A child whose target lies ahead gets slack before it, and one
 * whose target lies behind takes slack back from children placed earlier. If the children overflow
 * the span or miss their targets by more than tolerance, the children's radii grow and the pass
 * repeats. Nodes whose first out-link has no target fall back to the superclass.
 */
package calralia.base.layout.radial;

import calralia.base.tree.layout.RadialLayout;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.LinkCursor;
import calralia.base.graph.model.ListNode;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexIntMap;
import calralia.base.graph.model.VertexMarks;

class RadialNodeLayout extends RadialLayout {
    VertexMarks nodeValues;
    /**
     * Maps each link to the angle its target node should be placed at.
     */
    VertexIntMap edgeLengths;
    boolean enabled = false;
    /**
     * The largest deviation from the target angles that is accepted.
     */
    double tolerance = 90;

    /**
     * Until this is called, isRadial returns false and every node uses the superclass layout.
     */
    void init(VertexIntMap lengths, VertexMarks values) {
        nodeValues = values;
        edgeLengths = lengths;
        enabled = true;
    }

    protected void spreadChildren(Vertex o) {
        if (!isRadial(o)) {
            super.spreadChildren(o);
            return;
        }
        double spreadFactor = getSpreadFactor();
        double angleSpan = getAngleSpan(o);
        // The span is centred on 180 degrees: a span of 180 starts at 90 and ends at a limit of
        // 270.
        double limit = (360 - angleSpan) / 2 + angleSpan;
        EdgeList children = new EdgeList(o.getOutLinkCursor());

        while (true) {
            sumAngles(o);
            double start = (360 - angleSpan) / 2;
            ListNode cursorNode = null;
            RadialNode cursorInfo = null;
            // Children are visited from last to first; cursorNode remembers the most recent child
            // that was given slack, so it can be reduced later.
            for (ListNode m1 = children.lastCell(); m1 != null; m1 = m1.getPrev()) {
                Edge child = (Edge) m1.getValue();
                RadialNode info = getInfo(child.getTo());
                double angle = edgeLengths.getDouble(child);
                // For example, with start 90, rightAngle 10 and target 130, delta is 30, which
                // becomes the child's slack and puts it at its target.
                double delta = angle - (start + info.rightAngle);
                // Near the limit the slack shrinks so the child ends flush with the limit. If it
                // cannot fit even at start, delta turns negative and the child moves back instead.
                if (delta >= 0 && angle + info.leftAngle >= limit) {
                    if (start + info.getTotalAngle() <= limit)
                        delta = limit - start - info.getTotalAngle();
                    else
                        delta = 2 * (limit - (angle + info.leftAngle));
                }
                
                info.extraAngle = 0;
                if (delta >= 0) {
                    info.extraAngle = delta;
                    cursorNode = m1;
                    cursorInfo = info;
                } else {
                    double shift;
                    // The move back is half the overshoot, capped at half the child's width; with
                    // delta -20 and width 30 the shift is 10.
                    if (-delta > info.leftAngle + info.rightAngle)
                        shift = (info.leftAngle + info.rightAngle) / 2;
                    else
                        shift = delta / -2;

                    start -= shift;

                    // A child that would now cross the limit is shifted back just enough for it to
                    // end exactly at the limit.
                    if (start <= limit && start + info.getTotalAngle() > limit) {
                        double s = start + shift;
                        shift = s + info.getTotalAngle() - limit;
                        start = s - shift;
                    }

                    // The backward shift is paid for from the slack of earlier-placed children,
                    // emptying each in turn. Any rest that no slack can cover pushes start forward
                    // again.
                    while (cursorNode != null && shift > cursorInfo.extraAngle) {
                        shift -= cursorInfo.extraAngle;
                        cursorInfo.extraAngle = 0;
                        cursorNode = cursorNode.getNext();
                        if (cursorNode == null)
                            cursorInfo = null;
                        else
                            cursorInfo = getInfo(((Edge) cursorNode.getValue()).getTo());
                    }
                    if (cursorNode != null)
                        cursorInfo.extraAngle -= shift;
                    else
                        start += shift;
                }
                start += info.getTotalAngle();
            }
            
            //复查位置是否合法
            if (start <= limit) {
                double maxDiff = 0.0;
                double angleCursor = (360 - angleSpan) / 2;
                LinkCursor links = o.getOutLinkCursor();
                while (links.hasNext()) {
                    Edge link = links.currentLink();
                    Vertex to = link.getTo();
                    double length = edgeLengths.getDouble(link);
                    RadialNode toInfo = getInfo(to);
                    double position = angleCursor + toInfo.extraAngle + toInfo.rightAngle;
                    if (maxDiff < Math.abs(position - length))
                        maxDiff = Math.abs(position - length);
                    angleCursor += toInfo.getTotalAngle();
                    links.next();
                }
                if (maxDiff <= tolerance)
                    break;
            }
            
            // Larger radii are meant to narrow the children's angles before the next pass.
            VertexCursor nodes = o.getOutNeighborCursor();
            while (nodes.hasNext()) {
                getInfo(nodes.currentNode()).radius *= (1 + spreadFactor);
                nodes.next();
            }
        }
    }

    protected double getAngleSpan(Vertex o) {
        if (!isRadial(o))
            return super.getAngleSpan(o);

        // A node with no incoming links is a root and may use the full circle; other nodes use the
        // maximum angle.
        if (o.getInDegree() == 0)
            return getFullAngle();
        return getMaxAngle();
    }

    boolean isRadial(Vertex o) {
        if (!enabled || o.getOutDegree() == 0)
            return false;
        // Only the first out-link is checked, so one target on it makes the whole node radial.
        return edgeLengths.getObject(o.getFirstOutLink()) != null;
    }
}
