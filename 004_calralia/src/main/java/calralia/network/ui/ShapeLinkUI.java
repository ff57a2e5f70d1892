/*
 * Link UI whose route follows the link's own control points. The path is built by ShapePathBuilder
 * between the from and to points, the bounds also cover every control point, and the border is a
 * ShapeLinkBorderUI. While the link is selected, that border draws point handles on top of the
 * link.
 */
package calralia.network.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

import calralia.ShapeLink;
import calralia.base.util.ShapePathBuilder;
import calralia.base.util.PointMath;
import calralia.network.TNetwork;

/**
 * The Default UI for ShapeLink
 */
public class ShapeLinkUI extends LinkUI {

    public ShapeLinkUI(TNetwork network, ShapeLink link) {
        super(network, link);
    }
    
    @Override
    public BorderUI getBorder() {
        if (defaultBorder == null) {
            defaultBorder = new ShapeLinkBorderUI(ShapeLinkUI.this);
        }
        return defaultBorder;
    }
    
    @Override
    public void paint(Graphics2D g2d) {
        super.paint(g2d);
        if (element.isSelected() && network.isSelectedStatePaintable(element)){
            // A null border field fails instanceof, so this also covers the case where getBorder
            // has not run yet.
            if (defaultBorder instanceof ShapeLinkBorderUI){
                ((ShapeLinkBorderUI)defaultBorder).paintPoints(g2d);
            }
        }
    }

    @Override
    public Rectangle getUIBounds() {
        ShapeLink shapeLink = (ShapeLink) getLink();
        Rectangle rect = super.getUIBounds();
        Rectangle rect2 = PointMath.getBounds(shapeLink.getPoints());
        // When the parent class reports no bounds, the bounds of the control points are used
        // alone.
        if (rect == null) {
            return rect2;
        } else if (rect2 != null) {
            rect.add(rect2);
        }
        return rect;
    }

    @Override
    public GeneralPath getPath() {
        ShapeLink shapeLink = (ShapeLink) getLink();
        return ShapePathBuilder.getShapeLinkPath(shapeLink, getFromPoint(), getToPoint());
    }
}
