/*
 * Paints and measures the border drawn around an element. The outline depends on the border type:
 * type 3 builds a shape from a factory id read from the element property "border.shape.factory",
 * type 2 draws resize handles, and otherwise a custom-drawn shape, the UI's border shape or a
 * node's image shape is used, widened by the inset, with the grown element bounds as the last
 * resort.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;

import calralia.base.impl.geometry.ShapeProvider;
import calralia.base.util.GroupUtil;
import calralia.base.util.GraphicsUtils;
import calralia.base.util.ShapeUtil;

public class DefaultBorderUI extends AbstractBorderUI {

	public DefaultBorderUI(final ElementUI elementUI) {
		super(elementUI);
	}

	/**
	 * The antialias hint is restored afterwards, and XOR mode against white is switched on and off
	 * around the drawing; the fill comes before the outline so the outline stays visible.
	 */
	@Override
	public void paintBorder(final Graphics2D g2d) {
		if (!isVisible()) {
			return;
		}
		final Object oldHinds = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		if (isAntialias()) {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		} else {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		}

		if (isXormode()) {
			g2d.setXORMode(Color.WHITE);
		}

		final Shape shape = getShape();

		if (isFill()) {
			g2d.setColor(getFillColor());
			g2d.fill(shape);
		}

		g2d.setStroke(getStorke());
		g2d.setColor(getColor());
		g2d.draw(shape);

		if (isXormode()) {
			g2d.setPaintMode();
		}
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHinds);
	}

	/**
	 * When the UI supplies a border shape, its bounds are used without any inset; otherwise the
	 * element bounds are grown only by a positive inset.
	 */
	@Override
	public Rectangle getBounds() {
		if (!isVisible()) {
			return null;
		}
		final Shape shape = elementUI.getBorderShape();
		if (shape != null) {
			return shape.getBounds();
		}
		final Rectangle bounds = element.getBounds();
		final int offset = getBorderInset();
		if (offset > 0) {
			bounds.grow(offset, offset);
		}
		return bounds;
	}

	protected Shape getShape() {
		final int insets = getBorderInset();
		Rectangle bounds = element.getBounds();
		// Groups are measured by their group shape rather than the element bounds; grow() with a
		// negative inset shrinks the rectangle instead.
		if (elementUI instanceof GroupUI) {
			bounds = ((GroupUI) elementUI).getShape().getBounds();
		} else {
			bounds = element.getBounds();
		}
		bounds.grow(insets, insets);
		if (getType() == 3) {
			final int shapeFactory = GroupUtil.getIntProperty(element, "border.shape.factory");
			return ShapeUtil.createShape(shapeFactory, bounds);
		} else if (getType() == 2) {
			return ShapeUtil.createResizeHandles(bounds, insets);
		} else {
			if (elementUI instanceof BaseElementUI) {
				final BaseElementUI ui = (BaseElementUI) elementUI;
				if (ui.isCustomDraw() && !ui.isCustomDrawDefaultBorder()) {
					final ShapeProvider shapeFactory = ui.getShapeFactory();
					return shapeFactory.getShape(ui, bounds);
				}
			}
			Shape shape = elementUI.getBorderShape();
			if (shape == null && elementUI instanceof NodeUI) {
				final NodeUI nodeUI = (NodeUI) elementUI;
				if (nodeUI.isDrawImageShape()) {
					shape = nodeUI.getImageShape();
				}
			}
			// A stroke twice the inset wide, centred on the outline, reaches inset pixels outward;
			// adding the shape fills the inside. Example: inset 4 gives an 8-pixel stroke
			// extending 4 pixels out.
			if (shape != null && insets > 0) {
				final Area area = new Area(GraphicsUtils.getCachedStroke(insets * 2).createStrokedShape(shape));
				area.add(new Area(shape));
				shape = area;
			}
			// Java2D draws a w x h rectangle over w+1 by h+1 pixels, so the one-pixel reduction
			// keeps the outline inside the bounds.
			if (shape == null) {
				bounds.width--;
				bounds.height--;
				shape = bounds;
			}
			return shape;
		}
	}
}
