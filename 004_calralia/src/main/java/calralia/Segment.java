package calralia;

import java.awt.Color;
import java.awt.Point;
import java.io.Serializable;

import calralia.base.util.LinkBundleUtil;

/**
 * One stretch of a poly line, between two nodes; it is drawn between the visible agents of them.
 */
public class Segment implements Serializable {

    private Node from;
    private Node to;
    private Color lineColor;
    /**
     * Segments start visible.
     */
    private boolean visible = true;

    public Segment() {
    }

    public Segment(Node from, Node to) {
        this.from = from;
        this.to = to;
    }

    public Node getFrom() {
        return from;
    }

    public void setFrom(Node from) {
        this.from = from;
    }

    public Node getTo() {
        return to;
    }

    public void setTo(Node to) {
        this.to = to;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * The center of the visible agent of the from node; null without a from node.
     */
    public Point getFromLocation() {
        // The end is drawn at the visible agent, so a node hidden inside another is reached at
        // what is shown. Null when there is no such agent.
        Node node = LinkBundleUtil.getVisibleAgent(from);
        return node == null ? null : node.getCenterLocation();
    }

    public Point getToLocation() {
        Node node = LinkBundleUtil.getVisibleAgent(to);
        return node == null ? null : node.getCenterLocation();
    }
}
