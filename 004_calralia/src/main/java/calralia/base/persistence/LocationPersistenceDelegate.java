/*
 * Encodes a location by passing its x and y properties to its constructor.
 */
package calralia.base.persistence;

import java.beans.DefaultPersistenceDelegate;

public class LocationPersistenceDelegate extends DefaultPersistenceDelegate {
    public LocationPersistenceDelegate() {
        super(new String[]{"x", "y"});
    }
}
