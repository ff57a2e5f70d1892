/*
 * Passes when the server counts at least one employee card for the trimmed ID in the field.
 * Otherwise it tells the user the ID does not exist and moves focus back to the field.
 */
package bb.gui.swing.rule;

import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.HRServerActionManager;

import java.awt.Component;

import javax.swing.JTextField;

/**
 * The employee ID in the field must name an employee.
 */
public class ExistEmployeeIDChecker extends NotEmptyChecker {

    public ExistEmployeeIDChecker(String name, JTextField field) {
        super(name, field);
    }

    public boolean check(Component parent) {
        String id = field.getText().trim();
        try {
            if (HRServerActionManager.getInstance().getEmployeeCardsCountByEmployeeId(id, false) > 0)
                return true;
        } catch (Exception ex) {
            // A failed server call is shown as an error and fails the check, without the not-exist
            // message.
            ClientUtil.showException(parent, ex);
            return false;
        }
        CommonUI.showMessage(parent, BB2Translator.getString("ExistEmployeeIDChecker.NotExist", id));
        field.requestFocus();
        return false;
    }
}
