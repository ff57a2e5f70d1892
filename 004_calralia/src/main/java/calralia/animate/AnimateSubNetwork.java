/*
 * Plays a zoom-in on a subnetwork element with a Swing timer before the network view switches into
 * that subnetwork. The zoom runs only when the subnetwork is an element that is in the data box
 * and visible; otherwise the timer fires once and switches at once. The starting zoom is put back
 * just before the switch, and the callback runs after it.
 */
package calralia.animate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import calralia.Element;
import calralia.TSubNetwork;
import calralia.network.TNetwork;
import calralia.network.zoom.Zoomer;

/**
 * Enters a subnetwork with an animation: the view centres on the subnetwork element and zooms in
 * on it in steps, then shows the subnetwork at the zoom it had and runs the callback.
 */
public class AnimateSubNetwork {

    private TNetwork network;
    private TSubNetwork subNetwork;
    private Runnable callback;
    private int steps;
    private int interval;

    public AnimateSubNetwork(TNetwork network, TSubNetwork subNetwork, Runnable callback, int steps, int interval) {
        this.network = network;
        this.subNetwork = subNetwork;
        this.callback = callback;
        // Steps of 0 or less fall back to 8 and a negative interval to 25 ms; an interval of 0 is
        // kept.
        this.steps = steps <= 0 ? 8 : steps;
        this.interval = interval < 0 ? 25 : interval;
    }

    public TSubNetwork getSubNetwork() {
        return subNetwork;
    }

    public void start() {
        final Zoomer zoomer = network.getZoomer();
        final double startZoom = zoomer.getZoom();
        // The target is twice the current zoom, capped at the zoomer's maximum when that is
        // positive: zoom 1 with maximum 1.5 gives 1.5, and with maximum 0 gives 2.
        final double endZoom = Math.min(startZoom * 2, zoomer.getMaxZoom() > 0 ? zoomer.getMaxZoom() : startZoom * 2);
        boolean shown = subNetwork instanceof Element && network.getDataBox().contains((Element) subNetwork) && network.isVisible((Element) subNetwork);
        if (shown) {
            network.centerElement((Element) subNetwork);
        }
        final boolean zoomIn = shown;
        final int[] step = {0};
        final Timer timer = new Timer(interval, null);
        timer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                step[0]++;
                // Ticks 1 to steps-1 set intermediate zooms and re-centre the element after each
                // change; with 8 steps from zoom 1 to 2, tick 4 sets 1.5 and tick 8 does the
                // switch.
                if (zoomIn && step[0] < steps) {
                    zoomer.setZoom(startZoom + (endZoom - startZoom) * step[0] / steps);
                    network.centerElement((Element) subNetwork);
                    return;
                }
                timer.stop();
                if (zoomIn) {
                    zoomer.setZoom(startZoom);
                }
                network.setCurrentSubNetwork(subNetwork);
                if (callback != null) {
                    callback.run();
                }
            }
        });
        timer.start();
    }
}
