/*
 * Connects the approver list to the server, always keyed by the row's employee ID. Opening and
 * editing a row both go through createUpdateUI, and deleting a row removes the approval for that
 * employee ID. Adding through this manager is switched off. POReviewAddPane and the home page
 * lookup panes call createUpdateUI directly to open the same wizard.
 */
package bb.gui.pur.control;

import bb.common.PurchaseOrderApprovalVO;
import bb.gui.CommonUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Vector;

/**
 * Actions of the purchase order approvers: a record opens in its update wizard, and may be deleted.
 */
public class POReviewActionManager extends AbstractActionManager {

	public POReviewActionManager(AbstractListUI listUI) {
		super(listUI);
	}

	/**
	 * Detail and edit open the same update wizard, so a row is never shown read-only. The list
	 * must hold PurchaseOrderApprovalVO rows, or the cast fails.
	 */
	protected ClientUI getDetailUI(Object vo) throws ServerActionException {
		return createUpdateUI(getListUI(), ((PurchaseOrderApprovalVO) vo).getEmployeeId());
	}

	protected ClientUI getEditUI(Object vo) throws ServerActionException {
		return createUpdateUI(getListUI(), ((PurchaseOrderApprovalVO) vo).getEmployeeId());
	}

	protected void deleteVO(Object vo) throws ServerActionException {
		PurchasingServerActionManager.getInstance().deletePurchaseOrderApproval(((PurchaseOrderApprovalVO) vo).getEmployeeId());
	}

	protected boolean isDeletable() {
		return true;
	}

	protected boolean isAddable() {
		return false;
	}

	/**
	 * The update wizard of the employee's record, or null (after a message) when there is none.
	 */
	public static ClientUI createUpdateUI(Component parent, String employeeId) {
		try {
			// The record is read again from the server rather than taken from the list row, so the
			// wizard starts from the stored state.
			PurchaseOrderApprovalVO vo = PurchasingServerActionManager.getInstance().getPurchaseOrderApprovalByEmployeeId(employeeId);
			if (vo == null) {
				CommonUI.showNoData(parent);
				return null;
			}
			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			steps.add(new UWPOReviewPane(vo));
			// Submitting sends the edited vo to the server; a null detail UI means nothing opens
			// after the save.
			UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
				public Object submitToServer() throws Exception {
					PurchasingServerActionManager.getInstance().updatePurchaseOrderApproval((PurchaseOrderApprovalVO) this.vo);
					return this.vo;
				}

				public ClientUI getDetailUI() throws Exception {
					return null;
				}
			};
			// The wizard title is the bundle text formatted with the employee ID as its argument.
			return UpdateUIFactory.createUpdateUI(PurchasingUtil.getString("POReviewActionManager.Update", employeeId), steps, finishAction);
		} catch (ServerActionException ex) {
			// A server error, like a missing record, ends in a message and a null result, so every
			// caller must accept null.
			ClientUtil.showException(parent, ex);
			return null;
		}
	}
}
