/*
 * Builds the geometry of a pseudo-3D bar from its front rectangle. The top face is a parallelogram
 * shifted xOffset to the right and yOffset upward, the right face joins the front's right edge to
 * that shifted edge, and allShape is the union of all three. The colours are derived once in the
 * constructor: a translucent top and a darker right side.
 */
package calralia.chart;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public class Pillar {
    private Color color = null;
    private Color topColor = null;
    private Color rightColor = null;

    private Rectangle2D rectangle = null;
    private Shape top = null;
    private Shape right = null;
    private Area allShape = null;

    public Pillar(Rectangle2D rect, int xOffset, int yOffset, Color color) {
        this.rectangle = rect;
        this.color = color;
        // color must be non-null. The top keeps its RGB values at alpha 100, and the right side
        // uses Color.darker().
        this.topColor = new Color(color.getRed(), color.getGreen(), color.getBlue(), 100);
        this.rightColor = color.darker();

        GeneralPath gp = new GeneralPath();
        gp.moveTo((float)rect.getX(),(float)rect.getY());
        gp.lineTo((float)(rect.getX() + rect.getWidth()),(float)rect.getY());
        // Example: a rectangle (10, 50, 20, 30) with offsets 5 and 4 gives top corners (10,50),
        // (30,50), (35,46), (15,46). The right face then runs (30,50), (35,46), (35,76), (30,80).
        gp.lineTo((float)(rect.getX() + rect.getWidth() + xOffset),(float)(rect.getY() - yOffset));
        gp.lineTo((float)(rect.getX() + xOffset),(float)(rect.getY() - yOffset));
        gp.closePath();
        this.top = gp;

        gp = new GeneralPath();
        gp.moveTo((float)(rect.getX() + rect.getWidth()),(float)rect.getY());
        gp.lineTo((float)(rect.getX() + rect.getWidth() + xOffset),(float)(rect.getY() - yOffset));
        gp.lineTo((float)(rect.getX() + rect.getWidth() + xOffset),(float)(rect.getY() - yOffset + rect.getHeight()));
        gp.lineTo((float)(rect.getX() + rect.getWidth()),(float)(rect.getY() + rect.getHeight()));
        gp.closePath();
        this.right = gp;

        allShape = new Area(rect);
        allShape.add(new Area(top));
        allShape.add(new Area(right));

    }

    public Rectangle2D getRectangle() {
        return rectangle;
    }

    public Shape getTop() {
        return top;
    }

    public Shape getRight() {
        return right;
    }

    public Color getColor() {
        return color;
    }

    public Color getTopColor() {
        return topColor;
    }

    public Color getRightColor() {
        return rightColor;
    }

    public Area getAllShape() {
        return allShape;
    }

}
