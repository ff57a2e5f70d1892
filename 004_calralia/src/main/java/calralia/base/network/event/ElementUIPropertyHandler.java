/*
 * Forwards every property change to the element's UI object. It accepts all events and returns
 * early when the element has no UI.
 */
package calralia.base.network.event;

import java.beans.PropertyChangeEvent;

import calralia.Element;
import calralia.network.NetworkElementRenderer;
import calralia.network.ui.ElementUI;

public class ElementUIPropertyHandler extends AbstractPropertyHandler {

    public ElementUIPropertyHandler(NetworkElementRenderer renderer) {
        super(renderer);
    }

    @Override
    public void handlePropertyChange(PropertyChangeEvent e) {
        Element element = (Element) e.getSource();
        ElementUI elementUI = renderer.getElementUI(element);
        if (elementUI == null) {
            return;
        }
        String key = e.getPropertyName();
        // Client property keys carry a CP: prefix, and the UI is given the bare name. For example,
        // CP:link.bundle.expand becomes link.bundle.expand. This happens before the generic
        // elementPropertyChange call.
        if (key.startsWith("CP:")) {
            elementUI.updateClientProperty(key.substring("CP:".length()));
        }
        elementUI.elementPropertyChange(e);
    }

    @Override
    public boolean accepts(PropertyChangeEvent e) {
        return true;
    }
}
