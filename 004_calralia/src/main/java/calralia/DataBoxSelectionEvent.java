package calralia;

import java.util.Collection;
import java.util.EventObject;

/**
 * A change of the selection of a data box.
 */
public class DataBoxSelectionEvent extends EventObject {

    /**
     * For CLEARED the elements are all that were selected before the clear.
     */
    public static final int APPENDED = 1;
    public static final int REMOVED = 2;
    public static final int CLEARED = 3;

    private Collection elements;
    private int type;

    /**
     * The model is the event source; getBoxSelectionModel casts it back.
     */
    public DataBoxSelectionEvent(DataBoxSelectionModel model, Collection elements, int type) {
        super(model);
        this.elements = elements;
        this.type = type;
    }

    public DataBoxSelectionModel getBoxSelectionModel() {
        return (DataBoxSelectionModel) getSource();
    }

    /**
     * The elements that joined or left the selection.
     */
    public Collection getElements() {
        return elements;
    }

    public int getType() {
        return type;
    }
}
