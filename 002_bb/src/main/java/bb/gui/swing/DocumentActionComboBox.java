package bb.gui.swing;

/**
 * A choice of the actions recorded on documents, for searching the document log.
 */
public class DocumentActionComboBox extends GeneralComboBox {

    private static final long serialVersionUID = 1L;

    public DocumentActionComboBox(String[] actions) {
        // Labels are looked up under this class name as the key prefix.
        super(actions, "DocumentActionComboBox");
    }
}
