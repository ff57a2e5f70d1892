package calralia.network;

import java.beans.PropertyChangeEvent;

import calralia.Element;
import calralia.Filter;

/**
 * Filter that can tell whether a change of an element invalidates the element's bounds.
 */
public interface ElementBoundsInvalidatableFilter extends Filter {

    /**
     * This method determine whether the filter could invalidate the input element.
     *
     * @param tNetwork tNetwork instance
     * @param element any element need test
     * @param e property change event to tell how the element was changed
     * @return true if could invalidate, otherwise false.
     */
    public boolean isElementBoundsInvalidatable(TNetwork tNetwork, Element element, PropertyChangeEvent e);
}
