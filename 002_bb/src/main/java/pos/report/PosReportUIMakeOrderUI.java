package pos.report;

import bb.common.Constant;
import bb.common.RunningAccountOrderItemResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import pos.POSMainUI;

/**
 * The closing entry screen that turns the receipts (or the returns) of the point of sale into
 * orders: it shows the receipt items found by the search (PosReportUIMakeSOPane) and, on the
 * make button, makes one sales order (or RMA) with its invoice (or credit memo) and payment for
 * each customer, ship to, bill to and payable method of the items. When some items would make
 * the onhand negative, the user is first asked to adjust the inventory; refusing makes nothing.
 */
public class PosReportUIMakeOrderUI extends ClientUI {

	/**
	 * The table of the item list, so the caller can fit its columns.
	 */
	HyperElementTable table = null;

	private RunningAccountItemOrderListUI listUI = null;

	private boolean makeSO = true;

	/**
	 * The ok button is relabeled below to make SO or RMA. After making, the list is reloaded in
	 * place.
	 */
	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|okWithoutClose,close");

	private String raoNumber = null;

	private String[] includeCustomer = null;

	private String[] excludeCustomer = null;

	private Date fromDate = null;

	private Date toDate = null;

	private String payableMethod = null;

	/**
	 * @param listUI the receipt items to make the orders of, already loaded.
	 * @param makeSO true to make sales orders from receipts, false to make RMAs from returns.
	 */
	public PosReportUIMakeOrderUI(RunningAccountItemOrderListUI listUI, boolean makeSO) {
		this.listUI = listUI;
		this.makeSO = makeSO;
		this.table = listUI.getTable();
		setLayout(new BorderLayout());
		add(listUI, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		buttonPane.getOkButton().setText(
				makeSO ? CompanySettingsUtil.getString("POSReportUIMakeOrderUI.MakeSO") : CompanySettingsUtil
						.getString("POSReportUIMakeOrderUI.MakeRMA"));
		buttonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				makeOrders();
			}
		});
		ClientUtil.setupWindow(this);
	}

	/**
	 * Makes the orders of the listed items, group by group, and reloads the list.
	 */
	private void makeOrders() {
		Collection<RunningAccountOrderItemResult> result = listUI.getResult();
		// With nothing listed there is only a message and no server call.
		if (result == null || result.isEmpty()) {
			ClientUtil.showMessage(this, CompanySettingsUtil.getString("POSReportUIMakeOrderUI.NoItems"));
			return;
		}
		Collection<RunningAccountOrderItemResult> negative = listUI.getNegativeResult();
		// Items that would drive the onhand negative need the user's consent to adjust inventory
		// first. Refusing makes no order at all.
		if (negative != null && !negative.isEmpty()) {
			NegativeOnhandDialog dialog = new NegativeOnhandDialog(this);
			dialog.setVO(negative);
			dialog.setLocationRelativeTo(this);
			dialog.setVisible(true);
			if (!dialog.getAdjustInventory()) {
				return;
			}
		}
		List<String> numbers = new ArrayList<String>();
		try {
			// There is one server call per group, and each returns the numbers of what it made.
			LinkedHashMap<String, ArrayList<RunningAccountOrderItemResult>> groups = group(result);
			for (Iterator<ArrayList<RunningAccountOrderItemResult>> it = groups.values().iterator(); it.hasNext();) {
				ArrayList<RunningAccountOrderItemResult> items = it.next();
				RunningAccountOrderItemResult first = items.get(0);
				// Customer, ship to and bill to travel as one '@'-joined text. The payable method
				// goes separately; the check number only splits groups.
				String ids = first.getCustomerId() + "@" + first.getShipTo() + "@" + first.getBillTo();
				Collection made = CompanySettingServerActionManager.getInstance().makeOrderByRunningAccountOrder(items, makeSO, ids,
						first.getPayableMethod());
				if (made != null) {
					numbers.addAll(made);
				}
			}
		} catch (ServerActionException e) {
			// A failure stops the groups not yet sent. The numbers already made are still reported
			// below, and the list is reloaded.
			ClientUtil.showException(this, e);
		}
		if (!numbers.isEmpty()) {
			ClientUtil.showMessage(this, CompanySettingsUtil.getString("POSReportUIMakeOrderUI.OrdersMade", join(numbers)));
		}
		listUI.refresh();
	}

	/**
	 * The items by customer, ship to, bill to and payable method (and check number for checks),
	 * in the order of the list.
	 */
	private static LinkedHashMap<String, ArrayList<RunningAccountOrderItemResult>> group(Collection<RunningAccountOrderItemResult> result) {
		// Example: two CASH items of C1, S1, B1 share one group, while CHECK items numbered 101
		// and 102 make two more. The LinkedHashMap keeps the order of each group's first item.
		LinkedHashMap<String, ArrayList<RunningAccountOrderItemResult>> groups = new LinkedHashMap<String, ArrayList<RunningAccountOrderItemResult>>();
		for (Iterator<RunningAccountOrderItemResult> it = result.iterator(); it.hasNext();) {
			RunningAccountOrderItemResult item = it.next();
			// A null payable method counts as empty, so such items group together instead of
			// failing on startsWith.
			String method = item.getPayableMethod() == null ? "" : item.getPayableMethod();
			String key = item.getCustomerId() + "@" + item.getShipTo() + "@" + item.getBillTo() + "@" + method;
			// Checks are split by number, so items paid by different checks never share an order.
			if (method.startsWith(Constant.PayableMethod.CHECK)) {
				key = key + "@" + item.getCheckNumber();
			}
			ArrayList<RunningAccountOrderItemResult> items = groups.get(key);
			if (items == null) {
				items = new ArrayList<RunningAccountOrderItemResult>();
				groups.put(key, items);
			}
			items.add(item);
		}
		return groups;
	}

	/**
	 * Example: [SO1, SO2] gives "SO1, SO2"; an empty list gives "".
	 */
	private static String join(List<String> numbers) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < numbers.size(); i++) {
			if (i > 0) {
				text.append(", ");
			}
			text.append(numbers.get(i));
		}
		return text.toString();
	}

	public RunningAccountItemOrderListUI getListUI() {
		return listUI;
	}

	public boolean isMakeSO() {
		return makeSO;
	}

	/**
	 * The screen lives in a tab of the main window, so disposing it removes the tab.
	 */
	public void dispose() {
		POSMainUI.getInstance().removeTab(this);
	}

	public String getRaoNumber() {
		return raoNumber;
	}

	public void setRaoNumber(String raoNumber) {
		this.raoNumber = raoNumber;
	}

	public String[] getIncludeCustomer() {
		return includeCustomer;
	}

	public void setIncludeCustomer(String[] includeCustomer) {
		this.includeCustomer = includeCustomer;
	}

	public String[] getExcludeCustomer() {
		return excludeCustomer;
	}

	public void setExcludeCustomer(String[] excludeCustomer) {
		this.excludeCustomer = excludeCustomer;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getPayableMethod() {
		return payableMethod;
	}

	public void setPayableMethod(String payableMethod) {
		this.payableMethod = payableMethod;
	}
}
