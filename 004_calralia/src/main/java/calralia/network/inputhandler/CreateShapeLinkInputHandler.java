/*
 * Builds a link between two existing nodes from a sequence of points collected by the base class.
 * The first point must land on a node, which is remembered as the start. A later point that lands
 * on a different node finishes the link, and each point in between becomes a bend point. The link
 * class is fixed at construction and instantiated reflectively, and subclasses can adjust the link
 * in preProcess before it is added to the current sub-network.
 */
package calralia.network.inputhandler;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.List;

import calralia.Element;
import calralia.Node;
import calralia.ShapeLink;
import calralia.CalraLiaUtil;
import calralia.network.TNetwork;

public class CreateShapeLinkInputHandler extends CreatePointsInputHandler {

    private Node startNode = null;
    /**
     * Instantiated once per finished link; it needs a no-argument constructor and must be
     * ShapeLink or a subclass, or the cast or instantiation throws into the error handler below.
     */
    private Class linkType = null;

    public CreateShapeLinkInputHandler(TNetwork network) {
        this(network, ShapeLink.class);
    }

    public CreateShapeLinkInputHandler(TNetwork network, Class equipmentType) {
        super(network);
        this.linkType = equipmentType;
    }

    public boolean multiPointProcess(MouseEvent e, List points, List buttonTags) {
        if (!isValid(e)) {
            return true;
        }
        // Branches on the handler's own collected point list rather than the parameter; at the
        // first point it only records the start node.
        if (this.points.size() == 1) {
            Point2D startPoint = (Point2D) points.get(0);
            Element element = network.getElementLogicalAt(startPoint);
            if (element == null) {
                return true;
            }
            if (!(element instanceof Node)) {
                return true;
            }
            startNode = (Node) element;

        } else {
            Point2D endPoint = (Point2D) points.get(points.size() - 1);
            Element element = network.getElementLogicalAt(endPoint);
            if (!(element instanceof Node)) {
                return false;
            }
            Node endNode = (Node) element;
            // A link that would start and end on the same node is rejected.
            if (endNode == startNode) {
                return false;
            }
            try {
                ShapeLink link = (ShapeLink) linkType.newInstance();
                link.setFrom(startNode);
                link.setTo(endNode);
                // Index 0 and the last index belong to the end nodes, so only indices 1 to size-2
                // become bend points; with exactly two points the loop adds none.
                for (int i = 1; i < points.size() - 1; i++) {
                    link.addPoint((Point2D) points.get(i));
                }
                preProcess(link);
                network.addElementToCurrentSubNetwork(link);
                return true;
            } catch (Exception ex) {
                CalraLiaUtil.handleError(null, ex);
                return false;
            }
        }
        return false;
    }

    protected void preProcess(ShapeLink shapeLink) {
    }
}
