/*
 * Keeps a tag-to-element map in step with Equipment tag changes, moving the element from its old
 * tag key to its new one.
 */
package calralia.base.propertylistener;

import java.beans.PropertyChangeEvent;
import java.util.Map;

import calralia.Element;
import calralia.Equipment;
import calralia.base.impl.data.ChangeListener2;

public class EquipmentTagListener implements ChangeListener2 {

    private Map tagMap = null;

    public EquipmentTagListener(final Map tagMap) {
        this.tagMap = tagMap;
    }

    public boolean accepts(final PropertyChangeEvent pc) {
        return pc.getSource() instanceof Equipment &&
                pc.getPropertyName().equals("tag");
    }

    public void propertyChanged(final PropertyChangeEvent pc) {
        Element elementChanged = (Element) pc.getSource();
        Object oldTag = pc.getOldValue();
        // Removing before putting means equal old and new tags still leave the element mapped.
        tagMap.remove(oldTag);
        tagMap.put(pc.getNewValue(), elementChanged);
    }
}
