package calralia;

import java.awt.Rectangle;
import java.util.Iterator;

/**
 * A node that contains other elements. Expanded, it is drawn around its children; collapsed, it
 * is drawn as a node of its own and stands in for its children.
 */
public class Group extends ResizableNode {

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
        firePropertyChange("groupShape", null, Boolean.TRUE);
    }

    /**
     * Expanded with children, the bounds enclose the bounds of the children that are not links.
     */
    public Rectangle getBounds() {
        if (expand && !isEmpty()) {
            Rectangle bounds = null;
            for (Iterator it = children(); it.hasNext();) {
                Element child = (Element) it.next();
                if (child instanceof Link || child instanceof Dummy) {
                    continue;
                }
                if (bounds == null) {
                    bounds = child.getBounds();
                } else {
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
        int dx = x - getX();
        int dy = y - getY();
        super.setLocation(x, y);
        if (expand && (dx != 0 || dy != 0)) {
            Object[] array = getChildren().toArray();
            for (int i = 0; i < array.length; i++) {
                Element child = (Element) array[i];
                if (!(child instanceof Link)) {
                    child.setLocation(child.getX() + dx, child.getY() + dy);
                }
            }
        }
    }
}
