/*
 * Passes the rectangle dragged out through RectangleInputHandler to the zoomer's zoomToRect.
 */
package calralia.network.inputhandler;

import java.awt.Rectangle;

import calralia.network.TNetwork;

public class ZoomToRectInputHandler extends RectangleInputHandler {

	public ZoomToRectInputHandler(TNetwork network) {
		super(network);
	}

	public void rectangleProcess(TNetwork network, Rectangle rectangle) {
		network.getZoomer().zoomToRect(rectangle);
	}

}
