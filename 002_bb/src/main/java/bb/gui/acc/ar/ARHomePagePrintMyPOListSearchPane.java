/*
 * Prints together the invoices in the user's print list, loading them page by page into the list
 * wrapped by the print screen.
 */
package bb.gui.acc.ar;

import bb.app.lite2.acc.ar.ARHomePagePrintARListUI;
import bb.app.lite2.acc.ar.ARHomePagePrintARUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * Prints together the invoices put in the user's print list.
 */
public class ARHomePagePrintMyPOListSearchPane extends HomePageBaseSearchPane {

	public ARHomePagePrintMyPOListSearchPane() {
		super(AccountingUtil.getString("ARHomePagePrintMyPOListSearchPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		ARHomePagePrintARListUI list = new ARHomePagePrintARListUI() {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				// Loads only the page asked for, starting at firstIndex.
				return AccountingServerActionManager.getInstance().findMyPrintListAR(firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance().getMyPrintListARCount();
			}
		};
		return new ARHomePagePrintARUI(list);
	}
}
