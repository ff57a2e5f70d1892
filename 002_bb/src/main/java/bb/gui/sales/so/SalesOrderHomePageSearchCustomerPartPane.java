/*
 * Searches the part records of a customer picked from the customer address browser and lists them
 * in a five-column table. The rows are declared as VendorPartVO, so the customer ID and customer
 * part number columns read the vendorId and vendorPartNumber properties under pk. The customer ID
 * is not required; an empty one goes to the server unchanged, and find and count share it.
 */
package bb.gui.sales.so;

import bb.common.Constant;
import bb.common.VendorPartVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Home page search of the parts of a customer (the customer's part numbers of our parts).
 */
public class SalesOrderHomePageSearchCustomerPartPane extends HomePageMultiRowSearchPane {

	public SalesOrderHomePageSearchCustomerPartPane() {
		super(new String[] { SalesUtil.getString("CustomerPart.CustomerID") },
				new JComponent[] { new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER) },
				SalesUtil.getString("SalesOrderHomePageSearchCustomerPartPane.2Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		ClientUtil.trimWindowTextFields(this);
		// Read after trimWindowTextFields runs and captured as a final for every page fetch and
		// the count.
		final String customerId = ((AddressBrowserPickPane) getInputComponent(0)).getText();
		AbstractListUI ui = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// The count below takes the same customer ID, so the total and pages agree.
				return SalesServerActionManager.getInstance().findCustomerParts(customerId, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getCustomerPartsCount(customerId);
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("SalesOrderHomePageSearchCustomerPartPane.Title");
			}

			protected Class getVOClass() {
				// The row class must have the pk, partNumber, partType and partFrom properties
				// named in createTable.
				return VendorPartVO.class;
			}

			protected AbstractActionManager createActionManager() {
				return new DefaultActionManager(this);
			}

			protected TTable createTable() {
				// Columns appear in the order added, all centered. Each key is the list's prefix
				// plus a property path.
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// The labels come from CustomerPart keys while the properties are the vendor
				// fields of the row class, so the displayed customer data is read from vendorId
				// and vendorPartNumber.
				attributes.add(HyperElementTable.createClientProperty(prefix + "pk.vendorId", SalesUtil.getString("CustomerPart.CustomerID"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "pk.vendorPartNumber", SalesUtil.getString("CustomerPart.CustomerPartNumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "partNumber", SalesUtil.getString("CustomerPart.PartNumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "partType", SalesUtil.getString("CustomerPart.PartType"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "partFrom", SalesUtil.getString("CustomerPart.PartFrom"), false, new CenteredRenderer()));
				HyperElementTable table = new HyperElementTable();
				// Attributes are registered before initExtendColumn is called.
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageSearchCustomerPartPane.Title"));
		return ui;
	}
}
