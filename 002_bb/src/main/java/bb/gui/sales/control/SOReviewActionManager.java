/*
 * Row actions for sales order reviewer lists. Opening and editing a record both lead to a one-step
 * update wizard keyed by the employee ID, deleting sends that ID to the server, and adding is
 * turned off. createUpdateUI reads the record from the server again, so the wizard works on the
 * stored record rather than the table row. Its finish action saves the record and opens no detail
 * window afterwards.
 */
package bb.gui.sales.control;

import bb.common.SalesOrderReviewVO;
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
 * Actions of the sales order reviewers: a record opens in its update wizard, and may be deleted.
 */
public class SOReviewActionManager extends AbstractActionManager {

	public SOReviewActionManager(AbstractListUI listUI) {
		super(listUI);
	}

	protected ClientUI getDetailUI(Object vo) throws ServerActionException {
		return createUpdateUI(getListUI(), ((SalesOrderReviewVO) vo).getEmployeeId());
	}

	protected ClientUI getEditUI(Object vo) throws ServerActionException {
		return createUpdateUI(getListUI(), ((SalesOrderReviewVO) vo).getEmployeeId());
	}

	protected void deleteVO(Object vo) throws ServerActionException {
		SalesServerActionManager.getInstance().deleteSalesOrderControl(((SalesOrderReviewVO) vo).getEmployeeId());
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
		// A server error is shown to the parent and gives null, the same result as a missing
		// record, so callers only need to check for null.
		try {
			SalesOrderReviewVO vo = SalesServerActionManager.getInstance().getSalesOrderControlByEmployeeId(employeeId);
			if (vo == null) {
				CommonUI.showNoData(parent);
				return null;
			}
			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			steps.add(new UWSOReviewPane(vo));
			// The finish action is given the record the step was built with, and submitToServer
			// sends this.vo, holding whatever beforeLeave wrote.
			UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
				public Object submitToServer() throws Exception {
					SalesServerActionManager.getInstance().updateSalesOrderControl((SalesOrderReviewVO) this.vo);
					return this.vo;
				}

				// Null here means no window opens after the save.
				public ClientUI getDetailUI() throws Exception {
					return null;
				}
			};
			// The employee ID fills the localized title text of the wizard.
			return UpdateUIFactory.createUpdateUI(SalesUtil.getString("SOReviewActionManager.Update", employeeId), steps, finishAction);
		} catch (ServerActionException ex) {
			ClientUtil.showException(parent, ex);
			return null;
		}
	}
}
