/*
 * Home page search with one text field. getSearchResultUI builds a boilerplate list whose rows and
 * count come from server queries that take the typed text along with the paging arguments. The
 * list reuses SOBoilerPlateListUI for its columns and actions and overrides only the two queries.
 */
package bb.gui.sales.so.boilerplate;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

/**
 * Lists the sales order boilerplates whose ID starts with the text typed in (all of them for an
 * empty text).
 */
@SuppressWarnings("serial")
public class SOBoilerPlateHomePageByBoilerPlateIDSearchPane extends HomePageSingleTextFieldSearchPane {

	public SOBoilerPlateHomePageByBoilerPlateIDSearchPane() {
		super(SalesUtil.getString("SOBoilerPlateHomePageByBoilerPlateIDSearchPane.Super"), true);
	}

	/**
	 * input is captured by the anonymous list, so every page and count it reads uses the same
	 * text.
	 */
	protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
		SOBoilerPlateListUI ui = new SOBoilerPlateListUI() {
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return SalesServerActionManager.getInstance().findSalesOrderBPBybpID(input, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getSalesOrderBPCountBybpID(input);
			}
		};
		// The window title and the header both show the typed text as the bundle argument; the
		// header is set here rather than by overriding getHeaderTitle.
		ui.setTitle(SalesUtil.getString("SOBoilerPlateHomePageByBoilerPlateIDSearchPane.Title", input));
		ui.setHeaderTitle(SalesUtil.getString("SOBoilerPlateHomePageByBoilerPlateIDSearchPane.Title", input));
		return ui;
	}
}
