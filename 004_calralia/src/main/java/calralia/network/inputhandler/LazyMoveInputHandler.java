/*
 * Moves the selection lazily: while dragging, only a dashed outline of the selection bounds
 * follows the mouse, and the elements move once on release. The first bounds request snapshots the
 * original bounds and creates the moving outline; drag steps shift the outline. On release the
 * selection moves by the outline's total displacement if that reaches the drag threshold,
 * optionally animated. Escape during a move abandons it and fires a cancel event. Both bounds
 * fields are cleared after every release or cancel, so the next move starts from a fresh snapshot.
 */
package calralia.network.inputhandler;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import calralia.CalraLiaUtil;
import calralia.base.util.NetworkConfig;
import calralia.network.InteractionEvent;
import calralia.network.TNetwork;

public class LazyMoveInputHandler extends AbstractMoveInputHandler {

    /**
     * Selection bounds when the move began; null when no move is in progress.
     */
    protected Rectangle sourceBounds = null;
    /**
     * Kept in double precision so fractional drag offsets accumulate without rounding.
     */
    protected Rectangle2D.Double movingBounds = null;

    public LazyMoveInputHandler(TNetwork network) {
        super(network);
    }

    protected void dragProcess(MouseEvent e, double xOffset, double yOffset) {
        // Repainting the outline area before the shift and again after it redraws both the vacated
        // region and the newly covered one.
        repaintMovingBounds();
        network.adjustCanvasSize(e.getPoint());
        movingBounds.x += xOffset;
        movingBounds.y += yOffset;
        repaintMovingBounds();
        network.fireInteractionPerformed(network.getDataBox().getSelectionModel(), InteractionEvent.ELEMENT_LEAP_MOVING, e);
    }

    protected void releaseProcess(final MouseEvent e, double xf, double yf) {
        // A release with no snapshot in progress does nothing.
        if (sourceBounds == null) {
            return;
        }

        repaintMovingBounds();
        // Uses the outline's accumulated displacement rather than the offsets passed in; an
        // outline moved from (10,10) to (13,14) gives offsets 3 and 4, a distance of 5 compared to
        // the threshold.
        final double xOffset = movingBounds.x - sourceBounds.x;
        final double yOffset = movingBounds.y - sourceBounds.y;

        if (Math.sqrt(xOffset * xOffset + yOffset * yOffset) >= network.getDragCriticalValue()) {
            network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(true);
            // In the animated branch the undo ignore flag stays on until the completion callback,
            // which also fires the moved and batch events after the animation.
            if (!network.isAnimateElementMove()) {
                network.moveSelectedElements(xOffset, yOffset);
                network.fireInteractionPerformed(network.getDataBox().getSelectionModel(), InteractionEvent.ELEMENT_LEAP_MOVED, e);
                network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(false);
                this.fireBatchMoveEvent(xOffset, yOffset);
            } else {
                Runnable r = new Runnable() {

                    public void run() {
                        network.fireInteractionPerformed(network.getDataBox().getSelectionModel(), InteractionEvent.ELEMENT_LEAP_MOVED, e);
                        network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(false);
                        fireBatchMoveEvent(xOffset, yOffset);
                    }
                };
                network.moveSelectedElements(xOffset, yOffset, r, -1, -1);
            }
        }

        // Runs whether or not the threshold was met, so a short drag simply discards the outline.
        sourceBounds = null;
        movingBounds = null;
    }

    public void keyPressed(KeyEvent e) {
        super.keyPressed(e);
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE && sourceBounds != null) {
            repaintMovingBounds();
            // The inherited press and drag points are cleared along with the outline state.
            NetworkConfig.cancelMoving(network, false, this);
            mousePressedPoint = null;
            mouseDragPoint = null;
            sourceBounds = null;
            movingBounds = null;
            InteractionEvent event = new InteractionEvent(network.getDataBox().getSelectionModel(), InteractionEvent.ELEMENT_LEAP_MOVING_CANCELED);
            network.fireInteractionPerformed(event);
        }
    }

    /**
     * Snapshot taken on first call only; the clone keeps sourceBounds separate from the rectangle
     * returned by getElementBounds.
     */
    protected Rectangle getSelectionBounds() {
        if (sourceBounds == null) {
            Rectangle selectionBounds = getElementBounds();
            sourceBounds = (Rectangle) selectionBounds.clone();
            movingBounds = new Rectangle2D.Double(sourceBounds.x, sourceBounds.y, sourceBounds.width, sourceBounds.height);
            repaintMovingBounds();
        }
        return movingBounds.getBounds();
    }

    private void repaintMovingBounds() {
        network.getRenderer().repaintLogicalBounds(movingBounds.getBounds());
    }

    public void mark(Graphics2D g) {
        CalraLiaUtil.drawDashRectangle(g, movingBounds.getBounds(), 1.0);
        super.mark(g);
    }

    /**
     * Always true, so any drag distance starts the outline; the threshold is applied at release
     * instead.
     */
    protected boolean isDraggable(int distance) {
        return true;
    }
}
