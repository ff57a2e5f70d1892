package calralia.base.hierarchy;

/**
 * The vertical extent of a layer group (minY to maxY of its nodes) and the room kept above and
 * below it for links: spacings for the lanes, margins and gaps (0 unless set).
 */
public class LayerBounds extends GroupSpacing {

    /**
     * These start inverted, so taking the min and max with the first node sets both. Until then
     * minY is greater than maxY.
     */
    public double minY = Double.MAX_VALUE;
    public double maxY = -Double.MAX_VALUE;
    public double topSpacing = 0;
    public double bottomSpacing = 0;
    public double topMargin = 0;
    public double bottomMargin = 0;
    public double topGap = 0;
    public double groupGap = 0;
    public double laneGap = 0;

    /** The top border of the group, above its margin. */
    public double topLine() {
        return minY - topMargin;
    }

    /** The bottom border of the group, below its margin. */
    public double bottomLine() {
        return maxY + bottomMargin;
    }
}
