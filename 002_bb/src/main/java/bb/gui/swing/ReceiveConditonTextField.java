/*
 * Displays a received item's condition by keeping the raw condition code and showing its label
 * from GeneralComboBox.getLabelString under the "ReceiveConditonComboBox" prefix.
 */
package bb.gui.swing;

/**
 * Shows the condition of a received item, translated.
 */
public class ReceiveConditonTextField extends DisplayTextField {

    private static final long serialVersionUID = 1L;

    private String condition = "";

    public ReceiveConditonTextField() {
        super();
    }

    public void setText(String condition) {
        // Null is stored as empty, so getText never returns null.
        this.condition = condition == null ? "" : condition;
        super.setText(GeneralComboBox.getLabelString("ReceiveConditonComboBox", this.condition));
    }

    public String getText() {
        return condition;
    }
}
