package calralia;

/**
 * A node that shows only its label.
 */
public class Text extends Follower {

    public Text() {
        super();
    }

    public Text(Object id) {
        super(id);
    }

    /**
     * The UI class ID that makes views draw this node as a label.
     */
    public String getUIClassID() {
        return "TextUI";
    }
}
