/*
 * Encodes a Layer using its ID property as the constructor argument, then replays each client
 * property as a putClientProperty statement after the default property pass.
 */
package calralia.base.persistence;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Statement;
import java.util.Map;

import calralia.Layer;

public class LayerPersistenceDelegate extends DefaultPersistenceDelegate {

    public LayerPersistenceDelegate() {
        super(new String[]{"ID"});
    }

    protected void initialize(Class type,
                              Object old,
                              Object newInstance,
                              Encoder out) {
        super.initialize(type, old, newInstance, out);
        if (old instanceof Layer) {
            Layer layer = (Layer) old;
            Map clientProperties = layer.getClientProperties();
            // Unlike the alarm delegate, no keys are filtered here, so every entry, predefined or
            // not, is written.
            for (Object key : clientProperties.keySet()) {
                Object value = layer.getClientProperty(key);
                out.writeStatement(new Statement(old, "putClientProperty", new Object[]{key, value}));
            }
        }

    }
}
