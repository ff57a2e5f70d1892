/*
 * Renders a text node whose default body is empty, so the visible output is mostly the label
 * attachment. toSVG builds the group, adds border attributes from the grown bounds and caches the
 * result per context.
 */
package calralia.web.svg.network.ui;

import java.awt.Color;
import java.awt.Rectangle;

import calralia.Text;
import calralia.base.svg.SVGPainter;
import calralia.base.util.GroupUtil;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public class TextSVGUI extends NodeSVGUI {

    public TextSVGUI(final TSVGNetwork network, final Text text) {
        super(network, text);
    }
    
    protected SVGStruct toDefaultBodySVG(final SVGContext context) {
        return SVGStruct.EMPTY;
    }
    
    public SVGStruct toSVG(final SVGContext context) {
        // A struct already registered for this element in the context is reused, so repeat calls
        // in one context return the same output.
        SVGStruct svgStruct = context.getSVGStruct(element);
        if (svgStruct != null) {
            return svgStruct;
        }
        
        // Invisible elements return null here, since no cached struct was found above.
        if (!network.isVisible(element)) {
            return svgStruct;
        }
        StringBuffer head = new StringBuffer();
        Rectangle bounds = null; 
        head.append("<g");
        prepareElementSVGHeader(context, head);

        StringBuffer sb = new StringBuffer();
        SVGStruct struct = toBodySVG(context);
        sb.append(struct.getSvg());
        if (struct.getBounds() != null) {
            context.registerBounds(element, struct.getBounds());
            bounds = struct.getBounds();
        }

        struct = toLabelAttachmentSVG(context);
        sb.append(struct.getSvg());

        bounds = getBounds(struct, bounds);

        if (bounds != null) {
            int borderInsets = GroupUtil.getInt(element, "border.insets");
            Color borderColor = GroupUtil.getColor(element, "border.color");
            // Bounds grow by the border insets on every side, and the header gets the centre plus
            // size: bounds (0,0,40,20) with insets 2 give bx=20, by=10, bwidth=44, bheight=24.
            bounds.grow(borderInsets, borderInsets);
            head.append(" bx='").append(bounds.x + bounds.width / 2).append("' by='").append(bounds.y + bounds.height / 2).append("' bwidth='").append(bounds.width).append("' bheight='").append(bounds.height).append("' bcolor='");
            SVGPainter.appendColor(head, borderColor);
            head.append("'");
        }

        head.append(">");
        sb.append("</g>");

        svgStruct = new SVGStruct(head.append(sb).toString(), bounds);
        // The finished struct is registered so later toSVG calls for this element in the same
        // context return it directly.
        context.registerSVGStruct(element, svgStruct);
        return svgStruct;
    }
    
}
