package calralia.base.hierarchy;

/**
 * The room the links of a layer group need between their lanes: vertically and horizontally.
 */
public class GroupSpacing {

    /**
     * Both start at 0, so a group needs no room until they are set.
     */
    public double vertical = 0;
    public double horizontal = 0;
}
