package bb.gui.swing;

/**
 * Which address of the customer a statement prints.
 */
public class PrintAddressComboBox extends GeneralComboBox {

    private static final long serialVersionUID = 1L;

    public PrintAddressComboBox() {
        // The stored values are these strings, with BILL TO listed first.
        super(new String[] { "BILL TO", "SHIP TO" });
    }
}
