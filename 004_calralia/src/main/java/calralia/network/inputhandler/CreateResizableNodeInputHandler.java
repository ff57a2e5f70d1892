/*
 * Creates a node of the given ResizableNode type from the rectangle the user drags out. The
 * constructor rejects any type that is not a ResizableNode. rectangleProcess converts the
 * rectangle to logical bounds, sizes and places the node, runs preProcess and adds the node to the
 * current sub-network.
 */
package calralia.network.inputhandler;

public class CreateResizableNodeInputHandler extends RectangleInputHandler {
    private java.lang.Class nodeType;

    public CreateResizableNodeInputHandler(calralia.network.TNetwork network, java.lang.Class equipmentType) {
        super(network);
        nodeType = null;
        if (!calralia.ResizableNode.class.isAssignableFrom(equipmentType)) {
            throw new IllegalArgumentException("ResizableNode must be assignable from equipmentType");
        } else {
            nodeType = equipmentType;
            return;
        }
    }

    protected void preProcess(calralia.ResizableNode node) {
    }

    public void rectangleProcess(calralia.network.TNetwork network, java.awt.Rectangle rectangle) {
        // ignore rectangles too small to be a deliberate drag
        if (calralia.base.util.PointMath.getRectangleSize(rectangle) <= 8D)
            return;
        calralia.ResizableNode node;
        try {
            node = (calralia.ResizableNode) nodeType.newInstance();
            // The size check above runs on the rectangle as received, before getLogicalBounds
            // converts it.
            rectangle = network.getLogicalBounds(rectangle);
            node.setSize(rectangle.width, rectangle.height);
            node.setLocation(rectangle.x, rectangle.y);
            // Hook for subclasses, called after size and location are set and before the node is
            // added.
            preProcess(node);
            network.addElementToCurrentSubNetwork(node);
        } catch (java.lang.Exception exception) {
            calralia.CalraLiaUtil.handleError(null, exception);
        }
    }
}
