package calralia;

import java.util.EventObject;

/**
 * A change of the elements of a data box: an element added or removed, or all elements cleared.
 */
public class DataBoxEvent extends EventObject {

    /**
     * Values for getType; each event tells of exactly one of these changes.
     */
    public static final int ELEMENT_ADDED = 1;
    public static final int ELEMENT_REMOVED = 2;
    public static final int ELEMENTS_CLEARED = 3;

    private Element element;
    private int type;

    public DataBoxEvent(TDataBox box, Element element, int type) {
        // The box is the event source, which is why getDataBox can cast getSource back.
        super(box);
        this.element = element;
        this.type = type;
    }

    public TDataBox getDataBox() {
        return (TDataBox) getSource();
    }

    /**
     * The element added or removed; null when the box was cleared.
     */
    public Element getElement() {
        return element;
    }

    public int getType() {
        return type;
    }
}
