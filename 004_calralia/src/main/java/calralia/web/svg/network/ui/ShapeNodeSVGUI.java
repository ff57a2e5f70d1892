/*
 * Renders a ShapeNode's custom-drawn body as several <use> references to one shape id, stacked
 * back to front. The layers are a wide selection outline when the node is selectable, a
 * state-coloured outline, optional 3D highlight and shadow strokes, the main fill and outline, and
 * optional arrows at the path's start and end. prepareElementSVGHeader adds the class name through
 * appendClassName, which subclasses override, and adds resize points when the network allows
 * resizing.
 */
package calralia.web.svg.network.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

import calralia.ShapeNode;
import calralia.CalraLiaConst;
import calralia.base.svg.SVGPainter;
import calralia.base.util.ArrowShapeFactory;
import calralia.base.util.GraphicsUtils;
import calralia.base.util.GroupUtil;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public class ShapeNodeSVGUI extends NodeSVGUI {

    private ShapeNode shapeNode;
    
    private static final String CLASS_NAME = "ShapeNode";
    
    public ShapeNodeSVGUI(final TSVGNetwork network, final ShapeNode shapeNode) {
        super(network, shapeNode);
        this.shapeNode = shapeNode;
    }
    
    protected void appendClassName(final StringBuffer head) {
        SVGPainter.appendClassAttribute(head, CLASS_NAME);
    }
    
    protected void prepareElementSVGHeader(final SVGContext context, final StringBuffer head) {
        super.prepareElementSVGHeader(context, head);
        appendClassName(head);
        if(network.isResizable(shapeNode)){
            context.appendShapePoints(head, shapeNode.getPoints(), 2);
        }
    }

    /**
     * Every layer references the same shape id and differs only in stroke, fill and translation;
     * order matters because later elements paint over earlier ones.
     */
    protected SVGStruct toCustomDrawBodySVG(final SVGContext context) {
        StringBuffer sb = new StringBuffer();
        Rectangle bounds = element.getBounds();
        Object fillObject = getCustomDrawFillObject(context);
        boolean outline3D = shapeNode.isCustomDrawOutline3D();
        Shape shape = shapeNode.getShape();
        String id = SVGPainter.getShapeID(context, shape);

        float fa = this.getRenderAlpha();

        // Line width comes from custom.draw.outline.stroke; a null or non-BasicStroke value is
        // replaced by the double-width stroke while lineWidth stays 1, and 3D outlines add 2. A
        // BasicStroke of width 2 with 3D on gives lineWidth 4, a selection stroke of "7.0" and a
        // state stroke of 4.
        float lineWidth = 1f;
        Stroke stroke = GroupUtil.getStroke(element, "custom.draw.outline.stroke");
        if (!(stroke instanceof BasicStroke)) {
            stroke = CalraLiaConst.DOUBLE_WIDTH_STROKE;
        } else {
            lineWidth = ((BasicStroke) stroke).getLineWidth();
        }
        if (outline3D) {
            lineWidth += 2;
        }

        // The selection halo is drawn first, three units wider than lineWidth and in the border
        // colour, so the later layers cover all but its rim.
        if (network.isSelectable(shapeNode)) { 
            SVGPainter.appendUse(sb, id);
            SVGPainter.appendSelectionAttribute(sb);
            SVGPainter.appendCommonAttributes(sb);
            SVGPainter.appendPaint(context, sb,
                    null,
                    shapeNode.getBorderColor(),
                    "" + (lineWidth + 3), fa).append("/>\n");
        }

        // A non-null state colour adds an outline whose width is lineWidth truncated by the int
        // cast, so 2.5 becomes 2.
        Color stateColor = getStateOutlineColor();
        if (stateColor != null) {
            SVGPainter.appendUse(sb, id);
            SVGPainter.appendStrokePaint(context, sb,
                    null, stateColor,
                    GraphicsUtils.createStrokeWithWidth((int) lineWidth, stroke), fa).append("/>\n");
        }

        Color outlineColor = null;
        // The custom outline colour passes through getPaintBodyColor; when custom outline is off,
        // outlineColor stays null for the main layer.
        if (shapeNode.isCustomDrawOutline()) {
            outlineColor = shapeNode.getCustomDrawOutlineColor();
            outlineColor = getPaintBodyColor(outlineColor);
            // 3D effect: a brighter copy shifted up-left by one unit and a darker copy shifted
            // down-right, both drawn before the main layer.
            if (outline3D) {
                SVGPainter.appendUse(sb, id);
                Color color = outlineColor.brighter().brighter();
                SVGPainter.appendStrokePaint(context, sb,
                        null, color, stroke, fa);
                SVGPainter.appendTranslate(sb, -1, -1).append("/>\n");

                SVGPainter.appendUse(sb, id);
                color = outlineColor.darker().darker();
                SVGPainter.appendStrokePaint(context, sb,
                        null, color, stroke, fa);
                SVGPainter.appendTranslate(sb, 1, 1).append("/>\n");
            }
        }
        
        // Main layer: fill from getCustomDrawFillObject and the outline colour set above, at
        // render alpha.
        SVGPainter.appendUse(sb, id);
        SVGPainter.appendStrokePaint(context, sb,
                fillObject,
                outlineColor,
                stroke, fa).append("/>\n");

        toArrowSVG(context, sb, shape, bounds);
        return new SVGStruct(sb.toString(), bounds);
    }

    /**
     * Arrows are built only when the shape is a GeneralPath; any other shape gets none even if
     * arrow flags are set. Each arrow is its own shape with stroke width 1 and opacity 1f, not the
     * node's render alpha.
     */
    protected void toArrowSVG(final SVGContext context, final StringBuffer sb, final Shape shape, final Rectangle bounds) {
        boolean fromArrow = shapeNode.isShapeNodeFromArrow();
        boolean toArrow = shapeNode.isShapeNodeToArrow();
        if (shape instanceof GeneralPath) {
            GeneralPath path = (GeneralPath) shape;
            if (fromArrow) {
                int style = shapeNode.getShapeNodeFromArrowStyle();
                int xOffset = shapeNode.getShapeNodeFromArrowXOffset();
                int yOffset = shapeNode.getShapeNodeFromArrowYOffset();
                Shape fromShape = ArrowShapeFactory.createFromArrow(path, bounds,style, xOffset, yOffset);
                Object fillObject = shapeNode.getShapeNodeFromArrowColor();
                Object outlineObject = null;
                // The outline colour is used only when the matching outline flag is set; otherwise
                // null is passed as the outline.
                if (shapeNode.isShapeNodeFromArrowOutline()) {
                    outlineObject = shapeNode.getShapeNodeFromArrowOutlineColor();
                }
                SVGPainter.appendShape(context, sb, fromShape, fillObject, outlineObject, "1", 1f, 0, null);
            }
            if (toArrow) {
                int style = shapeNode.getShapeNodeToArrowStyle();
                int xOffset = shapeNode.getShapeNodeToArrowXOffset();
                int yOffset = shapeNode.getShapeNodeToArrowYOffset();
                
                Shape toShape = ArrowShapeFactory.createToArrow(path, bounds, style, xOffset, yOffset);
                Object fillObject = shapeNode.getShapeNodeToArrowColor();
                Object outlineObject = null;
                if (shapeNode.isShapeNodeToArrowOutline()) {
                    outlineObject = shapeNode.getShapeNodeToArrowOutlineColor();
                }
                SVGPainter.appendShape(context, sb, toShape, fillObject, outlineObject, "1", 1f, 0, null);
            }
        }
    }
    
}
