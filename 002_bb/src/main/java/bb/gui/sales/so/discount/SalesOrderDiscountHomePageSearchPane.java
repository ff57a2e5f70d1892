/*
 * Home page search listing all part discounts, built without its own list class. An anonymous
 * AbstractListUI supplies the paged server query and count, the row VO class, a generic action
 * manager and three table columns. Each row is keyed by a composite pk of discount code and
 * customer type, whose parts are shown through nested property paths.
 */
package bb.gui.sales.so.discount;

import bb.common.PartDiscountVO;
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
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Home page search of all the discount codes (discount rate by discount code and customer type).
 */
public class SalesOrderDiscountHomePageSearchPane extends HomePageBaseSearchPane {

	public SalesOrderDiscountHomePageSearchPane() {
		super(SalesUtil.getString("SalesOrderDiscountHomePageSearchPane.2Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		AbstractListUI ui = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return SalesServerActionManager.getInstance().findAllPartDiscount(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getAllPartDiscountCount();
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("SalesOrderDiscountHomePageSearchPane.Title");
			}

			// Tells the list that its rows hold PartDiscountVO objects.
			protected Class getVOClass() {
				return PartDiscountVO.class;
			}

			protected AbstractActionManager createActionManager() {
				// There are no discount-specific actions; the generic manager handles the rows.
				return new DefaultActionManager(this);
			}

			protected TTable createTable() {
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// pk.dCode is a nested path: the dCode of the row's pk object, after prefix;
				// pk.customerType below works the same way.
				attributes.add(HyperElementTable.createClientProperty(prefix + "pk.dCode", SalesUtil.getString("PartDiscount.DiscountCode"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "pk.customerType", SalesUtil.getString("PartDiscount.CustomerType"), false, new CenteredRenderer()));
				// The rate is shown with the application's number renderer.
				attributes.add(HyperElementTable.createClientProperty(prefix + "discountRate", SalesUtil.getString("PartDiscount.DiscountRate"), false, new BB2NumberRenderer()));
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		// Only the window title is set here; the header text comes from getHeaderTitle.
		ui.setTitle(SalesUtil.getString("SalesOrderDiscountHomePageSearchPane.Title"));
		return ui;
	}
}
