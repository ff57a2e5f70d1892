/*
 * Treats the typed text as an exact employee ID and opens that reviewer's update wizard.
 */
package bb.gui.sales.rma;

import bb.common.RMAReviewVO;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

/**
 * Opens the reviewer record of the employee ID typed in.
 */
@SuppressWarnings("serial")
public class RMAReviewHomePageLookupByEmployeeIDPane extends HomePageSingleTextFieldSearchPane {

	public RMAReviewHomePageLookupByEmployeeIDPane() {
		super(SalesUtil.getString("RMAReviewHomePageLookupByEmployeeIDPane.Super"), false);
	}

	/**
	 * The record is read here only to test that it exists; createUpdateUI reads it again, so the
	 * server is asked twice. A missing record shows the no-data message and returns null.
	 */
	protected ClientUI getSearchResultUI(String input) throws ServerActionException {
		RMAReviewVO vo = SalesServerActionManager.getInstance().getRMAReviewVO(input);
		if (vo == null) {
			CommonUI.showNoData(this);
			return null;
		}
		return RMAReviewActionManager.createUpdateUI(this, vo.getEmployeeID());
	}
}
