/*
 * Saves cash sales: addRunningAccountOrder checks printing and lets the function and general info
 * panes fill a new order. It then adds the currency, exchange, return flag and table lines, and
 * either invoices the order or saves it as a receipt and prints it. After a save, clearData resets
 * the panes, table, item maps and focus, while a server error leaves everything as entered. The
 * factory methods supply the receipt panes and the cash register table.
 */
package pos.receipt;

import bb.common.Constant;
import bb.common.RunningAccountOrderVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashSet;

import pos.PosUtil;
import pos.report.CashRegisterTable;
import pos.report.PosPrintTemplateActionManage;

/**
 * Point-of-sale screen for cash sales (the cash register): the lines scanned or typed in are paid
 * by one of the checkout tabs and saved as a receipt; a receipt of another customer than the
 * point of sale's own, or one paid by invoice, is also invoiced.
 */
@SuppressWarnings("serial")
public class PosReceiptUI extends AbstractReceiptUI {

	private AbstractGeneralInfoPane generalInfoPane;

	private AbstractFunctionPane functionPane;

	public PosReceiptUI() {
		generalInfoPane = getGeneralInfoPane();
		functionPane = getFunctionPane();
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				// With no lines yet, showing the screen puts the focus back on the general info
				// pane.
				if (table.getDataBox().getAllElements().size() <= 0) {
					generalInfoPane.setFocusAfterClear();
				}
			}
		});
	}

	protected void addRunningAccountOrder() {
		if (!checkPrintInfo()) {
			return;
		}
		RunningAccountOrderVO raVO = new RunningAccountOrderVO();
		// The function pane can refuse the sale, and then nothing is saved.
		if (!functionPane.beforeAddReceipt(raVO, this.customerVO))
			return;
		generalInfoPane.beforeAddReceipt(raVO);
		raVO.setCurrency(currency);
		raVO.setExchange(exchange);
		raVO.setCheckReturn(isReturn());
		raVO.setRunningAccountOrderItems(getTableSet());
		try {
			String customerId = generalInfoPane.getCustomerId().getText();
			boolean byInvoice = Constant.PayableMethod.INVOICE.equals(functionPane.getCheckoutPane().getSelectPayment());
			// The trimmed id is compared with the point of sale's customer. With C1 as that
			// customer, C2 or a selected invoice payment is invoiced, while " C1 " paid another
			// way is a plain receipt; a null id is invoiced only when paid by invoice.
			boolean makeInvoice = byInvoice || ((customerId != null) && !customerId.trim().equals(posVO.getCustomerID()));
			if (makeInvoice) {
				addRunningAccountOrderByInvoice(raVO);
			} else {
				// The order returned by the server replaces the local one, so the ticket prints
				// the saved order.
				raVO = CompanySettingServerActionManager.getInstance().addReceipt(raVO);
				if (functionPane.getDataInfoPane().getPrintQuantity() > 0) {
					printTicket(PosPrintTemplateActionManage.getPrintTemplate(PosUtil.getPosVO().getReceiptTemplateID()), raVO);
				}
			}
			isSave = true;
			clearData();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}

	protected boolean beforeCheckout() {
		return generalInfoPane.beforeCheckout();
	}

	public void clearData() {
		super.clearData();
		initData();
		generalInfoPane.clearData();
		table.getDataBox().clear();
		functionPane.clearData();
		itemMap.clear();
		tableMap.clear();
		isSave = false;
		generalInfoPane.setFocusAfterClear();
		originalVO = null;
	}

	protected String getUITitle() {
		return CompanySettingsUtil.getString("PosButtonPane.CashRegister");
	}

	protected HashSet getTableSet() {
		return table.getAllObject();
	}

	protected AbstractFunctionPane createFunctionPane() {
		return new AbstractFunctionPane(this);
	}

	protected AbstractGeneralInfoPane createGeneralInfoPane() {
		return new ReceiptGeneralInfoPane(this);
	}

	protected CashRegisterTable createTable() {
		return new CashRegisterTable(this);
	}

	public boolean isReturn() {
		return false;
	}
}
