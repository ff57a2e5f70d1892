package bb.gui.swing.editor;

import bb.gui.i18n.BB2Translator;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Edits the quantities of a part by location. The arguments ("part|true") name the row property
 * that holds the part and whether new locations may be added. The cell's value is the text that
 * the receiving and shipping screens read, "location,qty;location,qty".
 */
public class LocationAndQtyEditor extends MapEditor {

    private static final long serialVersionUID = 1L;

    private String partProperty = "part";

    public LocationAndQtyEditor() {
        this("part");
    }

    public LocationAndQtyEditor(String args) {
        super(args);
        // Only the first "|" field is read here, so "part|true" gives "part". A null, empty or
        // blank first field keeps "part".
        String[] parts = args == null ? new String[0] : args.split("\\|");
        if (parts.length > 0 && parts[0].trim().length() > 0)
            partProperty = parts[0].trim();
    }

    public String getPartProperty() {
        return partProperty;
    }

    protected String getTitle() {
        return BB2Translator.getString("LocationAndQtyEditor.Title");
    }

    protected String getColumnName(String column) {
        return BB2Translator.getString("LocationAndQtyEditor." + column);
    }

    /**
     * Edits the text as a map of location to quantity and gives the text back.
     */
    public void editPerformed() {
        Map map = new LinkedHashMap();
        if (value instanceof Map) {
            map.putAll((Map) value);
        } else if (value != null) {
            // "A1,5;B2,3" becomes {A1=5, B2=3}. A pair without exactly one comma, such as "A1" or
            // "A1,5,x", is dropped. A repeated location keeps its first position but takes the
            // last quantity.
            String[] pairs = value.toString().split(";");
            for (int i = 0; i < pairs.length; i++) {
                String[] pair = pairs[i].split(",");
                if (pair.length == 2)
                    map.put(pair[0].trim(), pair[1].trim());
            }
        }
        value = map;
        // If the dialog is cancelled, value stays the map built above, so the text is still
        // rebuilt below in its cleaned-up form.
        super.editPerformed();
        StringBuffer text = new StringBuffer();
        for (Iterator it = ((Map) value).entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            // Entries with a null or blank quantity are left out, so clearing a quantity removes
            // its location.
            if (entry.getValue() == null || entry.getValue().toString().trim().length() == 0)
                continue;
            if (text.length() > 0)
                text.append(';');
            text.append(entry.getKey()).append(',').append(entry.getValue());
        }
        // The value is always text again: {A1=5, B2=3} gives "A1,5;B2,3".
        value = text.toString();
    }
}
