/*
 * Handles clicks and rubber-band drags on the network canvas to change the selection. A press on
 * an element selects, toggles or range-extends it and then clears pressedPoint, so no band
 * follows. A press on empty space keeps pressedPoint, so mouseDragged tracks currentPoint and mark
 * shows the band. mouseReleased then selects the elements in the band. Presses, drags and releases
 * do nothing while NetworkConfig reports an element being moved or resized.
 */
package calralia.network.inputhandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.CalraLiaUtil;
import calralia.base.util.ComponentUtil;
import calralia.base.util.NetworkConfig;
import calralia.network.CanvasMarker;
import calralia.network.DraggingSpeed;
import calralia.network.TNetwork;

public class SelectionInputHandler extends InputAdapter implements CanvasMarker {

    /**
     * Translucent white, alpha 100 of 255, filled over the band only in intersect mode.
     */
    private static final Color MARK_COLOR = new Color(255, 255, 255, 100);
    private TNetwork network = null;
    private Point pressedPoint = null;
    private Point currentPoint = null;

    public SelectionInputHandler(TNetwork network) {
        this.network = network;
    }

    @Override
    public void init() {
        network.getCanvas().setCursor(network.getDefaultCursor());
    }

    /**
     * Rejects only right-button events, and only when the network does not allow selection on
     * right click.
     */
    private boolean acceptsMouseEvent(MouseEvent e) {
        return !(!network.isSelectableOnRightClick() && SwingUtilities.isRightMouseButton(e));
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Set before any check, so even a rejected or middle-button press marks a rectangle
        // selection as in progress until a release gets past its own early returns.
        NetworkConfig.rectSelecting = true;
        network.getCanvas().requestFocus();
        if (!acceptsMouseEvent(e)) {
            return;
        }
        if (NetworkConfig.isMovingElement(network) || NetworkConfig.isResizingElement(network)) {
            return;
        }
        if (SwingUtilities.isMiddleMouseButton(e)) {
            return;
        }
        // Recorded before the ignored-click and empty-space exits, so those presses can still
        // start a band. A press that lands on an element clears it again below.
        pressedPoint = e.getPoint();
        if (ComponentUtil.isIgnoredClick(e)) {
            return;
        }
        Element element = network.getElementPhysicalAt(e.getPoint());
        if (element == null) {
            if (ComponentUtil.isPlainClick(e) && network.isClearSelectionOnMarginClicked()) {
                network.clearSelection();
            }
            return;
        }
        // A plain click on an unselected element replaces the selection, and on a selected element
        // it leaves the selection as it is. A modified click toggles the element instead.
        if (ComponentUtil.isPlainClick(e)) {
            if (!element.isSelected()) {
                network.setSelection(element);
            }
        } else {
            // Read before the selection changes, so it names the element that was last selected
            // before this click.
            Element lastElement = network.getLastSelectedElement();
            if (element.isSelected()) {
                network.removeSelection(element);
            } else {
                network.appendSelection(element);
                // Shift without Ctrl also appends every element found in the union of both
                // elements' bounds grown by 2 on each side. For example, (0,0,10,10) and
                // (30,20,10,10) give (-2,-2,44,34).
                if (e.isShiftDown() && !e.isControlDown() && lastElement != null) {
                    Rectangle rect1 = network.getElementBounds(lastElement);
                    Rectangle rect2 = network.getElementBounds(element);
                    if (rect1 != null && rect2 != null) {
                        rect1.add(rect2);
                        rect1.grow(2, 2);
                        List list = NetworkConfig.getElementsInRect(network, rect1, false);
                        network.getDataBox().getSelectionModel().appendSelection(list);
                    }
                }
            }
        }
        // With no press point, mouseDragged returns at once, so dragging from an element draws no
        // band.
        pressedPoint = null;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (!acceptsMouseEvent(e)) {
            return;
        }
        if (NetworkConfig.isMovingElement(network) || NetworkConfig.isResizingElement(network)) {
            return;
        }
        // A release with no drag has no currentPoint and selects nothing, but the band mark is
        // still turned off and both points reset.
        if (pressedPoint != null && currentPoint != null) {
            NetworkConfig.selectInRectangle(network, pressedPoint, currentPoint, isIntersectSelection());
            Rectangle rect = CalraLiaUtil.getRectangle(pressedPoint, currentPoint);
            network.getRenderer().repaintPhysicalBounds(rect);
        }
        NetworkConfig.markRectSelection(network, false, this);
        currentPoint = null;
        pressedPoint = null;
        NetworkConfig.rectSelecting = false;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (NetworkConfig.isMovingElement(network) || NetworkConfig.isResizingElement(network)) {
            return;
        }
        if (pressedPoint == null) {
            return;
        }
        NetworkConfig.markRectSelection(network, true, this);
        // The same two-pass repaint as in RectangleInputHandler: the old band area is repainted
        // first, then the new one.
        for (int i = 0; i < 2; i++) {
            if (currentPoint != null) {
                Rectangle rect = CalraLiaUtil.getRectangle(pressedPoint, currentPoint);
                network.getRenderer().repaintPhysicalBounds(rect);
            }
            currentPoint = e.getPoint();
        }
        DraggingSpeed.adjustCanvas(e.getPoint(), network);
    }

    public TNetwork getNetwork() {
        return network;
    }

    /**
     * INTERSECT_SELECTION always returns true and CONTAIN_SELECTION always returns false.
     * Otherwise the result is true only when the drag went up and to the left of the press point.
     * Both points must be non-null.
     */
    private boolean isIntersectSelection() {
        if (network.getSelectionMode() == TNetwork.INTERSECT_SELECTION) {
            return true;
        }
        if (network.getSelectionMode() == TNetwork.CONTAIN_SELECTION) {
            return false;
        }
        // Both coordinates must shrink. Press (50,50) with current (10,10) gives true, but current
        // (60,10) gives false.
        if (pressedPoint.x > currentPoint.x && pressedPoint.y > currentPoint.y) {
            return true;
        }
        return false;
    }

    @Override
    public void mark(Graphics2D g) {
        if (pressedPoint == null || currentPoint == null) {
            return;
        }
        CalraLiaUtil.drawDashRectangle(g, pressedPoint, currentPoint, network.getZoomer().getZoom());
        // The fill divides by the zoom itself, while the dashed outline receives the zoom. At zoom
        // 2 a band at (40,40,20,20) fills (21,21,9,9). A band of 1 or less after scaling is not
        // filled.
        if (isIntersectSelection()) {
            Rectangle rect = CalraLiaUtil.getRectangle(pressedPoint, currentPoint);
            double zoom = network.getZoomer().getZoom();
            rect.x = (int) (rect.x / zoom);
            rect.y = (int) (rect.y / zoom);
            rect.width = (int) (rect.width / zoom);
            rect.height = (int) (rect.height / zoom);
            if (rect.width <= 1 || rect.height <= 1) {
                return;
            }
            g.setColor(MARK_COLOR);
            g.fillRect(rect.x + 1, rect.y + 1, rect.width - 1, rect.height - 1);
        }
    }
}
