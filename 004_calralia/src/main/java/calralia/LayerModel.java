/*
 * Keeps the ordered layers of a data box, with a default layer created first at index 0. It
 * answers per-element questions (visible, selectable, movable, resizable) by finding the element's
 * layer from its layer ID. Layers added, removed and reordered are announced to
 * LayerModelListeners. One shared listener forwards each held layer's property changes to the
 * layer property listeners.
 */
package calralia;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * The layers of a data box, bottom first; the default layer is always there. An element whose
 * layer ID names no layer belongs to the default layer.
 */
public class LayerModel {

    private List layers = new ArrayList();
    private Layer defaultLayer = new Layer(Layer.DEFAULT_LAYER_ID);
    private EventListenerList listeners = new EventListenerList();
    private PropertyChangeSupport layerPropertyChangeSupport = new PropertyChangeSupport(this);
    private PropertyChangeListener layerListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            // The event is passed on as it came, so its source is still the layer. An event whose
            // old and new values are equal and non-null is dropped by PropertyChangeSupport.
            layerPropertyChangeSupport.firePropertyChange(evt);
        }
    };

    public LayerModel() {
        layers.add(defaultLayer);
        defaultLayer.addPropertyChangeListener(layerListener);
    }

    public Layer getDefaultLayer() {
        return defaultLayer;
    }

    public int size() {
        return layers.size();
    }

    public Iterator iterator() {
        return new ArrayList(layers).iterator();
    }

    public Layer getLayerByIndex(int index) {
        return (Layer) layers.get(index);
    }

    public Layer getLayerByID(Object id) {
        for (int i = 0; i < layers.size(); i++) {
            Layer layer = (Layer) layers.get(i);
            // A linear search that compares IDs with equals. The first match wins, and addLayer
            // keeps IDs unique.
            if (layer.getID().equals(id)) {
                return layer;
            }
        }
        return null;
    }

    public int indexOf(Layer layer) {
        return layers.indexOf(layer);
    }

    /**
     * The layer of the element: the layer of its layer ID, else the default layer.
     */
    public Layer getLayer(Element element) {
        // An element with no layer ID, or one naming a layer that is not held, falls back to the
        // default layer, so this never returns null.
        Layer layer = element.getLayerID() == null ? null : getLayerByID(element.getLayerID());
        return layer == null ? defaultLayer : layer;
    }

    public boolean contains(Element element, Layer layer) {
        return getLayer(element) == layer;
    }

    public boolean isVisible(Element element) {
        return getLayer(element).isVisible();
    }

    public boolean isSelectable(Element element) {
        return getLayer(element).isSelectable();
    }

    public boolean isMovable(Element element) {
        return getLayer(element).isMovable();
    }

    public boolean isResizable(Element element) {
        return getLayer(element).isResizable();
    }

    /**
     * A layer whose ID is already used replaces nothing and is not added.
     */
    public void addLayer(Layer layer) {
        // New layers go at the end of the list, which is the top.
        if (layer == null || getLayerByID(layer.getID()) != null) {
            return;
        }
        layers.add(layer);
        layer.addPropertyChangeListener(layerListener);
        LayerModelListener[] array = listeners.getListeners(LayerModelListener.class);
        for (int i = 0; i < array.length; i++) {
            array[i].layerAdded(layer);
        }
    }

    /**
     * The default layer can't be removed.
     */
    public void removeLayer(Layer layer) {
        // A layer that is not held is ignored without an event.
        if (layer == defaultLayer || !layers.remove(layer)) {
            return;
        }
        layer.removePropertyChangeListener(layerListener);
        LayerModelListener[] array = listeners.getListeners(LayerModelListener.class);
        for (int i = 0; i < array.length; i++) {
            array[i].layerRemoved(layer);
        }
    }

    private void moveTo(Layer layer, int index) {
        int old = layers.indexOf(layer);
        // Out-of-range targets are dropped, which also stops moveToUp at the top and moveToDown at
        // the bottom. With D, A, B, moveToTop(A) targets index 2: removing A leaves D, B, and
        // inserting at 2 gives D, B, A.
        if (old < 0 || index < 0 || index >= layers.size() || old == index) {
            return;
        }
        layers.remove(old);
        layers.add(index, layer);
        LayerModelListener[] array = listeners.getListeners(LayerModelListener.class);
        for (int i = 0; i < array.length; i++) {
            // The event names no layer, so listeners must read the order again.
            array[i].layerIndexChanged();
        }
    }

    /**
     * The default layer can be moved like any other; only its removal is refused.
     */
    public void moveToTop(Layer layer) {
        moveTo(layer, layers.size() - 1);
    }

    public void moveToBottom(Layer layer) {
        moveTo(layer, 0);
    }

    public void moveToUp(Layer layer) {
        // For a layer that is not held, indexOf gives -1 and the target is 0. moveTo still rejects
        // the move because the layer is not found.
        moveTo(layer, layers.indexOf(layer) + 1);
    }

    public void moveToDown(Layer layer) {
        moveTo(layer, layers.indexOf(layer) - 1);
    }

    public void addLayerModelListener(LayerModelListener listener) {
        listeners.add(LayerModelListener.class, listener);
    }

    public void removeLayerModelListener(LayerModelListener listener) {
        listeners.remove(LayerModelListener.class, listener);
    }

    public void addLayerPropertyChangeListener(PropertyChangeListener listener) {
        layerPropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removeLayerPropertyChangeListener(PropertyChangeListener listener) {
        layerPropertyChangeSupport.removePropertyChangeListener(listener);
    }
}
