/*
 * Computes the same group outline shapes as GroupShapes for SVG output, taking the Group, the
 * TSVGNetwork and an SVGContext instead of a UI object. Child sizes come from rendering each
 * child's ElementSVGUI with the context and taking the bounds of the result, so they follow what
 * the SVG output contains. Insets, outcrop, depth and angle are read from the Group itself.
 * Builders that wrap another shape return null when that shape is null.
 */
package calralia.base.util;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;

import calralia.Dummy;
import calralia.Element;
import calralia.Generator;
import calralia.Group;
import calralia.Link;
import calralia.base.geometry.BoxShape;
import calralia.base.geometry.CylinderShape;
import calralia.base.geometry.ParallelogramShape;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.TSVGNetwork;
import calralia.web.svg.network.ui.ElementSVGUI;

public class SVGGroupShapes {

    /**
     * Every element is measured here, links and dummies included; one without an SVG UI yields
     * null.
     */
    private static GroupOutline getSVGChildBounds(final Group group, final TSVGNetwork network, final SVGContext context) {
        Generator generator = new Generator() {

            public Object generate(Object object) {
                ElementSVGUI ui = network.getElementSVGUI((Element) object);
                return ui == null ? null : ui.toSVG(context).getBounds();
            }
        };
        return GroupGeometry.createOutline(group, generator);
    }

    public static Rectangle getSVGGroupBounds(final Group group, final TSVGNetwork network, final SVGContext context) {
        
        Generator generator = new Generator() {

            public Object generate(Object object) {
                // Dummy and Link objects are answered with null, the same as elements that have no
                // SVG UI.
                ElementSVGUI ui = (object instanceof Dummy || object instanceof Link) ? null : network.getElementSVGUI((Element) object);
                return ui == null ? null : ui.toSVG(context).getBounds();
            }
        };

        return GroupGeometry.getChildrenBounds(group, group.getGroupChildrenOutcrop(), group.getGroupInsets(), generator);
    }

    public static Ellipse2D getSVGCircleBounds(Group group, TSVGNetwork network, SVGContext context) {
        Rectangle bounds = getSVGGroupBounds(group, network, context);
        if (bounds == null) {
            return null;
        }
        // The diameter equals the bounds diagonal, so the circle passes through the box corners.
        double diagonal = Math.sqrt(bounds.width * bounds.width + bounds.height * bounds.height);
        return new Ellipse2D.Double(bounds.getCenterX() - diagonal / 2d, bounds.getCenterY() - diagonal / 2d, diagonal, diagonal);
    }

    public static RoundRectangle2D getSVGRoundRectBounds(Group group, TSVGNetwork network, SVGContext context) {
        Rectangle bounds = getSVGGroupBounds(group, network, context);
        if (bounds == null) {
            return null;
        }
        // A quarter of the shorter side, at most 40, as in GroupShapes.getRoundRectBounds.
        int arcWidth = Math.min(bounds.width, bounds.height) / 4;
        if (arcWidth > 40) {
            arcWidth = 40;
        }
        return new RoundRectangle2D.Float(bounds.x, bounds.y, bounds.width, bounds.height, arcWidth, arcWidth);
    }

    /**
     * Uses group.getGroupDeep() as the depth of the cylinder.
     */
    public static CylinderShape getSVGDeepEllipse(Group group, TSVGNetwork network, SVGContext context) {
        Ellipse2D insetEllipse = getSVGInsetEllipse(group, network, context);
        if (insetEllipse == null) {
            return null;
        }
        return new CylinderShape(insetEllipse, group.getGroupDeep());
    }

    public static Ellipse2D getSVGInsetEllipse(Group group, TSVGNetwork network, SVGContext context) {
        return GroupGeometry.createEllipse(getSVGChildBounds(group, network, context), group.getGroupInsets());
    }

    /**
     * Wraps the parallelogram in a BoxShape with the group's depth.
     */
    public static BoxShape getSVGDeepAngledShape(Group group, TSVGNetwork network, SVGContext context) {
        ParallelogramShape parallelogramShape = getSVGAngledBounds(group, network, context);
        if (parallelogramShape == null) {
            return null;
        }
        return new BoxShape(parallelogramShape, group.getGroupDeep());
    }

    public static ParallelogramShape getSVGAngledBounds(Group group, TSVGNetwork network, SVGContext context) {
        return GroupGeometry.createParallelogram(getSVGChildBounds(group, network, context), group.getGroupAngle(), group.getGroupInsets());
    }

    public static Shape getSVGOutline(Group group, TSVGNetwork network, SVGContext context) {
        return GroupGeometry.createPolygon(getSVGChildBounds(group, network, context), group.getGroupInsets(), group);
    }

}
