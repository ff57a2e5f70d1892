package calralia;

import java.awt.Point;
import java.awt.Rectangle;

import calralia.base.util.LinkBundleUtil;

/**
 * A link between two nodes. Besides its real ends it keeps the visible agents of them: when an end
 * is hidden inside a collapsed group, the group is its agent and the link is drawn to it.
 */
public class Link extends AbstractElement {

    private Node from = null;
    private Node to = null;
    private Node fromAgent = null;
    private Node toAgent = null;
    private boolean shapeFrozen = false;

    public Link() {
        super();
    }

    public Link(Object id) {
        super(id);
    }

    public Link(Node from, Node to) {
        this();
        setFrom(from);
        setTo(to);
    }

    public Link(Object id, Node from, Node to) {
        this(id);
        setFrom(from);
        setTo(to);
    }

    public String getUIClassID() {
        return "LinkUI";
    }

    public Node getFrom() {
        return from;
    }

    public void setFrom(Node from) {
        Node old = this.from;
        if (old == from) {
            return;
        }
        if (old != null && old != to) {
            old.removeLink(this);
        }
        this.from = from;
        if (from != null) {
            from.addLink(this);
        }
        firePropertyChange("from", old, from);
        checkAgentNode();
    }

    public Node getTo() {
        return to;
    }

    public void setTo(Node to) {
        Node old = this.to;
        if (old == to) {
            return;
        }
        if (old != null && old != from) {
            old.removeLink(this);
        }
        this.to = to;
        if (to != null) {
            to.addLink(this);
        }
        firePropertyChange("to", old, to);
        checkAgentNode();
    }

    public Node getFromAgent() {
        return fromAgent;
    }

    public Node getToAgent() {
        return toAgent;
    }

    /**
     * Recomputes the visible agents of both ends and fires "fromAgent" and "toAgent" when they
     * changed.
     */
    public void checkAgentNode() {
        Node newFrom = from == null ? null : LinkBundleUtil.getFromAgent(this);
        Node newTo = to == null ? null : LinkBundleUtil.getToAgent(this);
        if (newFrom != fromAgent) {
            Node old = fromAgent;
            if (old != null && old != toAgent) {
                old.removeAgentLink(this);
            }
            fromAgent = newFrom;
            if (newFrom != null) {
                newFrom.addAgentLink(this);
            }
            firePropertyChange("fromAgent", old, newFrom);
        }
        if (newTo != toAgent) {
            Node old = toAgent;
            if (old != null && old != fromAgent) {
                old.removeAgentLink(this);
            }
            toAgent = newTo;
            if (newTo != null) {
                newTo.addAgentLink(this);
            }
            firePropertyChange("toAgent", old, newTo);
        }
    }

    public boolean isLoop() {
        return from != null && from == to;
    }

    public boolean isBundleAgent() {
        return getLinkBundleIndex() == 0;
    }

    public boolean isShapeFrozen() {
        return shapeFrozen;
    }

    public void setShapeFrozen(boolean shapeFrozen) {
        boolean old = this.shapeFrozen;
        this.shapeFrozen = shapeFrozen;
        firePropertyChange("shapeFrozen", old, shapeFrozen);
    }

    /**
     * The rectangle spanned by the centers of the two agents.
     */
    public Rectangle getBounds() {
        Node f = fromAgent != null ? fromAgent : from;
        Node t = toAgent != null ? toAgent : to;
        if (f == null || t == null) {
            return new Rectangle();
        }
        Point p1 = f.getCenterLocation();
        Point p2 = t.getCenterLocation();
        return new Rectangle(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y), Math.abs(p1.x - p2.x), Math.abs(p1.y - p2.y));
    }

    public Point getLocation() {
        Rectangle r = getBounds();
        return new Point(r.x, r.y);
    }

    public int getWidth() {
        return getBounds().width;
    }

    public int getHeight() {
        return getBounds().height;
    }
}
