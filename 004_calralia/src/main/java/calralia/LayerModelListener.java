package calralia;

import java.util.EventListener;

/**
 * Told when layers are added, removed or reordered.
 */
public interface LayerModelListener extends EventListener {

    public void layerAdded(Layer layer);

    public void layerRemoved(Layer layer);

    /**
     * No layer is passed; listeners read the new order from the model.
     */
    public void layerIndexChanged();
}
