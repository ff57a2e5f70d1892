/*
 * Turns a Map cell value into one line of text, with each entry written as key=value in the map's
 * own iteration order. Any other value falls back to the superclass's text.
 */
package bb.gui.swing.renderer;

import java.util.Iterator;
import java.util.Map;

/**
 * Shows the entries of a map as "key=value" separated by commas.
 */
public class MapRenderer extends bb.gui.swing.LeftRenderer {

    private static final long serialVersionUID = 1L;

    public MapRenderer() {
        super();
    }

    public String getText(Object value) {
        if (value instanceof Map) {
            StringBuffer buffer = new StringBuffer();
            for (Iterator it = ((Map) value).entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                // The separator goes before every entry but the first. A map of a to 1 and b to 2
                // gives "a=1, b=2", and an empty map gives empty text.
                if (buffer.length() > 0)
                    buffer.append(", ");
                buffer.append(entry.getKey()).append("=").append(entry.getValue());
            }
            return buffer.toString();
        }
        return super.getText(value);
    }
}
