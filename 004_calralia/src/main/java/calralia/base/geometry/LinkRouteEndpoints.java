/*
 * Computes the two end points of a routed link and, for each one, an offset point pushed out by
 * the link's extend distance on the side where the route leaves or enters. One constructor reads
 * anchors and settings from a LinkUI; the other reads them from the Link model plus an SVG
 * context. Both then pass the agent bounds to layoutEndpoints, which picks each side with
 * PointMath and moves the points to match. All results are left in public fields for the caller.
 */
package calralia.base.geometry;

import java.awt.Point;
import java.awt.Rectangle;

import calralia.Link;
import calralia.Node;
import calralia.CalraLiaConst;
import calralia.base.svg.SVGPainter;
import calralia.base.util.AnchorCalculator;
import calralia.base.util.PointMath;
import calralia.network.ui.LinkUI;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.TSVGNetwork;

public class LinkRouteEndpoints
{
    public Point fromPoint = new Point();
    public Point toPoint = new Point();
    public Point fromOffsetPoint = new Point();
    public Point toOffsetPoint = new Point();
    public int fromSide;
    public int toSide;

    /**
     * Anchors are computed with an empty size and with the stored position and x and y offsets of
     * each end.
     */
    public LinkRouteEndpoints(LinkUI ui)
    {
        Link link = ui.getLink();
        Node fromAgent = link.getFromAgent();
        Node toAgent = link.getToAgent();

        Rectangle fromAgentBounds = ui.getFromAgentBounds();
        Rectangle toAgentBounds = ui.getToAgentBounds();

        int extend = ui.getExtend();
        int fromPosition = ui.getFromPosition();
        int fromXOffset = ui.getFromXOffset();
        int fromYOffset = ui.getFromYOffset();
        int toPosition = ui.getToPosition();
        int toXOffset = ui.getToXOffset();
        int toYOffset = ui.getToYOffset();

        this.fromPoint = AnchorCalculator.getElementAnchorPoint(ui.getNetwork().getElementUI(fromAgent), CalraLiaConst.EMPTY_DIMENSION, fromPosition, fromXOffset, fromYOffset);

        this.toPoint = AnchorCalculator.getElementAnchorPoint(ui.getNetwork().getElementUI(toAgent), CalraLiaConst.EMPTY_DIMENSION, toPosition, toXOffset, toYOffset);

        layoutEndpoints(fromAgentBounds, toAgentBounds, extend, fromPosition, toPosition);
    }

    /**
     * This follows the same layout as the UI constructor, but the anchors come from SVGPainter and
     * the caller passes in the bounds.
     */
    public LinkRouteEndpoints(Link link, SVGContext context, TSVGNetwork network, Rectangle fromBounds, Rectangle toBounds)
    {
        Node fromAgent = link.getFromAgent();
        Node toAgent = link.getToAgent();

        int extend = link.getLinkExtend();
        int fromPosition = link.getLinkFromPosition();
        int fromXOffset = link.getLinkFromXOffset();
        int fromYOffset = link.getLinkFromYOffset();
        int toPosition = link.getLinkToPosition();
        int toXOffset = link.getLinkToXOffset();
        int toYOffset = link.getLinkToYOffset();

        this.fromPoint = SVGPainter.getAnchorPoint(network, context, fromAgent, CalraLiaConst.EMPTY_DIMENSION, fromPosition, fromXOffset, fromYOffset);

        this.toPoint = SVGPainter.getAnchorPoint(network, context, toAgent, CalraLiaConst.EMPTY_DIMENSION, toPosition, toXOffset, toYOffset);

        layoutEndpoints(fromBounds, toBounds, extend, fromPosition, toPosition);
    }

    private void layoutEndpoints(Rectangle fromBounds, Rectangle toBounds, int extend, int fromPosition, int toPosition)
    {
        // Sides are coded 1 to 4: side 4 moves the offset by +extend in x, side 2 by -extend in x,
        // side 1 by -extend in y and side 3 by +extend in y. Any other value leaves the offset at
        // its starting point.
        this.fromSide = PointMath.getFromSide(extend, fromBounds, toBounds);
        this.toSide = PointMath.getToSide(extend, fromBounds, toBounds);
        // Position code 1 also shifts the end point itself by half the agent's width or height
        // toward the chosen side before the offset is applied.
        int shiftFrom = fromPosition == 1 ? 1 : 0;
        int shiftTo = toPosition == 1 ? 1 : 0;

        // Example: fromPoint (100, 50), bounds width 40, side 4, position 1 and extend 20 move
        // fromPoint to (120, 50) and set fromOffsetPoint to (140, 50).
        this.fromOffsetPoint.setLocation(this.fromPoint.x, this.fromPoint.y);
        if (this.fromSide == 4) {
            if (shiftFrom != 0)
                this.fromPoint.x = ((int)(this.fromPoint.x + fromBounds.getWidth() / 2.0D));
            this.fromOffsetPoint.x = (this.fromPoint.x + extend);
        } else if (this.fromSide == 2) {
            if (shiftFrom != 0)
                this.fromPoint.x = ((int)(this.fromPoint.x - fromBounds.getWidth() / 2.0D));
            this.fromOffsetPoint.x = (this.fromPoint.x - extend);
        } else if (this.fromSide == 1) {
            if (shiftFrom != 0)
                this.fromPoint.y = ((int)(this.fromPoint.y - fromBounds.getHeight() / 2.0D));
            this.fromOffsetPoint.y = (this.fromPoint.y - extend);
        } else if (this.fromSide == 3) {
            if (shiftFrom != 0)
                this.fromPoint.y = ((int)(this.fromPoint.y + fromBounds.getHeight() / 2.0D));
            this.fromOffsetPoint.y = (this.fromPoint.y + extend);
        }

        // Unlike the from end, the to offset starts at the centre of toBounds, so the coordinate
        // that a side leaves unchanged comes from that centre rather than from toPoint.
        this.toOffsetPoint.setLocation(toBounds.getCenterX(), toBounds.getCenterY());
        if (this.toSide == 4) {
            if (shiftTo != 0)
                this.toPoint.x = ((int)(this.toPoint.x + toBounds.getWidth() / 2.0D));
            this.toOffsetPoint.x = (this.toPoint.x + extend);
        } else if (this.toSide == 2) {
            if (shiftTo != 0)
                this.toPoint.x = ((int)(this.toPoint.x - toBounds.getWidth() / 2.0D));
            this.toOffsetPoint.x = (this.toPoint.x - extend);
        } else if (this.toSide == 1) {
            if (shiftTo != 0)
                this.toPoint.y = ((int)(this.toPoint.y - toBounds.getHeight() / 2.0D));
            this.toOffsetPoint.y = (this.toPoint.y - extend);
        } else if (this.toSide == 3) {
            if (shiftTo != 0)
                this.toPoint.y = ((int)(this.toPoint.y + toBounds.getHeight() / 2.0D));
            this.toOffsetPoint.y = (this.toPoint.y + extend);
        }
    }
}
