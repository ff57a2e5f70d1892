/*
 * Defines a user list screen on top of AbstractListUI by supplying its action manager, localized
 * header title, row value class and table. createTable builds a HyperElementTable from the column
 * descriptors returned by getTableAttribute. Each descriptor pairs a property path, built from the
 * inherited prefix, with a localized header and, for most columns, a renderer. The class stays
 * abstract, so a subclass must supply whatever AbstractListUI still leaves open.
 */
package bb.app.lite2.security.user;

import bb.common.BizboxUserListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.security.SecurityUtil;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.TimeRenderer;
import bb.gui.swing.UserStatusRenderer;
import bb.gui.swing.renderer.EmployeeRenderer;
import bb.gui.swing.renderer.UserRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class UserListUI extends AbstractListUI{

	@Override
	protected AbstractActionManager createActionManager() {
		// The action manager is given this list UI, so its actions are tied to this instance.
		return new UserActionManager(this);
	}

	@Override
	public String getHeaderTitle() {
		return SecurityUtil.getString("UserListUI.HeaderTitle");
	}

	@Override
	protected Class getVOClass() {
		return BizboxUserListResult.class;
	}

	@Override
	protected TTable createTable() {
		final HyperElementTable table = new HyperElementTable();
		// Column attributes are registered first, and initExtendColumn then runs on a table that
		// already has them.
		table.registerElementClassAttributes(getTableAttribute());
		table.initExtendColumn();
		return table;
	}

	/**
	 * Builds eleven column descriptors in the order they are registered; a subclass can override
	 * this to change the columns.
	 */
	protected ArrayList<ElementAttribute> getTableAttribute() {
		ArrayList<ElementAttribute> att = new ArrayList<>();
		att.add(HyperElementTable.createClientProperty(prefix + "userName",
				CompanySettingsUtil.getString("BizboxUserListResult.UserName"),false,new UserRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "refId",
				CompanySettingsUtil.getString("BizboxUserListResult.EmployeeID"),false,new EmployeeRenderer()));
		// The two-argument form, used here and for ip and comment, passes no renderer.
		att.add(HyperElementTable.createClientProperty(prefix + "systemUserName",
				CompanySettingsUtil.getString("BizboxUserListResult.SystemUserName")));
		att.add(HyperElementTable.createClientProperty(prefix + "createTime",
				CompanySettingsUtil.getString("BizboxUserListResult.CreateDate"),false,new DateRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "expireDate",
				CompanySettingsUtil.getString("BizboxUserListResult.ExpireDate"),false,new DateRenderer()));
		// Unlike the plain property paths around it, this path has an Object: segment naming
		// bb.gui.security.UserStatus before the property name.
		att.add(HyperElementTable.createClientProperty(prefix + "Object:bb.gui.security.UserStatus:status",
				CompanySettingsUtil.getString("BizboxUserListResult.Status"),false,new UserStatusRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "locked",
				CompanySettingsUtil.getString("BizboxUserListResult.Locked"),false,new BooleanRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "lastLogin",
				CompanySettingsUtil.getString("BizboxUserListResult.LoginTime"),false,new TimeRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "lastLogout",
				CompanySettingsUtil.getString("BizboxUserListResult.LogoutTime"),false,new TimeRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "ip",
				CompanySettingsUtil.getString("BizboxUserListResult.LastLoginIP")));
		att.add(HyperElementTable.createClientProperty(prefix + "comment",
				CompanySettingsUtil.getString("BizboxUserListResult.Comment")));

		return att;
	}
}
