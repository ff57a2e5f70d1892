/*
 * Builds an anonymous list of every sales code. Its paging callbacks read one window of rows at a
 * time and the total count from the server. Rows are SalesCodeVO objects, actions come from
 * DefaultActionManager, and the table has seven columns.
 */
package bb.gui.sales.salescode;

import bb.common.SalesCodeVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2NumberRenderer;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Home page search of all the sales codes.
 */
public class SalesCodeHomePageSearchPane extends HomePageBaseSearchPane {

	public SalesCodeHomePageSearchPane() {
		super(SalesUtil.getString("SalesCodeHomePageSearchPane.2Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		AbstractListUI ui = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// The start index and page length come from the list; there is no filter.
				return SalesServerActionManager.getInstance().findAllSalesCode(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				// The count covers all sales codes, matching the unfiltered query above.
				return SalesServerActionManager.getInstance().getAllSalesCodeCount();
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("SalesCodeHomePageSearchPane.Title");
			}

			// Declares SalesCodeVO as the row type of this list.
			protected Class getVOClass() {
				return SalesCodeVO.class;
			}

			protected AbstractActionManager createActionManager() {
				return new DefaultActionManager(this);
			}

			protected TTable createTable() {
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// Column keys are the list prefix plus SalesCodeVO property names. IDs are
				// centered and names and comments are left-aligned.
				attributes.add(HyperElementTable.createClientProperty(prefix + "salesCodeId", SalesUtil.getString("SalesCode.SalesCodeID"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "salesCodeName", SalesUtil.getString("SalesCode.Name"), false, new LeftRenderer()));
				// The addressId and addressName properties appear under the customer ID and
				// customer name labels.
				attributes.add(HyperElementTable.createClientProperty(prefix + "addressId", SalesUtil.getString("SalesCode.CustomerID"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "addressName", SalesUtil.getString("SalesCode.CustomerName"), false, new LeftRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "employeeId", SalesUtil.getString("SalesCode.EmployeeID"), false, new CenteredRenderer()));
				// The commission rate is the one column drawn by BB2NumberRenderer.
				attributes.add(HyperElementTable.createClientProperty(prefix + "commissionRate", SalesUtil.getString("SalesCode.CommissionRate"), false, new BB2NumberRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "comments", SalesUtil.getString("SalesCode.Comments"), false, new LeftRenderer()));
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		// Only the window title is set; the header text comes from the getHeaderTitle override.
		ui.setTitle(SalesUtil.getString("SalesCodeHomePageSearchPane.Title"));
		return ui;
	}
}
