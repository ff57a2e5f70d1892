/*
 * Finds the first month, from a start date onward, whose debit/credit total for an account differs
 * from its closed total, and returns that month's last moment. The constructor registers an
 * account-number existence checker and defaults a null start to the current year's first date;
 * execute then steps forward one calendar month at a time up to a fixed end.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class CheckAccountOffStartDateExecuter extends Executer {
	private Date startDate = null;
	private String accountNumber = "";
	private AccountGLDao dao = null;

	public CheckAccountOffStartDateExecuter(Date startDate,
			String accountNumber, BB2Account account) throws BizException {
		super(account);
		dao = new AccountGLDao(getAccount());

		append(new AccountNumberExistChecker("ACCOUNT_NUMBER",
				accountNumber));
		if (startDate == null) {
			startDate = BB2Util.getCurrentYearFirstDate();
		}
		this.startDate = startDate;
		this.accountNumber = accountNumber;
	}

	@Override
	public Object execute() throws BizException {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.startDate);
		// The scan ends at the last moment of the month containing BB2Util.getDateAfter(-1, 2).
		final Date end = BB2Util.getMonthLastDateMaxTime(BB2Util.getDateAfter(
				-1, 2));
		// Dates are checked month by month, so every month up to end is seen.
		while (!cal.getTime().after(end)) {
			try {
				// 算出Debit/Credit sum
				final BigDecimal tot1 = dao.getDebitCreditTotal(cal.getTime(),
						accountNumber);
				// 算出Close sum
				final BigDecimal tot2 = dao.getClosedTotal(cal.getTime(),
						accountNumber);
				// A gap no larger than Constant.BB2_ZERO counts as balanced and the scan moves on;
				// the first larger gap ends it.
				if (tot1.subtract(tot2).abs().compareTo(Constant.BB2_ZERO) <= 0) {
					cal.add(Calendar.MONTH, 1);
				} else {
					return BB2Util.getMonthLastDateMaxTime(cal.getTime());
				}
			} catch (DBAccessException e) {
				throw new BizException(e);
			}
		}
		// null means every month up to end balanced, or the start date was already after end.
		return null;
	}
}
