/*
 * Compares the two texts exactly, without trimming. On a mismatch it shows a message with the name
 * and fails.
 */
package bb.gui.swing.rule;

import bb.gui.CommonUI;
import bb.gui.i18n.BB2Translator;

import java.awt.Component;

import javax.swing.JTextField;

/**
 * The two fields must hold the same text, as a password and its confirmation.
 */
public class TextEqualChecker implements Checker {

    private String name;

    private JTextField field;

    private JTextField other;

    public TextEqualChecker(String name, JTextField field, JTextField other) {
        this.name = name;
        this.field = field;
        this.other = other;
    }

    public boolean check(Component parent) {
        if (!field.getText().equals(other.getText())) {
            CommonUI.showMessage(parent, BB2Translator.getString("TextEqualChecker.NotEqual", name));
            // Focus goes to the second field, the confirmation, so it is the one retyped.
            other.requestFocus();
            return false;
        }
        return true;
    }
}
