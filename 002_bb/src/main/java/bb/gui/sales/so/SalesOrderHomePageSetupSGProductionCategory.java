/*
 * Searches the production categories by category text and lists them in a four-column table. Rows
 * are declared as SGCategoryVO, and createTable binds each column to one of its properties by
 * name. The trimmed category is passed to both the find and the count calls, which must stay in
 * step so that the total matches the pages.
 */
package bb.gui.sales.so;

import bb.common.SGCategoryVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Home page search of the production categories of the SG portal.
 */
public class SalesOrderHomePageSetupSGProductionCategory extends HomePageMultiRowSearchPane {

	public SalesOrderHomePageSetupSGProductionCategory() {
		super(new String[] { SalesUtil.getString("SGCategory.Category") },
				new JComponent[] { new JTextField() },
				SalesUtil.getString("SalesOrderHomePageSetupSGProductionCategory.2Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		ClientUtil.trimWindowTextFields(this);
		// An empty category is not rejected and goes to the server unchanged.
		final String category = ((JTextField) getInputComponent(0)).getText().trim();
		AbstractListUI ui = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// The find and count method names differ, but both take the same category value.
				return SalesServerActionManager.getInstance().findSGCategorys(category, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getSGCategorysCountByCategory(category);
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("SalesOrderHomePageSetupSGProductionCategory.Title");
			}

			protected Class getVOClass() {
				// The category, comments, lastChangeUser and lastChangeDate properties named in
				// createTable must exist on this class.
				return SGCategoryVO.class;
			}

			protected AbstractActionManager createActionManager() {
				return new DefaultActionManager(this);
			}

			protected TTable createTable() {
				// Columns appear in the order added. The key fields are centered, comments are
				// left aligned and the change date uses DateRenderer.
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				attributes.add(HyperElementTable.createClientProperty(prefix + "category", SalesUtil.getString("SGCategory.Category"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "comments", SalesUtil.getString("SGCategory.Comments"), false, new LeftRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "lastChangeUser", SalesUtil.getString("SGCategory.LastChangeUser"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "lastChangeDate", SalesUtil.getString("SGCategory.LastChangeDate"), false, new DateRenderer()));
				HyperElementTable table = new HyperElementTable();
				// Attributes are registered before initExtendColumn is called on the table.
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageSetupSGProductionCategory.Title"));
		return ui;
	}
}
