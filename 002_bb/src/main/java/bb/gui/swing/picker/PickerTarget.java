package bb.gui.swing.picker;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;

/**
 * What a picker (PickerUI) searches: the records that match the typed text, a page at a time, the
 * columns they show in, and what picking one of them gives.
 */
public interface PickerTarget {

    /**
     * The records of the page (numbered from 0) that match the input.
     */
    public Collection getObjects(String input, int pageCount, int pageSize) throws Exception;

    /**
     * The total for the same input. The pane uses it to count pages and to enable the next-page
     * button.
     */
    public int getObjectsCount(String input) throws Exception;

    /**
     * Also used as the tab title when the picker has several targets.
     */
    public String getWindowTitle();

    /**
     * The table registers these columns once, when the pane is built.
     */
    public ArrayList<ElementAttribute> getColumns();

    /**
     * What picking the record gives the caller.
     */
    public Object getResult(Object selectedObject);

    /**
     * Adds the target's own inputs to its pane of the picker.
     */
    public void setupComponent(PickerUI ui);
}
