/*
 * Supplies shared spacing settings and a row-stacking routine to subclasses that implement
 * doLayout. layout stores the graph in a field before delegating, so subclasses read it from
 * there. layoutGroups turns each vertex list into a cursor and passes them to layoutRows, which
 * computes only the y coordinate and passes getNodeX as the x value.
 */
package calralia.base.hierarchy;

import calralia.base.geometry2.Position;
import calralia.base.graph.model.ReadAccessor;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexList;
import calralia.base.graph.model.VertexMarks;
import calralia.base.layout.handler.NodeLayoutBase;

public abstract class SpacingLayout implements LayoutSettings {

    /**
     * Defaults until the setters change them; of these, layoutRows reads only nodeSpacing.
     */
    protected double rowSpacing = 20.0;
    protected double nodeSpacing = 60.0;
    protected double columnSpacing = 5.0;
    protected double margin = 0.0;
    protected VertexMarks linkFilter;
    protected NodeLayoutBase graph;

    public SpacingLayout() {
    }

    public void setColumnSpacing(double cSpacing) {
        columnSpacing = cSpacing;
    }

    public void setMargin(double borderSize) {
        margin = borderSize;
    }

    public void setRowSpacing(double spacing) {
        rowSpacing = spacing;
    }

    public void setNodeSpacing(double spacing) {
        nodeSpacing = spacing;
    }

    public void setLinkFilter(VertexMarks filter) {
        linkFilter = filter;
    }

    public double getNodeSpacing() {
        return nodeSpacing;
    }

    public void layoutGroups(NodeLayoutBase graph, VertexList[] nodeGroups) {
        VertexCursor[] nodes = new VertexCursor[nodeGroups.length];
        for (int i = 0; i < nodeGroups.length; ++i) {
            nodes[i] = nodeGroups[i].cursor();
        }
        layoutRows(graph, nodes);
    }

    // stacks the rows vertically, centering each node within its row height
    public void layoutRows(NodeLayoutBase graph, VertexCursor[] rows) {
        // Each row's height is its tallest node; an empty row has height 0 but still adds the
        // spacing.
        double[] yPos = new double[rows.length];
        double currY = 0.0;
        for (int i = 0; i < rows.length; ++i) {
            double maxh = 0.0;
            VertexCursor nodes = rows[i];
            nodes.toFirst();

            while (nodes.hasNext()) {
                maxh = Math.max(maxh, graph.getNodeHeight(nodes.currentNode()));
                nodes.next();
            }
            yPos[i] = maxh;
            nodes.toFirst();
            while (nodes.hasNext()) {
                // Half the height difference; e.g. a row 40 high and a node 20 high give 10, added
                // to the row's starting y.
                double yy = (yPos[i] - graph.getNodeHeight(nodes.currentNode())) / 2.0;
                graph.setNodeCenterPoint(nodes.currentNode(), new Position(graph.getNodeX(nodes.currentNode()), currY + yy));
                nodes.next();
            }
            // Rows are separated by nodeSpacing, not rowSpacing; e.g. heights 40 and 30 with
            // spacing 60 start the second row at y 100.
            double sep = getNodeSpacing();
            currY = currY + yPos[i] + sep;
            // Rewinds the cursor so the caller gets it back at its start.
            nodes.toFirst();
        }
    }

    public void layout(NodeLayoutBase graph, VertexList[] partition, ReadAccessor ranks) {
        this.graph = graph;
        doLayout(partition, ranks);
    }

    protected abstract void doLayout(VertexList[] partition, ReadAccessor ranks);
}
