/*
 * Renders an element in one of two modes, chosen by the custom.draw client property. The first is
 * a plain rectangle from the element bounds. The second is a shape from a pluggable shape
 * provider, with optional fill, 3D offsets, gradient and outline. The constructor caches every
 * drawing option from the element's client properties, and updateClientProperty refreshes only the
 * option that changed. paint fixes the layering: a lower border, then the body and state outline
 * under the render alpha, then an upper border, then attachments. Bounds, hotspot and hit testing
 * follow the same mode as drawing.
 */
package calralia.network.ui;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

import calralia.BaseElement;
import calralia.CalraLiaConst;
import calralia.base.geometry.PaintFactory;
import calralia.base.impl.geometry.ShapeProvider;
import calralia.base.util.GroupUtil;
import calralia.network.TNetwork;

public class BaseElementUI extends AbstractElementUI {

	/**
	 * This is created on the first getBorder call and reused after that.
	 */
	protected BorderUI defaultBorder = null;

	protected Color color;
	protected boolean bodyFill;
	protected boolean bodyRaised;

	protected boolean customDraw;
	protected boolean customDrawDefaultBorder;
	protected boolean customDrawAntialias;

	protected boolean customDrawFill;
	protected boolean customDrawFill3D;
	protected Color customDrawFillColor;

	protected boolean customDrawOutline;
	protected boolean customDrawOutline3D;
	protected Color customDrawOutlineColor;
	protected Stroke customDrawOutlineStroke;

	protected boolean customDrawGradient;
	protected Color customDrawGradientColor;

	protected PaintFactory gradientFactory;
	protected ShapeProvider shapeFactory;

	public BaseElementUI(TNetwork network, BaseElement element) {
		super(network, element);
		color = GroupUtil.getColor(element, "body.color");
		bodyFill = GroupUtil.getBoolean(element, "body.fill");
		bodyRaised = GroupUtil.getBoolean(element, "body.raised");

		customDraw = GroupUtil.getBoolean(element, "custom.draw");
		customDrawDefaultBorder = GroupUtil.getBoolean(element, "custom.draw.default.border");
		customDrawAntialias = GroupUtil.getBoolean(element, "custom.draw.antialias");

		customDrawFill = GroupUtil.getBoolean(element, "custom.draw.fill");
		customDrawFill3D = GroupUtil.getBoolean(element, "custom.draw.fill.3d");
		customDrawFillColor = GroupUtil.getColor(element, "custom.draw.fill.color");

		customDrawOutline = GroupUtil.getBoolean(element, "custom.draw.outline");
		customDrawOutline3D = GroupUtil.getBoolean(element, "custom.draw.outline.3d");
		customDrawOutlineColor = GroupUtil.getColor(element, "custom.draw.outline.color");
		customDrawOutlineStroke = GroupUtil.getStroke(element, "custom.draw.outline.stroke");

		customDrawGradient = GroupUtil.getBoolean(element, "custom.draw.gradient");
		customDrawGradientColor = GroupUtil.getColor(element, "custom.draw.gradient.color");

		shapeFactory = GroupUtil.getShapeFactory(element, "custom.draw.shape.factory");
		gradientFactory = GroupUtil.getGradientFactory(element, "custom.draw.gradient.factory");

	}

	public BaseElement getBaseElement() {
		return (BaseElement) this.element;
	}

	public BorderUI getBorder() {
		if (defaultBorder == null) {
			defaultBorder = new DefaultBorderUI(this);
		}
		return defaultBorder;
	}

	/**
	 * Starts from the element bounds and widens them when a custom outline with a BasicStroke is
	 * drawn. It then adds in the border and attachment bounds, so the returned area covers
	 * everything paint can draw.
	 */
	public Rectangle getUIBounds() {
		Rectangle result = this.element.getBounds();
		if (result != null) {
			if (customDraw && customDrawOutline && customDrawOutlineStroke instanceof BasicStroke) {
				// The cast applies to the line width before the division. A width of 3.5 gives
				// (int)3.5 = 3, then 3/2 = 1, plus 1 = 2 pixels added on each side.
				int w = (int) ((BasicStroke) customDrawOutlineStroke).getLineWidth() / 2 + 1;
				result.grow(w, w);
			}
		}
		BorderUI borderUI = getBorder();
		if (borderUI != null) {
			Rectangle borderRect = borderUI.getBounds();
			if (borderRect != null) {
				result.add(borderRect);
			}
		}
		Rectangle bounds = getAttachementsBounds();
		if (bounds != null) {
			result.add(bounds);
		}
		return result;
	}

	/**
	 * A border reporting isUnderneath is painted before the body; any other border is painted
	 * after it.
	 */
	public void paint(Graphics2D g2d) {
		BorderUI border = getBorder();
		if (border != null && border.isUnderneath()) {
			paintBorder(g2d);
		}

		Composite oldComposite = null;
		if (renderAlpha != 1.0f) {
			oldComposite = g2d.getComposite();
			AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, renderAlpha);
			g2d.setComposite(composite);
		}
		if (isCustomDraw()) {
			paintCustomDraw(g2d);
		} else {
			paintBody(g2d);
			paintStateOutline(g2d);
		}
		// The composite is restored before the upper border and the attachments, so only the body
		// and the state outline take the render alpha.
		if (oldComposite != null) {
			g2d.setComposite(oldComposite);
		}
		if (border != null && !border.isUnderneath()) {
			paintBorder(g2d);
		}

		paintAttachments(g2d);
	}

	/**
	 * The body shape is built once from the current bounds and shared by the fill and the outline.
	 * The antialias hint is forced on or off for the whole custom drawing and restored at the end.
	 */
	protected void paintCustomDraw(Graphics2D g2d) {
		Object oldHinds = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		if (customDrawAntialias) {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		} else {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		}

		Shape bodyShape = shapeFactory.getShape(this, element.getBounds());
		Color stateOutlineColor = getStateOutlineColor();

		paintCustomDrawBody(g2d, bodyShape);

		paintCustomDrawOutline(g2d, bodyShape);

		paintCustomDrawStateOutline(g2d, bodyShape, stateOutlineColor);

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHinds);
	}

	/**
	 * The state outline uses its own shape, built from the bounds grown by stateOutlineInsets on
	 * every side. With an inset of 2, bounds (10,10,100,50) become (8,8,104,54).
	 */
	protected void paintCustomDrawStateOutline(Graphics2D g2d, Shape bodyShape, Color stateOutlineColor) {
		if (stateOutlineColor != null) {
			setStateOutline(g2d, stateOutlineColor);
			Rectangle bounds = element.getBounds();
			bounds.x -= stateOutlineInsets;
			bounds.y -= stateOutlineInsets;
			bounds.width += stateOutlineInsets * 2;
			bounds.height += stateOutlineInsets * 2;
			g2d.draw(shapeFactory.getShape(this, bounds));
		}
	}

	protected void paintCustomDrawOutline(Graphics2D g2d, Shape bodyShape) {
		if (customDrawOutline) {
			g2d.setStroke(customDrawOutlineStroke);
			Color color = getPaintBodyColor(customDrawOutlineColor);
				// The lighter copy is shifted one pixel up-left and the darker copy one pixel
				// down-right. The true-colour outline is then drawn on top, so the shifted copies
				// show only as bevel edges.
				if (customDrawOutline3D) {
					AffineTransform at1 = AffineTransform.getTranslateInstance(-1, -1);
					AffineTransform at2 = AffineTransform.getTranslateInstance(1, 1);
					Shape shape1 = at1.createTransformedShape(bodyShape);
					Shape shape2 = at2.createTransformedShape(bodyShape);
					g2d.setColor(color.brighter().brighter());
					g2d.draw(shape1);
					g2d.setColor(color.darker().darker());
					g2d.draw(shape2);
				}
				g2d.setColor(color);
				g2d.draw(bodyShape);
		}
	}

	protected void paintCustomDrawBody(Graphics2D g2d, Shape bodyShape) {
		if (customDrawFill) {
			if (customDrawFill3D) {
				// The fill uses the same bevel trick as the outline: a lighter copy up-left and a
				// darker copy down-right, with the body filled over them.
				AffineTransform at1 = AffineTransform.getTranslateInstance(-1, -1);
				AffineTransform at2 = AffineTransform.getTranslateInstance(1, 1);
				Shape shape1 = at1.createTransformedShape(bodyShape);
				Shape shape2 = at2.createTransformedShape(bodyShape);
				fillShape(g2d, customDrawFillColor.brighter().brighter(), shape1);
				fillShape(g2d, customDrawFillColor.darker().darker(), shape2);
			}
			fillShape(g2d, customDrawFillColor, bodyShape);

			// With no custom outline, a selected or state-marked element still gets an edge. The
			// body shape is stroked in whatever paint fillShape set last.
			if (!customDrawOutline && (element.isSelected() || getStateOutlineColor() != null)) {
				g2d.setStroke(CalraLiaConst.BASIC_STROKE);
				g2d.draw(bodyShape);
			}
		}
	}

	/**
	 * A gradient is laid out over the element bounds, not over the passed shape, so the shifted 3D
	 * copies share the body's gradient.
	 */
	private void fillShape(Graphics2D g2d, Color fillColor, Shape shape) {
		Color color = getPaintBodyColor(fillColor);
		if (customDrawGradient) {
			Paint paint = gradientFactory.createPaint(element.getBounds(), customDrawGradientColor, color);
			g2d.setPaint(paint);
		} else {
			setBodyPaint(g2d, color);
		}
		g2d.fill(shape);
	}

	/**
	 * The frame is drawn whenever a body colour is available, and the fill only when body.fill is
	 * set. draw3DRect covers width+1 pixels, so passing width-1 keeps the frame inside the bounds.
	 * For example, bounds at x=10 with width 20 give a frame from x 10 to 29.
	 */
	public void paintBody(Graphics2D g2d) {
		Color elementBodyColor = getPaintBodyColor(this.color);
		if (elementBodyColor != null) {
			g2d.setStroke(CalraLiaConst.DOUBLE_WIDTH_STROKE);
			Rectangle bounds = element.getBounds();
			if (bodyFill) {
				setBodyPaint(g2d, elementBodyColor);
				g2d.fillRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);
			}
			g2d.setColor(elementBodyColor);
			g2d.draw3DRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1, bodyRaised);
		}
	}

	public void paintStateOutline(Graphics2D g2d) {
		Color stateOutlineColor = getStateOutlineColor();
		if (stateOutlineColor != null) {
			Object oldHinds = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			setStateOutline(g2d, stateOutlineColor);
			Rectangle rect = element.getBounds();
			// Drawing a rectangle outline covers width+1 pixels, which is why one pixel is trimmed
			// after growing. Bounds (10,10,20,20) with an inset of 2 become (8,8,24,24), then
			// (8,8,23,23), which covers x from 8 to 31.
			rect.grow(stateOutlineInsets, stateOutlineInsets);
			rect.width--;
			rect.height--;
			g2d.draw(rect);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHinds);
		}
	}

	/**
	 * If custom drawing gives no anchor point, the hotspot is the top-right corner moved 3 pixels
	 * inward on each axis longer than 3. Bounds (10,20,50,40) give (57,23).
	 */
	public Point getHotspot() {
		if (isCustomDraw()) {
			Point hotspot = shapeFactory.getAnchorPoint(this, element.getBounds());
			if (hotspot != null) {
				return hotspot;
			}
		}
		Rectangle bounds = element.getBounds();
		Point hotSpot = new Point(bounds.x + bounds.width, bounds.y);
		if (bounds.width > 3) {
			hotSpot.x -= 3;
		}
		if (bounds.height > 3) {
			hotSpot.y += 3;
		}
		return hotSpot;
	}

	/**
	 * Each known key re-reads only its own cached field, and any other key goes to the superclass.
	 * A new cached option therefore needs both a branch here and a read in the constructor.
	 */
	public void updateClientProperty(String propertyName) {
		if (propertyName.equals("body.color")) {
			color = GroupUtil.getColor(element, "body.color");
		} else if (propertyName.equals("body.raised")) {
			bodyRaised = GroupUtil.getBoolean(element, "body.raised");
		} else if (propertyName.equals("body.fill")) {
			bodyFill = GroupUtil.getBoolean(element, "body.fill");
		} else if (propertyName.equals("custom.draw")) {
			customDraw = GroupUtil.getBoolean(element, "custom.draw");
		} else if (propertyName.equals("custom.draw.default.border")) {
			customDrawDefaultBorder = GroupUtil.getBoolean(element, "custom.draw.default.border");
		} else if (propertyName.equals("custom.draw.antialias")) {
			customDrawAntialias = GroupUtil.getBoolean(element, "custom.draw.antialias");
		} else if (propertyName.equals("custom.draw.fill")) {
			customDrawFill = GroupUtil.getBoolean(element, "custom.draw.fill");
		} else if (propertyName.equals("custom.draw.fill.3d")) {
			customDrawFill3D = GroupUtil.getBoolean(element, "custom.draw.fill.3d");
		} else if (propertyName.equals("custom.draw.fill.color")) {
			customDrawFillColor = GroupUtil.getColor(element, "custom.draw.fill.color");
		} else if (propertyName.equals("custom.draw.outline")) {
			customDrawOutline = GroupUtil.getBoolean(element, "custom.draw.outline");
		} else if (propertyName.equals("custom.draw.outline.3d")) {
			customDrawOutline3D = GroupUtil.getBoolean(element, "custom.draw.outline.3d");
		} else if (propertyName.equals("custom.draw.outline.color")) {
			customDrawOutlineColor = GroupUtil.getColor(element, "custom.draw.outline.color");
		} else if (propertyName.equals("custom.draw.outline.stroke")) {
			customDrawOutlineStroke = GroupUtil.getStroke(element, "custom.draw.outline.stroke");
		} else if (propertyName.equals("custom.draw.gradient")) {
			customDrawGradient = GroupUtil.getBoolean(element, "custom.draw.gradient");
		} else if (propertyName.equals("custom.draw.gradient.color")) {
			customDrawGradientColor = GroupUtil.getColor(element, "custom.draw.gradient.color");
		} else if (propertyName.equals("custom.draw.shape.factory")) {
			shapeFactory = GroupUtil.getShapeFactory(element, "custom.draw.shape.factory");
		} else if (propertyName.equals("custom.draw.gradient.factory")) {
			gradientFactory = GroupUtil.getGradientFactory(element, "custom.draw.gradient.factory");
		} else {
			super.updateClientProperty(propertyName);
		}
	}

	public Color getColor() {
		return color;
	}

	public boolean isBodyFill() {
		return bodyFill;
	}

	/**
	 * Tests against the same area that is drawn: the provider's shape in custom mode, the plain
	 * bounds otherwise. Attachments are checked last.
	 */
	public boolean contains(int x, int y) {
		if (isCustomDraw()) {
			Shape shape = shapeFactory.getShape(this, element.getBounds());
			if (shape.contains(x, y)) {
				return true;
			}
		} else {
			if (element.getBounds().contains(x, y)) {
				return true;
			}
		}
		return containInAttachments(x, y);
	}

	protected ShapeProvider getShapeFactory() {
		return shapeFactory;
	}

	/**
	 * paint, getHotspot and contains all branch on this method, so a subclass override switches
	 * the mode for all three at once.
	 */
	protected boolean isCustomDraw() {
		return customDraw;
	}

	public boolean isCustomDrawDefaultBorder() {
		return customDrawDefaultBorder;
	}

}
