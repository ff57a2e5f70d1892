/*
 * Joins a collection's items with ", " through getItemString, which subclasses override. Any other
 * value falls back to the superclass's text.
 */
package bb.gui.swing.renderer;

import java.util.Collection;
import java.util.Iterator;

/**
 * Shows the items of a collection separated by commas.
 */
public class CollectionRenderer extends bb.gui.swing.LeftRenderer {

    private static final long serialVersionUID = 1L;

    public CollectionRenderer() {
        super();
    }

    public String getText(Object value) {
        if (value instanceof Collection) {
            StringBuffer buffer = new StringBuffer();
            for (Iterator it = ((Collection) value).iterator(); it.hasNext();) {
                Object item = it.next();
                // The test is on the text so far, so leading empty items add no separator: [null,
                // "a"] gives "a", while ["a", null] gives "a, ". An empty collection gives empty
                // text.
                if (buffer.length() > 0)
                    buffer.append(", ");
                buffer.append(getItemString(item));
            }
            return buffer.toString();
        }
        return super.getText(value);
    }

    /**
     * The text of one item of the collection.
     */
    protected String getItemString(Object item) {
        // A null item becomes empty text.
        return item == null ? "" : item.toString();
    }
}
