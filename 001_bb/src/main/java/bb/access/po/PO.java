package bb.access.po;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class of the persistent classes. PVFactory copies each PO to the value object of the same
 * name in bb.common (a VO), property by property.
 */
public abstract class PO implements Serializable {

    /**
     * The run-time columns of the entity (the "customProperties" dynamic component of its
     * mapping), by name.
     */
    private Map customProperties = new HashMap();

    /**
     * Values that travel with the object but are not stored, such as "visible" and "warning" set
     * by the data filter.
     */
    private Map clientProperties = new HashMap();

    /**
     * Returns the live map, not a copy, so entries put here change this object's run-time columns.
     */
    public Map getCustomProperties() {
        return customProperties;
    }

    /**
     * Hibernate hands in null when the entity has no run-time columns, or all of them are null;
     * the callers read the map without a check, so it stays an empty map then.
     */
    public void setCustomProperties(Map customProperties) {
        this.customProperties = customProperties == null ? new HashMap() : customProperties;
    }

    public Map getClientProperties() {
        return clientProperties;
    }

    /**
     * Stored as given, null included, unlike setCustomProperties. After a null is set here,
     * getClientProperties returns null.
     */
    public void setClientProperties(Map clientProperties) {
        this.clientProperties = clientProperties;
    }
}
