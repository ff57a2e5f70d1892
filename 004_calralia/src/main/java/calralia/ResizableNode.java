package calralia;

import java.awt.Dimension;

/**
 * A node with a size of its own instead of the size of its image.
 */
public class ResizableNode extends Follower {

    private int width = -1;
    private int height = -1;

    public ResizableNode() {
        super();
    }

    public ResizableNode(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return "ResizableNodeUI";
    }

    /**
     * Until a size is set, the size of the image is used.
     */
    public int getWidth() {
        return width < 0 ? super.getWidth() : width;
    }

    public int getHeight() {
        return height < 0 ? super.getHeight() : height;
    }

    public Dimension getSize() {
        return new Dimension(getWidth(), getHeight());
    }

    public void setSize(Dimension size) {
        setSize(size.width, size.height);
    }

    /**
     * Fires "width" and "height" for the sides that changed.
     */
    public void setSize(int width, int height) {
        int oldWidth = getWidth();
        int oldHeight = getHeight();
        this.width = width;
        this.height = height;
        firePropertyChange("width", oldWidth, width);
        firePropertyChange("height", oldHeight, height);
    }

    public void setWidth(int width) {
        setSize(width, getHeight());
    }

    public void setHeight(int height) {
        setSize(getWidth(), height);
    }
}
