/*
 * Searches the sales catalog parts by part number and catalog, without tying them to a customer.
 * getSearchResultUI trims both inputs, captures them as final locals, and returns an anonymous
 * AbstractListUI. That list fetches pages of SGPartCatalogResult rows and their total count from
 * SalesServerActionManager. Both server calls take the catalog first and the part number second,
 * which is the reverse of the field order on screen.
 */
package bb.gui.sales.so;

import bb.common.SGPartCatalogResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DefaultActionManager;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Home page search of the parts of the sales catalogs, by part number and catalog.
 */
public class SGPartCatalogSearchHomePage extends HomePageMultiRowSearchPane {

	public SGPartCatalogSearchHomePage() {
		// Index 0 is the part number browse pane and index 1 is the catalog text field, matching
		// the getInputComponent calls below.
		super(new String[] { SalesUtil.getString("SGPartCatalog.PartNumber"),
				SalesUtil.getString("SGPartCatalog.Catalog") },
				new JComponent[] { new PartNumberBrowsePane(), new JTextField() },
				SalesUtil.getString("SGPartCatalogSearchHomePage.2Search"));
	}

	/**
	 * Neither input is required, so both may reach the server as empty strings.
	 */
	public ClientUI getSearchResultUI() throws ServerActionException {
		ClientUtil.trimWindowTextFields(this);
		// Both values are trimmed and then reused by the list UI for every page and for the count.
		final String partNumber = ((PartNumberBrowsePane) getInputComponent(0)).getText().trim();
		final String catalog = ((JTextField) getInputComponent(1)).getText().trim();
		AbstractListUI ui = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// The argument order is catalog, then part number, and getTotalCount uses the same
				// order, so the pages and the total describe the same filter.
				return SalesServerActionManager.getInstance().findSGPartCatalogResults(catalog, partNumber, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getSGPartCatalogResultsCount(catalog, partNumber);
			}

			public String getHeaderTitle() {
				// The header shows a fixed title with no search value appended.
				return SalesUtil.getString("SGPartCatalogSearchHomePage.Title");
			}

			protected Class getVOClass() {
				return SGPartCatalogResult.class;
			}

			protected AbstractActionManager createActionManager() {
				return new DefaultActionManager(this);
			}

			protected TTable createTable() {
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// These are the customer catalog search's columns without the customer ID and
				// condition columns; description is left-aligned and the others are centered.
				attributes.add(HyperElementTable.createClientProperty(prefix + "partNumber", SalesUtil.getString("SGPartCatalog.PartNumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "partType", SalesUtil.getString("SGPartCatalog.PartType"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "revision", SalesUtil.getString("SGPartCatalog.Revision"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "description", SalesUtil.getString("SGPartCatalog.Description"), false, new LeftRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "catalog", SalesUtil.getString("SGPartCatalog.Catalog"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "name", SalesUtil.getString("SGPartCatalog.Name"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "productCode", SalesUtil.getString("SGPartCatalog.ProductCode"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "commodityCode", SalesUtil.getString("SGPartCatalog.CommodityCode"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "unit", SalesUtil.getString("SGPartCatalog.Unit"), false, new CenteredRenderer()));
				// The attributes are registered on a new table before initExtendColumn is called.
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		ui.setTitle(SalesUtil.getString("SGPartCatalogSearchHomePage.Title"));
		return ui;
	}
}
