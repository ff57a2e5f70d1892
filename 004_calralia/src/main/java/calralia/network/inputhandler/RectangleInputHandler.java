/*
 * Turns a press, drag and release of the mouse into a rectangle that a subclass acts on.
 * mousePressed records the start point and registers the handler as a canvas marker, so mark draws
 * a dashed outline while dragging. mouseDragged moves mouseCurrentPoint and repaints the area it
 * covers. mouseReleased passes the rectangle to rectangleProcess, then removes the marker and
 * clears both points.
 */
package calralia.network.inputhandler;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import calralia.CalraLiaUtil;
import calralia.network.CanvasMarker;
import calralia.network.TNetwork;

public abstract class RectangleInputHandler extends InputAdapter implements
		CanvasMarker {
	protected TNetwork network = null;
	protected Point mousePressedPoint = null;
	protected Point mouseCurrentPoint = null;

	public RectangleInputHandler(TNetwork network) {
		this.network = network;
	}

	public void init() {
	}

	public void mousePressed(MouseEvent e) {
		mousePressedPoint = e.getPoint();
		network.addCanvasMarker(this);
	}

	/**
	 * The finally block removes the marker and resets both points even if rectangleProcess throws.
	 * A press with no drag leaves mouseCurrentPoint null, so no rectangle is processed.
	 */
	public void mouseReleased(MouseEvent e) {
		try {
			if (mousePressedPoint != null && mouseCurrentPoint != null) {
				Rectangle rect = CalraLiaUtil.getRectangle(mousePressedPoint,
						mouseCurrentPoint);
				rectangleProcess(network, rect);
				network.getRenderer().repaintPhysicalBounds(rect);
			}
		} finally {
			network.removeCanvasMarker(this);
			mousePressedPoint = null;
			mouseCurrentPoint = null;
		}
	}

	/**
	 * Called on release with the rectangle spanning the press point and the last drag point. The
	 * area is repainted and the marker removed after this call.
	 */
	public abstract void rectangleProcess(TNetwork network, Rectangle rect);

	public void mouseDragged(MouseEvent e) {
		// The first pass repaints the rectangle at the previous drag point and moves
		// mouseCurrentPoint to the event point. The second pass repaints the rectangle at the new
		// point, so both the old and new outlines are redrawn.
		for (int i = 0; i < 2; i++) {
			if (mousePressedPoint != null && mouseCurrentPoint != null) {
				Rectangle rect = CalraLiaUtil.getRectangle(mousePressedPoint,
						mouseCurrentPoint);
				network.getRenderer().repaintPhysicalBounds(rect);
			}
			mouseCurrentPoint = e.getPoint();
		}
	}

	public void mark(Graphics2D g) {
		CalraLiaUtil.drawDashRectangle(g, mousePressedPoint, mouseCurrentPoint,
				network.getZoomer().getZoom());
	}

	public TNetwork getNetwork() {
		return network;
	}

	public Point getMouseCurrentPoint() {
		return mouseCurrentPoint;
	}

	public Point getMousePressedPoint() {
		return mousePressedPoint;
	}

}
