/*
 * Runs the return screen on top of the shared receipt UI. The user checks the table rows to
 * return, and addRunningAccountOrder gathers them, lets the function and general info panes fill a
 * new order, and then either takes the invoice path or sends the order as a return linked to
 * originalVO's order number. checkReturnQuantity fills returnSet and getTableSet hands it to the
 * order, so the check has to run before the items are set. After a successful save, a ticket with
 * negated quantities may be printed, and clearData resets every pane, map and field.
 */
package pos.receipt;

import bb.common.RunningAccountOrderItemVO;
import bb.common.RunningAccountOrderVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;

import pos.PosUtil;
import pos.report.CashRegisterTable;
import pos.report.PosPrintTemplateActionManage;

import calralia.Element;

public class PosReturnUI extends AbstractReceiptUI {
	
	/**
	 * Taken from the superclass getters in the constructor so that later methods can call the
	 * pane-specific steps directly.
	 */
	private AbstractGeneralInfoPane generalInfoPane;
	private AbstractFunctionPane functionPane;
	/**
	 * Rows checked for return; each checkReturnQuantity call rebuilds it and clearData empties it.
	 */
	private HashSet<RunningAccountOrderItemVO> returnSet = new HashSet<RunningAccountOrderItemVO>();
	
	public PosReturnUI() {
		generalInfoPane = getGeneralInfoPane();
		functionPane = getFunctionPane();
		
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				// wait briefly for the window to settle before moving focus to the receipt field
				new Thread() {
					public void run() {
						try {
							Thread.sleep(200);
							// Focus moves to the receipt field only when the table holds no rows.
							if(table.getDataBox().getAllElements().size() <= 0)
								generalInfoPane.getReceipt().requestFocus();
						} catch (InterruptedException e) {
							ClientUtil.showException(e);
						}
					}
				}.start();
			}
		});
	}
	
	/**
	 * Steps run in a fixed order, and the first one that fails stops the save: print info, then
	 * the checked rows (which also fill returnSet), then the function pane's veto, and only then
	 * the order fields.
	 */
	protected void addRunningAccountOrder() {
		if(!checkPrintInfo()){
			return;
		}
		if(!checkReturnQuantity())
			return;
		RunningAccountOrderVO raVO = new RunningAccountOrderVO();
		if(!functionPane.beforeAddReceipt(raVO,this.customerVO))
			return;
		generalInfoPane.beforeAddReceipt(raVO);
		raVO.setCurrency(currency);
		raVO.setExchange(exchange);
		raVO.setCheckReturn(isReturn());
		raVO.setRunningAccountOrderItems(getTableSet()); 
		try {
			String customerId = generalInfoPane.getCustomerId().getText();
			// An invoice is made when the trimmed customer field differs from the POS default
			// customer, e.g. default "C1" with field "C2 " gives true, while " C1" gives false.
			boolean makeInvoice = (customerId != null) && !customerId.trim().equals(posVO.getCustomerID());
			if (makeInvoice) {
				addRunningAccountOrderByInvoice(raVO);
			} else {
				// With no original order, an empty string is sent as the original order number.
				raVO = CompanySettingServerActionManager.getInstance().addReturnOrder(raVO, originalVO == null ? "" : originalVO.getRunningAccountOrderNumber());
			}
			
			// Only the non-invoice path prints, and only when print quantity is above zero; the
			// ticket shows quantities made negative by PosUtil.
			if (!makeInvoice && functionPane.getDataInfoPane().getPrintQuantity()  > 0) {
				printTicket(PosPrintTemplateActionManage.getPrintTemplate(PosUtil.getPosVO().getReturnTemplateID()),
						PosUtil.changeQuantitytoNegative(raVO));
			}
			// isSave is true only while clearData runs, because clearData sets it back to false at
			// its end.
			isSave = true;
			clearData();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}
	
	protected boolean beforeCheckout() {
		if(!generalInfoPane.beforeCheckout())
			return false;
		return true;
	}
	
	public void clearData() {
		super.clearData();
		initData();
		generalInfoPane.clearData();
		table.getDataBox().clear();
		functionPane.clearData();
		itemMap.clear();
		tableMap.clear();
		canReturnQuanlityMap.clear();
		canReturnQuanlityForNaMap.clear();
		returnSet.clear();
		isSave = false;
		generalInfoPane.setFocusAfterClear();
		originalVO = null;
	}

	protected String getUITitle() {
		return CompanySettingsUtil.getString("PosButtonPane.CashReturn");
	}
	
	/**
	 * Collects rows whose "checkedItem" property is Boolean.TRUE. A null or zero sales price is
	 * replaced by the list price, e.g. salesPrice 0.00 and price 5.00 gives 5.00, because
	 * compareTo treats 0.00 as zero. It returns false with a message when no row is checked.
	 */
	private boolean checkReturnQuantity() {
		returnSet.clear();
		Iterator it = table.getDataBox().iterator();
		while(it.hasNext()) {
			Element e = (Element) it.next();
			if(Boolean.TRUE.equals(e.getClientProperty("checkedItem"))) {
				RunningAccountOrderItemVO itemVo = (RunningAccountOrderItemVO)e.getUserObject();
				if (itemVo.getSalesPrice() == null || itemVo.getSalesPrice().compareTo(BigDecimal.ZERO) == 0) {
					itemVo.setSalesPrice(itemVo.getPrice());
				}
				returnSet.add(itemVo);
			}
		}
		if(returnSet == null || returnSet.isEmpty()) {
			ClientUtil.showMessage(this, CompanySettingsUtil.getString("CashRegisterUI.chooseReturnItem"));
			return false;
		}
		return true;
	}

	protected HashSet getTableSet() {
		return returnSet;
	}

	protected AbstractFunctionPane createFunctionPane() {
		return new AbstractFunctionPane(this);
	}

	protected AbstractGeneralInfoPane createGeneralInfoPane() {
		return new ReturnGeneralInfoPane(this);
	}

	protected CashRegisterTable createTable() {
		return new CashRegisterTable(this);
	}

	/**
	 * Fixed true; addRunningAccountOrder copies it into the order through setCheckReturn.
	 */
	public boolean isReturn() {
		return true;
	}
}
