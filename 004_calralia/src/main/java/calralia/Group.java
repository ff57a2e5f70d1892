/*
 * Makes a node whose geometry depends on the expand flag. Expanded and not empty, getBounds is the
 * union of the bounds of its children, skipping links and dummies, and setLocation shifts every
 * child that is not a link by the same offset; collapsed, both fall back to the node's own stored
 * values. The getGroup and isGroup methods only read style values through GroupUtil under group
 * keys, and invalidateGroupShape fires an event so views compute the outline again.
 */
package calralia;

import java.awt.Insets;

import java.awt.Color;

import calralia.base.util.GroupUtil;

import java.awt.Rectangle;
import java.util.Iterator;

/**
 * A node that contains other elements. Expanded, it is drawn around its children; collapsed, it
 * is drawn as a node of its own and stands in for its children.
 */
public class Group extends ResizableNode {

    /**
     * Starts collapsed, so a new group uses its own stored bounds until setExpand(true).
     */
    private boolean expand = false;

    public Group() {
        super();
    }

    public Group(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return "GroupUI";
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        boolean old = this.expand;
        this.expand = expand;
        firePropertyChange("expand", old, expand);
    }

    /**
     * Tells the views that the outline drawn around the children has to be computed again.
     */
    public void invalidateGroupShape() {
        // Uses null as the old value and TRUE as the new one, so the two values never compare
        // equal.
        firePropertyChange("groupShape", null, Boolean.TRUE);
    }

    /**
     * Expanded with children, the bounds enclose the bounds of the children that are not links.
     */
    public Rectangle getBounds() {
        // An expanded group whose only children are links or dummies falls back to its own stored
        // bounds.
        if (expand && !isEmpty()) {
            Rectangle bounds = null;
            for (Iterator it = children(); it.hasNext();) {
                Element child = (Element) it.next();
                if (child instanceof Link || child instanceof Dummy) {
                    continue;
                }
                if (bounds == null) {
                    // The rectangle returned by the first counted child is grown in place by add,
                    // so the union is built on that object.
                    bounds = child.getBounds();
                } else {
                    // A child at 10,10 sized 20×20 and one at 50,40 sized 10×10 give a union at
                    // 10,10 sized 50×40.
                    bounds.add(child.getBounds());
                }
            }
            if (bounds != null) {
                return bounds;
            }
        }
        return super.getBounds();
    }

    /**
     * Moving an expanded group moves its children by the same offset.
     */
    public void setLocation(int x, int y) {
        // The offset is taken from getX and getY before super.setLocation changes them.
        int dx = x - getX();
        int dy = y - getY();
        super.setLocation(x, y);
        if (expand && (dx != 0 || dy != 0)) {
            // Walks a snapshot of the children in an array, not the live list.
            Object[] array = getChildren().toArray();
            for (int i = 0; i < array.length; i++) {
                Element child = (Element) array[i];
                // Links are skipped because their bounds come from the centers of their end nodes;
                // an expanded group among the children moves its own children in turn when it is
                // moved here.
                if (!(child instanceof Link)) {
                    child.setLocation(child.getX() + dx, child.getY() + dy);
                }
            }
        }
    }

    public int getGroupAngle() {
        return GroupUtil.getInt(this, "group.angle");
    }

    public int getGroupChamferEdge() {
        return GroupUtil.getInt(this, "group.chamfer.edge");
    }

    public int getGroupChildrenOutcrop() {
        return GroupUtil.getInt(this, "group.children.outcrop");
    }

    public int getGroupDeep() {
        return GroupUtil.getInt(this, "group.deep");
    }

    public Color getGroupFillColor() {
        return GroupUtil.getColor(this, "group.fill.color");
    }

    public Color getGroupGradientColor() {
        return GroupUtil.getColor(this, "group.gradient.color");
    }

    public int getGroupGradientFactory() {
        return GroupUtil.getInt(this, "group.gradient.factory");
    }

    public String getGroupHandlerCloseIcon() {
        return GroupUtil.getString(this, "group.handler.close.icon");
    }

    public String getGroupHandlerEmptyIcon() {
        return GroupUtil.getString(this, "group.handler.empty.icon");
    }

    public String getGroupHandlerExpandIcon() {
        return GroupUtil.getString(this, "group.handler.expand.icon");
    }

    public int getGroupHandlerPosition() {
        return GroupUtil.getInt(this, "group.handler.position");
    }

    public int getGroupHandlerXOffset() {
        return GroupUtil.getInt(this, "group.handler.xoffset");
    }

    public int getGroupHandlerYOffset() {
        return GroupUtil.getInt(this, "group.handler.yoffset");
    }

    public Insets getGroupInsets() {
        Object value = GroupUtil.getValue(this, "group.insets");
        // A missing value or one that is not an Insets gives zero insets instead of null.
        return value instanceof Insets ? (Insets) value : new Insets(0, 0, 0, 0);
    }

    public Color getGroupOutlineColor() {
        return GroupUtil.getColor(this, "group.outline.color");
    }

    public int getGroupType() {
        return GroupUtil.getInt(this, "group.type");
    }

    public boolean isGroup3D() {
        return GroupUtil.getBoolean(this, "group.3d");
    }

    public boolean isGroupAntialias() {
        return GroupUtil.getBoolean(this, "group.antialias");
    }

    public boolean isGroupDoubleClickEnable() {
        return GroupUtil.getBoolean(this, "group.double.click.enable");
    }

    public boolean isGroupFill() {
        return GroupUtil.getBoolean(this, "group.fill");
    }

    public boolean isGroupGradient() {
        return GroupUtil.getBoolean(this, "group.gradient");
    }

    public boolean isGroupHandlerVisible() {
        return GroupUtil.getBoolean(this, "group.handler.visible");
    }

    public boolean isGroupOpaque() {
        return GroupUtil.getBoolean(this, "group.opaque");
    }

    public boolean isGroupOutline() {
        return GroupUtil.getBoolean(this, "group.outline");
    }
}
