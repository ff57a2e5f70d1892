/*
 * Moves a set of elements toward the target centres in the locations map with a Swing timer. start
 * records each element's current centre, then each tick moves every recorded element a
 * straight-line fraction of the way, and the last tick stops the timer and runs the callback.
 * Targets are read from the map again on every tick.
 */
package calralia.animate;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Timer;

import calralia.Element;

/**
 * Moves elements to new centre locations (element to Point2D) in steps, then runs the callback.
 */
public class AnimateCenterLocation {

    private Map locations;
    private Runnable callback;
    private int steps = 10;
    private int interval = 25;

    public AnimateCenterLocation(Map locations, Runnable callback) {
        this.locations = locations;
        this.callback = callback;
    }

    public void start() {
        // Starting centres are captured once, before the timer runs; an element whose centre is
        // null is left out and never moved.
        final Map from = new HashMap();
        for (Iterator it = locations.keySet().iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            Point p = element.getCenterLocation();
            if (p != null) {
                from.put(element, p);
            }
        }
        final int[] step = {0};
        final Timer timer = new Timer(interval, null);
        timer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                step[0]++;
                // With 10 steps, tick 3 gives f = 0.3, so a move from (0,0) to (100,50) sets
                // (30,15); tick 10 gives f = 1, which lands exactly on the target after about 250
                // ms.
                double f = (double) step[0] / steps;
                for (Iterator it = from.entrySet().iterator(); it.hasNext();) {
                    Map.Entry entry = (Map.Entry) it.next();
                    Point a = (Point) entry.getValue();
                    Point2D b = (Point2D) locations.get(entry.getKey());
                    ((Element) entry.getKey()).setCenterLocation(a.x + (b.getX() - a.x) * f, a.y + (b.getY() - a.y) * f);
                }
                if (step[0] >= steps) {
                    timer.stop();
                    if (callback != null) {
                        callback.run();
                    }
                }
            }
        });
        timer.start();
    }
}
