/*
 * Encodes a stroke through a constructor taking width, cap, join, miter limit, dash array and dash
 * phase, in that order.
 */
package calralia.base.persistence;

import java.beans.DefaultPersistenceDelegate;

public class StrokePersistenceDelegate extends DefaultPersistenceDelegate {
    public StrokePersistenceDelegate() {
        super(new String[]{"lineWidth", "endCap", "lineJoin", "miterLimit", "dashArray", "dashPhase"});
    }
}
