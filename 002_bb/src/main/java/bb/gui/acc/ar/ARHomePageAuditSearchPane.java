/*
 * Lists, page by page, the receivables waiting to be audited, fetching each page and the total
 * from the server.
 */
package bb.gui.acc.ar;

import bb.app.lite2.acc.ar.ARAuditListUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * The receivables waiting to be audited.
 */
public class ARHomePageAuditSearchPane extends HomePageBaseSearchPane {

	public ARHomePageAuditSearchPane() {
		super(AccountingUtil.getString("ARHomePageAuditSearchPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		ARAuditListUI ui = new ARAuditListUI() {
			// Loads only the page asked for, starting at firstIndex.
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return AccountingServerActionManager.getInstance().findARToAudit(firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				// The total number of receivables to audit, which the pager uses.
				return AccountingServerActionManager.getInstance().getARToAuditCount();
			}
		};
		ui.setTitle(AccountingUtil.getString("ARAuditListUI.ARtoAudit"));
		return ui;
	}
}
