/*
 * Handles a layout by splitting the graph into the components marked by BiconnectedComponents,
 * letting the next handler work on each component alone, and packing the results side by side.
 * Both passes detach every link and node, then for each component attach only its members, run the
 * next handler and detach them again, so the next handler sees one component at a time. Afterwards
 * all nodes and then all links are attached back. layoutIteratively uses test this way to decide
 * whether handling is possible; layoutPacked uses forward, records each component's bounds, packs
 * padded rectangles with LayoutUtil and moves each component to its packed place.
 */
package calralia.base.layout.handler;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import calralia.base.geometry2.PointList;
import calralia.base.geometry2.Position;
import calralia.base.geometry2.Segment;
import calralia.base.graph.algorithm.BiconnectedComponents;
import calralia.base.graph.model.Cursor2;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.EdgeList;
import calralia.base.graph.model.LinkCursor;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;
import calralia.base.graph.model.VertexList;
import calralia.base.graph.model.VertexMarks;

public class PackingLayouter extends ChainedHandler {

	/**
	 * targetWidth and targetHeight only set the packing aspect ratio, which is 1 with the
	 * defaults.
	 */
	private double targetWidth;
	private double targetHeight;
	/**
	 * A positive gridSize rounds component sizes up and packed shifts down to multiples of it;
	 * padding is added to each component's width and height to leave space between components.
	 */
	private double gridSize;
	private double padding;

	/**
	 * Lays out each component alone and packs them.
	 */
	public void handle(NodeLayoutBase layout) {
		layoutPacked(layout);
	}

	public boolean isHandling(NodeLayoutBase layout) {
		return layoutIteratively(layout);
	}

	public PackingLayouter() {
		super();
		padding = 45.0;
		targetWidth = 400.0;
		targetHeight = 400.0;
	}

	/**
	 * Returns true at once when there is no next handler; otherwise returns the result of test for
	 * the last component tried, stopping at the first false, with the graph restored either way.
	 */
	public boolean layoutIteratively(NodeLayoutBase layout) {
		if (getNext() == null) {
			return true;
		}
		boolean progress = true;
		VertexMarks marks = layout.createVertexMarks();
		int componentCount = BiconnectedComponents.markComponents(layout, marks);
		VertexList[] nodeGroups = new VertexList[componentCount];
		EdgeList[] linkGroups = new EdgeList[componentCount];
		for (int j = 0; j < componentCount; j++) {
			nodeGroups[j] = new VertexList();
			linkGroups[j] = new EdgeList();
		}

		LinkCursor linkCursor = layout.getLinkCursor();
		while (linkCursor.hasNext()) {
			Edge link = linkCursor.currentLink();
			// Each link is grouped with the component of its source node.
			int i = marks.getInt(link.getFrom());
			linkGroups[i].add(link);
			layout.detachLink(link);
			linkCursor.next();

		}
		VertexCursor nodeCursor = layout.getNodeCursor();
		while (nodeCursor.hasNext()) {
			Vertex v = nodeCursor.currentNode();
			int i = marks.getInt(v);
			nodeGroups[i].add(v);
			layout.detachNode(nodeCursor.currentNode());
			nodeCursor.next();

		}
		for (int k = 0; k < componentCount; k++) {
			VertexCursor vc = nodeGroups[k].cursor();
			while (vc.hasNext()) {
				layout.attachNode(vc.currentNode());
				vc.next();
			}

			LinkCursor lc = linkGroups[k].linkCursor();
			while (lc.hasNext()) {
				layout.attachLink(lc.currentLink());
				lc.next();
			}

			// test runs while only component k is attached; its members are detached again before
			// the next component.
			progress = test(layout);
			lc = linkGroups[k].linkCursor();
			while (lc.hasNext()) {
				layout.detachLink(lc.currentLink());
				lc.next();
			}
			vc = nodeGroups[k].cursor();
			while (vc.hasNext()) {
				layout.detachNode(vc.currentNode());
				vc.next();
			}
			if (!progress) {
				break;
			}
		}

		// All nodes are attached before any link, in component order.
		for (int l = 0; l < componentCount; l++) {
			VertexCursor vc = nodeGroups[l].cursor();
			while (vc.hasNext()) {
				layout.attachNode(vc.currentNode());
				vc.next();
			}
		}
		for (int i = 0; i < componentCount; i++) {
			LinkCursor lc = linkGroups[i].linkCursor();
			while (lc.hasNext()) {
				layout.attachLink(lc.currentLink());
				lc.next();
			}
		}

		layout.releaseMarks(marks);
		return progress;
	}

	public void layoutPacked(NodeLayoutBase layout) {
		if (layout.isEmpty()) {
			return;
		}
		VertexMarks marks = layout.createVertexMarks();
		int componentCount = BiconnectedComponents.markComponents(layout, marks);
		VertexList[] nodeGroups = new VertexList[componentCount];
		EdgeList[] linkGroups = new EdgeList[componentCount];
		Segment[] bounds = new Segment[componentCount];
		Rectangle2D[] rectangles = new Rectangle2D[componentCount];
		for (int k = 0; k < componentCount; k++) {
			nodeGroups[k] = new VertexList();
			linkGroups[k] = new EdgeList();
		}

		LinkCursor lc = layout.getLinkCursor();
		while (lc.hasNext()) {
			Edge link = lc.currentLink();
			int component = marks.getInt(link.getFrom());
			linkGroups[component].add(link);
			layout.detachLink(link);
			lc.next();
		}
		VertexCursor vc = layout.getNodeCursor();
		while (vc.hasNext()) {
			Vertex node = vc.currentNode();
			int i = marks.getInt(node);
			nodeGroups[i].add(node);
			layout.detachNode(vc.currentNode());
			vc.next();
		}
		for (int i = 0; i < componentCount; i++) {
			VertexCursor vc0 = nodeGroups[i].cursor();
			while (vc0.hasNext()) {
				layout.attachNode(vc0.currentNode());
				vc0.next();
			}
			LinkCursor lc0 = linkGroups[i].linkCursor();
			while (lc0.hasNext()) {
				layout.attachLink(lc0.currentLink());
				lc0.next();
			}
			// getBounds is read right after forward, while only component i is attached.
			forward(layout);
			Rectangle bb = layout.getBounds();
			bounds[i] = new Segment(bb.x, bb.y, bb.width, bb.height);
			rectangles[i] = new Rectangle2D.Double();
			// With a grid, each side becomes padding plus the size plus 1 rounded up to a grid
			// multiple: width 95, grid 10 and padding 45 give 45 + 100 = 145.
			if (gridSize > 0) {
				double paddingX = padding;
				double paddingY = padding;
				double w = paddingX + Math.ceil((bb.getWidth() + 1.0) / gridSize) * gridSize;
				double h = paddingY + Math.ceil((bb.getHeight() + 1.0) / gridSize) * gridSize;
				rectangles[i].setFrame(bb.getX(), bb.getY(), w, h);
			} else {
				rectangles[i].setFrame(bb.getX(), bb.getY(), bb.getWidth() + padding, bb
						.getHeight()
						+ padding);
			}
			lc0 = linkGroups[i].linkCursor();
			while (lc0.hasNext()) {
				layout.detachLink(lc0.currentLink());
				lc0.next();
			}
			vc0 = nodeGroups[i].cursor();
			while (vc0.hasNext()) {
				layout.detachNode(vc0.currentNode());
				vc0.next();
			}
		}

		for (int i = 0; i < componentCount; i++) {
			VertexCursor vc0 = nodeGroups[i].cursor();
			while (vc0.hasNext()) {
				layout.attachNode(vc0.currentNode());
				vc0.next();
			}
		}
		for (int i = 0; i < componentCount; i++) {
			LinkCursor lc0 = linkGroups[i].linkCursor();
			while (lc0.hasNext()) {
				layout.attachLink(lc0.currentLink());
				lc0.next();
			}
		}

		// Packing changes only the rectangles' positions; the original component bounds stay in
		// bounds for moveGroup.
		LayoutUtil.packRectangles(rectangles, null, targetWidth / targetHeight);
		if (gridSize <= 0.0) {
			for (int i = 0; i < rectangles.length; i++) {
				moveGroup(layout, nodeGroups[i], linkGroups[i], new Position(rectangles[i].getX(),
						rectangles[i].getY()), bounds[i]);
			}
		} else {
			for (int i = 0; i < rectangles.length; i++) {
				// The shift, rectangle position minus the bounds offset, is floored to the grid
				// (137 with grid 10 becomes 130); adding the offset back means moveGroup applies
				// exactly that floored shift.
				double xa = rectangles[i].getX() - bounds[i].getOffsetX();
				double ya = rectangles[i].getY() - bounds[i].getOffsetY();
				ya = Math.floor(ya / gridSize) * gridSize;
				xa = Math.floor(xa / gridSize) * gridSize;
				double xb = bounds[i].getOffsetX() + xa;
				double yb = bounds[i].getOffsetY() + ya;
				moveGroup(layout, nodeGroups[i], linkGroups[i], new Position(xb, yb), bounds[i]);
			}
		}
		layout.releaseMarks(marks);
	}

	/**
	 * Shifts every node in group and every route point of each link in edges by target minus the
	 * bounds offsets; each link's shifted points are copied into a new PointList that replaces its
	 * point vector.
	 */
	protected void moveGroup(NodeLayoutBase phase, VertexList group, EdgeList edges,
			Position target, Segment bounds) {
		double dx = -bounds.getOffsetX() + target.getX();
		double dy = -bounds.getOffsetY() + target.getY();
		VertexCursor vc = group.cursor();
		while (vc.hasNext()) {
			Position nodePoint = phase.getNodeLocation(vc.currentNode());
			phase.setNodeCenterPoint(vc.currentNode(), new Position(nodePoint.getX()
					+ dx, nodePoint.getY() + dy));
			vc.next();
		}

		LinkCursor lc = edges.linkCursor();
		while (lc.hasNext()) {
			Edge link = lc.currentLink();
			Vector v0 = new Vector();
			Cursor2 dc = phase.getLinkRoute(link).iterator();
			while (dc.hasNext()) {
				Position point = (Position) dc.current();
				v0.addElement(new Position(point.getX() + dx, point
						.getY()
						+ dy));
				dc.next();
			}
			phase.setLinkPointVector(link, new PointList(v0));
			lc.next();
		}
	}
}
