/*
 * Computes the two end points and two control points used to draw a link between two nodes as SVG.
 * The constructor reads the link's anchor settings and resolves both end points through
 * AnchorCalculator. It then passes the node bounds to computeRoute, which asks PointMath which
 * side of each node the link leaves or enters and pushes each control point outward from that
 * side. Callers read the results from the public fields once construction finishes.
 */
package calralia.base.svg;

import java.awt.Point;
import java.awt.Rectangle;

import calralia.Link;
import calralia.Node;
import calralia.CalraLiaConst;
import calralia.base.util.AnchorCalculator;
import calralia.base.util.PointMath;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.ui.LinkSVGUI;

public class LinkGeometry {

    /**
     * fromPoint and toPoint are replaced in the constructor, while fromControl and toControl keep
     * these instances and are set in place by computeRoute.
     */
    public Point fromPoint = new Point();
    public Point toPoint = new Point();
    public Point fromControl = new Point();
    public Point toControl = new Point();

    /**
     * Side codes from PointMath: computeRoute moves along +x for 4, -x for 2, -y for 1 and +y for
     * 3, and any other value leaves the points unmoved.
     */
    public int fromSide;
    public int toSide;

    public LinkGeometry(SVGContext svgc, LinkSVGUI ui) {
        Link link = (Link) ui.getElement();
        Node fromAgent = link.getFromAgent();
        Node toAgent = link.getToAgent();
        Rectangle fromRect = ui.getFromBounds(svgc, fromAgent);
        Rectangle toRect = ui.getToBounds(svgc, toAgent);
        int dynamicControl = link.getLinkExtend();
        int fromPosition = link.getLinkFromPosition();
        int fromOffsetX = link.getLinkFromXOffset();
        int fromOffsetY = link.getLinkFromYOffset();
        int toPosition = link.getLinkToPosition();
        int toOffsetX = link.getLinkToXOffset();
        int toOffsetY = link.getLinkToYOffset();
        // Both anchors must be set before computeRoute runs, because it shifts them and derives
        // the control points from them.
        fromPoint = AnchorCalculator.getSVGAnchorPoint(ui.getNetwork().getElementSVGUI(fromAgent), svgc, CalraLiaConst.EMPTY_DIMENSION, fromPosition, fromOffsetX, fromOffsetY);
        toPoint = AnchorCalculator.getSVGAnchorPoint(ui.getNetwork().getElementSVGUI(toAgent), svgc, CalraLiaConst.EMPTY_DIMENSION, toPosition, toOffsetX, toOffsetY);
        computeRoute(fromRect, toRect, dynamicControl, fromPosition, toPosition);
    }

    private void computeRoute(Rectangle r1, Rectangle r2, int dynamicControl, int fromPosition, int toPosition) {
        fromSide = PointMath.getFromSide(dynamicControl, r1, r2);
        toSide = PointMath.getToSide(dynamicControl, r1, r2);
        // position 1 anchors the link at the agent's edge
        boolean useAgentPosition1 = (fromPosition == 1);
        boolean useAgentPosition2 = (toPosition == 1);
        // Example: fromSide 4, fromPoint (100,50), r1 width 40, fromPosition 1 and dynamicControl
        // 30 give fromPoint (120,50) and fromControl (150,50); only the side's axis changes.
        fromControl.setLocation(fromPoint.x, fromPoint.y);
        if (fromSide == 4) {
            if (useAgentPosition1) {
                fromPoint.x = (int) (fromPoint.x + r1.getWidth() / 2);
            }
            fromControl.x = fromPoint.x + dynamicControl;
        } else if (fromSide == 2) {
            if (useAgentPosition1) {
                fromPoint.x = (int) (fromPoint.x - r1.getWidth() / 2);
            }
            fromControl.x = fromPoint.x - dynamicControl;
        } else if (fromSide == 1) {
            if (useAgentPosition1) {
                fromPoint.y = (int) (fromPoint.y - r1.getHeight() / 2);
            }
            fromControl.y = fromPoint.y - dynamicControl;
        } else if (fromSide == 3) {
            if (useAgentPosition1) {
                fromPoint.y = (int) (fromPoint.y + r1.getHeight() / 2);
            }
            fromControl.y = fromPoint.y + dynamicControl;
        }

        // The to control starts at the centre of r2 rather than at toPoint, so its cross-axis
        // coordinate is r2's centre, and with no matching side it stays at that centre.
        toControl.setLocation(r2.getCenterX(), r2.getCenterY());
        if (toSide == 4) {
            if (useAgentPosition2) {
                toPoint.x = (int) (toPoint.x + r2.getWidth() / 2);
            }
            toControl.x = toPoint.x + dynamicControl;
        } else if (toSide == 2) {
            if (useAgentPosition2) {
                toPoint.x = (int) (toPoint.x - r2.getWidth() / 2);
            }
            toControl.x = toPoint.x - dynamicControl;
        } else if (toSide == 1) {
            if (useAgentPosition2) {
                toPoint.y = (int) (toPoint.y - r2.getHeight() / 2);
            }
            toControl.y = toPoint.y - dynamicControl;
        } else if (toSide == 3) {
            if (useAgentPosition2) {
                toPoint.y = (int) (toPoint.y + r2.getHeight() / 2);
            }
            toControl.y = toPoint.y + dynamicControl;
        }
    }
}
