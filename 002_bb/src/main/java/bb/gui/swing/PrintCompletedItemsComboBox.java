package bb.gui.swing;

/**
 * Whether completed items print: yes or no.
 */
public class PrintCompletedItemsComboBox extends YesNoComboBox {

    private static final long serialVersionUID = 1L;

    public PrintCompletedItemsComboBox() {
        // Starts at yes, so completed items print unless the user changes it.
        super(true);
    }
}
