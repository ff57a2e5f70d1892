/*
 * Draws a link by pressing on a node and releasing over another. The press stores fromNode,
 * selects it and registers the handler as a canvas marker. Each drag looks up toNode under the
 * cursor and repaints a dashed line from fromNode's center. The release creates a link of
 * elementType by reflection when both ends are set, then resets everything. The isLegalFromNode,
 * isLegalToNode and preProcess hooks let subclasses restrict the ends or adjust the link.
 */
package calralia.network.inputhandler;

import calralia.network.CanvasMarker;

public class CreateLinkInputHandler extends InputAdapter implements CanvasMarker {
    /**
     * Must be a Link type with an accessible no-argument constructor; otherwise createLink reports
     * the failure through handleError.
     */
    protected java.lang.Class elementType;
    protected calralia.network.TNetwork network;
    protected calralia.Node fromNode;
    protected calralia.Node toNode;
    /**
     * Logical cursor position; previousPoint is the end that mark draws the line to.
     */
    private java.awt.Point currentPoint;
    private java.awt.Point previousPoint;
    private java.awt.Point fromCenter;

    public CreateLinkInputHandler(calralia.network.TNetwork network) {
        this(network, calralia.Link.class);
    }

    public CreateLinkInputHandler(calralia.network.TNetwork network, java.lang.Class elementType) {
        this.elementType = null;
        this.network = null;
        fromNode = null;
        toNode = null;
        currentPoint = null;
        previousPoint = null;
        fromCenter = null;
        this.network = network;
        this.elementType = elementType;
    }

    public void mousePressed(java.awt.event.MouseEvent e) {
        if (!javax.swing.SwingUtilities.isLeftMouseButton(e))
            return;
        currentPoint = e.getPoint();
        // Compound division on an int truncates: x=251 at zoom 2.0 becomes 125.
        currentPoint.x /= network.getZoomer().getZoom();
        currentPoint.y /= network.getZoomer().getZoom();
        calralia.Element element = network.getElementLogicalAt(currentPoint);
        if (element == null)
            return;
        if (!(element instanceof calralia.Node))
            return;
        if (!isLegalFromNode((calralia.Node) element))
            return;
        // The marker is registered only once a legal start node is found, and mouseReleased
        // removes it.
        network.addCanvasMarker(this);
        network.clearSelection();
        network.appendSelection(element);
        fromNode = (calralia.Node) element;
        fromCenter = fromNode.getCenterLocation();
    }

    public void mouseDragged(java.awt.event.MouseEvent e) {
        // Drags that did not start on a legal node are ignored.
        if (fromNode == null)
            return;
        calralia.network.DraggingSpeed.adjustCanvas(e.getPoint(), network);
        currentPoint = e.getPoint();
        currentPoint.x /= network.getZoomer().getZoom();
        currentPoint.y /= network.getZoomer().getZoom();
        try {
            // Repaints the old line and the old target before anything changes. The finally block
            // repaints again and stores the new point, even on the early return.
            repaintFeedback();
            if (toNode != null)
                network.removeSelection(toNode);
            calralia.Element element = network.getElementLogicalAt(currentPoint);
            // Anything under the cursor other than a legal Node clears the target, so releasing
            // there creates no link.
            if (element == null || !(element instanceof calralia.Node) || !isLegalToNode((calralia.Node) element)) {
                toNode = null;
                return;
            }
            toNode = (calralia.Node) element;
        } finally {
            repaintFeedback();
            previousPoint = currentPoint;
        }
    }

    protected boolean isLegalFromNode(calralia.Node fromNode) {
        return true;
    }

    protected boolean isLegalToNode(calralia.Node toNode) {
        return true;
    }

    public void mouseReleased(java.awt.event.MouseEvent e) {
        // Selection clearing and marker removal happen on every release, even one with no drag in
        // progress.
        if (fromNode != null && toNode != null)
            createLink();
        repaintFeedback();
        network.clearSelection();
        fromNode = null;
        toNode = null;
        previousPoint = null;
        currentPoint = null;
        fromCenter = null;
        network.removeCanvasMarker(this);
    }

    /**
     * Any exception goes to handleError, and the method returns whatever was built; it returns
     * null when instantiation itself failed.
     */
    protected calralia.Link createLink() {
        calralia.Link link = null;
        try {
            link = (calralia.Link) elementType.newInstance();
            link.setFrom(fromNode);
            link.setTo(toNode);
            // preProcess sees the link with both ends set, before it joins the network.
            preProcess(link);
            network.addElementToCurrentSubNetwork(link);
        } catch (java.lang.Exception exception) {
            calralia.CalraLiaUtil.handleError(null, exception);
        }
        return link;
    }

    protected void preProcess(calralia.Link link) {
    }

    protected java.lang.Class getLinkClass() {
        return elementType;
    }

    /**
     * Repaints the rectangle spanned by the start center and the last drawn point, plus the
     * current target node.
     */
    private void repaintFeedback() {
        if (previousPoint != null) {
            java.awt.Rectangle rectangle = calralia.base.util.PointMath.createRectangle(fromCenter, previousPoint);
            network.getRenderer().repaintLogicalBounds(rectangle);
        }
        if (toNode != null)
            network.getRenderer().repaint(toNode);
    }

    public void mark(java.awt.Graphics2D g) {
        if (fromCenter != null && previousPoint != null)
            calralia.CalraLiaUtil.drawDashLine(g, fromCenter, previousPoint, 1.0D);
        if (toNode != null)
            calralia.CalraLiaUtil.drawDashShape(g, network.getElementBounds(toNode));
    }
}
