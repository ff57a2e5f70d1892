package calralia;

import java.util.EventListener;

/**
 * Told when the selection of a data box changed.
 */
public interface DataBoxSelectionListener extends EventListener {

    /**
     * Called once per change, after the selection and the elements' selected flags are updated.
     */
    public void selectionChanged(DataBoxSelectionEvent e);
}
