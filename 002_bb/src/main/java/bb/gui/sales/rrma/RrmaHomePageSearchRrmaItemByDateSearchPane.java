/*
 * Offers a home page search of RMA request items for one customer between two dates, and builds
 * the paged result list for it. The constructor gives the parent pane three labels and three
 * components: a customer picker, a From date picker that starts at ClientUtil.getMonthFirstDay(),
 * and a To date picker. On search, getSearchResultUI captures the customer ID and both dates in an
 * anonymous AbstractListUI. That list sends them to findRrmaItems for pages and to
 * getRrmaItemsCount for the total. The eleven item columns match the date-only item search.
 */
package bb.gui.sales.rrma;

import bb.common.Constant;
import bb.common.RRMAItemListResult;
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
import bb.gui.swing.JDatePicker;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Home page search of the request for RMA items of a customer (or all) required between two dates.
 */
public class RrmaHomePageSearchRrmaItemByDateSearchPane extends HomePageMultiRowSearchPane {

	public RrmaHomePageSearchRrmaItemByDateSearchPane() {
		// Labels and components pair up by position: index 0 is the customer, 1 is From and 2 is
		// To. The reads in getSearchResultUI rely on this order.
		super(new String[] { SalesUtil.getString("Rrma.CustomerID"),
				SalesUtil.getString("SalesOrderHomePageByDateSearchPane.From"),
				SalesUtil.getString("SalesOrderHomePageByDateSearchPane.To") },
				new JComponent[] { new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER), new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker() },
				SalesUtil.getString("RrmaHomePageSearchRrmaItemByDateSearchPane.2Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// Runs before any input is read, so the customer text below is taken after the window's
		// text fields are processed.
		ClientUtil.trimWindowTextFields(this);
		// Read as the picker returns it, without a separate trim. The captured string stays fixed
		// for this list.
		final String customerId = ((AddressBrowserPickPane) getInputComponent(0)).getText();
		// The indexes are one higher than in the date-only search because the customer picker
		// comes first.
		final Date fromDate = ((JDatePicker) getInputComponent(1)).getSelectedDate();
		final Date toDate = ((JDatePicker) getInputComponent(2)).getSelectedDate();
		AbstractListUI ui = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// Same argument layout as the date-only item search, except that customerId fills
				// the fourth position, after null and two empty strings. The true flags, the dates
				// and the paging pair are unchanged.
				return SalesServerActionManager.getInstance().findRrmaItems(null, "", "", customerId, "", "", "", "", true, fromDate, toDate, true, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				// Mirrors the page query without the final true and the paging pair. The customer
				// ID must sit in the same fourth position here, or the count would cover different
				// rows.
				return SalesServerActionManager.getInstance().getRrmaItemsCount(null, "", "", customerId, "", "", "", "", true, fromDate, toDate);
			}

			public String getHeaderTitle() {
				// A fixed localized title. Neither the customer nor the dates are shown in the
				// header.
				return SalesUtil.getString("RrmaHomePageSearchRrmaItemByDateSearchPane.Title");
			}

			protected Class getVOClass() {
				return RRMAItemListResult.class;
			}

			protected AbstractActionManager createActionManager() {
				return new DefaultActionManager(this);
			}

			protected TTable createTable() {
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// Eleven columns in the order added. BB2NumberRenderer formats quantity and unit
				// price, DateRenderer the two dates, LeftRenderer the description, and
				// CenteredRenderer everything else.
				attributes.add(HyperElementTable.createClientProperty(prefix + "rrmaNumber", SalesUtil.getString("Rrma.RRMANumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "rrmaItemNumber", SalesUtil.getString("Rrma.Item"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "rrmaDate", SalesUtil.getString("Rrma.Date"), false, new DateRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "customerId", SalesUtil.getString("Rrma.CustomerID"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "itemDescription", SalesUtil.getString("Rrma.Description"), false, new LeftRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "orderedQty", SalesUtil.getString("Rrma.Quantity"), false, new BB2NumberRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "costPerUnit", SalesUtil.getString("Rrma.UnitPrice"), false, new BB2NumberRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "deliveryDate", SalesUtil.getString("Rrma.DeliveryDate"), false, new DateRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "salesOrderNumber", SalesUtil.getString("Rrma.SONumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "invoiceNumber", SalesUtil.getString("Rrma.InvoiceNumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "status", SalesUtil.getString("Rrma.Status"), false, new CenteredRenderer()));
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		// Shares its key with getHeaderTitle, so the title and the header agree.
		ui.setTitle(SalesUtil.getString("RrmaHomePageSearchRrmaItemByDateSearchPane.Title"));
		return ui;
	}
}
