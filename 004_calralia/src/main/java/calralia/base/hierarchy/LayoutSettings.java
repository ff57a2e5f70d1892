/*
 * Contract for placing a partitioned graph: layout receives the vertex groups and a rank accessor,
 * and the setters configure the link filter, spacings and margin. Two distinct marker objects are
 * shared as constants, each equal only to itself.
 */
package calralia.base.hierarchy;

import calralia.base.graph.model.ReadAccessor;
import calralia.base.graph.model.VertexList;
import calralia.base.graph.model.VertexMarks;
import calralia.base.layout.handler.NodeLayoutBase;

public interface LayoutSettings {

    public static final Object NO_VALUE = new Object();
    public static final Object SENTINEL = new Object();

    public void layout(NodeLayoutBase graph, VertexList[] partition, ReadAccessor ranks);

    public void setLinkFilter(VertexMarks filter);

    public void setRowSpacing(double rSpacing);

    public void setColumnSpacing(double cSpacing);

    public void setMargin(double borderSize);

    public void setNodeSpacing(double spacing);
}
