/*
 * Offers a one-field home page lookup of customer RFQs by number and builds the paged result list
 * for it. The constructor gives the parent pane one label, one text field and a button caption.
 * When the search runs, getSearchResultUI reads the trimmed number once and captures it in an
 * anonymous AbstractListUI. That list's page query, count and table layout all work from that one
 * value, and the caller supplies the page start and size.
 */
package bb.gui.sales.quote;

import bb.common.SGCustRequestForQuoteListResult;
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
 * Home page look up of the customer RFQs (requests for quote sent through the SG portal) by number.
 */
public class QuoteHomePageCRfqLookupPane extends HomePageMultiRowSearchPane {

	public QuoteHomePageCRfqLookupPane() {
		super(new String[] { SalesUtil.getString("CustomerRfq.CRFQNumber") },
				new JComponent[] { new JTextField() },
				SalesUtil.getString("QuoteHomePageCRfqLookupPane.2Lookup"));
	}

	/**
	 * Builds a new list on every search, so each run captures the field's text as it stands at
	 * that moment. Typing into the field afterwards does not change a list already built.
	 */
	public ClientUI getSearchResultUI() throws ServerActionException {
		// Runs before the field is read, so any change it makes to the window's text fields is
		// seen by the read below.
		ClientUtil.trimWindowTextFields(this);
		final String crfqNumber = ((JTextField) getInputComponent(0)).getText().trim();
		AbstractListUI ui = new AbstractListUI(false) {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// Passes the number and an empty second criterion. getTotalCount must send the
				// same two values, or the total would not describe the rows the pages come from.
				return SalesServerActionManager.getInstance().findCustomerCRFQListResults(crfqNumber, "", firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getCustomerCRFQListResultsCount(crfqNumber, "");
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("QuoteHomePageCRfqLookupPane.Title");
			}

			protected Class getVOClass() {
				return SGCustRequestForQuoteListResult.class;
			}

			protected AbstractActionManager createActionManager() {
				return new DefaultActionManager(this);
			}

			protected TTable createTable() {
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				// Each of the nine columns pairs a property name built on prefix with a localized
				// header and a renderer. The date uses DateRenderer, the free-text name and
				// comments use LeftRenderer, and the rest use CenteredRenderer. The ArrayList
				// keeps the order of these adds.
				attributes.add(HyperElementTable.createClientProperty(prefix + "crfqNumber", SalesUtil.getString("CustomerRfq.CRFQNumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "crfqDate", SalesUtil.getString("CustomerRfq.Date"), false, new DateRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "quoteNumber", SalesUtil.getString("CustomerRfq.QuoteNumber"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "custID", SalesUtil.getString("CustomerRfq.CustomerID"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "name", SalesUtil.getString("CustomerRfq.Name"), false, new LeftRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "contactName", SalesUtil.getString("CustomerRfq.Contact"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "userEmail", SalesUtil.getString("CustomerRfq.Email"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "phone", SalesUtil.getString("CustomerRfq.Phone"), false, new CenteredRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix + "comments", SalesUtil.getString("CustomerRfq.Comments"), false, new LeftRenderer()));
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		// Uses the same key as getHeaderTitle, so the window title and the list header show the
		// same text.
		ui.setTitle(SalesUtil.getString("QuoteHomePageCRfqLookupPane.Title"));
		return ui;
	}
}
