/*
 * Builds a home page search for one customer's catalog parts, using a customer picker and a
 * catalog text field. When the search runs, getSearchResultUI reads both inputs and stops if no
 * customer ID is given. Otherwise it returns a list UI whose anonymous subclass asks
 * SalesServerActionManager for the rows page by page, and for the total count, using the same two
 * filters. The customer ID and catalog are captured as final locals, so the list keeps the values
 * from the moment of the search even if the fields are edited afterwards.
 */
package bb.gui.sales.so;

import bb.common.Constant;
import bb.common.SGPartCatalogResult;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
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
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Home page search of the sales catalog parts of a customer.
 */
public class SGCustomerCatalogSearchHomePage extends HomePageMultiRowSearchPane {

	public SGCustomerCatalogSearchHomePage() {
		// The label array and the component array are parallel: label 0 goes with the customer
		// picker and label 1 with the catalog field, and getInputComponent below reads them back
		// by these same indices.
		super(new String[] { SalesUtil.getString("SGPartCatalog.CustomerID"),
				SalesUtil.getString("SGPartCatalog.Catalog") },
				new JComponent[] { new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER), new JTextField() },
				SalesUtil.getString("SGCustomerCatalogSearchHomePage.2Search"));
	}

	/**
	 * Shows a message and returns null when no customer ID is picked; otherwise returns a paged
	 * list of SGPartCatalogResult rows for that customer, narrowed by the catalog text.
	 */
	public ClientUI getSearchResultUI() throws ServerActionException {
		// Runs before any field is read, so the values taken below come after the window's text
		// fields have been processed.
		ClientUtil.trimWindowTextFields(this);
		final String customerId = ((AddressBrowserPickPane) getInputComponent(0)).getText();
		// The catalog text is trimmed, so a field holding only spaces becomes an empty string and
		// is sent as that to both server calls.
		final String catalog = ((JTextField) getInputComponent(1)).getText().trim();
		// Only the customer ID is required; an empty catalog still goes on to the search.
		if (customerId == null || customerId.length() == 0) {
			CommonUI.showMessage(this, SalesUtil.getString("SGCustomerCatalog.MissingCustomerID"));
			return null;
		}
		AbstractListUI ui = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// Takes the same customer and catalog as getTotalCount, so the count and the
				// fetched pages describe one result set; firstIndex and maxLength come from the
				// list UI and are passed through unchanged.
				return SalesServerActionManager.getInstance().findSGPartCatalogResultsforCustomerID(customerId, catalog, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getSGPartCatalogResultsforCustomerIDCount(customerId, catalog);
			}

			public String getHeaderTitle() {
				// Uses the same text as the title set below, so the header and the window title
				// both read as the title string, a space, and the customer ID.
				return SalesUtil.getString("SGCustomerCatalogSearchHomePage.Title") + " " + customerId;
			}

			protected Class getVOClass() {
				return SGPartCatalogResult.class;
			}

			protected AbstractActionManager createActionManager() {
				return new DefaultActionManager(this);
			}

			protected TTable createTable() {
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// Each column key is the inherited prefix plus a property name, labelled with the
				// SalesUtil resource text; code columns use CenteredRenderer, and the free-text
				// description and condition columns use LeftRenderer.
				attributes.add(HyperElementTable.createClientProperty(prefix + "custID", SalesUtil.getString("SGPartCatalog.CustomerID"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "partNumber", SalesUtil.getString("SGPartCatalog.PartNumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "partType", SalesUtil.getString("SGPartCatalog.PartType"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "revision", SalesUtil.getString("SGPartCatalog.Revision"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "description", SalesUtil.getString("SGPartCatalog.Description"), false, new LeftRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "catalog", SalesUtil.getString("SGPartCatalog.Catalog"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "name", SalesUtil.getString("SGPartCatalog.Name"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "productCode", SalesUtil.getString("SGPartCatalog.ProductCode"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "commodityCode", SalesUtil.getString("SGPartCatalog.CommodityCode"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "unit", SalesUtil.getString("SGPartCatalog.Unit"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "conditionDes", SalesUtil.getString("SGPartCatalog.Condition"), false, new LeftRenderer()));
				// The whole attribute list is registered on a new table before initExtendColumn is
				// called.
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		ui.setTitle(SalesUtil.getString("SGCustomerCatalogSearchHomePage.Title") + " " + customerId);
		return ui;
	}
}
