/*
 * Adds a no-spaces rule on top of the non-empty check. A broken rule is reported with a translated
 * message, and focus moves to the field.
 */
package bb.gui.swing.rule;

import bb.gui.CommonUI;
import bb.gui.i18n.BB2Translator;

import java.awt.Component;

import javax.swing.JTextField;

/**
 * A password must be given and hold no spaces.
 */
public class BB2PasswordChecker extends NotEmptyChecker {

    public BB2PasswordChecker(String name, JTextField field) {
        super(name, field);
    }

    public boolean check(Component parent) {
        // The empty check runs first and reports its own message, so the space test only sees
        // filled-in text.
        if (!super.check(parent))
            return false;
        // Only the space character is tested, so "ab c" fails while a tab passes.
        if (field.getText().indexOf(' ') >= 0) {
            CommonUI.showMessage(parent, BB2Translator.getString("BB2PasswordChecker.NoSpace", name));
            field.requestFocus();
            return false;
        }
        return true;
    }
}
