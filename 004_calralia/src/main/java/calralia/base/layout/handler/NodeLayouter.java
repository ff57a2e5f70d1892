/*
 * Keeps one box per node and one route per link, each created on first request and stored in maps
 * obtained from NodeLayoutBase. Later calls return the same stored object, so changes made through
 * it persist. Subclasses can supply other box and route types by overriding createBounds and
 * createRoute.
 */
package calralia.base.layout.handler;

import calralia.base.graph.model.Edge;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexIntMap;
import calralia.base.graph.model.VertexMarks;

/**
 * Implements the node layouter.
 */
public class NodeLayouter extends NodeLayoutBase {

	private VertexMarks nodeBoundsMap;
	private VertexIntMap linkRouteMap;

	public NodeLayouter() {
		super();
		nodeBoundsMap = createVertexMarks();
		linkRouteMap = createVertexIntMap();
	}

	/**
	 * Gets locatable instance of specified node.
	 */
	public Locatable getNodeBox(Vertex templateNode) {
		Locatable temp = (Locatable) nodeBoundsMap.getObject(templateNode);
		if (temp == null) {
			temp = createBounds();
			nodeBoundsMap.setObject(templateNode, temp);
		}
		return temp;
	}

	/**
	 * Gets route of specified link.
	 */
	public PointSequence getLinkPoints(Edge link) {
		PointSequence route = (PointSequence) linkRouteMap.getObject(link);
		if (route == null) {
			route = createRoute();
			linkRouteMap.setObject(link, route);
		}
		return route;
	}

	protected PointSequence createRoute() {
		return new PointListRoute();
	}

	protected Locatable createBounds() {
		return new BoundsHolder();
	}
}
