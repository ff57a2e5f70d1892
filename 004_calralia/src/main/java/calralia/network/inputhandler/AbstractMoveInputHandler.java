/*
 * Turns left-button press, drag and release into moves of the selected elements, leaving the
 * actual moving to subclasses through dragProcess and releaseProcess, which receive offsets
 * already divided by the zoom. A press on an element found by getSelectedElementPhysicalAt records
 * mousePressedPoint. The move only starts once isDraggable accepts the squared pixel distance from
 * that press, and from then on mouseDragPoint holds the screen point where the last offset was
 * applied. While P or H is the last key pressed, the handler keeps an unselected element under the
 * cursor in parent or host and outlines it in mark. On release it reparents the selection or sets
 * the host of its followers. A left-button release clears the drag state.
 */
package calralia.network.inputhandler;

import java.util.ArrayList;
import java.util.Iterator;

import calralia.network.CanvasMarker;

public abstract class AbstractMoveInputHandler extends InputAdapter implements CanvasMarker {
    protected calralia.network.TNetwork network;
    /**
     * Screen point of the press that armed the drag; while it is unset, mouseDragged does nothing
     * and mouseReleased only cleans up.
     */
    protected java.awt.geom.Point2D.Double mousePressedPoint;
    /**
     * Screen point at which the last offset was applied; it stays null until the drag threshold is
     * passed, and until then isParenting and isHosting return false.
     */
    protected java.awt.geom.Point2D.Double mouseDragPoint;
    /**
     * Last key pressed; any key release sets it back to null.
     */
    protected java.awt.event.KeyEvent currentKeyEvent;
    /**
     * Unselected element under the cursor while parenting; it is outlined by mark and becomes the
     * new parent on release.
     */
    protected calralia.Element parent;
    /**
     * Unselected Node under the cursor while hosting; it is given to the Follower elements of the
     * selection on release.
     */
    protected calralia.Node host;

    public AbstractMoveInputHandler(calralia.network.TNetwork network) {
        mousePressedPoint = null;
        mouseDragPoint = null;
        currentKeyEvent = null;
        parent = null;
        host = null;
        this.network = network;
    }

    /**
     * Gets the logical offset from mouseDragPoint to the release point, already clamped by the
     * positive-location limit.
     */
    protected abstract void releaseProcess(java.awt.event.MouseEvent e, double xOffset, double yOffset);

    /**
     * Gets the logical offset since the previous applied drag step, already clamped by the
     * positive-location limit.
     */
    protected abstract void dragProcess(java.awt.event.MouseEvent e, double xOffset, double yOffset);

    /**
     * Gets the squared screen distance from the press, truncated to int: moving 3 px right and 4
     * px down passes 25. Returning false keeps the move from starting.
     */
    protected abstract boolean isDraggable(int distanceSquared);

    /**
     * Logical bounds used for the positive-location clamp; a null result skips the clamp.
     */
    protected abstract java.awt.Rectangle getSelectionBounds();

    public void mousePressed(java.awt.event.MouseEvent e) {
        if (!javax.swing.SwingUtilities.isLeftMouseButton(e))
            return;
        // Focus moves to the canvas even when the press then misses every element.
        network.getCanvas().requestFocus();
        // A press that finds no element here leaves mousePressedPoint unset, so the drag and
        // release that follow move nothing.
        calralia.Element element = network.getSelectedElementPhysicalAt(e.getPoint());
        if (element == null)
            return;
        mousePressedPoint = new java.awt.geom.Point2D.Double(e.getX(), e.getY());
        // mouseDragPoint is still null here, so these calls pick no target; they only drop and
        // repaint any target left over from before.
        parentProcess(e, false);
        hostProcess(e, false);
    }

    public void keyPressed(java.awt.event.KeyEvent e) {
        currentKeyEvent = e;
    }

    public void keyReleased(java.awt.event.KeyEvent e) {
        currentKeyEvent = null;
    }

    public calralia.network.TNetwork getNetwork() {
        return network;
    }

    public void mouseDragged(java.awt.event.MouseEvent e) {
        if (!javax.swing.SwingUtilities.isLeftMouseButton(e))
            return;
        if (mousePressedPoint == null || e.isAltDown())
            return;
        if (!hasDraggableSelectedElement())
            return;
        if (calralia.base.util.NetworkConfig.isInteractionBlocked(network))
            return;
        if (calralia.base.util.ComponentUtil.isIgnoredMouseEvent(e))
            return;
        // Dragging is flagged on every qualifying event, even while the threshold below is still
        // unmet.
        calralia.base.util.NetworkConfig.setDragging(network, true, this);
        // First qualifying event: for a press at (100,100) and a cursor at (103,104), 9+16=25 goes
        // to isDraggable. If it is accepted, the anchor starts at the press point, so the first
        // step includes the distance moved before the threshold was reached.
        if (mouseDragPoint == null) {
            double pressDx = (double) e.getX() - mousePressedPoint.getX();
            double pressDy = (double) e.getY() - mousePressedPoint.getY();
            if (!isDraggable((int) (pressDx * pressDx + pressDy * pressDy)))
                return;
            mouseDragPoint = new java.awt.geom.Point2D.Double(mousePressedPoint.getX(), mousePressedPoint.getY());
        }
        double xOffset = (double) e.getX() - mouseDragPoint.getX();
        double yOffset = (double) e.getY() - mouseDragPoint.getY();
        // Screen distance becomes logical distance: 20 px at zoom 2 is an offset of 10.
        double zoom = network.getZoomer().getZoom();
        xOffset /= zoom;
        yOffset /= zoom;
        // logical distance that could not be applied because of the positive-location limit
        double dx = 0.0D;
        double dy = 0.0D;
        // If the move would push the selection's left or top edge below zero, the offset is cut to
        // reach exactly zero, and the negative remainder is kept. For example, rectangle.x=5 and
        // xOffset=-12 give xOffset=-5 and dx=-7.
        if (network.isLimitElementInPositiveLocation()) {
            java.awt.Rectangle rectangle = getSelectionBounds();
            if (rectangle != null) {
                if ((double) rectangle.x + xOffset < 0.0D) {
                    dx = xOffset + (double) rectangle.x;
                    xOffset = -rectangle.x;
                }
                if ((double) rectangle.y + yOffset < 0.0D) {
                    dy = yOffset + (double) rectangle.y;
                    yOffset = -rectangle.y;
                }
            }
        }
        dragProcess(e, xOffset, yOffset);
        // The anchor is moved back past the cursor by the unapplied remainder, in screen pixels.
        // With dx=-7, zoom 2 and the cursor at x=200, the anchor becomes 214, so the selection
        // only moves right again once the cursor passes back over x=214.
        mouseDragPoint.x = (double) e.getX() - dx * zoom;
        mouseDragPoint.y = (double) e.getY() - dy * zoom;
        calralia.network.DraggingSpeed.adjustCanvas(e.getPoint(), network);
        // Now that mouseDragPoint is set, a held P or H key can pick a new target under the
        // cursor.
        parentProcess(e, false);
        hostProcess(e, false);
    }

    public void mouseReleased(java.awt.event.MouseEvent e) {
        if (!javax.swing.SwingUtilities.isLeftMouseButton(e))
            return;
        // The same guards as mouseDragged apply; a release that fails any of them skips straight
        // to the cleanup at the end.
        if (mousePressedPoint != null && !e.isAltDown()) {
            if (hasDraggableSelectedElement() && !calralia.base.util.NetworkConfig.isInteractionBlocked(network) && !calralia.base.util.ComponentUtil.isIgnoredMouseEvent(e)) {
                calralia.base.util.NetworkConfig.setDragging(network, true, this);
                // With no drag events past the threshold, the release makes the threshold check
                // itself. If it fails, nothing moves. If it passes, the whole distance from the
                // press goes to releaseProcess.
                if (mouseDragPoint == null) {
                    double pressDx = (double) e.getX() - mousePressedPoint.getX();
                    double pressDy = (double) e.getY() - mousePressedPoint.getY();
                    if (!isDraggable((int) (pressDx * pressDx + pressDy * pressDy))) {
                        calralia.base.util.NetworkConfig.setDragging(network, false, this);
                        mousePressedPoint = null;
                        mouseDragPoint = null;
                        return;
                    }
                    mouseDragPoint = new java.awt.geom.Point2D.Double(mousePressedPoint.getX(), mousePressedPoint.getY());
                }
                double xOffset = (double) e.getX() - mouseDragPoint.getX();
                double yOffset = (double) e.getY() - mouseDragPoint.getY();
                double zoom = network.getZoomer().getZoom();
                xOffset /= zoom;
                yOffset /= zoom;
                // The clamp here simply drops any remainder, because the drag ends with this
                // event.
                if (network.isLimitElementInPositiveLocation()) {
                    java.awt.Rectangle rectangle = getSelectionBounds();
                    if (rectangle != null) {
                        if ((double) rectangle.x + xOffset < 0.0D)
                            xOffset = -rectangle.x;
                        if ((double) rectangle.y + yOffset < 0.0D)
                            yOffset = -rectangle.y;
                    }
                }
                releaseProcess(e, xOffset, yOffset);
                // isParenting and isHosting depend on mouseDragPoint, so they must run before it
                // is cleared below.
                if (isParenting()) {
                    // With P held but no unselected element under the cursor, the selection is
                    // moved into the current sub-network.
                    if (parent == null)
                        parent = network.getCurrentSubNetwork();
                    for (java.util.Iterator iterator = network.getDataBox().getSelectionModel().getToppestSelectedElement().iterator(); iterator.hasNext();) {
                        calralia.Element element = (calralia.Element) iterator.next();
                        element.setParent(parent);
                    }

                }
                if (isHosting()) {
                    // Elements that are not Follower are skipped. host can be null here when no
                    // unselected Node was under the cursor, and it is passed on as is.
                    for (java.util.Iterator selected = network.getDataBox().getSelectionModel().getToppestSelectedElement().iterator(); selected.hasNext();) {
                        calralia.Element follower = (calralia.Element) selected.next();
                        if (follower instanceof calralia.Follower)
                            ((calralia.Follower) follower).setHost(host);
                    }

                }
            }
        }
        calralia.base.util.NetworkConfig.setDragging(network, false, this);
        mousePressedPoint = null;
        mouseDragPoint = null;
        // With released=true these calls only repaint the old targets and leave parent and host
        // null.
        parentProcess(e, true);
        hostProcess(e, true);
    }

    /**
     * Union of the bounds of the visible, non-Link selected elements, or null when there are none.
     */
    public java.awt.Rectangle getElementBounds() {
        java.awt.Rectangle rectangle = null;
        java.util.Iterator iterator = network.selection();
        do {
            if (!iterator.hasNext())
                break;
            calralia.Element element = (calralia.Element) iterator.next();
            if (network.isVisible(element) && !(element instanceof calralia.Link)) {
                java.awt.Rectangle bounds = network.getElementBounds(element);
                if (bounds != null)
                    if (rectangle == null)
                        rectangle = bounds;
                    else
                        rectangle.add(bounds);
            }
        } while (true);
        return rectangle;
    }

    /**
     * True only when moving is not disabled and at least one selected element is movable.
     */
    public boolean hasDraggableSelectedElement() {
        if (calralia.base.util.NetworkConfig.isMovingDisabled(network))
            return false;
        for (java.util.Iterator iterator = network.selection(); iterator.hasNext();) {
            calralia.Element element = (calralia.Element) iterator.next();
            if (network.isMovable(element))
                return true;
        }

        return false;
    }

    /**
     * Records a single undo event holding every movable selected element and the shared offset.
     * Nothing is recorded for a zero offset, or when the undo limit is zero or less.
     */
    protected void fireBatchMoveEvent(double xOffset, double yOffset) {
        if (xOffset == 0.0D && yOffset == 0.0D)
            return;
        calralia.UndoRedoManager manager = network.getDataBox().getUndoRedoManager();
        if (manager.getLimit() > 0) {
            java.util.List list = new ArrayList();
            for (java.util.Iterator iterator = network.selection(); iterator.hasNext();) {
                calralia.Element element = (calralia.Element) iterator.next();
                if (network.isMovable(element))
                    list.add(element);
            }

            calralia.UndoRedoEvent event = new calralia.UndoRedoEvent(list, xOffset, yOffset);
            manager.addEvent(event);
        }
    }

    // dragging with the P key held re-parents the selection
    protected boolean isParenting() {
        // Only the most recent key press counts, and any key release clears it.
        return mouseDragPoint != null && currentKeyEvent != null && currentKeyEvent.getKeyCode() == java.awt.event.KeyEvent.VK_P;
    }

    // dragging with the H key held attaches followers to a host node
    protected boolean isHosting() {
        // Hosting also requires at least one Follower in the selection.
        boolean hostKeyDown = mouseDragPoint != null && currentKeyEvent != null && currentKeyEvent.getKeyCode() == java.awt.event.KeyEvent.VK_H;
        // Only the most recent key counts, so pressing any other key after H turns hosting off.
        if (hostKeyDown) {
            for (java.util.Iterator iterator = network.selection(); iterator.hasNext();) {
                calralia.Element element = (calralia.Element) iterator.next();
                if (element instanceof calralia.Follower)
                    return true;
            }

        }
        return false;
    }

    protected void parentProcess(java.awt.event.MouseEvent e, boolean released) {
        java.awt.Rectangle rectangle = null;
        // The old parent's bounds are read before it is cleared, so that area is repainted and its
        // outline is erased.
        if (parent != null) {
            rectangle = network.getElementBounds(parent);
            parent = null;
        }
        if (!released && isParenting()) {
            // The first unselected element under the cursor, in the order the network returns
            // them, becomes the parent; selected elements are skipped so the selection cannot
            // become its own parent.
            Iterator iterator = network.getElementsPhysicalAt(e.getPoint()).iterator();
            do {
                if (!iterator.hasNext())
                    break;
                calralia.Element element = (calralia.Element) iterator.next();
                if (!element.isSelected()) {
                    parent = element;
                    break;
                }
            } while (true);
        }
        // Old and new bounds are joined so a single repaint erases the old outline and draws the
        // new one.
        if (parent != null)
            if (rectangle == null)
                rectangle = network.getElementBounds(parent);
            else
                rectangle.add(network.getElementBounds(parent));
        if (rectangle != null)
            network.getRenderer().repaintLogicalBounds(rectangle);
    }

    protected void hostProcess(java.awt.event.MouseEvent e, boolean released) {
        java.awt.Rectangle rectangle = null;
        if (host != null) {
            rectangle = network.getElementBounds(host);
            host = null;
        }
        if (!released && isHosting()) {
            Iterator iterator = network.getElementsPhysicalAt(e.getPoint()).iterator();
            do {
                if (!iterator.hasNext())
                    break;
                calralia.Element element = (calralia.Element) iterator.next();
                // Unlike parentProcess, only an unselected Node can become the host.
                if ((element instanceof calralia.Node) && !element.isSelected()) {
                    host = (calralia.Node) element;
                    break;
                }
            } while (true);
        }
        if (host != null)
            if (rectangle == null)
                rectangle = network.getElementBounds(host);
            else
                rectangle.add(network.getElementBounds(host));
        if (rectangle != null)
            network.getRenderer().repaintLogicalBounds(rectangle);
    }

    /**
     * Draws dashed outlines around the current parent and host targets, the same areas that
     * parentProcess and hostProcess repaint.
     */
    public void mark(java.awt.Graphics2D g) {
        if (parent != null) {
            java.awt.Rectangle rectangle = network.getElementBounds(parent);
            calralia.CalraLiaUtil.drawDashRectangle(g, rectangle, 1.0D);
        }
        if (host != null) {
            java.awt.Rectangle hostBounds = network.getElementBounds(host);
            calralia.CalraLiaUtil.drawDashRectangle(g, hostBounds, 1.0D);
        }
    }
}
