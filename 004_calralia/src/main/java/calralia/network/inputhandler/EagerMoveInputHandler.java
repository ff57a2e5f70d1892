/*
 * Moves the selected elements live during a drag, applying each drag step directly to the model
 * while undo recording of the resulting property changes is switched off. Offsets are summed from
 * the press onward, and on release the total displacement is reported once as a batch move.
 */
package calralia.network.inputhandler;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import calralia.network.InteractionEvent;
import calralia.network.TNetwork;

public class EagerMoveInputHandler extends AbstractMoveInputHandler {

    /**
     * Running total since the last press; mousePressed resets both totals before the base class
     * handles the press.
     */
    private double totalXOffset = 0;
    private double totalYOffset = 0;

    public EagerMoveInputHandler(TNetwork network) {
        super(network);
    }

    public void mousePressed(MouseEvent e) {
        totalXOffset = 0;
        totalYOffset = 0;
        super.mousePressed(e);
    }

    protected void releaseProcess(MouseEvent e, double xOffset, double yOffset) {
        totalXOffset += xOffset;
        totalYOffset += yOffset;
        // Keeps the move's property changes out of undo history; fireBatchMoveEvent then reports
        // the accumulated total.
        network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(true);
        network.moveSelectedElements(xOffset, yOffset);
        network.fireInteractionPerformed(network.getDataBox().getSelectionModel(), InteractionEvent.ELEMENT_SMOOTH_MOVED, e);
        network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(false);
        this.fireBatchMoveEvent(totalXOffset, totalYOffset);
    }

    protected void dragProcess(MouseEvent e, double xOffset, double yOffset) {
        totalXOffset += xOffset;
        totalYOffset += yOffset;
        network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(true);
        network.moveSelectedElements(xOffset, yOffset);
        network.fireInteractionPerformed(network.getDataBox().getSelectionModel(), InteractionEvent.ELEMENT_SMOOTH_MOVING, e);
        network.getDataBox().getUndoRedoManager().setIgnorePropertyChange(false);
    }

    protected Rectangle getSelectionBounds() {
        return getElementBounds();
    }

    protected boolean isDraggable(int distance) {
        // Passes when the square root of distance reaches the network's drag threshold; for
        // example, distance 25 with a threshold of 5 passes.
        return Math.sqrt(distance) >= network.getDragCriticalValue();
    }
}
