/*
 * Accepts every event and recomputes a BTS element's bounds when its width, height or image
 * changes; other element types and properties are ignored.
 */
package calralia.base.propertylistener;

import java.beans.PropertyChangeEvent;

import calralia.BTS;
import calralia.Element;
import calralia.base.impl.data.ChangeListener2;
import calralia.base.util.ElementUpdater;

public class ElementSizeListener implements ChangeListener2 {

    public boolean accepts(final PropertyChangeEvent pc) {
        return true;
    }

    public void propertyChanged(final PropertyChangeEvent pc) {
        Element elementChanged = (Element) pc.getSource();
        if (elementChanged instanceof BTS && isSizeProperty(elementChanged, pc.getPropertyName())) {
            ElementUpdater.updateBounds((BTS) elementChanged);
        }
    }

    /**
     * The element argument is not consulted; the result depends only on the property name.
     */
    public static boolean isSizeProperty(final Element ne, final String property) {
        return "width".equals(property) || "height".equals(property) || "image".equals(property);
    }
}
