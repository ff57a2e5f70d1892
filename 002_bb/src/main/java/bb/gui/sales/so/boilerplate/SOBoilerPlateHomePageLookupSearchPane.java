/*
 * Passes the typed ID, trimmed, to the shared edit-window builder of SOBoilerPlateActionManager,
 * which shows a message and yields null when no boilerplate has that ID.
 */
package bb.gui.sales.so.boilerplate;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

/**
 * Opens the sales order boilerplate of the ID typed in.
 */
@SuppressWarnings("serial")
public class SOBoilerPlateHomePageLookupSearchPane extends HomePageSingleTextFieldSearchPane {

	public SOBoilerPlateHomePageLookupSearchPane() {
		super(SalesUtil.getString("SOBoilerPlateHomePageLookupSearchPane.Super"), false);
	}

	protected ClientUI getSearchResultUI(String input) throws ServerActionException {
		// Surrounding spaces are removed, matching the add pane, which stores IDs trimmed.
		return SOBoilerPlateActionManager.createUpdateUI(this, input.trim());
	}
}
