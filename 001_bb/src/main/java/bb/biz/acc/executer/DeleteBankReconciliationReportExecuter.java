/*
 * Deletes one bank reconciliation report identified by its month and account-number key. The
 * constructor only stores the VO and registers checkers, and execute passes the whole VO to
 * AccountGLDao.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankReconciliationReportExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BankReconciliationReportVO;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class DeleteBankReconciliationReportExecuter extends Executer {
	private AccountGLDao glDao;
	private BankReconciliationReportVO vo;

	public DeleteBankReconciliationReportExecuter(BB2Account account, BankReconciliationReportVO vo) throws BizException {
		super(account);
		this.vo = vo;
		
		glDao = new AccountGLDao(account);
		
		// The checks run from the VO down to its key fields. They then require the account number
		// to exist and pass true to the report existence checker.
		append(new NotNullChecker("VO", vo))
		
			.append(new NotNullChecker("PK", vo.getPk()))
		.append(new NotEmptyStringChecker("MONTH", vo.getPk().getMonth()))
		.append(new NotEmptyStringChecker("ACCOUNT_NUMBER", vo.getPk().getAccountNumber()))
		.append(new AccountNumberExistChecker("ACCOUNT_NUMBER", vo.getPk().getAccountNumber()))
		
			.append(new BankReconciliationReportExistChecker("BANK_RECONCILIATION_REPORT", vo.getPk(), true))
		;
	}

	@Override
	public Object execute() throws BizException {
		try {
			// Any DB error here is reported as SAVE_TO_DB_ERROR without the underlying exception.
			glDao.deleteBankReconciliationReport(vo);
		} catch (DBAccessException e) {
			throw new BizException("BANK_RECONCILIATION_REPORT", BIZReason.SAVE_TO_DB_ERROR);
		}
		
		return null;
	}

}
