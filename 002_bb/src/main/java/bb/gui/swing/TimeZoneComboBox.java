/*
 * Fills the list with one TimeZone object per ID that Java reports and preselects the JVM's
 * default zone. Entries are matched by ID on selection because getTimeZone hands out separate
 * objects, so selecting by the object itself may not land on a list entry. The renderer shows each
 * zone's offset text from ClientUtil followed by its ID.
 */
package bb.gui.swing;

import bb.gui.ClientUtil;

import java.awt.Component;
import java.util.TimeZone;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * A choice of the time zones that Java knows; the items are TimeZone objects.
 */
public class TimeZoneComboBox extends JComboBox {

    private static final long serialVersionUID = 1L;

    public TimeZoneComboBox() {
        super();
        String[] ids = TimeZone.getAvailableIDs();
        for (int i = 0; i < ids.length; i++) {
            // Each ID yields its own TimeZone object, and the list keeps the order of
            // getAvailableIDs.
            addItem(TimeZone.getTimeZone(ids[i]));
        }
        // This goes through the override below, so the default zone is matched by ID to an entry
        // already in the list.
        setSelectedItem(TimeZone.getDefault());
        setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                // The super call sets the colours, font and default text for the selection state;
                // only the text is replaced afterwards.
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // A value that is not a TimeZone keeps the default text.
                if (value instanceof TimeZone)
                    setText(ClientUtil.getTimeZoneString((TimeZone) value, false) + " " + ((TimeZone) value).getID());
                return this;
            }
        });
    }

    /**
     * Selects the zone with the same ID.
     */
    public void setSelectedItem(Object item) {
        // Non-zone items, and zones whose ID is not in the list, fall through to plain selection.
        if (item instanceof TimeZone) {
            for (int i = 0; i < getItemCount(); i++) {
                if (((TimeZone) getItemAt(i)).getID().equals(((TimeZone) item).getID())) {
                    // Selecting the list's own object keeps the selection pointing at an entry.
                    super.setSelectedItem(getItemAt(i));
                    return;
                }
            }
        }
        super.setSelectedItem(item);
    }
}
