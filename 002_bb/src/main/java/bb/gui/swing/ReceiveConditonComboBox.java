package bb.gui.swing;

/**
 * The condition of a received item.
 */
public class ReceiveConditonComboBox extends GeneralComboBox {

    private static final long serialVersionUID = 1L;

    public ReceiveConditonComboBox() {
        // These codes are stored as they are; the text field finds their labels by this class
        // name.
        super(new String[] { "NOT_CHECKED", "GOOD", "DAMAGED" });
    }
}
