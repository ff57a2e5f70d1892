/*
 * Connects rows of the RMA reviewer lists to actions. Detail and edit both open the same update
 * wizard, keyed by the row's employee ID. Delete removes the record on the server by employee ID,
 * and this list offers no add action. createUpdateUI loads the record, wraps it in a one-step
 * wizard built on UWRMAReviewPane, and its finish action sends that same object back to the
 * server.
 */
package bb.gui.sales.rma;

import bb.common.RMAReviewVO;
import bb.gui.CommonUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Vector;

/**
 * Actions of the RMA reviewers: a record opens in its update wizard, and may be deleted.
 */
public class RMAReviewActionManager extends AbstractActionManager {

	public RMAReviewActionManager(AbstractListUI listUI) {
		super(listUI);
	}

	/**
	 * There is no read-only detail view; showing a row opens the same editable wizard as editing
	 * it.
	 */
	protected ClientUI getDetailUI(Object vo) throws ServerActionException {
		return createUpdateUI(getListUI(), ((RMAReviewVO) vo).getEmployeeID());
	}

	protected ClientUI getEditUI(Object vo) throws ServerActionException {
		return createUpdateUI(getListUI(), ((RMAReviewVO) vo).getEmployeeID());
	}

	protected void deleteVO(Object vo) throws ServerActionException {
		SalesServerActionManager.getInstance().deleteRMAReview(((RMAReviewVO) vo).getEmployeeID());
	}

	protected boolean isDeletable() {
		return true;
	}

	/**
	 * The list has no add action; reviewers are created through RMAReviewAddPane.
	 */
	protected boolean isAddable() {
		return false;
	}

	/**
	 * The update wizard of the employee's record, or null (after a message) when there is none.
	 */
	public static ClientUI createUpdateUI(Component parent, String employeeId) {
		try {
			// Only the employee ID comes from the caller, so the wizard edits the record as the
			// server returns it now, not the row shown in the list.
			RMAReviewVO vo = SalesServerActionManager.getInstance().getRMAReviewVO(employeeId);
			if (vo == null) {
				CommonUI.showNoData(parent);
				return null;
			}
			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			steps.add(new UWRMAReviewPane(vo));
			// submitToServer sends the same vo object that UWRMAReviewPane writes its field values
			// into.
			UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
				public Object submitToServer() throws Exception {
					SalesServerActionManager.getInstance().updateRMAReview((RMAReviewVO) this.vo);
					return this.vo;
				}

				// Returns null, so no detail UI is supplied after the update.
				public ClientUI getDetailUI() throws Exception {
					return null;
				}
			};
			return UpdateUIFactory.createUpdateUI(SalesUtil.getString("RMAReviewActionManager.Update", employeeId), steps, finishAction);
		} catch (ServerActionException ex) {
			// Server errors are shown and then null is returned. Callers therefore get null both
			// for a missing record and for a failed read.
			ClientUtil.showException(parent, ex);
			return null;
		}
	}
}
