package calralia;

import java.util.EventListener;

/**
 * Told of the elements added to and removed from a data box.
 */
public interface DataBoxListener extends EventListener {

    public void elementAdded(DataBoxEvent e);

    public void elementRemoved(DataBoxEvent e);

    /**
     * Sent once for a whole clear, with a null element, not once per element.
     */
    public void elementsCleared(DataBoxEvent e);
}
