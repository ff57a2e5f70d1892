/*
 * Shows a check run's items in a tree table, grouped under one row per vendor, where the user
 * types each item's check number and memo and picks the bank account and date. On accept it checks
 * the input, takes the lowest check number as the run's check number, saves the run and asks the
 * server to make the checks. setVO must be called before the accept button is used, because
 * doAccept reads the items of the run that setVO stored. The rows of items hold the very item
 * objects that doAccept later reads.
 */
package bb.gui.acc.apcashier;

import bb.common.AccountPayableCheckRunItemVO;
import bb.common.AccountPayableCheckRunVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperTTreeTable;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.TabPaneHeader;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

/**
 * A check run of payables (or payable prepayments) set up: its items under their vendors, each
 * with the number of the check that pays it. Accepting saves the numbers, the bank account and
 * the date, and makes the checks.
 */
public class MakeCheckRunTreeUI extends ClientUI {

	/**
	 * Picks the title and is passed to the server when the checks are made, so it must match the
	 * kind of run shown.
	 */
	private boolean isPayable;

	/**
	 * Set by setVO and read by doAccept; it stays null until setVO is called.
	 */
	private AccountPayableCheckRunVO vo;

	/**
	 * Vendor rows carry no user object, so only the rows of items can be edited, and only in
	 * columns the table itself allows.
	 */
	private HyperTTreeTable table = new HyperTTreeTable() {
		public boolean isCellEditable(int row, int column) {
			BB2Node node = (BB2Node) getElementByRowIndex(row);
			return node != null && node.getUserObject() != null && super.isCellEditable(row, column);
		}
	};

	private TabPaneHeader headPane = new TabPaneHeader();

	private JLabel lbAccount = new JLabel(AccountingUtil.getString("MakeCheckRunTreeUI.BankAccount"));

	/**
	 * Holds both the account and its company unit; both are loaded from the run and saved back to
	 * it.
	 */
	private CompanyUnitAccountPickPane txtAccount = new CompanyUnitAccountPickPane(false);

	private JDatePicker txtDate = new JDatePicker();

	private ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help|add,addCancel");

	/**
	 * isPayable: the run pays payables rather than prepayments.
	 */
	public MakeCheckRunTreeUI(boolean isPayable) {
		this.isPayable = isPayable;
		ArrayList<ElementAttribute> attribute = new ArrayList<ElementAttribute>();
		// The check number and memo columns get true in the third argument, the same position
		// ApPrepayItemTable fills with its editable flag; the other columns only display.
		attribute.add(HyperElementTable.createClientProperty("bb2.checkNumber",
				AccountingUtil.getString("MakeCheckRunTreeUI.CheckNumber"), true));
		attribute.add(HyperElementTable.createClientProperty("bb2.vendorInvoice",
				AccountingUtil.getString("AccountsPayableInfoVO.VendorInvoice")));
		attribute.add(HyperElementTable.createClientProperty("bb2.poNumber",
				AccountingUtil.getString("MakeCheckRunTreeUI.PO")));
		attribute.add(HyperElementTable.createClientProperty("bb2.payDate",
				AccountingUtil.getString("AccountsPayableInfoVO.PayDate"), false, new DateRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.currency",
				AccountingUtil.getString("MakeCheckRunTreeUI.Currency")));
		attribute.add(HyperElementTable.createClientProperty("bb2.due",
				AccountingUtil.getString("AccountsPayableInfoVO.Due"), false, new NumberwithTwoRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.toBePaid",
				AccountingUtil.getString("MakeCheckRunTreeUI.ToBePaid"), false, new NumberwithTwoRenderer()));
		attribute.add(HyperElementTable.createClientProperty("bb2.memo",
				AccountingUtil.getString("MakeCheckRunTreeUI.Memo"), true, true));
		// The columns are registered for BB2Node because both vendor rows and item rows are
		// BB2Node instances.
		table.registerElementClassAttributes(BB2Node.class, attribute);
		table.setElementClass(BB2Node.class);
		table.initExtendColumn();
		// Hiding the root makes the vendor rows appear as the top level.
		table.getTree().setRootVisible(false);
		table.setEditable(true);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		add(headPane, BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
		ClientUtil.setRequisiteLabel(lbAccount);
		windowButtonPane.getLeftButtonPane().add(lbAccount);
		windowButtonPane.getLeftButtonPane().add(txtAccount);
		windowButtonPane.getLeftButtonPane().add(new JLabel(AccountingUtil.getString("MakeCheckRunTreeUI.Date")));
		windowButtonPane.getLeftButtonPane().add(txtDate);
		// getAcceptText is overridable and runs here inside the constructor, so an override runs
		// before its subclass's own fields are initialised.
		windowButtonPane.getAddButton().setText(getAcceptText());
		add(windowButtonPane, BorderLayout.SOUTH);
		windowButtonPane.getAddButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doAccept();
			}
		});
		// Comes last, after every component has been added.
		ClientUtil.setupWindow(this);
	}

	protected boolean isPayable() {
		return isPayable;
	}

	protected String getAcceptText() {
		return AccountingUtil.getString("MakeCheckRunTreeUI.MakeChecks");
	}

	protected String getTitleText() {
		return isPayable ? AccountingUtil.getString("MakeCheckRunTreeUI.CheckRun")
				: AccountingUtil.getString("MakeCheckRunTreeUI.PrepaymentCheckRun");
	}

	/**
	 * Shows the run: one row for each vendor, with the items it is paid for below it.
	 */
	public void setVO(AccountPayableCheckRunVO vo) {
		this.vo = vo;
		// The window title and the header both read, for example, the run title followed by a
		// space and the run number.
		setTitle(getTitleText() + " " + vo.getCheckRunNumber());
		headPane.setTitle(getTitleText() + " " + vo.getCheckRunNumber());
		txtAccount.setChartOfAccount(vo.getGaChecking());
		txtAccount.setCompanyUnitID(vo.getCompanyUnitOfGaChecking());
		// A run with no transaction date yet shows today's date.
		txtDate.setSelectedDate(vo.getTransactionDate() == null ? new java.util.Date() : vo.getTransactionDate());
		// Cleared first so that calling setVO again replaces the rows instead of adding to them.
		table.getDataBox().clear();
		// Maps vendor id to its row, so items of one vendor fall under a single row even when they
		// are not next to each other in the list; vendors appear in the order of their first item.
		Map<String, BB2Node> vendors = new HashMap<String, BB2Node>();
		if (vo.getCheckRunItems() != null) {
			for (Iterator it = vo.getCheckRunItems().iterator(); it.hasNext();) {
				AccountPayableCheckRunItemVO item = (AccountPayableCheckRunItemVO) it.next();
				BB2Node vendor = vendors.get(item.getVendorId());
				if (vendor == null) {
					vendor = new BB2Node();
					vendor.setName(item.getVendorId());
					vendors.put(item.getVendorId(), vendor);
					// The vendor row is added before its first item so that the child's parent is
					// already in the table.
					table.getDataBox().addElement(vendor);
				}
				BB2Node node = new BB2Node();
				node.setUserObject(item);
				// Item rows are labelled by their AP number.
				node.setName(item.getPk().getApNumber());
				node.setParent(vendor);
				table.getDataBox().addElement(node);
			}
		}
		// Expanded so that every item and its check number cell are visible without clicking.
		table.getTree().expandAll();
		table.packColumns();
	}

	/**
	 * Every item needs its check number and the bank account must be given.
	 */
	private void doAccept() {
		// Ends any edit still open so that the value being typed reaches the item before it is
		// checked.
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
		// Holds the lowest check number seen so far, trimmed; with "1005", "998" and "1010" it
		// ends as "998".
		String first = null;
		for (Iterator it = vo.getCheckRunItems().iterator(); it.hasNext();) {
			AccountPayableCheckRunItemVO item = (AccountPayableCheckRunItemVO) it.next();
			// Stops at the first item with no check number and names its AP number; nothing is
			// saved.
			if (ClientUtil.stringIsEmpty(item.getCheckNumber())) {
				CommonUI.showMessage(this, AccountingUtil.getString("MakeCheckRunTreeUI.CheckNumberMissing", item.getPk().getApNumber()));
				return;
			}
			if (first == null || compareCheckNumbers(item.getCheckNumber().trim(), first) < 0) {
				first = item.getCheckNumber().trim();
			}
		}
		// the run's check number is its first check: the server numbers the checks from it
		vo.setCheckNumber(first);
		// The account is checked only after the check numbers, so vo already carries its new check
		// number even when this returns early.
		if (ClientUtil.isNullString(lbAccount.getText(), txtAccount.getTextField(), this)) {
			return;
		}
		vo.setGaChecking(txtAccount.getChartOfAccount());
		vo.setCompanyUnitOfGaChecking(txtAccount.getCompanyUnitID());
		vo.setTransactionDate(txtDate.getSelectedDate());
		try {
			// Disabled while the server works so that a second click cannot save or make checks
			// twice; a failure enables it again.
			windowButtonPane.getAddButton().setEnabled(false);
			// The run is saved before the checks are made so that the server makes them from the
			// saved numbers, account and date.
			AccountingServerActionManager.getInstance().updateAccountPayableCheckRun(vo);
			AccountingServerActionManager.getInstance().addChecksFromCheckRunNumber(vo.getCheckRunNumber(), isPayable);
			CommonUI.showSuccess(this);
			// The window closes only when both calls succeed.
			dispose();
		} catch (ServerActionException ex) {
			windowButtonPane.getAddButton().setEnabled(true);
			ClientUtil.showException(this, ex);
		}
	}

	/**
	 * When both strings are all digits they are compared as BigInteger, so long numbers cannot
	 * overflow and "998" comes before "1005"; otherwise they are compared as plain strings, where
	 * "A10" comes before "A9".
	 */
	private static int compareCheckNumbers(String a, String b) {
		if (a.matches("\\d+") && b.matches("\\d+")) {
			return new BigInteger(a).compareTo(new BigInteger(b));
		}
		return a.compareTo(b);
	}
}
