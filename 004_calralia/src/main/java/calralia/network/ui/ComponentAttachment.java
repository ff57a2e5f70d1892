/*
 * Draws a Swing component attached to a network element, either as a plain rectangle or as a
 * callout outline, with optional shadow, body fill, border, translucency and a column of close,
 * shrink and minimize buttons. Setters that affect geometry set the dirty flag, and update()
 * recomputes shape, componentRect, shadowShape and the button origin lazily, before getLocation,
 * getBounds, getShape, paint, getComponentAt and performAction read them. The attachment is in one
 * of three states: normal, shrinked (shows shrinkedComponent at its preferred size) or minimized
 * (shows only minimizedIcon). Gesture 2 toggles these states, other gestures hit-test the buttons,
 * and each state change recomputes geometry, invalidates the element bounds, stores a client
 * property and fires an interaction event, optionally through an animation.
 */
package calralia.network.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import calralia.ComponentCallbackHandler;
import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.animate.AnimateComponentAttachment;
import calralia.base.geometry.Callout;
import calralia.base.geometry.PaintFactory;
import calralia.base.util.AnchorCalculator;
import calralia.base.util.ComponentUtil;
import calralia.base.util.GraphicsUtils;
import calralia.base.util.IconLoader;
import calralia.network.InteractionEvent;

public abstract class ComponentAttachment extends AbstractAttachment {
	private static final Icon closeIcon = IconLoader.loadIcon("/resource/image/swing/close.png"); //NOT-I18N
	private static final Icon minimizeIcon = IconLoader.loadIcon("/resource/image/swing/minimize.png"); //NOT-I18N
	private static final Icon shrinkIcon = IconLoader.loadIcon("/resource/image/swing/shrink.png"); //NOT-I18N
	/**
	 * The close icon's size is used as the hit box and the vertical step for all three buttons,
	 * both in paint and in performAction, so the shrink and minimize images occupy slots of this
	 * same size.
	 */
	private static final int closeIconWidth = closeIcon.getIconWidth();
	private static final int closeIconHeight = closeIcon.getIconHeight();
	/**
	 * Animation types handed to AnimateComponentAttachment through animate().
	 */
	public static final int SHOW = 1;
	public static final int CLOSE = 2;
	public static final int SHRINK = 3;
	public static final int MINIMIZE = 4;
	/**
	 * Shared by every instance as the default shrinked component, so one label object may be
	 * painted for several attachments.
	 */
	private static final JLabel ellipsisLabel = new JLabel() {
		{
			setText("...");
			setHorizontalAlignment(JLabel.CENTER);
			setDoubleBuffered(false);
			setDoubleBuffered(false);
		}
	};
	/**
	 * Tail and arc are passed to Callout only when style is 2.
	 */
	private int tail = 15;
	private int arc = 15;
	private String name;
	private JComponent component;
	/**
	 * For any other value, update() leaves shape as it was after clearing componentRect.
	 */
	private int style = 1; // 1: rectangle, 2: callout
	private int direction = 2;
	/**
	 * Starts true so the first update() call computes the geometry.
	 */
	private boolean dirty = true;
	private boolean autoAdjustDirection = false;
	/**
	 * Null while minimized or when there is nothing to display; getComponentAt then returns null.
	 */
	private Rectangle componentRect = null;
	private Shape shape = null;
	private int width = 100;
	private int height = 100;
	private int xOffset = 0;
	private int yOffset = 0;
	/**
	 * Anchor position, passed with the offsets to AnchorCalculator.getAnchorPoint to place the
	 * shape relative to the element UI.
	 */
	private int position = 3;
	private boolean shadowVisible = false;
	private Color shadowColor = CalraLiaConst.COLOR_SHADOW;
	private Shape shadowShape = null;
	/**
	 * Applied on both axes; a negative value moves the shadow up and left, and getBounds then
	 * grows the bounds on that side.
	 */
	private int shadowOffset = 3;
	private boolean borderVisible = false;
	private Color borderColor = Color.BLACK;
	private Stroke borderStroke = CalraLiaConst.BASIC_STROKE;
	private boolean bodyVisible = false;
	private Color bodyColor = CalraLiaConst.COLOR_IVORY;
	private boolean bodyGradient = false;
	private Color bodyGradientColor = Color.WHITE;
	private PaintFactory bodyGradientPaint = GraphicsUtils.getPaintFactory(5);
	private boolean closable = false;
	private boolean minimizable = false;
	private boolean shrinkable = false;
	private boolean shrinked = false;
	private JComponent shrinkedComponent = ellipsisLabel;
	private boolean minimized = false;
	private Icon minimizedIcon = IconLoader.loadIcon("/resource/image/swing/info.png"); //NOT-I18N
	/**
	 * Top-left corner of the first button; recomputed by update() for the rectangle and callout
	 * styles.
	 */
	private int buttonX = 0;
	private int buttonY = 0;
	private float alpha = 1.0f;

	public ComponentAttachment(final String name, final ElementUI ui) {
		super(ui);
		this.name = name;
	}

	public ComponentAttachment(final String name, final ElementUI ui, final boolean minimized, final boolean shrinked) {
		super(ui);
		this.name = name;
		this.minimized = minimized;
		this.shrinked = shrinked;
	}

	public Color getShadowColor() {
		return shadowColor;
	}

	public void setShadowColor(final Color shadowColor) {
		this.shadowColor = shadowColor;
	}

	public boolean isShadowVisible() {
		return shadowVisible;
	}

	public void setShadowVisible(final boolean shadowVisible) {
		this.shadowVisible = shadowVisible;
		dirty = true;
	}

	public void setBodyGradientType(final int type) {
		bodyGradientPaint = GraphicsUtils.getPaintFactory(type);
	}

	public boolean isBodyGradient() {
		return bodyGradient;
	}

	/**
	 * Body colour and gradient settings, like the shadow and border colours, are read directly in
	 * paint, so their setters leave the geometry clean.
	 */
	public void setBodyGradient(final boolean bodyGradient) {
		this.bodyGradient = bodyGradient;
	}

	public Color getBodyGradientColor() {
		return bodyGradientColor;
	}

	public void setBodyGradientColor(final Color bodyGradientColor) {
		this.bodyGradientColor = bodyGradientColor;
	}

	public Color getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(final Color borderColor) {
		this.borderColor = borderColor;
	}

	public Stroke getBorderStroke() {
		return borderStroke;
	}

	public void setBorderStroke(final Stroke borderStroke) {
		this.borderStroke = borderStroke;
		dirty = true;
	}

	public boolean isBorderVisible() {
		return borderVisible;
	}

	public void setBorderVisible(final boolean borderVisible) {
		this.borderVisible = borderVisible;
		dirty = true;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(final int height) {
		this.height = height;
		dirty = true;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(final int position) {
		this.position = position;
		dirty = true;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(final int width) {
		this.width = width;
		dirty = true;
	}

	/**
	 * Overrides both dimensions; the shrinked state ignores them and uses the preferred size of
	 * shrinkedComponent.
	 */
	public void setSize(final Dimension size) {
		width = size.width;
		height = size.height;
		dirty = true;
	}

	public int getXOffset() {
		return xOffset;
	}

	public void setXOffset(final int offset) {
		xOffset = offset;
		dirty = true;
	}

	public int getYOffset() {
		return yOffset;
	}

	public void setYOffset(final int offset) {
		yOffset = offset;
		dirty = true;
	}

	private JComponent getDisplayComponent() {
		if (shrinked) {
			return shrinkedComponent;
		} else {
			return component;
		}
	}

	public JComponent getComponent() {
		return component;
	}

	/**
	 * Walks the component tree through the callback and switches off double buffering on each
	 * JComponent that has it on; the component is painted through network.paintComponent rather
	 * than placed in a container here.
	 */
	public void setComponent(final JComponent component) {
		this.component = component;
		dirty = true;
		ComponentUtil.iterateComponent(component, new ComponentCallbackHandler() {

			@Override
			public void processComponent(final Component component) {
				if (component instanceof JComponent) {
					final JComponent c = (JComponent) component;
					if (c.isDoubleBuffered()) {
						c.setDoubleBuffered(false);
					}
				}
			}
		});
	}

	@Override
	public String getName() {
		return name;
	}

	public Icon getMinimizedIcon() {
		return minimizedIcon;
	}

	public void setMinimizedIcon(final Icon minimizedIcon) {
		this.minimizedIcon = minimizedIcon;
		dirty = true;
	}

	public boolean isMinimized() {
		return minimized;
	}

	public void setMinimized(final boolean minimized) {
		setMinimized(minimized, null);
	}

	/**
	 * update() runs before invalidateElementBounds so the network sees the new shape; e is null
	 * when called from the one-argument overload and is passed through to the event unchanged.
	 */
	public void setMinimized(final boolean minimized, final MouseEvent e) {
		this.minimized = minimized;
		dirty = true;
		update();
		network.invalidateElementBounds(element);
		element.putClientProperty("message.minimized", minimized); //NOT-I18N
		network.fireInteractionPerformed(this, InteractionEvent.COMPONENT_ATTACHMENT_MINIMIZED_CHANGED, e);
	}

	public Color getBodyColor() {
		return bodyColor;
	}

	public void setBodyColor(final Color bodyColor) {
		this.bodyColor = bodyColor;
	}

	public boolean isBodyVisible() {
		return bodyVisible;
	}

	public void setBodyVisible(final boolean bodyVisible) {
		this.bodyVisible = bodyVisible;
		dirty = true;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(final int style) {
		this.style = style;
		dirty = true;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(final int direction) {
		this.direction = direction;
		dirty = true;
	}

	/**
	 * Minimized, this is where the icon is drawn; otherwise it is the top-left of the outline
	 * bounds.
	 */
	@Override
	public Point getLocation() {
		update();
		return shape.getBounds().getLocation();
	}

	/**
	 * Example: shape bounds (10,10,100,50) with a visible shadow of offset 3 give (10,10,103,53);
	 * offset -3 gives (7,7,103,53).
	 */
	@Override
	public Rectangle getBounds() {
		update();
		final Rectangle bounds = shape.getBounds();
		if (shadowVisible) {
			if (shadowOffset > 0) {
				bounds.width += shadowOffset;
				bounds.height += shadowOffset;
			} else {
				bounds.x += shadowOffset;
				bounds.y += shadowOffset;
				bounds.width -= shadowOffset;
				bounds.height -= shadowOffset;
			}
			return bounds;
		}
		return bounds;
	}

	@Override
	public void invalidate() {
		dirty = true;
	}

	/**
	 * Paint order is shadow, body, component, border, then buttons, so the border stays on top of
	 * the component and the buttons on top of the border.
	 */
	@Override
	public void paint(final Graphics2D g2d) {
		update();
		Composite oldComposite = null;
		// The original composite is saved only when alpha is changed, and it is restored at the
		// end only in that case.
		if (alpha != 1) {
			oldComposite = g2d.getComposite();
			final AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
			g2d.setComposite(composite);
		}
		if (minimized) {
			// getLocation calls update() again, which returns at once because the flag was just
			// cleared.
			final Point location = getLocation();
			minimizedIcon.paintIcon(null, g2d, location.x, location.y);
		} else {
			if (shadowVisible) {
				g2d.setColor(shadowColor);
				g2d.fill(shadowShape);
			}

			if (bodyVisible) {
				if (bodyGradient) {
					// The gradient is computed over the outline bounds, running from
					// bodyGradientColor to bodyColor.
					g2d.setPaint(bodyGradientPaint.createPaint(shape.getBounds(), bodyGradientColor, bodyColor));
				} else {
					g2d.setColor(bodyColor);
				}
				g2d.fill(shape);
			}

			if (getDisplayComponent() != null) {
				network.paintComponent(g2d, getDisplayComponent(), componentRect);
			}

			if (borderVisible) {
				g2d.setColor(borderColor);
				g2d.setStroke(borderStroke);
				g2d.draw(shape);
			}
			// Buttons are hidden while shrinked; each enabled button takes the next slot, so
			// disabling close moves shrink up into the first slot.
			if (!shrinked) {
				// paint the buttons, stacked downwards
				int iconY = buttonY;
				if (closable) {
					closeIcon.paintIcon(null, g2d, buttonX, iconY);
					iconY = iconY + closeIconHeight + 1;
				}
				if (shrinkable) {
					shrinkIcon.paintIcon(null, g2d, buttonX, iconY);
					iconY = iconY + closeIconHeight + 1;
				}
				if (minimizable) {
					minimizeIcon.paintIcon(null, g2d, buttonX, iconY);
					iconY = iconY + closeIconHeight + 1;
				}
			}
		}
		if (oldComposite != null) {
			g2d.setComposite(oldComposite);
		}
	}

	/**
	 * Mouse coordinates are divided by the zoom and made relative to componentRect. Example: zoom
	 * 2, mouse (250,130), componentRect at (100,50) gives (25,15).
	 */
	public Component getComponentAt(final MouseEvent e) {
		update();
		if (componentRect == null) {
			return null;
		}
		final double zoom = network.getZoom();
		final int x = (int) (e.getX() / zoom) - componentRect.x;
		final int y = (int) (e.getY() / zoom) - componentRect.y;
		// The display component is sized to its painted rectangle so the deepest-component lookup
		// uses the same layout that was drawn.
		getDisplayComponent().setSize(componentRect.width, componentRect.height);
		return SwingUtilities.getDeepestComponentAt(getDisplayComponent(), x, y);
	}

	public void animate(final int type, final MouseEvent e) {
		new AnimateComponentAttachment(this, type, e).start();
	}

	/**
	 * Gesture 2 restores from minimized first, then from shrinked; from the normal state it
	 * collapses, preferring shrink over minimize. With animation on, collapsing is left to the
	 * animation, while restoring calls the setter and then animates SHOW.
	 */
	@Override
	public void performAction(final int gesture, final MouseEvent e) {
		update();
		if (2 == gesture) {
			if (minimized) {
				setMinimized(false, e);
				if (network.isAnimateComponentAttachment()) {
					animate(SHOW, e);
				}
			} else if (shrinked) {
				setShrinked(false, e);
				if (network.isAnimateComponentAttachment()) {
					animate(SHOW, e);
				}
			} else {
				if (shrinkable) {
					if (network.isAnimateComponentAttachment()) {
						animate(SHRINK, e);
					} else {
						setShrinked(true, e);
					}

				} else if (minimizable) {
					if (network.isAnimateComponentAttachment()) {
						animate(MINIMIZE, e);
					} else {
						setMinimized(true, e);
					}
				}
			}
			return;
		} else if (!minimized && !shrinked) {
			// Example: buttonY 24 and an icon height of 16 put close at y 24 to 39 and the next
			// button at 41.
			int iconY = buttonY;
			if (closable) {
				// User clicked CLOSE button
				// First, get the mouse point which relative to content point.
				// Second, get the close icon bounds
				// Third, check if contains the mouse point
				final Point p = network.getLogicalPoint(e.getPoint());
				final Rectangle bounds = new Rectangle(buttonX, iconY, closeIconWidth, closeIconHeight);
				if (bounds.contains(p)) { //closed
					// The attachment is removed and the event fired before the CLOSE animation
					// starts.
					element.removeAttachment(getName());
					network.fireInteractionPerformed(this, InteractionEvent.COMPONENT_ATTACHMENT_CLOSED, e);
					if (network.isAnimateComponentAttachment()) {
						animate(CLOSE, e);
					}
					return;
				}
				iconY = iconY + closeIconHeight + 1;
			}
			if (shrinkable) {
				final Point p = network.getLogicalPoint(e.getPoint());
				final Rectangle bounds = new Rectangle(buttonX, iconY, closeIconWidth, closeIconHeight);
				if (bounds.contains(p)) { //shrinked
					if (network.isAnimateComponentAttachment()) {
						animate(SHRINK, e);
					} else {
						setShrinked(true, e);
					}
					return;
				}
				iconY = iconY + closeIconHeight + 1;
			}
			if (minimizable) {
				final Point p = network.getLogicalPoint(e.getPoint());
				final Rectangle bounds = new Rectangle(buttonX, iconY, closeIconWidth, closeIconHeight);
				if (bounds.contains(p)) { //minimized
					if (network.isAnimateComponentAttachment()) {
						animate(MINIMIZE, e);
					} else {
						setMinimized(true, e);
					}
					return;
				}
				iconY = iconY + closeIconHeight + 1;
			}
		}
		super.performAction(gesture, e);
	}

	// Recomputes the outline, shadow and button positions when marked dirty.
	protected void update() {
		if (!dirty) {
			return;
		}
		// Cleared before the work, so nested getLocation or getBounds calls made while painting do
		// not recompute.
		dirty = false;
		componentRect = null;
		shadowShape = null;
		// Minimized, the shape is just the icon rectangle at the anchor point; the button origin
		// keeps its last value because no buttons are drawn.
		if (minimized) {
			int w = minimizedIcon.getIconWidth();
			int h = minimizedIcon.getIconHeight();
			Dimension size = new Dimension(w, h);
			final Point location = AnchorCalculator.getAnchorPoint(ui, size, position, xOffset, yOffset);
			shape = new Rectangle(location.x, location.y, w, h);
		} else {
			Dimension size;
			if (shrinked) {
				size = shrinkedComponent.getPreferredSize();
			} else {
				size = new Dimension(width, height);
			}

			final Point location = AnchorCalculator.getAnchorPoint(ui, size, position, xOffset, yOffset);
			// With a component, componentRect and shape are the same Rectangle object.
			if (style == 1) {
				if (getDisplayComponent() != null) {
					componentRect = new Rectangle(location, size);
					shape = componentRect;
				} else {
					shape = new Rectangle(location, size);
				}
				// Example: location (100,40), size 100x100 and a 16-pixel icon give buttonX 181
				// and buttonY 44, i.e. 3 pixels in from the right edge and 4 down from the top.
				buttonX = location.x + size.width - closeIconWidth - 3;
				buttonY = location.y + 4;

			} else if (style == 2) {
				updateCalloutBounds(size);
			}
		}
		// Computed in every state, though paint draws it only when not minimized; getBounds still
		// includes the offset.
		if (shadowVisible) {
			shadowShape = AffineTransform.getTranslateInstance(shadowOffset, shadowOffset).createTransformedShape(shape);
		}
	}

	/**
	 * The callout's peak is placed where the minimized icon would sit, so toggling minimized keeps
	 * the icon at the callout's tip. Example: a 16x16 icon anchored at (200,80) gives a peak of
	 * (208,88).
	 */
	private void updateCalloutBounds(final Dimension size) {
		int w = minimizedIcon.getIconWidth();
		int h = minimizedIcon.getIconHeight();
		final Point peakPoint = AnchorCalculator.getAnchorPoint(ui, new Dimension(w, h), position, xOffset, yOffset);

		// the callout points at the center of where the minimized icon would be
		peakPoint.x += w / 2;
		peakPoint.y += h / 2;

		// Callout supplies both the outline to fill and draw and the inner bounds where the
		// component is painted.
		final Callout struct = new Callout(peakPoint, size.width, size.height, direction, arc, tail, autoAdjustDirection);

		shape = struct.outline;
		if (getDisplayComponent() != null) {
			componentRect = struct.bounds;
		}
		// The button x is taken from the inner bounds, the arc and the width field.
		buttonX = struct.bounds.x + arc + width - closeIconWidth - 3;
		buttonY = struct.bounds.y + 4;
	}

	public boolean isClosable() {
		return closable;
	}

	public void setClosable(final boolean closable) {
		this.closable = closable;
		dirty = true;
	}

	public int getShadowOffset() {
		return shadowOffset;
	}

	public void setShadowOffset(final int shadowOffset) {
		this.shadowOffset = shadowOffset;
		dirty = true;
	}

	/**
	 * Any element property change marks the geometry stale, since the anchor point depends on the
	 * element UI.
	 */
	@Override
	public void elementPropertyChange(final PropertyChangeEvent evt) {
		dirty = true;
	}

	@Override
	public Shape getShape() {
		update();
		return shape;
	}

	public int getArc() {
		return arc;
	}

	public void setArc(final int arc) {
		this.arc = arc;
		dirty = true;
	}

	public int getTail() {
		return tail;
	}

	public void setTail(final int tail) {
		this.tail = tail;
		dirty = true;
	}

	public boolean isMinimizable() {
		return minimizable;
	}

	public void setMinimizable(final boolean minimizable) {
		this.minimizable = minimizable;
		dirty = true;
	}

	public boolean isShrinked() {
		return shrinked;
	}

	public void setShrinked(final boolean shrinked) {
		setShrinked(shrinked, null);
	}

	/**
	 * Follows the same steps as setMinimized: recompute, invalidate bounds, store the client
	 * property, fire the event.
	 */
	public void setShrinked(final boolean shrinked, final MouseEvent e) {
		this.shrinked = shrinked;
		dirty = true;
		update();
		network.invalidateElementBounds(element);
		element.putClientProperty("message.shrinked", shrinked); //NOT-I18N
		network.fireInteractionPerformed(this, InteractionEvent.COMPONENT_ATTACHMENT_SHRINKED_CHANGED, e);
	}

	public JComponent getShrinkedComponent() {
		return shrinkedComponent;
	}

	/**
	 * The new component gets the same double-buffering pass as setComponent.
	 */
	public void setShrinkedComponent(final JComponent shrinkedComponent) {
		this.shrinkedComponent = shrinkedComponent;
		dirty = true;
		CalraLiaUtil.iteratorComponent(shrinkedComponent, new ComponentCallbackHandler() {

			@Override
			public void processComponent(final Component component) {
				// Only JComponents are touched, as in setComponent.
				if (component instanceof JComponent) {
					final JComponent c = (JComponent) component;
					if (c.isDoubleBuffered()) {
						c.setDoubleBuffered(false);
					}
				}
			}
		});
	}

	public boolean isShrinkable() {
		return shrinkable;
	}

	public void setShrinkable(final boolean shrinkable) {
		this.shrinkable = shrinkable;
		dirty = true;
	}

	public boolean isAutoAdjustDirection() {
		return autoAdjustDirection;
	}

	/**
	 * This setter leaves the dirty flag alone, so the new value is used at the next recompute
	 * triggered by another change.
	 */
	public void setAutoAdjustDirection(final boolean autoAdjustDirection) {
		this.autoAdjustDirection = autoAdjustDirection;
	}

	public float getAlpha() {
		return alpha;
	}

	/**
	 * This method is used to set the alpha which is between 0-1. 0 is transparent, 1 is opaque. the default value is 1.
	 */
	public void setAlpha(final float alpha) {
		this.alpha = alpha;
		network.repaint(element);
	}
}
