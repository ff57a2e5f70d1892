package calralia.tree;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import calralia.Element;
import calralia.Generator;
import calralia.TUIManager;
import calralia.CalraLiaConst;
import calralia.base.geometry.ShapeConverter;
import calralia.base.util.ImageCache;

/**
 * Tree cell icon for an element. It applies the element's render alpha and may outline the icon in
 * a state colour.
 */
public class TTreeCellIcon implements Icon {

    protected TTree tree = null;
    protected Element element = null;
    protected boolean drawIconShape = TUIManager.getBoolean("draw.icon.shape");

    public TTreeCellIcon(Element element) {
        this.element = element;
    }

    public TTreeCellIcon(Element element, TTree tree) {
        this.element = element;
        this.tree = tree;
    }

    public Element getElement() {
        return element;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2d = (Graphics2D) g;
        float alpha = element.getRenderAlpha();
        Composite oldComposite = null;
        // The composite is swapped only for partial alpha, and it is restored after painting so
        // later cell painting is not faded.
        if (alpha != 1) {
            oldComposite = g2d.getComposite();
            AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
            g2d.setComposite(composite);
        }

        paintContent(c, g2d, x, y);

        if (oldComposite != null) {
            g2d.setComposite(oldComposite);
        }
    }

    protected void paintContent(Component c, Graphics2D g2d, int x, int y) {
        Icon icon = getElementIcon();
        if (icon == null) {
            return;
        }
        // Image icons are scaled to getIconWidth/Height, which may be the tree's fixed size. Other
        // icons paint at their own size.
        if (icon instanceof ImageIcon) {
            ImageIcon image = (ImageIcon) icon;
            g2d.drawImage(image.getImage(), x, y, getIconWidth(), getIconHeight(), null);
        } else {
            icon.paintIcon(c, g2d, x, y);
        }

        // Plain-icon mode skips the state outline entirely.
        if (tree != null && tree.isShowPlainIcon()) {
            return;
        }
        Generator generator = null;
        if (tree == null) {
            generator = TUIManager.getElementStateOutlineColorGenerator();
        } else {
            generator = tree.getElementStateOutlineColorGenerator();
        }
        Color outlineColor = generator == null ? null : (Color) generator.generate(element);
        if (outlineColor != null) {
            g2d.setColor(outlineColor);
            g2d.setStroke(CalraLiaConst.DOUBLE_WIDTH_STROKE);
            // A per-element "draw.icon.shape" property overrides the field. Once set, the new
            // value is written into the field, so it stays in effect for later paints of this
            // icon.
            Object value = element.getClientProperty("draw.icon.shape");
            if (value != null) {
                drawIconShape = ((Boolean) value).booleanValue();
            }
            // Tracing the image outline is only possible for image icons. In every other case a
            // rectangle is drawn, inset 1 pixel so the double-width stroke stays inside the icon
            // bounds; a 16x16 icon gets a 14x14 rectangle at (x+1, y+1).
            if (drawIconShape && icon instanceof ImageIcon) {
                Shape imageShape = ShapeConverter.getShape(((ImageIcon) icon).getImage());
                if (imageShape != null) {
                    AffineTransform at = AffineTransform.getTranslateInstance(x, y);
                    imageShape = at.createTransformedShape(imageShape);
                    g2d.draw(imageShape);
                }
            } else {
                g2d.drawRect(x + 1, y + 1, getIconWidth() - 2, getIconHeight() - 2);
            }
        }
    }

    /**
     * A positive tree-wide width overrides the element icon's own width. Without an icon the width
     * is 0.
     */
    public int getIconWidth() {
        if (tree != null && tree.getIconWidth() > 0) {
            return tree.getIconWidth();
        }
        Icon icon = getElementIcon();
        if (icon != null) {
            return icon.getIconWidth();
        }
        return 0;
    }

    /**
     * Same rule as getIconWidth: a positive tree height wins, otherwise the icon's height,
     * otherwise 0.
     */
    public int getIconHeight() {
        if (tree != null && tree.getIconHeight() > 0) {
            return tree.getIconHeight();
        }
        Icon icon = getElementIcon();
        if (icon != null) {
            return icon.getIconHeight();
        }
        return 0;
    }

    /**
     * An Icon stored in the element's "element.tree.icon" property wins outright. Otherwise the
     * icon comes from the cache for the icon URL, tinted with the body colour. No tint is applied
     * in plain-icon mode or when no generator or colour is available.
     */
    protected Icon getElementIcon() {
        Object value = element.getClientProperty("element.tree.icon");
        if (value instanceof Icon) {
            return (Icon) value;
        }
        Color color = null;
        if (tree == null || !tree.isShowPlainIcon()) {
            Generator generator;
            if (tree == null) {
                generator = TUIManager.getElementBodyColorGenerator();
            } else {
                generator = tree.getElementBodyColorGenerator();
            }
            color = generator == null ? null : (Color) generator.generate(element);
        }
        return ImageCache.getIcon(getElementIconURL(), color);
    }

    protected String getElementIconURL() {
        return element.getIconURL();
    }
}
