/*
 * Lists the sale items on record for one customer, chosen through a customer picker.
 * getSearchResultUI captures the picked customer ID as a final local and hands it to an anonymous
 * AbstractListUI. That subclass's queryFromServer fetches pages of SGSaleItemVO rows, and its
 * getTotalCount asks the server for the matching count with the same ID. createTable declares the
 * table columns, and the title set on the UI repeats the header text followed by the customer ID.
 */
package bb.gui.sales.so;

import bb.common.Constant;
import bb.common.SGSaleItemVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2NumberRenderer;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Home page search of the historical equipments (SG sale items) of a customer.
 */
public class SGCustomerSalesItemHomePageSearchPane extends HomePageMultiRowSearchPane {

	/**
	 * One label and one input component; index 0 of both arrays is the customer picker that is
	 * read back below.
	 */
	public SGCustomerSalesItemHomePageSearchPane() {
		super(new String[] { SalesUtil.getString("SGCustomerSalesItem.CustomerID") },
				new JComponent[] { new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER) },
				SalesUtil.getString("SGCustomerSalesItemHomePageSearchPane.2Search"));
	}

	/**
	 * Unlike the catalog search, this method does not check for an empty customer ID: whatever the
	 * picker holds, including an empty string, is passed to both server calls.
	 */
	public ClientUI getSearchResultUI() throws ServerActionException {
		ClientUtil.trimWindowTextFields(this);
		// The ID is read once here, and the list UI keeps this value for every later page fetch
		// and count.
		final String customerId = ((AddressBrowserPickPane) getInputComponent(0)).getText();
		AbstractListUI ui = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// firstIndex and maxLength come from the list UI and are passed through unchanged;
				// the customer ID is the only filter.
				return SalesServerActionManager.getInstance().findSGSaleItems(customerId, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getSGSaleItemsCount(customerId);
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("SGCustomerSalesItemHomePageSearchPane.Title") + " " + customerId;
			}

			// Names the row type for the rows that queryFromServer returns.
			protected Class getVOClass() {
				return SGSaleItemVO.class;
			}

			protected AbstractActionManager createActionManager() {
				return new DefaultActionManager(this);
			}

			protected TTable createTable() {
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// Each column key is the inherited prefix plus a property name; quantity uses
				// BB2NumberRenderer, dateShipped uses DateRenderer, description is left-aligned,
				// and the rest are centered.
				attributes.add(HyperElementTable.createClientProperty(prefix + "custID", SalesUtil.getString("SGCustomerSalesItem.CustomerID"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "partNumber", SalesUtil.getString("SGCustomerSalesItem.PartNumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "revision", SalesUtil.getString("SGCustomerSalesItem.Revision"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "description", SalesUtil.getString("SGCustomerSalesItem.Description"), false, new LeftRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "serialNumber", SalesUtil.getString("SGCustomerSalesItem.SerialNumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "modelNumber", SalesUtil.getString("SGCustomerSalesItem.ModelNumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "quantity", SalesUtil.getString("SGCustomerSalesItem.Quantity"), false, new BB2NumberRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "salesOrderNumber", SalesUtil.getString("SGCustomerSalesItem.SONumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "custPONumber", SalesUtil.getString("SGCustomerSalesItem.CustomerPO"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "dateShipped", SalesUtil.getString("SGCustomerSalesItem.DateShipped"), false, new DateRenderer()));
				// The table is created, given the attribute list, and only then has
				// initExtendColumn called on it.
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		ui.setTitle(SalesUtil.getString("SGCustomerSalesItemHomePageSearchPane.Title") + " " + customerId);
		return ui;
	}
}
