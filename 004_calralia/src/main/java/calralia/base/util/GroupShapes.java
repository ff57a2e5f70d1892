/*
 * Derives outline shapes around a network group from its UI object. getGroupBounds measures
 * children with the network's own child-bounds generator, while the ellipse, parallelogram and
 * polygon paths build a GroupOutline by asking the network for each element's bounds. The deep
 * variants wrap those shapes with the UI's depth and return null when the base shape is null.
 */
package calralia.base.util;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;

import calralia.Element;
import calralia.Generator;
import calralia.base.geometry.BoxShape;
import calralia.base.geometry.CylinderShape;
import calralia.base.geometry.ParallelogramShape;
import calralia.network.ui.GroupUI;

public class GroupShapes {

    /**
     * The generator reads each Element's bounds from the network at the moment GroupGeometry asks
     * for them.
     */
    private static GroupOutline getChildBounds(final GroupUI groupUI) {
        Generator generator = new Generator() {

            public Object generate(Object object) {
                return groupUI.getNetwork().getElementBounds((Element) object);
            }
        };
        return GroupGeometry.createOutline(groupUI.getGroup(), generator);
    }

    public static Rectangle getGroupBounds(GroupUI groupUI) {
        return GroupGeometry.getChildrenBounds(groupUI.getGroup(), groupUI.getOutcrop(), groupUI.getGroupInsets(), groupUI.getNetwork().getGroupChildBoundsGenerator());
    }

    /**
     * Circumscribes the bounds: the diameter is the box diagonal, centred on the box, so 30x40
     * gives a circle of diameter 50 through all four corners.
     */
    public static Ellipse2D getCircleBounds(GroupUI groupUI) {
        Rectangle bounds = getGroupBounds(groupUI);
        if (bounds == null) {
            return null;
        }
        double diagonal = Math.sqrt(bounds.width * bounds.width + bounds.height * bounds.height);
        return new Ellipse2D.Double(bounds.getCenterX() - diagonal / 2d, bounds.getCenterY() - diagonal / 2d, diagonal, diagonal);
    }

    public static RoundRectangle2D getRoundRectBounds(GroupUI groupUI) {
        Rectangle bounds = getGroupBounds(groupUI);
        if (bounds == null) {
            return null;
        }
        // The arc is a quarter of the shorter side capped at 40: 100x60 gives 15, 400x200 gives
        // 40.
        int arcWidth = Math.min(bounds.width, bounds.height) / 4;
        if (arcWidth > 40) {
            arcWidth = 40;
        }
        return new RoundRectangle2D.Float(bounds.x, bounds.y, bounds.width, bounds.height, arcWidth, arcWidth);
    }

    /**
     * Depth comes from groupUI.getDeep().
     */
    public static CylinderShape getDeepEllipse(GroupUI groupUI) {
        Ellipse2D insetEllipse = getInsetEllipse(groupUI);
        if (insetEllipse == null) {
            return null;
        }
        return new CylinderShape(insetEllipse, groupUI.getDeep());
    }

    public static Ellipse2D getInsetEllipse(GroupUI groupUI) {
        return GroupGeometry.createEllipse(getChildBounds(groupUI), groupUI.getGroupInsets());
    }

    public static BoxShape getDeepAngledShape(GroupUI groupUI) {
        ParallelogramShape parallelogramShape = getAngledBounds(groupUI);
        if (parallelogramShape == null) {
            return null;
        }
        return new BoxShape(parallelogramShape, groupUI.getDeep());
    }

    public static ParallelogramShape getAngledBounds(GroupUI groupUI) {
        return GroupGeometry.createParallelogram(getChildBounds(groupUI), groupUI.getAngle(), groupUI.getGroupInsets());
    }

    public static Shape getOutline(GroupUI groupUI) {
        return GroupGeometry.createPolygon(getChildBounds(groupUI), groupUI.getGroupInsets(), groupUI.getGroup());
    }
}
