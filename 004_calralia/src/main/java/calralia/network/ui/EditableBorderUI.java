/*
 * Border that shows resize handles on the element bounds and turns a resize cursor plus a drag
 * point into new bounds. getCursor picks the cursor for a point, and getNewBounds takes that
 * cursor with the current drag point and returns a rectangle whose origin is the smaller corner
 * and whose sides are never negative, so dragging past the opposite edge flips the rectangle
 * instead of inverting it. Each public method returns null while the border is invisible.
 */
package calralia.network.ui;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;

import calralia.base.util.GraphicsUtils;
import calralia.base.util.ShapeUtil;

public class EditableBorderUI extends DefaultBorderUI {

	public EditableBorderUI(final ElementUI elementUI) {
		super(elementUI);
	}

	@Override
	public void paintBorder(final Graphics2D g2d) {
		if (!isVisible()) {
			return;
		}
		GraphicsUtils.drawOutlinedShape(g2d, getResizeHandles());
	}

	/**
	 * Cursors are compared by identity with the shared predefined instances, so a cursor from
	 * getCursor must be passed back; any other cursor yields null.
	 */
	public Rectangle getNewBounds(final Cursor cursor, final Point targetPoint) {
		if (cursor == null || targetPoint == null) {
			return null;
		}
		if (!isVisible()) {
			return null;
		}
		final Rectangle bounds = getElement().getBounds();
		Point opposedPoint = null;//两个顶点之间相距的点
		// The corner opposite the dragged one stays fixed. Example: NW on bounds (10,10,100,50)
		// fixes (110,60); target (30,20) gives (30,20,80,40), and target (130,70) gives
		// (110,60,20,10).
		if (cursor == Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR)) { //西北
			opposedPoint = new Point(bounds.x + bounds.width, bounds.y + bounds.height);
			int x = targetPoint.x, y = targetPoint.y;
			x = x < opposedPoint.x ? x : opposedPoint.x;
			y = y < opposedPoint.y ? y : opposedPoint.y;
			final int width = Math.abs(opposedPoint.x - targetPoint.x);
			final int height = Math.abs(opposedPoint.y - targetPoint.y);
			return new Rectangle(x, y, width, height);
		} else if (cursor == Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR)) { //东北
			opposedPoint = new Point(bounds.x, bounds.y + bounds.height);
			int x = targetPoint.x, y = targetPoint.y;
			x = x < opposedPoint.x ? x : opposedPoint.x;
			y = y < opposedPoint.y ? y : opposedPoint.y;
			final int width = Math.abs(opposedPoint.x - targetPoint.x);
			final int height = Math.abs(opposedPoint.y - targetPoint.y);
			return new Rectangle(x, y, width, height);
		} else if (cursor == Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR)) { //西南
			opposedPoint = new Point(bounds.x + bounds.width, bounds.y);
			int x = targetPoint.x, y = targetPoint.y;
			x = x < opposedPoint.x ? x : opposedPoint.x;
			y = y < opposedPoint.y ? y : opposedPoint.y;
			final int width = Math.abs(opposedPoint.x - targetPoint.x);
			final int height = Math.abs(opposedPoint.y - targetPoint.y);
			return new Rectangle(x, y, width, height);
		} else if (cursor == Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR)) { //东南
			opposedPoint = new Point(bounds.x, bounds.y);
			int x = targetPoint.x, y = targetPoint.y;
			x = x < opposedPoint.x ? x : opposedPoint.x;
			y = y < opposedPoint.y ? y : opposedPoint.y;
			final int width = Math.abs(opposedPoint.x - targetPoint.x);
			final int height = Math.abs(opposedPoint.y - targetPoint.y);
			return new Rectangle(x, y, width, height);
		} else if (cursor == Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR)) { //North
			// Edge cursors change one axis only. Example: North on bounds (10,10,100,50) with
			// target y 70 gives y 60 and height 10, below the old bottom edge.
			return new Rectangle(bounds.x, targetPoint.y < bounds.y + bounds.height ? targetPoint.y : bounds.y + bounds.height, bounds.width, Math.abs(bounds.y + bounds.height - targetPoint.y));
		} else if (cursor == Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR)) { //West
			return new Rectangle(targetPoint.x < bounds.x + bounds.width ? targetPoint.x : bounds.x + bounds.width, bounds.y, Math.abs(bounds.x + bounds.width - targetPoint.x), bounds.height);
		} else if (cursor == Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR)) { //South
			return new Rectangle(bounds.x, targetPoint.y < bounds.y ? targetPoint.y : bounds.y, bounds.width, Math.abs(targetPoint.y - bounds.y));
		} else if (cursor == Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)) { //East
			return new Rectangle(targetPoint.x < bounds.x ? targetPoint.x : bounds.x, bounds.y, Math.abs(bounds.x - targetPoint.x), bounds.height);
		}
		return null;
	}

	public Cursor getCursor(final Point p) {
		if (!isVisible()) {
			return null;
		}
		return ShapeUtil.getResizeCursor(getElement().getBounds(), p);
	}

	private Area getResizeHandles() {
		if (!isVisible()) {
			return null;
		}
		return ShapeUtil.createResizeHandles(getElement().getBounds(), 0);
	}

	/**
	 * The resize handles are added because they reach beyond the plain border bounds.
	 */
	@Override
	public Rectangle getBounds() {
		if (!isVisible()) {
			return null;
		}
		final Rectangle b = super.getBounds();
		if (b == null) {
			return getResizeHandles().getBounds();
		}
		b.add(getResizeHandles().getBounds());
		return b;

	}
}
