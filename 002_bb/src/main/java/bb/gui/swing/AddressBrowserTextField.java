package bb.gui.swing;

/**
 * The address link field of the application package, under the name its users import.
 */
public class AddressBrowserTextField extends bb.app.lite2.swing.AddressBrowserTextField {

    private static final long serialVersionUID = 1L;

    public AddressBrowserTextField() {
        super();
    }

    /**
     * The type is passed on unchanged; its meaning lies with the superclass.
     */
    public AddressBrowserTextField(String type) {
        super(type);
    }
}
