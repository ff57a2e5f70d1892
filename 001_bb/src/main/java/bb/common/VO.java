package bb.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class of the value objects that travel between the server and the clients. PVFactory fills
 * each VO from the persistent class of the same name in bb.access.po, property by property, so
 * the custom and client properties travel with it.
 */
public abstract class VO implements Serializable {

    /**
     * The run-time columns of the entity, by name.
     */
    private Map customProperties = new HashMap();

    /**
     * Values that travel with the object but are not stored.
     */
    private Map clientProperties = new HashMap();

    /**
     * Returns the live map, not a copy; a null passed to the setter replaces the empty default.
     */
    public Map getCustomProperties() {
        return customProperties;
    }

    public void setCustomProperties(Map customProperties) {
        this.customProperties = customProperties;
    }

    public Map getClientProperties() {
        return clientProperties;
    }

    public void setClientProperties(Map clientProperties) {
        this.clientProperties = clientProperties;
    }

    /**
     * Text that tells this object apart from others; the subclasses add their key to the class
     * name.
     */
    public String uniqueStr() {
        // The base text is only the class name, so every instance of a subclass that does not
        // override this gives the same text.
        return getClass().getName();
    }
}
