/*
 * Renders a SubNetwork with the standard node output and tags its group header with the SubNetwork
 * class attribute.
 */
package calralia.web.svg.network.ui;

import calralia.SubNetwork;
import calralia.base.svg.SVGPainter;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.TSVGNetwork;

public class SubNetworkSVGUI extends NodeSVGUI {

    private static final String CLASS_NAME = "SubNetwork";
    
    public SubNetworkSVGUI(final TSVGNetwork network, final SubNetwork subNetwork) {
        super(network, subNetwork);
    }

    protected void prepareElementSVGHeader(final SVGContext context, final StringBuffer head) {
        super.prepareElementSVGHeader(context, head);
        // The class attribute is appended after the inherited header attributes.
        SVGPainter.appendClassAttribute(head, CLASS_NAME);
    }
    
}
