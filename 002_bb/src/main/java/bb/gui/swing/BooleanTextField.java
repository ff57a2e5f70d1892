/*
 * Shows a boolean as the translated Yes or No in a display field and keeps the value itself, so
 * getValue does not depend on the text.
 */
package bb.gui.swing;

import bb.gui.i18n.BB2Translator;

/**
 * Read-only field showing a yes/no value in words.
 */
public class BooleanTextField extends DisplayTextField {

    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from the text, which is in the user's language.
     */
    private boolean value = false;

    public BooleanTextField() {
        this(false);
    }

    public BooleanTextField(boolean value) {
        super();
        setValue(value);
    }

    public void setValue(boolean value) {
        this.value = value;
        setText(value ? BB2Translator.getString("YesNoComboBox.Yes") : BB2Translator.getString("YesNoComboBox.No"));
    }

    /**
     * A null value shows as "No".
     */
    public void setValue(Boolean value) {
        setValue(value != null && value.booleanValue());
    }

    public boolean getValue() {
        return value;
    }
}
