/*
 * Offers a home page search of requests for RMA that are not yet approved, narrowed by number, and
 * builds the paged result list for it. The constructor supplies one label, a text field and a
 * button caption. On search, getSearchResultUI trims and captures the number in an anonymous
 * AbstractListUI. That list calls findRRMA and getRRMACount with the number plus a fixed status
 * criterion. Its ten columns are the same as in the RMA number lookup.
 */
package bb.gui.sales.rrma;

import bb.common.RRMAListResult;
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
 * Home page search of the requests for RMA not approved yet, by number.
 */
public class RrmaHomePageSearchNotApprovedRrmaByPk extends HomePageMultiRowSearchPane {

	public RrmaHomePageSearchNotApprovedRrmaByPk() {
		super(new String[] { SalesUtil.getString("Rrma.RRMANumber") },
				new JComponent[] { new JTextField() },
				SalesUtil.getString("RrmaHomePageSearchNotApprovedRrmaByPk.2Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// Runs before the field is read, so the read below sees the field after this step.
		ClientUtil.trimWindowTextFields(this);
		// Trimmed and captured once. Each search builds a fresh list around the value current at
		// that time.
		final String rrmaNumber = ((JTextField) getInputComponent(0)).getText().trim();
		AbstractListUI ui = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// The second criterion is fixed to the literal "NOT APPROVED". The number comes
				// first and the other five criteria are empty strings. The paging pair from the
				// caller closes the list.
				return SalesServerActionManager.getInstance().findRRMA(rrmaNumber, "NOT APPROVED", "", "", "", "", "", firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				// Must carry the same literal and the same empty criteria as the page query, or
				// the total would not describe these pages.
				return SalesServerActionManager.getInstance().getRRMACount(rrmaNumber, "NOT APPROVED", "", "", "", "", "");
			}

			public String getHeaderTitle() {
				// Unlike the number lookup, this title does not include the number, so the header
				// is the same for every search.
				return SalesUtil.getString("RrmaHomePageSearchNotApprovedRrmaByPk.Title");
			}

			protected Class getVOClass() {
				return RRMAListResult.class;
			}

			protected AbstractActionManager createActionManager() {
				return new DefaultActionManager(this);
			}

			protected TTable createTable() {
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// Column list in display order. DateRenderer is used for the RMA date,
				// LeftRenderer for comments, and CenteredRenderer for the rest, including status.
				attributes.add(HyperElementTable.createClientProperty(prefix + "rrmaNumber", SalesUtil.getString("Rrma.RRMANumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "rrmaDate", SalesUtil.getString("Rrma.Date"), false, new DateRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "customerId", SalesUtil.getString("Rrma.CustomerID"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "invoiceNumber", SalesUtil.getString("Rrma.InvoiceNumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "salesOrderNumber", SalesUtil.getString("Rrma.SONumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "project", SalesUtil.getString("Rrma.Project"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "requester", SalesUtil.getString("Rrma.Requester"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "salesman", SalesUtil.getString("Rrma.Salesman"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "status", SalesUtil.getString("Rrma.Status"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "comments", SalesUtil.getString("Rrma.Comments"), false, new LeftRenderer()));
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		// Same key as getHeaderTitle, so the window title and the list header match.
		ui.setTitle(SalesUtil.getString("RrmaHomePageSearchNotApprovedRrmaByPk.Title"));
		return ui;
	}
}
