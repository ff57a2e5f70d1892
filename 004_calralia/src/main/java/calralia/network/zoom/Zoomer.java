/*
 * Contract for zooming a network view: a current factor held between a minimum and a maximum, step
 * and wheel-step zooming, fitting to a rectangle or to the whole content, returning to an earlier
 * state, and listeners told of each change.
 */
package calralia.network.zoom;

import java.awt.Rectangle;

import calralia.ZoomListener;
import calralia.network.TNetwork;

public interface Zoomer {

    public double getMaxZoom();

    public void setMaxZoom(double maxZoom);

    public double getMinZoom();

    public void setMinZoom(double minZoom);

    public TNetwork getNetwork();

    public double getZoom();

    public void setZoom(double zoom);

    public void zoomIn();

    public void zoomOut();

    public void wheelZoomIn();

    public void wheelZoomOut();

    public void zoomReset();

    public void zoomBack();

    public void zoomToRect(Rectangle rect);

    public void addZoomListener(ZoomListener listener);

    public void removeZoomListener(ZoomListener listener);

    public void zoomToOverview();

    /**
     * In PhysicalZoomer the gaps are added to the content size before the fit factor is computed.
     */
    public void zoomToOverview(int gapX, int gapY);

    public double getWheelZoomIncrement();

    public void setWheelZoomIncrement(double wheelZoomIncrement);

    public double getZoomIncrement();

    public void setZoomIncrement(double zoomIncrement);
}
