/*
 * Fails a field whose text is null or only blanks, asking for input under the given name; name and
 * field are protected so subclasses can reuse them.
 */
package bb.gui.swing.rule;

import bb.gui.CommonUI;

import java.awt.Component;

import javax.swing.JTextField;

/**
 * The field must not be empty.
 */
public class NotEmptyChecker implements Checker {

    protected String name;

    protected JTextField field;

    public NotEmptyChecker(String name, JTextField field) {
        this.name = name;
        this.field = field;
    }

    public boolean check(Component parent) {
        if (field.getText() == null || field.getText().trim().length() == 0) {
            CommonUI.showInputRequied(field, name);
            return false;
        }
        return true;
    }
}
