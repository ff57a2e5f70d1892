/*
 * Base for property-change handlers that gets the renderer's network once at construction.
 * Subclasses then use the shared renderer and network fields and only supply accepts and
 * handlePropertyChange.
 */
package calralia.base.network.event;

import java.beans.PropertyChangeEvent;

import calralia.base.internal.render.PropertyChangeHandler;
import calralia.network.NetworkElementRenderer;
import calralia.network.TNetwork;

public abstract class AbstractPropertyHandler implements PropertyChangeHandler {

    protected final NetworkElementRenderer renderer;
    protected final TNetwork network;

    public AbstractPropertyHandler(NetworkElementRenderer renderer) {
        // Fails fast with a clear message, since the next line would otherwise dereference the
        // renderer anyway.
        if (renderer == null) {
            throw new NullPointerException("NetworkElementRenderer can't be null.");
        }
        this.renderer = renderer;
        this.network = renderer.getNetwork();
    }

    @Override
    public abstract void handlePropertyChange(PropertyChangeEvent propertychangeevent);

    @Override
    public abstract boolean accepts(PropertyChangeEvent propertychangeevent);
}
