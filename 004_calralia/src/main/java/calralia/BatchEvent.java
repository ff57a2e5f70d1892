package calralia;

import java.util.EventObject;

/**
 * The start or the end of a batch of changes of a data box.
 */
public class BatchEvent extends EventObject {

    public BatchEvent(TDataBox box) {
        super(box);
    }

    /**
     * The constructor only accepts a TDataBox, so this cast holds.
     */
    public TDataBox getDataBox() {
        return (TDataBox) getSource();
    }
}
