package calralia;

import java.util.EventListener;

/**
 * Told of the events of an undo and redo manager.
 */
public interface UndoRedoListener extends EventListener {

    /**
     * Called once the event is undone; by then it sits on the redo list.
     */
    public void undid(Object event);

    public void redid(Object event);

    public void eventAdded(Object event);

    /**
     * Called when the limit pushes the oldest event off the undo list.
     */
    public void eventRemoved(Object event);

    public void reset();
}
