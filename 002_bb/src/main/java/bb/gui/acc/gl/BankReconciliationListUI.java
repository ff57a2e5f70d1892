/*
 * Lists the ledger lines of one bank account in one month, keyed by the AccountMonthPK given, and
 * lets the user clear lines or close the month. Paging uses that pk for both the rows and the
 * count. The two clear buttons send the GL numbers of the selected lines with true or false, then
 * reload the list. The report button sends a report for the same pk with status CLOSED.
 */
package bb.gui.acc.gl;

import bb.common.AccountMonthPK;
import bb.common.BankReconciliationReportVO;
import bb.common.GeneralLedgerByDateListResult;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingListUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ListUIOperationButton;
import bb.gui.server.AccountingServerActionManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The bank reconciliation of an account for a month: its ledger lines of the month, of which the
 * selected ones are cleared (or made not cleared), and the report that closes the month.
 */
public class BankReconciliationListUI extends AccountingListUI {

	private AccountMonthPK pk;

	public BankReconciliationListUI(AccountMonthPK pk) {
		super(GeneralLedgerByDateListResult.class, new String[] { "transactionDate", "glNumber", "checkNumber",
				"addressId", "addressName", "description", "debit", "credit", "clear" });
		this.pk = pk;
		// The title is the label, then the pk's account number, then its month, separated by
		// single spaces.
		setTitle(AccountingUtil.getString("BankReconciliationListUI.Title") + " " + pk.getAccountNumber() + " " + pk.getMonth());
		setHeaderTitle(getTitle());
		// Boolean.TRUE marks the selection as cleared and Boolean.FALSE as not cleared.
		addButton("BankReconciliationListUI.Clear", Boolean.TRUE);
		addButton("BankReconciliationListUI.NotClear", Boolean.FALSE);
		ListUIOperationButton btnReport = new ListUIOperationButton(AccountingUtil.getString("BankReconciliationListUI.Report"));
		btnReport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BankReconciliationReportVO vo = new BankReconciliationReportVO();
				vo.setPk(BankReconciliationListUI.this.pk);
				// The report is always sent as CLOSED. The list is not refreshed afterwards.
				vo.setStatus("CLOSED");
				try {
					AccountingServerActionManager.getInstance().addBankReconciliationReport(vo);
					CommonUI.showSuccess(BankReconciliationListUI.this);
				} catch (ServerActionException ex) {
					ClientUtil.showException(BankReconciliationListUI.this, ex);
				}
			}
		});
		getOperationPane().addRelationButton(btnReport);
	}

	/**
	 * A button that marks the selected lines as cleared or not.
	 */
	private void addButton(String key, final Boolean cleared) {
		ListUIOperationButton button = new ListUIOperationButton(AccountingUtil.getString(key));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Keyed by GL number, so two selected lines with the same GL number are sent as
				// one entry.
				Map<String, Boolean> glNumbers = new HashMap<String, Boolean>();
				Iterator it = getTable().getDataBox().getSelectionModel().getAllSelectedElement().iterator();
				while (it.hasNext()) {
					GeneralLedgerByDateListResult line = (GeneralLedgerByDateListResult) ((BB2Node) it.next()).getUserObject();
					glNumbers.put(line.getGlNumber(), cleared);
				}
				// With nothing selected, the server is not called.
				if (glNumbers.isEmpty()) {
					return;
				}
				try {
					AccountingServerActionManager.getInstance().clearGeneralLedgers(pk, glNumbers);
					// refresh runs only after a successful call, so the clear column then shows
					// what the server stored.
					refresh();
				} catch (ServerActionException ex) {
					ClientUtil.showException(BankReconciliationListUI.this, ex);
				}
			}
		});
		getOperationPane().addRelationButton(button);
	}

	public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
		return AccountingServerActionManager.getInstance().findBankReconciliationGL(pk, firstIndex, length);
	}

	public int getTotalCount() throws ServerActionException {
		return AccountingServerActionManager.getInstance().getBankReconciliationGLCount(pk);
	}
}
