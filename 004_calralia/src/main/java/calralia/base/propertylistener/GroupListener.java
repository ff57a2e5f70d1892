/*
 * Accepts every event. For any element change it suspends undo recording, invalidates a Group's
 * shape when its children, expand or image change, and updates the element when GroupUtil
 * classifies the property as a group property.
 */
package calralia.base.propertylistener;

import java.beans.PropertyChangeEvent;

import calralia.Element;
import calralia.Group;
import calralia.TDataBox;
import calralia.base.impl.data.ChangeListener2;
import calralia.base.util.ElementUpdater;
import calralia.base.util.GroupUtil;

public class GroupListener implements ChangeListener2 {

    private TDataBox box;

    public GroupListener(final TDataBox box) {
        this.box = box;
    }

    public boolean accepts(final PropertyChangeEvent pc) {
        return true;
    }

    public void propertyChanged(final PropertyChangeEvent pc) {
        Element elementChanged = (Element) pc.getSource();
        String property = pc.getPropertyName();
        // Undo recording is suspended so that property changes made by the updates below are not
        // recorded as undoable edits.
        box.getUndoRedoManager().setIgnorePropertyChange(true);

        if (elementChanged instanceof Group &&
                ("children".equals(property) || "expand".equals(property) || "image".equals(property))) {
            ((Group) elementChanged).invalidateGroupShape();
        }

        if (GroupUtil.isGroupProperty(property)) {
            ElementUpdater.updateElement(elementChanged);
        }
        box.getUndoRedoManager().setIgnorePropertyChange(false);
    }
}
