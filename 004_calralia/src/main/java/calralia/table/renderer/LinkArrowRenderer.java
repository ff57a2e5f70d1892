/*
 * Paints an integer arrow style as a black sample line with an arrowhead of that style at each
 * end, drawn through the canvas base class into a 30 by 24 preferred area; any non-Integer value
 * leaves the cell blank.
 */
package calralia.table.renderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Point2D;

import calralia.CalraLiaConst;
import calralia.base.util.ArrowShapeFactory;

/**
 *  LinkArrowRenderer is a renderer for rendering link arrow style(integer value).
 *  Please note: the dataType of column must be java.lang.Integer
 *
 */
public class LinkArrowRenderer extends AbstractCanvasRenderer {
    public LinkArrowRenderer(){
        this("false");
    }

    public LinkArrowRenderer(String considerDropDownIcon){
        super(considerDropDownIcon);
        setPreferredSize(new Dimension(30, 24));
    }
    
    public void paintContent(Graphics2D g2, int w, int h){
        if (value instanceof Integer){
            int style = ((Integer) value).intValue();
            g2.setStroke(CalraLiaConst.BASIC_STROKE);

            g2.setColor(Color.BLACK);
            g2.drawLine(2, 8, w - 5, 8);

            // The two heads use opposite angles, PI at the start point (2, 8) and 0 at the end
            // point (w - 5, 8), the same endpoints as the line above, so the style shows at both
            // ends.
            Shape shape = ArrowShapeFactory.createArrowShape(Math.PI, new Point2D.Double(2, 8), style, 0, 0);
            g2.fill(shape);
            shape = ArrowShapeFactory.createArrowShape(0, new Point2D.Double(w - 5, 8), style, 0, 0);
            g2.fill(shape);
        }
    }
}
