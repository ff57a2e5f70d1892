/*
 * A home-page entry that opens the add-cycle-count-sheet list, after first asking whether parts
 * that need an audit should be considered.
 */
package bb.app.cyclecount;

import bb.common.AuditOnDemandResult;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

public class CycleCountHomePageAddCycleCountSheetPane extends HomePageBaseSearchPane {

	public CycleCountHomePageAddCycleCountSheetPane() {
		super(WareHouseUtil.getString("CycleCountHomePageAddCycleCountSheetPane.2AddPhysicalInventoryByFrequency")); //$NON-NLS-1$
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		boolean option = CommonUI.showYesNoConfirm(this, WareHouseUtil.getString("CycleCountHomePageAddCycleCountSheetPane.Considerpartsneedauditfirst?")); //$NON-NLS-1$
		CycleCountAuditPartOnhandDialog dlg = null;
		// The modal dialog blocks here until it is hidden.
		if (option) {
			dlg = new CycleCountAuditPartOnhandDialog(this);
			dlg.setVisible(true);
		}
		ArrayList<AuditOnDemandResult> audits = new ArrayList<AuditOnDemandResult>();
		if (dlg == null)
			return new AddCycleCountSheetListUI(audits);
		int code = dlg.getCode();
		// A cancel returns no UI. Otherwise the rows selected in the dialog become the audits that
		// the list sends to the server.
		if (code == CycleCountAuditPartOnhandDialog.CANCEL_CODE)
			return null;
		audits.addAll(dlg.getTable().getSelectedObjects());
		return new AddCycleCountSheetListUI(audits);
	}

}
