package calralia;

import java.awt.Dimension;

/**
 * A node with a size of its own instead of the size of its image, that users resize.
 */
public class ResizableNode extends Follower {

    public ResizableNode() {
        super();
    }

    public ResizableNode(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return "ResizableNodeUI";
    }

    public Dimension getSize() {
        return new Dimension(getWidth(), getHeight());
    }

    public void setSize(Dimension size) {
        // All size setters end in setSize(int, int), so subclasses override only that one.
        setSize(size.width, size.height);
    }

    public void setWidth(int width) {
        // Changes the width and keeps the current height.
        setSize(width, getHeight());
    }

    public void setHeight(int height) {
        setSize(getWidth(), height);
    }
}
