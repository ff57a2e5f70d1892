/*
 * Renders a ShapeLink. createLinkPath resolves both end points from each end node's position code
 * and offsets, registers them with the context and builds the path from them.
 * prepareElementSVGHeader then writes those points into the group header as attributes.
 */
package calralia.web.svg.network.ui;

import java.awt.geom.GeneralPath;

import calralia.Node;
import calralia.ShapeLink;
import calralia.CalraLiaConst;
import calralia.base.svg.SVGPainter;
import calralia.base.util.ShapePathBuilder;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.TSVGNetwork;

public class ShapeLinkSVGUI extends LinkSVGUI {

    private ShapeLink shapeLink = null;
    
    private static final String CLASS_NAME = "ShapeLink";
    
    public ShapeLinkSVGUI(final TSVGNetwork network, final ShapeLink shapeLink) {
        super(network, shapeLink);
        this.shapeLink = shapeLink;
    }
    
    /**
     * Reads the fromPoint and toPoint fields that createLinkPath assigns, so the attributes carry
     * the points from the most recent path build.
     */
    protected void prepareElementSVGHeader(final SVGContext context, final StringBuffer head) {
        super.prepareElementSVGHeader(context, head);

        // Shape points are written only when the network allows resizing this link.
        if (network.isResizable(shapeLink)){
            context.appendShapePoints(head, shapeLink.getPoints(), 1);
        }
        // fnPoint and fromPoint are both written from fromPoint.
        head.append(" fnPoint='")
                .append(fromPoint.x)
                .append(",")
                .append(fromPoint.y)
                .append("'");
        head.append(" fromPoint='")
                .append(fromPoint.x)
                .append(",")
                .append(fromPoint.y)
                .append("'");
        head.append(" toPoint='")
                .append(toPoint.x)
                .append(",")
                .append(toPoint.y)
                .append("'");
    }
    
    protected void appendClassName(final StringBuffer head) {
        SVGPainter.appendClassAttribute(head, CLASS_NAME);
    }

    protected GeneralPath createLinkPath(final SVGContext context) {
        int fromPosition = shapeLink.getLinkFromPosition();
        int fromXOffset = shapeLink.getLinkFromXOffset();
        int fromYOffset = shapeLink.getLinkFromYOffset();
        int toPosition = shapeLink.getLinkToPosition();
        int toXOffset = shapeLink.getLinkToXOffset();
        int toYOffset = shapeLink.getLinkToYOffset();
        Node fromAgent = shapeLink.getFromAgent();
        Node toAgent = shapeLink.getToAgent();
        // An empty dimension makes each position code and offset pair locate a bare point on the
        // end node.
        fromPoint = SVGPainter.getPositionPoint(network, context, fromAgent, CalraLiaConst.EMPTY_DIMENSION, fromPosition, fromXOffset, fromYOffset);
        toPoint = SVGPainter.getPositionPoint(network, context, toAgent, CalraLiaConst.EMPTY_DIMENSION, toPosition, toXOffset, toYOffset);
        // Points are registered with the context and kept in the fields the header reads, before
        // the path is built from them.
        context.registerFromPoint(shapeLink, fromPoint);
        context.registerToPoint(shapeLink, toPoint);
        return ShapePathBuilder.getShapeLinkPath(shapeLink, fromPoint, toPoint);
    }
    
}
