/*
 * UI for a shape node. Type-0 nodes use ordinary node drawing and hit testing; every other type is
 * treated as custom drawn from the node's own shape. For any type, optional from and to arrows are
 * built from the node's path each time they are needed, painted after everything the parent
 * paints, and added to the bounds and the hit area. The stroked outline used for the selection
 * highlight is cached and cleared on every element property change. The show-dash-line flag read
 * by ShapeNodeBorderUI is refreshed only through its client property.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.beans.PropertyChangeEvent;

import calralia.ShapeNode;
import calralia.CalraLiaConst;
import calralia.base.util.ArrowShapeFactory;
import calralia.base.util.GraphicsUtils;
import calralia.network.TNetwork;

/**
 * The Default ElementUI for ShapeNode
 */
public class ShapeNodeUI extends NodeUI {

    private ShapeNode shapeNode = null;

    /**
     * Copy of the node's show-dash-line setting. It is read in the constructor and read again only
     * when the shapenode.show.dash.line client property is updated.
     */
    private boolean showDashLine;

    /**
     * Cached stroked outline of the body shape for the selection highlight. It is built lazily in
     * paintCustomDraw and reset in elementPropertyChange, so the next paint rebuilds it from the
     * current shape.
     */
    private Shape outlineArea = null;

    public ShapeNodeUI(TNetwork network, ShapeNode element) {
        super(network, element);
        this.shapeNode = element;
        showDashLine = shapeNode.isShapeNodeShowDashLine();
    }

    @Override
    public void elementPropertyChange(PropertyChangeEvent evt) {
        super.elementPropertyChange(evt);
        outlineArea = null;
    }

    @Override
    public void updateClientProperty(String propertyName) {
        // Only this property is handled here; all others are passed to the parent class.
        if ("shapenode.show.dash.line".equals(propertyName)){
            showDashLine = shapeNode.isShapeNodeShowDashLine();
        }else{
            super.updateClientProperty(propertyName);
        }
    }

    public boolean isShowDashLine(){
        return showDashLine;
    }

    @Override
    public BorderUI getBorder() {
        if (defaultBorder == null) {
            defaultBorder = new ShapeNodeBorderUI(ShapeNodeUI.this);
        }
        return defaultBorder;
    }

    @Override
    public boolean contains(int x, int y) {
        // For the other types, hits are tested in order: the filled shape, the stroked outline,
        // the from arrow, the to arrow, and finally the attachments.
        if (shapeNode.getShapeNodeType() == 0) {
            return super.contains(x,y);
        }

        Shape shape = shapeNode.getShape();

        if (customDrawFill) {
            if (shape.contains(x, y)) {
                return true;
            }
        }

        // Outline hits test a 4x4 box around the point against the stroked outline, allowing about
        // 2 pixels of slack. A click at (50, 50) tests the box (48, 48, 4, 4).
        if (customDrawOutline) {
            Shape s = customDrawOutlineStroke.createStrokedShape(shape);
            if (s.intersects(x - 2, y - 2, 4, 4)) {
                return true;
            }
        }

        shape = createFromArrowShape();
        if (shape != null && shape.contains(x, y)) {
            return true;
        }

        shape = createToArrowShape();
        if (shape != null && shape.contains(x, y)) {
            return true;
        }
        return containInAttachments(x, y);
    }

    @Override
    public Rectangle getUIBounds(){
        // Arrow bounds are added because arrows can reach past the node's own bounds.
        Rectangle rect = super.getUIBounds();
        Shape shape = createFromArrowShape();
        if (shape != null) {
            rect.add(shape.getBounds());
        }

        shape = createToArrowShape();
        if (shape != null) {
            rect.add(shape.getBounds());
        }
        return rect;
    }

    @Override
    public void paint(Graphics2D g2d) {
        super.paint(g2d);
        paintArrows(g2d);
    }

    /**
     * Each arrow is filled with its own color. When its outline flag is set, it is also stroked
     * with the basic stroke in its outline color.
     */
    protected void paintArrows(Graphics2D g2d) {
        Shape shape = createFromArrowShape();
        if (shape != null) {
            Color color = shapeNode.getShapeNodeFromArrowColor();
            g2d.setColor(color);
            g2d.fill(shape);

            if (shapeNode.isShapeNodeFromArrowOutline()) {
                g2d.setStroke(CalraLiaConst.BASIC_STROKE);
                g2d.setColor(shapeNode.getShapeNodeFromArrowOutlineColor());
                g2d.draw(shape);
            }
        }

        shape = createToArrowShape();
        if (shape != null) {
            Color color = shapeNode.getShapeNodeToArrowColor();
            g2d.setColor(color);
            g2d.fill(shape);

            if (shapeNode.isShapeNodeToArrowOutline()) {
                g2d.setStroke(CalraLiaConst.BASIC_STROKE);
                g2d.setColor(shapeNode.getShapeNodeToArrowOutlineColor());
                g2d.draw(shape);
            }
        }
    }

    /**
     * Returns null when the from arrow is off. Otherwise the arrow is built from the node path,
     * the center flag, the style and the x and y offsets, with null passed for two arguments.
     */
    private Shape createFromArrowShape() {
        if (!shapeNode.isShapeNodeFromArrow()) {
            return null;
        }
        return ArrowShapeFactory.createFromArrow(shapeNode.isShapeNodeFromArrowCenter(), shapeNode.getPath(), null, null,
                shapeNode.getShapeNodeFromArrowStyle(), shapeNode.getShapeNodeFromArrowXOffset(), shapeNode.getShapeNodeFromArrowYOffset());
    }

    private Shape createToArrowShape() {
        if (!shapeNode.isShapeNodeToArrow()) {
            return null;
        }
        return ArrowShapeFactory.createToArrow(shapeNode.isShapeNodeToArrowCenter(), shapeNode.getPath(), null, null,
                shapeNode.getShapeNodeToArrowStyle(), shapeNode.getShapeNodeToArrowXOffset(), shapeNode.getShapeNodeToArrowYOffset());
    }

    /**
     * A shape node of a shape type is always drawn as its shape, with the custom draw settings.
     */
    @Override
    protected boolean isCustomDraw() {
        return shapeNode.getShapeNodeType() != 0 || super.isCustomDraw();
    }

    @Override
    protected void paintCustomDraw(Graphics2D g2d) {
        if (shapeNode.getShapeNodeType() == 0) {
            super.paintCustomDraw(g2d);
            return;
        }

        Object oldHinds = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        if (customDrawAntialias) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
        } else {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_OFF);
        }

        Shape bodyShape = shapeNode.getShape();
        Color stateOutlineColor = getStateOutlineColor();

        Shape shape = null;
        int offset = 0;
        // A 3D outline widens the highlight and state strokes by one pixel.
        if (customDrawOutline && customDrawOutline3D) {
            offset = 1;
        }

        // The highlight is drawn here only for a visible type-1 border on a selected,
        // non-resizable node whose selected state the network paints.
        // ShapeNodeBorderUI.paintBorder draws nothing in that case, so the highlight comes from
        // here alone.
        BorderUI border = getBorder();
        if(border instanceof ShapeNodeBorderUI){
            ShapeNodeBorderUI sb = (ShapeNodeBorderUI)border;
            if (shapeNode.isSelected() && sb.isVisible()){
                if (sb.getType() == 1
                        && !network.isResizable(element)
                        && network.isSelectedStatePaintable(element)) {
                    if(sb.isXormode()){
                        g2d.setXORMode(Color.WHITE);
                    }
                    Color selectedColor = network.getElementSelectColor(element);
                    g2d.setColor(selectedColor);

                    if (customDrawOutline) {
                        // Example widths: with no state outline color, the outline highlight is 3
                        // pixels, or 4 with 3D. With a state color it is 6 or 7, wider than the 3-
                        // or 4-pixel state outline drawn next. Shapes without a custom outline use
                        // 2 or 4.
                        int strokeWidth = stateOutlineColor == null ? 3 + offset * 1 : 6 + offset;
                        g2d.setStroke(GraphicsUtils.getCachedStroke(strokeWidth));
                        if (outlineArea == null) {
                            outlineArea = new Area(customDrawOutlineStroke.createStrokedShape(bodyShape));
                        }
                        g2d.draw(outlineArea);
                    } else {
                        int strokeWidth = stateOutlineColor == null ? 2 : 4;
                        g2d.setStroke(GraphicsUtils.getCachedStroke(strokeWidth));
                        g2d.draw(bodyShape);
                    }
                    if(sb.isXormode()){
                        g2d.setPaintMode();
                    }
                }
            }
        }

        // The state outline is drawn before the body and the normal outline, so those cover its
        // inner part and only the outer edge stays visible.
        if (stateOutlineColor != null) {
            g2d.setColor(stateOutlineColor);
            if (customDrawOutline) {
                g2d.setStroke(GraphicsUtils.getCachedStroke(3 + offset * 1));
                // This stroked Area is built anew on each paint, apart from the cached
                // outlineArea.
                if (shape == null) {
                    shape = new Area(customDrawOutlineStroke.createStrokedShape(bodyShape));
                }
                g2d.draw(shape);
            } else {
                g2d.setStroke(GraphicsUtils.getCachedStroke(2));
                g2d.draw(bodyShape);
            }
        }

        paintCustomDrawBody(g2d, bodyShape);
        paintCustomDrawOutline(g2d, bodyShape);
        // Restores the antialiasing hint saved at the start.
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHinds);
    }

    public ShapeNode getShapeNode() {
        return shapeNode;
    }

}
