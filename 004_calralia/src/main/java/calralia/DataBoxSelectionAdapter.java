package calralia;

/**
 * An empty DataBoxSelectionListener to extend.
 */
public class DataBoxSelectionAdapter implements DataBoxSelectionListener {

    /**
     * Does nothing; extend and override to react to selection changes.
     */
    public void selectionChanged(DataBoxSelectionEvent e) {
    }
}
