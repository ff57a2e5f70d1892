package bb.gui.acc.gl;

import bb.common.AccountCreditVO;
import bb.common.AccountDebitVO;
import bb.common.GeneralLedgerVO;
import bb.gui.base.BB2Node;
import bb.gui.swing.AccountPickPane;
import bb.gui.swing.HyperElementTable;

import java.util.Iterator;

/**
 * The debits and credits of a GL transaction, one row each: the row's record is the
 * AccountCreditVO or AccountDebitVO, and its amounts are kept in the node properties "credit",
 * "originalCredit", "debit" and "originalDebit", with the account's description in
 * "accountDescription".
 */
public class BaseCreditDebitTable extends HyperElementTable {

	public BaseCreditDebitTable() {
		super();
	}

	public BaseCreditDebitTable(String configFile) {
		super(configFile);
	}

	/**
	 * Shows the debits and credits of the transaction (a GeneralLedgerVO); null empties the table.
	 */
	public void installTableData(Object data) {
		// Clearing first means a second call replaces the rows rather than adding to them.
		getDataBox().clear();
		if (data != null) {
			setData(data);
		}
	}

	/**
	 * The credits first, then the debits.
	 */
	protected void setData(Object data) {
		// Any data other than a GeneralLedgerVO throws ClassCastException here.
		GeneralLedgerVO vo = (GeneralLedgerVO) data;
		getDataBox().startBatch();
		// A null list of credits adds no rows, and a null list of debits does the same.
		if (vo.getAccountCredit() != null) {
			for (Iterator it = vo.getAccountCredit().iterator(); it.hasNext();) {
				AccountCreditVO credit = (AccountCreditVO) it.next();
				BB2Node element = new BB2Node();
				element.setUserObject(credit);
				element.putClientProperty("accountDescription", AccountPickPane.getDescriptionForAccount(credit.getAccountNumber()));
				// A credit row gets only the credit properties and a debit row only the debit
				// ones, so a row has one side's amounts.
				element.putClientProperty("originalCredit", credit.getOriginalCredit());
				element.putClientProperty("credit", credit.getCredit());
				// The hook sees the row with its record and properties set, before the row is in
				// the table.
				beforeRowAdded(element);
				getDataBox().addElement(element);
			}
		}
		if (vo.getAccountDebit() != null) {
			for (Iterator it = vo.getAccountDebit().iterator(); it.hasNext();) {
				AccountDebitVO debit = (AccountDebitVO) it.next();
				BB2Node element = new BB2Node();
				element.setUserObject(debit);
				element.putClientProperty("accountDescription", AccountPickPane.getDescriptionForAccount(debit.getAccountNumber()));
				element.putClientProperty("originalDebit", debit.getOriginalDebit());
				element.putClientProperty("debit", debit.getDebit());
				beforeRowAdded(element);
				getDataBox().addElement(element);
			}
		}
		getDataBox().endBatch();
	}

	/**
	 * Called with each row before it is added.
	 */
	protected void beforeRowAdded(BB2Node element) {
	}
}
