/*
 * Strips leading and trailing blanks from the field's text in place and never fails.
 */
package bb.gui.swing.rule;

import java.awt.Component;

import javax.swing.text.JTextComponent;

/**
 * Trims the field's text; it always passes.
 */
public class TrimTextChecker implements Checker {

    private JTextComponent field;

    public TrimTextChecker(JTextComponent field) {
        this.field = field;
    }

    public boolean check(Component parent) {
        String text = field.getText();
        // The text is set only when trimming changes it, so an already trimmed field fires no
        // document events.
        if (text != null && !text.equals(text.trim()))
            field.setText(text.trim());
        return true;
    }
}
