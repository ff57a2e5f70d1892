/*
 * Sets or clears the reconciled flag on general-ledger entries, then recomputes the bank
 * reconciliation status for one account month. execute writes only entries whose stored flag
 * differs from the requested one. It then counts the entries still not cleared in the month named
 * by pk and marks the report CLOSED when that count is zero, otherwise OPEN.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.po.BankReconciliationReport;
import bb.access.po.GeneralLedger;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.AccountMonthPK;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.Map;

public class ClearGeneralLedgersExecuter extends Executer {
	private AccountGLDao dao = null;
	/**
	 * Maps each ledger number to its wanted cleared state; a null value fails on unboxing in
	 * execute.
	 */
	private Map<String, Boolean> glNumbers;
	private AccountMonthPK pk;

	public ClearGeneralLedgersExecuter(AccountMonthPK pk,
			Map<String, Boolean> glNumbers, BB2Account account)
			throws BizException {
		super(account);
		append(new NotNullChecker("GENERAL_LEDGER", glNumbers));
		dao = new AccountGLDao(getAccount());
		this.glNumbers = glNumbers;
		this.pk = pk;
	}

	@Override
	public Object execute() throws BizException {
		// An empty map returns null without changing the report status.
		if(glNumbers == null || glNumbers.isEmpty()){
			return null;
		}
		try {
			for (String glNumber : glNumbers.keySet()) {
				GeneralLedger po = dao.getGeneralLedger(glNumber);
				// Entries already in the requested state are skipped and keep their reconciled
				// date; for example, true for an entry that is already cleared writes nothing.
				if (glNumbers.get(glNumber) && !po.isClear()) {
					po.setClear(true);
					po.setReconciledDate(new Date());
					dao.updateGeneralLedgerPO(po);
				} else if (glNumbers.get(glNumber) == false && po.isClear()) {
					po.setClear(false);
					po.setReconciledDate(null);
					dao.updateGeneralLedgerPO(po);
				}
			}
			
			// Counted after all updates, so the status reflects the flags just written.
			int count = dao.getGeneralLedgerCountByDate(
					pk.getCompanyUnitId(), pk.getAccountNumber(),
					dao.getMonthFirstDate(pk.getMonth()),
					dao.getMonthEndDate(pk.getMonth()), null, null, null,
					getUserName(), false, "NOTCLEARED");
			BankReconciliationReport po = new BankReconciliationReport();
			po.setPk(this.pk);
			po.setStatus(count == 0 ? "CLOSED" : "OPEN");
			dao.updateBankReconciliationReport(po);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		return super.execute();
	}

}
