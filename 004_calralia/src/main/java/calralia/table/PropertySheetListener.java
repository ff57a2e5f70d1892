/*
 * Receives each PropertySheetEvent raised by a property sheet.
 */
package calralia.table;

import java.util.EventListener;

public interface PropertySheetListener extends EventListener {
    public void propertySheetChanged(PropertySheetEvent event);
}
