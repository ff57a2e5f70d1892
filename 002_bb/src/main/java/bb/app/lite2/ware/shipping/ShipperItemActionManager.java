/*
 * Backs the shipper-item list with its row actions: opening a read-only shipper view, opening the
 * shipper update window, and showing the selected row's customer address. Each list row is a
 * Vector whose last element is the ShipperItemListResult, and the shipper number or customer id
 * taken from it drives the lookups. Adding rows is turned off, so getAddUI returns null.
 */
package bb.app.lite2.ware.shipping;

import bb.common.BizboxUserVO;
import bb.common.ShipperItemListResult;
import bb.common.ShipperVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.ware.WareHouseUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class ShipperItemActionManager extends AbstractActionManager {

	private ActionListener customerAction = null;

	ShipperItemActionManager(ShipperItemListUI ui) {
		super(ui);
		// Built once here and handed out by getCustomerAction; it acts only when exactly one row
		// is selected, takes the result object from the last cell of that row's Vector and passes
		// its customer id to the address view.
		customerAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (getListUI().getTable().getSelectedRowCount() == 1) {
					Vector currentRow = (Vector) getListUI().getTable().getTableModel().getSelectedRows().get(0);
					Object vo = currentRow.get(currentRow.size() - 1);
					ShipperItemListResult info = (ShipperItemListResult) vo;
					CVAddressActionManager.showCustomerVendorAddress(ui, info.getCustomerId(), false);
				}
			}
		};
	}

	protected void deleteVO(Object o) throws ServerActionException {
		WarehouseServerActionManager.getInstance().deleteShipper((ShipperVO) o);
	}

	public ClientUI getDetailUI(Object o) {
		if (o == null) {
			return null;
		}
		ShipperItemListResult info = (ShipperItemListResult) o;
		try {
			// Loads the full shipper by number; a ServerActionException is printed and yields null
			// instead of a window.
			ShipperVO vo = WarehouseServerActionManager.getInstance().getShipperById(info.getShipperNumber());

			ShipperUI ui = new ShipperUI();
			ui.setVO(vo);
			return ui;
		} catch (ServerActionException re) {
			re.printStackTrace();
			return null;
		}
	}

	public ClientUI getAddUI() {
		return null;
	}

	public boolean isAddable() {
		return false;
	}

	protected ClientUI getEditUI(Object o) {
		ShipperItemListResult info = (ShipperItemListResult) o;
		// Only closed shippers (case-insensitive) are gated: the user must have canUpdateAnything
		// equal to 1, else a message naming the shipper is shown and no window opens; if the user
		// lookup throws, the error is shown and the update window is still created.
		if (info.getStatus().equalsIgnoreCase("CLOSED")) {
			try {
				BizboxUserVO user = SecurityServerActionManager.getInstance().getUserBySelf();
				if (1 != user.getCanUpdateAnything()) {
					CommonUI
										.showMessage(
															getListUI(),
															WareHouseUtil
																				.getString(
																									"ShipperActionManager.SHUpdateMessage",
																									info.getShipperNumber()));
					return null;
				}
			} catch (Exception e) {
				ClientUtil.showException(e);
			}
		}
		return ShipperActionManager.createUpdateUI(getListUI(), info.getShipperNumber());
	}
	
	public ActionListener getCustomerAction() {
		return customerAction;
	}

}
