/*
 * The print dialog's input: one user name field, filled at first with the user that ui shows.
 * checkInputAndGetData turns the name into a UserUIVO in the inherited data field, which
 * UserPrintGenerator reads. When the name matches the shown user, ignoring case, that user's
 * UserUIVO is reused. Otherwise the user and roles are fetched from the server, and the
 * permissions come from ui.
 */
package bb.gui.security.user;

import bb.common.BizboxUserVO;
import bb.common.RoleListResult;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.security.SecurityUtil;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.TableLayout;

import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Asks which user to print; it starts with the user shown. The data is the UserUIVO of that user.
 */
public class UserPrintSettingPane extends PrintSettingPane {

    private UserUIPrintSetting ui;

    private JTextField txtUserName = new JTextField();

    public UserPrintSettingPane(UserUIPrintSetting ui) {
        this.ui = ui;
        setLayout(new TableLayout(30, 20));
        add(new JLabel(SecurityUtil.getString("UserPrintSettingPane.UserName")));
        add(txtUserName);
        if (ui.getUIVO() != null)
            txtUserName.setText(ui.getUIVO().getUserVo().getUserName());
    }

    public boolean checkInputAndGetData() throws Exception {
        ClientUtil.trimWindowTextFields(this);
        String userName = txtUserName.getText();
        UserUIVO shown = ui.getUIVO();
        // A case-insensitive match reuses the loaded data, so "Admin" typed for the shown user
        // "admin" needs no server call.
        if (shown != null && shown.getUserVo().getUserName().equalsIgnoreCase(userName)) {
            data = shown;
            return true;
        }
        BizboxUserVO user = SecurityServerActionManager.getInstance().getUserByPk(userName);
        // An unknown user shows a message and returns false, leaving data as it was.
        if (user == null) {
            CommonUI.showMessage(this, SecurityUtil.getString("UserActionManager.NoUserFound"));
            return false;
        }
        Collection<RoleListResult> roles = SecurityServerActionManager.getInstance().findRolesByUser(userName,
                ClientContext.getLanguageCode(), 0, Integer.MAX_VALUE);
        // When the name is the logged-in user's own, ignoring case, the permissions come from
        // getPermissionsBySelf; otherwise ui looks them up for that user.
        Collection<String> permissions = userName.equalsIgnoreCase(ClientContext.getUserName())
                ? ui.getPermissionsBySelf() : ui.getPerrmissionsByUser(userName);
        data = new UserUIVO(user, roles, null, permissions);
        return true;
    }

    public String getPrintDialogTitle() {
        return SecurityUtil.getString("UserPrintSettingPane.Title");
    }

    public String getPrintFileName() {
        // The printed file is named after the trimmed text in the field.
        return txtUserName.getText();
    }
}
