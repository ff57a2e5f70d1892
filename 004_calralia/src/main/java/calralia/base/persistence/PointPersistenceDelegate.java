/*
 * Encodes a point by passing its x and y properties to its constructor.
 */
package calralia.base.persistence;

import java.beans.DefaultPersistenceDelegate;

public class PointPersistenceDelegate extends DefaultPersistenceDelegate {
    public PointPersistenceDelegate() {
        super(new String[]{"x", "y"});
    }
}
