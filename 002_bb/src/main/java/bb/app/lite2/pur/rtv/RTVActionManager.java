/*
 * Supplies the RTV list screen's actions: a detail view, an add dialog and a three-step update
 * wizard for a return to vendor. Detail and edit both take a list row, which may be a
 * ReturnToVendorListResult or a ReturnToVendorCheckListResult, and read its RTV number. The full
 * ReturnToVendorVO is then loaded from the purchasing server by that number. The static showRtv
 * and createUpdateUI let other screens open the same views from an RTV number alone.
 */
package bb.app.lite2.pur.rtv;

import bb.common.ReturnToVendorCheckListResult;
import bb.common.ReturnToVendorListResult;
import bb.common.ReturnToVendorVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Vector;

public class RTVActionManager extends AbstractActionManager {
	public RTVActionManager(AbstractListUI listUI) {
		super(listUI);
	}

	protected void deleteVO(Object vo) throws ServerActionException {
	}

	public ClientUI getDetailUI(Object vo) throws ServerActionException {
		// A row of any other type leaves the number as an empty string, and the server lookup
		// below is then made with that empty number.
		String rtvNumber = "";
		if (vo instanceof ReturnToVendorListResult) {
			rtvNumber = ((ReturnToVendorListResult) vo).getRtvNumber();
		} else if(vo instanceof ReturnToVendorCheckListResult){
			rtvNumber = ((ReturnToVendorCheckListResult) vo).getRtvNumber();
		}
		// The detail view is filled from the record fetched by number, not from the list row
		// itself.
		ReturnToVendorVO realVO = PurchasingServerActionManager.getInstance().getReturnToVendorByRtvNumber(rtvNumber);
		RTVUI ui = new RTVUI();
		ui.setVO(realVO);
		return ui;
	}

	public ClientUI getAddUI() {
		return AddUI.createAddDialog(new RtvAddPane(), PurchasingUtil.getString("RTVListUIActionManager.AddNewRTV"));
	}

	protected ClientUI getEditUI(Object vo) throws ServerActionException {
		String rtvNumber = "";
		if (vo instanceof ReturnToVendorListResult) {
			rtvNumber = ((ReturnToVendorListResult) vo).getRtvNumber();
		} else if(vo instanceof ReturnToVendorCheckListResult){
			rtvNumber = ((ReturnToVendorCheckListResult) vo).getRtvNumber();
		}
		// The list UI serves as the parent component for error dialogs and for the finish action.
		return createUpdateUI(getListUI(), rtvNumber);
	}
	
	public static void showRtv(Component parent, String rtvNumber) {
		try {
			ReturnToVendorVO rtv = PurchasingServerActionManager.getInstance().getReturnToVendorByRtvNumber(
					rtvNumber);
			// A missing RTV produces a no-data message instead of opening a tab.
			if (rtv == null) {
				CommonUI.showNoData(parent);
			} else {
				RTVUI ui = new RTVUI();
				ui.setVO(rtv);
				AbstractMainUI.getInstance().showTab(ui);
			}
		} catch (ServerActionException ee) {
			// Server failures are reported against the given parent component, and nothing is
			// opened.
			ClientUtil.showException(parent, ee);
		}
	}
	
	public static ClientUI createUpdateUI(Component parent, String rtvNumber) {
			try {
				ReturnToVendorVO vo = PurchasingServerActionManager.getInstance().getReturnToVendorByRtvNumber(rtvNumber);
				
				
				// The wizard gets its panes in this order (overview, items, description), and each
				// pane is built on the same fetched VO.
				Vector<Object> steps = new Vector<Object>();
	
				steps.add(new UWRtvOverviewPane(vo));
				steps.add(new UWRtvItemPane(vo));
				steps.add(new UWRtvDescriptionPane(vo));
	
				// On finish, the edited VO is sent for update, and the record is then fetched
				// again by the RTV number that the update returns.
				UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
					public Object submitToServer() throws ServerActionException {
						String rtvNumber = PurchasingServerActionManager.getInstance().updateReturnToVendor(
								(ReturnToVendorVO) vo);
						return PurchasingServerActionManager.getInstance().getReturnToVendorByRtvNumber(rtvNumber);
					}
					public ClientUI getDetailUI() {
						return new RTVUI();
					}
				};
				// The wizard title is the localized update label, then a space, then the RTV
				// number.
				return UpdateUIFactory.createUpdateUI(PurchasingUtil.getString("RTVActionManager.UpdateRTV") + " "
		                + rtvNumber, steps, finishAction);
			} catch (ServerActionException se) {
				se.printStackTrace();
				CommonUI.showException(parent, se);
				return null;
			}
		}
	
	
}
