/*
 * Connects rows of the salesman lists to actions. Add opens a dialog built on SalesmanAddPane.
 * Detail and edit both open the update wizard for the row's numeric salesman ID. Delete sends the
 * whole SalesmanVO to the server. createUpdateUI loads the record by primary key, wraps it in a
 * one-step wizard built on UWSalesmanPane, and its finish action sends that object back.
 */
package bb.gui.sales.salesman;

import bb.common.SalesmanVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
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
 * Actions of the salesman lists: add, edit (the update wizard) and delete.
 */
public class SalesmanActionManager extends AbstractActionManager {

	public SalesmanActionManager(AbstractListUI listUI) {
		super(listUI);
	}

	protected ClientUI getAddUI() {
		return AddUI.createAddDialog(new SalesmanAddPane(), SalesmanAddPane.ADD_TITLE);
	}

	/**
	 * Detail and edit share the wizard; there is no read-only view.
	 */
	protected ClientUI getDetailUI(Object vo) throws ServerActionException {
		return createUpdateUI(getListUI(), ((SalesmanVO) vo).getSalesmanId());
	}

	protected ClientUI getEditUI(Object vo) throws ServerActionException {
		return createUpdateUI(getListUI(), ((SalesmanVO) vo).getSalesmanId());
	}

	protected void deleteVO(Object vo) throws ServerActionException {
		// Unlike the reviewer delete, which sends only an employee ID, this sends the whole row
		// object.
		SalesServerActionManager.getInstance().deleteSalesman((SalesmanVO) vo);
	}

	protected boolean isDeletable() {
		return true;
	}

	/**
	 * The update wizard of the salesman, or null (after a message) when there is none.
	 */
	public static ClientUI createUpdateUI(Component parent, int salesmanId) {
		try {
			// The record is read again by primary key, so the wizard edits current server values
			// rather than the list row.
			SalesmanVO vo = SalesServerActionManager.getInstance().getSalesmanByPk(salesmanId);
			if (vo == null) {
				CommonUI.showNoData(parent);
				return null;
			}
			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			steps.add(new UWSalesmanPane(vo));
			UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
				public Object submitToServer() throws Exception {
					SalesServerActionManager.getInstance().updateSalesman((SalesmanVO) this.vo);
					return this.vo;
				}

				// Returns null, so no detail UI is supplied after the update.
				public ClientUI getDetailUI() throws Exception {
					return null;
				}
			};
			// The int ID is turned into a String with String.valueOf before it is passed to the
			// localized title.
			return UpdateUIFactory.createUpdateUI(SalesUtil.getString("SalesmanActionManager.UpdateSalesman", String.valueOf(salesmanId)), steps, finishAction);
		} catch (ServerActionException ex) {
			// Server errors are shown and null is returned, the same result as a missing salesman.
			ClientUtil.showException(parent, ex);
			return null;
		}
	}
}
