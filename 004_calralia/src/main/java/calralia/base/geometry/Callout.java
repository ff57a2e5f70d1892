/*
 * Builds a speech-bubble outline that points at a target: a rounded rectangle body joined with a
 * triangular arrow whose tip lands on the target point. The constructor asks computeAnchor for the
 * body's top-left corner for one of twelve position codes and may retry with code 8. It then asks
 * buildArrow for the triangle at the same corner and unions both into one Area. The public bounds
 * field holds the inner text rectangle, inset horizontally from the body by the radius, and
 * outline holds the merged shape.
 */
package calralia.base.geometry;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.RoundRectangle2D;

public class Callout
{
    public Rectangle bounds = null;
    public Shape outline = null;

    /**
     * width and height are the inner content size; the body is widened by radius on each side but
     * keeps the same height.
     */
    public Callout(Point target, int width, int height, int position, int radius, int arrowLength, boolean adjustPosition) {
        this.bounds = new Rectangle(0, 0, width, height);

        int outerWidth = width + 2 * radius;
        Point corner = computeAnchor(target, outerWidth, height, position, radius, arrowLength);
        int y;
        // fall back to position 8 when the callout would start at a negative coordinate
        if ((adjustPosition) && ((corner.x < 0) || ((corner.y < 0) && (position != 8)))) {
            position = 8;
            corner = computeAnchor(target, outerWidth, height, position, radius, arrowLength);
        }

        int x = corner.x;
        y = corner.y;

        // Example: corner x 95 with radius 5 gives bounds.x 100, so the text area starts where the
        // rounded corner ends; the height is not inset.
        this.bounds.x = (x + radius);
        this.bounds.y = y;

        RoundRectangle2D.Float body = new RoundRectangle2D.Float(x, y, outerWidth, height, radius, radius);
        // Both shapes receive the same corner and outer width, which keeps the arrow base on the
        // body edge that computeAnchor assumed.
        GeneralPath arrow = buildArrow(x, y, outerWidth, height, position, arrowLength, radius);

        // The Area union merges the overlapping base of the triangle into the body, so the outline
        // draws as one contour.
        Area area = new Area(body);
        area.add(new Area(arrow));
        this.outline = area;
    }

    /**
     * Returns the body's top-left corner so that the arrow buildArrow makes for the same arguments
     * ends at target. Codes 1 to 4 put the body above (1, 2) or below (3, 4) the target, with the
     * arrow near its right (1, 3) or left (2, 4) end. Codes 5 to 8 put the body left (5, 6) or
     * right (7, 8) of the target, and codes 9 to 12 centre it above, below, left or right. An
     * unknown code leaves the corner at (0, 0).
     */
    public static Point computeAnchor(Point target, int width, int height, int position, int radius, int arrowLength) {
        int x = 0;
        int y = 0;
        switch (position) {
        case 1:
            x = target.x - width + radius;
            y = target.y - height - arrowLength;
            break;
        case 2:
            // Example: target (100, 100), width 80, height 40, radius 5 and arrowLength 10 give
            // corner (95, 50); the body spans y 50 to 90, and buildArrow puts its tip at (100,
            // 100), the target.
            x = target.x - radius;
            y = target.y - height - arrowLength;
            break;
        case 3:
            x = target.x - width + radius;
            y = target.y + arrowLength;
            break;
        case 4:
            x = target.x - radius;
            y = target.y + arrowLength;
            break;
        case 5:
            x = target.x - arrowLength - width;
            // The vertical inset min(radius, minSide / 4) is the same one buildArrow uses for
            // codes 5 to 8, so the arrow tip's y equals target.y.
            y = target.y + Math.min(radius, Math.min(width, height) / 4) - height;
            break;
        case 6:
            x = target.x - arrowLength - width;
            y = target.y - Math.min(radius, Math.min(width, height) / 4);
            break;
        case 7:
            x = target.x + arrowLength;
            y = target.y + Math.min(radius, Math.min(width, height) / 4) - height;
            break;
        case 8:
            x = target.x + arrowLength;
            y = target.y - Math.min(radius, Math.min(width, height) / 4);
            break;
        case 9:
            x = target.x - width / 2;
            y = target.y - arrowLength - height;
            break;
        case 10:
            x = target.x - width / 2;
            y = target.y + arrowLength;
            break;
        case 11:
            x = target.x - arrowLength - width;
            y = target.y - height / 2;
            break;
        case 12:
            x = target.x + arrowLength;
            y = target.y - height / 2;
        }

        return new Point(x, y);
    }

    /**
     * Builds the closed triangle for a body whose top-left corner is (x, y) and whose outer size
     * is width by height; the tip sits arrowLength outside the chosen edge. An unknown position
     * returns an empty path.
     */
    public static GeneralPath buildArrow(int x, int y, int width, int height, int position, int arrowLength, int radius)
    {
        GeneralPath path = new GeneralPath();

        int minSide = Math.min(width, height);
        int arrowWidth = arrowLength;
        // The base width equals arrowLength unless that exceeds a quarter of the shorter side;
        // then it is clamped to that quarter, but no lower than 5. Example: minSide 12 and
        // arrowLength 20 give 3, which is raised to 5, while minSide 100 and arrowLength 2 keep 2.
        if (arrowWidth > minSide / 4) {
            arrowWidth = minSide / 4;
            if (arrowWidth < 5) {
                arrowWidth = 5;
            }
        }

        switch (position) {
        case 1:
            // Codes 1 to 4 use a right-angled triangle whose vertical leg stands radius in from
            // the corner, clear of the rounded edge.
            path.moveTo(x + width - radius, y + height);
            path.lineTo(x + width - radius, y + height + arrowLength);
            path.lineTo(x + width - radius - arrowWidth, y + height);
            path.closePath();
            break;
        case 2:
            path.moveTo(x + radius, y + height);
            path.lineTo(x + radius, y + height + arrowLength);
            path.lineTo(x + radius + arrowWidth, y + height);
            path.closePath();
            break;
        case 3:
            path.moveTo(x + width - radius, y);
            path.lineTo(x + width - radius, y - arrowLength);
            path.lineTo(x + width - radius - arrowWidth, y);
            path.closePath();
            break;
        case 4:
            path.moveTo(x + radius, y);
            path.lineTo(x + radius, y - arrowLength);
            path.lineTo(x + radius + arrowWidth, y);
            path.closePath();
            break;
        case 5: {
            // This uses the same inset as computeAnchor, keeping the horizontal leg away from the
            // rounded corner, while arrowWidth runs along the side edge.
            int inset = Math.min(radius, Math.min(width, height) / 4);
            path.moveTo(x + width, y + height - inset);
            path.lineTo(x + width, y + height - inset - arrowWidth);
            path.lineTo(x + width + arrowLength, y + height - inset);
            path.closePath();
            break;
        }
        case 6: {
            int inset = Math.min(radius, Math.min(width, height) / 4);
            path.moveTo(x + width, y + inset);
            path.lineTo(x + width, y + inset + arrowWidth);
            path.lineTo(x + width + arrowLength, y + inset);
            path.closePath();
            break;
        }
        case 7: {
            int inset = Math.min(radius, Math.min(width, height) / 4);
            path.moveTo(x, y + height - inset);
            path.lineTo(x, y + height - inset - arrowWidth);
            path.lineTo(x - arrowLength, y + height - inset);
            path.closePath();
            break;
        }
        case 8: {
            int inset = Math.min(radius, Math.min(width, height) / 4);
            path.moveTo(x, y + inset);
            path.lineTo(x, y + inset + arrowWidth);
            path.lineTo(x - arrowLength, y + inset);
            path.closePath();
            break;
        }
        case 9:
            // Codes 9 to 12 use an isosceles triangle centred on the edge midpoint; integer
            // halving can make the base one pixel narrower than arrowWidth.
            path.moveTo(x + width / 2, y + height + arrowLength);
            path.lineTo(x + width / 2 - arrowWidth / 2, y + height);
            path.lineTo(x + width / 2 + arrowWidth / 2, y + height);
            path.closePath();
            break;
        case 10:
            path.moveTo(x + width / 2, y - arrowLength);
            path.lineTo(x + width / 2 - arrowWidth / 2, y);
            path.lineTo(x + width / 2 + arrowWidth / 2, y);
            path.closePath();
            break;
        case 11:
            path.moveTo(x + width + arrowLength, y + height / 2);
            path.lineTo(x + width, y + height / 2 - arrowWidth / 2);
            path.lineTo(x + width, y + height / 2 + arrowWidth / 2);
            path.closePath();
            break;
        case 12:
            path.moveTo(x - arrowLength, y + height / 2);
            path.lineTo(x, y + height / 2 - arrowWidth / 2);
            path.lineTo(x, y + height / 2 + arrowWidth / 2);
            path.closePath();
        }

        return path;
    }
}
