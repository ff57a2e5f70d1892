/*
 * Searches customer service requests by request number, customer, status and a date range.
 * getSearchResultUI reads five inputs into final locals and builds an anonymous AbstractListUI.
 * Its queryFromServer and getTotalCount call SalesServerActionManager with the same nine filter
 * arguments, and only the fetch adds the paging pair. Four of those nine positions are always
 * empty strings, so only the number, customer, status and the two dates change with user input.
 * Rows are SGCustomerServiceRequestVO values shown in the ten columns that createTable declares.
 */
package bb.gui.sales.so;

import bb.common.Constant;
import bb.common.SGCustomerServiceRequestVO;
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
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Home page search of the customer service requests by request number, customer, status and date.
 */
public class SGCustomerServiceRequestHomePageSearchByDatePane extends HomePageMultiRowSearchPane {

	public SGCustomerServiceRequestHomePageSearchByDatePane() {
		// Five labels pair by index with five components: 0 is the request number, 1 the customer
		// picker, 2 the status text, 3 the From date and 4 the To date. The From picker starts at
		// ClientUtil.getMonthFirstDay(), the To picker is created without a date, and both labels
		// reuse the sales order date pane's text keys.
		super(new String[] { SalesUtil.getString("SGCustomerServiceRequest.CSRNumber"),
				SalesUtil.getString("SGCustomerServiceRequest.CustomerID"),
				SalesUtil.getString("SGCustomerServiceRequest.Status"),
				SalesUtil.getString("SalesOrderHomePageByDateSearchPane.From"),
				SalesUtil.getString("SalesOrderHomePageByDateSearchPane.To") },
				new JComponent[] { new JTextField(), new AddressBrowserPickPane(Constant.CVAddressType.CUSTOMER), new JTextField(), new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker() },
				SalesUtil.getString("SGCustomerServiceRequestHomePageSearchByDatePane.2Search"));
	}

	/**
	 * No field is required; empty text and whatever dates the pickers return are all sent on as
	 * filters.
	 */
	public ClientUI getSearchResultUI() throws ServerActionException {
		ClientUtil.trimWindowTextFields(this);
		// The text fields are trimmed, so surrounding spaces never reach the server; the customer
		// picker text is taken as it is.
		final String csrNumber = ((JTextField) getInputComponent(0)).getText().trim();
		final String customerId = ((AddressBrowserPickPane) getInputComponent(1)).getText();
		final String status = ((JTextField) getInputComponent(2)).getText().trim();
		// The dates are read from the pickers once and kept for every page fetch and for the
		// count.
		final Date fromDate = ((JDatePicker) getInputComponent(3)).getSelectedDate();
		final Date toDate = ((JDatePicker) getInputComponent(4)).getSelectedDate();
		AbstractListUI ui = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// The arguments must stay in the same order as in getTotalCount below, apart from
				// firstIndex and maxLength; otherwise the count would describe a different result
				// set than the rows.
				return SalesServerActionManager.getInstance().findSGCustomerServiceRequestsByDate(csrNumber, customerId, "", "", "", status, "", fromDate, toDate, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getSGCustomerServiceRequestsCountByDate(csrNumber, customerId, "", "", "", status, "", fromDate, toDate);
			}

			public String getHeaderTitle() {
				// Unlike the customer searches, the header title does not append any search value.
				return SalesUtil.getString("SGCustomerServiceRequestHomePageSearchByDatePane.Title");
			}

			protected Class getVOClass() {
				return SGCustomerServiceRequestVO.class;
			}

			protected AbstractActionManager createActionManager() {
				return new DefaultActionManager(this);
			}

			protected TTable createTable() {
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// csrDate uses DateRenderer and description uses LeftRenderer, and every other
				// column is centered; all keys start with the inherited prefix.
				attributes.add(HyperElementTable.createClientProperty(prefix + "csrNumber", SalesUtil.getString("SGCustomerServiceRequest.CSRNumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "csrDate", SalesUtil.getString("SGCustomerServiceRequest.Date"), false, new DateRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "custID", SalesUtil.getString("SGCustomerServiceRequest.CustomerID"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "partNumber", SalesUtil.getString("SGCustomerServiceRequest.PartNumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "serial", SalesUtil.getString("SGCustomerServiceRequest.Serial"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "description", SalesUtil.getString("SGCustomerServiceRequest.Description"), false, new LeftRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "serviceType", SalesUtil.getString("SGCustomerServiceRequest.ServiceType"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "priority", SalesUtil.getString("SGCustomerServiceRequest.Priority"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "status", SalesUtil.getString("SGCustomerServiceRequest.Status"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "requestor", SalesUtil.getString("SGCustomerServiceRequest.Requestor"), false, new CenteredRenderer()));
				// Follows the same build order as the other search tables: create the table,
				// register the attributes, then call initExtendColumn.
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		ui.setTitle(SalesUtil.getString("SGCustomerServiceRequestHomePageSearchByDatePane.Title"));
		return ui;
	}
}
