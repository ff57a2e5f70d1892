package calralia;

/**
 * A link whose default link type draws it with a bend.
 */
public class FlexionLink extends Link {

    public FlexionLink() {
        super();
        // Link type 2 draws the bend. Every constructor sets it, the two-node one through this().
        putClientProperty("link.type", CalraLiaUtil.valueOf(2));
    }

    public FlexionLink(Object id) {
        super(id);
        putClientProperty("link.type", CalraLiaUtil.valueOf(2));
    }

    public FlexionLink(Node from, Node to) {
        this();
        setFrom(from);
        setTo(to);
    }
}
