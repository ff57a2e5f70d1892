/*
 * Opens a paged list of GLAutoApproveVO rows when the search runs. The anonymous AccountingListUI
 * asks the server for one page at a time through findAllGLAutoApprove and for the row count
 * through getAllGLAutoApproveCount. The column names are property names of the VO, shown in the
 * given order.
 */
package bb.gui.acc.gl;

import bb.common.GLAutoApproveVO;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingListUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * Lists the system GL types with whether their entries are approved automatically, and by whom.
 */
public class AllAutoGLApprovedBySearchPane extends HomePageBaseSearchPane {

	public AllAutoGLApprovedBySearchPane() {
		super(AccountingUtil.getString("AllAutoGLApprovedBySearchPane.Search"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		AccountingListUI ui = new AccountingListUI(GLAutoApproveVO.class, new String[] { "glType", "glCat", "description", "autoApprove", "approvedBy" }) {
			// firstIndex and length pick one page. The count from getTotalCount has to cover the
			// same rows as these pages.
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return AccountingServerActionManager.getInstance().findAllGLAutoApprove(firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return AccountingServerActionManager.getInstance().getAllGLAutoApproveCount();
			}
		};
		ui.setTitle(AccountingUtil.getString("AllAutoGLApprovedBySearchPane.Title"));
		ui.setHeaderTitle(AccountingUtil.getString("AllAutoGLApprovedBySearchPane.Title"));
		return ui;
	}
}
