/*
 * Drives a list of shippers that have no invoice yet. Adding and updating are disabled. Three
 * listeners open the customer address, the bill-to address or the sales order of the selected row.
 * getDetailUI opens the make-invoice screen, or, when the company uses unbilled shippers and the
 * shipper is not UNBILLED, shows a dialog instead.
 */
package bb.app.lite2.acc.ar;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.app.lite2.sales.so.SalesOrderActionManager;
import bb.app.lite2.ware.shipping.ShipperActionManager;
import bb.common.ShipperInfoVO;
import bb.common.ShipperVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.ware.shipping.MakeUnbilledOrInvoiceDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class ShipperWithoutInvoiceActionManager extends AbstractActionManager {

	@Override
	protected boolean isAddable() {
		return false;
	}

	@Override
	protected boolean isUpdateable() {
		return false;
	}

	public ActionListener getCustomerAction() {
		return customerAction;
	}

	public ActionListener getBillToAction() {
		return billToAction;
	}

	public ActionListener getSoAction() {
		return soAction;
	}

	private ActionListener customerAction = null;
	private ActionListener billToAction = null;
	private ActionListener soAction = null;

	/**
	 * Each listener acts only when exactly one row is selected. It reads the ShipperInfoVO from
	 * the last element of that row's Vector.
	 */
	ShipperWithoutInvoiceActionManager(final ShipperWithoutInvoiceListUI ui) {
		super(ui);
		customerAction = new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (getListUI().getTable().getSelectedRowCount() == 1) {
					Vector currentRow = (Vector) getListUI().getTable().getTableModel().getSelectedRows().get(0);
					Object vo = currentRow.get(currentRow.size() - 1);
					ShipperInfoVO info = (ShipperInfoVO) vo;
					CVAddressActionManager.showCustomerVendorAddress(ui, info.getCustomerId(), false);
				}
			}

		};
		billToAction = new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (getListUI().getTable().getSelectedRowCount() == 1) {
					Vector currentRow = (Vector) getListUI().getTable().getTableModel().getSelectedRows().get(0);
					Object vo = currentRow.get(currentRow.size() - 1);
					ShipperInfoVO info = (ShipperInfoVO) vo;
					CVAddressActionManager.showCustomerVendorAddress(ui, info.getBillToId(), false);
				}
			}

		};
		soAction = new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (getListUI().getTable().getSelectedRowCount() == 1) {
					Vector currentRow = (Vector) getListUI().getTable().getTableModel().getSelectedRows().get(0);
					Object vo = currentRow.get(currentRow.size() - 1);
					ShipperInfoVO info = (ShipperInfoVO) vo;
					SalesOrderActionManager.showSalesOrder(getListUI(), info.getSalesOrderNumber());
				}
			}

		};
	}

	@Override
	public ClientUI getDetailUI(Object o) {
		// A null selection opens nothing.
		if (o == null) {
			return null;
		}
		ShipperInfoVO info = (ShipperInfoVO) o;
		// With the unbilled setting on, the shipper is fetched again by number. UNBILLED goes
		// straight to the make-invoice screen. Any other status shows MakeUnbilledOrInvoiceDialog
		// and returns null, so no detail UI opens.
		if (CompanySettingsUtil.isUnbilled()) {
			try {
				ShipperVO vo = WarehouseServerActionManager.getInstance().getShipperById(info.getShipperNumber());
				if (vo.getStatus().equalsIgnoreCase("UNBILLED"))
					return ShipperActionManager.getMakeInvoiceUI(getListUI(), info.getShipperNumber());
				else {
					MakeUnbilledOrInvoiceDialog dlg = new MakeUnbilledOrInvoiceDialog(getListUI(), vo);
					dlg.setVisible(true);
					return null;
				}
			} catch (ServerActionException e) {
				// After a server error is shown, control falls through to the make-invoice screen
				// below.
				ClientUtil.showException(e);
			}
		}
		// Reached when the unbilled setting is off or the shipper fetch failed.
		return bb.app.lite2.ware.shipping.ShipperActionManager.getMakeInvoiceUI(getListUI(), info.getShipperNumber());
	}

	@Override
	public ClientUI getAddUI() {
		return null;
	}

	@Override
	protected ClientUI getEditUI(Object o) {
		return null;
	}
}
