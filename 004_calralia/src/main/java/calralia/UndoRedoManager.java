/*
 * Records element property changes and caller-built steps as UndoRedoEvent objects in a bounded
 * undo list, and replays them through undo and redo, which move each event between the undo list
 * and the redo list. While an event replays, the working flag drops every property change the
 * replay causes, so a replay never records itself. Registered UndoRedoListeners are told of each
 * added, dropped, undone and redone event, and of reset.
 */
package calralia;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * Keeps the changes of a data box that can be undone, at most limit of them. Property changes of
 * the elements are recorded as they come, unless they are ignored for a while: changes that the
 * views make as one step add one event of their own instead.
 */
public class UndoRedoManager implements PropertyChangeListener {

    /**
     * Oldest event at index 0 and newest at the end; undo takes from the end, and trimming drops
     * from the front.
     */
    private List undoList = new ArrayList();
    /**
     * Emptied whenever a new event is recorded, so redo only replays events undone since the last
     * new change.
     */
    private List redoList = new ArrayList();
    /**
     * A limit of 0 or less turns recording off in both propertyChange and addEvent.
     */
    private int limit = 50;
    private int ignoreCount = 0;
    private boolean working = false;
    private EventListenerList listeners = new EventListenerList();

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
        // Math.max makes a negative limit empty the list and stop at size 0; otherwise size 0 > -1
        // would still hold and remove(0) would be called on an empty list.
        while (undoList.size() > Math.max(limit, 0)) {
            fireEventRemoved(undoList.remove(0));
        }
    }

    /**
     * Calls nest: property changes are recorded again after as many false calls as true calls.
     */
    public void setIgnorePropertyChange(boolean ignore) {
        if (ignore) {
            ignoreCount++;
        } else if (ignoreCount > 0) {
            // Extra false calls leave the count at 0, so they cannot cancel a later true call.
            ignoreCount--;
        }
    }

    public boolean isIgnorePropertyChange() {
        return ignoreCount > 0;
    }

    /**
     * Records the property changes of the elements; "selected" and derived changes are not steps
     * of the user.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Changes raised by a replaying event, changes made while ignoring, and all changes while
        // recording is off are dropped.
        if (working || ignoreCount > 0 || limit <= 0) {
            return;
        }
        String name = evt.getPropertyName();
        if ("selected".equals(name) || "alarmState".equals(name) || "children".equals(name)
                || "fromAgent".equals(name) || "toAgent".equals(name) || "groupShape".equals(name)
                || "element.update.ui".equals(name) || name.startsWith("CP:link.bundle")) {
            return;
        }
        addEvent(new UndoRedoEvent(evt));
    }

    /**
     * Unlike propertyChange, this ignores the ignore count, so a caller can suspend property
     * recording and still add its own combined event.
     */
    public void addEvent(UndoRedoEvent event) {
        if (working || limit <= 0) {
            return;
        }
        undoList.add(event);
        redoList.clear();
        fireEventAdded(event);
        // The new event is announced before the oldest is dropped: with limit 50, the 51st event
        // fires eventAdded and then eventRemoved for the event at index 0.
        while (undoList.size() > limit) {
            fireEventRemoved(undoList.remove(0));
        }
    }

    public boolean canUndo() {
        return !undoList.isEmpty();
    }

    public boolean canRedo() {
        return !redoList.isEmpty();
    }

    public void undo() {
        if (!canUndo()) {
            return;
        }
        UndoRedoEvent event = (UndoRedoEvent) undoList.remove(undoList.size() - 1);
        // working stays true for the whole replay, and finally resets it even if the event throws;
        // in that case the exception leaves undo before the event reaches the redo list.
        working = true;
        try {
            event.undo();
        } finally {
            working = false;
        }
        redoList.add(event);
        UndoRedoListener[] array = listeners.getListeners(UndoRedoListener.class);
        for (int i = 0; i < array.length; i++) {
            array[i].undid(event);
        }
    }

    public void redo() {
        if (!canRedo()) {
            return;
        }
        UndoRedoEvent event = (UndoRedoEvent) redoList.remove(redoList.size() - 1);
        working = true;
        try {
            event.redo();
        } finally {
            working = false;
        }
        // Unlike addEvent, redo neither clears the redo list, nor fires eventAdded, nor trims to
        // the limit.
        undoList.add(event);
        UndoRedoListener[] array = listeners.getListeners(UndoRedoListener.class);
        for (int i = 0; i < array.length; i++) {
            array[i].redid(event);
        }
    }

    /**
     * Listeners get only reset, with no eventRemoved for each discarded event.
     */
    public void reset() {
        undoList.clear();
        redoList.clear();
        UndoRedoListener[] array = listeners.getListeners(UndoRedoListener.class);
        for (int i = 0; i < array.length; i++) {
            array[i].reset();
        }
    }

    public void addUndoRedoListener(UndoRedoListener listener) {
        listeners.add(UndoRedoListener.class, listener);
    }

    public void removeUndoRedoListener(UndoRedoListener listener) {
        listeners.remove(UndoRedoListener.class, listener);
    }

    private void fireEventAdded(Object event) {
        UndoRedoListener[] array = listeners.getListeners(UndoRedoListener.class);
        for (int i = 0; i < array.length; i++) {
            array[i].eventAdded(event);
        }
    }

    private void fireEventRemoved(Object event) {
        UndoRedoListener[] array = listeners.getListeners(UndoRedoListener.class);
        for (int i = 0; i < array.length; i++) {
            array[i].eventRemoved(event);
        }
    }
}
