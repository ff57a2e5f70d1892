/*
 * Abstract paged list of PermissionListResult rows. The home-page search panes subclass it to
 * supply the paged query and the total count. This class fixes the row type, header and table
 * columns, and it gives row actions to PermissionActionManager, which opens a read-only detail
 * view. The table has four columns: ID, description, related roles and related users. Extra
 * columns can be added at run time.
 */
package bb.app.lite2.security.permission;

import bb.common.PermissionListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.security.SecurityUtil;
import bb.gui.security.permission.PermissionRelatedRoleRenderer;
import bb.gui.security.permission.PermissionRelatedUserRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.PermissionDescriptionRenderer;
import bb.gui.swing.renderer.PermissionRenderer;

import java.util.ArrayList;
import java.util.List;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class PermissionListUI extends AbstractListUI {

	public PermissionListUI() {
		super(false);
	}

	@Override
	protected AbstractActionManager createActionManager() {
		// Each list gets its own action manager bound to itself, so detail actions are opened from
		// this list.
		return new PermissionActionManager(this);
	}

	@Override
	public String getHeaderTitle() {
		return SecurityUtil.getString("PermissionListUI.Permission");
	}

	@Override
	protected Class getVOClass() {
		return PermissionListResult.class;
	}

	@Override
	public TTable createTable() {
		HyperElementTable table = new HyperElementTable();
		List<ElementAttribute> atts = new ArrayList<ElementAttribute>();
		// Columns are registered as properties of BB2Node elements. The ID column is drawn by
		// PermissionRenderer.
		atts.add(HyperElementTable.createClientProperty("bb2.permissionId", SecurityUtil.getString("PermissionVO.PermissionID"), false, new PermissionRenderer(), (Integer) 20));
		{
			// The description column is built through a different overload, and its renderer is
			// then set by class name, not by instance.
			ElementAttribute desc = HyperElementTable.createClientProperty("bb2.description", SecurityUtil.getString("PermissionVO.Description"), false, true, (Integer) 50);
			desc.setRendererClass(PermissionDescriptionRenderer.class.getName());
			atts.add(desc);
		}
		// The related-role and related-user column keys are formed from "bb2.text:" plus the
		// localized heading, so the key differs by client language. Their cells are drawn by the
		// related role and user renderers.
		atts.add(HyperElementTable.createClientProperty("bb2.text:" + SecurityUtil.getString("PermissionListUI.RelatedRole"), SecurityUtil.getString("PermissionListUI.RelatedRole"), false, new PermissionRelatedRoleRenderer(), false, true, false, (Integer) 20));
		atts.add(HyperElementTable.createClientProperty("bb2.text:" + SecurityUtil.getString("PermissionListUI.RelateUser"), SecurityUtil.getString("PermissionListUI.RelateUser"), false, new PermissionRelatedUserRenderer(), false, true, false, (Integer) 20));

		table.registerElementClassAttributes(BB2Node.class, atts);
		//允许修改、动态增加列
		table.initExtendColumn();
		return table;
	}

	@Override
	public String getQuickSearchTitle(String input) {
		// The quick-search title is the localized message, a space, the input and a period; for
		// input "ab" it ends in " ab.".
		return SecurityUtil.getString("PermissionListUI.PermissionsofpermissionIdstart") + " " + input + ".";
	}

}
