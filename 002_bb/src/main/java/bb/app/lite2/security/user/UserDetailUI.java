/*
 * Shows one user's account in a detail window, with the account fields, role table and permission
 * tree, and buttons to reset the password, edit, add, copy, and open the user's login or logout
 * log lists. retrieveVO asks the server for the user, roles, permissions and an optional employee
 * card, and stores them in vo. setVO then pushes them into the panes. The button handlers, log
 * lists and print callbacks all read vo, so a user must be loaded before any of them fire. The
 * print framework must call getConcretSettingPane before getConcretGenerator, because the
 * generator is built from the pane that call stores.
 */
package bb.app.lite2.security.user;

import bb.app.lite2.security.permission.PermissionServerActionManager;
import bb.common.BizboxUserVO;
import bb.common.CompanyVO;
import bb.common.Configure;
import bb.common.EmployeeCardVO;
import bb.common.RoleListResult;
import bb.common.User2UserAgent;
import bb.gui.AbstractMainUI;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.GeneralUtil;
import bb.gui.log.oper.LogListUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.security.SecurityUtil;
import bb.gui.security.user.UserPrintSettingPane;
import bb.gui.security.user.UserUIPrintSetting;
import bb.gui.security.user.UserUIVO;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.HRServerActionManager;
import bb.gui.server.LogServerActionManager;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CopyButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class UserDetailUI extends ClientUI implements DetailUI, PrintableDetailUI,
    UserUIPrintSetting {
  BorderLayout layout = new BorderLayout();
  JPanel mainPane = new JPanel();
  ButtonPane windowButtonPane = ButtonPaneFactory.createStandardDetailUIButtonPane(this);
  BorderLayout mainPaneLayout = new BorderLayout();
  JPanel generalPane = new JPanel();
  BorderLayout generalPaneLayout = new BorderLayout();
  /**
   * The loaded user. It is assigned by retrieveVO and setVO, and every action handler, log query
   * and print callback here reads it.
   */
  UserUIVO vo;
  BizboxUserVO userVO = null;
  UserUIMainPane infoPane = new UserUIMainPane();
  BB2UIButton btnResetPassword = new BB2UIButton();
  /**
   * Stays null until getConcretSettingPane runs. getConcretGenerator hands whatever is here to the
   * generator.
   */
  UserPrintSettingPane settingPane;
  CopyButton btnCopy = new CopyButton();

  public UserDetailUI() {
    // Components are laid out before setupWindow runs, so the window setup sees the finished
    // layout.
    init();
    ClientUtil.setupWindow(this);
  }

  private void init() {
    this.setTitle(SecurityUtil.getString("UserUI.Title"));
    this.setLayout(layout);
    mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    mainPane.setLayout(mainPaneLayout);
    generalPane.setLayout(generalPaneLayout);
    generalPaneLayout.setHgap(10);
    generalPaneLayout.setVgap(10);
    mainPaneLayout.setHgap(10);
    mainPaneLayout.setVgap(10);
    layout.setHgap(0);
    this.add(mainPane, BorderLayout.CENTER);
    mainPane.add(infoPane, BorderLayout.CENTER);
    this.add(windowButtonPane, BorderLayout.SOUTH);

    // 初始化重置密码按钮
    btnResetPassword.setIcon(IconStore.RESET_ICON);
    btnResetPassword.setText(SecurityUtil.getString("UserUI.ResetPassword"));
    btnResetPassword.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        resetPasswordAction();
      }
    });
    // Placed with the standard detail buttons. setVO hides it when the shown user is the logged-in
    // user.
    windowButtonPane.getLeftButtonPane().add(btnResetPassword);

    windowButtonPane.getUpdateButton().addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // Opens the edit UI for the same user name, then disposes this window so two views of one
        // user are not left open.
        ClientUI ui =
            UserActionManager.createUpdateUI(UserDetailUI.this, vo.getUserVo().getUserName());
        AbstractMainUI.getInstance().showTab(ui);
        UserDetailUI.this.dispose();
      }
    });
    windowButtonPane.getAddButton().addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // Opens an empty add-user dialog. This window stays open.
        ClientUI ui =
            AddUI.createAddDialog(new AddUserUI(), SecurityUtil.getString("AddUserUI.AddNewUser"));
        AbstractMainUI.getInstance().showTab(ui);
      }
    });

    btnCopy.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // Seeds the add dialog from the shown user: its name is passed as the original user name,
        // together with its comment.
        User2UserAgent agent = new User2UserAgent();
        agent.setOriginalUserName(vo.getUserVo().getUserName());
        agent.setComments(vo.getUserVo().getComment());
        ClientUI ui =
            AddUI.createAddDialog(new AddUserUI(agent), SecurityUtil.getString("AddUserUI.AddNewUser"));
        AbstractMainUI.getInstance().showTab(ui);
      }
    });

    // Clicking the last-login or last-logout field opens that user's log list, filtered to the
    // matching event type.
    infoPane.generalPane.lastLogin.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        login_actionPerformed(e);
      }
    });

    infoPane.generalPane.lastLogout.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        logout_actionPerformed(e);
      }
    });
  }

  private void resetPasswordAction() {
    try {
      // A null result means the prompt was cancelled, and nothing is sent.
      String newPassword =
          CommonUI.getInputText(new JPasswordField(), this,
              SecurityUtil.getString("UserUI.InputNewPassword"));
      if (newPassword == null)
        return;

      // 检查新密码的长度是否符合设置要求
      CompanyVO companyVO = CompanySettingServerActionManager.getInstance().getCompanySettings();
      // Checks the length against the company minimum fetched for each attempt. For example, with
      // a minimum of 6, "abc" has length 3 and is rejected with a message, and no server call is
      // made.
      if (newPassword.length() < companyVO.getPasswordMinLength()) {
        CommonUI.showMessage(this, GeneralUtil.getString("ChangePasswordUI.TooShort",
            "" + companyVO.getPasswordMinLength()));
        return;
      }

      SecurityServerActionManager.getInstance().updateUserPassword(newPassword,
          vo.getUserVo().getUserName());
      CommonUI.showSuccess(this);

    } catch (ServerActionException e) {
      // Server failures while reading settings or updating the password are shown to the user
      // instead of being thrown.
      ClientUtil.showException(this, e);
    }
  }

  @Override
  public Object retrieveVO(Object key) throws ServerActionException {
    String pk = null;
    // A null key reloads the user already shown, so the method needs vo to be set in that case.
    if (key == null)
      pk = vo.getUserVo().getUserName();
    else
      pk = (String) key;

    BizboxUserVO tempvo = null;
    Collection<RoleListResult> roles = null;
    Collection<String> permissions = null;
    // If the name matches the logged-in user (ignoring case), the "BySelf" server calls are used,
    // otherwise the by-name calls. Roles are asked for from index 0 with length Integer.MAX_VALUE,
    // so all of them come back in one page.
    if (ClientContext.getUserName().equalsIgnoreCase(pk)) {
      tempvo = SecurityServerActionManager.getInstance().getUserBySelf();
      roles =
          SecurityServerActionManager.getInstance().findRolesBySelf(
              ClientContext.getLanguageCode(), 0, Integer.MAX_VALUE);
      permissions = SecurityServerActionManager.getInstance().findPermissionsBySelf();
    } else {
      tempvo = SecurityServerActionManager.getInstance().getUserByPk(pk);
      roles =
          SecurityServerActionManager.getInstance().findRolesByUser(pk,
              ClientContext.getLanguageCode(), 0, Integer.MAX_VALUE);
      permissions = SecurityServerActionManager.getInstance().findPermissionsByUser(pk);
    }

    EmployeeCardVO employee = null;
    // The employee card is fetched only when refId is non-blank. A refId of "  " trims to "" and
    // is skipped, which leaves employee null.
    if (tempvo != null && tempvo.getRefId() != null && !"".equals(tempvo.getRefId().trim())) {
      employee =
          HRServerActionManager.getInstance().getEmployeeBasicInfoAndPic(tempvo.getRefId());
    }
    // When the server returns no user, the method returns null and vo keeps its previous value.
    if (tempvo != null) {
      vo = new UserUIVO(tempvo, roles, employee, permissions);
      return vo;
    } else {
      return null;
    }
  }

  @Override
  public Object getLookUpPK(String text) {
    // The lookup text is used unchanged as the primary key, which is the user name.
    return text;
  }

  public void setVO(UserUIVO vo) {
    this.vo = vo;
    // A null argument is ignored, so the panes keep showing the previous user.
    if (vo != null) {
      this.userVO = this.vo.getUserVo();
      this.windowButtonPane.getLookUpPane().setLookupText(this.vo.getUserVo().getUserName());
      this.btnResetPassword.setVisible(!this.vo.isSelf());
      this.infoPane.generalPane.setValue(this.vo);
      this.infoPane.roleTable.installTableData(this.vo.getRoles());
      this.infoPane.tree.installPermissionData(this.vo.getPermissions());
    }
  }

  @Override
  public PrintSettingPane getConcretSettingPane() {
    // Keeps the pane it creates so that getConcretGenerator can build the generator from the same
    // settings.
    return settingPane = new UserPrintSettingPane(this);
  }

  @Override
  public TemplateGenerator getConcretGenerator() {
    return new UserPrintGenerator(settingPane);
  }

  public void login_actionPerformed(ActionEvent e) {
    // A log list without the quick-search pane. Its queries read vo each time they run, so they
    // use the user loaded at query time.
    LogListUI ui = new LogListUI() {
      {
        this.getOperationPane().deleteQuickSearchPane();
      }

      @Override
      public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
        // Filters by user name, by whether the user's type is TYPE_EMPLOYEE, and by the "login"
        // operation. The other text filters are empty strings and both dates are null.
        return LogServerActionManager.getInstance().findLogs(vo.getUserVo().getUserName(), "",
            vo.getUserVo().getType() == Configure.UserType.TYPE_EMPLOYEE, "login", "", "", (Date) null, (Date) null, firstIndex, length);
      }

      @Override
      public int getTotalCount() throws ServerActionException {
        // Passes the same filters as findLogs, so the paging total matches the rows that are
        // returned.
        return LogServerActionManager.getInstance().getLogsCount(vo.getUserVo().getUserName(), "",
            vo.getUserVo().getType() == Configure.UserType.TYPE_EMPLOYEE, "login", "", "", (Date) null, (Date) null);
      }

      @Override
      public String getHeaderTitle() {

        return SecurityUtil.getString("UserUI.AllOperationLogs");
      }
    };
    AbstractMainUI.getInstance().showTab(ui);
  }

  public void logout_actionPerformed(ActionEvent e) {
    // The same as the login list, but filtered to the "logout" operation.
    LogListUI ui = new LogListUI() {
      {
        this.getOperationPane().deleteQuickSearchPane();
      }

      @Override
      public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
        return LogServerActionManager.getInstance().findLogs(vo.getUserVo().getUserName(), "",
            vo.getUserVo().getType() == Configure.UserType.TYPE_EMPLOYEE, "logout", "", "", (Date) null, (Date) null, firstIndex, length);
      }

      @Override
      public int getTotalCount() throws ServerActionException {
        return LogServerActionManager.getInstance().getLogsCount(vo.getUserVo().getUserName(), "",
            vo.getUserVo().getType() == Configure.UserType.TYPE_EMPLOYEE, "logout", "", "", (Date) null, (Date) null);
      }

      @Override
      public String getHeaderTitle() {
        return SecurityUtil.getString("UserUI.AllOperationLogs");
      }
    };
    AbstractMainUI.getInstance().showTab(ui);
  }

  @Override
  public Object[] getTemplatePrintData() {
    // The print template receives the loaded user as its only data element.
    return new Object[] {vo};
  }

  @Override
  public UserUIVO getUIVO() {
    return vo;
  }

  @Override
  public Collection<String> getPermissionsBySelf() throws ServerActionException {
    // Permission lookups for printing go through PermissionServerActionManager. retrieveVO uses
    // SecurityServerActionManager instead.
    return PermissionServerActionManager.getInstance().findPermissionsBySelf();
  }

  @Override
  public Collection<String> getPerrmissionsByUser(String userName) throws ServerActionException {
    return PermissionServerActionManager.getInstance().findPermissionsByUser(userName);
  }
}
