/*
 * Renders a ShapeSubNetwork like a ShapeNode except for the class attribute, which differs because
 * appendClassName is overridden and the parent header calls it.
 */
package calralia.web.svg.network.ui;

import calralia.ShapeSubNetwork;
import calralia.base.svg.SVGPainter;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.TSVGNetwork;

public class ShapeSubNetworkSVGUI extends ShapeNodeSVGUI {
    
    private static final String CLASS_NAME2 = "ShapeSubNetwork";
    
    public ShapeSubNetworkSVGUI(final TSVGNetwork network, final ShapeSubNetwork shapeNode) {
        super(network, shapeNode);
    }

    protected void appendClassName(final StringBuffer head) {
        SVGPainter.appendClassAttribute(head, CLASS_NAME2);
    }

    /**
     * Adds nothing; the class name change reaches the header through the parent's appendClassName
     * call.
     */
    protected void prepareElementSVGHeader(final SVGContext context, final StringBuffer head) {
        super.prepareElementSVGHeader(context, head);
    }
    
}
