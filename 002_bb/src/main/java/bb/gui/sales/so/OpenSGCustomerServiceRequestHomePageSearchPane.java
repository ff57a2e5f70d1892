/*
 * Builds, on each search, a paged list screen of the open customer service requests; the pane
 * itself has no inputs. The list's queryFromServer passes its firstIndex and maxLength straight to
 * the server's open-request query, and getTotalCount asks the server separately for the number of
 * open requests. Rows are SGCustomerServiceRequestVO objects shown in the table that createTable
 * declares, with default actions bound to the list.
 */
package bb.gui.sales.so;

import bb.common.SGCustomerServiceRequestVO;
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
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Home page search of the open customer service requests of the SG (customer service) portal.
 */
public class OpenSGCustomerServiceRequestHomePageSearchPane extends HomePageBaseSearchPane {

	public OpenSGCustomerServiceRequestHomePageSearchPane() {
		super(SalesUtil.getString("OpenSGCustomerServiceRequestHomePageSearchPane.2Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// The false argument goes to the list base class as is; the anonymous subclass supplies
		// the data source, count, titles, row type, action manager and table.
		AbstractListUI ui = new AbstractListUI(false) {

			// Both paging values are forwarded unchanged, e.g. firstIndex 20 and maxLength 20
			// reach the server query as 20 and 20.
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return SalesServerActionManager.getInstance().findOpenSGCustomerServiceRequests(firstIndex, maxLength);
			}

			// The total comes from its own server call, not from the size of a fetched page.
			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getOpenSGCustomerServiceRequestsCount();
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("OpenSGCustomerServiceRequestHomePageSearchPane.Title");
			}

			// Row class of the items that queryFromServer returns.
			protected Class getVOClass() {
				return SGCustomerServiceRequestVO.class;
			}

			// Default actions bound to this list.
			protected AbstractActionManager createActionManager() {
				return new DefaultActionManager(this);
			}

			// Each column is a property of the row VO named as the list's prefix plus the field
			// name, e.g. prefix + "csrDate" for the date column. All ten columns are registered
			// with false and differ only in field, label key and renderer: the date uses
			// DateRenderer, the description is left-aligned and the other eight are centered.
			protected TTable createTable() {
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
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
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(attributes);
				// Called after the columns are registered on the table.
				table.initExtendColumn();
				return table;
			}
		};
		// The screen title uses the same key as getHeaderTitle.
		ui.setTitle(SalesUtil.getString("OpenSGCustomerServiceRequestHomePageSearchPane.Title"));
		return ui;
	}
}
