/*
 * Opens a paged list of GL approvers. An anonymous AccountingListUI fetches each page and the
 * total count from the server on demand.
 */
package bb.gui.acc.gl;

import bb.common.GeneralLedgerApprovalVO;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingListUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * Lists the employees who approve GL transactions, with the limit of each.
 */
public class GLHomePageSearchAllGLApprovalPane extends HomePageBaseSearchPane {

	public GLHomePageSearchAllGLApprovalPane() {
		super(AccountingUtil.getString("GLHomePageSearchAllGLApprovalPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		// These strings name the GeneralLedgerApprovalVO columns shown, in this order.
		AccountingListUI ui = new AccountingListUI(GeneralLedgerApprovalVO.class, new String[] { "employeeId", "userName", "approveLimit", "comments" }) {
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				// Only the slice starting at firstIndex and length rows long is requested, so each
				// page costs a server call.
				return AccountingServerActionManager.getInstance().findAllGeneralLedgerApproval(firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				// The count is fetched separately from the pages and sizes the paging.
				return AccountingServerActionManager.getInstance().getAllGeneralLedgerApprovalCount();
			}
		};
		ui.setTitle(AccountingUtil.getString("GLHomePageSearchAllGLApprovalPane.Title"));
		ui.setHeaderTitle(AccountingUtil.getString("GLHomePageSearchAllGLApprovalPane.Title"));
		return ui;
	}
}
