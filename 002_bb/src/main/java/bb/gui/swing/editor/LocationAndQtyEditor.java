package bb.gui.swing.editor;

import bb.gui.i18n.BB2Translator;

/**
 * Edits the quantities of a part by location. The arguments ("part|true") name the row property
 * that holds the part and whether new locations may be added.
 */
public class LocationAndQtyEditor extends MapEditor {

    private static final long serialVersionUID = 1L;

    private String partProperty = "part";

    public LocationAndQtyEditor() {
        this("part");
    }

    public LocationAndQtyEditor(String args) {
        super(args);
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
}
