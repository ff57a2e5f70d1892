package calralia;

/**
 * The equipment view of a node: a sub network that is not drawn among the node's siblings; a
 * double click on the node enters it.
 */
public class Chassis extends SubNetwork implements Equipment {

    /**
     * Both constructors only pass through to SubNetwork; a chassis adds no state of its own.
     */
    public Chassis() {
        super();
    }

    public Chassis(Object id) {
        super(id);
    }
}
