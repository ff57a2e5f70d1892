/*
 * Static entry points that open detail tabs for a part's quantities: on hand, on order, on demand,
 * in SIP and in SIT. Each method first passes the part through checkPartNumber, which shows a
 * no-data message and stops when the part is unusable. It then fetches the detail from a server
 * action manager, loads it into the matching detail UI with setVO, and opens that UI as a tab in
 * the main window. A ServerActionException is caught and shown against the given parent component
 * instead of being thrown on.
 */
package bb.app.lite2.pur.mrp;

import bb.app.lite2.eng.part.PartInSIPUI;
import bb.app.lite2.eng.part.PartInSITUI;
import bb.app.lite2.eng.part.PartOnDemandDetailUI;
import bb.app.lite2.ware.inventory.PartOnHandDetailUI;
import bb.common.BB2Part;
import bb.common.BB2PartTotalInSipDetailResult;
import bb.common.BB2PartTotalInSitDetailResult;
import bb.common.BB2PartTotalOndemandDetailResult;
import bb.common.BB2PartTotalOnorderDetailResult;
import bb.common.PartWithOnhandsVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.WarehouseServerActionManager;

import java.awt.Component;

public class MrpActionCenter {

	/**
	 * 转入Inventory的现有库存界面
	 */
	public static void showOnHandUI(BB2Part pk, Component parent) {
		if (!checkPartNumber(pk, parent)) {
			return;
		}
		try {
			// Only parts whose source is INVENTORY, in any letter case, get an on-hand view; any
			// other source returns with no message at all. getPartFrom is not among the fields
			// that checkPartNumber tests.
			if (!pk.getPartFrom().equalsIgnoreCase("INVENTORY")) {
				return;
			}
			PartWithOnhandsVO result = EngServerActionManager
					.getInstance().getPartWithOnhands(pk.getPartPk());
			if (result == null) {
				// The no-data message here is parented on the main window, not on the caller's
				// component; the same holds for the on-order and on-demand paths.
				CommonUI
						.showNoData(AbstractMainUI
								.getInstance());
				return;
			}
			PartOnHandDetailUI ui = new PartOnHandDetailUI();
			ui.setVO(result);
			AbstractMainUI.getInstance().showTab(ui);
		}
		catch (ServerActionException e) {
			ClientUtil.showException(parent, e);
		}
	}

	/**
	 * Shared guard for all five entry points. A null part, a null key, a null part number, or the
	 * part number NA in any letter case counts as no data: it shows the message on the caller's
	 * parent and returns false.
	 */
	private static boolean checkPartNumber(BB2Part part, Component parent) {
		if (part == null || part.getPartPk() == null || part.getPartNumber() == null
				|| "NA".equalsIgnoreCase(part.getPartNumber())) {
			CommonUI.showNoData(parent);
			return false;
		}
		return true;
	}

	public static void showOnOrderUI(BB2Part part, Component parent) {
		if (!checkPartNumber(part, parent)) {
			return;
		}
		try {
		    BB2PartTotalOnorderDetailResult info = WarehouseServerActionManager
			   .getInstance().getTotalOnorderDetail(part);
		    if (info == null) {
				CommonUI.showNoData(AbstractMainUI.getInstance());
				return;
			}
		    PartOnOrderDetailUI ui = new PartOnOrderDetailUI();
		    ui.setVO(info);
		    AbstractMainUI.getInstance().showTab(ui);
	    }
	    catch (ServerActionException e) {
		    ClientUtil.showException(parent, e);
	    }
    }

    public static void showOnDemandUI(BB2Part part, Component parent) {
    	if (!checkPartNumber(part, parent)) {
			return;
		}
    	try {
    		BB2PartTotalOndemandDetailResult info = WarehouseServerActionManager.getInstance().getTotalOndemandDetail(part);
    		if (info == null) {
    			CommonUI.showNoData(AbstractMainUI.getInstance());
    			return;
    		}
    		PartOnDemandDetailUI ui = new PartOnDemandDetailUI();
    		ui.setVO(info);
    		AbstractMainUI.getInstance().showTab(ui);
		}
    	catch (ServerActionException e) {
    		ClientUtil.showException(parent, e);
		}
	}

	public static void showInSipUI(BB2Part part, Component parent) {
		if (!checkPartNumber(part, parent)) {
			return;
		}
		try {
	        // Unlike the on-hand, on-order and on-demand paths, the SIP and SIT results go to
	        // setVO without a null check or a no-data message.
	        BB2PartTotalInSipDetailResult result = WarehouseServerActionManager.getInstance().getTotalInSipDetail(part);
	        PartInSIPUI ui = new PartInSIPUI();
	        ui.setVO(result);
	        AbstractMainUI.getInstance().showTab(ui);
        }
		catch (ServerActionException e) {
	        ClientUtil.showException(parent, e);
        }
	}

	public static void showInSitUI(BB2Part part, Component parent) {
		if (!checkPartNumber(part, parent)) {
			return;
		}
	    try {
	        BB2PartTotalInSitDetailResult result = WarehouseServerActionManager.getInstance().getTotalInSitDetail(part);
	        PartInSITUI ui = new PartInSITUI();
	        ui.setVO(result);
	        AbstractMainUI.getInstance().showTab(ui);
        }
	    catch (ServerActionException e) {
	        ClientUtil.showException(parent, e);
        }
	}

}
