/*
 * Connects two nodes and keeps the link lists of the nodes in step with its ends: setFrom and
 * setTo remove the link from the old node, add it to the new one, fire a change and then call
 * checkAgentNode. checkAgentNode asks LinkBundleUtil for the node each end is shown at and keeps
 * the agent lists of those nodes in step the same way. Position and size are not stored but
 * derived from the centers of the agents, falling back to the real ends. The remaining getters and
 * put methods read and write style values as client properties under link keys, reading through
 * GroupUtil.
 */
package calralia;

import calralia.base.OrthogonalLinkDirectionType;

import java.awt.Color;

import calralia.base.util.GroupUtil;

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
    /**
     * Null while the matching end is null; in this class only checkAgentNode changes them.
     */
    private Node fromAgent = null;
    private Node toAgent = null;
    /**
     * Only stored and reported through a property change here; nothing in this class reads it.
     */
    private boolean shapeFrozen = false;

    public Link() {
        super();
    }

    public Link(Object id) {
        super(id);
    }

    public Link(Node from, Node to) {
        this();
        // From is set before to, so the first agent check runs with to still null, and the to
        // agent appears only with setTo.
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
        // Setting the same node again returns at once, with no event and no agent check.
        if (old == from) {
            return;
        }
        // When the old node is still the to end, as in a loop, it keeps the link in its list; it
        // loses the link only when neither end points to it.
        if (old != null && old != to) {
            old.removeLink(this);
        }
        this.from = from;
        if (from != null) {
            from.addLink(this);
        }
        firePropertyChange("from", old, from);
        // The agent check runs after the event, so listeners of "from" still see the old agents.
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
        // Mirrors setFrom: the old node keeps the link while it is still the from end.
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
        // Both agents are worked out again from scratch; an end that is null never has an agent.
        Node newFrom = from == null ? null : LinkBundleUtil.getFromAgent(this);
        Node newTo = to == null ? null : LinkBundleUtil.getToAgent(this);
        if (newFrom != fromAgent) {
            Node old = fromAgent;
            // toAgent has not been updated yet here, so the old from agent keeps the link while it
            // is still the to agent.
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
            // Compared with the already updated fromAgent, so a node that has just become the from
            // agent keeps the link in its agent list.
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
        // A link without a from end is never a loop, even when to is null too.
        return from != null && from == to;
    }

    public boolean isBundleAgent() {
        // True only when the bundle index read through GroupUtil is 0, the value
        // putLinkBundleIndex(0) writes.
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
        // Each side uses its agent when there is one, else the real end; with either side missing
        // the bounds are an empty rectangle at 0,0.
        Node f = fromAgent != null ? fromAgent : from;
        Node t = toAgent != null ? toAgent : to;
        if (f == null || t == null) {
            return new Rectangle();
        }
        Point p1 = f.getCenterLocation();
        Point p2 = t.getCenterLocation();
        // Centers at 100,40 and 20,80 give x 20, y 40, width 80, height 40; a horizontal link has
        // height 0.
        return new Rectangle(Math.min(p1.x, p2.x), Math.min(p1.y, p2.y), Math.abs(p1.x - p2.x), Math.abs(p1.y - p2.y));
    }

    public Point getLocation() {
        // Location and size come from the same derived bounds, so they follow the end nodes when
        // these move, with no event from the link itself.
        Rectangle r = getBounds();
        return new Point(r.x, r.y);
    }

    public int getWidth() {
        return getBounds().width;
    }

    public int getHeight() {
        return getBounds().height;
    }

    public Color getLinkBlinkingColor() {
        return GroupUtil.getColor(this, "link.blinking.color");
    }

    public int getLinkBundleID() {
        return GroupUtil.getInt(this, "link.bundle.id");
    }

    public int getLinkBundleIndex() {
        return GroupUtil.getInt(this, "link.bundle.index");
    }

    public int getLinkBundleSize() {
        return GroupUtil.getInt(this, "link.bundle.size");
    }

    public Color getLinkColor() {
        return GroupUtil.getColor(this, "link.color");
    }

    public int getLinkCornerType() {
        return GroupUtil.getInt(this, "link.corner.type");
    }

    public int getLinkCornerXRadius() {
        return GroupUtil.getInt(this, "link.corner.xradius");
    }

    public int getLinkCornerYRadius() {
        return GroupUtil.getInt(this, "link.corner.yradius");
    }

    public int getLinkExtend() {
        return GroupUtil.getInt(this, "link.extend");
    }

    public Color getLinkFlowingColor() {
        return GroupUtil.getColor(this, "link.flowing.color");
    }

    public int getLinkFlowingWidth() {
        return GroupUtil.getInt(this, "link.flowing.width");
    }

    public Color getLinkFromArrowColor() {
        return GroupUtil.getColor(this, "link.from.arrow.color");
    }

    public Color getLinkFromArrowOutlineColor() {
        return GroupUtil.getColor(this, "link.from.arrow.outline.color");
    }

    public int getLinkFromPosition() {
        return GroupUtil.getInt(this, "link.from.position");
    }

    public int getLinkFromXOffset() {
        return GroupUtil.getInt(this, "link.from.xoffset");
    }

    public int getLinkFromYOffset() {
        return GroupUtil.getInt(this, "link.from.yoffset");
    }

    public OrthogonalLinkDirectionType getLinkOrthogonalDirection() {
        // The stored value is cast, so a value of another type under this key throws
        // ClassCastException.
        return (OrthogonalLinkDirectionType) GroupUtil.getValue(this, "link.orthogonal.direction");
    }

    public Color getLinkOutlineColor() {
        return GroupUtil.getColor(this, "link.outline.color");
    }

    public int getLinkOutlineWidth() {
        return GroupUtil.getInt(this, "link.outline.width");
    }

    public double getLinkProportion() {
        return GroupUtil.getDouble(this, "link.proportion");
    }

    public double getLinkSplitValue() {
        return GroupUtil.getDouble(this, "link.split.value");
    }

    public String getLinkStyle() {
        return GroupUtil.getString(this, "link.style");
    }

    public Color getLinkToArrowColor() {
        return GroupUtil.getColor(this, "link.to.arrow.color");
    }

    public Color getLinkToArrowOutlineColor() {
        return GroupUtil.getColor(this, "link.to.arrow.outline.color");
    }

    public int getLinkToPosition() {
        return GroupUtil.getInt(this, "link.to.position");
    }

    public int getLinkToXOffset() {
        return GroupUtil.getInt(this, "link.to.xoffset");
    }

    public int getLinkToYOffset() {
        return GroupUtil.getInt(this, "link.to.yoffset");
    }

    public void setLinkType(int type) {
        // The int is boxed by the language here, while the put methods below box through
        // CalraLiaUtil.valueOf.
        putClientProperty("link.type", type);
    }

    public void putLinkOrthogonalDirection(OrthogonalLinkDirectionType direction) {
        putClientProperty("link.orthogonal.direction", direction);
    }

    public int getLinkType() {
        return GroupUtil.getInt(this, "link.type");
    }

    public int getLinkWidth() {
        return GroupUtil.getInt(this, "link.width");
    }

    public boolean isLink3D() {
        return GroupUtil.getBoolean(this, "link.3d");
    }

    public boolean isLinkAntialias() {
        return GroupUtil.getBoolean(this, "link.antialias");
    }

    public boolean isLinkBlinking() {
        return GroupUtil.getBoolean(this, "link.blinking");
    }

    public boolean isLinkBundleExpand() {
        return GroupUtil.getBoolean(this, "link.bundle.expand");
    }

    public boolean isLinkFlowing() {
        return GroupUtil.getBoolean(this, "link.flowing");
    }

    public boolean isLinkFlowingConverse() {
        return GroupUtil.getBoolean(this, "link.flowing.converse");
    }

    public boolean isLinkFromArrow() {
        return GroupUtil.getBoolean(this, "link.fromArrow");
    }

    public boolean isLinkFromArrowOutline() {
        return GroupUtil.getBoolean(this, "link.from.arrow.outline");
    }

    public boolean isLinkHollow() {
        return GroupUtil.getBoolean(this, "link.hollow");
    }

    public boolean isLinkLabelRotatable() {
        return GroupUtil.getBoolean(this, "link.label.rotatable");
    }

    public boolean isLinkToArrow() {
        return GroupUtil.getBoolean(this, "link.toArrow");
    }

    public boolean isLinkToArrowOutline() {
        return GroupUtil.getBoolean(this, "link.to.arrow.outline");
    }

    public void putLinkAntialias(boolean value) {
        putClientProperty("link.antialias", Boolean.valueOf(value));
    }

    public void putLinkBundleExpand(boolean value) {
        putClientProperty("link.bundle.expand", Boolean.valueOf(value));
    }

    public void putLinkBundleIndex(int value) {
        // Writes the value isBundleAgent reads; an index of 0 makes isBundleAgent return true.
        putClientProperty("link.bundle.index", CalraLiaUtil.valueOf(value));
    }

    public void putLinkBundleSize(int value) {
        putClientProperty("link.bundle.size", CalraLiaUtil.valueOf(value));
    }

    public void putLinkColor(Color value) {
        putClientProperty("link.color", value);
    }

    public void putLinkFromPosition(int value) {
        putClientProperty("link.from.position", CalraLiaUtil.valueOf(value));
    }

    public void putLinkOutlineWidth(int value) {
        putClientProperty("link.outline.width", CalraLiaUtil.valueOf(value));
    }

    public void putLinkToArrow(boolean value) {
        putClientProperty("link.toArrow", Boolean.valueOf(value));
    }

    public void putLinkToArrowStyle(int value) {
        putClientProperty("link.to.arrow.style", CalraLiaUtil.valueOf(value));
    }

    public void putLinkToPosition(int value) {
        putClientProperty("link.to.position", CalraLiaUtil.valueOf(value));
    }

    public void putLinkWidth(int value) {
        putClientProperty("link.width", CalraLiaUtil.valueOf(value));
    }
}
