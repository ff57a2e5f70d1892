/*
 * Scales the network view by one zoom factor, where logical coordinates equal zoom times physical
 * coordinates. Every zoom operation ends in setZoom. setZoom rejects values outside [minZoom,
 * maxZoom] and unchanged values. It then saves a browse record, resizes the canvas while keeping
 * the same logical point centered, repaints and notifies listeners in the order they were added.
 * Step sizes come from the setters when positive and from NetworkConfig otherwise. Fitting the
 * overview retries through the event queue while the viewport still has no size.
 */
package calralia.network.zoom;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import calralia.ZoomListener;
import calralia.base.util.NetworkConfig;
import calralia.network.TNetwork;

public class PhysicalZoomer implements Zoomer {

    private TNetwork       network             = null;
    /**
     * A value of zero or less, the default, means each use reads the increment from NetworkConfig
     * instead.
     */
    private double          zoomIncrement       = -1;
    private double          wheelZoomIncrement  = -1;
    private double          zoom                = 1.0;  //放缩大小，100%逻辑坐标 = getZoom() * 100% 物理坐标
    private double          maxZoom             = 60d;
    private double          minZoom             = .01d;
    /**
     * Holds ZoomListener instances, which fireZoomChangeEvent calls in list order.
     */
    private List            zoomListeners       = new ArrayList();       //存放ZoomListener

    public double getMaxZoom() {
        return maxZoom;
    }

    /**
     * Lowering the maximum below the current zoom pulls the zoom down to it. setZoom accepts this
     * value because it equals the new bound.
     */
    public void setMaxZoom(double maxZoom) {
        this.maxZoom = maxZoom;
        if (getZoom() > this.maxZoom) {
            setZoom(this.maxZoom);
        }
    }

    public double getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(double minZoom) {
        this.minZoom = minZoom;
        if (getZoom() < this.minZoom) {
            setZoom(this.minZoom);
        }
    }

    public void addZoomListener(ZoomListener listener) {
        // A listener that is already registered is removed and added again, so it moves to the end
        // instead of being notified twice.
        if (listener != null && zoomListeners.contains(listener)) {
            zoomListeners.remove(listener);
        }
        zoomListeners.add(listener);
    }

    public void removeZoomListener(ZoomListener listener) {
        if (listener != null) {
            zoomListeners.remove(listener);
        }
    }

    protected void fireZoomChangeEvent(double oldValue, double newValue) {
        Iterator it = zoomListeners.iterator();
        while (it.hasNext()) {
            ZoomListener l = (ZoomListener) it.next();
            l.zoomChanged(oldValue, newValue);
        }
    }

    public PhysicalZoomer(TNetwork network) {
        this.network = network;
    }

    public double getZoom() {
        return zoom;
    }

    /**设置放缩大小*/
    public void setZoom(double zoom) {
        // Out-of-range values are ignored rather than clamped, so the zoom stays as it was and no
        // event fires.
        if (zoom < minZoom || zoom > maxZoom || zoom == this.zoom) {
            return;
        }
        //先存储当前浏览位置
        network.saveCurrentBrowserRecord();

        // Captured before the zoom changes, so the same logical point can be put back in the
        // middle after the canvas is resized.
        Point centerPoint = network.getLogicalCenterPoint();
        double oldValue = this.zoom;
        this.zoom = zoom;
        //重新调整Network的尺寸
        network.adjustCanvasSize();
        network.getCanvasScrollPane().revalidate();
        // Runs after adjustCanvasSize and revalidate, so the scroll pane already has the new
        // canvas size when the view is recentered.
        network.setLogicalCenterPoint(centerPoint);

        network.getCanvas().repaint();
        fireZoomChangeEvent(oldValue, zoom);
    }

    public TNetwork getNetwork() {
        return network;
    }

    public void zoomIn() {
        // Multiplying here and dividing in zoomOut makes one step in and one out cancel. With an
        // increment of 1.25, 1.0 becomes 1.25 and then 1.0 again.
        setZoom(zoom * getZoomIncrement());
    }

    public void zoomOut() {
        setZoom(zoom / getZoomIncrement());
    }

    public void wheelZoomIn() {
        setZoom(zoom * getWheelZoomIncrement());
    }

    public void wheelZoomOut() {
        setZoom(zoom / getWheelZoomIncrement());
    }

    public void zoomReset() {
        setZoom(1.0);
    }

    public void zoomToRect(Rectangle rect) {
        if (rect == null) {
            return;
        }
        JViewport viewport = network.getCanvasScrollPane().getViewport();

        // The smaller ratio makes the whole rectangle fit. An 800x600 viewport and a 400x200
        // rectangle at zoom 1.0 give 2 and 3, so the factor is 2.
        double xFactor = viewport.getWidth() / rect.getWidth();
        double yFactor = viewport.getHeight() / rect.getHeight();
        double factor = xFactor < yFactor ? xFactor : yFactor;
        factor *= getZoom();
        factor = Math.max(minZoom, Math.min(maxZoom, factor));

        double x = rect.getX() + rect.getWidth() / 2;
        double y = rect.getY() + rect.getHeight() / 2;

        // The rectangle center is rescaled to the new zoom and then moved back by half the
        // viewport. Rectangle (100,100,400,200) has center (300,200), which becomes (600,400) and
        // then view position (200,100).
        x = x / getZoom() * factor;
        y = y / getZoom() * factor;
        x -= viewport.getWidth() / 2;
        y -= viewport.getHeight() / 2;

        setZoom(factor);
        // Set after setZoom, so it replaces the centering that setZoom applied.
        viewport.setViewPosition(new Point((int) x, (int) y));
    }

    /**Zoom回到之前的状态*/
    public void zoomBack() {
        // Delegated to the network, which receives a browse record from setZoom before every
        // change.
        network.zoomBack();
    }

    /**显示拓扑全貌*/
    public void zoomToOverview() {
        zoomToOverview(0, 0);
    }

    private void retryZoomToOverview(final int gapX, final int gapY, final int count) {
        // The viewport is checked at most five times, for counts 0 to 4, and each check after the
        // first is queued with invokeLater. A call with count 5 does nothing, so the fit is
        // dropped.
        if (count < 5) {
            Rectangle viewRect = network.getCanvasScrollPane().getViewport().getViewRect();
            if (viewRect.width == 0 || viewRect.height == 0) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        retryZoomToOverview(gapX, gapY, count + 1);
                    }
                });
            } else {
                zoomToOverview(gapX, gapY);
            }
        }
    }

    public void zoomToOverview(int gapX, int gapY) {
        // viewport的宽度或高度为0时，用invokeLater延迟重试
        Rectangle viewRect = network.getCanvasScrollPane().getViewport().getViewRect();
        if (viewRect.width == 0 || viewRect.height == 0) {
            retryZoomToOverview(gapX, gapY, 0);
        }

        Dimension size = network.getLogicalSize();
        if (size.width <= 0 || size.height <= 0) {
            return;
        }

        // The gaps enlarge the area that must fit, which leaves a margin around the content.
        size.width += gapX;
        size.height += gapY;

        double xFactor = size.width / viewRect.getWidth();
        double yFactor = size.height / viewRect.getHeight();
        // The larger overshoot decides. Logical size 2000x1000 in an 800x600 view gives 2.5 and
        // about 1.67, so the zoom is 0.4. If the result is outside the bounds, setZoom leaves the
        // zoom unchanged.
        double factor = 1.0 / Math.max(xFactor, yFactor);
        setZoom(factor);
    }

    public double getWheelZoomIncrement() {
        if (wheelZoomIncrement <= 0) {
            return NetworkConfig.getDouble(network, "network.wheel.zoom.increment");
        }
        return wheelZoomIncrement;
    }

    public void setWheelZoomIncrement(double wheelZoomIncrement) {
        this.wheelZoomIncrement = wheelZoomIncrement;
    }

    public double getZoomIncrement() {
        if (zoomIncrement <= 0) {
            return NetworkConfig.getDouble(network, "network.zoom.increment");
        }
        return zoomIncrement;
    }

    public void setZoomIncrement(double zoomIncrement) {
        this.zoomIncrement = zoomIncrement;
    }
}
