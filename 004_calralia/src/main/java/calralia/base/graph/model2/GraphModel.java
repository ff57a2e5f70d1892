/*
 * Connects graph structure to geometry: each vertex created here is a BoxNode wrapping a Box, and
 * each edge a PathLink wrapping an AbstractPath. New nodes, and links made by createLink or
 * createLinkAt, get copies of the template shapes, a SimpleBox and a Polyline, so they do not
 * share geometry. The node and link accessors reach the shapes by casting, so they work only on
 * vertices and edges made by this model.
 */
package calralia.base.graph.model2;

import java.awt.Rectangle;

import calralia.base.layout.handler.Locatable;
import calralia.base.layout.handler.NodeLayoutBase;
import calralia.base.layout.handler.PointSequence;
import calralia.base.graph.model.Edge;
import calralia.base.graph.model.Vertex;
import calralia.base.graph.model.VertexCursor;

public class GraphModel extends NodeLayoutBase {

    private Box boxTemplate;
    private AbstractPath pathTemplate;

    public GraphModel() {
        setTemplates(new SimpleBox(), new Polyline());
    }

    private void setTemplates(Box nodeGraphics, AbstractPath linkGraphics) {
        this.boxTemplate = nodeGraphics;
        this.pathTemplate = linkGraphics;
    }

    public Edge createLink(Vertex fromNode, Vertex toNode) {
        // Copies the template path for each link; createLinkWithPath instead uses the given path
        // object as is.
        return createLinkWithPath(fromNode, toNode, pathTemplate.copy());
    }

    public Edge createLinkWithPath(Vertex fromNode, Vertex toNode, AbstractPath path) {
        return newLink(fromNode, null, toNode, null, 0, 0, path);
    }

    public Edge createLinkAt(Vertex fromNode, Edge fromLink, Vertex toNode, Edge toLink, int fromStub, int toStub) {
        return newLink(fromNode, fromLink, toNode, toLink, fromStub, toStub, pathTemplate.copy());
    }

    public Edge newLink(Vertex fromNode, Edge fromLink, Vertex toNode, Edge toLink, int fromStub, int toStub, AbstractPath path) {
        return new PathLink(this, fromNode, fromLink, toNode, toLink, fromStub, toStub, path);
    }

    @Override
    public Vertex createNode() {
        return wrapBox(boxTemplate.copy());
    }

    public Vertex wrapBox(Box box) {
        return new BoxNode(this, box);
    }

    public Rectangle getBounds() {
        // Width -1 marks the rectangle as empty, so the first box replaces it in unionWith; with
        // no vertices the result stays (0, 0, -1, -1).
        Rectangle rect = new Rectangle(0, 0, -1, -1);
        VertexCursor mc = getNodeCursor();
        for (; mc.hasNext(); mc.next()) {
            Vertex node = mc.currentNode();
            // java.awt.Rectangle keeps integer fields, so each merge stores whole-number bounds.
            boxOf(node).unionWith(rect);
        }
        return rect;
    }

    /**
     * A vertex not created by this model throws ClassCastException here; pathOf behaves the same
     * for edges.
     */
    public Box boxOf(Vertex node) {
        return ((BoxNode) node).box;
    }

    public AbstractPath pathOf(Edge link) {
        return ((PathLink) link).path;
    }

    public Locatable getNodeBox(Vertex node) {
        return boxOf(node);
    }

    public PointSequence getLinkPoints(Edge link) {
        return pathOf(link);
    }

    public double getNodeCenterX(Vertex node) {
        return boxOf(node).getCenterX();
    }

    public double getNodeCenterY(Vertex node) {
        return boxOf(node).getCenterY();
    }

    public double getNodeX(Vertex node) {
        return boxOf(node).getX();
    }

    public double getNodeY(Vertex node) {
        return boxOf(node).getY();
    }

    public double getNodeWidth(Vertex node) {
        return boxOf(node).getWidth();
    }

    public double getNodeHeight(Vertex node) {
        return boxOf(node).getHeight();
    }

    public void setNodeCenter(Vertex nodeId, double x, double y) {
        boxOf(nodeId).setCenter(x, y);
    }

    public void setNodeLocationXY(Vertex nodeId, double x, double y) {
        boxOf(nodeId).setSize(x, y);
    }

    public void setNodeSizeXY(Vertex nodeId, double x, double y) {
        boxOf(nodeId).setLocation(x, y);
    }

}
