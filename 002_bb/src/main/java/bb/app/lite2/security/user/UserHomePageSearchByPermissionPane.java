/*
 * A home-page pane with two rows, a permission text field and a language combo box, that opens a
 * list of user and role rows matching a permission. The list reads both row values each time it
 * queries. Its table shows the permission, role and user columns through the matching renderers.
 */
package bb.app.lite2.security.user;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.LanguageComboBox;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.security.SecurityUtil;
import bb.gui.security.user.UserRolePermissionListResultListUI;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.swing.renderer.PermissionRenderer;
import bb.gui.swing.renderer.RoleRenderer;
import bb.gui.swing.renderer.UserRenderer;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class UserHomePageSearchByPermissionPane
    extends HomePageMultiRowSearchPane
  {

  public UserHomePageSearchByPermissionPane() {
    // The labels and the components are matched by position: the text field is row 0 and the
    // language box is row 1. getPermissionId and getLanguage read those indexes.
    super(new String[] {SecurityUtil.getString("UserHomePageSearchByEmployeeIDPane.Permission"),
        SecurityUtil.getString("UserHomePageSearchByEmployeeIDPane.Language")}, 
        new JComponent[] {new JTextField(), new LanguageComboBox()},
        SecurityUtil.getString("UserHomePageSearchByEmployeeIDPane.2SearchUserPermission"));

  }

  @Override
  public ClientUI getSearchResultUI() throws ServerActionException {
    UserRolePermissionListResultListUI ui = new UserRolePermissionListResultListUI() {
      private String getPermissionId() {
        // Cast to String, so a row value of another type throws ClassCastException when a query
        // runs.
        return (String) this.getValue(0);
      }

      private String getLanguage() {
        return (String) this.getValue(1);
      }

      @Override
      public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
        // The language selects the language of the names returned. The count query below receives
        // only the permission id.
        return SecurityServerActionManager.getInstance().findUserRoleByPermission(getPermissionId(),
            getLanguage(), firstIndex, length);
      }

      @Override
      public int getTotalCount() throws ServerActionException {
        return SecurityServerActionManager.getInstance().getUserRoleCountByPermission(
            getPermissionId());
      }

      @Override
      public Collection getDataOnQuickSearch(String permissionId, int firstIndex, int maxLength)
          throws ServerActionException {
        // Quick search swaps in the typed permission id but keeps the language chosen on the home
        // page.
        return SecurityServerActionManager.getInstance().findUserRoleByPermission(permissionId,
            getLanguage(), firstIndex, maxLength);
      }

      @Override
      public int getCountOnQuickSearch(String permissionId) throws ServerActionException {
        return SecurityServerActionManager.getInstance().getUserRoleCountByPermission(permissionId);
      }

      @Override
      public String getQuickSearchTitle(String searchText) {
        // The quick-search title and the header use the same resource text and do not include the
        // search text.
        return SecurityUtil.getString("UserHomePageSearchByEmployeeIDPane.2SearchUserPermission");
      }
      @Override
      public String getHeaderTitle() {
        return SecurityUtil.getString("UserHomePageSearchByEmployeeIDPane.2SearchUserPermission");
      }

      @Override
      protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        // Every column property name starts with "bb2.". For example, "userName" becomes
        // "bb2.userName".
        String prefix = "bb2.";
        // The id and user columns get type-specific renderers. The two name columns pass true in
        // the renderer's place.
        attributes.add(HyperElementTable.createClientProperty(prefix + "permissionId",
            SecurityUtil.getString("PermissionVO.PermissionID"), false, new PermissionRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "permissionName",
            SecurityUtil.getString("PermissionVO.Name"), false, true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "roleId",
            SecurityUtil.getString("RoleVO.RoleID"), false, new RoleRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix + "roleName",
            SecurityUtil.getString("RoleVO.RoleName"), false, true));
        attributes.add(HyperElementTable.createClientProperty(prefix + "userName",
            CompanySettingsUtil.getString("BizboxUserListResult.UserName"), false,
            new UserRenderer()));
        // The attributes must be registered before initExtendColumn builds the columns from them.
        table.registerElementClassAttributes(attributes);
        table.initExtendColumn();
        return table;
      }
    };
    return ui;
  }
}
