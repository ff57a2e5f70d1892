/*
 * Paints the highlight outline around a link. Type 2 borders use a built arrow-shaped outline,
 * which can be filled. All other types trace the link's own shape with a wide stroke. XOR mode and
 * the antialias hint are set for the drawing and then put back afterwards.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;

import calralia.base.util.ArrowShapeFactory;
import calralia.base.util.GraphicsUtils;
import calralia.network.TNetwork;

public class LinkBorderUI extends AbstractBorderUI {

    protected LinkUI linkUI = null;
    protected TNetwork network = null;

    public LinkBorderUI(LinkUI linkUI) {
        super(linkUI);
        this.linkUI = linkUI;
        network = this.linkUI.getNetwork();
    }

    @Override
    public void paintBorder(Graphics2D g) {
        if (!isVisible()) {
            return;
        }
        if (isXormode()) {
            g.setXORMode(Color.WHITE);
        }

        // The previous antialias hint is saved and restored at the end, so this border does not
        // change how later shapes on g are drawn.
        Object oldHinds = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        if (isAntialias()) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        } else {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        }

        int type = getType();
        if (type == 2) {
            Shape shape = ArrowShapeFactory.createBorderShape(linkUI, getBorderInset());
            if (isFill()) {
                g.setColor(getFillColor());
                g.fill(shape);
            }

            // The arrow border uses the superclass stroke, not the width this class computes in
            // getStorke.
            g.setStroke(super.getStorke());
            g.setColor(getColor());
            g.draw(shape);
        } else {
            // Other types trace the link's own shape with a stroke wide enough to show around the
            // link.
            Shape shape = linkUI.getShape();
            g.setStroke(getStorke());
            g.setColor(getColor());
            g.draw(shape);
        }
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHinds);

        // setPaintMode ends the XOR drawing started above.
        if (isXormode()) {
            g.setPaintMode();
        }
    }

    @Override
    public Rectangle getBounds() {
        // No bounds are reported for this border.
        return null;
    }

    /**
     * Width rules. With no state outline colour the width is 3 plus the outline width: outline 2
     * gives 5. With a state outline and a link wider than 1 it is 5 plus the outline width.
     * Otherwise it is 2*(3+outline)+linkWidth: outline 1 and link 1 give 9.
     */
    public Stroke getStorke() {
        int width = 0;
        if (linkUI.getStateOutlineColor() == null) {
            width = 3 + linkUI.getOutlineWidth();
        } else if (linkUI.getLinkWidth() > 1) {
            width = 5 + linkUI.getOutlineWidth();
        } else {
            width = 2 * (3 + linkUI.getOutlineWidth()) + linkUI.getLinkWidth();
        }
        return GraphicsUtils.getCachedStroke(width);
    }
}
