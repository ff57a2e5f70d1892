package calralia;

/**
 * A link whose default link type draws it with orthogonal segments.
 */
public class OrthogonalLink extends Link {

    public OrthogonalLink() {
        super();
        putClientProperty("link.type", CalraLiaUtil.valueOf(3));
    }

    public OrthogonalLink(Object id) {
        super(id);
        putClientProperty("link.type", CalraLiaUtil.valueOf(3));
    }

    public OrthogonalLink(Node from, Node to) {
        // Goes through this() so the orthogonal link type is set before the ends.
        this();
        setFrom(from);
        setTo(to);
    }
}
