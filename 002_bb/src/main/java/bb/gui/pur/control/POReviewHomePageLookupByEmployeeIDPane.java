/*
 * Checks that an approval exists for the typed employee ID, showing the no-data message and
 * returning null when it does not. It then opens the update wizard, which reads the same record
 * from the server a second time.
 */
package bb.gui.pur.control;

import bb.common.PurchaseOrderApprovalVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

/**
 * Opens the reviewer record of the employee ID typed in.
 */
@SuppressWarnings("serial")
public class POReviewHomePageLookupByEmployeeIDPane extends HomePageSingleTextFieldSearchPane {

	public POReviewHomePageLookupByEmployeeIDPane() {
		super(PurchasingUtil.getString("POReviewHomePageLookupByEmployeeIDPane.Super"), false);
	}

	protected ClientUI getSearchResultUI(String input) throws ServerActionException {
		PurchaseOrderApprovalVO vo = PurchasingServerActionManager.getInstance().getPurchaseOrderApprovalByEmployeeId(input);
		if (vo == null) {
			CommonUI.showNoData(this);
			return null;
		}
		return POReviewActionManager.createUpdateUI(this, vo.getEmployeeId());
	}
}
