/*
 * Draws a link's body onto a Graphics2D from the colors, widths and flags of its LinkUI, drawing
 * nothing when the UI gives no body color. The stroke is saved first and restored at the end, but
 * the color and paint are left as last set.
 */
package calralia.base.internal.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

import calralia.network.ui.LinkUI;

/**
 * Paints the body of a link: a thin link as its line, a wide one as its filled outline (only the
 * outline when hollow, shaded when 3D), then the flowing dashes over it.
 */
public class LinkPainter {

    private LinkPainter() {
    }

    public static void paintLinkBody(Shape shape, Graphics2D g, LinkUI ui) {
        Color color = ui.getPaintBodyColor(ui.getLinkColor());
        if (color == null) {
            return;
        }
        Stroke oldStroke = g.getStroke();
        if (ui.getLinkWidth() <= 1) {
            g.setStroke(ui.getStroke());
            g.setColor(color);
            g.draw(shape);
        } else {
            if (!ui.isHollow()) {
                if (ui.is3D()) {
                    Rectangle r = shape.getBounds();
                    // A cyclic gradient from a lighter to a darker tone along the diagonal of the
                    // shape's bounds, repeating past the corners.
                    g.setPaint(new GradientPaint(r.x, r.y, color.brighter(), r.x + r.width, r.y + r.height, color.darker(), true));
                } else {
                    g.setColor(color);
                }
                g.fill(shape);
            }
            int outline = ui.getOutlineWidth();
            // A hollow wide link always gets an outline of at least 1 pixel, in the outline color
            // or else the body color, since it has no fill.
            if (outline > 0 || ui.isHollow()) {
                Color outlineColor = ui.getOutlineColor();
                g.setColor(outlineColor != null ? outlineColor : color);
                g.setStroke(new BasicStroke(Math.max(outline, 1)));
                g.draw(shape);
            }
        }
        if (ui.isFlowing() && ui.getFlowingColor() != null) {
            int width = Math.max(ui.getFlowingWidth(), 1);
            g.setColor(ui.getFlowingColor());
            // Dashes and gaps are each three times the flowing width, e.g. width 2 gives 6 on and
            // 6 off; the UI's dash phase shifts them along the link path, which is drawn instead
            // of the body shape.
            g.setStroke(new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10f,
                    new float[]{width * 3, width * 3}, ui.getDashPhase()));
            g.draw(ui.getPath());
        }
        g.setStroke(oldStroke);
    }
}
