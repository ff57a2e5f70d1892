/*
 * Ties the BOM list screen to detail, add and update screens, and offers static entry points that
 * load a bill by key and open a tab with its detail, inventory, shortage or cost view. Each of
 * these shows a "does not exist" message with the bill number when the server returns null, and
 * shows a ServerActionException instead of throwing it. createUpdateUI builds a two-step wizard,
 * general data and items, whose finish action saves the bill and reloads it for the detail screen.
 * Deleting from the list is turned off.
 */
package bb.app.lite2.eng.bom;

import bb.app.lite2.sales.so.SalesBOMDetailUI;
import bb.common.BillOnHandWithPartInfoResult;
import bb.common.BillPK;
import bb.common.BillSalesXResult;
import bb.common.BillVO;
import bb.common.BillWithPartInfoResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Vector;

/**
 * Opens, adds and edits bills of materials, and shows the inventory, the shortage and the costs
 * of a BOM.
 */
public class BomActionManager extends AbstractActionManager {

	public BomActionManager(AbstractListUI ui) {
		super(ui);
	}

	protected ClientUI getDetailUI(Object vo) throws ServerActionException {
		// The detail is already opened in its own tab here, so null is returned.
		showBomDetail(getListUI(), ((BillWithPartInfoResult) vo).getBillPk());
		return null;
	}

	protected ClientUI getEditUI(Object vo) throws ServerActionException {
		// Editing from the list starts with the general step and needs a stored bill.
		return createUpdateUI(getListUI(), ((BillWithPartInfoResult) vo).getBillPk());
	}

	protected ClientUI getAddUI() throws ServerActionException {
		return AddUI.createAddDialog(new AddBomPane(), EngineeringUtil.getString("BomActionManager.AddNewBOM"));
	}

	protected boolean isDeletable() {
		return false;
	}

	public static boolean isBomExistent(BillPK pk) {
		try {
			// A bill exists when getBill returns one; a server error is shown and counts as
			// absent.
			return EngServerActionManager.getInstance().getBill(pk) != null;
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
			return false;
		}
	}

	/**
	 * Opens the BOM in a new tab and returns that screen; a missing BOM is told, a server error
	 * shown, and then null is returned.
	 */
	public static ClientUI showBomDetail(Component parent, BillPK pk) {
		try {
			BillWithPartInfoResult vo = EngServerActionManager.getInstance().getBillWithPartInfoByBillPk(pk,
					ClientContext.getLanguageCode());
			if (vo == null) {
				CommonUI.showMessage(parent, pk.getBillNumber() + " " + EngineeringUtil.getString("BomActionManager.doesnotexist"));
				return null;
			}
			BomDetailUI ui = new BomDetailUI();
			ui.setVO(new BomDetailUI.BomUIData(vo));
			AbstractMainUI.getInstance().showTab(ui);
			return ui;
		} catch (ServerActionException e) {
			ClientUtil.showException(parent, e);
			return null;
		}
	}

	/**
	 * Shared by the inventory and shortage views; when the bill is missing it shows the message
	 * itself and returns null, so callers just return.
	 */
	private static BillOnHandWithPartInfoResult getBomOnHand(Component parent, BillPK pk) throws ServerActionException {
		BillOnHandWithPartInfoResult vo = EngServerActionManager.getInstance().getBillOnHandWithPartInfoResultByBillPk(pk,
				ClientContext.getLanguageCode(), "");
		if (vo == null)
			CommonUI.showMessage(parent, pk.getBillNumber() + " " + EngineeringUtil.getString("BomActionManager.doesnotexist"));
		return vo;
	}

	/**
	 * Opens the inventory of the parts of the BOM.
	 */
	public static void showBomOnHand(Component parent, BillPK pk) {
		try {
			BillOnHandWithPartInfoResult vo = getBomOnHand(parent, pk);
			if (vo == null)
				return;
			BomOnhandUI ui = new BomOnhandUI();
			ui.setVO(new BomOnhandUI.BomOnhandUIData(vo));
			AbstractMainUI.getInstance().showTab(ui);
		} catch (ServerActionException e) {
			ClientUtil.showException(parent, e);
		}
	}

	/**
	 * Opens the parts of the BOM that are short.
	 */
	public static void showBomShortage(Component parent, BillPK pk) {
		try {
			// The same data as showBomOnHand, shown on the shortage screen.
			BillOnHandWithPartInfoResult vo = getBomOnHand(parent, pk);
			if (vo == null)
				return;
			BomShortageUI ui = new BomShortageUI();
			ui.setVO(new BomShortageUI.BomShortageUIData(vo));
			AbstractMainUI.getInstance().showTab(ui);
		} catch (ServerActionException e) {
			ClientUtil.showException(parent, e);
		}
	}

	/**
	 * Opens the BOM with the costs and prices of its parts.
	 */
	public static void showSalesBOMUI(Component parent, BillPK pk) {
		try {
			BillSalesXResult vo = EngServerActionManager.getInstance().getBillSalesXResult(pk, ClientContext.getLanguageCode());
			if (vo == null) {
				CommonUI.showMessage(parent, pk.getBillNumber() + " " + EngineeringUtil.getString("BomActionManager.doesnotexist"));
				return;
			}
			SalesBOMDetailUI ui = new SalesBOMDetailUI();
			ui.setVO(vo);
			AbstractMainUI.getInstance().showTab(ui);
		} catch (ServerActionException e) {
			ClientUtil.showException(parent, e);
		}
	}

	/**
	 * Opens the BOM with the costs of its parts.
	 */
	public static void showBOMbyCost(Component parent, BillPK pk) {
		// Opens the same screen as showSalesBOMUI.
		showSalesBOMUI(parent, pk);
	}

	public static ClientUI createUpdateUI(Component parent, BillPK pk) {
		return createUpdateUI(parent, pk, false);
	}

	/**
	 * The update wizard of the BOM: its general data and its items; with itemsFirst the items step
	 * comes first, as for a BOM just added.
	 */
	public static ClientUI createUpdateUI(Component parent, final BillPK pk, boolean itemsFirst) {
		try {
			BillVO vo = EngServerActionManager.getInstance().getBill(pk);
			// Only with itemsFirst may the bill be missing, and the wizard then starts from a VO
			// holding just its key; otherwise a missing bill is reported and null returned.
			if (vo == null && itemsFirst) {
				// a BOM just added: the server stores it with its items
				vo = new BillVO();
				vo.setPk(pk);
			} else if (vo == null) {
				CommonUI.showMessage(parent, pk.getBillNumber() + " " + EngineeringUtil.getString("BomActionManager.doesnotexist"));
				return null;
			}
			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			UWBomGeneralPane generalPane = new UWBomGeneralPane(vo);
			UWBomItemTablePane itemPane = new UWBomItemTablePane(vo);
			// The steps run in the order they are added to this vector.
			if (itemsFirst) {
				steps.add(itemPane);
				steps.add(generalPane);
			} else {
				steps.add(generalPane);
				steps.add(itemPane);
			}
			UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
				protected Object submitToServer() throws Exception {
					// After saving, the bill is read again with its part information, so the
					// detail screen shows what was stored.
					EngServerActionManager.getInstance().updateBill((BillVO) this.vo);
					return EngServerActionManager.getInstance().getBillWithPartInfoByBillPk(pk, ClientContext.getLanguageCode());
				}

				protected ClientUI getDetailUI() throws Exception {
					// No detail screen when the reread returned nothing.
					if (getResult() == null)
						return null;
					BomDetailUI ui = new BomDetailUI();
					ui.setVO(new BomDetailUI.BomUIData((BillWithPartInfoResult) getResult()));
					return ui;
				}
			};
			// The wizard's title carries the bill number.
			return UpdateUIFactory.createUpdateUI(EngineeringUtil.getString("BomActionManager.UpdateBOM", pk.getBillNumber()),
					steps, finishAction);
		} catch (ServerActionException e) {
			// On a server error no wizard is made and null is returned.
			ClientUtil.showException(parent, e);
			return null;
		}
	}
}
