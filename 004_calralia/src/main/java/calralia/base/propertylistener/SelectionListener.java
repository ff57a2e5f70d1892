/*
 * Mirrors an element's selected flag into the box's selection model, appending it when selected
 * and removing it when deselected.
 */
package calralia.base.propertylistener;

import java.beans.PropertyChangeEvent;

import calralia.DataBoxSelectionModel;
import calralia.Element;
import calralia.TDataBox;
import calralia.base.impl.data.ChangeListener2;

public class SelectionListener implements ChangeListener2 {

    private TDataBox box = null;

    public SelectionListener(final TDataBox box) {
        this.box = box;
    }

    public boolean accepts(final PropertyChangeEvent pc) {
        return pc.getPropertyName().equals("selected");
    }

    public void propertyChanged(final PropertyChangeEvent pc) {
        Element elementChanged = (Element) pc.getSource();
        DataBoxSelectionModel model = box.getSelectionModel();

        if (elementChanged.isSelected()) {
            // The contains checks keep the model free of duplicates and skip removing absent
            // elements, so a repeated event changes nothing.
            if (!model.contains(elementChanged)) {
                model.appendSelection(elementChanged);
            }
        } else {
            if (model.contains(elementChanged)) {
                model.removeSelection(elementChanged);
            }
        }
    }
}
