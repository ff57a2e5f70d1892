package calralia;

import java.beans.PropertyChangeEvent;

/**
 * Decides whether a property change of an element repaints it.
 */
public interface ElementPropertyChangeRepaintFilter extends Filter {

    /**
     * False lets the change pass without a repaint of the element.
     */
    public boolean isInterested(Element element, PropertyChangeEvent event);
}
