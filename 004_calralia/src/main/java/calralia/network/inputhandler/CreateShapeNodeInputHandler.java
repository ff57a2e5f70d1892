/*
 * Creates one shape node from the whole list of collected points. The node class is fixed at
 * construction and instantiated reflectively, and subclasses can adjust the node in preProcess
 * before it joins the current sub-network.
 */
package calralia.network.inputhandler;

import java.awt.event.MouseEvent;
import java.util.List;

import calralia.ShapeNode;
import calralia.CalraLiaUtil;
import calralia.network.TNetwork;

public class CreateShapeNodeInputHandler extends CreatePointsInputHandler {

    private Class nodeType = null;

    public CreateShapeNodeInputHandler(TNetwork network) {
        super(network);
        nodeType = ShapeNode.class;
    }

    public CreateShapeNodeInputHandler(TNetwork network, Class elementType) {
        super(network);

        // Rejects any class that is not ShapeNode or a subclass, so the cast in multiPointProcess
        // cannot fail for that reason.
        if (!ShapeNode.class.isAssignableFrom(elementType)) {
            throw new IllegalArgumentException("ShapeNode must be assignable from equipmentType");
        }
        nodeType = elementType;
    }

    public boolean multiPointProcess(MouseEvent e, List points, List buttonTags) {
        try {
            if (points.size() == 0) {
                return false;
            }
            ShapeNode node = (ShapeNode) nodeType.newInstance();
            node.setPoints(points);
            preProcess(node);
            network.addElementToCurrentSubNetwork(node);
        } catch (Exception ex) {
            CalraLiaUtil.handleError(null, ex);
        }
        return true;
    }

    protected void preProcess(ShapeNode node) {
    }
}
