/*
 * Keeps the raw generation type as its text while showing the label GeneralComboBox gives it, so
 * getText returns the stored code, never the label, and null becomes empty.
 */
package bb.gui.swing;

/**
 * Shows how new part numbers are made, translated.
 */
public class PartNumberGenerateTypeTextField extends DisplayTextField {

    private static final long serialVersionUID = 1L;

    private String type = "";

    public PartNumberGenerateTypeTextField() {
        super();
    }

    public void setText(String type) {
        this.type = type == null ? "" : type;
        super.setText(GeneralComboBox.getLabelString("PartNumberGenerateTypeComboBox", this.type));
    }

    public String getText() {
        return type;
    }
}
