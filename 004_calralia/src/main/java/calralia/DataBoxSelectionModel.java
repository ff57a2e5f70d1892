/*
 * Holds the ordered selection of one TDataBox and keeps each element's selected flag in step with
 * membership. The private add and remove do the bookkeeping, and every public change goes through
 * them, then fires at most one DataBoxSelectionEvent per kind of change. Bulk methods raise the
 * adjusting flag while they loop, so code reacting to single flag changes can tell a bulk change
 * is under way. The flag is down again before the event goes out.
 */
package calralia;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * The selected elements of a data box, in the order they were selected. It keeps the selected flag
 * of each element in step, and only elements of its box can be selected.
 */
public class DataBoxSelectionModel {

    private TDataBox box;
    private List selection = new ArrayList();
    private EventListenerList listeners = new EventListenerList();
    private boolean adjusting = false;

    public DataBoxSelectionModel(TDataBox box) {
        this.box = box;
    }

    public TDataBox getDataBox() {
        return box;
    }

    public boolean isAdjusting() {
        return adjusting;
    }

    public int size() {
        return selection.size();
    }

    public boolean isEmpty() {
        return selection.isEmpty();
    }

    public boolean contains(Element element) {
        return selection.contains(element);
    }

    public Iterator selection() {
        // Iterators and lists handed out are copies, so a caller may change the selection while
        // walking them.
        return new ArrayList(selection).iterator();
    }

    public List getAllSelectedElement() {
        return new ArrayList(selection);
    }

    /**
     * The last element selected; null when nothing is selected.
     */
    public Element lastElement() {
        return selection.isEmpty() ? null : (Element) selection.get(selection.size() - 1);
    }

    /**
     * The selected elements none of whose ancestors is selected too.
     */
    public Collection getToppestSelectedElement() {
        // For each selected element the ancestor chain is walked up to the root, and any selected
        // ancestor drops it. With a group G and its child C both selected, only G is returned. The
        // result keeps the selection order.
        List list = new ArrayList();
        for (int i = 0; i < selection.size(); i++) {
            Element element = (Element) selection.get(i);
            boolean top = true;
            for (Element p = element.getParent(); p != null; p = p.getParent()) {
                if (selection.contains(p)) {
                    top = false;
                    break;
                }
            }
            if (top) {
                list.add(element);
            }
        }
        return list;
    }

    private boolean add(Element element) {
        // Null, an element already selected and an element the box does not hold are all rejected.
        // The list therefore never holds duplicates or foreign elements.
        if (element == null || selection.contains(element) || !box.contains(element)) {
            return false;
        }
        selection.add(element);
        element.setSelected(true);
        return true;
    }

    private boolean remove(Element element) {
        // An element that is not selected is left alone, and its flag is not touched.
        if (!selection.remove(element)) {
            return false;
        }
        element.setSelected(false);
        return true;
    }

    public void appendSelection(Element element) {
        if (add(element)) {
            // No event fires when nothing changed.
            fireSelectionChanged(Collections.singletonList(element), DataBoxSelectionEvent.APPENDED);
        }
    }

    public void appendSelection(Collection elements) {
        List added = new ArrayList();
        // Only the elements that actually joined are reported, and an all-rejected collection
        // fires nothing.
        adjusting = true;
        for (Iterator it = elements.iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            if (add(element)) {
                added.add(element);
            }
        }
        adjusting = false;
        if (!added.isEmpty()) {
            fireSelectionChanged(added, DataBoxSelectionEvent.APPENDED);
        }
    }

    public void removeSelection(Element element) {
        if (remove(element)) {
            fireSelectionChanged(Collections.singletonList(element), DataBoxSelectionEvent.REMOVED);
        }
    }

    public void removeSelection(Collection elements) {
        List removed = new ArrayList();
        adjusting = true;
        for (Iterator it = elements.iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            if (remove(element)) {
                removed.add(element);
            }
        }
        adjusting = false;
        if (!removed.isEmpty()) {
            fireSelectionChanged(removed, DataBoxSelectionEvent.REMOVED);
        }
    }

    public void clearSelection() {
        if (selection.isEmpty()) {
            return;
        }
        // The copy is taken first because remove shrinks the selection list. The CLEARED event
        // carries every element that was selected.
        List removed = new ArrayList(selection);
        adjusting = true;
        for (int i = 0; i < removed.size(); i++) {
            remove((Element) removed.get(i));
        }
        adjusting = false;
        fireSelectionChanged(removed, DataBoxSelectionEvent.CLEARED);
    }

    public void setSelection(Element element) {
        // A null element empties the selection through setSelection, so it fires REMOVED, not
        // CLEARED.
        setSelection(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * Replaces the selection; one event tells of the removed elements and one of the appended ones.
     */
    public void setSelection(Collection elements) {
        List removed = new ArrayList();
        List added = new ArrayList();
        adjusting = true;
        Object[] old = selection.toArray();
        for (int i = 0; i < old.length; i++) {
            // Elements in both the old and the new selection are neither removed nor re-added, and
            // they keep their place. With A and B selected and B, C given, REMOVED carries A,
            // APPENDED carries C, and the order becomes B, C.
            if (!elements.contains(old[i]) && remove((Element) old[i])) {
                removed.add(old[i]);
            }
        }
        for (Iterator it = elements.iterator(); it.hasNext();) {
            Element element = (Element) it.next();
            if (add(element)) {
                added.add(element);
            }
        }
        adjusting = false;
        if (!removed.isEmpty()) {
            fireSelectionChanged(removed, DataBoxSelectionEvent.REMOVED);
        }
        if (!added.isEmpty()) {
            fireSelectionChanged(added, DataBoxSelectionEvent.APPENDED);
        }
    }

    public void selectAll() {
        // Elements come in the box's drawing order, top first, so the bottom element becomes
        // lastElement.
        appendSelection(box.getAllElements());
    }

    public void addDataBoxSelectionListener(DataBoxSelectionListener listener) {
        listeners.add(DataBoxSelectionListener.class, listener);
    }

    public void removeDataBoxSelectionListener(DataBoxSelectionListener listener) {
        listeners.remove(DataBoxSelectionListener.class, listener);
    }

    private void fireSelectionChanged(Collection elements, int type) {
        // One event object is shared by all listeners.
        DataBoxSelectionEvent event = new DataBoxSelectionEvent(this, elements, type);
        DataBoxSelectionListener[] array = listeners.getListeners(DataBoxSelectionListener.class);
        for (int i = 0; i < array.length; i++) {
            array[i].selectionChanged(event);
        }
    }
}
