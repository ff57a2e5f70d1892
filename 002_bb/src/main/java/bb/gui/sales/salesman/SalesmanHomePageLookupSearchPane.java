/*
 * Turns the text typed into a home page search field into the update screen of one salesman, found
 * by numeric salesman ID.
 */
package bb.gui.sales.salesman;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

/**
 * Opens the salesman of the ID typed in.
 */
@SuppressWarnings("serial")
public class SalesmanHomePageLookupSearchPane extends HomePageSingleTextFieldSearchPane {

	public SalesmanHomePageLookupSearchPane() {
		super(SalesUtil.getString("SalesmanHomePageLookupSearchPane.Super"), false);
	}

	/**
	 * Returns null, so no screen opens, when the field is blank or is not an integer. Otherwise
	 * the trimmed text is parsed, so " 42 " becomes 42, and handed to
	 * SalesmanActionManager.createUpdateUI.
	 */
	protected ClientUI getSearchResultUI(String input) throws ServerActionException {
		String label = SalesUtil.getString("SalesmanListUI.SalesmanID");
		if (ClientUtil.isNullString(label, input, this) || !ClientUtil.isInteger(label, getTextField(), this)) {
			return null;
		}
		return SalesmanActionManager.createUpdateUI(this, Integer.parseInt(input.trim()));
	}
}
