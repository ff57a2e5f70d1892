/*
 * Runs a force-directed layout on a Swing Timer, with each tick calling step. step gathers the
 * visible nodes and links and sums two forces into per-node displacement arrays: a pairwise
 * repulsion between nodes and a spring force along each link. It then moves each movable node by
 * its capped displacement. All forces are computed from positions before any node moves, so node
 * order does not affect a step. Either filter may be null, which lets every element count as
 * visible or movable.
 */
package calralia;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Timer;

/**
 * Lays out the nodes of a data box as a spring system, step by step on a timer: nodes push each
 * other away, links pull their ends together. Only the nodes that the filters show and let move are
 * moved.
 */
public class SpringLayouter {

    private TDataBox box;
    private VisibleFilter visibleFilter;
    private MovableFilter movableFilter;
    private int stepSize = 30;
    private int forceSize = 10;
    private int updateDuration = 50;
    private double nodeRepulsionFactor = 1.0;
    private double linkRepulsionFactor = 1.0;
    private Timer timer;

    /**
     * With start true the layout starts at once.
     */
    public SpringLayouter(TDataBox box, boolean start) {
        this.box = box;
        // A Swing Timer fires on the event dispatch thread, so steps run on the same thread as the
        // rest of the Swing user interface.
        timer = new Timer(updateDuration, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                step();
            }
        });
        if (start) {
            start();
        }
    }

    protected TDataBox getDataBox() {
        return box;
    }

    public void setVisibleFilter(VisibleFilter visibleFilter) {
        this.visibleFilter = visibleFilter;
    }

    public void setMovableFilter(MovableFilter movableFilter) {
        this.movableFilter = movableFilter;
    }

    /**
     * The ideal length of a link, in pixels.
     */
    public void setStepSize(int stepSize) {
        this.stepSize = stepSize;
    }

    /**
     * The farthest a node moves in one step, in pixels.
     */
    public void setForceSize(int forceSize) {
        this.forceSize = forceSize;
    }

    /**
     * The delay between steps, in milliseconds.
     */
    public void setUpdateDuration(int updateDuration) {
        this.updateDuration = updateDuration;
        // A zero or negative duration becomes a 1 ms delay, while the field keeps the value as
        // given.
        timer.setDelay(Math.max(updateDuration, 1));
    }

    public void setNodeRepulsionFactor(double nodeRepulsionFactor) {
        this.nodeRepulsionFactor = nodeRepulsionFactor;
    }

    public void setLinkRepulsionFactor(double linkRepulsionFactor) {
        this.linkRepulsionFactor = linkRepulsionFactor;
    }

    public void start() {
        timer.start();
    }

    public void stop() {
        timer.stop();
    }

    public boolean isRunning() {
        return timer.isRunning();
    }

    /**
     * Moves each movable node one step along the sum of its forces.
     */
    public void step() {
        TDataBox dataBox = getDataBox();
        if (dataBox == null) {
            return;
        }
        List nodes = new ArrayList();
        List links = new ArrayList();
        for (Iterator it = dataBox.iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            if (visibleFilter != null && !visibleFilter.isVisible(element)) {
                continue;
            }
            if (element instanceof Link) {
                links.add(element);
            } else if (element instanceof Node && !(element instanceof Dummy)) {
                nodes.add(element);
            }
        }
        int n = nodes.size();
        double[] dx = new double[n];
        double[] dy = new double[n];
        // A step size below 1 is treated as 1, which keeps the force formulas finite.
        double ideal = Math.max(stepSize, 1);
        for (int i = 0; i < n; i++) {
            Point a = ((Element) nodes.get(i)).getCenterLocation();
            for (int j = i + 1; j < n; j++) {
                Point b = ((Element) nodes.get(j)).getCenterLocation();
                double vx = a.x - b.x;
                double vy = a.y - b.y;
                // The squared distance is floored at 1 to avoid dividing by zero. Nodes at the
                // same point have a zero vector, so they push each other nowhere.
                double distanceSquared = Math.max(vx * vx + vy * vy, 1);
                // The push on each node has length factor * ideal² / distance. With ideal 30,
                // factor 1 and two nodes 60 pixels apart, f = 900 / 3600 = 0.25, so each is pushed
                // 15 pixels from the other.
                double f = nodeRepulsionFactor * ideal * ideal / distanceSquared;
                dx[i] += vx * f;
                dy[i] += vy * f;
                dx[j] -= vx * f;
                dy[j] -= vy * f;
            }
        }
        for (int k = 0; k < links.size(); k++) {
            Link link = (Link) links.get(k);
            int i = nodes.indexOf(link.getFromAgent());
            int j = nodes.indexOf(link.getToAgent());
            // Links to hidden, dummy or non-node agents, and links from a node to itself, add no
            // force.
            if (i < 0 || j < 0 || i == j) {
                continue;
            }
            Point a = ((Element) nodes.get(i)).getCenterLocation();
            Point b = ((Element) nodes.get(j)).getCenterLocation();
            double vx = b.x - a.x;
            double vy = b.y - a.y;
            double d = Math.max(Math.sqrt(vx * vx + vy * vy), 1);
            // f is positive when the link is longer than ideal and negative when shorter. With
            // ideal 30, a link 90 long and factor 1: f = 60 / 90 * 0.5 = 1/3, so each end is
            // pulled 90 * 1/3 / 2 = 15 pixels toward the other. Factors of 1 or more all halve the
            // pull, and a factor of 0 leaves it whole.
            double f = (d - ideal) / d * (1 - Math.min(linkRepulsionFactor, 1) / 2);
            dx[i] += vx * f / 2;
            dy[i] += vy * f / 2;
            dx[j] -= vx * f / 2;
            dy[j] -= vy * f / 2;
        }
        for (int i = 0; i < n; i++) {
            Element node = (Element) nodes.get(i);
            // Nodes that the filter holds still keep pushing and pulling the others.
            if (movableFilter != null && !movableFilter.isMovable(node)) {
                continue;
            }
            double len = Math.sqrt(dx[i] * dx[i] + dy[i] * dy[i]);
            // Under half a pixel, rounding each component leaves the node where it is, so the set
            // call is skipped.
            if (len < 0.5) {
                continue;
            }
            // The move is capped at forceSize: a 15-pixel push with forceSize 10 is scaled by
            // 10/15 down to 10 pixels.
            double scale = Math.min(len, forceSize) / len;
            Point c = node.getCenterLocation();
            node.setCenterLocation((int) Math.round(c.x + dx[i] * scale), (int) Math.round(c.y + dy[i] * scale));
        }
    }
}
