package calralia;

/**
 * A resizable node drawn as a rounded rectangle.
 */
public class RoundRect extends ResizableNode {

    public RoundRect() {
        super();
    }

    public RoundRect(Object id) {
        super(id);
    }

    /**
     * The key under which the UI class for rounded rectangles is looked up.
     */
    public String getUIClassID() {
        return "RoundRectUI";
    }
}
