/*
 * Opens a paged list of every incoterm from the home page. getSearchResultUI builds an anonymous
 * AbstractListUI. Its queryFromServer fetches one page by start index and length, and its
 * getTotalCount gives the full count, so the list can page through all incoterms. Row actions go
 * to an IncotermActionManager bound to that list.
 */
package bb.gui.sales.incoterm;

import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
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
 * Lists all incoterms.
 */
@SuppressWarnings("serial")
public class IncotermHomePageAllSearchPane extends HomePageBaseSearchPane {

	public IncotermHomePageAllSearchPane() {
		super(SalesUtil.getString("IncotermHomePageAllSearchPane.Super"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		AbstractListUI ui = new AbstractListUI(false) {
			private static final long serialVersionUID = 1L;

			// firstIndex and maxLength are passed straight to the server, so each call returns one
			// page of the list.
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return SalesServerActionManager.getInstance().findAllIncoterms(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getAllIncotermsCount();
			}

			protected AbstractActionManager createActionManager() {
				return new IncotermActionManager(this);
			}

			// Two columns: the incoterm code, centred, and the description, which takes any spare
			// width. Both property keys are built on the list's prefix.
			protected TTable createTable() {
				ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
				attributes.add(HyperElementTable.createClientProperty(prefix + "id", SalesUtil.getString("IncotermAddPane.Incoterm"), false, new CenteredRenderer()));
				ElementAttribute description = HyperElementTable.createClientProperty(prefix + "description", SalesUtil.getString("IncotermAddPane.Description"));
				description.setExtraWidthAssignable(true);
				attributes.add(description);
				HyperElementTable table = new HyperElementTable();
				table.registerElementClassAttributes(attributes);
				table.initExtendColumn();
				return table;
			}
		};
		// The window title and the header title use the same text.
		ui.setTitle(SalesUtil.getString("IncotermHomePageAllSearchPane.Title"));
		ui.setHeaderTitle(SalesUtil.getString("IncotermHomePageAllSearchPane.Title"));
		return ui;
	}
}
