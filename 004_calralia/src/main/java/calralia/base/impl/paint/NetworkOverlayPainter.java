package calralia.base.impl.paint;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Iterator;

import javax.swing.JComponent;

import calralia.Element;
import calralia.network.TNetwork;

/**
 * Paints over a finished network. With the system property "calralia.debug.bounds" set to true,
 * the debug pass outlines the cached bounds of every visible element.
 */
public class NetworkOverlayPainter {

    private NetworkOverlayPainter() {
    }

    public static void paintDebug(JComponent component, Graphics2D g) {
        // Boolean.getBoolean reads the system property on every paint, so it can be switched on
        // while running. Components other than a TNetwork are skipped.
        if (!Boolean.getBoolean("calralia.debug.bounds") || !(component instanceof TNetwork)) {
            return;
        }
        TNetwork network = (TNetwork) component;
        g.setColor(Color.RED);
        for (Iterator it = network.getDataBox().iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            if (network.isVisible(element)) {
                Rectangle bounds = network.getElementBounds(element);
                // Elements that have no cached bounds yet are left out.
                if (bounds != null) {
                    g.draw(bounds);
                }
            }
        }
    }

    /**
     * Nothing is painted over the finished network by default.
     */
    public static void paintOverlay(TNetwork network, Graphics2D g) {
    }
}
