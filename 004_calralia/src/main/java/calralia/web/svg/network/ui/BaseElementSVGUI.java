/*
 * Draws base elements either as a default 3D rectangle or as a custom shape built from the
 * element's shape factory, chosen on each call by isCustomDraw. Both paths resolve colors through
 * the inherited generator helpers and apply the render alpha. Each ends with a state outline that
 * may grow the bounds by the element's state outline insets. The hotspot comes from the shape's
 * anchor point in custom mode, otherwise from near the top-right corner.
 */
package calralia.web.svg.network.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

import calralia.BaseElement;
import calralia.CalraLiaConst;
import calralia.base.svg.SVGPainter;
import calralia.base.util.GroupUtil;
import calralia.base.util.ShapeUtil;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public class BaseElementSVGUI extends AbstractElementSVGUI {
    
    private BaseElement baseElement = null;

    public BaseElementSVGUI(TSVGNetwork network, BaseElement element) {
        super(network, element);
        this.baseElement = element;
    }

    @Override
    protected SVGStruct toBodySVG(SVGContext context) {
        if( this.baseElement.isCustomDraw() ) {
            return this.toCustomDrawBodySVG(context);
        } else {
            return this.toDefaultBodySVG(context);
        }
    }

    /**
     * An optional fill (a color or a texture id) is drawn first, then the raised or sunken 3D
     * rectangle in the body color. The state outline grows this same bounds rectangle in place, so
     * the returned bounds include the insets.
     */
    protected SVGStruct toDefaultBodySVG(SVGContext context) {
        StringBuffer sb = new StringBuffer();
        Rectangle bounds = this.element.getBounds();
        int x = bounds.x;
        int y = bounds.y;
        int width = bounds.width;
        int height = bounds.height;
        float alpha = getRenderAlpha();
        Color bodyColor = this.baseElement.getBodyColor();
        bodyColor = getPaintBodyColor(bodyColor);
        if( this.baseElement.isBodyFill() ) {
            Object fillObject = getFillObject(context, bodyColor);
            SVGPainter.appendShape(context, sb, bounds, fillObject, null, "1", alpha, 0, null);
        }
        SVGPainter.appendRect3D(context, sb, bodyColor, x, y, width, height, this.baseElement.isBodyRaised(), alpha);

        appendDefaultStateOutline(sb, context, bounds);
        return new SVGStruct(sb.toString(), bounds);
    }

    /**
     * Without a custom anchor, the hotspot sits at the top-right corner pulled 3 pixels inward on
     * each axis that is larger than 3. Bounds x=0, y=0, w=20, h=10 give (17,3). A width of 3 keeps
     * x at the right edge.
     */
    @Override
    public Point getHotspot(SVGContext context) {
        if( this.baseElement.isCustomDraw() ) {
            //get hot spot from shape's point
            Point hotspot = ShapeUtil.getAnchorPoint(this.baseElement
                    .getCustomDrawShapeFactory(), this.element.getBounds());
            if( hotspot != null ) {
                return hotspot;
            }
        }
        Rectangle bounds = element.getBounds();
        Point hotSpot = new Point(bounds.x + bounds.width, bounds.y);
        if( bounds.width > 3 ) {
            hotSpot.x -= 3;
        }
        if( bounds.height > 3 ) {
            hotSpot.y += 3;
        }
        return hotSpot;
    }

    /**
     * Returns the fill object for custom drawn element.
     * 
     * @param context
     */
    protected Object getCustomDrawFillObject(SVGContext context) {
        // Returns null (no fill) unless custom fill is on. The body color generator can override
        // the fill color. For a gradient, the custom gradient color is the start color and the
        // fill color is the end color.
        Object fillObject = null;
        if( this.baseElement.isCustomDrawFill() ) {
            Color fillColor = this.baseElement.getCustomDrawFillColor();
            fillColor = this.getPaintBodyColor(fillColor);
            if( this.baseElement.isCustomDrawGradient() ) {
                fillObject = this.getGradientID(context,
                        this.baseElement.getCustomDrawGradientFactory(),
                        this.baseElement.getCustomDrawGradientColor(),
                        fillColor);
            } else {
                fillObject = this.getFillObject(context, fillColor);
            }
        }
        return fillObject;
    }

    /**
     * Returns the SVG struct for display body of custom drawn element.
     * 
     * @param context
     */
    protected SVGStruct toCustomDrawBodySVG(SVGContext context) {
        StringBuffer sb = new StringBuffer();
        Rectangle bounds = this.element.getBounds();

        Object fillObject = this.getCustomDrawFillObject(context);

        // The shape is registered once, and every layer below refers to it by id through use
        // elements.
        Shape shape = ShapeUtil.createShape(this.baseElement
                .getCustomDrawShapeFactory(), bounds);
        String id = SVGPainter.registerShape(context, shape);

        float alpha = this.getRenderAlpha();
        Stroke stroke = GroupUtil.getStroke(this.element,
                "custom.draw.outline.stroke");
        // Any non-BasicStroke, including null, falls back to the double-width stroke.
        if(!( stroke instanceof BasicStroke )) {
            stroke = CalraLiaConst.DOUBLE_WIDTH_STROKE;
        }
        Color outlineColor = null;
        if( this.baseElement.isCustomDrawOutline() ) {
            outlineColor = this.baseElement.getCustomDrawOutlineColor();
            outlineColor = this.getPaintBodyColor(outlineColor);
            // The 3D outline adds two copies beneath the main shape: one brighter, shifted by
            // -1,-1, and one darker, shifted by +1,+1. The main shape then covers all but their
            // offset edges.
            if( this.baseElement.isCustomDrawOutline3D() ) {
                SVGPainter.appendUse(sb, id);
                Color color = outlineColor.brighter().brighter();
                SVGPainter.appendOutlineStyle(context, sb, null, color, stroke, alpha);
                SVGPainter.appendTranslate(sb, -1, -1).append("/>\n");

                SVGPainter.appendUse(sb, id);
                color = outlineColor.darker().darker();
                SVGPainter.appendOutlineStyle(context, sb, null, color, stroke, alpha);
                SVGPainter.appendTranslate(sb, 1, 1).append("/>\n");
            }
        }

        // The main shape is drawn with its fill and outline. outlineColor stays null when the
        // custom outline is off.
        SVGPainter.appendUse(sb, id);
        SVGPainter.appendStyle(context, sb, fillObject, outlineColor,
                stroke, alpha).append("/>\n");

        this.appendCustomStateOutline(sb, context, bounds, id);

        return new SVGStruct(sb.toString(), bounds);
    }

    /**
     * Positive insets grow the caller's rectangle in place before the outline is drawn with the
     * element's state outline width.
     */
    protected void appendDefaultStateOutline(StringBuffer sb, SVGContext context, Rectangle bounds) {
        Color stateColor = getStateOutlineColor();
        if( stateColor != null ) {
            int insets = this.baseElement.getStateOutlineInsets();
            if( insets > 0 ) {
                bounds.grow(insets, insets);
            }
            SVGPainter.appendShape(context, sb, bounds, null, stateColor, this.baseElement.getStateOutlineWidth() + "", 0, 0, null);
        }
    }

    /**
     * With positive insets, a new shape is built from the grown bounds and registered. Otherwise
     * the body shape id is reused. The outline width is fixed at "2".
     */
    protected void appendCustomStateOutline(StringBuffer sb, SVGContext context, Rectangle bounds, String id) {
        Color stateColor = getStateOutlineColor();
        if( stateColor != null ) {
            int insets = this.baseElement.getStateOutlineInsets();
            if( insets > 0 ) {
                bounds.grow(insets, insets);
                Shape shape = ShapeUtil.createShape(this.baseElement.getCustomDrawShapeFactory(), bounds);
                id = SVGPainter.registerShape(context, shape);
            }
            SVGPainter.appendUse(sb, id);
            SVGPainter.appendOutlineStyle(context, sb, null, stateColor, "2", 0).append("/>\n");
        }
    }

}
