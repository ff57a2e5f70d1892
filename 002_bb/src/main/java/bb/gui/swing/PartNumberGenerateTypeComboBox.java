package bb.gui.swing;

/**
 * How new part numbers are made: typed by hand, by sequence or by category.
 */
public class PartNumberGenerateTypeComboBox extends GeneralComboBox {

    private static final long serialVersionUID = 1L;

    public PartNumberGenerateTypeComboBox(String[] types) {
        // PartNumberGenerateTypeTextField looks its labels up by this key, so the two must match.
        super(types, "PartNumberGenerateTypeComboBox");
    }
}
