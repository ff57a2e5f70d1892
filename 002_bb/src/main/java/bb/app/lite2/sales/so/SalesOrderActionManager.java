/*
 * Handles sales order actions from a list UI and from other screens. The instance methods answer
 * the list's add, detail and edit requests, fetching the full order from the server by the number
 * in the selected list row, and a prebuilt listener opens the customer address for a single
 * selected row. The static helpers open an order or address-filtered order lists in a main-window
 * tab, build the sales order update wizard, create an AR prepay for an order and open it in its
 * own update wizard, and build a department and name string for the current user. On a server
 * error, the wizard builders show the error and return null.
 */
package bb.app.lite2.sales.so;

import bb.app.lite2.acc.arprepay.ArPrepayUI;
import bb.app.lite2.acc.arprepay.UWArPrepayGeneralPane;
import bb.common.ArPrepayVO;
import bb.common.BizboxUserVO;
import bb.common.EmployeeCardVO;
import bb.common.OrderApprovalVO;
import bb.common.PrepayAgent;
import bb.common.SalesOrderListResult;
import bb.common.SalesOrderVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.arprepay.UWArPrepayItemPane;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.HRServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.server.WorkOrderServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.RefreshAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class SalesOrderActionManager extends AbstractActionManager {

	/**
	 * Built once in the constructor and handed out by getCustomerAction, so every caller shares
	 * the same listener.
	 */
	private ActionListener customerAction = null;

	public SalesOrderActionManager(AbstractListUI ui) {
		super(ui);
		customerAction = new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				AbstractListUI ui = (SalesOrderActionManager.this.getListUI());
				// Acts only when exactly one row is selected, so no selection or several selected
				// rows do nothing.
				if (ui.getTable().getSelectedRowCount() == 1) {
					Vector currentRow = (Vector) ((SalesOrderActionManager.this.getListUI()).getTable().getTableModel()
							.getSelectedRows()).get(0);
					// The last element of the row vector holds the list result object, whose
					// customer ID is passed to the address view.
					Object o = currentRow.get(currentRow.size() - 1);
					SalesOrderListResult vo = ((SalesOrderListResult) o);

					String customerID = vo.getCustomerId();
					CVAddressActionManager.showCustomerVendorAddress(ui, customerID, false);
				}
			}
		};
	}

	protected ClientUI getAddUI() {
		return AddUI.createAddDialog(new SalesOrderAddPane(), SalesUtil.getString("SalesOrderActionManager.AddNewSalesOrder"));
	}

	protected void deleteVO(Object o) throws ServerActionException {
		return;
	}

	/**
	 * The list row holds only summary data, so the full order is fetched again by its SO number
	 * before the detail UI is filled.
	 */
	protected ClientUI getDetailUI(Object o) throws ServerActionException {
		SalesOrderListResult infoVO = (SalesOrderListResult) o;
		SalesOrderVO vo = SalesServerActionManager.getInstance().getSalesOrderById(infoVO.getSoNumber());
		SalesOrderDetailUI ui = new SalesOrderDetailUI();
		ui.setVO(vo);
		return ui;
	}

	/**
	 * Uses the list UI as the parent for error messages, and the result is null when a server call
	 * fails inside createUpdateUI.
	 */
	protected ClientUI getEditUI(Object vo) {
		SalesOrderListResult infoVO = (SalesOrderListResult) vo;
		return SalesOrderActionManager.createUpdateUI(this.getListUI(), infoVO.getSoNumber());
	}

	public ActionListener getCustomerAction() {
		return customerAction;
	}

	public static void showSalesOrder(Component parentComp, String soNumber) {
		// The number passes through StringUtil.removeVOID before lookup; a null order shows the
		// no-data message instead of a tab, and any exception is reported rather than thrown.
		soNumber = StringUtil.removeVOID(soNumber);
		try {
			SalesOrderVO vo = SalesServerActionManager.getInstance().getSalesOrderById(soNumber);
			if (vo == null) {
				CommonUI.showNoData(parentComp);
			} else {
				SalesOrderDetailUI ui = new SalesOrderDetailUI();
				ui.setVO(vo);
				AbstractMainUI.getInstance().showTab(ui);
			}
		} catch (Exception e) {
			ClientUtil.showException(e);
		}

	}

	public static void showAllOpenSO(String id) {

		// Searches from the first day of the current month to now with OPEN and SHIP DATE, then
		// starts the search by clicking its button in code.
		SalesOrderHomePageByDateSearchPane pane = new SalesOrderHomePageByDateSearchPane(ClientUtil.getMonthFirstDay(), new java.util.Date(System
				.currentTimeMillis()), "", "", "OPEN", "SHIP DATE", id);
		pane.getSearchButton().doClick();
	}

	public static void showAllSO(String id) {

		// The anonymous list pages through the server by first index and length, getTotalCount
		// supplies the total for paging, and both capture id, which must stay effectively final.
		SalesOrderListUI ui = new SalesOrderListUI() {

			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return SalesServerActionManager.getInstance().findAllSalesOrdersByAddressId(id, firstIndex, length);

			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getAllSalesOrdersCountByAddressId(id);
			}

		};
		
		ui.setTitle(SalesUtil.getString("SalesOrderActionManager.AllTitle", id));
		ui.setHeaderTitle(SalesUtil.getString("SalesOrderActionManager.AllHeaderTitle", id));
		AbstractMainUI.getInstance().showTab(ui);
	}

	public static void showAllDueSO(String id) {

		// Same paging structure as showAllSO, but it runs against the due-order queries.
		SalesOrderListUI ui = new SalesOrderListUI() {

			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return SalesServerActionManager.getInstance().findDueSalesOrdersByAddressId(id, firstIndex, length);

			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getDueSalesOrdersCountByAddressId(id);
			}

		};

		ui.setTitle(SalesUtil.getString("SalesOrderActionManager.AllDueTitle", id));
		ui.setHeaderTitle(SalesUtil.getString("SalesOrderActionManager.AllDueHeaderTitle", id));
		AbstractMainUI.getInstance().showTab(ui);
	}

	public static ClientUI createUpdateUI(Component parent, String soNumber) {
		try {
			SalesOrderVO vo = null;
			// When an order approval exists for the number, the order is loaded through the
			// approval's getIi() value instead of by its number.
			OrderApprovalVO oaVO = WorkOrderServerActionManager.getInstance().getOrderApprovalByOrder(soNumber);
			if(oaVO != null) {
				vo = SalesServerActionManager.getInstance().getSalesOrderWithOrderApplyByWo(oaVO.getIi());
			} else {
				vo = SalesServerActionManager.getInstance().getSalesOrderById(soNumber);
			}
			
			// The four wizard steps appear in this order, and all of them share the same order
			// object.
			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			steps.add(new UWSalesOrderOverviewPane(vo));
			steps.add(new UWSalesOrderGeneralPane(vo));
			steps.add(new UWSalesOrderItemPane(vo));
			steps.add(new UWSalesOrderDescriptionPane(vo));

			UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {

				// Sends the edited order, then reloads it by the number the server returns, so the
				// finish step gets the order as stored.
				public Object submitToServer() throws Exception {
					String soNumber = SalesServerActionManager.getInstance().updateSalesOrder((SalesOrderVO) this.vo);
					return SalesServerActionManager.getInstance().getSalesOrderById(soNumber);
				}

				public ClientUI getDetailUI() throws Exception {
					return new SalesOrderDetailUI();
				}
			};
			
			return UpdateUIFactory.createUpdateUI(SalesUtil.getString("SalesOrderActionManager.Wizard", soNumber), steps, finishAction);

		} catch (ServerActionException se) {
			ClientUtil.showException(parent, se);
			return null;
		}
	}

	// Creates an AR prepay for the sales order after confirmation and opens it for editing
	public static void showMakePayableWithSOPrepayUI(Component parent, String so) {
		// Only a "Yes" answer goes on. "No" or closing the dialog does
		// nothing.
		if (JOptionPane.YES_OPTION != CommonUI
				.showWarningConfirm(parent, SalesUtil.getString("SalesOrderUI.SureCreateARPrepayOrderForSO"), JOptionPane.YES_NO_OPTION)) {
			return;
		}
		try {
			// The agent copies the order number, change order, currency, grand total and customer,
			// with the customer ID and name going into the vendor fields.
			SalesOrderVO vo = SalesServerActionManager.getInstance().getSalesOrderById(so);
			PrepayAgent agent = new PrepayAgent();
			agent.setOrderNumber(vo.getSalesOrderNumber());
			agent.setChangeOrder(vo.getChangeOrder());
			agent.setCurrency(vo.getCurrency());
			agent.setTotal(vo.getGrantTotal());
			agent.setVendorId(vo.getCustomerId());
			agent.setVendorName(vo.getCustomerAddressInfo().getName());
			String prepayNumber = AccountingServerActionManager.getInstance().makeSalesOrderPrepayNumber(agent);
			// When no prepay number comes back, the user is told no prepay is needed and nothing
			// opens.
			if (ClientUtil.isNullObject(prepayNumber)) {
				CommonUI.showMessage(parent, SalesUtil.getString("SalesOrderActionManager.Noneedtoprepay"));
				return;
			}
			// parent must be a JComponent because of this cast, and the refresh action opens the
			// prepay update wizard in a tab for the new number.
			ClientUtil.invokeRefresh((JComponent) parent, new RefreshAction() {
				public void actionPerformed() {
					AbstractMainUI.getInstance().showTab(showPrepayUpdateUI(parent, prepayNumber));
				}
			});
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}

	/**
	 * Two steps, general then items, share one prepay object; on finish the prepay is updated and
	 * reloaded by the number the server returns, and a ServerActionException is shown and yields
	 * null.
	 */
	public static ClientUI showPrepayUpdateUI(Component parent, String prepayNumber) {
		try {
			ArPrepayVO vo = AccountingServerActionManager.getInstance().getArPrepayByPK(prepayNumber);
			Vector<UpdateStep> steps = new Vector<UpdateStep>();
			steps.add(new UWArPrepayGeneralPane(vo));
			steps.add(new UWArPrepayItemPane(vo));

			UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
				public Object submitToServer() throws ServerActionException {
					String arp = AccountingServerActionManager.getInstance().updateArPrepay((ArPrepayVO) this.vo);
					return AccountingServerActionManager.getInstance().getArPrepayByPK(arp);
				}

				public ClientUI getDetailUI() throws Exception {
					return new ArPrepayUI();
				}
			};

			return UpdateUIFactory.createUpdateUI(AccountingUtil.getString("ArPrepayEditUI.UpdateARPrepay") + " " + prepayNumber, steps, finishAction);
		} catch (ServerActionException e) {
			ClientUtil.showException(parent, e);
			return null;
		}
	}

	/**
	 * Loads the prepay by its number and opens its view in a tab, while server errors are shown
	 * and no tab opens.
	 */
	public static void showArPrepayUI(Component parent, String arpNumber) {
		try {
			ArPrepayVO prepay = AccountingServerActionManager.getInstance().getArPrepayByPK(arpNumber);
			ArPrepayUI ui = new ArPrepayUI();
			ui.setVO(prepay);
			AbstractMainUI.getInstance().showTab(ui);
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
	}

	/**
	 * Looks up the current user's employee card by the user's reference ID and joins department
	 * and user name with a comma, so department Sales and name U1 give Sales,U1. Returns an empty
	 * string when no card exists or a server call fails.
	 */
	public static String findDepartmentAndTrueName() {
		try {
			BizboxUserVO userVO = SecurityServerActionManager.getInstance().getUserBySelf();
			EmployeeCardVO vo = HRServerActionManager.getInstance().getEmployeeCardById(userVO.getRefId());
			if (vo == null) {
				return "";
			}
			return vo.getDepartment() + "," + vo.getUserName();
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
			return "";
		}
	}

}
