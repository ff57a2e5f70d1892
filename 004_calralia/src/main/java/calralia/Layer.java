/*
 * Holds the display settings of one layer together with its client properties and reports each
 * change to listeners. The change support is created on the first listener registration or
 * getPropertyChangeSupport call and is transient, so a deserialized layer starts without
 * listeners; until the support exists, fire does nothing. Setters store the new value first and
 * fire afterwards with the old and the new value.
 */
package calralia;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A layer of a network: the elements of a layer ID are shown, selected, moved and resized as their
 * layer allows, and drawn with its alpha, in the order of the layers.
 */
public class Layer implements Serializable {

    public static final Object DEFAULT_LAYER_ID = "default";

    private Object id;
    private String name;
    private String description;
    private boolean visible = true;
    private boolean selectable = true;
    private boolean movable = true;
    private boolean resizable = true;
    private float alpha = 1.0f;
    private Map clientProperties = new HashMap();
    private transient PropertyChangeSupport propertyChangeSupport;

    public Layer(Object id) {
        // The name starts as the text of the id, so a layer with id "default" is named default; a
        // null id gives the name "null".
        this.id = id;
        this.name = String.valueOf(id);
    }

    public Object getID() {
        return id;
    }

    public PropertyChangeSupport getPropertyChangeSupport() {
        if (propertyChangeSupport == null) {
            propertyChangeSupport = new PropertyChangeSupport(this);
        }
        return propertyChangeSupport;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        getPropertyChangeSupport().addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        getPropertyChangeSupport().removePropertyChangeListener(listener);
    }

    private void fire(String name, Object oldValue, Object newValue) {
        // While no support object exists nobody can be listening, so no event is built.
        if (propertyChangeSupport != null) {
            propertyChangeSupport.firePropertyChange(name, oldValue, newValue);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String old = this.name;
        this.name = name;
        fire("name", old, name);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String old = this.description;
        this.description = description;
        fire("description", old, description);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        boolean old = this.visible;
        this.visible = visible;
        fire("visible", Boolean.valueOf(old), Boolean.valueOf(visible));
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        boolean old = this.selectable;
        this.selectable = selectable;
        fire("selectable", Boolean.valueOf(old), Boolean.valueOf(selectable));
    }

    public boolean isMovable() {
        return movable;
    }

    public void setMovable(boolean movable) {
        boolean old = this.movable;
        this.movable = movable;
        fire("movable", Boolean.valueOf(old), Boolean.valueOf(movable));
    }

    public boolean isResizable() {
        return resizable;
    }

    public void setResizable(boolean resizable) {
        boolean old = this.resizable;
        this.resizable = resizable;
        fire("resizable", Boolean.valueOf(old), Boolean.valueOf(resizable));
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Alpha is stored as given, with no clamping to a range.
     */
    public void setAlpha(float alpha) {
        float old = this.alpha;
        this.alpha = alpha;
        fire("alpha", new Float(old), new Float(alpha));
    }

    public Map getClientProperties() {
        // Returns the live map itself, so changes made through it fire no events.
        return clientProperties;
    }

    public Object getClientProperty(Object key) {
        return clientProperties.get(key);
    }

    public void putClientProperty(Object key, Object value) {
        // A null value removes the key instead of storing null; in both cases the old value is the
        // one that was stored before, or null.
        Object old = value == null ? clientProperties.remove(key) : clientProperties.put(key, value);
        // Client property events are named with the prefix CP: and the text of the key, so putting
        // the key "color" fires "CP:color".
        fire("CP:" + key, old, value);
    }

    public String toString() {
        // Shows the current name, which is null after setName(null).
        return name;
    }
}
