package calralia.base.impl.graph.core.layout;

import calralia.base.layout.handler.LayoutUtil;
import calralia.base.layout.handler.NodeLayoutBase;
import calralia.base.layout.handler.PointSequence;

/**
 * Steps shared by the tree layouts.
 */
public class LayoutUtils {

    private LayoutUtils() {
    }

    /**
     * Drops the port styles and the bends of all links, so the layout routes them afresh.
     */
    public static void prepare(NodeLayoutBase graph) {
        // Both steps are needed: a link that kept either its port style or its bends would keep
        // part of its old route.
        LayoutUtil.resetEdgeStyles(graph);
        LayoutUtil.resetEdgePoints(graph);
    }

    public static void clearPoints(PointSequence points) {
        points.clear();
    }
}
