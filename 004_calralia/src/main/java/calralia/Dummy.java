package calralia;

/**
 * A node that only holds children in the tree; no view draws it.
 */
public class Dummy extends Node {

    public Dummy() {
        super();
    }

    public Dummy(Object id) {
        super(id);
    }

    /**
     * Only this UI class ID sets the node apart from Node.
     */
    public String getUIClassID() {
        return "DummyUI";
    }
}
