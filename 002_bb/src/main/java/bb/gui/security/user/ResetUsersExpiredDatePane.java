/*
 * A home-page row with a date picker and a button. getSearchResultUI requires a date, asks for
 * confirmation, has the server set the expire date of all users with batchUpdateExpiredDate, and
 * then reports success. Each path that returns gives null.
 */
package bb.gui.security.user;

import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.security.SecurityUtil;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageSingleRowSearchPane;

import java.util.Date;

/**
 * Sets the expire date of all users to the date picked, once the user confirms.
 */
public class ResetUsersExpiredDatePane extends HomePageSingleRowSearchPane {

    public ResetUsersExpiredDatePane() {
        // Passes the field label, the picker and the button text to the single-row pane.
        super(SecurityUtil.getString("ResetUsersExpiredDatePane.ExpireDate"), new JDatePicker(),
                SecurityUtil.getString("ResetUsersExpiredDatePane.ResetUsersExpiredDate"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        Date date = ((JDatePicker) getComponent()).getSelectedDate();
        if (date == null) {
            CommonUI.showMessage(this, SecurityUtil.getString("ResetUsersExpiredDatePane.DateRequired"));
            return null;
        }
        // Declining the confirmation changes nothing on the server.
        if (!CommonUI.showYesNoConfirm(this, SecurityUtil.getString("ResetUsersExpiredDatePane.Confirm")))
            return null;
        // A server error is thrown to the caller before the success message.
        SecurityServerActionManager.getInstance().batchUpdateExpiredDate(date);
        CommonUI.showSuccess(this);
        return null;
    }
}
